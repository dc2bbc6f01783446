/*
 * An anti-air projectile that flies in a straight line to the point where its target's centre was
 * at launch, drawn with a dark copy that drops away below it as it flies, and on arrival damages
 * the target, spawns a pooled explosion animation and plays a sound; instances come from a
 * doubling pool.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class AntiAirBullet extends BaseBullet {

	public Playerr ani;// 子弹的动画
	public float distance, currDistance;
	public int r2;
	public int aniNo;
	public BaseEnemy target;

	private static int currIndex = 0;
	public static AntiAirBullet[] nodes = new AntiAirBullet[8];

	public AntiAirBullet(PMap map, int aniNo, int range, float x, float y, float lineSpeed, float power, BaseEnemy target, int type) {
		this.map = map;
		this.ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		set(aniNo, range, x, y, lineSpeed, power, target, type);
	}

	public AntiAirBullet set(int aniNo, int range, float x, float y, float lineSpeed, float power, BaseEnemy target, int type) {
		this.setInUse(true);
		this.dead = false;
		this.aniNo = aniNo;
		this.r2 = range * range;
		this.x = x;
		this.y = y;
		this.power = power;
		this.lineSpeed = lineSpeed;
		// The aim point is captured once here, so the bullet ends at this spot even if the target
		// moves, while damage still goes to the target itself.
		this.tox = target.getCenterX();
		this.toy = target.getCenterY();
		this.target = target;
		this.ani.setAction(aniNo, -1);
		this.distance = Tool.getDistanceF(x, y, tox, toy);
		return this;
	}

	// ===============================================================================

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		// percent is the share of the path already flown, using the distance from the latest logic
		// tick; e.g. distance 200 with 50 left gives 0.75, so the dark copy is drawn 60 below the
		// bullet at x-scale 0.625, reaching 80 below and half width on arrival.
		float percent = (distance - currDistance) / distance;
		g.setColor(0, 0, 0, 0.8f);
		ani.setScale((1-percent)*0.5f+0.5f, 1);
		ani.paint(g, x + offsetX, y + 80 * percent + offsetY);
		
		ani.setScale(1,1);
		g.setColor(1, 1, 1, 1);
		ani.paint(g, x + offsetX, y + offsetY);
	}

	@Override
	public void logic() {
		if (dead) return;

		currDistance = Tool.getDistanceF(x, y, tox, toy);
		// Closer than one step, the bullet snaps onto the aim point and explodes instead of
		// overshooting.
		if (currDistance < lineSpeed) {
			x = tox;
			y = toy;
			this.execute();
			return;
		}

		float[] pos = calcSpeed(x, y, tox, toy, lineSpeed);
		x += pos[0];
		y += pos[1];
		
		getAngle();
		ani.setRotate(-angle);

		this.ani.playAction();
	}

	@Override
	public void clear() {
		inUse = false;
	}

	@Override
	public void execute() {
		this.dead = true;
		setInUse(false);
		target.hurt(this.power, false, from);
		Animation e = Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, x, y, true);
		LSDefenseMapManager.addExplo(e);
		SoundPlayer.play(Sys.soundRoot + "t05_antiair");
	}

	public static AntiAirBullet newObject(PMap map, int aniNo, int range, float x, float y, float lineSpeed, float power, BaseEnemy target, int type) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new AntiAirBullet(map, aniNo, range, x, y, lineSpeed, power, target, type);
				return nodes[i];
			}

			// Every node shares the Bullet00 sprite, so any free node can be reused and set simply
			// switches its action to aniNo.
			if (!nodes[i].isInUse()) {
				return nodes[i].set(aniNo, range, x, y, lineSpeed, power, target, type);
			}
		}

		AntiAirBullet[] N = new AntiAirBullet[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			N[i] = nodes[i];
		}
		nodes = N;
		return newObject(map, aniNo, range, x, y, lineSpeed, power, target, type);
	}

	// 必须单线程执行，否则绝对挂掉
	private void release() {
		this.ani.clear();
		this.ani = null;
	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) continue;
			nodes[i].release();
			nodes[i] = null;
		}
	}

}
