package com.brivavan.littlecommander2;
import com.badlogic.gdx.Gdx;
import com.brivavan.coupon.CouponClient;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.DailyRewardNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2List;
import com.brivavan.particle.CatParticleSystem;
import java.util.Stack;
import java.util.Vector;

/**
 * Cover and menu screen. The constructor registers this object as the static instance, and reads
 * the handler from LSDefenseMain.instance, so that must already exist.
 */
public class LSDefenseCover extends BaseSystem {

	/**
	 * The state values have gaps (2, 3, 7, 9, 13 and 22 are not used here). A new state needs a
	 * value distinct from all of these.
	 */
	public static final int LOGO = 0;
	public static final int MAIN_MENU = 1;
	public static final int LEVEL_SELECT = 4;
	public static final int TOWER_SELECT = 5;
	public static final int LADDER = 6;
	public static final int MEDALS = 8;
	public static final int SETTING = 10;
	public static final int MAP_SELECT = 11;
	public static final int COMMANDER_SETTINGS = 12;
	public static final int COMMANDER_SETTINGS2 = 14;
	public static final int RANK_POWER = 15;
	public static final int LAB = 16;
	public static final int USER = 17;
	public static final int REGISTER = 18;
	public static final int SELECT_FORCE = 19;
	public static final int MAX_LEVEL = 20;
	public static final int BATTLE_NET = 21;
	public static final int MODE_SELECT = 23;
	public static final int SELECT_FORCE2 = 24;
	public static final int RANK_HONOR = 25;
	public static final int ABOUT = 26;
	/**
	 * There are 60 rows, indexed 0 to 59, and every entry is itself 0 to 59, so any entry can
	 * index this table again. The lists are not symmetric: row 28 lists 27, but row 27 does not
	 * list 28.
	 */
	public static final int[][] attackRule = { { 53, 54, 55 }, { 50, 45, 47 }, { 17, 26, 27 },
			{ 52, 49, 6, 14, 25, 35 }, { 5, 10, 11, 12, 57, 56, 58 }, { 7, 9, 10, 4, 58 },
			{ 3, 49, 48, 7, 58, 14 }, { 6, 8, 5, 9, 18, 48, 58 }, { 7, 9, 21, 20, 19, 18 },
			{ 5, 7, 8, 10, 16, 21, 22 }, { 4, 5, 9, 11, 15, 16 }, { 4, 10, 12, 13, 15 },
			{ 4, 11, 13, 31, 32, 57 }, { 11, 12, 15, 27, 28, 32 }, { 3, 6, 25, 56, 58 },
			{ 10, 11, 13, 17, 27, 16 }, { 9, 10, 15, 17, 22, 23, 24 }, { 2, 15, 16, 23, 24, 26, 27 },
			{ 19, 8, 7, 48 }, { 18, 8, 20 }, { 8, 19, 21 }, { 8, 20, 9, 22 }, { 9, 16, 21, 23 }, { 16, 22, 24 },
			{ 16, 23, 17, 26 }, { 3, 14, 56, 59, 46, 35 }, { 2, 24, 17 }, { 2, 13, 15, 17 }, { 13, 27, 32 },
			{ 46, 59, 30, 39, 38 }, { 29, 59, 57, 31, 33, 39 }, { 30, 33, 34, 32, 12, 57 },
			{ 34, 31, 12, 13, 28 }, { 30, 31, 34, 39, 40 }, { 31, 32, 33, 40 }, { 3, 52, 53, 25, 36, 46 },
			{ 53, 35, 46, 37, 54 }, { 54, 36, 46, 38, 44 }, { 37, 46, 29, 39, 41, 44 },
			{ 29, 30, 33, 40, 41, 42, 38 }, { 33, 34, 39, 42, 43 }, { 44, 38, 39, 42, 45, 50, 51 },
			{ 39, 40, 41, 43, 45, 47 }, { 40, 42, 47 }, { 51, 54, 55, 37, 38, 41 }, { 1, 50, 41, 42, 43, 47 },
			{ 25, 35, 36, 37, 38, 29, 59 }, { 1, 42, 43, 45 }, { 6, 7, 18, 49 }, { 3, 6, 48, 52 },
			{ 1, 41, 45, 51 }, { 41, 44, 50, 55 }, { 3, 35, 49, 53 }, { 0, 35, 36, 52, 54 },
			{ 0, 36, 37, 44, 53, 55 }, { 0, 44, 51, 54 }, { 4, 14, 25, 57, 58, 59 }, { 4, 12, 30, 31, 56, 59 },
			{ 4, 5, 6, 7, 14, 56 }, { 25, 29, 30, 46, 56, 57 }, };
	public static final int WEAPON_LEVEL_LIMIT = 8;
	/**
	 * One entry per tower, 19 in all, the same length as TOWER_PRICE, TOWER_POWER_ADD and
	 * TOWER_RANGE_ADD. Adding a tower means extending all four together.
	 */
	public static final int LEVEL_UP_PRICE[] = { 200, 200, 300, 300, 500, 600, 700, 800, 100, 150, 200, 250, 300, 350,
			400, 500, 250, 250, 250 };
	private boolean logoutPressed;
	private boolean resetPressed;
	public boolean changeServerPressed;

	public Playerr logo;
	public Playerr cover;
	public Playerr cover2;
	public Playerr medals;
	public Playerr commanderSetting;
	public Playerr selectMap;
	public Playerr selectLv;
	public Playerr selectTower;
	public Playerr ladder;
	public Playerr lab;
	public Playerr localMap;
	public Playerr selectServer;
	public Playerr[] localMapAnim;

	public Playerr battle;
	public Playerr battleMap;

	public Playerr setting;
	public Playerr titles;
	public Playerr towerModules;

	public Playerr dialogAni;
	public Dialog dialog;
	public int dialogOffsetIndex;

	public AniFont aniFont;
	public Image mapThumb;

	public CollisionArea[] coverArea;
	public CollisionArea[] battleArea;
	public CollisionArea[] battleMapArea;
	public CollisionArea[] buyArea;
	public CollisionArea[] buyBtnArea;
	public CollisionArea[] commanderArea;
	public CollisionArea[] commanderArea2;
	public CollisionArea[] commanderIconArea;
	public CollisionArea[] commanderStarArea;
	public CollisionArea[] forceArea;
	public CollisionArea[] labControlArea;
	public CollisionArea[] labListArea;
	public CollisionArea[] labModuleArea;
	public CollisionArea[] ladderArea;
	public CollisionArea[] ladderInfoArea;
	public CollisionArea[] levelArea;
	public CollisionArea[] levelControlArea;
	public CollisionArea[] localLevelArea;
	public CollisionArea[] localMapArea;
	public CollisionArea[] localMapControlArea;
	public CollisionArea[] mapControlArea;
	public CollisionArea[] medalControlArea;
	public CollisionArea[] medalsArea;
	public CollisionArea[] modeSelectArea;
	public CollisionArea[] regArea;
	public CollisionArea[] selectServerArea;
	public CollisionArea[] settingArea;
	public CollisionArea[] towerArea;
	public CollisionArea[] towerArea2;
	public CollisionArea[] towerControlArea;

	public int mode;

	public static Image loadingImg;
	public static LSDefenseCover instance;

	/**
	 * These lists are static, so every instance shares them.
	 */
	public static Vector<Notification> notifications = new Vector<Notification>();
	public static Vector<Animation> anims = new Vector<Animation>();
	public static Vector<Notification> toasts = new Vector<Notification>();

	/**
	 * Indexed by tower like LEVEL_UP_PRICE. It is a float array so that the last three fractional
	 * entries fit alongside the whole-number prices.
	 */
	public static final float[] TOWER_PRICE = { 0, 0, 0, 300, 600, 1000, 3000, 5000, 500, 750, 1000, 1250, 1500, 2000,
			2500,
			5000, 1.99f, 1.99f, 1.99f };
	/**
	 * Has 20 entries, one more than the per-tower tables beside it.
	 */
	public static final float[] TOWER_LEVEL_ADD_PERCENT = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
			18, 19,
			20 };
	public static final float[] TOWER_POWER_ADD = { 4, 0.3f, 25, 2.0f, 0.334f, 400, 400, 320, 20, 1.2f, 400, 48, 2,
			1000, 3200, 8000, 240, 1600, 4800 };

	public static final int[] TOWER_RANGE_ADD = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, };

	private boolean coinsSelected;
	private boolean crystalsSelected;
	private boolean nextSelected;
	private boolean confirmPressed;
	private boolean loginSelected;
	private boolean challengeSelected;
	private boolean labBackSelected;
	public boolean labResetPressed;

	public boolean canStartGame;

	private boolean battleOffsetIn;
	private int battleOffsetIndex;

	public boolean modeIn;
	public boolean menuIn;

	private boolean mode0Pressed;
	private boolean mode1Pressed;

	private boolean rankSelected;
	private boolean resetDataSelected;

	private boolean treasonPressed;
	private boolean soundPressed;
	private boolean musicPressed;
	private boolean infoBackPressed;
	public boolean showInfo;

	private String versionName = "1.0.0";

	public Vector<BaseBullet> uiItems = new Vector<BaseBullet>();

	private boolean ladder0Pressed;
	private boolean ladder1Pressed;

	private boolean backSelected;
	private boolean startGamePressed;
	private boolean addLifeSelected;

	private boolean upgradePressed;
	private boolean buyPointButtonPressed;
	public boolean ladderListPressed;
	public LC2List ladderList;
	private int force;
	private int settingPage;
	private boolean diff0Pressed;
	private boolean diff1Pressed;
	private boolean diff2Pressed;
	private boolean weaponUpgradePressed;
	public boolean labListPressed;
	public boolean registerSuccess;
	private boolean towerListPressed;
	private boolean medalInfoPressed;
	private boolean leftArrowPressed;
	private boolean rightArrowPressed;

	/**
	 * Rises by 100 every second entry, from 200 at index 0 to 1500 at index 27. It holds 28
	 * entries.
	 */
	public int[] reward0 = { 200, 200, 300, 300, 400, 400, 500, 500, 600, 600, 700, 700, 800, 800, 900, 900, 1000, 1000,
			1100, 1100, 1200, 1200, 1300, 1300, 1400, 1400, 1500, 1500 };
	/**
	 * Non-zero only at every fifth index (4, 9, 14, ...). For example, index 9 gives 200. It holds
	 * 30 entries.
	 */
	public int[] reward1 = { 0, 0, 0, 0, 100, 0, 0, 0, 0, 200, 0, 0, 0, 0, 300, 0, 0, 0, 0, 400, 0, 0, 0, 0, 500, 0, 0,
			0, 0, 600 };
	public int[] reward2 = { 0, 1, 0, 2, 0, 2, 0, 2, 0, 3, 0, 3, 0, 3, 0, 4, 0, 4, 0, 4, 0, 5, 0, 5, 0, 5, 0, 5, 0, 6 };

	/**
	 * Ascending thresholds starting at 0. Values above Integer.MAX_VALUE (2147483647) need the L
	 * suffix. 2093450000 still fits an int, but 2310010000 does not.
	 */
	public long[] rankScore = new long[] { 0, 1000000, 1150000, 1300000, 1450000, 1600000, 1750000, 2010000, 2270000,
			2530000, 2800000, 3060000, 3520000, 3980000, 4440000, 4900000, 5350000, 6160000, 6960000, 7770000, 8570000,
			9370000, 10780000, 12190000, 13590000, 15000000, 16410000, 18870000, 21330000, 23790000, 26260000,
			28720000, 33030000, 37330000, 41640000, 45950000, 50260000, 57800000, 65340000, 72880000, 80420000,
			87960000, 101150000, 114350000, 127540000, 140740000, 153930000, 177020000, 200110000, 223200000,
			246290000, 269380000, 309790000, 350200000, 390610000, 431020000, 471430000, 542140000, 612860000,
			683570000, 754290000, 825000000, 948750000, 1072500000, 1196250000, 1320000000, 1443750000, 1660320000,
			1876880000, 2093450000, 2310010000L, 2526570000L, 2905560000L, 3284550000L, 3663530000L, 4042520000L,
			4421510000L, 5084730000L, 5747960000L, 6411190000L, 7074410000L, 7737640000L, 8898290000L, 10058930000L,
			11219580000L,
			12380230000L, 13540870000L, 15572010000L, 17603140000L, 19634270000L, 21665400000L, 23696530000L,
			27251010000L, 30805490000L, 34359970000L, 37914450000L };

	public CatParticleSystem particle[] = new CatParticleSystem[5];
	public static ParticleSystemDef def;
	private Callback callback = new Callback();
	public boolean showUnlock = false;
	public int selectedForce;
	private boolean firstEnter = true;

	private boolean cleared = false;
	private boolean blackOut = false;
	private float blackAlpha = 0f;

	public int lastState;

	/**
	 * Climbs from -480 to 0 in steps of 60 over indices 0 to 8. It then dips to -40 at index 10,
	 * is back at 0 by index 14, and holds 0 to the end.
	 */
	private float modeInOffsetY[] = new float[] { -480f, -420f, -360f, -300f, -240f, -180f, -120f, -60f, 0f, -20f,
			-40f, -30f, -20f, -10f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, };
	private int modeInOffset;

	private LC2List towerList;

	private int selectedMode = -1;

	public int selectedNetMap = -1;

	private float modeSelectTitleOffsetY[] = new float[] { 0, 0, 0 };

	/**
	 * Falls from 670 to 0 with shrinking steps (90, 80, 70 and so on, down to a last step of 5).
	 * The final entry is 0, so the sequence ends at rest.
	 */
	private int battleOffset[] = new int[] { 670, 580, 500, 430, 365, 305, 250, 200, 155, 115, 80, 50, 25, 5, 0 };

	private float battleOffsetScale[] = new float[] { 1.0f, 0.215F, 0.25f };

	public AntiCrackNumF battleCreditReward = new AntiCrackNumF();
	public AntiCrackNumF battleCrystalReward = new AntiCrackNumF();
	public int battleHonorReward = 20;
	public AntiCrackNumF battlePowerReward = new AntiCrackNumF();
	private boolean tileCanAtt = false;

	public AntiCrackNumF ladderCreditReward = new AntiCrackNumF();
	public AntiCrackNumF ladderCrystalReward = new AntiCrackNumF();
	public AntiCrackNumF ladderHonorReward = new AntiCrackNumF();

	private int selectedCommanderIcon = -1;

	public boolean dialogIn;

	private int tipsId;

	private int buySelected = -1;

	public int currForce;

	public Image avatar;

	public boolean buyCrystalPressed;

	/**
	 * Runs from -600 to 0 in steps of 50, overshoots to 50, then settles back to 0. menuOffset
	 * holds the same values.
	 */
	private int dialogOffset[] = new int[] { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0,
			10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };

	private int menuOffset[] = new int[] { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0,
			10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	public int menuOffsetIndex;

	public boolean coverOut;

	private int showMedalId = -1;

	private float coverAlpha = 1f;
	public boolean coverAlphaAdd = true;

	public int diff = 0;
	private boolean contentPushIn = true;

	public float addPower = 0f;
	public float addRange = 0f;
	public float addSpeed = 0f;

	private boolean[] towerPressed = new boolean[6];

	public int gameType;
	public boolean[] flashTowers = new boolean[32];
	public boolean flashLabBtn;
	public CycleNumF labBtnFlashCycle = new CycleNumF(true, true, 0f, 0, 1, 0.02f);

	private int coverOutStep[] = new int[] { 0, 20, 40, 60, 80, 100, 120 };
	/**
	 * Starts at the array length, one past the last valid index, so it cannot index coverOutStep
	 * until it is set lower.
	 */
	private int coverOutIndex = coverOutStep.length;

	private CycleNumF flashCycle = new CycleNumF(true, true, 0, 0, 1, 0.02f);

	public String menuFunction[] = new String[] { "", "", "", "coins", "share", "more" };

	private int selectedMenu;
	private boolean showMainmenu;
	private boolean notificationOnShow;

	public UserInfo selectedLadderBean;

	private int selectedWeapon;

	private int logoStep = 0;

	public int pendingState;

	private int contentOffset;
	public int ladderModuleId;
	public int selectedModuleType;
	public int selectedModulePos;
	public int selectedLevel;
	public boolean regSubmitPressed;
	public boolean regSelectPressed;
	public boolean regBackPressed;

	public LC2List labList;

	private Stack<Integer> stateStack = new Stack<Integer>();

	public boolean showBuyCredits;
	public boolean showBuyCrystals;
	private boolean blockHandle;
	private float selectAlpha;
	private boolean selectAlphaAdd;
	private boolean challengePressed;

	private boolean couldChallenge = false;
	public int assemblyTower;

	public boolean[] towerPosLocked = new boolean[6];
	/**
	 * Six slots with -1 in each, the same count as towerPosLocked and towerPressed.
	 */
	public int[] pendingSelectedTowers = new int[] { -1, -1, -1, -1, -1, -1 };
	private boolean couldEditAccount;
	public boolean fromBattleOrLadder;

	public boolean versionWarnShowed;

	public int ladderType;
	private SeaWave[] waves;

	private boolean dragged;

	private boolean initResourcesFinished;
	private long lastReleaseTime;
	private int resPercentMax;
	private int resPercent;

	private int counter;

	private int flashRotate;

	private boolean animZoomOut;
	private float animZoomOutAlphaScale;

	public CouponClient coupon;

	public int today;

	public ILSDefenseHandler handler;

	public LSClient client;

	private boolean commanderStarOut;

	private int commanderStarOutIndex;

	private int giftType;

	private int giftAnimId;

	public boolean tutShowLabButton;

	public LSDefenseGame game;

	/**
	 * today is the whole number of 86,400,000 ms days since the epoch. currentTimeMillis is UTC,
	 * so the value changes at UTC midnight, not local midnight. The constructor does not assign
	 * client, so the save and load methods need it set first.
	 */
	public LSDefenseCover(LSDefenseGame game) {
		this.game = game;
		LSDefenseCover.instance = this;
		handler = LSDefenseMain.instance.handler;

		versionName = Lan.version + handler.getVersionName();

		// days since the epoch
		today = (int) (System.currentTimeMillis() / (1000l * 60l * 60l * 24l));
		Gdx.app.debug("lc2", "today = " + today);

		coupon = new CouponClient(23);
	}

	/**
	 * A day below 0 adds no notification, but the user data is still saved. day % 7 picks the
	 * weekly slot: day 9 maps to slot 2.
	 */
	private void showDailyReward(int day, int type) {
		if (day >= 0) {
			DailyRewardNotification n = new DailyRewardNotification(day % 7, type);
			notifications.add(n);
		}
		this.saveUserRMS();
	}

	/**
	 * Passes force straight through to the client.
	 */
	public void saveUserRMS(boolean force) {
		client.saveUserData(force);
	}

	/**
	 * Same as saveUserRMS(false).
	 */
	public void saveUserRMS() {
		client.saveUserData(false);
	}

	public void loadUserRMS() {
		client.loadUserData();
	}
}
