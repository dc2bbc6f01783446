/*
 * Callback that also carries one object in userData; its callback methods still do nothing unless
 * overridden.
 */
package com.brivavan.engine.util;

/**
 * A callback queued to run later (after the current frame's logic), carrying the data it needs.
 */
public class CallBackLater extends Callback {
	public Object userData;

	public CallBackLater(Object userData) {
		this.userData = userData;
	}
}
