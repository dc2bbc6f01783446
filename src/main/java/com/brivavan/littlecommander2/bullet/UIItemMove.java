/*
 * Flies a tower icon, with its build price, toward a target point at a speed that grows every
 * tick. It snaps onto the target and frees its pooled slot once the remaining distance is shorter
 * than one step. Instances come from a static pool of 8 that newObject doubles when full.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.def.TowerDef;

public class UIItemMove extends BaseBullet {
	public Playerr ani;
	public int actionNo;
	public float a;
	public float rotateSpeed;
	public int towerId;
	
	public UIItemMove(int actionNo, int towerId, float x, float y, float tox, float toy, float speed, float acceleration, float rotateSpeed) {
		ani = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
		set(actionNo, towerId, x, y, tox, toy, speed, acceleration, rotateSpeed);
	}
	
	public UIItemMove set(int actionNo, int towerId, float x, float y, float tox, float toy, float speed, float acceleration, float rotateSpeed) {
		this.setInUse(true);
		
		this.dead = false;
		
		this.actionNo = actionNo;
		this.towerId = towerId;
		
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.lineSpeed = speed;
		this.a = acceleration;
		this.rotateSpeed = rotateSpeed;
		
		this.ani.setAction(actionNo, -1);
		
		return this;
	}
	
	public void paint(Graphics g, float wx, float wy) {
		ani.paint(g, x + wx, y + wy);
		
		// The price is read from the tower definition indexed by towerId and drawn in yellow,
		// below and to the right of the icon.
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, "" + TowerDef.datas[towerId].buildMoney, x + wx + 22, y + wy + 26 - 5, Graphics.CENTER, 0xffff00);
	}
	
	public void logic() {
		if (dead) return;
		this.angle += this.rotateSpeed;
		// Speed grows before the arrival test, so the first tick already moves at speed + a.
		this.lineSpeed += this.a;
		// The squared distance is truncated to int before the integer root. For example, a target
		// 10 away with speed 12 is reached directly, so the icon never steps past it.
		if (Tool.sqrt((int) ((x - this.tox) * (x - this.tox) + (y - this.toy) * (y - this.toy))) < lineSpeed) {
			x = tox;
			y = toy;
			// On the arrival tick the rotation and animation are not advanced.
			this.execute();
			return;
		}
		// Steps by the x and y components that calcSpeed returns for the current speed.
		float[] result = calcSpeed(x, y, tox, toy, lineSpeed);
		
		x += result[0];
		y += result[1];
		
		this.ani.setRotate(this.angle);
		
		this.ani.playAction();
		
	}
	
	public void execute() {
		dead = true;
		this.setInUse(false);
	}
	
	public static UIItemMove[] nodes = new UIItemMove[8];
	private static int currIndex;
	
	public static UIItemMove newObject(int aniNo, int towerId, float x, float y, float tox, float toy, float lineSpeed, float acceleration, float rotateSpeed) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new UIItemMove(aniNo, towerId, x, y, tox, toy, lineSpeed, acceleration, rotateSpeed);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(aniNo, towerId, x, y, tox, toy, lineSpeed, acceleration, rotateSpeed);
			}
		}
		// Doubling works as in the other pools: 8 slots become 16, and the retry lands in slot 8.
		UIItemMove[] tmp = new UIItemMove[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(aniNo, towerId, x, y, tox, toy, lineSpeed, acceleration, rotateSpeed);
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
