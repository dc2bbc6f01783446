/*
 * Schedules, spawns and retires the enemy waves of one defense map, and decides when the next wave
 * starts or the game ends. firstRequest loads the level's paths, then getSum previews a wave and
 * request expands it into one entry per enemy with a spawn tick. logic runs once per frame:
 * logicThisWave spawns due enemies, logicNextWave advances waves by mission type, and
 * logicCheckDead handles killed or escaped enemies. getEnemyId_Entrance and getEnemyHP_Sum share
 * the e_ arrays and e_pathSum, so they must run in that order, and each getSum call overwrites
 * what the last request used.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.PerfectRound;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.TestPathEnemy;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class EnemyHandler {
	
	/**
	 * When true, every spawned enemy gets 1 HP instead of its scaled value.
	 */
	public static boolean TEST_NO_HP=false;
	
	public LSDefenseMapManager mm;
	
	public int []ids;//当前地图种类
	public int []e_ids;//总共有哪些类型
	public int []e_entrance;//每种类型敌人应该从哪里进来
	public int []e_sums;//某种类型敌人数量
	public int []e_hp;//某种类型敌人血量
	public int []e_delays;//某种类型敌人出发延迟
	public int []delays;//当前地图敌人到达时间
	public int []entrance;//当前地图敌人到达地点
	public float []hp;//当前地图敌人血量
	/**
	 * Per-enemy sideways shift of a flier's flight line, filled by request from planeOffX plus
	 * locOffset.
	 */
	public int[]planeOffset;
	/**
	 * Raised by request by the wave size and lowered on each death or escape; wave mode waits for
	 * it to reach zero.
	 */
	public int alive;
	/**
	 * Number of doContinue calls between a finished wave and the next request.
	 */
	private int counterLimit=20;
	/**
	 * Frames each wave waits before the start sound; spawn ticks count from the frame after it.
	 */
	private int startDelay=90;
	private int freshStep;
	private int mode;
	private Level.LevelBean bean;
	private int level;//当前关卡
	public int wave;//当前波
	private int counter;
	private int start;

	/**
	 * Spacing per enemy id; divided by the enemy's speed it gives the frame gap between two ground
	 * enemies of one group.
	 */
	public static int [] area = {120,120,120,160,180,200, 120,300,250, 100, 200,250,300};//距离
	
	/**
	 * Rows are entrances and columns index enemyDefine; an entry n adds that category at that
	 * entrance on every 1-based wave divisible by n.
	 */
	public static int [][] waveDefine={ 
			{1,3,8,9,10,20},
			{2,6,12,14,15,30},
			{3,7,13,16,25,35},
			{2,8,14,20,10,20},
	};//在这些波后会出现兵种
	
	/**
	 * Indexed by enemy id; the column is picked by wave/5 modulo the row length.
	 */
	public static int [][] sumDefine=LevelData.sumDefine;//在这些波后会出现兵种多少
	
	/**
	 * Indexed [category][level], each gives a cycle of enemy ids where -1 means none that wave.
	 */
	public static int [][][] enemyDefine={//兵种种类
		LevelData.normalEnemyOrders,
		LevelData.hardEnemyOrder,
		LevelData.speedEnemyOrder,
		LevelData.bossOrders,
		LevelData.planeOrders,
		LevelData.planeBossOrders,
	};
	
	public int e_pathSum;//当前波用到的路径数
	
	public int reportWave;
	public int reportMoney;
	/**
	 * One entry per type and entrance of the previewed wave, refilled by getSum.
	 */
	private Vector<LevelWaveBean> nextEnemiesInfo=new Vector<LevelWaveBean>();
	/**
	 * Set at each wave preview in wave mode and cleared when an enemy escapes; if still set at the
	 * next preview, the streak grows.
	 */
	private boolean perfect=false;	
	
	/**
	 * Decremented once per logic call; set by setOnPlunder.
	 */
	public static int plunderTime;
	
	/**
	 * Latched in time and sum missions when gameStepMM is a multiple of 15000, and cleared once
	 * the next wave is requested.
	 */
	private boolean startNextWaveTime;
	public boolean nextTypeWalk;
	public boolean nextTypeFly;

	private int perfectSum;
	
	/**
	 * Limits the super-enemy roll to one success per wave; reset at the start sound.
	 */
	private boolean containsSuperEnemy;
	
	/**
	 * Exact path points per entrance, used for ground enemies when the level has firm paths.
	 */
	private float [][][]paths;
	
	public EnemyHandler(LSDefenseMapManager mm,int level,int mode) {
		this.mm=mm;
		this.level=level;
		this.mode=mode;
		wave=0;
		start=0;

		init();
	}
	/**
	 * Must run before logic, which reads delays and bean that request sets.
	 */
	public void firstRequest(){
		paths=new float[Paths.pathsSum[level]][][];
		for(int i=0;i<Paths.pathsSum[level];i++){
			paths[i]=Paths.getExactPaths(level, i);
		}
		
		getSum(level, wave);
		
		request(level,wave);
	}
	/**
	 * Builds the flat spawn tables for a wave. Ground example: area 120, speed 2, three in a
	 * group, offset 30 and no group delay give ticks 30, 90 and 150. alive is added to, not reset.
	 */
	public void request(int level,int wave){
		this.wave=wave;
		mm.checkWaveAward(wave);
		bean=Level.datas[level];
		
		start=0;
		getEnemyId_Entrance(wave);
		getEnemyHP_Sum(e_ids,wave);
		int sum=0;
		
		for(int i=0;i<e_sums.length;i++){
			sum+=e_sums[i];
		}
		
		ids=new int[sum];
		
		delays=new int[sum];
		planeOffset=new int[sum];
		entrance=new int[sum];
		hp=new float[sum];
		
		// The first wave gets 120 frames of lead instead of 30.
		int offset=30;
		if(wave==0){
			offset=120;
		}
		
		int l=0;
		for(int i=0;i<e_ids.length;i++){
			for(int j=0;j<e_sums[i];j++){
				ids[l]=e_ids[i];
				entrance[l]=e_entrance[i];
				//飞机
				if(Enemys.datas[e_ids[i]].walkType==1){
					// Row is chosen by group size and column by place in the group; delayffset and
					// locOffset are indexed from id 9, and each entrance adds 100 frames. Example:
					// three of id 9 at entrance 1 with offset 30 spawn at 131, 381 and 381 with
					// offsets 0, -100 and 100.
					delays[l]=planeDelay[e_sums[i]-1][j]+e_delays[i]+delayffset[e_ids[i]-9]+offset+entrance[l]*100;
					planeOffset[l]=+planeOffX[e_sums[i]-1][j]+locOffset[e_ids[i]-9];
				}else{
					delays[l]=(int)(area[e_ids[i]]/Enemys.datas[e_ids[i]].speed)*j+e_delays[i]+offset;
				}
				hp[l]=e_hp[i];
				l++;
			}
		}
		
		
		
		alive+=sum;
	}
	
	/**
	 * Row k-1 holds the extra spawn delay of each plane in a group of k, so the group leaves in
	 * bursts.
	 */
	public int [][]planeDelay={
		{1},
		{1,1},
		{1,250,250},
		{1,250,250,250},
		{1,1,250,250,250},
		{1,250,250, 500, 500, 500},
		{1,250,250, 500, 500, 500, 500},
		{1,250,250, 500, 500, 500, 750, 750},
		{1,1,250,250,250, 500, 500, 500, 500},
		{1,250,250, 500, 500, 500, 750, 750, 750, 750},
	};
	
	public int []delayffset={0,50,0,50};
	public int []locOffset={0,100,0,50};
	
	/**
	 * Row k-1 holds each plane's offset across its flight line; rows line up with planeDelay.
	 */
	public int [][]planeOffX={
		{0},
		{-100,100},
		{0, -100,100},
		{0, -200,0, 200},
		{-100,100, -200,0, 200},
		{0, -100,100, -200, 0, 200},
		{0, -100,100, -300, -100, 100, 300},
		{0, -100,100, -200,0,200,-100,100},
		{-100,100, -200,0,200,-300,-100,100,300},
		{0, -100,100, -200,0,200,-300,-100,100,300},
	};
	
	/**
	 * Wave is made 1-based. Entrances are limited to the level's path count and to the four
	 * waveDefine rows. Example: wave 2 becomes 3, and on row {1,3,8,9,10,20} categories 0 and 1
	 * divide it, so each picks its level cycle entry at index 3 modulo the cycle length.
	 */
	public void getEnemyId_Entrance(int wave){
		wave+=1;
		int pathSum=Paths.pathsSum[level];
		Vector<Integer> vIds=new Vector<Integer>();
		Vector<Integer> vEntrance=new Vector<Integer>();
		
		for(int i=0;i<waveDefine.length&&i<pathSum;i++){
			for(int j=0;j<waveDefine[i].length;j++){
				if(wave%waveDefine[i][j]!=0)continue;
				
				int [] waveEnemys=enemyDefine[j][level];
				int enemyType=waveEnemys[wave%waveEnemys.length];
				if(enemyType==-1)continue;
				
				vIds.add(enemyType);
				vEntrance.add(i);
			}
		}
		
		e_ids=new int[vIds.size()];
		e_entrance=new int[vIds.size()];
		
		// Four slots match the waveDefine rows; e_pathSum counts distinct entrances used this
		// wave.
		boolean have[]=new boolean[4];
		
		for(int i=0;i<vIds.size();i++){
			e_ids[i]=vIds.get(i);
			e_entrance[i]=vEntrance.get(i);
			have[e_entrance[i]]=true;
		}
		
		e_pathSum=0;
		for(int i=0;i<4;i++){
			if(have[i])e_pathSum++;
		}
	}
	
	/**
	 * Reads e_entrance and e_pathSum from the preceding getEnemyId_Entrance call. A wave budget is
	 * split evenly across types, then divided by group size and enemy score to give a multiplier
	 * on base HP.
	 */
	public void getEnemyHP_Sum(int []e_ids,int wave){
		
		e_sums=new int[e_ids.length];
		e_hp=new int[e_ids.length];
		e_delays=new int[e_ids.length];
		
		float total;
		// Beyond wave 99 the budget grows linearly from the last table entry.
		if(wave>=100){
			total=//
			LevelData.levelDiffPoints[99]//
			+(wave-99)*LevelData.levelPointAdd;
		}else{
			total=LevelData.levelDiffPoints[wave];
		}
		// Each active entrance adds half the budget: 100 with two entrances becomes 200.
		total+=total*e_pathSum*0.5f;
		
		total=(float)(total*LevelData.diffHpPercent[level][mm.diff]*LevelData.baseDiff*0.01f);
		float hpPer;
		for(int i=0;i<e_ids.length;i++){
			hpPer=total/e_ids.length;
			float enemyPoint=Enemys.datas[e_ids[i]].score;
			if (Enemys.datas[e_ids[i]].walkType==1) {
				//空军点数减少 
				
				enemyPoint*=LevelData.diffFlyHpPercent[mm.diff];
			}
			// Example: wave 12 uses column 12/5 = 2, wrapped by the row length.
			int sumActual=sumDefine[e_ids[i]][(int)((wave/5)%sumDefine[e_ids[i]].length)];
			hpPer/=sumActual;
			hpPer/=enemyPoint;
			// Floor keeps every enemy at no less than a quarter of its base HP.
			if(hpPer<0.25f)hpPer=0.25f;
			
			e_sums[i]=sumActual;
			// Rounded down to a multiple of 10: base 100 times 0.37 gives 37, stored as 30.
			e_hp[i]=((int)(Enemys.datas[e_ids[i]].hp*hpPer))/10*10;
			e_delays[i]=0;
		}
		// Scans backwards; when two adjacent ground types share an entrance, the earlier one is
		// held back by half its group's march length, at least 100 frames. Example: four units,
		// area 120, speed 2 give 5*60 = 300, so 150.
		for(int i=e_entrance.length-2;i>-1;i--){
			if(e_entrance[i]==e_entrance[i+1]
				&&Enemys.datas[e_ids[i]].walkType==0
				&&Enemys.datas[e_ids[i+1]].walkType==0){
				
				int delay=(int)((e_sums[i]+1)*(area[e_ids[i]]/Enemys.datas[e_ids[i]].speed ));
				if(delay<200)delay=200;
				e_delays[i]=delay/2;
			}
		}
		
		
	}
	

	
	public static void setOnPlunder(int time){
		plunderTime=time;
	}
	
	public void init(){
		
	}
	/**
	 * Spawning runs before the wave check and the death check within each frame.
	 */
	public void logic(){
		plunderTime--;
		// After each request, start counts up; at exactly startDelay the sound plays once and
		// freshStep restarts from zero.
		if(start<startDelay){
			start++;
		}else if(start==startDelay){
			SoundPlayer.play(Sys.soundRoot+"ui_start");
			start++;
			freshStep=0;
			containsSuperEnemy=false;
		}
		
		logicThisWave();
		logicNextWave();
		logicCheckDead();
		
		
	}
	
	/**
	 * Killed enemies (hp at or below zero, not yet dead) get explosions and a sound flag by id
	 * group; live enemies no longer in their path have escaped, cost life and break the perfect
	 * streak.
	 */
	private void logicCheckDead(){
		Vector<BaseEnemy>dead=new Vector<BaseEnemy>();
		LSDefenseMapManager mm=LSDefenseMapManager.instance;
		boolean s=false;
		boolean c=false;
		boolean f=false;
		boolean h=false;
		boolean p=false;
		for(BaseEnemy e:mm.enemies){
			if(!e.die && e.hp<=0 ){
				dead.addElement(e);
				if(e.bean.id==0||e.bean.id==1||e.bean.id==2){
					s=true;
				}else if(e.bean.id==3||e.bean.id==4||e.bean.id==5||e.bean.id==6||e.bean.id==7||e.bean.id==8){
					c=true;
					Rectangle rect=e.anim.getCurrFrame().getRectangle();
					// A random point in the enemy's rect is halved by the shift, placing
					// explosions in a half-scaled box.
					int width=(Tool.getRandom((int)e.rect.width)+(int)e.rect.x)>>1;
					int height=(Tool.getRandom((int)e.rect.height)+(int)e.rect.y)>>1;
					Explo explo=Explo.newObject(Sys.spriteRoot+"Explo_vehicle",0,e.x+width, e.y+height, true);
					LSDefenseMapManager.addExplo(explo);
					
					width=(Tool.getRandom((int)e.rect.width)+(int)e.rect.x)>>1;
					height=(Tool.getRandom((int)e.rect.height)+(int)e.rect.y)>>1;
					explo=Explo.newObject(Sys.spriteRoot+"Explo_vehicle",0,e.x+width, e.y+height, true);
					LSDefenseMapManager.addExplo(explo);
					
				}else if(e.bean.id==9){
					f=true;
					
					Rectangle rect=e.anim.getCurrFrame().getRectangle();
					int width=(Tool.getRandom((int)e.rect.width)+(int)e.rect.x)>>1;
					int height=(Tool.getRandom((int)e.rect.height)+(int)e.rect.y)>>1;
					Explo explo=Explo.newObject(Sys.spriteRoot+"Explo_vehicle",0,e.x+width, e.y+height, true);
					LSDefenseMapManager.addExplo(explo);

					 width=(Tool.getRandom((int)e.rect.width)+(int)e.rect.x)>>1;
					 height=(Tool.getRandom((int)e.rect.height)+(int)e.rect.y)>>1;
					explo=Explo.newObject(Sys.spriteRoot+"Explo_vehicle",0,e.x+width, e.y+height, true);
					LSDefenseMapManager.addExplo(explo);
				}else if(e.bean.id==10||e.bean.id==11||e.bean.id==12){
					if(e.bean.id==10){
						h=true;
					}else if(e.bean.id==11){
						p=true;
					}else if(e.bean.id==12){
						c=true;
					}
					// Ids 10 to 12 use the current animation frame's rectangle; the first
					// explosion halves only the height.
					Rectangle rect=e.anim.getCurrFrame().getRectangle();
					int width=Tool.getRandom((int)rect.width)+(int)rect.x;
					int height=Tool.getRandom((int)rect.height)+(int)rect.y;
					
					height=height>>1;
					Explo explo=Explo.newObject(Sys.spriteRoot+"Explo_vehicle",0,e.x+width, e.y+height, true);
					LSDefenseMapManager.addExplo(explo);
					
					
					width=(Tool.getRandom((int)rect.width)+(int)rect.x)>>1;
					height=(Tool.getRandom((int)rect.height)+(int)rect.y)>>1;
					explo=Explo.newObject(Sys.spriteRoot+"Explo_vehicle",0,e.x+width, e.y+height, true);
					LSDefenseMapManager.addExplo(explo);
					
					width=(Tool.getRandom((int)rect.width)+(int)rect.x)>>1;
					height=(Tool.getRandom((int)rect.height)+(int)rect.y)>>1;
					explo=Explo.newObject(Sys.spriteRoot+"Explo_vehicle",0,e.x+width, e.y+height, true);
					LSDefenseMapManager.addExplo(explo);
					
					width=(Tool.getRandom((int)rect.width)+(int)rect.x)>>1;
					height=(Tool.getRandom((int)rect.height)+(int)rect.y)>>1;
					explo=Explo.newObject(Sys.spriteRoot+"Explo_vehicle",0,e.x+width, e.y+height, true);
					LSDefenseMapManager.addExplo(explo);
				}
			}else if(!e.inPath()){
				e.setVisible(false);
				mm.map.roleList.remove(e);
				
				e.hp=0;
				alive--;
				mm.subLife(e.bean.life);
				perfect=false;
				perfectSum=0;
				SoundPlayer.play(Sys.soundRoot+"ui_pass");
				// Stops scanning once life reaches zero.
				if(mm.life.getValue()<=0)break;
			}
		}
		if(dead.size()>0){
			// Each category sound plays once per frame however many died.
			if(s)SoundPlayer.play(Sys.soundRoot+"die_soldier"+Tool.getRandom(4));
			if(c)SoundPlayer.play(Sys.soundRoot+"explo_common");
			if(f)SoundPlayer.play(Sys.soundRoot+"die_fly");
			if(h)SoundPlayer.play(Sys.soundRoot+"die_heli");
			if(p)SoundPlayer.play(Sys.soundRoot+"die_plane");
		}
		// die() and the alive decrement are deferred until the scan is done.
		for(int i=0;i<dead.size();i++){
			dead.elementAt(i).die();
			alive--;
		}
		
	}
	
	/**
	 * An enemy spawns only on the frame freshStep equals its delay; setting -1 keeps it from
	 * spawning twice.
	 */
	private void logicThisWave(){
		freshStep++;
		for(int i=0;i<delays.length;i++){
			if(delays[i]!=freshStep)continue;
			delays[i]=-1;
			
			// Entrance is wrapped by the level's path count to index the born and target tiles.
			int index=entrance[i]%Paths.pathsSum[level];
			int bornX=bean.bornX[index];
			int bornY=bean.bornY[index];
			int targetX=bean.targetX[index];
			int targetY=bean.targetY[index];
			
			BaseEnemy enemy=BaseEnemy.getEnemy(ids[i],mm.map);
			
			// At most one enemy per wave can pass the roll.
			if(!containsSuperEnemy&&rollSuperEnemy(ids[i])){
				containsSuperEnemy=true;
				enemy.setSuperEnemy();
			}
			
			if(ids[i]==0||ids[i]==1||ids[i]==2){
				SoundPlayer.play(Sys.soundRoot+"enter_soldier");
			}else if(ids[i]==3||ids[i]==5||ids[i]==8){
				SoundPlayer.play(Sys.soundRoot+"enter_truck");
			}else if(ids[i]==4){
				SoundPlayer.play(Sys.soundRoot+"enter_tank0");
			}else if(ids[i]==7){
				SoundPlayer.play(Sys.soundRoot+"enter_tank2");
			}else if(ids[i]==6){
				SoundPlayer.play(Sys.soundRoot+"enter_robo");
			}else if(ids[i]==9){
				SoundPlayer.play(Sys.soundRoot+"enter_fly");
			}else if(ids[i]==10){
				SoundPlayer.play(Sys.soundRoot+"enter_heli");
			}else if(ids[i]==11){
				SoundPlayer.play(Sys.soundRoot+"enter_plane");
			}else if(ids[i]==12){
				SoundPlayer.play(Sys.soundRoot+"enter_kirlo");
			}
			
			enemy.setEntrance(index);
			enemy.wave=this.wave;
			if(TEST_NO_HP){
				enemy.initHp(1);
			}else{
				// Stored HP is multiplied by the difficulty percentages again at spawn.
				enemy.initHp(hp[i]*LevelData.diffHpPercent[level][mm.diff]*LevelData.baseDiff/100);
			}
			
			
			// Ground enemies follow the fixed path when the level has one, otherwise they pathfind
			// to the target tile converted to pixels.
			if(enemy.bean.walkType==0){
				if(LevelData.firmPath[level]){
					enemy.setPath(paths[index]);
				}else{
					enemy.walkTo(targetX*PMap.tileWH, targetY*PMap.tileWH);
				}
			}else if(enemy.bean.walkType==1){
				
				// Fliers cross the whole map through its center, raised 80 pixels; horizontal 0 to
				// 3 picks left-to-right, right-to-left, top-to-bottom or bottom-to-top, and
				// planeOffset shifts the line.
				int halfW=mm.map.mapRealWidth/2;
				int halfH=mm.map.mapRealHeight/2-80;
				
				int offset=planeOffset[i];
				
				if(LevelData.horizontal[level][index]==0){
					enemy.setLocation(-enemy.width/2, halfH+offset);
					enemy.setFlyTarget(halfW*2+enemy.width, halfH+offset);
				}else if(LevelData.horizontal[level][index]==1){
					enemy.setLocation(halfW*2+enemy.width/2, halfH+offset);
					enemy.setFlyTarget(-enemy.width, halfH+offset);
				}else if(LevelData.horizontal[level][index]==2){
					enemy.setLocation(halfW+offset, -enemy.height/2);
					enemy.setFlyTarget(halfW+offset, halfH*2+enemy.height);
				}else if(LevelData.horizontal[level][index]==3){
					enemy.setLocation(halfW+offset, halfH*2+enemy.height/2);
					enemy.setFlyTarget(halfW+offset, -enemy.height);
				}
				
			}
			
			mm.map.addRole(enemy);
		}
	}
	
	/**
	 * Chance is given per thousand for this level and enemy id.
	 */
	private boolean rollSuperEnemy(int enemyId){
		return Tool.getProb(LevelData.superEnemyPercent1000[level][enemyId], 1000);
	}
	
	/**
	 * Wave mode moves on once nothing is alive and life remains, finishing after wave index
	 * waves-1 unless endless. Time and sum modes move on each 15000 units of gameStepMM; time mode
	 * finishes at mainMissionSum*60000, and sum mode finishes as soon as kills reach the target.
	 */
	private void logicNextWave(){
		if(mm.missionType==LSDefenseMapManager.MISSION_WAVE){
			if(alive<=0&&mm.life.getValue()>0){
				if(mm.isEndless){
					doContinue();
					return;
				}
				if(wave>=Level.datas[level].waves-1){
					doFinishGame();
					return;
				}
				doContinue();
			}
		}else if(mm.missionType==LSDefenseMapManager.MISSION_TIME){
			if(mm.gameStepMM%15000==0){
				startNextWaveTime=true;
				Gdx.app.debug("lc2","wave="+wave);
			}
			if(startNextWaveTime){
				if(mm.isEndless){
					doContinue();
					return;
				}
				
				if(mm.gameStepMM>=Statics.mainMissionSum[mm.level]*60*1000){
					doFinishGame();
					return;
				}
				doContinue();
			}
		}else if(mm.missionType==LSDefenseMapManager.MISSION_SUM){
			if(mm.gameStepMM%15000==0){
				startNextWaveTime=true;
				Gdx.app.debug("lc2","wave="+wave);
			}
			if(!mm.isEndless)
			if(mm.allKills>=Statics.mainMissionSum[mm.level]){
				doFinishGame();
			}
			if(startNextWaveTime){
				if(mm.isEndless){
					doContinue();
					return;
				}
				if(mm.allKills>=Statics.mainMissionSum[mm.level]){
					doFinishGame();
					return;
				}
				doContinue();
			}
		}
		
		
	}
	
	/**
	 * Called every frame while the next wave is due: the first call previews it through getSum,
	 * and the 21st call with counterLimit 20 resets the counter and requests it.
	 */
	private void doContinue(){
		if(counter<counterLimit){
			if(counter==0)getSum(level, wave+1);
			counter++;
		}else{
			counter=0;
			wave++;
			request(level, wave);
			startNextWaveTime=false;
		}
	}
	
	/**
	 * Runs once per game through mm.finished. It unlocks the next of 60 levels, gives a star at
	 * levels 15, 30, 40 and 50, and in local games opens all difficulties and records diff+1 as
	 * the best star.
	 */
	private void doFinishGame(){
		if(mm.finished)return;
		boolean willRequestSaveUserData=false;
		int nextLevel=level+1;
		if(level<59){
			if(!mm.game.cover.client.user.availableDiff[nextLevel][0]){
				if(level==9){
					if(!mm.game.cover.client.user.availableDiff[level+1][0]){
						mm.game.cover.showUnlock=true;
					}
				}
				mm.game.cover.client.user.availableDiff[nextLevel][0]=true;
				LSDefenseMain.instance.handler.showToast("Level " +(nextLevel+1)+" unlock!");
				
				willRequestSaveUserData=true;

				if(level==15||
						level==30||
						level==40||
						level==50){
					mm.game.cover.client.user.commanderStar.addValue(1);
					mm.game.cover.client.saveUserData(false);
					
					
					mm.dialog=Dialog.createDialog(null, null,Lan.dialogTitle[1],  Lan.yougetstarforpassblock, Lan.ok);
				}
			}
		}
		if (mm.gameType==LSDefenseMapManager.GTYPE_LOCAL) {
			//普通模式
			mm.game.cover.client.user.availableDiff[level][0]=true;
			mm.game.cover.client.user.availableDiff[level][1]=true;
			mm.game.cover.client.user.availableDiff[level][2]=true;
			
			if(mm.game.cover.client.user.stars[level]<mm.diff+1){
				mm.game.cover.client.user.stars[level]=mm.diff+1;
				willRequestSaveUserData=true;
			}
			
		}
		
		checkAllLvlAward();
		mm.finishGame(true,willRequestSaveUserData);
		
	}

	/**
	 * Counts stars over all 60 levels; achievement 10 needs every level at 1 star or more, 11 at 2
	 * or more, and 12 at 3.
	 */
	public void checkAllLvlAward(){
		int sum0=0;
		int sum1=0;
		int sum2=0;
		
		for(int i=0;i<60;i++){
			if(mm.game.cover.client.user.stars[i]==0){
				sum0++;
			}else if(mm.game.cover.client.user.stars[i]==1){
				sum1++;
			}else if(mm.game.cover.client.user.stars[i]==2){
				sum2++;
			}else if(mm.game.cover.client.user.stars[i]==3){
				
			}
		}
		if(sum0==0&&sum1==0&&sum2==0){
			mm.getAchieve(12);
		}
		if(sum0==0&&sum1==0){
			mm.getAchieve(11);
		}
		if(sum0==0){
			mm.getAchieve(10);
		}
		
	}
	
	
	/**
	 * Previews a wave: rebuilds the e_ arrays, keeps one bean per type and entrance, and merges
	 * the beans by enemy id before handing them to mm.prepare.
	 */
	public void getSum(int level,int wave){
		nextEnemiesInfo.clear();
	
		this.reportWave=wave;
		
		reportMoney=0;
		nextTypeWalk=false;
		nextTypeFly=false;
		
		getEnemyId_Entrance(wave);
		getEnemyHP_Sum(e_ids,wave);
		
		int sum=0;
		for(int i=0;i<e_sums.length;i++){
			sum+=e_sums[i];
		}
		Vector<LevelWaveBean> vW=new Vector<LevelWaveBean>();
		
		for(int i=0;i<e_ids.length;i++){
			LevelWaveBean bean=new LevelWaveBean();
			bean.wave=wave;
			bean.enemyId=e_ids[i];
			bean.sum=e_sums[i];
			bean.divide=(int)(area[e_ids[i]]/Enemys.datas[e_ids[i]].speed);
			bean.hp=e_hp[i];
			bean.entrance=e_entrance[i];
			bean.delay=e_delays[i];
			
			nextEnemiesInfo.add(bean);
			
			boolean found=false;
			
			for(LevelWaveBean b:vW){
				if(b.enemyId==bean.enemyId){
					b.sum+=bean.sum;
					found=true;
					break;
				}
			}
			if(!found){
				vW.add(bean);
			}
		}
		
		mm.prepare(vW);
		
		// A preview that finds the flag still set means no enemy escaped since the last one, so
		// the streak count rises and is shown on the HUD.
		if(mm.missionType==LSDefenseMapManager.MISSION_WAVE){
			if(perfect){
				perfectSum++;
				PerfectRound round=new PerfectRound(perfectSum,Global.halfScrW,Global.halfScrH);
				LSDefenseMapManager.animHUD.add(round);
				if(mm.diff==2&&level<59&&!mm.game.cover.client.user.availableDiff[level+1][0]){
				}else
				if(mm.diff<2&&!mm.game.cover.client.user.availableDiff[level][mm.diff+1]){
					
				}else{

				}
				
			}
			perfect=true;
		}
		
		
		
	}
	/**
	 * Returns false if the tile is a born or target tile, if a living ground enemy whose path
	 * crosses it cannot reach its target, or if a test walker from any born tile cannot. With
	 * check true, affected enemies are actually rerouted by walkTo; otherwise canWalkTo only asks.
	 */
	public boolean testPath(int tileX,int tileY,boolean check){
		for(int i=0;i<bean.bornX.length;i++){
			if(bean.bornX[i]==tileX&&bean.bornY[i]==tileY)return false;
			if(bean.targetX[i]==tileX&&bean.targetY[i]==tileY)return false;
		}
		LSDefenseMapManager mm=LSDefenseMapManager.instance;
		for(BaseEnemy e:mm.enemies){
			if(e.hp>0&&e.bean.walkType==0&&e.pathInTile(tileX, tileY)){
				boolean can=false;
				int targetX=bean.targetX[e.entrance];
				int targetY=bean.targetY[e.entrance];
				if(check){
					can=e.walkTo(targetX*PMap.tileWH, targetY*PMap.tileWH);
					if(!can)return false;
				}else{
					can=e.canWalkTo(targetX*PMap.tileWH, targetY*PMap.tileWH);
					if(!can)return false;
				}
				
			}
		}
		for(int i=0;i<bean.bornX.length;i++){
			TestPathEnemy e=new TestPathEnemy();
			e.entity=mm.entity;
			e.setLocation(bean.bornX[i]*PMap.tileWH, bean.bornY[i]*PMap.tileWH);
			boolean can=e.walkTo(bean.targetX[i]*PMap.tileWH, bean.targetY[i]*PMap.tileWH);
			if(!can)return false;
		}
		return true;
	}
	/**
	 * Repaths every living ground enemy to its entrance's target tile.
	 */
	public void requestNewPath(){
		LSDefenseMapManager mm=LSDefenseMapManager.instance;
		for(BaseEnemy e:mm.enemies){
			if(e.hp>0&&e.bean.walkType==0){
				
				int targetX=bean.targetX[e.entrance];
				int targetY=bean.targetY[e.entrance];
				e.walkTo(targetX*PMap.tileWH, targetY*PMap.tileWH);
			}
		}
	}
	
	public void clear(){
		
	}
	/**
	 * Six shorts; load reads them back in the same order.
	 */
	public void save(DataBase db){
		db.putShort(level);
		db.putShort(wave);
		db.putShort(alive);
		db.putShort(freshStep);
		db.putShort(counter);
		db.putShort(start);
	}
	
	/**
	 * Rebuilds the wave tables first because request resets start and adds to alive; the stored
	 * values then overwrite them.
	 */
	public void load(DataInputStream dis) throws IOException{
		level=dis.readShort();
		short wave=dis.readShort();
		this.wave=wave;
		getSum(level,wave);
		request(level, this.wave);
		
		alive=dis.readShort();
		freshStep=dis.readShort();
		counter=dis.readShort();
		
		start=dis.readShort();
		
		bean=Level.datas[level];
		
		
	}
	/**
	 * Debug report: for each of 60 levels it sums enemy counts by id over all waves and logs money
	 * and crystal estimates, then restores the level.
	 */
	public void testPrintDatas(){
		int l=mm.level;
		for(int i=0;i<60;i++){
			mm.level=i;
			level=i;
			Gdx.app.debug("lc2","第"+level+"关数据");
			 float total=0;
			 int totalC=0;
			 float totalD=0;
			
			for(int w=0;w<Level.datas[level].waves;w++){
			
			getEnemyId_Entrance(w);
			getEnemyHP_Sum(e_ids,w);
			int[]total1=new int[13];
			for(int j=0;j<e_ids.length;j++){
				
				total1[e_ids[j]]+=e_sums[j];
			}
			for(int j=0;j<total1.length;j++){
				
				int num=Enemys.datas[j].money*total1[j];
				totalC+=Enemys.datas[j].money*total1[j];
				
				if(j==8){
					total+=LevelData.moneyRate[level][0]*50*0.01f*total1[j];
				}else if(j==7){
					total+=LevelData.moneyRate[level][0]*20*0.01f*total1[j];
				}else if(j==11){
					totalD+=LevelData.crystalRate[level][0]*1.5f*0.01f*total1[j];
				}else if(j==12){
					totalD+=LevelData.crystalRate[level][0]*2.5f*0.01f*total1[j];
				}
				else{
					total+=0.25f*total1[j]*LevelData.moneyRate[level][0]*0.01f;
					totalD+=0.04f*total1[j]*LevelData.crystalRate[level][0]*0.01f;
				}
			}
			}
			
			total=total+200+LevelData.moneyRate[level][0]*160*0.01f;
			totalD=totalD+50+LevelData.crystalRate[level][0]*16*0.01f;
			Gdx.app.debug("lc2","总览：总金钱\t"+(totalC)+"\t总点券\t"+(int)total+"\t总晶体\t"+(int)totalD);
			
			
		}
		mm.level=l;
		level=l;
	}
}
