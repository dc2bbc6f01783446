/*
 * String-to-string settings table whose typed getters parse values on demand and fall back to a
 * default. Each constructed instance replaces the static instance, which print logs. save and load
 * use one layout: an int count, then each pair as two UTF strings, key first. The map is the only
 * state, so a load replaces everything that was put before.
 */
package com.brivavan.littlecommander2.entity;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.storage.DataBase;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StaticKeyValues implements Serializable
{

	public HashMap<String, String> maps;
	/**
	 * Set by every constructor call, so it always points at the most recently created table; print
	 * does nothing while it is still null.
	 */
	public static StaticKeyValues instance;

	public StaticKeyValues()
	{
		maps = new HashMap<String, String>();
		StaticKeyValues.instance = this;
	}

	public void put(String key,String value)
	{
		maps.put(key, value);
	}

	public int getIntValue(String key)
	{
		return getIntValue(key, 0);
	}
	/**
	 * A missing key or a value that fails to parse as an int returns defValue. For example, "1.5"
	 * throws, so the stack trace is printed and the default is returned.
	 */
	public int getIntValue(String key, int defValue)
	{
		int result = defValue;
		String value = maps.get(key);
		if (value != null)
		{
			try
			{
				result = Integer.parseInt(value);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public float getFloatValue(String key)
	{
		return getFloatValue(key, 0);
	}
	public float getFloatValue(String key, float defValue)
	{
		float result = defValue;
		String value = maps.get(key);
		if (value != null)
		{
			try
			{
				result = Float.parseFloat(value);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public double getDoubleValue(String key)
	{
		return getDoubleValue(key, 0);
	}
	public double getDoubleValue(String key, double defValue)
	{
		double result = defValue;
		String value = maps.get(key);
		if (value != null)
		{
			try
			{
				result = Double.parseDouble(value);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Boolean.parseBoolean does not throw: "TRUE" gives true, while "yes" or "1" give false rather
	 * than defValue. defValue is used only when the key is absent.
	 */
	public boolean getBoolean(String key, boolean defValue)
	{
		boolean result = defValue;
		String value = maps.get(key);
		if (value != null)
		{
			try
			{
				result = Boolean.parseBoolean(value);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public String getStringValue(String key)
	{
		return getStringValue(key, "");
	}
	/**
	 * An empty stored string is returned as is; only an absent key yields defValue.
	 */
	public String getStringValue(String key, String defValue)
	{
		String value = maps.get(key);
		if (value != null)
		{
			return value;
		}
		return defValue;
	}

	public static void print()
	{
		if (instance != null)
		{
			for (Map.Entry<String, String> e : instance.maps.entrySet())
			{
				Object key = e.getKey();
				Object val = e.getValue();
				Gdx.app.debug("lc2", key + " - " + val);
			}
		}
	}

	public void save(DataBase db)
	{
		// The count is written first so that load knows how many key/value pairs to read back.
		db.putInt(maps.size());
		Set<Map.Entry<String, String>> set = maps.entrySet();
		for (Map.Entry<String, String> entry : set)
		{
			String key = entry.getKey();
			String value = entry.getValue();

			db.putUTF(key);
			db.putUTF(value);
		}
	}

	public void load(DataInputStream dis)
	{
		try
		{
			// Clearing first means a stream that fails partway leaves only the pairs read before
			// the failure; the exception is printed, not rethrown.
			maps.clear();
			int size = dis.readInt();
			for (int i = 0; i < size; i++)
			{
				String key = dis.readUTF();
				String value = dis.readUTF();
				maps.put(key, value);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
