/*
 * A pooled projectile that homes on one enemy, speeding up each tick, and bursts once within one
 * step of it. The burst damages and oils every enemy in range that fits walkType, may buff one of
 * them, hurts visible crackable blocks in range and queues an explosion effect. newObject hands
 * out instances from the shared static nodes array and releasePool empties it.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class HotOilBullet extends BaseBullet {
	public Playerr ani;
	/**
	 * Squared blast radius, so execute compares squared distances without a square root; r 40
	 * gives 1600.
	 */
	public int r2;
	public int missileHeight = 20;
	public BaseEnemy target;
	public float targetOffx, targetOffy;

	private float speedBuff;
	private static int currIndex;
	public static HotOilBullet[] nodes = new HotOilBullet[16];

	public HotOilBullet(PMap map, int aniNo, int r, float x, float y, float lineSpeed, float power, float sbuff,
			BaseEnemy target) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		set(aniNo, r, x, y, lineSpeed, power, sbuff, target);
	}

	public HotOilBullet set(int aniNo, int r, float x, float y, float lineSpeed, float power, float sbuff,
			BaseEnemy target) {
		setInUse(true);
		dead = false;
		this.r2 = r * r;
		this.x = x;
		this.y = y;
		this.power = power;
		this.lineSpeed = lineSpeed;
		this.target = target;
		this.speedBuff = sbuff;
		// Reset first so the 80-unit lift for planes cannot stack across reuses of a pooled
		// instance.
		targetOffy = 0;
		try {
			// Any exception here, including a null target, lands in the catch and leaves the
			// bullet out of use.
			target.anim.getCurrFrame().getRectangle();
			if (target.isPlane()) {
				targetOffy -= 80;
			}
			tox = target.getCenterX() + targetOffx;
			toy = target.getCenterY() + targetOffy;
			ani.setAction(aniNo, -1);
		} catch (Exception e) {
			setInUse(false);
		}
		return this;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		ani.paint(g, x + offx, y + offy);
	}

	@Override
	public void logic() {
		if (dead)
			return;
		// Speed grows 10% per tick up to 16; starting at 4 it reaches the cap after 15 ticks.
		lineSpeed *= 1.1f;
		if (lineSpeed > 16) {
			lineSpeed = 16;
		}
		// Once the remaining distance, truncated to int, is under one step, the impact point snaps
		// to the target and the bullet bursts instead of overshooting.
		if (Tool.sqrt((int) ((x - (target.getCenterX() - targetOffx)) * (x - (target.getCenterX() + targetOffx))
				+ (y - (target.getCenterY() + targetOffy)) * (y - (target.getCenterY() + targetOffy)))) < lineSpeed) {
			tox = target.getCenterX() + targetOffx;
			toy = target.getCenterY() + targetOffy;

			execute();
			return;
		}
		float speed[] = calcSpeed(x, y, target.getCenterX() + targetOffx, target.getCenterY() + targetOffy, lineSpeed);
		x += speed[0];
		y += speed[1];
		getAngle();
		ani.setRotate(-angle);
		ani.playAction();
	}

	@Override
	public void execute() {
		// Cleared before the damage pass so newObject can hand this instance out again.
		dead = true;
		setInUse(false);
		int numBuff = 0;
		for (BaseEnemy enemy : LSDefenseMapManager.instance.enemies) {
			if ((tox - enemy.x) * (tox - enemy.x) + (toy - enemy.y) * (toy - enemy.y) < r2) {
				if (enemy.fit(walkType)) {
					enemy.hurt(power, false, from);
					enemy.setOnOil(150);
					// numBuff limits the buff to one enemy per burst; each fitting enemy gets a
					// coin flip until one succeeds.
					if (numBuff == 0) {
						if (Tool.getRandomBoolean()) {
							enemy.addBuffSpeed(0.00001f, 30);
							numBuff++;
						}
					}
				}
			}
		}
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock crack = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (crack.isVisible()) {
				if ((tox - crack.getCenterX()) * (tox - crack.getCenterX())
						+ (toy - crack.getCenterY()) * (toy - crack.getCenterY()) < r2) {
					crack.hurt(power, false, from);
				}
			}
		}

		// The effect is placed at the bullet's own position, not the snapped impact point.
		LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Effects", 10, true, x, y));
	}

	@Override
	public void clear() {

	}

	/**
	 * Fills the first null slot with a new instance or resets the first idle one; when all are
	 * busy the array doubles, e.g. 16 to 32, and the recursive call fills slot 16.
	 */
	public static HotOilBullet newObject(PMap map, int aniNo, int r, float x, float y, float lineSpeed, float power,
			float sbuff, BaseEnemy target) {
		for (int i = 0; i < nodes.length; ++i) {
			if (nodes[i] == null) {
				nodes[i] = new HotOilBullet(map, aniNo, r, x, y, lineSpeed, power, sbuff, target);
				return nodes[i];
			} else {
				if (!nodes[i].isInUse()) {
					return nodes[i].set(aniNo, r, x, y, lineSpeed, power, sbuff, target);
				}
			}
		}
		HotOilBullet[] newNodes = new HotOilBullet[nodes.length * 2];
		for (int i = 0; i < nodes.length; ++i) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;
		return newObject(map, aniNo, r, x, y, lineSpeed, power, sbuff, target);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Frees each animation and nulls the slots so later calls construct fresh instances; the array
	 * keeps its grown length.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; ++i) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
