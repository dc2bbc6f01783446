/*
 * One rocket in a salvo of poison rockets. It falls with two smoke trails and, on reaching toy,
 * hurts enemies and crackable blocks within a fixed radius of 320. It then spawns an effect and
 * launches the next rocket at a random point near baseX/baseY while index is below 7. A green
 * poison area then fades over getDOTTime ticks, poisoning enemies inside it on each tick, and
 * after that the rocket marks itself dead. The particle definitions are static and shared by all
 * rockets.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class SW_PoisonRocket extends BaseBullet {
	public Playerr ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true,
			true);
	public Playerr green = new Playerr(Sys.spriteRoot + "Effects", true, true);

	public float tailOffX;
	public float tailOffY;

	private float r;
	private float r2;

	private int remain;

	public float speedX, speedY;

	public SpecialWeapon sw;

	private int index;

	private int greenAlpha;
	public float baseX;
	public float baseY;

	public CatParticleSystem particle;
	public CatParticleSystem particle2;
	public static ParticleSystemDef def;
	public static ParticleSystemDef def2;

	public SW_PoisonRocket(PMap map, float baseX, float baseY, float startX,
			float startY, float tox, float toy, float speedX, float speedY,
			SpecialWeapon sw, int index) {
		ani.setAction(8, -1);
		green.setAction(11, -1);
		tailOffX = ani.getCurrAction().getFrame(0).collides[0].centerX();
		tailOffY = ani.getCurrAction().getFrame(0).collides[0].centerY();

		// The radius is fixed at 320, independent of level, which gives the green sprite scale 4.
		r = 80 * 4f;
		r2 = r * r;
		green.setScale(r / 80f);
		remain = 30;

		this.map = map;
		this.baseX = baseX;
		this.baseY = baseY;
		this.x = startX;
		this.y = startY;
		this.tox = tox;
		this.toy = toy;

		this.speedX = speedX;
		this.speedY = speedY;

		this.sw = sw;
		this.index = index;

		greenAlpha = sw.getDOTTime();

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

		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(startX, startY);
		particle.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle);
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {

			@Override
			public void handle() {
				LSDefenseMapManager.removeParticle(particle);
			}
		});

		particle2.setLifeCycle(Integer.MAX_VALUE);
		particle2.setPosition(startX, startY);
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
		// Once landed, only the fading cloud is drawn, with alpha greenAlpha / getDOTTime().
		if (y >= toy) {
			g.setAlpha(greenAlpha / (sw.getDOTTime() + 0f));
			green.paint(g, x + dx, y + dy);
			g.setAlpha(1f);
		} else {
			ani.paint(g, x + dx, y + dy);
		}
	}

	public void logic() {
		if (dead) {
			return;
		}
		ani.playAction();
		if (y < toy) {
			particle.setPosition(x + tailOffX, y + tailOffY);
			particle2.setPosition(x + tailOffX, y + tailOffY);
			x += speedX;
			y += speedY;
			// The impact runs once, on the step that crosses toy, and damage uses the post-step
			// x/y.
			if (y >= toy) {
				particle.setLifeCycle(0);
				particle2.setLifeCycle(0);
				checkBombDamage();
				LSDefenseMapManager.addExplo(Animation.newObject(
						Sys.spriteRoot + "Effects", 16, true, this.tox,
						this.toy));
				greenAlpha = sw.getDOTTime();
				// launch the next rocket of the salvo near the base point
				if (index < 7) {
					index++;
					float nx = baseX + Tool.getRandomIn(-200, 200);
					float ny = baseY + Tool.getRandomIn(-200, 200);
					LSDefenseMapManager.addBullet(new SW_PoisonRocket(map,
							baseX, baseY, nx - 100, ny - 1000, nx, ny, 1, 10,
							sw, index));
				} else {
					LSDefenseMapManager.instance.selectedWeapon = null;
				}
				SoundPlayer.play(Sys.soundRoot + "sw_bio_explo");
			}
		}

		// Runs only after impact, so the countdown and poison checks tick around the impact
		// position.
		if (y < toy) {
			return;
		}
		// The impact tick falls through to here, so the first poison pass happens on the same tick
		// as the blast.
		if (greenAlpha > 0) {
			greenAlpha--;
			checkDOTDamage();
		} else {
			execute();
		}

	}

	/**
	 * The per-application poison is maxHp × getDOTDamage / getDOTTime, multiplied by 5 for people,
	 * and only enemies passing fit(0) are affected.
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
	 * Only enemies within r are hurt, by a getDamage() / 100 fraction, and only people get the
	 * full fraction. Visible blocks in range lose that same fraction of their maxHp: damage 25
	 * takes a quarter.
	 */
	private void checkBombDamage() {
		BaseEnemy e = null;
		for (int j = 0; j < LSDefenseMapManager.instance.enemies.size(); j++) {
			e = LSDefenseMapManager.instance.enemies.get(j);
			if ((x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r2) {
				float percent = sw.getDamage() / 100f;
				if (e.isPeople()) {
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
		}

		CrackableBlock cb = null;
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			cb = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (cb.isVisible()
					&& (x - cb.getCenterX()) * (x - cb.getCenterX())
							+ (y - cb.getCenterY()) * (y - cb.getCenterY()) < r2) {
				cb.hurt(sw.getDamage() / 100f * cb.maxHp, false, null);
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
