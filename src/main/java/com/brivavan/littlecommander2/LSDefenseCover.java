package com.brivavan.littlecommander2;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.coupon.CouponCallback;
import com.brivavan.coupon.CouponClient;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.LevelMedal;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.def.ModuleBeans;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.entity.StaticKeyValues;
import com.brivavan.littlecommander2.entity.TileForces;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.CN_ZH;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.About;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.DailyRewardNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.FetchingDataNotification;
import com.brivavan.littlecommander2.notify.Gifts1_Novice;
import com.brivavan.littlecommander2.notify.Gifts2_Commander1;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;
import com.brivavan.littlecommander2.notify.Gifts5_DoublePackage_Credits;
import com.brivavan.littlecommander2.notify.Gifts6_DoublePackage_Crystals;
import com.brivavan.littlecommander2.notify.Gifts7_Senior;
import com.brivavan.littlecommander2.notify.KnowledgeNotification;
import com.brivavan.littlecommander2.notify.LoginDialog;
import com.brivavan.littlecommander2.notify.LoginRegDialog;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.ProWorldWarDialog;
import com.brivavan.littlecommander2.notify.SelectServerDialog;
import com.brivavan.littlecommander2.notify.TextNotification;
import com.brivavan.littlecommander2.notify.TowerHelpNotification;
import com.brivavan.littlecommander2.notify.UnlockContestNotification;
import com.brivavan.littlecommander2.ui.LC2Item;
import com.brivavan.littlecommander2.ui.LC2List;
import com.brivavan.particle.CatParticleSystem;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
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
	// uses UI_SelectTower as base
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
	// ui相关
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

	// LS UI资源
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
	/**
	 * True slides the panel in; false slides it out and then switches to pendingState.
	 */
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
	// ladder module
	public LC2List ladderList;
	private int force;
	/**
	 * Set from the commander icon index (0..2) in state 12. It selects which star slot and help
	 * text state 14 uses.
	 */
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

	/** 封面动画特效 ****/
	public CatParticleSystem particle[] = new CatParticleSystem[5];
	public static ParticleSystemDef def;
	private Callback callback = new Callback();
	public boolean showUnlock = false;
	public int selectedForce;
	private boolean firstEnter = true;

	private boolean cleared = false;
	private boolean blackOut = false;
	private float blackAlpha = 0f;

	public int state = LOGO;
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

	/**
	 * This file reads index 1 for the right panel's horizontal slide and index 2 for the bottom
	 * bar's vertical slide. At index 0 the bottom bar sits 670 * 0.25 = 167.5 px lower.
	 */
	private float battleOffsetScale[] = new float[] { 1.0f, 0.215F, 0.25f };

	public AntiCrackNumF battleCreditReward = new AntiCrackNumF();
	public AntiCrackNumF battleCrystalReward = new AntiCrackNumF();
	public int battleHonorReward = 20;
	public AntiCrackNumF battlePowerReward = new AntiCrackNumF();
	private boolean tileCanAtt = false;

	public AntiCrackNumF ladderCreditReward = new AntiCrackNumF();
	public AntiCrackNumF ladderCrystalReward = new AntiCrackNumF();
	public AntiCrackNumF ladderHonorReward = new AntiCrackNumF();

	/**
	 * -1 means no icon is selected.
	 */
	private int selectedCommanderIcon = -1;

	public boolean dialogIn;

	private int tipsId;

	/**
	 * -1 means no offer is selected; otherwise 0..5.
	 */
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

	/**
	 * Vertical offsets for the sliding panel. The index moves in steps of two, so only even
	 * entries are used: 0 gives -600, 12 gives 0, 16 and 18 give the 40 overshoot, and 22 settles
	 * back at 0. The length must stay odd (23 now) so that stepping by two from 0 lands exactly on
	 * the last index. An even length would step past the end.
	 */
	private int menuOffset[] = new int[] { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0,
			10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	/**
	 * Steps by 2 and must start even. The table has 23 entries, so an even index stops exactly at
	 * 22, while an odd one would step from 21 to 23 and run past the end. Only even entries are
	 * ever used: -600, -500 … -100, 0, 20, 40, 40, 20, 0. The 50 at index 17 is never reached.
	 */
	public int menuOffsetIndex;

	public boolean coverOut;

	private int showMedalId = -1;

	private float coverAlpha = 1f;
	public boolean coverAlphaAdd = true;

	/**
	 * Index into the second dimension of availableDiff; set only to a difficulty that is available
	 * for selectedLevel.
	 */
	public int diff = 0;
	private boolean contentPushIn = true;

	public float addPower = 0f;
	public float addRange = 0f;
	public float addSpeed = 0f;

	/**
	 * One flag per tower slot, indexed like client.user.selectedTowers.
	 */
	private boolean[] towerPressed = new boolean[6];

	public int gameType;
	/**
	 * One flag per tower index, so towerConfigs may hold at most 32 towers.
	 */
	public boolean[] flashTowers = new boolean[32];
	public boolean flashLabBtn;
	public CycleNumF labBtnFlashCycle = new CycleNumF(true, true, 0f, 0, 1, 0.02f);

	/**
	 * Vertical offsets for the cover pieces; the index moves one step per frame, so sliding fully
	 * in or out takes six frames (120 down to 0).
	 */
	private int coverOutStep[] = new int[] { 0, 20, 40, 60, 80, 100, 120 };
	/**
	 * Starts at the array length, one past the last valid index, so it cannot index coverOutStep
	 * until it is set lower.
	 */
	private int coverOutIndex = coverOutStep.length;

	private CycleNumF flashCycle = new CycleNumF(true, true, 0, 0, 1, 0.02f);

	/**
	 * Only entries 3..5 are read, by menu items 5..7; the first three are never reached from the
	 * menu.
	 */
	public String menuFunction[] = new String[] { "", "", "", "coins", "share", "more" };

	private int selectedMenu;
	private boolean showMainmenu;
	private boolean notificationOnShow;

	public UserInfo selectedLadderBean;

	private int selectedWeapon;

	private int logoStep = 0;

	/**
	 * State switched to once a slide-out finishes; set it before clearing menuIn.
	 */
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

	/**
	 * A locked slot is reserved for an icon in flight and is skipped when looking for a free slot.
	 */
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

	@Override
	public void init() {
		Global.spriteAntiAlias = true;
		cleared = false;
		// The loading image is static and is loaded once per process.
		if (loadingImg == null) {
			loadingImg = Tool.getImage(Sys.addPngRoot + "loading.jpg");
			loadingImg.setLinear();
		}
		// A non-zero state means the cover is being re-entered: music and player info are
		// refreshed, and the logo is not rebuilt.
		if (state != LOGO) {
			playBGM();
			if (client.user != null) {
				((UMGameHandler) handler).setPlayerLevel(CN_ZH.rankName[client.user.getMRankId()]);
				// With no account name, the device IMEI is reported in its place.
				if (client.user.user_account == null || client.user.user_account.equals("")) {
					((UMGameHandler) handler).setPlayerInfo(handler.getIMEI(), 18, 0, CN_ZH.forceNameFS[client.user.user_force]);
				} else {
					((UMGameHandler) handler).setPlayerInfo(client.user.user_account, 18, 0, CN_ZH.forceNameFS[client.user.user_force]);
				}
			}
			handler.setEnableAdRequest(true, 1);
		} else {
			selectedLevel = 0;
			logoStep = 0;
			logo = new Playerr(Sys.spriteRoot + "UI_Logo", true, true);
			logo.setLinear();
		}
	}

	public void resetInit(Callback callback) {
		initResourcesFinished = false;
		// A new tip is picked, and progress restarts from 0 for the next staged load.
		tipsId = Tool.getRandom(Lan.tip.length);
		resPercent = 0;
		resPercentMax = 0;
		// This replaces the callback that initResources fires when it finishes.
		this.callback = callback;
		handler.setEnableAdRequest(true, 4);
	}

	/**
	 * Staged loader: each call loads one missing group, raises resPercentMax to its progress
	 * target and returns false, so the caller must keep calling it until it returns true. A group
	 * that is null or cleared() is rebuilt on a later pass, so the order of the blocks sets both
	 * the load order and the progress numbers.
	 */
	private boolean initResources() {
		initResourcesFinished = false;
		// def is static, so this first stage runs only while def is still null. The particle array
		// and avatar are filled only on that pass.
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "PSmoke3_0.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < particle.length; i++) {
				particle[i] = def.createParticleSystem(false);
				// 1/20f is a fixed step of 0.05 seconds.
				particle[i].setDefaultSecondsElapsed(1 / 20f);
			}
			int androidVersion = LSDefenseMain.instance.handler.getAndroidVersion();
			try {
				// From Android version 23 the avatar is read from local storage, and below it from
				// external storage. Any failure is swallowed and leaves avatar unchanged.
				if (androidVersion >= 23) {
					avatar = Image.createImage(new Texture(Gdx.files.local("brivavan/littlecommander2/avatar.jpg")));
				} else {
					avatar = Image.createImage(new Texture(Gdx.files.external("brivavan/littlecommander2/avatar.jpg")));
				}
			} catch (Exception e) {
			}
			resPercentMax = 10;
			return false;
		}
		if (battleMap == null || battleMap.cleared()) {
			battleMap = new Playerr(Sys.spriteRoot + "UI_Map", true, true);
			battleMap.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			battleMapArea = battleMap.getFrame(0).getReformedCollisionAreas();
			resPercentMax = 20;
			return false;
		}
		if (titles == null || titles.cleared()) {
			titles = new Playerr(Sys.spriteRoot + "UI_Lan" + Sys.lanFileSuffix[Sys.lan], true, true);
			titles.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			resPercentMax = 25;
			return false;
		}
		if (localMap == null || localMap.cleared()) {
			localMap = new Playerr(Sys.spriteRoot + "UI_LocalMap", true, true);
			localMapAnim = new Playerr[6];
			for (int i = 0; i < localMapAnim.length; i++) {
				localMapAnim[i] = new Playerr(Sys.spriteRoot + "UI_LocalMap", true, true);
			}
			localMapArea = localMap.getFrame(0).getReformedCollisionAreas();
			localMap.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			resPercentMax = 30;
			return false;
		}
		if (medals == null || medals.cleared()) {
			medals = new Playerr(Sys.spriteRoot + "UI_Medals", true, true);
			medals.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			medalControlArea = medals.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			medalsArea = medals.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 40;
			return false;
		}
		if (battle == null || battle.cleared()) {
			battle = new Playerr(Sys.spriteRoot + "UI_Battle", true, true);
			battle.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			battleArea = battle.getFrame(5).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 45;
			return false;
		}
		if (cover == null || cover.cleared()) {
			// Chinese and Taiwanese builds take the cover and its digit font from UI_Cover_CN and
			// also load UI_Cover into cover2. Other languages leave cover2 untouched.
			if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
				aniFont = new AniFont(new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true), 58, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' }, 16, 24);
				cover = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
				cover2 = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);

			} else {
				aniFont = new AniFont(new Playerr(Sys.spriteRoot + "UI_Cover", true, true), 58, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' }, 16, 24);
				cover = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);

			}
			cover.playAction(0, -1);
			cover.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// These areas pass the screen half-size to getReformedCollisionAreas. The map screens
			// (battleMap, localMap, selectServer) use the no-argument form instead.
			coverArea = cover.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			forceArea = cover.getFrame(18).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			localLevelArea = cover.getFrame(12).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			localMapControlArea = cover.getFrame(33).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			modeSelectArea = cover.getFrame(47).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 50;
			return false;
		}
		if (ladder == null || ladder.cleared()) {
			ladder = new Playerr(Sys.spriteRoot + "UI_Ladder", true, true);
			ladder.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			ladderArea = ladder.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			ladderInfoArea = ladder.getFrame(16).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			regArea = ladder.getFrame(23).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			buyArea = ladder.getFrame(29).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			// Unlike the other ladder areas, this one is taken unreformed.
			buyBtnArea = ladder.getFrame(30).getCollisionAreas();
			resPercentMax = 55;
			return false;
		}
		if (selectServer == null || selectServer.cleared()) {
			selectServer = new Playerr(Sys.spriteRoot + "UI_SelectServer", true, true);
			selectServerArea = selectServer.getFrame(0).getReformedCollisionAreas();
			resPercentMax = 60;
			return false;
		}
		if (selectMap == null || selectMap.cleared()) {
			selectMap = new Playerr(Sys.spriteRoot + "UI_SelectMap", true, true);
			selectMap.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			mapControlArea = selectMap.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 65;
			return false;
		}
		if (selectLv == null || selectLv.cleared()) {
			selectLv = new Playerr(Sys.spriteRoot + "UI_SelectLevel", true, true);
			selectLv.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			levelControlArea = selectLv.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			levelArea = selectLv.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 70;
			return false;
		}
		if (towerModules == null || towerModules.cleared()) {
			towerModules = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
			towerModules.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			resPercentMax = 75;
			return false;
		}
		if (lab == null || lab.cleared()) {
			lab = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
			lab.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			labControlArea = lab.getFrame(14).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			labListArea = lab.getFrame(7).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			labModuleArea = lab.getFrame(13).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 80;
			return false;
		}
		if (selectTower == null || selectTower.cleared()) {
			selectTower = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
			selectTower.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			towerArea = selectTower.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			towerArea2 = selectTower.getFrame(38).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			towerControlArea = selectTower.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 85;
			return false;
		}
		if (setting == null || setting.cleared()) {
			setting = new Playerr(Sys.spriteRoot + "UI_Setting", true, true);
			setting.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			settingArea = setting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 90;
			return false;
		}
		if (commanderSetting == null || commanderSetting.cleared()) {
			commanderSetting = new Playerr(Sys.spriteRoot + "UI_Commander", true, true);
			commanderSetting.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			commanderStarArea = commanderSetting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			commanderIconArea = commanderSetting.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			commanderArea = commanderSetting.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			commanderArea2 = commanderSetting.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 95;
			return false;
		}
		// Only null is checked here, not cleared(), so the dialog player is built once per
		// instance.
		if (dialogAni == null) {
			dialogAni = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
		}
		// Sound is initialised once, and the user record is loaded only after it.
		if (!LSDefenseMain.instance.soundInited) {
			LSDefenseMain.instance.initSound();
			loadUserRMS();
		}
		// -1 means no menu entry is selected.
		selectedMenu = -1;
		System.gc();
		initResourcesFinished = true;
		resPercentMax = 100;
		// The callback fires before the ads and the unlock notice are set up.
		callback.callback(0);
		setAds();
		if (showUnlock) {
			showUnlockNotify();
		}
		return true;
	}

	public void showUnlockNotify() {
		// The flag is cleared first, so each request queues exactly one notification.
		showUnlock = false;
		UnlockContestNotification notification = new UnlockContestNotification();
		notifications.add(notification);
	}

	private void setMapView() {
		if (firstEnter) {
			firstEnter = false;
			// The camera is limited to a 2048x1229 map. The minimum zoom fits the map width to the
			// screen, for example 1280/2048 = 0.625.
			StageApplicationAdapter.instance.setLimitRect(0, 0, 2048, 1229);
			StageApplicationAdapter.instance.setPinchZoomSettings(Global.scrWidth / (float) 2048, 1, 0.05f);

			// first level not yet cleared and not unlocked further
			int k = 59;
			for (int i = 0; i < localLevelArea.length; i++) {
				if (client.user.stars[i] == 0) {
					if (i < localLevelArea.length - 1 && client.user.availableDiff[i][0]) {
						continue;
					} else {
						k = i;
						break;
					}
				}
			}

			StageApplicationAdapter.instance.targetPinchZoom = 1;
			StageApplicationAdapter.instance.moveCamera(localLevelArea[k].x, localLevelArea[k].y, 50);
		} else {
			StageApplicationAdapter.instance.setLimitRect(0, 0, 2048, 1229);
			StageApplicationAdapter.instance.setPinchZoomSettings(Global.scrWidth / (float) 2048, 1, 0.05f);
		}
	}

	public int getCredits() {
		// The stored value is truncated to int.
		return (int) client.user.credits.getValue();
	}

	public void subCredits(int c) {
		client.user.credits.subValue(c);
	}

	public int getCrystals() {
		return (int) client.user.crystals.getValue();
	}

	public void subCrystals(int c) {
		client.user.crystals.subValue(c);
	}

    @Override
	public void keyUp(int keyCode) {
    	// While a buy dialog is shown, any key release closes it.
    	if (showBuyCredits) {
    		dialogIn = false;
    	}
    	if (showBuyCrystals) {
    		dialogIn = false;
    	}
    	
		// back key
		if (keyCode==4) {
			if (state==MAIN_MENU) {
				handler.showExitDialog();
			}
			else if (state==MODE_SELECT) {
				// Fades to black from alpha 0 and then switches to the main menu (state 1).
				pendingState = MAIN_MENU;
				blackOut = true;
				blackAlpha = 0;
			}
			else if (state==SELECT_FORCE) {
				pendingState = MAIN_MENU;
				blackOut = true;
				blackAlpha = 0;
			}
			else if (state==MAP_SELECT) {
				pendingState = MAIN_MENU;
				blackOut = true;
				blackAlpha = 0;
			}
			else if (state==LEVEL_SELECT) {
				// Back only acts while the zoom-out is active. It turns the zoom-out off, so a
				// second press during the transition does nothing.
				if (animZoomOut) {
					animZoomOut = false;
					animZoomOutAlphaScale = 1;
					
					pendingState = popStateOrMainMenu();
				}
			}
			else if (state==TOWER_SELECT) {
				if (lastState == LADDER || lastState == BATTLE_NET) {
					if (animZoomOut) {
						animZoomOut = false;
						animZoomOutAlphaScale = 1;
						
						pendingState = popStateOrMainMenu();
					}
				}
				else if (lastState == LEVEL_SELECT || lastState == LAB) {
					if (animZoomOut) {
						// While zooming out towards state 6 or 21, back redirects the pending
						// state and returns before the content push-in handling below.
						if (pendingState == LADDER || pendingState == BATTLE_NET) {
							pendingState = popStateOrMainMenu();
							animZoomOut = false;
							animZoomOutAlphaScale = 1;
							return;
						}
					}
					
					// contentPushIn is cleared here, so repeated back presses pop only once.
					if (contentPushIn) {
						pendingState = popStateOrMainMenu();
						contentPushIn = false;
						contentOffset = 0;
						
						selectTower.setAction(2, 1);
					}
				}
			}
			else if (state==LAB) {
				if (lab.currActionId!=6) {
					pendingState = popStateOrMainMenu();
					lab.setAction(6, 1);
				}
			}
			else if (state==COMMANDER_SETTINGS) {
				if (animZoomOut) {
					animZoomOut = false;
					animZoomOutAlphaScale = 1;
					
					pendingState = popStateOrMainMenu();
				}
			}
			else if (state==14) {
				// Same one-shot guard as in state 5. The selectMap action 2 plays the panel's
				// exit.
				if (contentPushIn) {
					pendingState = popStateOrMainMenu();
					
					selectMap.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;
				}
			}
			else if (state==MEDALS) {
				if (animZoomOut) {
					animZoomOut = false;
					animZoomOutAlphaScale = 1;
					
					pendingState = popStateOrMainMenu();
				}
			}
			else if (state==SETTING) {
				// User data is saved before leaving this state.
				saveUserRMS();
				pendingState = MAIN_MENU;
				menuIn = false;
			}
			else if (state==BATTLE_NET) {
				// Only the flags change here. pendingState is left as it is.
				battleOffsetIn = false;
				coverOut = false;
			}
			else if (state==LADDER) {
				pendingState = MAIN_MENU;
				menuIn = false;
				battleOffsetIn = false;
				coverOut = false;
			}
		}

		// The zoom step is 0.1 per key release, clamped to the adapter's min/max pinch zoom.
		if (Gdx.app.getType()==Application.ApplicationType.Desktop) {
			if (keyCode==51) {
				StageApplicationAdapter.instance.targetPinchZoom -= 0.1f;
				if (StageApplicationAdapter.instance.targetPinchZoom<StageApplicationAdapter.instance.minPinchZoom) {
					StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
				}
			}
			else if (keyCode==47) {
				StageApplicationAdapter.instance.targetPinchZoom += 0.1f;
				if (StageApplicationAdapter.instance.targetPinchZoom>StageApplicationAdapter.instance.maxPinchZoom) {
					StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.maxPinchZoom;
				}
			}
		}

		// These key handlers run only on the desktop build.
		if (Gdx.app.getType()==Application.ApplicationType.Desktop) {
			  
			// set crystals and archive number
			if (keyCode==40) {
				client.user.crystals.setValue(24000f);
			    client.user.archive_no = 10000;
			    
			    saveUserRMS(true);
			}         
			
			// unlock all levels, medals and towers
			else if (keyCode==37) {
		        client.user.archive_no = 30000;
		        
		        client.user.allScore.setValue(36359970000L);
				
				for (int i=0; i<client.user.stars.length; i++) {
					client.user.availableDiff[i][0] = true;
					client.user.availableDiff[i][1] = true;
					client.user.availableDiff[i][2] = true;
		        	client.user.
                    stars[i] = 3;
		        }
		        client.user.user_honor.setValue(0);
		        client.user.ladderWin = 0;
		        client.user.ladderLose = 0;
		        
		        client.user.commanderStar.setValue(45);
		        for (int i=0;i<24;i++) {
		        	client.user.MedalUnlock[i].finished = true;
		        	client.user.MedalUnlock[i].map = Tool.getRandomIn(30, 50);
		        	// The finish time is set Tool.getRandomIn(3, 10) days earlier (86,400,000 ms
		        	// per day).
		        	client.user.MedalUnlock[i].time = System.currentTimeMillis()-Tool.getRandomIn(3, 10)*86400000L;
		        }
		        // Medal 23 is left unfinished on purpose; the loop above marked all 24 finished.
		        client.user.MedalUnlock[23].finished = false;
		        
		        client.user.credits.setValue(1000000f);
		        client.user.crystals.setValue(500000f);
		        
		        for (int id=0;id<16;id++) {
		        	if (id==15) {
		        		client.user.towerConfigs[id].available = true;
		        		
		        		client.user.towerConfigs[id].level = 14;
		        		for (int p=0;p< client.user.towerConfigs[id].modules.length; p++) {
		        			 // Slot 7 reuses slot 6's value. With the +5 offset, p = 3 gives 65,
		        			 // and p = 6 and p = 7 both give 125.
		        			 if (p==7) {
		        				  client.user.towerConfigs[id].modules[p] = (p-1)*20+5;
		        			 }
		        			 else {
		        			  client.user.towerConfigs[id].modules[p] = p*20+5;
		        			 }
		        		}
		        	}
		        	else {
		        		client.user.towerConfigs[id].available = true;
		        		
		        		client.user.towerConfigs[id].level = 19;
		        		for (int p=0;p< client.user.towerConfigs[id].modules.length; p++) {
		        			 if (p==7) {
		        				  client.user.towerConfigs[id].modules[p] = (p-1)*20+9;
		        			 }
		        			 else {
		        			  client.user.towerConfigs[id].modules[p] = p*20+9;
		        			 }
		        		}
		        		
		        	}
		        }
		        
		        saveUserRMS(true);
				
			}
			
			//reward ++
			else if (keyCode==46) {
				
				client.user.currReward++;
				showDailyReward(client.user.currReward, 1);
				
			}
			
			//print 
			else if (keyCode==44) {
				StaticKeyValues.print();
			}
			
			// add 100 credits
			else if (keyCode==70) {
				client.user.credits.addValue(100f);
			}
			
			// remove 100 credits
			else if (keyCode==69) {
				client.user.credits.subValue(100f);
			}
			else if (keyCode==39) {
				client.setKeyDataArrival(true);
			}
			
			else if (keyCode==52) {
				Gifts3_TowerPackage1 n3 = new Gifts3_TowerPackage1();
				notifications.add(n3);
				
				Gifts4_TowerPackage2 n4 = new Gifts4_TowerPackage2();
				notifications.add(n4);
				
				Gifts5_DoublePackage_Credits n5 = new Gifts5_DoublePackage_Credits();
				notifications.add(n5);
				
				Gifts6_DoublePackage_Crystals n6 = new Gifts6_DoublePackage_Crystals();
				notifications.add(n6);

				Gifts7_Senior n7 = new Gifts7_Senior();
				notifications.add(n7);
			}
			
			// upgrade all towers and unlock all difficulties
			else if (keyCode==48) {
				for (int id=0;id<client.user.towerConfigs.length;id++) {
					client.user.towerConfigs[id].level = 6;
		       		for (int p=0;p< client.user.towerConfigs[id].modules.length; p++) {
		       			 if (p==7) {
		       				  client.user.towerConfigs[id].modules[p] = (p-1)*20+3;
		       			 }
		       			 else {
		       			  client.user.towerConfigs[id].modules[p] = p*20+3;
		       			 }
		       		}
				}
				for (int m=0;m< client.user.availableDiff.length; m++) {
					for (int d=0;d< client.user.availableDiff[m].length; d++) {
						client.user.availableDiff[m][d] = true;
						client.user.
                            stars[m] = 3;
					}
				}
				saveUserRMS(  );
			}
			
			
			// add 1000000 score, then raise the score by 30%
			else if (keyCode==45) {
				client.user.allScore.addValue(1000000L);
				// The order matters: 0 becomes 1,000,000 and then 1,300,000. The product is
				// computed in float.
				client.user.allScore.setValue((long) (client.user.allScore.getValue()*1.3f));
			}
		}
	}

    @Override
    public void clear() {
        // Guarded so that a second call does nothing. Resources are released only once.
        if (cleared) return;
        cleared = true;
        
        battleMap.clear();
        titles.clear();
        localMap.clear();
        for (int i=0; i<localMapAnim.length; i++) {
        	localMapAnim[i].clear();
        }
        medals.clear();
        battle.clear();
        cover.clear();
        if (cover2 != null) {
        	cover2.clear();
        }
        aniFont.clear();
        ladder.clear();
        selectServer.clear();
        selectMap.clear();
        selectLv.clear();
        towerModules.clear();
        lab.clear();
        selectTower.clear();
        setting.clear();
        commanderSetting.clear();
        dialogAni.clear();
    		
        UIItemMove.releasePool();
        UIItemAccelerate.releasePool();
        
        stopBGM();

    }

    @Override
    public void logic() {
        counter++;
        
        stepNotifications();
        stepToasts();
    }

    public void stepNotifications() {
        // Finished notifications are dropped and i steps back, so the element that slides into
        // slot i is still stepped this tick. The same pattern is used for anims and toasts.
        for (int i = 0; i < notifications.size(); i++) {
            Notification n = notifications.elementAt(i);
            if (n.finished) {
                notifications.removeElement(n);
                i--;
                continue;
            }
            n.logic();
        }
        
        for (int i = 0; i < anims.size(); i++) {
            Animation n = anims.elementAt(i);
            if (n.dead) {
            	anims.removeElement(n);
                i--;
                continue;
            }
            n.logic();
        }
    }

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

    @Override
    public void paint(Graphics g, float left, float top) {

        // Nothing is drawn until resources have loaded.
        if (!initResourcesFinished) return;

        g.setColor(0xFFFFFFFF);
        g.setFilter(false);
        try {
	        switch (state) {
	        // State 4 also paints the level map, so it stays visible behind the level panel.
	        case 11:
	        case 4:
	            
	            localMap.getFrame(0).paintFrame(g);
	            
	            for (int i=0;i<localLevelArea.length;i++) {
	            	if (client.user.stars[i]==3) {
	            		if (client.user.extraMissionFinished[i]) {
	            			cover.getFrame(15).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
	            		}
	            		else {
	            			cover.getFrame(14).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
	            		}
	            	}
	            	else if (client.user.stars[i]==2) {
	            		
	            		cover.getFrame(13).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
	            		
	            	}
	            	else if (client.user.stars[i]==1) {
	            		cover.getFrame(12).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
	            	}
		            else if (i<localLevelArea.length-1&&client.user.availableDiff[i][0]) {
		            	// levels 15, 30, 40 and 50 get their marker in the second pass
		            	if (i==15||i==30||i==40|| i == 50) ;
		            	else {
	            			cover.getFrame(46).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
	            			// The number sits inside the unlocked marker, shifted 2 units left.
	            			aniFont.drawString(g, ""+(i+1), localLevelArea[i].centerX()-2, localLevelArea[i].centerY(), Graphics.HCENTER|Graphics.VCENTER);
		            	}
	            		
		            }
		            else {
		            	if (i==15||i==30||i==40|| i == 50) ;
		            	else {
		            		cover.getFrame(11).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
		            		
		            	}
		            }
	            	
	            	if (client.user.stars[i]>0) {
	            		// For levels with stars, the number is drawn 20 units above the star
	            		// marker.
	            		aniFont.drawString(g, ""+(i+1), localLevelArea[i].centerX(), localLevelArea[i].centerY()-20, Graphics.HCENTER|Graphics.VCENTER);
	            	}
	            	
	            }
	            
	            // This second pass paints frame 70 for levels 15, 30, 40 and 50 after every
	            // first-pass marker, so it draws on top of them. It only does this while the level
	            // has no stars, whether or not the level is unlocked.
	            for (int i=0;i<localLevelArea.length;i++) {
		            if (client.user.stars[i]==3) ;
		            else if (client.user.stars[i]==2) ;
		            else if (client.user.stars[i]==1) ;
		            else if (i<localLevelArea.length-1&&client.user.availableDiff[i][0]) {
		            	if (i==15||i==30||i==40|| i == 50) {
		            		cover.getFrame(70).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
		            	}
		            }
		            else {
		            	if (i==15||i==30||i==40|| i == 50) {
		            		cover.getFrame(70).paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
		            	}
		            }
	            	
	            }
	            
	            // Animation 0 is painted under map layer 1, and animations 1 to 4 are painted over
	            // it. Animation 4 is anchored at map area 18.
	            localMapAnim[0].playAction(1, -1);
	            localMapAnim[0].paint(g, localMapArea[0].centerX(), localMapArea[0].centerY());
	            
	            localMap.getFrame(1).paintFrame(g);
	            
	            for (int i = 1; i < 4; i++) {
	            	localMapAnim[i].playAction(i+1, -1);
                    localMapAnim[i].paint(g, localMapArea[i].centerX(), localMapArea[i].centerY());
	            }
	            
	            localMapAnim[4].playAction(5, -1);
	            localMapAnim[4].paint(g, localMapArea[18].centerX(), localMapArea[18].centerY());
	            
	            // map areas 13..17 carry the particle effects
	            for (int i = 0; i < 18 - 13; i++) {
	            	particle[i].onUpdate();
                    particle[i].setPosition(localMapArea[13 + i].centerX(), localMapArea[13 + i].centerY());
                    particle[i].paint(g, left, top);
	            	
	            }
	            
	            
	            break;
			}
        }catch (Exception e) {
		}
    }

    public int getLastLevel() {
    	int i=0;
    	// Any star count of 1 to 3 counts as played. The loop stops at the first level with 0
    	// stars.
    	for (i=0; i<localLevelArea.length; i++) {
    		if (client.user.stars[i]==3) ;
            else if (client.user.stars[i]==2) ;
            else if (client.user.stars[i]==1) ;
            else {
            	break;
            }

    	}
    	
    	// If every level has stars, this clamps to the last index rather than returning one past
    	// the end. For example, stars {3,2,0,...} gives 2.
    	if (i>=localLevelArea.length) return localLevelArea.length-1;
    	
    	return i;
    	
    }

    @Override
    public void pointerReleased(float x, float y, int index) {
        if (!initResourcesFinished) return;

        if (state == LOGO) return;
        
        if (dialog != null) {
        	return;
        }

        // blockHandle swallows exactly one release and then resets.
        if (blockHandle) {
        	blockHandle = false;
        	return;
        }
        
        // While any notification is queued, map taps are ignored.
        if (notifications.size()>0) {
        	return;
        }
        
        switch(state) {
        case 11:
        	// Releases while two or more pointers are down are ignored. lastReleaseTime is updated
        	// before the drag/fade check, so it is updated even for a release that ends a drag.
        	if (StageApplicationAdapter.instance.currPoints<2) {
        		lastReleaseTime = System.currentTimeMillis();
        		if (dragged||blackOut) {
        			return;
        		}
        	}
        	else {
        		return;
        	}
        	
        	// find the level marker nearest to the release point
        	int lIndex = 0;
        	// The strict < keeps the lower index on ties. Only a marker within 80 units of the
        	// release point is accepted.
        	float minDist = 10000;
        	for (int i=0;i<localLevelArea.length;i++) {
        		
        		float dist = Tool.getDistanceF(x, y, localLevelArea[i].centerX(), localLevelArea[i].centerY());
        		if (dist<minDist) {
        			minDist = dist;
        			lIndex = i;
        		}
        		
        	}
        	
        	if (minDist<80) {
        	
        	
	        	if (client.user.availableDiff[lIndex][0]) {
	        		selectedLevel = lIndex;
	        		
	        		if (client.user.allStars()>=Statics.levelStar[selectedLevel]) {
	        			if (mapThumb!=null) {
	        				mapThumb.recycle();
	        				mapThumb = null;
	        			}
	        			
	        			int tt = selectedLevel;
	        			// Zero-pads the 0-based index, so level 7 loads "thumb/Map07.map.jpg" and
	        			// level 12 loads "Map12".
	        			String ttString = ((tt<10?"0":"") + tt);
	        			mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map"+ttString+".map.jpg");
	        			
	        			mapThumb.setLinear();
	                	gameType = 0;
	                	
	                	// pick the highest unlocked difficulty
	                	diff = 0;
	                	// This takes the highest difficulty reachable without a gap.
	                	// {true,true,false} gives diff 1, but {true,false,true} gives 0.
	                	for (int i=diff; i<2; i++) {
	                		if (client.user.availableDiff[selectedLevel][i+1]) {
	                			diff = i+1;
	                		}
	                		else {
	                			break;
	                		}
	                	}
	                	
	                	// On a first play (level 2 not unlocked yet), tapping level 1 starts the
	                	// game directly and skips the level panel of state 4.
	                	if (lIndex==0&&!game.cover.client.user.availableDiff[1][0]) {
	                		startGame(gameType, client.user.selectedTowers);
	                	}
	                	else {
		                	setState(LEVEL_SELECT);
		                	if (client.values.getBoolean("show_gift_level", false)) {
		                		initGiftType();
		                	}
		                	contentPushIn = true;
		                	contentOffset = 240;
	                	}

	        		}
	        		else {
	        			dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], 
	    						Lan.needStars.replace("*", ""+client.user.allStars()).replace("#", ""+Statics.levelStar[selectedLevel]), Lan.ok);
	        		}
	        		
	        		
	        		
	        	}
	        	else {
	        		handler.showToast(Lan.finishPreviousLevel);
		    		playError();
		    	}
	        	
	        	
    			playBtn();
    			
    			
        	}
            break;
        }

    }

    public void setShowBuyCredits(boolean show) {
    	showBuyCredits = show;
    	// Ad requests are enabled only when ads are not removed and the channel is 0. The toast
    	// also needs the remote "open_banner" flag.
    	if (showBuyCredits&&!Statics.adRemoved) {
    		if (handler.getChannel()==0) {
    			if (LSClient.instance.values.getBoolean("open_banner", false)) {
    				handler.showToast(Lan.purchaseremoveAds);
    			}
    			handler.setEnableAdRequest(true, 1);
    		}
    	}
    	// Hiding always disables ad slot 1, even if it was never enabled.
    	if (!showBuyCredits) {
    		handler.setEnableAdRequest(false, 1);
    	}
    }

    public void setShowBuyCrystals(boolean show) {
    	showBuyCrystals = show;
    	if (showBuyCrystals&&!Statics.adRemoved) {
    		if (handler.getChannel()==0) {
    			if (LSClient.instance.values.getBoolean("open_banner", false)) {
    				handler.showToast(Lan.purchaseremoveAds);
    			}
    			handler.setEnableAdRequest(true, 1);
    		}
    	}
    	if (!showBuyCrystals) {
    		handler.setEnableAdRequest(false, 1);
    	}
    }

	@Override
	public void paintHUD(Graphics g) {
		// Until resources finish loading, only the loading screen is drawn and the method returns
		// early. State 0 is exempt so the logo can show before loading starts.
		if (!initResourcesFinished && state != LOGO) {
			handler.setEnableAdRequest(true, 4);
			// The progress counter rises by at most 3 per frame. Once it reaches resPercentMax,
			// initResources runs once and the counter stops rising.
			for (int i = 0; i < 3; i++) {
				if (resPercent < resPercentMax) {
					resPercent++;
				} else {
					initResources();
					break;
				}
			}

			g.drawImage(loadingImg, 0, 0, Graphics.LEFT_TOP);
			LSDefenseGame.instance.font.setSize(14);
			LSDefenseGame.instance.font.drawBorderedStringMulti(g, Lan.tipShort[tipsId], 125, 26, 6, 0x44000000, 0xffffff, 525);
			LSDefenseGame.instance.font.setSize(24);
			// The width is measured without the dots, so the text's left edge stays put while dots
			// are added.
			float w = LSDefenseGame.instance.font.getWidth(Lan.loadingInfo[0]);
			// Shows 0 to 2 dots, changing every 10 counter steps. For example, resPercent 47 gives
			// 4 % 3 = 1 dot.
			int dotSum = (resPercent / 10) % 3;
			String loadingTxt = Lan.loadingInfo[0];
			for (int i = 0; i < dotSum; i++) {
				loadingTxt += ".";
			}
			if (Statics.adRemoved) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, loadingTxt, Global.halfScrW - w / 2, 440, Graphics.LEFT_VCENTER, 0x44000000, 0xffffff);
			} else {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, loadingTxt, Global.halfScrW - w / 2, 370, Graphics.LEFT_VCENTER, 0x44000000, 0xffffff);
			}
			return;
		}

		g.setColor(1, 1, 1, 1);
		switch (state) {
		case 0:
			drawLogo(g);
			break;
		case 1:
			drawCover(g);
			break;
		case 4:
			drawSelectLevel(g);
			break;
		case 5:
			drawSelectTower(g);
			break;
		case 6:
			drawLadder(g);
			break;
		case 8:
			drawMedals(g);
			break;
		case 10:
			drawSettings(g);
			break;
		case 11:
			drawSelectMap(g);
			break;
		case 12:
			drawCommanderSettings(g);
			break;
		case 14:
			drawCommanderSettings2(g);
			break;
		case 16:
			drawLab(g);
			break;
		case 17:
			drawUser(g);
			break;
		case 18:
			drawRegister(g);
			break;
		case 19:
			drawSelectForce(g);
			break;
		case 21:
			drawBattleNet(g);
			break;
		case 23:
			drawModeSelect(g);
			break;
		case 24:
			drawSelectForce2(g);
			break;
		case 25:
			drawBattleNet(g);
			drawRankHonor(g);
			break;
		default:
			break;
		}

		// Layer order, bottom to top: toasts, buy dialogs, the dialog, notifications, then the
		// fade overlay.
		drawToasts(g);

		if (showBuyCredits) {
			drawBuyCreditsDialog(g);
		}
		if (showBuyCrystals) {
			drawBuyCrystalDialog(g);
		}

		if (dialog != null) {
			dialog.paint(g, 0, 0);
		}

		drawNotifications(g);

		// fade to black, then switch to the pending state; fade back in afterwards
		if (blackOut && blackAlpha < 1) {
			// At 0.2 per frame a full fade takes five frames. The clamp absorbs float rounding.
			// The state changes only while the screen is fully black.
			blackAlpha += 0.2f;
			if (blackAlpha >= 1) {
				blackAlpha = 1;
				blackOut = false;
				setState(pendingState);
			}
			g.setColor(0, 0, 0, blackAlpha);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(1, 1, 1, 1);
		} else if (!blackOut && blackAlpha > 0) {
			blackAlpha -= 0.2f;
			if (blackAlpha < 0) {
				blackAlpha = 0;
			}
			g.setColor(0, 0, 0, blackAlpha);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(1, 1, 1, 1);
		}
	}

	private void drawModeSelect(Graphics g) {
		// Once the slide-in reaches its last step, the cover behind the panels is no longer drawn.
		if (this.modeInOffset != modeInOffsetY.length - 1) {
			drawCover(g);
		}

		if (modeIn) {
			if (modeInOffset < modeInOffsetY.length - 1) {
				modeInOffset++;
			}
		} else {
			if (modeInOffset > 0) {
				modeInOffset--;
			}
		}

		// the second and third panels lag 5 and 10 steps behind the first one
		if (selectedMode == 0) {
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
		} else {
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4f);
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
			g.setColor(1, 1, 1, a);
		}

		if (selectedMode == 1) {
			// Lagged indices are clamped at 0 so the trailing panels wait at their first offset
			// instead of indexing below the array.
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5]);
		} else {
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4f);
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5]);
			g.setColor(1, 1, 1, a);
		}
		// Frames 68 and 69 and the matching tips mark the second and third modes as locked. Those
		// conditions are checked again below for the tips.
		if (!client.user.availableDiff[9][0]) {
			cover.getFrame(68).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5]);
		}

		if (selectedMode == 2) {
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10]);
		} else {
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4f);
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10]);
			g.setColor(1, 1, 1, a);
		}
		if (getAvailableTowerSum() < 6) {
			cover.getFrame(69).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10]);
		}

		for (int i = 0; i < modeSelectTitleOffsetY.length; i++) {
			if (selectedMode == i) {
				// The selected title moves up 30 per frame until it reaches -300, which takes ten
				// frames. The other titles return to 0 at the same speed.
				if (modeSelectTitleOffsetY[i] > -300) {
					modeSelectTitleOffsetY[i] -= 30;
				}
			} else {
				if (modeSelectTitleOffsetY[i] < 0) {
					modeSelectTitleOffsetY[i] += 30;
				}
			}
		}

		titles.getFrame(0).paintFrame(g, modeSelectArea[0].centerX(), modeSelectArea[0].centerY() + modeSelectTitleOffsetY[0] + modeInOffsetY[modeInOffset]);

		titles.getFrame(1).paintFrame(g, modeSelectArea[1].centerX(), modeSelectArea[1].centerY() + modeSelectTitleOffsetY[1] + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5]);

		titles.getFrame(2).paintFrame(g, modeSelectArea[2].centerX(), modeSelectArea[2].centerY() + modeSelectTitleOffsetY[2] + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10]);
		
		if (!client.user.availableDiff[9][0]) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawString(g, Lan.modeTips[0], modeSelectArea[1].centerX(), modeSelectArea[1].centerY() + 50 + modeSelectTitleOffsetY[1] + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5], Graphics.HCENTER | Graphics.VCENTER);
		}

		if (getAvailableTowerSum() < 6) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawString(g, Lan.modeTips[1], modeSelectArea[2].centerX(), modeSelectArea[2].centerY() + 50 + modeSelectTitleOffsetY[2] + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10], Graphics.HCENTER | Graphics.VCENTER);
		}

		// The highlight pulses only after the slide-in has fully finished. At 0.025 per frame,
		// each half of the pulse lasts 40 frames.
		if (selectedMode != -1 && modeIn && modeInOffset >= modeInOffsetY.length - 1) {
			if (selectAlphaAdd && selectAlpha <= 1) {
				selectAlpha += 0.025f;
				if (selectAlpha > 1) {
					selectAlpha = 1;
					selectAlphaAdd = false;
				}
			} else if (!selectAlphaAdd && selectAlpha >= 0) {
				selectAlpha -= 0.025f;
				if (selectAlpha < 0) {
					selectAlpha = 0;
					selectAlphaAdd = true;
				}
			}

			g.setAlpha(selectAlpha);
			// Centres the highlight in one third of the screen. For example, with a width of 960,
			// mode 1 gives 160 + 320 = 480.
			cover.getFrame(51).paintNinePatch(g, Global.scrWidth / 6 + selectedMode * Global.scrWidth / 3, Global.halfScrH - 2, 2);
			g.setAlpha(1f);
			cover.getFrame(52).paintFrame(g, modeSelectArea[selectedMode].centerX(), modeSelectArea[selectedMode].centerY());
			LSDefenseGame.instance.font.setSize(36);
			LSDefenseGame.instance.font.drawString(g, Lan.start, modeSelectArea[selectedMode].centerX(), modeSelectArea[selectedMode].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

		}
	}

	public void drawNotifications(Graphics g) {
		// This flag is true only if at least one notification was painted this frame. Anims do not
		// count toward it.
		notificationOnShow = false;
		for (int i = 0; i < notifications.size(); i++) {
			notifications.elementAt(i).paint(g, 0, 0);
			notificationOnShow = true;
		}
		for (int i = 0; i < anims.size(); i++) {
			anims.elementAt(i).paint(g, 0, 0);
		}
	}

	public void drawToasts(Graphics g) {
		for (int i = 0; i < toasts.size(); i++) {
			toasts.elementAt(i).paint(g, 0, 0);
		}
	}

	/**
	 * Awards the medal only the first time, returning false if it was already finished. The star,
	 * fields and save all happen before the notification is queued.
	 */
	public boolean getAchieve(int type) {
		if (!client.user.MedalUnlock[type].finished) {
			client.user.commanderStar.addValue(1);
			client.user.MedalUnlock[type].finished = true;
			client.user.MedalUnlock[type].map = -1;
			client.user.MedalUnlock[type].time = System.currentTimeMillis();
			// The rank is stored in steps of five levels. For example, a rank level of 12 gives 2.
			client.user.MedalUnlock[type].rank = getRankLevel() / 5;
			saveUserRMS();

			MedalNotification notification = new MedalNotification(type, client.user.MedalUnlock[type].rank, client.user.MedalUnlock[type].time, client.user.MedalUnlock[type].rank, true);
			notifications.add(notification);

			SoundPlayer.play(Sys.soundRoot + "ui_achievement");
			return true;
		}
		return false;
	}

	/**
	 * Screen for the networked territory map: tiles tinted by owning force, attack arrows, a tile info
	 * panel and the bottom action bar.
	 * Called once per frame. Besides painting, it advances the slide animation and updates the
	 * reward fields and tileCanAtt.
	 */
	private void drawBattleNet(Graphics g) {
		drawCover(g);

		TileForces[] allTiles = client.tilesForce;
		// A missing tile list is treated as empty, so the map draws with no tiles, names or
		// selection.
		if (allTiles == null)
			allTiles = new TileForces[0];
		TileForces tempTile = null;
		int selected = selectedNetMap;

		// darken the background while the panels slide in
		g.setColor(0f, 0f, 0f, 0.9f * (battleOffsetIndex + 0.0f)
				/ battleOffset.length);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);

		// The slide advances one step per draw call, so its speed follows the frame rate. Once the
		// slide-out reaches index 0, the screen switches to state 1.
		if (battleOffsetIn) {
			if (battleOffsetIndex < battleOffset.length - 1) {
				battleOffsetIndex++;
			}
		} else {
			if (battleOffsetIndex > 0) {
				battleOffsetIndex--;
			} else {
				setState(MAIN_MENU);
			}
		}

		battle.getFrame(5).paintFrame(g,
				Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);
		battle.getFrame(0).paintNinePatch(
				g,
				battleArea[16].centerX() - battleOffset[battleOffsetIndex],
				battleArea[16].centerY(), battleArea[16].width,
				battleArea[16].height, 30, 30);

		for (int i = 0; i < allTiles.length; i++) {
			tempTile = allTiles[i];
			if (tempTile == null) {
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
			} else if (tempTile.force == 0) {
				// The tile is painted plain first, then repainted in the force tint. The selected
				// tile gets one more pass with the filter on.
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				g.setColor(0.0f, 0.4f, 1f, 0.5f);
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				if (selected == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(
							g,
							i,
							Global.halfScrW - battleOffset[battleOffsetIndex],
							Global.halfScrH, 0f, false, 1f, 1f);
					g.setFilter(false);
				}
				// The color persists on g, so it is reset to white before the next tile is
				// painted.
				g.setColor(1f, 1f, 1f, 1f);
			} else if (tempTile.force == 1) {
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				g.setColor(1f, 0f, 0f, 0.5f);
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				if (selected == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(
							g,
							i,
							Global.halfScrW - battleOffset[battleOffsetIndex],
							Global.halfScrH, 0f, false, 1f, 1f);
					g.setFilter(false);
				}
				g.setColor(1f, 1f, 1f, 1f);
			} else if (tempTile.force == 2) {
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				g.setColor(0.0f, 1f, 0f, 0.4f);
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				if (selected == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(
							g,
							i,
							Global.halfScrW - battleOffset[battleOffsetIndex],
							Global.halfScrH, 0f, false, 1f, 1f);
					g.setFilter(false);
				}
				g.setColor(1f, 1f, 1f, 1f);
			} else {
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
			}
		}

		for (int i = 0; i < allTiles.length && i < battleMapArea.length; i++) {
			tempTile = allTiles[i];
			if (tempTile == null)
				continue;
			// Tiles with id 2 or lower carry no nickname. The avatar and lord name below follow
			// the same rule.
			if (tempTile.id <= 2) {
				continue;
			}
			LSDefenseGame.instance.font.setSize(12);
			// Nicknames wider than 90 at size 12 drop to size 9 to fit the tile.
			if (LSDefenseGame.instance.font.getWidth(tempTile.user_nick) > 90) {
				LSDefenseGame.instance.font.setSize(9);
			}
			LSDefenseGame.instance.font.drawString(g, tempTile.user_nick,
					battleMapArea[i].centerX()
							- battleOffset[battleOffsetIndex],
					battleMapArea[i].centerY(), Graphics.CENTER, 0xffff00);
		}

		battleMap.getFrame(1).paintFrame(
				g,
				Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);
		battleMap.getFrame(2).paintFrame(
				g,
				Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);
		TileForces clickedTile = null;
		// selected must be a valid index into the tiles, attackRule and battleMapArea. Otherwise
		// clickedTile stays null and only the empty side panel is drawn.
		if (selected >= 0 && selected < allTiles.length
				&& selected < attackRule.length
				&& selected < battleMapArea.length) {
			clickedTile = allTiles[selected];
		}

		if (clickedTile != null) {
			// Reset every frame. It becomes true only when the clicked tile is not the player's
			// and at least one tile listed in attackRule for it belongs to the player's force.
			tileCanAtt = false;
			int f = client.user.user_force;
			int cf = clickedTile.force;
			for (int i = 0; i < attackRule[selected].length; i++) {
				int tid = attackRule[selected][i];
				if (tid >= 0 && tid < allTiles.length
						&& tid < battleMapArea.length) {
					float rot = Tool.getAngle(
							battleMapArea[selected].centerX(),
							battleMapArea[selected].centerY(),
							battleMapArea[tid].centerX(),
							battleMapArea[tid].centerY());
					rot += 270;
					tempTile = allTiles[tid];
					if (tempTile == null)
						continue;
					if (cf == f) {
						if (tempTile.force != f) {
							battle.getFrame(21).paintFrame(
									g,
									(battleMapArea[selected].centerX() + battleMapArea[tid]
											.centerX()) / 2
											- battleOffset[battleOffsetIndex],
									(battleMapArea[selected].centerY() + battleMapArea[tid]
											.centerY()) / 2, rot, false, 1f, 1f);
						}
					} else if (tempTile.force == f) {
						// The arrow sits 1/5 of the tile distance past the midpoint, toward the
						// player's neighbouring tile. For centers at x 100 and 0 it lands at 50 -
						// 20 = 30.
						battle.getFrame(21)
								.paintFrame(
										g,
										(battleMapArea[selected].centerX() + battleMapArea[tid]
												.centerX())
												/ 2
												- (battleMapArea[selected]
														.centerX() - battleMapArea[tid]
														.centerX()) / 5
												- battleOffset[battleOffsetIndex],
										(battleMapArea[selected].centerY() + battleMapArea[tid]
												.centerY())
												/ 2
												- (battleMapArea[selected]
														.centerY() - battleMapArea[tid]
														.centerY()) / 5, rot,
										false, 1f, 0.8f);
						tileCanAtt = true;
					}
				}
			}
			// The attack marker (frame 3) or frame 23 is shown only when the clicked tile is not
			// the player's.
			if (tileCanAtt) {
				if (cf != f) {
					battleMap.getFrame(3)
							.paintFrame(
									g,
									battleMapArea[selected].centerX()
											- battleOffset[battleOffsetIndex],
									battleMapArea[selected].centerY(),
									0.0f,
									false,
									0.6f,
									0.6f);
				}
			} else {
				if (cf != f) {
					battle.getFrame(23).paintFrame(
							g,
							battleMapArea[selected].centerX()
									- battleOffset[battleOffsetIndex],
							battleMapArea[selected].centerY(), 0.0f, false,
							0.6f, 0.6f);
				}
			}
			// This shift must be undone by the matching negative translate below. Both use the
			// same truncated int, so the graphics origin returns exactly.
			g.translate(
					(int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]),
					0);
			battle.getFrame(6).paintFrame(g, Global.halfScrW,
					Global.halfScrH);
			battle.getFrame(0).paintNinePatch(
					g,
					battleArea[17].centerX()
							+ battleOffset[battleOffsetIndex]
							* battleOffsetScale[1], battleArea[17].centerY(),
					battleArea[17].width, battleArea[17].height, 30, 30);
			battle.getFrame(2).paintNinePatch(
					g,
					battleArea[15].centerX() + battleOffset[battleOffsetIndex]
							* battleOffsetScale[1], battleArea[15].centerY(),
					battleArea[15].width, battleArea[15].height, 10, 10);
			battle.getFrame(18).paintFrame(
					g,
					Global.halfScrW + battleOffset[battleOffsetIndex]
							* battleOffsetScale[1], Global.halfScrH);
			ladder.getFrame(20 + clickedTile.force).paintFrame(g,
					battleArea[14].centerX(), battleArea[14].centerY(), 0f, false,
					0.6f, 0.6f);
			if (clickedTile.id > 2) {
				if (clickedTile.avatar != null) {
					// A failing avatar draw is ignored so the rest of the panel still paints.
					try {
						g.drawImage(clickedTile.avatar,
								battleArea[14].centerX(),
								battleArea[14].centerY(), 100f,
								battleArea[14].height, Graphics.CENTER);
					} catch (Exception e) {
					}
				}
				LSDefenseGame.instance.font.setSize(12);
				LSDefenseGame.instance.font.drawBorderedString(g, Lan.lord + clickedTile.user_nick,
						battleArea[14].x + 13,
						battleArea[14].bottom() - 3,
						Graphics.LEFT_BOTTOM, 0, 0xffff00);
			}

			LSDefenseGame.instance.font.setSize(14);
			int tileForce = clickedTile.force;
			// Each share adds 1 to its power and 3 to the total, so all-zero powers give 1/3 each
			// and the divisor is never zero for non-negative powers. For powers 10, 5 and 0 the
			// shares are 11/18, 6/18 and 1/18, and they always sum to 1.
			float tileForcePer_0 = (clickedTile.power0 + 1f)
					/ (clickedTile.power0 + clickedTile.power1
							+ clickedTile.power2 + 3f);
			float tileForcePer_1 = (clickedTile.power1 + 1f)
					/ (clickedTile.power0 + clickedTile.power1
							+ clickedTile.power2 + 3f);
			float tileForcePer_2 = (clickedTile.power2 + 1f)
					/ (clickedTile.power0 + clickedTile.power1
							+ clickedTile.power2 + 3f);
			float f0 = clickedTile.power0;
			float f1 = clickedTile.power1;
			float f2 = clickedTile.power2;
			float[] fs = new float[] { tileForcePer_0, tileForcePer_1,
					tileForcePer_2 };
			float[] fss = new float[] { f0, f1, f2 };
			int[] col = new int[] { 23489, 15859712, 285696 };
			int[] col1 = new int[] { 3774207, 16739950, 3721777 };
			for (int i = 0; i < 3; i++) {
				LSDefenseGame.instance.font.drawString(g, Lan.forceNameFS[i],
						battleArea[i + 21].x + 30,
						battleArea[i + 21].y - 5, Graphics.LEFT_BOTTOM, 0x00DDDDDD);
				g.setColor(col[i]);
				g.fillRect(battleArea[i + 21].x, battleArea[i + 21].y,
						battleArea[i + 21].width * fs[i],
						battleArea[i + 21].height);
				g.setColor(col1[i]);
				g.drawRect(battleArea[i + 21].x, battleArea[i + 21].y,
						battleArea[i + 21].width * fs[i],
						battleArea[i + 21].height);
				LSDefenseGame.instance.font.drawString(g, "" + Tool.scaleNum(1, fss[i]),
						battleArea[i + 21].x, battleArea[i + 21].y + 5,
						Graphics.LEFT_TOP, 0x00ffffff);
			}

			if (client.user.user_force == tileForce) {
				// On the player's own tiles, indices below 3 show battleInfo[1] and the others
				// show battleInfo[0].
				if (selected < 3) {
					LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[1],
							battleArea[25].x, battleArea[25].centerY(),
							Graphics.LEFT_VCENTER, 0x00ffffff);
				} else {
					LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[0],
							battleArea[25].x, battleArea[25].centerY(),
							Graphics.LEFT_VCENTER, 0x00ffffff);
				}
			} else {
				LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[2],
						battleArea[24].x, battleArea[24].centerY(),
						Graphics.LEFT_VCENTER, 0x00DDDDDD);
				// fs is indexed by the player's force, so user_force must be 0, 1 or 2. The share
				// is clamped to 0.35..0.7, so base value 10 at rank 5 gives 10 * 35 * 0.35 =
				// 122.5.
				float tgtFpower = fs[client.user.user_force];
				if (tgtFpower < 0.35f)
					tgtFpower = 35 / 100f;
				else if (tgtFpower > 0.7f)
					tgtFpower = 70 / 100f;
				double reward_credits = (client.values
						.getDoubleValue("battle_base_value") * (30 + client.user.user_m_rank))
						* tgtFpower;
				LSDefenseGame.instance.font.drawString(g,
						"" + Tool.scaleNum(1, (float) reward_credits),
						battleArea[24].right(),
						battleArea[24].centerY() + 20,
						Graphics.RIGHT_VCENTER, 0x00ffffff);

				LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[3],
						battleArea[25].x, battleArea[25].centerY(),
						Graphics.LEFT_VCENTER, 0x00DDDDDD);

				for (int i = 0; i < 3; i++) {
					battle.getFrame(i + 14).paintFrame(g,
							battleArea[i + 26].x + 10,
							battleArea[i + 26].centerY());
				}
				battle.getFrame(7 + client.user.user_force).paintFrame(g,
						battleArea[29].x + 10, battleArea[29].centerY(), 0.0f,
						false, 0.5f, 0.5f);

				// These rewards are recomputed on every frame while an enemy tile is shown, so the
				// fields hold the values last displayed. Honor below -1000 would go negative, so
				// it is clamped to 0.
				battleCreditReward.setValue((float) ((client.user.user_honor.getValue() + 1000)
						* client.values
								.getDoubleValue("honor_credits_value")));
				if (battleCreditReward.getValue() < 0)
					battleCreditReward.setValue(0f);
				battleCrystalReward.setValue((float) ((client.user.user_honor.getValue() + 1000)
						* client.values
								.getDoubleValue("honor_crsytal_value")));
				if (battleCrystalReward.getValue() < 0)
					battleCrystalReward.setValue(0f);
				battleHonorReward = 20;
				// With the default force_add_base of 1, rank 5 gives (5 + 10) * 0.1 = 1.5.
				battlePowerReward.setValue((client.user.user_m_rank + 10) * 0.10f
						* client.values.getFloatValue("force_add_base", 1f));

				LSDefenseGame.instance.font.drawString(g, "+"
						+ Tool.scaleNum(1, battleCreditReward.getValue()),
						battleArea[26].x + 30, battleArea[26].centerY(),
						Graphics.LEFT_VCENTER, 0x0000ff00);

				LSDefenseGame.instance.font.drawString(g, "+"
						+ Tool.scaleNum(1, battleCrystalReward.getValue()),
						battleArea[27].x + 30, battleArea[27].centerY(),
						Graphics.LEFT_VCENTER, 0x0000ff00);

				LSDefenseGame.instance.font.drawString(g, "+" + battleHonorReward,
						battleArea[28].x + 30, battleArea[28].centerY(),
						Graphics.LEFT_VCENTER, 0x0000ff00);

				LSDefenseGame.instance.font.drawString(g,
						"+" + Tool.scaleNum(1, battlePowerReward.getValue()),
						battleArea[29].x + 30, battleArea[29].centerY(),
						Graphics.LEFT_VCENTER, 0x0000ff00);
			}

			g.translate(
					-(int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]),
					0);
			g.setColor(0xffffff);
		}else{
			
			g.translate(
					(int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]),
					0);
			battle.getFrame(6).paintFrame(g, Global.halfScrW,
					Global.halfScrH);
			battle.getFrame(0).paintNinePatch(
					g,
					battleArea[17].centerX()
							+ battleOffset[battleOffsetIndex]
							* battleOffsetScale[1], battleArea[17].centerY(),
					battleArea[17].width, battleArea[17].height, 30, 30);
			battle.getFrame(2).paintNinePatch(
					g,
					battleArea[15].centerX() + battleOffset[battleOffsetIndex]
							* battleOffsetScale[1], battleArea[15].centerY(),
					battleArea[15].width, battleArea[15].height, 10, 10);
			
			
			
			g.translate(
					-(int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]),
					0);
			
		}
		battle.getFrame(1).paintNinePatch(g, battleArea[18].centerX(),
				battleArea[18].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2], battleArea[18].width,
				battleArea[18].height, 50, 30);
		battle.getFrame(2).paintNinePatch(g, battleArea[19].centerX(),
				battleArea[19].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2], battleArea[19].width,
				battleArea[19].height, 10, 10);
		battle.getFrame(19)
				.paintFrame(
						g,
						battleArea[30].centerX() - 5,
						battleArea[30].centerY() + 3
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2]);
		ladder.getFrame(6)
				.paintNinePatch(
						g,
						battleArea[31].centerX(),
						battleArea[31].centerY()
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2],
						battleArea[31].width,
						battleArea[31].height - 6,
						ladder0Pressed ? 0.9f : 1f,
						10, 10);
		LSDefenseGame.instance.font.setSize(16);
		// Font scale persists after drawing, so it is set here before the label and again before
		// the challenge text.
		LSDefenseGame.instance.font.setScale(ladder0Pressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[9], battleArea[31].centerX(),
				battleArea[31].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2],
				Graphics.CENTER, 0xffff00);
		// Five slots are drawn, filled while i is below activeSumBattle. Counts above 5 still show
		// five filled slots.
		for (int i = 0; i < 5; i++) {
			if (i < client.user.activeSumBattle)
				battle.getFrame(10).paintFrame(g, battleArea[i + 2].centerX(),
						battleArea[i + 2].centerY()
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2]);
			else
				battle.getFrame(11).paintFrame(g, battleArea[i + 2].centerX(),
						battleArea[i + 2].centerY()
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2]);
		}
		battle.getFrame(12).paintFrame(
				g,
				battleArea[7].centerX(),
				battleArea[7].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2]);
		for (int i = 0; i < 3; i++) {
			battle.getFrame(i + 7).paintFrame(
					g,
					battleArea[i + 8].centerX(),
					battleArea[i + 8].centerY()
							+ battleOffset[battleOffsetIndex]
							* battleOffsetScale[2]);
		}
		battle.getFrame(13).paintFrame(
				g,
				battleArea[20].centerX(),
				battleArea[20].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2]);
		LSDefenseGame.instance.font.setSize(14);
		LSDefenseGame.instance.font.drawBorderedString(
				g,
				getTime(client.user.activeTimeBattle),
				battleArea[20].centerX(),
				battleArea[20].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2], Graphics.CENTER, 0x0, 0xffffff);
		battle.getFrame(3)
				.paintFrame(
						g,
						battleArea[0].centerX(),
						battleArea[0].centerY()
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2], 0.0f, false,
						backSelected ? 0.9f : 1f, backSelected ? 0.9f : 1f);
		battle.getFrame(4)
				.paintFrame(
						g,
						battleArea[1].centerX(),
						battleArea[1].centerY()
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2], 0.0f, false,
						challengeSelected ? 0.9f : 1f, challengeSelected ? 0.9f
								: 1f);
		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.setScale(challengeSelected ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.challenge, battleArea[1].centerX(),
				battleArea[1].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2],
				Graphics.CENTER, 0xffff00);
	}

	/**
	 * Force-selection panel on the cover screen. forceArea needs at least 12 entries: 0 title, 1 to 3
	 * the force slots, 4 the description box, 5 to 7 the selected force's three frames, 8 to 10 the
	 * buttons, 11 the ladder frame.
	 */
	private void drawSelectForce(Graphics gl) {

		drawCover(gl);

		// The backdrop darkens with the slide: alpha is 0.5 * index / 23, about 0.48 at index 22
		// and 0 at index 0.
		gl.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		gl.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		gl.setColor(1f, 1f, 1f, 1f);

		// slide the panel in or out, two steps per frame
		if (menuIn) {
			// The index is always even here, so it stops at 22 and never reads entry 17.
			if (menuOffsetIndex < menuOffset.length - 1)
				menuOffsetIndex += 2;
		} else {
			if (menuOffsetIndex > 0)
				menuOffsetIndex -= 2;
		}

		// Keep drawing while the panel slides out. Once menuIn is false and the index is back at
		// 0, the else branch hands over to pendingState.
		if (menuIn || menuOffsetIndex != 0) {

			cover.getFrame(16).paintNinePatch(gl, Global.halfScrW,
					Global.halfScrH + menuOffset[menuOffsetIndex], 714, 396, 60, 80);

			cover.getFrame(17).paintNinePatch(gl, forceArea[4].centerX(),
					forceArea[4].centerY() + menuOffset[menuOffsetIndex], 435,
					132, 12, 12);
			cover.getFrame(18).paintFrame(gl, Global.halfScrW,
					Global.halfScrH + menuOffset[menuOffsetIndex]);

			ladder.getFrame(33).paintFrame(gl, forceArea[11].centerX(),
					forceArea[11].centerY() + menuOffset[menuOffsetIndex]);

			LSDefenseGame.instance.font.setSize(24);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(gl,
					Lan.selectForce, forceArea[0].centerX(),
					forceArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER,
					0x44000000, 0xFFFFFFFF);

			LSDefenseGame.instance.font.drawStringMultiWithColor(gl,
					Lan.forceNameWithColor[selectedForce],
					forceArea[4].centerX() + 5, forceArea[4].y
							+ menuOffset[menuOffsetIndex], Graphics.TOP_HCENTER,
					forceArea[4].width);

			if (Lan.TYPE == Lan.TYPE_EN) {
				LSDefenseGame.instance.font.setSize(12);
			} else if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(12);
			} else {
				LSDefenseGame.instance.font.setSize(16);
			}
			LSDefenseGame.instance.font.drawStringMultiWithColor(gl,
					Lan.forceDescription[selectedForce], forceArea[4].x + 5,
					forceArea[4].y + 30 + 5 + menuOffset[menuOffsetIndex], Graphics.LEFT_TOP,
					forceArea[4].width - 10);
			// The description size depends on the language, so reset it to 16 before the
			// player-count labels.
			LSDefenseGame.instance.font.setSize(16);

			// Counts are in the same order as forceArea 1 to 3 and frames 20 to 22.
			int[] people = { client.info.people0, client.info.people1,
					client.info.people2 };
			for (int i = 0; i < 3; i++) {
				cover.getFrame(20 + i).paintFrame(gl,
						forceArea[i + 1].centerX(),
						forceArea[i + 1].centerY()
								+ menuOffset[menuOffsetIndex]);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(gl,
						Lan.currPeople + people[i],
						forceArea[i + 1].centerX(), forceArea[i + 1].centerY()
								+ 40 + menuOffset[menuOffsetIndex], Graphics.CENTER,
						0x44000000, 0xFFFFFF);
			}

			// selectedForce must be 0 to 2. It picks forceArea 1 to 3 here and frames 24 +
			// selectedForce * 3 to 2 more below, for example 27 to 29 for force 1.
			cover.getFrame(23).paintFrame(gl,
					forceArea[selectedForce + 1].centerX(),
					forceArea[selectedForce + 1].centerY()
							+ menuOffset[menuOffsetIndex]);

			for (int i = 0; i < 3; i++) {
				cover.getFrame(24 + selectedForce * 3 + i).paintFrame(gl,
						forceArea[5 + i].centerX(),
						forceArea[5 + i].centerY()
								+ menuOffset[menuOffsetIndex]);
			}

			// A pressed button and its label are both drawn at 0.9 scale as feedback.
			cover.getFrame(19).paintNinePatch(
					gl,
					forceArea[8].centerX(),
					forceArea[8].centerY() + menuOffset[menuOffsetIndex], 160,
					38, backSelected ? 0.9f : 1f, 20, 10);
			// Channel 13 shows only the forceArea[8] button. Channel 7 hides the register button
			// and gives the login button a fixed label instead of Lan.oldUser.
			if (handler.getChannel() != 13)
				cover.getFrame(19).paintNinePatch(
						gl,
						forceArea[9].centerX(),
						forceArea[9].centerY() + menuOffset[menuOffsetIndex],
						160, 38, loginSelected ? 0.9f : 1f, 20, 10);
			if (handler.getChannel() != 7 && handler.getChannel() != 13) {
				cover.getFrame(19).paintNinePatch(
						gl,
						forceArea[10].centerX(),
						forceArea[10].centerY() + menuOffset[menuOffsetIndex],
						160, 38, regSubmitPressed ? 0.9f : 1f, 20, 10);
			}

			if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(14);
			} else {
				LSDefenseGame.instance.font.setSize(16);
			}
			LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(gl, Lan.newUser,
					forceArea[8].centerX(),
					forceArea[8].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER,
					0xFFFF00);
			LSDefenseGame.instance.font.setScale(loginSelected ? 0.9f : 1f);

			if (handler.getChannel() == 7) {
				LSDefenseGame.instance.font.drawString(gl, "360账号登录",
						forceArea[9].centerX(),
						forceArea[9].centerY() + menuOffset[menuOffsetIndex],
						Graphics.CENTER, 0xFFFF00);
			} else if (handler.getChannel() != 13) {
				LSDefenseGame.instance.font.drawString(gl, Lan.oldUser,
						forceArea[9].centerX(),
						forceArea[9].centerY() + menuOffset[menuOffsetIndex],
						Graphics.CENTER, 0xFFFF00);
			}
			if (handler.getChannel() != 7 && handler.getChannel() != 13) {
				LSDefenseGame.instance.font.setScale(regSubmitPressed ? 0.9f
						: 1f);
				LSDefenseGame.instance.font.drawString(gl, Lan.register[0],
						forceArea[10].centerX(),
						forceArea[10].centerY() + menuOffset[menuOffsetIndex],
						Graphics.CENTER, 0xFFFF00);
			}

		} else {
			// Reached only after the slide-out has finished.
			setState(pendingState, false);
		}

	}

	/**
	 * The same panel as drawSelectForce, but it shows currForce rather than selectedForce and has
	 * a single confirm button at forceArea[8].
	 */
	private void drawSelectForce2(Graphics gl) {

		drawCover(gl);

		gl.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		gl.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		gl.setColor(1f, 1f, 1f, 1f);

		// slide the panel in or out, two steps per frame
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1)
				menuOffsetIndex += 2;
		} else {
			if (menuOffsetIndex > 0)
				menuOffsetIndex -= 2;
		}

		if (menuIn || menuOffsetIndex != 0) {

			cover.getFrame(16).paintNinePatch(gl, Global.halfScrW,
					Global.halfScrH + menuOffset[menuOffsetIndex], 714, 396, 60, 80);

			cover.getFrame(17).paintNinePatch(gl, forceArea[4].centerX(),
					forceArea[4].centerY() + menuOffset[menuOffsetIndex], 435,
					132, 12, 12);
			cover.getFrame(18).paintFrame(gl, Global.halfScrW,
					Global.halfScrH + menuOffset[menuOffsetIndex]);

			ladder.getFrame(33).paintFrame(gl, forceArea[11].centerX(),
					forceArea[11].centerY() + menuOffset[menuOffsetIndex]);

			LSDefenseGame.instance.font.setSize(24);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(gl,
					Lan.selectForce, forceArea[0].centerX(),
					forceArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER,
					0x44000000, 0xFFFFFFFF);

			LSDefenseGame.instance.font.drawStringMultiWithColor(gl,
					Lan.forceNameWithColor[currForce],
					forceArea[4].centerX() + 5, forceArea[4].y
							+ menuOffset[menuOffsetIndex], Graphics.TOP_HCENTER,
					forceArea[4].width);

			if (Lan.TYPE == Lan.TYPE_EN) {
				LSDefenseGame.instance.font.setSize(12);
			} else if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(12);
			} else {
				LSDefenseGame.instance.font.setSize(16);
			}
			LSDefenseGame.instance.font.drawStringMultiWithColor(gl,
					Lan.forceDescription[currForce], forceArea[4].x + 5,
					forceArea[4].y + 30 + 5 + menuOffset[menuOffsetIndex], Graphics.LEFT_TOP,
					forceArea[4].width - 10);
			LSDefenseGame.instance.font.setSize(16);

			int[] people = { client.info.people0, client.info.people1,
					client.info.people2 };
			for (int i = 0; i < 3; i++) {
				cover.getFrame(20 + i).paintFrame(gl,
						forceArea[i + 1].centerX(),
						forceArea[i + 1].centerY()
								+ menuOffset[menuOffsetIndex]);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(gl,
						Lan.currPeople + people[i],
						forceArea[i + 1].centerX(), forceArea[i + 1].centerY()
								+ 40 + menuOffset[menuOffsetIndex], Graphics.CENTER,
						0x44000000, 0xFFFFFF);
			}

			if (currForce != -1)
				cover.getFrame(23).paintFrame(gl,
						forceArea[currForce + 1].centerX(),
						forceArea[currForce + 1].centerY()
								+ menuOffset[menuOffsetIndex]);

			for (int i = 0; i < 3; i++) {
				// Like the selectedForce version, this reads frames 24 to 32 only for currForce 0
				// to 2.
				cover.getFrame(24 + currForce * 3 + i).paintFrame(gl,
						forceArea[5 + i].centerX(),
						forceArea[5 + i].centerY()
								+ menuOffset[menuOffsetIndex]);
			}

			cover.getFrame(19).paintNinePatch(
					gl,
					forceArea[8].centerX(),
					forceArea[8].centerY() + menuOffset[menuOffsetIndex], 160,
					38, confirmPressed ? 0.9f : 1f, 20, 10);

			if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(14);
			} else {
				LSDefenseGame.instance.font.setSize(16);
			}
			LSDefenseGame.instance.font.setScale(confirmPressed ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(gl, Lan.ok,
					forceArea[8].centerX(),
					forceArea[8].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER,
					0xFFFF00);

		} else {
			setState(pendingState, false);
		}

	}

	/**
	 * Cover screen that draws the register and user-info panels, which slide in and out over the cover
	 * using menuOffset.
	 * Draws the register panel and advances its slide by one step each frame; regArea needs at
	 * least 19 entries, since index 18 is used.
	 */
	private void drawRegister(Graphics g) {
		drawCover(g);
		//绘制一遍背景遮罩面板
		g.setColor(0f, 0f, 0f, menuOffsetIndex*0.5f/menuOffset.length);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		if(menuIn && menuOffsetIndex < menuOffset.length-1) menuOffsetIndex+=2;
		else if(!menuIn && menuOffsetIndex > 0) menuOffsetIndex-=2;
			
		// When the slide-out reaches 0, the state changes in this same frame and the panel is not
		// drawn. Only the cover and a faint mask remain (alpha 2*0.5/23 ≈ 0.04).
		if(!menuIn && menuOffsetIndex == 0) {
			this.setState(pendingState, false);
			return;
		}
		//绘制账户个人信息面板
		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex], 424f, 378f, 60, 80);
		ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex]);
		// Every panel element adds menuOffset[menuOffsetIndex] to its y, so the panel moves as one
		// piece.
		ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY()+menuOffset[menuOffsetIndex]);
		//绘制checkbox
		for(int i=7; i<11; i++) {
			// Input boxes behind the four entered fields, areas 7 to 10.
			ladder.getFrame(25).paintFrame(g, regArea[i].centerX(), regArea[i].centerY()+menuOffset[menuOffsetIndex]);
		}
		/**<区域0>*/
		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.register[0], regArea[0].centerX(), regArea[0].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0x44000000, 0xffffffff);
		/**<区域1>*/
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(), regArea[1].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域2>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(), regArea[2].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域3>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[3], regArea[3].centerX(), regArea[3].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域4>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[4], regArea[4].centerX(), regArea[4].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域5>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[5], regArea[5].centerX(), regArea[5].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域6>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[6], regArea[6].centerX(), regArea[6].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		
		/**<区域7>*/
		LSDefenseGame.instance.font.setSize(16);
		// The register panel shows the stored values as they are, including the password.
		LSDefenseGame.instance.font.drawString(g, client.user.user_account, regArea[7].centerX(), regArea[7].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		/**<区域8>*/
		LSDefenseGame.instance.font.drawString(g, client.user.user_password, regArea[8].centerX(), regArea[8].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		/**<区域9>*/
		LSDefenseGame.instance.font.drawString(g, client.user.user_email, regArea[9].centerX(), regArea[9].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		/**<区域10>*/
		LSDefenseGame.instance.font.drawString(g, client.user.user_nick, regArea[10].centerX(), regArea[10].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		
		/**<区域11>*/
		ladder.getFrame(17+client.user.user_force).paintFrame(g, regArea[11].centerX(), regArea[11].centerY()+menuOffset[menuOffsetIndex]);
		if(avatar != null) g.drawImage(avatar, regArea[11].centerX(), regArea[11].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER);
		/**<区域13>*/
		if(client.currServer != null){
			// Any location not listed keeps frame 10, the same frame as "USA". With no current
			// server, nothing is drawn in area 13.
			int f = 10;
			if(client.currServer.server_location.equals("USA")){
				f = 10;
			}else if(client.currServer.server_location.equals("AISA") ||client.currServer.server_location.equals("CN")){
				f = 11;
			}else if(client.currServer.server_location.equals("JP")){
				f = 12;
			}else if(client.currServer.server_location.equals("KO")){
				f = 13;
			}
			selectServer.getFrame(f).paintFrame(g, regArea[13].centerX(), regArea[13].centerY()+menuOffset[menuOffsetIndex]);
			
		}
		// A pressed button is drawn at 0.9 scale. Areas 12, 16, 17 and 18 are the four buttons.
		ladder.getFrame(6).paintFrame(g, regArea[12].centerX(), regArea[12].centerY()+menuOffset[menuOffsetIndex], regSelectPressed?0.9f:1);
		ladder.getFrame(6).paintFrame(g, regArea[16].centerX(), regArea[16].centerY()+menuOffset[menuOffsetIndex], regBackPressed?0.9f:1);
		ladder.getFrame(6).paintFrame(g, regArea[17].centerX(), regArea[17].centerY()+menuOffset[menuOffsetIndex], regSubmitPressed?0.9f:1);
		ladder.getFrame(6).paintFrame(g, regArea[18].centerX(), regArea[18].centerY()+menuOffset[menuOffsetIndex], changeServerPressed?0.9f:1);
		
		// Each label sets the font scale just before it is drawn. The font is left at the last
		// button's scale when this method returns.
		LSDefenseGame.instance.font.setSize(18);
		LSDefenseGame.instance.font.setScale(regSelectPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[7], regArea[12].centerX(), regArea[12].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(regBackPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[16].centerX(), regArea[16].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(regSubmitPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[8], regArea[17].centerX(), regArea[17].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(changeServerPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[13], regArea[18].centerX(), regArea[18].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		
	}

	/**
	 * Same slide, mask and exit rules as drawRegister. It shows the current user, with a masked
	 * password and a flag in area 13 instead of the server badge.
	 */
	private void drawUser(Graphics g) {
		drawCover(g);
		//绘制一遍背景遮罩面板
		g.setColor(0f, 0f, 0f, menuOffsetIndex*0.5f/menuOffset.length);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		if(menuIn && menuOffsetIndex < menuOffset.length-1) menuOffsetIndex+=2;
		else if(!menuIn && menuOffsetIndex > 0) menuOffsetIndex-=2;
			
		if(!menuIn && menuOffsetIndex == 0) {
			this.setState(pendingState, false);
			return;
		}
		//绘制账户个人信息面板
		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex], 424f, 378f, 60, 80);
		ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex]);
		ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY()+menuOffset[menuOffsetIndex]);
		for(int i=7; i<11; i++) {
		}
		/**<区域0>*/
		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.userInfo, regArea[0].centerX(), regArea[0].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0x44000000, 0xffffffff);
		/**<区域1>*/
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(), regArea[1].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域2>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(), regArea[2].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域3>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[3], regArea[3].centerX(), regArea[3].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域4>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[4], regArea[4].centerX(), regArea[4].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域5>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[5], regArea[5].centerX(), regArea[5].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		/**<区域6>*/
		LSDefenseGame.instance.font.drawString(g, Lan.register[14], regArea[6].centerX(), regArea[6].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		
		/**<区域7>*/
		LSDefenseGame.instance.font.setSize(16);
		
		// An account with either marker is shown as a fixed label in the current language, not as
		// its raw text.
		if(client.user.user_account.contains("#auto") || client.user.user_account.contains("#360")){
			LSDefenseGame.instance.font.drawString(g, Lan.TYPE == Lan.TYPE_CN_ZH?"自动账号":"Auto Account", regArea[7].centerX(), regArea[7].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		}else{
			LSDefenseGame.instance.font.drawString(g, client.user.user_account.replace("#auto", "").replace("#360", ""), regArea[7].centerX(), regArea[7].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		}
		
		
		/**<区域8>*/
		StringBuffer sb = new StringBuffer();
		// One asterisk per character, so only the password's length is shown; an empty password
		// draws an empty string.
		for(int i=0; i<client.user.user_password.length(); i++){
			sb.append('*');
		}
		LSDefenseGame.instance.font.drawString(g, sb.toString(), regArea[8].centerX(), regArea[8].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		/**<区域9>*/
		LSDefenseGame.instance.font.drawString(g, client.user.user_email, regArea[9].centerX(), regArea[9].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		/**<区域10>*/
		LSDefenseGame.instance.font.drawString(g, client.user.user_nick, regArea[10].centerX(), regArea[10].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		
		/**<区域11>*/
		ladder.getFrame(17+client.user.user_force).paintFrame(g, regArea[11].centerX(), regArea[11].centerY()+menuOffset[menuOffsetIndex]);
		
		if(avatar != null) g.drawImage(avatar, regArea[11].centerX(), regArea[11].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER);
		/*旗帜*/
		ladder.getFrame(10+client.user.user_force).paintFrame(g, regArea[13].centerX(), regArea[13].centerY()+menuOffset[menuOffsetIndex]);
		
		
		
		
		ladder.getFrame(6).paintFrame(g, regArea[12].centerX(), regArea[12].centerY()+menuOffset[menuOffsetIndex], regSelectPressed?0.9f:1);
		ladder.getFrame(6).paintFrame(g, regArea[16].centerX(), regArea[16].centerY()+menuOffset[menuOffsetIndex], regBackPressed?0.9f:1);
		ladder.getFrame(6).paintFrame(g, regArea[17].centerX(), regArea[17].centerY()+menuOffset[menuOffsetIndex], regSubmitPressed?0.9f:1);
		// Area 18 here follows treasonPressed, not changeServerPressed, but still uses the
		// Lan.register[13] label.
		ladder.getFrame(6).paintFrame(g, regArea[18].centerX(), regArea[18].centerY()+menuOffset[menuOffsetIndex], treasonPressed?0.9f:1);
		
		LSDefenseGame.instance.font.setSize(18);
		LSDefenseGame.instance.font.setScale(regSelectPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[7], regArea[12].centerX(), regArea[12].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(regBackPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[16].centerX(), regArea[16].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(regSubmitPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[8], regArea[17].centerX(), regArea[17].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		LSDefenseGame.instance.font.setScale(treasonPressed?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[13], regArea[18].centerX(), regArea[18].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		
	}

	/**
	 * Draws the ladder ranking screen each frame, advances its slide animation, and overlays the
	 * selected player's profile when showInfo is set.
	 */
	public void drawRankHonor(Graphics g){
		
		// Dimming follows the slide progress: alpha is 0 at index 0 and 0.5*22/23, about 0.48,
		// when fully in.
		g.setColor(0, 0, 0, 0.5f*menuOffsetIndex/menuOffset.length);
		g.fillRect(0,0, Global.scrWidth, Global.scrHeight);
		g.setColor(1,1,1,1f);
		
		
		// Stepping by 2 from 0 lands exactly on the last index, 22, because the array length of 23
		// gives an even last index. An odd index or a length change that makes the last index odd
		// would run past the array.
		if(menuIn && this.menuOffsetIndex<(this.menuOffset.length-1)){
			this.menuOffsetIndex+=2;
		}else if(!menuIn && this.menuOffsetIndex>0){
			this.menuOffsetIndex-=2;
		}
		
		// Once the slide-out reaches 0, the pending state is entered and nothing of this screen is
		// drawn that frame.
		if(!menuIn && this.menuOffsetIndex==0){
			setState(pendingState,false);
			return;
		}
		
		ladder.getFrame(41).paintFrame(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex]);
		
		// The font object is shared, so its size is set again before each group of text.
		LSDefenseGame.instance.font.setSize(26);

		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.ladder[0], ladderArea[0].centerX() , ladderArea[0].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0x44000000, 0xffffffff);

		ladder.getFrame(5).paintFrame(g, ladderArea[12].centerX(), ladderArea[12].centerY()+menuOffset[menuOffsetIndex],0,false,backSelected?0.9f:1f,backSelected?0.9f:1f);
		
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[0], ladderArea[14].centerX() , ladderArea[14].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[1], ladderArea[15].centerX() , ladderArea[15].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[2], ladderArea[16].centerX() , ladderArea[16].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[3], ladderArea[17].centerX() , ladderArea[17].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[4], ladderArea[18].centerX() , ladderArea[18].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[5], ladderArea[19].centerX() , ladderArea[19].centerY()+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xdddddd);
	
		ladderList.paint(g, 0, menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(16);
	    float cx=Global.halfScrW;
	    float cy=0f;
	    
	    cy=ladderArea[13].y-5;
	    // Since cx equals halfScrW, the x terms reduce to each column's center. The row sits 35 px
	    // below the center of area 2, shifted by area 13's top minus 5 and by the slide offset.
	    // user_rank is shown plus one.
	    LSDefenseGame.instance.font.drawString(g, ""+(client.user.user_rank+1), (ladderArea[14].centerX()+cx-Global.halfScrW)-2, ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
	    ladder.getFrame(10+client.user.user_force).paintFrame(g, (ladderArea[15].centerX()+cx-Global.halfScrW)-2, ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex]);
	    LSDefenseGame.instance.font.drawString(g, ""+client.user.user_nick, ladderArea[16].centerX()+cx-Global.halfScrW, ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
	    selectMap.getFrame(client.user.getMRankId()+11).paintFrame(g, (ladderArea[17].centerX()+cx-Global.halfScrW)-4, ladderArea[2].centerY()+cy+38-Global.halfScrH+menuOffset[menuOffsetIndex],0,false,0.5f,0.5f);
	    // Honor rank up to 100 uses frame 7, up to 1000 uses frame 8, and anything higher uses
	    // frame 9.
	    ladder.getFrame(client.user.user_honor_rank<=100?7:(client.user.user_honor_rank<=1000?8:9)).paintFrame(g, ladderArea[18].centerX()+cx-Global.halfScrW-22, ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex],0,false,1f,1f);
	    LSDefenseGame.instance.font.drawString(g, ""+client.user.user_honor, (ladderArea[18].centerX()+cx-Global.halfScrW), ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex], Graphics.LEFT|Graphics.VCENTER, 0xffffff);
	    // Rank up to 10 uses frame 40, up to 50 uses frame 39, and anything higher uses frame 38.
	    ladder.getFrame(client.user.user_rank<=10?40:(client.user.user_rank<=50?39:38)).paintFrame(g, ladderArea[19].centerX()+cx-Global.halfScrW-22, ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex],0,false,1f,1f);
	    LSDefenseGame.instance.font.drawString(g, ""+client.user.getPowerValue(), (ladderArea[19].centerX()+cx-Global.halfScrW), ladderArea[2].centerY()+cy+35-Global.halfScrH+menuOffset[menuOffsetIndex], Graphics.LEFT|Graphics.VCENTER, 0xffffff);
	    ladder.getFrame(3).paintNinePatch(g, Global.halfScrW, ladderArea[2].centerY()+menuOffset[menuOffsetIndex], ladderArea[2].width, ladderArea[2].height, 20, 15);
	    
	    /**************Info**************/
	    if(showInfo){
	      g.setColor(0, 0, 0, 0.5f);
	      g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
	      g.setColor(1,1,1,1f);
	      ladder.getFrame(16).paintFrame(g);
	      // Rewards are recomputed from the selected entry on every frame while the popup is open.
	      ladderCreditReward.setValue(selectedLadderBean.getPointsReward());
	      ladderCrystalReward.setValue(selectedLadderBean.getCrystalsReward());
	      ladderHonorReward.setValue(selectedLadderBean.getHonorReward(client.user));
	      ladderModuleId=selectedLadderBean.getModuleReward();
	      LSDefenseGame.instance.font.setSize(28);
	      LSDefenseGame.instance.font.drawString(g, Lan.profile, ladderInfoArea[0].x, ladderInfoArea[0].centerY(), Graphics.LEFT|Graphics.VCENTER, 0x222222);
	      
	      LSDefenseGame.instance.font.setSize(12);
	      LSDefenseGame.instance.font.drawString(g, Lan.name+selectedLadderBean.user_nick, ladderInfoArea[1].x, ladderInfoArea[1].centerY(), Graphics.LEFT|Graphics.VCENTER, 0x222222);
	      g.setColor(0x222222);
	      LSDefenseGame.instance.font.drawString(g, Lan.powerValue+selectedLadderBean.getPowerValue(), ladderInfoArea[2].x+330, ladderInfoArea[2].centerY()+25, Graphics.RIGHT|Graphics.VCENTER, 0x222222);
	      ladder.getFrame(17+selectedLadderBean.user_force).paintFrame(g, ladderInfoArea[3]);
	      
	      LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[0]+Lan.rankName[selectedLadderBean.getMRankId()], 
	    		  ladderInfoArea[5].x, ladderInfoArea[5].centerY(), Graphics.LEFT|Graphics.VCENTER, 0x222222,ladderInfoArea[5].width);
	      
	      LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[1]+selectedLadderBean.kill_total,
	    		  ladderInfoArea[5].x+200,ladderInfoArea[5].centerY(), Graphics.LEFT|Graphics.VCENTER, 0x222222,ladderInfoArea[5].width);

	      LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[2]+selectedLadderBean.user_honor,
	    		  ladderInfoArea[5].right()-13,ladderInfoArea[5].centerY(), Graphics.RIGHT|Graphics.VCENTER, 0x222222,ladderInfoArea[5].width);

	      LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[3],
	    		  ladderInfoArea[5].x,ladderInfoArea[5].centerY()+25, Graphics.LEFT|Graphics.VCENTER, 0x222222,ladderInfoArea[5].width);

	      // Marks which medal indices may appear in the profile. Medal i uses frame i+27.
	      boolean medalYes[]=new boolean[]{true,true,true,true,false,false,true,false,
	    		  false,true,true,false,false,true,true,true,false,
	    		  false,true,true,false,false,true,true};
	      int count=0;
	      for(int i=0;i<32&&i<medalsArea.length;i++){
	    	  if(medalYes[i]&&selectedLadderBean.isMedalUnlock(i)){
	    		  // count includes only drawn medals, so gaps close up: 9 per row, 40 px apart and
	    		  // 30 px between rows. The tenth drawn medal (count 9) starts row 1 at column 0.
	    		  medals.getFrame(i+27).paintFrame(g, ladderInfoArea[5].x+70+40*(count%9), ladderInfoArea[5].y+40+30*(count/9),1f);
	    		  count++;
	    	  }
	      }
	      ladder.getFrame(5).paintFrame(g, ladderInfoArea[9].centerX(),ladderInfoArea[9].centerY(),infoBackPressed?0.9f:1f);
	      // The popup is drawn last and returns, so nothing is painted over it.
	      return;
	    }else{
	      // -1 means no module reward while no profile is shown.
	      ladderModuleId=-1;
	    }
	    
	}

    /**
     * Screen system for the ladder menu. It slides in and out vertically and can overlay a profile
     * panel for a chosen ladder entry.
     * This paints one frame of the ladder menu and advances its slide. When the slide-out
     * completes, it switches to pendingState instead of painting.
     */
    private void drawLadder(Graphics g) {
      this.drawModeSelect(g);
       // The dim grows with the slide. At index 22 the alpha is 22 * 0.5 / 23, about 0.48, and at
       // index 0 nothing is dimmed. The mode-select screen is painted first so it shows through
       // underneath.
       g.setColor(0.0F, 0.0F, 0.0F, this.menuOffsetIndex * 0.5F / this.menuOffset.length);
       g.fillRect(0.0F, 0.0F, (float)Global.scrWidth, (float)Global.scrHeight);
       g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // The index moves two steps per frame, so it has to stay even to land exactly on 22 going in
      // and on 0 going out. The even entries give -600, -500 … 0, 20, 40, 40, 20, 0, a 12-frame
      // slide with a small overshoot, and the 50 at index 17 is never shown.
      if(this.menuIn && this.menuOffsetIndex < this.menuOffset.length - 1) {
         ++this.menuOffsetIndex;
         ++this.menuOffsetIndex;
      } else if(!this.menuIn && this.menuOffsetIndex > 0) {
         --this.menuOffsetIndex;
         --this.menuOffsetIndex;
      }

      // Once the menu has fully slid out, the deferred state is entered and nothing of the ladder
      // is painted on that frame.
      if(!this.menuIn && this.menuOffsetIndex == 0) {
         this.setState(this.pendingState, false);
      } else {
         this.ladder.getFrame(0).paintFrame(g, (float)Global.halfScrW, (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex]);
         LSDefenseGame.instance.font.setSize(26);
         LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.ladder[0], this.ladderArea[0].centerX(),
                  this.ladderArea[0].centerY() + (float)this.menuOffset[this.menuOffsetIndex], Graphics.CENTER, 1140850688, -1);
         LSDefenseGame.instance.font.setSize(14);
         LSDefenseGame.instance.font.drawBorderedString(g, "" + this.client.user.crystals.getIntValue(), this.ladderArea[4].centerX(),
                  this.ladderArea[4].centerY() + (float)this.menuOffset[this.menuOffsetIndex], Graphics.CENTER, 16711680, 16776960);
         LSDefenseGame.instance.font.drawString(g, this.getTime(this.client.user.activeTimeLadder), this.ladderArea[5].centerX(),
                  this.ladderArea[5].centerY() + (float)this.menuOffset[this.menuOffsetIndex], Graphics.CENTER, 16777215);

         // At most five activity icons are drawn, in areas 6 to 10, however large activeSumLadder
         // is.
         for(int i = 0; i < 5 && i < this.client.user.activeSumLadder; ++i) {
            this.ladder.getFrame(13).paintFrame(g, this.ladderArea[i + 6].centerX(),
                     this.ladderArea[i + 6].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 0.0F, false, 1.0F, 1.0F);
         }

         // A pressed button is drawn at 0.9 scale as feedback. The same applies to the back and
         // buy-crystal buttons.
         this.ladder.getFrame(4).paintFrame(g, this.ladderArea[11].centerX(),
                  this.ladderArea[11].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 0.0F, false,
                  this.addLifeSelected?0.9F:1.0F, this.addLifeSelected?0.9F:1.0F);
         this.ladder.getFrame(5).paintFrame(g, this.ladderArea[12].centerX(),
                  this.ladderArea[12].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 0.0F, false,
                  this.backSelected?0.9F:1.0F, this.backSelected?0.9F:1.0F);
         this.ladder.getFrame(36).paintFrame(g, this.ladderArea[23].centerX(),
                  this.ladderArea[23].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 0.0F, false,
                  this.buyCrystalPressed?0.9F:1.0F, this.buyCrystalPressed?0.9F:1.0F);
         LSDefenseGame.instance.font.setSize(16);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[0], this.ladderArea[14].centerX(),
                  this.ladderArea[14].centerY() + (float)this.menuOffset[this.menuOffsetIndex], Graphics.CENTER, 14540253);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[1], this.ladderArea[15].centerX(),
                  this.ladderArea[15].centerY() + (float)this.menuOffset[this.menuOffsetIndex], Graphics.CENTER, 14540253);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[2], this.ladderArea[16].centerX(),
                  this.ladderArea[16].centerY() + (float)this.menuOffset[this.menuOffsetIndex], Graphics.CENTER, 14540253);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[3], this.ladderArea[17].centerX(),
                  this.ladderArea[17].centerY() + (float)this.menuOffset[this.menuOffsetIndex], Graphics.CENTER, 14540253);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[8], this.ladderArea[18].centerX(),
                  this.ladderArea[18].centerY() + (float)this.menuOffset[this.menuOffsetIndex], Graphics.CENTER, 14540253);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[5], this.ladderArea[19].centerX(),
                  this.ladderArea[19].centerY() + (float)this.menuOffset[this.menuOffsetIndex], Graphics.CENTER, 14540253);
         // The list is given only the vertical slide offset, so it moves with the panel.
         this.ladderList.paint(g, 0.0F, (float)this.menuOffset[this.menuOffsetIndex]);
         LSDefenseGame.instance.font.setSize(16);
         // Because px equals halfScrW, every x below reduces to the area's own centre X plus a
         // small nudge. The row's y hangs off area 13's top, 5 px up, plus area 2's centre and 35
         // px, shifted by the slide.
         float px = (float)Global.halfScrW;
         float py = this.ladderArea[13].y;
         py -= 5.0F;
         LSDefenseGame.instance.font.drawString(g, "" + this.client.user.user_rank,
                  px + this.ladderArea[14].centerX() - (float)Global.halfScrW - 2.0F,
                  py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex],
                  Graphics.CENTER, 16777215);
         // Force icons are frames 10 onward, indexed by user_force.
         this.ladder.getFrame(this.client.user.user_force + 10).paintFrame(g, px + this.ladderArea[15].centerX() - (float)Global.halfScrW - 2.0F,
                  py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex]);
         LSDefenseGame.instance.font.drawString(g, "" + this.client.user.user_nick, px + this.ladderArea[16].centerX() - (float)Global.halfScrW,
                  py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex],
                  Graphics.CENTER, 16777215);
         // The military rank icon comes from the map sheet at frame rank id + 11, drawn at half
         // size.
         this.selectMap.getFrame(this.client.user.getMRankId() + 11)
                  .paintFrame(g, px + this.ladderArea[17].centerX() - (float)Global.halfScrW - 4.0F,
                           py + this.ladderArea[2].centerY() + 38.0F - (float)Global.halfScrH
                                    + (float)this.menuOffset[this.menuOffsetIndex],
                           0.0F, false, 0.5F, 0.5F);
         byte ladderIconIndex;
         // Rank above 50 uses frame 38, 11 to 50 uses 39, and 10 or better uses 40.
         if(this.client.user.user_rank > 10) {
            if(this.client.user.user_rank > 50) {
               ladderIconIndex = 38;
            } else {
               ladderIconIndex = 39;
            }
         } else {
            ladderIconIndex = 40;
         }

         this.ladder.getFrame(ladderIconIndex)
                  .paintFrame(g, px + this.ladderArea[18].centerX() - (float)Global.halfScrW - 22.0F,
                           py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex],
                           0.0F, false, 1.0F, 1.0F);
         LSDefenseGame.instance.font.drawString(g, "" + this.client.user.getPowerValue(),
                  px + this.ladderArea[18].centerX() - (float)Global.halfScrW,
                  py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex], Graphics.LEFT_VCENTER,
                  16777215);
         // Honor rank follows the same bands: above 50 gives frame 9, 11 to 50 gives 8, and 10 or
         // better gives 7.
         if(this.client.user.user_honor_rank > 10) {
            if(this.client.user.user_honor_rank > 50) {
               ladderIconIndex = 9;
            } else {
               ladderIconIndex = 8;
            }
         } else {
            ladderIconIndex = 7;
         }

         this.ladder.getFrame(ladderIconIndex)
                  .paintFrame(g, px + this.ladderArea[19].centerX() - (float)Global.halfScrW - 22.0F,
                           py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex],
                           0.0F, false, 1.0F, 1.0F);
         LSDefenseGame.instance.font.drawString(g, "" + this.client.user.user_honor,
                  20.0F + (px + this.ladderArea[19].centerX() - (float)Global.halfScrW),
                  py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex],
                  Graphics.CENTER, 16777215);
         // This frame is painted after the player's row, so it lies over that content.
         this.ladder.getFrame(3).paintNinePatch(g, (float)Global.halfScrW, (float)this.menuOffset[this.menuOffsetIndex] + this.ladderArea[2].centerY(),
                  this.ladderArea[2].width, this.ladderArea[2].height, 20, 15);
         // These boxes move against the slide at a tenth of its speed. At offset -600 they sit 60
         // px below their rest position, and at offset 0 they are in place.
         this.ladder.getFrame(34).paintNinePatch(g, this.ladderArea[20].centerX(),
                  this.ladderArea[20].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F, this.ladderArea[20].width,
                  this.ladderArea[20].height, 50, 30);
         this.battle.getFrame(2).paintNinePatch(g, this.ladderArea[20].centerX(),
                  7.0F + (this.ladderArea[20].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F),
                  this.ladderArea[20].width - 30.0F, this.ladderArea[20].height - 10.0F, 10, 10);
         // The active ladder tab uses frame 35 and the other tab uses frame 6.
         this.ladder.getFrame(this.ladderType == 0?35:6).paintNinePatch(g, this.ladderArea[21].centerX(),
                  this.ladderArea[21].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F, this.ladderArea[21].width,
                  this.ladderArea[21].height, this.ladder0Pressed?0.9F:1.0F, 20, 10);
         this.ladder.getFrame(this.ladderType == 1?35:6).paintNinePatch(g, this.ladderArea[22].centerX(),
                  this.ladderArea[22].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F, this.ladderArea[22].width,
                  this.ladderArea[22].height, this.ladder1Pressed?0.9F:1.0F, 20, 10);
         LSDefenseGame.instance.font.setSize(16);
         // Scale is kept by the font between calls, so each tab label sets its own scale before
         // drawing.
         LSDefenseGame.instance.font.setScale(this.ladder0Pressed?0.9F:1.0F);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[6], this.ladderArea[21].centerX(),
                  this.ladderArea[21].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F, Graphics.CENTER, 16776960);
         LSDefenseGame.instance.font.setSize(16);
         LSDefenseGame.instance.font.setScale(this.ladder1Pressed?0.9F:1.0F);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[7], this.ladderArea[22].centerX(),
                  this.ladderArea[22].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F, Graphics.CENTER, 16776960);
         // The info panel covers the whole screen with a half-opaque layer before drawing the
         // selected player's profile.
         if(this.showInfo) {
            g.setColor(0.0F, 0.0F, 0.0F, 0.5F);
            g.fillRect(0.0F, 0.0F, (float)Global.scrWidth, (float)Global.scrHeight);
            g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            this.ladder.getFrame(16).paintFrame(g);
            if(this.couldChallenge) {
               this.ladder.getFrame(6).paintFrame(g, this.ladderInfoArea[7].centerX(), this.ladderInfoArea[7].centerY(),
                        this.challengePressed?0.9F:1.0F);
               LSDefenseGame.instance.font.setSize(18);
               // The challenge frame is still drawn when the selected entry is the player's own,
               // but its label is left off.
               if(!this.selectedLadderBean.equals(this.client.user)) {
                  LSDefenseGame.instance.font.setScale(this.challengePressed?0.9F:1.0F);
                  LSDefenseGame.instance.font.drawString(g, Lan.challenge, this.ladderInfoArea[7].centerX(), this.ladderInfoArea[7].centerY(),
                           Graphics.CENTER, 16776960);
               }
            }

            // While the info panel is open, the reward fields are refreshed from the selected
            // entry on every paint. When it is closed, ladderModuleId drops back to -1.
            this.ladderCreditReward.setValue(this.selectedLadderBean.getPointsReward());
            this.ladderCrystalReward.setValue(this.selectedLadderBean.getCrystalsReward());
            this.ladderHonorReward.setValue(this.selectedLadderBean.getHonorReward(this.client.user));
            this.ladderModuleId = this.selectedLadderBean.getModuleReward();
            LSDefenseGame.instance.font.setSize(28);
            LSDefenseGame.instance.font.drawString(g, Lan.profile, this.ladderInfoArea[0].x, this.ladderInfoArea[0].centerY(), Graphics.LEFT_VCENTER,
                     2236962);
            LSDefenseGame.instance.font.setSize(12);
            LSDefenseGame.instance.font.drawString(g, Lan.name + this.selectedLadderBean.user_nick, this.ladderInfoArea[1].x,
                     this.ladderInfoArea[1].centerY(), Graphics.LEFT_VCENTER, 2236962);
            g.setColor(2236962);
            if(this.couldChallenge) {
               LSDefenseGame.instance.font.drawStringMulti(g, Lan.rewards[0]
                        .replace("*", "" + this.selectedLadderBean.getPointsReward())
                        .replace("#", "" + this.selectedLadderBean.getCrystalsReward())
                        .replace("%", "1-" + (this.selectedLadderBean.getModulesLevelReward() + 1)), this.ladderInfoArea[1].x,
                        this.ladderInfoArea[1].centerY() + 20.0F, 6, 370.0F);
               // The same-force note is appended only when both players share user_force.
               LSDefenseGame.instance.font.drawString(g, Lan.rewards[1].replace("*", " " + this.selectedLadderBean.getHonorReward(this.client.user))
                        + " " + (this.selectedLadderBean.user_force == this.client.user.user_force?Lan.sameForce:""), this.ladderInfoArea[2].x,
                        25.0F + this.ladderInfoArea[2].centerY(), Graphics.LEFT_VCENTER, 2236962);
            }

            LSDefenseGame.instance.font.drawString(g, Lan.powerValue + this.selectedLadderBean.getPowerValue(),
                     330.0F + this.ladderInfoArea[2].x, 25.0F + this.ladderInfoArea[2].centerY(), Graphics.RIGHT_VCENTER, 2236962);
            // Force emblems for the profile start at frame 17.
            this.ladder.getFrame(17 + this.selectedLadderBean.user_force).paintFrame(g, this.ladderInfoArea[3]);
            LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[0] + Lan.rankName[this.selectedLadderBean.getMRankId()],
                     this.ladderInfoArea[5].x, this.ladderInfoArea[5].centerY(), 6, 2236962, this.ladderInfoArea[5].width);
            LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[1] + this.selectedLadderBean.kill_total, 200.0F + this.ladderInfoArea[5].x,
                     this.ladderInfoArea[5].centerY(), 6, 2236962, this.ladderInfoArea[5].width);
            LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[2] + this.selectedLadderBean.user_honor,
                     this.ladderInfoArea[5].right() - 13.0F, this.ladderInfoArea[5].centerY(), 10, 2236962, this.ladderInfoArea[5].width);
            LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[3], this.ladderInfoArea[5].x, 25.0F + this.ladderInfoArea[5].centerY(),
                     6, 2236962, this.ladderInfoArea[5].width);
            // Only medals flagged here and also unlocked by the selected player are drawn.
            boolean[] tmpMedals = new boolean[]{true, true, true, true, false, false, true, false, false, true, true, false, false, true,
                     true, true, false, false, true, true, false, false, true, true};
            int i2 = 0;

            // Drawn medals are packed without gaps, nine per row, 40 px apart and with rows 30 px
            // apart. The tenth drawn medal (i2 = 9) starts the second row at x + 70, y + 70.
            for(int i = 0; i < 32 && i < this.medalsArea.length; ++i) {
               if(tmpMedals[i] && this.selectedLadderBean.isMedalUnlock(i)) {
                  // Medal frames start at 27, so medal i uses frame i + 27.
                  this.medals.getFrame(i + 27).paintFrame(g, this.ladderInfoArea[5].x + 70.0F + (float)(i2 % 9) * 40.0F,
                           this.ladderInfoArea[5].y + 40.0F + (float)(i2 / 9) * 30.0F, 1.0F);
                  ++i2;
               }
            }

            this.ladder.getFrame(5).paintFrame(g, this.ladderInfoArea[9].centerX(), this.ladderInfoArea[9].centerY(),
                     this.infoBackPressed?0.9F:1.0F);
         } else {
            this.ladderModuleId = -1;
         }

      }
   }

	/**
	 * Paints the commander settings screen. With animZoomOut set, the panel first fades and
	 * shrinks in, then runs the selectMap actions; when it is cleared, the panel fades out and the
	 * screen switches to pendingState.
	 */
	private void drawCommanderSettings(Graphics g) {
		this.drawCover(g);
		CollisionArea[] area = selectMap.getCurrFrame().collides;
		if (animZoomOut) {
			if (animZoomOutAlphaScale > 1) {
				animZoomOutAlphaScale -= 0.1f;
				// Scale goes from 2 down to 1 in steps of 0.1, so alpha (2 - scale) rises from 0
				// to 1 over about ten frames.
				g.setColor(1f, 1f, 1f, 2f - animZoomOutAlphaScale);
				commanderSetting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(24).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1f, 1f, 1f, 1f);
				return;
			} else {
				commanderSetting.getFrame(0).paint(g);
				commanderSetting.getFrame(1).paint(g);
				if (!selectMap.isEnd()) {
					selectMap.paint(g);
					selectMap.playAction();
					if (selectMap.isEnd()) {
						if (selectMap.currActionId == 0) {
							selectMap.setAction(1, -1);
						} else if (selectMap.currActionId == 2) {
							// Action 2 is the closing animation, and pendingState picks the exit.
							// State 1 flips to the fade-out branch, 14 slides the content away
							// first, and 4 switches at once.
							if (this.pendingState == MAIN_MENU) {
								this.animZoomOut = false;
								this.animZoomOutAlphaScale = 1;
							} else if (this.pendingState == 14) {
								contentPushIn = false;
								this.contentOffset = 0;
							} else if (this.pendingState == LEVEL_SELECT) {
								this.state = LEVEL_SELECT;
								this.commanderStarOutIndex = 100;
								this.commanderStarOut = true;
								selectLv.setAction(0, 1);
								contentPushIn = true;
								this.contentOffset = 240;
								return;
							}
						}
					}
				}

				if (this.selectMap.currActionId == 1 || this.selectMap.currActionId == 2) {

					if (contentPushIn) {
						if (contentOffset > 0) {
							contentOffset -= 30;
						}
					} else {
						if (contentOffset < 240) {
							contentOffset += 30;
							// Content moves in steps of 30 from 240, so the offset must stay a
							// multiple of 30 or this exact match never happens.
							if (contentOffset == 240) {
								if (this.pendingState == 14) {
									setState(this.pendingState, true);
									selectMap.setAction(0, 1);
									contentPushIn = true;
									contentOffset = 240;
								}
							}
						}
					}

					commanderSetting.getFrame(1).paint(g);

					// This shift slides the icon column in or out. It is undone below so the later
					// drawing stays in place.
					g.translate(0, contentOffset);
					for (int i = 0; i < 3; i++) {
						commanderSetting.getFrame(i + 4).paintFrame(g, this.commanderIconArea[i], selectedCommanderIcon == i ? 0.9f : 1);
						this.commanderSetting.getFrame(7).paintFrame(g, this.commanderIconArea[i].centerX() - 30,
								this.commanderIconArea[i].centerY() + 55, 0.7f);
						LSDefenseGame.instance.font.setSize(24);
						LSDefenseGame.instance.font.drawBorderedString(g, Lan.commanderTitle[i], this.commanderIconArea[i].centerX(), this.commanderIconArea[i].centerY(), Graphics.CENTER, 0xFFffFFff, 0xff0000);
						LSDefenseGame.instance.font.setSize(20);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(
								g,
								(this.client.user.commanderUsedStars[i].getValue() < 10 ? " " : "") + this.client.user.commanderUsedStars[i] + "/" + Statics.COMMANDER_STAR_LIMIT[settingPage],
								this.commanderIconArea[i].centerX() - 15, this.commanderIconArea[i].centerY() + 55, Graphics.LEFT_VCENTER,
								0x88004d2e, 0xff97);
					}
					g.translate(0, -contentOffset);
				}

				commanderSetting.getFrame(0).paint(g);

				this.selectMap.paint(g);

				commanderSetting.getFrame(this.resetPressed ? 25 : 24).paint(g);

				if (Lan.TYPE == Lan.TYPE_JP) {
					LSDefenseGame.instance.font.setSize(32);
				} else {
					LSDefenseGame.instance.font.setSize(38);
				}
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.commander, this.mapControlArea[0].centerX(), this.mapControlArea[0].centerY(), Graphics.CENTER, 0x44000000, 0xffffffff);

				commanderSetting.getFrame(7).paintFrame(g, commanderStarArea[3]);
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawString(g, "" + this.client.user.commanderStar.getValue(), commanderStarArea[1].centerX(), commanderStarArea[1].centerY(), Graphics.CENTER, 0x00ff00, 16);
				this.selectMap.getFrame(6).paintFrame(g, area[4], Global.halfScrW, Global.halfScrH, backSelected ? 0.9f : 1);
				this.selectMap.getFrame(6).paintFrame(g, area[5], Global.halfScrW, Global.halfScrH, nextSelected ? 0.9f : 1);
				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1f);
				LSDefenseGame.instance.font.drawString(g, Lan.back, area[4].centerX() + Global.halfScrW, area[4].centerY() + Global.halfScrH, Graphics.CENTER, 0xffff00);

				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1f);
				LSDefenseGame.instance.font.drawString(g, Lan.next, area[5].centerX() + Global.halfScrW, area[5].centerY() + Global.halfScrH, Graphics.CENTER, 0xffff00);

				int rankLevel = getRankLevel();
				// Five levels per rank, e.g. rankLevel 12 gives rank 2 and level 3.
				int rank = rankLevel / 5;
				int level = rankLevel % 5 + 1;

				this.selectMap.getFrame(11 + rank).paintFrame(g, area[0], Global.halfScrW, Global.halfScrH);
				CollisionArea _cc[] = this.selectMap.getFrame(9).collides;
				this.selectMap.getFrame(9).paintFrame(g, area[0], Global.halfScrW, Global.halfScrH);
				// One pip per level, placed at the matching collide of frame 9, so that frame
				// needs at least five collides.
				for (int i = 0; i < level; i++) {
					this.selectMap.getFrame(10).paintFrame(g, area[0], Global.halfScrW + _cc[i].centerX(), Global.halfScrH + _cc[i].centerY());
				}
				// percent of the way from the reached rank score to the next one
				float progress = 100;
				for (int i = 0; i < rankScore.length; i++) {
					if (rankScore[i] > client.user.allScore.getValue()) {
						progress = (int) ((client.user.allScore.getValue() - game.cover.rankScore[i - 1]) * 100 / (game.cover.rankScore[i] - game.cover.rankScore[i - 1]));
						break;
					}
				}
				// Clipping the bar width to the progress percentage shows only the filled part.
				g.setClipF(area[3].x + Global.halfScrW, area[3].y + Global.halfScrH, area[3].width * progress / 100, area[3].height);
				this.selectMap.getFrame(8).paintFrame(g, area[3], Global.halfScrW, Global.halfScrH);
				g.resetClip();
				LSDefenseGame.instance.font.setSize(20);
				LSDefenseGame.instance.font.drawString(g, Lan.rankName[rank] + " - " + Lan.lv + level, area[1].x + Global.halfScrW, area[1].centerY() + Global.halfScrH, Graphics.LEFT_VCENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Lan.exp + Tool.scaleNum(2, progress) + "%", area[2].x + Global.halfScrW, area[2].centerY() + Global.halfScrH, Graphics.LEFT_VCENTER, 0x120011);

				return;
			}

		} else {
			// Reverse fade: scale climbs back to 2 and alpha drops to 0, then the pending state is
			// applied.
			if (animZoomOutAlphaScale < 2) {
				animZoomOutAlphaScale += 0.1f;
				g.setColor(1f, 1f, 1f, 2f - animZoomOutAlphaScale);
				commanderSetting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(24).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1f, 1f, 1f, 1f);
				return;
			} else {
				setState(this.pendingState, false);
				return;
			}
		}
	}

	/**
	 * Draws the commander settings screen. Each call also advances the selectMap animation, and it
	 * may change state once the content panel has slid fully out.
	 */
	private void drawCommanderSettings2(Graphics g) {

		commanderSetting.getFrame(0).paint(g);
		commanderSetting.getFrame(1).paint(g);

		// Action 0 plays once as the intro. When it ends, action 1 takes over. The content panel
		// below is only drawn during action 1 or 2.
		if (!selectMap.isEnd()) {
			selectMap.paint(g);
			selectMap.playAction();

			if (selectMap.isEnd()) {
				if (selectMap.currActionId == 0) {
					selectMap.setAction(1, -1);
				}
			}
		}

		// Hit areas of the current selectMap frame, placed relative to the screen centre. Indices
		// 0 to 5 are used below for the rank badge, rank label, exp label, progress bar, and the
		// back and next buttons.
		CollisionArea[] runss = selectMap.getCurrFrame().collides;

		if (selectMap.currActionId == 1 || selectMap.currActionId == 2) {

			// slide the content panel in, or out and then switch to the pending state
			if (contentPushIn) {
				// The offset moves in steps of 30 between 0 and 240, so a full slide takes 8
				// calls. It must stay a multiple of 30. Otherwise, sliding out never lands exactly
				// on 240 and the pending state is never entered.
				if (contentOffset > 0)
					contentOffset -= 30;
			} else {
				if (contentOffset < 240) {
					contentOffset += 30;
					if (contentOffset == 240) {
						// Fully out. Switch to the pending state, replay the intro action, and arm
						// the next slide-in from 240.
						setState(pendingState, false);
						selectMap.setAction(0, 1);
						contentPushIn = true;
						contentOffset = 240;
					}
				}
			}

			commanderSetting.getFrame(1).paint(g);

			// Everything drawn until the matching translate below moves with the sliding panel, so
			// nothing in between may return early.
			g.translate(0, contentOffset);

			commanderSetting.getFrame(settingPage + 4).paintFrame(g,
					commanderArea[0]);

			commanderSetting.getFrame(7).paintFrame(
					g,
					commanderArea[0].centerX() - 30,
					commanderArea[0].centerY() + 55, 0.7f);
			LSDefenseGame.instance.font.setSize(24);
			LSDefenseGame.instance.font.setSize(20);

			// A leading space pads one-digit star counts, e.g. " 7/", so the fraction keeps its
			// position.
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
					(client.user.commanderUsedStars[settingPage].getValue() < 10 ? " "
							: "")
							+ client.user.commanderUsedStars[settingPage]
							+ "/"
							+ Statics.COMMANDER_STAR_LIMIT[settingPage],
					commanderArea[0].centerX() - 15,
					commanderArea[0].centerY() + 55, Graphics.LEFT_VCENTER, 0x88004d2e,
					0xff97);
			// Page 1 shows weapons, and pages 0 and 2 show commander attributes. settingPage also
			// selects frame 4 + page, the title and the star limit, so it is expected to be 0 to
			// 2.
			if (settingPage == 1) {
				commanderSetting.getFrame(2).paintFrame(g);

				commanderSetting.getFrame(9).paintFrame(g,
						commanderArea[15],
						weaponUpgradePressed ? 0.9f : 1.0f);

				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawString(
						g,
						Lan.weaponName[client.user.weaponConfigs[selectedWeapon].id],
						commanderArea[1].x, commanderArea[1].centerY(), Graphics.LEFT_VCENTER,
						0xffff00);

				// All 8 level pips are first drawn black as empty slots.
				for (int i = 0; i <8 ; i++) {
					g.setColor(0f, 0f, 0f, 1f);
					commanderSetting.getFrame(8).paintFrame(g, commanderArea[i + 6]);
					g.setColor(1f, 1f, 1f, 1f);
				}
				
				// Then level + 1 pips are drawn lit, so level 0 shows one pip. Pips use
				// commanderArea[6..13], so level must not exceed 7.
				for (int i = 0; i < client.user.weaponConfigs[selectedWeapon].level+1; i++) {
					commanderSetting.getFrame(8).paintFrame(g, commanderArea[i + 6]);
				}



				// Slots 3 to 5 show the icons of the first three weapon configs, using frame 10 +
				// weapon id.
				for (int i = 3; i < 6; i++) {

					commanderSetting.getFrame(10+client.user.weaponConfigs[i-3].id).paintFrame(g, commanderArea[i]);
				}

				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawStringMulti(g, Lan.weaponDesc[client.user.weaponConfigs[selectedWeapon].id], commanderArea[2].x, commanderArea[2].centerY(), 6, 0xffffff, commanderArea[2].width);
			

				LSDefenseGame.instance.font.setSize(14);
				// sel is the weapon id, not the slot. Each id has its own stat layout, and ids
				// outside 0 to 8 show no stats.
				int sel = client.user.weaponConfigs[selectedWeapon].id;
			
				if(sel==0){
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0xffff00);
					// The value is drawn right after the label, at the label's measured width.
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(2,client.user.weaponConfigs[selectedWeapon].getDamage())+"% HP",commanderArea[14].x + tl, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.missileSum, commanderArea[14].x, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.missileSum);
					LSDefenseGame.instance.font.drawString(g,
							8+"",commanderArea[14].x + tl, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0x11ff11);
				}else if(sel==1){
					LSDefenseGame.instance.font.drawString(g,
							Lan.support, commanderArea[14].x, commanderArea[14].centerY()+15, Graphics.LEFT_VCENTER, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.support);
					// For this weapon the damage value is shown as a money amount, truncated to a
					// whole number.
					LSDefenseGame.instance.font.drawString(g,
							"$"+(int)client.user.weaponConfigs[selectedWeapon].getDamage(),commanderArea[14].x + tl, commanderArea[14].centerY()+15, Graphics.LEFT_VCENTER, 0x11ff11);
					
				}else if(sel==2){
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					// The factor 30 turns per-tick values into the per-second figures the labels
					// show. For example, a DOT damage of 0.1 reads 3% HP/s, and a DOT time of 90
					// reads 3.0 Sec.
					LSDefenseGame.instance.font.drawString(g,
							client.user.weaponConfigs[selectedWeapon].getDamage()*30f+"% HP/s",commanderArea[14].x + tl, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.lastTime, commanderArea[14].x, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.lastTime);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(1,(client.user.weaponConfigs[selectedWeapon].getDOTTime()/30f))+" Sec",commanderArea[14].x + tl, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0x11ff11);
					
				}else if(sel==3){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY(), Graphics.LEFT_VCENTER, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(2,client.user.weaponConfigs[selectedWeapon].getDamage())+"% HP",commanderArea[14].x + tl, commanderArea[14].centerY(), Graphics.LEFT_VCENTER, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.burnDamage, commanderArea[14].x, commanderArea[14].centerY()+14, Graphics.LEFT_VCENTER, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.burnDamage);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(2,(client.user.weaponConfigs[selectedWeapon].getDOTDamage()*30f))+"% HP/s",commanderArea[14].x + tl, commanderArea[14].centerY()+14, Graphics.LEFT_VCENTER, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damageTime, commanderArea[14].x, commanderArea[14].centerY()+28, Graphics.LEFT_VCENTER, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.damageTime);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(1,(client.user.weaponConfigs[selectedWeapon].getDOTTime()/30f))+" Sec",commanderArea[14].x + tl, commanderArea[14].centerY()+28, Graphics.LEFT_VCENTER, 0x11ff11);
					
				}else if(sel==4){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.effect, commanderArea[14].x, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.effect);
					LSDefenseGame.instance.font.drawString(g,
							Lan.speed200,commanderArea[14].x + tl, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.lastTime, commanderArea[14].x, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.lastTime);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(1,(client.user.weaponConfigs[selectedWeapon].getDOTTime()/30f))+" Sec",commanderArea[14].x + tl, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0x11ff11);
					
				}else if(sel==5){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					LSDefenseGame.instance.font.drawString(g,
							client.user.weaponConfigs[selectedWeapon].getDamage()+"% HP",commanderArea[14].x + tl, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.attRadius, commanderArea[14].x, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.attRadius);
					LSDefenseGame.instance.font.drawString(g,
							Lan.wholeMap,commanderArea[14].x + tl, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0x11ff11);
					
				}else if(sel==6){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					LSDefenseGame.instance.font.drawString(g,
							client.user.weaponConfigs[selectedWeapon].getDamage()+"% HP",commanderArea[14].x + tl, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.mineSum, commanderArea[14].x, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.mineSum);
					LSDefenseGame.instance.font.drawString(g,
							client.user.weaponConfigs[selectedWeapon].getDOTTime()+"",commanderArea[14].x + tl, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0x11ff11);
					
				}else if(sel==7){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.effect, commanderArea[14].x, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.effect);
					LSDefenseGame.instance.font.drawString(g,
							Lan.doubleMoney,commanderArea[14].x + tl, commanderArea[14].centerY()+5, Graphics.LEFT_VCENTER, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.lastTime, commanderArea[14].x, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.lastTime);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(1,(client.user.weaponConfigs[selectedWeapon].getDOTTime()/30f))+" Sec",commanderArea[14].x + tl, commanderArea[14].centerY()+25, Graphics.LEFT_VCENTER, 0x11ff11);
					
				}else if(sel==8){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY(), Graphics.LEFT_VCENTER, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					LSDefenseGame.instance.font.drawString(g,
							client.user.weaponConfigs[selectedWeapon].getDamage()+"% HP (x8)",commanderArea[14].x + tl, commanderArea[14].centerY(), Graphics.LEFT_VCENTER, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.toxicDamage, commanderArea[14].x, commanderArea[14].centerY()+14, Graphics.LEFT_VCENTER, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.toxicDamage);
					LSDefenseGame.instance.font.drawString(g,
							(client.user.weaponConfigs[selectedWeapon].getDOTDamage()*30f)+"% HP/s",commanderArea[14].x + tl, commanderArea[14].centerY()+14, Graphics.LEFT_VCENTER, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damageTime, commanderArea[14].x, commanderArea[14].centerY()+28, Graphics.LEFT_VCENTER, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.damageTime);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(1,(client.user.weaponConfigs[selectedWeapon].getDOTTime()/30f))+" Sec",commanderArea[14].x + tl, commanderArea[14].centerY()+28, Graphics.LEFT_VCENTER, 0x11ff11);
					
				}

			} else if (settingPage == 0) {
				commanderSetting.getFrame(3).paintFrame(g);

				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawString(g,
						Lan.mainAttr, commanderArea2[1].x,
						commanderArea2[1].centerY(), Graphics.LEFT_VCENTER, 0xffff00);

				LSDefenseGame.instance.font.drawString(g,
						Lan.addAttr, commanderArea2[2].x,
						commanderArea2[2].centerY(), Graphics.LEFT_VCENTER, 0xffff00);

				LSDefenseGame.instance.font.setSize(16);
				// The "#rrggbb" markers switch colour mid-string, white for the description and
				// green for the bonus. For example, 5 used stars gives "(+10%)" here and "(+10)"
				// in the next line.
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"#ffffff"
								+ Lan.attrDesc[0]
								+ "#11ff11"
								+ "（+"
								+ client.user.commanderUsedStars[0]
										.getValue() * 2 + "%）",
						commanderArea2[3].x, commanderArea2[3].centerY(),
						Graphics.LEFT_BOTTOM, commanderArea2[3].width);
				
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"#ffffff"
								+ Lan.attrDesc[1]
								+ "#11ff11"
								+ "（+"
								+ client.user.commanderUsedStars[0]
										.getValue() * 2 + "）",
						commanderArea2[4].x, commanderArea2[4].centerY(),
						Graphics.LEFT_BOTTOM, commanderArea2[4].width);

			
				commanderSetting.getFrame(9).paintFrame(g,
						commanderArea2[5],
						weaponUpgradePressed ? 0.9f : 1.0f);


			} else if (settingPage == 2) {
				commanderSetting.getFrame(3).paintFrame(g);

				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawString(g,
						Lan.mainAttr, commanderArea2[1].x,
						commanderArea2[1].centerY(), Graphics.LEFT_VCENTER, 0xffff00);

				LSDefenseGame.instance.font.drawString(g,
						Lan.addAttr, commanderArea2[2].x,
						commanderArea2[2].centerY(), Graphics.LEFT_VCENTER, 0xffff00);

				LSDefenseGame.instance.font.setSize(16);
				// On page 2 each used star adds 100 to the first attribute, so 3 stars reads
				// "(+300)".
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"#ffffff"
								+ Lan.attrDesc[2]
								+ "#11ff11"
								+ "（+"
								+ client.user.commanderUsedStars[2]
										.getValue() * 100 + "）",
						commanderArea2[3].x, commanderArea2[3].centerY(),
						Graphics.LEFT_BOTTOM, commanderArea2[3].width);
				
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"#ffffff"
								+ Lan.attrDesc[3]
								+ "#11ff11"
								+ "（+"
								+ client.user.commanderUsedStars[2] 
										 + "%）",
						commanderArea2[4].x, commanderArea2[4].centerY(),
						Graphics.LEFT_BOTTOM, commanderArea2[4].width);

				commanderSetting.getFrame(9).paintFrame(g,
						commanderArea2[5],
						weaponUpgradePressed ? 0.9f : 1.0f);


			} 

			g.translate(0, -contentOffset);

		}

		// Frame 0 and the selectMap layer are painted again over the content so that the sliding
		// panel passes beneath them.
		commanderSetting.getFrame(0).paint(g);
		selectMap.paint(g);
		// Japanese titles use a smaller size than other languages.
		if(Lan.TYPE == Lan.TYPE_JP)
			LSDefenseGame.instance.font.setSize(32);
		else
			LSDefenseGame.instance.font.setSize(38);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
				Lan.commanderTitle[settingPage], mapControlArea[0].centerX(),
				mapControlArea[0].centerY(), Graphics.CENTER, 0x44000000, -1);
		commanderSetting.getFrame(7).paintFrame(
				g, commanderStarArea[3]);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font
				.drawString(
						g,
						""
								+ client.user.commanderStar
										.getValue(),
								commanderStarArea[1].centerX(),
								commanderStarArea[1].centerY(), Graphics.CENTER, 0xff00, 16);

		// Button areas are relative to the screen centre. A pressed button is drawn at 0.9 scale.
		selectMap.getFrame(6).paintFrame(g, runss[4], Global.halfScrW,Global.halfScrH,backSelected?0.9f:1);
		selectMap.getFrame(6).paintFrame(g, runss[5], Global.halfScrW,Global.halfScrH,nextSelected?0.9f:1);

		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font
		.setScale(backSelected?0.9f:1);
		LSDefenseGame.instance.font.drawString(g,Lan.back,Global.halfScrW+runss[4].centerX(),Global.halfScrH+runss[4].centerY(),Graphics.CENTER,0xffff00);

		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font
		.setScale(nextSelected?0.9f:1);
		LSDefenseGame.instance.font.drawString(g,Lan.next,Global.halfScrW+runss[5].centerX(),Global.halfScrH+runss[5].centerY(),Graphics.CENTER,0xffff00);

		// Every 5 levels form one rank. For example, level 7 gives rank 1 with pip index 2, so
		// three pips are lit and the label reads "Lv3". The badge uses frame 11 + rank, and the
		// pip positions come from the hit areas of frame 9.
		int level = getRankLevel();
		int rank = level/5;
		int index = level % 5;
		selectMap.getFrame(11+rank).paintFrame(g,runss[0],Global.halfScrW,Global.halfScrH);
		CollisionArea[] cols = selectMap.getFrame(9).collides;
		selectMap.getFrame(9).paintFrame(g,runss[0],Global.halfScrW,Global.halfScrH);
		// Stays 100 when the total score is not below any threshold, which shows a full bar.
		float lp=100;
		for (int i = 0; i <index+1; i++) {
			selectMap.getFrame(10).paintFrame(g,runss[0],Global.halfScrW+cols[i].centerX(),Global.halfScrH+cols[i].centerY());
		}
		
		// progress (percent) from the current rank threshold to the next one
		for (int i = 0; i < rankScore.length; i++) {
			if(rankScore[i]>client.user.allScore.getValue()){
				// Whole percent between the previous and next thresholds. For example, with
				// thresholds 100 and 300 and a score of 200, (200 - 100) * 100 / 200 = 50.
				lp = (int)((client.user.allScore.getValue()-game.cover.rankScore[i-1])*100/(game.cover.rankScore[i]-game.cover.rankScore[i-1]));
				break;
			}
		}
		
		// The clip shows only lp percent of the bar's width. It is reset right after the bar frame
		// is painted.
		g.setClipF(runss[3].x+Global.halfScrW, runss[3].y+Global.halfScrH, runss[3].width*lp/100f, runss[3].height);
		selectMap.getFrame(8).paintFrame(g,runss[3],Global.halfScrW,Global.halfScrH);
		g.resetClip();
		
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(g, Lan.rankName[rank]+" - "+Lan.lv+(index+1),runss[1].x+Global.halfScrW,Global.halfScrH+runss[1].centerY(),Graphics.LEFT_VCENTER,0xffffff);
		LSDefenseGame.instance.font.drawString(g, Lan.exp+Tool.scaleNum(2, lp)+"%",runss[2].x+Global.halfScrW,Global.halfScrH+runss[2].centerY(),Graphics.LEFT_VCENTER,0x11ff11);

	}

    /**
     * Draws the upgrade-points purchase dialog and advances its slide animation by one step per
     * call. Once it has slid fully out it clears showBuyCredits and draws nothing.
     */
    private void drawBuyCreditsDialog(Graphics g) {
      // The dim layer uses the index from before this frame's step. At the final index 22 the
      // alpha is 0.5 * 22 / 23, about 0.48, so it never quite reaches 0.5.
      g.setColor(0, 0, 0, 0.5f * dialogOffsetIndex / dialogOffset.length);
      g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
      g.setColor(1, 1, 1, 1);
      if (dialogIn) {
        // The index must start even. An odd value would step from 21 to 23 and read past the end
        // of dialogOffset.
        if (dialogOffsetIndex < dialogOffset.length - 1) {
          dialogOffsetIndex += 2;
        }
      } else {
        if (dialogOffsetIndex > 0) {
          dialogOffsetIndex -= 2;
        }
      }
      // The dialog closes only once the slide-out has returned the index to 0. Until then it keeps
      // drawing while moving off screen.
      if (!dialogIn) {
        if (dialogOffsetIndex == 0) {
          showBuyCredits = false;
          return;
        }
      }
      ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + dialogOffset[dialogOffsetIndex], 600, 400, 60, 80);
      // buyArea[0..5] are the six pack slots. Index 6 is the OK button and index 7 is the title.
      for (int i = 0; i < 6; i++) {// 6种点数购买
        Frame f = ladder.getFrame(Lan.buyPointsAdd[i] > 0 ? 45 : 47);
        f.paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY() + dialogOffset[dialogOffsetIndex], 0, true, buySelected == i ? 0.9f : 1.0f, buySelected == i ? 0.9f : 1.0f);

        LSDefenseGame.instance.font.setSize(22);
        LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1.0f);
        LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "" + Lan.buyPointsBase[i], buyArea[i].centerX() + 25, buyArea[i].centerY() - 13 + dialogOffset[dialogOffsetIndex], Graphics.CENTER, 0x44000000, 0xffffff);
        LSDefenseGame.instance.font.setSize(16);
        LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1.0f);
        // buyBtnArea[1]'s centre is used as an offset from each pack's centre, not as an absolute
        // position.
        LSDefenseGame.instance.font.drawString(g, Lan.buyPointsPrice[i], buyArea[i].centerX() + buyBtnArea[1].centerX(), buyArea[i].centerY() + buyBtnArea[1].centerY() + dialogOffset[dialogOffsetIndex], Graphics.CENTER, 0x00ff00);
        if (Lan.buyPointsAdd[i] > 0) {
          LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyPtsFree[0] + Lan.buyPointsAdd[i] + Lan.buyPtsFree[1], buyArea[i].centerX() - 100 + buyBtnArea[1].centerX(), buyArea[i].centerY() + buyBtnArea[1].centerY() + dialogOffset[dialogOffsetIndex], Graphics.CENTER, 0x44000000,
              0xffffff);
        }
      }

      ladder.getFrame(6).paintFrame(g, buyArea[6].centerX(), buyArea[6].centerY() + dialogOffset[dialogOffsetIndex], 0, false, buyPointButtonPressed ? 0.9f : 1.0f, buyPointButtonPressed ? 0.9f : 1.0f);
      LSDefenseGame.instance.font.setSize(20);
      LSDefenseGame.instance.font.setScale(buyPointButtonPressed ? 0.9f : 1.0f);
      LSDefenseGame.instance.font.drawString(g, Lan.ok, buyArea[6].centerX(), buyArea[6].centerY() + dialogOffset[dialogOffsetIndex], Graphics.CENTER, 0xffff00);

      LSDefenseGame.instance.font.setSize(32);
      LSDefenseGame.instance.font.drawString(g, Lan.buyUpgradePts, buyArea[7].centerX(), buyArea[7].centerY() + dialogOffset[dialogOffsetIndex], Graphics.CENTER, 0xffff00);
    }

    /**
     * Crystal version of the purchase dialog. It shares dialogOffsetIndex, dialogIn, buySelected
     * and buyArea with the points dialog, so only one of them should be open at a time.
     */
    private void drawBuyCrystalDialog(Graphics g) {
      g.setColor(0, 0, 0, 0.5f * dialogOffsetIndex / dialogOffset.length);
      g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
      g.setColor(1, 1, 1, 1);
      if (dialogIn) {
        if (dialogOffsetIndex < dialogOffset.length - 1) {
          dialogOffsetIndex += 2;
        }
      } else {
        if (dialogOffsetIndex > 0) {
          dialogOffsetIndex -= 2;
        }
      }
      if (!dialogIn) {
        if (dialogOffsetIndex == 0) {
          showBuyCrystals = false;
          return;
        }
      }
      ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + dialogOffset[dialogOffsetIndex], 600, 400, 60, 80);
      for (int i = 0; i < 6; i++) {// 6种水晶购买
        Frame f = ladder.getFrame(Lan.buyPointsAdd[i] > 0 ? 46 : 48);
        f.paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY() + dialogOffset[dialogOffsetIndex], 0, true, buySelected == i ? 0.9f : 1.0f, buySelected == i ? 0.9f : 1.0f);

        LSDefenseGame.instance.font.setSize(22);
        LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1.0f);
        LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "" + Lan.buyCrystalsBase[i], buyArea[i].centerX() + 25, buyArea[i].centerY() - 13 + dialogOffset[dialogOffsetIndex], Graphics.CENTER, 0x44000000, 0xffffff);
        LSDefenseGame.instance.font.setSize(16);
        LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1.0f);
        LSDefenseGame.instance.font.drawString(g, Lan.buyCrystalsPrice[i], buyArea[i].centerX() + buyBtnArea[1].centerX(), buyArea[i].centerY() + buyBtnArea[1].centerY() + dialogOffset[dialogOffsetIndex], Graphics.CENTER, 0x00ff00);
        if (Lan.buyPointsAdd[i] > 0) {
          LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyPtsFree[0] + Lan.buyCrystalsAdd[i] + Lan.buyPtsFree[1], buyArea[i].centerX() - 100 + buyBtnArea[1].centerX(), buyArea[i].centerY() + buyBtnArea[1].centerY() + dialogOffset[dialogOffsetIndex], Graphics.CENTER,
              0x44000000, 0xffffff);
        }
      }

      ladder.getFrame(6).paintFrame(g, buyArea[6].centerX(), buyArea[6].centerY() + dialogOffset[dialogOffsetIndex], 0, false, buyPointButtonPressed ? 0.9f : 1.0f, buyPointButtonPressed ? 0.9f : 1.0f);
      LSDefenseGame.instance.font.setSize(20);
      LSDefenseGame.instance.font.setScale(buyPointButtonPressed ? 0.9f : 1.0f);
      LSDefenseGame.instance.font.drawString(g, Lan.ok, buyArea[6].centerX(), buyArea[6].centerY() + dialogOffset[dialogOffsetIndex], Graphics.CENTER, 0xffff00);

      LSDefenseGame.instance.font.setSize(32);
      LSDefenseGame.instance.font.drawString(g, Lan.buyCrystalsTitle, buyArea[7].centerX(), buyArea[7].centerY() + dialogOffset[dialogOffsetIndex], Graphics.CENTER, 0xffff00);
    }

    /**
     * Repaints the cover first, so the options menu and its dim layer slide in over it. It uses
     * its own menuOffsetIndex and menuIn, with the same even-step rule.
     */
    private void drawSettings(Graphics g) {
      drawCover(g);
      g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
      g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
      g.setColor(1, 1, 1, 1);
      if (menuIn) {
        if (menuOffsetIndex < menuOffset.length - 1) {
          menuOffsetIndex += 2;
        }
      } else {
        if (menuOffsetIndex > 0) {
          menuOffsetIndex -= 2;
        }
      }
      // The requested state is entered only after the slide-out finishes, which keeps the close
      // animation visible.
      if (!menuIn) {
        if (menuOffsetIndex == 0) {
          setState(pendingState, false);
          return;
        }
      }
      setting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
      setting.getFrame(Statics.showTile ? 1 : 2).paintFrame(g, settingArea[1].centerX(), settingArea[1].centerY() + menuOffset[menuOffsetIndex]);
      // Clipping the full bar to width * volume draws a partial fill. For example, a 200-wide bar
      // at volume 0.5 shows 100 pixels, with the knob at x + 100.
      g.setClipF(settingArea[5].x, settingArea[5].y + menuOffset[menuOffsetIndex], settingArea[5].width * SoundPlayer.volume, settingArea[5].height);
      setting.getFrame(3).paintFrame(g, settingArea[5].centerX(), settingArea[5].centerY() + menuOffset[menuOffsetIndex]);
      // The clip is cleared before the knob is drawn, so a knob centred on the fill edge is not
      // cut in half.
      g.resetClip();
      setting.getFrame(4).paintFrame(g, settingArea[5].x + settingArea[5].width * SoundPlayer.volume, settingArea[5].centerY() + menuOffset[menuOffsetIndex]);
      g.setClipF(settingArea[6].x, settingArea[6].y + menuOffset[menuOffsetIndex], settingArea[6].width * MusicPlayer.volume, settingArea[6].height);
      setting.getFrame(3).paintFrame(g, settingArea[6].centerX(), settingArea[6].centerY() + menuOffset[menuOffsetIndex]);
      g.resetClip();
      setting.getFrame(4).paintFrame(g, settingArea[6].x + settingArea[6].width * MusicPlayer.volume, settingArea[6].centerY() + menuOffset[menuOffsetIndex]);
      setting.getFrame(6).paintFrame(g, settingArea[8].centerX(), settingArea[8].centerY() + menuOffset[menuOffsetIndex], 0, false, backSelected ? 0.9f : 1.0f, backSelected ? 0.9f : 1.0f);

      LSDefenseGame.instance.font.setSize(32);
      LSDefenseGame.instance.font.drawString(g, Lan.option, settingArea[0].centerX(), settingArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffff00);
      LSDefenseGame.instance.font.setSize(20);
      LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[0], settingArea[2].centerX(), settingArea[2].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffffff);
      LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[1], settingArea[3].centerX(), settingArea[3].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffffff);
      LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[2], settingArea[4].centerX(), settingArea[4].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffffff);

      LSDefenseGame.instance.font.setSize(20);
      // Reset and logout buttons appear only when a user with a non-empty account is present.
      // Otherwise reset moves alone to settingArea[10].
      if(client.user!=null && !client.user.user_account.equals("")) {
          setting.getFrame(5).paintNinePatch(g, settingArea[7].centerX(), settingArea[7].centerY() + menuOffset[menuOffsetIndex], resetDataSelected ? 0.9f : 1.0f);
          setting.getFrame(5).paintNinePatch(g, settingArea[9].centerX(), settingArea[9].centerY() + menuOffset[menuOffsetIndex], logoutPressed ? 0.9f : 1.0f);
          LSDefenseGame.instance.font.setScale(resetDataSelected ? 0.9f : 1.0f);
          LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[3], settingArea[7].centerX(), settingArea[7].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffffff);
          LSDefenseGame.instance.font.setScale(logoutPressed ? 0.9f : 1.0f);
          LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[5], settingArea[9].centerX(), settingArea[9].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffffff);

      }else {
          setting.getFrame(5).paintNinePatch(g, settingArea[10].centerX(), settingArea[10].centerY() + menuOffset[menuOffsetIndex], resetDataSelected ? 0.9f : 1.0f);

          LSDefenseGame.instance.font.setScale(resetDataSelected ? 0.9f : 1.0f);
          LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[3], settingArea[10].centerX(), settingArea[10].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffffff);

      }

    }

	/**
	 * Draws the medal screen over the cover. animZoomOutAlphaScale runs between 1 and 2 in 0.1
	 * steps: zooming in shrinks the panels from 2x to 1x while alpha (2 - scale) rises from 0 to
	 * 1; zooming out reverses this and then applies pendingState.
	 */
	private void drawMedals(Graphics g) {
		drawCover(g);
		CollisionArea[] areas = selectMap.getCurrFrame().collides;
		if (animZoomOut) {
			if (animZoomOutAlphaScale > 1) {
				animZoomOutAlphaScale -= 0.1f;
				g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
				medals.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				medals.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
			} else {
				medals.getFrame(0).paint(g);
				if (selectMap.currActionId == 2) {
					// Fades the medal panel out during action 2: frame 0 gives alpha 1.0, frame 5
					// gives 0.
					g.setColor(1, 1, 1, (5 - selectMap.currentFrameID) * 0.2f);
					medals.getFrame(2).paint(g);
					g.setColor(1, 1, 1, 1);
					selectLv.getFrame(2).paint(g);
				} else {
					medals.getFrame(2).paint(g);
				}

				if (!selectMap.isEnd()) {
					selectMap.paint(g);
					selectMap.playAction();
					// isEnd is checked again after playAction so the follow-up action or state
					// change starts on the same tick the animation ends.
					if (selectMap.isEnd()) {
						if (selectMap.currActionId == 0) {
							selectMap.setAction(1, -1);
						} else if (selectMap.currActionId == 2) {
							setState(pendingState);
						}
					}
				}
				// Medal i uses frame 3 + i and MedalUnlock[i], so MedalUnlock must hold at least
				// medalsArea.length entries.
				for (int i = 0; i < medalsArea.length; i++) {
					if (client.user.MedalUnlock[i].finished) {
						medals.getFrame(3 + i).paintFrame(g, medalsArea[i], 0.35f);
					} else {
						// locked medals are drawn as black silhouettes
						g.setColor(0, 0, 0, 1);
						medals.getFrame(3 + i).paintFrame(g, medalsArea[i], 0.35f);
						g.setColor(1, 1, 1, 1);
					}
				}
				// Japanese text is drawn smaller, 32 instead of 38.
				if (Lan.TYPE == Lan.TYPE_JP) {
					LSDefenseGame.instance.font.setSize(32);
				} else {
					LSDefenseGame.instance.font.setSize(38);
				}
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.medals, medalControlArea[0].centerX(), medalControlArea[0].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0x44000000, 0xffffffff);

				// Pressed buttons are drawn at 0.9 scale as press feedback.
				cover.getFrame(56).paintFrame(g, medalControlArea[3], coinsSelected ? 0.9f : 1);
				cover.getFrame(57).paintFrame(g, medalControlArea[4], crystalsSelected ? 0.9f : 1);

				LSDefenseGame.instance.font.drawString(g, client.user.credits.getIntValue() + "", medalControlArea[1].centerX(), medalControlArea[1].centerY() + 1, Graphics.HCENTER | Graphics.VCENTER, 0x00ff00, 16);
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawBorderedString(g, client.user.crystals.getIntValue() + "", medalControlArea[2].centerX(), medalControlArea[2].centerY() + 2, Graphics.HCENTER | Graphics.VCENTER, 0xff0000, 0xffff00);

				selectMap.getFrame(6).paintFrame(g, areas[4], Global.halfScrW, Global.halfScrH, backSelected ? 0.9f : 1);
				selectMap.getFrame(6).paintFrame(g, areas[5], Global.halfScrW, Global.halfScrH, nextSelected ? 0.9f : 1);

				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1);
				LSDefenseGame.instance.font.drawString(g, Lan.back, Global.halfScrW + areas[4].centerX(), Global.halfScrH + areas[4].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xffff00);
				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1);
				LSDefenseGame.instance.font.drawString(g, Lan.next, Global.halfScrW + areas[5].centerX(), Global.halfScrH + areas[5].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xffff00);

				// Every five rank levels share one icon, and the remainder picks the star count.
				// For example, level 12 gives icon 2 with three stars, shown as "lv3".
				int rankLevel = getRankLevel();
				int iconRank = rankLevel / 5;
				selectMap.getFrame(11 + iconRank).paintFrame(g, areas[0], Global.halfScrW, Global.halfScrH);

				CollisionArea[] starAreas = selectMap.getFrame(9).collides;
				selectMap.getFrame(9).paintFrame(g, areas[0], Global.halfScrW, Global.halfScrH);
				int starRank = rankLevel % 5;
				// Uses <= so at least one star is always drawn.
				for (int i = 0; i <= starRank; i++) {
					selectMap.getFrame(10).paintFrame(g, areas[0], Global.halfScrW + starAreas[i].centerX(), Global.halfScrH + starAreas[i].centerY());
				}
				// Experience percent is progress from the previous threshold to the first one
				// above allScore. For example, thresholds 100 and 300 with score 150 give 25. If
				// allScore reaches every threshold, the bar stays at 100.
				int rank = 0;
				float rankPercent = 100;
				for (int i = 0; i < rankScore.length; i++) {
					if (rankScore[i] <= client.user.allScore.getValue()) {
						continue;
					}
					rank = i;
					rankPercent = (int) (100 * (client.user.allScore.getValue() - game.cover.rankScore[rank - 1]) / (game.cover.rankScore[rank] - game.cover.rankScore[rank - 1]));
					break;
				}

				// Clips the bar width to the percent so only that share of frame 8 shows.
				g.setClipF(areas[3].x + Global.halfScrW, areas[3].y + Global.halfScrH, areas[3].width * rankPercent / 100, areas[3].height);
				selectMap.getFrame(8).paintFrame(g, areas[3], Global.halfScrW, Global.halfScrH);
				g.resetClip();

				LSDefenseGame.instance.font.setSize(20);
				LSDefenseGame.instance.font.drawString(g, Lan.rankName[iconRank] + " - lv" + (starRank + 1), areas[1].x + Global.halfScrW, Global.halfScrH + areas[1].centerY(), Graphics.LEFT | Graphics.VCENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Lan.exp + Tool.scaleNum(2, rankPercent) + "%", Global.halfScrW + areas[2].x, Global.halfScrH + areas[2].centerY(), Graphics.LEFT | Graphics.VCENTER, 0x11ff11);

			}
		} else {
			if (animZoomOutAlphaScale < 2) {
				animZoomOutAlphaScale += 0.1f;
				g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
				medals.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				medals.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
			} else {
				setState(pendingState, false);
			}
		}

	}

	private void drawSelectMap(Graphics g) {
		// The gift icon appears only once a user is loaded and a gift type is set.
		cover.getFrame(backSelected ? 35 : 34).paintFrame(g, localMapControlArea[6]);
		if (client.user != null && giftType != 0) {
			// Frame 71 is stacked three times at the cycling alpha to brighten the glow, then
			// drawn once opaque, rotating one step per frame.
			flashCycle.step();
			g.setAlpha(flashCycle.value);
			cover.getFrame(71).paintFrame(g, localMapControlArea[8].centerX(), localMapControlArea[8].centerY(), 0, false, 1, 1);
			cover.getFrame(71).paintFrame(g, localMapControlArea[8].centerX(), localMapControlArea[8].centerY(), 0, false, 1, 1);
			cover.getFrame(71).paintFrame(g, localMapControlArea[8].centerX(), localMapControlArea[8].centerY(), 0, false, 1, 1);
			g.setAlpha(1);
			flashRotate++;
			cover.getFrame(71).paintFrame(g, localMapControlArea[8].centerX(), localMapControlArea[8].centerY(), flashRotate, false, 1, 1);
			cover.getFrame(giftAnimId).paintFrame(g, localMapControlArea[8].centerX(), localMapControlArea[8].centerY());
		}
		if (handler.getChannel() == 5) {
			cover.getFrame(89).paintFrame(g, localMapControlArea[9].centerX(), localMapControlArea[9].centerY(), 0, false, 1, 1);
		}

		// The cover fades in within two frames (+0.5) but fades out over twenty (-0.05), clamped
		// to 0..1.
		if (coverAlphaAdd) {
			if (coverAlpha < 1) {
				coverAlpha += 0.5f;
				if (coverAlpha > 1) {
					coverAlpha = 1;
				}
			}
		} else {
			if (coverAlpha > 0) {
				coverAlpha -= 0.05f;
				if (coverAlpha < 0) {
					coverAlpha = 0;
				}
			}
		}
		g.setColor(1, 1, 1, coverAlpha);
		drawModeSelect(g);
		// Resets tint and filter so later drawing is not affected.
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);
		g.setColor(0xffffff);
	}

	/**
	 * Formats milliseconds as mm:ss. For example, 125000 gives "02:05". Minutes are not capped, so
	 * 6000000 gives "100:00".
	 */
	private String getTime(int time) {
		long min = time / 60000;
		long sec = (time / 1000) % 60;
		StringBuffer sb = new StringBuffer();
		if (min < 10) {
			sb.append("0" + min);
		} else {
			sb.append(min);
		}
		if (sec < 10) {
			sb.append(":0" + sec);
		} else {
			sb.append(":" + sec);
		}
		return sb.toString();
	}

	/*
	 * Draws the level-selection screen: the level panel, difficulty and mode buttons,
	 * map controls, medal slots and the commander star counter, plus the zoom transition.
	 */
	private void drawSelectLevel(Graphics g){
		CollisionArea[] c=selectLv.getCurrFrame().collides;
	
		// The zoom transition runs before any panel drawing. With animZoomOut false, the scale
		// grows by 0.1 per frame toward 2 and alpha is 2-scale, so the panel fades from opaque at
		// scale 1 to clear at scale 2. Once it reaches 2, the screen switches to pendingState.
		if(!animZoomOut){
			if(animZoomOutAlphaScale<2){
				animZoomOutAlphaScale+=0.1f;
				g.setColor(1f, 1f, 1f,2-animZoomOutAlphaScale);
				selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1f, 1f, 1f,1f);
				return;
			}else{
				setState(pendingState, false);
				return;
			}
		}else{
			// With animZoomOut true, the scale shrinks back to 1 and the method returns each
			// frame. Only after that does the normal panel below get drawn.
			if(animZoomOutAlphaScale>1){
				animZoomOutAlphaScale-=0.1f;
				g.setColor(1f, 1f, 1f,2-animZoomOutAlphaScale);
				selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1f, 1f, 1f,1f);
				return;
			}
		}
 
		if(!selectLv.isEnd()){
			selectLv.paint(g);
			
			selectLv.getFrame(2).paint(g);
			selectLv.playAction();
			if(selectLv.isEnd()){
				if(selectLv.currActionId ==0 ){
					selectLv.setAction(1, -1);
				}else if(selectLv.currActionId == 1){
					
				}
			}
		}

		// The sliding content is drawn only while the panel action is 0, 1 or 2.
		if(selectLv.currActionId==0 || selectLv.currActionId==1 || selectLv.currActionId ==2){
		if(contentPushIn){
			// contentOffset moves in steps of 30 between 0 (shown) and 240 (pushed out), so a
			// slide takes 8 frames. It must stay a multiple of 30, or the ==240 check below never
			// fires and the state change never happens.
			if(contentOffset>0){
				contentOffset-=30;
			}
		}else{
			if(contentOffset<240){
				contentOffset+=30;
				if(contentOffset==240){
					//完全拉出来了内容
					if(pendingState==TOWER_SELECT){
						setState(pendingState,true);
						selectTower.setAction(0, 1);
						contentPushIn=true;
						contentOffset=240;
					}else if(pendingState==MAP_SELECT){
						setState(pendingState, false);

						selectMap.setAction(0, 1);	
					}else if(pendingState==COMMANDER_SETTINGS){
						setState(pendingState,true);
						selectMap.setAction(0, 1);
						contentPushIn=true;
						contentOffset=240;
					}else{
						Gdx.app.debug("lc2", "出错了，pendingState="+pendingState+"，没有这个状态");
					}
				}
			}
		}
		
		selectLv.getFrame(2).paint(g);
		
		// Everything up to the matching translate(0, -contentOffset) slides down with the content.
		// The two calls must stay paired, or all later drawing is shifted.
		g.translate(0, contentOffset);
		// The thumbnail loads only when mapThumb is null, so it must be cleared whenever
		// selectedLevel changes. The name is zero-padded to two digits: level 3 gives
		// "Map03.map.jpg" and level 12 gives "Map12.map.jpg".
		if(mapThumb==null){
			String j="0";
			if(selectedLevel<10){
				j+=selectedLevel;
			}else{
				j=""+selectedLevel;
			}
			mapThumb=Tool.getImage(Sys.rootSuffix+"thumb/Map"+j+".map.jpg");
			mapThumb.setLinear();
		}
		g.drawImage(mapThumb, levelArea[7].centerX(), levelArea[7].centerY(),Graphics.CENTER);
		
		selectLv.getFrame(client.user.availableDiff[selectedLevel][0]?3:4).paint(g);
		selectLv.getFrame(client.user.availableDiff[selectedLevel][0]?3:4).paint(g);
		selectLv.getFrame(leftArrowPressed?11:10).paintFrame(g, levelArea[8]);
		selectLv.getFrame(rightArrowPressed?13:12).paintFrame(g, levelArea[9]);
		// The star frame index is 14 plus the level's star count.
		selectLv.getFrame(14+client.user.stars[selectedLevel]).paintFrame(g);

		// selectedLevel is zero-based, so the title shows it plus one.
		LSDefenseGame.instance.font.drawString(g, Lan.level+(selectedLevel+1), levelArea[5].centerX(), levelArea[5].centerY(),Graphics.CENTER, 0xffffff,20);
		LSDefenseGame.instance.font.drawString(g, Lan.mapName[selectedLevel], levelArea[6].centerX(), levelArea[6].centerY(),Graphics.CENTER, 0xffffff,24);
	
		// Without the second difficulty unlocked, mode is forced to 0 and the second mode button
		// is drawn with frame 18.
		if(!client.user.availableDiff[selectedLevel][1]){
			mode=0;
			selectLv.getFrame(5).paintFrame(g, levelArea[0],mode0Pressed?0.9f:1);
			selectLv.getFrame(18).paintFrame(g, levelArea[1]);
		}else{
			if(mode==0){
				selectLv.getFrame(5).paintFrame(g, levelArea[0],mode0Pressed?0.9f:1);
				selectLv.getFrame(4).paintFrame(g, levelArea[1],mode1Pressed?0.9f:1);
			}else if(mode==1){
				selectLv.getFrame(4).paintFrame(g, levelArea[0],mode0Pressed?0.9f:1);
				selectLv.getFrame(5).paintFrame(g, levelArea[1],mode1Pressed?0.9f:1);
			}
		}
		
		// English and Japanese labels span two lines, set 8 pixels above and below the button
		// centre. Other languages use one centred line.
		if(Lan.TYPE==Lan.TYPE_EN){
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.setScale(mode0Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], 
					levelArea[0].centerX(), levelArea[0].centerY()-8,Graphics.CENTER,0x44000000,0xffffff);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[1], 
					levelArea[0].centerX(), levelArea[0].centerY()+8,Graphics.CENTER,0x44000000,0xffffff);
			LSDefenseGame.instance.font.setScale(mode1Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], 
					levelArea[1].centerX(), levelArea[1].centerY()-8,Graphics.CENTER,0x44000000,0xffffff);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[1], 
					levelArea[1].centerX(), levelArea[1].centerY()+8,Graphics.CENTER,0x44000000,0xffffff);
		}else if(Lan.TYPE==Lan.TYPE_JP){
			LSDefenseGame.instance.font.setSize(14);
			LSDefenseGame.instance.font.setScale(mode0Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], 
					levelArea[0].centerX(), levelArea[0].centerY()-8,Graphics.CENTER,0x44000000,0xffffff);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[1], 
					levelArea[0].centerX(), levelArea[0].centerY()+8,Graphics.CENTER,0x44000000,0xffffff);
			LSDefenseGame.instance.font.setScale(mode1Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], 
					levelArea[1].centerX(), levelArea[1].centerY()-8,Graphics.CENTER,0x44000000,0xffffff);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[1], 
					levelArea[1].centerX(), levelArea[1].centerY()+8,Graphics.CENTER,0x44000000,0xffffff);
		}else{
			LSDefenseGame.instance.font.setSize(14);
			LSDefenseGame.instance.font.setScale(mode0Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], 
					levelArea[0].centerX(), levelArea[0].centerY(),Graphics.CENTER,0x44000000,0xffffff);
			LSDefenseGame.instance.font.setScale(mode1Pressed?0.9f:1);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], 
					levelArea[1].centerX(), levelArea[1].centerY(),Graphics.CENTER,0x44000000,0xffffff);
		}
		// Frame 6 marks the chosen difficulty, 7 an unchosen one and 8 a locked one.
		if(client.user.availableDiff[selectedLevel][0]){
			selectLv.getFrame(diff==0?6:7).paintFrame(g, levelArea[2],diff0Pressed?0.9f:1);
		}else{
			selectLv.getFrame(8).paintFrame(g, levelArea[2],diff0Pressed?0.9f:1);
		}
		if(client.user.availableDiff[selectedLevel][1]){
			selectLv.getFrame(diff==1?6:7).paintFrame(g, levelArea[3],diff1Pressed?0.9f:1);
		}else{
			selectLv.getFrame(8).paintFrame(g, levelArea[3],diff1Pressed?0.9f:1);
		}
		if(client.user.availableDiff[selectedLevel][2]){
			selectLv.getFrame(diff==2?6:7).paintFrame(g, levelArea[4],diff2Pressed?0.9f:1);
		}else{
			selectLv.getFrame(8).paintFrame(g, levelArea[4],diff2Pressed?0.9f:1);
		}
		
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(diff0Pressed?0.9f:1);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[0], levelArea[2].centerX(), levelArea[2].centerY(),
				Graphics.CENTER,0x44000000,0xffffff);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(diff1Pressed?0.9f:1);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[1], levelArea[3].centerX(), levelArea[3].centerY(),
				Graphics.CENTER,0x44000000,0xffffff);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(diff2Pressed?0.9f:1);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[2], levelArea[4].centerX(), levelArea[4].centerY(),
				Graphics.CENTER,0x44000000,0xffffff);
		
		// The lock overlay is drawn after the labels so it covers their text.
		if(!client.user.availableDiff[selectedLevel][0]){
			selectLv.getFrame(9).paintFrame(g, levelArea[2],diff0Pressed?0.9f:1);
		}
		if(!client.user.availableDiff[selectedLevel][1]){
			selectLv.getFrame(9).paintFrame(g, levelArea[3],diff1Pressed?0.9f:1);
		}
		if(!client.user.availableDiff[selectedLevel][2]){
			selectLv.getFrame(9).paintFrame(g, levelArea[4],diff2Pressed?0.9f:1);
		}
		
		g.translate(0, -contentOffset);
		}
		// These are drawn after the translate is undone, so they stay fixed over the sliding
		// content.
		selectLv.getFrame(0).paint(g);
		selectLv.paint(g);
		
		if(Lan.TYPE==Lan.TYPE_JP)
			LSDefenseGame.instance.font.setSize(32);
		else
			LSDefenseGame.instance.font.setSize(38);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectLevel, mapControlArea[0].centerX(), mapControlArea[0].centerY(),
				Graphics.CENTER,0x44000000,0xffffffff);
		
		cover.getFrame(56).paintFrame(g, mapControlArea[3],coinsSelected?0.9f:1);
		cover.getFrame(57).paintFrame(g, mapControlArea[4],crystalsSelected?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, client.user.credits.getIntValue()+"", mapControlArea[1].centerX(), mapControlArea[1].centerY()+1,
				Graphics.CENTER,0x00ff00,16);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawBorderedString(g, client.user.crystals.getIntValue()+"", mapControlArea[2].centerX(), mapControlArea[2].centerY()+2,
				Graphics.CENTER,0xff0000,0xffff00);
		
		
		// The c areas are relative to the screen centre, so halfScrW and halfScrH are added to
		// their positions.
		selectMap.getFrame(6).paintFrame(g, c[0], Global.halfScrW, Global.halfScrH,backSelected?0.9f:1);
		selectMap.getFrame(6).paintFrame(g, c[1], Global.halfScrW, Global.halfScrH,nextSelected?0.9f:1);
		
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.setScale(backSelected?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.back, c[0].centerX()+Global.halfScrW, c[0].centerY()+Global.halfScrH, Graphics.CENTER, 0xffff00);
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.setScale(nextSelected?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.next, c[1].centerX()+Global.halfScrW, c[1].centerY()+Global.halfScrH, Graphics.CENTER,0xffff00);
		
		if(Lan.TYPE==Lan.TYPE_EN)
			LSDefenseGame.instance.font.setSize(18);
		else
			LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(g, Lan.maxWave, 
				c[3].centerX()+Global.halfScrW, c[3].y+25+ Global.halfScrH,Graphics.CENTER,0xffffff);
		
		if(Lan.TYPE==Lan.TYPE_EN){
			LSDefenseGame.instance.font.setSize(18);
		}
		else if(Lan.TYPE==Lan.TYPE_JP)
			LSDefenseGame.instance.font.setSize(15);
		else
			LSDefenseGame.instance.font.setSize(20);
		// For mission type 1 the endless record is shown as HH:MM:SS. Otherwise it is shown as a
		// raw value. In both cases it replaces the "*" in the wave text.
		if(Statics.mainMission[selectedLevel]==1){
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, ""+Lan.wave[Statics.mainMission[selectedLevel]].replace("*", 
					Tool.mmToTimeHHMMSS(client.user.endlessSum[selectedLevel].getValue())),
					c[3].centerX()+Global.halfScrW, c[3].y+60+ Global.halfScrH,Graphics.CENTER,1000);
		}else{
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, ""+Lan.wave[Statics.mainMission[selectedLevel]].replace("*", 
					client.user.endlessSum[selectedLevel]+""),
					c[3].centerX()+Global.halfScrW, c[3].y+60+ Global.halfScrH,Graphics.CENTER,1000);
		}

		// There are six medal slots, 50 pixels apart at 0.27 scale. Medal frames start at index 3.
		for (int i=0;i<6;i++) {
			if(client.user.levelMedal[selectedLevel][i].finished){
				Frame frame=medals.getFrame(client.user.levelMedal[selectedLevel][i].medalId+3);
				frame.paintFrame(g, c[2].x+50+i*50+Global.halfScrW, c[2].centerY()+Global.halfScrH, 0, false, 0.27f,0.27f);
			}else{
				// An unfinished medal is drawn with its default frame under a black tint. The
				// colour is then reset so later drawing is not tinted.
				g.setColor(0, 0, 0, 1);
				
				medals.getFrame(LevelMedal.defaultId[i]+3).paintFrame(g, c[2].x+50+i*50+Global.halfScrW, c[2].centerY()+Global.halfScrH, 
						0, false, 0.27f,0.27f);
				g.setColor(1, 1, 1, 1);
			}
			
		}
		// The star badge offset moves in steps of 20 between 0 (shown) and 100 (hidden). It slides
		// in only while the panel action is 1. On reaching exactly 0, it adds one scale
		// notification at the badge.
		if(client.user!=null && client.user.commanderStar.getValue()>0){
			if(commanderStarOut){
				if(commanderStarOutIndex>0){
					if(selectLv.currActionId==1){
						commanderStarOutIndex-=20;
						if(commanderStarOutIndex==0){
							AnimScaleNotification anim=new AnimScaleNotification(
									cover, 38, 0.1f, 10, levelControlArea[9].centerX(), levelControlArea[9].centerY()-5,false);
							notifications.add(anim);
						}
					}
				}
			}else{
				if(commanderStarOutIndex<100){
					commanderStarOutIndex+=20;
				}
			}
			ladder.getFrame(34).paintNinePatch(g, 
					levelControlArea[9].centerX(), 
					levelControlArea[9].centerY()+commanderStarOutIndex, 
					160, 100,50,20);		
	
			cover.getFrame(38).paintFrame(g, levelControlArea[9].centerX(),levelControlArea[9].centerY()-5+commanderStarOutIndex);
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.drawString(g, client.user.commanderStar.getValue()+"",levelControlArea[9].centerX()+22, 
					levelControlArea[9].centerY()-20+commanderStarOutIndex, Graphics.CENTER, 0xff0000);
		}
	}

	public void initGiftType() {
		giftType = 0;
		giftAnimId = 80;

		// Defaults are set before this check, so a gift bought this session leaves giftType at 0.
		if (Statics.BOUGHT_GIFT_THIS_TIME)
			return;

		// Only the first unclaimed gift whose conditions hold is offered, checked in the order 1,
		// 2, 3, 4. A null user offers none.
		if (client.user != null) {
			if (!client.user.gift0Getted && Statics.show_gift_novice) {
				giftType = 1;
				giftAnimId = 80;
			} else if (!client.user.giftsGetted[2] && client.user.availableDiff[4][0] && Statics.show_gift_tower1) {
				giftType = 2;
				giftAnimId = 83;
			} else if (!client.user.giftsGetted[3] && client.user.availableDiff[9][0] && Statics.show_gift_senior) {
				giftType = 3;
				giftAnimId = 81;
			} else if (!client.user.giftsGetted[4] && client.user.availableDiff[14][0] && Statics.show_gift_tower2) {
				giftType = 4;
				giftAnimId = 84;
			}
		}

		// Any offered gift starts the commander star animation at index 100.
		if (giftType != 0) {
			commanderStarOutIndex = 100;
			commanderStarOut = true;
		}
	}

	private void drawLab(Graphics g) {
		drawSelectTower(g);

		g.setColor(0f, 0f, 0f, 0.75f);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);

		lab.paint(g);

		// Advances the lab animation two steps per paint. When action 4 ends it switches to action
		// 5 with loop -1. When action 6 ends the screen moves to pendingState, pendingState goes
		// back to 4, and the rest of the lab is not drawn this frame.
		for (int i = 0; i < 2; i++) {
			lab.playAction();

			if (lab.currActionId == 4 && lab.isEnd()) {
				lab.setAction(5, -1);
			} else if (lab.currActionId == 6 && lab.isEnd()) {
				setState(pendingState, false);
				pendingState = LEVEL_SELECT;
				return;
			}
		}

		CollisionArea[] cas = lab.getLastFrame().collides;
		if (Lan.TYPE == Lan.TYPE_JP)
			LSDefenseGame.instance.font.setSize(32);
		else
			LSDefenseGame.instance.font.setSize(38);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerLab, Global.halfScrW + cas[0].centerX(), Global.halfScrH + cas[0].centerY(), Graphics.CENTER, 0x44000000, 0xffffffff);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawBorderedString(g, "" + client.user.credits.getIntValue(), Global.halfScrW + cas[1].centerX(), Global.halfScrH + cas[1].centerY(),
				Graphics.CENTER, 0, 0x00ff00);

		LSDefenseGame.instance.font.drawBorderedString(g, "" + client.user.crystals.getIntValue(), Global.halfScrW + cas[2].centerX(), Global.halfScrH + cas[2].centerY(),
				Graphics.CENTER, 0xff0000, 0xffff00);

		cover.getFrame(56).paintFrame(g, Global.halfScrW + cas[6].centerX(), Global.halfScrH + cas[6].centerY(), coinsSelected ? 0.7f : 0.8f);

		cover.getFrame(57).paintFrame(g, Global.halfScrW + cas[7].centerX(), Global.halfScrH + cas[7].centerY(), crystalsSelected ? 0.7f : 0.8f);

		// offset of the animated panel from its rest position
		float dx = cas[8].x + Global.halfScrW - labControlArea[8].x;
		lab.getFrame(13).paintFrame(g, Global.halfScrW + dx, Global.halfScrH);

		// Each star in commanderUsedStars[0] raises the tech cap by 2.
		int techCap = Statics.DEF_MAX_TECH + client.user.commanderUsedStars[0].getValue() * 2;
		// These totals are rebuilt from the current tower config on every paint, so the public
		// fields hold the values from the last drawn frame.
		addPower = 0;
		addRange = 0;
		addSpeed = 0;
		int tech = 0;
		for (int j = 0; j < client.user.towerConfigs[assemblyTower].modules.length; j++) {
			int md = client.user.towerConfigs[assemblyTower].modules[j];
			if (md != -1) {
				towerModules.getFrame(md).paintFrame(g, labModuleArea[j].centerX() + dx, labModuleArea[j].centerY(), 0f, false, 0.7f, 0.7f);
				// Module ids whose remainder mod 20 is 10 to 19 get a second, yellow-tinted
				// filtered pass over the same frame. Colour and filter are reset afterwards so
				// later draws are untouched.
				if (md % 20 >= 10) {
					g.setColor(1f, 1f, 0f, 0.75f);
					g.setFilter(true);
					towerModules.getFrame(md).paintFrame(g, labModuleArea[j].centerX() + dx, labModuleArea[j].centerY(), 0f, false, 0.7f, 0.7f);
					g.setFilter(false);
					g.setColor(1f, 1f, 1f, 1f);
				}

				// Modules of type 6 or 7 lower the tech cap instead of adding to used tech. Every
				// module still adds its att, range and speed percentages.
				if (client.user.modules[md].moduleBean.type == 6 || client.user.modules[md].moduleBean.type == 7) {
					techCap -= client.user.modules[md].moduleBean.tech;
				} else {
					tech += client.user.modules[md].moduleBean.tech;
				}
				addPower += client.user.modules[md].moduleBean.att;
				addRange += client.user.modules[md].moduleBean.range;
				addSpeed += client.user.modules[md].moduleBean.speed;
			}
		}

		lab.getFrame(39).paintFrame(g, labModuleArea[8].centerX() + dx, labModuleArea[8].centerY(), labResetPressed ? 0.9f : 1f);

		for (int j = 0; j < client.user.towerConfigs[assemblyTower].modules.length; j++) {
			// Slots not allowed for this tower are drawn tinted red. The colour is then restored
			// to white.
			if (TowerModule.posAvailable[assemblyTower][j]) {
				lab.getFrame(6).paintFrame(g, labModuleArea[j].centerX() + dx, labModuleArea[j].centerY(), 0f, false, 0.7f, 0.7f);
			} else {
				g.setColor(1f, 0f, 0f, 1f);
				lab.getFrame(6).paintFrame(g, labModuleArea[j].centerX() + dx, labModuleArea[j].centerY(), 0f, false, 0.7f, 0.7f);
				g.setColor(1f, 1f, 1f, 1f);
			}

			if (selectedModulePos == j)
				lab.getFrame(36).paintFrame(g, labModuleArea[j].centerX() + dx, labModuleArea[j].centerY(), 0f, false, 0.7f, 0.7f);

		}

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.towerName[assemblyTower], labModuleArea[9].x + dx, labModuleArea[9].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);
		LSDefenseGame.instance.font.setSize(14);

		if (assemblyTower == 4) {
			LSDefenseGame.instance.font.drawString(g, Lan.thread, labModuleArea[10].x + dx, labModuleArea[10].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.range, labModuleArea[11].x + dx, labModuleArea[11].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, labModuleArea[13].x + dx, labModuleArea[13].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);

			int laRange = TowerDef.datas[assemblyTower].maxsight[0];
			// Reads slot 5, so the modules array needs at least 6 entries. For example, module 23
			// gives 1 + 3 = 4. An empty slot (-1) gives 0, because Java's % keeps the sign.
			int laPower = 1 + instance.client.user.towerConfigs[assemblyTower].modules[5] % 20;
			int bonusRange = (int) (laRange * addRange / 100f);

			int next = 60;
			LSDefenseGame.instance.font.drawString(g, "3", labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), Graphics.LEFT_VCENTER, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, "" + laRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), Graphics.LEFT_VCENTER, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, tech + "/" + techCap, labModuleArea[13].x + dx + next, labModuleArea[13].centerY(), Graphics.LEFT_VCENTER, 0xFFFFFF);

			next = 130;
			LSDefenseGame.instance.font.drawString(g, "+" + laPower, labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), Graphics.LEFT_VCENTER, 0x00FF00);
			LSDefenseGame.instance.font.drawString(g, "+" + bonusRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), Graphics.LEFT_VCENTER, 0x00FF00);
		} else if (assemblyTower == 12) {
			LSDefenseGame.instance.font.drawString(g, Lan.power, labModuleArea[10].x + dx, labModuleArea[10].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.range, labModuleArea[11].x + dx, labModuleArea[11].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, labModuleArea[13].x + dx, labModuleArea[13].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);

			int laPower = TowerDef.datas[assemblyTower].maxatt[0];
			int laRange = TowerDef.datas[assemblyTower].maxsight[0];
			// For example, module 23 in slot 5 gives (3 + 1) * 3 = 12%. An empty slot gives 0%.
			int bonusPower = (instance.client.user.towerConfigs[assemblyTower].modules[5] % 20 + 1) * 3;
			int bonusRange = (int) (laRange * addRange / 100f);

			int next = 60;
			LSDefenseGame.instance.font.drawString(g, "+" + laPower + "%", labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), Graphics.LEFT_VCENTER, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, "" + laRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), Graphics.LEFT_VCENTER, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, tech + "/" + techCap, labModuleArea[13].x + dx + next, labModuleArea[13].centerY(), Graphics.LEFT_VCENTER, 0xFFFFFF);

			next = 130;
			LSDefenseGame.instance.font.drawString(g, "+" + bonusPower + "%", labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), Graphics.LEFT_VCENTER, 0x00FF00);
			LSDefenseGame.instance.font.drawString(g, "+" + bonusRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), Graphics.LEFT_VCENTER, 0x00FF00);
		} else {
			LSDefenseGame.instance.font.drawString(g, Lan.power, labModuleArea[10].x + dx, labModuleArea[10].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.range, labModuleArea[11].x + dx, labModuleArea[11].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.speed, labModuleArea[12].x + dx, labModuleArea[12].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, labModuleArea[13].x + dx, labModuleArea[13].centerY(), Graphics.LEFT_VCENTER, 0xDDDDDD);

			int tower_level = instance.client.user.towerConfigs[assemblyTower].level;
			// The level indexes a 20-entry table, so it must be 0..19, and the table value is
			// level + 1. For example, level 4 gives 5, and tower 0 then gains 4 * 5 = 20 power
			// over maxatt[0]. TOWER_POWER_ADD has 19 entries, so this branch needs assemblyTower
			// in 0..18.
			float levelPercent = TOWER_LEVEL_ADD_PERCENT[tower_level];
			// Every TOWER_RANGE_ADD entry is 0, so rangeAdd is always 0 for now.
			int rangeAdd = (int) (TOWER_RANGE_ADD[assemblyTower] * levelPercent);
			int laPower = TowerDef.datas[assemblyTower].maxatt[0] + (int) (TOWER_POWER_ADD[assemblyTower] * levelPercent);
			int laRange = TowerDef.datas[assemblyTower].maxsight[0] + rangeAdd;
			float laSpeed;
			if (TowerDef.datas[assemblyTower].delay[0] == 0) {
				laSpeed = 0;
			} else {
				// A delay of 0 is shown as "∞". Otherwise the rate is 30 / delay, so a delay of 15
				// gives 2/s.
				laSpeed = Tool.scaleNum(1, 30f / TowerDef.datas[assemblyTower].delay[0]);
			}
			// Bonuses are the module percentage of the base value, truncated. For example, laPower
			// 120 with addPower 25 gives +30.
			int bonusPower = (int) (laPower * addPower / 100f);
			int bonusRange = (int) (laRange * addRange / 100f);
			float bonusSpeed = Tool.scaleNum(1, addSpeed * laSpeed / 100f);

			int next = 60;
			LSDefenseGame.instance.font.drawString(g, "" + laPower, labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), Graphics.LEFT_VCENTER, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, "" + laRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), Graphics.LEFT_VCENTER, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, laSpeed <= 0 ? "∞" : laSpeed + "/s", labModuleArea[12].x + dx + next, labModuleArea[12].centerY(), Graphics.LEFT_VCENTER, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, tech + "/" + techCap, labModuleArea[13].x + dx + next, labModuleArea[13].centerY(), Graphics.LEFT_VCENTER, 0xFFFFFF);

			next = 130;
			LSDefenseGame.instance.font.drawString(g, "+" + bonusPower, labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), Graphics.LEFT_VCENTER, 0x00FF00);
			LSDefenseGame.instance.font.drawString(g, "+" + bonusRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), Graphics.LEFT_VCENTER, 0x00FF00);
			LSDefenseGame.instance.font.drawString(g, laSpeed <= 0 ? "∞" : "+" + bonusSpeed + "/s", labModuleArea[12].x + dx + next, labModuleArea[12].centerY(), Graphics.LEFT_VCENTER, 0x00FF00);
		}

		selectMap.getFrame(6).paintFrame(g, cas[4], Global.halfScrW + 12, Global.halfScrH, labBackSelected ? 0.9f : 1f);
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.setScale(labBackSelected ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.back, 12 + (cas[4].centerX() + Global.halfScrW), Global.halfScrH + cas[4].centerY(), Graphics.CENTER, 0xffff00);

		labList.paint(g, cas[3].x, 0f);
	}

	public void initLabList(int type) {
		// This subclass only delegates to the parent's paint.
		labList = new LC2List(labControlArea[3]) {
			@Override
			public void paint(Graphics g, boolean touch, float _x, float _y) {
				super.paint(g, touch, _x, _y);
			}
		};
		labList.setClipRect(false, true);

		setListType(type);
	}

	public void setListType(int type) {
		Vector tmp = new Vector();
		int len = 0;
		// Type -1 lists every available module. Any other value keeps only modules of that type.
		for (int i = 0; i < client.user.modules.length; i++) {
			if (client.user.modules[i].isAvailable() && (client.user.modules[i].moduleBean.type == type || type == -1)) {
				len++;
				tmp.add(client.user.modules[i]);
			}
		}

		LabItem[] items = new LabItem[len];
		for (int i = 0; i < len; i++) {
			items[i] = new LabItem();
			// The id is the position in the filtered list, not the index into user.modules. With
			// no match an empty array is passed.
			items[i].id = i;
			items[i].module = (TowerModule) tmp.get(i);
		}

		labList.setListItems(items, 90, true);
	}

    private void drawSelectTower(Graphics g) {
        Frame oldF;
        CollisionArea[] ca = selectTower.getCurrFrame().collides;
        if (!animZoomOut) {
            // When not zooming out, the screen we came from stays drawn underneath while it fades.
            if (lastState == LADDER) {
                drawLadder(g);
            }
            else if (lastState == BATTLE_NET) {
                drawBattleNet(g);
            }
        }
        if (animZoomOut) {
            // Zoom-out fades the level screen in: the scale drops by 0.1 per frame from 2 to 1
            // while alpha = 2 - scale rises. Nothing else draws until it ends.
            if (animZoomOutAlphaScale > 1) {
                g.setColor(1, 1, 1, 2 - (animZoomOutAlphaScale -= 0.1f));
                selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
                selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
                g.setColor(1, 1, 1, 1);
                if(animZoomOutAlphaScale <= 1){ 
                	selectTower.setAction(0, 1); 
                	contentPushIn = true;
                	contentOffset = 240;
                 }
                return;
            }
            else {

                if (!selectTower.isEnd()) {
                    selectTower.paint(g);
                    selectLv.getFrame(2).paint(g);
                    // Two steps per frame play the panel animation at double speed. When the
                    // opening action 0 ends, action 1 loops.
                    selectTower.playAction();
                    selectTower.playAction();
                    if (selectTower.isEnd()) {
                        if (selectTower.currActionId == 0) {
                            selectTower.setAction(1, -1);
                        } else {
                            int nextA = selectTower.currActionId;
                        }
                    }
                }
                if (selectTower.currActionId == 0 || selectTower.currActionId == 1 || selectTower.currActionId == 2) {
                    if (contentPushIn) {
                        // The list slides 30 px per frame, so going from 240 (hidden) to 0 takes 8
                        // frames.
                        if (contentOffset > 0) {
                            contentOffset -= 30;
                        }
                    } else {
                        if (contentOffset < 240) {
                            contentOffset += 30;
                            // This equality only holds because 240 is a multiple of 30. With
                            // another step the offset would never equal 240 and pendingState 4
                            // would never be entered.
                            if (contentOffset == 240) {
                                contentPushIn = true;
                                contentOffset = 240;
                                if (pendingState == LEVEL_SELECT) {
                                    setState(pendingState, false);
                                    selectLv.setAction(0, 1);
                                }
                            }
                        }
                    }
                    oldF = selectTower.getFrame(2);
                    oldF.paint(g);
                    // The translate must be undone after painting so the fixed header and buttons
                    // below are not shifted.
                    g.translate(0, contentOffset);
                    if (towerList == null) {
                        initTowerList();
                    }
                    towerList.paint(g, 0, 0);
                    g.translate(0, -contentOffset);
                }
                selectTower.getFrame(0).paint(g);
                selectTower.paint(g);
                if (Lan.TYPE == Lan.TYPE_JP) {
                    LSDefenseGame.instance.font.setSize(32);
                } else {
                    LSDefenseGame.instance.font.setSize(38);
                }
                LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectTower, towerControlArea[0].centerX(), towerControlArea[0].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffffff);

                cover.getFrame(56).paintFrame(g, mapControlArea[3], (coinsSelected ? 0.9f : 1));
                cover.getFrame(57).paintFrame(g, mapControlArea[4], (crystalsSelected ? 0.9f : 1));

                LSDefenseGame.instance.font.drawString(g, "" + client.user.credits.getIntValue(), towerControlArea[1].centerX(), towerControlArea[1].centerY() + 1, Graphics.HCENTER | Graphics.VCENTER, 0x00ff00, 16);
                LSDefenseGame.instance.font.setSize(16);
                LSDefenseGame.instance.font.drawBorderedString(g, "" + client.user.crystals.getIntValue(), towerControlArea[2].centerX(), towerControlArea[2].centerY() + 2, Graphics.HCENTER | Graphics.VCENTER,
                        0xff0000, 0xffff00);

                oldF = selectMap.getFrame(6);
                oldF.paintFrame(g, ca[0], Global.halfScrW, Global.halfScrH, backSelected ? 0.9f : 1);
                oldF = selectMap.getFrame(6);
                oldF.paintFrame(g, ca[1], Global.halfScrW, Global.halfScrH, nextSelected ? 0.9f : 1);

                // 包装领域的BACK 和 START
                LSDefenseGame.instance.font.setSize(32);
                LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1);
                LSDefenseGame.instance.font.drawString(g, Lan.back, ca[0].centerX() + Global.halfScrW, ca[0].centerY() + Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
                if (Lan.TYPE == Lan.TYPE_JP) {
                    LSDefenseGame.instance.font.setSize(28);
                } else {
                    LSDefenseGame.instance.font.setSize(32);
                }
                LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1);
                LSDefenseGame.instance.font.drawString(g, Lan.start, ca[1].centerX() + Global.halfScrW, ca[1].centerY() + Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
                // 绘制塔背景
                for (int i = 2; i < 8; i++) {
                    selectTower.getFrame(12).paintFrame(g, ca[i].centerX() + Global.halfScrW, ca[i].centerY() + Global.halfScrH - 5, 0, false, 0.95f, 0.95f);
                }
                // 绘制已经选择了的塔
                for (int i = 0; i < client.user.selectedTowers.length; i++) {
                    if (client.user.selectedTowers[i] != -1) {
                        // 画出了塔
                        selectTower.getAction(24).getFrame(client.user.selectedTowers[i]).paintFrame(g, ca[i + 2].centerX() + Global.halfScrW, ca[i + 2].centerY() + Global.halfScrH - 5, 0,
                                false, 0.95f, 0.95f);
                        LSDefenseGame.instance.font.setSize(16);
                        // Each commander star in slot 2 takes 1% off. With buildMoney 200 and 5
                        // stars the price is round(200 * 0.95) = 190.
                        float reduce = instance.client.user.commanderUsedStars[2].getValue() * 0.01f;
                        int price = Math.round(TowerDef.datas[client.user.selectedTowers[i]].buildMoney * (1 - reduce));
                        LSDefenseGame.instance.font.drawString(g, "" + price, ca[i + 2].centerX() + 22 + Global.halfScrW, ca[i + 2].centerY() + 26 + Global.halfScrH - 5, Graphics.HCENTER | Graphics.VCENTER,
                                0xffff00);
                    }

                }
                // 绘制UI特效
                Vector<BaseBullet> remove = new Vector<BaseBullet>();
                for (BaseBullet bb : uiItems) {
                    bb.paint(g, 0, 0);
                    bb.logic();
                    if (bb.dead) {
                        remove.add(bb);
                    }
                }
                uiItems.removeAll(remove);

                // 绘制指挥官模块解锁按钮
                int moduleAvailableCount = getAvailableModule();
                if (moduleAvailableCount > 0) {
                    // Three steps per frame make the lab button flash three times faster than the
                    // cycle's own step.
                    labBtnFlashCycle.step();
                    labBtnFlashCycle.step();
                    labBtnFlashCycle.step();
                    if (commanderStarOut) {
                        // commanderStarOutIndex moves in 20 px steps between 0 and 100, from fully
                        // shown to pushed down. Landing exactly on 0 fires the scale notification
                        // once.
                        if (commanderStarOutIndex > 0) {
                            // 面板只在动作1时滑入，完全滑入时播放一次缩放提示
                            if (selectTower.currActionId == 1) {
                                if (commanderStarOutIndex - 20 == 0) {
                                    AnimScaleNotification asn = new AnimScaleNotification(cover, 85, 0.1f, 10, levelControlArea[9].centerX(), levelControlArea[9].centerY() - 5, false);
                                    notifications.add(asn);
                                }
                                commanderStarOutIndex -= 20;
                            }
                        }
                    } else {
                        if (commanderStarOutIndex < 100) {
                            commanderStarOutIndex += 20;
                        }
                    }
                    // 绘制门板
                    ladder.getFrame(34).paintNinePatch(g, levelControlArea[9].centerX(), levelControlArea[9].centerY() + commanderStarOutIndex, 160, 100, 50, 20);
                    cover.getFrame(85).paintFrame(g, levelControlArea[9].centerX(), levelControlArea[9].centerY() - 5 + commanderStarOutIndex, false, 1f);
                    LSDefenseGame.instance.font.setSize(15);
                    LSDefenseGame.instance.font.drawString(g, moduleAvailableCount + "", levelControlArea[9].centerX() + 22, levelControlArea[9].centerY() - 10 + commanderStarOutIndex, Graphics.HCENTER
                            | Graphics.VCENTER, 0xff0000);
                }
            }

        } else {
            // Reverse zoom: the scale rises back towards 2 and alpha falls to 0. Only then is
            // pendingState applied, so the state switch waits for the fade.
            if (animZoomOutAlphaScale < 2) {
                g.setColor(1, 1, 1, 2 - (animZoomOutAlphaScale += 0.1f));
                selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
                selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
                g.setColor(1, 1, 1, 1);
                return;
            }
            setState(pendingState, false);
        }

    }

    /**
     * Returns how many stocked modules could go into an empty slot, or 0 when none can. It also
     * rebuilds flashTowers as a side effect, so the flags are only fresh after a call. It always
     * returns 0 while availableDiff[20][0] is set.
     */
    private int getAvailableModule() {
        if (client.user.availableDiff[20][0]) {
            return 0;
        }
        User user = client.user;
        int[] pos = new int[8]; // 8个位置能够显示最大的等级
        // The value 20 sits above any level 0..19, so after the scan it means "no module owned"
        // for that slot.
        int[] dpMin = new int[] { 20, 20, 20, 20, 20, 20, 20, 20 };
        int aviSum = 0;
        for (int i = 0; i < user.towerConfigs.length; i++) {
            if (!user.towerConfigs[i].available) {
                continue;
            }
            int[] conf = user.towerConfigs[i].modules;
            for (int m = 0; m < 6; m++) {
                if (conf[m] == -1) {
                    aviSum++;
                    // 取最大
                    pos[m] = Math.max(pos[m], user.towerConfigs[i].level / 2 + 1);
                }
            }
        }
        if (aviSum == 0) {
            return 0;
        }// 没有空的位置
        int posma = 0;// 可装入空槽位的库存模块数量
        for (int i = 0; i < user.modules.length; i++) {
            // Modules are laid out 20 levels per slot: index 45 is slot 2, level 5. Because pos
            // and dpMin have 8 entries, modules may hold at most 160 entries.
            int des = i / 20;
            if (user.modules[i].sum.getValue() > 0) {
                // 有机会能够安装
                int desLevel = i % 20;
                if (desLevel < pos[des]) {
                    posma += user.modules[i].sum.getValue();
                }
                dpMin[des] = Math.min(dpMin[des], desLevel);
            }
        }
        // 标记有可安装空槽位的塔
        for (int i = 0; i < flashTowers.length; i++) {
            flashTowers[i] = false;
        }
        for (int i = 0; i < user.towerConfigs.length; i++) {
            if (!user.towerConfigs[i].available) {
                continue;
            }
            int[] conf = user.towerConfigs[i].modules;
            for (int m = 0; m < 6; m++) {
                // 如果我们该等级能够解锁dp的话
                int nowLevel = user.towerConfigs[i].level / 2 + 1;
                if (TowerModule.posAvailable[i][m]) {
                    if (conf[m] == -1) {
                        // 格子是空的
                        if (nowLevel >= dpMin[m]) {
                            flashTowers[i] = true;
                            break;
                        }
                    }
                }
            }
        }
        int flashSum = 0;
        for (int i = 0; i < flashTowers.length; i++) {
            if (flashTowers[i]) {
                flashSum++;
            }
        }
        // The module count is shown only if at least one tower would flash. Otherwise the button
        // stays hidden even when posma is above zero.
        if (flashSum == 0) {
            return 0;
        }
        return posma;

    }

    private void initTowerList() {
        // Built lazily on the first draw, with one item per tower id from 0 to TOWER_SUM - 1.
        towerList = new LC2List(towerControlArea[13]);
        towerList.setClipRect(false);
        TowerItem[] items = new TowerItem[Statics.TOWER_SUM];
        for (int i = 0; i < items.length; i++) {
            TowerItem item = new TowerItem();
            item.id = i;
            items[i] = item;
        }
        towerList.setListItems(items, 80, true);
    }

    public void buyDollarTower(int id) {
        client.user.towerConfigs[id].available = true;
        // The loop stops at the first tower that is still locked. Achievement 18 is only granted
        // when every tower is available.
        for (int k = 0; k < client.user.towerConfigs.length; k++) {
            if (!client.user.towerConfigs[k].available) {
                break;
            }
            if (k == client.user.towerConfigs.length - 1) {
                getAchieve(18);
            }
        }
        ((UMGameHandler) handler).use("40", (int) TOWER_PRICE[id], 0.0);// 货币,塔
        saveUserRMS();
    }

    /**
     * Item ids follow list positions. An empty list gives an empty ladder.
     */
    public void initLadderList(ArrayList<UserInfo> userinfos){
    	ladderList = new LC2List(ladderArea[2]);
        ladderList.setClipRect(true);
        LadderItem[] items = new LadderItem[userinfos.size()];
        for (int i = 0; i < items.length; i++) {
            LadderItem item = new LadderItem();
            item.bean = userinfos.get(i);
            item.id = i;
            items[i] = item;
        }
        ladderList.setListItems(items, 50, true);
    }

	/**
	 * Every piece is offset by the current slide step: the title and some icons by twice the step,
	 * and the sign sets the direction each group leaves in.
	 */
	private void drawCover(Graphics g) {
		if (coverOut) {
			if (coverOutIndex < coverOutStep.length - 1) {
				coverOutIndex++;
			}
		} else {
			if (coverOutIndex > 0) {
				coverOutIndex--;
			}
		}
		// bg
		cover.getFrame(0).paintFrame(g);
		cover.getFrame(50).paintFrame(g, Global.halfScrW, Global.halfScrH + coverOutStep[coverOutIndex]);
		int j = 0;
		// title
		if (selectedMenu == j) {
			cover.getFrame(1).paintFrame(g, coverArea[0].centerX(), coverArea[0].centerY() + coverOutStep[coverOutIndex] * 2, 0, false, 0.9f, 0.9f);
		} else {
			cover.getFrame(1).paintFrame(g, coverArea[0].centerX(), coverArea[0].centerY() + coverOutStep[coverOutIndex] * 2);
		}
		LSDefenseGame.instance.font.setSize(36);
		LSDefenseGame.instance.font.setScale(selectedMenu == j ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.mainMenuStrs[j], coverArea[j].centerX(), coverArea[j].centerY() + coverOutStep[coverOutIndex] * 2, Graphics.CENTER,
				0xffff00);
		// other cover
		for (int i = 2; i < 8; i++) {
			int frame = i + 1;
			// Slot 2 switches to frame 38 once the user has at least one commander star.
			if (i == 2 && client.user != null && client.user.commanderStar.getValue() > 0) {
				frame = 38;
			}
			if (menuFunction[i - 2].equals("")) {
				if (selectedMenu == i) {
					cover.getFrame(frame).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY() + coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
				} else {
					cover.getFrame(frame).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY() + coverOutStep[coverOutIndex]);
				}
			} else {
				int index = 8;
				if (menuFunction[i - 2].equals("feedback")) {
					index = 86;
				} else if (menuFunction[i - 2].equals("coins")) {
					index = 6;
				} else if (menuFunction[i - 2].equals("share")) {
					index = 7;
				} else if (menuFunction[i - 2].equals("more")) {

				} else if (menuFunction[i - 2].equals("about")) {
					index = 87;
				} else if (menuFunction[i - 2].equals("rate")) {
					index = 82;
				} else if (menuFunction[i - 2].equals("null")) {
					continue;
				} else {
					index = frame;
				}
				if (index == 6) {
					if (LSDefenseMain.instance.handler.isRewardedAdLoaded()) {
						if (selectedMenu == i) {
							cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY() + coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
						} else {
							cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY() + coverOutStep[coverOutIndex]);
						}
					} else {
						// grey out while no rewarded ad is loaded
						g.setColor(-7829368);
						if (selectedMenu == i) {
							cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY() + coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
						} else {
							cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY() + coverOutStep[coverOutIndex]);
						}
						g.setColor(-1);
					}
				} else {
					if (selectedMenu == i) {
						cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY() + coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
					} else {
						cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY() + coverOutStep[coverOutIndex]);
					}
				}

			}
		}
		// allstar count
		if (client.user != null && client.user.commanderStar.getValue() > 0) {
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.setScale(selectedMenu != 20 ? 1f : 0.9f);
			LSDefenseGame.instance.font.drawString(g, client.user.commanderStar.getValue() + "", coverArea[13].centerX(), coverArea[13].centerY() + coverOutStep[coverOutIndex] * 2,
					Graphics.CENTER, 0xff0000);
		}
		// Remote setting with a channel-specific default; 15 slides in from the side, 16 from
		// below, and any other value hides the redeem button.
		int mr = LSDefenseGame.values.getIntValue(LSDefenseMain.instance.isChinaChannel() ? "menu_redeem_cn" : "menu_redeem", LSDefenseMain.instance.isChinaChannel() ? 16 : 15);
		if (mr == 15) {
			cover.getFrame(88).paintFrame(g, coverArea[mr].centerX() - coverOutStep[coverOutIndex], coverArea[mr].centerY(), 0, false, 0.9f, 0.9f);
		} else if (mr == 16) {
			cover.getFrame(88).paintFrame(g, coverArea[mr].centerX(), coverArea[mr].centerY() + coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
		}
		// Frame 71 is drawn three times at the pulsing alpha to build up its opacity, then once
		// more at full alpha with an ever-growing rotation.
		if (client.user != null && !client.user.gift0Getted && Statics.show_gift_novice) {
			flashCycle.step();
			g.setAlpha(flashCycle.value);
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX() + coverOutStep[coverOutIndex], coverArea[14].centerY(), 0, false, 1f, 1f);
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX() + coverOutStep[coverOutIndex], coverArea[14].centerY(), 0, false, 1f, 1f);
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX() + coverOutStep[coverOutIndex], coverArea[14].centerY(), 0, false, 1f, 1f);
			g.setAlpha(1f);
			flashRotate++;
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX() + coverOutStep[coverOutIndex], coverArea[14].centerY(), flashRotate, false, 1f, 1f);
			cover.getFrame(9).paintFrame(g, coverArea[14].centerX() + coverOutStep[coverOutIndex], coverArea[14].centerY());
		}
		for (int i = 8; i < 10; i++) {
			if (selectedMenu == i) {
				cover.getFrame(i + 1).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY() - coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
			} else {
				cover.getFrame(i + 1).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY() - coverOutStep[coverOutIndex]);
			}

		}
		if (avatar != null) {
			g.drawImage(avatar, coverArea[10].centerX(), coverArea[10].centerY() - coverOutStep[coverOutIndex], Graphics.CENTER);
		}
		if (client.user != null) {
			LSDefenseGame.instance.font.setSize(12);
			LSDefenseGame.instance.font.drawString(g, client.user.user_nick, coverArea[11].x, coverArea[11].y + 5 - coverOutStep[coverOutIndex], Graphics.LEFT_TOP, 0xffffff);
			int rank = getRankLevel();
			// Rank icons are grouped five ranks per frame, so ranks 0..4 use frame 11 and 5..9 use
			// frame 12.
			selectMap.getFrame(11 + rank / 5).paintFrame(g, coverArea[10].right() - 15, coverArea[10].bottom() - 10 - coverOutStep[coverOutIndex], 0, false, 0.4f, 0.4f);
		}

		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			cover2.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH - coverOutStep[coverOutIndex] * 2);
		} else {
			cover.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH - coverOutStep[coverOutIndex] * 2);
		}
		LSDefenseGame.instance.font.setSize(12);
		LSDefenseGame.instance.font.drawBorderedString(g, versionName, Global.scrWidth, 0 - coverOutStep[coverOutIndex], Graphics.RIGHT_TOP, 0x666666, 0xffffff);
		// Any exception in the server label block is swallowed and the rest of the label is
		// skipped for this frame.
		try {
			if (client.currServer != null && client.user != null && !client.user.user_account.equals("")) {
				LSDefenseGame.instance.font.drawString(g, client.currServer.server_name, coverArea[1].x + 15, coverArea[1].y + 15 - coverOutStep[coverOutIndex], Graphics.LEFT_TOP,
						0xffff00);
				if (client.currServer.server_location.equals("USA")) {
					selectServer.getFrame(10).paintFrame(g, coverArea[1].centerX() + 61, coverArea[1].centerY() + 15 - coverOutStep[coverOutIndex], 0, false, 0.8f, 0.8f);
				} else if (client.currServer.server_location.equals("AISA") || client.currServer.server_location.equals("CN")) {
					selectServer.getFrame(11).paintFrame(g, coverArea[1].centerX() + 61, coverArea[1].centerY() + 15 - coverOutStep[coverOutIndex], 0, false, 0.8f, 0.8f);
				} else if (client.currServer.server_location.equals("JP")) {
					selectServer.getFrame(12).paintFrame(g, coverArea[1].centerX() + 61, coverArea[1].centerY() + 15 - coverOutStep[coverOutIndex], 0, false, 0.8f, 0.8f);
				} else if (client.currServer.server_location.equals("KO")) {
					selectServer.getFrame(13).paintFrame(g, coverArea[1].centerX() + 61, coverArea[1].centerY() + 15 - coverOutStep[coverOutIndex], 0, false, 0.8f, 0.8f);
				}
				// Out-of-range statuses are replaced by 2 and written back, so the
				// Lan.serverStatus lookup stays in bounds on later frames too.
				if (client.currServer.server_status < 0 || client.currServer.server_status > Lan.serverStatus.length - 1) {
					client.currServer.server_status = 2;
				}
				LSDefenseGame.instance.font.drawStringWithColor(g, Lan.serverStatus[client.currServer.server_status], coverArea[1].x + 15,
						coverArea[1].bottom() - 10 - coverOutStep[coverOutIndex], 36, 1000f);
			} else {
				if (client.serverList != null && client.serverList.length > 0) {
					ServerInfo info = client.serverList[0];
					LSDefenseGame.instance.font.drawString(g, info.server_name, coverArea[1].x + 15, coverArea[1].y + 15 - coverOutStep[coverOutIndex], Graphics.LEFT_TOP, 0xffff00);
					if (info.server_location.equals("USA")) {
						selectServer.getFrame(10).paintFrame(g, coverArea[1].centerX() + 61, coverArea[1].centerY() + 15 - coverOutStep[coverOutIndex], 0, false, 0.8f, 0.8f);
					} else if (info.server_location.equals("AISA") || info.server_location.equals("CN")) {
						selectServer.getFrame(11).paintFrame(g, coverArea[1].centerX() + 61, coverArea[1].centerY() + 15 - coverOutStep[coverOutIndex], 0, false, 0.8f, 0.8f);
					} else if (info.server_location.equals("JP")) {
						selectServer.getFrame(12).paintFrame(g, coverArea[1].centerX() + 61, coverArea[1].centerY() + 15 - coverOutStep[coverOutIndex], 0, false, 0.8f, 0.8f);
					} else if (info.server_location.equals("KO")) {
						selectServer.getFrame(13).paintFrame(g, coverArea[1].centerX() + 61, coverArea[1].centerY() + 15 - coverOutStep[coverOutIndex], 0, false, 0.8f, 0.8f);
					}
					if (info.server_status < 0 || info.server_status > Lan.serverStatus.length - 1) {
						info.server_status = 2;
					}
					LSDefenseGame.instance.font.drawBorderedString(g, Lan.countryInfo[6], coverArea[1].x + 15, coverArea[1].bottom() - 10 - coverOutStep[coverOutIndex], Graphics.LEFT_BOTTOM, 0xffffff,
							0xff0000);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns the highest index whose threshold the total score reaches; the last rankScore entry
	 * is never tested, and a null user or no match gives 0.
	 */
	public int getRankLevel() {
		try {
			for (int i = rankScore.length - 2; i > -1; i--) {
				if (client.user.allScore.getValue() >= rankScore[i]) {
					return i;
				}
			}
		} catch (Exception e) {

		}
		return 0;
	}

	/**
	 * Step 0 does one-time setup and then jumps ahead by channel: 150 skips the first logo, 200
	 * starts with the second logo fully shown, and 290 leaves only a few frames.
	 */
	private void drawLogo(Graphics g) {
		if (logoStep == 0) {
			handler.hideSplash();
			handler.laterInit();
			client = new LSClient(this);

			if (handler.getChannel() == 1) {
				logoStep = 290;
			} else if (handler.getChannel() == 2) {
				logoStep = 290;
			} else if (handler.getChannel() == 9) {
				logoStep = 200;
			} else {
				logoStep = 150;
			}
		}
		// The client is created before this check, so it exists even when there is no logo to
		// show.
		if (logo == null) {
			setState(MAIN_MENU, false);
			return;
		}
		g.setRenderColor(-1);
		g.fillRect(-160f, 0f, 1280f, 1440f);
		// Timeline in steps of 2 per frame: 0-50 fade in frame 1, 50-100 hold, 100-150 fade out,
		// 150-200 fade in frame 0, 200-250 hold, 250-300 fade to black. Channel 1 shows only the
		// white fill.
		if (handler.getChannel() != 1) {
			if (logoStep < 50) {
				g.setColor(1f, 1f, 1f, logoStep / 50f);
				logo.getFrame(1).paintFrame(g);
				g.setColor(1f, 1f, 1f, 1f);
			} else if (logoStep < 100) {
				logo.getFrame(1).paintFrame(g);
			} else if (logoStep < 150) {
				g.setColor(1f, 1f, 1f, 1f - (logoStep - 100) / 50f);
				logo.getFrame(1).paintFrame(g);
				g.setColor(1f, 1f, 1f, 1f);
			} else if (logoStep < 200) {
				g.setColor(1f, 1f, 1f, (logoStep - 150) / 50f);
				logo.getFrame(0).paintFrame(g);
				g.setColor(1f, 1f, 1f, 1f);
			} else if (logoStep < 250) {
				logo.getFrame(0).paintFrame(g);
			} else if (logoStep < 300) {
				logo.getFrame(0).paintFrame(g);
				g.setRenderColor(0);
				// Black alpha rises from 0 at step 250 to 0.96 at step 298.
				g.setColor(0f, 0f, 0f, 1f - (300 - logoStep) / 50f);
				g.fillRect(-160f, -160f, 1440f, 1440f);
			}
		}
		g.setColor(1f, 1f, 1f, 1f);
		if (logoStep < 300) {
			logoStep += 2;
		} else {
			Playerr logoP = logo;
			// Clearing logo first means the later calls return at the null check, so clear and the
			// purchase query run once.
			logo = null;
			setState(MAIN_MENU, false);
			if (logoP != null) {
				logoP.clear();
				// broken purchase
				handler.queryBrokenPurchase();
			}

		}
	}

	public void playBGM() {
		if (client.user == null) {
			return;
		}
		MusicPlayer.play("force" + client.user.user_force);
	}

	public void playBGM(int force) {
		MusicPlayer.play("force" + force);
	}

	/**
	 * Stops every force track, because the one playing is not tracked.
	 */
	public void stopBGM() {
		MusicPlayer.stop("force" + 0);
		MusicPlayer.stop("force" + 1);
		MusicPlayer.stop("force" + 2);
	}

	/**
	 * Posted to the render thread so the user data is changed on the same thread that draws it.
	 */
	public void checkCheckInReward() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (client.user == null) {
					return;
				}
				// A gap of exactly one day extends the streak. A larger gap resets it to 0. A gap
				// of zero or less changes nothing. Example: last 100, today 101 raises the streak;
				// today 103 resets it.
				if (today - client.user.lastCheckinTime != 0) {
					if ((today - client.user.lastCheckinTime) == 1) {
						client.user.lastCheckinTime = today;
						client.user.currReward++;
						// A 30-day streak wraps to 0 and grants medal 1 and a star only once,
						// guarded by finished.
						if (client.user.currReward >= 30) {
							client.user.currReward = 0;
							if (!client.user.MedalUnlock[1].finished) {
								client.user.commanderStar.addValue(1);
								client.user.MedalUnlock[1].finished = true;
								client.user.MedalUnlock[1].map = -1;
								client.user.MedalUnlock[1].time = System.currentTimeMillis();
								// Stored with the same five-ranks-per-group scheme as the rank
								// icon.
								client.user.MedalUnlock[1].rank = getRankLevel() / 5;
								MedalNotification notification = new MedalNotification(1, client.user.MedalUnlock[1].map,
										client.user.MedalUnlock[1].time, client.user.MedalUnlock[1].rank,
										client.user.MedalUnlock[1].finished);
								notifications.add(notification);
							}
						}
						showDailyReward(client.user.currReward, 1);
					} else if ((today - client.user.lastCheckinTime) >= 0) {
						client.user.lastCheckinTime = today;
						client.user.currReward = 0;
						showDailyReward(client.user.currReward, 1);
					}
				}
			}
		});
	}

	public void startLoading() {
		SimpleGame.showLoading = true;
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 100;
		handler.setEnableAdRequest(true, 1);
	}

	public boolean canStartGame(int selectedLevel) {
		// Reads the current diff field, not a parameter. selectedLevel must be a valid row of
		// availableDiff, or the lookup throws.
		if (!client.user.availableDiff[selectedLevel][diff]) {
			return false;
		}
		return true;
	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		if (!initResourcesFinished) {
			return;
		}

		if (state == LOGO) {
			return;
		}

		if (notifications.size() > 0) {
			notificationDragged(x, y, pointer);
			return;
		}

		if (dialog != null) {
			dialog.HUDPointerDragged(x, y, pointer);
			return;
		}

		// Only the list whose press flag was set scrolls, so a drag that began on a button moves
		// nothing.
		if (state == TOWER_SELECT) {
			if (!towerListPressed) {
				return;
			}
			if (this.towerList != null)
				this.towerList.pointerDragged(x, y);
		} else if (state == LAB) {
			if (!labListPressed)
				return;
			if (labList != null)
				labList.pointerDragged(x, y);
		} else if (state == LADDER) {
			if (showInfo)
				return;
			if (!ladderListPressed)
				return;
			if (ladderList != null)
				ladderList.pointerDragged(x, y);
		} else if (state == RANK_HONOR) {
			if (showInfo)
				return;
			if (!ladderListPressed)
				return;
			if (ladderList != null)
				ladderList.pointerDragged(x, y);
		} else if (state == SETTING) {
			// dragging along the sound or music bar sets the volume
			boolean in = settingArea[5].contains(x, y) || soundPressed;
			float volume = 0;
			if (in) {
				// Maps x to a 0..1 volume, measured back from the bar's right edge. For a bar 200
				// wide, x 50 short of the right edge gives 1 - 50/200 = 0.75. Points past either
				// end are clamped, and at 0.01 or below the sound is switched off.
				float vvd = settingArea[5].right() - x;
				vvd = 1 - vvd / settingArea[5].width;
				volume = vvd;
				if (volume > 1)
					volume = 1;
				if (volume < 0)
					volume = 0;
				SoundPlayer.enableSound = volume > 0.01f;
				SoundPlayer.setVolume(volume);
			} else {
				boolean in2 = settingArea[6].contains(x, y) || musicPressed;
				if (in2) {
					float vvd = settingArea[6].right() - x;
					vvd = 1 - vvd / settingArea[6].width;
					volume = vvd;
					if (volume > 1)
						volume = 1;
					if (volume < 0)
						volume = 0;
					MusicPlayer.enableMusic = volume > 0.01f;
					MusicPlayer.setVolume(volume);
				}
			}
		}
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		// State 0 is handled before the initResourcesFinished check, so taps can skip the logo
		// while resources still load. The first five steps ignore taps; later taps jump to step
		// 150, then 300, then do nothing.
		if (state == LOGO) {
			// a tap skips ahead in the logo sequence
			if (logoStep > 5) {
				if (logoStep < 150) {
					logoStep = 150;
					return;
				} else if (logoStep < 300) {
					logoStep = 300;
					return;
				}
			}
			return;
		}

		if (!initResourcesFinished) {
			return;
		}

		// Input priority is notifications, then an open dialog, then the buy overlays, then the
		// per-state screens. A higher layer swallows the press entirely.
		if (notifications.size() > 0) {
			notificationPressed(x, y, pointer);
			return;
		}
		if (dialog != null) {
			dialog.HUDPointerPressed(x, y, pointer);
			return;
		}
		if (showBuyCredits) {
			// Both buy overlays share buyArea. Entries 0..5 are the offers, where the first hit
			// wins, and entry 6 is the purchase button.
			for (int i = 0; i < 6; i++) {
				if (buyArea[i].contains(x, y)) {
					buySelected = i;
					playBtn();
					break;
				}
			}
			if (buyArea[6].contains(x, y)) {
				buyPointButtonPressed = true;
				playBtn();
			}
			return;
		} else if (this.showBuyCrystals) {
			for (int i = 0; i < 6; i++) {
				if (buyArea[i].contains(x, y)) {
					buySelected = i;
					playBtn();
					break;
				}
			}
			if (buyArea[6].contains(x, y)) {
				buyPointButtonPressed = true;
				playBtn();
			}
			return;
		} else if (state == BATTLE_NET) {
			if (this.battleArea[0].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (this.battleArea[1].contains(x, y)) {
				challengeSelected = true;
				playBtn();
			} else if (this.battleArea[7].contains(x, y)) {
				addLifeSelected = true;
				playBtn();
			} else if (this.battleArea[31].contains(x, y)) {
				ladder0Pressed = true;
				playBtn();
			}
			return;
		} else if (state == MODE_SELECT) {
			// Any tap here only plays the button sound.
			playBtn();
			return;
		}

		int i;
		if (8 == state) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected = true;
				playBtn();
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected = true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected = true;
				playBtn();
			}
		} else if (state == SELECT_FORCE) {
			if (this.forceArea[1].contains(x, y)) {
				playBtn();
				int of = this.selectedForce;
				selectedForce = 0;
				// Music restarts only when the force actually changes, so tapping the selected
				// force again keeps the track playing.
				if (0 != of) {
					stopBGM();
					playBGM(this.selectedForce);
				}
			} else if (this.forceArea[2].contains(x, y)) {
				playBtn();
				int of = this.selectedForce;
				selectedForce = 1;
				if (1 != of) {
					stopBGM();
					playBGM(this.selectedForce);
				}
			} else if (this.forceArea[3].contains(x, y)) {
				playBtn();
				int of = this.selectedForce;
				selectedForce = 2;
				if (2 != of) {
					stopBGM();
					playBGM(this.selectedForce);
				}
			} else if (this.forceArea[8].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (this.forceArea[9].contains(x, y)) {
				loginSelected = true;
				playBtn();
			} else if (this.forceArea[10].contains(x, y)) {
				regSubmitPressed = true;
				playBtn();
			}
		} else if (state == 24) {
			Gdx.app.debug("lc2", "" + client.user.user_force);
			// The button for the user's current force is ignored. Only a different force can be
			// picked, and picking it restarts the music for that force.
			if (this.forceArea[1].contains(x, y)
					&& client.user.user_force != 0) {
				playBtn();
				int of = client.user.user_force;
				currForce = 0;
				if (client.user.user_force != 0) {
					stopBGM();
					playBGM(this.currForce);
				}
			} else if (this.forceArea[2].contains(x, y)
					&& client.user.user_force != 1) {
				playBtn();
				int of = client.user.user_force;
				currForce = 1;
				if (client.user.user_force != 1) {
					stopBGM();
					playBGM(this.currForce);
				}
			} else if (this.forceArea[3].contains(x, y)
					&& client.user.user_force != 2) {
				playBtn();
				int of = client.user.user_force;
				currForce = 2;
				if (client.user.user_force != 2) {
					stopBGM();
					playBGM(this.currForce);
				}
			} else if (this.forceArea[8].contains(x, y)) {
				confirmPressed = true;
				playBtn();
			}
		} else if (state == LADDER) {
			if (showInfo) {
				if (ladderInfoArea[7].contains(x, y)) {
					challengePressed = true;
					playBtn();
				} else if (ladderInfoArea[9].contains(x, y)) {
					infoBackPressed = true;
					playBtn();
				}
			} else {
				// The list gets every press outside the info view, even one that lands on a
				// button. The flag then lets later drags scroll it.
				ladderListPressed = true;
				ladderList.pointerPressed(x, y);
				if (ladderArea[11].contains(x, y)) {
					addLifeSelected = true;
					playBtn();
				} else if (this.ladderArea[12].contains(x, y)) {
					backSelected = true;
					playBtn();
				} else if (this.ladderArea[21].contains(x, y)) {
					ladder0Pressed = true;
					playBtn();
				} else if (this.ladderArea[22].contains(x, y)) {
					ladder1Pressed = true;
					playBtn();
				} else if (this.ladderArea[23].contains(x, y)) {
					buyCrystalPressed = true;
					playBtn();
				}
			}
		} else if (state == RANK_HONOR) {
			ladderListPressed = true;
			ladderList.pointerPressed(x, y);
			if (this.ladderArea[12].contains(x, y)) {
				backSelected = true;
				playBtn();
			}
		} else if (state == MAIN_MENU) {
			for (i = 0; i < 10; i++) {
				// Menu entries are tested with inside() rather than contains(), and the first of
				// the ten areas that matches is taken.
				if (coverArea[i].inside(x, y)) {
					selectedMenu = i;
					playBtn();
					break;
				}
			}
		} else if (state == COMMANDER_SETTINGS) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected = true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected = true;
				playBtn();
			} else if (mapControlArea[7].contains(x, y)) {
				rankSelected = true;
				playBtn();
			} else if (commanderStarArea[6].contains(x, y)) {
				resetPressed = true;
				playBtn();
			}
			// This runs even after a control button matched. Without a break, the last overlapping
			// icon is the one selected.
			for (i = 0; i < commanderIconArea.length; i++) {
				if (commanderIconArea[i].contains(x, y)) {
					selectedCommanderIcon = i;
					playBtn();
				}
			}
		} else if (state == 14) {
			if (this.mapControlArea[3].contains(x, y)) {
				coinsSelected = true;
				playBtn();
			} else if (this.mapControlArea[4].contains(x, y)) {
				crystalsSelected = true;
				playBtn();
			} else if (this.mapControlArea[5].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (this.mapControlArea[6].contains(x, y)) {
				nextSelected = true;
				playBtn();
			} else if (this.mapControlArea[7].contains(x, y)) {
				rankSelected = true;
				playBtn();
			}
			// Areas 3..5 map to weapons 0..2. There is no break, so with overlapping areas the
			// last match wins.
			for (i = 3; i < 6; i++) {
				if (commanderArea[i].contains(x, y)) {
					selectedWeapon = i - 3;
					playBtn();
				}
			}
			if (commanderArea[0].contains(x, y)) {
				upgradePressed = true;
				// The weapon upgrade button sits in a different area per settingPage:
				// commanderArea[15] on page 1, commanderArea2[5] on pages 0 and 2.
				playBtn();
			} else if (settingPage == 1 && commanderArea[15].contains(x, y)) {
				weaponUpgradePressed = true;
				playBtn();
			} else if (settingPage == 0 && commanderArea2[5].contains(x, y)) {
				weaponUpgradePressed = true;
				playBtn();
			} else if (settingPage == 2 && commanderArea2[5].contains(x, y)) {
				weaponUpgradePressed = true;
				playBtn();
			}
		} else if (state == MAP_SELECT) {
			if (this.localMapControlArea[6].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (this.localMapControlArea[7].contains(x, y)) {
				addLifeSelected = true;
				playBtn();
			}
		} else if (state == LEVEL_SELECT) {
			if (this.mapControlArea[3].contains(x, y)) {
				coinsSelected = true;
				playBtn();
			} else if (this.mapControlArea[4].contains(x, y)) {
				crystalsSelected = true;
				playBtn();
			} else if (this.mapControlArea[5].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (this.mapControlArea[6].contains(x, y)) {
				nextSelected = true;
				playBtn();
			} else if (this.levelArea[8].contains(x, y)) {
				leftArrowPressed = true;
				playBtn();
			} else if (this.levelArea[9].contains(x, y)) {
				rightArrowPressed = true;
				playBtn();
			}
			// This chain is separate from the one above, so one tap can set both a control flag
			// and a mode or difficulty.
			if (this.levelArea[0].contains(x, y)) {
				mode0Pressed = true;
				mode = 0;
				playBtn();
			} else if (this.levelArea[1].contains(x, y)) {
				mode1Pressed = true;
				if (client.user.availableDiff[selectedLevel][1]) {
					mode = 1;
				} else {
					mode = 0;
					handler.showToast(Lan.luckMode);
				}
				playBtn();
			} else if (this.levelArea[2].contains(x, y)) {
				// difficulty buttons only react when that difficulty is available
				if (client.user.availableDiff[selectedLevel][0]) {
					diff0Pressed = true;
					diff = 0;
					playBtn();
				} else {
					playError();
				}
			} else if (this.levelArea[3].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][1]) {
					diff1Pressed = true;
					diff = 1;
					playBtn();
				} else {
					playError();
				}
			} else if (this.levelArea[4].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][2]) {
					diff2Pressed = true;
					diff = 2;
					playBtn();
				} else {
					playError();
				}
			}
		} else if (state == TOWER_SELECT) {
			// The tower list only receives the press when no control button or filled tower slot
			// was hit. This keeps a button tap from also starting a list drag.
			boolean openTowerList = true;
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected = true;
				playBtn();
				openTowerList = false;
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected = true;
				playBtn();
				openTowerList = false;
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected = true;
				playBtn();
				openTowerList = false;
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected = true;
				playBtn();
				openTowerList = false;
			}

			// Slot i uses towerControlArea[i + 7], so slots 0..5 cover areas 7..12. Empty slots
			// (-1) don't react and still let the press reach the tower list.
			for (i = 0; i < 6; i++) {
				if (towerControlArea[i + 7].contains(x, y)) {
					if (client.user.selectedTowers[i] != -1) {
						towerPressed[i] = true;
						playBtn();
						openTowerList = false;
					}
				}
			}
			if (openTowerList && this.towerList != null) {
				towerListPressed = true;
				towerList.pointerPressed(x, y);
			}
		} else if (state == LAB) {
			// As in the ladder screen, the lab list sees each press, including those on its
			// control buttons.
			labListPressed = true;
			labList.pointerPressed(x, y);
			if (this.labControlArea[4].contains(x, y)) {
				labBackSelected = true;
				playBtn();
			} else if (this.labControlArea[6].contains(x, y)) {
				coinsSelected = true;
				playBtn();
			} else if (this.labControlArea[7].contains(x, y)) {
				crystalsSelected = true;
				playBtn();
			} else if (this.labModuleArea[8].contains(x, y)) {
				this.labResetPressed = true;
				playBtn();
			}
		} else if (state == SETTING) {
			if (this.settingArea[1].contains(x, y)) {
				Statics.showTile = !Statics.showTile;
				playBtn();
			} else {
				if (this.settingArea[5].contains(x, y)) {
					soundPressed = true;
					float vvd = settingArea[5].right() - x;
					vvd = 1 - vvd / settingArea[5].width;
					float volume = vvd;
					if (volume > 1)
						volume = 1;
					if (volume < 0)
						volume = 0;
					SoundPlayer.enableSound = volume > 0.01f;
					SoundPlayer.setVolume(volume);
				} else if (this.settingArea[6].contains(x, y)) {
					musicPressed = true;
					float vvd = settingArea[6].right() - x;
					vvd = 1 - vvd / settingArea[6].width;
					float volume = vvd;
					if (volume > 1)
						volume = 1;
					if (volume < 0)
						volume = 0;
					MusicPlayer.enableMusic = volume > 0.01f;
					MusicPlayer.setVolume(volume);
				} else if (this.settingArea[7].contains(x, y)
						&& (!client.user.user_account.equals("")) || this.settingArea[10].contains(x, y)
						&& (client.user.user_account.equals(""))) {
					resetDataSelected = true;
					playBtn();
				} else if (this.settingArea[8].contains(x, y)) {
					backSelected = true;
					playBtn();
				} else if (this.settingArea[9].contains(x, y)
						&& (!client.user.user_account.equals(""))) {
					logoutPressed = true;
					playBtn();
				}
			}
		} else if (state == REGISTER) {
			if (this.regArea[12].inside(x, y)) {
				regSelectPressed = true;
				playBtn();
			} else if (this.regArea[16].inside(x, y)) {
				regBackPressed = true;
				playBtn();
			} else if (this.regArea[17].inside(x, y)) {
				regSubmitPressed = true;
				playBtn();
			} else if (this.regArea[18].inside(x, y)) {
				this.changeServerPressed = true;
				playBtn();
			}
		} else if (state == USER) {
			if (this.regArea[12].inside(x, y)) {
				regSelectPressed = true;
				playBtn();
			} else if (this.regArea[16].inside(x, y)) {
				regBackPressed = true;
				playBtn();
			} else if (this.regArea[17].inside(x, y)) {
				this.regSubmitPressed = true;
				playBtn();
			} else if (this.regArea[18].inside(x, y)) {
				treasonPressed = true;
				playBtn();
			}
		}
	}

	/**
	 * Handles a touch release on the cover screens. Checks run in a fixed priority: resources
	 * loaded, state not 0, open notifications, an open dialog, then a missing user. Only after
	 * those does the release reach the handler for the current state.
	 */
	@Override
	public void HUDPointerReleased(float x, float y, int id) {
		if (!initResourcesFinished) {
			return;
		}
		if (state == LOGO) {
			return;
		}
		// Notifications are modal and take the release exclusively. This early return, like the
		// dialog and buy-overlay returns, skips the press-flag reset at the end.
		if (notifications.size() > 0) {
			notificationReleased(x, y, id);
			return;
		}
		if (dialog != null) {
			dialog.HUDPointerReleased(x, y, id);
			return;
		}
		// Without a user, any release outside state 19 opens force selection. The default force
		// comes from server value "default_force", or 2 when it is absent.
		if (client.user == null && state != SELECT_FORCE) {
			menuIn = true;
			menuOffsetIndex = 0;
			setState(SELECT_FORCE);
			selectedForce = client.values.getIntValue("default_force", 2);
			return;
		}

		// A release within 50 units of the press counts as a tap rather than a drag.
		if (Tool.getDistanceF(Global.HUDpressX, Global.HUDpressY, x, y) < 50) {
			dragged = false;
		} else {
			dragged = true;
		}

		// Buy overlay: area 6 closes it only if the press also began on it. Areas 0..5 buy
		// products 0..5 for credits and 6..11 for crystals, so the second crystal item calls
		// buy(7).
		if (showBuyCredits) {
			if (buyPointButtonPressed && buyArea[6].contains(x, y)) {
				dialogIn = false;
			} else {
				for (int i = 0; i < 6; i++) {
					if (buyArea[i].contains(x, y)) {
						handler.buy(i);
						break;
					}
				}
			}
			buySelected = -1;
			buyPointButtonPressed = false;
			return;
		}
		if (showBuyCrystals) {
			if (buyPointButtonPressed && buyArea[6].contains(x, y)) {
				dialogIn = false;
			} else {
				for (int i = 0; i < 6; i++) {
					if (buyArea[i].contains(x, y)) {
						handler.buy(i + 6);
						break;
					}
				}
			}
			buySelected = -1;
			buyPointButtonPressed = false;
			return;
		}
		if (state == BATTLE_NET) {
			if (backSelected && battleArea[0].contains(x, y)) {
				battleOffsetIn = false;
				coverOut = false;
			} else if (challengeSelected && battleArea[1].contains(x, y) && selectedNetMap != -1) {
				// Until tile data has loaded, a challenge tap retries the fetch instead of
				// checking the target.
				if (!client.lastTileRequestSuccess) {
					refreshBattleTile();
				} else {
					// Tiles 0..2 can never be attacked.
					if (selectedNetMap==0||selectedNetMap==1||selectedNetMap==2) {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0],  Lan.cantattackcapitalcity, Lan.ok);
						playError();
					} else if (client.tilesForce[selectedNetMap].force == client.user.user_force) {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0],  Lan.cantattackself, Lan.ok);
						playError();
					} else if (client.user.activeSumBattle < 1) {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1],  Lan.youneedmoreactive, Lan.ok);
						playError();
					} else if (!tileCanAtt) {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0],  Lan.cantattthistile, Lan.ok);
						playError();
					} else {
						ProWorldWarDialog proWorldWarDialog = new ProWorldWarDialog();
						notifications.add(proWorldWarDialog);
					}
				}
			} else if (addLifeSelected && battleArea[7].contains(x, y) && client.user.activeSumBattle < 5) {
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					public @Override void callback(int which) {
						switch (which) {
						case 0:
							if (client.user.crystals.getValue()>=1000) {
								client.user.crystals.subValue(1000);
								client.user.activeSumBattle = 5;
								System.out.println(client.user.battle_life_add);
								client.user.activeTimeBattle = client.user.battle_life_add*60*1000;
								saveUserRMS();
							} else {
								handler.showToast(Lan.youdonthavepoints);
								playError();
								showBuyCredits = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
							}
							break;
						}
					}
				}, Lan.confirm, Lan.wantobuybattlelife, Lan.yes, Lan.no);
			}
			// The map tap runs even after a button above matched. It selects the nearest tile
			// centre within 100 units and keeps the old selection when none is that close.
			if (battleArea[16].contains(x, y)) {
				if (client.lastTileRequestSuccess) {
					float dist = 1000000;
					int index = -1;
					for (int i = 0; i < battleMapArea.length; i++) {
						float currDist = Tool.getDistanceF(battleMapArea[i].centerX(), battleMapArea[i].centerY(), x, y);
						if (currDist < 100) {
							if (currDist < dist) {
								dist = currDist;
								index = i;
							}
						}
					}
					if (index != -1) {
						selectedNetMap = index;
					}
				} else {
					refreshBattleTile();
				}
			} else if (battleArea[30].contains(x, y)) {
				TextNotification textNotification = new TextNotification(4);
				notifications.add(textNotification);
			} else if (battleArea[31].contains(x, y)) {
				enterHonorRank();
			}
		} else if (state == MEDALS) {
			if (mapControlArea[3].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (mapControlArea[4].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (animZoomOut && (mapControlArea[5].contains(x, y) || mapControlArea[6].contains(x, y))) {
				animZoomOut = false;
				animZoomOutAlphaScale = 1.0f;
				pendingState = popStateOrMainMenu();
			} else if (medalControlArea[5].contains(x, y)) {
				TextNotification textNotification = new TextNotification(3);
				notifications.add(textNotification);
			}
			// This is not exclusive with the buttons above: every medal area containing the point
			// opens a notification.
			for (int i = 0; i < medalsArea.length; i++) {
				if (medalsArea[i].contains(x, y)) {
					MedalNotification medalNotification;
					int medalId = i;
					int map = client.user.MedalUnlock[i].map;
					long time = client.user.MedalUnlock[i].time;
					int rank = client.user.MedalUnlock[i].rank;
					boolean unlock = client.user.MedalUnlock[i].finished;
					medalNotification = new MedalNotification(medalId, map, time, rank, unlock);
					notifications.add(medalNotification);
				}
			}
		} else if (state == SELECT_FORCE) {
			if (forceArea[8].contains(x, y)) {
				client.user = new User();
				client.user.clockStart();
				client.user.user_force = selectedForce;
				selectedMenu = -1;
				// Auto-register mode skips the check-in reward and logs in automatically instead.
				if (!Statics.AUTO_REGISTER) {
					checkCheckInReward();
				}
				playBGM();
				if (Statics.AUTO_REGISTER) {
					client.execAtuoLogin();
				}
				client.user.initForce();
				saveUserRMS();
				pendingState = MAIN_MENU;
				menuIn = false;
				playBGM();
				if (client.user != null) {
					FileHandle file = Gdx.files.external("brivavan/littlecommander2/lc1_user_gift2");
					// The veteran gift is offered only on channel 0, when the external marker file
					// exists and the gift has not been taken.
					if (file.exists() && !file.isDirectory() && !client.user.gift1Getted && instance.handler.getChannel() == 0) {
						Notification gift1 = new Gifts2_Commander1();
						notifications.add(gift1);
					}
				}
			} else if (forceArea[9].contains(x, y) && handler.getChannel() != 13) {
				Gdx.app.debug("lc2", ""+client.currServer);
				client.user = new User();
				if (client.currServer == null) {
					Callback callback = new Callback() {
						public @Override void callback(int type) {
							if (type == 0) {
								showLogin();
							}
						}
					};
					Notification selectServer = new SelectServerDialog(callback).setMode(1);
					notifications.add(selectServer);
				} else {
					showLogin();
				}
			} else if (forceArea[10].contains(x, y) && handler.getChannel() != 7 && handler.getChannel() != 13) {
				client.user = new User();
				client.user.clockStart();
				client.user.user_force = selectedForce;
				client.user.initForce();
				setState(REGISTER);
			} else if (forceArea[11].contains(x, y)) {
				TextNotification browse = new TextNotification(1);
				notifications.add(browse);
			}
		} else if (state == 24) {
			if (forceArea[8].contains(x, y)) {
				int userFroce = client.user.user_force;
				// Applies only when a force was picked and it differs from the current one.
				if (currForce != -1 && currForce != userFroce) {
					client.user.user_force = currForce;
					client.user.changeWeapon();
					saveUserRMS();
					client.setKeyDataArrival(true);
					pendingState = MAIN_MENU;
					menuIn = false;
				}
			} else if (forceArea[11].contains(x, y)) {
				TextNotification browse = new TextNotification(1);
				notifications.add(browse);
			}
		} else if (state == LADDER) {
			if (showInfo) {
				if (challengePressed && (ladderType == 0 && ladderInfoArea[7].contains(x, y))) {
					if (client.user.activeSumLadder < 1) {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1],  Lan.youneedmoreactive, Lan.ok);
						playError();
					} else if (client.user.crystals.getValue() < selectedLadderBean.getCost()) {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1],  Lan.needMoreCrystals, Lan.ok);
						playError();
					} else {
						showInfo = false;
						// The ladder difficulty scales the original base by the server value times
						// the opponent's power. For example, ladder_base_value 0.5 and power 3
						// make baseDiff 1.5 times baseDiffOrg.
						double diff = client.values.getDoubleValue("ladder_base_value") * selectedLadderBean.getPowerValue();
						Gdx.app.debug("lc2", "ladder challenge, diff = "+diff);
						LevelData.baseDiff = LevelData.baseDiffOrg * diff;
						gameType = 1;
						if (towerList != null) { towerList.toBegin(); }
						// Crystals are charged and saved before the tower selection screen opens.
						client.user.crystals.subValue(selectedLadderBean.getCost());
						client.saveUserData(false);
						fromBattleOrLadder = true;
						setState(TOWER_SELECT);
						// Ladder battles use maps from 60..119, outside the 0..59 range reachable
						// in level select.
						selectedLevel = Tool.getRandomIn(60, 119);
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectLv.setAction(2, 1);
						contentPushIn = false;
						contentOffset = 0;
						if (getAvailableModule()>0) {
							commanderStarOut = true;
							commanderStarOutIndex = 100;
						}
					}
				} else if (!ladderInfoArea[8].contains(x, y)) {
					showInfo = false;
				} else if (ladderInfoArea[9].contains(x, y)) {
					showInfo = false;
				}
			} else {
				if (ladderListPressed) {
					ladderList.pointerReleased(x, y);
				}
				if (ladderArea[11].contains(x, y)) {
					if (client.user.activeSumLadder < 5) {
						dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
							public @Override void callback(int which) {
								switch (which) {
								case 0:
									if (client.user.crystals.getValue()>=1000) {
										client.user.crystals.subValue(1000);
										client.user.activeSumLadder = 5;
										client.user.activeTimeLadder = client.user.ladder_life_add*60*1000;
										saveUserRMS();
									} else {
										handler.showToast(Lan.youdonthavepoints);
										playError();
										showBuyCredits = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
									}
									break;
								}
							}
						}, Lan.confirm, Lan.wantobuyladderlife, Lan.yes, Lan.no);
					}
				} else if (backSelected && ladderArea[12].contains(x, y)) {
					pendingState = MAIN_MENU;
					menuIn = false;
					battleOffsetIn = false;
					coverOut = false;
				} else if (ladderArea[1].contains(x, y)) {
					TextNotification notification = new TextNotification(5);
					notifications.add(notification);
				} else if (ladder0Pressed && ladderArea[21].contains(x, y)) {
					ladderType = 0;
					enterLadder();
				} else if (ladder1Pressed && ladderArea[22].contains(x, y)) {
					ladderType = 1;
					enterLeaderboards();
				} else if (buyCrystalPressed && ladderArea[23].contains(x, y)) {
					showBuyCrystals = true;
					dialogIn = true;
					dialogOffsetIndex = 0;
				}
			}
		} else if (state == RANK_HONOR) {
			if (showInfo) {
				showInfo = false;
			} else {
				if (ladderListPressed) {
					ladderList.pointerReleased(x, y);
				}
				if (backSelected && ladderArea[12].contains(x, y)) {
					pendingState = BATTLE_NET;
					menuIn = false;
				}
			}
		} else if (state == MODE_SELECT) {
			// The mode screen is split into thirds. The first tap on a third selects it and a
			// second tap enters it.
			if (x < Global.scrWidth / 3) {
				if (selectedMode != 0) {
					selectedMode = 0;
				} else {
					modeIn = false;
					setState(MAP_SELECT);
					CollisionArea c = localLevelArea[getLastLevel()];
					StageApplicationAdapter.instance.setCameraPos(c.centerX(), c.centerY());
					initGiftType();
				}
			} else if (x < Global.scrWidth * 2/3) {
				// World battle requires difficulty 0 of level 9 to be unlocked, a login and a
				// non-empty account.
				if (client.user.availableDiff[9][0]) {
					if (selectedMode != 1) {
						selectedMode = 1;
					} else {
						if (client.userLogined) {
							if (client.user.user_account.equals("")) {
								handler.showToast(Lan.pleasefilltheaccount);
								playError();
								if (handler.getChannel() == 7) {
									handler.init360AfterLoadUserData(new Callback());
								} else {
									setState(REGISTER);
								}
								coverAlphaAdd = true;
								coverOut = false;
							} else {
								enterBattle(true);
							}
						} else {
							showLoginReg();
						}
					}
				} else {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1],  Lan.mustfinish30level, Lan.ok);
					playError();
				}
			} else {
				// The ladder requires more than 5 available towers, that is at least 6.
				if (getAvailableTowerSum()>5) {
					if (selectedMode != 2) {
						selectedMode = 2;
					} else {
						if (client.userLogined) {
							if (client.user.user_account.equals("")) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1],  Lan.pleasefilltheaccount, Lan.ok);
								playError();
								if (handler.getChannel() == 7) {
									handler.init360AfterLoadUserData(new Callback());
								} else {
									setState(REGISTER);
								}
								coverAlphaAdd = true;
								coverOut = false;
							} else {
								enterLadder();
							}
						} else {
							showLoginReg();
						}
					}
				}else{
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1],  Lan.musthave6towers, Lan.ok);
					playError();
				}
			}
		} else if (state == MAIN_MENU) {
			// A menu item acts only when the release lands on the same item that was pressed
			// (selectedMenu).
			for (int i = 0; i < 10; i++) {
				if (coverArea[i].inside(x, y)) {
					if (selectedMenu==i) {
						switch (selectedMenu) {
						case 0:
							coverOut = true;
							coverOutIndex = 0;
							modeIn = true;
							modeInOffset = 0;
							selectedMode = -1;
							setState(MODE_SELECT);
							break;
						case 1:
							if (client.user.user_account.equals("")) {
								menuIn = true;
								menuOffsetIndex = 0;
								if (handler.getChannel()==7) {
									handler.init360AfterLoadUserData(new Callback());
								} else {
									setState(REGISTER);
								}
							} else {
								if (client.serverList!=null) {
									Notification selectServer = new SelectServerDialog();
									notifications.add(selectServer);
								}
							}
							break;
						case 2:
							contentPushIn = true;
							contentOffset = 240;
							setState(COMMANDER_SETTINGS);
							break;
						case 3:
							showMedalId = -1;
							setState(MEDALS);
							break;
						case 4:
							menuIn = true;
							menuOffsetIndex = 0;
							setState(SETTING);
							break;
						// Items 5..7 look up menuFunction[selectedMenu-2], so with the entries
						// shown they run coins, share and more.
						case 5:case 6:case 7:
							if (menuFunction[selectedMenu-2].equals("feedback")) {
								handler.feedback();
								handler.notifyEvents("feedback", "channel="+handler.getChannel());
							} else if (menuFunction[selectedMenu-2].equals("coins")) {
								handler.enterTapJoyOffers();
								handler.notifyEvents("click_tapjoy", "channel="+handler.getChannel());
							} else if (menuFunction[selectedMenu-2].equals("share")) {
								handler.shareGame();
								handler.notifyEvents("share", "channel="+handler.getChannel());
							} else if (menuFunction[selectedMenu-2].equals("rate")) {
								handler.showDetails(handler.getPackageName());
							} else if (menuFunction[selectedMenu-2].equals("more")) {
								handler.showDetails("http://studio.example/list_android.htm");
								handler.notifyEvents("promote_dialog", "More Games");
							} else if (menuFunction[selectedMenu-2].equals("about")) {
								Notification info = new About();
		    					notifications.add(info);
							}
							break;
						case 9:
							menuIn = true;
							menuOffsetIndex = 0;
							if (client.user.user_account.equals("")) {
								if (handler.getChannel()==7) {
									handler.init360AfterLoadUserData(new Callback());
								} else {
									setState(REGISTER);
								}
							} else {
								setState(USER);
								couldEditAccount = client.user.user_account.equals("");
							}
							break;
						}
						break;
					}
				}
			}
			// The redeem button's area index comes from server values. It defaults to 16 on China
			// channels and 15 elsewhere.
			int code_id = LSDefenseGame.values.getIntValue(LSDefenseMain.instance.isChinaChannel()?"menu_redeem_cn":"menu_redeem", LSDefenseMain.instance.isChinaChannel()?16:15);
			if (coverArea[14].contains(x, y)) {
				if (client.user != null && !client.user.gift0Getted && Statics.show_gift_novice) {
					Notification gift0 = new Gifts1_Novice();
					notifications.add(gift0);
				}
			} else if (coverArea[code_id].contains(x, y)) {
				final FetchingDataNotification n = new FetchingDataNotification();
				notifications.add(n);
				// The redeem notification is marked finished as soon as input returns, before the
				// coupon check answers. The results are applied through Gdx.app.postRunnable so
				// user data and dialogs change on the render thread.
				input(Lan.redeem[0], "", new Callback() {
					public @Override void callback(Object data) {
						n.finished = true;
						String dataStr = data.toString();
						coupon.checkCode(dataStr, new CouponCallback() {
							
							@Override
							public void onSuccess(final int[] id, final int[] sum) {
								Gdx.app.postRunnable(new Runnable() {public void run() {
									System.out.print("使用成功！增加");
									for (int i = 0; i < id.length; i++) {
										// Coupon id 1 adds credits and id 0 adds crystals. Other
										// ids are only printed.
										if (id[i]==1) {
											client.user.credits.addValue(sum[i]);
											handler.showToast(Lan.redeem[1].replace("*", ""+sum[i]));
										} else if (id[i]==0){
											client.user.crystals.addValue(sum[i]);
											handler.showToast(Lan.redeem[2].replace("*", ""+sum[i]));
										}
										System.out.print("【游戏币"+id[i]+"数量"+sum[i]+"】");
									}
									System.out.println();
									saveUserRMS(true);
								}});
							}
							
							@Override
							public void onFail(final int id) {
								Gdx.app.postRunnable(new Runnable() {public void run() {
									switch (id) {
									// Failure code 102 gets its own message; every other code
									// shares redeem[4].
									case 102:
										dialog = Dialog.createDialog(null, null, Lan.confirm, Lan.redeem[3], Lan.ok);
										break;
									default:
										dialog = Dialog.createDialog(null, null, Lan.confirm, Lan.redeem[4], Lan.ok);
										break;
									}
								}});
							}
						});
					}
				});
			}
			// Clears the pressed item after every release, so each menu action needs a fresh
			// press.
			selectedMenu = -1;
		} else if (state == COMMANDER_SETTINGS) {
			// Resets all commander stars for 10000 crystals. The stars spent on the three pages go
			// back to the free pool and every weapon level drops to 0. Each tower's module loadout
			// is then checked against its tech budget, and any tower over budget has all its
			// modules returned to inventory.
			if (commanderStarArea[3].contains(x, y)) {
				KnowledgeNotification kn = new KnowledgeNotification(4,0);
				notifications.add(kn);
			} else if (animZoomOut && contentPushIn && 
					(backSelected && mapControlArea[5].contains(x, y)
					 || nextSelected && mapControlArea[6].contains(x, y))) {
				pendingState = popStateOrMainMenu();
				if (pendingState==LEVEL_SELECT) {
					selectMap.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;
				} else {
					animZoomOut = false;
					animZoomOutAlphaScale = 1f;
				}
			} else if (commanderStarArea[5].contains(x, y)) {
				TextNotification n = new TextNotification(2);
				notifications.add(n);
			} else if (commanderStarArea[6].contains(x, y)) {
				resetPressed = false;
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					public @Override void callback(int type) {
						if (type == 0) {
							if (client.user.crystals.getValue()>=10000) {
								client.user.crystals.subValue(10000);
								int ss = client.user.commanderUsedStars[0].getValue()
										+ client.user.commanderUsedStars[1].getValue()
										+ client.user.commanderUsedStars[2].getValue();
								client.user.commanderUsedStars[0].setValue(0);
								client.user.commanderUsedStars[1].setValue(0);
								client.user.commanderUsedStars[2].setValue(0);
								client.user.commanderStar.addValue(ss);
								for (int i = 0; i < client.user.weaponConfigs.length; i++) {
									client.user.weaponConfigs[i].level = 0;
								}
								for (int i = 0; i < client.user.towerConfigs.length; i++) {
									// This runs after usedStars[0] was set to 0 above, so the star
									// term adds nothing and the budget is DEF_MAX_TECH. Modules of
									// type 6 or 7 shrink the budget and all other modules consume
									// it. For example, with a budget of 10, a type-6 module of
									// tech 2 and other modules totalling 9, the limit becomes 8
									// and the tower is stripped.
									int tech = Statics.DEF_MAX_TECH + client.user.commanderUsedStars[0].getValue() * 2;
									int currTech = 0;
									for (int j = 0; j < client.user.towerConfigs[i].modules.length; j++) {
										int moduleId = client.user.towerConfigs[i].modules[j];
										if (moduleId == -1) {
											continue;
										}
										if (client.user.modules[moduleId].moduleBean.type == 6
												|| client.user.modules[moduleId].moduleBean.type == 7) {
											tech -= client.user.modules[moduleId].moduleBean.tech;
										} else {
											currTech += client.user.modules[moduleId].moduleBean.tech;
										}
									}
									if (currTech > tech) {
										// Over budget strips every slot of the tower, not just the
										// excess, and each removed module adds 1 back to its
										// inventory count.
										for (int j = 0; j < client.user.towerConfigs[i].modules.length; j++) {
											if (client.user.towerConfigs[i].modules[j] == -1) {
												continue;
											}
											client.user.modules[client.user.towerConfigs[i].modules[j]].sum.addValue(1);
											client.user.towerConfigs[i].modules[j] = -1;
										}
									}
								}
								saveUserRMS(true);
							} else {
								handler.showToast(Lan.youdonthavecrystals);
								playError();
								showBuyCrystals = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
							}
						}
					}
				}, Lan.confirm, Lan.wanttoresetstar.replace("*", "10000"), Lan.yes, Lan.no);
			}
			
			// Opens commander page i (state 14) only when press and release fall on the same icon.
			for (int i = 0; i < commanderIconArea.length; i++) {
				if (selectedCommanderIcon == i && commanderIconArea[i].contains(x, y)) {
					settingPage = i;
					setPendingState(14);
					selectMap.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;
				}
			}
		} else if (state == 14) {
			if (mapControlArea[4].contains(x, y)) {
				KnowledgeNotification kn = new KnowledgeNotification(4,0);
				notifications.add(kn);
			} else if (contentPushIn && backSelected && mapControlArea[5].contains(x, y)) {
				pendingState = popStateOrMainMenu();
				selectMap.setAction(2, 1);
				contentPushIn = false;
				contentOffset = 0;
			} else if (contentPushIn && nextSelected && mapControlArea[6].contains(x, y)) {
				// Two pops: the first result replaces state at once without setState, and the
				// second becomes the transition target.
				state = popStateOrMainMenu();
				pendingState = popStateOrMainMenu();
				selectMap.setAction(2, 1);
				contentPushIn = false;
				contentOffset = 0;
			} else if (mapControlArea[7].contains(x, y)) {
				rankSelected = true;
			} else if (commanderStarArea[5].contains(x, y)) {
				if (settingPage == 0) {
					TextNotification n = new TextNotification(6);
					notifications.add(n);
				} else if (settingPage == 1) {
					TextNotification n = new TextNotification(7);
					notifications.add(n);
				} else if (settingPage == 2) {
					TextNotification n = new TextNotification(8);
					notifications.add(n);
				}
			}
			if (commanderArea[0].contains(x, y)) {
			} else if (settingPage == 1 && commanderArea[15].contains(x, y)) {
				// Each page is limited by its own star cap. The weapon page also stops at level 7.
				if (client.user.commanderStar.getValue() > 0 && client.user.commanderUsedStars[settingPage].getValue() < Statics.COMMANDER_STAR_LIMIT[settingPage] && client.user.weaponConfigs[selectedWeapon].level < 7) {
					client.user.commanderStar.subValue(1);
					client.user.commanderUsedStars[settingPage].addValue(1);
					client.user.weaponConfigs[selectedWeapon].level ++;
					client.saveUserData(false);
					AnimScaleNotification notification = new AnimScaleNotification(commanderSetting, 7, 0.1f, 10, commanderArea[0].centerX() - 30, commanderArea[0].centerY() + 55, false);
					notifications.add(notification);
				}
			} else if (settingPage == 0 && commanderArea2[5].contains(x, y)) {
				if (client.user.commanderStar.getValue() > 0 && client.user.commanderUsedStars[settingPage].getValue() < Statics.COMMANDER_STAR_LIMIT[settingPage]) {
					client.user.commanderStar.subValue(1);
					client.user.commanderUsedStars[settingPage].addValue(1);
					client.saveUserData(false);
					AnimScaleNotification notification = new AnimScaleNotification(commanderSetting, 7, 0.1f, 10, commanderArea[0].centerX() - 30, commanderArea[0].centerY() + 55, false);
					notifications.add(notification);
				}
			} else if (settingPage == 2 && commanderArea2[5].contains(x, y)) {
				if (client.user.commanderStar.getValue() > 0 && client.user.commanderUsedStars[settingPage].getValue() < Statics.COMMANDER_STAR_LIMIT[settingPage]) {
					client.user.commanderStar.subValue(1);
					client.user.commanderUsedStars[settingPage].addValue(1);
					client.saveUserData(false);
					AnimScaleNotification notification = new AnimScaleNotification(commanderSetting, 7, 0.1f, 10, commanderArea[0].centerX() - 30, commanderArea[0].centerY() + 55, false);
					notifications.add(notification);
				}
			}
		} else if (state == MAP_SELECT) {
			// Back returns to the main menu through a fade to black.
			if (localMapControlArea[6].contains(x, y) && backSelected) {
				pendingState = MAIN_MENU;
				blackOut = true;
				blackAlpha = 0;
			} else if (localMapControlArea[9].contains(x, y)) {
				// On channel 5 the handler is cast to IAmazonGameCircleHandler, so on that channel
				// it must implement it.
				if (handler.getChannel() == 5) {
					((IAmazonGameCircleHandler)handler).enterHiScoreScreen();
				}
			} else if (localMapControlArea[8].contains(x, y)) {
				// After a gift is shown, giftType drops to 0 so it is offered once, and
				// blockHandle is set.
				if (giftType == 1) {
					Notification gift0 = new Gifts1_Novice();
					notifications.add(gift0);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 2) {
					Notification gift3 = new Gifts3_TowerPackage1();
					notifications.add(gift3);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 3) {
					Notification gift7 = new Gifts7_Senior();
					notifications.add(gift7);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 4) {
					Notification gift4 = new Gifts4_TowerPackage2();
					notifications.add(gift4);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 5) {
					Notification gift5 = new Gifts5_DoublePackage_Credits();
					notifications.add(gift5);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 6) {
					Notification gift6 = new Gifts6_DoublePackage_Crystals();
					notifications.add(gift6);
					giftType = 0;
					blockHandle = true;
				}
			}
		} else if (state == LEVEL_SELECT) {
			if (levelControlArea[3].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (levelControlArea[4].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (animZoomOut && levelControlArea[5].contains(x, y)) {
				animZoomOut = false;
				animZoomOutAlphaScale = 1.0f;
				pendingState = popStateOrMainMenu();
			} else if (levelControlArea[6].contains(x, y)) {
				if (towerList != null) {
					towerList.toBegin();
				}
				// Level 0 always uses base difficulty 1.0; every other level restores baseDiffOrg.
				if (selectedLevel == 0) {
					LevelData.baseDiff = 1.0;
				} else {
					LevelData.baseDiff = LevelData.baseDiffOrg;
				}
				fromBattleOrLadder = false;
				if (mode == 0) {
					setPendingState(TOWER_SELECT);
					selectLv.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;
					commanderStarOut = false;
					if (getAvailableModule()>0) {
						commanderStarOut = true;
						commanderStarOutIndex = 100;
					}
				} else {
					setState(TOWER_SELECT);
					// Outside mode 0 the game starts at once with only tower type 0 in the first
					// slot.
					startGame(gameType, new int[]{0,-1,-1,-1,-1,-1});
				}
			} else if (leftArrowPressed && levelArea[8].contains(x, y)) {
				// Moving to another level is allowed only when that level's first difficulty is
				// unlocked.
				if (selectedLevel > 0) {
					if (client.user.availableDiff[selectedLevel - 1][0]) {
						selectedLevel--;
						mapThumb.recycle();
						mapThumb = null;
						// The thumbnail name is zero-padded to two digits: level 7 loads
						// "Map07.map.jpg" and level 12 loads "Map12.map.jpg".
						String lvStr = "";
						if (selectedLevel < 10) {
							lvStr = "0";
						}
						lvStr += selectedLevel;
						mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map"+lvStr+".map.jpg");
						mapThumb.setLinear();
						// Picks difficulty 1 when the level's second difficulty is unlocked,
						// otherwise 0. The loop bound stops it at 1, so difficulty 2 is never
						// preselected here.
						for (diff = 0; diff < 1; diff++) {
							if (!client.user.availableDiff[selectedLevel][diff + 1]) {
								break;
							}
						}
					} else {
						handler.showToast(Lan.finishPreviousLevel);
					}
				}
			} else if (rightArrowPressed && levelArea[9].contains(x, y) && selectedLevel < 59) {
				if (client.user.availableDiff[selectedLevel + 1][0]) {
					selectedLevel++;
					mapThumb.recycle();
					mapThumb = null;
					String lvStr = "";
					if (selectedLevel < 10) {
						lvStr = "0";
					}
					lvStr += selectedLevel;
					mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map"+lvStr+".map.jpg");
					mapThumb.setLinear();
					for (diff = 0; diff < 1; diff++) {
						if (!client.user.availableDiff[selectedLevel][diff + 1]) {
							break;
						}
					}
				} else {
					handler.showToast(Lan.finishPreviousLevel);
				}
			}
			if (client.user.commanderStar.getValue() > 0) {
				if (selectLv.currActionId==1 && levelControlArea[9].contains(x, y)) {
					setPendingState(COMMANDER_SETTINGS);
					selectLv.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;
					commanderStarOut = false;
				}
			} else if (giftType <= 0 && levelControlArea[7].contains(x, y)) {
				for (int i = 0; i < 6; i++) {
					// The medal strip has six slots, each 50 wide. Slot i covers the x range from
					// base+60+(i-1)*50 to base+60+i*50. For example, with base 100, slot 0 is
					// 110..160 and slot 1 is 160..210.
					if (x > mapControlArea[7].x + 60 + (i-1) * 50 && x < mapControlArea[7].x + 60 + i * 50) {
						int medalId;
						boolean unlock;
						if (client.user.levelMedal[selectedLevel][i].medalId != -1) {
							medalId = client.user.levelMedal[selectedLevel][i].medalId;
							unlock = true;
						} else {
							// A medal not yet earned shows the default medal for that slot, marked
							// as locked.
							medalId = LevelMedal.defaultId[i];
							unlock = false;
						}
						int map = client.user.levelMedal[selectedLevel][i].map;
						long time = client.user.levelMedal[selectedLevel][i].time;
						int rank = client.user.levelMedal[selectedLevel][i].rank;
				    	MedalNotification medalNotification = new MedalNotification(medalId, map, time, rank, unlock);
				    	notifications.add(medalNotification);
						break;
					}
				}
			}
			if (levelArea[0].contains(x, y) || levelArea[1].contains(x, y)) {
			} else if (levelArea[2].contains(x, y)) {
				diff = 0;
			} else if (levelArea[3].contains(x, y)) {
				// Difficulty 0 is always allowed. Difficulties 1 and 2 need the level's matching
				// unlock flag.
				if (client.user.availableDiff[selectedLevel][1]) {
					diff = 1;
				} else {
					handler.showToast(Lan.finishPreviousDiff);
					playError();
				}
			} else if (levelArea[4].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][2]) {
					diff = 2;
				} else {
					handler.showToast(Lan.finishPreviousDiff);
					playError();
				}
			}
		} else if (state == TOWER_SELECT) {
			if (towerListPressed) {
				if (towerList != null) {
					towerList.pointerReleased(x, y);
				}
			}
			if (coinsSelected && mapControlArea[3].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (crystalsSelected && mapControlArea[4].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (backSelected && mapControlArea[5].contains(x, y)) {
				// Back from tower selection depends on where it was entered from: battle or
				// ladder, or else level select or the lab (lastState 4 or 16).
				if (fromBattleOrLadder) {
					if (animZoomOut) {
						animZoomOut = false;
						animZoomOutAlphaScale = 1.0f;
						pendingState = popStateOrMainMenu();
						commanderStarOut = false;
					}
				} else if (lastState == LEVEL_SELECT || lastState == LAB) {
					if (animZoomOut && (pendingState == BATTLE_NET || pendingState == LADDER)) {
						pendingState = popStateOrMainMenu();
						animZoomOut = false;
						animZoomOutAlphaScale = 1.0f;
						commanderStarOut = false;
					} else if (contentPushIn) {
						pendingState = popStateOrMainMenu();
						contentPushIn = false;
						contentOffset = 0;
						selectTower.setAction(2, 1);
						commanderStarOut = false;
					}
				}
			} else if (nextSelected && mapControlArea[6].contains(x, y)) {
				startGame(gameType, client.user.selectedTowers);
			}
			// a tap on the flashing lab button must not also unselect a tower
			boolean handleTowers = true;
			// Any release dismisses the lab-button hint while it is shown.
			if (selectTower.currActionId==1 && getAvailableModule()>0 && commanderStarOut) {
				if (levelControlArea[9].contains(x, y)) {
					flashLabBtn = true;
					handleTowers = false;
				}
				commanderStarOut = false;
			}
			if (handleTowers) {
				for (int i = 0; i < 6; i++) {
					if (towerPressed[i]) {
						// Removing a tower launches a flying icon from its slot. The remaining
						// picks then shift left so the selected slots stay contiguous. For
						// example, [3,5,7,-1,-1,-1] with slot 0 removed becomes [5,7,-1,-1,-1,-1].
						// pendingSelectedTowers is shifted in the same steps so both arrays stay
						// aligned.
						if (towerControlArea[i + 7].contains(x, y) && client.user.selectedTowers[i] != -1) {
							int type = client.user.selectedTowers[i];
							// Maps a tower type to its UI item id, so a selected type must be in
							// 0..18.
							int itemId = new int[]{8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,26,27,28}[type];
							UIItemAccelerate uiItem = new UIItemAccelerate(itemId, towerControlArea[i + 7].centerX(), towerControlArea[i + 7].centerY(), 6, -20, 0, 4, 30, -3);
							uiItems.add(uiItem);
							for (int j = i; j < 5; j++) {
								client.user.selectedTowers[j] = client.user.selectedTowers[j + 1];
								pendingSelectedTowers[j] = pendingSelectedTowers[j + 1];
							}
							client.user.selectedTowers[5] = -1;
							pendingSelectedTowers[5] = -1;
							SoundPlayer.play(Sys.soundRoot + "ui_unselect");
						}
					}
				}
			}
		} else if (state == LAB) {
			if (labListPressed) {
				labList.pointerReleased(x, y);
			}
			if (lab.currActionId != 6 && labBackSelected && labControlArea[4].contains(x, y)) {
				pendingState = popStateOrMainMenu();
				lab.setAction(6, 1);
			} else if (coinsSelected && labControlArea[6].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (crystalsSelected && labControlArea[7].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (labResetPressed && labModuleArea[8].contains(x, y)) {
				// Returns every module fitted to the tower being assembled and empties its slots.
				for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
					if (client.user.towerConfigs[assemblyTower].modules[i] == -1) {
						continue;
					}
					client.user.modules[client.user.towerConfigs[assemblyTower].modules[i]].sum.addValue(1);
					client.user.towerConfigs[assemblyTower].modules[i] = -1;
				}
				saveUserRMS();
			}
			for (int i = 0 ; i < 8; i++) {
				if (labModuleArea[i].contains(x, y)) {
					if (TowerModule.posAvailable[assemblyTower][i]) {
						// Lab slots 0..6 list modules of their own type, and slot 7 lists type-6
						// modules.
						selectedModuleType = selectedModulePos = i;
						labList.toBegin();
						if (i == 7) {
							selectedModuleType = 6;
						}
						setListType(selectedModuleType);
					} else {
						handler.showToast(Lan.cantUseThisModule);
						playError();
					}
					playBtn();
					break;
				}
			}
		} else if (state == SETTING) {
			if (settingArea[1].contains(x, y)) {

			} else if (settingArea[5].contains(x, y) || soundPressed) {
				// The volume follows the release position along the slider. For example, with
				// right 300, width 200 and x 250, the volume is 0.75. It is clamped to 0..1, and
				// 0.01 or less also disables the channel. The pressed flag applies the value even
				// when a drag ends outside the slider.
				float vol = 1.0f - (settingArea[5].right() - x) / settingArea[5].width;
				if (vol > 1) {
					vol = 1;
				}
				if (vol < 0) {
					vol = 0;
				}
				SoundPlayer.enableSound = vol > 0.01f;
				SoundPlayer.setVolume(vol);
				playBtn();
			} else if (settingArea[6].contains(x, y) || musicPressed) {
				float vol = 1.0f - (settingArea[6].right() - x) / settingArea[6].width;
				if (vol > 1) {
					vol = 1;
				}
				if (vol < 0) {
					vol = 0;
				}
				MusicPlayer.enableMusic = vol > 0.01f;
				MusicPlayer.setVolume(vol);
				playBtn();
			} else if (settingArea[7].contains(x, y) && !client.user.user_account.equals("")
					|| settingArea[10].contains(x, y) && client.user.user_account.equals("")) {
				// Reset is offered from area 7 when an account exists and from area 10 for a
				// guest. A guest user is dropped to null, so the next release sends them to force
				// selection. An account user is reset in place and saved.
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					public @Override void callback(int type) {
						if (type == 0) {
							DataBasePhone db = new DataBasePhone("brivavan/littlecommander2/", Statics.levelRecUserInfo);
							db.delete();
							if (client.user.user_account.equals("")) {
								client.user = null;
							} else {
								client.user.resetData();
								saveUserRMS();
								client.setKeyDataArrival(true);
							}
							pendingState = MAIN_MENU;
							menuIn = false;
						}
					}
				}, Lan.confirm, Lan.areyousureyouwantoreset, Lan.yes, Lan.no);
			} else if (settingArea[8].contains(x, y)) {
				saveUserRMS();
				pendingState = MAIN_MENU;
				menuIn = false;
			} else if (settingArea[9].contains(x, y) && !client.user.user_account.equals("")) {
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					public @Override void callback(int type) {
						if (type == 0) {
							final FetchingDataNotification n = new FetchingDataNotification();
							notifications.add(n);
							// The archive is uploaded before logging out. Only results 300 or 303
							// clear the local record and the session. Any other result offers to
							// delete the archive anyway.
							client.uploadArchiveImmediately(new Callback() {
								public @Override void callback(int data) {
									// Once the notification is finished, a late or repeated
									// callback is ignored.
									if (n.finished) {
										return;
									}
									n.finished = true;
									client.currServer = null;
									if (data == 300 || data == 303) {
										DataBasePhone db = new DataBasePhone("brivavan/littlecommander2/", Statics.levelRecUserInfo);
										db.delete();
										client.user = null;
										client.userLogined = false;
										Statics.adRemoved = false;
										pendingState = MAIN_MENU;
										menuIn = false;
									} else {
										Gdx.app.postRunnable(new Runnable() {
											public @Override void run() {
												dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
													@Override
													public void callback(int type) {
														if (type==0) {
															deleteArchive();
														}
													}
												}, Lan.confirm, Lan.cantconnect2Server, Lan.yes, Lan.no);
											}
										});
									}
								}
							});
						}
					}
				}, Lan.confirm, Lan.areyousureyouwantologout, Lan.yes, Lan.no);
			}
		} else if (state == REGISTER) {
			if (regArea[7].inside(x, y)) {
				input(Lan.register[1], "", new Callback() {
					public @Override void callback(Object data) {
						// Each field is stored only if the User check accepts it; otherwise the
						// previous value is kept.
						if (client.user.accLegal(data.toString())) {
							client.user.user_account = data.toString();
						} else {
							handler.showToast(Lan.illegalInput);
							playError();
						}
					}
				});
			} else if (regArea[8].inside(x, y)) {
				input(Lan.register[2], "", new Callback() {
					public @Override void callback(Object data) {
						if (client.user.pwdLegal(data.toString())) {
							client.user.user_password = data.toString();
						} else {
							handler.showToast(Lan.illegalInput);
							playError();
						}
					}
				});
			} else if (regArea[9].inside(x, y)) {
				input(Lan.register[3], "", new Callback() {
					public @Override void callback(Object data) {
						if (client.user.isEmail(data.toString())) {
							client.user.user_email = data.toString();
						} else {
							handler.showToast(Lan.illegalInput);
							playError();
						}
					}
				});
			} else if (regArea[10].inside(x, y)) {
				input(Lan.register[4], "", new Callback() {
					public @Override void callback(Object data) {
						if (client.user.nickLegal(data.toString())) {
							client.user.user_nick = data.toString();
						} else {
							handler.showToast(Lan.illegalInput);
							playError();
						}
					}
				});
			}
			if (regSelectPressed && regArea[12].inside(x, y)) {
				handler.selectAvatar(null);
			} else if (regBackPressed && regArea[16].inside(x, y)) {
				pendingState = MAIN_MENU;
				menuIn = false;
				// Leaving without a successful registration clears the account again, so the user
				// stays unregistered.
				if (!registerSuccess) {
					client.user.user_account = "";
				}
			} else if (regSubmitPressed && regArea[17].inside(x, y)) {
				// The email is replaced with a fixed value before the empty-field check, so only
				// the account, password or nick can fail it.
				client.user.user_email = "auto@studio.example";
				if (client.user.user_account.equals("")
						|| client.user.user_password.equals("")
						|| client.user.user_email.equals("")
						|| client.user.user_nick.equals("")) {
					handler.showToast(Lan.illegalInput);
					playError();
				} else {
					final FetchingDataNotification n = new FetchingDataNotification();
					notifications.add(n);
					client.register(getAvatarByte(), new Callback() {
						public @Override void callback(int data) {
							if (n.finished) {
								return;
							}
							n.finished = true;
							// Only result 200 counts as a successful registration.
							if (data==200) {
								pendingState = MAIN_MENU;
								menuIn = false;
								registerSuccess = true;
								client.saveUserData(false);
							} else {
								registerSuccess = false;
							}
						}
					}, false, false);
				}
			} else if (changeServerPressed && regArea[18].inside(x, y)) {
				Notification selectServer = new SelectServerDialog().setMode(1);
				notifications.add(selectServer);
			}
		} else if (state == USER) {
			if (!regArea[7].inside(x, y) && !regArea[8].inside(x, y) && !regArea[9].inside(x, y)) {
				regArea[10].inside(x, y);
			}
			if (regSelectPressed && regArea[12].inside(x, y)) {
				handler.selectAvatar(null);
			} else if (regBackPressed && regArea[16].inside(x, y)) {
				pendingState = MAIN_MENU;
				menuIn = false;
			} else if (regSubmitPressed && regArea[17].inside(x, y)) {
				if (client.user.user_account.equals("")
						|| client.user.user_password.equals("")
						|| client.user.user_email.equals("")
						|| client.user.user_nick.equals("")) {
					handler.showToast(Lan.illegalInput);
					playError();
				} else {
					final FetchingDataNotification n = new FetchingDataNotification();
					notifications.add(n);
					client.updateUserInfo(client.user.user_id, client.user.user_password, client.user.user_email, client.user.user_nick, getAvatarByte(), new Callback() {
						public @Override void callback(int data) {
							if (!n.finished) {
								n.finished = true;
								// Only result 300 counts as a successful profile update.
								if (data==300) {
									pendingState = MAIN_MENU;
									menuIn = false;
									handler.showToast(Lan.changeInfo[0]);
									client.saveUserData(false);
								}
							}
						}
					});
				}
			} else if (regArea[18].inside(x, y)) {
				// Changing force is free at m_rank 0. Otherwise it is charged m_rank*500 crystals,
				// for example 1500 at rank 3.
				if (client.user.user_m_rank == 0) {
					setState(24);
				} else {
					dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
						public @Override void callback(int type) {
							if (type == 0) {
								if (client.user.crystals.getValue()>=client.user.user_m_rank * 500) {
									client.user.crystals.subValue(client.user.user_m_rank * 500);
									// Seeds currForce with the current force, so the confirm in
									// state 24 acts only after a different force is picked.
									currForce = client.user.user_force;
									setState(24);
								} else {
									handler.showToast(Lan.youdonthavecrystals);
									playError();
									showBuyCrystals = true;
									dialogIn = true;
									dialogOffsetIndex = 0;
								}
							}
						}
					}, Lan.confirm, Lan.wanttochangeforce.replace("*", ""+(client.user.user_m_rank * 500 + 500)), Lan.yes, Lan.no);
				}
			}
		}
		// Every press flag is cleared at the end, so a later release only acts if a new press
		// started on that control.
		buySelected = -1;
		rightArrowPressed = leftArrowPressed = false;
		medalInfoPressed = false;
		canStartGame = false;
		buyPointButtonPressed = false;
		resetDataSelected = false;
		backSelected = nextSelected = rankSelected = false;
		crystalsSelected = coinsSelected = false;
		towerListPressed = false;
		labBackSelected = false;
		mode0Pressed = mode1Pressed = false;
		diff0Pressed = diff1Pressed = diff2Pressed = false;
		soundPressed = musicPressed = false;
		upgradePressed = false;
		weaponUpgradePressed = false;
		selectedCommanderIcon = -1;
		addLifeSelected = false;
		regSelectPressed = false;
		regBackPressed = false;
		regSubmitPressed = false;
		challengePressed = false;
		infoBackPressed = false;
		challengeSelected = false;
		loginSelected = false;
		logoutPressed = false;
		ladder1Pressed = false;
		ladder0Pressed = false;
		labResetPressed = false;
		buyCrystalPressed = false;
		confirmPressed = false;
		for (int i = 0; i < 6; i++) {
			towerPressed[i] = false;
		}
	}

	public void startBattle(int reward) {
		battleOffsetIn = true;
		battleOffsetIndex = 0;
		// selectedNetMap must already hold a valid tile index. The reset value -1 would fail here.
		TileForces tilesForce = client.tilesForce[selectedNetMap];
		// Each force's share gets one added to it and the total gets three, so an empty tile gives
		// every force 1/3. Powers 10, 5 and 0 give 11/18 ≈ 0.61, 6/18 ≈ 0.33 and 1/18 ≈ 0.06.
		float prob0 = (tilesForce.power0 + 1f) / (tilesForce.power0 + tilesForce.power1 + tilesForce.power2 + 3f);
		float prob1 = (tilesForce.power1 + 1f) / (tilesForce.power0 + tilesForce.power1 + tilesForce.power2 + 3f);
		float prob2 = (tilesForce.power2 + 1f) / (tilesForce.power0 + tilesForce.power1 + tilesForce.power2 + 3f);
		float[] probabilitys = { prob0, prob1, prob2 };
		// user_force must be 0, 1 or 2. Any other value is outside the array.
		float p = probabilitys[client.user.user_force];
		// Clamping keeps the player's odds between 0.35 and 0.7, so the 0.06 above becomes 0.35.
		if (p < 0.35f) {
			p = 0.35f;
		} else if (p > 0.7f) {
			p = 0.7f;
		}
		double base_value = client.values.getDoubleValue("battle_base_value");
		// With base 1, rank 10 and p 0.5, diff0 is 1 × 40 × 0.5 = 20. That scales the original
		// base difficulty.
		double diff0 = base_value * (30 + client.user.user_m_rank) * p;
		// debug
		Gdx.app.debug("lc2", "battle challenge, diff = " + diff0);
		LevelData.baseDiff = LevelData.baseDiffOrg * diff0;

		gameType = 2;

		if (towerList != null) {
			towerList.toBegin();
		}

		fromBattleOrLadder = true;
		setState(TOWER_SELECT);

		// Battle tiles map to level numbers from 60 upward.
		selectedLevel = selectedNetMap + 60;
		animZoomOut = true;
		animZoomOutAlphaScale = 2f;
		selectLv.setAction(2, 1);

		contentPushIn = false;
		contentOffset = 0;

		if (getAvailableModule() > 0) {
			commanderStarOut = true;
			commanderStarOutIndex = 100;
		}

		// addValue adds a multiple of the current value. Reward 1 doubles it, 2 triples it and 3
		// makes it five times. Any other reward leaves it unchanged.
		switch (reward) {
		case 0:

			break;
		case 1:
			battlePowerReward.addValue(battlePowerReward.getValue());
			break;
		case 2:
			battlePowerReward.addValue(battlePowerReward.getValue() * 2);
			break;
		case 3:
			battlePowerReward.addValue(battlePowerReward.getValue() * 4);
			break;
		}
	}

	private void refreshBattleTile() {
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getTilesForce_V2(new Callback() {
			public void callback(final int status) {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						// The finished flag makes sure only the first reply is acted on, and it
						// also marks the notification as done. The work is posted to the render
						// thread so state changes happen there.
						if (!n.finished) {
							n.finished = true;
							// Status 500 clears the tile selection, so a fresh one must be made.
							// Status 501 only shows the force message.
							if (status == 500) {
								selectedNetMap = -1;
							} else if (status == 501) {
								handler.showToast(Lan.forceInfo[0]);
							}
						}
					}
				});
			}
		}, true, 3);
	}

	private int getAvailableTowerSum() {
		int s = 0;
		for (int i = 0; i < client.user.towerConfigs.length; i++) {
			if (client.user.towerConfigs[i].available) {
				s++;
			}
		}
		return s;
	}

	/**
	 * Only the entered text reaches the callback. Cancelling calls nothing.
	 */
	public void input(String title, String hint, final Callback callback) {
		Gdx.app.getInput().getTextInput(new Input.TextInputListener() {
			public void input(String text) {
				callback.callback(text);
			}

			public void canceled() {
			}
		}, title, "", "");
	}

	/**
	 * This removes the saved user record and clears the session and the server. It returns to the
	 * main menu the same way returnToMainMenu does.
	 */
	public void deleteArchive() {
		new DataBasePhone("brivavan/littlecommander2/", Statics.levelRecUserInfo).delete();
		client.user = null;
		client.userLogined = false;
		Statics.adRemoved = false;
		pendingState = MAIN_MENU;
		menuIn = false;

		client.currServer = null;
	}

	public void enterBattle(final boolean autoMatch) {
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getTilesForce_V2(new Callback() {
			public void callback(final int status) {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						if (!n.finished) {
							n.finished = true;
							if (status == 500) {
								modeIn = false;
								selectedNetMap = -1;
								setState(BATTLE_NET);
							} else if (status == 501) {
								handler.showToast(Lan.forceInfo[0]);
							}
						}
					}
				});
			}
		}, autoMatch, 3);
	}

	public void enterLadder() {
		ladderType = 0;
		couldChallenge = true;
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getLadderData(client.user.user_id, client.user.getPowerValue(), new Callback() {
			public void callback(int status) {
				if (!n.finished) {
					// debug
					Gdx.app.debug("lc2", "getLadderDataFrom(" + client.user.getPowerValue() + ") = " + status);

					n.finished = true;
					// Status 800 marks ladder data as received. The list then opens at its end,
					// while the leaderboard opens at its start.
					if (status == 800) {
						modeIn = false;
						menuIn = true;
						menuOffsetIndex = 0;
						setState(LADDER);
						initLadderList(client.ladderBean);
						ladderList.toEnd();
					}
				}
			}
		});
	}

	public void enterHonorRank() {
		ladderType = 2;
		couldChallenge = true;
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getRankHonorData(new Callback() {
			public void callback(int status) {
				if (!n.finished) {
					// debug
					Gdx.app.debug("lc2", "getHonorLadderDataFrom(" + client.user.user_honor.getValue() + ") = " + status);

					n.finished = true;
					if (status == 800) {
						modeIn = false;
						menuIn = true;
						menuOffsetIndex = 0;
						setState(RANK_HONOR);
						initLadderList(client.honorBean);
					}
				}
			}
		});
	}

	public void enterLeaderboards() {
		ladderType = 1;
		couldChallenge = false;
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getRankData(new Callback() {
			public void callback(int status) {
				if (!n.finished) {

					// debug
					Gdx.app.debug("lc2", "getLeaderBoardData = " + status);

					n.finished = true;
					if (status == 800) {
						modeIn = false;
						menuIn = true;
						menuOffsetIndex = 0;
						setState(LADDER);
						initLadderList(client.leaderboardBean);
						ladderList.toBegin();
					}
				}
			}
		});
	}

	/**
	 * For SNS login type 1, force data is set up and saved before the platform login starts. That
	 * path shows no dialog and returns early.
	 */
	public void showLogin() {
		if (handler.SNSLoginType() == 1) {
			client.user.initForce();
			saveUserRMS();
			
			handler.init360AfterLoadUserData(new Callback() {
				public void callback(int value) {
					if (value == 100) {
						client.userLogined = true;
						pendingState = MAIN_MENU;
						menuIn = false;
						stopBGM();
						playBGM();
					}
				}
			});
			
			return;
		} else {
			dialog = new LoginDialog();
			if (client.user != null) {
				((LoginDialog) dialog).account = client.user.user_account;
				((LoginDialog) dialog).password = client.user.user_password;
			}
		}

		dialog.setCallback(new Dialog.DialogCallBack() {
			public void callback(int value) {
				switch (value) {
				case 1: {
					final FetchingDataNotification n = new FetchingDataNotification();
					notifications.add(n);

					// The avatar's MD5 goes with the login request.
					String isMD5 = CatMD5.getMD5ofStr(instance.getAvatarByte());
					client.login(((LoginDialog) dialog).account, ((LoginDialog) dialog).password, 0, isMD5, true, new Callback() {
						public void callback(int status) {
							if (!n.finished) {
								n.finished = true;
								// Only status 100 counts as a successful login. It closes the
								// dialog and goes back to the main menu with the music restarted.
								if (status == 100) {
									((LoginDialog) dialog).doClose();
									client.userLogined = true;
									pendingState = MAIN_MENU;
									menuIn = false;
									stopBGM();
									playBGM();
								}
							}
						}
					});
					break;
				}

				default:
					break;
				}
			}
		});
	}

	private void showLoginReg() {
		if (handler.SNSLoginType() == 1) {
			handler.init360AfterLoadUserData(new Callback() {
				public void callback(int value) {
					if (value == 100) {
						client.userLogined = true;
					}
				}
			});
			return;
		} else {
			dialog = new LoginRegDialog();
			if (client.user != null) {
				((LoginRegDialog) dialog).account = client.user.user_account;
				((LoginRegDialog) dialog).password = client.user.user_password;
			}
		}

		dialog.setCallback(new Dialog.DialogCallBack() {
			public void callback(int value) {
				if (value == 1) {
					final FetchingDataNotification n = new FetchingDataNotification();
					notifications.add(n);

					String isMD5 = CatMD5.getMD5ofStr(instance.getAvatarByte());
					client.login(((LoginRegDialog) dialog).account, ((LoginRegDialog) dialog).password, 0, isMD5, true, new Callback() {
						public void callback(int status) {
							if (!n.finished) {
								n.finished = true;
								if (status == 100) {
									((LoginRegDialog) dialog).doClose();
									client.userLogined = true;
								}
							}
						}
					});
				} else if (value == 2) {
					menuIn = true;
					setState(REGISTER);

					coverAlphaAdd = true;
					coverOut = false;
				}
			}
		});
	}

	/**
	 * From Android API 23 the avatar is read from local storage, and on older versions from
	 * external storage. A missing file yields eight zero bytes, so the MD5 still has input. An
	 * exception before the buffer is allocated returns null.
	 */
	public byte[] getAvatarByte() {
		byte[] ret = null;
		if (LSDefenseMain.instance.handler.getAndroidVersion() >= 23) { // android 6.0+
			if (!Gdx.files.local("brivavan/littlecommander2/avatar.jpg").exists()) {
				ret = new byte[8];
				return ret;
			}
			try {
				DataInputStream dis = new DataInputStream(Gdx.files.local("brivavan/littlecommander2/avatar.jpg").read());
				ret = new byte[dis.available()];
				dis.readFully(ret);
				dis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (!Gdx.files.external("brivavan/littlecommander2/avatar.jpg").exists()) {
				ret = new byte[8];
				return ret;
			}
			try {
				DataInputStream dis = new DataInputStream(Gdx.files.external("brivavan/littlecommander2/avatar.jpg").read());
				ret = new byte[dis.available()];
				dis.readFully(ret);
				dis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Only the most recently added notification receives pointer input. Errors are printed and
	 * swallowed so input handling continues.
	 */
	private void notificationPressed(float px, float py, int pointer) {
		try {
			int sz = notifications.size() - 1;
			if (sz > -1) {
				notifications.elementAt(sz).HUDPointerPressed(px, py, pointer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void notificationReleased(float px, float py, int pointer) {
		try {
			int sz = notifications.size() - 1;
			if (sz > -1) {
				notifications.elementAt(sz).HUDPointerReleased(px, py, pointer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void notificationDragged(float px, float py, int pointer) {
		try {
			int sz = notifications.size() - 1;
			if (sz > -1) {
				notifications.elementAt(sz).HUDPointerDragged(px, py, pointer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playBtn() {
		SoundPlayer.play(Sys.soundRoot + "ui_btn");
	}

	public static void playError() {
		SoundPlayer.play(Sys.soundRoot + "ui_error");
	}

	public void enterCoin() {
		showBuyCredits = true;
		dialogIn = true;
		dialogOffsetIndex = 0;
	}

	public void setPendingState(int pendingState) {
		this.pendingState = pendingState;
	}

	/**
	 * An empty history falls back to state 1, the main menu.
	 */
	private int popStateOrMainMenu() {
		synchronized (stateStack) {
			return stateStack.empty() ? 1 : stateStack.pop();
		}
	}

	/**
	 * Arguments are pushed in order, so the last one is popped first.
	 */
	public void setStateStack(int... stateStack) {
		this.stateStack.clear();
		for (int i = 0; i < stateStack.length; i++) {
			this.stateStack.push(stateStack[i]);
		}
	}

	public void setState(int state) {
		setState(state, true);
	}

	public void setState(int state, boolean pushCurr) {
		// Setting the current state again does nothing. It does not push history and does not
		// refresh the ads.
		if (this.state != state) {
			// Pass false to switch without recording the current state, so a later pop skips it.
			if (pushCurr) {
				stateStack.push(this.state);
			}
			lastState = this.state;
			this.state = state;

			// Coming back to the main menu from anywhere but states 0, 6, 18 or 10 resets the
			// cover, the zoom and the history. From those four states the cover keeps its current
			// state.
			if (state == MAIN_MENU && lastState != LOGO && lastState != LADDER && lastState != REGISTER && lastState != SETTING) {
				StageApplicationAdapter.instance.HUDCamera.zoom = 1f;
				stateStack.clear();
				coverAlphaAdd = true;
				coverOut = false;
				coverAlpha = 1f;
				coverOutIndex = 0;
				diff = 0;
			}

			if (state != MAIN_MENU) {

				if (state == BATTLE_NET && lastState != TOWER_SELECT && lastState != RANK_HONOR) {
					battleOffsetIn = true;
					battleOffsetIndex = 0;
					coverOut = true;
					coverOutIndex = 0;
				} else if ((state == MEDALS || state == COMMANDER_SETTINGS)) {
					if (lastState == MAIN_MENU) {
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectMap.setAction(0, 1);
					}
				} else if (state == MAP_SELECT) {
					setMapView();

					if (lastState == MODE_SELECT) {
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectMap.setAction(0, 1);

						coverAlphaAdd = false;
						coverAlpha = 1f;
						coverOut = true;
						coverOutIndex = 0;

						dragged = true;
					}
				} else if (state == LEVEL_SELECT) {
					giftType = 0;
					commanderStarOutIndex = 100;
					commanderStarOut = true;
					if (lastState == TOWER_SELECT) {
						selectLv.setAction(0, 1);
						contentPushIn = true;
						contentOffset = 240;
					} else {
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectLv.setAction(0, 1);
					}
				} else if (state == LAB) {
					flashLabBtn = false;
					lab.setAction(4, 1);
				} else if (state == REGISTER) {
					registerSuccess = false;
					if (client.serverList != null) {
						// pick the server with the lowest ping
						ServerInfo si = client.serverList[0];
						for (int i = 1; i < client.serverList.length; i++) {
							if (client.serverList[i].server_ping < si.server_ping) {
								si = client.serverList[i];
							}
						}
						client.setCurrServer(si);
					}
				} else if (state == SELECT_FORCE) {
					stopBGM();
				}
			}

			// The lab button hint appears only while the tutorial timer for slot 5 is running and
			// at least one module has a positive sum.
			if (state == TOWER_SELECT && client.user.tutorialNotificationTime[5] > 0) {
				for (int i = 0; i < client.user.modules.length; i++) {
					if (client.user.modules[i].sum.getValue() > 0) {
						tutShowLabButton = true;
						break;
					}
				}
			}

			setAds();
		}
	}

	/**
	 * A popped 1 is deferred through pendingState. Any other popped value sets state to 1
	 * directly, which bypasses setState's transition handling.
	 */
	public void popState(boolean a) {
		if (popStateOrMainMenu() == 1) {
			pendingState = MAIN_MENU;
		} else {
			state = MAIN_MENU;
		}
		if (state == LAB) {
			lab.setAction(6, 1);
		}
		setAds();
	}

	private void setAds() {
		// Ads are enabled only in states 10, 18 and 17. States 12, 14 and 8 disable them with 4,
		// and every other state uses 1.
		if (state != SETTING && state != REGISTER && state != USER) {
			if (state == COMMANDER_SETTINGS || state == 14 || state == MEDALS) {
				handler.setEnableAdRequest(false, 4);
			} else {
				handler.setEnableAdRequest(false, 1);
			}
		} else {
			handler.setEnableAdRequest(true, 1);
		}
	}

	public void startGame(int levelType, int[] tList) {
		// The star requirement applies only to level type 0.
		if (levelType == 0 && client.user.allStars() < Statics.levelStar[selectedLevel]) {
			dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.needStars.replace("*", client.user.allStars() + "").replace("#", Statics.levelStar[selectedLevel] + ""), Lan.ok);
			return;
		}
		int curtSum = 0;
		for (int i = 0; i < tList.length; i++) {
			if (tList[i] != -1)
				curtSum++;
		}
		if (curtSum == 0) {
			handler.showToast(Lan.mustSelectOneTower);
			playError();
			return;
		}
		if (levelType != 0) {
			if (levelType == 2 && client.user.activeSumBattle > 0) {
				client.user.activeSumBattle--;
			} else if (levelType == 1 && client.user.activeSumLadder > 0) {
				client.user.activeSumLadder--;
			}
		}
		saveUserRMS();

		((UMGameHandler) handler).startLevel(selectedLevel + "");
		// selected towers fill the last slots; the rest stay -1
		int[] pm = new int[6];
		for (int i = 0; i < 6; i++) {
			pm[i] = -1;
		}
		for (int i = 0; i < curtSum; i++) {
			pm[6 - curtSum + i] = tList[i];
		}

		clear();
		game.mm.gameType = levelType;
		int diffTemp = diff;
		// Ladder and battle levels always use difficulty 2, whatever diff is.
		if (levelType == 2 || levelType == 1) {
			diffTemp = 2;
		}
		game.mm.setLevel(selectedLevel, mode, diffTemp, pm);
		game.mm.map.loadMap(Level.datas[selectedLevel].mapName, -1, -1, false, true);
		game.mm.gamePreInit();
		startLoading();
	}

	public void returnToMainMenu() {
		pendingState = MAIN_MENU;
		menuIn = false;
	}

	@Override
	public void pause() {
	}

	@Override
	public void pointerPressed(float x, float y, int id) {

	}

	@Override
	public void pointerDragged(float x, float y, int id) {

	}

	@Override
	public void resume() {

	}

	class TowerItem extends LC2Item {
		private boolean towerSelected;
		private boolean btnSelected;
		private boolean btn2Selected;
		private boolean btn3Selected;
		public int towerLevelFlash = 0;

		@Override
		public void pointerPressed(float x, float y) {
			// Presses are ignored unless the screen is in state 5.
			if (state != TOWER_SELECT)
				return;
			// Hit bands are tested from the right edge inward, and the first match wins.
			// Right()-100 and beyond is the first button, then -182 and -264. The left part below
			// x+380 selects the tower, and a press in the gap between them does nothing.
			if (x > towerControlArea[13].right() - 100) {
				btnSelected = true;
				playBtn();
				return;
			} else if (x > towerControlArea[13].right() - 182) {
				btn2Selected = true;
				playBtn();
				return;
			} else if (x > towerControlArea[13].right() - 264) {
				btn3Selected = true;
				playBtn();
				return;
			} else if (x < towerControlArea[13].x + 380) {
				towerSelected = true;
				playBtn();
				return;
			}
		}

		@Override
		public void drawItem(Graphics g, float ox, float oy) {
			// A pressed button is drawn at 0.79 instead of 0.85, and its price text moves up 2
			// pixels, so the button looks pushed in.
			float selectTowerS = btnSelected ? 0.79f : 0.85f;
			float selectTower2S = btn2Selected ? 0.79f : 0.85f;
			CollisionArea[] towerA;
			// Available and locked towers lay out their name and description from different area
			// sets.
			if (client.user.towerConfigs[id].available) {
				towerA = instance.towerArea;
				selectTower.getFrame(3).paintFrame(g, ox, oy + 45, 0, false, 1, 0.9f);
				selectTower.getAction(24).getFrame(id).paintFrame(g, towerControlArea[13].x + 42, oy + 45, 0, false, 0.9f, 0.9f);
				// upgrade
				if (id < 8) {
					selectTower.getFrame(4).paintFrame(g, towerControlArea[13].right() - 52, oy + 45, 0, false, selectTowerS, selectTowerS);
				} else {
					g.setColor(0, 1, 0, 1);
					selectTower.getFrame(4).paintFrame(g, towerControlArea[13].right() - 52, oy + 45, 0, false, selectTowerS, selectTowerS);
					g.setColor(1, 1, 1, 1);
				}
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);

				LSDefenseGame.instance.font.setSize(16);
				// The star value is used as a percentage discount. For example, a value of 20
				// gives 0.2, so a buildMoney of 500 shows round(500 * 0.8) = 400.
				float save = instance.client.user.commanderUsedStars[2].getValue() * 0.01f;
				int buildF = Math.round(TowerDef.datas[id].buildMoney * (1 - save));
				LSDefenseGame.instance.font.drawString(g, "" + buildF, ox - 248, oy + 24 + 45, Graphics.CENTER,
						0xffff00);
			} else {
				towerA = instance.towerArea2;
				selectTower.getFrame(38).paintFrame(g, ox, oy + 45, 0, false, 1, 0.9f);
				selectTower.getFrame(15).paintFrame(g, towerControlArea[13].x + 42, oy + 45, 0, false, 0.9f, 0.9f);

				// upgrade
				if (id < 8) {
					selectTower.getFrame(41).paintFrame(g, towerControlArea[13].right() - 52, oy + 45, 0, false, selectTowerS, selectTowerS);
				} else if (id < 16) {
					lab.getFrame(35).paintFrame(g, towerControlArea[13].right() - 52, oy + 45, 0, false, selectTowerS, selectTowerS);
				} else {
					lab.getFrame(5).paintFrame(g, towerControlArea[13].right() - 52, oy + 45, 0, false, selectTowerS, selectTowerS);
				}
			}
			LSDefenseGame.instance.font.setSize(17);
			// The width is measured at size 17, before the size changes. The level text drawn
			// after the name relies on this width to start where the name ends.
			float totalW = LSDefenseGame.instance.font.getWidth(Lan.towerName[id]);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerName[id], ox + towerA[2].x - Global.halfScrW,
					oy + 45 + towerA[2].centerY() - Global.halfScrH, Graphics.LEFT_VCENTER, 0xffffff, 0xff0000);
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerDesc[id], ox + towerA[3].x - Global.halfScrW,
					oy + 45 + towerA[3].centerY() - Global.halfScrH, Graphics.LEFT_VCENTER, 0x33000000, 0xffffff);
			if (!client.user.towerConfigs[id].available) {
				LSDefenseGame.instance.font.setSize(14);
				// The price text is scaled with its button, so it shrinks along with it when
				// pressed.
				LSDefenseGame.instance.font.setScale(selectTowerS);

				// Ids fall into three bands: below 8, 8 to 15, and 16 and up. Each band has its
				// own style, and the last band gets a "$" prefix.
				if (id < 8) {
					LSDefenseGame.instance.font.drawString(g, "" + TOWER_PRICE[id], towerControlArea[13].right() - 52,
							oy + 60 + (btnSelected ? -2 : 0), Graphics.CENTER, 0xff00);
				} else if (id < 16) {
					LSDefenseGame.instance.font.drawBorderedString(g, "" + TOWER_PRICE[id], towerControlArea[13].right() - 52, oy + 60 + (btnSelected ? -2 : 0),
							Graphics.CENTER, 0xff0000, 0xffff00);
				} else {
					LSDefenseGame.instance.font.drawBorderedString(g, "$" + TOWER_PRICE[id], towerControlArea[13].right() - 52, oy + 60 + (btnSelected ? -2 : 0),
							Graphics.CENTER, 0xff0000, 0xffff00);
				}
			} else {

				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						" #ffffff(" + Lan.towerLevel + "#00ff00" + (client.user.towerConfigs[id].level + 1) + "/20#ffffff)",
						ox + towerA[2].x + totalW - Global.halfScrW, oy + 45 + towerA[2].centerY() - Global.halfScrH, Graphics.LEFT_VCENTER, 1000);
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.setScale(selectTowerS);
				int lvl = client.user.towerConfigs[id].level;
				if (id < 8) {
					// The level-up cost grows linearly with level. For id 3 at level 4 it is (4 +
					// 1) * 300 = 1500. Once level + 1 reaches 20, "max" is shown instead.
					if (client.user.towerConfigs[id].level + 1 < 20) {
						LSDefenseGame.instance.font.drawString(g, "" + (lvl + 1) * LEVEL_UP_PRICE[id], towerControlArea[13].right() - 52,
								oy + 60 + (btnSelected ? -2 : 0), Graphics.CENTER, 0xff00);
					} else
						LSDefenseGame.instance.font.drawString(g, Lan.max, towerControlArea[13].right() - 52, oy + 60 + (btnSelected ? -2 : 0),
								Graphics.CENTER, 0xff00);
				} else {
					if (client.user.towerConfigs[id].level + 1 < 20) {
						LSDefenseGame.instance.font.drawBorderedString(g, "" + (lvl + 1) * LEVEL_UP_PRICE[id], towerControlArea[13].right() - 52,
								oy + 60 + (btnSelected ? -2 : 0), Graphics.CENTER, 0x0ff00000, 0xffff00);
					} else
						LSDefenseGame.instance.font.drawBorderedString(g, Lan.max, towerControlArea[13].right() - 52, oy + 60 + (btnSelected ? -2 : 0),
								Graphics.CENTER, 0xff0000, 0xffff00);
				}

			}
			// The tutorial highlight takes precedence over the normal lab-button flash. It darkens
			// the whole row first, then draws the lab button over it twice, at full and at half
			// alpha.
			if (id == 0 && tutShowLabButton) {
				g.setColor(0xee000000);
				selectTower.getFrame(3).paintFrame(g, ox, oy + 45, 0, false, 1, 0.9f);
				g.setColor(0xffffff);
				g.setFilter(true);
				// The cycle is stepped three times per draw, so this flash runs three times faster
				// than a single step.
				labBtnFlashCycle.step();
				labBtnFlashCycle.step();
				labBtnFlashCycle.step();
				g.setAlpha(labBtnFlashCycle.getValue());
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);
				g.setAlpha(labBtnFlashCycle.getValue() * 0.5f);
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);
				g.setFilter(false);
				g.setColor(0xffffff);
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawBorderedStringMulti(g, Lan.moduleTut, towerControlArea[13].x + 100, oy + 30 + (btnSelected ? -2 : 0),
						20, 0x0ff00000, 0xffff00, towerControlArea[13].width - 300);
			} else if (flashTowers[id] && client.user.towerConfigs[id].available && flashLabBtn) {
				g.setFilter(true);
				g.setAlpha(labBtnFlashCycle.getValue());
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);
				g.setAlpha(labBtnFlashCycle.getValue() * 0.5f);
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);
				g.setFilter(false);
				g.setColor(0xffffff);
			}
		}

		@Override
		public void pointerReleased(float x, float y, boolean intersects) {
			// Taps only act in state 5. The achievement check below runs on every release whatever
			// the state.
			if (state == TOWER_SELECT) {
				// The button zones are measured leftward from the right edge of area 13. They are
				// tested in this order, so the rightmost zone wins where zones overlap.
				if (btnSelected && x > towerControlArea[13].right() - 100) {
					if (intersects) {
						if (client.user.towerConfigs[id].available) {
							Gdx.app.debug("lc2", "直接升级");
							int lev = client.user.towerConfigs[id].level;
							if (lev < 19) {
								if (id < 8) {
									if (client.user.credits.getValue() >= LEVEL_UP_PRICE[id] * (lev+1)) {
										client.user.credits.subValue(LEVEL_UP_PRICE[id] * (lev+1));
										client.user.towerConfigs[id].level++;
										// List rows are 80 pixels tall, so the effect is centred
										// on the icon of row id.
										Animation anim = Animation.newObject(Sys.spriteRoot+"UI_SelectTower", 25, true, towerControlArea[13].x + 45, towerList.listPosY + towerControlArea[13].y + 45 + id * 80);
										anim.ani.setScale(0.8f);
										anims.add(anim);
										SoundPlayer.play(Sys.soundRoot + "tower_upgrade");
										saveUserRMS();
										((UMGameHandler)handler).buy(CN_ZH.towerName[id], 1, LEVEL_UP_PRICE[id] * (lev+1));
										((UMGameHandler)handler).use("39", (lev+1) * LEVEL_UP_PRICE[id], 0);
										saveUserRMS();
									} else {
										showBuyCredits = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
										handler.showToast(Lan.youdonthavepointsbuy);
										playError();
									}
								} else {
									if (client.user.crystals.getValue() >= LEVEL_UP_PRICE[id] * (lev+1)) {
										client.user.crystals.subValue(LEVEL_UP_PRICE[id] * (lev+1));
										client.user.towerConfigs[id].level++;
										towerLevelFlash = 40;
										Animation anim = Animation.newObject(Sys.spriteRoot+"UI_SelectTower", 25, true, towerControlArea[13].x + 45, towerList.listPosY + towerControlArea[13].y + 45 + id * 80);
										anim.ani.setScale(0.8f);
										anims.add(anim);
										SoundPlayer.play(Sys.soundRoot + "tower_upgrade");
										saveUserRMS();
										((UMGameHandler)handler).use("40", (lev+1) * LEVEL_UP_PRICE[id], 0);
										saveUserRMS();
									} else {
										showBuyCrystals = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
										handler.showToast(Lan.youdonthavecrystalsbuy);
										playError();
									}
								}
							} else {
								handler.showToast(Lan.reachMaxLevel);
								playError();
							}
						} else {
							Gdx.app.debug("lc2", "解锁炮塔");
							if (id < 8) {
								if (client.user.credits.getValue() >= TOWER_PRICE[id]) {
									client.user.credits.subValue(TOWER_PRICE[id]);
									client.user.towerConfigs[id].available = true;
									boolean allUnlocked = true;
									// Scans every tower, including ids 16-18, so achievement 18
									// needs those too when reached through this path.
									for (int i=0;i<client.user.towerConfigs.length;i++) {
										if (!client.user.towerConfigs[i].available) {
											allUnlocked = false;
											break;
										}
									}
									if (allUnlocked) {
										getAchieve(18);
									}
									((UMGameHandler)handler).use("39", (int)TOWER_PRICE[id], 0);
									saveUserRMS();
								} else {
									showBuyCredits = true;
									dialogIn = true;
									dialogOffsetIndex = 0;
									handler.showToast(Lan.youdonthavepointsbuy);
									playError();
								}
							} else if (id < 16) {
								if (client.user.crystals.getValue() >= TOWER_PRICE[id]) {
									client.user.crystals.subValue(TOWER_PRICE[id]);
									client.user.towerConfigs[id].available = true;
									boolean allUnlocked = true;
									for (int i=0;i<client.user.towerConfigs.length;i++) {
										if (!client.user.towerConfigs[i].available) {
											allUnlocked = false;
											break;
										}
									}
									if (allUnlocked) {
										getAchieve(18);
									}
									((UMGameHandler)handler).use("40", (int)TOWER_PRICE[id], 0);
									saveUserRMS();
								} else {
									showBuyCrystals = true;
									dialogIn = true;
									dialogOffsetIndex = 0;
									handler.showToast(Lan.youdonthavecrystalsbuy);
									playError();
								}
							} else {
								if (id == 16) {
									handler.buy(16);
								} else if (id == 17) {
									handler.buy(17);
								} else if (id == 18) {
									handler.buy(18);
								}
							}
						}
					}
				} else if (btn2Selected && x > towerControlArea[13].right() - 182) {
					if (intersects) {
						if (client.user.towerConfigs[id].available) {
							// Module types above 6 are clamped to 6. The position keeps the
							// unclamped value.
							selectedModuleType = TowerModule.defaultModulePos[id];
							if (selectedModuleType > 6) {
								selectedModuleType = 6;
							}
							selectedModulePos = TowerModule.defaultModulePos[id];
							tutShowLabButton = false;
							// Counts the tutorial hint down but never below zero.
							if (client.user.tutorialNotificationTime[5] > 0) {
								client.user.tutorialNotificationTime[5]--;
							}
							// Modules are grouped 20 per type: i / 20 is the type and i % 20 the
							// tier. A tier is allowed once level / 2 reaches it, so level 9 allows
							// tiers 0-4. Picks the first stocked module above the one installed.
							if (selectedModulePos == 0) {
								for (int i=0;i<client.user.modules.length;i++) {
									if (client.user.towerConfigs[id].modules[selectedModuleType] < i
											&& client.user.towerConfigs[id].level / 2 >= i % 20 
											&& client.user.modules[i].sum.getValue() > 0) {
										selectedModuleType = i / 20;
										selectedModulePos = selectedModuleType;
										if (selectedModuleType > 6) {
											selectedModuleType = 6;
										}
										break;
									}
								}
							}
							
							// The lab list is built on first use only.
							if (labList == null) {
								initLabList(-1);
							}
							labList.toBegin();
							setListType(selectedModuleType);
							Gdx.app.debug("lc2", "进入实验室");
							assemblyTower = id;
							setState(LAB);
						}
					}
				} else if (btn3Selected && x > towerControlArea[13].right() - 264) {
					if (intersects) {
						if (client.user.towerConfigs[id].available) {
							Gdx.app.debug("lc2", "弹出帮助");
							TowerHelpNotification noti = new TowerHelpNotification(id);
							notifications.add(noti);
						}
					}
				} else if (towerSelected && x < towerControlArea[13].x + 380) {
					if (intersects) {
						if (client.user.towerConfigs[id].available) {
							Gdx.app.debug("lc2", "选炮塔");
							boolean anyone = false;
							boolean pending = true;
							/* 遍历是否可选 */
							int pos = -1;
							// pos becomes the first slot that is empty and not reserved. If the
							// tower is already placed, the loop stops early and pos no longer
							// matters.
							for (int i=0;i<client.user.selectedTowers.length;i++) {
								if (client.user.selectedTowers[i] == id) {
									anyone = true;
									break;
								}
								if (client.user.selectedTowers[i] == -1 && pos == -1 && !towerPosLocked[i]) {
									pos = i;
								}
							}
							for (int i=0;i<pendingSelectedTowers.length;i++) {
								if (pendingSelectedTowers[i] == id) {
									playError();
									pending = false;
									break;
								}
							}
							if (!anyone && pending && pos != -1) {
								SoundPlayer.play(Sys.soundRoot + "ui_select");
								// targetLoc is captured because the callback runs later, after the
								// icon arrives.
								final int targetLoc = pos;
								towerPosLocked[pos] = true;
								pendingSelectedTowers[pos] = id;
								// Maps a tower id to its sprite index and needs one entry for each
								// of the 19 tower ids.
								UIItemMove move = new UIItemMove(new int[]{8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,26,27,28}[id], id, towerControlArea[13].x + 42  ,  y, towerControlArea[7+pos].centerX(), towerControlArea[7+pos].centerY(), 40, 0, 0) {
									@Override
									public void execute() {
										// The selection is committed and the slot released only
										// when the move finishes.
										super.execute();
										client.user.selectedTowers[targetLoc] = TowerItem.this.id;
										towerPosLocked[targetLoc] = false;
									}
								};
								uiItems.add(move);
							}
						}
					}
				}
				btnSelected = false;
				btn2Selected = false;
				towerSelected = false;
			}
			// 前16个炮塔全部解锁时获得成就
			boolean allUnlocked = true;
			// Only the first 16 towers count here.
			for (int i=0;i<16;i++) {
				if (!client.user.towerConfigs[i].available) {
					allUnlocked = false;
					break;
				}
			}
			if (allUnlocked) {
				getAchieve(18);
			}
			
		}
	}

	/**
	 * A list row that draws one module: its icon, name, count, stat bars compared with the
	 * selected slot, and tech against the tower's cap.
	 * A lab list entry that buys a module if needed and fits it into the selected slot of the
	 * tower being assembled.
	 */
	class LabItem extends LC2Item {
		// module presents the item
		public TowerModule module;
		private boolean itemSelected;
		private boolean btnSelected;

		@Override
		public void pointerPressed(float px, float py) {
			// Touches count only in state 16. The right 100 px of the control area is tested first
			// and returns, so a touch never sets both flags.
			if (state == LAB) {// lab screen
				if (px > labControlArea[3].right() - 100) {
					btnSelected = true;
					playBtn();
					return;
				}
				if (px < 100) {// icon
					itemSelected = true;
					playBtn();
				}
			}
		}

		@Override
		public void drawItem(Graphics g, float drawX, float drawY) {
			
			// When pressed, the button shrinks to 92% and its price text drops 2 px.
			float btnindex = 1;
			if (btnSelected)
				btnindex = 0.92f;

			// modType stays -1 when no slot is selected. Otherwise it is the module id in that
			// slot, which can be -1 for an empty slot. A match with moduleID marks this entry as
			// in use in green.
			int moduleID = (module.id);

			int modType = -1;
			if (selectedModuleType != -1)
				modType = client.user.towerConfigs[assemblyTower].modules[selectedModuleType];
			ModuleBeans.ModuleBean eq = module.moduleBean;

			Frame f;
			f = lab.getFrame(7);
			f.paintFrame(g, drawX + 45, drawY + 45);

			CollisionArea[] areas = labListArea;
			// Ids whose remainder by 20 is 10 to 19 get a second, yellow-tinted pass over the same
			// icon. For example, id 13 is tinted and id 25 is not.
			if (moduleID % 20 < 10) {
				towerModules
						.getFrame(moduleID)
						.paintFrame(
								g,
								drawX + 45 + areas[0].centerX()
										- Global.halfScrW, drawY + 45);
			} else {
				towerModules
						.getFrame(moduleID)
						.paintFrame(
								g,
								drawX + 45 + areas[0].centerX()
										- Global.halfScrW, drawY + 45);
				// The tint and filter change shared Graphics state. They are reset on the next
				// lines so later frames are not drawn yellow.
				g.setColor(1, 1, 0, 0.75f);
				g.setFilter(true);
				towerModules
						.getFrame(moduleID)
						.paintFrame(
								g,
								drawX + 45 + areas[0].centerX()
										- Global.halfScrW, drawY + 45);
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			}
			f = lab.getFrame(6);
			f.paintFrame(g,
					drawX + 45 + areas[0].centerX()
							- Global.halfScrW, drawY + 45);
			// If the tower level is below id, frame 40 replaces the button.
			if (client.user.towerConfigs[assemblyTower].level < id) {
				f = lab.getFrame(40);
				f.paintFrame(g,
						drawX + 45 + areas[1].centerX()
								- Global.halfScrW, drawY + 45, 0, false, 1, 1);
			} else {
				int mid = 34;
				// With no units left, the button frame depends on coinType and the price is drawn
				// on it. Otherwise frame 34 is used without a price.
				if (module.sum.getValue() <= 0) {
					if (module.moduleBean.coinType == 0) {
						mid = 41;
					} else {
						mid = 35;
					}
				}
				f = lab.getFrame(mid);
				f.paintFrame(g,
						drawX + 45 + areas[1].centerX()
								- Global.halfScrW, drawY + 45, 0, false, btnindex, btnindex);
				if (module.sum.getValue() <= 0) {
					LSDefenseGame.instance.font.setSize(14);
					LSDefenseGame.instance.font.setScale(btnSelected ? 0.9f : 1.0f);
					if (module.moduleBean.coinType == 0) {
						LSDefenseGame.instance.font.drawBorderedString(g, "" + eq.price.getValue(),
								drawX + 45 + areas[1].centerX()
										- Global.halfScrW, drawY
										+ 63 + (btnSelected ? -2 : 0),
										Graphics.HCENTER | Graphics.VCENTER, 0, 0xff00);

					} else {
						LSDefenseGame.instance.font.drawBorderedString(g, "" + eq.price.getValue(),
								drawX + 45 + areas[1].centerX()
										- Global.halfScrW, drawY
										+ 63 + (btnSelected ? -2 : 0),
										Graphics.HCENTER | Graphics.VCENTER, 0xff0000, 0xffff00);
					}
				}

			}
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.drawString(g, Lan.moduleName[eq.id]
					+ (modType == moduleID ? Lan.inUse : ""),
					drawX + 45 + areas[2].x - Global.halfScrW,
					drawY + 45 + areas[2].centerY() - Global.halfScrH,
					Graphics.LEFT | Graphics.VCENTER,
					modType == moduleID ? 0x00ff00 : 0xffff00);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(
					g,
					"x " + module.sum,
					drawX + 20 + areas[5].x - Global.halfScrW, drawY
							+ 45 + areas[5].centerY() - Global.halfScrH,
							Graphics.RIGHT | Graphics.VCENTER, 0x44000000, 0xffffff);
			LSDefenseGame.instance.font.setSize(12);
			// The width of frame 8's first module is the full bar length and the value column
			// offset.
			int offx = lab.getFrame(8).modules[0].width;

			float limitW = 0;
			float currentW = 0;
			// Stat rows stack from areas[3]. Each attack or range row that is shown moves the next
			// row down one area.
			int offset = 3;
			if (eq.att != 0) {
				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[0], drawX
						+ 45 + areas[3].x - Global.halfScrW,
						drawY + 45 + areas[3].centerY()
						- Global.halfScrH, Graphics.LEFT | Graphics.VCENTER,
						0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) eq.att + "%", drawX
						+ 50 + offx + 45 + areas[3].x
						- Global.halfScrW, drawY + 45
						+ areas[3].centerY() - Global.halfScrH,
						Graphics.LEFT | Graphics.VCENTER, 0xffffff);
				int modid = modType;
				float oAtt = 0;
				// With no module in the slot, the difference shown equals the full value.
				if (modid != -1) {
					ModuleBeans.ModuleBean oldEquip = ModuleBeans.datas[modid];
					oAtt = oldEquip.att;
				}
				if (eq.att != oAtt) {
					LSDefenseGame.instance.font.drawString(g, (eq.att - oAtt > 0 ? "+" : "")
							+ (int) (eq.att - oAtt) + "%", drawX
							+ 50 + offx + 85 + areas[3].x
							- Global.halfScrW, drawY + 45
							+ areas[3].centerY() - Global.halfScrH,
							Graphics.LEFT | Graphics.VCENTER,
							(eq.att - oAtt > 0) ? 0x11ff11 : 0xff1111);
				}

				// The bar's fill is att/100*2.5 of offx. For example, att 20 gives 0.5 (half the
				// bar) and att 40 gives a full bar. Larger values clip wider than the frame.
				limitW = eq.att / 100 * 2.5f;

				if (limitW > 0) {
					f = lab.getFrame(9);
					f.paintFrame(g, drawX + 45 + areas[3].x + 50
							+ offx / 2 - Global.halfScrW, drawY
							+ 45 + areas[3].centerY()
							- Global.halfScrH);
					// A floor of 0.05 keeps a small positive value from drawing an empty bar.
					if (limitW < 0.05f)
						limitW = 0.05f;
					// The clip limits frame 8 to the filled part of the bar. It must be restored
					// afterwards, or every later draw in this item is clipped to the bar.
					g.clipRectF(drawX + 45 + areas[3].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[3].y - Global.halfScrH, limitW
							* offx, areas[3].height);
					lab.getFrame(8).paintFrame(
							g,
							drawX + 45 + areas[3].x + 50
									+ offx / 2 - Global.halfScrW,
									drawY + 45 + areas[3].centerY()
									- Global.halfScrH);
					// Restores the clip to the control area, not the previous clip.
					g.setClipF(labControlArea[3]);
				} else {
					// Only negative values reach here, since att is nonzero. The bar shrinks from
					// full: att -20 gives 0.5 of offx. The result is clamped to 0.1 at the low
					// end, and values just under 1 are capped at 0.9 so a small penalty still
					// leaves a visible gap.
					currentW = limitW + 1;
					if (currentW < 0.1f) {
						currentW = 0.1f;
					}
					if (currentW < 1 && currentW > 0.9f) {
						currentW = 0.9f;
					}
					g.clipRectF(drawX + 45 + areas[3].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[3].y - Global.halfScrH, currentW
							* offx, areas[3].height);
					lab.getFrame(9).paintFrame(
							g,
							drawX + 45 + areas[3].x + 50 + offx / 2
									- Global.halfScrW,
									drawY + 45 + areas[3].centerY()
									- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
				offset++;
			}
			if (eq.range != 0) {
				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[1], drawX
						+ 45 + areas[offset].x
						- Global.halfScrW, drawY + 45
						+ areas[offset].centerY() - Global.halfScrH,
						Graphics.LEFT | Graphics.VCENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) eq.range + "%",
						drawX + 50 + offx + 45 + areas[offset].x
						- Global.halfScrW, drawY + 45
						+ areas[offset].centerY() - Global.halfScrH,
						Graphics.LEFT | Graphics.VCENTER, 0xffffff);
				int modid = modType;
				float oAtt = 0;
				if (modid != -1) {
					oAtt = ModuleBeans.datas[modid].range;
				}
				if (eq.range != oAtt) {
					LSDefenseGame.instance.font.drawString(g,
							(eq.range - oAtt > 0 ? "+" : "")
							+ (int) (eq.range - oAtt) + "%", drawX
							+ 50 + offx + 85
							+ areas[offset].x - Global.halfScrW, drawY
							+ 45 + areas[offset].centerY()
							- Global.halfScrH,
							Graphics.LEFT | Graphics.VCENTER,
							(eq.range - oAtt > 0) ? 0x11ff11 : 0xff1111);
				}

				limitW = eq.range / 100 * 2.5f;

				if (limitW > 0) {
					f = lab.getFrame(9);
					f.paintFrame(g, drawX + 45 + areas[offset].x + 50
							+ offx / 2 - Global.halfScrW,
							drawY + 45 + areas[offset].centerY()
							- Global.halfScrH);
					if (limitW < 0.05f)
						limitW = 0.05f;
					g.clipRectF(drawX + 45 + areas[offset].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[offset].y - Global.halfScrH, limitW
							* offx, areas[offset].height);
					lab.getFrame(8).paintFrame(
							g,
							drawX + 45 + areas[offset].x + 50
									+ offx / 2 - Global.halfScrW,
									drawY + 45 + areas[offset].centerY()
									- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				} else {
					currentW = limitW + 1;
					if (currentW < 0.1f) {
						currentW = 0.1f;
					}
					if (currentW < 1 && currentW > 0.9f) {
						currentW = 0.9f;
					}
					g.clipRectF(drawX + 45 + areas[offset].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[offset].y - Global.halfScrH, currentW
							* offx, areas[offset].height);
					lab.getFrame(9).paintFrame(
							g,
							drawX + 45 + areas[offset].x + 50 + offx / 2
									- Global.halfScrW,
									drawY + 45 + areas[offset].centerY()
									- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
				offset++;
			}
			// The speed row is skipped for towers 4 and 12. Frame 9 is drawn in both branches
			// below, so in the negative branch it is drawn twice.
			if (eq.speed != 0&&assemblyTower != 4 && assemblyTower != 12) {
				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[2], drawX + 45
						+ areas[offset].x - Global.halfScrW, drawY
						+ 45 + areas[offset].centerY()
						- Global.halfScrH, Graphics.LEFT | Graphics.VCENTER,
						0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) eq.speed + "%", drawX + 50
						+ offx + 45 + areas[offset].x
						- Global.halfScrW, drawY + 45
						+ areas[offset].centerY() - Global.halfScrH,
						Graphics.LEFT | Graphics.VCENTER, 0xffffff);
				int modid = modType;
				float oAtt = 0;
				if (modid != -1) {
					oAtt = ModuleBeans.datas[modid].speed;
				}
				if (eq.speed != oAtt) {
					LSDefenseGame.instance.font.drawString(g, (eq.speed - oAtt > 0 ? "+" : "")
							+ (int) (eq.speed - oAtt) + "%", drawX + 50
							+ offx + 85 + areas[offset].x
							- Global.halfScrW, drawY + 45
							+ areas[offset].centerY() - Global.halfScrH,
							Graphics.LEFT | Graphics.VCENTER,
							(eq.speed - oAtt > 0) ? 0x11ff11 : 0xff1111);
				}
				f = lab.getFrame(9);
				f.paintFrame(g,
						drawX + 45 + areas[offset].x + 50 + offx
						/ 2 - Global.halfScrW,
						drawY + 45 + areas[offset].centerY()
						- Global.halfScrH);

				limitW = eq.speed / 100 * 2.5f;
				if (limitW > 0) {
					if (limitW < 0.05f)
						limitW = 0.05f;
					g.clipRectF(drawX + 45 + areas[offset].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[offset].y - Global.halfScrH, offx
							* limitW, areas[offset].height);
					lab.getFrame(8).paintFrame(
							g,
							drawX + 45 + areas[offset].x + 50
									+ offx / 2 - Global.halfScrW,
									drawY + 45 + areas[offset].centerY()
									- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				} else {
					currentW = limitW + 1;
					if (currentW < 0.1f) {
						currentW = 0.1f;
					}
					if (currentW < 1 && currentW > 0.9f) {
						currentW = 0.9f;
					}
					g.clipRectF(drawX + 45 + areas[offset].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[offset].y - Global.halfScrH, offx
							* currentW, areas[offset].height);
					lab.getFrame(9).paintFrame(
							g,
							drawX + 45 + areas[offset].x + 50 + offx / 2
									- Global.halfScrW,
									drawY + 45 + areas[offset].centerY()
									- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
			}
			LSDefenseGame.instance.font.setSize(12);
			int techOff = 0;
			int modid = modType;
			if (modid != -1)
				techOff = ModuleBeans.datas[modid].tech;
			// The absolute value is used for display and for the limit check.
			int techValue = Math.abs(eq.tech);
			LSDefenseGame.instance.font.drawString(g, Lan.labAttr[3], drawX
					+ 45 + areas[5].x - Global.halfScrW,
					drawY + 45 + areas[5].centerY()
					- Global.halfScrH, Graphics.LEFT | Graphics.VCENTER,
					0xffffff);
			// Pips show half the tech, between 1 and 10. Tech 7 gives 3 pips, and tech 0 still
			// shows one.
			int showLen = techValue / 2;
			if (showLen < 1) {
				showLen = 1;
			} else if (showLen > 10) {
				showLen = 10;
			}
			for (int i = 0; i < 10; i++) {
				f = lab.getFrame(10);
				f.paintFrame(g,
						drawX + 45 + areas[5].x + 50 + 4 + i
						* 8 - Global.halfScrW, drawY + 45
						+ areas[5].centerY() - Global.halfScrH);
				if (i < showLen) {
					f = lab.getFrame(11);
					f.paintFrame(g,
							drawX + 45 + areas[5].x + 50 + 4 + i
							* 8 - Global.halfScrW, drawY + 45
							+ areas[5].centerY() - Global.halfScrH);
				}
			}
			// The cap grows by 2 per used star, so 3 stars give DEF_MAX_TECH + 6.
			int _MAX_TECH = Statics.DEF_MAX_TECH
					+ client.user.commanderUsedStars[0].getValue() * 2;
			int currentTech = 0; // calc current tower total tech
			for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
				int modId = client.user.towerConfigs[assemblyTower].modules[i];
				if (modId != -1) {
					// Modules of type 6 or 7 lower the cap by their tech instead of adding to the
					// total. A negative tech on them raises the cap.
					if (client.user.modules[modId].moduleBean.type == 6
							|| client.user.modules[modId].moduleBean.type == 7) {
						_MAX_TECH -= client.user.modules[modId].moduleBean.tech;
					} else
						currentTech += client.user.modules[modId].moduleBean.tech;
				}
			}
			// When slot type 6 is selected, the value is always green.
			if (selectedModuleType != 6) {
				// The slot's current module is swapped out: its tech is removed and this module's
				// tech is added. Going over the cap shows the value in red.
				if (currentTech - techOff + techValue > _MAX_TECH) {
					LSDefenseGame.instance.font.drawString(g, "" + techValue, drawX
							+ 50 + offx + 45 + areas[5].x - Global.halfScrW,
							drawY + 45 + areas[5].centerY()
							- Global.halfScrH,
							Graphics.LEFT | Graphics.VCENTER, 0xff0000);
				} else {
					LSDefenseGame.instance.font.drawString(g, "" + techValue, drawX
							+ 50 + offx + 45 + areas[5].x - Global.halfScrW,
							drawY + 45 + areas[5].centerY()
							- Global.halfScrH,
							Graphics.LEFT | Graphics.VCENTER, 0x00ff00);
				}
			} else {
				LSDefenseGame.instance.font.drawString(g, "" + techValue, drawX
						+ 50 + offx + 45 + areas[5].x - Global.halfScrW,
						drawY + 45 + areas[5].centerY()
						- Global.halfScrH,
						Graphics.LEFT | Graphics.VCENTER, 0x00ff00);
			}
		}

    	@Override
        public void pointerReleased(float cx, float cy, boolean showMsg) {

            // 16: lab screen
            if (state == LAB) {
            	
                // Only a release in the rightmost 100 units of the control area, after the button
                // was pressed and with showMsg set, counts as the action.
                if (btnSelected && (cx > (labControlArea[3].right() - 100.0F))&& showMsg) {
                    Gdx.app.debug("lc2", "click button actionPerformed " + selectedModulePos);
                    TowerModule oldM;
                    // -1 marks an empty slot. The replaced tech is then 0 and no module goes back
                    // to inventory.
                    if (client.user.towerConfigs[assemblyTower].modules[selectedModulePos] == -1) {
                        oldM = null;
                    } else {
                        oldM = client.user.modules[client.user.towerConfigs[assemblyTower].modules[selectedModulePos]];
                    }
                    int oldTech;
                    if (oldM == null) {
                        oldTech = 0;
                    } else {
                        oldTech = oldM.moduleBean.tech;
                    }

                    // A slot opens only once the tower level reaches this item's id. The toast
                    // shows id * 2 + 1, so id 2 shows 5.
                    if (client.user.towerConfigs[assemblyTower].level < id) {
                        handler.showToast(Lan.needLevel.replace("*", ""
                                + (((id * 2) + 1))));
                        playError();
                        btnSelected = (itemSelected = false);
                        return;
                    }

                    // Each star at index 0 adds 2 to the budget, so 3 stars give DEF_MAX_TECH + 6.
                    int allTech = Statics.DEF_MAX_TECH
                            + (client.user.commanderUsedStars[0].getValue() * 2);
                    int usedTech = 0;
                    for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
                        int index = client.user.towerConfigs[assemblyTower].modules[i];
                        if (index == -1)
                            continue;

                        if ((client.user.modules[index].moduleBean.type == 6)
                                || (client.user.modules[index].moduleBean.type == 7)) {
                            allTech -= client.user.modules[index].moduleBean.tech;
                            int tech = client.user.modules[index].moduleBean.tech;

                        } else {
                            usedTech += client.user.modules[index].moduleBean.tech;
                        }
                    }

                    boolean canAssembly = false;

                    if (module.sum.getValue() > 0) {// 如果拥有该模块

                        if ((module.moduleBean.type == 6)
                                || (module.moduleBean.type == 7)) {// 属于不扣科技点的
                            // Type 6 and 7 modules lower the budget instead of adding to used
                            // tech, so the remaining room (allTech minus usedTech) must cover the
                            // new module's tech minus the tech of the module it replaces.
                            if ((allTech - usedTech) < (-oldTech + module.moduleBean.tech)) {// 不允许替换,让原来的科技点不够用
                                dialog = Dialog.createDialog(null, null,
                                        Lan.dialogTitle[0], Lan.moduleTips[0],
                                        Lan.ok);
                                playError();
                            } else {
                                canAssembly = true;
                            }
                        } else {// 属于扣除科技点的
                            // usedTech still counts the module in this slot, so its tech is taken
                            // back out. Example: allTech 10, usedTech 8, oldTech 2, new tech 4
                            // gives 10, which is allowed.
                            if ((usedTech - oldTech + module.moduleBean.tech) > allTech) {// 不允许替换,让科技点不够用
                                dialog = Dialog.createDialog(null, null,
                                        Lan.dialogTitle[1], Lan.moduleTips[1],
                                        Lan.ok);
                                playError();
                            } else {
                                canAssembly = true;
                            }
                        }

                    } else {// 如果没拥有该模块，则购买
                        // 检查玩家的钱是否够
                        if ((module.moduleBean.coinType == 0)
                                && (client.user.credits.getValue() >= module.moduleBean.price
                                        .getValue())
                                || (module.moduleBean.coinType == 1) &&

                                (client.user.crystals.getValue() >= module.moduleBean.price
                                        .getValue())) {

                            // The purchase is counted, charged and saved before the fit checks, so
                            // a fit that is refused or skipped leaves the bought module owned but
                            // not assembled.
                            module.sum.addValue(1);
                            if (module.moduleBean.coinType == 0) {
                                client.user.credits
                                        .subValue(module.moduleBean.price
                                                .getValue());
                            } else if (module.moduleBean.coinType == 1) {
                                client.user.crystals
                                        .subValue(module.moduleBean.price
                                                .getValue());
                            }

                            if ((module.moduleBean.type == 6)
                                    || (module.moduleBean.type == 7)) {// 属于不扣科技点的
                                // 如果原来的点数不大于现在的
                                if (oldTech <= module.moduleBean.tech) {// 不允许替换
 
                                } else {// 如果原来点数大
                                    if ((allTech - usedTech) < (-oldTech + module.moduleBean.tech)) {// 不允许替换,让原来的科技点不够用
                                        dialog = Dialog.createDialog(null, null,
                                                Lan.dialogTitle[0],
                                                Lan.moduleTips[0], Lan.ok);
                                        playError();
                                    } else {
                                        canAssembly = true;
                                    }
                                }
                            } else {// 属于扣除科技点的
                                // 如果原来有相同类型的点数大
                                if (oldTech >= module.moduleBean.tech) {// 不允许替换
                                    
                                } else {// 如果现在点数大
                                    if ((usedTech - oldTech + module.moduleBean.tech) > allTech) {// 不允许替换,让科技点不够用
                                        dialog = Dialog.createDialog(null, null,
                                                Lan.dialogTitle[1],
                                                Lan.moduleTips[1], Lan.ok);
                                        playError();
                                    } else {
                                        canAssembly = true;
                                    }
                                }
                            }

                            saveUserRMS();
                            handler.showToast(Lan.buyInfos[0]);

                        } else {

                            // coinType 0 pays with credits and 1 with crystals. Any other value
                            // can never buy and gets only the error sound.
                            if (module.moduleBean.coinType == 0) {
                                showBuyCredits = true;
                                dialogIn = true;
                                dialogOffsetIndex = 0;
                                handler.showToast(Lan.youdonthavepointsbuy);
                            } else if (module.moduleBean.coinType == 1) {
                                showBuyCrystals = true;
                                dialogIn = true;
                                dialogOffsetIndex = 0;
                                handler.showToast(Lan.youdonthavecrystalsbuy);
                            }
                            playError();
                        }

                    }

                    if (canAssembly) {

                        // sum counts unfitted copies: fitting takes one from the new module and
                        // returns one to the module it replaces, and the slot stores the module
                        // id.
                        module.sum.subValue(1);
                        if (oldM != null) {
                            oldM.sum.addValue(1);
                        }
                        client.user.towerConfigs[assemblyTower].modules[selectedModulePos] = module.id;
                        saveUserRMS();
                    }

                }

                // Every release on the lab screen clears both selections, whether or not anything
                // was assembled.
                btnSelected = (itemSelected = false);
            }
        }
	}

	class LadderItem extends LC2Item {
		public UserInfo bean;
		private boolean btnSelected;

		@Override
		public void drawItem(Graphics g, float drawX, float drawY) {
			final int baseLX = 0;
			final int baseLY = 0;
			int spriteId;
			// Alternates the row background between even and odd ids.
			spriteId = id % 2 == 0 ? 1 : 2;
			ladder.getFrame(spriteId).paintFrame(g, drawX + baseLX, drawY + baseLY + 25);
			// Paints the frame a second time with the filter on to show the pressed highlight.
			if (btnSelected) {
				g.setFilter(true);
				ladder.getFrame(spriteId).paintFrame(g, drawX + baseLX, drawY + baseLY + 25);
				g.setFilter(false);
			}
			LSDefenseGame.instance.font.setSize(16);
			// ladderArea positions are offset by half the screen size, which places them relative
			// to the row's draw position.
			LSDefenseGame.instance.font.drawString(g, "" + bean.user_global_rank, ladderArea[14].centerX() + drawX - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 10 - Global.halfScrH, Graphics.CENTER, 0xFFFFFF);
			// The frame is chosen by the user's force value, starting at frame 10.
			ladder.getFrame(10+bean.user_force).paintFrame(g, ladderArea[15].centerX() + drawX - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 12 - Global.halfScrH);
			LSDefenseGame.instance.font.drawString(g, "" + bean.user_nick, ladderArea[16].centerX() + drawX - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 10 - Global.halfScrH, Graphics.CENTER, 0xFFFFFF);
			selectMap.getFrame(bean.getMRankId() + 11).paintFrame(g, ladderArea[17].centerX() + drawX - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 15 - Global.halfScrH, 0, false, 0.5f, 0.5f);
			// Ladder types 0 and 1 show power and type 2 shows honor. Both pick a badge by rank:
			// top 10, top 50, or the rest.
			if (ladderType == 0 || ladderType == 1) {
				ladder.getFrame(bean.user_global_rank <= 10 ? 40 : (bean.user_global_rank <= 50 ? 39 : 38)).paintFrame(g, ladderArea[18].centerX() + drawX - 20 - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 13 - Global.halfScrH, 0, false, 1, 1);
				LSDefenseGame.instance.font.drawString(g, "" + bean.getPowerValue(), ladderArea[18].centerX() + drawX - Global.halfScrW + 20, drawY + ladderArea[2].centerY() + 25 + 10 - Global.halfScrH, Graphics.CENTER, 0xFFFFFF);
			} else if (ladderType == 2) {
				ladder.getFrame(bean.user_global_rank <= 10 ? 7 : (bean.user_global_rank <= 50 ? 8 : 9)).paintFrame(g, ladderArea[18].centerX() + drawX - 20 - Global.halfScrW, drawY + ladderArea[2].centerY() + 25 + 13 - Global.halfScrH, 0, false, 1, 1);
				LSDefenseGame.instance.font.drawString(g, "" + bean.user_honor, ladderArea[18].centerX() + drawX - Global.halfScrW + 20, drawY + ladderArea[2].centerY() + 25 + 10 - Global.halfScrH, Graphics.CENTER, 0xFFFFFF);
			}
			LSDefenseGame.instance.font.drawString(g, "" + bean.getCost(), ladderArea[19].centerX() + drawX - Global.halfScrW + 20, drawY + ladderArea[2].centerY() + 25 + 10 - Global.halfScrH, Graphics.CENTER, 0xFFFFFF);
			ladder.getFrame(14).paintFrame(g, ladderArea[19].centerX() + drawX - Global.halfScrW - 20, drawY + ladderArea[2].centerY() + 25 + 15 - Global.halfScrH);
		}

		@Override
		public void pointerPressed(float x, float y) {
			// Rows react only in states 6, 15 and 25.
			if (state == LADDER || state == RANK_POWER || state == RANK_HONOR) {
				btnSelected = true;
				playBtn();
			}
		}

		@Override
		public void pointerReleased(float x, float y, boolean intersects) {
			if (state == LADDER || state == RANK_POWER || state == RANK_HONOR) {
				// The info panel opens only if the pointer is released over the same row that was
				// pressed.
				if (btnSelected && intersects) {
					selectedLadderBean = bean;
					showInfo = true;
				}
				btnSelected = false;
			}
		}
	}
}
