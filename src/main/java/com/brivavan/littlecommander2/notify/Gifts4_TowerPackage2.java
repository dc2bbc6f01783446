/*
 * Shows a modal offer for a tower package that drops in from above the screen, overshoots,
 * settles, and slides back up when closed. Each paint call advances the slide and then draws the
 * dimmed backdrop, panel, four tower previews with build costs, and three buttons. All of these
 * are placed at the collision areas of one sprite frame. A press only marks a button as held so it
 * is drawn smaller; the action runs when the release lands inside a button's area. The static
 * addPkg grants the package contents to the user and saves them.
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

public class Gifts4_TowerPackage2 extends Notification {
	public Playerr anim;
	public Playerr towerAni;
	
	/**
	 * Layout and hit rectangles from frame 77: 0 title, 1 buy, 3 text block, 4 to 7 tower slots,
	 * 13 back, 14 the do-not-show button. clear() does not null this array, so the pointer
	 * handlers can still test it.
	 */
	public CollisionArea[] giftArea;
	
	/**
	 * Panel offsets per slide step. paint moves the index by 2, so only even entries are used:
	 * -600, -500, -400, -300, -200, -100, 0, 20, 40, 40, 20, 0. The panel overshoots by 40 and
	 * comes to rest at 0 on the last index, 22.
	 */
	private int[] menuOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, //
			-100, -50, 0, 10, 20, 30, 40, 50, 40, 30, //
			20, 10, 0 };
	
	/**
	 * True while sliding in or shown; doClose sets it false, and paint then runs the slide
	 * backward until index 0 ends the notification.
	 */
	private boolean menuIn = true;
	
	private int menuOffsetIndex = 0;

	/**
	 * Set on a press over a button and all cleared on any release; they only shrink that button
	 * and its label to 0.9 scale.
	 */
	private boolean okPressed;
	private boolean neverPressed;
	private boolean backBtnPressed;

	public Gifts4_TowerPackage2() {
		super(1000000);
		
		if ( Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW ) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		}
		else {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		}
		
		giftArea = anim.getFrame(77).getReformedCollisionAreas();
		
		towerAni = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
	}
	
	@Override
	public void paint(Graphics g, float camX, float camY) {
		if (finished) {
			return;
		}
		
		// Backdrop alpha follows the slide index from before this call's step; at the settled
		// index 22 it is 0.5 * 22 / 23, about 0.48.
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		g.setColor(1, 1, 1, 1);

		// The step happens inside paint, so the slide speed follows the paint rate; from 0 it
		// takes 11 calls to reach 22.
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex += 2;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex -= 2;
			}
		}
		
		// After closing back to index 0, the sprites are released and nothing is drawn. Later
		// calls return at the finished check, so they never touch the nulled players.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}
		
		anim.getFrame(72).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);
		
		//标题框
		anim.getFrame(73).paintFrame(g, giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex]);
		
		// The font is shared game-wide, so its size and scale are set again before each group of
		// text.
		LSDefenseGame.instance.font.setSize(16);
		
		//购买按钮
		anim.getFrame(19).paintFrame(g, giftArea[1].centerX(), giftArea[1].centerY() + menuOffset[menuOffsetIndex], okPressed ? 0.9f : 1f);
		//返回按钮
		anim.getFrame(19).paintFrame(g, giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], backBtnPressed ? 0.9f : 1f);
		
		LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[1][1], giftArea[1].centerX(), giftArea[1].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffff00);
		
		LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[1][2], giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffff00);
		
		if ( Lan.TYPE == Lan.TYPE_JP ) {
			LSDefenseGame.instance.font.setSize(16);
		}
		else {
			LSDefenseGame.instance.font.setSize(20);
		}
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.packages[1][0], giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000, 0xFFFFFF);
		
		LSDefenseGame.instance.font.setSize(16);
		if ( Lan.TYPE == Lan.TYPE_EN ) {
			// English goes through the token-wrapping call and other languages through the plain
			// multi-line one; both wrap to area 3's width starting at its top edge.
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g, "        " + Lan.packages[1][3], giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex], 3, giftArea[3].width);
		}
		else {
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, "        " + Lan.packages[1][3], giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex], Graphics.CENTER, giftArea[3].width);
		}
		
		anim.getFrame(40).paintNinePatch(g, giftArea[4].centerX(), giftArea[4].centerY() + menuOffset[menuOffsetIndex], giftArea[4].width, 50, 10, 10);
		anim.getFrame(40).paintNinePatch(g, giftArea[5].centerX(), giftArea[5].centerY() + menuOffset[menuOffsetIndex], giftArea[4].width, 50, 10, 10);
		anim.getFrame(40).paintNinePatch(g, giftArea[6].centerX(), giftArea[6].centerY() + menuOffset[menuOffsetIndex], giftArea[4].width, 50, 10, 10);
		anim.getFrame(40).paintNinePatch(g, giftArea[7].centerX(), giftArea[7].centerY() + menuOffset[menuOffsetIndex], giftArea[4].width, 50, 10, 10);

		// Tower frames 28 to 31 sit at 0.7 scale in slots 4 to 7, beside the build costs of tower
		// definitions 12 to 15, the towers addPkg grants.
		towerAni.getFrame(28).paintFrame(g, giftArea[4].x + 20, giftArea[4].centerY() + menuOffset[menuOffsetIndex], false, 0.7f);
		towerAni.getFrame(29).paintFrame(g, giftArea[5].x + 20, giftArea[5].centerY() + menuOffset[menuOffsetIndex], false, 0.7f);
		towerAni.getFrame(30).paintFrame(g, giftArea[6].x + 20, giftArea[6].centerY() + menuOffset[menuOffsetIndex], false, 0.7f);
		towerAni.getFrame(31).paintFrame(g, giftArea[7].x + 20, giftArea[7].centerY() + menuOffset[menuOffsetIndex], false, 0.7f);
		
		LSDefenseGame.instance.font.setSize(18);
		LSDefenseGame.instance.font.drawBorderedString(g, "Level 5", giftArea[4].centerX() + 25, giftArea[4].centerY() + 5 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x000000, 0x00ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, "Level 5", giftArea[5].centerX() + 25, giftArea[5].centerY() + 5 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x000000, 0x00ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, "Level 5", giftArea[6].centerX() + 25, giftArea[6].centerY() + 5 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x000000, 0x00ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, "Level 5", giftArea[7].centerX() + 25, giftArea[7].centerY() + 5 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x000000, 0x00ff00);
		
		LSDefenseGame.instance.font.setSize(10);
		LSDefenseGame.instance.font.drawString(g, "" + TowerDef.datas[12].buildMoney, giftArea[4].x + 38, giftArea[4].centerY() + 20 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFF00);
		LSDefenseGame.instance.font.drawString(g, "" + TowerDef.datas[13].buildMoney, giftArea[5].x + 38, giftArea[5].centerY() + 20 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFF00);
		LSDefenseGame.instance.font.drawString(g, "" + TowerDef.datas[14].buildMoney, giftArea[6].x + 38, giftArea[6].centerY() + 20 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFF00);
		LSDefenseGame.instance.font.drawString(g, "" + TowerDef.datas[15].buildMoney, giftArea[7].x + 38, giftArea[7].centerY() + 20 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFF00);
		
		//不再显示
		anim.getFrame(19).paintNinePatch(g, giftArea[14].centerX(), giftArea[14].centerY() + menuOffset[menuOffsetIndex], 180, 38, neverPressed ? 0.9f : 1f, 15, 15);
		
		LSDefenseGame.instance.font.setSize(13);
		LSDefenseGame.instance.font.setScale(neverPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[1][4], giftArea[14].centerX(), giftArea[14].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFF00);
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
		
		if (towerAni != null) {
			towerAni.clear();
			towerAni = null;
		}
	}
	
	public void doClose() {
		menuIn = false;
	}
	
	@Override
	public boolean HUDPointerPressed(float x, float y, int id) {
		
		if (giftArea[1].contains(x, y)) {
			//确定
			okPressed = true;
			return true;
		}
		else if (giftArea[13].contains(x, y)) {
			backBtnPressed = true;
			return true;
		}
		else if (giftArea[14].contains(x, y)) {
			neverPressed = true;
			return true;
		}
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int id) {
		// Flags are cleared first, so any release resets the pressed look; the action depends only
		// on where the release lands, not on where the press began.
		okPressed = false;
		backBtnPressed = false;
		neverPressed = false;
		if (giftArea[1].contains(x, y)) {
			doClose();
			
			// The package is not granted here; this only passes 15 to the cover's purchase handler
			// and starts the close.
			LSDefenseCover.instance.handler.buy(15);
			
			return true;
		}
		else if (giftArea[13].contains(x, y)) {
			doClose();
			
			return true;
		}
		else if (giftArea[14].contains(x, y)) {
			doClose();
			
			// Sets the same gift flag that addPkg sets, then persists the user record.
			LSDefenseCover.instance.client.user.giftsGetted[4] = true;
			LSDefenseCover.instance.saveUserRMS();
		}
		
		return true;
	}
	
	@Override
	public boolean HUDPointerDragged(float x, float y, int id) {
		return true;
	}
	
	/**
	 * Grants the package to the current user. For slot j below 7 the target module is j*20+2, so
	 * slot 0 gets 2 and slot 3 gets 62; slot 7 uses (j-1)*20+2 = 122, the same as slot 6. A slot
	 * holding a lower id, or -1 for empty, is replaced, and any old module is returned to stock. A
	 * slot at or above the target keeps its module, and the target is added to stock instead.
	 */
	public static void addPkg () {
		User user = LSDefenseCover.instance.client.user;
		
		//12-15号塔解锁并至少升到4级，各槽位装上对应模块，替换下来或多出的模块计入库存
		for (int i = 12; i < 16; i++) {
			user.towerConfigs[i].available = true;
			if (user.towerConfigs[i].level < 4) {
				user.towerConfigs[i].level = 4;
			}
			for (int j = 0; j < user.towerConfigs[i].modules.length; j++) {
				if (j == 7) {
					if (user.towerConfigs[i].modules[j] < (j - 1) * 20 + 2) {
						if (user.towerConfigs[i].modules[j] > -1) {
							user.modules[user.towerConfigs[i].modules[j]].sum.addValue(1);
						}
						user.towerConfigs[i].modules[j] = (j - 1) * 20 + 2;
					}
					else {
						user.modules[(j - 1) * 20 + 2].sum.addValue(1);
					}
				}
				else {
					if (user.towerConfigs[i].modules[j] < j * 20 + 2) {
						if (user.towerConfigs[i].modules[j] > -1) {
							user.modules[user.towerConfigs[i].modules[j]].sum.addValue(1);
						}
						user.towerConfigs[i].modules[j] = j * 20 + 2;
					}
					else {
						user.modules[j * 20 + 2].sum.addValue(1);
					}
				}
			}
		}
		
		user.giftsGetted[4] = true;
		Statics.adRemoved = true;
		LSDefenseMain.instance.game.cover.saveUserRMS(true);
	}
}
