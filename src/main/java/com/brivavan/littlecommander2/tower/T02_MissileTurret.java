/*
 * Runs a missile turret that, on each permitted shot, launches a missile from alternating launch
 * points toward its target. Planes get an air missile and everything else a ground missile. move
 * fires only after canAtt, inSight and rotate all pass, then calls att and fireMissile. initAttr
 * and setLevel fold the user's stored upgrades into power, range and delay bonuses.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Missile;
import com.brivavan.littlecommander2.bullet.Missile4Air;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T02_MissileTurret extends BaseTurret {

	/**
	 * Toggles between 0 and 1 each shot to pick the launch point's collision area.
	 */
	private int attPosition;

	public T02_MissileTurret(int towerId, LSDefenseMap map) {
		super(towerId, map, true);
		initAttr(towerId);
		setLevel(0);
	}

	public void initAttr(int towerId) {
		int towerLevel = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float powerBase = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[towerLevel];
		powerAdd = (int) powerBase;
		// getMaxAtt(0) dispatches to the override below, which scales only level 2, so this bonus
		// uses the unscaled level-0 attack.
		powerAdd = (int) (powerBase
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * towerLevel;
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		float fds = 1800f / 60f / getDelay(0);
		fds *= (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - 1800f / 60f / fds);
	}

	public void setLevel(int level) {
		super.setLevel(level);
		if (level == 2) {
			attSum = 2;
			singleDelay = 8;
		}
		// Recomputed for the new level's delay, shrinking it by the same rate boost as in
		// initAttr.
		float fds = 1800f / 60f / getDelay(level);
		fds *= (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(level) - 1800f / 60f / fds);
	}

	public int getMaxAtt(int level) {
		// Level 2 deals three quarters per missile: 100 becomes 75, and the cast truncates, so 101
		// also gives 75.
		if (level == 2) return (int) (super.getMaxAtt(level) * 0.75f);
		return super.getMaxAtt(level);
	}

	public void move(PMap map) {
		super.move(map);
		if (cleared) return;
		if (!canAtt()) return;
		if (!inSight()) return;
		if (!rotate()) return;
		att();
		fireMissile();
	}

	private void fireMissile() {
		BaseEnemy enemy = (BaseEnemy) target;
		int att = getMaxAtt(level);
		// Doubling comes after the level scaling, so a level-2 base of 100 becomes 75 and then 150
		// against small vehicles.
		if (enemy.isSmallVehicle()) att *= 2;// 对小型车辆是2倍
		attPosition = (attPosition + 1) % 2;
		if (level == 2) {
			float x_0 = x + anim.getCurrFrame().getCollisionArea(attPosition).centerX();
			float y_0 = y + anim.getCurrFrame().getCollisionArea(attPosition).centerY();
			if (enemy.isPlane()) {
				// Each missile is tagged with this turret via setFrom and handed to the map
				// manager as a bullet.
				Missile4Air m = Missile4Air.newObject(map, level, bean.hurtRange[level], x_0, y_0, 1, att, enemy);
				m.setFrom(this);
				LSDefenseMapManager.addBullet(m);
			} else {
				Missile m = Missile.newObject(map, level, bean.hurtRange[level], x_0, y_0, 5, att, enemy);
				m.setFrom(this);
				LSDefenseMapManager.addBullet(m);
			}
		} else {
			float x_0 = x + anim.getCurrFrame().getCollisionArea(attPosition).centerX();
			float y_0 = y + anim.getCurrFrame().getCollisionArea(attPosition).centerY();
			if (enemy.isPlane()) {
				Missile4Air m = Missile4Air.newObject(map, level, bean.hurtRange[level], x_0, y_0, 1, att, enemy);
				m.setFrom(this);
				LSDefenseMapManager.addBullet(m);
			} else {
				Missile m = Missile.newObject(map, level, bean.hurtRange[level], x_0, y_0, 5, att, enemy);
				m.setFrom(this);
				LSDefenseMapManager.addBullet(m);
			}
		}
		SoundPlayer.play(Sys.soundRoot + "t02_missile");
	}
}
