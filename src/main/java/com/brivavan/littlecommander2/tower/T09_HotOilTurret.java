/*
 * A hot-oil tower with two modes: in mode 0 it fires a HotOilBullet each time it can attack, and
 * in mode 1 it sprays a continuous particle stream from its muzzle and, each frame, damages and
 * oils every non-plane enemy within hurt range of the target. The particle definition is read once
 * into a static field shared by all instances, and each tower registers its own particle system
 * with the map manager in setLevel and removes it in clear. A lite instance skips all particle
 * setup and the setLevel(0) call.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.HotOilBullet;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.IOException;
import java.util.ArrayList;

public class T09_HotOilTurret extends BaseTurret {

	private CatParticleSystem snow0;
	private VelocityInitializer speed0;
	/**
	 * Read on the first non-lite construction; a read failure is only printed.
	 */
	private static ParticleSystemDef def0;
	private float effectAdd;

	public T09_HotOilTurret(int id, LSDefenseMap m,boolean lite) {
		super(id, m,true);
		this.setRadarReflect(false);
		initAttr(id);
		if(lite) return;
		if (def0 == null) {
			def0 = new ParticleSystemDef();
			try {
				def0.read(Tool.getDataInputStream(Sys.particleRoot + "POil.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		snow0 = def0.createParticleSystem(false);
		// Parked off-screen until mode 1 moves it to the muzzle.
		snow0.setPosition(-1000, -1000);

		ArrayList<IParticleInitializer> a = snow0.getParticleInitializers();
		// The first VelocityInitializer is kept and zeroed, so the spray direction comes only from
		// move.
		for (int i = 0; i < a.size(); i++) {
			IParticleInitializer init = a.get(i);
			if (init instanceof VelocityInitializer) {
				speed0 = (VelocityInitializer) init;
				speed0.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		this.setLevel(0);
	}

	@Override
	public void initAttr(int towerId) {
		int lv = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float power = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lv];
		powerAdd = (int) power;
		powerAdd = (int) (power + super.getMaxAtt(0)*LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue()*0.02f
				+ super.getMaxAtt(0)*LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
		// 0.0125 slow effect per level; e.g. level 8 adds 0.1.
		effectAdd = lv*0.0125f;
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId]*lv;
		rangeAdd += getMaxSight(0)*LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		
		float temp = getDelay(0);
		float speedEff = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent();
		speedEff++;
		temp = 30/temp;
		temp = temp*speedEff;
		temp = 30/temp;
		delaySub = (int) ((getDelay(0)-temp));
	}

	public void setLevel(int level) {
		super.setLevel(level);
		LSDefenseMapManager.addParticle(snow0);

		float temp = getDelay(level);
		float speedEff = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent();
		speedEff++;
		temp = 30/temp;
		temp = temp*speedEff;
		temp = 30/temp;
		delaySub = (int) ((getDelay(level)-temp));
	}

	public void clear() {
		super.clear();
		LSDefenseMapManager.removeParticle(snow0);
	}

	public void getAngle() {
		float offset = 50;
		// Leads the target by 50/speed frames, capped at 40; e.g. speed 2 gives 25, speed 1 gives
		// 50, which is capped to 40. At speed 0 the float division gives infinity, which casts to
		// Integer.MAX_VALUE and is then capped.
		int time = (int) (offset / target.getSpeed());
		if (time > 40) {
			time = 40;
		}
		float[] nextPos = target.getLocationNextStep(time);
		// The predicted point is kept for aiming the mode-1 spray.
		tempLoc[0] = nextPos[0];
		tempLoc[1] = nextPos[1];
		degree = Tool.getAngleI(this.x, this.y, nextPos[0], nextPos[1], 180);
	}

	private float[] tempLoc = new float[2];

	public int getMaxSight(int l) {
		// Overload doubles the range.
		return (isOverload() ? 2 : 1) * (rangeAdd + bean.maxsight[l]);
	}

	public float getSlowEff(int l) {
		return super.getSlowEff(l) + this.effectAdd;
	}

	public int getMaxAtt(int l) {
		// Normal mode multiplies attack by 45.
		if (!isNormalMode()) {
			return super.getMaxAtt(l);
		} else return super.getMaxAtt(l) * 45;
	}

	public void move(PMap m) {
		super.move(m);
		if (cleared)
			return;

		if (attMode == 0) {
			if (canAtt() && inSight() && rotate()) {

				att();

				fireMissile();
			}
		} else if (attMode == 1) {
			float fromX = this.x + anim.getCurrFrame().getCollisionArea(0).centerX();
			float fromY = this.y + anim.getCurrFrame().getCollisionArea(0).centerY();
			// The emitter follows the muzzle every frame, even while no target is in sight.
			snow0.setPosition(fromX, fromY);
			if (inSight()) {
				if (this.rotate()) {
					// Particle velocity is 1.3 times the offset from the muzzle to the predicted
					// point.
					float v = 1.3f;
					float velocityX = (tempLoc[0] - fromX) * v;
					float velocityY = (tempLoc[1] - fromY) * v;
					// MAX_VALUE keeps the spray emitting; setting the life cycle to 0 below stops
					// it when no target is in sight.
					snow0.setLifeCycle(Integer.MAX_VALUE);
					speed0.setVelocity(-velocityX, -velocityX, velocityY, velocityY);

					for (BaseEnemy em : LSDefenseMapManager.instance.enemies) {
						if(em.hp<=0) continue;
						if (em.isPlane()) continue;
						if(em.getDistance(target)< this.getHurtRange(level)) {
							float toAtt = this.getMaxAtt(level);
							em.setAttackFrom(this);
							em.hurt(toAtt, false, this);
							em.setOnOil(50);
						}
					}
					if(target!=null) {
						int toAtt = this.getMaxAtt(level);
						((BaseEnemy)target).hurt(toAtt, false, this);
					}

				}

			} else {
				snow0.setLifeCycle(0);
			}
		}
	}

	@Override
	public void changeAttMode() {
		super.changeAttMode();
		// Switching back to normal mode stops the spray.
		if(isNormalMode()) {
			snow0.setLifeCycle(0);
		}
	}

	private void fireMissile() {
		float fromX = this.x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float fromY = this.y + anim.getCurrFrame().getCollisionArea(0).centerY();
		int gapx = Tool.getRandom(30);
		int gapy = Tool.getRandom(30);

		int toAtt = getMaxAtt(level);
		BaseEnemy et = (BaseEnemy) target;
		// Bullet type is level+17, with speed 5, and the slow multiplier is 1 minus the slow
		// effect; e.g. 0.3 gives 0.7.
		HotOilBullet missile = HotOilBullet.newObject(map, level+17, bean.hurtRange[level], fromX, fromY,
				5f, toAtt, 1f - getSlowEff(level), et);
		missile.setFrom(this);
		LSDefenseMapManager.addBullet(missile);

		SoundPlayer.play(Sys.soundRoot + "t09_oil");
	}
}
