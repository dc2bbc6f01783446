/*
 * The first test runs main with System.out captured and checks that its last printed line is the
 * encoding of the bytes decoded from a fixed string and decodes back to them; the second checks
 * round trips for lengths 0 to 7.
 */
package com.brivavan.engine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CatBase64Test {
	@Test
	public void mainDecodesItsStringAndEncodesItBack() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			CatBase64.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Splits on either line ending, so the test does not depend on the platform separator.
		String[] lines = buffer.toString().split("\\r?\\n");
		byte[] decoded = CatBase64.decode("com+brivavan+littlesoldiers");
		assertEquals(CatBase64.encode(decoded), lines[lines.length - 1]);
		assertArrayEquals(decoded, CatBase64.decode(lines[lines.length - 1]));
	}

	@Test
	public void encodeAndDecodeAreInverseForEveryLength() {
		// Lengths 0 to 7 cover the empty array and every remainder of the length divided by 3, so
		// each padding case is exercised.
		for (int n = 0; n < 8; n++) {
			byte[] data = new byte[n];
			for (int i = 0; i < n; i++) {
				// i * 97 - 40 spreads values over the byte range: -40, 57, then 154, which wraps
				// to -102.
				data[i] = (byte) (i * 97 - 40);
			}
			assertArrayEquals(data, CatBase64.decode(CatBase64.encode(data)));
		}
	}
}
