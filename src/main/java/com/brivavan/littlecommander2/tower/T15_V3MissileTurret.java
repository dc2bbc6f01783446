/*
 * Runs a missile tower with two ways of firing. In normal mode it picks targets itself: att starts
 * action 1, and the missile launches when action 1 or 3 reaches frame 4. In alternate mode it only
 * arms, playing action 7 and setting weaponsReady once it can attack, and then waits for att(tx,
 * ty) to fire at a point. That shot has double cooldown and doubled damage. setLevel replaces the
 * base version: it adds hp on upgrades, swaps the level animation and counts max-level builds.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.V3MissileBullet;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

//炮台
public class T15_V3MissileTurret extends BaseTurret {
	private Playerr misc;
	public Frame laserAim;
	private int cannonBulletSpeed=60;
	private static final String CannonBllet1 = null;

	public T15_V3MissileTurret(int towerId, LSDefenseMap mm) {
		super(towerId, mm,false);
		this.misc=new Playerr(Sys.spriteRoot+"Effects",true,true);	
		this.laserAim=this.misc.getAction(19).getFrame(0);
		this.initAttr(towerId);

		this.setLevel(0);
		this.setNeedRotate(false);
	}

	public void clear(){
		// With weaponsReady false, att(tx, ty) returns at once, so an armed shot cannot launch
		// after clearing.
		this.weaponsReady=false;
		super.clear();
		if(misc!=null){
			misc.clear();
			misc=null;
			laserAim=null;
		}
	}
	

	public void initAttr(int towerId) {
		int configLvId = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float pow_t = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[configLvId];
		powerAdd = (int) pow_t;
		powerAdd = (int) (pow_t
				+ getMaxAtt(0)*LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue()*0.02f//带上秘术星的加成
				+ getMaxAtt(0)
		* LSDefenseCover.instance.client.user.towerConfigs[towerId]
				.getPowerAddPercent());
		
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * configLvId;
		rangeAdd += getMaxSight(0)
		* LSDefenseCover.instance.client.user.towerConfigs[towerId]
				.getRangeAddPercent();
		
		// getDelay is overridden, so in alternate mode this delaySub comes from the doubled delay,
		// while setLevel uses the undoubled super.getDelay.
		float delay = 30f / (float)getDelay(0)
				* (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId]
						.getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - (30f / delay));
	}

	public void setLevel(int level) {
		// Only a higher level adds hp: 500 for area 1 or 1000 for area 2, to both hp and maxHp,
		// e.g. maxHp 3000 becomes 4000 at area 2.
		int prvLv=this.level;
		this.level = level;
    	if(level>prvLv){
    		if(this.bean.area==1){
    			this.hp+=500;	
    			this.maxHp+=500;
    		}else if(this.bean.area==2){
    			this.hp+=1000;	
    			this.maxHp+=1000;
    		}
    		hpAlpha=1f;
    	}
    	// The new level's animation resumes the previous level's action id.
    	Playerr prv=anim;
		this.anim=lvAnim[this.level];
		this.anim.setAction(prv.currActionId, -1);
		// Every call with level 2 increments the count, including a repeated one.
		if (this.level == 2) {
			mm.maxLvTowerBuild[towerId]++;
		}
		float delay = 30f / (float) super.getDelay(level)
				* (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId]
						.getSpeedAddPercent());
		delaySub = (int) (super.getDelay(level) - (30f / delay));
	}

	public void changeAttMode() {
		super.changeAttMode();
		// Going back to normal mode returns to idle and discards an armed shot.
		if(this.isNormalMode()) {
			this.anim.setAction(0, -1);	
			this.weaponsReady=false;
		}
	}
	public int getDelay(int level) {
		if(this.isNormalMode())return super.getDelay(level);
		//冷却加倍
		return super.getDelay(level)*2;
	}
	public void move(PMap mm) {
		if (!cleared) {
			if (die) {
				dieStep++;
				if (dieStep >= dieLimit) {
					LSDefenseMapManager.instance.selectedTurret = null;
					setVisible(false);
					mm.roleList.remove(this);
					mm.pass[this.yTile][this.xTile] = 0;
					mm.pass[this.yTile + 1][this.xTile] = 0;
					mm.pass[this.yTile][this.xTile + 1] = 0;
					mm.pass[this.yTile + 1][this.xTile + 1] = 0;
					return;
				}
			} else {
				newBuildTower = false;
				this.anim.playAction();
				// Actions 5 and 7 each chain into their follow-up loop (6 and 8) when they end; 7
				// is the arming action started below.
				if(this.anim.currActionId==5&&this.anim.isEnd()){
					this.anim.playAction(6,-1);
				}
				if(this.anim.currActionId==7&&this.anim.isEnd()){
					this.anim.playAction(8, -1);
				}
				//fire
				if((this.anim.currActionId==1||this.anim.currActionId==3)&&this.anim.currentFrameID==4&&this.anim.currLast==Global.FRAME_PER_MM){
					this.fireMissile();
				}
				
		
				if (this.anim.isEnd()) {
					this.attking = false;
					// Both modes return to idle action 0.
					this.anim.setAction(isNormalMode()?0:0, -1);
					this.anim.playAction();
				}
				if(isNormalMode()){
					if (this.canAtt() && this.inSight()
							&& this.rotate()) {
						this.att();
					}
				}else{
					// Arms once per cooldown; weaponsReady stays set until att(tx, ty) or a mode
					// change clears it.
					if(this.canAtt()&&!this.weaponsReady){
						this.anim.setAction(7, 1);	
						this.weaponsReady=true;
					}
				}			
				if(isOverload()){
					hurt(maxHp/2000f);
					if(hp==maxHp/4f){
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
								+ "Explo_vehicle", 0, x, y, true));
					}else if(hp==maxHp/2f){
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
								+ "Explo_vehicle", 0, x, y, true));
					}else if(hp==maxHp/4f*3f){
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
								+ "Explo_vehicle", 0, x, y, true));
					}
				}
				if (this.hp <= 0) {
					this.die();
				}
				if (die) {
					dieStep++;
					if (dieStep >= dieLimit) {
						setVisible(false);
						mm.roleList.remove(this);
						if (this.bean.area == 1) {
							mm.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
						} else
							if (this.bean.area == 2) {
							mm.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
							mm.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH] = 0;
							mm.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH + 1] = 0;
							mm.pass[(int) y / PMap.tileWH + 1][(int) x
									/ PMap.tileWH + 1] = 0;
						}
						if (this.equals(LSDefenseMapManager.instance.selectedTurret)) {
							LSDefenseMapManager.instance.selectedTurret = null;
						}
					}
				}
				if (this.angerTime > 0) {
					angerTime--;
					if (hp < maxHp) {
						hp += 1f;
						hpAlpha = 1f;
					}

				}
			}
		}
	}
	
	public void att() {
		if(this.cleared||this.die||this.anim==null)return;
		this.canAtt = false;
		this.attking = true;
		this.anim.setAction(1, 1);
	}
	
	private float attX,attY;
	/**
	 * Fires only while armed: it stores the point, jumps the animation straight to frame 4 of
	 * action 1 and disarms, so each arming allows one shot.
	 */
	public void att(float tx,float ty) {
		if(this.cleared||this.die||this.anim==null)return;
		if(!this.weaponsReady)return;
		this.attX=tx;
		this.attY=ty;
		this.canAtt = false;
		this.attking = true;
		this.anim.setAction(1, 1);
		this.anim.currActionId=1;
		this.anim.currentFrameID=4;
		this.anim.currLast=0;
		this.weaponsReady=false;
	}
	public int getMaxAtt(int level) {
		if(attMode==0) return super.getMaxAtt(level);
		return super.getMaxAtt(level)/2;
	}

		
	private void fireMissile() {
		float ex=this.x;
		float ey=this.y;
		int hurtRange = this.bean.hurtRange[level];
		// An alternate-mode missile has no target and flies to attX/attY; doubling cancels the
		// halved getMaxAtt, e.g. 45 becomes 22*2 = 44.
		if(!this.isNormalMode()){
			V3MissileBullet b = V3MissileBullet.newObject(map,level,false,(47)+(level*2), hurtRange, this.x,
					this.y, 10, getMaxAtt(level)*2, null);	
			b.setFrom(this);
			b.setTargetPos(attX, attY);
			LSDefenseMapManager.addBullet(b);
		}else{
			// A normal-mode missile needs a target, but the sound plays either way.
			if(target!=null){
				V3MissileBullet b = V3MissileBullet.newObject(map,level,false,(47)+(level*2), hurtRange, this.x,
						this.y, 10, getMaxAtt(level), (BaseEnemy) this.target);	
				b.setFrom(this);
				LSDefenseMapManager.addBullet(b);
			}
		}
		
		
		
		SoundPlayer.play(Sys.soundRoot + "t15_v3");
	}

	
	
}
