/*
 * A base Engine that records pointer state into Global's static fields, which subclasses do before
 * forwarding events, and that routes paint to the abstract render.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

public abstract class BaseGame implements Engine {

	public void paint(Graphics g) {
		render(g);
	}

	public abstract void render(Graphics g);

	public void pointerPressed(float x, float y, int manyfinger) {
		Global.pressX = x;
		Global.pressY = y;

		Global.currX = x;
		Global.currY = y;
		Global.pointerDragged = false;
		Global.pointerPressed = true;
	}

	/**
	 * The current position is reset to -1 on release, marking no active touch. The drag flag is
	 * not cleared here; only the next press clears it.
	 */
	public void pointerReleased(float x, float y, int manyfinger) {
		Global.releaseX = x;
		Global.releaseY = y;

		Global.currX = -1;
		Global.currY = -1;

		Global.pointerPressed = false;

	}

	/**
	 * Shifts the previous current point into last before storing the new one, so currX - lastX
	 * gives the movement of this drag step.
	 */
	public void pointerDragged(float x, float y, int manyfinger) {
		Global.lastX = Global.currX;
		Global.lastY = Global.currY;
		Global.currX = x;
		Global.currY = y;
		Global.pointerDragged = true;
	}

	public void HUDPointerPressed(float x, float y, int manyfinger) {
		Global.HUDpressX = x;
		Global.HUDpressY = y;

		Global.HUDcurrX = x;
		Global.HUDcurrY = y;
	}

	public void HUDPointerReleased(float x, float y, int manyfinger) {
		Global.HUDReleasedX = x;
		Global.HUDReleasedY = y;

		Global.HUDcurrX = -1;
		Global.HUDcurrY = -1;

	}

	public void HUDPointerDragged(float x, float y, int manyfinger) {
		Global.HUDlastX = Global.HUDcurrX;
		Global.HUDlastY = Global.HUDcurrY;
		Global.HUDcurrX = x;
		Global.HUDcurrY = y;
	}
}
