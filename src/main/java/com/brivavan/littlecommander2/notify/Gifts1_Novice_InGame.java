/*
 * Draws a modal gift offer panel over a dimmed screen, using the finish sprite sheet. It shows
 * credit and crystal amounts, seven module cells and two buttons. Each paint call moves the slide
 * animation and redraws, while the pointer handlers record presses and on release set the panel to
 * leave. Once the slide out is back at step 0, paint sets finished, releases both sprite players,
 * and then returns early on every later call. The accept button additionally calls buy(12) on the
 * cover screen's handler.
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

public class Gifts1_Novice_InGame extends Notification {

	public Playerr anim;

	/**
	 * 23 offsets added to each drawn y: from -600 to 0, a bounce to 50, and back to 0. Only even
	 * indices are reached (-600, -500, …, 0, 20, 40, 40, 20, 0) because paint moves two at a time.
	 */
	private int[] menuOffset = new int[] {-600, -550, -500, -450, -400, -350,
			-300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30,
			20, 10, 0 };
	/**
	 * Cleared by doClose or by releasing on either button, which reverses the slide.
	 */
	private boolean menuIn = true;
	/**
	 * Moves only in steps of 2 from 0, so it is always even and can stop exactly at 0 when
	 * leaving.
	 */
	private int menuOffsetIndex = 0;
	public Playerr modules;

	public Gifts1_Novice_InGame() {
		super(1000000);
		// Only the two Chinese types use the _CN sheet.
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Finish_CN", true, true);
		} else {
			anim = new Playerr(Sys.spriteRoot + "UI_Finish", true, true);
		}
		// Frame 42's rectangles place everything and serve as hit areas: 0 heading, 1 accept, 3
		// body text, 4 and 5 amount boxes, 6 to 12 module cells, 13 back.
		giftArea = anim.getFrame(42).getReformedCollisionAreas();
		modules = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
	}

	/**
	 * Left intact by clear, so pointer events arriving after the sprites are gone can still be
	 * hit-tested.
	 */
	public CollisionArea[] giftArea;

	public void paint(Graphics g, float x, float y) {
		if (finished) {
			return;
		}
		// Alpha is index × 0.5 / 23, so about 0.48 at rest (index 22). It is computed before the
		// index moves, so the first frame is undimmed.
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
		// True on the frame the index goes from 2 to 0, so the panel is not drawn at -600 when
		// leaving. Setting finished makes later paints skip drawing with the nulled players.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}
		anim.getFrame(42).paintNinePatch(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);
		anim.getFrame(43).paintFrame(g, giftArea[0].centerX(),
				giftArea[0].centerY() + menuOffset[menuOffsetIndex]);

		// The font is shared and keeps its size and scale, so these are reset before each group of
		// text.
		LSDefenseGame.instance.font.setSize(16);

		// The Japanese layout stretches the buttons to 180 × 38 nine-patches and places them 30 px
		// apart from their area centres.
		if (Lan.TYPE == Lan.TYPE_JP) {

			anim.getFrame(49).paintNinePatch(g,
					giftArea[1].centerX() - 30,
					giftArea[1].centerY() + menuOffset[menuOffsetIndex], 180,
					38, (okPressed ? 0.9f : 1.0f), 15, 15);

			anim.getFrame(49).paintNinePatch(
					g,
					giftArea[13].centerX() + 30,
					giftArea[13].centerY() + menuOffset[menuOffsetIndex], 180,
					38, (backBtnPressed ? 0.9f : 1.0f), 15, 15);

			// Labels take the same 0.9 factor as a pressed button so text and button shrink
			// together.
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
			anim.getFrame(49).paintFrame(g, giftArea[1].centerX(),
					giftArea[1].centerY() + menuOffset[menuOffsetIndex],
					(okPressed ? 0.9f : 1.0f));
			anim.getFrame(49).paintFrame(g, giftArea[13].centerX(),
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

		// The body text starts 16 px higher for Japanese and wraps to area 3's width.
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

		anim.getFrame(50).paintNinePatch(g, giftArea[4].centerX(),
				giftArea[4].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50, 10, 10);

		anim.getFrame(50).paintNinePatch(g, giftArea[5].centerX(),
				giftArea[5].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50, 10, 10);

		// The picture beside each amount is drawn 50 px in from the box's left edge.
		anim.getFrame(47).paintFrame(g, giftArea[4].x + 50,
				giftArea[4].centerY() + menuOffset[menuOffsetIndex]);

		anim.getFrame(48).paintFrame(g, giftArea[5].x + 50,
				giftArea[5].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(22);
		// With creditsSum 10000 this draws " x 10000", 30 px right of centre and 5 px down.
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

		// Cells use areas 6 to 12. For area i, module frames (i−6)×20 and (i−6)×20+1 are drawn,
		// for example 120 and 121 for area 12. Each is drawn at half scale under frame 44, at 15
		// px above and 30 px below the centre.
		for (int i = 6; i < 13; i++) {
			modules.getFrame((i - 6) * 20).paintFrame(
					g,
					giftArea[i].centerX(),
					giftArea[i].centerY() - 15
							+ menuOffset[menuOffsetIndex], 0.5f);
			anim.getFrame(44).paintFrame(
					g,
					giftArea[i].centerX(),
					giftArea[i].centerY() - 15
							+ menuOffset[menuOffsetIndex], 0.5f);
			modules.getFrame((i - 6) * 20 + 1).paintFrame(
					g,
					giftArea[i].centerX(),
					giftArea[i].centerY() + 30
							+ menuOffset[menuOffsetIndex], 0.5f);
			anim.getFrame(44).paintFrame(
					g,
					giftArea[i].centerX(),
					giftArea[i].centerY() + 30
							+ menuOffset[menuOffsetIndex], 0.5f);
		}
	}

	public static final int creditsSum = 10000;
	public static final int crystalsSum = 1000;

	/**
	 * Has no per-tick work; the panel animates only through paint.
	 */
	public void logic() {
		if (finished) {
			return;
		}
	}

	/**
	 * Guarded by null checks, so repeated calls do nothing; paint calls it once the slide out
	 * ends.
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
	 * Just reverses the slide; paint does the finishing.
	 */
	public void doClose() {
		menuIn = false;
	}

	private boolean okPressed;
	private boolean backBtnPressed;

	/**
	 * Sets the flag for the button under the pointer, testing accept before back. Returns true to
	 * consume every press.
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
	 * Clears the press flags before acting, so a press that ends outside both buttons is
	 * cancelled. Back only closes, while accept closes and calls buy(12).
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
	 * Consumes drags without acting.
	 */
	public boolean HUDPointerDragged(float x, float y, int pointerID) {

		return true;
	}

}
