/*
 * Runs a two-phase flight. set resets a pooled shell to rising; logic moves it up until it passes
 * y -300, aims the fall and switches animation, then moves it down to the aim point and calls
 * execute once. execute marks the shell dead, damages enemies and crackable blocks inside r, and
 * queues the explosion plus, in biochemical mode, a poison cloud. newObject hands out the first
 * empty or free pool slot and grows the pool when every slot is busy.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

/**
 * Railgun shell of T14_KineticCannonTurret, pooled like its twin V3MissileBullet: it leaves the
 * screen upward, then falls on where its target will be and hits everything within r. The
 * biochemical mode (not normal) does half the blast and leaves a poison cloud.
 */
public class BigCannonBullet extends BaseBullet {

	/**
	 * Slots fill from the front; clear frees a slot without nulling it, so the shell and its
	 * Playerr are reused.
	 */
	public static BigCannonBullet[] nodes = new BigCannonBullet[8];

	public Playerr ani;
	public int level;
	private boolean normalMode;
	private int r, r2;
	private BaseEnemy enemy;
	/** 0 rising, 1 falling on targetY. */
	public int state;
	public float targetY;

	public BigCannonBullet(PMap map, boolean normalMode, int level, int action, int r, float x, float y, float lineSpeed, float power, BaseEnemy enemy) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		set(normalMode, level, action, r, x, y, lineSpeed, power, enemy);
	}

	public BigCannonBullet set(boolean normalMode, int level, int action, int r, float x, float y, float lineSpeed, float power, BaseEnemy enemy) {
		setInUse(true);
		// Everything a previous flight changed, including dead and state, is reset, so a reused
		// shell starts rising.
		dead = false;
		state = 0;
		this.normalMode = normalMode;
		this.level = level;
		this.r = r;
		// Squared once here so the hit tests need no square root.
		this.r2 = r * r;
		this.x = x;
		this.y = y;
		this.lineSpeed = lineSpeed;
		this.power = power;
		this.enemy = enemy;
		ani.setAction(action, -1);
		return this;
	}

	@Override
	public void logic() {
		// After execute the shell does nothing until the manager clears it.
		if (dead) {
			return;
		}
		ani.playAction();
		if (state == 0) {
			y -= lineSpeed;
			if (y < -300) {
				// Falls at 12 a tick on the target's position after the fall, or where it lies.
				float fall = 12;
				if (enemy != null) {
					// Ticks left to fall: from y -301 to a target centre at 299 is 600 / 12 = 50,
					// so the enemy is asked where it will be 50 steps on.
					float[] p = enemy.hp > 0 ? enemy.getLocationNextStep((int) ((enemy.getCenterY() - y) / fall)) : null;
					x = p != null ? p[0] : enemy.getCenterX();
					targetY = p != null ? p[1] : enemy.getCenterY();
				} else {
					// With no enemy the shell drops on y 0 at its current x.
					targetY = 0;
				}
				lineSpeed = fall;
				state = 1;
				// The falling animation is the action right after the rising one.
				ani.setAction(ani.currActionId + 1, -1);
			}
		} else {
			y += lineSpeed;
			if (y >= targetY) {
				// Snapping to targetY keeps a 12-unit step from overshooting the aim point.
				y = targetY;
				execute();
			}
		}
	}

	@Override
	public void execute() {
		dead = true;
		// Example: power 400 deals 400 on impact in normal mode and 200 in biochemical mode.
		float hurt = normalMode ? power : power * 0.5f;
		for (int i = 0; i < LSDefenseMapManager.instance.enemies.size(); i++) {
			BaseEnemy e = LSDefenseMapManager.instance.enemies.get(i);
			// Strict less-than: an enemy exactly r away is not hit, and dead enemies are skipped.
			if (e.hp > 0 && (e.x - x) * (e.x - x) + (e.y - y) * (e.y - y) < r2) {
				e.hurt(hurt, false, from);
			}
		}
		// Backwards, since a destroyed block leaves the list.
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock cb = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (cb.isVisible() && (x - cb.getCenterX()) * (x - cb.getCenterX()) + (y - cb.getCenterY()) * (y - cb.getCenterY()) < r2) {
				cb.hurt(hurt, false, from);
			}
		}
		Explo explo = Explo.newObject(Sys.spriteRoot + "Explo_v3", 1, x, y, false);
		// At level 2 the blast is drawn at 1 + 2 * 0.25 = 1.5 times its size.
		explo.ani.setScale(1 + level * 0.25f);
		LSDefenseMapManager.addExplo(explo);
		SoundPlayer.play(Sys.soundRoot + "explo_building0");
		if (!normalMode) {
			// The cloud spreads the other half of the power over its 300 ticks.
			LSDefenseMapManager.addExplo(Poison.newObject(map, 300, r, x, y, power * 0.5f / 300));
		}
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		ani.paint(g, x + offx, y + offy);
	}

	@Override
	public void clear() {
		setInUse(false);
	}

	public static BigCannonBullet newObject(PMap map, boolean normalMode, int level, int action, int r, float x, float y, float lineSpeed, float power, BaseEnemy enemy) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				return nodes[i] = new BigCannonBullet(map, normalMode, level, action, r, x, y, lineSpeed, power, enemy);
			}
			if (!nodes[i].isInUse()) {
				// set takes no map, so a reused shell gets it here.
				nodes[i].map = map;
				return nodes[i].set(normalMode, level, action, r, x, y, lineSpeed, power, enemy);
			}
		}
		// All in use: double the pool; the next call takes the first new slot.
		nodes = java.util.Arrays.copyOf(nodes, nodes.length * 2);
		return newObject(map, normalMode, level, action, r, x, y, lineSpeed, power, enemy);
	}

	/** Drops the pool, e.g. between maps. */
	public static void releasePool() {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				// Each shell's animation is cleared before the shell is dropped, so the next
				// newObject builds new shells.
				nodes[i].ani.clear();
				nodes[i] = null;
			}
		}
	}
}
