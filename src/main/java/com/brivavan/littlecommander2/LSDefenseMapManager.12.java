package com.brivavan.littlecommander2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.DecalStage;
import com.brivavan.j2me.lcdui.Updater;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.AntiAirBullet;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.BigCannonBullet;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.CannonBullet;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.HotOilBullet;
import com.brivavan.littlecommander2.bullet.Mine;
import com.brivavan.littlecommander2.bullet.MineOnLand;
import com.brivavan.littlecommander2.bullet.Missile;
import com.brivavan.littlecommander2.bullet.Missile4Air;
import com.brivavan.littlecommander2.bullet.PerfectRound;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.bullet.Poison;
import com.brivavan.littlecommander2.bullet.PoisonBullet;
import com.brivavan.littlecommander2.bullet.PoisonGasMine;
import com.brivavan.littlecommander2.bullet.PoisonGasMineOnLand;
import com.brivavan.littlecommander2.bullet.SW_Bomb;
import com.brivavan.littlecommander2.bullet.SW_Bomber;
import com.brivavan.littlecommander2.bullet.SW_Electric;
import com.brivavan.littlecommander2.bullet.SW_Fanaticism;
import com.brivavan.littlecommander2.bullet.SW_Mine;
import com.brivavan.littlecommander2.bullet.SW_Money;
import com.brivavan.littlecommander2.bullet.SW_NuclearBomb;
import com.brivavan.littlecommander2.bullet.SW_Plunder;
import com.brivavan.littlecommander2.bullet.SW_PoisonRocket;
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.bullet.V3MissileBullet;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.particle.CatParticleSystem;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	public static LSDefenseMapManager instance;

	public int level;
	public int diff;

	public int mode;

	public int state = 0;
	public EnemyHandler handler;

	public AntiCrackNum life = new AntiCrackNum();
	public AntiCrackNumF money = new AntiCrackNumF();

	public int[] towerIds = new int[6];

	public int weaponPoint = 100;

	/**
	 * These lists are static, so they are shared by all instances and keep their contents across
	 * map reloads unless cleared.
	 */
	public static Vector<BaseBullet> mines = new Vector<BaseBullet>();

	public static Vector<BaseBullet> bullets = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_filter = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_normal = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_coins = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_single = new Vector<BaseBullet>();
	public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();

	public static Vector<BaseBullet> overSky = new Vector<BaseBullet>();// 天上物体，不与地面物体一起排序
	public static Vector<Pickable> pickable = new Vector<Pickable>();
	public static Vector<BaseBullet> animBottom = new Vector<BaseBullet>();
	public static Vector<BaseBullet> animHUD = new Vector<BaseBullet>();

	public static Vector<Notification> notifications = new Vector<Notification>();
	public static Vector<Notification> toasts = new Vector<Notification>();

	public float moneyGiveBackPercent = 0;// 出售炮台返回的金钱的百分比

	/**
	 * Index 0 is the speed the player chose and index 1 a special rate; the debug keys overwrite
	 * index 0.
	 */
	private int[] speedUpRate = { 4, 6 };// 用户选择的和特殊的
	public boolean isSpeedUp;

	public int gameStepMM;

	public CollisionArea[] controlArea;

	public LSDefenseMap map;

	public boolean isPaused;

	public SpecialWeapon selectedWeapon;

	public LSDefenseCover cover;
	public LSDefenseGame game;

	public boolean v3PanelIn;

	private float laserX;
	private float laserY = -100;
	private int laserTime = 0;
	private float laserTransparency = 0;

	private float laserTargetX;
	private float laserTargetY;

	private int aimTime;// 激光瞄准后的等待时间

	private int laserContinueTime;// 激光持续时间

	private float laserDamage;// 激光伤害值

	private int onPathNo;// 在哪条路上
	private int onPathIndex;// 路径点索引

	private boolean showControls = true;

	private boolean weaponFlash;

	private DecalStage ds;

	private boolean dsRotate;

	private int lastState;

	@Override
	public void keyUp(int keyCode) {
		// Debug keys work only on desktop builds; other platforms ignore every key here.
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
			return;
		}

		if (keyCode == Keys.Q) {
			// This loop ends only if hurt removes the block from crackSprList; the damage is large
			// enough to break any block in one hit.
			while (instance.map.crackSprList.size() > 0) {
				instance.map.crackSprList.lastElement().hurt(10000000f, false, null);
			}
		}

		if (keyCode == Keys.E) {
			handler.testPrintDatas();

			teachSuperWeapon();
		}

		if (keyCode == Keys.P) {
			isPaused = !isPaused;
		}

		if (keyCode == Keys.X) {
			// 加速
			speedUpRate[0] = 3;

			EnemyHandler.TEST_NO_HP = false;
		}

		if (keyCode == Keys.Y) {
			// 随机塔

			for (int i = 0; i < 100; i++) {
				// Each try adds 2 to a random offset, keeping clear of the map edge. The loop
				// stops at the first passable tile and places nothing after 100 misses.
				int tx = Tool.getRandom(16) + 2;
				int ty = Tool.getRandom(8) + 2;
				if (map.isPassType(tx, ty, 0)) {
					addTower(towerIds[5], tx, ty, true,
							!LevelData.firmPath[level]);
					break;
				}
			}

		}

		if (keyCode == Keys.B) {
			// 不掉血
			EnemyHandler.TEST_NO_HP = true;
			CrackableBlock.TEST_MODE = true;
			BaseEnemy.seeInvisible = true;

			BaseTurret bt = null;
			// Twenty rounds, each placing at most one tower within 100 tries. bt holds the last
			// tower placed and is credited with breaking the blocks below; it stays null if no
			// tile was free.
			for (int j = 0; j < 20; j++) {
				for (int i = 0; i < 100; i++) {
					int tx = Tool.getRandom(16) + 2;
					int ty = Tool.getRandom(8) + 2;
					if (map.isPassType(tx, ty, 0)) {
						bt = addTower(towerIds[5],
								tx, ty, true, !LevelData.firmPath[level]);
						break;
					}
				}

			}

			// 全部打碎石头
			while (instance.map.crackSprList.size() > 0) {
				instance.map.crackSprList.lastElement().hurt(10000000f, false,
						bt);
			}

			isSpeedUp = true;
			speedUpRate[0] = 500;
		}

		if (keyCode == Keys.N) {
			// 加钱 加命
			money.setValue(1000000f);
			life.setValue(10000);
			isSpeedUp = true;
			speedUpRate[0] = 10000;
		}

		// Save first, then setLevel, then loadMap: the map name is read from Level.datas for the
		// new level. gamePreInit must run before resetDatas.
		if (keyCode == Keys.NUM_0) {
			level++;
			game.cover.saveUserRMS();
			state = 0;
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
			setLevel(level, mode, diff, towerIds);
			map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
			gamePreInit();
			resetDatas();
			// Logged 1-based.
			Gdx.app.debug("lc2", "level=" + (level + 1));
		}
		if (keyCode == Keys.NUM_9) {
			level--;
			game.cover.saveUserRMS();
			state = 0;
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
			setLevel(level, mode, diff, towerIds);
			map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
			gamePreInit();
			resetDatas();
		}
		// Zoom steps by 0.1 and is clamped to the pinch range; the early return happens only when
		// clamped.
		if (keyCode == Keys.W) {
			StageApplicationAdapter.instance.targetPinchZoom -= 0.1f;
			if (StageApplicationAdapter.instance.targetPinchZoom < StageApplicationAdapter.instance.minPinchZoom) {
				StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
				return;
			}
		} else if (keyCode == Keys.S) {
			StageApplicationAdapter.instance.targetPinchZoom += 0.1f;
			if (StageApplicationAdapter.instance.targetPinchZoom > StageApplicationAdapter.instance.maxPinchZoom) {
				StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.maxPinchZoom;
				return;
			}
		}

		if (keyCode == Keys.F) {
			// 加超级武器点数
			weaponPoint = 1000;
			return;
		}

		if (keyCode == Keys.T) {
			// 加击杀数 加命
			cover.client.user.allKilled = 1000000;
			life.setValue(10000);
			return;
		}

		if (keyCode == Keys.R) {
			// 加钱 减命
			money.setValue(5000f);
			life.setValue(20);
			return;
		}

		if (keyCode == Keys.U) {
			// 全面升级
			for (Role bt = map.roleList.start; bt != null; bt = bt.next) {
				if (bt instanceof BaseTurret) {
					BaseTurret bt0 = (BaseTurret) bt;
					// The upgrade price is the current level's cost minus the sell-back share,
					// rounded. Example: cost 200 with moneyGiveBackPercent 0.25 gives 150. Turrets
					// are visited in list order, so earlier ones spend the money first.
					int moneyPay_upgrade = Math
							.round(bt0.bean.money[bt0.level]
									* (1 - moneyGiveBackPercent));
					// Only levels 0 and 1 are upgraded, so 2 is the top level reached here.
					if (bt0.level < 2
							&& (moneyPay_upgrade <= money.getIntValue())) {
						money.subValue(moneyPay_upgrade);
						bt0.setLevel(bt0.level + 1);
					}
				}
			}
			return;
		}

		if (keyCode == Keys.M) {
			Gdx.app.debug("lc2", Animation.class + " = "
					+ Animation.nodes.length);
			Gdx.app.debug("lc2", AntiAirBullet.class + " = "
					+ AntiAirBullet.nodes.length);
			Gdx.app.debug("lc2", BigCannonBullet.class + " = "
					+ BigCannonBullet.nodes.length);
			Gdx.app.debug("lc2", BulletLine.class + " = "
					+ BulletLine.nodes.length);
			Gdx.app.debug("lc2", CannonBullet.class + " = "
					+ CannonBullet.nodes.length);
			Gdx.app.debug("lc2", Coins.class + " = " + Coins.nodes.length);
			Gdx.app.debug("lc2", Explo.class + " = " + Explo.nodes.length);
			Gdx.app.debug("lc2", HotOilBullet.class + " = "
					+ HotOilBullet.nodes.length);
			Gdx.app.debug("lc2", Mine.class + " = " + Mine.nodes.length);
			Gdx.app.debug("lc2", MineOnLand.class + " = "
					+ MineOnLand.nodes.length);
			Gdx.app.debug("lc2", Missile.class + " = " + Missile.nodes.length);
			Gdx.app.debug("lc2", Missile4Air.class + " = "
					+ Missile4Air.nodes.length);
			Gdx.app.debug("lc2", PerfectRound.class + " = "
					+ PerfectRound.nodes.length);
			Gdx.app.debug("lc2", Poison.class + " = " + Poison.nodes.length);
			Gdx.app.debug("lc2", PoisonBullet.class + " = "
					+ PoisonBullet.nodes.length);
			Gdx.app.debug("lc2", PoisonGasMine.class + " = "
					+ PoisonGasMine.nodes.length);
			Gdx.app.debug("lc2", PoisonGasMineOnLand.class + " = "
					+ PoisonGasMineOnLand.nodes.length);

			Gdx.app.debug("lc2", SW_Bomb.class + " = " + SW_Bomb.nodes.length);
			Gdx.app.debug("lc2", UIItemAccelerate.class + " = "
					+ UIItemAccelerate.nodes.length);
			Gdx.app.debug("lc2",
					UIItemMove.class + " = " + UIItemMove.nodes.length);
			Gdx.app.debug("lc2", V3MissileBullet.class + " = "
					+ V3MissileBullet.nodes.length);

			Gdx.app.debug("lc2", "子弹数量：");

			Gdx.app.debug("lc2", mines.size() + "");
			Gdx.app.debug("lc2", bullets.size() + "");
			Gdx.app.debug("lc2", explo_filter.size() + "");
			Gdx.app.debug("lc2", explo_normal.size() + "");
			Gdx.app.debug("lc2", explo_coins.size() + "");
			Gdx.app.debug("lc2", explo_single.size() + "");

			Gdx.app.debug("lc2", particles.size() + "");
			Gdx.app.debug("lc2", overSky.size() + "");
			Gdx.app.debug("lc2", pickable.size() + "");
			Gdx.app.debug("lc2", animBottom.size() + "");
			Gdx.app.debug("lc2", animHUD.size() + "");

			Gdx.app.debug("lc2", notifications.size() + "");
			Gdx.app.debug("lc2", toasts.size() + "");

			Gdx.app.debug("lc2", "敌人炮塔链表长度：" + map.roleList.size);
		}

	}

	/**
	 * Rewards are added and saved before the force upload, so they are stored even if the upload
	 * does not go through.
	 */
	private void rewardBattle() {
		cover.client.user.credits.addValue(cover.battleCreditReward.getValue());
		cover.client.user.crystals.addValue(cover.battleCrystalReward
				.getValue());
		cover.client.user.user_honor.addValue(cover.battleHonorReward);

		cover.client.saveUserData(true);

		cover.client.uploadForce(cover.selectedNetMap,
				cover.battlePowerReward.getIntValue());
	}

	private void rewardLadder() {
		cover.client.user.credits.addValue(cover.ladderCreditReward.getValue());
		cover.client.user.crystals
				.addValue(cover.ladderCrystalReward.getValue());
		cover.client.user.user_honor.addValue(cover.ladderHonorReward
				.getIntValue());
		// The module's count grows by one for each ladder reward.
		cover.client.user.modules[cover.ladderModuleId].sum
				.addValue(1);

		cover.client.saveUserData(true);
	}

	private void playBtn() {
		SoundPlayer.play(Sys.soundRoot + "ui_btn");
	}

	/**
	 * The stage is sized from the map loaded when it is first created; later calls only clear it.
	 */
	private void initDecalStage() {
		if (ds == null) {
			ds = new DecalStage(map.mapRealWidth, map.mapRealHeight,
					StageApplicationAdapter.instance.camera);

			Gdx.app.debug("lc2", map.mapRealWidth + " - " + map.mapRealHeight);

		} else {
			ds.clear();
		}
	}

	private void setDecalStage(Frame f) {
		ds.clear();
		// A null or empty frame leaves the stage empty, so the updater never indexes decal 0.
		if (f == null || f.modules.length == 0) {
			return;
		}
		ds.addFrame(f, false);
		// The tilt and scale apply only to the first decal, and the updater spins only that one
		// too.
		ds.decals.get(0).rotateX(-50.0F);
		ds.decals.get(0).setScale(0.8f);
		ds.addUpdater(new Updater() {
			@Override
			public void update() {
				// Turning rotation off snaps the decal back to 0 rather than stopping it at its
				// current angle.
				if (dsRotate) {
					ds.decals.get(0).rotateZ(1.0f);
				} else {
					ds.decals.get(0).setRotationZ(0);
				}

			}
		});
	}

	private void setDecalPosition(float x, float y, float scale,
			boolean rotate, float transparency) {

		dsRotate = rotate;

		for (int i = 0; i < ds.decals.size(); i++) {
			Decal d = ds.decals.get(i);
			// Alpha is always capped at 70% of the transparency passed in.
			d.setColor(1, 1, 1, transparency * 0.7F);
			d.setScale(scale);
			// A destination factor of 1 (GL_ONE) blends the decals additively, so they brighten
			// what lies under them.
			d.setBlending(GL20.GL_SRC_ALPHA, 1);
			// The y axis is flipped from map space (down) to decal space (up) against a 480 high
			// view, with each module centred. Example: locx 10, width 40, x 100 gives 130; locy 0,
			// height 40, y 100 gives -20 + 480 - 100 = 360.
			d.setPosition(ds.frame.locx[i] + ds.frame.modules[i].width / 2 + x,
					-ds.frame.locy[i] - ds.frame.modules[i].height / 2
							+ 480.0F - y, 0);
		}
	}

	private boolean releaseSpecialWeapon(int weaponId, float touchX,
			float touchY) {
		StageApplicationAdapter.instance.setEnablePinchZoom(true);
		weaponFlash = false;
		// Touch pixels become tile indices; the bomber and the mines use them.
		int tx = (int) (touchX / PMap.tileWH);
		int ty = (int) (touchY / PMap.tileWH);

		if (weaponId == 0) {
			// 天空闪电链
			addBullet(new SW_Electric(map, touchX - 20, touchY - 1000, touchX,
					touchY, 2, 100, selectedWeapon));

			SoundPlayer.play(Sys.soundRoot + "sw_electric_fire");

			return true;
		}
		if (weaponId == 1) {
			SW_Money b = new SW_Money(Global.halfScrW, Global.halfScrH,
					selectedWeapon, controlArea[14], gameStepMM);
			animHUD.add(b);
			SoundPlayer.play(Sys.soundRoot + "ui_get_credits");
			return true;
		}
		// The laser does not fire here. It stores the aim point, damage and duration, hides the
		// controls, turns speed-up off and switches to state 11 for aiming.
		if (weaponId == 2) {
			// 激光：进入瞄准状态

			laserX = touchX;
			laserY = touchY;

			laserTargetX = touchX;
			laserTargetY = touchY;

			SoundPlayer.play(Sys.soundRoot + "sw_laser0");

			aimTime = 0;
			laserTime = 0;
			laserTransparency = 0f;

			showControls = false;
			v3PanelIn = false;

			laserDamage = selectedWeapon.getDamage();
			laserContinueTime = selectedWeapon.getDOTTime();

			isSpeedUp = false;

			setState(11);

			return true;
		}
		if (weaponId == 3) {
			SoundPlayer.play(Sys.soundRoot + "sw_fire_bomber", true, true);
			// The bomber flies one tile above the touched row, at that tile's upper half. Example:
			// tileWH 40 and touched row 5 give row 4, so y = 160 - 20 = 140. It enters at x -800
			// and leaves 450 past the map's right edge.
			ty -= 1;
			addOverSkyObject(new SW_Bomber(map, -800, ty * PMap.tileWH
					- PMap.tileWH / 2, map.mapRealWidth + 450, ty * PMap.tileWH
					- PMap.tileWH / 2, 200, selectedWeapon));
			return true;
		}
		if (weaponId == 4) {
			SW_Fanaticism b = new SW_Fanaticism(Global.halfScrW,
					Global.halfScrH, selectedWeapon, controlArea[14],
					gameStepMM);
			animHUD.add(b);
			return true;
		}
		if (weaponId == 5) {
			MusicPlayer.play(Sys.soundRoot + "sw_nuclear");
			addBullet(new SW_NuclearBomb(map, touchX, touchY - 1000, touchX,
					touchY, 0, 10, selectedWeapon));
			return true;
		}
		// Mines are laid along the path around the touched point, stepping 2 because paths hold
		// x,y pairs. The run stops once minesCount mines are placed or the path ends. A touch off
		// every path returns false and lays nothing.
		if (weaponId == 6) {
			int minesCount = selectedWeapon.getDOTTime();
			int rangeTile = selectedWeapon.getDOTTime();
			// onPath also sets onPathNo and onPathIndex, which the loop below reads, so it must
			// run first.
			if (onPath(tx, ty)) {
				int[][] paths = Paths.getStepPaths(level);
				// 沿路径在触摸点前后布雷，边界随剩余雷数收缩
				for (int i = onPathIndex - minesCount; i < onPathIndex
						+ minesCount + rangeTile; i += 2) {
					if (i >= paths[onPathNo].length) {
						break;
					}
					if (i < 0) {
						continue;
					}
					int mx = paths[onPathNo][i];
					int my = paths[onPathNo][i + 1];

					SW_Mine mine = new SW_Mine(map, mx, my, selectedWeapon);

					addMine(mine);
					minesCount--;

					if (minesCount <= 0) {
						break;
					}
				}

				return true;
			} else {
				return false;
			}
		}
		if (weaponId == 7) {
			SW_Plunder b = new SW_Plunder(Global.halfScrW, Global.halfScrH,
					selectedWeapon, controlArea[14], gameStepMM);
			animHUD.add(b);

			return true;
		}

		if (weaponId == 8) {

			addBullet(new SW_PoisonRocket(map, touchX, touchY, touchX - 100,
					touchY - 1000, touchX, touchY, 1, 10, selectedWeapon, 0));

			return true;
		}

		return false;
	}

	/**
	 * Paths are flat arrays of pixel x,y pairs. The first point whose tile matches wins, and its
	 * path and index are stored as a side effect.
	 */
	private boolean onPath(int tx, int ty) {
		int[][] paths = Paths.getStepPaths(level);
		for (int i = 0; i < paths.length; i++) {
			for (int j = 0; j < paths[i].length; j += 2) {
				int txx = paths[i][j] / PMap.tileWH;
				int tyy = paths[i][j + 1] / PMap.tileWH;
				if (tx == txx && ty == tyy) {
					onPathNo = i;
					onPathIndex = j;
					return true;
				}
			}
		}
		return false;
	}

	public void playBGM() {
		MusicPlayer.play(Sys.soundRoot + "theme0");
	}

	public void playBGMThemeDanger() {
		// theme0 is stopped first so the two tracks do not play at once.
		MusicPlayer.stop(Sys.soundRoot + "theme0");
		MusicPlayer.play(Sys.soundRoot + "theme_danger");
	}

	public void stopBGM() {
		MusicPlayer.stop(Sys.soundRoot + "theme0");
		MusicPlayer.stop(Sys.soundRoot + "theme_danger");
		MusicPlayer.stop(Sys.soundRoot + "ui_win");
		MusicPlayer.stop(Sys.soundRoot + "ui_lost");
	}

	/**
	 * lastState changes only on a real change, so setting the same state again keeps the earlier
	 * previous state.
	 */
	public void setState(int state) {
		int tmp = this.state;

		if (state != tmp) {
			lastState = tmp;
		}
		this.state = state;
		if (state == 0) {
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
		}
		// Ad requests are enabled only in states 2, 5 and 10 and disabled in every other state.
		if (state == 2 || state == 5
				|| state == 10) {
			LSDefenseMain.instance.handler.setEnableAdRequest(true, 1);
		} else {
			LSDefenseMain.instance.handler.setEnableAdRequest(false, 1);
		}

	}

	/**
	 * The thresholds add up: 300 or more grants all three achievements, and getAchieve is called
	 * again on every check.
	 */
	public void checkWaveAward(int wv) {
		if (wv >= 100) {
			getAchieve(15);
		}
		if (wv >= 200) {
			getAchieve(16);
		}
		if (wv >= 300) {
			getAchieve(17);
		}
	}
}
