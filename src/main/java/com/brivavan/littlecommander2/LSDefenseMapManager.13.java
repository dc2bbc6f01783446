package com.brivavan.littlecommander2;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.FilterImagelaser;
import com.brivavan.littlecommander2.bullet.ImageLaser0;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.bullet.Poison;
import com.brivavan.littlecommander2.bullet.SW_Bomb;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	public static LSDefenseMapManager instance;
	/** 难度索引 (0-2) **/
	public int diff;
	public int missionType;

	public AntiCrackNum life = new AntiCrackNum();
	public int startLife;
	public LSDefenseGame game;
	public LSDefenseCover cover;
	public EnemyHandler handler;
	public int level;
	public int gameType;
	public int gameStepMM;
	public int allKills;

	// 一关内不同模式的记录器
	public MissionChecker checker;

	public static Vector<BaseBullet> mines = new Vector<BaseBullet>();

	public static Vector<BaseBullet> bullets = new Vector<BaseBullet>();

	public static Vector<BaseBullet> explo_filter = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_normal = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_coins = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_single = new Vector<BaseBullet>();

	public static Vector<BaseBullet> overSky = new Vector<BaseBullet>();

	public static Vector<Pickable> pickable = new Vector<Pickable>();
	public static Vector<BaseBullet> animHUD = new Vector<BaseBullet>();

	public int[] towerBuild;

	public static void addExplo(BaseBullet b) {
		if (b instanceof Explo) {
			Explo e = (Explo) b;
			if (e.ani.ag.path.endsWith("Explo_v3") || e.ani.ag.path.endsWith("Explo_emp")) explo_single.add(e);
			else if (b.filterDraw) explo_filter.add(e);
			else
				explo_normal.add(e);
		} else if (b instanceof Animation) {
			Animation e = (Animation) b;
			if (e.ani.ag.path.endsWith("Explo_v3") || e.ani.ag.path.endsWith("Explo_emp")) explo_single.add(e);
			else if (b.filterDraw) explo_filter.add(e);
			else
				explo_normal.add(e);
		} else if (b instanceof Coins) {
			explo_coins.add(b);
		} else if (b instanceof BulletLine) {
			explo_filter.add(b);
		} else if (b instanceof Poison) {
			explo_filter.add(b);
		} else if (b instanceof ImageLaser0) {
			explo_filter.add(b);
		} else if (b instanceof FilterImagelaser) {
			explo_filter.add(b);
		} else if (b instanceof SW_Bomb) {
			explo_normal.add(b);
		}
	}

	public static void addBullet(BaseBullet b) {
		bullets.add(b);
	}

	public static void addMine(BaseBullet b) {
		mines.add(b);
	}

	public static void addOverSkyObject(BaseBullet b) {
		overSky.add(b);
	}

	public boolean win;
	public CollisionArea[] winArea;
	public Playerr bullet;

	public void subLife(byte value) {
		// Each call takes exactly one life whatever value is passed; the byte argument is not
		// read.
		life.subValue(1);
		if (life.getValue() <= 0) finishGame(false, false);
		// Checked by exact equality, so the danger theme switches on once, on the step that drops
		// life to 5, not on every hit below it.
		if (life.getValue() == 5) {
			playBGMThemeDanger();
		}
	}

	public boolean finished;

	public void finishGame(boolean succ, boolean rewards) {
		// finishGame may be reached more than once (e.g. a loss from subLife during a finished
		// stage); this guard keeps rewards, sounds and stats from being applied twice.
		if (finished) return;
		stopBGM();
		if (succ) {
			if (gameType == 0) {
				if (checker != null) checker.finishCheck();
			}
			MusicPlayer.play(Sys.soundRoot + "ui_win");
			((UMGameHandler) LSDefenseMain.instance.handler).finishLevel("" + level);
			if (gameType == 2) {
				rewardBattle();
			} else if (gameType == 1) {
				rewardLadder();
			}
		} else {
			MusicPlayer.play(Sys.soundRoot + "ui_lost");
			((UMGameHandler) LSDefenseMain.instance.handler).failLevel("" + level);
		}
		if (cover.handler.getChannel() == 5) {
			((IAmazonGameCircleHandler) cover.handler).submitHiScore(cover.client.user.allScore.getValue());
		}
		LSDefenseMain.instance.handler.notifyEvents("finish_game", succ ? "win" : "lose");
		finished = true;
		win = succ;
		// Any pickups still on the field are collected before the result screen, so the player
		// keeps them; both lists are cleared afterwards.
		executePickable();
		initFinishState();
		if (gameType == 0) {
			if (missionType == 0) {
				// Best-record update: missionType 0 stores waves reached (wave index plus one), 1
				// stores gameStepMM, 2 stores total kills. A value is only raised, never lowered.
				if (cover.client.user.endlessSum[level].getValue() < handler.wave+1) {
					cover.client.user.endlessSum[level]
					.setValue(handler.wave+1);
				}
			}else if (missionType == 1) {
				if (cover.client.user.endlessSum[level].getValue() < gameStepMM) {
					cover.client.user.endlessSum[level]
					.setValue(gameStepMM);
					
				}
			}else if (missionType == 2) {
				if (cover.client.user.endlessSum[level].getValue() < allKills) {
					cover.client.user.endlessSum[level]
					.setValue(allKills);
				}
			}
		}
		setState(5);
		StageApplicationAdapter.instance.setEnablePinchZoom(false);
		if (win) {
			// Winning with exactly one life left grants achievement 9.
			if (life.getValue() == 1) {
				getAchieve(9);
			}
			if (startLife == this.life.getValue()) {
				// 过关全身而退
				getAchieve(2);
			}
			boolean noneBuilt = true;
			// Slots 0 and 8 of towerBuild are ignored, so building only those still counts as
			// building nothing and earns achievement 0.
			for (int i = 0; i < towerBuild.length; i++) {
				if (i != 0 && i != 8 && towerBuild[i] > 0) {
					noneBuilt = false;
					break;
				}
			}
			// 如果所有的建筑都没有建
			if (noneBuilt) getAchieve(0);
		}
		if (gameType == 1) {//在天梯模式中完成画面，所得胜利场数遭增加
			if (win) {
				game.cover.client.user.ladderWin++;
			}else {
				game.cover.client.user.ladderLose++;
			}
		}
		if(rewards) {
			// diff must be 0-2 or these lookups throw. Example: diff 1 grants 400 credits and 75
			// crystals, with a coin animation value of 60.
			int c = new int[] { 300, 400, 500 }[diff];
			LSDefenseCover.instance.client.user.credits.addValue(c);
			addUIObj(Coins.newObject(Sys.spriteRoot + "Bullet00", 2, Global.halfScrW - 80,
					Global.halfScrH, false, c, 30 * (diff + 1)));
			c = new int[] { 50, 75, 100 }[diff];
			LSDefenseCover.instance.client.user.crystals.addValue(c);
			addUIObj(Coins.newObject(Sys.spriteRoot + "Bullet00", 3, Global.halfScrW + 80,
					Global.halfScrH, false, c, 30 * (diff + 1)));
		}
		// Saved last so that achievements, ladder counts, records and rewards above are all
		// persisted together.
		game.cover.saveUserRMS(true);
	}

	private int gameFinishStep = 0;
	private int firstDelay;

	public CatParticleSystem[] particle = new CatParticleSystem[3];

	/**
	 * Indexed loops are used so each element is executed and cleared before the whole list is
	 * emptied.
	 */
	private void executePickable() {
		for (int i = 0; i < pickable.size(); i++) {
			Pickable pb = pickable.elementAt(i);
			Vector2 p = StageApplicationAdapter.instance.convertPt2HUD(pb.x, pb.y);
			pb.autoPick(p.x, p.y);
			pb.clear();
		}
		pickable.clear();
		for (int i = 0; i < animHUD.size(); i++) {
			BaseBullet b = animHUD.elementAt(i);
			b.execute();
			b.clear();
		}
		animHUD.clear();
	}

	public static ParticleSystemDef def;

	private void initParticle(int i, float x, float y) {
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "Star.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The shared def is read once; if the read failed it is still used, with whatever state
		// read left it in.
		particle[i] = def.createParticleSystem(false);
		particle[i].setDefaultSecondsElapsed(.05f);
		// The second setLifeCycle call overrides the first, leaving a life cycle of 1.
		particle[i].setLifeCycle(Integer.MAX_VALUE);
		particle[i].setLifeCycle(1);
		particle[i].setPosition(x, y);
		particle[i].onUpdate(.1f);
	}

	private float[] starScale = new float[] { 5, 5, 5 };
	private int lastRank;

	private void initFinishState() {
		// Searches from the second-to-last rank downward for the highest rank whose threshold the
		// total score reaches; if none is reached, lastRank keeps its previous value.
		for (int i = cover.rankScore.length - 2; i > -1; i--) {
			if (cover.client.user.allScore.getValue() < cover.rankScore[i]) continue;
			lastRank = i;
			break;
		}
		gameFinishStep = 0;
		firstDelay = 0;
		// winArea must hold at least three areas when winning, one per star particle.
		for (int i = 0; i < starScale.length; i++) {
			if (win) {
				// Stars start at scale 5 on a win, and at 0 on a loss so they stay hidden.
				starScale[i] = 5;
				initParticle(i, winArea[i].centerX(), winArea[i].centerY());
			} else {
				starScale[i] = 0;
			}
		}
	}


}
