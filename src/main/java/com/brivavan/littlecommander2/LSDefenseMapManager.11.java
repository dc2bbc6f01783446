package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Gifts1_Novice_InGame;
import com.brivavan.littlecommander2.notify.Notification;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
	public static LSDefenseMapManager instance;
	public LSDefenseMap map;
	public EnemyHandler handler;

	public int state = 0;

	public int level;
	public int diff;
	public int[] towerIds = new int[6];

	public LSDefenseGame game;
	public LSDefenseCover cover;

	public static Vector<Notification> notifications = new Vector<Notification>();
	private boolean blockMapHandle;// 已点击到了地图控制器

	public boolean showSelectedTowerInfo;

	public CollisionArea[] controlArea;
	public CollisionArea[] buyArea;
	public CollisionArea[] towerDescriptArea;
	public Dialog dialog;

	public Tutorials tutorials;

	private int selectedWeaponIndex = -1;

	public boolean finished;

	public boolean showBuyCrystals;
	public int buySelected;
	public boolean buyCrystalPressed;

	public int speedUpLv = 0;

	private float lastReleaseX, lastReleaseY;

	public boolean isEndless;

	public CollisionArea[] settingArea;
	public boolean dialogIn;
	public int dialogOffsetIndex;

	public int selectedTowerIndex = -1;
	private boolean backSelected;

	public boolean isPaused;
	private boolean musicPressed;
	private boolean soundPressed;
	private boolean missionPressed;

	public boolean isSpeedUp;
	public boolean win;
	public int mode;
	public int gameType;// 0normal_campagin 1pvp_ladder 2vs_battle

	public CollisionArea[] loseArea;
	public CollisionArea[] winArea;

	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350,
			-300, -250, -200, -150, -100, -50, 0,// ---
			10, 20, 30, 40, 50, 40, 30, 20, 10, 0// ---
	};
	private boolean menuIn;
	private int menuOffsetIndex;

	private int selectedMenu = -1;
	public CollisionArea[] menuArea;

	public boolean v3PanelPressed;

	public boolean weaponIn;
	public int weaponOffsetIndex;

	private int[] weaponOffset = new int[] { 0, 50, 100, 150, 200, 240, 270,
			280, 285, 280, 275 };

	private boolean finishBackPressed;
	private boolean finishContinuePressed;
	private boolean finishNextPressed;
	private boolean finishAgainPressed;

	private boolean restarted;
	private int pendingState;
	private boolean loadFinish;

	private boolean showControls = true;

	private long lastReleaseTime = 0;

	/**
	 * Releases are handled in a fixed priority order. Nothing happens until loading finishes, and
	 * tutorials always see the release. An open dialog, queued notifications or the crystal shop
	 * then consume it before the state switch runs.
	 */
	@Override
	public void HUDPointerReleased(float x, float y, int index) {
		// Early returns here and below skip the press-flag reset at the end, so flags set on press
		// stay set until a release reaches the bottom.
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
			// The close area only works when the press also began on it. Either way, selection and
			// press state are cleared and the release goes no further.
			if (buyCrystalPressed && buyArea[6].contains(x, y)) {
				dialogIn = false;
			} else {
				for (int i = 0; i < 6; i++) {

					if (buyArea[i].contains(x, y)) {
						// The six shop slots map to purchase ids 6 to 11, so slot 0 buys id 6.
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
			// A release more than 240 units left of the right screen edge hides the tower info
			// panel.
			if (Global.scrWidth - x > 240) {
				showSelectedTowerInfo = false;
			}
		}

		switch (state) {
		case 0:
			if (tutorials != null) {
				// While a tutorial blocks controls, map taps, zoom and HUD buttons are all
				// ignored.
				if (!tutorials.controlAvailable()) {
					break;
				}
			}
			// A double tap is two releases within 500 ms and less than 20 units apart. It toggles
			// zoom: if the target is nearer minZoom than 1, zoom goes to 1, otherwise to minZoom.
			// Example: minZoom 0.5 and target 0.6 give 0.4 > 0.1, so the target becomes 1.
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
			
			// The show/hide controls toggle only works when no tower is selected. Only the reveal
			// returns early, so the revealing tap is not also handled as a control tap.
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
				if (controlArea[4].contains(x, y)) {
					blockMapHandle = true;
					// Speed cycles through three steps: off, on at level 0, on at level 1, then
					// off again.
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
					// Clearing the timestamp stops a button tap from pairing with the next tap as
					// a double-tap zoom. The other buttons below do the same.
					lastReleaseTime = 0;
				} else if (controlArea[3].contains(x, y)) {
					blockMapHandle = true;
					isPaused = !isPaused;
					lastReleaseTime = 0;
				} else if (controlArea[5].contains(x, y)) {
					blockMapHandle = true;

					setState(2);
					menuIn = true;
					menuOffsetIndex = 0;
					StageApplicationAdapter.instance.setEnablePinchZoom(false);
					lastReleaseTime = 0;
				}

				// The crystal shop opens from the weapon panel only while that panel is shown.
				if (weaponIn) {
					if (controlArea[18].contains(x, y)) {
						showBuyCrystals = true;
						dialogIn = true;
						dialogOffsetIndex = 0;
					}
				}

				// Any release that misses the open and close areas collapses the weapon panel.
				if (!weaponIn && controlArea[8].contains(x, y)) {
					blockMapHandle = true;
					weaponIn = true;
					weaponOffsetIndex = 0;
					lastReleaseTime = 0;
				} else if (weaponIn && controlArea[9].contains(x, y)) {
					blockMapHandle = true;
					weaponIn = false;
					// Starting at the last offset lets the panel slide back out from fully open.
					weaponOffsetIndex = weaponOffset.length - 1;
					lastReleaseTime = 0;
				} else {
					weaponIn = false;
				}
			}

			break;

		case 10:
			// Settings close only on area 8, and only if the release is not also inside areas 1, 5
			// or 6. The user data is saved first.
			if (!settingArea[1].contains(x, y) && !settingArea[5].contains(x, y)
					&& !settingArea[6].contains(x, y) && settingArea[8].contains(x, y)) {
				cover.saveUserRMS();
				pendingState = 0;
				menuIn = false;
				// Starting at the last menu offset plays the slide-out from its end.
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
			// Each menu entry acts only if the same entry was selected on press, so a drag onto
			// another entry does nothing.
			if (controlArea[5].contains(x, y) || (selectedMenu == 0 && menuArea[1].contains(x, y))) {
				setState(0);
				menuIn = false;
				menuOffsetIndex = menuOffset.length;
				playBtn();
			} else if (selectedMenu == 1 && menuArea[2].contains(x, y)) {
				// In ladder or battle, restarting after an earlier restart, or after all waves are
				// past, costs an active point. It asks for confirmation first, and the restart
				// runs only if a point is available.
				if ((restarted || handler.wave > Level.datas[level].waves) && gameType != 0) {

					dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
						@Override
						public void callback(int which) {
							switch (which) {
							case 0:
								if (gameType == 0) {
									restarted = false;
								} else if (gameType == 2 && game.cover.client.user.activeSumBattle > 0) {
									game.cover.client.user.activeSumBattle--;
									restarted = false;
								} else if (gameType == 1 && game.cover.client.user.activeSumLadder > 0) {
									game.cover.client.user.activeSumLadder--;
									restarted = false;
								} else {
									LSDefenseMain.instance.handler.showToast(Lan.youneedmoreactive);
									return;
								}
								// Restart order: save, apply pickables, reset level data, reload
								// the map, pre-init, reset counters, switch to play state, then
								// restart music.
								game.cover.saveUserRMS();
								executePickable();
								setLevel(level, mode, diff, towerIds);
								map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
								gamePreInit();
								resetDatas();
								setState(0);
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
					setState(0);
					stopBGM();
					playBGM();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					// The first restart in a session is free, and this flag makes the next one
					// cost a point.
					restarted = true;
				}
			} else if (selectedMenu == 2 && menuArea[3].contains(x, y)) {
				menuIn = true;
				menuOffsetIndex = 0;

				setState(10);
			} else if (selectedMenu == 3 && menuArea[4].contains(x, y)) {
				// Endless runs and ladder or battle games end through finishGame rather than going
				// straight back to the cover.
				if (isEndless == true || gameType == 1 || gameType == 2) {
					finishGame(false, false);
				} else {
					// Leaving a campaign level needs external storage for the record. Without it,
					// a toast is shown and the menu selection is cleared.
					if (!Gdx.files.isExternalStorageAvailable()) {
						LSDefenseMain.instance.handler.showToast("Need SD Card to store record.");
						selectedMenu = -1;
						return;
					}
					game.cover.saveUserRMS();

					game.setCurrSys(game.cover, true, true, new Callback() {
						@Override
						public void callback(int v) {
							if (gameType == 0) {
								game.cover.setState(4, false);
								game.cover.state = 4;
								game.cover.pendingState = 4;
								game.cover.setStateStack(1, 11);
								if (game.cover.client.values.getBoolean("show_gift_level", false)) {
									game.cover.initGiftType();
								}
							} else if (gameType == 1) {
								game.cover.setState(6, false);
							} else if (gameType == 2) {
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
				setState(0);
				menuIn = false;
				menuOffsetIndex = menuOffset.length;
				playBtn();
			}
			break;
		case 5:
			if (win) {
				// On the win screen, each button acts only if it was pressed and then released
				// inside its own area.
				if (finishBackPressed && winArea[8].contains(x, y)) {
					LSDefenseMain.instance.handler.showInterstitialAd();
					// Pending result calculations are finished before leaving the level.
					finishCalcImmediately();
					game.setCurrSys(game.cover, true, true, new Callback() {
						@Override
						public void callback(int v) {
							if (gameType == 0) {
								game.cover.setState(4, false);
								game.cover.state = 4;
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
									// The thumbnail is recycled and dropped so the cover builds
									// one for the newly selected level.
									game.cover.mapThumb.recycle();
									game.cover.mapThumb = null;
								}
							} else if (gameType == 1) {
								game.cover.setState(6, false);
								game.cover.enterLadder();
							} else if (gameType == 2) {
								game.cover.setState(21, false);
								game.cover.enterBattle(false);
							}
							// The user data is saved and flagged as key data once the cover is set
							// up for the mode.
							game.cover.saveUserRMS(true);
							game.cover.client.setKeyDataArrival(true);
							StageApplicationAdapter.instance.setEnablePinchZoom(true);
						}
					});
				} else if (gameType == 0 && finishContinuePressed && winArea[7].contains(x, y)) {
					finishCalcImmediately();
					// Continue keeps the current map running in endless mode rather than reloading
					// it.
					isEndless = true;
					finished = false;
					isPaused = false;
					setState(0);
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
				} else if (gameType == 0 && finishNextPressed && winArea[9].contains(x, y)) {
					finishCalcImmediately();
					if (gameType != 0) {
						if (gameType == 1) {
							if (game.cover.client.user.activeSumLadder <= 0) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
								break;
							}
							game.cover.client.user.activeSumLadder--;
						} else if (gameType == 1) {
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
					setState(0);
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					stopBGM();
					playBGM();
				}
			} else if (gameType == 0) {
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
							game.cover.state = 4;
							game.cover.pendingState = 4;
							game.cover.setStateStack(1, 11);
							// After a loss, the cover moves on to the next level only if this run
							// was endless, meaning the level was already won.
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
					if (gameType != 0) {
						if (gameType == 1) {
							if (game.cover.client.user.activeSumLadder <= 0) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
								break;
							}
							game.cover.client.user.activeSumLadder--;
						} else if (gameType == 1) {
							if (game.cover.client.user.activeSumBattle <= 0) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
								break;
							}
							game.cover.client.user.activeSumBattle--;
						}
					}
					// The reload is posted to the application thread, so it runs outside this
					// input callback.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							game.cover.saveUserRMS();
							setLevel(level, mode, diff, towerIds);
							initDefaultStart();
							map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
							gamePreInit();
							resetDatas();
							setState(0);
							StageApplicationAdapter.instance.setEnablePinchZoom(true);
							stopBGM();
							playBGM();
						}
					});
				} else if (!isEndless && loseArea[9].contains(x, y) && cover.client.user != null
						&& !cover.client.user.gift0Getted) {
					// Adding a notification makes the next release go to notificationReleased.
					Gifts1_Novice_InGame gift = new Gifts1_Novice_InGame();
					notifications.add(gift);
				}
			} else if (finishBackPressed && loseArea[9].contains(x, y)) {
				game.setCurrSys(game.cover, true, true, new Callback() {
					@Override
					public void callback(int v) {
						if (gameType == 1) {
							game.cover.setState(6, false);
							game.cover.enterLadder();
						} else if (gameType == 2) {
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
		// Every press flag is cleared after a release is handled, so a later release cannot fire a
		// stale press.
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

}
