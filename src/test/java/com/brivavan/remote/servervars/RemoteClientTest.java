package com.brivavan.remote.servervars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.brivavan.StandInSupport;
import com.brivavan.engine.util.Callback;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RemoteClientTest {
	@BeforeClass
	public static void startServers() throws Exception {
		StandInSupport.start();
		deleteCache();
	}

	/** The clients cache the values in the working directory (headless local files). */
	@AfterClass
	public static void deleteCache() {
		Gdx.files.local("brivavan/remotevars").deleteDirectory();
		Gdx.files.local("brivavan").delete(); // only when nothing else is in it
	}

	@Test
	public void mainFetchesItsFile() {
		RemoteClient.main(new String[0]);
		assertTrue(StaticValues.instance.getBoolean("zhihuiguan1", false));
	}

	@Test
	public void fetchesTheGameVars() throws Exception {
		CompletableFuture<Integer> result = new CompletableFuture<Integer>();
		RemoteClient values = new RemoteClient("lc2", true, new Callback() {
			@Override
			public void callback(int status) {
				result.complete(status);
			}
		});
		assertEquals(0, (int) result.get(20, TimeUnit.SECONDS));
		assertEquals("coins", values.getStringValue("menu_4", ""));
		assertEquals("more", values.getStringValue("menu_6", ""));
		assertTrue(values.getBoolean("show_gift_tower2", false));
		assertEquals("4", values.getStringValue("gift_price_cn", ""));
	}
}
