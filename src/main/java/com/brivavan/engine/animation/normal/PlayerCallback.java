/*
 * A single method with no arguments, so it can be supplied as a lambda.
 */
package com.brivavan.engine.animation.normal;

/**
 * Called by Playerr and TPlayerr when an action has played its last loop.
 */
public interface PlayerCallback {
	public void callback();
}
