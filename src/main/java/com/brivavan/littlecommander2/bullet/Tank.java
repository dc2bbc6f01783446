/*
 * Simulates an artillery shell. set precomputes a 17-point flight path: a ground track for the
 * shadow and a raised arc for the body. logic advances one point per tick, and after the last
 * point execute applies area damage at the target and spawns an explosion. paint reads the same
 * step index, so drawing and movement stay in step. Instances come from a static pool that
 * newObject grows by doubling; a slot is reused only when inUse is false, which in this class only
 * clear() sets.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class Tank extends BaseBullet {
	
	public Playerr ani;
	public int aniNo;
	public float r, r2;
	public int level;
	
	private int step;
	public static int frames = 16;
	/**
	 * There is one entry per step from 0 to frames, hence frames + 1. All three arrays hold
	 * offsets from the launch point (x, y), not absolute positions.
	 */
	public float[] xLoc = new float[frames + 1], yLoc = new float[frames + 1], yShadowLoc = new float[frames + 1];
	
	private boolean isNormalMode;
	
	public Tank(int aniNo, int level, boolean isNormalMode, float x, float y, float tx, float ty, float r, float power, int angle) {
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		set(aniNo, level, isNormalMode, x, y, tx, ty, r, power, angle);
	}
	
	public Tank set(int aniNo, int level, boolean isNormalMode, float x, float y, float tx, float ty, float r, float power, int angle) {
		this.inUse = true;
		this.dead = false;
		
		this.step = 0;
		
		ani.setAction(aniNo, -1);
		this.aniNo = aniNo;
		
		this.x = x;
		this.y = y;
		this.tox = tx;
		this.toy = ty;
		this.r = r;
		this.r2 = r * r;
		this.power = power;
		this.angle = angle;
		this.level = level;
		this.isNormalMode = isNormalMode;
		
		// This is the linear ground track: offset i lies i/16 of the way to the target.
		float dx = (tx - x) / frames;
		for (int i = 0; i < xLoc.length; i++) {
			xLoc[i] = dx * i;
		}
		// parabolic arc, tilted by the launch angle
		for (int i = 0; i < yLoc.length; i++) {
			// With angle 0, i=0 gives 0 and i=8 gives -768+384=-384, the peak, because the slope
			// -96+12i is zero there. i=16 gives -1536+1536=0, so the body lands back on the shadow
			// line. 0.017453292 converts the angle from degrees to radians for tan.
			yLoc[i] = -96.0f * i + i * i * 12.0f / 2.0f - (float) Math.tan(0.017453292f * angle) * xLoc[i];
		}
		float dy = (ty - y) / frames;
		
		for (int i = 0; i < yShadowLoc.length; i++) {
			yShadowLoc[i] = dy * i;
		}
		
		return this;
	}
	
	public void paint(Graphics g, float wx, float wy) {
		// The shadow is drawn first, tinted dark, along the ground track; the body is then drawn
		// over it at the raised arc position.
		g.setColor(0, 0, 0, 0.8f);
		ani.paint(g, x + xLoc[step] + wx, y + yShadowLoc[step] + wy);
		g.setColor(1f, 1f, 1f, 1f);
		ani.paint(g, x + xLoc[step] + wx, y + yLoc[step] + wy);
	}
	
	public void logic() {
		if (this.dead) return;
		// step stops at frames so the array index stays in range; the tick after it gets there
		// detonates.
		if (this.step < frames) {
			this.step++;
		} else {
			execute();
		}
		ani.playAction();
	}
	
	private int damagePercent[] = { 60, 70, 75 }, dotTime = 900;
	private float dotDamage[] = { 0.3f, 0.4f, 0.5f };
	private int greenAlpha;
	
	public void execute() {
		checkBombDamage();
		LSDefenseMapManager.instance.selectedWeapon = null;
		// This local shadows the field ani. The explosion is placed at the target point and
		// enlarged to 1.5 outside normal mode.
		Animation ani = Animation.newObject(Sys.spriteRoot + "Explo_v3", 0, true, tox, toy);
		ani.ani.setScale(isNormalMode ? 1f : 1.5f);
		LSDefenseMapManager.addExplo(ani);
		greenAlpha = dotTime;
	}
	
	public void clear() {
		this.inUse = false;
	}
	
	private void checkBombDamage() {
		this.dead = true;
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			// Squared distance is compared with r2 to avoid a square root, and planes are never
			// hit.
			if ((tox - e.x) * (tox - e.x) + (toy - e.y) * (toy - e.y) < r2 && !e.isPlane()) {
				e.hurt(power, false, from);
			}
		}
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock c = (CrackableBlock) LSDefenseMapManager.instance.map.crackSprList.get(i);
			// Only visible blocks are hit, measured from their center against the same radius.
			if (c.isVisible()) {
				if ((tox - c.getCenterX()) * (tox - c.getCenterX()) + (toy - c.getCenterY()) * (toy - c.getCenterY()) < r2) {
					c.hurt(power, false, from);
				}
			}
		}
	}
	
	public static Tank[] nodes = new Tank[Tank.frames];
	private static int currIndex;
	
	public static Tank newObject(int aniNo, int level, boolean isNormalMode, float x, float y, float tx, float ty, float r, float power, int a) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Tank(aniNo, level, isNormalMode, x, y, tx, ty, r, power, a);
				return nodes[i];
			} else if (!nodes[i].inUse) {
				return nodes[i].set(aniNo, level, isNormalMode, x, y, tx, ty, r, power, a);
			}
		}
		// When every slot is busy the array is doubled, 16 to 32 on the first growth, and the
		// retry takes the first new null slot.
		Tank[] tmp = new Tank[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(aniNo, level, isNormalMode, x, y, tx, ty, r, power, a);
	}
	
	private void release() {
		ani.clear();
		ani = null;
	}
	
	/**
	 * Drops every pooled shell and its animation; the array keeps its grown length.
	 */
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
