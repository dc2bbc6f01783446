/*
 * Drives one enemy in the tower-defense map: getEnemy builds the subclass for an enemy id and sets
 * its facing count, and init loads that id's Enemys data and animations. Each tick, move advances
 * it along its path, runs down fire, poison, oil, tint and speed timers, and after death counts
 * out the fade before removing it from map.roleList. A crashing plane also spawns explosions and
 * damages nearby turrets and blocks. drawBody paints ground units and drawPlane paints planes with
 * a shadow 80 units below. hurt credits the killing tower once, die pays out money, score and
 * random drops, and save and load keep one fixed field order.
 */
package com.brivavan.littlecommander2.enemy;

import com.badlogic.gdx.graphics.Pixmap;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.EnemyHandler;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.Tutorials;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.notify.ModuleOnShow;
import com.brivavan.littlecommander2.tower.BaseTurret;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;

/**********************************************
 * 			敌人之组成: 图像 数据 行为
 * 
 */
public class BaseEnemy extends TDRole {
	
	/**
	 * Map entrance index; load passes it to Paths.getExactPaths when the level uses a fixed path.
	 */
	public int entrance;
	
	/**
	 * Facing-direction count per enemy id (13 entries, ids 0 to 12), either 4 or 24; getEnemy and
	 * load pass it to setDirectSum for the angle-to-action math in move.
	 */
	private static int[] directSums = new int[] {4, 4, 4, 24,
																24,    24,    4,  24,    24,   4,  4,  4, 4};
	
	public float tempDistance;
	/**
	 * Grows by getSpeed on every move call, including while dying; init starts walkType 1 enemies
	 * at 5000.
	 */
	public float moveDistance;
	public float maxHp;
	public float hp;
	
	/**
	 * Pixels above the anchor where the HP bar is drawn, set in init from frame 0's top edge plus
	 * 16.
	 */
	public int hpHeight;
	
	public Playerr shadow;
	public Playerr onFireAnim;
	public Playerr onPoisonAnim;
	public Playerr rank;
	
	/**
	 * Once die() sets this, dieStep counts up to dieLimit and drives the fade; ground units are
	 * removed on the first tick after reaching 100, planes climb 3 per tick and are removed after
	 * about 35 ticks.
	 */
	public boolean die;
	public int dieStep;
	public int dieLimit = 100;
	
	public Rectangle rect;
	public Playerr hpAni;
	
	/**
	 * Its value is the alpha of the yellow overlay painted while EnemyHandler.plunderTime is
	 * positive; each draw steps it.
	 */
	public CycleNumF plunderCycle = new CycleNumF(true, true, 0, 0.4f, 1, 0.02f);
	
	/**
	 * Remaining ticks of each status effect; move decrements each by one per tick.
	 */
	public int onFire, onPoison, onOil;
	
	/**
	 * Ticks left for hurtColor; move decrements it, and drawPlane decrements it again on every
	 * plane draw.
	 */
	public int hurtColorDelay;
	/**
	 * Packed ARGB tint painted over the body; 0 means no tint.
	 */
	public int hurtColor;
	private int moveStep;
	/**
	 * Multiplier applied in getSpeed; buffRemain counts the ticks until it is reset to 1.
	 */
	public float speedBuffEffect = 1;
	public int buffRemain;
	
	public boolean superEnemy;
 
	
	public int wave;
	public int enemyId;
	
	public boolean aimed;
	public boolean founded = true;
			
	/**
	 * Cached map-manager singleton, assigned in init.
	 */
	public LSDefenseMapManager wmm;
	
	public boolean hurtFilterColor;
	
	public Enemys.EnemysBean bean;
	
	/**
	 * Squared blast radius per enemy id, used only when a plane finishes falling; 120*120 means
	 * turrets within 120 units are hit.
	 */
	public int[] exploArea = new int[]{0, 0, 120*120, 0, 0, 0, 0, 0, 200*200, 120*120, 120*120, 120*120, 200*200};
	
	/**
	 * Experience given to the tower whose hit drops this enemy id to zero hp.
	 */
	public static final int[] EXP = new int[]{1, 1, 2, 2,
											  2, 2, 3, 4, 
											  5, 2, 2, 3, 5};
	
	public static boolean seeInvisible = false;
	/**
	 * 被什么打中了?
	 */
	public BaseTurret attackFrom;
	
	/**
	 * Damage applied on each tick while onFire is positive.
	 */
	private float fireHurt;
	public float poisonHurt;
	
	/**
	 * 此 值 由 敌人种类来定
	 */
	private int dirSum;
	
	/**
	 * Multiplies hp and maxHp by the same difficulty factor, so the HP bar ratio is unchanged.
	 * Calling initHp afterwards overwrites both and drops the boost. hurtByPercent halves
	 * percentage damage for enemies marked here.
	 */
	public void setSuperEnemy(){
		superEnemy=true;
		float scaleRate = 1.25f;
		anim.setScale(scaleRate);
		hp *= LevelData.superEnemyHpPercent[LSDefenseMapManager.instance.diff]/1.f;
		maxHp *= LevelData.superEnemyHpPercent[LSDefenseMapManager.instance.diff]/1.f;
	}

	/**
	 * enemyId must be set before init, since init indexes Enemys.datas with it.
	 */
	BaseEnemy(int type, LSDefenseMap map){
		super();
		this.map = map;
		id = -1;

		setLocation(x, y);
		enemyId = type;
		init();
	}
	
	/**
	 * Loads no data or animations; init must run before the enemy is drawn or moved, as load does
	 * after reading the entrance.
	 */
	BaseEnemy(LSDefenseMap map) {
		super();
		this.map = map;
		depth=10000;

		id = -1;
	}
	 
	public void setEntrance(int entr){
		this.entrance = entr;
	}
	
	@Override
	public void init() {
		// walkType 1 enemies also get depth 10000 and, in load, a straight two-point path from
		// setFlyTarget.
		bean = Enemys.datas[enemyId]; 
		if(bean.walkType == 1)
			moveDistance = 5000;
		if(bean.walkType == 1)	{
			depth = 10000;
		}
		
		setSpeed(bean.speed);
		name = bean.name;
		
		hpAni = new Playerr(Sys.spriteRoot+"HP", false, false, false, Pixmap.Format.RGBA4444);
		
		anim = new Playerr(Sys.spriteRoot+bean.anim, false, false, false, Pixmap.Format.RGBA4444);
		shadow = new Playerr(Sys.spriteRoot+"E_Shadow", true, true, false, Pixmap.Format.RGBA4444);

		onFireAnim = new Playerr(Sys.spriteRoot+"Effects", true, true);
		onPoisonAnim = new Playerr(Sys.spriteRoot+"Effects", true, true);
		
		rank = new Playerr(Sys.spriteRoot+"MRank", true, true);
		
		// Only non-infantry ids (not 0, 1, 2 or 9) get the four smoke and flame effects drawn
		// during death; for people both arrays stay null.
		if(!isPeople()){
			smoke = new Playerr[4];
			smokePt = new Point[4];
			for(int n=0;n<smokePt.length;n++)
				smokePt[n] = new Point();
			smoke[0] = new Playerr(Sys.spriteRoot+"Smoke");
			smoke[1] = new Playerr(Sys.spriteRoot+"Smoke");
			
			smoke[2] = new Playerr(Sys.spriteRoot+"Flame");
			smoke[3] = new Playerr(Sys.spriteRoot+"Flame");
		}
		anim.setAction(0, -1);
		setRect();

		// For example, a frame 0 rectangle with y of -40 gives hpHeight 56.
		hpHeight = -(int) anim.getFrame(0).getRectangle().y+16;
		
		wmm = LSDefenseMapManager.instance;
	}
	 
	@Override
	public void setRect() {
		// rect is frame 0's rectangle; its height also places the aim marker above the unit.
		rect = anim.getFrame(0).getRectangle();
		width = (int) rect.width;
		height = (int) rect.height;
	}

	/**
	 * Both overloads refill hp to the new maximum.
	 */
	public void initHp(float i) {
		maxHp = i;
		hp = maxHp;
	}
	public void initHp(double d) {
		maxHp = (float) d;
		hp = maxHp;
	}
  
	@Override
	public void clear() {
		// Each effect animation is cleared and nulled, so a second clear skips them.
		super.clear();
		if (hpAni != null) {
			hpAni.clear();
			hpAni = null;
		}

		if (shadow != null) {
			shadow.clear();
			shadow = null;
		}
		
		if(onFireAnim!=null){
			onFireAnim.clear();
			onFireAnim = null;
		}
		if(onPoisonAnim!=null){
			onPoisonAnim.clear();
			onPoisonAnim = null;
		}
		if(rank!=null){
			rank.clear();
			rank = null;
		}
		
		if(smoke != null){
			for(int n=0;n<smoke.length;n++){
				if(smoke[n] != null){
					smoke[n].clear();
					smoke[n] = null;
				}
			}
			smoke = null;
		}
		if(smokePt != null)
			smokePt = null;
	}
		
	/**
	 * color is packed ARGB; delay is in ticks; filter selects additive blending for the tint pass.
	 */
	public void setHurtColor(int color, int delay , boolean filter){
		hurtColor = color;
		hurtColorDelay = delay;
		hurtFilterColor = filter;
	}
 
	@Override
	public void drawBody(Graphics g, float xx, float yy) {
		// Planes are skipped here and drawn by drawPlane.
		if (anim != null && !isPlane()) {
			if (!die) {
				// Shadow at half alpha uses the frame matching enemyId; vehicles rotate it by
				// action times 15 plus 90, so action 6 turns it 180 degrees.
				g.setAlpha(0.5f);
				if(isVehicle())
					shadow.getFrame(enemyId).paintFrame(g, xx + x, yy + y + 10, anim.currActionId * 15+90, false, 1, 1);
				else 
					shadow.getFrame(enemyId).paintFrame(g, xx + x, yy + y + 10);
				g.setAlpha(1f);
				anim.paint(g, xx + x, yy + y);
				
				// The aimed highlight repaints the body with a half-white filter and places the
				// shared aim marker one body height above the anchor.
				if(aimed){
					g.setColor(1, 1, 1, 0.5f);
					g.setFilter(true);
					anim.paint(g, xx + x, yy + y);
					g.setFilter(false);
					g.setColor(1, 1, 1, 1);
					
					wmm.aim.playAction(0, -1);
					wmm.aim.paint(g, xx + x, yy + y - height);
				}
				if(EnemyHandler.plunderTime>0){
					plunderCycle.step();
					g.setColor(1, 1, 0, plunderCycle.value);
					g.setFilter(true);
					anim.paint(g, xx + x, yy + y);
					g.setFilter(false);
					g.setColor(1, 1, 1, 1);
				}
 					
				if(onFire>0){
					onFireAnim.playAction(getFireAction(), -1);
					onFireAnim.paint(g, xx + x, yy + y);
				}
				if(onPoison>0){
					onPoisonAnim.playAction(8, -1);
					onPoisonAnim.paint(g, xx + x, yy + y);
				}
				// Black overlay ramps with remaining oil ticks: 10 ticks gives 10*0.05*0.8 = 0.4
				// alpha, and 20 or more holds at 0.8.
				if(onOil>0){
					if(onOil<20)
						g.setColor(0, 0, 0, onOil*0.05f * 0.8f);
					else
						g.setColor(0, 0, 0, 0.8f);
					anim.paint(g, xx + x, yy + y);
					g.setColor(1, 1, 1, 1);
				}
				
				if(superEnemy){
					rank.getFrame(2).paintFrame(g, xx+x+15, yy+y+15);
				}
			} else {
				// Fade alpha falls linearly: dieStep 25 of 100 gives 0.75. People fade untinted
				// and other units fade nearly black.
				int dieStepM = dieLimit;
				float alp = (float)(dieStepM - dieStep)/(float)dieStepM;
				if(isPeople())
					g.setColor(1,1,1, alp);
				else
					g.setColor(0.1f,0.1f,0.1f, alp);
				
				anim.paint(g, xx + x, yy + y);
				if(smoke!=null){
					g.setColor(1,1,1, alp);
					for(int n=0;n<smoke.length;n++){
						smoke[n].paint(g, x+smokePt[n].x+xx,y+smokePt[n].y+yy);
					}
				}
				g.setColor(1,1,1, 1);
			}
			// Unpacks ARGB, so 0x80FF0000 paints red at 0.5 alpha. Unlike drawPlane, this path
			// does not count hurtColorDelay down.
			if(hurtColor!=0 && hp>0){
				g.setColor(((hurtColor>>>16)&0xff)/255f, ((hurtColor>>>8)&0xff)/255f, ((hurtColor)&0xff)/255f, ((hurtColor>>>24)&0xff)/255f);
				// additive blending (src alpha, one)
				if(hurtFilterColor)
					g.setBlendFunction(770, 1);
				anim.paint(g, xx + x, yy + y);
				// back to normal alpha blending
				if(hurtFilterColor)
					g.setBlendFunction(770, 771);
				g.setColor(1,1,1,1);
			}
			if (hp > 0) {
				// The fill frame is scaled horizontally by the hp fraction and shifted left by
				// (1-rr)*12.5: at 60% hp it shifts 5 pixels.
				float rr = hp / maxHp;  
				hpAni.getFrame(1).paintFrame(g, xx + x - (1 - rr) * 12.5f, yy + y - hpHeight, 0, true, rr, 1);
				hpAni.getFrame(0).paintFrame(g, xx + x, yy + y - hpHeight);
			}
		}
	}   
	
	public void drawPlane(Graphics g, float xx, float yy){
		if (anim != null) {
			// Alive planes use alpha 1; dying ones fade with dieStep as in drawBody.
			float alp = die?(float)(dieLimit - dieStep)/(float)dieLimit:1;
					
			if (die) {
				// The ground shadow's alpha is capped at 0.2, and a dying plane's shadow shrinks
				// from scale 1 toward 0.8.
				g.setColor(0, 0, 0, alp<0.2f?alp:0.2f);
				float rs = 0.8f+ 0.2f*(dieLimit - dieStep)/(float)dieLimit;
				// Frames with rotate[0] equal to 2 are mirrored by a negative x scale and tilted
				// the other way.
				if(anim.getCurrFrame().rotate[0] == 2 ){
					anim.getCurrFrame().paintFrame(g, xx + x, yy + y + 80, -15, false, true, -rs, rs);
				}else{
					anim.getCurrFrame().paintFrame(g, xx + x, yy + y + 80, 15, false, true, rs, rs);
				}
				g.setColor(1, 1, 1, 1);
				
				if(aimed){
					wmm.aim.playAction(0, -1);
					wmm.aim.paint(g, xx + x, yy + y - height);
				}
				
				g.setColor(0.5f, 0.5f, 0.5f, 1);
				float rs2 = 0.8f + 0.2f*(dieLimit - dieStep)/(float)dieLimit;
				if(anim.getCurrFrame().rotate[0] == 2 ){
					// Integer math drops the body toward its shadow: dieStep 51 gives 51*80/100 =
					// 40 units, reaching 80 at dieStep 100.
					anim.getCurrFrame().paintFrame(g, xx + x, yy + dieStep*80/dieLimit + y, -15, false, true, -rs2, rs2);
				}else{
					anim.getCurrFrame().paintFrame(g, xx + x, yy + dieStep*80/dieLimit + y, 15, false, true, rs2, rs2);
				}
				
				if(smoke!=null){
					g.setColor(1,1,1, alp);
					for(int n=0;n<smoke.length;n++){
						smoke[n].paint(g, x+smokePt[n].x+xx,y+smokePt[n].y+dieStep*80/dieLimit+yy);
					}
				}
				g.setColor(1,1,1, 1);
			} else {
				g.setColor(0, 0, 0, alp<0.2f?alp:0.2f);
				anim.paint(g, xx + x, yy + y + 80);
				g.setColor(1, 1, 1, 1);
			
				if(aimed){
					wmm.aim.playAction(0, -1);
					wmm.aim.paint(g, xx + x, yy + y - height);
				}
			
				anim.paint(g, xx + x, yy + y);
				if(EnemyHandler.plunderTime>0){
					plunderCycle.step();
					g.setColor(1, 1, 0, plunderCycle.value);
					g.setFilter(true);
					anim.paint(g, xx + x, yy + y);
					g.setFilter(false);
					g.setColor(1, 1, 1, 1);
				}
				
				// An aimed plane gets an additive red pass instead of the filter pass used on the
				// ground.
				if(aimed){
					g.setBlendFunction(770, 1);
					g.setColor(1,0.21f,0.21f,1);
					anim.paint(g, xx + x, yy + y);
					g.setColor(1,1,1,1);
					g.setBlendFunction(770, 771);
				}
				
			}
			// drawPlane counts the tint down here, on top of the countdown in move.
			if(hurtColor!=0){
				hurtColorDelay--;
				g.setColor(((hurtColor>>>16)&0xff)/255f, ((hurtColor>>>8)&0xff)/255f, ((hurtColor)&0xff)/255f, ((hurtColor>>>24)&0xff)/255f);
				if(hurtFilterColor)
					g.setBlendFunction(770, 1);
				anim.paint(g, xx + x, yy + y);
				if(hurtFilterColor)
					g.setBlendFunction(770, 771);
				g.setColor(1,1,1,1);
				
				if(hurtColorDelay<=0){
					hurtColor=0;
				} 
				
			}
			if (hp > 0) {
				float rr = hp / maxHp;
				hpAni.getFrame(1).paintFrame(g, xx + x - (1 - rr) * 12.5f, yy + y - hpHeight, 0, true, rr, 1);
				hpAni.getFrame(0).paintFrame(g, xx + x, yy + y - hpHeight);
			}
		}
	}
	
	public void setDirectSum(int h) {
		dirSum = h;
	}
	 
	@Override
	public boolean couldMove() {
		return !die || isPlane();
	}
 
	@Override
	public void move(PMap map) {
		if(couldMove()){
			super.move(map);
		}
		
		if(!isPlane()){
			// Within the last 20 path points the super-weapon tutorial fires at most once per
			// level, spending and saving the first of counters 32, 33 and 34 that is still
			// positive.
			if(pIndex + 20 > path.length){
				if(!wmm.thisLevelWeaponTutShowed){
					wmm.thisLevelWeaponTutShowed = true;	
					if(wmm.cover.client.user.tutorialNotificationTime[32]>0){
						wmm.cover.client.user.tutorialNotificationTime[32]--;
						wmm.cover.saveUserRMS();
						wmm.teachSuperWeapon();
					}else if(wmm.cover.client.user.tutorialNotificationTime[33]>0){
						wmm.cover.client.user.tutorialNotificationTime[33]--;
						wmm.cover.saveUserRMS();
						wmm.teachSuperWeapon();
					}else if(wmm.cover.client.user.tutorialNotificationTime[34]>0){
						wmm.cover.client.user.tutorialNotificationTime[34]--;
						wmm.cover.saveUserRMS();
						wmm.teachSuperWeapon();
					}
				}				
			}
		}
		// Burning removes oil and deals fireHurt each tick, credited to the tower last set by
		// beAttacked.
		if(onFire>0){
			onFire--;
			onOil=0; 
			hurt(fireHurt, false, tower);
		}
		if(onPoison>0){
			onPoison--;
			hurt(poisonHurt, false, tower);
		}
		// Oil asks for a 5-tick half-speed slow, but addBuffSpeed only replaces a weaker slow, so
		// an active 0.5 slow is not renewed.
		if(onOil>0){
			onOil--;
			if(speedBuffEffect > 0.1f)
				addBuffSpeed(0.5f, 5);
		}
		if (hurtColor != 0) {
			if (--hurtColorDelay <= 0) {
				hurtColor = 0;
			}
		}
		if (!isPlane()) {
			// dirSum must be set before move, since it is divided into 180 and 360. With 24
			// directions the integer sector is 15 and the half sector 7, so angle 100 gives
			// (107/15) % 24 = 7; with 4 directions angle 100 gives 145/90, or action 1.
			anim.currActionId = (int) (((angle + 180 / dirSum) / (360 / dirSum)) % dirSum);
			// Ids with death animations keep them in a second block of dirSum actions after the
			// walking ones.
			if(die && containsDeathAnim())
				anim.currActionId += dirSum;
		}
		// A near-zero speed multiplier also freezes the animation.
		if(speedBuffEffect > 0.01f)
			anim.playAction();
		moveStep++;
		if(buffRemain > 0){
			buffRemain--;
			if(buffRemain == 0)
				speedBuffEffect = 1;
		}
		 
		moveDistance += getSpeed();
		if (die) {
			if (dieStep < dieLimit) {
				dieStep++;
				if (isPlane())
					dieStep+=2;
				if(smoke != null){
					for(int n = 0;n < smoke.length;n++){
						smoke[n].playAction();
					}
				}
			} else {
				// Once a plane has fallen, four explosions appear at random offsets. The shift
				// binds after the addition, so the random-plus-edge sum is halved, and 80 moves
				// the blast to ground level.
				if(isPlane()){
					Rectangle rc = anim.getCurrFrame().getRectangle();
					int sx = Tool.getRandom((int)rc.width)+(int)rc.x>>1;
					int sy = Tool.getRandom((int)rc.height)+(int)rc.y>>1;
					sy+=80;
					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"Explo_cannon", 0, x + sx, y + sy, false));
					sx = Tool.getRandom((int)rc.width)+(int)rc.x>>1;
					sy = Tool.getRandom((int)rc.height)+(int)rc.y>>1;
					sy+=80;
					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"Explo_cannon", 0, x + sx, y + sy, false));
					sx = Tool.getRandom((int)rc.width)+(int)rc.x>>1;
					sy = Tool.getRandom((int)rc.height)+(int)rc.y>>1;
					sy+=80;
					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"Explo_cannon", 0, x + sx, y + sy, false));
					sx = Tool.getRandom((int)rc.width)+(int)rc.x>>1;
					sy = Tool.getRandom((int)rc.height)+(int)rc.y>>1;
					sy+=80;
					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"Explo_cannon", 0, x + sx, y + sy, false));
					if(enemyId == 12){
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"Explo_v3", 1, x, y + 80, false));
					}
					SoundPlayer.play( Sys.soundRoot + "explo_building2");
					// Turret damage scales with difficulty, so difficulty 0 deals none; id 12 on
					// difficulty 2 deals 400 to each turret in range.
					Iterator<BaseTurret> plane = LSDefenseMapManager.instance.turrets.iterator();
					while(plane.hasNext()){
						BaseTurret t = plane.next();
						float disSq =  (x - t.x) * (x - t.x) +
											  (y+80 - t.y) * (y+80 - t.y);
						if(disSq < exploArea[enemyId]){
							if(enemyId == 9) t.hurt(50 * LSDefenseMapManager.instance.diff);
							else if(enemyId == 10 || enemyId == 11) t.hurt(100 * LSDefenseMapManager.instance.diff);
							else if(enemyId == 12) t.hurt(200 * LSDefenseMapManager.instance.diff);
						}
					}
					// Block distance is measured from y without the 80 offset; each visible block
					// in range loses a quarter of its current hp.
					for(int n = LSDefenseMapManager.instance.map.crackSprList.size() - 1; n > -1;n--){
						CrackableBlock b = LSDefenseMapManager.instance.map.crackSprList.get(n);
						if(b.isVisible()){
							float dis2Sq =  (x - b.getCenterX()) * (x - b.getCenterX()) +
									  (y - b.getCenterY()) * (y - b.getCenterY());
							if(dis2Sq < exploArea[enemyId]){
								b.hurt(b.hp * 0.25f, false, null);
							}
						}
					}
				}
				// Removal from roleList comes last, so it happens only after the crash effects for
				// planes.
				setVisible(false);
				map.roleList.remove(this);
			}
		}

		
	}

	@Override
	public float getSpeed(){
		return super.getSpeed()*speedBuffEffect;
	}
	
	/**
	 * Applies only when the new multiplier is lower than the current one, so weaker slows never
	 * shorten a stronger one.
	 */
	public void addBuffSpeed(float perc, int cycle){
		if(speedBuffEffect > perc) {
			speedBuffEffect = perc;
			buffRemain = cycle;
		}
	}
	
	/**
	 * A kill is credited only on the hit that crosses from positive hp to zero or below; later
	 * hits on a dead enemy add nothing. This does not call die, and hp may go negative.
	 */
	public void hurt(float hurtPt, boolean isDead, BaseTurret hurtFrom) {
		float lastHp = hp;
		hp -= hurtPt;
 
		if(lastHp > 0 && hp <= 0){
			if(hurtFrom == null || hurtFrom.towerId < 0){
				
			}else{
				LSDefenseMapManager.instance.killsByTower[hurtFrom.towerId] ++;
				hurtFrom.addExp(EXP[enemyId]);
			}
		}
	}
	
	/**
	 * The stored tower is credited for later fire and poison ticks in move.
	 */
	public void beAttacked(BaseTurret hurtFrom){
		tower = hurtFrom;
	}
	private BaseTurret tower;
	
	/**
	 * Builds a two-point path from the current position and picks the action by the larger axis:
	 * from (0,0) to (30,-50), |dy| wins and target y is smaller, giving action 1.
	 */
	public void setFlyTarget(int tx, int ty) {
		targetX = tx;
		targetY = ty;
		float[][] pp = new float[2][2];
		pp[0][0] = x;
		pp[0][1] = y;
		pp[1][0] = tx;
		pp[1][1] = ty;
		setPath(pp);
		onTheMove = true;
		if (Math.abs(targetY - y) > Math.abs(targetX - x)) {
			if (targetY < y)
				anim.setAction(1);
			else
				anim.setAction(0);
		} else {
			if (targetX < x)
				anim.setAction(2);
			else
				anim.setAction(3);
		}
	}
 
	/**
	 * Field order must match load, which reads everything after enemyId in this same order.
	 */
	public void save(DataBase db){
		db.putShort(enemyId);
		db.putShort(entrance);
		db.putFloat(x);
		db.putFloat(y);
		db.putShort(targetX);
		db.putShort(targetY);
		db.putShort(pIndex);
		db.putFloat(maxHp);
		db.putFloat(hp);
		db.putFloat(moveDistance);
		db.putShort(moveStep);
		db.putFloat(speedBuffEffect);
		db.putShort(buffRemain);
		db.putShort(wave);
	}
	
	/**
	 * init runs first because the path branch needs bean. pIndex is restored only after the path
	 * is rebuilt, so the rebuilt path does not reset progress.
	 */
	public void load(DataInputStream dos) throws IOException{ 
		entrance = dos.readShort();
		init();
		x = dos.readFloat();
		y = dos.readFloat(); 
		targetX = dos.readShort();
		targetY = dos.readShort();
				
		if(bean.walkType == 0){
			if(!LevelData.firmPath[wmm.level]){ 
				walkTo(targetX, targetY);
			}else{
				path = Paths.getExactPaths(wmm.level, entrance);
				onTheMove = true;  
			}
			
		}else if(bean.walkType == 1) {
			setLocation(x, y);
			setFlyTarget(targetX, targetY);
		}
		
		pIndex = dos.readShort();
		maxHp = dos.readFloat();
		hp = dos.readFloat();
		moveDistance = dos.readFloat();
		moveStep = dos.readShort();
		speedBuffEffect = dos.readFloat();
		buffRemain = dos.readShort();
		wave = dos.readShort();
		setDirectSum(directSums[enemyId]);
	}
	
	/**
	 * bean.score scaled by a percentage: score 200 at rate 150 gives 300.
	 */
	public int getScore(){
		return (int)(bean.score * LevelData.scoreRate[wmm.level][wmm.diff] * 0.01f);
	}
	
	/**
	 * People switch to their death action, 4 past the current one. Smoke points get random halved
	 * offsets inside the frame, moved up 80 for planes to match the falling body.
	 */
	public void die() {
		die = true;
		dieStep = 0;  
		if(isPeople())
			anim.setAction(anim.currActionId + 4, -1);
		if(enemyId != 0 && smokePt != null){
			Rectangle rc = anim.getCurrFrame().getRectangle();
			for(int n=0;n<smokePt.length;n++){						
				smokePt[n] = new Point();
				smokePt[n].x = Tool.getRandom((int)rc.width)+(int)rc.x>>1;
				smokePt[n].y = Tool.getRandom((int)rc.height)+(int)rc.y>>1;
				if(isPlane())
					smokePt[n].y -= 80;
			}
		}
		
		// Money and its coin popup are doubled while plunder time is active.
		int moneyFactor = EnemyHandler.plunderTime>0?2:1;
		LSDefenseMapManager.instance.addMoney(moneyFactor * bean.money);
		LSDefenseMapManager.instance.addScore(enemyId, getScore());
		LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot+"Bullet00", Coins.CRACK_MONEY, x, y, false, moneyFactor * bean.money));
		if(enemyId == 7){
			wmm.addWeaponPts(5);
			// A moneyRate of 100 gives 100*20*0.01 = 20 credits for id 7.
			float creHold = LevelData.moneyRate[wmm.level][wmm.diff] * 20 * 0.01f;
			LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot+"Bullet00", Coins.CRACK_CREDITS, x, y, false, (int) creHold));
			LSDefenseCover.instance.client.user.credits.addValue(creHold);
		}else if(enemyId == 8){
			wmm.addWeaponPts(10);
			float creHold = LevelData.moneyRate[wmm.level][wmm.diff] * 50 * 0.01f;
			LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot+"Bullet00", Coins.CRACK_CREDITS, x, y, false, (int) creHold));
			LSDefenseCover.instance.client.user.credits.addValue(creHold);
		}else if(enemyId == 11 ){
			wmm.addWeaponPts(5);
			// Ids 11 and 12 roll a chance call with arguments 1 and 10 for a crystal drop.
			if(Tool.getProb(1, 10)){
				float crHold = LevelData.crystalRate[wmm.level][wmm.diff] * 25 * 0.01f;
				LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot+"Bullet00", Coins.CRACK_CRYSTAL, x, y, false, (int) crHold));
				LSDefenseCover.instance.client.user.crystals.addValue(crHold);
				SoundPlayer.play(Sys.soundRoot + "ui_get_credits");
			}
		}else if(enemyId == 12 ){
			wmm.addWeaponPts(10);
			if(Tool.getProb(1, 10)){
				float crHold = LevelData.crystalRate[wmm.level][wmm.diff] * 50 * 0.01f;
				LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot+"Bullet00", Coins.CRACK_CRYSTAL, x, y, false, (int) crHold));
				LSDefenseCover.instance.client.user.crystals.addValue(crHold);
				SoundPlayer.play(Sys.soundRoot + "ui_get_credits");
			}
		}else{
			// Endless mode pays a tenth of the normal per-kill credits and crystals: with
			// moneyRate 100, 0.02 credits instead of 0.2.
			if(wmm.isEndless){ 
				LSDefenseCover.instance.client.user.credits.addValue(LevelData.moneyRate[wmm.level][wmm.diff]*0.020000001f * 0.01f);
				LSDefenseCover.instance.client.user.crystals.addValue(LevelData.crystalRate[wmm.level][wmm.diff] * 0.004f * 0.01f);
			}else{
				LSDefenseCover.instance.client.user.credits.addValue(LevelData.moneyRate[wmm.level][wmm.diff]*0.2f*0.01f);
				LSDefenseCover.instance.client.user.crystals.addValue(LevelData.crystalRate[wmm.level][wmm.diff] *0.04f*0.01f);
			}
			
			// Module drop chance rolls with limits 1000, 750 and 500 for difficulty 0, 1 and 2.
			if(Tool.getProb(1, 1000) && wmm.diff == 0 || 
				Tool.getProb(1, 750) && wmm.diff == 1 ||
				Tool.getProb(1, 500) && wmm.diff == 2){
				LSDefenseCover.instance.client.user.moduleSum++;
				// Achievements fire only when the count lands exactly on 10, 50 or 100.
				if(LSDefenseCover.instance.client.user.moduleSum == 10){
					wmm.getAchieve(19);
				}else if(LSDefenseCover.instance.client.user.moduleSum == 50){
					wmm.getAchieve(20);
				}else if(LSDefenseCover.instance.client.user.moduleSum == 100){
					wmm.getAchieve(21);
				}
				int towerCt = Tool.getRandom(7);
				int tier = 0;
				int[] rates;
				// Tier weights come from the level below 60 and from the player's rank from level
				// 60 on.
				if(wmm.level<10)
					rates = new int[]{100, 0, 0, 0, 0, 0, 0};
				else if(wmm.level<20)
					rates = new int[]{100, 30, 0, 0, 0, 0, 0};
				else if(wmm.level<30)
					rates = new int[]{100, 30, 20, 10, 0, 0, 0};
				else if(wmm.level<40)
					rates = new int[]{100, 50, 30, 20, 10, 0, 0};
				else if(wmm.level<50)
					rates = new int[]{0, 100, 50, 20, 10, 5, 0};
				else if(wmm.level<60)
					rates = new int[]{0, 0, 100, 50, 20, 10, 5};
				else {
					int rank = LSDefenseCover.instance.client.user.user_m_rank;
						   if(rank<10)
						rates = new int[]{100, 0, 0, 0, 0, 0, 0};
					else if(rank<20)
						rates = new int[]{100, 30, 0, 0, 0, 0, 0};
					else if(rank<30)
						rates = new int[]{0, 100, 20, 10, 0, 0, 0};
					else if(rank<40)
						rates = new int[]{0, 100, 30, 20, 10, 0, 0};
					else if(rank<50)
						rates = new int[]{0, 0, 100, 20, 10, 5, 0};
					else 
						rates = new int[]{0, 0, 100, 30, 20, 10, 5};
				} 
				// Tries tiers from highest to lowest and keeps the first one that passes its
				// percentage roll. If none passes, tier stays 0.
				for(int n = rates.length - 1; n > -1;n--){
					if(rates[n] > 0 
							&& Tool.getRandomIn(0, 100) < rates[n]  
							){
						tier = n;
						break;
					} 
				}
				// Module index: family (towerCt) times 20 plus tier. Family 3 at tier 2 gives 62.
				int moduleId = towerCt * 20+tier;
				LSDefenseMapManager.animHUD.add(new ModuleOnShow(moduleId));
				LSDefenseCover.instance.client.user.modules[moduleId].sum.addValue(1);
				SoundPlayer.play(Sys.soundRoot + "ui_get_module");
			}
			
			wmm.addWeaponPts(1);
		}
		Tutorials tuts = wmm.tutorials;
	}

	/**
	 * Id 9 is counted both as people and as a plane; drawBody still leaves it to drawPlane.
	 */
	public boolean isPeople() {
		return enemyId == 0||enemyId == 1||enemyId == 2||enemyId == 9;
	}
	
	public boolean containsDeathAnim(){
		return enemyId == 0||enemyId == 1||enemyId == 2||enemyId == 6||enemyId == 9;
	} 
		
	public boolean couldBeHeadShot(){
		return enemyId == 0||enemyId == 1||enemyId == 2||enemyId == 6||enemyId == 9;
	}
	
	public boolean isPlane(){
		return enemyId == 9||enemyId == 10||enemyId == 11||enemyId == 12;
	}
	
	public boolean isElectricPlane(){
		return enemyId == 9||enemyId == 10||enemyId == 11;
	}
	
	public boolean isVehicle(){
		return enemyId == 3||enemyId == 4||enemyId == 5
				|| enemyId == 7||enemyId == 8;
	}
	
	public boolean isSmallVehicle(){
		return enemyId == 3||enemyId == 4||enemyId == 5;
	}
	
	public boolean isMachine(){
		return enemyId == 3||enemyId == 4||enemyId == 5
				|| enemyId == 6|| enemyId == 7||enemyId == 8;
	}

	public void setAimed(boolean aimed) {
		this.aimed = aimed;
	}

	public void setFounded(boolean b) {
		founded = b;  
	}
	
	public void setAttackFrom(BaseTurret hurtFrom){
		attackFrom = hurtFrom;
	}

	/**
	 * ids must lie in 0 to 12: directSums has 13 entries and is indexed after the switch, so even
	 * the default case needs a valid id.
	 */
	public static BaseEnemy getEnemy(int enemyId, LSDefenseMap map){
		BaseEnemy e;
		switch(enemyId){
			case 0: e = new E00(enemyId, map); break;
			case 1: e = new E01(enemyId, map); break;
			case 2: e = new E02(enemyId, map); break;
			case 3: e = new E03(enemyId, map); break;
			case 4: e = new E04(enemyId, map); break;
			case 5: e = new E05(enemyId, map); break;
			case 6: e = new E06(enemyId, map); break;
			case 7: e = new E07(enemyId, map); break;
			case 8: e = new E08(enemyId, map);	break;
			case 9: e = new E09(enemyId, map);	break;
			case 10: e = new E10(enemyId, map);	break;
			case 11: e = new E11(enemyId, map); break;

			case 12: e = new E12(enemyId, map); break;
			default: e = new E00(enemyId, map); break;
		}
		
		e.setDirectSum(directSums[enemyId]);
		return e;
	}
	
	/**
	 * Fire effect action 4 for ids 0, 1, 2 and 6, 5 for ids 3 to 5, and 6 for the rest.
	 */
	private int getFireAction(){
		return enemyId==0||enemyId==1||enemyId==2||enemyId==6?4:enemyId==3||enemyId==4||enemyId==5?5:6;
	}
	
	/**
	 * Replaces any current burn duration and damage rather than stacking.
	 */
	public void setOnFire(int t, float hp, BaseTurret hurtFrom){
		onFire = t;
		fireHurt = hp;
		beAttacked(hurtFrom); 
	}
	
	public void setOnOil(int t){
		onOil = t;
	}
	
	public void setOnPoison(int t, float hp, BaseTurret hurtFrom){
		onPoison = t; 
		poisonHurt = hp; 
		beAttacked(hurtFrom); 
	}
	
	/**
	 * walkType 2 matches every enemy.
	 */
	public boolean fit(int walkType){
		return walkType == bean.walkType || walkType == 2;
	}

	/**
	 * Damage as a fraction of maxHp: 0.1 on 1000 hp gives 100, or 50 for a super enemy.
	 */
	public void hurtByPercent(float hurtPt, BaseTurret hurtFrom) {
		hurt(superEnemy?hurtPt*maxHp*0.5f:hurtPt*maxHp, false, hurtFrom);
	}

	public boolean isBuilding() {
		return false;
	}

	protected void playAniState(LSDefenseMap map) {
	}
	
	public Playerr[] smoke;
	public Point[] smokePt;
	/**
	 * Same 80-unit ground offset written as a literal in drawPlane and move.
	 */
	public static final int planeHeight=80;
	
		
}
