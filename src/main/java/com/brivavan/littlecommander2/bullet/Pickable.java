/*
 * Collectable drop that plays its animation until it is picked, either by a pointer within 90
 * units or through autoPick. Picking spawns a PickableHUD that flies from the given start point to
 * a HUD spot chosen by the item's kind and credits its goldSum when it arrives. If nothing picks
 * it within 3000 logic ticks it is simply marked picked, with no HUD item or money.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;

public class Pickable extends BaseBullet {

	public int aniNo;
	public Playerr ani;
	public boolean picked;
	public int goldSum;
	public float x, y;
	/**
	 * Counts down one per logic tick; at 0 the item is marked picked.
	 */
	public int pickRemain = 3000;
	
	public Pickable(String MESpath, int type,float x,float y,int goldSum) {
		super();
		this.ani = new Playerr(MESpath);
		// Type 1 uses action 1; any other type falls back to action 0.
		this.set(type==1 ? 1 : 0, x, y,goldSum);
	}
	
	public Pickable set(int aniNo,float x,float y,int goldSum){
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.goldSum = goldSum;
		this.ani.setAction(aniNo, -1);
		return this;
	}
	
	@Override
	public void paint(Graphics g, float dx, float dy) {
		ani.paint(g, x + dx, y + dy);
	}
	
	public void pick(float mx, float my,float toX,float toY){
		if(picked)return;
		float dis = (float) Tool.getDistance(mx, my, x, y);
		if(dis < 90){
			// HUD position the picked item flies to, depending on its kind
			float tox=0,toy=0;
			if(aniNo == 0){
				tox = 24;
				toy = 12;
			}else if(aniNo == 1){
				tox = 740;
				toy = 215;
			}
			picked = true;
			// toX and toY are the start of the flying HUD item; tox and toy are its destination.
			LSDefenseMapManager.animHUD.add(new PickableHUD(this.ani.ag.path,this.aniNo,toX,toY,tox,toy,goldSum));
		}
	}
	
	public void autoPick(float toX,float toY){
		picked = true;
		// Always flies to the kind-0 HUD spot, whatever aniNo is.
		LSDefenseMapManager.animHUD.add(new PickableHUD(this.ani.ag.path,this.aniNo,toX,toY,24,12,goldSum));
	}

	@Override
	public void logic() {
		ani.playAction();
		if(pickRemain > 0){
			pickRemain--;
		}else{
			picked = true;
		}
	}
	
	@Override
	public void clear() {
	}
}
