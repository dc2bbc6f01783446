/*
 * Shows a modal list of six credit purchases that slides in and out the same way as the tower
 * package offer. Each paint call advances the slide, then draws the backdrop, title, text and six
 * tiles placed at the collision areas of sprite frame 78. A press on a tile selects it, and the
 * purchase goes ahead only if the release lands on that same tile. In that case
 * Statics.TWO_FOR_ONE is set before the handler is called. The back button just closes the panel.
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

public class Gifts5_DoublePackage_Credits extends Notification {
	public Playerr anim;
	
	public CollisionArea[] giftArea;
	
	/**
	 * Same slide table as the tower package: only even indices are used, and the panel rests at 0
	 * on index 22 after overshooting by 40.
	 */
	private int[] menuOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, //
			-100, -50, 0, 10, 20, 30, 40, 50, 40, 30, //
			20, 10, 0 };
	
	private boolean menuIn = true;
	
	private int menuOffsetIndex = 0;

	private boolean backBtnPressed;
	
	/**
	 * Index 0 to 5 of the pressed tile, or -1 for none; it maps to area selectedItem + 4 and to
	 * the same entry of Lan.buyPoints and Lan.buyPointsPrice.
	 */
	private int selectedItem = -1;

	public Gifts5_DoublePackage_Credits() {
		super(1000000);
		
		if ( Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW ) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		}
		else {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		}
		
		giftArea = anim.getFrame(78).getReformedCollisionAreas();
	}
	
	@Override
	public void paint(Graphics g, float camX, float camY) {
		if (finished) {
			return;
		}
		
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
			clear();
			return;
		}
		
		anim.getFrame(72).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);
		
		//标题框
		anim.getFrame(73).paintFrame(g, giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex]);
		
		LSDefenseGame.instance.font.setSize(16);
		
		//返回按钮
		anim.getFrame(19).paintFrame(g, giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], backBtnPressed ? 0.9f : 1f);
		
		LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[3][2], giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffff00);

		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.packages[3][0], giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000, 0xFFFFFF);
		
		LSDefenseGame.instance.font.setSize(16);
		if ( Lan.TYPE == Lan.TYPE_EN ) {
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g, "        " + Lan.packages[3][3], giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex], 3, giftArea[3].width);
		}
		else {
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, "        " + Lan.packages[3][3], giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex], Graphics.CENTER, giftArea[3].width);
		}
		
		// Areas 4 to 9 show entries 0 to 5. The selected tile is drawn at 0.8 instead of 0.9, and
		// its amount label starts at x + 23 instead of x + 15.
		for (int i = 4; i < 10; i++) {
			//各个区域的背景
			if (selectedItem + 4 == i) {
				anim.getFrame(79).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + menuOffset[menuOffsetIndex], 0.8f);
				
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyPoints[i - 4], giftArea[i].centerX(), giftArea[i].centerY() - 12 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000, 0xFFFFFF);
				LSDefenseGame.instance.font.setSize(12);
				// The amount label is the item text with " " + Lan.informationTitle0[2] removed
				// and a plus sign in front; if the text were "500 X" and that entry "X", it would
				// read "+500".
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "+" + Lan.buyPoints[i - 4].replace(" " + Lan.informationTitle0[2], ""), giftArea[i].x + 23, giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, 0x44000000, 0xffff00);
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawString(g, Lan.buyPointsPrice[i - 4], giftArea[i].centerX() + 33, giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x00ff00);
				
			}
			else {
				anim.getFrame(79).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + menuOffset[menuOffsetIndex], 0.9f);
				
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyPoints[i - 4], giftArea[i].centerX(), giftArea[i].centerY() - 12 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000, 0xFFFFFF);
				LSDefenseGame.instance.font.setSize(12);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "+" + Lan.buyPoints[i - 4].replace(" " + Lan.informationTitle0[2], ""), giftArea[i].x + 15, giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, 0x44000000, 0xffff00);
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawString(g, Lan.buyPointsPrice[i - 4], giftArea[i].centerX() + 33, giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x00ff00);				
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
	
	public void doClose() {
		menuIn = false;
	}
	
	@Override
	public boolean HUDPointerPressed(float x, float y, int id) {
		if (giftArea[13].contains(x, y)) {
			backBtnPressed = true;
			return true;
		}
		
		// A press on the back button returns before the tiles are checked, so selectedItem keeps
		// its value.
		for (int i = 4; i < 10; i++) {
			if (giftArea[i].contains(x, y)) {
				selectedItem = i - 4;
				return true;
			}
		}
		
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int id) {
		// Releasing on the back button closes without buying and leaves selectedItem as it was.
		backBtnPressed = false;
		
		if (giftArea[13].contains(x, y)) {
			doClose();
			
			return true;
		}
		
		// Only the tile that was pressed can buy, and only if the release is still inside it. Any
		// other release falls through and clears the selection, which cancels it.
		for (int i = 4; i < 10; i++) {
			if (selectedItem == i - 4) {
				if (giftArea[i].contains(x, y)) {
					// The flag is set before buy receives the tile index 0 to 5, and the selection
					// is reset before the close starts.
					Statics.TWO_FOR_ONE = true;
					
					LSDefenseCover.instance.handler.buy(selectedItem);
					selectedItem = -1;
					
					doClose();
					
					return true;
				}
			}
		}
		
		selectedItem = -1;
		return true;
	}
	
	@Override
	public boolean HUDPointerDragged(float x, float y, int id) {
		return true;
	}
}
