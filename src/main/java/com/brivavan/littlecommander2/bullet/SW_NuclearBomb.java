/*
 * A falling nuclear bomb. It moves by speedX/speedY each logic call, trailing two smoke particle
 * systems from its tail point. When y reaches toy it damages enemies and crackable blocks, shakes
 * the camera, spawns an explosion and plays a sound. A green area then fades over getDOTTime
 * ticks, re-applying poison to enemies inside radius r on each tick, and after that the bomb marks
 * itself dead. The particle definitions are static, so they are shared by all bombs and loaded on
 * first construction.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class SW_NuclearBomb extends BaseBullet {
	public Playerr ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true,
			true);
	public Playerr green = new Playerr(Sys.spriteRoot + "Effects", true, true);

	/**
	 * This is the center of the first collision box of frame 0 of action 5; the smoke is placed at
	 * x/y plus this offset.
	 */
	public float tailOffX;
	public float tailOffY;

	private float r;
	private float r2;

	private int remain;

	public float speedX, speedY;

	public SpecialWeapon sw;

	private int greenAlpha;
	private int greenAlphaMax;

	public CatParticleSystem particle;
	public CatParticleSystem particle2;
	public static ParticleSystemDef def;
	public static ParticleSystemDef def2;

	public SW_NuclearBomb(PMap map, float StartX, float StartY, float tox,
			float toy, float speedX, float speedY, SpecialWeapon sw) {
		ani.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		green.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		ani.setAction(5, -1);
		green.setAction(11, -1);
		tailOffX = ani.getCurrAction().getFrame(0).collides[0].centerX();
		tailOffY = ani.getCurrAction().getFrame(0).collides[0].centerY();

		// The radius grows 40 per weapon level: level 0 gives 200 and level 2 gives 280. r2 keeps
		// the distance checks free of square roots. The green sprite scale is r / 80, so 2.5 at r
		// = 200.
		r = 200 + 40 * sw.level;
		r2 = r * r;
		green.setScale(r / 80f);
		remain = 30;

		this.map = map;
		this.x = StartX;
		this.y = StartY;
		this.tox = tox;
		this.toy = toy;

		this.speedX = speedX;
		this.speedY = speedY;

		this.sw = sw;

		// greenAlpha counts the ticks left in the fade, while greenAlphaMax stays fixed as the
		// alpha denominator.
		greenAlpha = sw.getDOTTime();
		greenAlphaMax = sw.getDOTTime();

		// The definitions load only while the static field is null. If read throws, the trace is
		// printed and the same def object stays in the field for every later bomb.
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot
						+ "PSmoke1.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (def2 == null) {
			def2 = new ParticleSystemDef();
			try {
				def2.read(Tool.getDataInputStream(Sys.particleRoot
						+ "PSmoke2.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		particle = def.createParticleSystem(false);
		particle.setDefaultSecondsElapsed(0.05f);

		particle2 = def2.createParticleSystem(true);
		particle2.setDefaultSecondsElapsed(0.05f);

		// The maximum lifecycle keeps the smoke emitting while the bomb falls. Impact sets it to
		// 0, and the die handler then removes each system from the map manager.
		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(StartX, StartY);
		particle.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle);
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {

			@Override
			public void handle() {
				LSDefenseMapManager.removeParticle(particle);
			}
		});

		particle2.setLifeCycle(Integer.MAX_VALUE);
		particle2.setPosition(StartX, StartY);
		particle2.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle2);
		particle2.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {

			@Override
			public void handle() {
				LSDefenseMapManager.removeParticle(particle2);
			}
		});
	}

	public void paint(Graphics g, float dx, float dy) {

		// y >= toy marks the landed phase: draw the fading green area, alpha greenAlpha /
		// greenAlphaMax.
		if (y >= toy) {
			g.setAlpha(greenAlpha / (greenAlphaMax + 0f));
			green.paint(g, x + dx, y + dy);
			g.setAlpha(1f);

			// This is true for the first 100 ticks after impact. a runs from 100 down toward 1, so
			// the blast sprite shrinks from scale 15 and fades from alpha 1 toward 0.5. For
			// example, 50 ticks in a = 50, which gives scale 7.5 and alpha 0.75.
			if (greenAlphaMax - greenAlpha < 100) {
				float a = greenAlpha - (greenAlphaMax - 100);
				ani.setScale(15 * a / 100f);
				ani.playAction(11, -1);
				g.setAlpha(0.5f + a / 100f * 0.5f);
				ani.paint(g, x + dx, y + dy);
				g.setAlpha(1f);
			}

		} else {
			ani.paint(g, x + dx, y + dy);
		}
	}

	public void logic() {
		if (dead) {
			return;
		}
		ani.playAction();
		// Falling phase: the smoke is moved to the tail before the step, so it trails one step
		// behind.
		if (y < toy) {
			particle.setPosition(x + tailOffX, y + tailOffY);
			particle2.setPosition(x + tailOffX, y + tailOffY);
			x += speedX;
			y += speedY;
			// The impact runs once, on the step that crosses toy. Damage is checked at the
			// position after that step, which may lie past tox/toy, while the explosion is placed
			// exactly at tox/toy.
			if (y >= toy) {
				particle.setLifeCycle(0);
				particle2.setLifeCycle(0);
				checkBombDamage();
				LSDefenseMapManager.instance.selectedWeapon = null;

				// camera shock
				ScFuncLib.shock(12 * 1, 3);
				Animation a = Animation.newObject(Sys.spriteRoot + "Explo_v3",
						0, true, this.tox, this.toy);
				a.ani.setScale(3);
				LSDefenseMapManager.addExplo(a);
				greenAlpha = sw.getDOTTime();
				SoundPlayer.play(Sys.soundRoot + "sw_nuclear_explo");
			}
		} else {
			// No poison pass runs on the impact tick itself. After that, each tick uses one unit
			// of greenAlpha and re-poisons enemies in range.
			if (greenAlpha > 0) {
				greenAlpha--;
				checkDOTDamage();
			} else {
				execute();
			}
		}
	}

	/**
	 * Each enemy within r that passes fit(0) is poisoned at maxHp × getDOTDamage / getDOTTime per
	 * application. With maxHp 600, DOT damage 30 and DOT time 300 that is 60, and five times that,
	 * 300, for people.
	 */
	private void checkDOTDamage() {
		BaseEnemy e = null;
		for (int j = 0; j < LSDefenseMapManager.instance.enemies.size(); j++) {
			e = LSDefenseMapManager.instance.enemies.get(j);
			if ((x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r2) {
				if (e.fit(0)) {
					float dot = e.maxHp * sw.getDOTDamage() / sw.getDOTTime();
					if (e.isPeople()) {
						dot *= 5;
					}
					e.setOnPoison(sw.getDOTTime(), dot, from);
					e.setHurtColor(0xff00ff00, sw.getDOTTime(), true);
				}
			}
		}
	}

	/**
	 * Every enemy on the map is hit here, with no distance check. The hit takes a getDamage() /
	 * 100 fraction, so damage 40 gives 0.4, while people and planes get the full fraction 1.
	 * Poison here is ten times the area rate. Blocks must be visible and within r, and each takes
	 * its whole maxHp.
	 */
	private void checkBombDamage() {

		BaseEnemy e = null;
		for (int j = 0; j < LSDefenseMapManager.instance.enemies.size(); j++) {
			e = LSDefenseMapManager.instance.enemies.get(j);
			float percent = sw.getDamage() / 100f;
			if (e.isPeople() || e.isPlane()) {
				percent = 1;
			}
			e.hurtByPercent(percent, from);
			float dot = e.maxHp * sw.getDOTDamage() / sw.getDOTTime() * 10;
			if (e.isPeople()) {
				dot *= 5;
			}
			e.setOnPoison(sw.getDOTTime(), dot, from);
			e.setHurtColor(0xff00ff00, sw.getDOTTime(), true);
		}

		CrackableBlock cb = null;
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			cb = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (cb.isVisible()
					&& (x - cb.getCenterX()) * (x - cb.getCenterX())
							+ (y - cb.getCenterY()) * (y - cb.getCenterY()) < r2) {
				cb.hurt(cb.maxHp, false, null);
			}
		}
	}

	public void execute() {
		dead = true;
	}

	/**
	 * The players are nulled, so this object must not be painted or stepped afterwards.
	 */
	public void clear() {
		ani.clear();
		ani = null;
		green.clear();
		green = null;
	}
}
