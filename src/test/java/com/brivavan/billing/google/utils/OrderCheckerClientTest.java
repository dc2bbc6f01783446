/*
 * Runs OrderCheckerClient.main against the servers StandInSupport starts and reads its answer from
 * what it prints to System.out.
 */
package com.brivavan.billing.google.utils;

import static org.junit.Assert.assertTrue;

import com.brivavan.StandInSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class OrderCheckerClientTest {
	@BeforeClass
	public static void startServers() throws Exception {
		StandInSupport.start();
	}

	/** The stand-in licence check refuses: code 1. */
	@Test
	public void mainPrintsTheRefusal() throws Exception {
		// Waiting for "code=" covers a main that prints its answer from another thread after
		// returning.
		String out = StandInSupport.printed(() -> {
			OrderCheckerClient.main(new String[0]);
			return null;
		}, "code=");
		assertTrue(out, out.contains("code=1"));
	}
}
