/*
 * Runs a cannon tower each frame: it plays the animation, fires a large cannon bullet at its
 * target once it can attack, has the target in sight and has turned to it, drains its own hp while
 * overloaded, and frees its map tiles once the death count runs out. The constructor calls
 * initAttr, which turns the user's tower config into powerAdd, rangeAdd and delaySub, and then
 * setLevel(0), which recomputes delaySub for the level. The alternate attack mode halves attack
 * and swaps idle and attack actions 0/1 for 2/3.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.BigCannonBullet;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

//炮台
public class T14_KineticCannonTurret extends BaseTurret {
	private Playerr misc;
	public Frame laserAim;
	private int cannonBulletSpeed=60;
	private static final String CannonBllet1 = null;

	public T14_KineticCannonTurret(int towerId, LSDefenseMap mm) {
		super(towerId, mm,false);
		this.misc=new Playerr(Sys.spriteRoot+"Effects",true,true);
	
		// Action 19 of the Effects sprite supplies this frame; clear drops it together with misc.
		this.laserAim=this.misc.getAction(19).getFrame(0);
		this.initAttr(towerId);

		this.setLevel(0);
	}

	public void clear(){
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
		// Adds 2% of level-0 attack per point of commander star 0 and the config's power percent
		// of it, e.g. attack 100, star value 5, percent 0.1 gives pow_t + 10 + 10; getMaxAtt is
		// the override, so alternate mode would halve these terms.
		powerAdd = (int) (pow_t
				+ getMaxAtt(0)*LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue()*0.02f//带上秘术星的加成
				+ getMaxAtt(0)
		* LSDefenseCover.instance.client.user.towerConfigs[towerId]
				.getPowerAddPercent());
		
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * configLvId;
		rangeAdd += getMaxSight(0)
		* LSDefenseCover.instance.client.user.towerConfigs[towerId]
				.getRangeAddPercent();
		
		// The delay is turned into a rate per 30 ticks and raised by the speed percent; e.g. delay
		// 30 and percent 0.5 give rate 1.5, new delay 20, delaySub 10.
		float delay = 30f / (float)getDelay(0)
				* (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId]
						.getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - (30f / delay));
	}

	public void setLevel(int level) {
		super.setLevel(level);
		float delay = 30f / (float) super.getDelay(level)
				* (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId]
						.getSpeedAddPercent());
		delaySub = (int) (super.getDelay(level) - (30f / delay));
	}

	public void changeAttMode() {
		super.changeAttMode();
		this.anim.setAction(isNormalMode() ? 0 : 2, -1);
	}

	public void move(PMap mm) {
		if (!cleared) {
			// A death flagged on an earlier frame keeps counting here until dieLimit, then hides
			// the tower and frees the 2x2 tiles at xTile/yTile.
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
			
				// Wraps the action and frame indexes back into range by one subtraction after
				// playAction.
				if (anim.currActionId >= aniSum) {
					anim.currActionId -= aniSum;
				}
				if (anim.currentFrameID >= anim.getCurrActionFrameSum()) {
					anim.currentFrameID -= anim.getCurrActionFrameSum();
				}
				if (anim.isEnd()) {
					this.attking = false;
					anim.setAction(isNormalMode()?0:2, -1);
					anim.playAction();
				}
				// Short-circuiting means rotate() runs only while canAtt and inSight hold; att
				// clears canAtt.
				if (this.canAtt() && this.inSight()
						&& this.rotate()) {
					this.att();
					this.fireMissile();
				}
				if(isOverload()){
					// Overload costs maxHp/2000 per frame, e.g. 1 hp per frame at maxHp 2000; an
					// explosion spawns only when hp lands exactly on a quarter, half or three
					// quarters of maxHp.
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
				// Catches a death set just above, so dieStep starts counting on the same frame;
				// tiles are found from pixel x/y and bean.area instead of xTile/yTile.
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
				// While angerTime lasts, each frame heals 1 hp below maxHp and sets hpAlpha to 1.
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
	@Override
	public int getMaxAtt(int level) {
		// Any mode other than 0 halves attack by integer division, e.g. 45 becomes 22.
		if(attMode==0) return super.getMaxAtt(level);
		return super.getMaxAtt(level)/2;
	}
	public void att() {
		this.canAtt = false;
		this.attking = true;
		this.anim.setAction(isNormalMode()?1:3, 1);
	}
	

		
	private void fireMissile() {
		// The bullet starts at the centre of collision area 0 of the current frame, offset by the
		// tower position.
		float ex=this.x + this.anim.getCurrFrame().getCollisionArea(0).centerX();
		float ey=this.y + this.anim.getCurrFrame().getCollisionArea(0).centerY();
		
		int hurtRange = this.bean.hurtRange[level];
		// The fourth argument is 35 in normal mode or 41 otherwise, plus 2 per level, e.g. 45 at
		// level 2 in alternate mode.
		BigCannonBullet b = BigCannonBullet.newObject(map,isNormalMode(),level,(isNormalMode()?35:41)+(level*2), hurtRange, ex,
				ey, 10, getMaxAtt(level), (BaseEnemy) this.target);	
		
		b.setFrom(this);
		LSDefenseMapManager.addBullet(b);
		SoundPlayer.play(Sys.soundRoot + "t14_cannon");
	}

}
