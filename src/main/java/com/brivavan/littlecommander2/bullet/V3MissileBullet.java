/*
 * A pooled missile rises straight up off-screen, then chooses a landing point and falls onto it,
 * drawing a pulsing aim marker and a growing shadow as it descends. The landing point is either a
 * fixed spot from setTargetPos or the enemy's predicted position. newObject hands out a free pool
 * slot or grows the pool, and set resets the instance and registers its two smoke systems with the
 * map manager. Each frame, logic moves the missile up or down and calls execute on arrival.
 * execute damages everything inside radius r, spawns an explosion and, outside normal mode, leaves
 * a poison area.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class V3MissileBullet extends BaseBullet {

	private static int currIndex;
	/**
	 * The pool starts with 8 slots and doubles in newObject when every slot is busy.
	 */
	public static V3MissileBullet[] nodes = new V3MissileBullet[8];

	public static final int UP = 0;
	public static final int DOWN = 1;

	/**
	 * Both definitions are loaded from file once, by the first constructor call, and shared by
	 * every instance.
	 */
	public static ParticleSystemDef def,def2;

	private boolean inUse;

	/**
	 * r2 is the squared radius, so execute can compare squared distances without a square root.
	 */
	public int r, r2;
	public float vy = 1;
	/**
	 * time is the number of frames the descent should take. timePassed counts frames and drives
	 * both the marker pulse and the shadow growth.
	 */
	public float time = 1, timePassed;

	public int level;

	private BaseEnemy enemy;

	private boolean isNormalMode;

	private float[] sizeX = { 60, 90, 120 };
	private float[] sizeY = { 30, 45, 60 };
	/**
	 * The values rise to 1.15 and fall back, so indexing by frame count makes the aim marker
	 * pulse.
	 */
	private float[] scale = { 0.8f, 0.825f, 0.85f, 0.875f, 0.9f, 0.925f, 0.95f, 0.975f, 1.0f, 1.025f, 1.05f, 1.075f, 1.1f, 1.125f, 1.15f, 1.125f, 1.1f, 1.075f, 1.05f, 1.025f, 1.0f, 0.975f, 0.95f, 0.925f, 0.9f, 0.875f, 0.85f };

	/** 0:向上飞出，1:下落至目标 */
	public int state;
	/**
	 * True when setTargetPos gave a fixed point; the missile then falls there instead of tracking
	 * the enemy.
	 */
	private boolean targetPosType;
	private float missileTargetX;
	private float missileTargetY;
	public float targetY;
	public Playerr ani;

	public CatParticleSystem particle, particle2;
	private Playerr misc;
	public Frame laserAim;

	public V3MissileBullet(PMap map, int level, boolean isNormalMode, int action, int r, float x, float y, float lineSpeed, float power, BaseEnemy enemy) {
		state = 0;
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		misc = new Playerr(Sys.spriteRoot + "Effects", true, true);
		laserAim = misc.getAction(19).getFrame(0);

		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "PSmoke1.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (def2 == null) {
			def2 = new ParticleSystemDef();
			try {
				def2.read(Tool.getDataInputStream(Sys.particleRoot + "PSmoke2.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		particle = def.createParticleSystem(false);
		particle.setDefaultSecondsElapsed(0.05f);
		particle2 = def2.createParticleSystem(true);
		particle2.setDefaultSecondsElapsed(0.05f);

		set(level, isNormalMode, action, r, x, y, lineSpeed, power, enemy);
	}

	public V3MissileBullet set(int level, boolean isNormalMode, int action, int r, float x, float y, float lineSpeed, float power, BaseEnemy enemy) {
		setInUse(true);
		targetPosType = false;

		dead = false;
		state = 0;
		this.level = level;
		this.isNormalMode = isNormalMode;
		this.r = r;
		this.r2 = r * r;
		this.x = x;
		this.y = y;

		this.power = power;
		this.lineSpeed = lineSpeed;
		this.enemy = enemy;

		ani.setAction(action, -1);

		// An endless life cycle keeps the smoke emitting until execute sets it to 0.
		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(x, y);
		particle.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle);
		// The slot becomes reusable only once this first system's particles die, so it is not
		// handed out while its smoke is still visible.
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
			@Override
			public void handle() {
				LSDefenseMapManager.removeParticle(particle);
				setInUse(false);
			}
		});
		particle2.setLifeCycle(Integer.MAX_VALUE);
		particle2.setPosition(x, y);
		particle2.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle2);
		particle2.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
			@Override
			public void handle() {
				LSDefenseMapManager.removeParticle(particle2);
			}
		});
		return this;
	}

	public void setTargetPos(float x, float y) {
		targetPosType = true;
		this.missileTargetX = x;
		this.missileTargetY = y;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		ani.paint(g, x + offx, y + offy);
		if (state == 1 || targetPosType) {
			float x = this.x;
			float y = targetY;
			if (targetPosType) {
				x = this.missileTargetX;
				y = this.missileTargetY;
			}

			g.setFilter(true);
			g.setColor(1, 1, 0, 1);

			// Example: timePassed 30 gives index 30 % 27 = 3, so the marker is drawn at 2 * 0.875
			// = 1.75 times the level size. The level must be 0 to 2 to index sizeX.
			float scale = 2 * this.scale[(int) timePassed % this.scale.length];
			g.drawImage(laserAim.modules[0].textureRegion, x + offx, y + offy, sizeX[level] * scale, sizeY[level] * scale, Graphics.VCENTER | Graphics.HCENTER);

			g.setColor(1, 1, 1, 1);
			g.setFilter(false);

			if (state == 1) {
				g.setColor(0, 0, 0, 0.8f);
				Frame f = ani.getAction(35).getFrame(0);
				// The shadow grows as timePassed approaches time.
				f.paintFrame(g, x + offx, y + offy, 0, false, timePassed / time, timePassed / time);
				g.setColor(1, 1, 1, 1);
			}
		}
	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}
		timePassed++;
		if (state == 0) {
			ani.setRotate(0);
			ani.playAction();
			y -= 8;
			// Above -300 the missile is off-screen, so this picks the landing point and starts the
			// descent.
			if (y < -300) {

				// Brings the frame count back within one pulse cycle before the descent time is
				// compared with it.
				while (timePassed > scale.length) {
					timePassed -= scale.length;
				}

				vy = 12;

				if (targetPosType) {
					x = missileTargetX;
					targetY = missileTargetY;
					// Example: targetY 200 and y -304 give 504 / 12 = 42 frames of fall.
					time = (targetY - y) / vy;
					state = 1;
					// Switches the sprite to the following action id for the descent.
					ani.setAction(ani.currActionId + 1, -1);
				}
				else {
					// A dead enemy no longer moves, so its current centre is used without
					// prediction.
					if (enemy.hp <= 0) {
						x = enemy.getCenterX();
						targetY = enemy.getCenterY();
						time = (targetY - y) / vy;
						state = 1;
						ani.setAction(ani.currActionId + 1, -1);
					}
					else {
						targetY = enemy.getCenterY();
						// Lead targeting: the fall time is first estimated from where the enemy
						// will be 80 steps ahead. The enemy's location after that many steps then
						// becomes the landing point.
						time = (enemy.getLocationNextStep(80)[1] - y) / vy;
						float[] p = enemy.getLocationNextStep((int) time);
						x = p[0];
						targetY = p[1];
						state = 1;
						ani.setAction(ani.currActionId + 1, -1);
					}
				}
			}
			particle.setPosition(x, y);
			particle2.setPosition(x, y);
		}
		else if (state == 1) {
			ani.playAction();
			y += vy;
			// Clamping puts the blast centre exactly on the target.
			if (y > targetY) {
				y = targetY;
				execute();
			}

			// The smoke trails 80 pixels above the falling missile.
			particle.setPosition(x, y - 80);
			particle2.setPosition(x, y - 80);
		}
	}

	@Override
	public void execute() {
		dead = true;
		// A zero life cycle lets the smoke die out, which fires the die handlers and frees the
		// slot.
		particle.setLifeCycle(0);
		particle2.setLifeCycle(0);

		for (int i = 0; i < LSDefenseMapManager.instance.enemies.size(); i++) {
			BaseEnemy e = LSDefenseMapManager.instance.enemies.get(i);
			if (e.hp > 0) {
				if ((e.x - x) * (e.x - x) + (e.y - y) * (e.y - y) < r2) {
					// Outside normal mode, direct damage is halved and a poison area is added
					// after the blast.
					if (isNormalMode) {
						e.hurt(power, false, this.from);
					}
					else {
						e.hurt(power * 0.5f, false, this.from);
					}
				}
			}
		}

		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock cb = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (cb.isVisible()) {
				if ((x - cb.getCenterX()) * (x - cb.getCenterX()) + (y - cb.getCenterY()) * (y - cb.getCenterY()) < r2) {
					if (isNormalMode) {
						cb.hurt(power, false, this.from);
					}
					else {
						cb.hurt(power * 0.5f, false, this.from);
					}
				}
			}
		}

		Explo explo = Explo.newObject(Sys.spriteRoot + "Explo_v3", 1, x, y, false);
		// range is used only as the poison radius. Levels 0 to 2 give 60, 80 and 100; any other
		// level keeps 60.
		int range = 60;
		if (level == 0) {
			explo.ani.setScale(1);
			range = 60;
		}
		else if (level == 1) {
			explo.ani.setScale(1.25f);
			range = 80;
		}
		else if (level == 2) {
			explo.ani.setScale(1.5f);
			range = 100;
		}

		LSDefenseMapManager.addExplo(explo);
		SoundPlayer.play(Sys.soundRoot + "explo_building0");

		if (!isNormalMode) {
			// Poison lasts 600 for a fixed target and 300 otherwise. Its per-tick value truncates,
			// for example power 1200 gives 1200 * 0.5 / 300 = 2.
			LSDefenseMapManager.addExplo(Poison.newObject(map, this.targetPosType ? 600 : 300, range, x, y, (int) (power * 0.5f / 300)));
		}
	}

	/**
	 * The first empty slot gets a new instance and the first free slot is reused. When all are
	 * busy the array doubles, so the recursive call finds an empty slot.
	 */
	public static V3MissileBullet newObject(PMap map, int level, boolean isNormalMode, int action, int r, float x, float y, float lineSpeed, float power, BaseEnemy enemy) {

		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new V3MissileBullet(map, level, isNormalMode, action, r, x, y, lineSpeed, power, enemy);
				return nodes[i];
			}
			if (!nodes[i].isInUse()) {
				return nodes[i].set(level, isNormalMode, action, r, x, y, lineSpeed, power, enemy);
			}
		}
		V3MissileBullet[] tmp = new V3MissileBullet[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;

		return newObject(map, level, isNormalMode, action, r, x, y, lineSpeed, power, enemy);
	}

	@Override
	public void setInUse(boolean use) {
		this.inUse = use;
	}

	@Override
	public boolean isInUse() {
		return inUse;
	}

	private void release() {
		ani.clear();
		ani = null;
		misc.clear();
		misc = null;
		laserAim = null;
	}

	/**
	 * Drops every pooled instance and its sprites, while the shared particle definitions stay
	 * loaded.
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

	/**
	 * Frees the slot at once without stopping the smoke systems.
	 */
	@Override
	public void clear() {
		this.setInUse(false);
	}

}
