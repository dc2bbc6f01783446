/*
 * A tower with two attack modes. In attMode 0 it picks a target lying on its row or column within
 * sight range. Each attack then fires four PoisonBullets from the four launch points of frame 3
 * toward the map edges in the four directions. In attMode 1 it fires nothing and instead poisons
 * every ground enemy inside its sight radius on every tick. In this mode a pulsing radiation aura
 * is drawn, and its brightness follows radiationShot. The draw code uses isNormalMode to draw
 * either the cross-shaped range or the round aura.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.PoisonBullet;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T11_PoisonGasTurret extends BaseTurret {
	private Playerr radiation;
	private boolean radiationAdd;
	/**
	 * Stays within 0..1000: it falls by 2 per tick and rises by 20 when radiationAdd is set,
	 * flipping at each bound.
	 */
	private int radiationShot = 1000;
	private int cannonBulletSpeed = 20;
	private float effectAdd;

	public T11_PoisonGasTurret(int towerId, LSDefenseMap map, boolean ilap) {
		super(towerId, map, true);
		this.setNeedRotate(false);
		this.setRadarReflect(false);

		initAttr(towerId);
		// Effects sprite sheet whose action 11 frame 0 is painted as the mode-1 aura.
		radiation = new Playerr(Sys.spriteRoot + "Effects", true, true);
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

		float speedAdd = 30f / getDelay(0) * (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - (30f / speedAdd));
	}

	@Override
	public void setLevel(int tLevel) {
		super.setLevel(tLevel);
		// Recomputed per level because getDelay depends on level; same formula as initAttr.
		float speedAdd = 30f / getDelay(tLevel) * (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(tLevel) - (30f / speedAdd));
	}

	@Override
	public void drawArea(Graphics g, float x, float y) {
		if (cleared) {
			return;
		}
		if (isNormalMode()) {
			g.setFilter(false);
			anim.getFrame(3).paintFrame(g, -1000, -1000);

			g.setColor(0.5f, 0.5f, 0.5f, 0.5f);
			// Cross-shaped range: a horizontal strip one tile tall and 2 × sight wide, plus a
			// matching vertical strip, both centred on the tower.
			g.fillRect(this.x + x - getMaxSight(level), this.y + y - PMap.tileWH / 2, getMaxSight(level) * 2, PMap.tileWH);
			g.fillRect(this.x + x - PMap.tileWH / 2, this.y + y - getMaxSight(level), PMap.tileWH, getMaxSight(level) * 2);

			g.setColor(0.5f, 0.5f, 0.5f, 1);
			g.drawRect(this.x + x - getMaxSight(level), this.y + y - PMap.tileWH / 2, getMaxSight(level) * 2, PMap.tileWH);
			g.drawRect(this.x + x - PMap.tileWH / 2, this.y + y - getMaxSight(level), PMap.tileWH, getMaxSight(level) * 2);
			// Colour is reset to opaque white so later drawing is not tinted.
			g.setColor(1, 1, 1, 1);
		} else {
			super.drawArea(g, x, y);
		}
	}

	@Override
	public void drawBody(Graphics g, float x, float y) {
		if (cleared) {
			return;
		}

		if (!isNormalMode()) {
			// Alpha runs from 0.3 at radiationShot 0 to 1.0 at 1000.
			g.setColor(1, 1, 1, 0.3f + ((float) radiationShot / 1000f) * 0.7f);
			// The aura is scaled to sight range, e.g. sight 128 gives 0.5.
			float sc = getMaxSight(level) / 256f;
			radiation.getAction(11).getFrame(0).paintFrame(g, this.x + x, this.y + y, 0, false, sc, sc);
			radiation.getAction(11).getFrame(0).paintFrame(g, this.x + x, this.y + y, 0, false, sc, sc);
			g.setColor(1, 1, 1, 1);
		}
		super.drawBody(g, x, y);
	}

	@Override
	public void clear() {
		// Releases the aura sprite as well; drawBody returns early once cleared, so the nulled
		// field is not read.
		super.clear();
		if (radiation != null) {
			radiation.clear();
			radiation = null;
		}
	}

	@Override
	public void changeAttMode() {
		super.changeAttMode();
		if (isNormalMode()) {
			// Plays the mode-switch action once; move returns to idle action 0 or 1 when it ends.
			anim.setAction(2, 1);
		} else {
			anim.setAction(3, 1);
		}
	}

	@Override
	public int getMaxAtt(int level) {
		if (isNormalMode()) {
			return super.getMaxAtt(level);
		} else {
			// In mode 1 the attack is spread over the delay, e.g. attack 300 with delay 30 gives
			// 10 per tick.
			return (int) (super.getMaxAtt(level) / getDelay(level));
		}
	}

	@Override
	public float getSlowEff(int level) {
		return super.getSlowEff(level) + effectAdd;
	}

	@Override
	public boolean inSight() {
		if (attMode == 0) {
			inSight.clear();
			if (mm.aimedEnemy != null) {
				BaseEnemy e = mm.aimedEnemy;
				// In range means same column and vertical gap under sight, or same row and
				// horizontal gap under sight, i.e. on the cross that drawArea shows.
				if (e.hp > 0 && (e.xTile == this.xTile && Math.abs(e.y - this.y) < getMaxSight(this.level) || e.yTile == this.yTile && Math.abs(e.x - this.x) < getMaxSight(this.level)) && e.fit(bean.bulletType)) {
					inSight.add(e);
					this.target = e;
					getAngle();
					return true;
				}
			}
			if (mm.aimedBlock != null) {
				BaseEnemy e = mm.aimedBlock;
				// Blocks are measured from their centre point rather than from x, y.
				if (e.hp > 0 && (e.xTile == this.xTile && Math.abs(e.getCenterY() - this.y) < getMaxSight(this.level) || e.yTile == this.yTile && Math.abs(e.getCenterX() - this.x) < getMaxSight(this.level)) && e.fit(bean.bulletType)) {
					inSight.add(e);
					this.target = e;
					getAngle();
					return true;
				}
			}
			float dis = 999999; // 视距
			float dis2 = 0; // 移动距离
			float maxHP = 0; // 生命值
			BaseEnemy enemy = null; // 离炮塔最近的
			BaseEnemy enemy2 = null; // 移动距离最长的
			BaseEnemy enemy3 = null; // 生命值最多的
			BaseEnemy enemy4 = null; // 生命值最少的
			float minHP = 999999; // 生命值
			for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
				// The distance is stored on every enemy, even ones out of range.
				e.tempDistance = e.getDistance(this);
				if (e.hp > 0 && (e.xTile == this.xTile && Math.abs(e.y - this.y) < getMaxSight(this.level) || e.yTile == this.yTile && Math.abs(e.x - this.x) < getMaxSight(this.level)) && bulletOK(e)) {
					inSight.add(e);
					// Strict comparisons mean that on a tie the enemy met first in the list keeps
					// the slot.
					if (dis > e.tempDistance) {
						dis = e.tempDistance;
						enemy = e;
					}
					if (dis2 < e.moveDistance) {
						dis2 = e.moveDistance;
						enemy2 = e;
					}
					if (minHP > e.hp) {
						minHP = e.hp;
						enemy4 = e;
					}
					if (maxHP < e.hp) {
						maxHP = e.hp;
						enemy3 = e;
					}
				}
			}
			// aiType 1 picks the nearest enemy, 0 the one that has moved farthest, 2 the highest
			// hp and 3 the lowest hp.
			if (aiType == 1) {
				target = enemy;
			} else if (aiType == 0) {
				target = enemy2;
			} else if (aiType == 2) {
				target = enemy3;
			} else if (aiType == 3) {
				target = enemy4;
			}

			if (target != null) {
				getAngle();
				return true;
			}

			return false;
		} else {
			return super.inSight();
		}
	}

	@Override
	public void move(PMap m) {
		if (cleared) {
			return;
		}

		if (die) {
			dieStep++;
			if (dieStep >= dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				this.setVisible(false);
				m.roleList.remove(this);
				m.pass[yTile][xTile] = 0;
			}
			return;
		}

		newBuildTower = false;

		anim.playAction();

		// After an attack or a mode switch ends, the idle action matches the mode: 0 for normal, 1
		// otherwise.
		if (anim.isEnd()) {
			attking = false;
			anim.setAction(isNormalMode() ? 0 : 1, -1);
			anim.playAction();
		}

		if (attMode == 0) {
			if (canAtt() && inSight()) {
				att();
				fireMissile();
			}
		} else if (attMode == 1) {
			// Starting at 1000 with radiationAdd false, it takes 500 ticks to reach 0, then 50
			// ticks to climb back to 1000.
			radiationShot += radiationAdd ? 20 : -2;

			if (radiationShot <= 0 || radiationShot >= 1000) {
				radiationAdd = !radiationAdd;
			}

			float power = getMaxAtt(level);
			for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
				// Enemies where isPlane() is true are never poisoned by the aura.
				if (e.hp > 0 && !e.isPlane() && this.getDistance(e) < getMaxSight(level) && e.fit(bean.bulletType)) {
					e.setAttackFrom(this);
					e.setHurtColor(0xff00ff00, 150, true);
					// Each tick refreshes a 150-tick poison whose damage grows by power/150 but is
					// capped at 0.5% of max hp, e.g. maxHp 2000, poisonHurt 4, power 300 gives
					// min(10, 6) = 6.
					e.setOnPoison(150, Math.min(e.maxHp * 0.005f, e.poisonHurt + power / 150f), this);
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

	@Override
	public void att() {
		// Only flags the attack; the bullets are fired by move straight after.
		canAtt = false;
		attking = true;
	}

	private void fireMissile() {
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		int speed = 15;

		// Collision areas 0, 2, 1 and 3 of frame 3 are the launch points for left, right, up and
		// down respectively.
		x1 = x + anim.getFrame(3).getCollisionArea(0).centerX();
		y1 = y + anim.getFrame(3).getCollisionArea(0).centerY();
		// Each target lies 100 units beyond a map edge, so the bullet crosses the whole row or
		// column.
		x2 = -100;
		y2 = y1;
		PoisonBullet bullet = PoisonBullet.newObject(map, level + 32, speed, x1, y1, 15, getMaxAtt(level), x2, y2);
		bullet.setFrom(this);
		LSDefenseMapManager.addBullet(bullet);

		x1 = x + anim.getFrame(3).getCollisionArea(2).centerX();
		y1 = y + anim.getFrame(3).getCollisionArea(2).centerY();
		x2 = LSDefenseMapManager.instance.map.mapRealWidth + 100;
		y2 = y1;
		PoisonBullet bullet2 = PoisonBullet.newObject(map, level + 32, speed, x1, y1, 15, getMaxAtt(level), x2, y2);
		bullet2.setFrom(this);
		LSDefenseMapManager.addBullet(bullet2);

		x1 = x + anim.getFrame(3).getCollisionArea(1).centerX();
		y1 = y + anim.getFrame(3).getCollisionArea(1).centerY();
		x2 = x1;
		y2 = -100;
		PoisonBullet bullet4 = PoisonBullet.newObject(map, level + 32, speed, x1, y1, 15, getMaxAtt(level), x2, y2);
		bullet4.setFrom(this);
		LSDefenseMapManager.addBullet(bullet4);

		x1 = x + anim.getFrame(3).getCollisionArea(3).centerX();
		y1 = y + anim.getFrame(3).getCollisionArea(3).centerY();
		x2 = x1;
		y2 = LSDefenseMapManager.instance.map.mapRealHeight + 100;
		PoisonBullet bullet6 = PoisonBullet.newObject(map, level + 32, speed, x1, y1, 15, getMaxAtt(level), x2, y2);
		bullet6.setFrom(this);
		LSDefenseMapManager.addBullet(bullet6);

		SoundPlayer.play(Sys.soundRoot + "t11_poison0");
	}

	/**
	 * Empty override: damage passed here leaves this turret's hp unchanged.
	 */
	@Override
	public void hurt(float att) {
	}

	/**
	 * Empty: inSight still calls it, but this turret has rotation turned off.
	 */
	@Override
	public void getAngle() {

	}
}
