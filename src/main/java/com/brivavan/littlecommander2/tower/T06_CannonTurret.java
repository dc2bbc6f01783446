/*
 * A cannon tower that, on each move while it can attack and has a target in sight, turns toward
 * the target and fires once the turn completes. Each shot aims at the target's predicted position
 * plus a random offset and sets damage by difficulty and enemy type. It then spawns an explosion
 * and a cannon bullet and plays a sound. initAttr and setLevel derive attack, range and fire-delay
 * bonuses from the user's tower config. The muzzle-flash animation is created in init, released in
 * clear, and drawn over the barrel by drawBody until its action ends.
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
import com.brivavan.littlecommander2.bullet.CannonBullet;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T06_CannonTurret extends BaseTurret {
	private Playerr gunFire;
	/**
	 * Used both as the bullet's speed and as the divisor that turns sight range into lead steps.
	 */
	private int cannonBulletSpeed = 60;

	public T06_CannonTurret(int id, LSDefenseMap map) {
		super(id, map, true);
		initAttr(id);
		// Recomputes delaySub for level 0 with the same formula initAttr used.
		setLevel(0);
	}

	public void initAttr(int id) {
		int towerLevel = LSDefenseCover.instance.client.user.towerConfigs[id].level;
		// Bonus attack sums the per-tower level bonus, 2% of base attack per commander star value,
		// and the config's percent of base attack.
		float powerAddTemp = LSDefenseCover.TOWER_POWER_ADD[id] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[towerLevel];
		powerAddTemp = powerAddTemp
				+ (getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f);
		powerAddTemp = powerAddTemp
				+ (getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[id].getPowerAddPercent());
		powerAdd = (int) powerAddTemp;

		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[id] * towerLevel;
		rangeAdd = (int) (rangeAdd + (getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[id].getRangeAddPercent()));

		float speedPercent = LSDefenseCover.instance.client.user.towerConfigs[id].getSpeedAddPercent() + 1;
		// A speed bonus p shortens the delay to delay/(1+p); e.g. delay 30 with p 0.5 gives speed
		// 1.5, a new delay of 20 and delaySub 10.
		float speed = 30f / getDelay(0) * speedPercent;
		delaySub = (int) (getDelay(0) - (30f / speed));
	}

	public void init() {
		super.init();
		gunFire = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
	}

	public void clear() {
		super.clear();
		if (gunFire != null) {
			gunFire.clear();
			gunFire = null;
		}
	}

	public void move(PMap map) {
		super.move(map);
		if (cleared)
			return;
		if (canAtt() && inSight()) {
			// Firing waits until rotate() reports that the turret faces the target.
			if ( rotate()) {
				att();
				fireMissile();
			}
		}
	}

	public void setLevel(int level) {
		super.setLevel(level);
		float speedPercent = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1;
		float speed = 30f / getDelay(level) * speedPercent;
		delaySub = (int) (getDelay(level) - (30f / speed));
	}

	public void drawBody(Graphics g, float mx, float my) {
		if (cleared)
			return;
		super.drawBody(g, mx, my);
		// The flash is drawn only while its action is still playing.
		if (gunFire.isEnd())
			return;
		g.setFilter(true);
		CollisionArea[] cs = anim.getCurrFrame().collides;
		// The flash is placed at the first collision area of the current frame and rotated to
		// match the current facing action.
		gunFire.getCurrFrame().paintFrame(g, x + mx + cs[0].centerX(), y + my + cs[0].centerY(), -anim.currActionId*angleStep, true, 1, 1);
		g.setFilter(false);
		gunFire.playAction();
	}

	private void fireMissile() {
		gunFire.playAction(10, 1);

		float fx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float fy = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		
		// The offsets scatter impact points around the predicted position.
		float rx = Tool.getRandom(30)-15;
		float ry = Tool.getRandom(30)-15;
		
		int hurtRange = bean.hurtRange[level];
		BaseEnemy be = (BaseEnemy) target;
		// aim ahead of the target by the bullet's travel time, capped at 40 steps
		int s = getMaxSight(level) /cannonBulletSpeed;
		// For example, a sight of 3000 gives 50 steps, which is cut to 40.
		if (s > 40) s = 40;
		float[] loc = target.getLocationNextStep(s);
		float targetX = loc[0]+rx;
		float targetY = loc[1]+ry;
		int att = getMaxAtt(level);
		// vehicles take double damage; infantry take less the higher the difficulty
		if(LSDefenseMapManager.instance.diff == 0){
			if (!be.isPeople()) {
				if (be.isVehicle()) {
					att = att * 2;
				}
			}else{
				att = (int) (att*0.75f);
			}
		}else if(LSDefenseMapManager.instance.diff == 1){
			if (!be.isPeople()) {
				if (be.isVehicle()) {
					att = att * 2;
				}
			}else{
				att = (int) (att*0.5f);
			}
		}else if(LSDefenseMapManager.instance.diff == 2){
			if (!be.isPeople()) {
				if (be.isVehicle()) {
					att = att * 2;
				}
			}else{
				att = (int) (att*0.25f);
			}
		}
		
		LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_cannon1", 0,fx,fy));
		
		CannonBullet bullet = CannonBullet.newObject(map, level + 13,
				bean.hurtRange[level], fx, fy, cannonBulletSpeed, att, targetX,
				targetY, angle);
		bullet.setFrom(this);
		LSDefenseMapManager.addBullet(bullet);
		SoundPlayer.play(Sys.soundRoot + "t06_cannon");
	}

}
