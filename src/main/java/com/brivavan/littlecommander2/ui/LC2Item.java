/*
 * Base for LC2List rows: subclasses must draw at a given offset and may override the empty pointer
 * handlers.
 */
package com.brivavan.littlecommander2.ui;

import com.brivavan.j2me.lcdui.Graphics;

public abstract class LC2Item {
	public int id;

	public abstract void drawItem(Graphics g, float dx, float dy);

	public void pointerPressed(float x, float y) {
	}

	public void pointerDragged(float x, float y) {
	}

	public void pointerReleased(float x, float y, boolean selectTriggered) {
	}

}
