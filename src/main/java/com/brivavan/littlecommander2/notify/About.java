/*
 * Shows a modal "About" panel that slides down from above the screen, overshoots and settles, then
 * slides back out when the OK button is released. All motion is driven from paint(), which steps
 * an index through menuOffset and fades in a dark backdrop. The panel shows the game info text,
 * the version from the handler, and a disclaimer ending chosen by channel.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.ILSDefenseHandler;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;

public class About extends Notification {
	private boolean okPressed;
	/**
	 * Vertical offsets in pixels: starting 600 above, passing 50 below, then settling at 0.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250,
			-200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	private boolean menuIn = true;
	/**
	 * Moves by 2 per paint, so the 23-entry table is walked as 0, 2, … 22 on the way in. Backdrop
	 * alpha is .5*index/23, reaching about 0.478 at 22.
	 */
	private int menuOffsetIndex = 0;
	public Playerr anim;
	public CollisionArea[] giftArea;
	public About() {
		super(1000000);
		if(Lan.TYPE==Lan.TYPE_CN_ZH||Lan.TYPE==Lan.TYPE_CN_TW)
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		else
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		// The areas from frame 72 place the title at [0], the OK button at [1] and the info text
		// origin at [3].
		giftArea = anim.getFrame(72).getReformedCollisionAreas();
	}

	@Override
	public void paint(Graphics g, float lx, float ly) {
		if (finished)
			return;
		g.setColor(0f,0f,0f,.5f*menuOffsetIndex/menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		// Entry stops at index 22, the last entry. Exit steps back down to 0.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex += 2;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex -= 2;
			
		}
		// Once the exit animation reaches index 0, the panel marks itself finished and releases
		// its sprite before drawing anything more.
		if (!menuIn) {
			if (menuOffsetIndex == 0) {
				finished = true;
				clear();
				return;
			}
		}
		
		anim.getFrame(72).paintNinePatch(g, Global.halfScrW, Global.halfScrH
				+ menuOffset[menuOffsetIndex], 60, 80);
		anim.getFrame(73).paintFrame(g, giftArea[0].centerX(),
				giftArea[0].centerY() + menuOffset[menuOffsetIndex]);
		anim.getFrame(19).paintFrame(g, giftArea[1].centerX(),
				giftArea[1].centerY() + menuOffset[menuOffsetIndex]);
		
		
		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "关于信息",
				giftArea[0].centerX(), giftArea[0].centerY()
						+ menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000, 0xFFFFFF);
		String info="游戏名称：小小指挥官2 \n游戏类型：塔防策略 \n版本号：V"+LSDefenseCover.instance.handler.getVersionName()+"\n"
				+"开发商：示例开发商\n"
				+"客服电话:000-00000000\n"
				+"客服邮箱:support@studio.example\n"
				+"QQ客服群：000000000"
				+"\n免责声明：本游戏版权归示例开发商所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场"+getVendor()+"\n";
		
		LSDefenseGame.instance.font.setSize(16);
		g.setColor(0xFFFFFF);
		LSDefenseGame.instance.font.drawStringMulti(g, info, giftArea[3].x, giftArea[3].y
				+ menuOffset[menuOffsetIndex], 20,560f);
		
		LSDefenseGame.instance.font.drawString(g, "确定", giftArea[1].centerX(),
				giftArea[1].centerY() + menuOffset[menuOffsetIndex],
				Graphics.CENTER, 0xFFFF00);
		
	}

	/**
	 * Channels 4 and 11 share the same ending, and any other channel gets only a full stop.
	 */
	private String getVendor() {
		ILSDefenseHandler handler = LSDefenseCover.instance.handler;
		if(handler.getChannel()==9) {
			return "，中国电信对此不承担任何法律责任。";
		}else if(handler.getChannel()==10) {
			return "，中国联通对此不承担任何法律责任。";
		}else if(handler.getChannel()==4) {
			return "，中国移动对此不承担任何法律责任。";
		}else if(handler.getChannel()==11) {
			return "，中国移动对此不承担任何法律责任。";
		}else{
			return "。";
		}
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
	}
	
	/**
	 * Always returns true, so every touch is consumed while the panel is shown.
	 */
	@Override
	public boolean HUDPointerPressed(float x, float y, int index) {
		if (giftArea[1].contains(x, y)) {
			okPressed = true;
		}
		return true;
	}
	
	@Override
	public boolean HUDPointerReleased(float x, float y, int index) {
		okPressed = false;
		// A release inside the OK area starts the slide-out. A release elsewhere leaves the panel
		// open.
		if (giftArea[1].contains(x, y)) {
			menuIn = false;

		} 
		return true;
	}
}
