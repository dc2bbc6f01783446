/*
 * An EMP projectile flies from its start toward a target while a shadow marks the target. When its
 * flight animation ends, a blast animation grows at the target and then fades out. Then execute
 * hits every enemy and clears the selected weapon. The blast starts when the flight animation
 * ends, not when the projectile arrives.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.Pixmap;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class SW_Electric extends BaseBullet {
	public Playerr ani;
	public Playerr bomb;
	public Playerr shadow;
	public float speedX, speedY;
	public SpecialWeapon sw;

	public SW_Electric(PMap map, float fromX, float fromY, float x, float y, float speedX, float speedY, SpecialWeapon sw) {
		ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
		ani.setAction(0, 1);
		bomb = new Playerr(Sys.spriteRoot + "Explo_emp", true, true);
		bomb.setLinear();
		bomb.setAction(0, -1);
		bomb.setScale(0.1f);
		shadow = new Playerr(Sys.spriteRoot + "E_Shadow", true, true, false, Pixmap.Format.RGBA4444);
		shadow.setAction(0, -1);

		this.map = map;
		this.x = fromX;
		this.y = fromY;
		this.tox = x;
		this.toy = y;
		this.speedX = speedX;
		this.speedY = speedY;
		this.sw = sw;
	}

	public void paint(Graphics g, float cx, float cy) {
		if (ani.isEnd()) {
			// Alpha falls from 1 to 0 as remain counts down over 30 ticks.
			g.setAlpha(remain / 30f);
			bomb.paint(g, tox + cx, toy + cy);
			g.setAlpha(1);
		} else {
			shadow.paint(g, tox + cx, toy + cy);
			ani.paint(g, x + cx, y + cy);
		}
	}

	private int remain = 30;
	private float scale;

	public void logic() {
		if (dead) {
			return;
		}
		if (ani.isEnd()) {
			bomb.playAction();
			// scale starts at 0 and grows by 0.2 per tick to about 8, which takes around 40 ticks.
			// Then remain counts 30 ticks, and execute runs on the tick after that.
			if (scale < 8) {
				scale += 0.2f;
			} else {
				if (remain > 0) {
					remain--;
				} else {
					execute();
				}
			}
			bomb.setScale(scale);
			return;
		}
		// The projectile moves only while it is above the target, and y is stopped at toy.
		if (y < toy) {
			x += speedX;
			y += speedY;
			if (y > toy) {
				y = toy;
			}
		}
		ani.playAction();
		if (ani.isEnd()) {
			SoundPlayer.play(Sys.soundRoot + "sw_emp");
		}
	}

	public void execute() {
		dead = true;
		LSDefenseMapManager.instance.selectedWeapon = null;
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			// Electric planes take 110 on every difficulty but 2. On difficulty 2 a coin flip
			// chooses 110 or the weapon damage. Other enemies take the weapon damage, except
			// people, who take none.
			if (e.isElectricPlane()) {
				if (LSDefenseMapManager.instance.diff == 2) {
					if (Tool.getRandomBoolean()) {
						e.hurtByPercent(110, from);
					} else {
						e.hurtByPercent(sw.getDamage() / 100f, from);
					}
				} else {
					e.hurtByPercent(110, from);
				}
			} else if (!e.isPeople()) {
				e.hurtByPercent(sw.getDamage() / 100f, from);
			}
			// Machines and enemy id 12 get a 0.00001 speed buff and a dark tint for the DOT time.
			if (e.isMachine() || e.enemyId == 12) {
				int time = sw.getDOTTime();
				e.addBuffSpeed(0.00001f, time);
				e.setHurtColor(0x88000000, time, false);
			}
		}
	}

	public void clear() {
		ani.clear();
		ani = null;
		bomb.clear();
		bomb = null;
		shadow.clear();
		shadow = null;
	}

}
