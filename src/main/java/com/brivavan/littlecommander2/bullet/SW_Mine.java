/*
 * A mine at the target point that checks every tick for enemies within 40 pixels. Every enemy in
 * range that passes fit(0) takes direct damage plus 30 ticks of poison. Then the mine is dead,
 * awards 2 weapon points, shows an explosion and plays a sound.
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

public class SW_Mine extends BaseBullet {
	public Playerr ani;
	private SpecialWeapon sw;
	public float r, r2;

	public SW_Mine(PMap map, float tox, float toy, SpecialWeapon sw) {
		ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
		ani.setAction(6, 1);

		this.map = map;
		dead = false;
		ani.currentFrameID = 0;
		ani.currLast = 750;
		x = tox;
		y = toy;
		r = 40;
		r2 = r * r;
		this.sw = sw;
	}

	public void paint(Graphics g, float cx, float cy) {
		ani.paint(g, x + cx, y + cy);
	}

	public void logic() {
		if (dead) {
			return;
		}
		// Detection runs from the first tick, whether or not the arming animation has finished.
		execute();
		// The animation plays once and then holds on its last frame.
		if (!ani.isEnd()) {
			ani.playAction();
		}
	}

	public void execute() {
		LSDefenseMapManager m = LSDefenseMapManager.instance;
		for (BaseEnemy e : m.enemies) {
			if (((x - e.x) * (x - e.x) + (y - e.y) * (y - e.y)) < r2) {
				if (e.fit(0)) {
					e.hurtByPercent(sw.getDamage() / 100f, from);
					// The poison total is maxHp × DOT damage / 30, spread over 30 ticks.
					float dmg = e.maxHp * sw.getDOTDamage() / 30;
					e.setOnPoison(30, dmg, from);
					e.setHurtColor(0xff00ff00, 30, true);
					// The loop keeps going after the mine is triggered, so every enemy in range is
					// hit on the same tick.
					dead = true;
				}
			}
		}
		if (dead) {
			m.addWeaponPts(2);
			Animation exploAni = Animation.newObject(Sys.spriteRoot + "Explo_cannon", 0, x, y);
			LSDefenseMapManager.addExplo(exploAni);
			SoundPlayer.play(Sys.soundRoot + "explo_building0");
		}
	}

	public void clear() {
		ani.clear();
		ani = null;
	}
}
