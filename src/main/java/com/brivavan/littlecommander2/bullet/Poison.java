/*
 * Pooled area poison cloud: newObject hands out a free instance from the static nodes array, and
 * set arms it for a number of logic ticks. Each logic tick poisons enemies inside the radius until
 * the time runs out and dead is set. paint draws the looping effect animation, with an alpha that
 * fades over the final quarter of the lifetime. releasePool clears every pooled instance's
 * animation and empties the array slots.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class Poison extends BaseBullet {

	public static Poison[] nodes = new Poison[8];
	private static int currIndex = 0;

	public Playerr ani;

	/**
	 * Squared radius, compared against squared distances in execute so no square root is needed.
	 */
	public int r2;
	private float remainTimeOrg;
	private int remainTime;

	public Poison(PMap map, int time, int r, float x, float y, float power) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Effects", true, true);
		set(time, r, x, y, power);

	}

	public Poison set(int time, int r, float x, float y, float power) {

		this.setInUse(true);
		this.dead = false;

		this.remainTime = time;
		this.remainTimeOrg = time;
		r2 = r * r;
		this.x = x;
		this.y = y;
		this.power = power;

		ani.setAction(11, -1);
		return this;
	}

	public void paint(Graphics g, float ax, float ay) {

		// fades out during the last quarter of the lifetime
		float a = remainTime * 4 / remainTimeOrg;
		a = a > 1 ? 1 : a;

		g.setColor(1, 1, 1, a);
		g.setFilter(true);
		ani.paint(g, x + ax, y + ay);
		g.setFilter(false);
		g.setColor(1, 1, 1, 1);
	}

	public void logic() {
		if (dead)
			return;
		// With time 3, execute runs on three ticks and the fourth tick marks the cloud dead.
		if (remainTime > 0) {
			remainTime--;
		} else if (remainTime <= 0) {
			dead = true;
			return;
		}
		execute();

	}

	public void execute() {
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			// Enemies still under a poison effect are skipped, so overlapping clouds do not
			// restart it.
			if (e.onPoison > 0)
				continue;
			if ((x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r2) {
				if (e.fit(walkType)) {
					if (e.isPeople()) {
						e.setOnPoison(150, (power * 2), from);
					} else {
						e.setOnPoison(150, power, from);
					}
					e.setHurtColor(0xff00ff00, 150, true);
					Animation a = Animation.newObject(Sys.spriteRoot + "Effects", 7, true, x, y);
					LSDefenseMapManager.addExplo(a);
				}
			}

		}

	}

	public static Poison newObject(PMap map, int time, int r, float x, float y, float power) {
		searchunuse: {
			Poison[] temp = null;
			// Returns at the first null slot (building a new instance) or the first idle one
			// (reused via set), whichever comes first.
			for (int i = 0; i < nodes.length; i++) {
				if (nodes[i] == null) {
					nodes[i] = new Poison(map, time, r, x, y, power);
					return nodes[i];
				} else {
					if (nodes[i].isInUse())
						continue;
					return nodes[i].set(time, r, x, y, power);
				}
			}
			// Every slot is busy, so the array doubles (8 to 16) and the retry lands on the first
			// new null slot.
			temp = new Poison[nodes.length * 2];

			for (int i = 0; i < nodes.length; i++) {
				temp[i] = nodes[i];
			}
			nodes = temp;
			return newObject(map, time, r, x, y, power);
		}
	}

	public void clear() {
		this.setInUse(false);
	}

	private void release() {

		ani.clear();
		ani = null;

	}

	public static void releasePool() {

		currIndex = 0;

		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null)
				continue;
			nodes[i].release();
			nodes[i] = null;
		}

	}

}
