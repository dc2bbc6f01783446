/*
 * Shows a modal offer for a tower package with buy, back and never-show buttons. It slides in and
 * out the same way as the gift panel: paint advances menuOffsetIndex by two per call, and once
 * slid back out it sets finished and frees the sprites. Buying closes the panel and starts
 * purchase 14 through the platform handler. Never-show closes it, marks the package as taken in
 * giftsGetted and saves. The static addPkg applies the package to the user's tower configurations
 * and module stock, then saves, without needing a panel instance.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;

/**
 * Offer of tower package LV1 (purchase 14): the Anti-air, Cannon and Prism towers at level 10 with
 * the full set of superior modules. Shaped like Gifts4_TowerPackage2, on its layout frame 77.
 */
public class Gifts3_TowerPackage1 extends Notification {

	/** The towers of the package, drawn with UI_SelectTower frame 16 + id. */
	private static final int[] TOWERS = { 5, 6, 7 };

	public Playerr anim;
	public Playerr towerAni;
	/**
	 * Hit areas come from frame 77, while paint draws the panel background from frame 72. A layout
	 * change must keep both frames in step.
	 */
	public CollisionArea[] giftArea;

	/** Drop with a small bounce; only even indices are used, so the length stays odd. */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40,
			50, 40, 30, 20, 10, 0 };
	private boolean menuIn = true;
	private int menuOffsetIndex = 0;
	private boolean okPressed;
	private boolean neverPressed;
	private boolean backBtnPressed;

	public Gifts3_TowerPackage1() {
		super(1000000);
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		} else {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		}
		// Areas of frame 77: 0 title, 1 buy, 3 text, 4 to 6 the tower tiles, 13 back, 14 never show.
		giftArea = anim.getFrame(77).getReformedCollisionAreas();
		towerAni = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
	}

	@Override
	public void paint(Graphics g, float camX, float camY) {
		if (finished) {
			return;
		}
		// Alpha runs from 0 to about 0.48 as the index goes from 0 to 22.
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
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
		// Strings of package 0 as used below: 0 title, 1 buy label, 2 back label, 3 body text, 4
		// never-show label.
		String[] text = Lan.packages[0];
		anim.getFrame(72).paintNinePatch(g, Global.halfScrW, Global.halfScrH + dy, 60, 80);
		anim.getFrame(73).paintFrame(g, giftArea[0].centerX(), giftArea[0].centerY() + dy);

		anim.getFrame(19).paintFrame(g, giftArea[1].centerX(), giftArea[1].centerY() + dy, okPressed ? 0.9f : 1f);
		anim.getFrame(19).paintFrame(g, giftArea[13].centerX(), giftArea[13].centerY() + dy, backBtnPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, text[1], giftArea[1].centerX(), giftArea[1].centerY() + dy, Graphics.CENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, text[2], giftArea[13].centerX(), giftArea[13].centerY() + dy, Graphics.CENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(1f);

		// Japanese titles are drawn at 16 instead of 20.
		LSDefenseGame.instance.font.setSize(Lan.TYPE == Lan.TYPE_JP ? 16 : 20);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, text[0], giftArea[0].centerX(), giftArea[0].centerY() + dy, Graphics.CENTER, 0x44000000, 0xFFFFFF);
		LSDefenseGame.instance.font.setSize(16);
		// English wraps by words, the other languages by characters.
		if (Lan.TYPE == Lan.TYPE_EN) {
			// The eight leading spaces indent the first line of the body.
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g, "        " + text[3], giftArea[3].centerX(), giftArea[3].y + dy, 3, giftArea[3].width);
		} else {
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, "        " + text[3], giftArea[3].centerX(), giftArea[3].y + dy, Graphics.CENTER, giftArea[3].width);
		}

		for (int i = 0; i < TOWERS.length; i++) {
			CollisionArea a = giftArea[4 + i];
			// Every tile uses area 4's width, so the three boxes line up even if areas 5 and 6
			// differ.
			anim.getFrame(40).paintNinePatch(g, a.centerX(), a.centerY() + dy, giftArea[4].width, 50, 10, 10);
			// The frame is 16 + tower id, so tower 5 uses frame 21, drawn at 0.7 scale near the
			// tile's left edge.
			towerAni.getFrame(16 + TOWERS[i]).paintFrame(g, a.x + 20, a.centerY() + dy, false, 0.7f);
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawBorderedString(g, "Level 10", a.centerX() + 25, a.centerY() + 5 + dy, Graphics.CENTER, 0x000000, 0x00ff00);
			LSDefenseGame.instance.font.setSize(10);
			// Shows each tower's buildMoney; TOWERS[0] = 5 reads TowerDef.datas[5].
			LSDefenseGame.instance.font.drawString(g, "" + TowerDef.datas[TOWERS[i]].buildMoney, a.x + 38, a.centerY() + 20 + dy, Graphics.CENTER, 0xFFFF00);
		}

		// The never-show button stretches frame 19 to 180 x 38 and shrinks to 0.9 while pressed.
		anim.getFrame(19).paintNinePatch(g, giftArea[14].centerX(), giftArea[14].centerY() + dy, 180, 38, neverPressed ? 0.9f : 1f, 15, 15);
		LSDefenseGame.instance.font.setSize(13);
		LSDefenseGame.instance.font.setScale(neverPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, text[4], giftArea[14].centerX(), giftArea[14].centerY() + dy, Graphics.CENTER, 0xFFFF00);
		LSDefenseGame.instance.font.setScale(1f);
	}

	@Override
	public void logic() {
	}

	@Override
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
		if (towerAni != null) {
			towerAni.clear();
			towerAni = null;
		}
	}

	public void doClose() {
		menuIn = false;
	}

	/** Presses only shrink a button; every touch is taken, so nothing underneath reacts. */
	@Override
	public boolean HUDPointerPressed(float x, float y, int id) {
		if (giftArea[1].contains(x, y)) {
			okPressed = true;
		} else if (giftArea[13].contains(x, y)) {
			backBtnPressed = true;
		} else if (giftArea[14].contains(x, y)) {
			neverPressed = true;
		}
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int id) {
		// All three flags drop on any release, so only the area under the lift point acts.
		okPressed = false;
		backBtnPressed = false;
		neverPressed = false;
		if (giftArea[1].contains(x, y)) {
			doClose();
			// The store grants the package through addPkg once paid.
			LSDefenseCover.instance.handler.buy(14);
		} else if (giftArea[13].contains(x, y)) {
			doClose();
		} else if (giftArea[14].contains(x, y)) {
			doClose();
			// Only this path sets the package flag and saves; back just closes.
			LSDefenseCover.instance.client.user.giftsGetted[User.GIFT_TOWER_PKG_1] = true;
			LSDefenseCover.instance.saveUserRMS();
		}
		return true;
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int id) {
		return true;
	}

	/**
	 * Grants the package and saves: towers 5, 6 and 7 unlocked at level 10 (level index 9 or more
	 * kept) with superior module j*20+2 in each slot j (slot 7 takes the type-6 module 122). A
	 * replaced lower module, or the granted one where a better one sits, goes to the stock.
	 */
	public static void addPkg() {
		User user = LSDefenseCover.instance.client.user;
		for (int t : TOWERS) {
			user.towerConfigs[t].available = true;
			// Level index 9 is level 10; a higher index is left as it is.
			if (user.towerConfigs[t].level < 9) {
				user.towerConfigs[t].level = 9;
			}
			int[] slots = user.towerConfigs[t].modules;
			for (int j = 0; j < slots.length; j++) {
				// Slot j gets module j*20+2, with the type capped at 6: slot 0 gets 2, slot 3 gets
				// 62, and slots 6 and 7 both get 122.
				int m = Math.min(j, 6) * 20 + 2;
				// An empty slot (-1) or a lower id takes m, and any previous module goes to stock.
				// For example, slot 2 holding 41 becomes 42 and module 41's count rises by 1.
				if (slots[j] < m) {
					if (slots[j] > -1) {
						user.modules[slots[j]].sum.addValue(1);
					}
					slots[j] = m;
				} else {
					// An equal or higher id stays in place and the granted module is stocked
					// instead, so slot 2 holding 42 keeps it and module 42's count rises by 1.
					user.modules[m].sum.addValue(1);
				}
			}
		}
		// Sets the same taken flag as the never-show button, turns ads off, and saveUserRMS(true)
		// stores all of it.
		user.giftsGetted[User.GIFT_TOWER_PKG_1] = true;
		Statics.adRemoved = true;
		LSDefenseMain.instance.game.cover.saveUserRMS(true);
	}
}
