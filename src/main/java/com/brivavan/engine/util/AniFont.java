/*
 * Draws a text line from animation frames instead of a font: each character's index in chars picks
 * the frame of one action. The line is placed by anchor, and each frame is painted at the centre
 * of its cell. clear releases the animation player shared by all calls.
 */
package com.brivavan.engine.util;

import com.brivavan.engine.animation.normal.Action;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text drawn with the frames of one animation action: chars[i] is frame i, painted centred in a
 * charW x charH cell. Characters not in chars leave their cell empty.
 */
public class AniFont {
	private final Playerr player;
	private final int actionId;
	private final String chars;
	private final int charW, charH;

	public AniFont(Playerr player, int actionId, char[] chars, int charW, int charH) {
		this.player = player;
		this.actionId = actionId;
		// Kept as a String so indexOf can find a character's frame; for a repeated character the
		// first index wins.
		this.chars = new String(chars);
		this.charW = charW;
		this.charH = charH;
	}

	public void drawString(Graphics g, String s, float x, float y, int anchor) {
		// Unscaled drawing, scale 1.
		drawString(g, s, x, y, anchor, 1f);
	}

	/** Cells are scaled by scale; anchor places the whole line as Graphics anchors do. */
	public void drawString(Graphics g, String s, float x, float y, int anchor, float scale) {
		float w = charW * scale;
		float h = charH * scale;
		if ((anchor & Graphics.RIGHT) != 0) {
			// Example: 3 characters, charW 10, scale 2 give w 20, so RIGHT moves x left by 60 and
			// HCENTER by 30.
			x -= w * s.length();
		} else if ((anchor & Graphics.HCENTER) != 0) {
			x -= w * s.length() / 2;
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= h;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y -= h / 2;
		}
		Action action = player.getAction(actionId);
		for (int i = 0; i < s.length(); i++) {
			// A character missing from chars gives -1 and only its cell is left empty; later
			// characters keep their places.
			int frame = chars.indexOf(s.charAt(i));
			if (frame >= 0) {
				action.getFrame(frame).paintFrame(g, x + w * i + w / 2, y + h / 2, false, scale);
			}
		}
	}

	/** Releases the animation. */
	public void clear() {
		player.clear();
	}
}
