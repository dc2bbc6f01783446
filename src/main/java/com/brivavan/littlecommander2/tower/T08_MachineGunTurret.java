/*
 * A machine-gun tower that, on each frame it can fire, picks a target, steps to the next muzzle
 * position, deals damage and spawns a tracer and a hit effect. initAttr turns the player's saved
 * tower config into flat bonuses stored in the inherited powerAdd, rangeAdd and delaySub fields.
 * In attMode 1 the delay is five times longer, the sight is 1.5 times wider, and damage is scaled
 * by enemy kind and difficulty. Outside normal mode, enemies that can be head-shot have a chance
 * to take ten thousand times the damage. inSight must run before rotate and the damage step,
 * because it sets target and the angle.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class T08_MachineGunTurret extends BaseTurret {
	
	/**
	 * Number of muzzle collision areas that machinegunId cycles through; setLevel sets it to 1 at
	 * level 0 and 2 at levels 1 and 2.
	 */
	private int machinegunPositionSum = 1;
	/**
	 * Index of the collision area in the current frame where the flash and tracer start.
	 */
	private int machinegunId;
	
	private Playerr gunFire;
	
	public int headShotPrecentAdd;
	
	public T08_MachineGunTurret(int id, LSDefenseMap m) {
		super(id, m, true);
		initAttr(id);
		this.setLevel(0);
	}
	
	public void initAttr(int towerId) {
		int lv = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float power = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lv];
		powerAdd = (int) power;
		// Adds 2% of level-0 attack per value of the first commander star, plus the config's power
		// percent of level-0 attack, to the per-level base bonus.
		powerAdd = (int) (power + getMaxAtt(0)*LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue()*0.02f
				+ getMaxAtt(0)*LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId]*lv;
		rangeAdd += getMaxSight(0)*LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		
		float temp = getDelay(0);
		float speedEff = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent();
		speedEff++;
		// Converts delay to a rate, scales it, and converts back; e.g. delay 30 with speed add 0.5
		// gives 30/30=1, then 1.5, then 30/1.5=20, so delaySub is 10.
		temp = 30/temp;
		temp = temp*speedEff;
		temp = 30/temp;
		delaySub = (int) ((getDelay(0)-temp));
		
		headShotPrecentAdd = lv;
		// Level 19 gets a bonus of 20 instead of 19.
		if(lv==19) headShotPrecentAdd = 20;
	}
	
	public int getHeadshotPercent() {
		// E.g. turret level 1 with config bonus 5 gives 10+10+5 = 25 percent.
		return level*10+10+headShotPrecentAdd;
	}
	
	public int getMaxAtt(int l) {
		if (this.attMode == 0) {
			return super.getMaxAtt(l);
		}else {
			return super.getMaxAtt(l);
		}
	}
	
	public int getDelay(int l) {
		if (this.attMode == 0) {
			return super.getDelay(l);
		}else {
			// attMode 1 fires at one fifth of the mode-0 rate.
			return super.getDelay(l)*5;
		}
	}

	public int getMaxSight(int l) {
		if (this.attMode == 0) {
			return super.getMaxSight(l);
		}else {
			return (int) (super.getMaxSight(l)*1.5f);
		}
	}

	public void init() {
		super.init();
		gunFire = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
	}
	
	public void clear() {
		super.clear();
		if (gunFire != null) {
			gunFire.clear();
		}
		gunFire = null;
	}

	public void setLevel(int level) {
		super.setLevel(level);
		if (level == 0) {
			machinegunPositionSum = 1;
		} else if (level == 1) {
			machinegunPositionSum = 2;
		} else if (level == 2) {
			machinegunPositionSum = 2;
		}
		
		// Uses super.getDelay, so the result does not depend on attMode, unlike initAttr, which
		// goes through the overridden getDelay.
		float temp = super.getDelay(level);
		float speedEff = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent();
		speedEff++;
		temp = 30/temp;
		temp = temp*speedEff;
		temp = 30/temp;
		delaySub = (int) ((super.getDelay(level)-temp));
	}

	public void changeAttMode() {
		super.changeAttMode();
		// Mode 0 targets the nearest enemy (aiType 0); any other mode targets the enemy that has
		// moved furthest (aiType 1), as chosen in inSight.
		if (attMode == 0) {
			aiType = 0;
		} else {
			aiType = 1;
		}
	}

	public void drawBody(Graphics g, float dx, float dy) {
		if (cleared)
			return;
		super.drawBody(g, dx, dy);
		if (!gunFire.isEnd()) {
			g.setFilter(true);
			// The flash is drawn at the current muzzle and rotated by the turret's action index
			// times angleStep.
			CollisionArea ca = anim.getCurrFrame().collides[machinegunId];
			gunFire.getCurrFrame().paintFrame(g,
					this.x + dx + ca.centerX(),
					this.y + dy + ca.centerY(),
					-anim.currActionId * angleStep, true, 1, 1);
			g.setFilter(false);
			gunFire.playAction();
		}
	}

	public void move(PMap m) {
		super.move(m);
		if (cleared)
			return;

		// Thanks to short-circuiting, rotate runs only once inSight has set a target.
		if (canAtt() && inSight() && rotate()) {
			machinegunId = (machinegunId + 1) % machinegunPositionSum;
			if (attMode == 0) {
				gunFire.playAction(11, 1);
			} else {
				gunFire.playAction(12, 1);
			}
			att();
			boolean headShot = false;

			BaseEnemy e = (BaseEnemy) target;

			// In mode 1, e.g. attack 100 at difficulty 1 becomes 200 against people and 50 against
			// vehicles; at difficulty 2 a vehicle takes 10.
			int toAtt = getMaxAtt(level);
			if (attMode == 1) {
				if (LSDefenseMapManager.instance.diff == 0) {
					if (e.isPeople()) {
						toAtt *= 2f;
					} else if (e.isVehicle()) {
						toAtt *= 0.8f;
					}
				} else if (LSDefenseMapManager.instance.diff == 1) {
					if (e.isPeople()) {
						toAtt *= 2f;
					} else if (e.isVehicle()) {
						toAtt *= 0.5f;
					}
				} else if (LSDefenseMapManager.instance.diff == 2) {
					if (e.isPeople()) {
						toAtt *= 2f;
					} else if (e.isVehicle()) {
						toAtt *= 0.1f;
					}
				}
				
			}
			
			// The head-shot roll uses getHeadshotPercent against 100.
			if (!isNormalMode() && e.couldBeHeadShot()) {
				int prob = getHeadshotPercent();
				if (Tool.getProb(prob, 100)) {
					toAtt *= 10000;
					headShot = true;
				}
			}

			e.hurt(toAtt, false, this);
			LSDefenseMapManager.addExplo(BulletLine.newObject(m,
					(this.x + anim.getCurrFrame().getCollisionArea(
							machinegunId).centerX()),
					(this.y + anim.getCurrFrame().getCollisionArea(
							machinegunId).centerY()), this.target
							.getCenterX(), this.target.getCenterY(), level, 0,
					(BaseEnemy) target));
				if (e.isPeople()) {
					if (headShot) {
						Animation a = Animation.newObject(Sys.spriteRoot
								+ "Effects", 9, true, target.getCenterX(),
								target.getCenterY() - height);
						a.ani.setRotate(-angle + 90);
						LSDefenseMapManager.addExplo(a);
					} else LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Explo_blood",
									0, target.getCenterX(),
									target.getCenterY()));
				} else {
					// The impact frame follows the dominant axis from turret to target: if
					// vertical dominates, 1 when the target is above and 0 when below; otherwise 2
					// when left and 3 when right. E.g. dx -50, dy -10 gives 2.
					int id = 1;
					float xLen = Math.abs(target.getCenterX() - this.x);
					float yLen = Math.abs(target.getCenterY() - this.y);
					if (target.getCenterX() < this.x) {
						if (target.getCenterY() < this.y) {
							id = (xLen < yLen) ? 1 : 2;
						} else {
							id = (xLen < yLen) ? 0 : 2;
						}
					} else {
						if (target.getCenterY() < this.y) {
							id = (xLen < yLen) ? 1 : 3;
						} else {
							id = (xLen < yLen) ? 0 : 3;
						}
					}
					// Impacts on planes are drawn 80 pixels higher.
					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
							+ "Explo_bullet", id, target.getCenterX(),
							target.getCenterY()
									- (((BaseEnemy) target).isPlane() ? 80 : 0)));
				}
			
			if(this.attMode==0) {
				SoundPlayer.play(Sys.soundRoot + "t08_mgun0");
			}else {
				SoundPlayer.play(Sys.soundRoot + "t08_mgun4");
			}
		}

	}

	/**
	 * Priority is the manually aimed enemy, then the aimed block, then a scan of all enemies plus
	 * extraSight, picked by aiType.
	 */
	public boolean inSight() {
		inSight.clear();
		if (mm.aimedEnemy != null) {
			BaseEnemy e = mm.aimedEnemy;
			if (e.hp > 0 && e.fit(bean.bulletType)
					&& (contains(extraSight, e) || e.getDistance(this) <= getMaxSight(level))) {
				inSight.add(e);
				target = e;
				getAngle();
				extraSight.clear();
				return true;
			}
		}
		if (mm.aimedBlock != null) {
			BaseEnemy e = mm.aimedBlock;
			if (e.hp > 0 && e.fit(bean.bulletType)
					&& (contains(extraSight, e) || e.getDistance(this) <= getMaxSight(level))) {
				inSight.add(e);
				target = e;
				getAngle();
				extraSight.clear();
				return true;
			}
		}
		BaseEnemy highestMoveDistanceMonster = null;
		BaseEnemy nearestMonster = null;
		BaseEnemy maxHpMonster = null;
		BaseEnemy minHpMonster = null;
		float maxMoveDistance = 0;
		float maxHp = 0;
		float minHp = 999999;
		float minDistance = 999999;

		// Inside this loop mm is the enemy, which hides the map-manager field of the same name.
		for (BaseEnemy mm : LSDefenseMapManager.instance.enemies) {
			// The cached distance is also what the extraSight pass below compares.
			mm.tempDistance = mm.getDistance(this);
			if (mm.hp > 0 && mm.tempDistance <= getMaxSight(level)
					&& bulletOK(mm)) {
				inSight.add(mm);
				if (minDistance > mm.tempDistance) {
					minDistance = mm.tempDistance;
					nearestMonster = mm;
				}
				// in sniper mode, enemies that can be head-shot take priority
				if (!isNormalMode() && mm.couldBeHeadShot()) {
					// The 10000 offset ranks head-shottable enemies above the others unless
					// another enemy's moveDistance exceeds it.
					if (maxMoveDistance < mm.moveDistance + 10000) {
						maxMoveDistance = mm.moveDistance+10000;
						highestMoveDistanceMonster = mm;
					}
				} else if (maxMoveDistance < mm.moveDistance) {
					maxMoveDistance = mm.moveDistance;
					highestMoveDistanceMonster = mm;
				}
				float hp = mm.hp;
				// For the lowest-hp pick outside normal mode, people count as hp 1.
				if (!isNormalMode() && mm.isPeople()) hp = 1;
				if (minHp > hp) {
					minHp = mm.hp;
					minHpMonster = mm;
				}
				if (maxHp < mm.hp) {
					maxHp = mm.hp;
					maxHpMonster = mm;
				}
			}
		}
		for (int i = 0; i < extraSight.size(); i++) {
			BaseEnemy em = extraSight.get(i);
			// CrackableBlock entries in extraSight are skipped in this pass.
			if(em instanceof CrackableBlock) continue;
			if (em.hp > 0 && bulletOK(em)) {
				if (minDistance > em.tempDistance) {
					minDistance = em.tempDistance;
					nearestMonster = em;
				}
				if (!isNormalMode() && em.couldBeHeadShot()) {
					if (maxMoveDistance < em.moveDistance + 10000) {
						maxMoveDistance = em.moveDistance + 10000;
						highestMoveDistanceMonster = em;
					}
				}
				else if (maxMoveDistance < em.moveDistance) {
					maxMoveDistance = em.moveDistance;
					highestMoveDistanceMonster = em;
				}
				float hp = em.hp;
				if (!isNormalMode() && em.isPeople()) hp = 1;
				
				if (minHp > hp) {
					minHpMonster = em;
					minHp = hp;
				}
				if (maxHp < em.hp) {
					maxHp = em.hp;
					maxHpMonster = em;
				}
			}
		}

		// If aiType is none of 0 to 3, target keeps its previous value.
		if (aiType == 1) {
			target = highestMoveDistanceMonster;
		} else if (aiType == 0) {
			target = nearestMonster;
		} else if (aiType == 2) {
			target = maxHpMonster;
		} else if (aiType == 3) {
			target = minHpMonster;
		}
		// extraSight is emptied on every call that gets this far, so it applies to a single scan.
		extraSight.clear();
		if (target != null) {
			getAngle();
			return true;
		}
		return false;
	}

}
