/*
 * Centered nine-patch message box that grows open, holds for a number of paint calls, then shrinks
 * away, with its whole life driven by paint. Its size is measured from the text once, in the
 * constructor, and every pointer event is reported as handled while it shows.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;

public class PopupNotification extends Notification {

	public String info;

	private int width;
	private int height;

	private boolean scaleAdd;
	private float scale;

	public int life;

	public Playerr anim;

	public PopupNotification(String info) {
		// The time limit passed here only matters to the inherited logic, which this class
		// overrides without calling, so closing depends on paint alone.
		super(9999999);
		this.info = info;
		scaleAdd = true;
		scale = 0.1f;
		// Counted in paint calls, not milliseconds; setLife changes how long the box stays fully
		// open.
		life = 60;
		anim = new Playerr(Sys.spriteRoot + "UI_Control", true, true);

		LSDefenseGame.instance.font.setSize(16);
		int wid = (int) LSDefenseGame.instance.font.getWidth(info);
		// Line height is the negated "down" metric of the font's bitmap data, taken at size 16,
		// the same size used when the text is drawn.
		int hght = (int) -LSDefenseGame.instance.font.freeType.bitmapFont.data.down;
		// Long text gets a fixed 540-wide box with rows estimated from the width: width 1200 and
		// line height 20 give (1200/560 + 2) * 20 + 40 = 120.
		if (wid > 500) {
			width = 540;
			height = (wid / 560 + 2) * hght + 40;
		} else {
			width = wid + 40;
			height = hght + 40;
		}
	}

	public void setLife(int l) {
		life = l;
	}

	/**
	 * Scale rises by 0.1 per call from 0.1 to about 1, then life counts down; once it drops below
	 * zero the box shrinks by 0.1 per call until under 0.1.
	 */
	public void paint(Graphics g, float offsetX, float offsetY) {
		if (scaleAdd) {
			if (scale < 1) {
				scale += 0.1f;
			} else {
				life--;
				if (life < 0) {
					scaleAdd = false;
				}
			}
		} else {
			if (scale > 0) {
				scale -= 0.1f;
				if (scale < 0.1f) {
					finished = true;
					clear();
					// Returning here keeps the nine-patch from being drawn through the anim that
					// clear has just set to null.
					return;
				}
			}
		}
		anim.getFrame(81).paintNinePatch(g, Global.halfScrW, Global.halfScrH, width * scale, height * scale, 10);
		// Text is only drawn at full size, wrapped to the box width less 38.
		if (scale >= 1) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, info, Global.halfScrW, Global.halfScrH - height / 2 + 20, Graphics.HCENTER | Graphics.TOP, width - 38);
		}
	}

	public void logic() {
		if (finished)
			return;

	}

	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	public boolean HUDPointerPressed(float px, float py, int id) {
		return true;
	}

	public boolean HUDPointerDragged(float px, float py, int id) {
		return true;
	}

	public boolean HUDPointerReleased(float px, float py, int id) {

		return true;
	}

}
