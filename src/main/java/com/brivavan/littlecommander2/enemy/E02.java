/*
 * When this enemy dies it blasts its surroundings: living turrets in range take a difficulty-based
 * amount, visible crackable blocks lose a quarter of their current hp, and a 0.75-scale explosion
 * and sound are added.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.tower.BaseTurret;

public class E02 extends BaseEnemy {
	/**
	 * Turret damage per difficulty, read as hurt[diff], so diff must be 0 to 2.
	 */
	public int[] hurt = { 10, 50, 100 };

	public E02(LSDefenseMap map) {
		super(map);
	}

	public E02(int id, LSDefenseMap map) {
		super(id, map);
	}

	public void die() {
		super.die();
		for (BaseTurret t : LSDefenseMapManager.instance.turrets) {
			if (t.hp > 0)
				if ((t.x - x) * (t.x - x) + (t.y - y) * (t.y - y) < exploArea[enemyId]) {
					t.hurt(hurt[LSDefenseMapManager.instance.diff]);
				}
		}
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock c = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (c.isVisible()) {
				if ((x - c.getCenterX()) * (x - c.getCenterX()) + (y - c.getCenterY()) * (y - c.getCenterY()) < exploArea[enemyId]) {
					c.hurt(c.hp * 0.25f, false, null);
				}
			}
		}

		Explo explo = Explo.newObject(Sys.spriteRoot + "Explo_v3", 1, x, y, false);
		explo.ani.setScale(0.75f);
		LSDefenseMapManager.addExplo(explo);
		SoundPlayer.play(Sys.soundRoot + "explo_building0");
	}

}
