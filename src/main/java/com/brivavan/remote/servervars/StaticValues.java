/*
 * Holds game settings as string key/value pairs and converts them on read into numbers, booleans,
 * strings or comma-separated arrays. A missing key or text that won't parse falls back to a
 * default. save and load share one binary layout: an int count followed by that many UTF key and
 * value pairs, in the same order, so a record written by save is read back by load.
 */
package com.brivavan.remote.servervars;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.storage.DataBase;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StaticValues implements Serializable{
	public HashMap<String, String> maps = new HashMap<String, String>();

	/**
	 * Points at the most recently constructed instance; print reads the map through it.
	 */
	public static StaticValues instance;

	public StaticValues() {
		StaticValues.instance = this;
	}
	
	public void put(String key, String value) {
		maps.put(key, value);
	}

	public int getIntValue(String key) {
		return getIntValue(key, 0);
	}
	
	/**
	 * A missing key and a value like "abc" both give defVal; the parse failure is only printed.
	 */
	public int getIntValue(String key, int defVal) {
		String s = maps.get(key);
		if (s != null) {
			try {
				return Integer.parseInt(s);
			} catch (Exception e) {
				e.printStackTrace();
				return defVal;
			}
		}
		
		return defVal;
	}
	
	public float getFloatValue(String key) {
		return getFloatValue(key, 0);
	}
	
	public float getFloatValue(String key, float defVal) {
		String s = maps.get(key);
		if (s != null) {
			try {
				return Float.parseFloat(s);
			} catch (Exception e) {
				e.printStackTrace();
				return defVal;
			}
		}
		
		return defVal;
	}

	public int[] getIntArrayValue(String key) {
		String s = maps.get(key);
		if (s != null) {
			// Entries that fail to parse stay 0, so "1,x,3" yields [1, 0, 3]. split also drops
			// trailing empty pieces, so "1,2," yields two elements. A missing key returns null,
			// not an empty array.
			String[] ss = s.split(",");
			int[] intArray = new int[ss.length];
			
			for (int i = 0; i < intArray.length; i++) {
				try {
					intArray[i] = Integer.parseInt(ss[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			return intArray;
		}
		
		return null;
	}
	
	public float[] getFloatArrayValue(String key) {
		String s = maps.get(key);
		if (s != null) {
			String[] ss = s.split(",");
			float[] floatArray = new float[ss.length];
			
			for (int i = 0; i < floatArray.length; i++) {
				try {
					floatArray[i] = Float.parseFloat(ss[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			return floatArray;
		}
		
		return null;
	}
	
	public String[] getStringArrayValue(String key) {
		String s = maps.get(key);
		if (s != null) {
			return s.split(",");
		}
		
		return null;
	}
	
	public double getDoubleValue(String key) {
		return getDoubleValue(key, 0);
	}
	
	public double getDoubleValue(String key, double defVal) {
		String s = maps.get(key);
		if (s != null) {
			try {
				return Double.parseDouble(s);
			} catch (Exception e) {
				e.printStackTrace();
				return defVal;
			}
		}
		
		return defVal;
	}
	
	public boolean getBoolean(String key, boolean defVal) {
		String s = maps.get(key);
		if (s != null) {
			try {
				// Boolean.parseBoolean does not throw: only "true" in any letter case gives true,
				// and any other present value gives false rather than defVal.
				return Boolean.parseBoolean(s);
			} catch (Exception e) {
				e.printStackTrace();
				return defVal;
			}
		}
		
		return defVal;
	}
	
	public String getStringValue(String key) {
		return getStringValue(key, "");
	}
	
	public String getStringValue(String key, String defVal) {
		String s = maps.get(key);
		if (s != null) {
			return s;
		}
		
		return defVal;
	}
	
	public static void print() {
		if (StaticValues.instance != null) {
			for (Map.Entry<String, String> entry : StaticValues.instance.maps.entrySet()) {
				
				String key = entry.getKey();
		        String value = entry.getValue();
				
		        Gdx.app.debug("lc2", key + " = " + value);
			}	
		}
	}
	
	public void save(DataBase db) {
		// The count is written first so load knows how many pairs to read.
		db.putInt(maps.size());

		for (Map.Entry<String, String> entry : maps.entrySet()) {

			String key = entry.getKey();
			String value = entry.getValue();

			db.putUTF(key);
			db.putUTF(value);
		}
	}
	
	public void load(DataInputStream dis) {
		try {

			// The map is cleared before reading, so after a failure part-way it holds only the
			// pairs read up to that point.
			maps.clear();

			int count = dis.readInt();
			for (int i = 0; i < count; i++) {
				String key = dis.readUTF();
				String value = dis.readUTF();

				maps.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
