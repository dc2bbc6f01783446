/*
 * Runs one tower-defense match on a tile map. It loads sprites a group at a time, advances the
 * game each frame, paints the map and HUD, and turns touches on the map and the HUD into tower
 * placement, upgrades, sales, special weapons and menu actions. Each frame, logic() advances the
 * tutorial, then the handler for the current state (stepNormal, stepBullets and roleMove, plus the
 * laser), then notifications and deferred callbacks. paint() and paintHUD() draw according to the
 * same integer state. Bullets, explosions, pickables and notifications live in static Vectors that
 * other classes reach through the static instance and the add methods; clear() empties them
 * between matches. setLevel must run before resetDatas because it creates the EnemyHandler,
 * counters and money, and input and stepping wait until loadResource has set loadFinish. A match
 * ends in finishGame, which records results and opens the finish panel, whose HUD buttons restart,
 * continue endlessly or go back to the cover screen.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CallBackLater;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CycleNum;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.DecalStage;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.j2me.lcdui.Updater;
import com.brivavan.littlecommander2.bean.LevelMedal;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.AntiAirBullet;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.BigCannonBullet;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.CannonBullet;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.FilterImagelaser;
import com.brivavan.littlecommander2.bullet.HotOilBullet;
import com.brivavan.littlecommander2.bullet.ImageLaser0;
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
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.def.Missions;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.DestroyNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Gifts1_Novice_InGame;
import com.brivavan.littlecommander2.notify.KnowledgeNotification;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.MedalOnShow;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.TextNotification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T00_GatlingTurret;
import com.brivavan.littlecommander2.tower.T01_FrostTurret;
import com.brivavan.littlecommander2.tower.T02_MissileTurret;
import com.brivavan.littlecommander2.tower.T03_FireTurret;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;
import com.brivavan.littlecommander2.tower.T05_AntiAirTurret;
import com.brivavan.littlecommander2.tower.T06_CannonTurret;
import com.brivavan.littlecommander2.tower.T07_PrismTurret;
import com.brivavan.littlecommander2.tower.T08_MachineGunTurret;
import com.brivavan.littlecommander2.tower.T09_HotOilTurret;
import com.brivavan.littlecommander2.tower.T10_LandmineTurret;
import com.brivavan.littlecommander2.tower.T11_PoisonGasTurret;
import com.brivavan.littlecommander2.tower.T12_EnhanceTurret;
import com.brivavan.littlecommander2.tower.T13_CondenserTurret;
import com.brivavan.littlecommander2.tower.T14_KineticCannonTurret;
import com.brivavan.littlecommander2.tower.T15_V3MissileTurret;
import com.brivavan.littlecommander2.tower.T16_LightTurret;
import com.brivavan.littlecommander2.tower.T17_TeslaTurret;
import com.brivavan.littlecommander2.tower.T18_ThrowTurret;
import com.brivavan.particle.CatParticleSystem;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The constructor stores the new manager in the static instance, so static helpers and other
 * classes always reach the most recently constructed one.
 */
public class LSDefenseMapManager extends MapManager {

	public LSDefenseCover cover;

	/**
	 * Values of gameType. GTYPE_LOCAL enables the MissionChecker, the mission panel and the star
	 * bookkeeping; GTYPE_LADDER and GTYPE_BATTLE pick other finish-panel frames and pay rewards
	 * through rewardLadder and rewardBattle.
	 */
	public static final int GTYPE_LOCAL = 0;
	public static final int GTYPE_LADDER = 1;
	public static final int GTYPE_BATTLE = 2;

	/**
	 * Values of state. logic, paint, paintHUD and the input handlers each switch on it; NORMAL and
	 * LASER sit beside MENU, FINISH, UPGRADE and SETTING below.
	 */
	public static final int NORMAL = 0;
	public static final int LASER = 11;

	/**
	 * Positions in the upgrade ring around a selected turret; selectedUpgradeMenu holds these as
	 * literals 0, 1 and 2, with -1 meaning no button is highlighted.
	 */
	public static final int MENU_UPGRADE = 0;
	public static final int MENU_SELL = 1;
	public static final int MENU_DETAILS = 2;

	/**
	 * Values of missionType, copied from Statics.mainMission in setLevel; they choose the header
	 * text in drawControls and which counter finishGame stores as the endless best.
	 */
	public static final int MISSION_WAVE = 0;
	public static final int MISSION_TIME = 1;
	public static final int MISSION_SUM = 2;

	/**
	 * Matches the 80-pixel button distance that drawUpgradeMenu, pointerPressed, pointerDragged
	 * and pointerReleased write as a literal.
	 */
	public static final int UPGRADEMENU_SIZE = 80;

	public static final int TUTORIAL = 9;
	public static final int SETTING = 10;

	public static final int PREPARE = 1;
	public static final int PRE_WAVE = 3;
	public static final int FINISH = 5;
	public static final int UPGRADE = 6;

	public static final int MENU = 2;

	/**
	 * Values of mode, passed on to EnemyHandler; in setLevel, mode 1 also queues TextNotification
	 * 9 while the user's tutorial counter 6 is above zero.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_LUCK = 1;

	private static final int OUT = 1;

	private static final int IN = 3;

	private static final int DISP = 0;

	private static final int STAY = 2;

	/**
	 * Star particle definition read from Star.par the first time initParticle needs it and reused
	 * for every later finish panel.
	 */
	public static ParticleSystemDef def;

	/**
	 * Set in the constructor; static methods such as addExplo and the bullet classes reach the
	 * live match through it.
	 */
	public static LSDefenseMapManager instance;

	/**
	 * Shared effect lists that bullets and towers fill through the static add methods. stepBullets
	 * advances most of them, drawNormal and drawBullets paint them, and clear() releases them
	 * between matches; dead entries are removed during the step, not when they are flagged.
	 */
	public static Vector<BaseBullet> mines = new Vector<>();
	public static Vector<BaseBullet> bullets = new Vector<>();
	public static Vector<BaseBullet> explo_filter = new Vector<>();
	public static Vector<BaseBullet> explo_normal = new Vector<>();
	public static Vector<BaseBullet> explo_coins = new Vector<>();
	public static Vector<BaseBullet> explo_single = new Vector<>();
	public static Vector<CatParticleSystem> particles = new Vector<>();
	public static Vector<BaseBullet> overSky = new Vector<>();
	public static Vector<Pickable> pickable = new Vector<>();
	/**
	 * Ground-level animations such as the placement flash; the map layer callback installed in
	 * loadResource both steps and paints them, so they advance only while the map is drawn.
	 */
	public static Vector<BaseBullet> animBottom = new Vector<>();
	/**
	 * HUD-space objects such as weapon effects, coins and medals; drawPickableHUD steps and paints
	 * them, and executePickable runs them to completion when a match ends.
	 */
	public static Vector<BaseBullet> animHUD = new Vector<>();
	/**
	 * Modal notifications. While any is present, HUD presses, drags and releases go only to the
	 * last one added, and the finish score tally stops counting.
	 */
	public static Vector<Notification> notifications = new Vector<>();
	/**
	 * Non-modal messages stepped by stepToasts and drawn by drawToasts; they never take input.
	 */
	public static Vector<Notification> toasts = new Vector<>();

	/**
	 * Set when the player keeps playing after a local win; the header then shows an open count and
	 * the finish panel scores only what was gained since the first finish.
	 */
	public boolean isEndless;
	public boolean isPaused = false;

	public LSDefenseGame game;

	public LSDefenseMap map;

	/**
	 * gameStepTic counts steps modulo 3, and gameStepMM grows by 100 each time it wraps, so 3
	 * steps count as 100 ms of game time and one minute is 1800 steps.
	 */
	public int gameStepTic;
	public int gameStepMM;

	public int level;
	/**
	 * Count used by the finish panel, which scores it at 10000 points each.
	 */
	public int destroy;
	private int startRank;
	public boolean win;
	/**
	 * Per-tower-id kill counts and per-index teardown counts, reset in setLevel and read by the
	 * side-mission progress in drawControls.
	 */
	public int killsByTower[];
	public int tearDowns[];
	/**
	 * Difficulty 0 to 2; it indexes the reward arrays in finishGame and drawControls, sets how
	 * many stars the finish panel animates and picks the difficulty frame diff + 5.
	 */
	public int diff;
	/**
	 * Set after a free restart from the pause menu; in non-local games a second restart then costs
	 * an activity point through a dialog.
	 */
	private boolean restarted;

	public boolean thisLevelWeaponTutShowed;

	/**
	 * When true, tutorials, prepare-info and normal steps each run speedUpRate[speedUpLv] times
	 * per frame instead of once.
	 */
	public boolean isSpeedUp;
		
	/**
	 * Points spent on special weapons; setLevel starts it at 100 plus the commander bonus, and
	 * addWeaponPts caps it at the user's maximum.
	 */
	public int weaponPoint = 100;
	
	public int mode = 0;

	/**
	 * False until the last loadResource group ran; stepNormal and every pointer handler do nothing
	 * while it is false.
	 */
	private boolean loadFinish;

	// 建塔费用的减免百分比
	public float moneyGiveBackPercent = 0.0f;

	/**
	 * True when a local level is played at a difficulty whose star is not yet earned; drawControls
	 * then shows the first-clear rewards in the mission panel.
	 */
	public boolean newDiff = false;


	/**
	 * Steps per frame when sped up: 4 at speedUpLv 0 and 6 at speedUpLv 1. Keys X, B and N on
	 * desktop overwrite entry 0.
	 */
	private int[] speedUpRate = new int[] { 4, 6 };

	/**
	 * Frame countdown for the pending addMoney amount; drawControls decrements it each paint and
	 * credits the money when it reaches 0.
	 */
	public int addMoneyLimit;
	
	public int speedUpLv = 0;

	/**
	 * Derived in setLevel from towerIds: onlyGatling is true only when slots 0 to 4 are empty and
	 * slot 5 holds tower 0.
	 */
	public boolean freeRadarGiven;
	public boolean onlyGatling;
	
	/**
	 * One of the GTYPE values; set by the caller before loadResource, which picks the finish-panel
	 * frames from it.
	 */
	public int gameType = GTYPE_LOCAL;
	
	/**
	 * Tower and kill counters for the match, reset in setLevel; addTower counts only towers paid
	 * for, and maxLvTowerBuild is read by side missions.
	 */
	public int buildTowers;
	public int[] maxLvTowerBuild;
	public int allKills;
	public int[] kills;
	public int missionType;
	
	/**
	 * Created in setLevel only for local games; stepNormal calls it each step and finishGame asks
	 * it for the final check.
	 */
	public MissionChecker checker;
	
	/**
	 * tutorialsBak holds the same object so that clear() can release it through that reference.
	 */
	public Tutorials tutorials, tutorialsBak;
	
	/**
	 * The wave groups last passed to prepare; drawReport lists their icon, name, count and hp.
	 */
	public Vector<LevelWaveBean> nextEnemiesId;

	/**
	 * Position of the last accepted HUD press.
	 */
	private float HUDPressX;
	private float HUDPressY;
	/**
	 * Money waiting to be credited by drawControls when addMoneyLimit runs out; shown as a "+$"
	 * note beside the money until then.
	 */
	public int addMoney;
	public Playerr aim;
	/**
	 * Frames since the laser was released. Up to aimTimeLimit the reticle grows; after that the
	 * beam deals damage each frame.
	 */
	private int aimTime;
	/**
	 * Target chosen by checkAim; at most one of the two is set, and the matching sprite has its
	 * aimed flag on.
	 */
	public CrackableBlock aimedBlock;
	public BaseEnemy aimedEnemy;
	public Playerr[] arrows;
	// 设置面板的返回按钮
	private boolean backSelected;
	/**
	 * Set when a press lands on a HUD control, so the next map release is swallowed:
	 * pointerReleased clears it and returns before any placement or weapon handling.
	 */
	private boolean blockMapHandle;
	public Playerr bullet;
	public CollisionArea[] buyArea;
	public CollisionArea[] buyBtnArea;
	public boolean buyCrystalPressed;
	public int buySelected;
	/**
	 * Camera position at the time of a map press.
	 */
	private float camX;
	private float camY;
	/**
	 * Cleared on every HUD drag; a true value makes pointerReleased reject a placement.
	 */
	private boolean cancelTower;
	public Image cloud1;
	public Playerr control;
	/**
	 * 有效控制区域
	 */
	public CollisionArea[] controlArea;
	/**
	 * showControls as it was when V3 aiming started; restored when the V3 shot is released.
	 */
	private boolean controlStateBeforeV3;
	/**
	 * While non-null, logic() stops after the tutorial step and map input returns early, while HUD
	 * input goes to the dialog.
	 */
	public Dialog dialog;
	public Playerr dialogAni;
	public boolean dialogIn;
	public int dialogOffsetIndex;
	/**
	 * Decal stage that draws the tilted, spinning target marker for special weapons and V3
	 * strikes; created once per map size by initDecalStage.
	 */
	private DecalStage ds;
	/**
	 * Marker opacity; held at 1 while a weapon is selected and lowered by 0.1 per frame after, so
	 * the marker fades in 10 frames.
	 */
	private float dsAlpha;
	/**
	 * Set by setDecalPosition each draw; the updater spins decal 0 by one degree per update while
	 * it is true and zeroes the rotation otherwise.
	 */
	private boolean dsRotate;
	public Playerr effects;
	public Playerr[] enemiesAni;
	public Playerr explo_blood;
	public Playerr explo_building;
	public Playerr explo_bullet;
	public Playerr explo_cannon;
	public Playerr explo_cannon1;
	public Playerr explo_emp;
	public Playerr explo_ion;
	public Playerr explo_v3;
	public Playerr explo_vehicle;
	public Playerr finish;
	// 结束面板的几个键
	private boolean finishAgainPressed;
	private boolean finishBackPressed;
	private boolean finishContinuePressed;
	private boolean finishNextPressed;
	public boolean finished;
	public Image fire0;
	public Image fire1;
	/**
	 * Rise, in pixels, of the finish score lines; grows by 3 per frame up to 60 once the stars
	 * settle.
	 */
	private int firstDelay;
	public Playerr flame;
	/**
	 * Remaining frames of the mission button flash and which flash to draw; set by setFlashs.
	 */
	private int flashRemain;
	private int flashRotate;
	private int flashType;
	public EnemyHandler handler;
	public Playerr hpAni;
	// 战斗界面的几个图标，技能图标，敌方兵图标
	public Playerr icon;
	public CollisionArea[] iconArea;
	/**
	 * Set when a tower upgrade is bought; reset in setLevel.
	 */
	private boolean isUpgrade;
	/**
	 * Reticle frame taken from effects action 19 and drawn during laser aiming.
	 */
	public Frame laserAim;
	private boolean laserAlphaAdd;
	/**
	 * Laser length in frames from the weapon's DOT time and per-frame damage as a fraction of hp
	 * from its damage value.
	 */
	private int laserContinueTime;
	private float laserDamage;
	/**
	 * Scroll offset of the beam texture, advanced 15 pixels per painted frame and wrapped at 307.
	 */
	private int laserOffset;
	private float laserScale;
	private float laserTargetX;
	private float laserTargetY;
	/**
	 * Current laser centre and, in laserTargetX/Y, the point it moves toward at 5 pixels per
	 * frame.
	 */
	private float laserX;
	private float lasetTime;
	/**
	 * Rank reached before the finish tally; drawFinishGameHUD compares each new rank with it to
	 * decide between a rank-group promotion and a level badge.
	 */
	private int lastRank;
	/**
	 * Position and time of the last NORMAL HUD release, used to detect a double tap for zooming.
	 */
	private float lastReleaseX;
	private float lastReleaseY;
	/**
	 * Previous value of state, updated by setState only when the state changes.
	 */
	private int lastState;
	public CollisionArea[] loseArea;
	/**
	 * Arrow action per entrance path, worked out in prepare from the first two points of each
	 * path.
	 */
	private int[] mapEntranceArrow;
	public CollisionArea[] menuArea;
	/**
	 * Slide of the pause and settings panels: menuIn picks the direction and menuOffsetIndex
	 * indexes menuOffset one step per frame.
	 */
	private boolean menuIn;
	private int menuOffsetIndex;
	/**
	 * Opacity of the mission panel, stepped toward 1 or 0 by drawControls depending on
	 * showMission.
	 */
	public float missionAlpha;
	public CollisionArea[] missionArea;
	private boolean missionPressed;
	public Playerr moduleAnim;
	// 音乐按钮被按下否
	private boolean musicPressed;
	/**
	 * Set by drawNotifications whenever at least one notification was painted this frame; the
	 * finish tally waits while it is true.
	 */
	private boolean notificationOnShow;
	public Image oil0;
	/**
	 * Path number and flat x,y index of the tile last found by onPath; the mine weapon starts
	 * placing from there.
	 */
	private int onPathIndex;
	private int onPathNo;
	/**
	 * Whether the tile under the placement ghost is valid; setTile computes it and drawNormal
	 * tints the range with it.
	 */
	private boolean pathOk;
	/**
	 * State that drawSettings switches to once the settings panel has slid fully out.
	 */
	private int pendingState;
	public Image poison;
	/**
	 * Enemy-report slide state: 1 sliding in, 2 holding, 3 sliding out, 0 hidden; prepareStep
	 * counts frames within each phase.
	 */
	private int prepareState;
	private int prepareStep;
	private boolean rateOnshow;
	public Image s2;
	public Image s3;
	// 这个是选中的塔
	public BaseTurret selectedTurret;
	/**
	 * Button of the upgrade ring under the finger: 0 upgrade, 1 sell, 2 details, -1 none. It is
	 * set on press or drag and checked again on release.
	 */
	public int selectedUpgradeMenu;
	/**
	 * Weapon picked from the weapon panel; cleared after release except for ids 0, 5 and 8, and by
	 * the laser when it ends.
	 */
	public SpecialWeapon selectedWeapon;
	/**
	 * Total refunds from selling towers; the finish panel scores it at -400 each.
	 */
	private int sellMoney;
	public Playerr setting;
	public CollisionArea[] settingArea;
	/**
	 * Frames left to show each entrance arrow; prepare sets 90 for every entrance the next wave
	 * uses and stepNormal counts it down.
	 */
	private int[] showArrows;
	/**
	 * Whether the crystal shop is shown; drawBuyCrystalDialog clears it after the slide-out ends.
	 */
	public boolean showBuyCrystals;
	public boolean showMission;
	public boolean showMissionTime;
	// 塔详情显示与否
	public boolean showSelectedTowerInfo;
	/**
	 * Index into showSelectedTowerOffset for the tower info panel slide, one step per frame.
	 */
	private int showSelectedTowerStep;
	public Playerr smoke;
	public Image smoke0;
	public Image smoke1;
	// 声音按钮被按下否
	private boolean soundPressed;
	public Playerr specialWeapon;
	/**
	 * Lives at match start; finishGame compares with it for the no-damage medal.
	 */
	public int startLife;
	/**
	 * Tile under the placement ghost; pointerPressed resets it to -10 so a stale tile cannot pass
	 * the bounds test.
	 */
	private int tileX;
	private int tileY;
	public CollisionArea[] towerArea;
	/**
	 * Towers paid for, per tower id; finishGame checks it for the medal for not building other
	 * towers.
	 */
	public int[] towerBuild;
	public CollisionArea[] towerDescriptArea;
	/**
	 * One preview turret per towerIds slot, used only as the placement ghost and its data;
	 * getTower returns null for empty slots.
	 */
	public BaseTurret[] towers;
	/**
	 * Opacity of the V3 target marker and the direction of its fade, 0.05 per frame.
	 */
	public float v3Alpha;
	public boolean v3AlphaAdd;
	public boolean v3PanelIn;
	public int v3PanelOffsetIndex;
	/**
	 * Whether the V3 button is held, which draws its pressed frame.
	 */
	public boolean v3PanelPressed;
	/**
	 * True between a press on the V3 panel and the release that fires; drags move the V3 marker
	 * meanwhile.
	 */
	public boolean v3Preparation;
	/**
	 * True while at least one turret has weapons ready; roleMove sets it and slides the V3 panel
	 * in on the first ready turret.
	 */
	public boolean v3Ready;
	public CollisionArea[] weaponArea;
	/**
	 * Set by teachSuperWeapon to pulse the weapon icons; cleared when a weapon is released.
	 */
	private boolean weaponFlash;
	/**
	 * Whether the weapon panel is open, and the frame of its slide through weaponOffset.
	 */
	public boolean weaponIn;
	public int weaponOffsetIndex;
	// 武器释放点的坐标及所在格子
	private int weaponTileX;
	private int weaponTileY;
	/**
	 * Weapon or V3 target in map coordinates; weaponTileX/Y hold its tile.
	 */
	private float weaponX;
	private float weaponY;
	public CollisionArea[] winArea;
	/**
	 * 游戏状态，正常，胜利，失败,pause
	 */
	public int state = NORMAL;
	/**
	 * Score gained this match and lives left, kept in AntiCrackNum holders.
	 */
	public AntiCrackNum score = new AntiCrackNum();
	public AntiCrackNum life = new AntiCrackNum();
	// 电量
	public AntiCrackNumF money = new AntiCrackNumF();
	// 可建造的塔的编号，-1 表示空位
	public int[] towerIds = new int[6];
	/**
	 * Progress percent toward the next rank at match start, computed in setLevel.
	 */
	private int startPercent = 0;
	private int bomberPower = 10000;
	// 选中的特殊武器的索引
	private int selectedWeaponIndex = -1;
	/**
	 * Callbacks queued by input, such as an automatic crystal-paid weapon release; logic() runs
	 * each once at the end of the next frame and clears the list.
	 */
	public Vector<CallBackLater> laters = new Vector<>();
	/**
	 * Rebuilt from the map's role list at the start of every roleMove, so entries added elsewhere
	 * last at most one step.
	 */
	public ArrayList<BaseTurret> turrets = new ArrayList<>();
	public ArrayList<BaseTurret> v3Turrets = new ArrayList<>();
	public ArrayList<BaseEnemy> enemies = new ArrayList<>();
	private float laserY = -100.0f;
	private int laserTime = 0;
	private float laserTransparency = 0.0f;
	private float laseralpha = 0.0f;
	/**
	 * Frames of laser aiming before the beam fires.
	 */
	private int aimTimeLimit = 60;
	// 塔的特效显示
	public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0.0f, 0.0f, 1.0f, 0.1f);
	/**
	 * Set by pointerPressed when the press hits a turret and cleared at the end of every release;
	 * a release with it null closes the upgrade ring.
	 */
	public BaseTurret currHandleTurret = null;
	/**
	 * Vertical offsets for the crystal shop slide: from 600 pixels above, a 50-pixel overshoot,
	 * back to 0 at the last index.
	 */
	private int[] dialogOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20,
			30, 40, 50, 40, 30, 20, 10, 0 };
	/**
	 * Pulse counter for paintFlashHUD; its value sets how many 10-percent layers of the mission
	 * button are stacked.
	 */
	private CycleNum cycleNum = new CycleNum(true, 0, 0, 20, 1);
	// 选中塔的索引（建塔时）
	public int selectedTowerIndex = -1;
	/**
	 * Vertical slide offsets shared by the pause menu, settings and finish panels; at one index
	 * per frame, a full slide takes 22 frames.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20,
			30, 40, 50, 40, 30, 20, 10, 0 };
	// 被选中的菜单条目
	private int selectedMenu = -1;
	/**
	 * Report slide timings: 10 frames in, 60 frames holding and 10 frames out, moving 25 pixels
	 * per frame to a 250-pixel offset.
	 */
	private int prepareLimit = 10;
	private int prepareStayLimit = 60;
	private int prepareStepPixel = 25;
	/**
	 * Horizontal slide of the weapon panel; the last entry, 275, sets where it rests.
	 */
	private int[] weaponOffset = { 0, 50, 100, 150, 200, 240, 270, 280, 285, 280, 275 };
	private CycleNumF weaponCycle = new CycleNumF(true, true, 0.0f, 0.0f, 1.0f, 0.025f);
	/**
	 * Bar fill percentages per tower id, 19 entries, read by drawTowerDetails. Some tower types
	 * overwrite their entry while their details are drawn, and the change stays for later draws.
	 */
	public int[] towerAttPct = { 10, 10, 30, 20, 0, 70, 70, 60, 20, 30, 50, 30, 0, 70, 90, 100, 80, 90, 100 };
	public int[] towerSpeedPct = { 90, 100, 60, 100, 100, 80, 40, 30, 80, 60, 20, 50, 60, 50, 30, 10, 100, 80, 60 };
	public int[] towerRangePct = { 30, 30, 50, 20, 50, 60, 60, 50, 50, 40, 40, 50, 50, 50, 70, 90, 70, 80, 90 };
	/**
	 * Slide-in offsets for the tower details panel; it overshoots by 30 pixels before settling at
	 * 0.
	 */
	private int[] showSelectedTowerOffset = { -250, -200, -150, -100, -50, 30, 20, 10, 0 };
	// 引导的标志量
	private boolean showControls = true;
	/**
	 * Offsets that slide the HUD controls out of view as showControlsStep grows; the second table
	 * is not read in this class.
	 */
	public int[] showControlsOffset = { 0, 15, 30, 45, 60, 75, 90 };
	public int[] showControlsOffset2 = { 0, 86, 173, 260, 346, 432, 519 };
	public int showControlsStep = 0;
	/**
	 * Slide offsets of the V3 panel, stepped one per frame by drawControls.
	 */
	public int[] v3PanelOffset = { 0, 15, 30, 45, 60, 70, 80 };
	/**
	 * Set only by a HUD press on a weapon slot and cleared at the end of each map release, so a
	 * weapon can fire only from a gesture that began on its slot.
	 */
	private boolean couldReleaseWeapon = false;
	// 上次释放的时间
	private long lastReleaseTime = 0L;
	/**
	 * Finish panel slide index into menuOffset; the score lines are built the frame it reaches the
	 * last index.
	 */
	private int gameFinishStep = 0;
	/**
	 * Star scale on the finish panel, from 5 down to 0, and each star's horizontal spread while it
	 * is enlarged.
	 */
	private float[] starScale = { 5.0f, 5.0f, 5.0f };
	private float[] starOffset = { -30.0f, 0.0f, 30.0f };
	public CatParticleSystem[] particle = new CatParticleSystem[3];
	/**
	 * Finish score lines: 0 match score, 1 destroyed, 2 sales, 3 money, 4 lives, 5 total.
	 * scoresOrg holds each line's full value for the tally speed and bar, and scoresEndlessOrg
	 * holds the values at the first finish for endless runs.
	 */
	private long[] scores = { 0L, 0L, 0L, 0L, 0L, 0L };
	private long[] scoresOrg = { 0L, 0L, 0L, 0L, 0L, 0L };
	private long[] scoresEndlessOrg = { 0L, 0L, 0L, 0L, 0L, 0L };
	/**
	 * Frames each finish score line stays visible after it counts down to 0, lowered 3 per frame.
	 */
	private int[] scoreDelay = { 0, 0, 0, 0, 0, 0 };
	/**
	 * Pulse for the gift button on the loss panel.
	 */
	private CycleNumF flashCycle = new CycleNumF(true, true, 0.0f, 0.0f, 1.0f, 0.02f);
	
	/**
	 * Loads one group of resources on each qualifying call, in a fixed order where each branch
	 * tests the field the branch before it filled. Only steps divisible by 5 do work, so eleven
	 * loading calls and a twelfth that sets loadFinish are needed; the caller keeps stepping until
	 * then.
	 */
	@Override
	public void loadResource(int step) {
		if (loadFinish || (step % 5) != 0)
			return;
		
		// Tutorials start only on the first level at the lowest difficulty while the second level
		// is still locked, and only once per load.
		if (tutorials == null && level == 0 && diff == 0 && !game.cover.client.user.availableDiff[1][0]) {// 1-1
			tutorials = new Tutorials(this);
			tutorialsBak = tutorials;
			tutorials.init();
		}

		if (fire0 == null) {
			fire0 = Tool.getImage(Sys.spriteRoot + "fx_flame1");
			fire1 = Tool.getImage(Sys.spriteRoot + "flame");
			smoke0 = Tool.getImage(Sys.spriteRoot + "smoke");
			smoke1 = Tool.getImage(Sys.spriteRoot + "smoke1");
			poison = Tool.getImage(Sys.spriteRoot + "poison");
			oil0 = Tool.getImage(Sys.spriteRoot + "oil0");
			s2 = Tool.getImage(Sys.spriteRoot + "s2");
			s3 = Tool.getImage(Sys.spriteRoot + "s3");
			cloud1 = Tool.getImage(Sys.spriteRoot + "cloud1");
		} else if (aim == null) {
			aim = new Playerr(Sys.spriteRoot + "Aim");
			specialWeapon = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
			moduleAnim = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
		} else if (setting == null) {
			setting = new Playerr(Sys.spriteRoot + "UI_Setting", true, true);
			setting.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Collision areas are shifted to screen-centre coordinates so they match where the
			// centred frame is drawn.
			settingArea = setting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		} else if (control == null) {
			control = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
			control.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			
			// Frames of the control sheet carry the HUD hit areas: 0 for general controls, 8 tower
			// slots, 11 pause menu, 14 tower details, 9 weapon panel, 72 mission panel and 111
			// crystal shop.
			Frame f0 = control.getFrame(0);
			controlArea = f0.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);

			Frame f1 = control.getFrame(8);
			towerArea = f1.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);

			Frame f2 = control.getFrame(11);
			menuArea = f2.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);

			Frame f3 = control.getFrame(14);
			towerDescriptArea = f3.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);

			Frame f4 = control.getFrame(9);
			weaponArea = f4.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			
			Frame f5 = control.getFrame(72);
			missionArea = f5.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			
			Frame f6 = control.getFrame(111);
			buyArea = f6.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			

			Frame f7 = control.getFrame(112);
			// Left in frame-local coordinates because drawBuyCrystalDialog adds them to each
			// pack's centre to place the price.
			buyBtnArea = f7.getCollisionAreas();
			
		} else if (icon == null) {
			icon = new Playerr(Sys.spriteRoot + "UI_Icon");
			Frame f = icon.getFrame(0);
			// Raw frame coordinates; drawReport draws the report at fixed offsets from them.
			iconArea = f.getCollisionAreas();
		} else if (explo_cannon == null) {
			explo_ion = new Playerr(Sys.spriteRoot + "Explo_Ion", true, true);
			explo_blood = new Playerr(Sys.spriteRoot + "Explo_blood");
			explo_building = new Playerr(Sys.spriteRoot + "Explo_building", true, true);
			explo_bullet = new Playerr(Sys.spriteRoot + "Explo_bullet");
			explo_cannon = new Playerr(Sys.spriteRoot + "Explo_cannon");
			explo_cannon1 = new Playerr(Sys.spriteRoot + "Explo_cannon1");
			explo_emp = new Playerr(Sys.spriteRoot + "Explo_emp");
			explo_v3 = new Playerr(Sys.spriteRoot + "Explo_v3", true, true);
			explo_vehicle = new Playerr(Sys.spriteRoot + "Explo_vehicle");
		} else if (finish == null) {
			// Chinese language types use their own finish sheet. The win and lose hit areas come
			// from frames 0 and 1 locally, 39 and 40 for ladder and 34 and 35 for battle.
			if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
				finish = new Playerr(Sys.spriteRoot + "UI_Finish_CN", true, true);
			} else {
				finish = new Playerr(Sys.spriteRoot + "UI_Finish", true, true);
			}
			finish.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			if (gameType == GTYPE_LOCAL) {
				Frame f = finish.getFrame(0);
				winArea = f.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				Frame f2 = finish.getFrame(1);
				loseArea = f2.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			}else if (gameType == GTYPE_LADDER) {
				Frame f = finish.getFrame(39);
				winArea = f.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				Frame f2 = finish.getFrame(40);
				loseArea = f2.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			}else if (gameType == GTYPE_BATTLE) {
				Frame f = finish.getFrame(34);
				winArea = f.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				Frame f2 = finish.getFrame(35);
				loseArea = f2.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			}
		} else if (arrows == null) {
			// Four entrance arrows; prepare and drawNormal index them by path number.
			arrows = new Playerr[4];
			for (int i = 0; i < arrows.length; i++) {
				arrows[i] = new Playerr(Sys.spriteRoot + "Arrow", true, true);
				arrows[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		} else if (towers == null) {
			// Preview turrets in slot order; getTower returns null for an empty slot, so those
			// entries stay null.
			towers = new BaseTurret[this.towerIds.length];
			for (int i = 0; i < towerIds.length; i++) {
				towers[i] = getTower(towerIds[i], true);
			}
		} else if (enemiesAni == null) {
			enemiesAni = new Playerr[Enemys.datas.length];
			for (int i = 0; i < enemiesAni.length; i++) {
				// Enemy sprites are named E00, E01 and so on, with a leading zero below 10; each
				// loops action 3.
				enemiesAni[i] = new Playerr(Sys.spriteRoot + "E" + (i < 10 ? "0" : "") + i);
				enemiesAni[i].playAction(3, -1);
			}
		} else if (hpAni == null) {
			dialogAni = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
			hpAni = new Playerr(Sys.spriteRoot + "HP", false, false, false,
					Pixmap.Format.RGBA4444);
			smoke = new Playerr(Sys.spriteRoot + "Smoke");
			flame = new Playerr(Sys.spriteRoot + "Flame");
			bullet = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
			effects = new Playerr(Sys.spriteRoot + "Effects", true, true);
			// The reticle frame is cached because drawLaser draws it every aiming frame.
			laserAim = effects.getAction(19).getFrame(0);

			// Mines and bottom animations are painted as part of map layer 0. animBottom entries
			// are also stepped here, during painting, and dead ones are cleared and removed.
			map.setLayer0(new LSDefenseMap.MapLayer() {

				@Override
				public void draw(Graphics g, float camX0, float camY0) {
					for (int i = 0; i < mines.size(); i++) {
						BaseBullet b = mines.elementAt(i);
						b.paint(g, camX0, camY0);
					}
					for (int i = 0; i < animBottom.size(); i++) {
						BaseBullet b = animBottom.elementAt(i);
						if (b.dead) {
							b.clear();
							animBottom.removeElement(b);
							i--;
						} else
							b.logic();

						b.paint(g, camX0, camY0);
					}
				}

			});

		} else {
			// Last call: marks loading done, turns ad requests off and requests a garbage
			// collection after the loading allocations.
			loadFinish = true;
			LSDefenseMain.instance.handler.setEnableAdRequest(false, 0);
			System.gc();
		}
	}

	public LSDefenseMapManager(LSDefenseGame game) {
		super(game);
		this.game = game;
		this.cover = game.cover;

		instance = this;
	}

	@Override
	protected void initMap() {
		// Both this class and the parent hold the map; the parent field must be set for MapManager
		// code.
		map = new LSDefenseMap(this);
		super.map = map;

	}

	@Override
	public void init() {
		// resetDatas uses handler, so setLevel must have run first. Blocking map input swallows
		// the release of the touch that started the match, and clearing loadFinish restarts the
		// loading sequence.
		super.init();

		resetDatas();

		Global.spriteAntiAlias = false;
		blockMapHandle = true;
		loadFinish = false;
	}
	private void resetDatas() {

		// Asks the enemy handler for its first request before the state fields below are reset.
		handler.firstRequest();
		
		state = NORMAL;
		selectedTowerIndex = -1;
		menuIn = false;
		menuOffsetIndex = 0;
		selectedMenu = -1;
		selectedTurret = null;

		setMapView();
	}

	

	private void setMapView() {
		// Shows the whole map, sets the zoom range from the adapter's minimum up to 1.5, starts
		// fully zoomed out and re-centres the camera horizontally.
		map.setViewport(0, 0, map.mapRealWidth, map.mapRealHeight);
		map.setForceMinRect(true);
		StageApplicationAdapter.instance.setPinchZoomSettings(
				StageApplicationAdapter.instance.minPinchZoom, 1.5f, 0.05f);
		StageApplicationAdapter.instance.setCameraPos(Global.scrWidth / 2, 0);
		StageApplicationAdapter.instance.setEnablePinchZoom(true);
		StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;

		initDecalStage();
	}

    /**
     * Ends a match: resets V3 and selection state, releases every sprite that loadResource loaded,
     * empties the shared lists and releases the bullet pools. It reads each loaded field without a
     * null check, so it expects loading to have finished. Afterwards handler is null, so setLevel
     * must run before the next init.
     */
    @Override
    public void clear() {
        loadFinish = false;
        selectedTowerIndex = -1;
        v3Preparation = false;
        this.v3AlphaAdd = false;
        this.v3Alpha = 0.0F;
        this.v3Ready = false;
        this.v3PanelIn = false;
        this.turrets.clear();
        this.v3Turrets.clear();
        this.enemies.clear();
        selectedTurret = null;
        currHandleTurret = null;
        super.clear();
        if (tutorialsBak != null) {
            tutorialsBak.clear();
            tutorialsBak = tutorials = null;
        }

        this.effects.clear();
        this.fire0.recycle();
        this.fire1.recycle();
        this.smoke0.recycle();
        this.smoke1.recycle();
        this.poison.recycle();
        this.oil0.recycle();
        this.s2.recycle();
        this.s3.recycle();
        this.cloud1.recycle();
        this.moduleAnim.clear();
        this.specialWeapon.clear();
        this.aim.clear();
        this.control.clear();
        this.setting.clear();
        this.icon.clear();
        this.explo_cannon.clear();
        this.explo_blood.clear();
        this.explo_bullet.clear();
        this.explo_emp.clear();
        this.explo_v3.clear();
        this.explo_vehicle.clear();
        this.explo_building.clear();
        this.explo_ion.clear();
        this.explo_cannon1.clear();
        this.finish.clear();
        this.hpAni.clear();
        this.smoke.clear();
        this.flame.clear();
        this.bullet.clear();
        this.dialogAni.clear();
        // Each pooled object is released before its list is emptied; emptying the list alone would
        // skip their clear().
        for (int i = 0; i < mines.size(); ++i) {
            (mines.elementAt(i)).clear();
        }

        mines.clear();

        for (int i = 0; i < bullets.size(); ++i) {
            (bullets.elementAt(i)).clear();
        }

        bullets.clear();

        for (int i = 0; i < explo_filter.size(); ++i) {
            (explo_filter.elementAt(i)).clear();
        }

        explo_filter.clear();

        for (int i = 0; i < explo_normal.size(); ++i) {
            (explo_normal.elementAt(i)).clear();
        }

        explo_normal.clear();

        for (int i = 0; i < explo_coins.size(); ++i) {
            (explo_coins.elementAt(i)).clear();
        }

        explo_coins.clear();

        for (int i = 0; i < explo_single.size(); ++i) {
            (explo_single.elementAt(i)).clear();
        }

        explo_single.clear();

        for (int i = 0; i < overSky.size(); ++i) {
            (overSky.elementAt(i)).clear();
        }

        overSky.clear();

        for (int i = 0; i < pickable.size(); ++i) {
            ((BaseBullet) pickable.elementAt(i)).clear();
        }

        pickable.clear();

        for (int i = 0; i < animHUD.size(); ++i) {
            (animHUD.elementAt(i)).clear();
        }

        animHUD.clear();

        for (int i = 0; i < animBottom.size(); ++i) {
            (animBottom.elementAt(i)).clear();
        }

        animBottom.clear();

        for (int i = 0; i < notifications.size(); ++i) {
            (notifications.elementAt(i)).clear();
        }

        notifications.clear();
        particles.clear();

        int i;
        // Arrays are set to null so the matching loadResource branches load them again next match.
        for (i = 0; i < this.arrows.length; ++i) {
            this.arrows[i].clear();
            this.arrows[i] = null;
        }

        this.arrows = null;

        for (i = 0; i < this.towers.length; ++i) {
            if (this.towers[i] != null) {
                (this.towers[i]).clear();
                this.towers[i] = null;
            }
        }

        this.towers = null;

        for (i = 0; i < this.enemiesAni.length; ++i) {
            this.enemiesAni[i].clear();
            this.enemiesAni[i] = null;
        }

        effects = null;
        fire0 = null;
        fire1 = null;
        this.smoke1 = null;
        poison = null;
        oil0 = null;
        s2 = null;
        s3 = null;
        cloud1 = null;
        aim = null;
        moduleAnim = null;
        specialWeapon = null;
        control = null;
        setting = null;
        icon = null;
        finish = null;
        this.arrows = null;
        this.towers = null;
        this.enemiesAni = null;
        hpAni = null;
        smoke = null;
        flame = null;
        bullet = null;
        explo_cannon = null;
        explo_blood = null;
        explo_bullet = null;
        explo_emp = null;
        explo_v3 = null;
        explo_vehicle = null;
        // Nulling these makes prepare rebuild the arrow arrays for the next map's path count.
        this.showArrows = null;
        this.mapEntranceArrow = null;
        this.handler.clear();
        this.handler = null;
        // Every bullet and effect pool is released; the M debug key prints the sizes of the same
        // pools.
        Animation.releasePool();
        AntiAirBullet.releasePool();
        BigCannonBullet.releasePool();
        BulletLine.releasePool();
        CannonBullet.releasePool();
        Coins.releasePool();
        Explo.releasePool();
        HotOilBullet.releasePool();
        Mine.releasePool();
        MineOnLand.releasePool();
        Missile.releasePool();
        Missile4Air.releasePool();
        PerfectRound.releasePool();
        Poison.releasePool();
        PoisonBullet.releasePool();
        PoisonGasMine.releasePool();
        PoisonGasMineOnLand.releasePool();
        SW_Bomb.releasePool();
        UIItemAccelerate.releasePool();
        UIItemMove.releasePool();
        V3MissileBullet.releasePool();
        this.stopBGM();
    }

    /**
     * Resets everything for a new match on level and diff with the given tower slots, then
     * re-centres the view. towerIds needs at least six entries because slots 0 to 5 are read. It
     * creates the EnemyHandler, so it must run before init or resetDatas; replays call it again
     * with the same arguments.
     */
    public void setLevel(int level, int mode, int diff, int[] towerIds) {
        this.turrets.clear();
        this.v3Turrets.clear();
        this.enemies.clear();
        this.v3Preparation = false;
        this.v3AlphaAdd = false;
        this.v3Alpha = 0.0F;
        this.v3Ready = false;
        this.v3PanelIn = false;
        this.level = level;
        this.mode = mode;
        this.diff = diff;
        this.towerIds = towerIds;
        this.missionType = Statics.mainMission[level];
        // Exactly five empty slots followed by tower 0 in slot 5 marks the Gatling-only loadout.
        if (towerIds[0] == -1 && towerIds[1] == -1 && towerIds[2] == -1 && towerIds[3] == -1 && towerIds[4] == -1 && towerIds[5] == 0) {
            this.freeRadarGiven = false;
            this.onlyGatling = true;
        } else {
            this.freeRadarGiven = true;
            this.onlyGatling = false;
        }

        this.thisLevelWeaponTutShowed = false;
        this.newDiff = false;
        // A local level whose stored star count is below diff + 1 has not yet been cleared at this
        // difficulty; for example, stars 1 at diff 1 gives 1 < 2.
        if (this.gameType == GTYPE_LOCAL && this.cover.client.user.stars[level] < diff + 1) {
            this.newDiff = true;
        }

        CrackableBlock.totalDropTower = 0;
        this.restarted = false;
        showControls = true;
        this.weaponIn = false;
        this.isEndless = false;
        this.gameStepMM = 0;
        this.allKills = 0;
        this.checker = null;
        // Side missions exist only in local games; elsewhere checker stays null and stepNormal
        // skips it.
        if (this.gameType == GTYPE_LOCAL) {
            this.checker = new MissionChecker(this);
        }

        this.isUpgrade = false;
        this.sellMoney = 0;
        this.finished = false;
        this.score.setValue(0);
        this.buildTowers = 0;
        this.kills = new int[Enemys.datas.length];
        this.killsByTower = new int[Statics.TOWER_SUM];
        this.towerBuild = new int[Statics.TOWER_SUM];
        this.maxLvTowerBuild = new int[Statics.TOWER_SUM];
        this.tearDowns = new int[30];

        int i;
        // Finds the first rank threshold above the user's total score and stores the percent
        // between the threshold before it and that one; for thresholds 1000 and 2000 and a total
        // of 1500, startPercent is 50 and startRank is that index. It reads index i - 1, so the
        // total must be at least rankScore[0].
        for (i = 0; i < this.game.cover.rankScore.length; ++i) {
            if (this.game.cover.rankScore[i] > this.game.cover.client.user.allScore.getValue()) {
                this.startPercent = (int) ((this.game.cover.client.user.allScore.getValue() - this.game.cover.rankScore[i - 1]) * 100L / (this.game.cover.rankScore[i] - this.game.cover.rankScore[i - 1]));
                this.startRank = i;
                break;
            }
        }

        this.startLife = Level.datas[level].lives;
        this.life.setValue(Level.datas[level].lives);
        this.money.setValue(Level.datas[level].money);

        // Commander stars in slot 2 give 100 extra starting money each and a 1 percent cost cut
        // each; 3 stars give +300 money and a 0.03 discount.
        i = LSDefenseCover.instance.client.user.commanderUsedStars[2].getValue() * 100;
        this.moneyGiveBackPercent = LSDefenseCover.instance.client.user.commanderUsedStars[2].getValue() * 0.01F;
        this.money.addValue(i);
        this.weaponPoint = 100;
        // Commander stars in slot 1 give 100 weapon points per two stars, with integer division: 5
        // stars give 5 / 2 * 100 = 200, for 300 points in all.
        i = LSDefenseCover.instance.client.user.commanderUsedStars[1].getValue() / 2 * 100;
        this.weaponPoint += i;
        this.isSpeedUp = false;
        this.isPaused = false;
        // New handler for the level and mode; resetDatas and stepNormal use it.
        this.handler = new EnemyHandler(this, level, mode);
        this.showArrows = null;
        this.mapEntranceArrow = null;
        // animHUD, animBottom and notifications are not emptied here, so effects started before a
        // replay can still finish.
        mines.clear();
        bullets.clear();
        explo_filter.clear();
        explo_normal.clear();
        explo_coins.clear();
        explo_single.clear();
        overSky.clear();
        particles.clear();
        pickable.clear();
        // Luck mode shows its tutorial message while the user's counter 6 lasts, one use per
        // match.
        if (mode == 1 && this.cover.client.user.tutorialNotificationTime[6] > 0) {
            notifications.add(new TextNotification(9));
            this.cover.client.user.tutorialNotificationTime[6] -= 1;
        }

        setMapView();
    }

    /**
     * Places a free tower with no path test, then sets its level and faces it by setting both
     * degree and angle.
     */
    private void preAddTower(int type, int x, int y, int level, int degree) {
        BaseTurret tower = this.addTower(type, x, y, false, false);
        tower.setLevel(level);
        tower.degree = degree;
        tower.angle = degree;
    }

    /**
     * Per-frame update. Tutorials run first, at the speed-up rate, and still run while a dialog is
     * open; the game step, notifications and deferred callbacks wait until the dialog closes.
     */
    @Override
    public void logic() {
        if (tutorials != null) {
            if (isSpeedUp) {
                for (int i = 0; i < speedUpRate[speedUpLv]; i++) {
                    tutorials.logic();
                }
            } else {
                tutorials.logic();
            }
        }
        if (dialog != null) {
            return;
        }
        // Only NORMAL (0) and UPGRADE (6) advance the game, with LASER (11) adding the beam; MENU,
        // FINISH and SETTING freeze it.
        switch (state) {
            case 0:
            case 6: {
                this.logicNormal();
                break;
            }
            case 11: {
                this.logicNormal();
                this.logicLaser();
                break;
            }
        }

        this.stepNotifications();
        this.stepToasts();
        // Deferred callbacks run once, after this frame's game step, and the list is cleared.
        for (int i = 0; i < laters.size(); i++) {
            laters.get(i).callback(0);
        }
        laters.clear();
    }

    /**
     * Advances toasts and removes finished ones; the index steps back after a removal so the next
     * toast is not skipped.
     */
    public void stepToasts() {
        for (int i = 0; i < toasts.size(); i++) {
            Notification n = toasts.elementAt(i);
            if (n.finished) {
                toasts.removeElement(n);
                i--;
                continue;
            }
            n.logic();
        }
    }

    /**
     * Laser special weapon. For aimTimeLimit frames only the reticle grows. At exactly that frame
     * the firing sounds start; afterwards, each frame damages enemies and blocks within reach,
     * moves the beam toward its target and fades it. After laserContinueTime firing frames the
     * controls return and state goes back to NORMAL.
     */
    private void logicLaser() {
        this.aimTime++;
        if (this.aimTime == this.aimTimeLimit) {
            SoundPlayer.play(Sys.soundRoot + "sw_laser1");
            MusicPlayer.play(Sys.soundRoot + "fire");
        }

        if (this.aimTime > this.aimTimeLimit) {
            for (BaseEnemy e : instance.enemies) {
                // Squared-distance test: 14400 is 120 squared, so anything within 120 pixels of
                // the beam centre is hit every frame.
                if ((this.laserX - e.x) * (this.laserX - e.x) + (this.laserY - e.y) * (this.laserY - e.y) < 14400.0F) {
                    e.hurtByPercent(this.laserDamage, null);
                }
            }
            for (int i = instance.map.crackSprList.size() - 1; i > -1; i--) {
                CrackableBlock b = instance.map.crackSprList.get(i);
                if (b.isVisible() && (this.laserX - b.getCenterX()) * (this.laserX - b.getCenterX()) + (this.laserY - b.getCenterY()) * (this.laserY - b.getCenterY()) <
                        14400.0F) {
                    // Blocks take laserDamage times their max hp, so laserDamage works as a
                    // per-frame fraction.
                    b.hurt(this.laserDamage * b.maxHp, false, null);
                }

            }


            this.laserTime++;
            // End of the beam: controls, the V3 panel and NORMAL return, and the firing loop
            // stops.
            if (this.laserTime >= this.laserContinueTime) {
                showControls = true;
                this.v3PanelIn = true;
                this.selectedWeapon = null;
                this.setState(NORMAL);
                MusicPlayer.stop(Sys.soundRoot + "fire");
            }

            float[] sp = Tool.calcSpeed(this.laserX, this.laserY, this.laserTargetX, this.laserTargetY, 5.0F);
            float xx = this.laserTargetX - this.laserX;
            float yy = this.laserTargetY - this.laserY;
            // Each axis moves by the speed step until it is within 5 pixels, then snaps, so the
            // beam settles on the target without overshooting.
            if (Math.abs(xx) > 5.0F) {
                this.laserX += sp[0];
            } else {
                this.laserX = this.laserTargetX;
            }

            if (Math.abs(yy) > 5.0F) {
                this.laserY += sp[1];
            } else {
                this.laserY = this.laserTargetY;
            }

            // Over the first 50 firing frames the dark overlay rises 0.015 per frame up to 0.3 and
            // the scale grows 0.02 per frame, reaching 1 at frame 50; during the last 50 both fall
            // again.
            if (this.laserTime < 50) {
                if (this.laserTransparency < 0.3F) {
                    this.laserTransparency += 0.015F;
                }

                this.laserScale += 0.02F;
                if (this.laserScale > 1.0F) {
                    this.laserScale = 1.0F;
                }
            } else if (this.laserTime > this.laserContinueTime - 50) {
                if (this.laserTransparency > 0.0F) {
                    this.laserTransparency -= 0.15F;
                }

                if (this.laserScale > 0.0F) {
                    this.laserScale -= 0.02F;
                }
            }

            // pulse the laser alpha up and down between 0 and 1
            if (this.laserAlphaAdd) {
                this.laseralpha += 0.025F;
                if (this.laseralpha > 1.0F) {
                    this.laseralpha = 1.0F;
                    this.laserAlphaAdd = false;
                }
            } else {
                this.laseralpha -= 0.025F;
                if (this.laseralpha < 0.0F) {
                    this.laseralpha = 0.0F;
                    this.laserAlphaAdd = true;
                }
            }
        }

    }

    /**
     * One game frame: while not paused, the report slide and the normal step each run once, or
     * speedUpRate[speedUpLv] times when sped up; at speedUpLv 1 that is 6 steps per frame.
     */
    private void logicNormal() {
        if (!this.isPaused) {
            int i;
            if (this.isSpeedUp) {
                for (i = 0; i < this.speedUpRate[this.speedUpLv]; ++i) {
                    this.stepPrepareInfo();
                }
            } else {
                this.stepPrepareInfo();
            }

            int i_;
            if (this.isSpeedUp) {
                for (i_ = 0; i_ < this.speedUpRate[this.speedUpLv]; ++i_) {
                    this.stepNormal();
                }
            } else {
                this.stepNormal();
            }
            // While key code 52 is held, twenty more rounds of stepNormal run per frame, each
            // rounded up by the speed-up rate, so at level 1 there are 120 extra steps.
            if (Gdx.input.isKeyPressed(52)) {
                for (i_ = 0; i_ < 20; ++i_) {
                    if (this.isSpeedUp) {
                        for (i = 0; i < this.speedUpRate[this.speedUpLv]; ++i) {
                            this.stepNormal();
                        }
                    } else {
                        this.stepNormal();
                    }
                }
            }

        }
    }

    /**
     * Steps each notification and drops finished ones, stepping the index back after a removal so
     * none is skipped.
     */
    public void stepNotifications() {
        for (int i = 0; i < notifications.size(); ++i) {
            Notification n = notifications.elementAt(i);
            if (n.finished) {
                notifications.removeElement(n);
                --i;
            } else {
                n.logic();
            }
        }

    }

	/**
	 * Advances the report slide: 1 slides in over prepareLimit steps, 2 holds for
	 * prepareStayLimit, 3 slides out over prepareLimit, then 0 hides it. drawReport turns these
	 * values into offsets.
	 */
	private void stepPrepareInfo() {
		if (prepareState == 1) {
			if (prepareStep < prepareLimit) {
				prepareStep++;
				if (prepareStep >= prepareLimit) {
					prepareStep = 0;
					prepareState = 2;
					// 第10关剧本: the turret at (6, 7) is replaced by a radar turret
					if (level == 10 && handler.wave == 19) {
						for (int i = 0; i < map.crackSprList.size(); i++) {
							CrackableBlock cb = map.crackSprList.get(i);
							if (cb.id == 41) {
								cb.setVisible(false);
								map.crackSprList.remove(cb);
								break;
							}
						}
						BaseTurret bt = null;
						for (BaseTurret turret : turrets) {
							if (turret.xTile == 6 && turret.yTile == 7) {
								bt = turret;
								break;
							}
						}
						// The old turret is taken out of the role list without freeing its tile;
						// the new radar marks the same tile blocked again.
						if (bt != null) {
							this.money.addValue(this.getSellMoney(bt));
							this.turrets.remove(bt);
							this.v3Turrets.remove(bt);
							map.roleList.remove(bt);
						}
						T04_RadarTurret t4 = (T04_RadarTurret) this.getTower(4, false);
						t4.changeAttMode();
						t4.setLevel(2);
						this.addTower(t4, 6, 7, false, false);

						DestroyNotification tn = new DestroyNotification(5, 0);
						notifications.add(tn);
						// Counts down the user's counter 13 each time this event shows.
						LSDefenseCover.instance.client.user.tutorialNotificationTime[13]--;
					}
				}
			}
		} else if (prepareState == 2) {
			if (prepareStep < prepareStayLimit) {
				prepareStep++;
			} else {
				prepareStep = 0;
				prepareState = 3;
			}
		} else if (prepareState == 3) {
			if (prepareStep < prepareLimit) {
				prepareStep++;
			} else {
				prepareStep = 0;
				prepareState = 0;
			}
		}
	}

	/**
	 * One game step, only after loading: advances the game clock, side missions, enemy waves,
	 * entrance arrows, bullets, the map and then every role. showArrows and mapEntranceArrow come
	 * from prepare, so prepare must have run before the first step.
	 */
	private void stepNormal() {
		if (loadFinish) {
			gameStepTic++;
			gameStepTic %= 3;
			if (gameStepTic == 0) {
				gameStepMM += 100;
			}
			if (gameType == GTYPE_LOCAL) {
				checker.logic();
			}
			handler.logic();
			// Each shown arrow counts down one frame per step and keeps replaying its direction
			// action.
			for (int i = 0; i < showArrows.length; i++) {
				if (showArrows[i] > 0) {
					showArrows[i]--;
					arrows[i].playAction(mapEntranceArrow[i], -1);
				}
			}
			stepBullets();
			map.logic();
			roleMove();
		}
	}

	/**
	 * Picks a random turret whose weapons are ready. Entries that are gone, dead, unloaded or not
	 * ready are pruned first, from the end so index removal keeps earlier indexes valid. Returns
	 * null when none is left.
	 */
	private BaseTurret getReadyV3Turret() {
		for (int i = v3Turrets.size() - 1; i >= 0; i--) {
			BaseTurret t = v3Turrets.get(i);
			if (t == null || t.cleared || t.die || t.anim == null || t.hp <= 0 || !t.weaponsReady) {
				v3Turrets.remove(i);
			}
		}
		if (v3Turrets.size() == 0) {
			return null;
		}
		return v3Turrets.get(Tool.getRandom(v3Turrets.size()));
	}

	/**
	 * Rebuilds turrets, v3Turrets and enemies from the role list every step, then moves each role.
	 * The V3 panel slides in the first time a ready turret appears and hides when none is ready.
	 */
	@Override
	public void roleMove() {
		turrets.clear();
		v3Turrets.clear();
		enemies.clear();
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseTurret) {
				BaseTurret bt = (BaseTurret) r;
				turrets.add(bt);
				if (bt.weaponsReady) {
					v3Turrets.add(bt);
					if (!v3Ready) {
						v3Ready = true;
						v3PanelIn = true;
					}
				}
			} else if (r instanceof BaseEnemy) {
				enemies.add((BaseEnemy) r);
			}
		}
		if (v3Turrets.size() == 0) {
			v3Ready = false;
			v3PanelIn = false;
		}
		for (Role r = map.roleList.start; r != null; r = r.next) {
			r.move(map);
		}
	}

	/**
	 * Steps each effect list: dead entries are cleared and removed, live ones run logic().
	 * Pickables are removed once picked without clear(), and particles are updated here but
	 * removed only through removeParticle.
	 */
	public void stepBullets() {

		int i;
		// Removing the dead element shifts later ones left, so i-- makes the loop revisit the same
		// index.
		for (i = 0; i < mines.size(); i++) {
			BaseBullet bullet = mines.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				mines.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}

		for (i = 0; i < bullets.size(); i++) {
			BaseBullet bullet = bullets.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				bullets.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < explo_filter.size(); i++) {
			BaseBullet bullet = explo_filter.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				explo_filter.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < explo_normal.size(); i++) {
			BaseBullet bullet = explo_normal.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				explo_normal.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < explo_coins.size(); i++) {
			BaseBullet bullet = explo_coins.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				explo_coins.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < explo_single.size(); i++) {
			BaseBullet bullet = explo_single.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				explo_single.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < overSky.size(); i++) {
			BaseBullet bullet = overSky.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				overSky.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < pickable.size(); i++) {
			Pickable bullet = pickable.elementAt(i);
			if (bullet.picked) {
				pickable.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < particles.size(); i++) {
			CatParticleSystem particleSys = particles.elementAt(i);
			particleSys.onUpdate();
		}

	}

	/**
	 * Draws the map view for the current state: UPGRADE adds the selected turret's range, LASER
	 * adds the beam, and the tutorial overlay is painted last.
	 */
	@Override
	public void paint(Graphics g, float x, float y) {
		switch (state) {
		case 0:
		case 2:
			drawNormal(g, x, y);
			this.drawUpgrade(g, false);
			break;
		case 6:
			drawNormal(g, x, y);
			this.drawUpgrade(g, true);
			break;
		case 11:
			drawNormal(g, x, y);
			this.drawLaser(g, x, y);
			break;
		default:
			drawNormal(g, x, y);
			break;
		}
		if (tutorials != null) {
			tutorials.paint(g, x, y);
		}
	}

	/**
	 * While aiming, the reticle grows with s = aimTime / aimTimeLimit; at aimTime 30 of 60 it is
	 * 120 by 60 pixels. It is drawn three times to strengthen the green tint. While firing, the
	 * map is darkened, the beam texture scrolls above the target, and the core is drawn again at
	 * the pulsing alpha.
	 */
	private void drawLaser(Graphics g, float x, float y) {
		if (aimTime < aimTimeLimit) {
			float s = (aimTime + 0.0f) / aimTimeLimit;
			g.setFilter(true);
			g.setColor(0.2F, 1.0f, 0.0f, 1.0f);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * s, 120 * s, Graphics.CENTER);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * s, 120 * s, Graphics.CENTER);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * s, 120 * s, Graphics.CENTER);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			g.setFilter(false);
		} else {
			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX, laserY, 0, false, laserScale, laserScale);
			g.setColor(0);
			g.setAlpha(laserTransparency);
			g.fillRect(0.0F, 0.0F, map.mapRealWidth, map.mapRealHeight);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			g.setFilter(true);
			laserOffset = (laserOffset + 15) % 307;
			// The clip ends at laserY, so the scrolling beam shows only above the target point.
			g.setClipF(0, 0, map.mapRealWidth, laserY);
			specialWeapon.getAction(2).getFrame(1).paintFrame(g, laserX, laserY + laserOffset, 0, false, laserScale,
					1);
			g.resetClip();
			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX, laserY, 0, false, laserScale, laserScale);
			g.setAlpha(laseralpha);
			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX, laserY, 0, false, laserScale, laserScale);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			g.setFilter(false);
		}

	}

	/**
	 * Draws the selected turret's range and body over the map while the upgrade fade is visible;
	 * the range is red when the sell button is highlighted.
	 */
	public void drawUpgrade(Graphics g, boolean showRange) {
		if (selectedTurret != null && upgradeHUDAlpha.value > 0) {
			g.setAlpha(upgradeHUDAlpha.value);
			float x = selectedTurret.x;
			float y = selectedTurret.y;
			selectedTurret.getMaxSight(selectedTurret.level);
			// The level is raised for one draw so the range shows what the upgrade buys, then
			// lowered at once; nothing else may read level between these two lines.
			if (selectedUpgradeMenu == 0 && selectedTurret.level < 2) {
				// preview the range of the next level
				selectedTurret.level++;
				selectedTurret.drawArea(g, 0, 0);
				selectedTurret.level--;
			} else if (selectedUpgradeMenu == 1) {
				g.setColor(1.0f, 0.0f, 0, 1);
				selectedTurret.drawArea(g, 0, 0);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			} else {
				selectedTurret.drawArea(g, 0, 0);
			}
			// Prism and radar turrets are drawn without rotation here.
			if (selectedTurret instanceof T07_PrismTurret) {
				((T07_PrismTurret) selectedTurret).drawBodyNoRotate(g, 0, 0);
			} else if (selectedTurret instanceof T04_RadarTurret) {
				((T04_RadarTurret) selectedTurret).drawBodyNoRotate(g, 0, 0);
			} else {
				selectedTurret.drawBody(g, 0, 0);
			}
			g.setAlpha(1.0F);
		}
	}

	/**
	 * HUD for UPGRADE: the enemy report unless paused, the details panel for a selected turret,
	 * and the upgrade ring unless the details panel is open.
	 */
	private void drawUpgradeHUD(Graphics g) {
		if (!isPaused) {
			drawReport(g);
		}
		if (selectedTurret != null) {
			drawTowerDetails(g);
		}
		if (!showSelectedTowerInfo) {
			drawUpgradeMenu(g);
		}
	}

	/**
	 * Draws the upgrade, sell and details buttons around the selected turret and fades them with
	 * upgradeHUDAlpha. The offsets are 80 screen pixels divided by zoom, so at zoom 0.5 they reach
	 * 160 map pixels. The layout must match the hit boxes in pointerPressed, pointerDragged and
	 * pointerReleased.
	 */
	private void drawUpgradeMenu(Graphics g) {
		if (selectedTurret != null) {
			upgradeHUDAlpha.step();
			if (upgradeHUDAlpha.value <= 0) {
				return;
			}
			float x = selectedTurret.x;
			float y = selectedTurret.y;

			int i = 80;
			// button offsets, moved inward when the turret stands near a map edge
			int upgradeX = -i, upgradeY = 0, sellX = i, sellY = 0, infoX = 0, infoY = -i;
			int indexX = (int) selectedTurret.x / PMap.tileWH;
			int indexY = (int) selectedTurret.y / PMap.tileWH;
			// Turrets within two tiles of a map edge get their buttons moved inward so they stay
			// on the map, with some pushed to 1.2 times the distance.
			if (indexX <= 1) {
				if (indexY <= 1) {
					upgradeX = i;
					upgradeY = i;
					sellX = (int) (1.2F * i);
					sellY = 0;
					infoX = 0;
					infoY = (int) (1.2F * i);
				} else if (indexY >= map.tileYSum - 2) {
					upgradeX = 0;
					upgradeY = (int) (-1.2F * i);
					sellX = (int) (1.2F * i);
					sellY = 0;
					infoX = i;
					infoY = -i;
				}
			} else if (indexX >= map.tileXSum - 2) {
				if (indexY <= 1) {
					upgradeX = (int) (-1.2F * i);
					upgradeY = 0;
					sellX = -i;
					sellY = i;
					infoX = 0;
					infoY = (int) (1.2F * i);
				} else if (indexY >= map.tileYSum - 2) {
					upgradeX = (int) (-1.2F * i);
					upgradeY = 0;
					sellX = 0;
					sellY = (int) (-1.2F * i);
					infoX = -i;
					infoY = -i;
				}

			} else {
				if (indexY <= 1) {
					upgradeX = -i;
					upgradeY = 0;
					sellX = i;
					sellY = 0;
					infoX = 0;
					infoY = i;
				}
			}
			g.setAlpha(upgradeHUDAlpha.value);
			float scale = 1 / StageApplicationAdapter.instance.targetPinchZoom;
			// The local named level holds the upgrade cost after the discount; cost 150 with a
			// 0.03 discount is round(145.5) = 146.
			int level = Math.round(selectedTurret.bean.money[selectedTurret.level] * (1 - moneyGiveBackPercent));
			// Frame 38 is the buyable upgrade, 39 the maximum level at level 2 and 40 an upgrade
			// the player cannot afford.
			int frameId = 38;
			if (selectedTurret.level == 2) {
				frameId = 39;
			} else {
				if (money.getValue() < level) {
					frameId = 40;
				}
			}
			Vector2 v1 = StageApplicationAdapter.instance.convertPt2HUD(x + upgradeX * scale, y + upgradeY * scale);
			Vector2 v2 = StageApplicationAdapter.instance.convertPt2HUD(x + sellX * scale, y + sellY * scale);
			Vector2 v3 = StageApplicationAdapter.instance.convertPt2HUD(x + infoX * scale, y + infoY * scale);
			control.getFrame(frameId).paintFrame(g, v1.x, v1.y);
			// The highlighted button is painted a second time at half alpha with filtering, which
			// brightens it.
			if (selectedUpgradeMenu == 0) {
				g.setFilter(true);
				g.setColor(1.0f, 1.0f, 1.0f, 0.5F);
				control.getFrame(frameId).paintFrame(g, v1.x, v1.y);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setFilter(false);
			}
			control.getFrame(41).paintFrame(g, v2.x, v2.y);
			if (selectedUpgradeMenu == 1) {
				g.setFilter(true);
				g.setColor(1.0f, 1.0f, 1.0f, 0.5F);
				control.getFrame(41).paintFrame(g, v2.x, v2.y);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setFilter(false);
			}
			control.getFrame(42).paintFrame(g, v3.x, v3.y);
			if (selectedUpgradeMenu == 2) {
				g.setFilter(true);
				g.setColor(1.0f, 1.0f, 1.0f, 0.5F);
				control.getFrame(42).paintFrame(g, v3.x, v3.y);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setFilter(false);
			}
			LSDefenseGame.instance.font.setSize(16);
			if (frameId == 38 || frameId == 40) {
				LSDefenseGame.instance.font.drawString(g, "" + level, v1.x, v1.y + 29, 0x11, 0xffff00);
			}
			// Green when selling returns the full cost of a newly built tower, yellow for a
			// reduced refund.
			if (selectedTurret.isNewBuildTower()) {
				LSDefenseGame.instance.font.drawString(g, "" + getSellMoney(selectedTurret), v2.x, v2.y + 29, 0x11,
						0xff00);
			} else {
				LSDefenseGame.instance.font.drawString(g, "" + getSellMoney(selectedTurret), v2.x, v2.y + 29, 0x11,
						0xffff00);
			}
			g.setAlpha(1.0F);
		}
	}

    /**
     * Paints the map scene from bottom to top: map, entrance arrows, bullets and particles,
     * planes, effect lists, the weapon and V3 markers, and the placement ghost. The loop order
     * below is the drawing order.
     */
    protected void drawNormal(final Graphics g, final float x, final float y) {
        this.map.paint(g, x, y, true);
        for (int i = 0; i < this.showArrows.length; ++i) {
            if (this.showArrows[i] > 0) {
                // Each arrow sits at the centre of its path's first tile.
                this.arrows[i].paint(g, Paths.paths[this.level][i][0] * PMap.tileWH + PMap.tileWH / 2, Paths.paths[this.level][i][1] * PMap.tileWH + PMap.tileWH / 2);
            }
        }
        this.drawBullets(g, x, y);
        this.map.drawPlane(g, x, y);
        for (int i = 0; i < LSDefenseMapManager.explo_filter.size(); ++i) {
            LSDefenseMapManager.explo_filter.get(i).paint(g, this.map.viewX, this.map.viewY);
        }
        for (int i = 0; i < LSDefenseMapManager.explo_normal.size(); ++i) {
            LSDefenseMapManager.explo_normal.get(i).paint(g, this.map.viewX, this.map.viewY);
        }
        for (int i = 0; i < LSDefenseMapManager.explo_single.size(); ++i) {
            LSDefenseMapManager.explo_single.get(i).paint(g, this.map.viewX, this.map.viewY);
        }
        for (int i = 0; i < LSDefenseMapManager.overSky.size(); ++i) {
            LSDefenseMapManager.overSky.get(i).paint(g, this.map.viewX, this.map.viewY);
        }
        for (int i = 0; i < LSDefenseMapManager.explo_coins.size(); ++i) {
            LSDefenseMapManager.explo_coins.get(i).paint(g, this.map.viewX, this.map.viewY);
        }
        if (this.selectedWeapon == null) {
            this.dsAlpha -= 0.1f;
            if (this.dsAlpha < 0.0f) {
                this.dsAlpha = 0.0f;
            }
        } else {
            this.dsAlpha = 1.0f;
        }
        if (this.dsAlpha > 0.0f) {
            float yOfs = 0.0f;
            boolean rotate = true;
            // The bomber marker (weapon id 3) is lifted 60 pixels and does not spin.
            if (this.selectedWeapon != null && this.selectedWeapon.id == 3) {
                yOfs = -60.0f;
                rotate = false;
            }
            // Decals render outside the sprite batch, so the batch is flushed before and restarted
            // after.
            g.flush();
            this.setDecalPosition(this.weaponX, this.weaponY + yOfs, 3.0f, rotate, this.dsAlpha);
            this.ds.update();
            this.ds.render();
            g.end();
            g.begin();
        }
        if (this.v3AlphaAdd) {
            this.v3Alpha += 0.05f;
            if (this.v3Alpha > 1.0f) {
                this.v3Alpha = 1.0f;
            }
        } else {
            this.v3Alpha -= 0.05f;
            if (this.v3Alpha < 0.0f) {
                this.v3Alpha = 0.0f;
            }
        }
        if (this.v3Alpha > 0.0f) {
            g.flush();
            this.setDecalPosition(this.weaponX, this.weaponY, 1.0f, true, this.v3Alpha);
            this.ds.update();
            this.ds.render();
            g.end();
            g.begin();
        }
        // The ghost is drawn two tiles above the finger so the finger does not hide it, and its
        // range is shifted so it lines up with the snapped tile from setTile rather than the raw
        // finger position.
        final BaseTurret tower = this.getSelectedTowerForPlacement();
        if (tower != null) {
            if (tower.bean.area == 1) {
                tower.setLocation(Global.currX, Global.currY - PMap.tileWH * 2);
                // For a 64-pixel tile with currX 200 and tileX 3, fx = 200 - (192 + 32) = -24,
                // moving the range 24 pixels right onto the tile centre.
                float fx = Global.currX - (this.tileX * PMap.tileWH + PMap.tileWH / 2);
                float fy = Global.currY - ((this.tileY + 1) * PMap.tileWH + PMap.tileWH / 2 + PMap.tileWH);
                if (this.pathOk) {
                    // One tint when pathOk and another when not, then the colour is reset before
                    // the body is drawn.
                    g.setColor(-1157562624);
                } else {
                    g.setColor(-1140916224);
                }
                tower.drawArea1(g, x - fx, y - fy);
                g.setColor(16777215);
                tower.drawBody(g, x, y);
            } else if (tower.bean.area == 2) {
                tower.setLocation(Global.currX, Global.currY - PMap.tileWH * 2);
                final float fx2 = Global.currX - (this.tileX * PMap.tileWH + PMap.tileWH);
                final float fy2 = Global.currY - ((this.tileY + 1) * PMap.tileWH + PMap.tileWH + PMap.tileWH);
                tower.drawArea(g, x - fx2, y - fy2);
                tower.drawBody(g, x, y);
            }
        }
    }

    /**
     * Player bullets, particles and pickables, drawn under planes and explosions.
     */
    private void drawBullets(final Graphics g, final float x, final float y) {
        for (int i = 0; i < LSDefenseMapManager.bullets.size(); ++i) {
            LSDefenseMapManager.bullets.get(i).paint(g, x, y);
        }
        for (int i = 0; i < LSDefenseMapManager.particles.size(); ++i) {
            LSDefenseMapManager.particles.get(i).paint(g, x, y);
        }
        for (int i = 0; i < LSDefenseMapManager.pickable.size(); ++i) {
            ((BaseBullet) LSDefenseMapManager.pickable.get(i)).paint(g, x, y);
        }
    }

    /**
     * Steps and paints HUD objects in screen coordinates, removing dead ones.
     */
    public void drawPickableHUD(final Graphics g) {
        for (int i = 0; i < LSDefenseMapManager.animHUD.size(); ++i) {
            final BaseBullet bb = LSDefenseMapManager.animHUD.get(i);
            if (bb.dead) {
                LSDefenseMapManager.animHUD.removeElement(bb);
                --i;
            } else {
                bb.logic();
            }
            bb.paint(g, 0.0f, 0.0f);
        }
    }

    /**
     * Paints every notification; notificationOnShow is true afterwards if at least one was drawn.
     */
    public void drawNotifications(final Graphics g) {
        this.notificationOnShow = false;
        for (int i = 0; i < LSDefenseMapManager.notifications.size(); ++i) {
            LSDefenseMapManager.notifications.get(i).paint(g, 0.0f, 0.0f);
            this.notificationOnShow = true;
        }
    }

    /**
     * Offers a touch to every pickable with both map and HUD coordinates; ignored while paused.
     */
    private void checkPickable(final float tx, final float ty) {
        if (this.isPaused) {
            return;
        }
        for (int i = 0; i < LSDefenseMapManager.pickable.size(); ++i) {
            LSDefenseMapManager.pickable.get(i).pick(tx, ty, Global.HUDcurrX, Global.HUDcurrY);
        }
    }

    /**
     * Map-space press. In NORMAL with no tower being placed, a press on a turret selects it and
     * opens the upgrade ring. In UPGRADE it highlights the ring button under the finger, and in
     * LASER after aiming it moves the beam target.
     */
    @Override
    public void pointerPressed(final float tx, final float ty, final int id) {
        if (!this.loadFinish || this.dialog != null || this.blockMapHandle) {
            return;
        }
        this.camX = StageApplicationAdapter.instance.camera.position.x;
        this.camY = StageApplicationAdapter.instance.camera.position.y;
        // -10 is off the map, so a release that follows without a drag cannot place on a stale
        // tile.
        this.tileX = -10;
        this.tileY = -10;
        this.weaponTileX = -10;
        this.weaponTileY = -10;
        this.selectedUpgradeMenu = -1;
        if (this.state == NORMAL) {
            if (this.tutorials != null && !this.tutorials.mapAvailable()) {
                return;
            }
            if (this.selectedTowerIndex == -1) {
                final int xt = (int)tx / PMap.tileWH;
                final int yt = (int)ty / PMap.tileWH;
                Role start;
                // The first turret whose tiles contain the press wins; a 1x1 turret must match its
                // tile, and a 2x2 one may be hit on its own tile or the tiles to its right, below
                // or diagonal.
                for (start = this.map.roleList.start; start != null; start = start.next) {
                    if (!(start instanceof BaseTurret)) {
                        continue;
                    }
                    final BaseTurret t = (BaseTurret)start;
                    if (t.bean.area == 1) {
                        if (start.xTile != xt || start.yTile != yt) {
                            continue;
                        }
                        this.selectedTurret = t;
                        this.currHandleTurret = t;
                        // Energy, radar and poison turrets also play their own sound when
                        // selected.
                        if (this.currHandleTurret.towerId == 12) {
                            SoundPlayer.play(Sys.soundRoot + "t12_energy");
                        }
                        else if (this.currHandleTurret.towerId == 4) {
                            SoundPlayer.play(Sys.soundRoot + "t04_radar");
                        }
                        else if (this.currHandleTurret.towerId == 11) {
                            SoundPlayer.play(Sys.soundRoot + "t11_poison1");
                        }
                        SoundPlayer.play(Sys.soundRoot + "ui_select_tower");
                    }
                    else {
                        if (t.bean.area != 2) {
                            continue;
                        }
                        // a 2x2 turret is hit on any of its four tiles
                        if (start.xTile != xt || start.yTile != yt) {
                            if ((start.xTile != xt - 1 || start.yTile != yt) && (start.xTile != xt || start.yTile != yt - 1) && (start.xTile != xt - 1 || start.yTile != yt - 1)) {
                                continue;
                            }
                        }
                        this.selectedTurret = t;
                        this.currHandleTurret = t;
                        SoundPlayer.play(Sys.soundRoot + "ui_select_tower");
                    }
                    break;
                }
                if (this.currHandleTurret != null) {
                    this.selectedUpgradeMenu = -1;
                    this.state = UPGRADE;
                    this.upgradeHUDAlpha.startAdd();
                    StageApplicationAdapter.instance.setEnablePinchZoom(false);
                }
            }
            if (!this.blockMapHandle) {
                this.checkAim(tx, ty);
            }
            this.checkPickable(tx, ty);
        }
        else if (this.state == UPGRADE) {
            if (this.showSelectedTowerInfo) {
                return;
            }
            if (this.selectedTurret == null) {
                this.setState(NORMAL);
                return;
            }
            final float cx = this.selectedTurret.x;
            final float cy = this.selectedTurret.y;
            // Buttons keep an 80-screen-pixel distance, so at zoom 0.5 len is 160 map pixels.
            float len = 80.0f / StageApplicationAdapter.instance.targetPinchZoom;
            float leftX;
            float leftY;
            float rightX;
            float rightY;
            float topX;
            float topY;
            final int xTile = (int)this.selectedTurret.x / PMap.tileWH;
            final int yTile = (int)this.selectedTurret.y / PMap.tileWH;
            // menu buttons are moved around the turret so they stay on screen near the map edges
            if (xTile > 1) {
                if (xTile >= this.map.tileXSum - 2) {
                    if (yTile > 1) {
                        if (yTile >= this.map.tileYSum - 2) {
                            leftX = -len * 1.2f;
                            leftY = 0.0f;
                            topX = -len;
                            topY = -len;
                            rightX = 0.0f;
                            rightY = -len * 1.2f;
                        }
                        else {
                            leftX = -len;
                            leftY = 0.0f;
                            topX = 0.0f;
                            topY = -len;
                            rightX = len;
                            rightY = 0.0f;
                        }
                    }
                    else {
                        leftX = -len * 1.2f;
                        leftY = 0.0f;
                        rightX = -len;
                        rightY = len;
                        topX = 0.0f;
                        topY = len * 1.2f;
                    }
                }
                else if (yTile > 1) {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = -len;
                    rightX = len;
                    rightY = 0.0f;
                }
                else {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = len;
                    rightX = len;
                    rightY = 0.0f;
                }
            }
            else if (yTile > 1) {
                if (yTile >= this.map.tileYSum - 2) {
                    leftX = 0.0f;
                    leftY = -len * 1.2f;
                    topX = len;
                    topY = -len;
                    rightX = len * 1.2f;
                    rightY = 0.0f;
                }
                else {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = -len;
                    rightX = len;
                    rightY = 0.0f;
                }
            }
            else {
                leftX = len;
                leftY = len;
                topX = 0.0f;
                topY = len * 1.2f;
                rightX = len * 1.2f;
                rightY = 0.0f;
            }
            float delta = len / 2.0f;
            // Each button's hit box is a len-sized square centred on it: left selects upgrade (0),
            // right sell (1) and top details (2).
            if (!Tool.inside(tx, ty, cx + leftX - delta, cy + leftY - delta, len, len)) {
                if (Tool.inside(tx, ty, cx + rightX - delta, cy + rightY - delta, len, len)) {
                    this.selectedUpgradeMenu = 1;
                }
                else if (Tool.inside(tx, ty, cx + topX - delta, cy + topY - delta, len, len)) {
                    this.selectedUpgradeMenu = 2;
                }
                else {
                    this.selectedUpgradeMenu = -1;
                }
                return;
            }
            final int upgradeCost = Math.round(this.selectedTurret.bean.money[this.selectedTurret.level] * (1.0f - this.moneyGiveBackPercent));
            // The upgrade button is highlighted only below level 3 and with enough money, so an
            // unaffordable upgrade cannot be bought on release.
            if (this.selectedTurret.level >= 3 || this.money.getValue() < upgradeCost) {
                return;
            }
            this.selectedUpgradeMenu = 0;
        }
        else if (this.state == LASER && this.aimTime > this.aimTimeLimit) {
            this.laserTargetX = Global.currX;
            this.laserTargetY = Global.currY;
        }
    }

    /**
     * Aims at the enemy nearest the touch within one tile, or failing that at the first live block
     * under it. All aimed flags are cleared first; returns true when something was aimed. When
     * nothing is found, aimedEnemy and aimedBlock keep their old values with their flags off.
     */
    private boolean checkAim(final float tx, final float ty) {
        float minDist = PMap.tileWH;
        BaseEnemy nearest = null;
        for (Role start = this.map.roleList.start; start != null; start = start.next) {
            if (start instanceof BaseEnemy) {
                final BaseEnemy e = (BaseEnemy)start;
                e.setAimed(false);
                final float dist = e.getDistance(tx, ty);
                if (dist < minDist) {
                    minDist = dist;
                    nearest = e;
                }
            }
        }
        for (final CrackableBlock c : this.map.crackSprList) {
            c.setAimed(false);
        }
        if (nearest != null) {
            this.aimedEnemy = nearest;
            this.aimedEnemy.setAimed(true);
            this.aimedBlock = null;
            return true;
        }
        for (int i = 0; i < this.map.crackSprList.size(); ++i) {
            final CrackableBlock c = this.map.crackSprList.get(i);
            if (!c.die && c.inside(tx, ty)) {
                this.aimedBlock = c;
                this.aimedBlock.setAimed(true);
                this.aimedEnemy = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the preview turret for the chosen slot, or null when no slot is chosen, the arrays
     * are not loaded or released, or the slot is empty.
     */
    private BaseTurret getSelectedTowerForPlacement() {
        final BaseTurret[] turretList = this.towers;
        int towerIndex = this.selectedTowerIndex;
        if (towerIndex < 0 || turretList == null || towerIndex >= turretList.length) {
            return null;
        }
        final BaseTurret tower = turretList[towerIndex];
        if (tower == null || tower.bean == null) {
            return null;
        }
        return tower;
    }

    /**
     * Drops the chosen slot and restores the controls, the V3 panel when a turret is ready, and
     * pinch zoom.
     */
    private void cancelTowerPlacement() {
        this.selectedTowerIndex = -1;
        this.showControls = true;
        if (this.v3Turrets.size() > 0) {
            this.v3PanelIn = true;
        }
        if (StageApplicationAdapter.instance != null) {
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
        }
    }

    /**
     * Map-space drag. A second finger in UPGRADE closes the ring so pinch zoom can work. In NORMAL
     * the ghost, V3 marker or weapon marker follows the finger and hides the controls; other drags
     * collect pickables. In UPGRADE the ring highlight follows the finger exactly as in
     * pointerPressed.
     */
    @Override
    public void pointerDragged(final float tx, final float ty, final int id) {
        if (!this.loadFinish || this.dialog != null) {
            return;
        }
        if (StageApplicationAdapter.instance.currPoints > 1 && this.state == UPGRADE) {
            this.state = NORMAL;
            this.upgradeHUDAlpha.startSub();
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
        }
        if (this.state == NORMAL) {
            final BaseTurret tower = this.getSelectedTowerForPlacement();
            if (this.selectedTowerIndex != -1 && tower == null) {
                this.cancelTowerPlacement();
                return;
            }
            if (tower != null) {
                if (tower.bean.area == 1) {
                    // The ghost tile is two rows above the finger, matching where drawNormal draws
                    // it.
                    this.setTile((int)tx / PMap.tileWH, (int)ty / PMap.tileWH - 2, tower.bean.area, false);
                }
                else if (tower.bean.area == 2) {
                    // A 2x2 tower is shifted half a tile so its four-tile block is centred under
                    // the finger.
                    this.setTile((int)(tx - PMap.tileWH / 2) / PMap.tileWH, (int)(ty - PMap.tileWH / 2) / PMap.tileWH - 2, tower.bean.area, false);
                }
                this.showControls = false;
                this.v3PanelIn = false;
                if (this.weaponIn) {
                    this.weaponIn = false;
                }
            }
            else {
                this.checkPickable(tx, ty);
            }
            if (this.v3Preparation) {
                this.weaponX = tx;
                this.weaponY = ty;
                this.weaponTileX = (int)tx / PMap.tileWH;
                this.weaponTileY = (int)ty / PMap.tileWH;
                this.v3Alpha = 1.0f;
                this.showControls = false;
                this.v3PanelIn = false;
                if (this.weaponIn) {
                    this.weaponIn = false;
                }
            }
            else if (this.selectedWeapon != null) {
                this.weaponX = tx;
                this.weaponY = ty;
                this.weaponTileX = (int)tx / PMap.tileWH;
                this.weaponTileY = (int)ty / PMap.tileWH;
                this.showControls = false;
                this.v3PanelIn = false;
                if (this.weaponIn) {
                    this.weaponIn = false;
                }
                // The mine weapon lights the tile in one colour on an enemy path and another
                // elsewhere, since releaseSpecialWeapon drops mines only on a path.
                if (this.selectedWeapon.id == 6) {
                    if (this.onPath(this.weaponTileX, this.weaponTileY)) {
                        this.map.setLightLine(this.weaponTileX, this.weaponTileY, 1, -2006463232);
                    }
                    else {
                        this.map.setLightLine(this.weaponTileX, this.weaponTileY, 1, -1996554240);
                    }
                }
            }
        }
        else if (this.state == UPGRADE) {
            if (this.showSelectedTowerInfo) {
                return;
            }
            if (this.selectedTurret == null) {
                this.setState(NORMAL);
                return;
            }
            final float cx = this.selectedTurret.x;
            final float cy = this.selectedTurret.y;
            float len = 80.0f / StageApplicationAdapter.instance.targetPinchZoom;
            float leftX;
            float leftY;
            float rightX;
            float rightY;
            float topX;
            float topY;
            final int xTile = (int)this.selectedTurret.x / PMap.tileWH;
            final int yTile = (int)this.selectedTurret.y / PMap.tileWH;
            // menu buttons are moved around the turret so they stay on screen near the map edges
            if (xTile > 1) {
                if (xTile >= this.map.tileXSum - 2) {
                    if (yTile > 1) {
                        if (yTile >= this.map.tileYSum - 2) {
                            leftX = -len * 1.2f;
                            leftY = 0.0f;
                            topX = -len;
                            topY = -len;
                            rightX = 0.0f;
                            rightY = -len * 1.2f;
                        }
                        else {
                            leftX = -len;
                            leftY = 0.0f;
                            topX = 0.0f;
                            topY = -len;
                            rightX = len;
                            rightY = 0.0f;
                        }
                    }
                    else {
                        leftX = -len * 1.2f;
                        leftY = 0.0f;
                        rightX = -len;
                        rightY = len;
                        topX = 0.0f;
                        topY = len * 1.2f;
                    }
                }
                else if (yTile > 1) {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = -len;
                    rightX = len;
                    rightY = 0.0f;
                }
                else {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = len;
                    rightX = len;
                    rightY = 0.0f;
                }
            }
            else if (yTile > 1) {
                if (yTile >= this.map.tileYSum - 2) {
                    leftX = 0.0f;
                    leftY = -len * 1.2f;
                    topX = len;
                    topY = -len;
                    rightX = len * 1.2f;
                    rightY = 0.0f;
                }
                else {
                    leftX = -len;
                    leftY = 0.0f;
                    topX = 0.0f;
                    topY = -len;
                    rightX = len;
                    rightY = 0.0f;
                }
            }
            else {
                leftX = len;
                leftY = len;
                topX = 0.0f;
                topY = len * 1.2f;
                rightX = len * 1.2f;
                rightY = 0.0f;
            }
            float delta = len / 2.0f;
            if (!Tool.inside(tx, ty, cx + leftX - delta, cy + leftY - delta, len, len)) {
                if (Tool.inside(tx, ty, cx + rightX - delta, cy + rightY - delta, len, len)) {
                    this.selectedUpgradeMenu = 1;
                }
                else if (Tool.inside(tx, ty, cx + topX - delta, cy + topY - delta, len, len)) {
                    this.selectedUpgradeMenu = 2;
                }
                else {
                    this.selectedUpgradeMenu = -1;
                }
                return;
            }
            final int upgradeCost = Math.round(this.selectedTurret.bean.money[this.selectedTurret.level] * (1.0f - this.moneyGiveBackPercent));
            if (this.selectedTurret.level >= 3 || this.money.getValue() < upgradeCost) {
                return;
            }
            this.selectedUpgradeMenu = 0;
        }
        else if (this.state == LASER && this.aimTime > this.aimTimeLimit) {
            this.laserTargetX = Global.currX;
            this.laserTargetY = Global.currY;
        }
    }

	/**
	 * Map-space release, which completes gestures. In NORMAL it places the chosen tower, fires a
	 * V3 strike or releases a weapon, paying with crystals when points are short. In UPGRADE it
	 * buys an upgrade, sells, shows details or closes the ring. At the end, per-gesture flags are
	 * reset.
	 */
	public void pointerReleased(float xx, float yy, int pid) {
		if (!loadFinish) {
			return;
		}

		if (dialog != null) {
			return;
		}

		// The tile highlight from a drag is removed on every release.
		map.setLightLine(-1, -1, 1, 0);
		if (Math.abs(StageApplicationAdapter.instance.camera.position.x - camX) > PMap.tileWH || Math.abs(StageApplicationAdapter.instance.camera.position.y - camY) > PMap.tileWH) {

		}

		// A release after a HUD control press ends here, so the tap does not act on the map.
		if (blockMapHandle) {
			blockMapHandle = false;
			return;
		}

		if (state == NORMAL) {
			BaseTurret turret = getSelectedTowerForPlacement();
			if (selectedTowerIndex != -1 && turret == null) {
				cancelTowerPlacement();
				return;
			}

			if (turret != null) {
				// Placement needs the tile at least 2 from the left and top and the tower's full
				// size away from the right and bottom: with tileXSum 20, a 1x1 tower fits columns
				// 2 to 17 and a 2x2 tower columns 2 to 16. Every covered tile must be free and
				// cancelTower false.
				if (tileX <= 1 || tileX >= map.tileXSum - 1 - turret.bean.area || tileY <= 1 || tileY >= map.tileYSum - 1 - turret.bean.area ||
					(turret.bean.area == 1 ? (!map.isPassType(tileX, tileY, 0) || cancelTower) : (!(turret.bean.area == 2 && map.isPassType(tileX, tileY, 0) && map.isPassType(tileX + 1, tileY, 0) && map.isPassType(tileX, tileY + 1, 0) && map.isPassType(tileX + 1, tileY + 1, 0) && !cancelTower)))) {
					SoundPlayer.play(Sys.soundRoot + "ui_error");
				} else {
					if (tutorials == null || tutorials.isLegal()) {
						// The path test runs only when the level has no fixed path; addTower
						// returns null when the tower would block every route.
						BaseTurret newTurret = addTower(towerIds[selectedTowerIndex], tileX, tileY, true, !LevelData.firmPath[level]);
						if (newTurret == null) {
							SoundPlayer.play(Sys.soundRoot + "ui_error");
						} else {
							// The placement flash is 1.5 times for 1x1 towers and 3 times for 2x2
							// ones.
							Animation anim = Animation.newObject(Sys.spriteRoot + "Bullet00", 64, true, newTurret.x, newTurret.y);
							if (turret.bean.area == 1) {
								anim.ani.setScale(1.5f);
							} else {
								anim.ani.setScale(3f);
							}
							animBottom.add(anim);
							if (tutorials != null) {
								tutorials.setCurrTower(newTurret);
							}
							if (turret.bean.area == 1) {
								SoundPlayer.play(Sys.soundRoot + "tower_place0");
							} else {
								SoundPlayer.play(Sys.soundRoot + "tower_place1");
							}
						}
					}
				}

				// Whether placement succeeded or not, the chosen slot is dropped and the controls
				// return.
				showSelectedTowerInfo = false;
				selectedTowerIndex = -1;
				showControls = true;
				if (v3Turrets.size() > 0) {
					v3PanelIn = true;
				}
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
			}


			// Fires one random ready V3 turret at the marker, removes it from the ready list and
			// restores controls as they were before aiming.
			if (v3Preparation) {
				BaseTurret aomTurret = getReadyV3Turret();
				if (aomTurret != null) {
					aomTurret.att(weaponX, weaponY);
					v3Turrets.remove(aomTurret);
				}

				v3Preparation = false;
				v3AlphaAdd = false;
				showControls = controlStateBeforeV3;
				v3Ready = v3PanelIn = v3Turrets.size() > 0;
				isPaused = false;
			}


			// A weapon fires only if one is selected, the gesture began on its slot and the
			// tutorial allows it; otherwise the selection is dropped.
			if (tutorials != null && !tutorials.isLegal() || selectedWeapon == null || !couldReleaseWeapon) {
				selectedWeapon = null;
			} else {
				weaponX = xx;
				weaponY = yy;
				weaponTileX = (int) xx / PMap.tileWH;
				weaponTileY = (int) yy / PMap.tileWH;
				final int weaponCost = selectedWeapon.getWeaponValue();

				// Points are deducted only when the release succeeded; a mine weapon off the path
				// returns false and costs nothing.
				if (weaponCost <= weaponPoint) {
					if (releaseSpecialWeapon(selectedWeapon.id, xx, yy)) {
						weaponPoint -= weaponCost;
						isPaused = false;
					}
				} else {
					// Without enough points the weapon costs half its point value in crystals,
					// with integer maths: 150 points cost 75. The field is copied because the end
					// of this method resets it before the deferred callback or dialog answer runs.
					final boolean couldReleaseWeapon = this.couldReleaseWeapon;
					// With the always option the purchase is queued in laters and runs at the end
					// of the next logic(); otherwise a dialog asks yes, always or no.
					if (cover.client.user.alwaysReleaseWeapon) {
						CallBackLater later = new CallBackLater(selectedWeapon) {
							public void callback(int tick) {
								SpecialWeapon sw = (SpecialWeapon) this.userData;
								selectedWeapon = sw;
								if (cover.client.user.crystals.getValue() >= weaponCost * 5 / 10) {
									cover.client.user.crystals.subValue(weaponCost * 5 / 10);
									cover.saveUserRMS();
									if (couldReleaseWeapon) {
										isPaused = false;
										releaseSpecialWeapon(sw.id, xx, yy);
									}
									if (selectedWeapon.id != 2) {
										showControls = true;
									}
									if (selectedWeapon.id == 3 || selectedWeapon.id == 6 || selectedWeapon.id == 2) {
										selectedWeapon = null;
									}
								} else {
									cover.handler.showToast(Lan.youdonthavecrystals);
									showBuyCrystals = true;
									dialogIn = true;
									dialogOffsetIndex = 0;
								}
								// Marks the next map release as swallowed after the purchase.
								blockMapHandle = true;
							}
						};
						laters.add(later);
					} else {
						dialog = Dialog.createDialog(selectedWeapon, new Dialog.DialogCallBack() {
							public void callback(int choice) {
								// Choice 0 is yes and 1 is always, which also stores the always
								// flag; both buy with crystals when the user has enough, otherwise
								// the shop opens.
								if (choice == 0 || choice == 1) {
									if (choice == 1) {
										cover.client.user.alwaysReleaseWeapon = true;
									}
									if (cover.client.user.crystals.getValue() >= weaponCost * 5 / 10) {
										cover.client.user.crystals.subValue(weaponCost * 5 / 10);
										cover.saveUserRMS();

										SpecialWeapon sw = (SpecialWeapon) dialog.userData;
										selectedWeapon = sw;
										if (couldReleaseWeapon) {
											isPaused = false;
											releaseSpecialWeapon(sw.id, xx, yy);
										}
										if (selectedWeapon.id != 2) {
											showControls = true;
										}
										if (selectedWeapon.id == 3 || selectedWeapon.id == 6 || selectedWeapon.id == 2) {
											selectedWeapon = null;
										}
									} else {
										cover.handler.showToast(Lan.youdonthavecrystals);
										showBuyCrystals = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
									}
									blockMapHandle = true;
								} else if (choice == 1) {
									blockMapHandle = true;
									selectedWeapon = null;
								}
							}
						}, Lan.noEnoughPower, Lan.credits4Power0.replace("*", "" + weaponCost * 5 / 10), Lan.yes, Lan.always, Lan.no);
					}
				}
				// The laser (id 2) keeps the controls hidden until logicLaser brings them back
				// when the beam ends.
				if (selectedWeapon.id != 2) {
					showControls = true;
					if (v3Turrets.size() > 0) {
						v3PanelIn = true;
					}
				}

				// Only weapons 0, 5 and 8 keep selectedWeapon set after release.
				if (selectedWeapon.id != 0 && selectedWeapon.id != 5 && selectedWeapon.id != 8) {
					selectedWeapon = null;
				}
			}
		} else if (state == UPGRADE) {
			if (showSelectedTowerInfo) {

			} else {
				if (selectedTurret == null) {
					setState(NORMAL);
					return;
				}
				float baseX = selectedTurret.x;
				float baseY = selectedTurret.y;
				float delta = 80 / StageApplicationAdapter.instance.targetPinchZoom;

				// Menu button offsets; they move inward when the tower sits at a map edge
				float deltaX = -delta, deltaY = 0;
				float upgradeX = delta, upgradeY = 0;
				float destroyX = 0, destroyY = -delta;

				int towerTileX = (int) selectedTurret.x / PMap.tileWH;
				int towerTileY = (int) selectedTurret.y / PMap.tileWH;
				if (towerTileX <= 1) {
					if (towerTileY <= 1) {
						deltaX = delta;
						deltaY = delta;
						upgradeX = delta * 1.2f;
						destroyY = delta * 1.2f;
					} else if (towerTileY >= map.tileYSum - 2) {
						deltaX = 0;
						deltaY = -delta * 1.2f;
						upgradeX = delta * 1.2f;
						destroyX = delta;
						destroyY = -delta;
					}
				} else if (towerTileX >= map.tileXSum - 2) {
					if (towerTileY <= 1) {
						deltaX = -delta * 1.2f;
						upgradeX = -delta;
						upgradeY = delta;
						destroyY = delta * 1.2f;
					} else if (towerTileY >= map.tileYSum - 2) {
						deltaX = -delta * 1.2f;
						upgradeX = 0;
						upgradeY = -delta * 1.2f;
						destroyX = -delta;
						destroyY = -delta;
					}
				} else if (towerTileY <= 1) {
					destroyY = delta;
				}

				// While the tutorial forbids the action, the release does nothing and the ring
				// stays open.
				if (tutorials != null && !tutorials.isLegal()) {

				} else if (selectedUpgradeMenu == 0 && selectedTurret.level < 2 && Tool.inside(xx, yy, baseX + deltaX - delta / 2, baseY + deltaY - delta / 2, delta, delta)) {
					int price = Math.round(selectedTurret.bean.money[selectedTurret.level] * (1 - moneyGiveBackPercent));
					money.subValue(price);
					selectedTurret.setLevel(selectedTurret.level + 1);
					isUpgrade = true;
					this.state = NORMAL;
					upgradeHUDAlpha.startSub();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);

					Animation anim = Animation.newObject(Sys.spriteRoot + "Bullet00", 64, true, selectedTurret.x, selectedTurret.y);
					if (selectedTurret.bean.area == 1) {
						anim.ani.setScale(1.5f);
					} else {
						anim.ani.setScale(3f);
					}
					animBottom.add(anim);
					Vector2 pos = StageApplicationAdapter.instance.convertPt2HUD(selectedTurret.x, selectedTurret.y);
					anim = Animation.newObject(Sys.spriteRoot + "Bullet00", selectedTurret.level == 1 ? 62 : 63, true, pos.x, pos.y);
					if (selectedTurret.bean.area == 1) {
						anim.ani.setScale(0.4f);
					} else {
						anim.ani.setScale(0.5f);
					}
					animHUD.add(anim);

					SoundPlayer.play(Sys.soundRoot + "tower_upgrade");
				} else if (selectedUpgradeMenu == 1 && Tool.inside(xx, yy, baseX + upgradeX - delta / 2, baseY + upgradeY - delta / 2, delta, delta)) {
					// Selling frees the turret's tiles in pass (row y, column x), removes it from
					// every list, asks for new enemy paths and refunds getSellMoney. The refund
					// also adds to sellMoney, which lowers the final score.
					if (selectedTurret.bean.area == 1) {
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;

					} else if (selectedTurret.bean.area == 2) {
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH + 1][(int) selectedTurret.x / PMap.tileWH] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH + 1] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH + 1][(int) selectedTurret.x / PMap.tileWH + 1] = 0;
					}

					v3Turrets.remove(selectedTurret);
					turrets.remove(selectedTurret);
					map.roleList.remove(selectedTurret);
					handler.requestNewPath();
					money.addValue(getSellMoney(selectedTurret));
					sellMoney += getSellMoney(selectedTurret);
					this.state = NORMAL;
					upgradeHUDAlpha.startSub();
					selectedTurret = null;
					StageApplicationAdapter.instance.setEnablePinchZoom(true);

					SoundPlayer.play(Sys.soundRoot + "ui_sell_tower");
				} else if (selectedUpgradeMenu == 2 && Tool.inside(xx, yy, baseX + destroyX - delta / 2, baseY + destroyY - delta / 2, delta, delta)) {
					showTowerDetails(selectedTurret);
					SoundPlayer.play(Sys.soundRoot + "ui_press");
				} else if (currHandleTurret == null) {
					state = NORMAL;
					upgradeHUDAlpha.startSub();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					SoundPlayer.play(Sys.soundRoot + "ui_deselect_tower");
				}
			}
		}

		// Per-gesture state is reset so the next gesture starts clean.
		couldReleaseWeapon = false;
		blockMapHandle = false;
		selectedUpgradeMenu = -1;
		currHandleTurret = null;
	}

	/**
	 * Newly built towers refund every discounted cost paid. Others refund half, scaled by hp:
	 * build 100 and upgrade 80 at level 1 give 50 + 40 = 90, and at 30 of 60 hp the result is 45.
	 * The compound multiply truncates, so 101 * 0.5 gives 50.
	 */
	private int getSellMoney(BaseTurret turret) {
		int price = Math.round(turret.bean.buildMoney * (1 - moneyGiveBackPercent));
		int sellMoney = price;
		if (turret.isNewBuildTower()) {
			for (int i = 0; i < turret.level; i++) {
				sellMoney += Math.round(turret.bean.money[i] * (1 - moneyGiveBackPercent));
			}
		} else {
			sellMoney *= 0.5f;
			for (int i = 0; i < turret.level; i++) {
				sellMoney += Math.round(turret.bean.money[i] * (1 - moneyGiveBackPercent) * 0.5f);
			}
			sellMoney = (int) (sellMoney * turret.hp / turret.maxHp);
		}
		if (sellMoney < 0) {
			sellMoney = 0;
		}
		return sellMoney;
	}

	/**
	 * Stores the ghost tile and sets pathOk: the tile must be inside the placement bounds, pass
	 * the optional path test and have all covered tiles free. It lights the tiles in one colour
	 * when valid and another when not.
	 */
	private void setTile(int tileX, int tileY, int area, boolean check) {
		this.tileX = tileX;
		this.tileY = tileY;

		pathOk = true;
		if (area == 1) {
			if (tileX <= 1 || tileX >= map.tileXSum - 2 || tileY <= 1 || tileY >= map.tileYSum - 2) {
				pathOk = false;
			}
		} else if (area == 2) {
			if (tileX <= 1 || tileX >= map.tileXSum - 3 || tileY <= 1 || tileY >= map.tileYSum - 3) {
				pathOk = false;
			}
		}

		if (pathOk && check) {
			pathOk = false;
			// The tile is marked blocked only for the test and its saved value is restored after.
			byte savedPass = map.pass[tileY][tileX];
			map.pass[tileY][tileX] = 1;
			if (handler.testPath(tileX, tileY, false)) {
				pathOk = true;
			}
			map.pass[tileY][tileX] = savedPass;
		}

		if (pathOk) {
			if (area == 1) {
				if (map.getPassType(tileX, tileY) != 0) {
					pathOk = false;
				}
			} else if (area == 2) {
				if (map.getPassType(tileX, tileY) == 0 && map.getPassType(tileX + 1, tileY) == 0 && map.getPassType(tileX, tileY + 1) == 0 && map.getPassType(tileX + 1, tileY + 1) == 0) {

				} else {
					pathOk = false;
				}
			}
		}

		if (pathOk) {
			map.setLightLine(tileX, tileY, area, 0x8867cd00);
		} else {
			map.setLightLine(tileX, tileY, area, 0x88ff0000);
		}
	}

	/**
	 * Builds a fresh turret of the given id and places it.
	 */
	public BaseTurret addTower(int turretID, int tileX, int tileY, boolean buildTower, boolean addPath) {
		return addTower(getTower(turretID, false), tileX, tileY, buildTower, addPath);
	}

	/**
	 * With test set, the tower's tiles are blocked temporarily and the handler checks that a path
	 * still exists; the tiles are reset to 0 after, which holds because placement allowed only
	 * free tiles. If allowed, the tiles are blocked for good and the turret is centred: a 1x1 on
	 * its tile, a 2x2 one pixel before the shared corner of its four tiles. Paying also counts the
	 * build and asks for new enemy paths. Returns null when the path test fails.
	 */
	private BaseTurret addTower(BaseTurret turret, int i, int j, boolean costMoney, boolean test) {
		// test road can not break
		boolean canBuild = true;

		if(test == true) {
			canBuild = false;
			int tx = i, ty = j;
			if (turret.bean.area == 1) {
				map.pass[ty][tx] = 1;
				if (handler.testPath(tx, ty, true)) {
					canBuild = true;
				}
				map.pass[ty][tx] = 0;
			} else if (turret.bean.area == 2) {
				turret.setLocation(tx * PMap.tileWH + PMap.tileWH - 1, ty * PMap.tileWH + PMap.tileWH - 1);
				map.pass[ty][tx] = 1;
				map.pass[ty][tx + 1] = 1;
				map.pass[ty + 1][tx] = 1;
				map.pass[ty + 1][tx + 1] = 1;
				if (handler.testPath(tx, ty, true)) {
					canBuild = true;
				}
				map.pass[ty][tx] = 0;
				map.pass[ty][tx + 1] = 0;
				map.pass[ty + 1][tx] = 0;
				map.pass[ty + 1][tx + 1] = 0;
			}
		}

		if (canBuild) {
			if (turret.bean.area == 1) {
				map.pass[j][i] = 1;
				turret.setLocation(i * PMap.tileWH + PMap.tileWH / 2,
						j * PMap.tileWH + PMap.tileWH / 2);
				map.addRole(turret);
			} else if (turret.bean.area == 2) {
				map.pass[j][i] = 1;
				map.pass[j][i + 1] = 1;
				map.pass[j + 1][i] = 1;
				map.pass[j + 1][i + 1] = 1;
				turret.setLocation(i * PMap.tileWH + PMap.tileWH - 1, j
						* PMap.tileWH + PMap.tileWH - 1);
				map.addRole(turret);
			}
			if (costMoney) {
				money.subValue(Math.round(TowerDef.datas[turret.towerId].buildMoney * (1 - moneyGiveBackPercent)));
				handler.requestNewPath();
			}

			if (costMoney) {
				buildTowers++;
				towerBuild[turret.towerId]++;
			}
			turret.setNewBuildTower(true);
			return turret;
		}
		return null;
	}

	/**
	 * Paints the HUD for the current state, then the overlays in a fixed order: flash,
	 * notifications, toasts, dialog, tutorial and the crystal shop on top.
	 */
	@Override
	public void paintHUD(Graphics g) {
		switch (state) {
		case 6: // upgrading a tower
			drawNormalHUD(g);
			drawUpgradeHUD(g);
			drawMenuHUD(g);
			drawPickableHUD(g);
			break;
		case 10: // settings menu
			drawSettings(g);
			break;
		case 5: // game finished
			drawFinishGameHUD(g);
			drawPickableHUD(g);
			break;
		case 0:
		case 2:
			drawNormalHUD(g);
			drawMenuHUD(g);
			if(selectedTurret!=null) {
				drawTowerDetails(g);
			}
			drawPickableHUD(g);
			break;
		default:
			drawNormalHUD(g);
			drawMenuHUD(g);
			break;
		}
		paintFlashHUD(g);
		drawNotifications(g);
		
		drawToasts(g);
		
		if(dialog!=null) {
			dialog.paint(g, 0, 0);
		}
		
		if(tutorials!=null) {
			tutorials.paintHUD(g);
		}
		
		if(showBuyCrystals) {
			drawBuyCrystalDialog(g);
		}
	}

	/**
	 * Crystal shop. The backdrop alpha follows the slide index (0.5 times index / 23), and the
	 * index moves by 2 per frame, so dialogOffset is read at -600, -500, ... 0, 20, 40, 40, 20, 0.
	 * After a full slide-out the shop hides.
	 */
	private void drawBuyCrystalDialog(Graphics g) {
		g.setColor(0, 0, 0, 0.5f*dialogOffsetIndex/dialogOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);
		if(dialogIn && dialogOffsetIndex<dialogOffset.length-1) {
			dialogOffsetIndex += 2;
		} else if(!dialogIn && dialogOffsetIndex>0){
			dialogOffsetIndex -= 2;
		}
		
		if(!dialogIn && dialogOffsetIndex==0) {
			showBuyCrystals = false;
			return;
		}
		
		control.getFrame(110).paintNinePatch(g, Global.halfScrW,
				Global.halfScrH+dialogOffset[dialogOffsetIndex], 600, 400, 60, 80);
		// buyArea 0 to 5 are the six packs, 6 the OK button and 7 the title; the pressed pack is
		// drawn at 0.9 scale.
		for(int i=0;i<6;i++) {
			control.getFrame(112).paintFrame(g,
					buyArea[i].centerX(),
					buyArea[i].centerY()+dialogOffset[dialogOffsetIndex],
					0,
					false,
					buySelected==i?0.9f:1f,
					buySelected==i?0.9f:1f);
			LSDefenseGame.instance.font.setSize(22);
			LSDefenseGame.instance.font.setScale(buySelected==i?0.9f:1f);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
					Lan.buyCrystals[i],
					buyArea[i].centerX(),
					buyArea[i].centerY()-13+dialogOffset[dialogOffsetIndex],
					Graphics.CENTER,
					0x44000000,
					0x00FFFFFF);
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.setScale(buySelected==i?0.9f:1f);
			LSDefenseGame.instance.font.drawString(g,
					Lan.buyCrystalsPrice[i],
					buyArea[i].centerX()+buyBtnArea[1].centerX(),
					buyArea[i].centerY()+buyBtnArea[1].centerY()+dialogOffset[dialogOffsetIndex],
					Graphics.CENTER,
					0x0000FF00);
			
		}
		
		control.getFrame(109).paintFrame(g,
				buyArea[6].centerX(),
				buyArea[6].centerY()+dialogOffset[dialogOffsetIndex],
				0,
				false,
				buyCrystalPressed?0.9f:1f,
				buyCrystalPressed?0.9f:1f);
		
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.setScale(buyCrystalPressed?0.9f:1f);
		LSDefenseGame.instance.font.drawString(g,
				Lan.ok,
				buyArea[6].centerX(),
				buyArea[6].centerY()+dialogOffset[dialogOffsetIndex],
				Graphics.CENTER,
				0x00FFFF00);
		
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawString(g,
				Lan.buyCrystalsTitle,
				buyArea[7].centerX(),
				buyArea[7].centerY()+dialogOffset[dialogOffsetIndex],
				Graphics.CENTER,
				0x00FFFF00);
	}

	/**
	 * Starts a HUD flash of the given type for the given number of frames.
	 */
	public void setFlashs(int type, int times) {
		this.flashType = type;
		this.flashRemain = times;
	}

	/**
	 * Each frame uses up one flash frame; type 0 stacks the mission button cycleNum.value times at
	 * 10 percent alpha, so it brightens and dims with the cycle.
	 */
	public void paintFlashHUD(Graphics g) {
		if(flashRemain>0) {
			flashRemain--;
			cycleNum.step();
			if(flashType==0) {
				for(int i=0;i<cycleNum.value;i++) {
					g.setAlpha(0.1f);
					g.setFilter(true);
					control.getFrame(Lan.TYPE==Lan.TYPE_CN_ZH?107:73).paintFrame(g, controlArea[13]);
					g.setFilter(false);
					g.setAlpha(1f);
				}
			}
		}
	}

	public void drawToasts(Graphics g) {
		for(int i=0;i<toasts.size();i++) {
			toasts.elementAt(i).paint(g, 0, 0);
		}
	}

	/**
	 * Settings panel. It slides with menuOffset and switches to pendingState once fully out. The
	 * volume bars are clipped to width * volume and the knob sits at x + width * volume, so at
	 * volume 0.5 it is halfway along.
	 */
	private void drawSettings(Graphics g) {
		g.setColor(0, 0, 0, 0.5f*menuOffsetIndex/menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);
		if(menuIn && menuOffsetIndex<menuOffset.length-1) {
			menuOffsetIndex += 1;
		} else if(!menuIn && menuOffsetIndex>0){
			menuOffsetIndex -= 1;
		}
		
		if(!menuIn && menuOffsetIndex==0) {
			state = pendingState;
			return;
		}
		
		setting.getFrame(0).paintFrame(g, Global.halfScrW,
				Global.halfScrH+menuOffset[menuOffsetIndex]);
		setting.getFrame(Statics.showTile?1:2).paintFrame(g,
				settingArea[1].centerX(),
				settingArea[1].centerY()+menuOffset[menuOffsetIndex]);
		
		g.setClipF(settingArea[5].x, settingArea[5].y+menuOffset[menuOffsetIndex], settingArea[5].width*SoundPlayer.volume, settingArea[5].height);
		setting.getFrame(3).paintFrame(g,
				settingArea[5].centerX(),
				settingArea[5].centerY()+menuOffset[menuOffsetIndex]);
		g.resetClip();
		setting.getFrame(4).paintFrame(g,
				settingArea[5].x+settingArea[5].width*SoundPlayer.volume,
				settingArea[5].centerY()+menuOffset[menuOffsetIndex]);
		
		g.setClipF(settingArea[6].x, settingArea[6].y+menuOffset[menuOffsetIndex], settingArea[6].width*MusicPlayer.volume, settingArea[6].height);
		setting.getFrame(3).paintFrame(g,
				settingArea[6].centerX(),
				settingArea[6].centerY()+menuOffset[menuOffsetIndex]);
		g.resetClip();
		setting.getFrame(4).paintFrame(g,
				settingArea[6].x+settingArea[6].width*MusicPlayer.volume,
				settingArea[6].centerY()+menuOffset[menuOffsetIndex]);
		
		setting.getFrame(6).paintFrame(g,
				settingArea[8].centerX(),
				settingArea[8].centerY()+menuOffset[menuOffsetIndex],
				0,
				false,
				backSelected?0.9f:1f,
				backSelected?0.9f:1f);

		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.option, settingArea[0].centerX(), settingArea[0].centerY()+menuOffset[menuOffsetIndex], Graphics.CENTER, 0xaa000000, 0x00FFFF00);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[0], settingArea[2].centerX(), settingArea[2].centerY()+menuOffset[menuOffsetIndex], Graphics.CENTER, 0xaa000000, 0x00FFFFFF);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[1], settingArea[3].centerX(), settingArea[3].centerY()+menuOffset[menuOffsetIndex], Graphics.CENTER, 0xaa000000, 0x00FFFFFF);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[2], settingArea[4].centerX(), settingArea[4].centerY()+menuOffset[menuOffsetIndex], Graphics.CENTER, 0xaa000000, 0x00FFFFFF);
	}

	/**
	 * Pause menu: slides and dims like settings and draws four buttons from menuArea 1 to 4, using
	 * the pressed frame for selectedMenu.
	 */
	private void drawMenuHUD(Graphics g) {
		if(menuIn && menuOffsetIndex<menuOffset.length-1) {
			menuOffsetIndex += 1;
		} else if(!menuIn && menuOffsetIndex>0){
			menuOffsetIndex -= 1;
		}
		if(!menuIn && menuOffsetIndex==0) {
			return;
		}
		g.setColor(0, 0, 0, 0.5f*menuOffsetIndex/menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);
		control.getFrame(11).paintFrame(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(28);
		LSDefenseGame.instance.font.drawString(g, Lan.menuTitle, menuArea[0].centerX(), menuArea[0].centerY()+menuOffset[menuOffsetIndex], Graphics.CENTER, 0x00FFFFFF);
		for(int j=0;j<4;j++) {
			float btnX = menuArea[j+1].centerX();
			float btnY = menuArea[j+1].centerY()+menuOffset[menuOffsetIndex];
			if(selectedMenu==j) {
				control.getFrame(13).paintFrame(g, btnX, btnY);
			} else {
				control.getFrame(12).paintFrame(g, btnX, btnY);
			}
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.drawString(g, Lan.gameMenu[j], btnX, btnY, Graphics.CENTER, 0x00FFFF00);
		}
		
	}

	/**
	 * Prepares the entrance arrows and the enemy report for the next wave. An entrance whose first
	 * two path points share x points vertically (4 when y decreases, 5 otherwise); else 7 when x
	 * decreases and 6 when it increases. Every entrance the wave uses shows its arrow for 90
	 * frames.
	 */
	public void prepare(Vector<LevelWaveBean> vector) {
		if(mapEntranceArrow==null) {
			showArrows = new int[Paths.paths[level].length];
			mapEntranceArrow = new int[Paths.paths[level].length];
		}
		for(int j=0;j<mapEntranceArrow.length;j++) {
			if(Paths.paths[level][j][0]==Paths.paths[level][j][2]) {
				if(Paths.paths[level][j][1]>Paths.paths[level][j][3]) {
					mapEntranceArrow[j] = 4;
				} else {
					mapEntranceArrow[j] = 5;
				}
			} else if(Paths.paths[level][j][0]>Paths.paths[level][j][2]) {
				mapEntranceArrow[j] = 7;
			} else {
				mapEntranceArrow[j] = 6;
			}
		}
		this.nextEnemiesId = vector;
		prepareStep = 0;
		prepareState  = 1;
		
		for(int i=0;i<showArrows.length;i++) {
			showArrows[i] = 0;
		}
		for(int i=0;i<vector.size();i++) {
			LevelWaveBean bean = vector.get(i);
			// Entrances wrap by the path count, so with 3 paths entrance 4 lights path 1.
			int index = bean.entrance%showArrows.length;
			showArrows[index] = 90;
		}
		
		if(arrows!=null) {
			for(int i=0;i<showArrows.length;i++) {
				if(showArrows[i]>0) {
					arrows[i].playAction(mapEntranceArrow[i], -1);
				}
			}
		}
	}

	/**
	 * Normal HUD: controls, the enemy report unless paused, the upgrade ring and the weapon panel.
	 */
	private void drawNormalHUD(Graphics g) {
		drawControls(g);
		if(!isPaused) {
			drawReport(g);
		}
		
		drawUpgradeMenu(g);
		drawWeapon(g);
	}

	/**
	 * Map manager that also draws the weapon panel. The panel slides in from the side, shows point
	 * progress, the three weapon slots for the user's force, and the crystal count.
	 *
	 * Draws the panel once per frame. The cycle and the slide index both advance on each call, so
	 * calling it more than once per frame speeds up the pulse and the slide.
	 */
	private void drawWeapon(Graphics g) {
		this.weaponCycle.step();
		if (this.weaponIn && this.weaponOffsetIndex < this.weaponOffset.length - 1) {
			this.weaponOffsetIndex += 1;
		} else if (!this.weaponIn && this.weaponOffsetIndex > 0) {
			this.weaponOffsetIndex -= 1;
		}
		// Integer division makes this weaponPoint / 100 in whole steps: 250 points give 2. A slot
		// is covered by its lock and cost label while keyStep is not above its index.
		int keyStep = this.weaponPoint * 3 / 300;
		int offset = -this.weaponOffset[this.weaponOffsetIndex];
		int showControlsX = this.showControlsOffset[this.showControlsStep];
		
		this.control.getFrame(10).paintFrame(g, Global.halfScrW + offset + showControlsX, Global.halfScrH);
		// arc showing progress towards the next weapon point
		int wpc = (200 - weaponPoint) % 100;
		int t = wpc * 360 / 100;
		if (t == 0) {
			t = 360;
		}
		g.setColor(0x88000000);
		g.fillArc(weaponArea[0].centerX() + offset + 275 + showControlsX - 5, weaponArea[0].centerY(), weaponArea[0].width * 0.5f - 3, weaponArea[0].height * 0.5f, 90, 90 + t, 16);
		
		g.setColor(0xffffff);
		
		// At the maximum points the panel glows with the weapon cycle.
		if ( (this.weaponPoint>=this.cover.client.user.getMaxWeaponPts()) ) {
			g.setAlpha(0.3f+this.weaponCycle.value*0.7f);
			this.control.getFrame(10).paintFrame(g, Global.halfScrW + offset + showControlsX, Global.halfScrH);
			g.setAlpha(1f);
		}
		
		this.control.getFrame(7).paintFrame(g, Global.halfScrW + offset + showControlsX, Global.halfScrH);
		
		// Each force has its own three weapon icons: frames 44 to 46, 47 to 49 or 50 to 52.
		if (this.cover.client.user.user_force==0) {
			this.control.getFrame(44).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
			this.control.getFrame(45).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
			this.control.getFrame(46).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
		} else if (this.cover.client.user.user_force==1) {
			this.control.getFrame(47).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
			this.control.getFrame(48).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
			this.control.getFrame(49).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
		} else if (this.cover.client.user.user_force==2) {
			this.control.getFrame(50).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
			this.control.getFrame(51).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
			this.control.getFrame(52).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
		}
		
		LSDefenseGame.instance.font.setSize(16);// 水晶个数加上
		LSDefenseGame.instance.font.drawBorderedString(g, this.cover.client.user.crystals.getIntValue()+"",weaponArea[1].x + 385 + offset + showControlsX, weaponArea[1].bottom() - 98, Graphics.CENTER, 0, 0xffff00);
		LSDefenseGame.instance.font.setSize(12);
		if (keyStep < 1) {
			this.control.getFrame(108).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY()+17, 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
			this.finish.getFrame(48).paintFrame(g, this.weaponArea[1].x + 20 + offset + 270 + showControlsX, this.weaponArea[1].bottom() - 20, 0.7f);
			LSDefenseGame.instance.font.drawBorderedString(g, " X 50", this.weaponArea[1].x + 35 + offset + 270 + showControlsX, this.weaponArea[1].bottom() - 13, Graphics.LEFT_VCENTER, 0, 0xffff00);
		}
		if (keyStep < 2) {
			this.control.getFrame(108).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY()+17, 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
			this.finish.getFrame(48).paintFrame(g, this.weaponArea[2].x + 20 + offset + 270 + showControlsX, this.weaponArea[2].bottom() - 20, 0.7f);
			LSDefenseGame.instance.font.drawBorderedString(g, "X 100", this.weaponArea[2].x + 35 + offset + 270 + showControlsX, this.weaponArea[2].bottom() - 13, Graphics.LEFT_VCENTER, 0, 0xffff00);
		}
		if (keyStep < 3) {
			this.control.getFrame(108).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY()+17, 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
			this.finish.getFrame(48).paintFrame(g, this.weaponArea[3].x + 20 + offset + 270 + showControlsX, this.weaponArea[3].bottom() - 20, 0.7f);
			LSDefenseGame.instance.font.drawBorderedString(g, "X 150", this.weaponArea[3].x + 35 + offset + 270 + showControlsX, this.weaponArea[3].bottom() - 13, Graphics.LEFT_VCENTER, 0, 0xffff00);
		}
		if (this.weaponFlash) {
			g.setFilter(true);
			g.setAlpha(this.weaponCycle.value);
			
			if (this.cover.client.user.user_force==0) {
				this.control.getFrame(44).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
				this.control.getFrame(45).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
				this.control.getFrame(46).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
			} else if (this.cover.client.user.user_force==1) {
				this.control.getFrame(47).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
				this.control.getFrame(48).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
				this.control.getFrame(49).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
			} else if (this.cover.client.user.user_force==2) {
				this.control.getFrame(50).paintFrame(g, this.weaponArea[1].centerX() + offset + 270 + showControlsX, this.weaponArea[1].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
				this.control.getFrame(51).paintFrame(g, this.weaponArea[2].centerX() + offset + 270 + showControlsX, this.weaponArea[2].centerY(), 0.0f, false, selectedWeaponIndex==1?0.9f:1f, selectedWeaponIndex==1?0.9f:1f);
				this.control.getFrame(52).paintFrame(g, this.weaponArea[3].centerX() + offset + 270 + showControlsX, this.weaponArea[3].centerY(), 0.0f, false, selectedWeaponIndex==2?0.9f:1f, selectedWeaponIndex==2?0.9f:1f);
			}
			
			g.setAlpha(1f);
			g.setFilter(false);
		}
		g.setColor(1f, 1f, 1f, 1f);
		this.control.getFrame(8).paintFrame(g, this.weaponArea[0].centerX() + offset + 275 + showControlsX, this.weaponArea[0].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
		// Draws frame 90 + keyStep, from the same frame range the V3 panel uses for its count.
		this.control.getFrame(90 + keyStep).paintFrame(g, this.weaponArea[0].centerX() + offset + 275 + showControlsX, this.weaponArea[0].centerY(), 0.0f, false, selectedWeaponIndex==0?0.9f:1f, selectedWeaponIndex==0?0.9f:1f);
	}

	/**
	 * Tower details panel for selectedTurret. It slides in with showSelectedTowerStep and draws
	 * three bars clipped by the percentage tables, the AI buttons, the attack mode and
	 * tower-specific labels and values. Several tower ids overwrite their entries in those tables
	 * while drawn, and the change stays.
	 */
	private void drawTowerDetails(Graphics g) {
		// draw tower details
		if (selectedTurret.anim != null) {
			if (showSelectedTowerInfo) {
				if (showSelectedTowerStep < showSelectedTowerOffset.length - 1)
					showSelectedTowerStep++;
			} else {
				if (showSelectedTowerStep > 0)
					showSelectedTowerStep--;
			}
			int toffy = showSelectedTowerOffset[showSelectedTowerStep];
			int towerID = selectedTurret.towerId;
			control.getFrame(14).paintFrame(g, Global.halfScrW - toffy, Global.halfScrH);
			TowerDef.TowerBean tB = TowerDef.datas[towerID];
			String towerName = Lan.towerName[towerID];
			// Bars are clipped to width * percent / 100 of area 1; all three use area 1's width
			// and height.
			g.setClipF(towerDescriptArea[1].x - toffy, towerDescriptArea[1].y,
					towerDescriptArea[1].width * towerAttPct[towerID] / 100.0f,
					towerDescriptArea[1].height);
			control.getFrame(16).paintFrame(
					g,
					towerDescriptArea[1].centerX() - toffy,
					towerDescriptArea[1].centerY());
			g.setClipF(towerDescriptArea[2].x - toffy, towerDescriptArea[2].y,
					towerDescriptArea[1].width * towerSpeedPct[towerID] / 100.0f,
					towerDescriptArea[1].height);

			control.getFrame(16).paintFrame(
					g,
					towerDescriptArea[2].centerX() - toffy,
					towerDescriptArea[2].centerY());
			g.setClipF(
					towerDescriptArea[3].x - toffy,
					towerDescriptArea[3].y,
					towerDescriptArea[1].width * towerRangePct[towerID] / 100.0f,
					towerDescriptArea[1].height);

			control.getFrame(16).paintFrame(
					g,
					towerDescriptArea[3].centerX() - toffy,
					towerDescriptArea[3].centerY());
			g.resetClip();
			// Areas 4 to 7 hold the four AI choices; the active aiType uses frame 17.
			for (int i = 4; i < 8; i++) {
				if (selectedTurret.aiType + 4 == i)
					control.getFrame(17).paintFrame(
							g,
							towerDescriptArea[i].centerX() - toffy,
							towerDescriptArea[i].centerY());
				else
					control.getFrame(18).paintFrame(
							g,
							towerDescriptArea[i].centerX() - toffy,
							towerDescriptArea[i].centerY());
			}
			/** 画攻击模式 */
			if (selectedTurret.attMode == 0) {
				control.getFrame(19).paintFrame(
						g,
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY());
			} else if (selectedTurret.attMode == 1) {
				control.getFrame(20).paintFrame(
						g,
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY());
			}
			// The portrait is anim frame 3, or 18 for rotating turrets; 2x2 towers are drawn at
			// half scale.
			if(selectedTurret.bean.area==1){
				selectedTurret.anim.getFrame(3+(selectedTurret.needRotate?15:0))
				.paintFrame(g, towerDescriptArea[0].centerX()-toffy, towerDescriptArea[0].bottom()-20);
			}else if(selectedTurret.bean.area==2){
				selectedTurret.anim.getFrame(3+(selectedTurret.needRotate?15:0))
				.paintFrame(g, towerDescriptArea[0].centerX()-toffy, towerDescriptArea[0].bottom()-20,0.0f,true,0.5f,0.5f);
			}
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.drawString(g, towerName, towerDescriptArea[10].x
					- toffy, towerDescriptArea[10].y, Graphics.LEFT
					| Graphics.TOP, 0xdddddd);
			/** 画属性名 */
			if (selectedTurret.towerId == 1) {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.damage, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.slowEffect,
						towerDescriptArea[2].x - toffy, towerDescriptArea[2].y
								- 3, Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(
						g,
						"" + selectedTurret.getMaxAtt(selectedTurret.level),
						towerDescriptArea[1].x + 110 - toffy,
						towerDescriptArea[1].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getSlowEff(selectedTurret.level) * 100)
						+ "%", towerDescriptArea[2].x + 110 - toffy,
						towerDescriptArea[2].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);

				// Frost towers fill the second bar with their slow effect in percent.
				towerSpeedPct[towerID] = (int) (selectedTurret
						.getSlowEff(selectedTurret.level) * 100);
			} else if (selectedTurret.towerId == 4) {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.effectSum, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed, towerDescriptArea[2].x
						- toffy, towerDescriptArea[2].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g,
						"" + ((T04_RadarTurret) selectedTurret).getEffectTurretSum(),
						towerDescriptArea[1].x + 110 - toffy, towerDescriptArea[1].y
								- 3, Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getAttSpeed(selectedTurret.level))
						+ "/s", towerDescriptArea[2].x + 110 - toffy,
						towerDescriptArea[2].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);

				// Radar towers fill the first bar 10 percent per turret they affect.
				towerAttPct[towerID] = ((T04_RadarTurret) selectedTurret)
						.getEffectTurretSum() * 10;
			} else if (selectedTurret.towerId == 8
					&& !selectedTurret.isNormalMode()) {
				// The machine gun in its alternate mode fills the first bar with its headshot
				// percent.
				towerAttPct[towerID] = ((T08_MachineGunTurret) selectedTurret)
						.getHeadshotPercent();
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.headshot, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed, towerDescriptArea[2].x
						- toffy, towerDescriptArea[2].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, towerAttPct[towerID] + "%",
						towerDescriptArea[1].x + 110 - toffy,
						towerDescriptArea[1].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getAttSpeed(selectedTurret.level))
						+ "/s", towerDescriptArea[2].x + 110 - toffy,
						towerDescriptArea[2].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
			} else if (selectedTurret.towerId == 9) {
				if (selectedTurret.isNormalMode()) {
					LSDefenseGame.instance.font.setSize(13);
					LSDefenseGame.instance.font.drawString(g, Lan.damage,
							towerDescriptArea[1].x - toffy,
							towerDescriptArea[1].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.speed,
							towerDescriptArea[2].x - toffy,
							towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.range,
							towerDescriptArea[3].x - toffy,
							towerDescriptArea[3].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(
							g,
							"" + selectedTurret.getMaxAtt(selectedTurret.level),
							towerDescriptArea[1].x + 110 - toffy,
							towerDescriptArea[1].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
					if (selectedTurret.isNormalMode()) {
						LSDefenseGame.instance.font
								.drawString(
										g,
										Tool.scaleNum(
												1,
												selectedTurret
														.getAttSpeed(selectedTurret.level))
												+ "/s", towerDescriptArea[2].x
												+ 110 - toffy,
										towerDescriptArea[2].y - 3,
										Graphics.LEFT | Graphics.BOTTOM,
										0xffffff);
					} else {
						LSDefenseGame.instance.font.drawString(g, "DOT", towerDescriptArea[2].x
								+ 110 - toffy, towerDescriptArea[2].y - 3,
								Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
					}
					LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
							towerDescriptArea[3].x + 110 - toffy,
							towerDescriptArea[3].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
					// Hot oil fills the speed bar 50 in normal mode and 100 otherwise.
					if (selectedTurret.isNormalMode())
						towerSpeedPct[towerID] = 50;
					else
						towerSpeedPct[towerID] = 100;
				} else {
					LSDefenseGame.instance.font.setSize(13);
					LSDefenseGame.instance.font.drawString(g, Lan.damage,
							towerDescriptArea[1].x - toffy,
							towerDescriptArea[1].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.slowEffect,
							towerDescriptArea[2].x - toffy,
							towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.range,
							towerDescriptArea[3].x - toffy,
							towerDescriptArea[3].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(
							g,
							"" + selectedTurret.getMaxAtt(selectedTurret.level),
							towerDescriptArea[1].x + 110 - toffy,
							towerDescriptArea[1].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
					LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
							selectedTurret.getSlowEff(selectedTurret.level) * 100)
							+ "%", towerDescriptArea[2].x + 110 - toffy,
							towerDescriptArea[2].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
					LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
							towerDescriptArea[3].x + 110 - toffy,
							towerDescriptArea[3].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);

					towerSpeedPct[towerID] = (int) (selectedTurret
							.getSlowEff(selectedTurret.level) * 100);
				}
			} else if (selectedTurret.towerId == 12) {
				LSDefenseGame.instance.font.setSize(13);
				if (selectedTurret.isNormalMode()) {
					LSDefenseGame.instance.font.drawString(g, Lan.effectSum,
							towerDescriptArea[1].x - toffy,
							towerDescriptArea[1].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.enhance[0],
							towerDescriptArea[2].x - toffy,
							towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.range,
							towerDescriptArea[3].x - toffy,
							towerDescriptArea[3].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				} else {
					LSDefenseGame.instance.font.drawString(g, Lan.enhance[1],
							towerDescriptArea[2].x - toffy,
							towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.enhance[2],
							towerDescriptArea[3].x - toffy,
							towerDescriptArea[3].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				}
				if (selectedTurret.isNormalMode()) {
					LSDefenseGame.instance.font.drawString(
							g,
							""
									+ ((T12_EnhanceTurret) selectedTurret)
											.getEffectTurretSum(),
							towerDescriptArea[1].x + 110 - toffy,
							towerDescriptArea[1].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
					LSDefenseGame.instance.font
							.drawString(
									g,
									""
											+ ((T12_EnhanceTurret) selectedTurret)
													.getMaxAtt(selectedTurret.level)
											+ "%",
									towerDescriptArea[2].x + 110 - toffy,
									towerDescriptArea[2].y - 3, Graphics.LEFT
											| Graphics.BOTTOM, 0xffffff);
					LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
							towerDescriptArea[3].x + 110 - toffy,
							towerDescriptArea[3].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
				} else {
					LSDefenseGame.instance.font
							.drawString(
									g,
									""
											+ selectedTurret.getMaxAtt(selectedTurret.level)
											/ 3, towerDescriptArea[2].x + 110
											- toffy, towerDescriptArea[2].y - 3,
									Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
					LSDefenseGame.instance.font
							.drawString(
									g,
									""
											+ ((T12_EnhanceTurret) selectedTurret).allMoney,
									towerDescriptArea[3].x + 110 - toffy,
									towerDescriptArea[3].y - 3, Graphics.LEFT
											| Graphics.BOTTOM, 0xffffff);
				}
				// In the alternate mode the enhance tower's speed bar is getMaxAtt / 3 * 2 in
				// integer maths. The range bar is money earned as a percent of money paid: paid
				// 200 and earned 450 give 225, which the loop turns into 25 range and 20 attack.
				if (!selectedTurret.isNormalMode()) {
					towerSpeedPct[towerID] = ((T12_EnhanceTurret) selectedTurret)
							.getMaxAtt(selectedTurret.level)
							/ 3
							* 2;
					int allMoney = ((T12_EnhanceTurret) selectedTurret).allMoney;
					int dMoney = Math.round(selectedTurret.bean.buildMoney
							* (1.0f - moneyGiveBackPercent));
					for (int i = 0; i < selectedTurret.level; i++) {
						dMoney += Math.round(selectedTurret.bean.money[i]
								* (1.0f - moneyGiveBackPercent));
					}
					towerAttPct[towerID] = 0;
					towerRangePct[towerID] = allMoney * 100 / dMoney;
					// 超过100%的部分每满100%折算为攻击条的10%
					while (towerRangePct[towerID] > 100) {
						towerRangePct[towerID] -= 100;
						towerAttPct[towerID] += 10;
					}
				} else {
					towerSpeedPct[towerID] = 50;
				}
			} else if (selectedTurret.towerId == 11) {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.damage, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed, towerDescriptArea[2].x
						- toffy, towerDescriptArea[2].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxAtt(selectedTurret.level),
						towerDescriptArea[1].x + 110 - toffy,
						towerDescriptArea[1].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				if (selectedTurret.isNormalMode()) {
					LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
							selectedTurret.getAttSpeed(selectedTurret.level))
							+ "/s", towerDescriptArea[2].x + 110 - toffy,
							towerDescriptArea[2].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
				} else {
					LSDefenseGame.instance.font.drawString(g, "DOT", towerDescriptArea[2].x
							+ 110 - toffy, towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
				}
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				if (selectedTurret.isNormalMode())
					towerSpeedPct[towerID] = 50;
				else
					towerSpeedPct[towerID] = 100;
			} else if (selectedTurret.towerId == 13) {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.damage, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed, towerDescriptArea[2].x
						- toffy, towerDescriptArea[2].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxAtt(selectedTurret.level),
						towerDescriptArea[1].x + 110 - toffy,
						towerDescriptArea[1].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getAttSpeed(selectedTurret.level))
						+ "/s", towerDescriptArea[2].x + 110 - toffy,
						towerDescriptArea[2].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				// The condenser tower uses fixed bar values per mode.
				if (selectedTurret.isNormalMode()) {
					towerAttPct[towerID] = 40;
					towerSpeedPct[towerID] = 30;
				} else {
					towerAttPct[towerID] = 70;
					towerSpeedPct[towerID] = 80;
				}
			} else {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.damage, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed, towerDescriptArea[2].x
						- toffy, towerDescriptArea[2].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxAtt(selectedTurret.level),
						towerDescriptArea[1].x + 110 - toffy,
						towerDescriptArea[1].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				// Rates below 30 per second are printed; faster ones show "DOT".
				if (selectedTurret.getAttSpeed(selectedTurret.level) < 30) {
					LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
							selectedTurret.getAttSpeed(selectedTurret.level))
							+ "/s", towerDescriptArea[2].x + 110 - toffy,
							towerDescriptArea[2].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
				} else {
					LSDefenseGame.instance.font.drawString(g, "DOT", towerDescriptArea[2].x
							+ 110 - toffy, towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
				}
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
			}
			LSDefenseGame.instance.font.setSize(14);
			for (int i = 4; i < 8; i++) {
				if (selectedTurret.aiType + 4 == i)
					LSDefenseGame.instance.font.drawString(g, Lan.towerAI[i - 4],
							towerDescriptArea[i].centerX() - toffy,
							towerDescriptArea[i].centerY(), Graphics.HCENTER
									| Graphics.VCENTER, 0xffffff);
				else
					LSDefenseGame.instance.font.drawString(g, Lan.towerAI[i - 4],
							towerDescriptArea[i].centerX() - toffy,
							towerDescriptArea[i].centerY(), Graphics.HCENTER
									| Graphics.VCENTER, 0xffff00);
			}

			LSDefenseGame.instance.font.setSize(18);
			// Both mode names are drawn; the active one is bordered and yellow, above the centre
			// for mode 0 and below for mode 1, and the other is squashed to 0.7 height.
			if (selectedTurret.attMode == 0) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.towerMode[selectedTurret.towerId][0],
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY()
								- towerDescriptArea[8].height / 5.0f,
						Graphics.HCENTER | Graphics.VCENTER, 0x22ffffff, 0xffff00);
				LSDefenseGame.instance.font.setScale(1, 0.7f);
				LSDefenseGame.instance.font.drawString(g,
						Lan.towerMode[selectedTurret.towerId][1],
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY()
								+ towerDescriptArea[8].height / 5.0f,
						Graphics.HCENTER | Graphics.VCENTER, 0xbbf3f786);
			} else if (selectedTurret.attMode == 1) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.towerMode[selectedTurret.towerId][1],
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY()
								+ towerDescriptArea[8].height / 5.0f,
						Graphics.HCENTER | Graphics.VCENTER, 0x22ffffff, 0xffff00);
				LSDefenseGame.instance.font.setScale(1, 0.7f);
				LSDefenseGame.instance.font.drawString(g,
						Lan.towerMode[selectedTurret.towerId][0],
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY()
								- towerDescriptArea[8].height / 5.0f,
						Graphics.HCENTER | Graphics.VCENTER, 0xbbf3f786);
			}
		}
	}

	// Defense map manager. drawControls paints the in-game HUD: tower build buttons with
	// their costs, the pause and speed controls, the money and life readouts, the wave or
	// mission header, and the mission details panel.
	private void drawControls(Graphics g) {
		// The controls slide one offset step per frame toward shown or hidden.
		if (showControls) {
			if (showControlsStep > 0)
				showControlsStep--;
		} else {
			if (showControlsStep < showControlsOffset.length - 1) {
				showControlsStep++;
			}
		}
		for (int i = 0; i < towerIds.length; i++) {
			int idx = towerIds[i];
			if (idx != -1) {
				TowerDef.TowerBean def = TowerDef.datas[idx];
				int moneyNeed = Math.round(def.buildMoney
						* (1 - moneyGiveBackPercent));
				// towers the player cannot afford are drawn greyed out
				if (money.getIntValue() < moneyNeed) {
					g.setColor(0.5f, 0.5f, 0.5f, 1);
					control.getAction(2)
							.getFrame(towerIds[i])
							.paintFrame(
									g,
									towerArea[i],
									0,
									showControlsOffset[showControlsStep]);
				} else {
					control.getAction(2)
							.getFrame(towerIds[i])
							.paintFrame(
									g,
									towerArea[i],
									0,
									showControlsOffset[showControlsStep]);
				}
				if (selectedTowerIndex == i) {
					g.setFilter(true);
					g.setColor(1f, 1f, 1f, 0.5f);
					control.getAction(2)
							.getFrame(towerIds[i])
							.paintFrame(
									g,
									towerArea[i],
									0,
									showControlsOffset[showControlsStep]);
					g.setColor(1f, 1f, 1f, 1f);
					g.setFilter(false);
				}

				g.setColor(1f, 1f, 1f, 1f);
			}
		}

		if (isPaused) {
			control.getFrame(1).paintFrame(g, controlArea[3], 0,
					showControlsOffset[showControlsStep]);
		} else {
			control.getFrame(2).paintFrame(g, controlArea[3], 0,
					showControlsOffset[showControlsStep]);
		}

		if (isSpeedUp) {
			control.getFrame(4).paintFrame(g, controlArea[4], 0,
					showControlsOffset[showControlsStep]);
		} else {
			control.getFrame(3).paintFrame(g, controlArea[4], 0,
					showControlsOffset[showControlsStep]);
		}

		// Speed-up level 1 is marked by drawing the button twice in red.
		if (isSpeedUp && speedUpLv > 0) {
			g.setFilter(true);
			g.setColor(1, 0, 0, 1);
			control.getFrame(4).paintFrame(g, controlArea[4], 0,
					showControlsOffset[showControlsStep]);
			control.getFrame(4).paintFrame(g, controlArea[4], 0,
					showControlsOffset[showControlsStep]);
			g.setColor(1, 1, 1, 1);
			g.setFilter(false);
		}
		// This toggle moves 2.2 times further than the other controls.
		control.getFrame(showControls ? 79
				: 80)
				.paintFrame(
						g,
						controlArea[15],
						-showControlsOffset[showControlsStep]
								* 2.2f, 0);

		if (!v3PanelIn) {
			if (v3PanelOffsetIndex > 0)
				v3PanelOffsetIndex--;
		} else if (v3PanelOffsetIndex < v3PanelOffset.length - 1) {
			v3PanelOffsetIndex++;
		}
		control.getFrame(
				v3PanelPressed ? 106 : 105)
				.paintFrame(g, Global.halfScrW - v3PanelOffset[v3PanelOffsetIndex],
						Global.halfScrH);
		// The V3 count frame is capped at 9.
		control.getFrame(
				90
						+ (v3Turrets.size() > 9 ? 9 : v3Turrets.size()))
				.paintFrame(
						g,
						controlArea[17].right() + 60
								- v3PanelOffset[v3PanelOffsetIndex],
						controlArea[17].bottom() - 13, 0, false, 1f, 1f);

		control.getFrame(5)
				.paintFrame(g, controlArea[5],
						showControlsOffset[showControlsStep], 0);

		control.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);
		control.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);

		// The pending money is counted down and credited here, during painting, so the timing
		// follows drawn frames.
		if (addMoney > 0 && addMoneyLimit > 0) {
			addMoneyLimit--;
			if (addMoneyLimit == 0) {
				addMoney(addMoney);
			}
		}

		g.setColor(1f, 1f, 1f, 1);

		if (gameType == GTYPE_LOCAL) {
			control.getFrame(
					Lan.TYPE == Lan.TYPE_CN_ZH ? 107
							: 73)
					.paintFrame(g, controlArea[13],
							-showControlsOffset[showControlsStep], 0);
			if (missionPressed) {
				g.setFilter(true);
				control.getFrame(
						Lan.TYPE == Lan.TYPE_CN_ZH ? 107
								: 73)
						.paintFrame(g, controlArea[13],
								-showControlsOffset[showControlsStep], 0);
				g.setFilter(false);
			}

			// Together with the same update lower in this method, missionAlpha moves about 0.1 per
			// call.
			if (showMission) {
				if (missionAlpha < 1) {
					missionAlpha += 0.05f;
				}
			} else {
				if (missionAlpha > 0) {
					missionAlpha -= 0.05f;
				}
			}

			if (missionAlpha > 0) {
				g.setAlpha(missionAlpha > 1 ? 1 : missionAlpha);
				control.getFrame(72).paintFrame(g);
				control.getFrame(72).paintFrame(g);
				control.getFrame(72).paintFrame(g);
				// At the highest difficulty each side mission shows a mark for state 1 or state 2.
				if (diff == 2) {
					if (checker.mission0State == 1) {
						control.getFrame(77).paintFrame(
								g,
								missionArea[6].x,
								missionArea[6].centerY()
										+ showControlsOffset[showControlsStep]);
					} else if (checker.mission0State == 2) {
						control.getFrame(78).paintFrame(
								g,
								missionArea[6].x,
								missionArea[6].centerY()
										+ showControlsOffset[showControlsStep]);
					}

					if (checker.mission1State == 1) {
						control.getFrame(77).paintFrame(
								g,
								missionArea[7].x,
								missionArea[7].centerY()
										+ showControlsOffset[showControlsStep]);
					} else if (checker.mission1State == 2) {
						control.getFrame(78).paintFrame(
								g,
								missionArea[7].x,
								missionArea[7].centerY()
										+ showControlsOffset[showControlsStep]);
					}
				}
				g.setAlpha(1);
			}
		}

		LSDefenseGame.instance.font.setSize(16);
		for (int i = 0; i < towerIds.length; i++) {
			int idx = towerIds[i];
			if (idx != -1) {
				TowerDef.TowerBean def = TowerDef.datas[idx];
				int moneyNeed = Math.round(def.buildMoney
						* (1 - moneyGiveBackPercent));
				if (money.getIntValue() < moneyNeed) {
					LSDefenseGame.instance.font.drawString(g, "" + moneyNeed,
							towerArea[i].centerX() + 22, towerArea[i].centerY()
									+ 27
									+ showControlsOffset[showControlsStep], Graphics.CENTER, 0x888888);
				} else {
					LSDefenseGame.instance.font
							.drawString(
									g,
									"" + moneyNeed,
									towerArea[i].centerX() + 22,
									towerArea[i].centerY() + 27
											+ showControlsOffset[showControlsStep], Graphics.CENTER, 0xffff00);
				}
			}
		}
		LSDefenseGame.instance.font.setSize(18);

		// Lives, money and credits are drawn from their holders' current values.
		LSDefenseGame.instance.font.drawString(g, "" + life,
				controlArea[1].centerX(), controlArea[1].centerY(),
				Graphics.CENTER, 0xffffff);
		LSDefenseGame.instance.font.drawString(g, "" + money.getIntValue(),
				controlArea[0].x + 10, controlArea[0].centerY(),
				Graphics.LEFT_VCENTER, 0xffffff);
		// The "+$" note sits just after the money, measured with two leading spaces.
		if (addMoney > 0 && addMoneyLimit > 0) {
			float width = LSDefenseGame.instance.font.getWidth("  "
					+ money.getIntValue());

			LSDefenseGame.instance.font.drawString(g, " +$ " + addMoney,
					controlArea[0].x + width, controlArea[0].centerY(),
					Graphics.LEFT_VCENTER, 0x00ff00);
		}
		LSDefenseGame.instance.font.drawString(g,
				"" + cover.client.user.credits.getIntValue(),
				controlArea[7].x + 5, controlArea[7].centerY(),
				Graphics.LEFT_VCENTER, 0xffffff);

		String wave = "";
		boolean isDanger = false;
		// The header shows wave + 1 of the total, the time left or the kills toward the target,
		// with the limit left out in endless play.
		if (missionType == MISSION_WAVE) {
			if (isEndless) {
				wave = Lan.defenseWaves[0] + (this.handler.wave + 1);
			} else {
				wave = Lan.defenseWaves[0] + (this.handler.wave + 1) + " /"
						+ Level.datas[level].waves;
			}
		} else if (missionType == MISSION_TIME) {
			if (isEndless) {
				wave = Lan.defenseWaves[3] + Tool.mmToTimeMMSS(gameStepMM);
			} else {
				// less than a minute left: the countdown is shown in yellow
				if (Statics.mainMissionSum[level] * 1000 * 60 - gameStepMM < 1000 * 60) {
					isDanger = true;
					wave = Lan.defenseWaves[1]
							+ Tool.mmToTimeMMSS(Statics.mainMissionSum[level]
									* 1000 * 60 - gameStepMM);
				} else
					wave = Lan.defenseWaves[1]
							+ Tool.mmToTimeMMSS(Statics.mainMissionSum[level]
									* 1000 * 60 - gameStepMM);
			}
		} else if (missionType == MISSION_SUM) {
			if (isEndless) {
				wave = Lan.defenseWaves[2] + allKills;
			} else {
				wave = Lan.defenseWaves[2] + allKills + " /"
						+ Statics.mainMissionSum[level];
			}
		}
		// The header pill is 25 pixels wider than its text.
		float w = LSDefenseGame.instance.font.getWidth(wave) + 25;
		control.getFrame(6).paintNinePatch(g, controlArea[2].centerX(),
				controlArea[2].centerY() - 1, w, 32, 10, 10);
		control.getFrame(6).paintNinePatch(g, controlArea[2].centerX(),
				controlArea[2].centerY() - 1, w, 32, 10, 10);
		if (isDanger) {
			LSDefenseGame.instance.font.drawString(g, wave,
					controlArea[2].centerX(), controlArea[2].centerY(),
					Graphics.CENTER, 0xffff00);
		} else {
			LSDefenseGame.instance.font.drawString(g, wave,
					controlArea[2].centerX(), controlArea[2].centerY(),
					Graphics.CENTER, 0xffffff);
		}
		if (gameType == GTYPE_LOCAL) {

			control.getFrame(
					Lan.TYPE == Lan.TYPE_CN_ZH ? 107
							: 73)
					.paintFrame(g, controlArea[13],
							-showControlsOffset[showControlsStep], 0);
			if (missionPressed) {
				g.setFilter(true);
				control.getFrame(
						Lan.TYPE == Lan.TYPE_CN_ZH ? 107
								: 73)
						.paintFrame(g, controlArea[13],
								-showControlsOffset[showControlsStep], 0);
				g.setFilter(false);
			}

			if (showMission) {
				if (missionAlpha < 1) {
					missionAlpha += 0.05f;
				}
			} else {
				if (missionAlpha > 0) {
					missionAlpha -= 0.05f;
				}
			}
			if (missionAlpha > 0) {
				// First-clear rewards by difficulty, the same 300/400/500 and 50/75/100 that
				// finishGame pays.
				if (newDiff) {
					int diffScores[] = { 300, 400, 500 };
					int diffRewards[] = { 50, 75, 100 };
					LSDefenseGame.instance.font.setSize(24);
					float tempW = LSDefenseGame.instance.font
							.getWidth(Lan.missionTitle[1]);

					finish.getFrame(47).paintFrame(
							g,
							missionArea[1].x + tempW + 40,
							missionArea[1].centerY()
									+ showControlsOffset[showControlsStep]);
					finish.getFrame(48).paintFrame(
							g,
							missionArea[1].x + tempW + 180,
							missionArea[1].centerY()
									+ showControlsOffset[showControlsStep]);
					LSDefenseGame.instance.font
							.drawString(
									g,
									"x " + diffScores[diff],
									missionArea[1].x + tempW + 80,
									missionArea[1].centerY()
											+ showControlsOffset[showControlsStep],
									Graphics.LEFT_VCENTER, 0x00ff00);
					LSDefenseGame.instance
							.font
							.drawString(
									g,
									"x " + diffRewards[diff],
									missionArea[1].x + tempW + 220,
									missionArea[1].centerY()
											+ showControlsOffset[showControlsStep],
									Graphics.LEFT_VCENTER, 0x00ff00);
				}
				g.setAlpha(missionAlpha > 1 ? 1 : missionAlpha);
				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.drawString(
						g,
						Lan.missionTitle[0].replace("*", "" + (level + 1)),
						missionArea[0].centerX(), missionArea[0].centerY()
								+ showControlsOffset[showControlsStep],
						Graphics.CENTER, 0xffffff);

				LSDefenseGame.instance.font.setSize(24);
				LSDefenseGame.instance.font.drawString(g,
						Lan.missionTitle[1], missionArea[1].x,
						missionArea[1].centerY()
								+ showControlsOffset[showControlsStep],
						Graphics.LEFT_VCENTER, 0xdddddd);
				LSDefenseGame.instance.font.setSize(16);
				// The main mission line fills its target into the mission name: the level's wave
				// count for type 0, mainMissionSum for types 1 and 2.
				if (Statics.mainMission[level] == 0) {
					LSDefenseGame.instance.font.drawBorderedString(g,
							"●  "
									+ Lan.missionNames[Statics.mainMission[level]]
											.replace("*", "" + Level.datas[level].waves),
							missionArea[3].x - 28, missionArea[3].centerY()
									+ showControlsOffset[showControlsStep],
							Graphics.LEFT_VCENTER, 0xffffff,
							0xff0000);
				} else if (Statics.mainMission[level] == 1) {
					LSDefenseGame.instance.font.drawBorderedString(g,
							"●  "
									+ Lan.missionNames[Statics.mainMission[level]]
											.replace("*",
													""
															+ Statics.mainMissionSum[level]),
							missionArea[3].x - 28, missionArea[3].centerY()
									+ showControlsOffset[showControlsStep],
							Graphics.LEFT_VCENTER, 0xffffff,
							0xff0000);
				} else if (Statics.mainMission[level] == 2) {
					LSDefenseGame.instance.font.drawBorderedString(g,
							"●  "
									+ Lan.missionNames[Statics.mainMission[level]]
											.replace("*",
													""
															+ Statics.mainMissionSum[level]),
							missionArea[3].x - 28, missionArea[3].centerY()
									+ showControlsOffset[showControlsStep],
							Graphics.LEFT_VCENTER, 0xffffff,
							0xff0000);
				}

				LSDefenseGame.instance.font.setSize(24);
				LSDefenseGame.instance.font.drawString(g,
						Lan.missionTitle[2], missionArea[2].x,
						missionArea[2].centerY()
								+ showControlsOffset[showControlsStep],
						Graphics.LEFT_VCENTER, 0xdddddd);

				boolean m0 = false;
				boolean m1 = false;
				// Side missions exist only at the highest difficulty; other difficulties show a
				// not-available text.
				if (diff == 2) {
					if (showMissionTime) {
						LSDefenseGame.instance.font.drawString(g,
								Tool.mmToTimeHHMMSS(gameStepMM),
								missionArea[2].x + 430, missionArea[2].centerY()
										+ showControlsOffset[showControlsStep],
								Graphics.RIGHT_VCENTER, 0x00ff00);
					}
					LSDefenseGame.instance.font.setSize(16);
					LSDefenseGame.instance.font.drawStringMultiWithColor(
							g,
							"#ffffff●  "
									+ checker.description0
									+ Lan.missionReward.replace("*", "#00ff00"
											+ checker.reward0),
							missionArea[4].x - 30, missionArea[4].y + 25
									+ showControlsOffset[showControlsStep],
							Graphics.LEFT_VCENTER, 360);
					LSDefenseGame.instance.font.drawStringMultiWithColor(
							g,
							"#ffffff●  "
									+ checker.description1
									+ Lan.missionReward.replace("*", "#00ff00"
											+ checker.reward1),
							missionArea[4].x - 30, missionArea[4].y + 75
									+ showControlsOffset[showControlsStep],
							Graphics.LEFT_VCENTER, 360);
					if (!(checker.mission0State == 1 || checker.mission0State == 2)) {
						m0 = true;
					}
					if (!(checker.mission1State == 1 || checker.mission1State == 2)) {
						m1 = true;
					}
				} else {
					LSDefenseGame.instance.font.setSize(16);
					LSDefenseGame.instance.font.drawStringMultiWithColor(
							g, Lan.missionnotavailable,
							missionArea[4].x - 30, missionArea[4].y + 25
									+ showControlsOffset[showControlsStep],
							Graphics.LEFT_VCENTER, 360);
				}
				if (diff == 2) {
					showMissionTime = false;
					if (m0) {
						// A level's two side missions are at indexes level * 2 and level * 2 + 1;
						// a time limit in minutes is compared with gameStepMM, so 5 minutes ends
						// at 300000 ms.
						Missions.MIssionsBean mbean = Missions.datas[level * 2];

						// progress is hidden once a timed mission has run out
						boolean timeOver = false;
						if (mbean.time != -1) {
							showMissionTime = true;
							mbean.time = 5;
							if (mbean.time * 1000 * 60 < gameStepMM) {
								timeOver = true;
							}
						}
						if (!timeOver) {
							// Progress by missionType: 0 kills of an enemy type, 1 max-level
							// towers, 2 teardowns, 3 money held, 4 kills by a tower type.
							if (mbean.missionType == 0)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + kills[mbean.type1] + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 25
												+ showControlsOffset[showControlsStep],
										Graphics.RIGHT_VCENTER, 1000);
							else if (mbean.missionType == 1)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + maxLvTowerBuild[mbean.type1]
												+ "/" + mbean.sum,
										missionArea[4].right() + 35,
										missionArea[4].y + 25
												+ showControlsOffset[showControlsStep],
										Graphics.RIGHT_VCENTER, 1000);
							else if (mbean.missionType == 2)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + tearDowns[mbean.type1] + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 25
												+ showControlsOffset[showControlsStep],
										Graphics.RIGHT_VCENTER, 1000);
							else if (mbean.missionType == 3)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + money.getIntValue() + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 25
												+ showControlsOffset[showControlsStep],
										Graphics.RIGHT_VCENTER, 1000);
							else if (mbean.missionType == 4)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + killsByTower[mbean.type1] + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 25
												+ showControlsOffset[showControlsStep],
										Graphics.RIGHT_VCENTER, 1000);
						}
					}
					if (m1) {
						Missions.MIssionsBean mbean = Missions.datas[level
								* 2 + 1];

						boolean timeOver = false;
						if (mbean.time != -1) {
							showMissionTime = true;
							if (mbean.time * 1000 * 60 < gameStepMM) {
								timeOver = true;
							}
						}
						if (!timeOver) {
							if (mbean.missionType == 0)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + kills[mbean.type1] + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 75
												+ showControlsOffset[showControlsStep],
										Graphics.RIGHT_VCENTER, 1000);
							else if (mbean.missionType == 1)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + maxLvTowerBuild[mbean.type1]
												+ "/" + mbean.sum,
										missionArea[4].right() + 35,
										missionArea[4].y + 75
												+ showControlsOffset[showControlsStep],
										Graphics.RIGHT_VCENTER, 1000);
							else if (mbean.missionType == 2)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + tearDowns[mbean.type1] + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 75
												+ showControlsOffset[showControlsStep],
										Graphics.RIGHT_VCENTER, 1000);
							else if (mbean.missionType == 3)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + money.getIntValue() + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 75
												+ showControlsOffset[showControlsStep],
										Graphics.RIGHT_VCENTER, 1000);
							else if (mbean.missionType == 4)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + killsByTower[mbean.type1] + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 75
												+ showControlsOffset[showControlsStep],
										Graphics.RIGHT_VCENTER, 1000);
						}
					}
				}
				g.setAlpha(1f);
			}
		}

		g.setColor(1f, 1f, 1f, 1);
	}

	/**
	 * Next-wave report. Its x offset slides from 0 to 250 by 25 per frame, holds at 250, then
	 * slides back; each group takes an 80-pixel row with an icon, name and count, and hp.
	 */
	private void drawReport(Graphics g) {
		int x = 0;
		if (prepareState == 1) {
			x = prepareStep * prepareStepPixel;
		} else if (prepareState == 2) {
			x = 10 * prepareStepPixel;
		} else if (prepareState == 3) {
			x = (prepareLimit - prepareStep) * prepareStepPixel;
		}
		if (prepareState == 1 || prepareState == 2) {
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				icon.getFrame(bean.enemyId).paintFrame(g, x, 100 + i * 80);
			}
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				String name = "#000000" + Lan.enemyName[bean.enemyId] + "  #ff0000x" + bean.sum;
				String hp = "#000000" + Lan.hp + "#ff0000" + (int) bean.hp;
				if (Lan.TYPE == Lan.TYPE_EN) {
					LSDefenseGame.instance.font.setSize(14);
				} else {
					LSDefenseGame.instance.font.setSize(16);
				}
				float textX = iconArea[0].x + 5;
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, name, textX + x, iconArea[0].y + 100 + i * 80,
						Graphics.LEFT_TOP, 1000);
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, hp, textX + x, iconArea[0].y + 100 + i * 80
						+ 22, Graphics.LEFT_TOP, 1000);
				if (prepareState == 2) {
					// Flying enemies blink their label, shown for 10 frames of every 20 while the
					// report holds.
					if (Enemys.datas[bean.enemyId].walkType == 1) { // 飞行单位
						if (prepareStep % 20 < 10) {
							LSDefenseGame.instance.font.drawString(g, Lan.fly, iconArea[0].right() - 5 + x, 27
									+ (iconArea[0].y + 100 + i * 80), Graphics.RIGHT_TOP, 0xff0000);
						}
					}
				}
			}
		} else if (prepareState == 3) {
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				icon.getFrame(bean.enemyId).paintFrame(g, x, 100 + i * 80);
			}
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				String name = "#000000" + Lan.enemyName[bean.enemyId] + "  #ff0000x" + bean.sum;
				String hp = "#000000" + Lan.hp + "#ff0000" + (int) bean.hp;
				if (Lan.TYPE == Lan.TYPE_EN) {
					LSDefenseGame.instance.font.setSize(14);
				} else {
					LSDefenseGame.instance.font.setSize(16);
				}
				float textX = iconArea[0].x + 5;
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, name, textX + x, iconArea[0].y + 100 + i * 80,
						Graphics.LEFT_TOP, 1000);
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, hp, textX + x, iconArea[0].y + 100 + i * 80
						+ 22, Graphics.LEFT_TOP, 1000);
			}
		}
	}

	/**
	 * HUD press. The tutorial sees every press first; then a dialog, a notification or the crystal
	 * shop takes it exclusively. Otherwise it is handled by state: in NORMAL it picks weapons, V3
	 * aiming, control buttons or a tower to place; in SETTING, MENU, UPGRADE and FINISH it marks
	 * the pressed button for the release.
	 */
	@Override
	public void HUDPointerPressed(float mouseX, float mouseY, int pointer) {
		if (loadFinish) {
			if (tutorials != null) {
				tutorials.HUDPointerPressed(mouseX, mouseY, pointer);
			}
			if (dialog != null) {
				dialog.HUDPointerPressed(mouseX, mouseY, pointer);
				return;
			}
			if (notifications.size() > 0) {
				notificationPressed(mouseX, mouseY, pointer);
				return;
			}
			if (showBuyCrystals) {
				for (int i = 0; i < 6; i++) {
					if (buyArea[i].contains(mouseX, mouseY)) {
						buySelected = i;
						playBtn();
						break;
					}
				}
				if (buyArea[6].contains(mouseX, mouseY)) {
					buyCrystalPressed = true;
					playBtn();
				}
				return;
			}
			HUDPressX = mouseX;
			HUDPressY = mouseY;
			selectedMenu = -1;
			if (state == NORMAL) {
				if (tutorials != null) {
					// During the tutorial only the first weapon slot works, and only when the
					// tutorial allows weapons.
					if (weaponIn) {
						if (showControls) {
							if (tutorials.weaponAvailable()) {
								if (controlArea[10].contains(mouseX, mouseY)) {
									Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
									weaponX = v.x;
									weaponY = v.y;
									weaponTileX = (int) v.x / PMap.tileWH;
									weaponTileY = (int) v.y / PMap.tileWH;
									selectedWeaponIndex = 0;
									// Selecting a slot shows its marker (frame weapon id + 53) at
									// the touch and allows the next map release to fire.
									selectedWeapon = cover.client.user.weaponConfigs[selectedWeaponIndex];
									setDecalStage(control.getFrame(cover.client.user.weaponConfigs[0].id + 53));
									lastReleaseTime = 0L;
									couldReleaseWeapon = true;
								}
							}
						}
					}
				} else {
					if (weaponIn) { // 选择特殊武器
						if (showControls) {
							if (controlArea[10].contains(mouseX, mouseY)) {
								Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
								weaponX = v.x;
								weaponY = v.y;
								weaponTileX = (int) v.x / PMap.tileWH;
								weaponTileY = (int) v.y / PMap.tileWH;
								selectedWeaponIndex = 0;
								selectedWeapon = cover.client.user.weaponConfigs[selectedWeaponIndex];
								setDecalStage(control.getFrame(cover.client.user.weaponConfigs[0].id + 53));

								lastReleaseTime = 0L;
								couldReleaseWeapon = true;
								StageApplicationAdapter.instance.setEnablePinchZoom(false);
							}
							if (controlArea[11].contains(mouseX, mouseY)) {
								Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
								weaponX = v.x;
								weaponY = v.y;
								weaponTileX = (int) v.x / PMap.tileWH;
								weaponTileY = (int) v.y / PMap.tileWH;
								selectedWeaponIndex = 1;
								selectedWeapon = cover.client.user.weaponConfigs[selectedWeaponIndex];
								setDecalStage(control.getFrame(cover.client.user.weaponConfigs[1].id + 53));
								lastReleaseTime = 0L;
								couldReleaseWeapon = true;
								StageApplicationAdapter.instance.setEnablePinchZoom(false);
							}
							if (controlArea[12].contains(mouseX, mouseY)) {
								Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
								weaponX = v.x;
								weaponY = v.y;
								weaponTileX = (int) v.x / PMap.tileWH;
								weaponTileY = (int) v.y / PMap.tileWH;
								selectedWeaponIndex = 2;
								selectedWeapon = cover.client.user.weaponConfigs[selectedWeaponIndex];
								setDecalStage(control.getFrame(cover.client.user.weaponConfigs[2].id + 53));
								lastReleaseTime = 0L;
								couldReleaseWeapon = true;
								StageApplicationAdapter.instance.setEnablePinchZoom(false);
							}
						}
						if (controlArea[18].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						}
					}

					// Starts V3 aiming: the marker appears, the panel hides and the current
					// showControls is kept for restoring.
					if (v3PanelIn && controlArea[17].contains(mouseX, mouseY)) {
						v3PanelPressed = true;
						Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
						weaponX = v.x;
						weaponY = v.y;
						weaponTileX = (int) v.x / PMap.tileWH;
						weaponTileY = (int) v.y / PMap.tileWH;
						v3Preparation = true;
						v3AlphaAdd = true;
						v3PanelIn = false;
						this.setDecalStage(control.getFrame(58));
						lastReleaseTime = 0L;
						blockMapHandle = true;
						controlStateBeforeV3 = showControls;
					}
				}

				if (selectedTowerIndex == -1) {
					if (showControls) {
						// 可用塔
						boolean usefulTower = false;
						// Presses on control buttons block the map release; the tutorial can
						// refuse tower presses and control presses separately.
						for (int i = 0; i < towerArea.length; i++) {
							if (towerIds[i] != -1) {
								if (towerArea[i].contains(mouseX, mouseY)) {
									blockMapHandle = true;
									usefulTower = true;
								}
							}
						}
						if (usefulTower) {
							if (tutorials != null && !tutorials.towerAvailable()) {
								return;
							}
						} else {
							if (tutorials != null && !tutorials.controlAvailable()) {
								return;
							}
						}
						if (controlArea[4].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (controlArea[3].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (controlArea[5].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (controlArea[15].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (!weaponIn && controlArea[8].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (weaponIn && controlArea[9].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (gameType == GTYPE_LOCAL && controlArea[13].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (weaponIn
								&& (controlArea[10].contains(mouseX, mouseY)
										|| controlArea[11].contains(mouseX, mouseY) || controlArea[12].contains(
										mouseX, mouseY))) {
							blockMapHandle = true;
							playBtn();
						} else if (controlArea[16].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						}
					}
				}

				// The mission button toggles the mission panel; any other press closes it.
				if (gameType == GTYPE_LOCAL && showControls && controlArea[13].contains(mouseX, mouseY)) {
					if (!showMission) {
						showMission = true;
						playBtn();
					} else {
						showMission = false;
					}
				} else {
					showMission = false;
				}

				if (selectedTowerIndex == -1) {
					if (showControls) {
						// A press on an affordable tower slot starts placement, setting the ghost
						// tile as pointerDragged does, and returns at once.
						for (int i = 0; i < towerArea.length; i++) {
							if (towerIds[i] != -1) {
								if (towerArea[i].contains(mouseX, mouseY)) {
									int needMoney = Math.round(TowerDef.datas[towerIds[i]].buildMoney
											* (1.0f - moneyGiveBackPercent));
									if (money.getValue() >= needMoney) { // 有足够的钱去建造
										selectedTowerIndex = i;
										BaseTurret tt = getSelectedTowerForPlacement();
										if (tt == null) {
											cancelTowerPlacement();
											return;
										}
										StageApplicationAdapter.instance.setEnablePinchZoom(false);
										lastReleaseTime = 0L;
										Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
										if (tt.bean.area == 1) {
											setTile((int) v.x / PMap.tileWH, (int) v.y / PMap.tileWH - 2,
													tt.bean.area, false);
										} else if (tt.bean.area == 2) {
											setTile((int) (v.x - PMap.tileWH / 2) / PMap.tileWH,
													(int) (v.y - PMap.tileWH / 2) / PMap.tileWH - 2, tt.bean.area,
													false);
										}
										SoundPlayer.play(Sys.soundRoot + "ui_press");
										return;
									}
								}
							}
						}
						if (gameType == GTYPE_LOCAL && controlArea[13].contains(mouseX, mouseY)) {
							missionPressed = true;
							return;
						}
					}
				}
			} else if (state == SETTING) { // 设置页
				// Volume from the touch: vol = 1 - (right - x) / width, so with width 200, right
				// 500 and x 450 it is 0.75. At 0.01 or below the sound is turned off.
				if (settingArea[1].contains(mouseX, mouseY)) {
					Statics.showTile = !Statics.showTile;
					playBtn();
				} else if (settingArea[5].contains(mouseX, mouseY)) { // 声音调节
					soundPressed = true;
					float vol = 1.0f - (settingArea[5].right() - mouseX) / settingArea[5].width;
					if (vol > 1.0f) {
						vol = 1.0f;
					}
					if (vol < 0.0f) {
						vol = 0.0f;
					}
					SoundPlayer.enableSound = vol > 0.01f ? true : false;
					SoundPlayer.setVolume(vol);
				} else if (settingArea[6].contains(mouseX, mouseY)) {// 音乐调节
					musicPressed = true;
					float vol = 1.0f - (settingArea[6].right() - mouseX) / settingArea[6].width;
					if (vol > 1.0f) {
						vol = 1.0f;
					}
					if (vol < 0.0f) {
						vol = 0.0f;
					}
					MusicPlayer.enableMusic = vol > 0.01f ? true : false;
					MusicPlayer.setVolume(vol);
				} else if (settingArea[8].contains(mouseX, mouseY)) {
					backSelected = true;
					playBtn();
				}
			} else if (state == MENU) { // 正常暂停面板
				// Pause menu buttons are menuArea 1 to 4, stored as selectedMenu 0 to 3.
				for (int i = 1; i < menuArea.length; i++) {
					if (menuArea[i].contains(mouseX, mouseY)) {
						selectedMenu = i - 1;
						playBtn();
						break;
					}
				}
			} else if (state == UPGRADE) {
				// With the details panel open, areas 4 to 7 set the AI type and area 8 switches
				// the attack mode.
				if (tutorials == null || tutorials.controlAvailable()) {
					if (showSelectedTowerInfo && selectedTurret != null) {
						if (towerDescriptArea[4].contains(mouseX, mouseY)) {
							selectedTurret.aiType = 0;
							playBtn();
						} else if (towerDescriptArea[5].contains(mouseX, mouseY)) {
							selectedTurret.aiType = 1;
							playBtn();
						} else if (towerDescriptArea[6].contains(mouseX, mouseY)) {
							selectedTurret.aiType = 2;
							playBtn();
						} else if (towerDescriptArea[7].contains(mouseX, mouseY)) {
							selectedTurret.aiType = 3;
							playBtn();
						} else if (towerDescriptArea[8].contains(mouseX, mouseY)) {
							// 切换攻击模式
							selectedTurret.changeAttMode();
							playBtn();
						} else if (towerDescriptArea[9].contains(mouseX, mouseY)) {

						}
					}
				}
			} else if (state == FINISH) {
				// Finish buttons only mark a press here; HUDPointerReleased acts only if the
				// release lands in the same area.
				if (gameType == GTYPE_LOCAL) {
					if (win) {
						if (winArea[8].contains(mouseX, mouseY)) {
							finishBackPressed = true;
							playBtn();
						} else if (winArea[7].contains(mouseX, mouseY)) {
							finishContinuePressed = true;
							playBtn();
						} else if (winArea[9].contains(mouseX, mouseY)) {
							finishNextPressed = true;
							playBtn();
						}
					} else {
						if (loseArea[7].contains(mouseX, mouseY)) {
							finishBackPressed = true;
							playBtn();
						} else if (loseArea[8].contains(mouseX, mouseY)) {
							finishAgainPressed = true;
							playBtn();
						}
					}
				} else {
					if (win) {
						if (winArea[8].contains(mouseX, mouseY)) {
							finishBackPressed = true;
							playBtn();
						}
					} else {
						if (loseArea[9].contains(mouseX, mouseY)) {
							finishBackPressed = true;
							playBtn();
						}
					}
				}
			}
		}
	}

	/**
	 * Only the last notification added gets presses, releases and drags.
	 */
	private void notificationPressed(float mouseX, float mouseY, int pointer) {
		int len = notifications.size() - 1;
		if (len > -1) {
			Notification n = notifications.elementAt(len);
			n.HUDPointerPressed(mouseX, mouseY, pointer);
		}
	}

	private void notificationReleased(float mouseX, float mouseY, int pointer) {
		int len = notifications.size() - 1;
		if (len > -1) {
			Notification n = notifications.elementAt(len);
			n.HUDPointerReleased(mouseX, mouseY, pointer);
		}
	}

	private void notificationDragged(float mouseX, float mouseY, int pointer) {
		int len = notifications.size() - 1;
		if (len > -1) {
			Notification n = notifications.elementAt(len);
			n.HUDPointerDragged(mouseX, mouseY, pointer);
		}
	}

	/**
	 * Selects t and opens its details panel, restarting the slide and the ring fade and turning
	 * pinch zoom off.
	 */
	public void showTowerDetails(BaseTurret t) {

		selectedTurret = t;
		showSelectedTowerInfo = true;
		showSelectedTowerStep = 0;
		upgradeHUDAlpha.startAdd();
		upgradeHUDAlpha.step();
		StageApplicationAdapter.instance.setEnablePinchZoom(false);

	}

	/**
	 * HUD drag: a dialog or notification takes it; in settings, the slider that was pressed keeps
	 * following the finger even outside its bar. Turning music on from silence restarts the theme.
	 */
	@Override
	public void HUDPointerDragged(float mouseX, float mouseY, int pointer) {
		if (loadFinish) {

			if (dialog != null) {
				dialog.HUDPointerDragged(mouseX, mouseY, pointer);
				return;
			}
			if (notifications.size() > 0) {
				notificationDragged(mouseX, mouseY, pointer);
				return;
			}
			cancelTower = false;
			if (state == SETTING) {
				float vol;
				if (settingArea[5].contains(mouseX, mouseY) || soundPressed) {
					vol = 1.0f - (settingArea[5].right() - mouseX) / settingArea[5].width;
					if (vol > 1.0f) {
						vol = 1.0f;
					}
					if (vol < 0.0f) {
						vol = 0.0f;
					}
					SoundPlayer.enableSound = vol > 0.01f ? true : false;
					SoundPlayer.setVolume(vol);
				} else if (settingArea[6].contains(mouseX, mouseY) || musicPressed) {
					boolean last = MusicPlayer.enableMusic;

					vol = 1.0f - (settingArea[6].right() - mouseX) / settingArea[6].width;
					if (vol > 1.0f) {
						vol = 1.0f;
					}
					if (vol < 0.0f) {
						vol = 0.0f;
					}
					MusicPlayer.enableMusic = vol > 0.01f ? true : false;
					MusicPlayer.setVolume(vol);
					if (last == false && MusicPlayer.enableMusic == true) {
						playBGM();
					}
				}
			}
		}
	}

	/**
	 * HUD release. After the tutorial, dialog, notification and shop checks, it closes the details
	 * panel when released more than 240 pixels from the right edge, then acts on the button
	 * pressed for the current state and resets every pressed flag.
	 */
	@Override
	public void HUDPointerReleased(float x, float y, int index) {
		if (!loadFinish) {
			return;
		}
		if (tutorials != null) {
			tutorials.HUDPointerReleased(x, y, index);
		}

		if (dialog != null) {
			dialog.HUDPointerReleased(x, y, index);
			return;
		}

		if (notifications.size() > 0) {
			notificationReleased(x, y, index);
			return;
		}

		if (showBuyCrystals) {
			// OK closes the shop; a pack asks the platform to buy product i + 6.
			if (buyCrystalPressed && buyArea[6].contains(x, y)) {
				dialogIn = false;
			} else {
				for (int i = 0; i < 6; i++) {

					if (buyArea[i].contains(x, y)) {
						LSDefenseCover.instance.handler.buy(i+6);
						break;
					}
				}
			}

			buySelected = -1;
			buyCrystalPressed = false;
			return;
		}

		blockMapHandle = false;

		if (showSelectedTowerInfo) {
			if (Global.scrWidth - x > 240) {
				showSelectedTowerInfo = false;
			}
		}

		switch (state) {
		case 0:
			if (tutorials != null) {
				if (!tutorials.controlAvailable()) {
					break;
				}
			}
			// Two releases within 500 ms and 20 pixels toggle zoom: if the current zoom is nearer
			// the minimum it jumps to 1, else to the minimum. With a minimum of 0.6 at 0.6, 0.4 >
			// 0 gives 1.
			if (System.currentTimeMillis() - lastReleaseTime < 500 && Tool.getDistance(lastReleaseX, lastReleaseY, x, y) < 20) {
				float minZoom = StageApplicationAdapter.instance.minPinchZoom;
				float targetZoom = StageApplicationAdapter.instance.targetPinchZoom;
				//双击放大缩小
				//双击时，在放大与缩小状态的两个不同缩小程度中切换
				if (1 - targetZoom >  targetZoom - minZoom) {
					StageApplicationAdapter.instance.targetPinchZoom = 1;
				}else{
					StageApplicationAdapter.instance.targetPinchZoom = minZoom;
				}
			}
			lastReleaseX = x;
			lastReleaseY = y;
			lastReleaseTime = System.currentTimeMillis();
			
			if (selectedTowerIndex == -1) {
				if (showControls) {
					if (controlArea[15].contains(x, y)) {
						showControls = false;
						playBtn();
					}
				} else {
					if (controlArea[16].contains(x, y)) {
						showControls = true;
						playBtn();
						return;
					}
				}
			}

			if (selectedTowerIndex == -1 && showControls) {
				// The speed button cycles off, speed level 0, speed level 1 and off.
				if (controlArea[4].contains(x, y)) {
					blockMapHandle = true;
					if (isSpeedUp) {
						if (speedUpLv == 0) {
							speedUpLv = 1;
						} else {
							speedUpLv = 0;
							isSpeedUp = false;
						}
					} else {
						speedUpLv = 0;
						isSpeedUp = true;
					}
					lastReleaseTime = 0;
				} else if (controlArea[3].contains(x, y)) {
					blockMapHandle = true;
					isPaused = !isPaused;
					lastReleaseTime = 0;
				} else if (controlArea[5].contains(x, y)) {
					blockMapHandle = true;

					setState(MENU);
					menuIn = true;
					menuOffsetIndex = 0;
					StageApplicationAdapter.instance.setEnablePinchZoom(false);
					lastReleaseTime = 0;
				}

				if (weaponIn) {
					if (controlArea[18].contains(x, y)) {
						showBuyCrystals = true;
						dialogIn = true;
						dialogOffsetIndex = 0;
					}
				}

				// Any release not on the weapon toggle buttons closes the weapon panel.
				if (!weaponIn && controlArea[8].contains(x, y)) {
					blockMapHandle = true;
					weaponIn = true;
					weaponOffsetIndex = 0;
					lastReleaseTime = 0;
				} else if (weaponIn && controlArea[9].contains(x, y)) {
					blockMapHandle = true;
					weaponIn = false;
					weaponOffsetIndex = weaponOffset.length - 1;
					lastReleaseTime = 0;
				} else {
					weaponIn = false;
				}
			}

			break;

		case 10:
			// The back button saves settings and slides the panel out to NORMAL.
			if (!settingArea[1].contains(x, y) && !settingArea[5].contains(x, y)
					&& !settingArea[6].contains(x, y) && settingArea[8].contains(x, y)) {
				cover.saveUserRMS();
				pendingState = 0;
				menuIn = false;
				menuOffsetIndex = menuOffset.length - 1;

				LSDefenseCover.instance.handler.setEnableAdRequest(false, 1);
			}
			break;
		case 6:// 游戏中放大后的TowerInfo
			if (tutorials != null) {
				if (!tutorials.controlAvailable()) {
					break;
				}
			}
			if (showSelectedTowerInfo) {
				if (towerDescriptArea[8].contains(x, y)) {
					showSelectedTowerInfo = false;
				}
			}
			break;
		case 2:
			// Resume closes the pause menu.
			if (controlArea[5].contains(x, y) || (selectedMenu == 0 && menuArea[1].contains(x, y))) {
				setState(NORMAL);
				menuIn = false;
				menuOffsetIndex = menuOffset.length;
				playBtn();
			} else if (selectedMenu == 1 && menuArea[2].contains(x, y)) {
				// In non-local games, a restart after a free restart, or after the last wave,
				// costs an activity point through a confirmation dialog; local games always
				// restart freely.
				if ((restarted || handler.wave > Level.datas[level].waves) && gameType != GTYPE_LOCAL) {

					dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
						@Override
						public void callback(int which) {
							switch (which) {
							case 0:
								if (gameType == GTYPE_LOCAL) {
									restarted = false;
								} else if (gameType == GTYPE_BATTLE && game.cover.client.user.activeSumBattle > 0) {
									game.cover.client.user.activeSumBattle--;
									restarted = false;
								} else if (gameType == GTYPE_LADDER && game.cover.client.user.activeSumLadder > 0) {
									game.cover.client.user.activeSumLadder--;
									restarted = false;
								} else {
									LSDefenseMain.instance.handler.showToast(Lan.youneedmoreactive);
									return;
								}
								game.cover.saveUserRMS();
								executePickable();
								setLevel(level, mode, diff, towerIds);
								map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
								gamePreInit();
								resetDatas();
								setState(NORMAL);
								stopBGM();
								playBGM();
								StageApplicationAdapter.instance.setEnablePinchZoom(true);
								break;
							case 1:
								break;
							}
						}
					}, Lan.dialogTitle[0], Lan.willLostActivePts, Lan.ok, Lan.back);
					break;
				} else {
					game.cover.saveUserRMS();
					executePickable();
					setLevel(level, mode, diff, towerIds);
					map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
					gamePreInit();
					resetDatas();
					setState(NORMAL);
					stopBGM();
					playBGM();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					restarted = true;
				}
			} else if (selectedMenu == 2 && menuArea[3].contains(x, y)) {
				menuIn = true;
				menuOffsetIndex = 0;

				setState(SETTING);
			} else if (selectedMenu == 3 && menuArea[4].contains(x, y)) {
				// Quitting an endless run or an online match ends it as a loss with no rewards; a
				// local match saves and returns to level select, which needs external storage.
				if (isEndless == true || gameType == GTYPE_LADDER || gameType == GTYPE_BATTLE) {
					finishGame(false, false);
				} else {
					if (!Gdx.files.isExternalStorageAvailable()) {
						LSDefenseMain.instance.handler.showToast("Need SD Card to store record.");
						selectedMenu = -1;
						return;
					}
					game.cover.saveUserRMS();

					game.setCurrSys(game.cover, true, true, new Callback() {
						@Override
						public void callback(int v) {
							if (gameType == GTYPE_LOCAL) {
								game.cover.setState(4, false);
								game.cover.state = LSDefenseCover.LEVEL_SELECT;
								game.cover.pendingState = 4;
								game.cover.setStateStack(1, 11);
								if (game.cover.client.values.getBoolean("show_gift_level", false)) {
									game.cover.initGiftType();
								}
							} else if (gameType == GTYPE_LADDER) {
								game.cover.setState(6, false);
							} else if (gameType == GTYPE_BATTLE) {
								game.cover.setState(21, false);
							}
							StageApplicationAdapter.instance.setEnablePinchZoom(true);
						}
					});
					// show the interstitial shortly after switching back to the cover
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								 throw new RuntimeException(e);
							}
							LSDefenseMain.instance.handler.showInterstitialAd();
						}
					}).start();
				}
				playBtn();
			} else if (controlArea[5].contains(x, y)) {// back
				setState(NORMAL);
				menuIn = false;
				menuOffsetIndex = menuOffset.length;
				playBtn();
			}
			break;
		case 5:
			if (win) {
				if (finishBackPressed && winArea[8].contains(x, y)) {
					LSDefenseMain.instance.handler.showInterstitialAd();
					finishCalcImmediately();
					game.setCurrSys(game.cover, true, true, new Callback() {
						@Override
						public void callback(int v) {
							if (gameType == GTYPE_LOCAL) {
								game.cover.setState(4, false);
								game.cover.state = LSDefenseCover.LEVEL_SELECT;
								game.cover.pendingState = 4;
								game.cover.setStateStack(1, 11);
								if (game.cover.client.values.getBoolean("show_gift_level", false)) {
									game.cover.initGiftType();
								}
								// move the cover's selection on to the next unlocked level
								if (level < 59 && game.cover.client.user.availableDiff[level + 1][0]) {
									game.cover.selectedLevel++;
									if (game.cover.client.user.availableDiff[level + 1][0]) {
										game.cover.diff = 0;
									}
									if (game.cover.client.user.availableDiff[level + 1][1]) {
										game.cover.diff = 1;
									}
									if (game.cover.client.user.availableDiff[level + 1][2]) {
										game.cover.diff = 2;
									}
									game.cover.mapThumb.recycle();
									game.cover.mapThumb = null;
								}
							} else if (gameType == GTYPE_LADDER) {
								game.cover.setState(6, false);
								game.cover.enterLadder();
							} else if (gameType == GTYPE_BATTLE) {
								game.cover.setState(21, false);
								game.cover.enterBattle(false);
							}
							game.cover.saveUserRMS(true);
							game.cover.client.setKeyDataArrival(true);
							StageApplicationAdapter.instance.setEnablePinchZoom(true);
						}
					});
				} else if (gameType == GTYPE_LOCAL && finishContinuePressed && winArea[7].contains(x, y)) {
					// Continue reopens the match in endless mode after adding the tally to the
					// score.
					finishCalcImmediately();
					isEndless = true;
					finished = false;
					isPaused = false;
					setState(NORMAL);
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
				} else if (gameType == GTYPE_LOCAL && finishNextPressed && winArea[9].contains(x, y)) {
					// This button reloads the current level with the same towers after settling
					// the tally.
					finishCalcImmediately();
					if (gameType != GTYPE_LOCAL) {
						if (gameType == GTYPE_LADDER) {
							if (game.cover.client.user.activeSumLadder <= 0) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
								break;
							}
							game.cover.client.user.activeSumLadder--;
						} else if (gameType == GTYPE_LADDER) {
							if (game.cover.client.user.activeSumBattle <= 0) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
								break;
							}
							game.cover.client.user.activeSumBattle--;
						}
					}
					game.cover.saveUserRMS();
					setLevel(level, mode, diff, towerIds);
					initDefaultStart();
					map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
					gamePreInit();
					resetDatas();
					setState(NORMAL);
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					stopBGM();
					playBGM();
				}
			} else if (gameType == GTYPE_LOCAL) {
				if (finishBackPressed && loseArea[7].contains(x, y)) {
					LSDefenseMain.instance.handler.showInterstitialAd();
					finishCalcImmediately();
					game.setCurrSys(game.cover, true, true, new Callback() {
						@Override
						public void callback(int v) {
							if (game.cover.client.values.getBoolean("show_gift_level", false)) {
								game.cover.initGiftType();
							}
							game.cover.setState(4, false);
							game.cover.state = LSDefenseCover.LEVEL_SELECT;
							game.cover.pendingState = 4;
							game.cover.setStateStack(1, 11);
							if (isEndless && level < 59 && game.cover.client.user.availableDiff[level + 1][0]) {
								game.cover.selectedLevel++;
								if (game.cover.client.user.availableDiff[level + 1][0]) {
									game.cover.diff = 0;
								}
								if (game.cover.client.user.availableDiff[level + 1][1]) {
									game.cover.diff = 1;
								}
								if (game.cover.client.user.availableDiff[level + 1][2]) {
									game.cover.diff = 2;
								}
								game.cover.mapThumb.recycle();
								game.cover.mapThumb = null;
							}
							game.cover.saveUserRMS(true);
							StageApplicationAdapter.instance.setEnablePinchZoom(true);
						}
					});
				} else if (finishAgainPressed && loseArea[8].contains(x, y)) {
					finishCalcImmediately();
					if (gameType != GTYPE_LOCAL) {
						if (gameType == GTYPE_LADDER) {
							if (game.cover.client.user.activeSumLadder <= 0) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
								break;
							}
							game.cover.client.user.activeSumLadder--;
						} else if (gameType == GTYPE_LADDER) {
							if (game.cover.client.user.activeSumBattle <= 0) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
								break;
							}
							game.cover.client.user.activeSumBattle--;
						}
					}
					// The retry is posted to run on the application thread in a later frame.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							game.cover.saveUserRMS();
							setLevel(level, mode, diff, towerIds);
							initDefaultStart();
							map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
							gamePreInit();
							resetDatas();
							setState(NORMAL);
							StageApplicationAdapter.instance.setEnablePinchZoom(true);
							stopBGM();
							playBGM();
						}
					});
				} else if (!isEndless && loseArea[9].contains(x, y) && cover.client.user != null
						&& !cover.client.user.gift0Getted) {
					Gifts1_Novice_InGame gift = new Gifts1_Novice_InGame();
					notifications.add(gift);
				}
			} else if (finishBackPressed && loseArea[9].contains(x, y)) {
				game.setCurrSys(game.cover, true, true, new Callback() {
					@Override
					public void callback(int v) {
						if (gameType == GTYPE_LADDER) {
							game.cover.setState(6, false);
							game.cover.enterLadder();
						} else if (gameType == GTYPE_BATTLE) {
							game.cover.setState(21, false);
							game.cover.enterBattle(false);
						}
						StageApplicationAdapter.instance.setEnablePinchZoom(true);
					}
				});
			}
			break;
		default:
			break;
		}
		finishBackPressed = false;
		finishContinuePressed = false;
		finishNextPressed = false;
		finishAgainPressed = false;

		selectedMenu = -1;
		selectedWeaponIndex = -1;

		soundPressed = false;
		musicPressed = false;
		backSelected = false;
		missionPressed = false;
		v3PanelPressed = false;
	}

	/**
	 * Desktop-only test keys: destroy blocks, open the weapon tutorial, pause, place random
	 * towers, add money, lives or points, change level, zoom, upgrade all towers and log pool
	 * sizes.
	 */
	@Override
	public void keyUp(int keyCode) {
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
			return;
		}

		if (keyCode == Keys.Q) {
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

		// Desktop 0 and 9 keys move to the next or previous level and reload it.
		if (keyCode == Keys.NUM_0) {
			level++;
			game.cover.saveUserRMS();
			state = NORMAL;
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
			setLevel(level, mode, diff, towerIds);
			map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
			gamePreInit();
			resetDatas();
			Gdx.app.debug("lc2", "level=" + (level + 1));
		}
		if (keyCode == Keys.NUM_9) {
			level--;
			game.cover.saveUserRMS();
			state = NORMAL;
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
			setLevel(level, mode, diff, towerIds);
			map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
			gamePreInit();
			resetDatas();
		}
		// Desktop W and S keys change the zoom by 0.1 within the allowed range.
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

		// Desktop U key upgrades every turret below level 2 that the player can pay for, in
		// role-list order.
		if (keyCode == Keys.U) {
			// 全面升级
			for (Role bt = map.roleList.start; bt != null; bt = bt.next) {
				if (bt instanceof BaseTurret) {
					BaseTurret bt0 = (BaseTurret) bt;
					int moneyPay_upgrade = Math
							.round(bt0.bean.money[bt0.level]
									* (1 - moneyGiveBackPercent));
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
	 * Pays battle rewards from the cover's current reward values, saves and reports the battle
	 * power for the selected map.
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

	/**
	 * Pays ladder rewards, including one module, and saves.
	 */
	private void rewardLadder() {
		cover.client.user.credits.addValue(cover.ladderCreditReward.getValue());
		cover.client.user.crystals
				.addValue(cover.ladderCrystalReward.getValue());
		cover.client.user.user_honor.addValue(cover.ladderHonorReward
				.getIntValue());
		cover.client.user.modules[cover.ladderModuleId].sum
				.addValue(1);

		cover.client.saveUserData(true);
	}

	private void playBtn() {
		SoundPlayer.play(Sys.soundRoot + "ui_btn");
	}

	/**
	 * Creates the decal stage sized to the map the first time; later maps reuse it after clearing
	 * it.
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

	/**
	 * Shows frame f as a single decal tilted 50 degrees on X at 0.8 scale, whose updater spins it
	 * while dsRotate is set. An empty or null frame leaves the stage empty.
	 */
	private void setDecalStage(Frame f) {
		ds.clear();
		if (f == null || f.modules.length == 0) {
			return;
		}
		ds.addFrame(f, false);
		ds.decals.get(0).rotateX(-50.0F);
		ds.decals.get(0).setScale(0.8f);
		ds.addUpdater(new Updater() {
			@Override
			public void update() {
				if (dsRotate) {
					ds.decals.get(0).rotateZ(1.0f);
				} else {
					ds.decals.get(0).setRotationZ(0);
				}

			}
		});
	}

	/**
	 * Places each decal module at (x, y) in map space. y is flipped against 480 because decals
	 * count upward, and source-alpha blending with a destination factor of 1 makes the marker add
	 * light.
	 */
	private void setDecalPosition(float x, float y, float scale,
			boolean rotate, float transparency) {

		dsRotate = rotate;

		for (int i = 0; i < ds.decals.size(); i++) {
			Decal d = ds.decals.get(i);
			d.setColor(1, 1, 1, transparency * 0.7F);
			d.setScale(scale);
			d.setBlending(GL20.GL_SRC_ALPHA, 1);
			d.setPosition(ds.frame.locx[i] + ds.frame.modules[i].width / 2 + x,
					-ds.frame.locy[i] - ds.frame.modules[i].height / 2
							+ 480.0F - y, 0);
		}
	}

	/**
	 * Fires special weapon weaponId at the touch and returns whether it went off. Unknown ids and
	 * mines off a path return false, so pointerReleased charges nothing.
	 */
	private boolean releaseSpecialWeapon(int weaponId, float touchX,
			float touchY) {
		StageApplicationAdapter.instance.setEnablePinchZoom(true);
		weaponFlash = false;
		int tx = (int) (touchX / PMap.tileWH);
		int ty = (int) (touchY / PMap.tileWH);

		// The lightning strikes from 1000 pixels above the touch.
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
		// The laser only enters LASER here; logicLaser deals the damage afterwards.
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

			setState(LASER);

			return true;
		}
		if (weaponId == 3) {
			SoundPlayer.play(Sys.soundRoot + "sw_fire_bomber", true, true);
			// The bomber flies one row above the touched tile, from 800 pixels left of the map to
			// 450 pixels past its right edge.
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
		if (weaponId == 6) {
			// Both the mine count and the spread come from the DOT time.
			int minesCount = selectedWeapon.getDOTTime();
			int rangeTile = selectedWeapon.getDOTTime();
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
	 * Finds the first path point on tile (tx, ty), records its path and pair index for the mine
	 * weapon, and returns whether one exists.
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
	 * Changes state: lastState is updated only on a real change, NORMAL turns pinch zoom back on,
	 * and ad requests are on only in MENU, FINISH and SETTING.
	 */
	public void setState(int state) {
		int tmp = this.state;

		if (state != tmp) {
			lastState = tmp;
		}
		this.state = state;
		if (state == NORMAL) {
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
		}
		// Ad requests are enabled only in MENU, FINISH and SETTING and disabled in every other state.
		if (state == MENU || state == FINISH
				|| state == SETTING) {
			LSDefenseMain.instance.handler.setEnableAdRequest(true, 1);
		} else {
			LSDefenseMain.instance.handler.setEnableAdRequest(false, 1);
		}

	}

	/**
	 * Wave medals at 100, 200 and 300 waves; getAchieve ignores medals already earned.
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

	/**
	 * Routes an effect to a draw list: V3 and EMP explosions go to explo_single, filtered ones to
	 * explo_filter and the rest to explo_normal. Coins, beams and bombs have fixed lists, and any
	 * other type is not added.
	 */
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

	/**
	 * Always takes exactly one life, whatever value is passed; at 0 the match is lost, and at
	 * exactly 5 the danger theme starts.
	 */
	public void subLife(byte value) {
		life.subValue(1);
		if (life.getValue() <= 0) finishGame(false, false);
		if (life.getValue() == 5) {
			playBGMThemeDanger();
		}
	}

	/**
	 * Ends the match once; a second call returns at once. It plays the result music, reports it,
	 * collects pickables, records the best endless result for the mission type, opens FINISH and
	 * awards medals and ladder counts. With rewards set it also pays the difficulty's credits and
	 * crystals, then saves.
	 */
	public void finishGame(boolean succ, boolean rewards) {
		if (finished) return;
		stopBGM();
		if (succ) {
			if (gameType == GTYPE_LOCAL) {
				if (checker != null) checker.finishCheck();
			}
			MusicPlayer.play(Sys.soundRoot + "ui_win");
			((UMGameHandler) LSDefenseMain.instance.handler).finishLevel("" + level);
			if (gameType == GTYPE_BATTLE) {
				rewardBattle();
			} else if (gameType == GTYPE_LADDER) {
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
		executePickable();
		initFinishState();
		if (gameType == GTYPE_LOCAL) {
			// The endless best stores waves reached, game milliseconds or kills, and is only ever
			// raised.
			if (missionType == MISSION_WAVE) {
				if (cover.client.user.endlessSum[level].getValue() < handler.wave+1) {
					cover.client.user.endlessSum[level]
					.setValue(handler.wave+1);
				}
			}else if (missionType == MISSION_TIME) {
				if (cover.client.user.endlessSum[level].getValue() < gameStepMM) {
					cover.client.user.endlessSum[level]
					.setValue(gameStepMM);
					
				}
			}else if (missionType == MISSION_SUM) {
				if (cover.client.user.endlessSum[level].getValue() < allKills) {
					cover.client.user.endlessSum[level]
					.setValue(allKills);
				}
			}
		}
		setState(FINISH);
		StageApplicationAdapter.instance.setEnablePinchZoom(false);
		if (win) {
			if (life.getValue() == 1) {
				getAchieve(9);
			}
			if (startLife == this.life.getValue()) {
				// 过关全身而退
				getAchieve(2);
			}
			// Towers 0 and 8 do not count toward the medal for building no other towers.
			boolean noneBuilt = true;
			for (int i = 0; i < towerBuild.length; i++) {
				if (i != 0 && i != 8 && towerBuild[i] > 0) {
					noneBuilt = false;
					break;
				}
			}
			// 如果所有的建筑都没有建
			if (noneBuilt) getAchieve(0);
		}
		if (gameType == GTYPE_LADDER) {//在天梯模式中完成画面，所得胜利场数遭增加
			if (win) {
				game.cover.client.user.ladderWin++;
			}else {
				game.cover.client.user.ladderLose++;
			}
		}
		if(rewards) {
			// Rewards by difficulty: 300, 400 or 500 credits and 50, 75 or 100 crystals, with coin
			// animations counting them in.
			int c = new int[] { 300, 400, 500 }[diff];
			LSDefenseCover.instance.client.user.credits.addValue(c);
			addUIObj(Coins.newObject(Sys.spriteRoot + "Bullet00", Coins.CRACK_CREDITS, Global.halfScrW - 80,
					Global.halfScrH, false, c, 30 * (diff + 1)));
			c = new int[] { 50, 75, 100 }[diff];
			LSDefenseCover.instance.client.user.crystals.addValue(c);
			addUIObj(Coins.newObject(Sys.spriteRoot + "Bullet00", Coins.CRACK_CRYSTAL, Global.halfScrW + 80,
					Global.halfScrH, false, c, 30 * (diff + 1)));
		}
		game.cover.saveUserRMS(true);
	}

	/**
	 * Collects every pickable at its HUD position and completes every HUD animation at once, so
	 * their effects land before the finish panel.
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

	/**
	 * Creates star burst i at (x, y), reading Star.par on first use and advancing it once so it
	 * starts mid-burst.
	 */
	private void initParticle(int i, float x, float y) {
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "Star.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		particle[i] = def.createParticleSystem(false);
		particle[i].setDefaultSecondsElapsed(.05f);
		particle[i].setLifeCycle(Integer.MAX_VALUE);
		particle[i].setLifeCycle(1);
		particle[i].setPosition(x, y);
		particle[i].onUpdate(.1f);
	}

	/**
	 * Stores the highest rank threshold the total score has reached, not counting the last one,
	 * and resets the finish animation: on a win every star starts at scale 5 with a particle burst
	 * ready.
	 */
	private void initFinishState() {
		for (int i = cover.rankScore.length - 2; i > -1; i--) {
			if (cover.client.user.allScore.getValue() < cover.rankScore[i]) continue;
			lastRank = i;
			break;
		}
		gameFinishStep = 0;
		firstDelay = 0;
		for (int i = 0; i < starScale.length; i++) {
			if (win) {
				starScale[i] = 5;
				initParticle(i, winArea[i].centerX(), winArea[i].centerY());
			} else {
				starScale[i] = 0;
			}
		}
	}

	/**
	 * Finish panel. It slides in and, on the frame it arrives, builds the score lines. Stars then
	 * shrink in one at a time, and each line counts down into the user's total before the rank
	 * badge and progress bar are drawn.
	 */
	private void drawFinishGameHUD(Graphics g) {
		g.setRenderColor(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);

		if (gameFinishStep < menuOffset.length - 1) {
			gameFinishStep++;
			if (gameFinishStep == menuOffset.length - 1) {
				scores[0] = score.getValue();
				// 击毁
				scores[1] = (long) destroy * 10000l;
				scores[2] = (long) -sellMoney * 400l;
				scores[3] = ((long) ((int) money.getValue())) * 200l;
				// 生命
				scores[4] = (long) life.getValue() * 10000l;
				// 总分
				scores[5] = 0;
				// In endless play only what was gained since the first finish is scored, and a
				// loss halves every line.
				if (isEndless) {
					for (int i = 0; i < 5; i++) {
						scores[i] -= scoresEndlessOrg[i];
					}
				}

				for (int i = 0; i < 5; i++) {
					scores[5] += scores[i];
					scoresOrg[i] = scores[i];
					if (!isEndless) {
						scoresEndlessOrg[i] = scores[i];
					}
				}
				scoresOrg[5] = scores[5];

				if (!win) {
					for (int i = 0; i < 5; i++) {
						scores[i] = scores[i] / 2l;
						scoresOrg[i] = scoresOrg[i] / 2l;
					}
				}

				scoreDelay = new int[] { 60, 60, 60, 60, 60, 60 };
			}
		}
		if (gameType == GTYPE_LOCAL) {
			finish.getFrame(win ? 0 : 1).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);
			if (!win) {
				// last available tower and first unavailable one, capped at frame 15
				int start = 0;
				int end = 15;
				for (int i = 0; i < cover.client.user.towerConfigs.length; i++) {
					if (cover.client.user.towerConfigs[i].available) {
						start = i;
					} else {
						if (end == 15) {
							end = i;
						}
					}
				}

				if (start > 15) {
					start = 15;
				}

				if (end > 15) {
					end = 15;
				}
				control.getAction(2).frames[start].paintFrame(g, loseArea[12].centerX(),
						loseArea[12].centerY() + menuOffset[gameFinishStep]);
				control.getAction(2).frames[end].paintFrame(g, loseArea[13].centerX(),
						loseArea[13].centerY() + menuOffset[gameFinishStep]);

				finish.getFrame(51).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);

				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawBorderedString(g, Lan.winTips, loseArea[16].centerX(),
						loseArea[16].centerY() + menuOffset[gameFinishStep], Graphics.CENTER, 0x222222, 0xff0000);
			}
		} else if (gameType == GTYPE_LADDER) {
			finish.getFrame(win ? 39 : 40).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);

			LSDefenseGame.instance.font.setSize(20);
			if (win) {
				LSDefenseGame.instance.font.drawString(g, "x " + cover.ladderCreditReward.getIntValue(), winArea[13].centerX(),
						winArea[13].centerY() + menuOffset[gameFinishStep], Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x " + cover.ladderCrystalReward.getIntValue(), winArea[14].centerX(),
						winArea[14].centerY() + menuOffset[gameFinishStep], Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x " + cover.ladderHonorReward, winArea[15].centerX(),
						winArea[15].centerY() + menuOffset[gameFinishStep], Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Lan.moduleName[cover.ladderModuleId], winArea[16].centerX(),
						winArea[16].centerY() + menuOffset[gameFinishStep], Graphics.CENTER, 0xffffff);
			} else {
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[13].centerX(), winArea[13].centerY() + menuOffset[gameFinishStep],
						Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[14].centerX(), winArea[14].centerY() + menuOffset[gameFinishStep],
						Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[15].centerX(), winArea[15].centerY() + menuOffset[gameFinishStep],
						Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "Not found.", winArea[16].centerX(),
						winArea[16].centerY() + menuOffset[gameFinishStep], Graphics.CENTER, 0xffffff);
			}
		} else if (gameType == GTYPE_BATTLE) {
			finish.getFrame(win ? 34 : 35).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);

			finish.getFrame(cover.client.user.user_force + 36).paintFrame(g, winArea[12].centerX(),
					winArea[12].centerY() + menuOffset[gameFinishStep]);

			LSDefenseGame.instance.font.setSize(20);
			if (win) {
				LSDefenseGame.instance.font.drawString(g, "x " + cover.battleCreditReward.getIntValue(), winArea[13].centerX(),
						winArea[13].centerY() + menuOffset[gameFinishStep], Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x " + cover.battleCrystalReward.getIntValue(), winArea[14].centerX(),
						winArea[14].centerY() + menuOffset[gameFinishStep], Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x " + cover.battleHonorReward, winArea[15].centerX(),
						winArea[15].centerY() + menuOffset[gameFinishStep], Graphics.CENTER, 0xffffff);

				LSDefenseGame.instance.font.drawString(g, "x " + cover.battlePowerReward.getIntValue(), winArea[16].centerX(),
						winArea[16].centerY() + menuOffset[gameFinishStep], Graphics.CENTER, 0xffffff);
			} else {
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[13].centerX(), winArea[13].centerY() + menuOffset[gameFinishStep],
						Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[14].centerX(), winArea[14].centerY() + menuOffset[gameFinishStep],
						Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[15].centerX(), winArea[15].centerY() + menuOffset[gameFinishStep],
						Graphics.CENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[16].centerX(), winArea[16].centerY() + menuOffset[gameFinishStep],
						Graphics.CENTER, 0xffffff);
			}
		}

		if (win) {
			if (gameType == GTYPE_LOCAL) {
				finish.getFrame(9).paintFrame(g, winArea[8].centerX(),
						winArea[8].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1.0f, finishBackPressed ? 0.9f : 1.0f);
				finish.getFrame(10).paintFrame(g, winArea[7].centerX(),
						winArea[7].centerY() + menuOffset[gameFinishStep], 0, false,
						finishContinuePressed ? 0.9f : 1.0f, finishContinuePressed ? 0.9f : 1.0f);
				finish.getFrame(11).paintFrame(g, winArea[9].centerX(),
						winArea[9].centerY() + menuOffset[gameFinishStep], 0, false,
						finishNextPressed ? 0.9f : 1.0f, finishNextPressed ? 0.9f : 1.0f);
			} else {
				finish.getFrame(9).paintFrame(g, winArea[8].centerX(),
						winArea[8].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1.0f, finishBackPressed ? 0.9f : 1.0f);
			}

			g.setColor(0, 0, 0, 1);
			for (int i = 0; i < 3; i++) {
				finish.getFrame(2).paintFrame(g, winArea[i].centerX(),
						winArea[i].centerY() + menuOffset[gameFinishStep]);
			}
			g.setColor(1, 1, 1, 1);
		} else {
			if (gameType == GTYPE_LOCAL) {
				finish.getFrame(9).paintFrame(g, loseArea[7].centerX(),
						loseArea[7].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1.0f, finishBackPressed ? 0.9f : 1.0f);
				finish.getFrame(11).paintFrame(g, loseArea[8].centerX(),
						loseArea[8].centerY() + menuOffset[gameFinishStep], 0, false,
						finishAgainPressed ? 0.9f : 1.0f, finishAgainPressed ? 0.9f : 1.0f);

				LSClient client = LSDefenseCover.instance.client;
				if (!isEndless && client.user != null && !client.user.gift0Getted) {
					flashCycle.step();

					g.setAlpha(flashCycle.value);
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep], 0, false, 1, 1);
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep], 0, false, 1, 1);
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep], 0, false, 1, 1);
					g.setAlpha(1);

					flashRotate++;

					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep], flashRotate, false, 1, 1);

					finish.getFrame(46).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep]);
				}
			} else {
				finish.getFrame(9).paintFrame(g, loseArea[9].centerX(),
						loseArea[9].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1.0f, finishBackPressed ? 0.9f : 1.0f);
			}
		}

		finish.getFrame(diff + 5).paintFrame(g, winArea[6].centerX(),
				winArea[6].centerY() + menuOffset[gameFinishStep]);
		if (gameFinishStep == menuOffset.length - 1) {
			if (win) {
				// Only one star changes per frame: scale drops 0.4 per frame while above 1, then
				// 0.1 per frame while its particles play.
				for (int i = 0; i < diff + 1; i++) {
					float scale = starScale[i] > 1 ? starScale[i] : 1;
					if (starScale[i] <= 1) {
						particle[i].onUpdate();
						particle[i].paint(g, 0, 0);
					}

					finish.getFrame(2).paintFrame(g, winArea[i].centerX() + starOffset[i] * (scale - 1),
							winArea[i].centerY(), 0, false, scale, scale);

					if (starScale[i] > 1) {
						starScale[i] -= 0.4f;
						break;
					} else {
						if (starScale[i] > 0) {
							starScale[i] -= 0.1f;
							break;
						}
					}
				}
			}

			// The tally waits until the last star for this difficulty has settled; a loss leaves
			// every star at 0, so it starts at once.
			if (starScale[diff] <= 0) {
				if (firstDelay < 60) {
					firstDelay += 3;
				}

				if (win || gameType != GTYPE_LOCAL) {
					boolean doDefault = true;
					// One line counts at a time: it drops by 1/50 of its full value per frame
					// while no notification is open, adding the same to the user's total, then
					// stays for its delay. Negative lines skip the count and only wait their
					// delay.
					for (int i = 0; i < scores.length - 1; i++) {
						if (scores[i] > 0 || scoreDelay[i] > 0) {
							doDefault = false;

							g.setClipF(0, winArea[3].y, Global.scrWidth, winArea[3].height);
							LSDefenseGame.instance.font.setSize(20);
							LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[i], winArea[3].x,
									winArea[3].centerY() + firstDelay - scoreDelay[i], Graphics.LEFT_VCENTER, 0xffffff);
							LSDefenseGame.instance.font.drawString(g, scores[i] + "", winArea[4].x + 50,
									winArea[4].centerY() + firstDelay - scoreDelay[i], Graphics.LEFT_VCENTER, 0xffffff);

							if (i < 4) {
								LSDefenseGame.instance.font.setSize(20);
								LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[i + 1], winArea[3].x,
										winArea[3].centerY() - scoreDelay[i], Graphics.LEFT_VCENTER, 0xffffff);
								LSDefenseGame.instance.font.drawString(g, scores[i + 1] + "", winArea[4].x + 50, winArea[4].centerY() - scoreDelay[i],
										Graphics.LEFT_VCENTER, 0xffffff);
							}
							float p = (scoresOrg[i] - scores[i]) * 1f / (scoresOrg[i] * 1f);
							g.setClipF(winArea[10].x, winArea[10].y, winArea[10].width * p, winArea[10].height);
							g.setColor(1, 1, 1, scoreDelay[i] * 1f / 60f);
							finish.getFrame(3).paintFrame(g, winArea[10]);
							g.setColor(1, 1, 1, 1);
							g.resetClip();
						}
						if (scores[i] > 0) {
							if (!notificationOnShow) {
								scores[i] -= scoresOrg[i] / 50l;
								long delta = scoresOrg[i] / 50l;
								game.cover.client.user.allScore.addValue(delta);
								if (scores[i] < 0) {
									scores[i] = 0;
								}
							}
							break;
						} else {
							if (scoreDelay[i] > 0) {
								scoreDelay[i] -= 3;
								break;
							}
						}
					}

					if (doDefault) {
						LSDefenseGame.instance.font.setSize(20);
						LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[5], winArea[3].x, winArea[3].centerY(),
								Graphics.LEFT_VCENTER, 0xffffff);
						LSDefenseGame.instance.font.drawString(g, scores[5] + "", winArea[4].x + 50, winArea[4].centerY(),
								Graphics.LEFT_VCENTER, 0xffffff);
					}
				}

				finish.getFrame(8).paintFrame(g, winArea[6].centerX(),
						winArea[6].centerY() + menuOffset[gameFinishStep]);
				// highest rank whose threshold the total score has reached
				int rank = 0;
				// Ranks come in groups of five: rank 12 is title 12 / 5 = 2, level 12 % 5 + 1 = 3.
				// Reaching a new group gives a commander star and a notification; a new level
				// within a group shows the badge animation.
				for (rank = cover.rankScore.length - 2; rank > -1; rank--) {
					if (cover.client.user.allScore.getValue() >= cover.rankScore[rank]) {
						if (rank / 5 != lastRank / 5) {
							if (cover.client.user.tutorialNotificationTime[0] > 0) {
								Notification notification = new KnowledgeNotification(0, rank);
								notifications.add(notification);

								cover.client.user.tutorialNotificationTime[0]--;
							}

							cover.client.user.commanderStar.addValue(1);
						} else {
							if (rank - lastRank != 0) {
								Notification notification = new AnimScaleNotification(new Playerr(Sys.spriteRoot + "UI_Finish", true, true),
										rank / 5 + 15, 0.1f, 10, winArea[6].centerX(), winArea[6].centerY(), true);

								notifications.add(notification);
							}
						}
						lastRank = rank;
						break;
					}
				}
				if (rank < 0) {
					rank = 0;
				}

				finish.getFrame(rank / 5 + 15).paintFrame(g, winArea[6]);

				CollisionArea[] col = finish.getFrame(13).collides;

				finish.getFrame(13).paintFrame(g, winArea[6]);

				for (int i = 0; i < rank % 5 + 1; i++) {
					finish.getFrame(14).paintFrame(g, winArea[6], col[i].centerX(), col[i].centerY());
				}

				float p = 100;
				int j = 0;
				// Progress percent between the reached threshold and the next one, as in setLevel;
				// 100 when no higher threshold exists.
				for (j = 0; j < cover.rankScore.length; j++) {
					if (cover.rankScore[j] > cover.client.user.allScore.getValue()) {
						p = (int) ((game.cover.client.user.allScore.getValue() - game.cover.rankScore[j - 1]) * 100 / (game.cover.rankScore[j] - game.cover.rankScore[j - 1]));
						break;
					}
				}

				g.setClipF(winArea[11].x, winArea[11].y, winArea[11].width * p / 100, winArea[11].height);
				finish.getFrame(4).paintFrame(g, winArea[11]);
				g.resetClip();

				if (Lan.TYPE == Lan.TYPE_EN) {
					LSDefenseGame.instance.font.setSize(16);
				} else {
					LSDefenseGame.instance.font.setSize(20);
				}
				LSDefenseGame.instance.font.drawString(g, Lan.rankName[rank / 5] + " - " + Lan.lv + (rank % 5 + 1) + "   " + Lan.exp
						+ Tool.scaleNum(2, p) + "%", winArea[5].x, winArea[5].centerY(), Graphics.LEFT_VCENTER, 0xffffff);
			}
		}
	}

	public void gamePreInit() {
	}

	/**
	 * Adds every remaining tally line to the total at once and gives one commander star for each
	 * rank group crossed since the stored rank; from rank 9 (group 1) to rank 15 (group 3) that is
	 * 2 stars.
	 */
	public void finishCalcImmediately() {
		lastRank = this.cover.getRankLevel();
		int rank = 0;
		for (int i = 0; i < this.scores.length - 1; i++) {
			this.game.cover.client.user.allScore.addValue(this.scores[i]);
		}
		for (int i = this.cover.rankScore.length - 2; i > -1; i--) {
			if (this.cover.client.user.allScore.getValue() >= this.cover.rankScore[i]) {
				rank = i;
				break;
			}
		}
		int temp = (rank / 5) - (lastRank / 5);
		if (temp > 0) {
			cover.client.user.commanderStar.addValue(temp);
		}
	}

	/**
	 * Adds money and awards the medals for holding 10000, 50000 and 100000.
	 */
	public void addMoney(int i) {
		money.addValue(i);
		if (money.getValue() >= 10000) {
			getAchieve(6);
		}
		if (money.getValue() >= 50000) {
			getAchieve(7);
		}
		if (money.getValue() >= 100000) {
			getAchieve(8);
		}
	}

	/**
	 * Records one kill of enemy type kind worth delta points. The user's total is first capped at
	 * the last rank threshold, and medals follow the user's total kills and rank level.
	 */
	public void addScore(int kind, int delta) {
		if (game.cover.client.user.allScore.getValue() > game.cover.rankScore[game.cover.rankScore.length - 1]) {
			game.cover.client.user.allScore.setValue(game.cover.rankScore[game.cover.rankScore.length - 1]);
		}
		score.addValue(delta);
		kills[kind]++;
		allKills++;
		game.cover.client.user.allKilled++;
		if (game.cover.client.user.allKilled >= 100000) {
			getAchieve(5);
		}
		if (game.cover.client.user.allKilled >= 10000) {
			getAchieve(4);
		}
		if (game.cover.client.user.allKilled >= 1000) {
			getAchieve(3);
		}
		if (cover.getRankLevel() >= 65) {
			instance.getAchieve(13);
		}
		if (cover.getRankLevel() >= 90) {
			instance.getAchieve(14);
		}
	}

	/**
	 * Awards medal achieNo. A first unlock pauses the game, gives a commander star, records map,
	 * time and rank and shows a medal notification. In local games the level's medal slot also
	 * takes the new id when it is higher, even for medals earned before. Returns true when
	 * anything was recorded.
	 */
	public boolean getAchieve(int achieNo) {
		if (!cover.client.user.MedalUnlock[achieNo].finished) {
			isPaused = true;
			if (cover.client.user.tutorialNotificationTime[1] > 0) {
				KnowledgeNotification np = new KnowledgeNotification(1, 0);
				notifications.add(np);
				cover.client.user.tutorialNotificationTime[1]--;
			}
			cover.client.user.commanderStar.addValue(1);
			cover.client.user.MedalUnlock[achieNo].finished = true;
			cover.client.user.MedalUnlock[achieNo].map = level;
			cover.client.user.MedalUnlock[achieNo].time = System.currentTimeMillis();
			cover.client.user.MedalUnlock[achieNo].rank = cover.getRankLevel() / 5;
			if (gameType == GTYPE_LOCAL) {
				int location = MedalNotification.getMedalLocation(achieNo);
				if (location != -1) {
					if (cover.client.user.levelMedal[level][location].medalId < achieNo
							&& gameType == GTYPE_LOCAL) {
						cover.client.user.levelMedal[level][location].finished = true;
						cover.client.user.levelMedal[level][location].medalId = achieNo;
						cover.client.user.levelMedal[level][location].map = level;
						cover.client.user.levelMedal[level][location].time = System.currentTimeMillis();
						cover.client.user.levelMedal[level][location].rank = cover.getRankLevel() / 5;
					}
				}
			}
			cover.saveUserRMS();
			MedalNotification mn = new MedalNotification(achieNo, cover.client.user.MedalUnlock[achieNo].map,
					cover.client.user.MedalUnlock[achieNo].time, cover.client.user.MedalUnlock[achieNo].rank, true);
			notifications.add(mn);
			SoundPlayer.play(Sys.soundRoot + "ui_achievement");
			return true;
		} else if (gameType == GTYPE_LOCAL) {
			int location = MedalNotification.getMedalLocation(achieNo);
			if (location != -1) {
				if (cover.client.user.levelMedal[level][location].medalId < achieNo
						&& gameType == GTYPE_LOCAL) {
					cover.client.user.levelMedal[level][location].finished = true;
					cover.client.user.levelMedal[level][location].medalId = achieNo;
					cover.client.user.levelMedal[level][location].map = level;
					cover.client.user.levelMedal[level][location].time = System.currentTimeMillis();
					cover.client.user.levelMedal[level][location].rank = cover.getRankLevel() / 5;
					cover.saveUserRMS();
					animHUD.add(new MedalOnShow(achieNo));
					SoundPlayer.play(Sys.soundRoot + "ui_get_credits");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Creates the turret class for a tower id from 0 to 18; readBlob reaches only the four types
	 * that take it, and other ids return null.
	 */
	private BaseTurret getTower(int type, boolean readBlob) {
		switch (type) {
		case 0:
			return new T00_GatlingTurret(type, map);
		case 1:
			return new T01_FrostTurret(type, map, readBlob);
		case 2:
			return new T02_MissileTurret(type, map);
		case 3:
			return new T03_FireTurret(type, map, readBlob);
		case 4:
			return new T04_RadarTurret(type, map);
		case 5:
			return new T05_AntiAirTurret(type, map);
		case 6:
			return new T06_CannonTurret(type, map);
		case 7:
			return new T07_PrismTurret(type, map);
		case 8:
			return new T08_MachineGunTurret(type, map);
		case 9:
			return new T09_HotOilTurret(type, map, readBlob);
		case 10:
			return new T10_LandmineTurret(type, map);
		case 11:
			return new T11_PoisonGasTurret(type, map, readBlob);
		case 12:
			return new T12_EnhanceTurret(type, map);
		case 13:
			return new T13_CondenserTurret(type, map);
		case 14:
			return new T14_KineticCannonTurret(type, map);
		case 15:
			return new T15_V3MissileTurret(type, map);
		case 16:
			return new T16_LightTurret(type, map);
		case 17:
			return new T17_TeslaTurret(type, map);
		case 18:
			return new T18_ThrowTurret(type, map);
		}
		return null;
	}

	@Override
	public void initDefaultStart() {
	}

	/**
	 * Adds a particle system unless an equal one is already listed.
	 */
	public static void addParticle(CatParticleSystem ps) {
		for (int i = 0; i < particles.size(); i++) {
			if (particles.get(i).equals(ps)) {
				return;
			}
		}
		particles.add(ps);
	}

	/**
	 * Removes the first listed particle system equal to ps, if any.
	 */
	public static void removeParticle(CatParticleSystem ps) {
		for (int i = 0; i < particles.size(); i++) {
			if (particles.get(i).equals(ps)) {
				particles.remove(i);
				return;
			}
		}
	}

	public static void addUIObj(BaseBullet obj) {
		animHUD.add(obj);
	}

	/**
	 * Adds value to the weapon points, capped at the user's maximum.
	 */
	public void addWeaponPts(int value) {
		if (this.weaponPoint + value < cover.client.user.getMaxWeaponPts()) {
			this.weaponPoint = this.weaponPoint + value;
		} else {
			this.weaponPoint = cover.client.user.getMaxWeaponPts();
		}
	}

	/**
	 * Pauses and opens the weapon tutorial dialog; its answer raises weapon points to at least
	 * 100, opens the weapon panel and starts the icon flash.
	 */
	public void teachSuperWeapon() {
		isPaused = true;
		dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {

			@Override
			public void callback(int index) {
				if (weaponPoint < 100) {
					weaponPoint = 100;
				}
				weaponIn = true;
				weaponFlash = true;
			}
		}, Lan.dialogTitle[1], Lan.tutSuperWeapon, Lan.ok);
	}
}
