package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.lan.CN_ZH;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.UnlockContestNotification;
import com.brivavan.particle.CatParticleSystem;
import java.io.IOException;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {

	public static LSDefenseCover instance;

	public Playerr logo;
	public int state = 0;
	public LSClient client;

	public AniFont aniFont;

	/** 封面动画特效 ****/
	public CatParticleSystem particle[] = new CatParticleSystem[5];
	public static ParticleSystemDef def;

	public static Image loadingImg;

	private boolean initResourcesFinished;

	public Playerr cover;
	public Playerr cover2;
	public Playerr localMap;
	public Playerr[] localMapAnim;
	public Playerr selectServer;
	public Playerr selectMap;
	public Playerr selectTower;
	public Playerr towerModules;
	public Playerr titles;
	public Playerr battle;
	public Playerr dialogAni;
	public Playerr selectLv;

	public Playerr lab;// uses UI_SelectTower as base

	public Playerr setting;
	public Playerr ladder;
	public Playerr battleMap;
	public Playerr medals;
	private int selectedMenu;

	public CollisionArea[] coverArea;
	public CollisionArea[] medalControlArea;
	public CollisionArea[] medalsArea;
	public CollisionArea[] mapControlArea;
	public CollisionArea[] levelControlArea;
	public CollisionArea[] towerControlArea;
	public CollisionArea[] labControlArea;
	public CollisionArea[] labListArea;
	public CollisionArea[] labModuleArea;
	public CollisionArea[] levelArea;
	public CollisionArea[] localLevelArea;
	public CollisionArea[] selectServerArea;
	public CollisionArea[] towerArea;
	public CollisionArea[] towerArea2;
	public CollisionArea[] localMapArea;
	public CollisionArea[] modeSelectArea;
	public CollisionArea[] localMapControlArea;
	public CollisionArea[] settingArea;
	public CollisionArea[] ladderArea;
	public CollisionArea[] ladderInfoArea;
	public CollisionArea[] regArea;
	public CollisionArea[] buyArea;
	public CollisionArea[] buyBtnArea;
	public CollisionArea[] forceArea;
	public CollisionArea[] battleArea;
	public CollisionArea[] battleMapArea;
	public CollisionArea[] commanderArea2;
	public CollisionArea[] commanderArea;
	public CollisionArea[] commanderIconArea;
	public CollisionArea[] commanderStarArea;

	public Playerr commanderSetting;

	public int selectedLevel;
	private int logoStep = 0;
	private int tipsId;
	private int resPercent;
	private int resPercentMax;

	public Image avatar;
	private Callback callback = new Callback();

	/**
	 * Static and synchronized, so queued notifications outlive any single instance.
	 */
	public static Vector<Notification> notifications = new Vector<Notification>();

	public ILSDefenseHandler handler;

	public boolean showUnlock = false;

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
		if (state != 0) {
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

	private boolean firstEnter = true;

	private boolean cleared = false;
}
