/*
 * CatFileReader.read returns null for a path that does not exist instead of throwing, and for an
 * existing file given by its full path a handle whose readString yields the file's contents.
 */
package com.brivavan.android.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivavan.GdxTestSupport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class CatFileReaderTest {

	@Test
	public void absentFilesReadAsNull() throws IOException {
		GdxTestSupport.start();
		assertNull(CatFileReader.read("no/such/font.fnt"));

		File f = Files.createTempFile("asset", ".txt").toFile();
		f.deleteOnExit();
		Files.write(f.toPath(), "abc".getBytes());
		assertEquals("abc", CatFileReader.read(f.getPath()).readString());
	}
}
