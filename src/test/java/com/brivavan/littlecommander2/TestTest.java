/*
 * Runs Test.main with System.out captured and checks that it prints the whole days since the
 * epoch.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TestTest {
	@Test
	public void printsWholeDaysSinceTheEpoch() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		// Reading the day before and after the call keeps the check correct when the run crosses
		// midnight.
		long before = System.currentTimeMillis() / 86400000L;
		try {
			com.brivavan.littlecommander2.Test.main(new String[0]);
		} finally {
			// The real stream is restored in finally, so a failing main cannot leave the output
			// captured.
			System.setOut(out);
		}
		long printed = Long.parseLong(buffer.toString().trim());
		long after = System.currentTimeMillis() / 86400000L;
		assertEquals(true, printed >= before && printed <= after);
	}
}
