/*
 * Runs RemoteClient as a program inside a new temporary directory through StandInSupport, then
 * checks the cache file it left there.
 */
package com.brivavan.remote.servervars;

import static org.junit.Assert.assertTrue;

import com.brivavan.StandInSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class RemoteClientTest {
	/** The program keeps the values it fetched in brivavan/remotevars/ of its working directory (headless local files). */
	@Test
	public void mainFetchesItsFile() throws Exception {
		File dir = Files.createTempDirectory("remotevars").toFile();
		StandInSupport.run(RemoteClient.class, dir);
		String cache = new String(Files.readAllBytes(new File(dir, "brivavan/remotevars/guoneidanji").toPath()), StandardCharsets.UTF_8);
		// The cache text is the failure message, so a failed check shows what was fetched.
		assertTrue(cache, cache.contains("zhihuiguan1") && cache.contains("true"));
	}
}
