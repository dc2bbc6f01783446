/*
 * start launches StandInServers once per JVM and publishes its address through the brivavan.server
 * property, which ServerSetting reads, so every client under test talks to it. printed watches
 * what clients print from their own threads, and run starts a program in a child JVM that inherits
 * the same address. run calls start itself; the test classes call it in @BeforeClass before using
 * printed.
 */
package com.brivavan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StandInServers;

/**
 * Network tests: the stand-in servers (stubs/server) in this JVM, once, on port 18080 (the port the
 * build's brivavan.server names) or a free port when that one is taken; brivavan.server points the
 * clients at it. Gdx.app comes from GdxTestSupport, as the clients log through it.
 */
public final class StandInSupport {
	private static HttpServer server;

	private StandInSupport() {
	}

	public static synchronized void start() throws IOException {
		if (server == null) {
			try {
				server = StandInServers.start(18080);
			} catch (BindException e) {
				// Port 0 lets the system pick any free port; the real port is read back from the
				// server below.
				server = StandInServers.start(0);
			}
			// Writing the actual port into the property is what makes ServerSetting.path swap each
			// client's built-in port for this server's.
			System.setProperty("brivavan.server", "127.0.0.1:" + server.getAddress().getPort());
			GdxTestSupport.start();
		}
	}

	/** Runs the action with System.out captured, then waits up to 20 s for the output to contain the text. */
	public static String printed(Callable<?> action, String text) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer at once, so the polling below sees it.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			action.call();
			// At most 200 waits of 100 ms, 20 s in all; the loop stops as soon as the text
			// appears, and the output is returned even if it never does, leaving the check to the
			// caller.
			for (int i = 0; i < 200 && !bytes.toString("UTF-8").contains(text); i++) {
				Thread.sleep(100);
			}
		} finally {
			// Restored in finally so a failing action does not leave later tests printing into
			// this buffer.
			System.setOut(old);
		}
		return bytes.toString("UTF-8");
	}

	/**
	 * Runs the program as the README starts it (java -cp, pointed at the stand-ins), in the folder;
	 * it must end by itself within 60 s, with exit status 0 and no exception printed. Returns what it printed.
	 */
	public static String run(Class<?> program, File dir) throws Exception {
		start();
		File log = File.createTempFile("program", ".txt");
		// Uses the running JVM's own java binary and class path and forwards brivavan.server so
		// the child reaches the same server; stderr is merged into the log file.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
				"-Dbrivavan.server=" + System.getProperty("brivavan.server"), "-cp", System.getProperty("java.class.path"),
				program.getName()).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		// Kills a program still running when the 60 s are up; on one that already ended it has no
		// effect.
		p.destroyForcibly();
		String out = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		log.delete();
		// ended is tested first, so exitValue is only read from a process that has terminated; the
		// program's output becomes the failure message.
		assertTrue(out, ended && p.exitValue() == 0);
		assertFalse(out, out.contains("Exception"));
		return out;
	}
}
