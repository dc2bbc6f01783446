/*
 * Moves a UI sprite with constant acceleration while spinning it, for a fixed number of ticks,
 * then frees its pooled slot. logic updates velocity before position on each tick. Instances come
 * from a static pool of 8 that newObject doubles when full.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public class UIItemAccelerate extends BaseBullet {
	public Playerr ani;
	
	
	public float vx, vy, ax, ay;
	
	public int time;
	
	public float rotateSpeed;
	
	public UIItemAccelerate(int aniNo, float x, float y, float vx, float vy, float ax, float ay, int time, float rotateSpeed) {
		ani = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
		set(aniNo, x, y, vx, vy, ax, ay, time, rotateSpeed);
	}
	
	public UIItemAccelerate set(int aniNo, float x, float y, float vx, float vy, float ax, float ay, int time, float rotateSpeed) {
		this.setInUse(true);
		
		this.dead = false;
		
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.ax = ax;
		this.ay = ay;
		
		this.time = time;
		this.rotateSpeed = rotateSpeed;
		
		this.ani.setAction(aniNo, -1);
		
		return this;
	}
	
	public void paint(Graphics g, float wx, float wy) {
		ani.paint(g, x + wx, y + wy);
	}
	
	public void logic() {
		if (dead) return;
		// set does not reset angle, so a reused item continues from its last rotation.
		this.angle += this.rotateSpeed;
		this.ani.setRotate(this.angle);
		
		this.ani.playAction();
		
		// Velocity is updated first, so with vx 0 and ax 2 the x offsets after three ticks are 2,
		// 6 and 12.
		vx += ax;
		vy += ay;
		x += vx;
		y += vy;
		
		// The item ends on the tick that time drops below zero, so time 3 gives four moving ticks.
		time--;
		if (time < 0) {
			this.execute();
		}
	}
	
	public void execute() {
		dead = true;
		this.setInUse(false);
	}
	
	public static UIItemAccelerate[] nodes = new UIItemAccelerate[8];
	
	private static int currIndex;
	
	public static UIItemAccelerate newObject(int aniNo, float x, float y, float vx, float vy, float ax, float ay, int time, float rotateSpeed) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new UIItemAccelerate(aniNo, x, y, vx, vy, ax, ay, time, rotateSpeed);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(aniNo, x, y, vx, vy, ax, ay, time, rotateSpeed);
			}
		}
		// When the pool is full it is doubled from 8 to 16, and the recursive call takes the first
		// new slot.
		UIItemAccelerate[] tmp = new UIItemAccelerate[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(aniNo, x, y, vx, vy, ax, ay, time, rotateSpeed);
	}
	
	public void clear() {
		
	}
	
	private void release() {
		ani.clear();
		ani = null;
	}
	
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
