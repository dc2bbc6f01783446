/*
 * Shows a modal panel with a country's tile share and population share for three forces as bar
 * charts, and works out the logged-in user's reward in credits and crystals. The reward is worked
 * out again on every paint from CountryInfo, the user's force, rank level and honor, and server
 * values. The panel slides in from above by stepping through menuOffset. Releasing the OK area or
 * calling doClose makes it slide back out. When the offset index returns to zero, paint adds the
 * last computed rewards to the user, saves, marks the notification finished and releases the
 * animation. Any exception during paint also ends the notification.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.entity.CountryInfo;
import com.brivavan.littlecommander2.entity.StaticKeyValues;
import com.brivavan.littlecommander2.lan.Lan;

public class CountryRewardNotification extends Notification {

	public Playerr		anim;
	public CollisionArea[] area;
	private CountryInfo info;
	private boolean		okPressed;
	private boolean		menuIn;
	private int menuOffsetIndex;
	/**
	 * Vertical slide offsets in pixels. paint moves two entries per frame, so the visited values
	 * are -600, -500, …, 0, 20, 40, 40, 20, 0: a slight drop below rest that settles back at 0.
	 * Sliding out goes through the same entries in reverse.
	 */
	private int[] menuOffset ={ -600, -550, -500, -450, -400, -350, -300, -250, -200,-150, -100,
			-50, 0 ,10,20,30,40,50,40,30,20,10,0};
	/**
	 * Base size of the panel. The outer nine-patch adds 110 to both sides, and the inner panel
	 * adds 64 to the width.
	 */
	public int width = 450;
	public int height = 270;
	
	/**
	 * Credit reward (reward1) and crystal reward (reward2). paint overwrites them every frame, and
	 * the values from the last frame are the ones granted on close.
	 */
	AntiCrackNum reward1 = new AntiCrackNum();
	AntiCrackNum reward2 = new AntiCrackNum();
	
	public CountryRewardNotification(CountryInfo info){
		super(1000000);
		this.info = info;
		
		menuIn = true;
		menuOffsetIndex = 0;
		
		anim = new Playerr(Sys.spriteRoot + "UI_Ladder",true,true);
		// Hit and layout rectangles come from frame 32. paint and the pointer handlers index up to
		// area[12], so the frame needs at least 13 areas.
		area = anim.getFrame(32).getReformedCollisionAreas();
	}
	
	public void paint(Graphics g,float x,float y){
		try{
			if (finished)
				return;
			
			boolean loged = true;
			// A missing user or an empty account name counts as logged out. The user then sees
			// force 0 and level 0, and the rewards are forced to zero.
			if (LSDefenseCover.instance.client.user == null || LSDefenseCover.instance.client.user.user_account.equals("")) {
				loged = false;
			}
			
			StaticKeyValues values = LSDefenseCover.instance.client.values;
	
			// The background dim grows with the slide progress, reaching about 0.48 alpha at index
			// 22 of 23.
			g.setColor(0,0,0, menuOffsetIndex * 0.5f/menuOffset.length);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(1,1,1,1);
			
			// The index only moves by even steps from 0, so it stops at 22 (length-1) and only
			// reaches exactly 0 again on the way out.
			if (menuIn && menuOffsetIndex < menuOffset.length-1) {
				menuOffsetIndex+=2;
			} else if(!menuIn && menuOffsetIndex >0){
				menuOffsetIndex-=2;
			}
			
			// Rewards are granted inside paint, so they are only paid if paint keeps being called
			// after doClose or an OK release.
			if (!menuIn && menuOffsetIndex ==0) {
				finished = true;
				clear();
				
				if(loged){
					if(reward1.getValue()>0){
						LSDefenseCover.instance.client.user.credits.addValue(reward1.getValue());
						LSDefenseCover.instance.handler.showToast(Lan.getReward[0].replace("#", reward1.getValue()+""));
					}
					if(reward2.getValue()>0){
						LSDefenseCover.instance.client.user.crystals.addValue(reward2.getValue());
						LSDefenseCover.instance.handler.showToast(Lan.getReward[1].replace("#", reward2.getValue()+""));
					}
					LSDefenseCover.instance.saveUserRMS();
				}
				
				return;
			}
			
			// This translate is undone at the end of the try block. If an exception skips that
			// step, the translation stays on g.
			g.translate(0, menuOffset[menuOffsetIndex]);
			anim.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], width+110, height+110, 60, 80);
			anim.getFrame(1).paintNinePatch(g, Global.halfScrW - 2, Global.halfScrH + menuOffset[menuOffsetIndex], width+64, height-20, 10, 10);
			anim.getFrame(2).paintNinePatch(g, Global.halfScrW - 2, Global.halfScrH + 75 + menuOffset[menuOffsetIndex], width+64, 100, 10, 10);
			anim.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH);
			
			anim.getFrame(10).paintFrame(g, area[1].centerX(), area[1].centerY());
			anim.getFrame(11).paintFrame(g, area[2].centerX(), area[2].centerY());
			anim.getFrame(12).paintFrame(g, area[3].centerX(), area[3].centerY());
			anim.getFrame(33).paintFrame(g, area[12].centerX(), area[12].centerY());
			
			anim.getFrame(24).paintFrame(g, area[0].centerX(), area[0].centerY());
			// Integer percentages truncate, so 1/1/1 tiles give 33/33/33. If all three tile sums
			// are zero, the integer division throws ArithmeticException, which the catch turns
			// into closing the panel.
			int p0 = (info.tile_sum0*100)/(info.tile_sum0+info.tile_sum1+info.tile_sum2);
			int p1 = (info.tile_sum1*100)/(info.tile_sum0+info.tile_sum1+info.tile_sum2);
			int p2 = (info.tile_sum2*100)/(info.tile_sum0+info.tile_sum1+info.tile_sum2);
			
			int v0 = info.tile_sum0;
			int v1 = info.tile_sum1;
			int v2 = info.tile_sum2;
			
			// Scaling by 100/max makes the largest bar fill its area. For p = 60/30/10, scale is
			// about 1.667, so the bars get 100%, 50% and 33% of the height (10 is raised to 20
			// first).
			float scale =100.0f/ Tool.getMax(p0, p1, p2);
			
			LSDefenseGame.instance.font.setSize(20);
			g.setColor(0x005bc1);
			float a = area[6].height;
			// bars are drawn at least 20% high, the label keeps the real value
			float h = a*(p0 < 20 ? 20 : p0)/100*scale;
			g.fillRect(area[6].x, area[6].y + a - h, area[6].width, h);
			g.setColor(0x3996ff);
			g.drawRect(area[6].x, area[6].y + a - h, area[6].width, h);
			LSDefenseGame.instance.font.drawString(g, p0+"%", area[6].centerX(), area[6].bottom()-h-5, Graphics.BOTTOM_HCENTER, 0x00ff00);
			LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[0], area[6].centerX(), area[6].bottom()-5, Graphics.BOTTOM_HCENTER, 0xffffff);
			
			
			g.setColor(0x045c00);
			a = area[8].height;
			h = a*(p1 < 20 ? 20 : p1)/100*scale;
			g.fillRect(area[8].x, area[8].y + a - h, area[8].width, h);
			g.setColor(0x38ca31);
			g.drawRect(area[8].x, area[8].y + a - h, area[8].width, h);
			LSDefenseGame.instance.font.drawString(g, p1+"%", area[8].centerX(), area[8].bottom()-h-5, Graphics.BOTTOM_HCENTER, 0x00ff00);
			LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[0], area[8].centerX(), area[8].bottom()-5, Graphics.BOTTOM_HCENTER, 0xffffff);
			
			
			g.setColor(0xf20000);
			a = area[10].height;
			h = a*(p2 < 20 ? 20 : p2)/100*scale;
			g.fillRect(area[10].x, area[10].y + a - h, area[10].width, h);
			g.setColor(0xff6e6e);
			g.drawRect(area[10].x, area[10].y + a - h, area[10].width, h);
			LSDefenseGame.instance.font.drawString(g, p2+"%", area[10].centerX(), area[10].bottom()-h-5, Graphics.BOTTOM_HCENTER, 0x00ff00);
			LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[0], area[10].centerX(), area[10].bottom()-5, Graphics.BOTTOM_HCENTER, 0xffffff);
			
			
			
			
			// Population shares use floating-point division, so a zero total gives NaN instead of
			// an exception.
			float pople0 = (float)(info.people0*100.0/(info.people0+info.people1+info.people2));
			pople0 = Tool.scaleNum(1, pople0);
			float pople1 = (float)(info.people1*100.0/(info.people0+info.people1+info.people2));
			pople1 = Tool.scaleNum(1, pople1);
			float pople2 = (float)(info.people2*100.0/(info.people0+info.people1+info.people2));
			pople2 = Tool.scaleNum(1, pople2);
			int pople_sum = + info.people0+info.people1+info.people2;
			float scalePople = 100.0f/ Tool.getMax(pople0, pople1, pople2);
			
			
			g.setColor(0xFFCC00);
			a = area[7].height;
			h = a*(pople0 < 20 ? 20 : pople0)/100*scalePople;
			g.fillRect(area[7].x, area[7].y + a - h, area[7].width, h);
			g.setColor(0xFFE57C);
			g.drawRect(area[7].x, area[7].y + a - h, area[7].width, h);
			LSDefenseGame.instance.font.drawString(g, pople0+"%", area[7].centerX(), area[7].bottom()-h-5, Graphics.BOTTOM_HCENTER, 0xff0000);
			LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[1], area[7].centerX(), area[7].bottom()-5, Graphics.BOTTOM_HCENTER, 0x444444);
			
			g.setColor(0xFFCC00);
			a = area[9].height;
			h = a*(pople1 < 20 ? 20 : pople1)/100*scalePople;
			g.fillRect(area[9].x, area[9].y + a - h, area[9].width, h);
			g.setColor(0xFFE57C);
			g.drawRect(area[9].x, area[9].y + a - h, area[9].width, h);
			LSDefenseGame.instance.font.drawString(g, pople1+"%", area[9].centerX(), area[9].bottom()-h-5, Graphics.BOTTOM_HCENTER, 0xff0000);
			LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[1], area[9].centerX(), area[9].bottom()-5, Graphics.BOTTOM_HCENTER, 0x444444);
			
			g.setColor(0xFFCC00);
			a = area[11].height;
			h = a*(pople2 < 20 ? 20 : pople2)/100*scalePople;
			g.fillRect(area[11].x, area[11].y + a - h, area[11].width, h);
			g.setColor(0xFFE57C);
			g.drawRect(area[11].x, area[11].y + a - h, area[11].width, h);
			LSDefenseGame.instance.font.drawString(g, pople2+"%", area[11].centerX(), area[11].bottom()-h-5, Graphics.BOTTOM_HCENTER, 0xff0000);
			LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[1], area[11].centerX(), area[11].bottom()-5, Graphics.BOTTOM_HCENTER, 0x444444);
			
			
			LSDefenseGame.instance.font.setSize(22);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.countryInfo[2], area[0].centerX(), area[0].centerY(), Graphics.CENTER, 0x44000000, 0xffffff);
			// myForce selects the force icon frame (10+myForce) and indexes the tile_sum and
			// people arrays below, so it must be 0, 1 or 2.
			int myForce =0;
			if (loged) {
				myForce = LSDefenseCover.instance.client.user.user_force;
			}
			anim.getFrame(10+myForce).paintFrame(g, area[4].x+30, area[1].y+55);
			
			int myLevel = 0;
			if (loged) {
				myLevel = LSDefenseCover.instance.getRankLevel();
			}
			int user_level_index = 10 + myLevel;
			// One rank emblem frame per five levels, drawn at 40% scale.
			LSDefenseCover.instance.selectMap.getFrame(11+myLevel/5).paintFrame(g, area[4].x + 70, area[1].y + 58,0,false,0.4f,0.4f);
			
			int[] tile_sum = new int[3];
			tile_sum[0] = info.tile_sum0;
			tile_sum[1] = info.tile_sum1;
			tile_sum[2] = info.tile_sum2;
			int[] people = new int[3];
			people[0] = info.people0;
			people[1] = info.people1;
			people[2] = info.people2;
			
			// A smaller population share for the user's force gives a bigger factor, clamped to
			// [2, 10]. With people 100/300/600, force 0 gets 10 and force 2 gets 1000/600 ≈ 1.67,
			// raised to 2. If the force has zero people, the float division gives Infinity, which
			// clamps to 10.
			float countryFactor = (pople_sum+0.0f)/people[myForce];
			if (countryFactor > 10) {
				countryFactor = 10;
			} else if (countryFactor <2) {
				countryFactor = 2;
			}
			
			// Each 1000 honor adds 1 to the multiplier, clamped to [1, 10]; for example, 2000
			// honor gives 3.
			float userFactor = 1.0f;
			if (loged) {
				userFactor += LSDefenseCover.instance.client.user.user_honor .getValue()* 0.001f;
			}
			if (userFactor < 1) {
				userFactor = 1;
			} else if (userFactor > 10) {
				userFactor = 10;
			}
			// Worked example: 50 tiles × tile_credit_value 0.1 × countryFactor 4 × (10+2) ×
			// userFactor 1.5 = 360 credits. The (int) cast truncates.
			reward1.setValue((int)(tile_sum[myForce]*values.getDoubleValue("tile_credit_value")
					*countryFactor*user_level_index*userFactor));
			reward2.setValue((int)(tile_sum[myForce]*values.getDoubleValue("tile_crystal_value")
					*countryFactor*user_level_index*userFactor));
			
			// Caps depend on level. At level 2, credits are capped at 1060 and crystals at 112.
			int maxCredit = 1000 + user_level_index * 5;
			if (reward1.getValue() > maxCredit) {
				reward1.setValue(maxCredit);
			}
			int maxCrystal = 110 + myLevel;
			if (reward2.getValue() > maxCrystal) {
				reward2.setValue(maxCrystal);
			}
			if (!loged) {
				reward1.setValue(0);
				reward2.setValue(0);
			}
			
			
			
			// Per-force figures for the panel text use the total population and (20+myLevel)
			// instead of the clamped factors. They are never granted.
			int[] reward = new int[3];
			reward[0] = (int)(tile_sum[0]*values.getDoubleValue("tile_credit_value")* pople_sum *(20+myLevel));
			reward[1] = (int)(tile_sum[1]*values.getDoubleValue("tile_credit_value")* pople_sum *(20+myLevel));
			reward[2] = (int)(tile_sum[2]*values.getDoubleValue("tile_credit_value")* pople_sum *(20+myLevel));
			int[] crystalReward = new int[3];
			crystalReward[0] = (int)(tile_sum[0]*values.getDoubleValue("tile_crystal_value")* pople_sum *(20+myLevel));
			crystalReward[1] = (int)(tile_sum[1]*values.getDoubleValue("tile_crystal_value")* pople_sum *(20+myLevel));
			crystalReward[2] = (int)(tile_sum[2]*values.getDoubleValue("tile_crystal_value")* pople_sum *(20+myLevel));
			
			if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(15);
			} else if (Lan.TYPE == Lan.TYPE_EN) {
				LSDefenseGame.instance.font.setSize(15);
			} else {
				LSDefenseGame.instance.font.setSize(16);
			}
			
			
			
			
			if(!loged)
				LSDefenseGame.instance.font.drawBorderedString(g, Lan.countryInfo[3], area[4].x+100, area[4].y+5, Graphics.LEFT_VCENTER,0xffffff,0xff0000);
			else
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.countryInfo[4].replace("*", ""+reward1).replace("%", ""+reward2), area[4].x+100, 12+ area[4].y,Graphics.LEFT_VCENTER,area[4].width,25);
			
			// The index returned here picks both the colored force name and which entry of reward
			// and crystalReward fills the "*" and "%" placeholders.
			int maxforce = Tool.getMaxId(info.tile_sum0, info.tile_sum1, info.tile_sum2);
			
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.forceNameWithColor[maxforce]+Lan.countryInfo[5]
					.replace("*", ""+reward[maxforce])
					.replace("%", ""+crystalReward[maxforce]),
					 area[4].x+5,30+ area[4].y,Graphics.LEFT_TOP,area[4].width,25);
			
			anim.getFrame(6).paintFrame(g, area[5].centerX(), area[5].centerY());
			LSDefenseGame.instance.font.setSize(16);
			// The OK label shrinks to 90% while it is held, giving press feedback.
			LSDefenseGame.instance.font.setScale(okPressed?0.9f:1f);
			LSDefenseGame.instance.font.drawString(g, Lan.ok, area[5].centerX(), area[5].centerY(), Graphics.CENTER, 0xffff00);
			
			
			
			g.translate(0, -menuOffset[menuOffsetIndex]);
		}catch(Exception e){
			// Any failure while drawing or computing, such as missing areas or a zero tile total,
			// closes the notification without granting rewards.
			finished= true;
			clear();
		}
	}
	
	
	/**
	 * Returns true in every case, so the panel takes all presses while it is shown.
	 */
	public boolean HUDPointerPressed(float x,float y,int id){
		if (area[5].contains(x, y)) {
			okPressed = true;
		}
		return true;
	}
	
	/**
	 * okPressed is cleared on every release, so a drag that leaves the OK area resets its scale.
	 * Only a release inside area[5] starts the slide-out.
	 */
	public boolean HUDPointerReleased(float x,float y,int id){
		okPressed = false;
		
		if(area[5].contains(x, y)){
			menuIn = false;
			return true;
		}
		// Releasing on area[12], where frame 33 is drawn, queues a TextNotification and leaves
		// this panel open.
		if(area[12].contains(x, y)){
			TextNotification t = new TextNotification(0);
			LSDefenseCover.notifications.add(t);
		}
		return true;
	}
	
	public boolean HUDPointerDragged(float x,float y,int id){
		return false;
	}
	
	
	
	
	public void logic() {
		if (finished)
			return;
	}

	/**
	 * Nulling anim after clearing it means a second call does nothing. paint checks finished
	 * before touching anim.
	 */
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}	
	}
	
	/**
	 * Starts the same slide-out as the OK button. Rewards are granted only when paint brings the
	 * index back to zero.
	 */
	public void doClose() {
		menuIn = false;
	}
	
	public boolean legal(){
		return true;
	}
	
	
}
