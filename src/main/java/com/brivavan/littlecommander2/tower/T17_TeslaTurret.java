/*
 * Runs a Tesla tower whose damage comes from lightning arcs timed by an Effects player (action 21)
 * that runs beside the body animation. move fires an arc whenever that effect is on frame 5 and a
 * target exists. In attack mode 0 the effect restarts on each att() and plays through. In any
 * other mode it is forced to frame 5 on every update, so an arc fires on each update that has a
 * target, at a fifteenth of the damage.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.TeslaArc;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T17_TeslaTurret extends BaseTurret {

	public Frame laserAim;
	private int step = 0;
	private Playerr effect;
	private static final String CannonBllet1 = null;

	public T17_TeslaTurret(int id, LSDefenseMap map) {
		super(id, map, false);
		effect = new Playerr(Sys.spriteRoot + "Effects", true, true);
		// Starts the effect so that mode 0 begins with it already playing.
		effect.setAction(21, 1);
		initAttr(id);
		this.setLevel(0);
	}

	@Override
	public void move(PMap m) {
		if (cleared) {
			return;
		}

		// Mode 0 plays the effect until it ends. Any other mode advances it but then pins it to
		// frame 5.
		if (attMode == 0) {
			if (!effect.isEnd()) {
				effect.playAction();
			}
		} else {
			effect.playAction();
			effect.currentFrameID = 5;
		}

		if (die) {
			dieStep++;
			if (dieStep >= dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				this.setVisible(false);
				m.roleList.remove(this);
				m.pass[yTile][xTile] = 0;
				m.pass[yTile + 1][xTile] = 0;
				m.pass[yTile][xTile + 1] = 0;
				m.pass[yTile + 1][xTile + 1] = 0;
				return;
			}
		} else {
			step++;
			if (canAtt()) {
				if (inSight()) {
					att();
				}
			}
			// Firing keys off the effect frame rather than canAtt(). The sound plays only in
			// normal mode, so rapid firing stays silent.
			if (effect.currentFrameID == 5 && target != null) {
				fireLightning();
				if (isNormalMode()) {
					SoundPlayer.play(Sys.soundRoot + "t17_tesla");
				}
			}
			newBuildTower = false;

			if (hp <= 0) {
				die();
			}
			// Frees tiles taken from pixel position divided by tileWH: one tile for area 1, a 2×2
			// block for area 2.
			if (die) {
				dieStep++;
				if (dieStep >= dieLimit) {
					this.setVisible(false);
					m.roleList.remove(this);
					if (bean.area == 1) {
						m.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
					} else if (bean.area == 2) {
						m.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
						m.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH] = 0;
						m.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH + 1] = 0;
						m.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH + 1] = 0;
					}
					if (this.equals(LSDefenseMapManager.instance.selectedTurret)) {
						LSDefenseMapManager.instance.selectedTurret = null;
					}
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
	}

	@Override
	public void att() {
		canAtt = false;
		attking = true;
		// In other modes the effect is already pinned to frame 5, so only the flags change.
		if (attMode == 0) {
			effect.setAction(21, 1);
		}

	}

	@Override
	public void changeAttMode() {
		super.changeAttMode();
		// The other mode leaves the effect held at frame 5, so it is restarted when switching back
		// to mode 0.
		if (attMode == 0) {
			effect.setAction(21, 1);
		}
	}

	@Override
	public void initAttr(int towerId) {// 属性
		int level = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float power = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[level];
		powerAdd = (int) power;
		powerAdd = (int) (power
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * level;
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		// Uses this class's getDelay, so the mode's clamp or fixed 5 enters delaySub. For example,
		// a base delay of 30 with a 0.5 speed bonus gives 30 − 20 = 10.
		float delay = 30f / getDelay(0);
		delay *= (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1.0f);
		delay = 30f / delay;
		delay = getDelay(0) - delay;
		delaySub = (int) delay;
	}

	private void fireLightning() {
		// The arc starts at collision area 0 of body frame 3, whatever frame is showing.
		float x1 = x + anim.getFrame(3).getCollisionArea(0).centerX();
		float y1 = y + anim.getFrame(3).getCollisionArea(0).centerY();
		int dmg = getMaxAtt(level);
		// The arc is given the damage and the target, and the target is also hurt directly by the
		// same amount.
		TeslaArc ar = TeslaArc.newObject(map, x1, y1, target.x, target.y, level, level, dmg, (BaseEnemy) target);
		ar.setFrom(this);
		LSDefenseMapManager.addBullet(ar);
		((BaseEnemy) target).hurt(getMaxAtt(level), false, this);
	}

	@Override
	public int getDelay(int level) {
		// In mode 0 the delay is never below 20: a base of 12 gives 20, and 25 stays 25. Any other
		// mode returns 5.
		if (attMode == 0) {
			int d = super.getDelay(level);
			if (d < 20) {
				return 20;
			}
			return d;
		}
		return 5;
	}

	@Override
	public int getMaxAtt(int level) {
		if (attMode == 0) {
			return super.getMaxAtt(level);
		}
		// For example, 300 becomes 20. Integer division drops the remainder.
		return super.getMaxAtt(level) / 15;
	}

	@Override
	public void drawAfterBody(Graphics g, float cameraX, float cameraY) {
		if (cleared) {
			return;
		}
		g.setFilter(true);
		CollisionArea ca = anim.getFrame(3).getCollisionArea(0);
		// Camera offsets are added here. The effect is rotated by the body's current action id
		// times angleStep, negated.
		effect.getCurrFrame().paintFrame(g, x + cameraX + ca.centerX(), y + cameraY + ca.centerY(),
				-anim.currActionId * angleStep, true, 1, 1);
		g.setFilter(false);
	}

}
