/*
 * Shows a modal gift panel that drops in, waits for accept or decline, then slides out and frees
 * its sprites. paint both draws the panel and advances the slide by two menuOffset entries per
 * call, so the animation runs at paint's pace. The pointer handlers only set pressed flags, and on
 * a release over a button they call doClose, which reverses the slide. Once the index is back at
 * 0, paint marks the notification finished and calls clear, and later paint calls draw nothing.
 * Accepting also asks the platform handler for the gift.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;

/**
 * Free gift for players of the first Little Commander: 3000 credits, 300 crystals and every
 * level-1 module. The platform grants it (handler.getGift2); the panel slides in like
 * Gifts1_Novice, on the same layout frame 72.
 */
public class Gifts2_Commander1 extends Notification {

	/**
	 * Only drawn here, as " x 3000" beside the credits icon; crystalsSum is drawn the same way.
	 */
	public static final int creditsSum = 3000;
	public static final int crystalsSum = 300;

	/**
	 * Cover sheet, the Chinese variant for both Chinese language types; null after clear.
	 */
	public Playerr anim;
	public Playerr modules;
	/**
	 * Read once from frame 72 in the constructor and never nulled, so hit tests keep working after
	 * clear frees the sprites.
	 */
	public CollisionArea[] giftArea;

	/** Drop with a small bounce; only even indices are used, so the length stays odd. */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40,
			50, 40, 30, 20, 10, 0 };
	private boolean menuIn = true;
	/**
	 * Runs over even values 0 to 22: up to the last entry while sliding in, back down to 0 while
	 * sliding out.
	 */
	private int menuOffsetIndex = 0;
	private boolean okPressed;
	private boolean backBtnPressed;

	public Gifts2_Commander1() {
		super(1000000);
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		} else {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		}
		// Areas of frame 72: 0 title, 1 accept, 3 text, 4 and 5 credits and crystals, 6 to 12
		// module cells, 13 decline.
		giftArea = anim.getFrame(72).getReformedCollisionAreas();
		modules = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
	}

	public void paint(Graphics g, float x, float y) {
		if (finished) {
			return;
		}
		// The dimming follows the slide: alpha is 0 at index 0 and 22 * 0.5 / 23, about 0.48, when
		// fully in.
		g.setColor(0, 0, 0, menuOffsetIndex * 0.5f / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		// The index moves before it is read, so the first drawn frame already uses offset -500.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex += 2;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex -= 2;
		}
		// Slid out: finished, and the sprites are freed.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}
		int dy = menuOffset[menuOffsetIndex];
		anim.getFrame(72).paintNinePatch(g, Global.halfScrW, Global.halfScrH + dy, 60, 80);
		anim.getFrame(73).paintFrame(g, giftArea[0].centerX(), giftArea[0].centerY() + dy);

		// Both buttons use frame 19 at scale 0.9 while pressed, and the label scale below follows
		// so the text shrinks with its button.
		anim.getFrame(19).paintFrame(g, giftArea[1].centerX(), giftArea[1].centerY() + dy, okPressed ? 0.9f : 1f);
		anim.getFrame(19).paintFrame(g, giftArea[13].centerX(), giftArea[13].centerY() + dy, backBtnPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.lc1Package[2], giftArea[1].centerX(), giftArea[1].centerY() + dy,
				Graphics.VCENTER | Graphics.HCENTER, 0xFFFF00);
		LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.lc1Package[3], giftArea[13].centerX(), giftArea[13].centerY() + dy,
				Graphics.VCENTER | Graphics.HCENTER, 0xFFFF00);
		// The font is shared through LSDefenseGame.instance, so the scale must go back to 1 or
		// later text elsewhere would stay shrunk.
		LSDefenseGame.instance.font.setScale(1f);

		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.lc1Package[0], giftArea[0].centerX(), giftArea[0].centerY() + dy,
				Graphics.VCENTER | Graphics.HCENTER, 0x44000000, 0xFFFFFF);
		LSDefenseGame.instance.font.setSize(16);
		// The text block is anchored at the top of area 3, not its centre, and wraps to the area's
		// width.
		LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.lc1Package[1], giftArea[3].centerX(), giftArea[3].y + dy,
				Graphics.VCENTER | Graphics.HCENTER, giftArea[3].width);

		// Credits (frame 53) and crystals (frame 54) boxes, both as wide as area 4.
		anim.getFrame(40).paintNinePatch(g, giftArea[4].centerX(), giftArea[4].centerY() + dy, giftArea[4].width, 50, 10, 10);
		anim.getFrame(40).paintNinePatch(g, giftArea[5].centerX(), giftArea[5].centerY() + dy, giftArea[4].width, 50, 10, 10);
		anim.getFrame(53).paintFrame(g, giftArea[4].x + 50, giftArea[4].centerY() + dy);
		anim.getFrame(54).paintFrame(g, giftArea[5].x + 50, giftArea[5].centerY() + dy);
		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawBorderedString(g, " x " + creditsSum, giftArea[4].centerX() + 30, giftArea[4].centerY() + 5 + dy,
				Graphics.VCENTER | Graphics.HCENTER, 0x000000, 0x00FF00);
		LSDefenseGame.instance.font.drawBorderedString(g, " x " + crystalsSum, giftArea[5].centerX() + 30, giftArea[5].centerY() + 5 + dy,
				Graphics.VCENTER | Graphics.HCENTER, 0xBB0000, 0xFFFF00);

		// The level-1 module of each of the 7 types (module frames 0, 20, ... 120).
		for (int i = 6; i < 13; i++) {
			// i - 6 maps areas 6..12 to module types 0..6; frame 74 is drawn over each module at
			// the same half scale.
			modules.getFrame((i - 6) * 20).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + dy, 0.5f);
			anim.getFrame(74).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + dy, 0.5f);
		}
	}

	/**
	 * All animation advances in paint, so there is nothing to do per tick.
	 */
	public void logic() {
	}

	/**
	 * The null checks make a second call do nothing once paint has already freed the sprites.
	 */
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
		if (modules != null) {
			modules.clear();
			modules = null;
		}
	}

	public void doClose() {
		menuIn = false;
	}

	/** Presses only shrink a button; every touch is taken, so nothing underneath reacts. */
	public boolean HUDPointerPressed(float x, float y, int pointerID) {
		if (giftArea[1].contains(x, y)) {
			okPressed = true;
		} else if (giftArea[13].contains(x, y)) {
			backBtnPressed = true;
		}
		return true;
	}

	public boolean HUDPointerReleased(float x, float y, int pointerID) {
		// Both flags drop on any release, so lifting a finger off a button cancels it without
		// leaving it drawn pressed.
		okPressed = false;
		backBtnPressed = false;
		if (giftArea[1].contains(x, y)) {
			doClose();
			// doClose comes first, so the slide-out has already started when the handler is asked
			// for the gift.
			LSDefenseCover.instance.handler.getGift2();
		} else if (giftArea[13].contains(x, y)) {
			doClose();
		}
		return true;
	}

	public boolean HUDPointerDragged(float x, float y, int pointerID) {
		return true;
	}
}
