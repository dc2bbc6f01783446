/*
 * A falling bomb kept in a static pool that can grow. set resets one bomb's state. Each logic tick
 * speeds its fall by a, moves it sideways by lineSpeed, spins it, and stops y at the landing line
 * startY + height. On the tick after it reaches that line it marks itself dead, spawns explosion
 * effects, and damages enemies and crackable blocks inside the radius. newObject hands out a free
 * slot, clear gives the slot back, and releasePool empties the whole pool.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class SW_Bomb extends BaseBullet {
	private static int currIndex = 0;
	/**
	 * The pool starts with 32 slots, and newObject doubles it whenever every slot is in use.
	 */
	public static SW_Bomb nodes[] = new SW_Bomb[32];
	public float x, y;
	public Playerr ani;
	public float height;
	public float startY;
	private boolean inUsing;
	public SpecialWeapon sw;
	private int angleSet;
	public float vy;
	/**
	 * Per-tick fall acceleration; set puts it back to 0.3 when a slot is reused.
	 */
	public float a = 0.3f;
	/**
	 * Squared blast radius, so the distance tests skip a square root. For example, radius 120
	 * gives 14400.
	 */
	public float r2;

	public SW_Bomb(PMap map, float tox, float toy, float height, float speedX, float radius, SpecialWeapon sw) {
		ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
		set(map, tox, toy, height, speedX, radius, sw);
	}

	public SW_Bomb set(PMap map, float tox, float toy, float height, float speedX, float radius, SpecialWeapon sw) {
		this.map = map;
		this.x = tox;
		this.y = toy;
		this.startY = toy;
		this.height = height;
		this.lineSpeed = speedX;
		this.r2 = radius * radius;
		this.sw = sw;
		vy = 0;
		a = 0.3f;
		angleSet = 0;
		dead = false;
		inUsing = true;

		ani.setAction(3, 1);
		return this;
	}

	public void paint(Graphics g, float cx, float cy) {
		if (dead)
			return;
		// shadow on the ground
		g.setColor(0, 0, 0, 0.5f);
		// The shadow is drawn on the landing line in translucent black, so it and the bomb meet as
		// the bomb falls.
		ani.paint(g, x + cx, startY + height + cy);
		g.setColor(1, 1, 1, 1);
		ani.paint(g, x + cx, y + cy);
	}

	private static long lastBombPlay;

	public void logic() {
		if (dead)
			return;
		// Exact float equality works here because logic sets y to exactly startY + height when it
		// overshoots. The blast therefore fires one tick after landing, and the movement code
		// below still runs during this tick.
		if (y == startY + height) {
			dead = true;
			// lastBombPlay is static, so all bombs together play at most one explosion sound per
			// 3000 ms.
			if (System.currentTimeMillis() - lastBombPlay > 3000) {
				lastBombPlay = System.currentTimeMillis();
				SoundPlayer.play(Sys.soundRoot + "sw_fire_bomb");
			}

			// Three columns of effects at x - 66, x and x + 66. Each column has a scale-1 effect
			// at ground level and a scale-2 effect 50 pixels above it.
			Animation exploAni = Animation.newObject(Sys.spriteRoot + "Effects", 15, true, x, y);
			exploAni.ani.setScale(1);
			LSDefenseMapManager.addExplo(exploAni);

			exploAni = Animation.newObject(Sys.spriteRoot + "Effects", 14, true, x, y - 50);
			exploAni.ani.setScale(2);
			LSDefenseMapManager.addExplo(exploAni);

			exploAni = Animation.newObject(Sys.spriteRoot + "Effects", 15, true, x - 66, y);
			exploAni.ani.setScale(1);
			LSDefenseMapManager.addExplo(exploAni);

			exploAni = Animation.newObject(Sys.spriteRoot + "Effects", 14, true, x - 66, y - 50);
			exploAni.ani.setScale(2);
			LSDefenseMapManager.addExplo(exploAni);

			exploAni = Animation.newObject(Sys.spriteRoot + "Effects", 15, true, x + 66, y);
			exploAni.ani.setScale(1);
			LSDefenseMapManager.addExplo(exploAni);

			exploAni = Animation.newObject(Sys.spriteRoot + "Effects", 14, true, x + 66, y - 50);
			exploAni.ani.setScale(2);
			LSDefenseMapManager.addExplo(exploAni);

			Animation mineAni = Animation.newObject(Sys.spriteRoot + "Effects", 17, true, x, y);
			LSDefenseMapManager.addMine(mineAni);
			for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
				if ((x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r2 && e.fit(0)) {
					float mul = 1f;
					if (e.isPeople()) {
						// People take double the direct damage and double the burn total.
						mul = 2;
					}
					e.hurtByPercent(sw.getDamage() / 100f * mul, from);
					// Burn total per unit of DOT time. For example, maxHp 1000, DOT damage 30 and
					// DOT time 150 give 200.
					float total = e.maxHp * sw.getDOTDamage() / sw.getDOTTime();
					e.setOnFire(sw.getDOTTime(), total * mul, from);
					e.setHurtColor(0x88ff0000, sw.getDOTTime(), false);

				}
			}

			for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
				CrackableBlock cr = LSDefenseMapManager.instance.map.crackSprList.get(i);
				if (cr.isVisible()) {
					if ((x - cr.getCenterX()) * (x - cr.getCenterX()) + (y - cr.getCenterY()) * (y - cr.getCenterY()) < r2) {
						// noCredits is raised only around this one hurt call and cleared straight
						// after it. Each bomb removes a fifth of the block's maxHp.
						cr.noCredits = true;
						cr.hurt(cr.maxHp / 5f, false, null);
						cr.noCredits = false;
					}
				}
			}
		}

		// Starting from vy 0 with a = 0.3, the fall after n ticks is 0.15·n·(n+1). With height 150
		// that is 148.8 at tick 31, so y is stopped at the line on tick 32.
		vy += a;
		y += vy;

		x += lineSpeed;
		// The rotation drops by one each tick, so the bomb keeps turning the same way.
		ani.setRotate(-(++angleSet));
		if (y > startY + height) {
			y = startY + height;
		}
		ani.playAction();
	}

	/**
	 * Only frees the slot. The animation is kept so that set can reuse it.
	 */
	public void clear() {
		inUsing = false;
	}

	// SW_Bomb | x | y | height | speedX | radius | sw
	public static SW_Bomb newObject(PMap map, float tox, float toy, float height, float speedX, float radius, SpecialWeapon sw) {
		// A null slot gets a new bomb and a free slot is reset. Whichever comes first in the array
		// is used.
		for (int i = 0; i < nodes.length; i++) {
			SW_Bomb o = nodes[i];
			if (o == null) {
				nodes[i] = new SW_Bomb(map, tox, toy, height, speedX, radius, sw);
				return nodes[i];
			}
			if (!o.inUsing) {
				return o.set(map, tox, toy, height, speedX, radius, sw);
			}
		}
		// When every slot is busy, the slots are copied into an array twice as large. The retry
		// then takes the first null slot, at the old length.
		SW_Bomb newNodes[] = new SW_Bomb[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;
		return newObject(map, tox, toy, height, speedX, radius, sw);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Releases every pooled animation and empties the slots, so the next newObject builds new
	 * bombs.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			SW_Bomb bullet = nodes[i];
			if (bullet != null) {
				bullet.release();
				nodes[i] = null;
			}
		}
	}

}
