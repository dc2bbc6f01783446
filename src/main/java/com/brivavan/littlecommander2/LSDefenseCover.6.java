package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

/**
 * Force-selection panel on the cover screen. forceArea needs at least 12 entries: 0 title, 1 to 3
 * the force slots, 4 the description box, 5 to 7 the selected force's three frames, 8 to 10 the
 * buttons, 11 the ladder frame.
 */
public class LSDefenseCover extends BaseSystem {
	/**
	 * Vertical offsets for the sliding panel. The index moves in steps of two, so only even
	 * entries are used: 0 gives -600, 12 gives 0, 16 and 18 give the 40 overshoot, and 22 settles
	 * back at 0. The length must stay odd (23 now) so that stepping by two from 0 lands exactly on
	 * the last index. An even length would step past the end.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300,
			-250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10,
			0 };

	public Playerr cover;
	public Playerr ladder;

	public CollisionArea forceArea[];

	public int pendingState;

	private boolean loginSelected;
	private boolean backSelected;
	public boolean regSubmitPressed;
	private boolean confirmPressed;

	public int selectedForce, currForce;
	public boolean menuIn;

	public int menuOffsetIndex = 0;

	public LSClient client;
	public ILSDefenseHandler handler;

	private void drawSelectForce(Graphics gl) {

		drawCover(gl);

		// The backdrop darkens with the slide: alpha is 0.5 * index / 23, about 0.48 at index 22
		// and 0 at index 0.
		gl.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		gl.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		gl.setColor(1f, 1f, 1f, 1f);

		// slide the panel in or out, two steps per frame
		if (menuIn) {
			// The index is always even here, so it stops at 22 and never reads entry 17.
			if (menuOffsetIndex < menuOffset.length - 1)
				menuOffsetIndex += 2;
		} else {
			if (menuOffsetIndex > 0)
				menuOffsetIndex -= 2;
		}

		// Keep drawing while the panel slides out. Once menuIn is false and the index is back at
		// 0, the else branch hands over to pendingState.
		if (menuIn || menuOffsetIndex != 0) {

			cover.getFrame(16).paintNinePatch(gl, Global.halfScrW,
					Global.halfScrH + menuOffset[menuOffsetIndex], 714, 396, 60, 80);

			cover.getFrame(17).paintNinePatch(gl, forceArea[4].centerX(),
					forceArea[4].centerY() + menuOffset[menuOffsetIndex], 435,
					132, 12, 12);
			cover.getFrame(18).paintFrame(gl, Global.halfScrW,
					Global.halfScrH + menuOffset[menuOffsetIndex]);

			ladder.getFrame(33).paintFrame(gl, forceArea[11].centerX(),
					forceArea[11].centerY() + menuOffset[menuOffsetIndex]);

			LSDefenseGame.instance.font.setSize(24);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(gl,
					Lan.selectForce, forceArea[0].centerX(),
					forceArea[0].centerY() + menuOffset[menuOffsetIndex], 3,
					0x44000000, 0xFFFFFFFF);

			LSDefenseGame.instance.font.drawStringMultiWithColor(gl,
					Lan.forceNameWithColor[selectedForce],
					forceArea[4].centerX() + 5, forceArea[4].y
							+ menuOffset[menuOffsetIndex], 17,
					forceArea[4].width);

			if (Lan.TYPE == Lan.TYPE_EN) {
				LSDefenseGame.instance.font.setSize(12);
			} else if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(12);
			} else {
				LSDefenseGame.instance.font.setSize(16);
			}
			LSDefenseGame.instance.font.drawStringMultiWithColor(gl,
					Lan.forceDescription[selectedForce], forceArea[4].x + 5,
					forceArea[4].y + 30 + 5 + menuOffset[menuOffsetIndex], 20,
					forceArea[4].width - 10);
			// The description size depends on the language, so reset it to 16 before the
			// player-count labels.
			LSDefenseGame.instance.font.setSize(16);

			// Counts are in the same order as forceArea 1 to 3 and frames 20 to 22.
			int[] people = { client.info.people0, client.info.people1,
					client.info.people2 };
			for (int i = 0; i < 3; i++) {
				cover.getFrame(20 + i).paintFrame(gl,
						forceArea[i + 1].centerX(),
						forceArea[i + 1].centerY()
								+ menuOffset[menuOffsetIndex]);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(gl,
						Lan.currPeople + people[i],
						forceArea[i + 1].centerX(), forceArea[i + 1].centerY()
								+ 40 + menuOffset[menuOffsetIndex], 3,
						0x44000000, 0xFFFFFF);
			}

			// selectedForce must be 0 to 2. It picks forceArea 1 to 3 here and frames 24 +
			// selectedForce * 3 to 2 more below, for example 27 to 29 for force 1.
			cover.getFrame(23).paintFrame(gl,
					forceArea[selectedForce + 1].centerX(),
					forceArea[selectedForce + 1].centerY()
							+ menuOffset[menuOffsetIndex]);

			for (int i = 0; i < 3; i++) {
				cover.getFrame(24 + selectedForce * 3 + i).paintFrame(gl,
						forceArea[5 + i].centerX(),
						forceArea[5 + i].centerY()
								+ menuOffset[menuOffsetIndex]);
			}

			// A pressed button and its label are both drawn at 0.9 scale as feedback.
			cover.getFrame(19).paintNinePatch(
					gl,
					forceArea[8].centerX(),
					forceArea[8].centerY() + menuOffset[menuOffsetIndex], 160,
					38, backSelected ? 0.9f : 1f, 20, 10);
			// Channel 13 shows only the forceArea[8] button. Channel 7 hides the register button
			// and gives the login button a fixed label instead of Lan.oldUser.
			if (handler.getChannel() != 13)
				cover.getFrame(19).paintNinePatch(
						gl,
						forceArea[9].centerX(),
						forceArea[9].centerY() + menuOffset[menuOffsetIndex],
						160, 38, loginSelected ? 0.9f : 1f, 20, 10);
			if (handler.getChannel() != 7 && handler.getChannel() != 13) {
				cover.getFrame(19).paintNinePatch(
						gl,
						forceArea[10].centerX(),
						forceArea[10].centerY() + menuOffset[menuOffsetIndex],
						160, 38, regSubmitPressed ? 0.9f : 1f, 20, 10);
			}

			if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(14);
			} else {
				LSDefenseGame.instance.font.setSize(16);
			}
			LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(gl, Lan.newUser,
					forceArea[8].centerX(),
					forceArea[8].centerY() + menuOffset[menuOffsetIndex], 3,
					0xFFFF00);
			LSDefenseGame.instance.font.setScale(loginSelected ? 0.9f : 1f);

			if (handler.getChannel() == 7) {
				LSDefenseGame.instance.font.drawString(gl, "360账号登录",
						forceArea[9].centerX(),
						forceArea[9].centerY() + menuOffset[menuOffsetIndex],
						3, 0xFFFF00);
			} else if (handler.getChannel() != 13) {
				LSDefenseGame.instance.font.drawString(gl, Lan.oldUser,
						forceArea[9].centerX(),
						forceArea[9].centerY() + menuOffset[menuOffsetIndex],
						3, 0xFFFF00);
			}
			if (handler.getChannel() != 7 && handler.getChannel() != 13) {
				LSDefenseGame.instance.font.setScale(regSubmitPressed ? 0.9f
						: 1f);
				LSDefenseGame.instance.font.drawString(gl, Lan.register[0],
						forceArea[10].centerX(),
						forceArea[10].centerY() + menuOffset[menuOffsetIndex],
						3, 0xFFFF00);
			}

		} else {
			// Reached only after the slide-out has finished.
			setState(pendingState, false);
		}

	}

	/**
	 * The same panel as drawSelectForce, but it shows currForce rather than selectedForce and has
	 * a single confirm button at forceArea[8].
	 */
	private void drawSelectForce2(Graphics gl) {

		drawCover(gl);

		gl.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		gl.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		gl.setColor(1f, 1f, 1f, 1f);

		// slide the panel in or out, two steps per frame
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1)
				menuOffsetIndex += 2;
		} else {
			if (menuOffsetIndex > 0)
				menuOffsetIndex -= 2;
		}

		if (menuIn || menuOffsetIndex != 0) {

			cover.getFrame(16).paintNinePatch(gl, Global.halfScrW,
					Global.halfScrH + menuOffset[menuOffsetIndex], 714, 396, 60, 80);

			cover.getFrame(17).paintNinePatch(gl, forceArea[4].centerX(),
					forceArea[4].centerY() + menuOffset[menuOffsetIndex], 435,
					132, 12, 12);
			cover.getFrame(18).paintFrame(gl, Global.halfScrW,
					Global.halfScrH + menuOffset[menuOffsetIndex]);

			ladder.getFrame(33).paintFrame(gl, forceArea[11].centerX(),
					forceArea[11].centerY() + menuOffset[menuOffsetIndex]);

			LSDefenseGame.instance.font.setSize(24);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(gl,
					Lan.selectForce, forceArea[0].centerX(),
					forceArea[0].centerY() + menuOffset[menuOffsetIndex], 3,
					0x44000000, 0xFFFFFFFF);

			LSDefenseGame.instance.font.drawStringMultiWithColor(gl,
					Lan.forceNameWithColor[currForce],
					forceArea[4].centerX() + 5, forceArea[4].y
							+ menuOffset[menuOffsetIndex], 17,
					forceArea[4].width);

			if (Lan.TYPE == Lan.TYPE_EN) {
				LSDefenseGame.instance.font.setSize(12);
			} else if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(12);
			} else {
				LSDefenseGame.instance.font.setSize(16);
			}
			LSDefenseGame.instance.font.drawStringMultiWithColor(gl,
					Lan.forceDescription[currForce], forceArea[4].x + 5,
					forceArea[4].y + 30 + 5 + menuOffset[menuOffsetIndex], 20,
					forceArea[4].width - 10);
			LSDefenseGame.instance.font.setSize(16);

			int[] people = { client.info.people0, client.info.people1,
					client.info.people2 };
			for (int i = 0; i < 3; i++) {
				cover.getFrame(20 + i).paintFrame(gl,
						forceArea[i + 1].centerX(),
						forceArea[i + 1].centerY()
								+ menuOffset[menuOffsetIndex]);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(gl,
						Lan.currPeople + people[i],
						forceArea[i + 1].centerX(), forceArea[i + 1].centerY()
								+ 40 + menuOffset[menuOffsetIndex], 3,
						0x44000000, 0xFFFFFF);
			}

			if (currForce != -1)
				cover.getFrame(23).paintFrame(gl,
						forceArea[currForce + 1].centerX(),
						forceArea[currForce + 1].centerY()
								+ menuOffset[menuOffsetIndex]);

			for (int i = 0; i < 3; i++) {
				// Like the selectedForce version, this reads frames 24 to 32 only for currForce 0
				// to 2.
				cover.getFrame(24 + currForce * 3 + i).paintFrame(gl,
						forceArea[5 + i].centerX(),
						forceArea[5 + i].centerY()
								+ menuOffset[menuOffsetIndex]);
			}

			cover.getFrame(19).paintNinePatch(
					gl,
					forceArea[8].centerX(),
					forceArea[8].centerY() + menuOffset[menuOffsetIndex], 160,
					38, confirmPressed ? 0.9f : 1f, 20, 10);

			if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(14);
			} else {
				LSDefenseGame.instance.font.setSize(16);
			}
			LSDefenseGame.instance.font.setScale(confirmPressed ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(gl, Lan.ok,
					forceArea[8].centerX(),
					forceArea[8].centerY() + menuOffset[menuOffsetIndex], 3,
					0xFFFF00);

		} else {
			setState(pendingState, false);
		}

	}
}
