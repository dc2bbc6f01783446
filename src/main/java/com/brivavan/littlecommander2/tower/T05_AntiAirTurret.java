/*
 * Anti-air turret: once canAtt(), inSight() and rotate() all pass, it runs the inherited att() and
 * launches an AntiAirBullet at the target from a rocket mount point, with a sound. setLevel()
 * raises attSum and singleDelay. At level 2 it adds a second mount, and shots then alternate
 * between the two.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.AntiAirBullet;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

/**
 * 防空<br>
 * <br>
 * 大炮加导弹
 */
public class T05_AntiAirTurret extends BaseTurret {
	private float[] tempLoc = new float[2];

	private boolean firing;
	private int cannonBulletSpeed = 60;

	private int rocketPositionSum = 1;
	private int rocketId;

	public T05_AntiAirTurret(int id, LSDefenseMap map) {
		super(id, map, true);
		// Set before setLevel(0), which has no level-0 branch for singleDelay or attSum, so level
		// 0 keeps this 5.
		singleDelay = 5;
		initAttr(id);
		setLevel(0);
	}

	@Override
	public void initAttr(int id) {
		int lv = LSDefenseCover.instance.client.user.towerConfigs[id].level;
		float addPower = LSDefenseCover.TOWER_POWER_ADD[id] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lv];
		powerAdd = (int) (addPower);

		addPower += getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f;

		addPower += getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[id].getPowerAddPercent();

		powerAdd = (int) (addPower);

		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[id] * lv;

		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[id].getRangeAddPercent();
		rangeAdd = (int) (rangeAdd);

		// delaySub works out to delay - delay / (1 + speed bonus): a delay of 40 with a 0.25 bonus
		// gives 0.75 * 1.25 = 0.9375, 30 / 0.9375 = 32, so delaySub = 8.
		float speedFactor = 30F / getDelay(0);
		speedFactor = speedFactor * (LSDefenseCover.instance.client.user.towerConfigs[id].getSpeedAddPercent() + 1F);

		delaySub = (int) (getDelay(0) - 30F / speedFactor);
	}

	@Override
	public void setLevel(int level) {
		super.setLevel(level);

		// Levels other than 1 and 2 leave attSum and singleDelay as they were.
		if (level == 1) {
			attSum = 2;
			singleDelay = 8;
		} else if (level == 2) {
			attSum = 4;
			singleDelay = 8;
		}

		if (level == 0) {
			rocketPositionSum = 1;
		} else if (level == 1) {
			rocketPositionSum = 1;
		} else if (level == 2) {
			rocketPositionSum = 2;
		}

		float speedFactor = 30F / getDelay(level);
		speedFactor = speedFactor * (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1F);

		delaySub = (int) (getDelay(level) - 30F / speedFactor);
	}

	@Override
	public void move(PMap map) {
		super.move(map);
		if (cleared) {
			return;
		}

		if (canAtt()) {
			if (inSight()) {
				if (rotate()) {
					att();
					fireMissile();
				}
			}
		}

	}

	@Override
	public void getAngle() {
		// Looks 50 / speed steps ahead, capped at 40; a speed of 0 also ends at 40 through the int
		// cast and the cap.
		int toCheck = (int) (50f / target.getSpeed());

		toCheck = toCheck > 40 ? 40 : toCheck;

		float[] loc = target.getLocationNextStep(toCheck);

		tempLoc[0] = loc[0];
		tempLoc[1] = loc[1];

		degree = Tool.getAngleI(x, y, tempLoc[0], tempLoc[1], 180);
	}

	private void fireMissile() {
		// With one mount, rocketId stays 0. With two it alternates 1, 0, 1, and so on, so the
		// first shot at level 2 leaves from collision area 1.
		rocketId = (rocketId + 1) % rocketPositionSum;

		float bx = x + anim.getCurrFrame().getCollisionArea(rocketId).centerX();
		float by = y + anim.getCurrFrame().getCollisionArea(rocketId).centerY();

		int offx = Tool.getRandom(30);
		int offy = Tool.getRandom(30);

		BaseEnemy target = ((BaseEnemy) this.target);

		// Lead time in frames is sight / 60, capped at 40: a sight of 300 gives 5.
		int frame = getMaxSight(level) / cannonBulletSpeed;
		frame = frame > 40 ? 40 : frame;

		float[] tempLoc = this.target.getLocationNextStep(frame);
		float toutX = tempLoc[0];
		float toutY = tempLoc[1];

		int fireAt = getMaxAtt(level);

		// Bullet type is level + 3, with the level's hurt radius, speed 60 and the level's attack;
		// the local target hides the field and is the field cast to BaseEnemy.
		AntiAirBullet bullet = AntiAirBullet.newObject(map, level + 3, bean.hurtRange[level], bx, by, cannonBulletSpeed,
				fireAt, target, angle);
		bullet.setFrom(this);

		LSDefenseMapManager.addBullet(bullet);

		SoundPlayer.play(Sys.soundRoot + "t05_antiair");
	}

}
