/*
 * Runs a rapid-fire turret that damages its target directly on each permitted shot. move fires
 * only once the base checks canAtt, inSight and rotate all pass. It then applies damage, spawns a
 * tracer from the current barrel, adds a blood or impact effect depending on the enemy kind, and
 * plays the sound. att arms a muzzle-flash countdown that drawBody consumes.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T00_GatlingTurret extends BaseTurret {

	/**
	 * Used as the modulus that cycles machinegunId, so it must stay at least 1; only level 2 sets
	 * it to 2, which alternates two barrels.
	 */
	private int machinegunPositionSum = 1;
	private int machinegunId;
	/**
	 * att sets this to 8 and drawBody paints the flash only on even counts, so the flash blinks
	 * four times.
	 */
	private int flashLeft;

	public T00_GatlingTurret(int towerId, LSDefenseMap map) {
		super(towerId, map, true);
		initAttr(towerId);
		setLevel(0);
	}

	public void initAttr(int towerId) {
		int towerLevel = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float powerBase = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[towerLevel];
		powerAdd = (int) powerBase;
		// Replaces the plain base value: adds 2% of level-0 attack per commander star value, plus
		// the tower's own percentage bonus.
		powerAdd = (int) (powerBase
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
		rangeAdd = (int) (LSDefenseCover.TOWER_RANGE_ADD[towerId] * towerLevel
				+ getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent());
		// Turns the delay into a rate, boosts the rate by the speed percentage and converts it
		// back. With delay 30 and a 0.5 bonus, fds goes from 1 to 1.5, and delaySub is 30 - 20 =
		// 10.
		float fds = 1800f / 60f / getDelay(0);
		fds *= (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - 1800f / 60f / fds);
	}

	public void setLevel(int level) {
		super.setLevel(level);
		if (level == 0) {
			machinegunPositionSum = 1;
		} else if (level == 1) {
			machinegunPositionSum = 1;
		} else if (level == 2) {
			machinegunPositionSum = 2;
		}
		float fds = 1800f / 60f / getDelay(level);
		fds *= (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(level) - 1800f / 60f / fds);
	}

	public void att() {
		super.att();
		flashLeft = 8;
	}

	public void drawBody(Graphics g, float dx, float dy) {
		super.drawBody(g, dx, dy);
		if (flashLeft > 0) {
			if (flashLeft % 2 == 0) {
				g.setFilter(true);
				CollisionArea ca = anim.getCurrFrame().collides[0];
				anim.getFrame(3).paintFrame(g, x + dx + ca.centerX(), y + dy + ca.centerY(), -anim.currActionId * angleStep, true, 1, 1);
				if (machinegunPositionSum == 2) {
					ca = anim.getCurrFrame().collides[1];
					anim.getFrame(3).paintFrame(g, x + dx + ca.centerX(), y + dy + ca.centerY(), -anim.currActionId * angleStep, true, 1, 1);
				}
				g.setFilter(false);
			}
			flashLeft--;
		}
	}

	public void move(PMap map) {
		super.move(map);
		if (cleared) return;
		if (!canAtt()) return;
		if (!inSight()) return;
		if (!rotate()) return;
		// Moves to the next barrel before firing so the tracer starts from it; with one barrel
		// this stays 0.
		machinegunId = (machinegunId + 1) % machinegunPositionSum;
		att();
		BaseEnemy enemy = (BaseEnemy) target;
		enemy.hurt(getMaxAtt(level), false, this);
		LSDefenseMapManager.addExplo(BulletLine.newObject(map, x + anim.getCurrFrame().getCollisionArea(machinegunId).centerX(), y + anim.getCurrFrame().getCollisionArea(machinegunId).centerY(), target.getCenterX(), target.getCenterY(), level, 0, (BaseEnemy) target));
		if (enemy.isPeople()) {
			// Shift binds looser than addition, so the random offset and rect.x are summed before
			// halving.
			int rx = Tool.getRandom(enemy.width) + (int) enemy.rect.x >> 1;
			int ry = Tool.getRandom(enemy.height) + (int) enemy.rect.y >> 1;
			LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_blood", 0, enemy.x + rx, enemy.y + ry));
		} else if (!enemy.isBuilding()) {
			// Chooses the impact sprite by dominant axis. It is 0 or 1 when the y gap is larger (1
			// if the enemy's y is smaller), otherwise 2 or 3 (2 if its x is smaller). Ties count
			// as horizontal, so dx 5, dy 10 with smaller x and y gives 1.
			int rd = 0;
			float dx = Math.abs(enemy.x - x);
			float dy = Math.abs(enemy.y - y);
			if (enemy.x < x) {
				if (enemy.y < y) {
					rd = dx < dy ? 1 : 2;
				} else {
					rd = dx < dy ? 0 : 2;
				}
			} else {
				if (enemy.y < y) {
					rd = dx < dy ? 1 : 3;
				} else {
					rd = dx < dy ? 0 : 3;
				}
			}
			LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_bullet", rd, enemy.x, enemy.y));
		}
		SoundPlayer.play(Sys.soundRoot + "t00_gatling0");
	}

}
