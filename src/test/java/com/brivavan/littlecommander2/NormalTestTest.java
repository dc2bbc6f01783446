/*
 * Runs NormalTest in a child JVM with the same java binary and class path, with stderr merged into
 * stdout. The test then checks the exit code and the 32 lines the program must print.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** test.NormalTest as its own program. */
public class NormalTestTest {
	@Test
	public void logsTheMedalBitsAfterEachUnlock() throws Exception {
		String java = System.getProperty("java.home") + "/bin/java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"com.brivavan.littlecommander2.test.NormalTest").redirectErrorStream(true).start();
		// All output is read before waitFor, so the child never blocks on a full pipe.
		// readAllBytes returns once the stream ends.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(out, 0, p.exitValue());
		for (int i = 0; i < 32; i++) {
			// Line i prints the value with its low i+1 bits set, cast to int. i 0 gives 1, i 2
			// gives 7, and i 31 gives 2^32-1, which as an int is -1.
			assertTrue(out, out.contains("[lc2] " + (int) ((1L << (i + 1)) - 1) + "\n"));
		}
	}
}
