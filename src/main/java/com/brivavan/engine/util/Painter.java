/*
 * Wraps Graphics calls so callers pass float positions and sizes. The coloured drawString changes
 * the Graphics colour only for its own text.
 */
package com.brivavan.engine.util;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

/**
 * Drawing helpers over Graphics for map tiles and plain text.
 */
public class Painter {

	/**
	 * Draws the w x h part of img at (srcX, srcY) with its top-left corner at (x, y), turned by
	 * transform (the codes of Graphics.drawRegion).
	 */
	public static void drawRegion(Graphics g, Image img, float x, float y, float srcX, float srcY, float w, float h, byte transform) {
		// Width and height are truncated to int; the fixed LEFT_TOP anchor makes (x, y) the
		// region's top-left corner.
		g.drawRegion(img, srcX, srcY, (int) w, (int) h, transform, x, y, Graphics.LEFT_TOP);
	}

	/** Draws s with the Graphics font and colour. */
	public static void drawString(Graphics g, String s, float x, float y, int anchor) {
		g.drawString(s, x, y, anchor);
	}

	/**
	 * Draws s in colour channel (0xAARRGGBB; an alpha byte of 0 is opaque), keeping the Graphics
	 * colour as it was.
	 */
	public static void drawString(Graphics g, String s, float x, float y, int anchor, int channel) {
		// The current colour is saved first and restored after drawing, so later draws on g keep
		// their colour.
		float r = g.r, gg = g.g, b = g.b, a = g.a;
		g.setRenderColor(channel);
		g.drawString(s, x, y, anchor);
		g.setRenderColor(r, gg, b, a);
	}
}
