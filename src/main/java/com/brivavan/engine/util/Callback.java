/*
 * Base with two empty callback overloads, one for a status code and one for a result object.
 */
package com.brivavan.engine.util;

/**
 * Result of an asynchronous call (network, billing, dialogs). Both forms do nothing here:
 * subclasses override the one they need, and a plain new Callback() ignores the result.
 */
public class Callback {
	public void callback(int status) {
	}

	public void callback(Object value) {
	}
}
