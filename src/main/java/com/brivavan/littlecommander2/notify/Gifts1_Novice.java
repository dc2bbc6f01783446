/*
 * Shows a modal gift offer over a dimmed screen: a panel slides down, lists credit and crystal
 * amounts and seven module cells, and offers an accept and a back button. paint both moves the
 * slide animation forward and draws everything. The pointer handlers only set press flags, and a
 * release on either button (or a call to doClose) makes the panel slide back out. When the slide
 * out reaches the first step, paint marks the notification finished and releases both sprite
 * players, and every later paint returns at once. Accepting also calls the cover screen handler's
 * buy with 12.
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

public class Gifts1_Novice extends Notification {

	public Playerr anim;

	/**
	 * Vertical offset added to every drawn y: 23 entries from -600 up to 0, a bounce down to 50,
	 * then back to 0. Because paint moves by two, only even indices are ever used: -600, -500, …,
	 * 0, 20, 40, 40, 20, 0.
	 */
	private int[] menuOffset = new int[] {-600, -550, -500, -450, -400, -350,
			-300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30,
			20, 10, 0 };
	/**
	 * True while sliding in or resting; doClose or a button release sets it false to start the
	 * slide out.
	 */
	private boolean menuIn = true;
	/**
	 * Starts at 0 and moves by 2, so it stays even, which lets the slide out land exactly on 0 and
	 * end the panel.
	 */
	private int menuOffsetIndex = 0;
	public Playerr modules;

	public Gifts1_Novice() {
		super(1000000);
		// Both Chinese language types load the _CN sheet; every other language loads the default
		// one.
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		} else {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		}
		// Rectangles taken from frame 72 drive both layout and hit tests: 0 heading, 1 accept
		// button, 3 body text, 4 and 5 the two amount boxes, 6 to 12 module cells, 13 back button.
		giftArea = anim.getFrame(72).getReformedCollisionAreas();
		modules = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
	}

	/**
	 * clear does not touch this, so the pointer handlers can still hit-test after the sprites are
	 * released.
	 */
	public CollisionArea[] giftArea;

	public void paint(Graphics g, float x, float y) {
		if (finished) {
			return;
		}
		// Dimming follows the index: at the resting index 22 the alpha is 22 × 0.5 / 23 ≈ 0.48. It
		// is taken before the step below, so the very first frame is not dimmed.
		g.setColor(0, 0, 0,
				((float) menuOffsetIndex * 0.5f) / (float) menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1.0F);

		// slide the panel in or out two steps per frame
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex += 2;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex -= 2;
		}
		// Reached on the same frame the index drops from 2 to 0, so the -600 position is never
		// drawn on the way out; the finished check at the top then stops later paints from using
		// the players that clear sets to null.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}
		anim.getFrame(72).paintNinePatch(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);
		anim.getFrame(73).paintFrame(g, giftArea[0].centerX(),
				giftArea[0].centerY() + menuOffset[menuOffsetIndex]);

		// Size and scale stay set on the shared font between calls, so each block sets what it
		// needs before drawing.
		LSDefenseGame.instance.font.setSize(16);

		// In Japanese both buttons become 180 × 38 nine-patches, shifted 30 px away from their
		// area centres, and their labels move with them.
		if (Lan.TYPE == Lan.TYPE_JP) {

			// A pressed button is drawn at 0.9 scale, and its label below uses the same factor so
			// both shrink together.
			anim.getFrame(19).paintNinePatch(g,
					giftArea[1].centerX() - 30,
					giftArea[1].centerY() + menuOffset[menuOffsetIndex], 180,
					38, (okPressed ? 0.9f : 1.0f), 15, 15);

			anim.getFrame(19).paintNinePatch(
					g,
					giftArea[13].centerX() + 30,
					giftArea[13].centerY() + menuOffset[menuOffsetIndex], 180,
					38, (backBtnPressed ? 0.9f : 1.0f), 15, 15);

			LSDefenseGame.instance.font
					.setScale((okPressed ? 0.9f : 1.0f));
			LSDefenseGame.instance.font.drawString(
					g,
					Lan.sales[2],
					giftArea[1].centerX() - 30,
					giftArea[1].centerY()
							+ menuOffset[menuOffsetIndex], Graphics.VCENTER
							| Graphics.HCENTER, 0xFFFF00);

			LSDefenseGame.instance.font
					.setScale((backBtnPressed ? 0.9f : 1.0f));
			LSDefenseGame.instance.font.drawString(
					g,
					Lan.sales[3],
					giftArea[13].centerX() + 30,
					giftArea[13].centerY()
							+ menuOffset[menuOffsetIndex], Graphics.VCENTER
							| Graphics.HCENTER, 0xFFFF00);

		} else {
			anim.getFrame(19).paintFrame(g, giftArea[1].centerX(),
					giftArea[1].centerY() + menuOffset[menuOffsetIndex],
					(okPressed ? 0.9f : 1.0f));
			anim.getFrame(19).paintFrame(g, giftArea[13].centerX(),
					giftArea[13].centerY() + menuOffset[menuOffsetIndex],
					(backBtnPressed ? 0.9f : 1.0f));

			LSDefenseGame.instance.font.setScale((okPressed ? 0.9f : 1.0f));
			LSDefenseGame.instance.font.drawString(g, Lan.sales[2],
					giftArea[1].centerX(), giftArea[1].centerY()
							+ menuOffset[menuOffsetIndex], Graphics.VCENTER
							| Graphics.HCENTER, 0xFFFF00);

			LSDefenseGame.instance.font.setScale((backBtnPressed ? 0.9f : 1.0f));
			LSDefenseGame.instance.font.drawString(g, Lan.sales[3],
					giftArea[13].centerX(), giftArea[13].centerY()
							+ menuOffset[menuOffsetIndex], Graphics.VCENTER
							| Graphics.HCENTER, 0xFFFF00);
		}

		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(
				g,
				Lan.sales[0],
				giftArea[0].centerX(),
				giftArea[0].centerY()
						+ menuOffset[menuOffsetIndex], Graphics.VCENTER
						| Graphics.HCENTER, 0x44000000, 0xFFFFFF);

		LSDefenseGame.instance.font.setSize(16);

		// Japanese body text starts 16 px higher; in both layouts it wraps to the width of area 3.
		if (Lan.TYPE == Lan.TYPE_JP) {

			LSDefenseGame.instance.font.drawStringMultiWithColor(g,
					Lan.sales[1],
					giftArea[3].centerX(),
					giftArea[3].y - 16 + menuOffset[menuOffsetIndex],
					Graphics.VCENTER | Graphics.HCENTER, giftArea[3].width);

		} else {

			LSDefenseGame.instance.font.drawStringMultiWithColor(g,
					Lan.sales[1],
					giftArea[3].centerX(),
					giftArea[3].y + menuOffset[menuOffsetIndex],
					Graphics.VCENTER | Graphics.HCENTER, giftArea[3].width);
		}

		anim.getFrame(40).paintNinePatch(g, giftArea[4].centerX(),
				giftArea[4].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50, 10, 10);

		anim.getFrame(40).paintNinePatch(g, giftArea[5].centerX(),
				giftArea[5].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50, 10, 10);

		// The picture for each amount sits 50 px in from the left edge of its box.
		anim.getFrame(53).paintFrame(g, giftArea[4].x + 50,
				giftArea[4].centerY() + menuOffset[menuOffsetIndex]);

		anim.getFrame(54).paintFrame(g, giftArea[5].x + 50,
				giftArea[5].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(22);
		// Draws, for example, " x 10000" 30 px right of the box centre and 5 px lower.
		LSDefenseGame.instance.font.drawBorderedString(
				g,
				" x " + creditsSum,
				giftArea[4].centerX() + 30,
				giftArea[4].centerY() + 5
						+ menuOffset[menuOffsetIndex], Graphics.VCENTER
						| Graphics.HCENTER, 0x000000, 0x00FF00);
		LSDefenseGame.instance.font.drawBorderedString(
				g,
				" x " + crystalsSum,
				giftArea[5].centerX() + 30,
				giftArea[5].centerY() + 5
						+ menuOffset[menuOffsetIndex], Graphics.VCENTER
						| Graphics.HCENTER, 0xBB0000, 0xFFFF00);

		// Seven cells, areas 6 to 12. Cell i uses module frames (i−6)×20 and (i−6)×20+1, so area 8
		// uses 40 and 41. Each is drawn at half size with frame 74 over it, 15 px above and 30 px
		// below the cell centre.
		for (int i = 6; i < 13; i++) {
			modules.getFrame((i - 6) * 20).paintFrame(
					g,
					giftArea[i].centerX(),
					giftArea[i].centerY() - 15
							+ menuOffset[menuOffsetIndex], 0.5f);
			anim.getFrame(74).paintFrame(
					g,
					giftArea[i].centerX(),
					giftArea[i].centerY() - 15
							+ menuOffset[menuOffsetIndex], 0.5f);
			modules.getFrame((i - 6) * 20 + 1).paintFrame(
					g,
					giftArea[i].centerX(),
					giftArea[i].centerY() + 30
							+ menuOffset[menuOffsetIndex], 0.5f);
			anim.getFrame(74).paintFrame(
					g,
					giftArea[i].centerX(),
					giftArea[i].centerY() + 30
							+ menuOffset[menuOffsetIndex], 0.5f);
		}
	}

	public static final int creditsSum = 10000;
	public static final int crystalsSum = 1000;

	/**
	 * Nothing changes per tick; all the animation happens in paint.
	 */
	public void logic() {
		if (finished) {
			return;
		}
	}

	/**
	 * The null checks let this run more than once; paint calls it when the slide out ends.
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

	/**
	 * Only starts the slide out; paint later finishes the panel and releases the sprites.
	 */
	public void doClose() {
		menuIn = false;
	}

	private boolean okPressed;
	private boolean backBtnPressed;

	/**
	 * Marks only the button under the pointer; the accept area is tested first. Returns true, so
	 * the event is always consumed.
	 */
	public boolean HUDPointerPressed(float x, float y, int pointerID) {
		if (giftArea[1].contains(x, y)) {
			okPressed = true;
		} else if (giftArea[13].contains(x, y)) {
			backBtnPressed = true;
		}

		return true;
	}

	/**
	 * Both flags are cleared first, and the action depends on where the pointer is lifted, so
	 * pressing a button and releasing elsewhere does nothing. Either button starts the slide out;
	 * only accept also calls buy(12).
	 */
	public boolean HUDPointerReleased(float x, float y, int pointerID) {
		okPressed = false;
		backBtnPressed = false;

		if (giftArea[1].contains(x, y)) {
			menuIn = false;
			LSDefenseCover.instance.handler.buy(12);
		} else if (giftArea[13].contains(x, y)) {
			menuIn = false;
		}
		return true;
	}

	/**
	 * Drags are consumed with no effect.
	 */
	public boolean HUDPointerDragged(float x, float y, int pointerID) {

		return true;
	}

}
