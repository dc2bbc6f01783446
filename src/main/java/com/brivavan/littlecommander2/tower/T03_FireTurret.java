/*
 * Flamethrower turret: while a target is in sight and the barrel has turned onto it, every move()
 * call aims up to four fire particle systems at the target's predicted position and burns ground
 * enemies around the target. getAngle() stores that predicted position in tempLoc, and move()
 * turns it into spray velocity. setLevel() registers the particle systems with the map manager and
 * clear() removes them. The second nozzle pair is only positioned, fed and registered from level 2
 * on.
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

/**
 * 喷火<br>
 * <br>
 * 火焰
 */
public class T03_FireTurret extends BaseTurret {
	/**
	 * Definitions are static, so each particle file is read once and shared by every fire turret;
	 * def and def4 load the same file, as do def2 and def5.
	 */
	private static ParticleSystemDef def;
	private static ParticleSystemDef def2;

	private static ParticleSystemDef def4;
	private static ParticleSystemDef def5;

	private int hurtRangeAdd;
	private float[] tempLoc = new float[2];

	private CatParticleSystem fire;
	private VelocityInitializer speed;

	private CatParticleSystem fire2;
	private VelocityInitializer speed2;

	private CatParticleSystem fire4;
	private VelocityInitializer speed4;

	private CatParticleSystem fire5;
	private VelocityInitializer speed5;

	public T03_FireTurret(int id, LSDefenseMap map, boolean isNotMenuTurret) {
		super(id, map, true);

		setRadarReflect(false);

		initAttr(id);

		// When the flag is true the constructor stops here: no particle systems are built and
		// setLevel(0) is not called, so fire to fire5 and speed to speed5 stay null.
		if (isNotMenuTurret) {
			return;
		}

		// If read() throws, the definition stays non-null but unread, so later turrets do not try
		// to load it again.
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "PFire0.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fire = def.createParticleSystem(false);
		// Stays at (-1000, -1000) until move() places it on a nozzle.
		fire.setPosition(-1000, -1000);
		// Keeps the first VelocityInitializer so move() can steer the spray, starting it at zero
		// velocity; if the system has none, speed stays null.
		ArrayList<IParticleInitializer> inits = fire.getParticleInitializers();
		for (int i = 0; i < inits.size(); i++) {
			IParticleInitializer ini = inits.get(i);
			if (ini instanceof VelocityInitializer) {
				speed = (VelocityInitializer) ini;
				speed.setVelocity(0, 0, 0, 0);
				break;
			}
		}

		if (def2 == null) {
			def2 = new ParticleSystemDef();
			try {
				def2.read(Tool.getDataInputStream(Sys.particleRoot + "PFire1.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fire2 = def2.createParticleSystem(true);
		fire2.setPosition(-1000, -1000);

		inits = fire2.getParticleInitializers();
		for (int i = 0; i < inits.size(); i++) {
			IParticleInitializer ini = inits.get(i);
			if (ini instanceof VelocityInitializer) {
				speed2 = (VelocityInitializer) ini;
				speed2.setVelocity(0, 0, 0, 0);
				break;
			}
		}

		if (def4 == null) {
			def4 = new ParticleSystemDef();
			try {
				def4.read(Tool.getDataInputStream(Sys.particleRoot + "PFire0.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fire4 = def4.createParticleSystem(false);
		fire4.setPosition(-1000, -1000);
		inits = fire4.getParticleInitializers();
		for (int i = 0; i < inits.size(); i++) {
			IParticleInitializer ini = inits.get(i);
			if (ini instanceof VelocityInitializer) {
				speed4 = (VelocityInitializer) ini;
				speed4.setVelocity(0, 0, 0, 0);
				break;
			}
		}

		if (def5 == null) {
			def5 = new ParticleSystemDef();
			try {
				def5.read(Tool.getDataInputStream(Sys.particleRoot + "PFire1.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fire5 = def5.createParticleSystem(true);
		fire5.setPosition(-1000, -1000);
		inits = fire5.getParticleInitializers();
		for (int i = 0; i < inits.size(); i++) {
			IParticleInitializer ini = inits.get(i);
			if (ini instanceof VelocityInitializer) {
				speed5 = (VelocityInitializer) ini;
				speed5.setVelocity(0, 0, 0, 0);
				break;
			}
		}

		setLevel(0);
	}

	@Override
	public void initAttr(int id) {
		// Bonuses are worked out from the level-0 attack, sight and delay; setLevel() later
		// recomputes delaySub for the current level.
		int lv = LSDefenseCover.instance.client.user.towerConfigs[id].level;
		float addPower = LSDefenseCover.TOWER_POWER_ADD[id] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lv];
		powerAdd = (int) (addPower);

		// Each commander star adds 2% of the level-0 attack.
		addPower += getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f;

		addPower += getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[id].getPowerAddPercent();

		powerAdd = (int) (addPower);

		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[id] * lv;

		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[id].getRangeAddPercent();
		rangeAdd = (int) (rangeAdd);

		// delaySub works out to delay - delay / (1 + speed bonus): for a delay of 30 and a bonus
		// of 0.5, speedFactor is 1.5, 30 / 1.5 = 20, so delaySub = 10.
		float speedFactor = 30F / getDelay(0);
		speedFactor = speedFactor * (LSDefenseCover.instance.client.user.towerConfigs[id].getSpeedAddPercent() + 1F);

		delaySub = (int) (getDelay(0) - 30F / speedFactor);
	}

	@Override
	public void setLevel(int level) {
		super.setLevel(level);

		// Both first-nozzle systems are registered at every level; the second pair is added only
		// once the level reaches 2.
		LSDefenseMapManager.addParticle(fire);
		LSDefenseMapManager.addParticle(fire2);

		if (level >= 2) {
			LSDefenseMapManager.addParticle(fire4);
			LSDefenseMapManager.addParticle(fire5);
		}

		float speedFactor = 30F / getDelay(level);
		speedFactor = speedFactor * (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1F);

		delaySub = (int) (getDelay(level) - 30F / speedFactor);
	}

	@Override
	public void clear() {
		super.clear();
		LSDefenseMapManager.removeParticle(fire);
		LSDefenseMapManager.removeParticle(fire2);

		LSDefenseMapManager.removeParticle(fire4);
		LSDefenseMapManager.removeParticle(fire5);
	}

	@Override
	public void move(PMap map) {
		super.move(map);
		if (cleared) {
			return;
		}

		// Nozzle points come from the current animation frame's collision areas: area 0 for fire
		// and fire2, area 1 for fire4 and fire5.
		float x2 = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float y2 = y + anim.getCurrFrame().getCollisionArea(0).centerY();

		float x4 = x + anim.getCurrFrame().getCollisionArea(1).centerX();
		float y4 = y + anim.getCurrFrame().getCollisionArea(1).centerY();
		fire.setPosition(x2, y2);
		fire2.setPosition(x2, y2);
		if (level >= 2) {
			fire4.setPosition(x4, y4);
			fire5.setPosition(x4, y4);
		}

		// Out of sight, a life cycle of 0 stops the flames; in sight they run with a life cycle of
		// Integer.MAX_VALUE.
		if (inSight()) {
			// Damage is dealt on every move() call in which rotate() returns true; no canAtt()
			// check limits how often.
			if (rotate()) {
				anim.setAction(angle / angleStep, -1);

				{
					// Spray speed covers the gap from the second nozzle to the predicted point in
					// 0.4 units of time: a point 40 px to the right gives xSpeed 100. The x value
					// is passed negated and the y value as is, each given twice, and all four
					// systems get the same values.
					float xSpeed = (tempLoc[0] - x4) / 0.4f;
					float ySpeed = (tempLoc[1] - y4) / 0.4f;

					fire.setLifeCycle(Integer.MAX_VALUE);
					speed.setVelocity(-xSpeed, -xSpeed, ySpeed, ySpeed);

					fire2.setLifeCycle(Integer.MAX_VALUE);
					speed2.setVelocity(-xSpeed, -xSpeed, ySpeed, ySpeed);

					if (level >= 2) {
						fire4.setLifeCycle(Integer.MAX_VALUE);
						speed4.setVelocity(-xSpeed, -xSpeed, ySpeed, ySpeed);

						fire5.setLifeCycle(Integer.MAX_VALUE);
						speed5.setVelocity(-xSpeed, -xSpeed, ySpeed, ySpeed);
					}

					// Splash is measured from the target, not from the turret, and skips planes
					// and dead enemies; people take double. Enemies with onOil > 0 are set burning
					// for 300 with a long red tint instead of taking a direct hit.
					for (BaseEnemy enemy : LSDefenseMapManager.instance.enemies) {
						if (enemy.hp > 0 && !enemy.isPlane() && enemy.getDistance(target) < getHurtRange(level)) {

							int toHurt = getMaxAtt(level);
							if (enemy.isPeople()) {
								toHurt = toHurt * 2;
							}

							if (enemy.onOil > 0) {
								enemy.setOnFire(300, toHurt, this);
								enemy.setHurtColor(0x88FF0000, 300, false);
							} else {
								enemy.hurt(toHurt, false, this);
								enemy.setHurtColor(0x88FF0000, 10, false);
							}
						}
					}

					// The target is hurt again here, so if it also met the loop's checks it takes
					// damage twice in one call.
					if (target != null) {

						int toHurt = getMaxAtt(level);
						BaseEnemy targetEnemy = (BaseEnemy) target;

						if (targetEnemy.isPeople()) {
							toHurt = (int) (toHurt * 2F);
						}

						targetEnemy.hurt(toHurt, false, this);
					}

				}
			}
		} else {
			fire.setLifeCycle(0);
			fire2.setLifeCycle(0);
			if (level >= 2) {
				fire4.setLifeCycle(0);
				fire5.setLifeCycle(0);
			}
		}
	}

	@Override
	public void getAngle() {
		// Looks 50 / speed steps ahead, capped at 40: speed 2 gives 25 steps, speed 1 gives 50,
		// which is cut to 40. A speed of 0 divides to infinity, the int cast turns that into
		// Integer.MAX_VALUE and the cap into 40.
		int toCheck = (int) (50f / target.getSpeed());

		toCheck = toCheck > 40 ? 40 : toCheck;

		float[] loc = target.getLocationNextStep(toCheck);

		tempLoc[0] = loc[0];
		tempLoc[1] = loc[1];

		degree = Tool.getAngleI(x, y, tempLoc[0], tempLoc[1], 180);
	}

	@Override
	public int getHurtRange(int level) {
		// move() applies this radius around the target; hurtRangeAdd is not assigned in this
		// class, so it stays 0 and the bean's per-level value is used as is.
		return bean.hurtRange[level] + hurtRangeAdd;
	}
}
