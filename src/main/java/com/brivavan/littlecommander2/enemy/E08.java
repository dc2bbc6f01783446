/*
 * When this enemy dies it blasts its surroundings: living turrets in range take a difficulty-based
 * amount, visible crackable blocks lose half their current hp, and a scaled explosion and sound
 * are added. A super enemy gets four times the damage, a larger radius and a 2.5 explosion scale
 * instead of 1.25.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.tower.BaseTurret;

public class E08 extends BaseEnemy {
	/**
	 * Turret damage per difficulty, indexed by diff, so diff must be 0 to 2.
	 */
	public int[] hurt = { 100, 200, 400 };

	public E08(LSDefenseMap map) {
		super(map);
	}

	public E08(int id, LSDefenseMap map) {
		super(id, map);
	}

	public void die() {

		super.die();

		int hu = hurt[LSDefenseMapManager.instance.diff];
		int areaScale = 1;
		// The factor 4 applies to the squared-distance threshold, so the real radius only doubles;
		// on diff 2 the damage becomes 400 * 4 = 1600.
		if (superEnemy) {
			hu *= 4;
			areaScale = 4;
		}
		for (BaseTurret t : LSDefenseMapManager.instance.turrets) {
			if (t.hp > 0)
				if ((t.x - x) * (t.x - x) + (t.y - y) * (t.y - y) < exploArea[enemyId] * areaScale) {
					t.hurt(hu);
				}
		}

		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock c = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (c.isVisible()) {
				if ((x - c.getCenterX()) * (x - c.getCenterX()) + (y - c.getCenterY()) * (y - c.getCenterY()) < exploArea[enemyId]
						* areaScale) {
					c.hurt(c.hp * 0.5f, false, null);
				}
			}
		}
		Explo explo = Explo.newObject(Sys.spriteRoot + "Explo_v3", 1, x, y, false);
		if (superEnemy)
			explo.ani.setScale(2.5f);
		else
			explo.ani.setScale(1.25f);
		LSDefenseMapManager.addExplo(explo);
		SoundPlayer.play(Sys.soundRoot + "explo_building0");
	}

}
