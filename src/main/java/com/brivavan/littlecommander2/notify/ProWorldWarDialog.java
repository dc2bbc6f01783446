/*
 * Full-screen dialog for picking one of four paid battle options before starting a battle. paint
 * both draws it and drives its slide: each call steps an index through menuOffset, inward while
 * menuIn holds and outward after it is cleared; when the index returns to 0 the dialog finishes,
 * clears its player and removes itself from LSDefenseCover. Pointer presses record which option
 * and button are held, and releasing on the confirm area charges the cost, starts the battle or
 * asks for more currency, then starts the slide-out.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class ProWorldWarDialog extends Dialog {

	public String account = "";
	public String password = "";
	public int width = 450, height = 270;
	public Playerr war;
	/**
	 * Taken from frame 0 of UI_promoteWar: areas 0 to 3 are the options, 4 the back button, 5 the
	 * caption and 6 the confirm button.
	 */
	public CollisionArea[] warArea;

	public AntiCrackNumF battlePowerReward = new AntiCrackNumF();

	public LSClient client;

	private boolean menuIn = true;
	private boolean okPressed, backPressed;
	private int menuOffsetIndex = 0;
	/**
	 * Index of the chosen option, 0 to 3; it stays 0 until another option area is pressed.
	 */
	private int selectPressed = 0;

	/**
	 * Vertical offset per step; stepping by 2 visits only the even entries, so the panel drops
	 * from -600 to 0, overshoots to 40 and settles back at 0 at index 22.
	 */
	private int menuOffset[] = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };

	public ProWorldWarDialog() {
		super(1000000);
		war = new Playerr(Sys.spriteRoot + "UI_promoteWar", true, true);
		warArea = war.getFrame(0).getReformedCollisionAreas();
		client = LSDefenseCover.instance.client;

	}

	public void paint(Graphics g, float offsetX, float offsetY) {
		if (finished)
			return;
		// The dimming follows the slide: alpha is 0.5 * index / 23, about 0.48 at the final index
		// 22.
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex += 2;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex -= 2;
		}
		// Closing happens here rather than in logic: after doClose or a release clears menuIn, the
		// dialog is removed once the index is back at 0.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			LSDefenseCover.instance.dialog = null;
			return;
		}
		// Recomputed every frame, so changes to rank or to the server value show at once; rank 5
		// with force_add_base 1 gives (5 + 10) * 0.1 = 1.5, shown for the four options as 1.5, 3,
		// 4.5 and 7.5.
		battlePowerReward.setValue((client.user.user_m_rank + 10) * 0.1f * client.values.getFloatValue("force_add_base", 1f));
		war.getFrame(0).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);
		LSDefenseGame.instance.font.setSize(12);
		for (int i = 0; i < 4; i++) {
			war.getFrame(1).paintFrame(g, warArea[i].centerX(), warArea[i].centerY() + menuOffset[menuOffsetIndex]);
			// The icon frame depends on the user's force value, offset by 7 into the sprite's
			// frames.
			war.getFrame(client.user.user_force + 7).paintFrame(g, warArea[i].x + 20, warArea[i].y + 12 + menuOffset[menuOffsetIndex]);
			if (i == 0) {
				LSDefenseGame.instance.font.drawBorderedString(g, "+" + Tool.scaleNum(1, battlePowerReward.getValue()), warArea[i].x + 79, warArea[i].y + 10 + menuOffset[menuOffsetIndex], Graphics.RIGHT_TOP, 0XFF0000, 0XFFFF00);
			} else if (i == 1) {
				LSDefenseGame.instance.font.drawBorderedString(g, "+" + Tool.scaleNum(1, battlePowerReward.getValue() * 2), warArea[i].x + 79, warArea[i].y + 10 + menuOffset[menuOffsetIndex], Graphics.RIGHT_TOP, 0XFF0000, 0XFFFF00);
			} else if (i == 2) {
				LSDefenseGame.instance.font.drawBorderedString(g, "+" + Tool.scaleNum(1, battlePowerReward.getValue() * 3), warArea[i].x + 79, warArea[i].y + 10 + menuOffset[menuOffsetIndex], Graphics.RIGHT_TOP, 0XFF0000, 0XFFFF00);
			} else if (i == 3) {
				LSDefenseGame.instance.font.drawBorderedString(g, "+" + Tool.scaleNum(1, battlePowerReward.getValue() * 5), warArea[i].x + 79, warArea[i].y + 10 + menuOffset[menuOffsetIndex], Graphics.RIGHT_TOP, 0XFF0000, 0XFFFF00);
			}
		}
		// Marks the chosen option at the lower right corner of its area.
		war.getFrame(5).paintFrame(g, warArea[selectPressed].right() - 10, warArea[selectPressed].bottom() - 10 + menuOffset[menuOffsetIndex]);
		war.getFrame(2).paintFrame(g, warArea[1].centerX(), warArea[1].centerY() + menuOffset[menuOffsetIndex]);
		war.getFrame(3).paintFrame(g, warArea[2].centerX(), warArea[2].centerY() + menuOffset[menuOffsetIndex]);
		war.getFrame(3).paintFrame(g, warArea[3].centerX(), warArea[3].centerY() + menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.drawString(g, Lan.battleRate[0], warArea[0].centerX(), warArea[0].centerY() + 15 + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0XFFFFFF);
		// These drawn prices are plain text and must agree with the amounts checked in
		// HUDPointerReleased.
		LSDefenseGame.instance.font.drawString(g, "100000", warArea[1].centerX(), warArea[1].centerY() + 30 + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0XFFFFFF);
		LSDefenseGame.instance.font.drawString(g, "500", warArea[2].centerX(), warArea[2].centerY() + 30 + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0XFFFFFF);
		LSDefenseGame.instance.font.drawString(g, "2000", warArea[3].centerX(), warArea[3].centerY() + 30 + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0XFFFFFF);

		// The back and confirm buttons shrink to 0.9 while held, driven by the flags set on press
		// and cleared on release.
		war.getFrame(4).paintFrame(g, warArea[4].centerX(), warArea[4].centerY() + menuOffset[menuOffsetIndex], 0, false, backPressed ? 0.9f : 1, backPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawString(g, Lan.battleRate[1], warArea[5].x - 20, warArea[5].centerY() + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, 0XFFFF00);
		war.getFrame(6).paintFrame(g, warArea[6].centerX(), warArea[6].centerY() + menuOffset[menuOffsetIndex], 0, false, okPressed ? 0.9f : 1, okPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.setSize(18);
		// Only the confirm caption is drawn after this scale is set.
		LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.battleRate[2], warArea[6].centerX(), warArea[6].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0XFFFF00);

	}

	public void logic() {
		if (finished)
			return;

	}

	public void clear() {
		if (war != null) {
			war.clear();
			war = null;
		}
	}

	public void doClose() {
		menuIn = false;
	}

	public boolean HUDPointerPressed(float px, float py, int id) {
		// A hit on back returns at once, so it never changes the chosen option.
		if (warArea[4].contains(px, py)) {
			backPressed = true;
			return true;
		}
		if (warArea[6].contains(px, py)) {
			okPressed = true;
		}
		// Confirm does not return, so a press inside both it and an option area also selects that
		// option.
		for (int i = 0; i < 4; i++) {
			if (warArea[i].contains(px, py)) {
				selectPressed = i;
			}
		}
		return true;
	}

	public boolean HUDPointerDragged(float px, float py, int id) {
		return true;
	}

	public boolean HUDPointerReleased(float px, float py, int id) {
		// Press flags reset on every release, even off the buttons, so a drag away cancels the
		// pressed look.
		backPressed = false;
		okPressed = false;
		if (warArea[4].contains(px, py)) {
			menuIn = false;
			return true;
		}
		// The release alone decides confirmation; the press need not have started on the button.
		if (warArea[6].contains(px, py)) {
			// Option 1 costs 100000 credits and options 2 and 3 cost 500 and 2000 crystals; when
			// short, a toast is shown and LSDefenseCover is flagged to open its buy dialog from
			// index 0.
			if (selectPressed == 1) {
				if (LSDefenseCover.instance.getCredits() >= 100000) {
					LSDefenseCover.instance.subCredits(100000);
					LSDefenseCover.instance.startBattle(selectPressed);
				} else {
					LSDefenseCover.instance.handler.showToast(Lan.needMoreCredits);
					LSDefenseCover.instance.showBuyCredits = true;
					LSDefenseCover.instance.dialogIn = true;
					LSDefenseCover.instance.dialogOffsetIndex = 0;
				}
			} else if (selectPressed == 2) {
				if (LSDefenseCover.instance.getCrystals() >= 500) {
					LSDefenseCover.instance.subCrystals(500);
					LSDefenseCover.instance.startBattle(selectPressed);
				} else {
					LSDefenseCover.instance.handler.showToast(Lan.needMoreCrystals);
					LSDefenseCover.instance.showBuyCrystals = true;
					LSDefenseCover.instance.dialogIn = true;
					LSDefenseCover.instance.dialogOffsetIndex = 0;
				}
			} else if (selectPressed == 3) {
				if (LSDefenseCover.instance.getCrystals() >= 2000) {
					LSDefenseCover.instance.subCrystals(2000);
					LSDefenseCover.instance.startBattle(selectPressed);
				} else {
					LSDefenseCover.instance.handler.showToast(Lan.needMoreCrystals);
					LSDefenseCover.instance.showBuyCrystals = true;
					LSDefenseCover.instance.dialogIn = true;
					LSDefenseCover.instance.dialogOffsetIndex = 0;
				}
			} else {
				// Option 0 is free and always starts the battle.
				LSDefenseCover.instance.startBattle(0);
			}
			// The dialog slides out after any confirm, whether the battle started or the currency
			// was short.
			menuIn = false;
		}
		return true;
	}

}
