/*
 * Every method reads the property afresh, so a value set later through System.setProperty takes
 * effect on the next call; host and path expect isSet to be true, since both call lastIndexOf on
 * the property value.
 */
package com.brivavan.util;

/**
 * The system property brivavan.server (host, or host:port) points every network client at one machine;
 * without it each client keeps the addresses written in its code.
 */
public class ServerSetting {
	public static boolean isSet() {
		String server = System.getProperty("brivavan.server");
		return server != null && server.length() > 0;
	}

	public static String host() {
		String server = System.getProperty("brivavan.server");
		int colon = server.lastIndexOf(':');
		return colon < 0 ? server : server.substring(0, colon);
	}

	/** a client's path such as ":8080/CouponServer/", with the setting's port where it names one */
	public static String path(String path) {
		String server = System.getProperty("brivavan.server");
		int colon = server.lastIndexOf(':');
		return colon < 0 ? path : server.substring(colon) + path.substring(path.indexOf('/'));
	}
}
