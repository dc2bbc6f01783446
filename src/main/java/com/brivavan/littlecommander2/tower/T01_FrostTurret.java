/*
 * Runs a frost turret that sprays snow particles toward its target while damaging and slowing
 * ground enemies on every update that passes inSight and rotate. It builds four emitters from two
 * shared definitions: one pair follows the first muzzle, and at level 2 a second pair follows the
 * second. move repositions the emitters, shuts them off when nothing is in sight, and otherwise
 * aims them at the point getAngle predicted. clear unregisters all four.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.IOException;
import java.util.ArrayList;

public class T01_FrostTurret extends BaseTurret {

	/**
	 * Read on first use and shared by all instances; each instance creates its own particle
	 * systems from them.
	 */
	private static ParticleSystemDef def0;
	private static ParticleSystemDef def1;
	private CatParticleSystem snow0;
	private VelocityInitializer speed0;
	private CatParticleSystem snow1;
	private VelocityInitializer speed1;

	private CatParticleSystem snow2;
	private VelocityInitializer speed2;
	private CatParticleSystem snow3;
	private VelocityInitializer speed3;

	/**
	 * Extra slow added by getSlowEff: 0.0075 per upgrade level, so level 4 adds 0.03.
	 */
	private float effectAdd;

	/**
	 * Predicted target point stored by getAngle and read by move to aim the spray.
	 */
	private float[] tempLoc = new float[2];

	public T01_FrostTurret(int towerId, LSDefenseMap map, boolean b) {
		super(towerId, map, true);
		setRadarReflect(false);
		initAttr(towerId);

		// When b is true, no emitters are built and setLevel(0) is not called here.
		if (!b) {
			if (def0 == null) {
				def0 = new ParticleSystemDef();
				try {
					def0.read(Tool.getDataInputStream(Sys.particleRoot + "PSnow1.par"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			snow0 = def0.createParticleSystem(true);
			// Parked far off the map until move places the emitter at a muzzle.
			snow0.setPosition(-1000, -1000);
			ArrayList<IParticleInitializer> initializers = snow0.getParticleInitializers();
			// Zeroes the first VelocityInitializer so nothing drifts until move aims it; speed0
			// stays null if none exists.
			for (int i = 0; i < initializers.size(); i++) {
				IParticleInitializer initializer = initializers.get(i);
				if (initializer instanceof VelocityInitializer) {
					speed0 = (VelocityInitializer) initializer;
					speed0.setVelocity(0, 0, 0, 0);
					break;
				}
			}

			if (def1 == null) {
				def1 = new ParticleSystemDef();
				try {
					def1.read(Tool.getDataInputStream(Sys.particleRoot + "PSnow0.par"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			snow1 = def1.createParticleSystem(true);
			snow1.setPosition(-1000, -1000);
			initializers = snow1.getParticleInitializers();
			for (int i = 0; i < initializers.size(); i++) {
				IParticleInitializer initializer = initializers.get(i);
				if (initializer instanceof VelocityInitializer) {
					speed1 = (VelocityInitializer) initializer;
					speed1.setVelocity(0, 0, 0, 0);
					break;
				}
			}

			// The second pair reuses both definitions, so the second muzzle mirrors the first.
			snow2 = def0.createParticleSystem(true);
			snow2.setPosition(-1000, -1000);
			initializers = snow2.getParticleInitializers();
			for (int i = 0; i < initializers.size(); i++) {
				IParticleInitializer initializer = initializers.get(i);
				if (initializer instanceof VelocityInitializer) {
					speed2 = (VelocityInitializer) initializer;
					speed2.setVelocity(0, 0, 0, 0);
					break;
				}
			}

			snow3 = def1.createParticleSystem(true);
			snow3.setPosition(-1000, -1000);
			initializers = snow3.getParticleInitializers();
			for (int i = 0; i < initializers.size(); i++) {
				IParticleInitializer initializer = initializers.get(i);
				if (initializer instanceof VelocityInitializer) {
					speed3 = (VelocityInitializer) initializer;
					speed3.setVelocity(0, 0, 0, 0);
					break;
				}
			}
			setLevel(0);
		}
	}

	public void initAttr(int towerId) {
		int towerLevel = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float powerBase = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[towerLevel];
		powerAdd = (int) powerBase;
		powerAdd = (int) (powerBase
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * towerLevel;
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		float fds = 1800f / 60f / getDelay(0);
		fds *= (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - 1800f / 60f / fds);
		effectAdd = (towerLevel) * 0.0075f;
	}

	public void setLevel(int level) {
		super.setLevel(level);

		// The first pair is registered on every level change, the second pair only at level 2.
		LSDefenseMapManager.addParticle(snow0);
		LSDefenseMapManager.addParticle(snow1);

		if (level == 2) {
			LSDefenseMapManager.addParticle(snow2);
			LSDefenseMapManager.addParticle(snow3);
		}

		float fds = 1800f / 60f / getDelay(level);
		fds *= (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(level) - 1800f / 60f / fds);

	}

	@Override
	public void clear() {
		super.clear();
		LSDefenseMapManager.removeParticle(snow0);
		LSDefenseMapManager.removeParticle(snow1);
		LSDefenseMapManager.removeParticle(snow2);
		LSDefenseMapManager.removeParticle(snow3);
	}

	@Override
	public void move(PMap map) {
		super.move(map);
		if (cleared) return;

		// Both positions default to collision area 0; only level 2 uses area 1.
		float x_0 = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float y_0 = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		float x_1 = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float y_1 = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		if (level == 2) {
			x_1 = x + anim.getCurrFrame().getCollisionArea(1).centerX();
			y_1 = y + anim.getCurrFrame().getCollisionArea(1).centerY();
		}

		snow0.setPosition(x_0, y_0);
		snow1.setPosition(x_0, y_0);
		if (level == 2) {
			snow2.setPosition(x_1, y_1);
			snow3.setPosition(x_1, y_1);
		}
		// Lifecycle 0 stops all four emitters while no target is in sight.
		if (!inSight()) {
			snow0.setLifeCycle(0);
			snow1.setLifeCycle(0);
			snow2.setLifeCycle(0);
			snow3.setLifeCycle(0);
			return;
		}
		// Until rotate reports success, the emitters keep their last settings and no damage is
		// dealt.
		if (!rotate()) {
			return;
		}

		float tx = tempLoc[0];
		float ty = tempLoc[1];
		// Offsets from each muzzle to the predicted point, scaled by 1.3. A point 100 units right
		// gives dx 130, which is passed negated; both dx and dy are given twice to setVelocity.
		float dx = (tx - x_0) * 1.3f;
		float dy = (ty - y_0) * 1.3f;
		float dx1 = (tx - x_1) * 1.3f;
		float dy1 = (ty - y_1) * 1.3f;
		snow0.setLifeCycle(Integer.MAX_VALUE);
		speed0.setVelocity(-dx, -dx, dy, dy);
		snow1.setLifeCycle(Integer.MAX_VALUE);
		speed1.setVelocity(-dx, -dx, dy, dy);
		if (level == 2) {
			snow2.setLifeCycle(Integer.MAX_VALUE);
			speed2.setVelocity(-dx1, -dx1, dy1, dy1);
			snow3.setLifeCycle(Integer.MAX_VALUE);
			speed3.setVelocity(-dx1, -dx1, dy1, dy1);
		}

		int att = getMaxAtt(level);
		// Each living non-plane enemy within hurt range of the target is damaged, slowed and
		// tinted, with 10 passed for both the slow and the tint.
		for (BaseEnemy enemy : LSDefenseMapManager.instance.enemies) {
			if (enemy.hp <= 0 || enemy.isPlane()) continue;
			if (enemy.getDistance(target) < getHurtRange(level)) {
				enemy.setAttackFrom(this);
				enemy.hurt(att, false, this);
				// The speed multiplier is 1 minus the slow effect, so an effect of 0.3 leaves 0.7.
				enemy.addBuffSpeed(1 - getSlowEff(level), 10);
				enemy.setHurtColor(0x880000FF, 10, true);
			}
		}
		// The target is then hit once more on its own.
		if (target != null) {
			((BaseEnemy) target).setAttackFrom(this);
			((BaseEnemy) target).hurt(att, false, this);
			((BaseEnemy) target).addBuffSpeed(1 - getSlowEff(level), 10);
			((BaseEnemy) target).setHurtColor(0x880000FF, 10, true);
		}
	}

	public void getAngle() {
		// Looks ahead 20/speed steps, capped at 40. Speed 1 gives 20, and speed 0.25 gives 80,
		// which is capped to 40. A zero speed yields Infinity, which the int cast makes
		// Integer.MAX_VALUE and the cap makes 40.
		int targetStep = (int) (20f / target.getSpeed());
		if (targetStep > 40) targetStep = 40;
		float[] temp = target.getLocationNextStep(targetStep);
		tempLoc[0] = temp[0];
		tempLoc[1] = temp[1];
		degree = Tool.getAngleI(x, y, temp[0], temp[1], 180);
	}

	@Override
	public int getMaxSight(int level) {
		// Overload doubles the whole sight, including the upgrade bonus.
		return (isOverload() ? 2 : 1) * (rangeAdd + bean.maxsight[level]);
	}

	public float getSlowEff(int level) {
		return super.getSlowEff(level) + effectAdd;
	}
}
