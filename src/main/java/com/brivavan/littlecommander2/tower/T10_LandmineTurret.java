/*
 * Lays mines on the enemy paths near the turret. The turret first collects the path points that
 * lie inside its sight radius. It rebuilds that list when it is built, loaded or changes level.
 * move() runs the death countdown. It also starts an attack when the turret may attack and at
 * least one point exists, and steps the attack animation faster than normal. When that animation
 * ends, fireMissile() throws a Mine (attMode 0) or a PoisonGasMine (attMode 1) at a randomly
 * offset point from the list. Before throwing, it retires the oldest tracked mine if the cap is
 * reached.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.Mine;
import com.brivavan.littlecommander2.bullet.PoisonGasMine;
import com.brivavan.littlecommander2.def.Paths;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class T10_LandmineTurret extends BaseTurret {
	/**
	 * Read oldest-first: fireMissile retires index 0 once size reaches maxMine.
	 */
	public Vector<BaseBullet> mines = new Vector<>();
	public int maxMine = 10;
	private int cannonBulletSpeed = 60;
	/**
	 * Path points within getMaxSight(level) of the tower, used as mine targets; null until
	 * setAvailablePts first runs.
	 */
	private ArrayList<float[]> availablePts;

	public T10_LandmineTurret(int towerId, LSDefenseMap map) {
		super(towerId, map, true);
		this.setNeedRotate(false);
		this.setRadarReflect(false);
		initAttr(towerId);
		this.setLevel(0);
	}

	@Override
	public void initAttr(int towerId) {
		int tmpLv = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float basePower = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[tmpLv];
		powerAdd = (int) basePower;
		powerAdd = (int) (basePower + getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f + getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * tmpLv;
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		// The speed bonus turns into a frame reduction of delay - delay/(1+p); e.g. delay 30, p
		// 0.5 gives speedAdd 1.5, 30/1.5 = 20, delaySub 10.
		float speedAdd = 30f / getDelay(0) * (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - (30f / speedAdd));
	}

	@Override
	public void setNewBuildTower(boolean b) {
		super.setNewBuildTower(b);
		setAvailablePts();
	}

	@Override
	public void load(DataInputStream data) throws IOException {
		super.load(data);
		setAvailablePts();
	}

	/**
	 * Reuses the list when it exists and scans every path of the current map level. It keeps
	 * references to points closer than the current sight range, so it depends on x, y and level
	 * already being set.
	 */
	private void setAvailablePts() {
		if (availablePts == null) {
			availablePts = new ArrayList<float[]>();
		} else {
			availablePts.clear();
		}
		float paths[][][] = new float[Paths.pathsSum[LSDefenseMapManager.instance.level]][][];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = Paths.getExactPaths(LSDefenseMapManager.instance.level, i);
			for (int j = 0; j < paths[i].length; j++) {
				if (Tool.getDistanceF(x, y, paths[i][j][0], paths[i][j][1]) < getMaxSight(level)) {
					availablePts.add(paths[i][j]);
				}
			}
		}
	}

	@Override
	public void setLevel(int tLevel) {
		// The previous level is kept so the hp bonus below applies only when the level goes up,
		// not on a downgrade or a repeat of the same level.
		int t = level;

		level = tLevel;
		if (level > t) {
			if (bean.area == 1) {
				hp += 500;
				maxHp += 500;
			} else if (bean.area == 2) {
				hp += 1000;
				maxHp += 1000;
			}

			hpAlpha = 1.0f;
		}
		Playerr ani = anim;
		anim = lvAnim[tLevel];
		// The new level's animation continues whatever action the old one was playing.
		anim.setAction(ani.currActionId, -1);

		if (tLevel == 2) {
			mm.maxLvTowerBuild[towerId]++;
		}

		// Sight range depends on level, so the reachable path points are recomputed.
		setAvailablePts();

		float speedAdd = 30f / getDelay(level) * (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(level) - (30f / speedAdd));
	}

	@Override
	public void move(PMap m) {
		if (cleared)
			return;

		if (die) {
			dieStep++;
			if (dieStep >= dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				setVisible(false);
				m.roleList.remove(this);
				m.pass[yTile][xTile] = 0;
			}
			return;
		}

		newBuildTower = false;

		anim.playAction();

		// With no path point in range the turret never attacks, since fireMissile needs a point to
		// pick.
		if (canAtt() && availablePts.size() > 0) {
			att();
			if (attMode == 0) {
				anim.setAction(1, 1);
			} else if (attMode == 1) {
				anim.setAction(2, 1);
			}
		}

		if (!anim.isEnd()) {
			// Two extra steps per tick make the throw animation run about three times as fast as
			// the idle animation.
			anim.playAction();
			anim.playAction();
			// The mine leaves only on the tick the animation finishes, then the turret returns to
			// its idle action 0.
			if (anim.isEnd()) {
				fireMissile();
				attking = false;
				anim.setAction(0, -1);
			}
		}

		if (angerTime > 0) {
			angerTime--;
			if (hp < maxHp) {
				hp += 1;
				hpAlpha = 1.0f;
			}
		}
	}

	@Override
	public int getMaxAtt(int level) {
		if (isNormalMode()) {
			return super.getMaxAtt(level);
		} else {
			// In mode 1 the attack is cut to 60%, e.g. 100 becomes 60.
			return (int) (super.getMaxAtt(level) * 0.6f);
		}
	}

	private void fireMissile() {
		// drop the oldest mine once the limit is reached
		if (mines.size() >= maxMine) {
			BaseBullet bullet = mines.get(0);
			bullet.dead = true;
			bullet.setInUse(false);
			LSDefenseMapManager.bullets.remove(bullet);
			mines.remove(bullet);
		}
		// Each axis is offset by getRandom(30) - 15, so mines scatter around the chosen path point
		// instead of stacking on it.
		float randomX = Tool.getRandom(30) - 15;
		float randomY = Tool.getRandom(30) - 15;
		ArrayList<float[]> availablePts = this.availablePts;
		float[] availablePt = availablePts.get(Tool.getRandom(availablePts.size()));
		float target = availablePt[0] + randomX;
		float target1 = availablePt[1] + randomY;

		float x1 = x + anim.getFrame(3).getCollisionArea(0).centerX();
		float y1 = y + anim.getFrame(3).getCollisionArea(0).centerY();

		// Degrees with screen y flipped: a target straight right gives 0 and one straight above
		// gives 90.
		int direction = (int) (Math.atan2(y1 - target1, target - x1) * (180f / (float) Math.PI));
		int maxAtt = getMaxAtt(level);

		if (attMode == 0) {
			Mine bullet = Mine.newObject(map, level + 20, x1, y1, target, target1, bean.hurtRange[level], maxAtt, direction);
			bullet.setFrom(this);
			LSDefenseMapManager.addBullet(bullet);
		} else if (attMode == 1) {
			PoisonGasMine bullet = PoisonGasMine.newObject(map, level + 23, x1, y1, target, target1, bean.hurtRange[level], maxAtt, direction);
			bullet.setFrom(this);
			LSDefenseMapManager.addBullet(bullet);
		}
		SoundPlayer.play(Sys.soundRoot + "t10_mine");
	}
}
