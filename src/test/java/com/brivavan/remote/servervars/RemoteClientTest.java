/*
 * Runs RemoteClient through StandInSupport. main writes the values it fetched into a cache file
 * under its working directory, and a failed fetch leaves the values loaded from an earlier saved
 * cache in place. The second test writes that cache file relative to the process's working
 * directory and deletes it in finally.
 */
package com.brivavan.remote.servervars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivavan.StandInSupport;
import com.brivavan.engine.util.Callback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RemoteClientTest {
	/** The program keeps the values it fetched in brivavan/remotevars/ of its working directory (headless local files). */
	@Test
	public void mainFetchesItsFile() throws Exception {
		File dir = Files.createTempDirectory("remotevars").toFile();
		StandInSupport.run(RemoteClient.class, dir);
		String cache = new String(Files.readAllBytes(new File(dir, "brivavan/remotevars/guoneidanji").toPath()), StandardCharsets.UTF_8);
		// The cache text is the failure message, so a wrong file shows its contents.
		assertTrue(cache, cache.contains("zhihuiguan1") && cache.contains("true"));
	}

	/**
	 * Waits up to 30 s for the first callback and leaves its status in result[0]; the latch counts
	 * down once, so later callbacks do not affect the wait.
	 */
	private static RemoteClient fetched(String name, int[] result) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		RemoteClient rc = new RemoteClient(name, true, new Callback() {
			@Override
			public void callback(int status) {
				result[0] = status;
				done.countDown();
			}
		});
		assertTrue(done.await(30, TimeUnit.SECONDS));
		return rc;
	}

	/** The stand-ins have no offline.htm: the fetch fails (1) and the values the cache gave stay. */
	@Test
	public void failedFetchKeepsTheCachedValues() throws Exception {
		StandInSupport.start();
		int[] result = { -1 };
		try {
			RemoteClient first = fetched("offline", result);
			first.put("menu_4", "coins");
			// Writes the values to the offline cache file, which the next client with the same
			// name reads before its fetch fails.
			first.saveCache(true);
			RemoteClient again = fetched("offline", result);
			// Status 1 is the failed fetch.
			assertEquals(1, result[0]);
			assertEquals("coins", again.getStringValue("menu_4", "none"));
		} finally {
			// Removes the cache file from the working directory so a later run starts without it.
			new File("brivavan/remotevars/offline").delete();
		}
	}
}
