/*
 * Shows a modal information card whose title and body come from Lan.textTitle and Lan.textInfo at
 * the given id. It slides in over a dimmed screen and pauses the map manager while open. Releasing
 * inside the close button starts the slide-out. paint advances the animation and, once it is back
 * at the start, finishes the card, unpauses the map and releases the sprite.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.lan.Lan;

public class TextNotification extends Notification {

	public Playerr anim;
	public CollisionArea[] area;

	private boolean closePressed;

	/**
	 * Same slide curve as the server dialog: even indices 0 to 22, starting 600 px above centre
	 * with a 50 px overshoot.
	 */
	private int menuOffset[] = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	private boolean menuIn;
	private int id;
	private int menuOffsetIndex;

	public TextNotification(int id) {
		super(1000000);
		this.id = id;
		menuIn = true;
		menuOffsetIndex = 0;
		String ext = "";
		// Chinese languages load the sprite with the _CN suffix; every other language, English
		// included, uses the base sprite.
		if (Sys.lan != Sys.EN) {
			if (Sys.lan == Sys.CN_ZH || Sys.lan == Sys.CN_TW) {
				ext = "_CN";
			}
		}
		anim = new Playerr(Sys.spriteRoot + "UI_InfoCard_Text" + ext, true, true);
		area = anim.getFrame(0).getReformedCollisionAreas();
		// This pause is undone only when the slide-out completes in paint.
		LSDefenseMapManager.instance.isPaused = true;
	}

	public void paint(Graphics g, float xOff, float yOff) {
		if (finished)
			return;
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex += 2;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex -= 2;
			}
		}
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			LSDefenseMapManager.instance.isPaused = false;
			clear();
			return;
		}
		anim.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

		// Area 0 holds the heading, area 1 the text box and area 2 the close button, which is
		// drawn at 90% while pressed.
		anim.getFrame(1).paintFrame(g, area[2].centerX(), area[2].centerY() + menuOffset[menuOffsetIndex], 0, false, closePressed ? 0.9f : 1f, closePressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(g, Lan.information, area[0].centerX(), area[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x3d1700);
		LSDefenseGame.instance.font.drawString(g, Lan.textTitle[id], area[1].centerX(), area[1].y + menuOffset[menuOffsetIndex] + 20, Graphics.CENTER, 0x3d1700);
		// Body layout depends on the language type; a type outside these four draws only the
		// heading and title.
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.textInfo[id], area[1].centerX(), area[1].y + menuOffset[menuOffsetIndex] + 110, Graphics.CENTER, area[1].width, 40);
		} else if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.textInfo[id], area[1].centerX(), area[1].y + menuOffset[menuOffsetIndex] + 75 + 40, Graphics.CENTER, area[1].width, 37);
		} else if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g, Lan.textInfo[id], area[1].centerX(), area[1].y + menuOffset[menuOffsetIndex] + 75 + 40, 3, area[1].width, 38);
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

	public boolean HUDPointerPressed(final float x, final float y, int pointerId) {
		if (area[2].contains(x, y)) {
			closePressed = true;
		}
		return true;
	}

	public boolean HUDPointerReleased(float x, float y, int pointerId) {
		// Only a release inside the close button dismisses the card; the pressed look is cleared
		// on every release.
		if (area[2].contains(x, y)) {
			menuIn = false;
		}
		closePressed = false;
		return true;
	}

	public boolean HUDPointerDragged(float x, float y, int pointerId) {
		return true;
	}
}
