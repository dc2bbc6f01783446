package com.brivavan.littlecommander2;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CallBackLater;
import com.brivavan.engine.util.CycleNum;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.DecalStage;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.particle.CatParticleSystem;
import java.util.ArrayList;
import java.util.Vector;

// This file shows one section of the LSDefenseMapManager class: its fields, constructor,
// and the map setup and resource loading steps. The members below are declared elsewhere
// in the class and are used by the code shown here:
//   private void initDecalStage()
//   private BaseTurret getTower(int i, boolean z)
public class LSDefenseMapManager extends MapManager {

	public LSDefenseCover cover;

	public static final int GTYPE_LOCAL = 0;
	public static final int GTYPE_LADDER = 1;
	public static final int GTYPE_BATTLE = 2;

	public static final int NORMAL = 0;
	public static final int LASER = 11;

	public static final int MENU_UPGRADE = 0;
	public static final int MENU_SELL = 1;
	public static final int MENU_DETAILS = 2;

	public static final int MISSION_WAVE = 0;
	public static final int MISSION_TIME = 1;
	public static final int MISSION_SUM = 2;

	public static final int UPGRADEMENU_SIZE = 80;

	public static final int TUTORIAL = 9;
	public static final int SETTING = 10;

	public static final int PREPARE = 1;
	public static final int PRE_WAVE = 3;
	public static final int FINISH = 5;
	public static final int UPGRADE = 6;

	public static final int MENU = 2;

	public static final int MODE_NORMAL = 0;
	public static final int MODE_LUCK = 1;

	private static final int OUT = 1;

	private static final int IN = 3;

	private static final int DISP = 0;

	private static final int STAY = 2;

	public static ParticleSystemDef def;

	public static LSDefenseMapManager instance;

	public static Vector<BaseBullet> mines = new Vector<>();
	public static Vector<BaseBullet> bullets = new Vector<>();
	public static Vector<BaseBullet> explo_filter = new Vector<>();
	public static Vector<BaseBullet> explo_normal = new Vector<>();
	public static Vector<BaseBullet> explo_coins = new Vector<>();
	public static Vector<BaseBullet> explo_single = new Vector<>();
	public static Vector<CatParticleSystem> particles = new Vector<>();
	public static Vector<BaseBullet> overSky = new Vector<>();
	public static Vector<Pickable> pickable = new Vector<>();
	public static Vector<BaseBullet> animBottom = new Vector<>();
	public static Vector<BaseBullet> animHUD = new Vector<>();
	public static Vector<Notification> notifications = new Vector<>();
	public static Vector<Notification> toasts = new Vector<>();

	public boolean isEndless;
	public boolean isPaused = false;

	public LSDefenseGame game;

	public LSDefenseMap map;

	public int gameStepTic;
	public int gameStepMM;

	public int level;
	public int destroy;
	private int startRank;
	public boolean win;
	public int killsByTower[];
	public int tearDowns[];
	public int diff;
	private boolean restarted;

	public boolean thisLevelWeaponTutShowed;

	public boolean isSpeedUp;
		
	public int weaponPoint = 100;
	
	public int mode = 0;

	private boolean loadFinish;

	public float moneyGiveBackPercent = 0.0f;

	public boolean newDiff = false;

	private int[] speedUpRate = new int[] { 4, 6 };

	public int addMoneyLimit;
	
	public int speedUpLv = 0;

	public boolean freeRadarGiven;
	public boolean onlyGatling;
	
	public int gameType = GTYPE_LOCAL;
	
	public int buildTowers;
	public int[] maxLvTowerBuild;
	public int allKills;
	public int[] kills;
	public int missionType;
	
	public MissionChecker checker;
	
	public Tutorials tutorials, tutorialsBak;
	
	public Vector<LevelWaveBean> nextEnemiesId;

	private float HUDPressX;
	private float HUDPressY;
	public int addMoney;
	public Playerr aim;
	private int aimTime;
	public CrackableBlock aimedBlock;
	public BaseEnemy aimedEnemy;
	public Playerr[] arrows;
	private boolean backSelected;
	private boolean blockMapHandle;
	public Playerr bullet;
	public CollisionArea[] buyArea;
	public CollisionArea[] buyBtnArea;
	public boolean buyCrystalPressed;
	public int buySelected;
	private float camX;
	private float camY;
	private boolean cancelTower;
	public Image cloud1;
	public Playerr control;
	public CollisionArea[] controlArea;
	private boolean controlStateBeforeV3;
	public Dialog dialog;
	public Playerr dialogAni;
	public boolean dialogIn;
	public int dialogOffsetIndex;
	private DecalStage ds;
	private float dsAlpha;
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
	private boolean finishAgainPressed;
	private boolean finishBackPressed;
	private boolean finishContinuePressed;
	private boolean finishNextPressed;
	public boolean finished;
	public Image fire0;
	public Image fire1;
	private int firstDelay;
	public Playerr flame;
	private int flashRemain;
	private int flashRotate;
	private int flashType;
	public EnemyHandler handler;
	public Playerr hpAni;
	public Playerr icon;
	public CollisionArea[] iconArea;
	private boolean isUpgrade;
	public Frame laserAim;
	private boolean laserAlphaAdd;
	private int laserContinueTime;
	private float laserDamage;
	private int laserOffset;
	private float laserScale;
	private float laserTargetX;
	private float laserTargetY;
	private float laserX;
	private float lasetTime;
	private int lastRank;
	private float lastReleaseX;
	private float lastReleaseY;
	private int lastState;
	public CollisionArea[] loseArea;
	private int[] mapEntranceArrow;
	public CollisionArea[] menuArea;
	private boolean menuIn;
	private int menuOffsetIndex;
	public float missionAlpha;
	public CollisionArea[] missionArea;
	private boolean missionPressed;
	public Playerr moduleAnim;
	private boolean musicPressed;
	private boolean notificationOnShow;
	public Image oil0;
	private int onPathIndex;
	private int onPathNo;
	private boolean pathOk;
	private int pendingState;
	public Image poison;
	private int prepareState;
	private int prepareStep;
	private boolean rateOnshow;
	public Image s2;
	public Image s3;
	public BaseTurret selectedTurret;
	public int selectedUpgradeMenu;
	public SpecialWeapon selectedWeapon;
	private int sellMoney;
	public Playerr setting;
	public CollisionArea[] settingArea;
	private int[] showArrows;
	public boolean showBuyCrystals;
	public boolean showMission;
	public boolean showMissionTime;
	public boolean showSelectedTowerInfo;
	private int showSelectedTowerStep;
	public Playerr smoke;
	public Image smoke0;
	public Image smoke1;
	private boolean soundPressed;
	public Playerr specialWeapon;
	public int startLife;
	private int tileX;
	private int tileY;
	public CollisionArea[] towerArea;
	public int[] towerBuild;
	public CollisionArea[] towerDescriptArea;
	public BaseTurret[] towers;
	public float v3Alpha;
	public boolean v3AlphaAdd;
	public boolean v3PanelIn;
	public int v3PanelOffsetIndex;
	public boolean v3PanelPressed;
	public boolean v3Preparation;
	public boolean v3Ready;
	public CollisionArea[] weaponArea;
	private boolean weaponFlash;
	public boolean weaponIn;
	public int weaponOffsetIndex;
	private int weaponTileX;
	private int weaponTileY;
	private float weaponX;
	private float weaponY;
	public CollisionArea[] winArea;
	public int state = 0;
	public AntiCrackNum score = new AntiCrackNum();
	public AntiCrackNum life = new AntiCrackNum();
	public AntiCrackNumF money = new AntiCrackNumF();
	public int[] towerIds = new int[6];
	private int startPercent = 0;
	private int bomberPower = 10000;
	private int selectedWeaponIndex = -1;
	public Vector<CallBackLater> laters = new Vector<>();
	public ArrayList<BaseTurret> turrets = new ArrayList<>();
	public ArrayList<BaseTurret> v3Turrets = new ArrayList<>();
	public ArrayList<BaseEnemy> enemies = new ArrayList<>();
	private float laserY = -100.0f;
	private int laserTime = 0;
	private float laserTransparency = 0.0f;
	private float laseralpha = 0.0f;
	private int aimTimeLimit = 60;
	public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0.0f, 0.0f, 1.0f, 0.1f);
	public BaseTurret currHandleTurret = null;
	private int[] dialogOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20,
			30, 40, 50, 40, 30, 20, 10, 0 };
	private CycleNum cycleNum = new CycleNum(true, 0, 0, 20, 1);
	public int selectedTowerIndex = -1;
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20,
			30, 40, 50, 40, 30, 20, 10, 0 };
	private int selectedMenu = -1;
	private int prepareLimit = 10;
	private int prepareStayLimit = 60;
	private int prepareStepPixel = 25;
	private int[] weaponOffset = { 0, 50, 100, 150, 200, 240, 270, 280, 285, 280, 275 };
	private CycleNumF weaponCycle = new CycleNumF(true, true, 0.0f, 0.0f, 1.0f, 0.025f);
	public int[] towerAttPct = { 10, 10, 30, 20, 0, 70, 70, 60, 20, 30, 50, 30, 0, 70, 90, 100, 80, 90, 100 };
	public int[] towerSpeedPct = { 90, 100, 60, 100, 100, 80, 40, 30, 80, 60, 20, 50, 60, 50, 30, 10, 100, 80, 60 };
	public int[] towerRangePct = { 30, 30, 50, 20, 50, 60, 60, 50, 50, 40, 40, 50, 50, 50, 70, 90, 70, 80, 90 };
	private int[] showSelectedTowerOffset = { -250, -200, -150, -100, -50, 30, 20, 10, 0 };
	private boolean showControls = true;
	public int[] showControlsOffset = { 0, 15, 30, 45, 60, 75, 90 };
	public int[] showControlsOffset2 = { 0, 86, 173, 260, 346, 432, 519 };
	public int showControlsStep = 0;
	public int[] v3PanelOffset = { 0, 15, 30, 45, 60, 70, 80 };
	private boolean couldReleaseWeapon = false;
	private long lastReleaseTime = 0L;
	private int gameFinishStep = 0;
	private float[] starScale = { 5.0f, 5.0f, 5.0f };
	private float[] starOffset = { -30.0f, 0.0f, 30.0f };
	public CatParticleSystem[] particle = new CatParticleSystem[3];
	private long[] scores = { 0L, 0L, 0L, 0L, 0L, 0L };
	private long[] scoresOrg = { 0L, 0L, 0L, 0L, 0L, 0L };
	private long[] scoresEndlessOrg = { 0L, 0L, 0L, 0L, 0L, 0L };
	private int[] scoreDelay = { 0, 0, 0, 0, 0, 0 };
	private CycleNumF flashCycle = new CycleNumF(true, true, 0.0f, 0.0f, 1.0f, 0.02f);
	
	@Override
	public void loadResource(int step) {
		// Loading is spread over frames: only every fifth step does any work, and each working
		// call fills exactly one resource group (the first still-null one in the chain below). The
		// chain's null checks are the progress markers, so each group must null-test the field it
		// assigns, or the same group reloads forever and later groups never run.
		if (loadFinish || (step % 5) != 0)
			return;
		
		// The tutorial is created only for the first level on the first difficulty while the
		// user's availableDiff[1][0] flag is still false. tutorialsBak keeps a second reference to
		// the same object, so clearing tutorials alone does not lose it.
		if (tutorials == null && level == 0 && diff == 0 && !game.cover.client.user.availableDiff[1][0]) {// 1-1
			tutorials = new Tutorials(this);
			tutorialsBak = tutorials;
			tutorials.init();
		}

		// fire0 stands for the whole image group; the other images here are assumed loaded once
		// fire0 is set, since this branch never runs again.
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
			// Touch areas are taken from frame 0 and shifted by half the screen size, which places
			// them relative to the screen centre.
			settingArea = setting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		} else if (control == null) {
			control = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
			control.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			
			// Each hit-area group is read from a fixed frame index of the UI_Control sprite: 0, 8,
			// 11, 14, 9, 72, 111 and 112. Changing the sprite's frame order breaks these lookups.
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
			// Unlike the other groups, buyBtnArea uses the unshifted collision areas of frame 112.
			buyBtnArea = f7.getCollisionAreas();
			
		} else if (icon == null) {
			icon = new Playerr(Sys.spriteRoot + "UI_Icon");
			Frame f = icon.getFrame(0);
			// iconArea is also taken unshifted, straight from frame 0 of UI_Icon.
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
			// The two Chinese language types use a separate finish sprite; every other language
			// falls back to UI_Finish.
			if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
				finish = new Playerr(Sys.spriteRoot + "UI_Finish_CN", true, true);
			} else {
				finish = new Playerr(Sys.spriteRoot + "UI_Finish", true, true);
			}
			finish.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Win and lose areas come from different frames for each game type: 0/1 for local,
			// 39/40 for ladder, 34/35 for battle. For any other gameType value both stay null
			// while finish is still set, so this branch is not retried.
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
			arrows = new Playerr[4];
			for (int i = 0; i < arrows.length; i++) {
				arrows[i] = new Playerr(Sys.spriteRoot + "Arrow", true, true);
				arrows[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		} else if (towers == null) {
			// One preview turret is built for each slot in towerIds, which always has six entries.
			towers = new BaseTurret[this.towerIds.length];
			for (int i = 0; i < towerIds.length; i++) {
				towers[i] = getTower(towerIds[i], true);
			}
		} else if (enemiesAni == null) {
			// One animation per enemy definition. The file name is zero-padded to two digits, e.g.
			// index 7 gives "E07" and index 12 gives "E12"; indices of 100 or more get three
			// digits.
			enemiesAni = new Playerr[Enemys.datas.length];
			for (int i = 0; i < enemiesAni.length; i++) {
				enemiesAni[i] = new Playerr(Sys.spriteRoot + "E" + (i < 10 ? "0" : "") + i);
				enemiesAni[i].playAction(3, -1);
			}
		} else if (hpAni == null) {
			dialogAni = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
			// The HP bar sprite is loaded as RGBA4444 with the three flags off.
			hpAni = new Playerr(Sys.spriteRoot + "HP", false, false, false,
					Pixmap.Format.RGBA4444);
			smoke = new Playerr(Sys.spriteRoot + "Smoke");
			flame = new Playerr(Sys.spriteRoot + "Flame");
			bullet = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
			effects = new Playerr(Sys.spriteRoot + "Effects", true, true);
			// The laser aim frame is the first frame of action 19 in Effects, so effects must be
			// loaded before this line.
			laserAim = effects.getAction(19).getFrame(0);

			// Layer 0 draws mines and bottom animations under the rest of the map, using the
			// static lists shared by the whole class.
			map.setLayer0(new LSDefenseMap.MapLayer() {

				@Override
				public void draw(Graphics g, float camX0, float camY0) {
					for (int i = 0; i < mines.size(); i++) {
						BaseBullet b = mines.elementAt(i);
						b.paint(g, camX0, camY0);
					}
					for (int i = 0; i < animBottom.size(); i++) {
						BaseBullet b = animBottom.elementAt(i);
						// Dead bottom animations are cleared and removed in place. i is stepped
						// back so the element that slides into this slot is not skipped. The
						// removed object is still painted once on this pass.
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
			// Reached only after every group above has loaded. Setting loadFinish makes later
			// calls return at once.
			loadFinish = true;
			LSDefenseMain.instance.handler.setEnableAdRequest(false, 0);
			System.gc();
		}
	}

	public LSDefenseMapManager(LSDefenseGame game) {
		super(game);
		this.game = game;
		this.cover = game.cover;

		// The static instance always points at the manager built most recently.
		instance = this;
	}

	@Override
	protected void initMap() {
		map = new LSDefenseMap(this);
		// The base class keeps its own map field; both must refer to the same LSDefenseMap.
		super.map = map;

	}

	@Override
	public void init() {
		super.init();

		resetDatas();

		// init() sets loadFinish back to false, so loadResource refills any group whose field is
		// still null. Groups that were already loaded are skipped.
		Global.spriteAntiAlias = false;
		blockMapHandle = true;
		// blockMapHandle is set here at the start of each init, together with the reload flag.
		loadFinish = false;
	}
	private void resetDatas() {

		// handler must already exist when init runs, or this call fails.
		handler.firstRequest();
		
		state = 0;
		selectedTowerIndex = -1;
		menuIn = false;
		menuOffsetIndex = 0;
		selectedMenu = -1;
		selectedTurret = null;

		// The view is reset last, after the selection and menu state have been cleared.
		setMapView();
	}

	

	private void setMapView() {
		// The viewport covers the whole map, from the origin to its real width and height.
		map.setViewport(0, 0, map.mapRealWidth, map.mapRealHeight);
		map.setForceMinRect(true);
		// Zoom is kept between the adapter's current minimum and 1.5, in steps of 0.05, and the
		// target zoom starts at that minimum.
		StageApplicationAdapter.instance.setPinchZoomSettings(
				StageApplicationAdapter.instance.minPinchZoom, 1.5f, 0.05f);
		// The camera starts horizontally centred on the screen width and at y 0.
		StageApplicationAdapter.instance.setCameraPos(Global.scrWidth / 2, 0);
		StageApplicationAdapter.instance.setEnablePinchZoom(true);
		StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;

		initDecalStage();
	}

}
