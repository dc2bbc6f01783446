/*
 * Pooled poison projectile that moves in a straight line toward tox, toy at lineSpeed per tick,
 * with a particle trail following it. Each tick it poisons nearby enemies that are not already
 * poisoned and chips crackable blocks in range. On arrival it is marked dead and the trail's life
 * cycle is set to zero. The pool slot is released only by the particle system's die handler, so an
 * instance stays in use until its trail has finished. newObject doubles the static array when no
 * slot is free.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class PoisonBullet extends BaseBullet {

	public static PoisonBullet[] nodes = new PoisonBullet[8];
	private static int currIndex = 0;

	public Playerr ani;

	public int r;
	public int r2;
	/**
	 * Shared particle definition, read from PPoison.par by the first constructor only; a read
	 * failure is just printed and the empty definition is kept.
	 */
	public static ParticleSystemDef def;
	public CatParticleSystem particle;
	public int level;

	public PoisonBullet(PMap map, int level, int r, float x, float y, float speed, float power, float tox, float toy) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "PPoison.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		set(level, r, x, y, speed, power, tox, toy);
	}

	public PoisonBullet set(int level, int r, float x, float y, float speed, float power, float tox, float toy) {
		this.setInUse(true);
		this.dead = false;
		this.level = level;
		this.r = r;
		// The hit test uses twice the given radius: r 10 gives r2 400, which reaches 20 units.
		r2 = r * r * 4;
		this.x = x;
		this.y = y;
		this.power = power;
		this.lineSpeed = speed;
		this.tox = tox;
		this.toy = toy;
		ani.setAction(level, -1);
		// A new particle system is created and registered on every set, including when a pooled
		// instance is reused.
		particle = def.createParticleSystem(false);
		particle.setDefaultSecondsElapsed(0.05f);
		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(x, y);
		particle.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle);
		// Freeing the slot here rather than on arrival keeps the instance, and the particle
		// reference its handler uses, from being reused while the trail is still alive.
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {

			@Override
			public void handle() {
				LSDefenseMapManager.removeParticle(particle);
				setInUse(false);
			}
		});
		return this;
	}

	public void paint(Graphics g, float ax, float ay) {
		ani.paint(g, x + ax, y + ay);
	}

	public void logic() {
		if (dead)
			return;
		particle.setPosition(x, y);
		// Arrival check: once the remaining distance is below one step, the bullet snaps to the
		// target instead of overshooting it.
		if (Tool.sqrt((int) ((x - tox) * (x - tox) + (y - toy) * (y - toy))) < lineSpeed) {
			x = tox;
			y = toy;
			dead = true;
			particle.setLifeCycle(0);
			return;
		}
		float[] speedXY = this.calcSpeed(x, y, tox, toy, lineSpeed);
		x += speedXY[0];
		y += speedXY[1];
		ani.playAction();
		execute();

	}

	public void execute() {
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			if (e.onPoison > 0)
				continue;
			if ((x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r2) {
				if (e.fit(walkType)) {
					// Adds power / 150 to the enemy's current poisonHurt, so power 300 adds 2 on
					// top of any existing value.
					e.setOnPoison(150, e.poisonHurt + power / 150, from);
					e.setHurtColor(0xff00ff00, 150, true);
					Animation a = Animation.newObject(Sys.spriteRoot + "Effects", 7, true, x, y);
					LSDefenseMapManager.addExplo(a);
				}
			}

		}
		// On each tick in range, every visible crackable block loses 1% of its maxHp.
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock block = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (!block.isVisible())
				continue;
			if ((x - block.getCenterX()) * (x - block.getCenterX()) + (y - block.getCenterY()) * (y - block.getCenterY()) < r2) {
				block.hurt(block.maxHp * 0.01f, false, from);
			}
		}

	}

	public static PoisonBullet newObject(PMap map, int level, int r, float x, float y, float speed, float power, float tox, float toy) {
		searchunuse: {
			PoisonBullet[] temp = null;
			for (int i = 0; i < nodes.length; i++) {
				if (nodes[i] == null) {
					nodes[i] = new PoisonBullet(map, level, r, x, y, speed, power, tox, toy);
					return nodes[i];
				} else {
					if (nodes[i].isInUse())
						continue;
					return nodes[i].set(level, r, x, y, speed, power, tox, toy);
				}
			}
			temp = new PoisonBullet[nodes.length * 2];

			for (int i = 0; i < nodes.length; i++) {
				temp[i] = nodes[i];
			}
			nodes = temp;
			return newObject(map, level, r, x, y, speed, power, tox, toy);
		}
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
			if (nodes[i] == null)
				continue;
			nodes[i].release();
			nodes[i] = null;
		}

	}

}
