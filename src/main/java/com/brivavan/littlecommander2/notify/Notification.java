/*
 * Base of the on-screen notices: the constructor records the start time, and logic marks the
 * notice finished and calls clear once, after more than lifeTime milliseconds. Painting, cleanup
 * and the pointer hooks do nothing here and return false, leaving the real behaviour to
 * subclasses.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.j2me.lcdui.Graphics;

public class Notification {
	public long startTime;
	public long onShowTime;
	public boolean finished;

	public Notification(int lifeTime) {
		onShowTime = lifeTime;
		startTime = System.currentTimeMillis();
	}

	public void logic() {
		// The finished check makes clear run at most once, however often logic is called after
		// expiry.
		if (!finished && System.currentTimeMillis() - startTime > onShowTime) {
			finished = true;
			clear();
		}
	}

	public void paint(Graphics g, float offsetX, float offsetY) {

	}

	public boolean HUDPointerPressed(float px, float py, int id) {
		return false;
	}

	public boolean HUDPointerDragged(float px, float py, int id) {
		return false;

	}

	public boolean HUDPointerReleased(float px, float py, int id) {
		return false;

	}

	public void clear() {

	}

}
