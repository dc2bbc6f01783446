package com.brivavan.engine.util;

/**
 * Result of an asynchronous call (network, billing, dialogs). Subclasses override the form they
 * need; the other does nothing.
 */
public abstract class Callback {
	public void callback(int status) {
	}

	public void callback(Object value) {
	}
}
