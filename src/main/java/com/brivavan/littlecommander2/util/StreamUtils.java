/*
 * Reflection-based binary encoding of an object's public fields through DataOutputStream and
 * DataInputStream. Each field's type is taken from its current value: long, double, int, float,
 * short and byte in their boxed form, String through writeUTF, and byte[] as an int length
 * followed by the bytes. Fields holding null or any other type are skipped without a marker. Each
 * write/read pair covers either all public fields in name order or only the named fields in the
 * caller's order, and both sides must use the same class and the same list. Errors are printed
 * rather than thrown.
 */
package com.brivavan.littlecommander2.util;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;

public class StreamUtils {
	/**
	 * Turns on per-field debug logging through Gdx.app.
	 */
	public static boolean LOG_ON = false;

	public static void write(DataOutputStream dos, Object obj) {
		try {
			// Fields are sorted by name because getFields returns them in no fixed order; read
			// sorts the same way so that both sides agree.
			Field[] fs = sort(obj.getClass().getFields());
			for (int i = 0; i < fs.length; i++) {
				Object val = fs[i].get(obj);
				if (LOG_ON) {
					Gdx.app.debug("lc2", "write " + fs[i].getName() + " = " + val);
				}
				if (val instanceof Long) {
					dos.writeLong((Long) val);
				} else if (val instanceof Double) {
					dos.writeDouble((Double) val);
				} else if (val instanceof Integer) {
					dos.writeInt((Integer) val);
				} else if (val instanceof Float) {
					dos.writeFloat((Float) val);
				} else if (val instanceof Short) {
					dos.writeShort((Short) val);
				} else if (val instanceof Byte) {
					dos.writeByte((Byte) val);
				} else if (val instanceof String) {
					dos.writeUTF((String) val);
				} else if (val instanceof byte[]) {
					byte[] b = (byte[]) val;
					dos.writeInt(b.length);
					dos.write(b);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds clazz with its public no-argument constructor and fills its public fields in name
	 * order; on failure it returns what was built so far, which is null if construction itself
	 * failed.
	 */
	public static Object read(DataInputStream dis, Class clazz) {
		Object obj = null;
		try {
			obj = (Object) clazz.newInstance();
			Field[] fs = sort(clazz.getFields());
			for (int i = 0; i < fs.length; i++) {
				// The type comes from the new instance's default value, so a field that is null
				// after construction, such as a String without an initializer, is not read; write
				// and read line up only when each field is non-null both when written and after
				// construction.
				Object val = fs[i].get(obj);
				if (LOG_ON) {
					Gdx.app.debug("lc2", "read " + fs[i].getName());
				}
				if (val instanceof Long) {
					Long l = dis.readLong();
					if (LOG_ON) {
						Gdx.app.debug("lc2", " = " + l);
					}
					fs[i].set(obj, l);
				} else if (val instanceof Double) {
					Double l = dis.readDouble();
					if (LOG_ON) {
						Gdx.app.debug("lc2", " = " + l);
					}
					fs[i].set(obj, l);
				} else if (val instanceof Integer) {
					int l = dis.readInt();
					if (LOG_ON) {
						Gdx.app.debug("lc2", " = " + l);
					}
					fs[i].set(obj, l);

				} else if (val instanceof Float) {
					Float l = dis.readFloat();
					if (LOG_ON) {
						Gdx.app.debug("lc2", " = " + l);
					}
					fs[i].set(obj, l);

				} else if (val instanceof Short) {
					Short l = dis.readShort();
					if (LOG_ON) {
						Gdx.app.debug("lc2", " = " + l);
					}
					fs[i].set(obj, l);

				} else if (val instanceof Byte) {
					Byte l = dis.readByte();
					if (LOG_ON) {
						Gdx.app.debug("lc2", " = " + l);
					}
					fs[i].set(obj, l);

				} else if (val instanceof String) {
					String s = dis.readUTF();
					if (LOG_ON) {
						Gdx.app.debug("lc2", " = " + s);
					}
					fs[i].set(obj, s);
				} else if (val instanceof byte[]) {
					int bl = dis.readInt();
					byte[] b = readBytes(dis, bl);
					if (LOG_ON) {
						Gdx.app.debug("lc2", " = " + bl);
					}
					fs[i].set(obj, b);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;

	}

	/**
	 * Writes only the named fields, in the order given by fields; a name that matches no public
	 * field is skipped and, with LOG_ON, logged.
	 */
	public static void write(DataOutputStream dos, Object obj, String[] fields) {
		try {
			Field[] fs = obj.getClass().getFields();
			for (int i = 0; i < fields.length; i++) {
				boolean find = false;
				for (int j = 0; j < fs.length; j++) {
					if (fs[j].getName().equals(fields[i])) {
						find = true;
						Object val = fs[j].get(obj);
						if (LOG_ON) {
							Gdx.app.debug("lc2", "write " + fs[j].getName() + " = " + val);
						}
						if (val instanceof Long) {
							dos.writeLong((Long) val);
						} else if (val instanceof Double) {
							dos.writeDouble((Double) val);
						} else if (val instanceof Integer) {
							dos.writeInt((Integer) val);
						} else if (val instanceof Float) {
							dos.writeFloat((Float) val);
						} else if (val instanceof Short) {
							dos.writeShort((Short) val);
						} else if (val instanceof Byte) {
							dos.writeByte((Byte) val);
						} else if (val instanceof String) {
							dos.writeUTF((String) val);
						} else if (val instanceof byte[]) {
							byte[] b = (byte[]) val;
							dos.writeInt(b.length);
							dos.write(b);
						}

						break;
					}
				}
				if (!find && LOG_ON) {
					Gdx.app.debug("lc2", "未知变量：" + fields[i] + "，发送失败！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Counterpart of the named write: it builds clazz and fills the named fields in list order,
	 * using the same default-value type rule, and returns null if anything throws.
	 */
	public static Object read(DataInputStream dis, Class clazz, String[] fields) {
		Object obj;
		try {
			obj = clazz.newInstance();
			Field[] fs = clazz.getFields();
			for (int i = 0; i < fields.length; i++) {
				boolean find = false;
				for (int j = 0; j < fs.length; j++) {
					if (fs[j].getName().equals(fields[i])) {
						find = true;
						Object val = fs[j].get(obj);
						if (LOG_ON) {
							Gdx.app.debug("lc2", "read " + fs[j].getName());
						}
						if (val instanceof Long) {
							Long l = dis.readLong();
							if (LOG_ON) {
								Gdx.app.debug("lc2", " = " + l);
							}
							fs[j].set(obj, l);
						} else if (val instanceof Double) {
							Double l = dis.readDouble();
							if (LOG_ON) {
								Gdx.app.debug("lc2", " = " + l);
							}
							fs[j].set(obj, l);
						} else if (val instanceof Integer) {
							int l = dis.readInt();
							if (LOG_ON) {
								Gdx.app.debug("lc2", " = " + l);
							}
							fs[j].set(obj, l);

						} else if (val instanceof Float) {
							Float l = dis.readFloat();
							if (LOG_ON) {
								Gdx.app.debug("lc2", " = " + l);
							}
							fs[j].set(obj, l);

						} else if (val instanceof Short) {
							Short l = dis.readShort();
							if (LOG_ON) {
								Gdx.app.debug("lc2", " = " + l);
							}
							fs[j].set(obj, l);

						} else if (val instanceof Byte) {
							Byte l = dis.readByte();
							if (LOG_ON) {
								Gdx.app.debug("lc2", " = " + l);
							}
							fs[j].set(obj, l);

						} else if (val instanceof String) {
							String s = dis.readUTF();
							if (LOG_ON) {
								Gdx.app.debug("lc2", " = " + s);
							}
							fs[j].set(obj, s);
						} else if (val instanceof byte[]) {
							int bl = dis.readInt();
							byte[] b = readBytes(dis, bl);
							if (LOG_ON) {
								Gdx.app.debug("lc2", " ========================== " + bl);
							}
							fs[j].set(obj, b);
						}
						break;
					}
				}
				if (!find && LOG_ON) {
					Gdx.app.debug("lc2", "未知变量：" + fields[i] + "，读取失败！");
				}
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/***
	 * 根据变量名称大小升序排序
	 */
	private static Field[] sort(Field[] fs) {
		// Sorts in place, swapping whenever a later name is smaller, so after pass i, position i
		// holds the smallest remaining name.
		for (int i = 0; i < fs.length; i++) {
			for (int j = i; j < fs.length; j++) {
				String s1 = fs[i].getName();
				String s2 = fs[j].getName();
				if (s1.compareTo(s2) > 0) {
					Field temp = fs[i];
					fs[i] = fs[j];
					fs[j] = temp;
				}
			}
		}
		return fs;
	}

	/**
	 * Reads exactly length bytes in chunks of at most 8192, so a large length from the stream
	 * allocates only as data arrives; e.g. 20000 takes reads of up to 8192, 8192 and 3616 bytes. A
	 * negative length throws IOException, and an early end of stream throws EOFException.
	 */
	private static byte[] readBytes(DataInputStream dis, int length) throws IOException {
		if (length < 0) {
			throw new IOException("Invalid byte array length: " + length);
		}
		byte[] buf = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(buf.length);
		int remaining = length;
		while (remaining > 0) {
			int n = dis.read(buf, 0, Math.min(remaining, buf.length));
			if (n < 0) {
				throw new EOFException();
			}
			bos.write(buf, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	/**
	 * Linear search using equals; a null element in s throws NullPointerException.
	 */
	private static boolean contains(String[] s, String str) {
		for (int i = 0; i < s.length; i++) {
			if (s[i].equals(str)) {
				return true;
			}
		}
		return false;
	}
}
