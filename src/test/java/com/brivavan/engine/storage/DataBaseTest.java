/*
 * store writes one record of an int, a string and a long with anti-crack on, and returns a second
 * DataBase on the same file to read it. The first test checks the record length, trailer included,
 * and reads the values back in order; the second changes each data byte of the stored file in turn
 * and expects isLegal to refuse every changed copy and accept the original again. deleteRecord
 * removes the folder after each test.
 */
package com.brivavan.engine.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.GdxTestSupport;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class DataBaseTest {
	private static final String PATH = "brivavan/test/";

	@BeforeClass
	public static void startGdx() {
		GdxTestSupport.start();
	}

	@After
	public void deleteRecord() {
		Gdx.files.external(PATH).deleteDirectory();
	}

	private DataBase store() {
		DataBase db = new DataBase(PATH, "profile");
		db.setAntiCrack(true);
		db.putInt(200);
		db.putUTF("commander");
		db.putLong(-7L);
		db.storeRec();
		DataBase read = new DataBase(PATH, "profile");
		read.setAntiCrack(true);
		return read;
	}

	@Test
	public void recordWithTrailerReadsBack() throws Exception {
		DataBase db = store();
		assertTrue(db.isLegal());
		// 4 for the int, 2 + 9 for the UTF length prefix and "commander", 8 for the long and 16
		// for the trailer: 39 bytes.
		assertEquals(4 + 2 + 9 + 8 + 16, db.getRec().length);
		DataInputStream in = db.getCrackedInputStream();
		assertEquals(200, in.readInt());
		assertEquals("commander", in.readUTF());
		assertEquals(-7L, in.readLong());
		// The stream holds only the data, without the 16-byte trailer.
		assertEquals(0, in.available());
	}

	@Test
	public void changedRecordIsRefused() {
		DataBase db = store();
		FileHandle file = Gdx.files.external(PATH + "profile");
		byte[] data = file.readBytes();
		// each byte of the record, changed by one, is caught: ASCII and high bytes alike
		for (int i = 0; i < data.length - 16; i++) {
			// The loop stops before the 16 trailer bytes; each data byte is raised by one,
			// written, checked and put back. db was opened before the change, so isLegal reads the
			// file again on each call.
			data[i]++;
			file.writeBytes(data, false);
			assertFalse("byte " + i, db.isLegal());
			data[i]--;
		}
		file.writeBytes(data, false);
		assertTrue(db.isLegal());
	}
}
