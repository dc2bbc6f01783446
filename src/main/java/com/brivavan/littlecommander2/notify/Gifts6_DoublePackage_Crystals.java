/*
 * Shows a modal panel offering six crystal packs under a two-for-one deal. The panel slides in
 * from above and back out by stepping through menuOffset once per paint call. paint both advances
 * that slide and draws every element at its frame-78 collision area shifted by the current offset,
 * so the slide speed follows the paint rate. A press records whether the back button or a pack
 * slot is held. A release either closes the panel or, when it lands on the pressed slot, sets
 * Statics.TWO_FOR_ONE and asks the cover handler to buy that pack before closing.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.lan.Lan;

public class Gifts6_DoublePackage_Crystals extends Notification {

	private boolean backBtnPressed;

	/**
	 * Added to every y coordinate. Only even indices are visited, giving -600, -500, ..., -100, 0,
	 * 20, 40, 40, 20, 0, so the panel drops from above, overshoots by 40 pixels and settles at 0.
	 * The length must stay odd so that stepping by two from 0 lands exactly on the last index, 22.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
			40, 50, 40, 30, 20, 10, 0 };

	/**
	 * Pack index 0 to 5 under the last press, or -1 for none; it picks the highlighted slot and
	 * the only pack a release may buy.
	 */
	private int selectedItem = -1;

	private boolean menuIn = true;
	private int menuOffsetIndex = 0;

	public Playerr anim;
	public CollisionArea[] giftArea;

	public Gifts6_DoublePackage_Crystals() {
		super(1000000);
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		} else {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		}
		// Index 0 is the title, 3 the description box, 4 to 9 the six pack slots and 13 the back
		// button.
		giftArea = anim.getFrame(78).getReformedCollisionAreas();
	}

	@Override
	public void paint(Graphics g, float posX, float posY) {
		if (!finished) {
			// The dimming fades with the slide, reaching 0.5 * 22 / 23, about 0.48, when the panel
			// is fully shown.
			g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			float fontBtnscale = 1f;
			g.setColor(1f, 1f, 1f, 1f);
			// slide the panel in or out two offset steps per frame
			if (menuIn) {
				if (menuOffsetIndex < menuOffset.length - 1) {
					menuOffsetIndex += 2;
				}
			} else {
				if (menuOffsetIndex > 0) {
					menuOffsetIndex -= 2;
				}
			}
			// Once fully slid out, anim has been cleared, so returning here keeps the drawing
			// below from using it.
			if (!menuIn && menuOffsetIndex == 0) {
				finished = true;
				clear();
				return;
			}
			anim.getFrame(72).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);
			anim.getFrame(73).paintFrame(g, giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex]);

			LSDefenseGame.instance.font.setSize(16);
			anim.getFrame(19).paintFrame(g, giftArea[13].centerX(),
					giftArea[13].centerY() + menuOffset[menuOffsetIndex], backBtnPressed ? 0.9f : 1f);
			LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : fontBtnscale);
			LSDefenseGame.instance.font.drawString(g, Lan.packages[4][2], giftArea[13].centerX(),
					giftArea[13].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER,
					0xFFFF00);
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.packages[4][0], giftArea[0].centerX(),
					giftArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000,
					0xFFFFFF);
			LSDefenseGame.instance.font.setSize(16);
			if (Lan.TYPE == Lan.TYPE_EN) {
				// The description is prefixed with eight spaces to indent its first line; English
				// text goes through the token-based multi-line call, other languages through the
				// centred one.
				LSDefenseGame.instance.font.drawTokenMultiWithColor(g, "        " + Lan.packages[4][3],
						giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex],
						3, giftArea[3].width);
			} else {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, "        " + Lan.packages[4][3],
						giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex],
						Graphics.CENTER, giftArea[3].width);
			}

			// Slot i shows pack i - 4 from Lan.buyCrystals and Lan.buyPointsPrice. The pressed
			// slot is drawn at 0.8 instead of 0.9, with smaller name and reward fonts and its
			// reward text 8 pixels further left.
			for (int i = 4; i < 10; i++) {

				if (selectedItem + 4 == i) {
					anim.getFrame(79).paintFrame(g, giftArea[i].centerX(),
							giftArea[i].centerY() + menuOffset[menuOffsetIndex], 0.8f);
					LSDefenseGame.instance.font.setSize(14);
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyCrystals[i - 4],
							giftArea[i].centerX(), giftArea[i].centerY() - 12 + menuOffset[menuOffsetIndex],
							Graphics.CENTER, 0x44000000, 0xFFFFFF);

					LSDefenseGame.instance.font.setSize(10);

					// The reward line is the pack name with " " plus informationTitle0[3] removed,
					// prefixed with a plus sign.
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
							"+" + Lan.buyCrystals[i - 4].replace(" " + Lan.informationTitle0[3], ""),
							giftArea[i].x + 23, giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER,
							0x44000000, 0xFFFF00);

					LSDefenseGame.instance.font.setSize(12);
					LSDefenseGame.instance.font.drawString(g, Lan.buyPointsPrice[i - 4], giftArea[i].centerX() + 33,
							giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], Graphics.CENTER,
							0x00FF00);

				} else {
					anim.getFrame(79).paintFrame(g, giftArea[i].centerX(),
							giftArea[i].centerY() + menuOffset[menuOffsetIndex], 0.9f);
					LSDefenseGame.instance.font.setSize(16);
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyCrystals[i - 4],
							giftArea[i].centerX(), giftArea[i].centerY() - 12 + menuOffset[menuOffsetIndex],
							Graphics.CENTER, 0x44000000, 0xFFFFFF);

					LSDefenseGame.instance.font.setSize(12);

					LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
							"+" + Lan.buyCrystals[i - 4].replace(" " + Lan.informationTitle0[3], ""),
							giftArea[i].x + 15, giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER,
							0x44000000, 0xFFFF00);

					LSDefenseGame.instance.font.setSize(14);

					LSDefenseGame.instance.font.drawString(g, Lan.buyPointsPrice[i - 4], giftArea[i].centerX() + 33,
							giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], Graphics.CENTER,
							0x00FF00);
				}
			}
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
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	/**
	 * Starts the same slide-out as the back button; the panel finishes eleven paint calls later,
	 * when the index has stepped from 22 down to 0.
	 */
	public void doClose() {
		menuIn = false;
	}

	@Override
	public boolean HUDPointerPressed(float screenX, float screenY, int pointer) {
		// The back button is tested before the slots, and every branch returns true, reporting the
		// press as handled.
		if (giftArea[13].contains(screenX, screenY)) {
			backBtnPressed = true;
			return true;
		}
		for (int i = 4; i < 10; i++) {
			if (giftArea[i].contains(screenX, screenY)) {
				selectedItem = i - 4;
				return true;
			}
		}

		return true;
	}

	@Override
	public boolean HUDPointerReleased(float screenX, float screenY, int pointer) {
		// A purchase needs the release inside the same slot that was pressed; a release anywhere
		// else only clears the selection.
		backBtnPressed = false;
		if (giftArea[13].contains(screenX, screenY)) {
			menuIn = false;
			return true;
		}
		for (int i = 4; i < 10; i++) {
			if (selectedItem == i - 4) {
				if (giftArea[i].contains(screenX, screenY)) {
					Statics.TWO_FOR_ONE = true;
					// Handler ids are offset by 6, so slot 0 buys 6 and slot 5 buys 11.
					// TWO_FOR_ONE is set just before this call.
					LSDefenseCover.instance.handler.buy(selectedItem + 6);
					selectedItem = -1;
					menuIn = false;
					return true;
				}
			}
		}
		selectedItem = -1;
		return true;
	}

	@Override
	public boolean HUDPointerDragged(float screenX, float screenY, int pointer) {

		return true;
	}
}
