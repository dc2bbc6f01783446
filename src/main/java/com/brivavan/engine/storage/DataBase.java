/*
 * Collects values in an in-memory DataOutputStream, then storeRec writes the whole buffer to one
 * file named databasePath plus databaseName. The file goes to libGDX local storage when phone is
 * set and to external storage otherwise. With anti on, storeRec appends a CatMD5 digest of the
 * buffer, which the readers take to be the last 16 bytes. isLegal recomputes and compares that
 * digest, and getCrackedRec and getCrackedInputStream strip it. getRec, which every reader uses,
 * loads the file whole.
 */
package com.brivavan.engine.storage;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.util.CatMD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DataBase {
	/**
	 * When true, storeRec appends the digest and isLegal checks it, so it must match the setting
	 * used when the file was stored.
	 */
	public boolean anti;
	/**
	 * Holds every byte written since construction; nothing here resets it.
	 */
	public ByteArrayOutputStream bou;
	/**
	 * Every put and write method goes through this wrapper, which writes numbers big-endian.
	 */
	public DataOutputStream dou;
	/**
	 * Joined to databaseName with no separator, so "save/" and "slot1" give "save/slot1"; the path
	 * needs its own trailing slash.
	 */
	public String databasePath;
	public String databaseName;
	/**
	 * Chooses local storage when true and external storage when false, for store, read, delete and
	 * exists.
	 */
	public boolean phone = false;

	/**
	 * Leaves bou, dou and both names null; put or write calls throw NullPointerException until the
	 * fields are set.
	 */
	public DataBase() {
	}

	public DataBase(String path, String name) {
		this.databasePath = path;
		this.databaseName = name;
		bou = new ByteArrayOutputStream();
		dou = new DataOutputStream(bou);
		// Creates the directory on external storage only.
		if (!Gdx.files.external(this.databasePath).exists()) {
			Gdx.files.external(this.databasePath).mkdirs();
		}
	}

	public void mk() {

	}

	/**
	 * @param anti
	 *            传入iTrue设置数据库加入防篡改机制；传入i\False关闭防篡改机制。
	 */
	public void setAntiCrack(boolean anti) {
		this.anti = anti;
	}

	/**
	 * Write errors are only printed, so callers cannot detect a failed put.
	 */
	public void putInt(int i) {
		try {
			dou.writeInt(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putLong(long i) {
		try {
			dou.writeLong(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putFloat(float i) {
		try {
			dou.writeFloat(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the low 16 bits are kept, so 70000 is stored as 4464.
	 */
	public void putShort(int i) {
		try {
			dou.writeShort(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putShort(short i) {
		try {
			dou.writeShort(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putChar(char i) {
		try {
			dou.writeChar(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putByte(byte i) {
		try {
			dou.writeByte(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putByte(short i) {
		try {
			dou.writeByte(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the low 8 bits are kept, so 300 is stored as 44.
	 */
	public void putByte(int i) {
		try {
			dou.writeByte(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putBool(boolean i) {
		try {
			dou.writeBoolean(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a 2-byte length and then modified UTF-8; a string longer than 65535 encoded bytes
	 * fails and is only printed.
	 */
	public void putUTF(String i) {
		try {
			dou.writeUTF(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Catches Exception, so a null array is printed rather than thrown.
	 */
	public void putByteArray(byte[] b) {
		try {
			dou.write(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把缓冲区记录数据写入到指定的数据库里面（指定的数据库名和路径），然后关闭流对象。
	 */
	public void storeRec() {
		// The two branches are the same except for local versus external storage.
		if (phone) {
			try {
				if (!Gdx.files.local(databasePath).exists()) {
					Gdx.files.local(databasePath).mkdirs();
				}
				// Flushing first makes bou hold every written byte before it is hashed.
				dou.flush();
				bou.flush();

				if (anti) {
					// ISO-8859-1 maps each byte to exactly one char, so the digest covers the
					// exact buffered bytes.
					byte[] bb = CatMD5.getMD5(bou.toString("ISO-8859-1"));
					// The digest is added after the data, so the file is the data followed by its
					// checksum.
					dou.write(bb);
				}
				dou.flush();
				bou.flush();
				byte[] data = bou.toByteArray();
				// write(false) replaces any earlier file instead of appending to it.
				DataOutputStream dos = new DataOutputStream(Gdx.files.local(databasePath + databaseName).write(false));
				dos.write(data);
				dos.flush();
				dos.close();
				bou.close();
				dou.close();

				Gdx.app.debug("cat-engine", "Database store to " + Gdx.files.absolute(databasePath + databaseName).path() + " successful!");
			} catch (Exception e) {
				e.printStackTrace();
				Gdx.app.debug("cat-engine", "Database store to " + Gdx.files.absolute(databasePath + databaseName).path() + " failed!");
			}
		} else {
			try {
				if (!Gdx.files.external(databasePath).exists()) {
					Gdx.files.external(databasePath).mkdirs();
				}
				dou.flush();
				bou.flush();

				if (anti) {
					byte[] bb = CatMD5.getMD5(bou.toString("ISO-8859-1"));
					dou.write(bb);
				}
				dou.flush();
				bou.flush();
				byte[] data = bou.toByteArray();
				DataOutputStream dos = new DataOutputStream(Gdx.files.external(databasePath + databaseName).write(false));
				dos.write(data);
				dos.flush();
				dos.close();
				bou.close();
				dou.close();

				Gdx.app.debug("cat-engine", "Database store to " + Gdx.files.absolute(databasePath + databaseName).path() + " successful!");
			} catch (Exception e) {
				e.printStackTrace();
				Gdx.app.debug("cat-engine", "Database store to " + Gdx.files.absolute(databasePath + databaseName).path() + " failed!");
			}
		}
	}

	/**
	 * 删除数据库。
	 */
	public void delete() {
		// Missing files are skipped, so deleting twice does nothing.
		if (phone) {
			if (Gdx.files.local(databasePath + databaseName).exists()) {
				Gdx.files.local(databasePath + databaseName).delete();
			}
		} else {
			if (Gdx.files.external(databasePath + databaseName).exists()) {
				Gdx.files.external(databasePath + databaseName).delete();
			}
		}
	}

	/**
	 * 读取byte 返回一个数组。如果指定的数据库不存在返回null；
	 * 
	 * @return byte[];
	 */
	public byte[] getRec() {
		byte[] data = null;

		if (phone) {
			// The directory is created even on a read.
			if (!Gdx.files.local(databasePath).exists()) {
				Gdx.files.local(databasePath).mkdirs();
			}
			try {
				// If the file is missing, read throws, the error is printed and data stays null,
				// so the method returns null.
				DataInputStream din = new DataInputStream(Gdx.files.local(databasePath + databaseName).read());

				// The array is sized from available(), taking that as the file length.
				data = new byte[din.available()];
				din.readFully(data);
				din.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (!Gdx.files.external(databasePath).exists()) {
				Gdx.files.external(databasePath).mkdirs();
			}
			try {
				DataInputStream din = new DataInputStream(Gdx.files.external(databasePath + databaseName).read());

				data = new byte[din.available()];
				din.readFully(data);
				din.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	public byte[] getCrackedRec() {
		// isLegal has already read the file once and ensured it has at least 16 bytes, so the
		// subtraction below cannot go negative.
		if (anti && this.isLegal()) {
			byte[] md5 = getRec();
			if (md5 == null) {
				return null;
			}
			byte[] b = new byte[md5.length - 16];

			System.arraycopy(md5, 0, b, 0, b.length);
			return b;
		} else {
			// When anti is off or the check fails, the raw bytes are returned, including any
			// trailing digest.
			return getRec();
		}

	}

	/**
	 * 判断是否合法。
	 * 
	 * @return 当数据库合法时返回true,否则返回false;
	 */
	public boolean isLegal() {
		// Checks the stored file against its trailing digest.
		if (anti) { // 当有防篡改机制时
			byte[] data = getRec();

			if (data == null) {
				return false;
			}

			DataInputStream ds = null;
			byte[] out1 = null;
			byte[] out2 = null;
			try {
				ds = new DataInputStream(new ByteArrayInputStream(data));
				// 减去MD5的大小，MD5大小为:16
				out1 = new byte[ds.available() - 16];
				out2 = new byte[16];
				// 读out1.length 位 到 out1中去
				ds.read(out1, 0, out1.length);
				// 读out2.length位 到out2中去
				ds.read(out2, 0, out2.length);

				// 按out1的内容计算MD5放到out3去
				byte[] out3 = CatMD5.getMD5(new String(out1, 0, out1.length, "ISO-8859-1"));

				// 验证MD5对不对
				for (int i = 0; i < out3.length; i++) {
					// The first differing byte ends the check.
					if (out3[i] != out2[i]) {
						return false; // 不对，返回false；
					}
				}
				return true;
			} catch (Exception e) {
				// A file shorter than 16 bytes makes the array size negative; the exception is
				// caught and the method falls through to false.
				e.printStackTrace();
			}
		} else { // 没有加入防篡改机制时
			// Without anti the result is always true, even when no file exists.
			return true;
		}
		return false;
	}

	/**
	 * 判断是指定的数组是否合法。如果是合法的返回true否则，返回false。
	 * 
	 * @param data
	 *            byte数组。
	 */
	public static boolean isLegal(byte[] data) {
		// Applies the same digest check to bytes already in memory, whatever anti is set to.
		if (data == null) {
			return false;
		}

		DataInputStream ds = null;
		byte[] out1 = null;
		byte[] out2 = null;
		try {
			ds = new DataInputStream(new ByteArrayInputStream(data));
			// 减去MD5的大小，MD5大小为:16
			out1 = new byte[ds.available() - 16];
			out2 = new byte[16];
			// 读out1.length 位 到 out1中去
			ds.read(out1, 0, out1.length);
			// 读out2.length位 到out2中去
			ds.read(out2, 0, out2.length);

			// 按out1的内容计算MD5放到out3去
			byte[] out3 = CatMD5.getMD5(new String(out1, 0, out1.length, "ISO-8859-1"));

			// 验证MD5对不对
			for (int i = 0; i < out3.length; i++) {
				if (out3[i] != out2[i]) {
					return false; // 不对，返回false；
				}
			}
			return true;
		} catch (Exception e) {
			// Any read or size error falls through to false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 用于返回一个去掉末尾16字节MD5校验码后的流。如果数据库合法，返回去掉校验码后的输入流，否则返回原始内容的输入流。
	 */
	public DataInputStream getCrackedInputStream() {
		// Same selection as getCrackedRec, wrapped in a stream.
		if (anti && this.isLegal()) {
			byte[] md5 = getRec();
			if (md5 == null) {
				return null;
			}
			byte[] b = new byte[md5.length - 16];

			System.arraycopy(md5, 0, b, 0, b.length);
			return new DataInputStream(new ByteArrayInputStream(b));
		} else {
			// An invalid or unprotected file is returned whole, digest bytes included.
			byte[] md5 = getRec();
			if (md5 == null) {
				return null;
			}
			return new DataInputStream(new ByteArrayInputStream(md5));
		}
	}

	/**
	 * 返回一个流
	 * 
	 * @return 返回一个对字节的读入数据流
	 */
	public DataInputStream getDataInputStream() {
		// Returns the raw file bytes, including any digest, without checking it.
		byte[] data = getRec();
		if (data == null) {
			return null;
		} else {
			return new DataInputStream(new ByteArrayInputStream(data));
		}
	}

	/**
	 * 判断指定路径下的数据库是否存在
	 * 
	 * @return 当存在时返加true；不存在时返回false；
	 */
	public boolean exists() {
		if (phone) {
			return Gdx.files.local(databasePath + databaseName).exists();
		} else {
			return Gdx.files.external(databasePath + databaseName).exists();
		}
	}

	/**
	 * 写boolean到缓冲区。
	 */
	public void writeBoolean(boolean v) {
		// The write methods below behave the same as the matching put methods and share the same
		// buffer.
		try {
			dou.writeBoolean(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写byte到缓冲区中。
	 */
	public void writeByte(byte v) {
		try {
			dou.writeByte(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写byte到缓冲区中。
	 */
	public void writeByte(int v) {
		try {
			dou.writeByte(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写byte到缓冲区中。
	 */
	public void writeByte(short v) {
		try {
			dou.writeByte(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写char到缓冲区。
	 */
	public void writeChar(char v) {
		try {
			dou.writeChar(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写float到缓冲区
	 */
	public void writeFloat(float v) {
		try {
			dou.writeFloat(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入一个int到缓冲区去
	 */
	public void writeInt(int v) {
		try {
			dou.writeInt(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写long到缓冲区去
	 */
	public void writeLong(long v) {
		try {
			dou.writeLong(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 以short形式写int到缓冲区。
	 */
	public void writeShort(int v) {
		// Keeps only the low 16 bits of v.
		try {
			dou.writeShort(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写short到缓冲区
	 */
	public void writeShort(short v) {
		try {
			dou.writeShort(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写String到缓冲区；当String太长时可能会写入失败，如果写入失败，我们不建议你使用<br>
	 * writeUTF()这个函数。
	 */
	public void writeUTF(String v) {
		// The same 65535-byte limit as putUTF applies.
		try {
			dou.writeUTF(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
