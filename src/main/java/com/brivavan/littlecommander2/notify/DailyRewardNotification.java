/*
 * Shows a daily-reward dialog that slides down from above, shows the rewards for six slots and a
 * seventh captioned slot, marks claimed slots and grants today's reward when its button is tapped.
 * paint both draws and moves the slide: each call steps menuOffsetIndex by two through menuOffset,
 * so the panel drops, overshoots by up to 50 and settles. A completed tap on area[3] clears menuIn
 * and calls getReward. paint then runs the slide backwards and, at index 0, sets finished and
 * frees both sprite players through clear.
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

public class DailyRewardNotification extends Notification {
	public Playerr anim;
	public Playerr moduleAnim;
	public CollisionArea[] area;
	public CollisionArea[] area2;

	/**
	 * Vertical panel offsets in pixels, 23 entries; the index moves only in steps of 2 from 0, so
	 * it visits the even slots and rests at slot 22, whose offset is 0.
	 */
	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10,
			20, 30, 40, 50, 40, 30, 20, 10, 0 };
	private boolean getPressed;
	/**
	 * Zero-based slot for today: lower slots are drawn as claimed, getReward pays by it, and 29
	 * also unlocks achievement 1.
	 */
	private int day;
	private boolean menuIn;
	private int menuOffsetIndex;

	public DailyRewardNotification(int day, int type) {
		super(1000000);
		this.day = day;
		menuIn = true;
		menuOffsetIndex = 0;

		anim = new Playerr(Sys.spriteRoot + "UI_DailyReward", true, true);
		area = anim.getFrame(0).getReformedCollisionAreas();
		area2 = anim.getFrame(1).getReformedCollisionAreas();

		moduleAnim = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
	}

	@Override
	public void paint(Graphics g, float x, float y) {
		if (finished)
			return;

		// The backdrop darkens with the slide: alpha is 0.5 * index / 23, about 0.48 at rest
		// (index 22) and 0 when fully out.
		g.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		g.setColor(1f, 1f, 1f, 1f);

		if (menuIn && menuOffsetIndex < menuOffset.length - 1)
			menuOffsetIndex += 2;
		else if (!menuIn)
			if (menuOffsetIndex > 0)
				menuOffsetIndex -= 2;
		// The index is always even, so it lands exactly on 0 when sliding out; anim is freed here,
		// and the early return above keeps later calls from touching it.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}

		anim.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		anim.getFrame(2).paintNinePatch(g, area[0].centerX(), area[0].centerY() + menuOffset[menuOffsetIndex],
				area[0].width, area[0].height, 10);
		anim.getFrame(3).paintFrame(g, area[3].centerX(), area[3].centerY() + menuOffset[menuOffsetIndex], 0, false,
				getPressed ? 0.9f : 1, getPressed ? 0.9f : 1);

		anim.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawString(g, Lan.dailyReward[0], area[2].centerX(),
				area[2].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffff00);

		LSDefenseGame.instance.font.setScale(getPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.dailyReward[3], area[3].centerX(),
				area[3].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(1);

		LSDefenseGame.instance.font.setSize(16);
		int[] val = { 500, 2000, 100, 200, 300, 500 };
		// For day 2, slots 0 and 1 get the claimed mark (frame 7) and slot 2 gets the 80%-alpha
		// highlight (frame 8).
		for (int i = 0; i < 6; i++) {
			if (i < day) {
				anim.getFrame(7).paintFrame(g, area2[i].right() - 8, area2[i].bottom() - 8
						+ menuOffset[menuOffsetIndex]);
			}
			if (i == day) {
				g.setAlpha(0.8f);
				anim.getFrame(8).paintFrame(g, area2[i].centerX(), area2[i].y + menuOffset[menuOffsetIndex]);
				g.setAlpha(1);
			}

			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, val[i] + "", area2[i].centerX(), area2[i].centerY()
					+ menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000, 0xffffff);
		}

		// Slots 7 to 13 hold day captions 1 to 7; the caption at day + 7 is green, the others
		// yellow.
		for (int i = 7; i < 14; i++) {
			if (i == day + 7) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.dailyReward[1] + (i - 6) + Lan.dailyReward[2],
						area2[i].centerX(), area2[i].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000, 0x00ff00);
			} else {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.dailyReward[1] + (i - 6) + Lan.dailyReward[2],
						area2[i].centerX(), area2[i].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000, 0xffff00);

			}
		}

		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.getReward[5], area2[6].centerX(), area2[6].centerY()
				+ menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000, 0xffffff);
	}

	@Override
	public void logic() {
		if (finished)
			return;
	}

	@Override
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}

		if (moduleAnim != null) {
			moduleAnim.clear();
			moduleAnim = null;
		}
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int pointer) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointer) {
		// Pressing is armed only while the dialog is showing, so once a claim clears menuIn, no
		// later release can grant again.
		if (menuIn && area[3].contains(x, y))
			getPressed = true;
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointer) {
		if (area[3].contains(x, y) && getPressed) {
			getPressed = false;
			menuIn = false;
			getReward();

			if (day == 29) {
				LSDefenseCover.instance.getAchieve(1);
			}
		}
		return true;
	}

	/**
	 * Days 0 and 1 pay credits, days 2 to 5 pay crystals from the same table, and day 6 pays one
	 * commander star; day 3, for example, gives crystal = val[3] = 200 and a toast with # replaced
	 * by 200. For any other day no branch matches and only the save runs.
	 */
	private void getReward() {
		int[] val = { 500, 2000, 100, 200, 300, 500 };
		int credit = 0;
		int crystal = 0;
		if (day < 2) {
			credit = val[day];
		} else if (day < 6) {
			crystal = val[day];
		}

		if (credit != 0) {
			LSDefenseCover.instance.client.user.credits.addValue(credit);
			LSDefenseCover.instance.handler.showToast(Lan.getReward[0].replace("#", credit + ""));
		}
		if (crystal != 0) {
			LSDefenseCover.instance.client.user.crystals.addValue(crystal);
			LSDefenseCover.instance.handler.showToast(Lan.getReward[1].replace("#", crystal + ""));
		}
		if (day == 6) {
			LSDefenseCover.instance.client.user.commanderStar.addValue(1);

			LSDefenseCover.instance.handler.showToast(Lan.getReward[2]);
		}

		LSDefenseCover.instance.saveUserRMS(true);
	}
}
