/*
 * Converts a box with its corner at top-left into the bottom-left rectangle the NinePatch draws
 * with.
 */
package com.brivavan.gdx.graphics.g2d;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Draws a CatNinePatch stretched over a box given in Graphics screen coordinates (top-left
 * origin, translated by the Graphics offset), tinted by the Graphics colour.
 */
public class CatNinePatchDrawable {
	private final CatNinePatch patch;

	public CatNinePatchDrawable(CatNinePatch patch) {
		this.patch = patch;
	}

	public CatNinePatch getPatch() {
		return patch;
	}

	/**
	 * Example: scrHeight 480, y 100, transy 0 and height 50 put the patch's bottom edge at 480 -
	 * 100 - 50 = 330.
	 */
	public void draw(Graphics g, float x, float y, float width, float height) {
		// NinePatch hands its vertices to the batch as they are, so the flip to libGDX's
		// bottom-up y is done here, as Graphics does for its own draws.
		patch.patch.draw(g, x + g.transx, g.scrHeight - (y + g.transy) - height, width, height);
	}
}
