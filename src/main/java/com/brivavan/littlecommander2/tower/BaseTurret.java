/*
 * Defines the shared behaviour of every placed tower: per-level stats and animations come from the
 * TowerDef bean chosen by towerId, and subclasses reuse the drawing and combat hooks. Each frame
 * the map is expected to call move for animation, overload drain, anger healing and the death
 * fade, while canAtt, inSight and rotate decide when to fire, at whom and where to face. Attack
 * timing lives in three counters that saveState and restoreState can snapshot and roll back. HP,
 * experience rank, attack mode and anger all feed the delay, range and damage getters, and
 * save/load persist the counters, level and hp.
 */
package com.brivavan.littlecommander2.tower;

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
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.enemy.TDRole;
import com.brivavan.littlecommander2.notify.DestroyNotification;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class BaseTurret extends TDRole {

	public static final int T00_GATLING = 0;
	public static final int T01_FROST = 1;
	public static final int T02_MISSILE = 2;
	public static final int T03_FIRE = 3;
	public static final int T04_RADAR = 4;
	public static final int T05_ANTIAIR = 5;
	public static final int T06_CANNON = 6;
	public static final int T07_PRISM = 7;
	public static final int T08_MACHINE = 8;
	public static final int T09_OIL = 9;
	public static final int T10_MINE = 10;
	public static final int T11_POISON = 11;
	public static final int T12_ENHANCE = 12;
	public static final int T13_CONDENSER = 13;
	public static final int T14_KINETIC = 14;
	public static final int T15_V3 = 15;

	public static final int AI_NEAREST = 0;
	public static final int AI_FAREST = 1;
	public static final int AI_STRONGEST = 2;
	public static final int AI_WEAKEST = 3;

	public static final int BULLET_GROUND = 0;
	public static final int BULLET_SKY = 1;
	public static final int BULLET_BOTH = 2;

	public static final int ATT_MODE_NORMAL = 0;
	public static final int ATT_MODE_SPECIAL = 1;

	/**
	 * Experience needed for each rank, indexed by rank; RANK_POWER_ADD holds the damage multiplier
	 * for the same rank as used by getMaxAtt, so 80 exp gives rank 2 and a 1.2 factor.
	 */
	public static final int[] RANK_EXP = { 0, 25, 75, 150 };
	public static final float[] RANK_POWER_ADD = { 1.0F, 1.1F, 1.2F, 1.3F };

	public static final int MAX_LEVEL = 3;
	public int multi = 1;

	/**
	 * Shared range-ring image, loaded by the first constructor that finds it null and drawn by the
	 * drawArea methods.
	 */
	public static Image range;
	/**
	 * 浮点型数据
	 */
	public float hp = 1000;
	public float maxHp = 1000;
	/**
	 * Fade level of the HP bar: set to 1 on damage, level-up or anger healing, lowered by 0.02 per
	 * drawAfterBody, and the bar is hidden at 0.04 or less, so it shows for about 48 draws.
	 */
	public float hpAlpha;

	/**
	 * 整型数值数据
	 */
	public int towerId;
	public int attSum = 1;
	public int level;
	public int aiType;
	public int powerAdd;

	public int rangeAdd;
	public int powerEnhance;
	public int mRank;
	public int exp;
	public int attMode;

	/**
	 * Snapshot of canAtt and the three attack counters taken by saveState so restoreState can undo
	 * one canAtt step.
	 */
	private int st_attDelayStep;
	private int st_attSumStep;
	private int st_singleDelayStep;

	public int singleDelayStep;
	public int attDelayStep;
	public int delaySub;
	/**
	 * Frames of anger left: while positive, hurt is ignored, the delay is quartered, damage
	 * tripled and move heals 1 hp per frame.
	 */
	public int angerTime;
	/**
	 * Countdown for the rank-up flash, set to 13 by addExp and decremented by drawBody.
	 */
	public int towerFlash;
	public int attSumStep;
	public CycleNumF angerCycle = new CycleNumF(true, true, 0f, 0.4f, 1f,
			0.02f);

	public int singleDelay = 5;

	private int scaleIndex;
	/**
	 * Radius factors stepped through one entry per drawAreaUpgrade call; scaleIndex stays within
	 * 0..5.
	 */
	private float[] upgradeAreaScale = { 0.2f, 0.5f, 0.7f, 0.9f, 0.95f, 1f };
	/**
	 * 布尔型数据
	 */
	public boolean needRotate = true;
	public boolean cleared;
	public boolean die;
	public boolean canAtt = false;
	public boolean attking = false;
	public boolean weaponsReady;
	public boolean reflectRadar = true;
	private boolean st_canAtt;
	public boolean newBuildTower;

	public int dieStep;
	public int dieLimit = 100;
	/**
	 * angle is the current facing in degrees and degree is the facing toward the target computed
	 * by getAngle; rotate moves angle toward degree.
	 */
	public int angle = 220;
	public int degree = 220;
	private int rotAngle;
	private int rotAngle2;

	public boolean isNewBuildTower() {
		return newBuildTower;
	}

	public void setNewBuildTower(boolean newBuildTower) {
		this.newBuildTower = newBuildTower;
	}

	/**
	 * 未明整型数据
	 */
	public int angleStep = 10; // 动画间的角度变化
	/**
	 * 36 rotation actions. The action index (angle + 5) / angleStep rounds to the nearest 10
	 * degrees, e.g. angle 227 gives 23, and 355 gives 36, which move wraps back to 0.
	 */
	public int aniSum = 360 / angleStep; // 动画总张数
	public int angleRotateStep = 10; // 实际转动间隔

	/**
	 * 其他数据
	 */
	public Playerr[] smoke;
	public Point[] smokePt;

	public Rectangle rect; // 局部缓存

	public Playerr hpAni;
	public Playerr shadow;
	public Playerr rank;
	public LSDefenseMapManager mm;

	public ArrayList<BaseEnemy> inSight = new ArrayList<BaseEnemy>();
	public ArrayList<BaseEnemy> extraSight = new ArrayList<BaseEnemy>();

	public Playerr[] lvAnim;

	public TowerDef.TowerBean bean;

	public T12_EnhanceTurret enhancedBy;

	/**
	 * Attacks per 30 ticks: a delay of 10 gives 3.0.
	 */
	public float getAttSpeed(int level) {
		return 30.0F / getDelay(level);
	}

	/**
	 * 根据当前攻击模式得到攻击延时
	 * 
	 * @param level
	 * @return
	 */
	public int getDelay(int level) {
		// Base delay minus delaySub, halved in special overload mode, otherwise quartered while
		// angry, and never below 1. With delay 12 and delaySub 2: 10 normally, 5 in special mode,
		// int(2.5) = 2 when angry. Special mode is checked first, so anger adds nothing on top of
		// it.
		if (isOverloadTypeTower() && attMode == ATT_MODE_SPECIAL) {
			return (int) ((bean.delay[level] - delaySub) * 0.5f) < 1 ? 1
					: (int) ((bean.delay[level] - delaySub) * 0.5f);
		} else if (angerTime > 0) {
			return (int) ((bean.delay[level] - delaySub) * 0.25f) < 1 ? 1
					: (int) ((bean.delay[level] - delaySub) * 0.25f);
		}

		return bean.delay[level] - delaySub < 1 ? 1 : bean.delay[level]
				- delaySub;

	}

	/**
	 * map must already hold an LSDefenseMapManager in mm, since init casts it.
	 */
	public BaseTurret(int towerId, LSDefenseMap map, boolean needRotate) {
		this.map = map;
		this.id = -1;
		this.needRotate = needRotate;
		this.towerId = towerId;
		init();
		if (range == null)
			range = Tool.getImage(Sys.addPngRoot + "range.png");
	}

	/**
	 * 初始化炮塔固有属性
	 */
	public void init() {
		// Builds one animation per level, so level must stay below MAX_LEVEL. Area-1 towers with
		// id below 8 get 1000 hp and other area-1 towers 1500, area 2 gets 2000, and any other
		// area keeps the field default of 1000.
		mm = (LSDefenseMapManager) map.mm;
		bean = TowerDef.datas[towerId];
		name = bean.name;

		lvAnim = new Playerr[MAX_LEVEL];
		for (int i = 0; i < lvAnim.length; i++) {
			lvAnim[i] = new Playerr(Sys.spriteRoot + bean.anim + "_" + i, true,
					true, false, Pixmap.Format.RGBA4444);
		}
		anim = lvAnim[level];
		anim.setAction(needRotate ? (angle + 5) / angleStep : 0, -1);
		anim.playAction();

		hpAni = new Playerr(Sys.spriteRoot + "HP", false, false, false,
				Pixmap.Format.RGBA4444);

		smoke = new Playerr[4];
		smokePt = new Point[4];
		// rect is kept and reused as the HP bar height offset. Each smoke point is (edge + random
		// offset) >> 1, so rect.x -20, width 40 and a roll of 30 gives 10 >> 1 = 5.
		rect = anim.getFrame(3).getRectangle();
		for (int i = 0; i < smokePt.length; i++) {
			smokePt[i] = new Point();
			smokePt[i].x = ((int) rect.x + Tool.getRandom((int) rect.width)) >> 1;
			smokePt[i].y = ((int) rect.y + Tool.getRandom((int) rect.height)) >> 1;
		}
		smoke[0] = new Playerr(Sys.spriteRoot + "Smoke");
		smoke[1] = new Playerr(Sys.spriteRoot + "Smoke");
		smoke[2] = new Playerr(Sys.spriteRoot + "Flame");
		smoke[3] = new Playerr(Sys.spriteRoot + "Flame");

		shadow = new Playerr(Sys.spriteRoot + "E_Shadow", true, true, false,
				Pixmap.Format.RGBA4444);
		rank = new Playerr(Sys.spriteRoot + "MRank", true, true, false,
				Pixmap.Format.RGBA4444);
		if (bean.area == 1) {
			if (towerId < 8) {
				hp = 1000;
				maxHp = 1000;
			} else {
				hp = 1500;
				maxHp = 1500;
			}
		} else if (bean.area == 2) {
			hp = 2000;
			maxHp = 2000;
		}

	}

	/**
	 * Runs once; the cleared flag also makes every draw method return early afterwards.
	 */
	public void clear() {
		if (cleared)
			return;
		cleared = true;
		for (int i = 0; i < lvAnim.length; i++) {
			lvAnim[i].clear();
		}
		lvAnim = null;
		for (int i = 0; i < smoke.length; i++) {
			smoke[i].clear();
		}
		smoke = null;
		if (shadow != null) {
			shadow.clear();
			shadow = null;
		}
		if (hpAni != null) {
			hpAni.clear();
			hpAni = null;
		}
		if (rank != null) {
			rank.clear();
			rank = null;
		}
		super.clear();
	}

	/**
	 * 设置塔等级，更新属性
	 * 
	 * @param level
	 */
	public void setLevel(int level) {
		// Hp and maxHp grow only when the level rises; lowering the level keeps both. The new
		// level animation copies action, frame and play state so the facing and attack animation
		// continue without a jump. Reaching level 2, the top index, counts one more max-level
		// build for this towerId.
		int oldLevel = this.level;
		this.level = level;
		if (level > oldLevel) {
			if (bean.area == 1) {
				hp += 500;
				maxHp += 500;
			} else if (bean.area == 2) {
				hp += 1000;
				maxHp += 1000;
			}
			hpAlpha = 1.0f;
		}
		Playerr oldAnim = anim;
		anim = lvAnim[level];
		anim.setAction(oldAnim.currActionId, -1);
		anim.currentFrameID = oldAnim.currentFrameID;
		anim.playCount = oldAnim.playCount;
		anim.currLast = oldAnim.currLast;
		if (level == 2) {
			mm.maxLvTowerBuild[towerId]++;
		}
	}

	/**
	 * Tile indices come from the truncated coordinates, e.g. x 130 with a tile size of 40 gives
	 * tile 3; move uses them to free the occupied tiles.
	 */
	public void setLocation(float x, float y) {
		xTile = (int) x / PMap.tileWH;
		yTile = (int) y / PMap.tileWH;
		super.setLocation(x, y);
	}

	/**
	 * 绘制炮塔本体
	 */
	public void drawBody(Graphics g, float offX, float offY) {
		if (cleared)
			return;
		if (die) {
			// Fade while dying: dieStep 25 of 100 gives alpha 0.75, drawn with a dark tint.
			float a = (float) (dieLimit - dieStep) / (float) dieLimit;
			g.setColor(0.1f, 0.1f, 0.1f, a);
			anim.paint(g, x + offX, y + offY);
			g.setColor(1f, 1f, 1f, a);
			if (smoke != null) {
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].playAction();
				}
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x + offX, y
							+ smokePt[i].y + offY);
				}
			}
			g.setColor(1f, 1f, 1f, 1);
		} else {
			// Half transparent until the first move call clears newBuildTower.
			if (isNewBuildTower()) {
				g.setAlpha(0.5f);
			}
			anim.paint(g, x + offX, y + offY);
			if (enhancedBy != null) {
				g.setColor(0x8800F0FF);
				g.setFilter(true);
				anim.paint(g, x + offX, y + offY);
				g.setFilter(false);
				g.setColor(0xFFFFFF);
			}
			if (towerFlash > 0) {
				// With towerFlash starting at 13, the filtered repaint happens when the
				// decremented value halved is even (12, 9, 8, 5, 4, 1, 0), giving a two-frame
				// on/off blink.
				if ((--towerFlash) / 2 % 2 == 0) {
					g.setFilter(true);
					anim.paint(g, x + offX, y + offY);
					g.setFilter(false);
				}
			}
			g.setAlpha(1);
			// Anger or special mode: a half-dark pass, then a red filtered pass whose alpha pulses
			// with angerCycle.
			if (angerTime > 0
					|| (isOverloadTypeTower() && attMode == ATT_MODE_SPECIAL)) {
				g.setColor(0, 0, 0, 0.5f);
				anim.paint(g, x + offX, y + offY);
				g.setColor(1f, 1f, 1f, 1f);
				angerCycle.step();
				g.setFilter(true);
				g.setColor(1.0f, 0.0f, 0.0f, angerCycle.value);
				anim.paint(g, x + offX, y + offY);
				g.setColor(1f, 1f, 1f, 1f);
				g.setFilter(false);
			}

			// Overloaded towers show more damage as hp falls: one sprite below three quarters, two
			// below half, three (two smoke, one flame) below a quarter.
			if (smoke != null && isOverload()) {
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].playAction();
				}
				if (hp < maxHp / 4f) {
					smoke[0].paint(g, x + smokePt[0].x + offX, y
							+ smokePt[0].y + offY);
					smoke[1].paint(g, x + smokePt[1].x + offX, y
							+ smokePt[1].y + offY);
					smoke[2].paint(g, x + smokePt[2].x + offX, y
							+ smokePt[2].y + offY);
				} else if (hp < maxHp / 2f) {
					smoke[0].paint(g, x + smokePt[0].x + offX, y
							+ smokePt[0].y + offY);
					smoke[1].paint(g, x + smokePt[1].x + offX, y
							+ smokePt[1].y + offY);
				} else if (hp < (maxHp / 4f) * 3) {
					smoke[0].paint(g, x + smokePt[0].x + offX, y
							+ smokePt[0].y + offY);
				}
			}
		}
		// Rank badge is frame mRank-1 of the body animation, offset by footprint size.
		if (mRank > 0) {
			if (bean.area == 1) {
				if (towerId < 8) {
					anim.getFrame(mRank - 1).paintFrame(g, x + offX + 15,
							y + offY + 15);
				} else {
					anim.getFrame(mRank - 1).paintFrame(g, x + offX + 20,
							y + offY + 15);
				}
			} else if (bean.area == 2) {
				anim.getFrame(mRank - 1).paintFrame(g, x + offX + 60,
						y + offY + 40);
			}
		}
	}

	/**
	 * 绘制炮塔之后的元素，可重写
	 */
	public void drawAfterBody(Graphics g, float offX, float offY) {

		if (cleared) {
			return;
		}

		// Only for a live, damaged tower whose fade is still visible. The fill frame is scaled
		// horizontally by w and shifted left by (1 - w) * 12.5, so half hp shifts it 6.25; the
		// frame 0 border is drawn over it.
		if (hp > 0 && hp < maxHp && hpAni != null && hpAlpha > 0.04f) {
			g.setAlpha((hpAlpha -= 0.02f));
			float w = hp / maxHp;
			hpAni.getFrame(1).paintFrame(g, x + offX - (1 - w) * 12.5f,
					y + offY - rect.height, 0, true, w, 1);
			hpAni.getFrame(0).paintFrame(g, x + offX, y + offY - rect.height);
			g.setAlpha(1);
		}
	}

	/**
	 * 绘制炮塔阴影，可重写
	 */
	public void drawBeforeBody0(Graphics g, float offX, float offY) {
		if (cleared) {
			return;
		}
		// Shadow frames are indexed from 13 by towerId.
		shadow.getFrame(towerId + 13).paintFrame(g, x + offX, y + offY);
	}

	public void drawBeforeBody1(Graphics g, float offX, float offY) {
	}

	public void drawAfterBody1(Graphics g, float offX, float offY) {
	}

	public void setNeedRotate(boolean needRotate) {
		this.needRotate = needRotate;
		if (!needRotate) {
			anim.setAction(0);
		}
	}

	/**
	 * Crossing 50 + half of maxHp from above drops an overload tower back to normal mode: with
	 * maxHp 1000 the line is 550, so going from 600 to 540 switches it.
	 */
	public void hurt(float hp) {
		if (angerTime > 0) {
			return;
		}
		float old = this.hp;
		this.hp -= hp;
		hpAlpha = 1.0f;

		if (old > 50 + maxHp * 0.5f && this.hp < 50 + maxHp * 0.5f) {
			if (isOverloadTypeTower()) {
				attMode = ATT_MODE_NORMAL;
			}
		}

	}

	/**
	 * 通用的移动逻辑，其中含部分无用代码
	 */
	public void move(PMap map) {
		// While dying, the tile at xTile/yTile is freed here, with the rest of the 2x2 block for
		// area-2 towers.
		if (die) {
			// Runs from the frame after die(); after dieLimit frames in total the tower leaves the
			// map, the selection is cleared and its one or four tiles become passable again.
			if (++dieStep >= dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				setVisible(false);
				map.roleList.remove(this);
				map.pass[yTile][xTile] = 0;
				if (bean.area == 2) {
					map.pass[yTile + 1][xTile] = 0;
					map.pass[yTile][xTile + 1] = 0;
					map.pass[yTile + 1][xTile + 1] = 0;
				}
				return;
			}
		} else {
			// Re-derives the action from the facing each frame and wraps the action and frame
			// indices into range; when the one-shot attack action ends, the looping idle action is
			// restored and attking cleared.
			newBuildTower = false;
			anim.playAction();
			if (needRotate) {
				anim.currActionId = (angle + 5) / angleStep;
			} else {
				anim.currActionId = 0;
			}
			if (anim.currActionId >= aniSum) {
				anim.currActionId -= aniSum;
			}
			if (anim.currentFrameID >= anim.getCurrActionFrameSum()) {
				anim.currentFrameID -= anim.getCurrActionFrameSum();
			}
			if (anim.isEnd()) {
				attking = false;
				anim.setAction(needRotate ? (angle + 5) / angleStep : 0, -1);
				anim.playAction();
			}

			// Overload drain of maxHp/1800 per frame: at 1000 max hp, about 810 frames from full
			// to the 550 line where hurt ends overload. An explosion spawns when hp equals exactly
			// a quarter, half or three quarters of maxHp.
			if (isOverload()) {
				hurt(maxHp / 1800f);
				if (hp == maxHp / 4f) {
					LSDefenseMapManager.addExplo(Explo.newObject(
							Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
				} else if (hp == maxHp / 2f) {
					LSDefenseMapManager.addExplo(Explo.newObject(
							Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
				} else if (hp == (maxHp / 4f) * 3) {
					LSDefenseMapManager.addExplo(Explo.newObject(
							Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
				}
			}

			// die() sets dieStep to 0, and the block below then raises it to 1 in the same frame;
			// with the default dieLimit of 100 the removal is done by the dying branch on later
			// frames.
			if (hp <= 0) {
				die();
			}
			if (die) {
				if (++dieStep >= dieLimit) {
					setVisible(false);
					map.roleList.remove(this);
					if (bean.area == 1) {
						map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
					} else if (bean.area == 2) {
						map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
						map.pass[(int) y / PMap.tileWH + 1][(int) x
								/ PMap.tileWH] = 0;
						map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH + 1] = 0;
						map.pass[(int) y / PMap.tileWH + 1][(int) x
								/ PMap.tileWH + 1] = 0;
					}

					if (equals(LSDefenseMapManager.instance.selectedTurret)) {
						LSDefenseMapManager.instance.selectedTurret = null;
					}
				}
			}

			// Anger counts down one per frame and heals one hp per frame up to maxHp.
			if (angerTime > 0) {
				angerTime--;
				if (hp < maxHp) {
					hp++;
					hpAlpha = 1.0f;
				}
			}
		}
	}

	/**
	 * Starts the death fade: forces normal mode, spawns an explosion and resets dieStep for move
	 * and drawBody.
	 */
	public void die() {
		attMode = ATT_MODE_NORMAL;
		LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
				+ "Explo_vehicle", 0, x, y, true));
		die = true;
		dieStep = 0;
	}

	/**
	 * Starts the firing action for the current facing, or action 1 for a fixed tower; move
	 * restores the idle action when it ends. The two-argument form ignores the target point.
	 */
	public void att() {
		canAtt = false;
		attking = true;
		anim.setAction(needRotate ? (angle + 5) / angleStep : 1, 1, false);
	}

	public void att(float targetX, float targetY) {
		canAtt = false;
		attking = true;
		anim.setAction(needRotate ? (angle + 5) / angleStep : 1, 1, false);
	}

	/**
	 * 攻击动画控制
	 */
	protected void playAniState(PMap map) {
	}

	/**
	 * 可否出发攻击
	 * 
	 * @return
	 */
	public boolean canAtt() {
		// Once canAtt is true it stays true, without advancing counters, until att() clears it.
		// Example with attSum 3, singleDelay 5 and delay 10, starting from zeros: shots come on
		// calls 1, 6 and 11; the third shot resets the volley and sets attDelayStep to 1, which
		// counts up to 0 again on call 20, so the next volley starts on call 21.
		if (die) {
			return false;
		}
		if (canAtt) {
			return true;
		}
		// The snapshot is taken before the counters move, so restoreState undoes exactly this
		// call.
		saveState();
		if (attDelayStep == 0) {
			// 攻击间隔且已攻击完本轮
			if (attSumStep < attSum) {
				if (singleDelayStep == 0) {
					attSumStep++;
					canAtt = true;
				}
				singleDelayStep = singleDelay == 0 ? 0 : (singleDelayStep + 1)
						% singleDelay;
			}
			if (attSumStep >= attSum) {
				attSumStep = 0;
				singleDelayStep = 0;
				attDelayStep = getDelay(level) > 0 ? (attDelayStep + 1)
						% getDelay(level) : 0;
			}
		} else {
			attDelayStep = getDelay(level) > 0 ? (attDelayStep + 1)
					% getDelay(level) : 0;
		}

		return canAtt;
	}

	public void saveState() {
		st_canAtt = canAtt;
		st_attDelayStep = attDelayStep;
		st_attSumStep = attSumStep;
		st_singleDelayStep = singleDelayStep;
	}

	public void restoreState() {
		canAtt = st_canAtt;
		attDelayStep = st_attDelayStep;
		attSumStep = st_attSumStep;
		singleDelayStep = st_singleDelayStep;
	}

	/**
	 * 视线内机制,最近最远 由子类可重写以调整
	 * 
	 * @return
	 */
	public boolean inSight() {
		// The player's aimed enemy, then aimed block, wins when alive, of a matching type, and
		// either reported by radar or within range.
		inSight.clear();
		if (mm.aimedEnemy != null && mm.aimedEnemy.hp > 0
				&& mm.aimedEnemy.fit(bean.bulletType)
				&& (contains(extraSight, mm.aimedEnemy)
				|| mm.aimedEnemy.getDistance(this) <= getMaxSight(level))) {
			inSight.add(mm.aimedEnemy);
			target = mm.aimedEnemy;
			getAngle();
			extraSight.clear();
			return true;
		}

		if (mm.aimedBlock != null && mm.aimedBlock.hp > 0
				&& mm.aimedBlock.fit(bean.bulletType)
				&& (contains(extraSight, mm.aimedBlock)
				|| mm.aimedBlock.getDistance(this) <= getMaxSight(level))) {
			inSight.add(mm.aimedBlock);
			target = mm.aimedBlock;
			getAngle();
			extraSight.clear();
			return true;
		}

		// Otherwise all enemies in range and of the right type are scanned. Nearest is by
		// tempDistance, farthest by largest moveDistance, and weakest/strongest by hp; strict
		// comparisons keep the first of equal candidates. The local maxHp shadows the field here.
		float minDis = 999999;
		float maxDis = 0;
		float maxHp = 0;

		BaseEnemy far = null;
		BaseEnemy near = null;
		BaseEnemy strong = null;
		BaseEnemy weak = null;
		float weakHp = 999999;
		for (BaseEnemy m : LSDefenseMapManager.instance.enemies) {
			m.tempDistance = m.getDistance(this);
			if (m.hp > 0 && m.tempDistance <= getMaxSight(level) && bulletOK(m)) {
				inSight.add(m);
				if (minDis > m.tempDistance) {
					minDis = m.tempDistance;
					near = m;
				}
				if (maxDis < m.moveDistance) {
					maxDis = m.moveDistance;
					far = m;
				}
				if (weakHp > m.hp) {
					weakHp = m.hp;
					weak = m;
				}
				if (maxHp < m.hp) {
					maxHp = m.hp;
					strong = m;
				}
			}
		}

		// Radar-reported enemies, except blocks, count regardless of range and reuse the
		// tempDistance stored on them; they become candidates but are not added to inSight.
		for (int i = 0; i < extraSight.size(); i++) {
			BaseEnemy m = extraSight.get(i);
			if (m instanceof CrackableBlock)
				continue;
			if (m.hp > 0 && bulletOK(m)) {
				if (minDis > m.tempDistance) {
					minDis = m.tempDistance;
					near = m;
				}
				if (maxDis < m.moveDistance) {
					maxDis = m.moveDistance;
					far = m;
				}
				if (weakHp > m.hp) {
					weakHp = m.hp;
					weak = m;
				}
				if (maxHp < m.hp) {
					maxHp = m.hp;
					strong = m;
				}
			}
		}

		// An aiType outside the four constants leaves the previous target unchanged.
		if (aiType == AI_FAREST) {
			target = far;
		} else if (aiType == AI_NEAREST) {
			target = near;
		} else if (aiType == AI_STRONGEST) {
			target = strong;
		} else if (aiType == AI_WEAKEST) {
			target = weak;
		}

		// Radar reports last for one call; setExtraInSight must refill them before the next.
		extraSight.clear();

		if (target != null) {
			getAngle();
			return true;
		}
		return false;
	}

	public boolean contains(ArrayList<BaseEnemy> list, BaseEnemy e) {
		for (int i = 0; i < list.size(); i++) {
			BaseEnemy t = list.get(i);
			if (e.equals(t)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A sky bullet type (1) hits enemies with walkType 1; BULLET_BOTH hits every walk type.
	 */
	public boolean bulletOK(BaseEnemy e) {
		return e.bean.walkType == bean.bulletType || bean.bulletType == BULLET_BOTH;
	}

	public int getMaxSight(int level) {
		if (isOverloadTypeTower() && attMode == ATT_MODE_SPECIAL) {
			// Special overload mode widens range by half: base 100 plus rangeAdd 20 gives 180.
			return (int) ((rangeAdd + bean.maxsight[level]) * 1.5f);
		} else {
			return rangeAdd + bean.maxsight[level];
		}
	}
	
	public int getGuardSight(int level){
		return getMaxSight(level)+90;
	}

	public int getMaxAtt(int level) {
		if (angerTime > 0) {
			// Base 40 plus powerAdd 5 and powerEnhance 5 at rank 2 gives int(50 * 1.2) = 60, or
			// 180 while angry.
			return (int) ((powerAdd + powerEnhance + bean.maxatt[level]) * RANK_POWER_ADD[mRank] * 3f);
		} else {
			return (int) ((powerAdd + powerEnhance + bean.maxatt[level]) * RANK_POWER_ADD[mRank]);
		}
	}

	public int getHurtRange(int level) {
		return bean.hurtRange[level];
	}

	public float getSlowEff(int level) {
		return bean.slowEff[level];
	}

	/**
	 * 出售价格计算
	 * 
	 * @return
	 */
	public int getSellMoney() {
		// With buildMoney 100, a give-back percent of 0.2 and one upgrade costing 50: a new tower
		// sells for 80 + 40 = 120. Otherwise the int m is halved to 40, plus round(50 * 0.8 * 0.5)
		// = 20 gives 60, then scaled by hp, giving 45 at 75% hp. Negative results become 0.
		int m = Math.round(bean.buildMoney * (1 - mm.moneyGiveBackPercent));
		if (isNewBuildTower()) {
			for (int i = 0; i < level; i++) {
				m += Math.round(bean.money[i]
						* (1 - mm.moneyGiveBackPercent));
			}
		} else {
			float f = 0.5f;
			m *= f;
			for (int i = 0; i < level; i++) {
				m += Math.round(bean.money[i]
						* (1 - mm.moneyGiveBackPercent) * f);
			}
			m = (int) (m * hp / maxHp);
		}

		return m < 0 ? 0 : m;
	}

	public void setExtraInSight(Vector<BaseEnemy> v) {
		// Appends only when radar reflection is on; duplicates are kept.
		if (reflectRadar) {
			for (int i = 0; i < v.size(); i++) {
				extraSight.add(v.get(i));
			}
		}
	}

	/**
	 * Requires a non-null target; the result is stored in degree for rotate.
	 */
	public void getAngle() {
		degree = Tool.getAngleI(x, y, target.getCenterX(), target.getCenterY(),
				180);
	}

	/**
	 * 自动转动方法
	 * 
	 * @return
	 */
	public boolean rotate() {
		// Returns true once within angleStep of degree; otherwise turns angleRotateStep along the
		// shorter arc and wraps into 0..359. From 350 toward 10: the difference 340 is 180 or
		// more, so angle becomes 360, which wraps to 0, then 10, then it returns true.
		if (Math.abs(degree - angle) < angleStep)
			return true;
		// 计算旋转方向
		if (Math.abs(angle - degree) < 180) {
			angle += angle > degree ? -angleRotateStep : angleRotateStep;
		} else {
			angle -= angle > degree ? -angleRotateStep : angleRotateStep;
		}
		angle = (angle + 360) % 360;
		return false;
	}

	/**
	 * 绘制展示线的方法
	 * 
	 * @param g
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void drawLine(Graphics g, int x1, int y1, int x2, int y2, int strong) {
		// Draws 2 * strong lines offset horizontally by up to strong - 1 pixels; the centre line
		// is drawn twice, and strong 0 draws nothing.
		for (int i = 0; i < strong; i++) {
			g.drawLine(x1 - i, y1, x2 - i, y2);
			g.drawLine(x1 + i, y1, x2 + i, y2);
		}
	}

	public float[] calcSpeed(float px1, float py1, float px2, float py2,
			int mSpeed) {
		// Scales by Manhattan length, so |vx| + |vy| equals mSpeed: dx 3, dy 4 and speed 7 give
		// (3, 4). Identical points give 0/0, which in float arithmetic yields NaN components.
		float rx = px2 - px1;
		float ry = py2 - py1;
		float sum = Math.abs(rx) + Math.abs(ry);
		return new float[] { rx / sum * mSpeed, ry / sum * mSpeed };
	}

	/**
	 * Field order is towerId, x, y, level, angle, the three attack counters, hp, then the
	 * animation; level, angle and the counters are written as 16-bit shorts.
	 */
	public void save(DataBase db) {
		db.putShort(towerId);
		db.putFloat(x);
		db.putFloat(y);
		db.putShort(level);
		db.putShort(angle);
		db.putShort(attDelayStep);
		db.putShort(attSumStep);
		db.putShort(singleDelayStep);
		db.putFloat(hp);
		anim.save(db);
	}

	/**
	 * Reading starts at x, so the leading towerId short written by save must already be consumed.
	 * Levels are replayed one by one through setLevel so hp bonuses and max-level counts apply,
	 * then hp is overwritten with the saved value.
	 */
	public void load(DataInputStream input) throws IOException {
		this.x = input.readFloat();
		this.y = input.readFloat();
		setLocation(x, y);
		int savedLevel = input.readShort();
		for (int i = level + 1; i <= savedLevel; i++)
			setLevel(i);
		this.angle = input.readShort();
		this.attDelayStep = input.readShort();
		this.attSumStep = input.readShort();
		this.singleDelayStep = input.readShort();
		this.hp = input.readFloat();
		anim.load(input);
	}

	/**
	 * Also clears newBuildTower, so after a mode switch the tower sells at the used rate.
	 */
	public void changeAttMode() {
		if (attMode == ATT_MODE_NORMAL) {
			attMode = ATT_MODE_SPECIAL;
		} else if (attMode == ATT_MODE_SPECIAL) {
			attMode = ATT_MODE_NORMAL;
		}
		newBuildTower = false;
	}

	public boolean isOverload() {
		return isOverloadTypeTower() && !isNormalMode();
	}

	/**
	 * Seven tower types can overload: gatling, frost, missile, fire, anti-air, cannon and prism.
	 */
	public boolean isOverloadTypeTower() {
		return towerId == T00_GATLING || towerId == T01_FROST
				|| towerId == T02_MISSILE || towerId == T03_FIRE
				|| towerId == T05_ANTIAIR || towerId == T06_CANNON
				|| towerId == T07_PRISM;
	}

	public boolean isNormalMode() {
		return attMode == ATT_MODE_NORMAL;
	}

	public void setRadarReflect(boolean reflect) {
		reflectRadar = reflect;
	}

	public boolean couldEnhance() {
		return towerId != T04_RADAR && towerId != T12_ENHANCE;
	}

	/**
	 * Restarts the red pulse from 0, rising.
	 */
	public void setOnAnger(int time) {
		angerTime = time;
		angerCycle.add = true;
		angerCycle.cycle = true;
		angerCycle.value = 0;
	}

	/**
	 * The rank becomes the highest index whose threshold exp reaches, so one gain can jump several
	 * ranks but triggers a single flash and sound. The tutorial notification is shown while the
	 * user's counter at index 14 is still positive.
	 */
	public void addExp(int add) {
		exp += add;
		int oldRank = mRank;
		for (int i = 0; i < RANK_EXP.length; i++) {
			if (exp >= RANK_EXP[i]) {
				mRank = i;
			}
		}
		if (mRank > oldRank) {
			towerFlash = 13;
			SoundPlayer.play(Sys.soundRoot + "levelup");
			if (LSDefenseCover.instance.client.user.tutorialNotificationTime[14] > 0) {
				DestroyNotification notification = new DestroyNotification(6, 0);
				LSDefenseMapManager.notifications.add(notification);
				LSDefenseCover.instance.client.user.tutorialNotificationTime[14]--;
			}
		}
	}

	public void initAttr(int rank) {
	}

	public void drawArea(Graphics g, float offX, float offY) {
		g.setFilter(false);
		rotAngle++;
		rotAngle2--;
		// The range ring is drawn at diameter 2r around the tower, spinning one degree per call
		// through rotAngle2.
		float r = getMaxSight(level);
		g.draw(range.region, x + offX - r, y + offY - r, r, r, r * 2,
				r * 2, 1, 1, rotAngle2);
	}

	public void drawArea1(Graphics g, float offX, float offY) {
		g.setFilter(false);
		rotAngle++;
		rotAngle2--;
		// Draws the same ring as drawArea.
		float r = getMaxSight(level);
		g.draw(range.region, x + offX - r, y + offY - r, r, r, r * 2,
				r * 2, 1, 1, rotAngle2);
	}

	public void drawAreaUpgrade(Graphics g, float offX, float offY, boolean add) {
		// Grows or shrinks one step per call: a range of 100 shows radii 20, 50, 70, 90, 95, 100
		// while add stays true.
		if (add) {
			if (scaleIndex < upgradeAreaScale.length - 1)
				scaleIndex++;
		} else {
			if (scaleIndex > 0)
				scaleIndex--;
		}
		g.setFilter(false);
		rotAngle++;
		rotAngle2--;
		float r = getMaxSight(level) * upgradeAreaScale[scaleIndex];
		g.draw(range.region, x + offX - r, y + offY - r, r, r, r * 2,
				r * 2, 1, 1, rotAngle2);
	}
}
