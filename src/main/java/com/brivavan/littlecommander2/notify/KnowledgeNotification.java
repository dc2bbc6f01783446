/*
 * Shows a knowledge info card for entry id and pauses the map while it is up. The constructor
 * loads the card sprite, using a Chinese variant for CN_ZH and CN_TW, takes its collision areas as
 * the layout, and pauses the map. Each paint call steps a slide animation through menuOffset, then
 * draws the card, picture, labels and body text at the shifted height. Releasing over the close
 * area reverses the slide. When the slide returns to its start, the card marks itself finished,
 * may unpause the map and frees the sprite.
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

public class KnowledgeNotification extends Notification {
	public Playerr anim;
	public CollisionArea[] area;
	private int id;
	private int rankLevel;
	/**
	 * Index into menuOffset that moves by 2, so only even indices 0 to 22 are used, giving offsets
	 * -600, -500 ... 0, 20, 40, 40, 20, 0; the card overshoots 40 pixels below centre before
	 * settling.
	 */
	private int menuOffsetIndex;
	// vertical slide-in offsets for the card, stepped through two at a time
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	/**
	 * True while sliding in or resting; set false by a close release, which runs the index back
	 * down to 0.
	 */
	private boolean menuIn;

	public KnowledgeNotification(int id, int rankLevel) {
		super(1000000);
		this.id = id;
		this.rankLevel = rankLevel;
		menuIn = true;
		menuOffsetIndex = 0;
		String lanPath = "";
		if (Sys.lan != Sys.EN) {
			if (Sys.lan == Sys.CN_ZH || Sys.lan == Sys.CN_TW) {
				lanPath = "_CN";
			}
		}
		anim = new Playerr(Sys.spriteRoot + "UI_InfoCard_Knowledge" + lanPath, true, true);
		// Layout comes from frame 0 at rest: 0 title, 1 picture, 2 label column, 3 body text, 4
		// close button. Hit tests use these positions without the slide offset.
		area = anim.getFrame(0).getReformedCollisionAreas();
		// Set before the first paint; only the closing path in paint clears it again.
		LSDefenseMapManager.instance.isPaused = true;
	}

	@Override
	public void paint(Graphics g, float clipx, float clipy) {
		if (finished) {
			return;
		}

		// Backdrop darkens with the index: alpha = index * 0.5 / 23, about 0.48 at the resting
		// index 22, and it fades back as the card leaves.
		g.setColor(0, 0, 0, menuOffsetIndex * 0.5f / (float) menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		// The index steps before anything is drawn, so the first visible frame already uses index
		// 2 (offset -500).
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex += 2;
		} else if (!menuIn) {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex -= 2;
			}
		}
		// When closing reaches index 0, the card ends without drawing that frame.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			// Unpauses only when the notifications list has exactly one entry, so while others are
			// queued the map stays paused.
			if (LSDefenseMapManager.notifications.size() == 1) {
				LSDefenseMapManager.instance.isPaused = false;
			}
			clear();
			return;
		}

		anim.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

		// Close button is drawn at 0.9 scale while a press is held on it.
		anim.getFrame(2).paintFrame(g, area[4].centerX(), area[4].centerY() + menuOffset[menuOffsetIndex], 0, false, closePressed ? 0.9f : 1, closePressed ? 0.9f : 1);
		anim.getFrame(3 + id).paintFrame(g, area[1].centerX(), area[1].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(20);
		// Three label rows 30 pixels apart, with the id-specific values drawn 100 pixels to their
		// right.
		LSDefenseGame.instance.font.drawString(g, Lan.informationName[0], area[2].x, area[2].y + 30 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, 0x3D1700);
		LSDefenseGame.instance.font.drawString(g, Lan.informationName[1], area[2].x, area[2].y + 60 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, 0x3D1700);
		LSDefenseGame.instance.font.drawString(g, Lan.informationName[2], area[2].x, area[2].y + 90 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, 0x3D1700);

		LSDefenseGame.instance.font.drawString(g, Lan.informationTitle0[id], area[2].x + 100, area[2].y + 30 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, 0x3D1700);
		LSDefenseGame.instance.font.drawString(g, Lan.informationTitle1[id], area[2].x + 100, area[2].y + 60 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, 0x3D1700);
		LSDefenseGame.instance.font.drawString(g, Lan.informationTitle2[id], area[2].x + 100, area[2].y + 90 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, 0x3D1700);

		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(g, Lan.information, area[0].centerX(), area[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x3D1700);

		// Body style depends on language: Chinese at size 18 shifted 10 pixels down, Japanese at
		// 18, English at 16 wrapped by tokens; any other Lan.TYPE draws no body text.
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.knowledge[id], area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex] + 10, Graphics.TOP_HCENTER, area[3].width, 39);
		} else if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.knowledge[id], area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex], Graphics.TOP_HCENTER, area[3].width, 39);
		} else if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g, Lan.knowledge[id], area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex], 17, area[3].width, 39);
		}
	}

	@Override
	public void logic() {
		if (finished) {
			return;
		}

	}

	@Override
	public void clear() {
		// The null check makes later calls do nothing once the sprite has been released.
		if (anim != null) {
			anim.clear();
			anim = null;
		}

	}

	private boolean closePressed;

	@Override
	public boolean HUDPointerPressed(float x, float y, int id) {

		// Every handler returns true, so the card takes all pointer events while shown.
		if (area[4].contains(x, y)) {
			closePressed = true;
		}
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int id) {
		if (area[4].contains(x, y)) {
			menuIn = false;
		}
		// Cleared on any release, so sliding off the button before letting go drops the pressed
		// look without closing.
		closePressed = false;
		return true;
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int id) {

		return true;
	}

}
