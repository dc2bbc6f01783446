/*
 * Shows a modal info card about the target chosen by id, with a close button; the map stays paused
 * from construction until the card has slid back out. paint draws and moves the same drop-in slide
 * as the reward dialog, stepping menuOffsetIndex by 2 through menuOffset. A release on area[4]
 * clears menuIn and the slide reverses. At index 0 the card finishes, unpauses the map and frees
 * its sprite, and for id 5 it also queues a follow-up popup on LSDefenseMapManager.toasts.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.lan.Lan;

/**
 * 弹窗类 其上不允许有其他任何操作
 * 
 */
public class DestroyNotification extends Notification {
	public Playerr anim;
	public CollisionArea[] area;
	
	private int id;
	private int rankLevel;
	
	private boolean closePressed;
	private boolean menuIn;
	
	/**
	 * 23 offsets; only even indices 0 to 22 are used, and slot 22 is the resting position with
	 * offset 0.
	 */
	private int menuOffset[] = new int[]{-600, -550, -500, -450, -400, -350, -300, -250, 
			-200, -150, -100,  -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0};
	private int menuOffsetIndex;
	
	public DestroyNotification(int id, int rankLevel) {
		super(1000000);
		
		this.id = id;
		this.rankLevel = rankLevel;
		
		menuIn = true;
		menuOffsetIndex = 0;
		
		// languages 1 and 2 use the "_CN" sprite variant
		String lan = "";
		if (Sys.lan == Sys.CN_ZH || Sys.lan == Sys.CN_TW) {
			lan = "_CN";
		}
		anim = new Playerr(Sys.spriteRoot + "UI_InfoCard_Destroy" + lan, true, true);
		area = anim.getFrame(0).getReformedCollisionAreas();
		
		// Paused here and unpaused only when the slide-out completes in paint.
		LSDefenseMapManager.instance.isPaused = true;
	}

	@Override
	public void paint(Graphics g, float x, float y) {
		if (finished)
			return;
		
		g.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		
		g.setColor(1f, 1f, 1f, 1f);
		
		if (menuIn && menuOffsetIndex < menuOffset.length - 1)
			menuOffsetIndex += 2;
		else if (!menuIn)
			if (menuOffsetIndex > 0)
				menuOffsetIndex -= 2;
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			LSDefenseMapManager.instance.isPaused = false;
			clear();
			
			if (id == 5) {
				PopupNotification popup = new PopupNotification(Lan.radarsupport);
				LSDefenseMapManager.toasts.add(popup);
			}
			
			return;
		}
		
		anim.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH +  menuOffset[menuOffsetIndex]);
		
		anim.getFrame(1).paintFrame(g, area[4].centerX(), area[4].centerY() +  menuOffset[menuOffsetIndex], 0, false
				, closePressed ? 0.9f : 1.0f, closePressed ? 0.9f : 1.0f);
		
		// id picks both the artwork frame (2 + id) and the body text (knowledge[8 + id]); id 3,
		// for example, uses frame 5 and knowledge[11].
		anim.getFrame(2 + id).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(g, Lan.information, area[0].centerX(), 
				area[0].centerY() +  menuOffset[menuOffsetIndex], Graphics.CENTER, 0x3d1700);
		
		// Body layout depends on the language: the Chinese variants use size 18 shifted down by
		// 12, Japanese uses size 18 unshifted, and English uses size 16 with token wrapping; any
		// other language draws no body text.
		if ((Lan.TYPE == Lan.TYPE_CN_ZH) || (Lan.TYPE == Lan.TYPE_CN_TW)) {
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.knowledge[8+id],
					area[3].centerX(),	
					area[3].y +  menuOffset[menuOffsetIndex] + 12, Graphics.TOP_HCENTER, area[3].width, 39);
		}
		else if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.knowledge[8+id], 
					area[3].centerX(),	
					area[3].y +  menuOffset[menuOffsetIndex], Graphics.TOP_HCENTER, area[3].width, 39);
		}
		else if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g, Lan.knowledge[8+id], 
					area[3].centerX(),	
					area[3].y +  menuOffset[menuOffsetIndex], 17, area[3].width, 39);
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

	@Override
	public boolean HUDPointerDragged(float x, float y, int pointer) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointer) {
		if (area[4].contains(x, y))
			closePressed = true;
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointer) {
		// Closing needs only the release to fall inside area[4], not a press that began there;
		// closePressed is reset on every release, so the button never stays shrunk.
		if (area[4].contains(x, y)) {
			menuIn = false;
		}
		
		closePressed = false;
		
		return true;
	}
}
