/*
 * HUD copy of a picked item that flies at 48 units per tick from its start point to a HUD target
 * and then credits its goldSum. logic steps it toward the target and, once within one step, snaps
 * it there and calls execute, which adds the money through the manager and marks it dead.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;

public class PickableHUD extends BaseBullet {

	public int aniNo;
	public Playerr ani;
    public float x, y;
    public int goldSum;
	
    public PickableHUD(String MESpath,int aniNo,float x,float y,float tox,float toy,int goldSum) {
    	super();
		this.ani = new Playerr(MESpath);
		set(aniNo, x, y,tox,toy,goldSum);
	}

	public PickableHUD set(int aniNo,float x,float y,float tox,float toy,int goldSum){
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.goldSum = goldSum;
		// Fixed speed; a trip of 480 units takes about 10 ticks.
		this.lineSpeed = 48.f;
		this.ani.setAction(aniNo, -1);
		return this;
	}
	
	@Override
	public void paint(Graphics g, float dx, float dy) {
		ani.paint(g, x + dx, y + dy);
	}
	
	@Override
	public void logic() {
		ani.playAction();
		// The squared distance is truncated to an int before the square root; within one step the
		// item snaps to the target instead of overshooting.
		if(Tool.sqrt((int) ((x-tox)*(x-tox)+(y-toy)*(y-toy))) < lineSpeed){
			x = tox;
			y = toy;
			execute();
		}else{
			float[] speed = calcSpeed(this.x,this.y,this.tox,this.toy,this.lineSpeed);
			this.x+= speed[0];
			this.y+= speed[1];
		}
	}

	@Override
	public void execute() {
		// The manager's fields are set before addMoney is called, so they already hold goldSum and
		// 30 when it runs.
		LSDefenseMapManager.instance.addMoney = goldSum;
		LSDefenseMapManager.instance.addMoneyLimit = 30;
		LSDefenseMapManager.instance.addMoney(goldSum);
		dead = true;
	}
	
	@Override
	public void clear() {
	}
}
