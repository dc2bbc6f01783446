package com.brivavan.littlecommander2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.coupon.CouponCallback;
import com.brivavan.coupon.CouponClient;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.LevelMedal;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.About;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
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
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.ProWorldWarDialog;
import com.brivavan.littlecommander2.notify.SelectServerDialog;
import com.brivavan.littlecommander2.notify.TextNotification;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {

	public static LSDefenseCover instance;
	
	public LSClient client;
	
	/**
	 * The notification list is static and shared. While it is not empty, every release goes to it.
	 */
	public static Vector<Notification> notifications = new Vector<Notification>();
	public Vector<BaseBullet> uiItems = new Vector<BaseBullet>();
	
	public Dialog dialog;
	public int mode;
	public int gameType;
	private Callback callback = new Callback();
	private boolean blackOut = false;
	private float blackAlpha = 0;
	
	private boolean towerListPressed;
	private boolean upgradePressed;
	private boolean weaponUpgradePressed;
	private boolean musicPressed;
	private boolean soundPressed;
	
	public int state = 0;
	public int pendingState;
	public int lastState;
	private int selectedWeapon;
	public int currForce;
	private int force;
	private LC2List towerList;
	public LC2List labList;
	private boolean nextSelected;
	private boolean backSelected;
	private boolean rankSelected;
	public boolean canStartGame;
	private boolean crystalsSelected;
	private boolean coinsSelected;
	private boolean leftArrowPressed;
	private boolean rightArrowPressed;
	private boolean medalInfoPressed;
	private boolean buyPointButtonPressed;
	private boolean resetDataSelected;
	private boolean addLifeSelected;
	private int selectedCommanderIcon = -1;
	private int buySelected = -1;
	private boolean labBackSelected;
	
	/**
	 * One flag per tower slot, matching towerControlArea[7..12].
	 */
	private boolean[] towerPressed = new boolean[6];
	
	private int selectedMode = -1;
	public int selectedNetMap = -1;
	
	private boolean mode0Pressed;
	private boolean mode1Pressed;
	
	private boolean diff0Pressed;
	private boolean diff1Pressed;
	private boolean diff2Pressed;
	
	public Image mapThumb;
	public Playerr cover;
	public Playerr selectMap;
	public Playerr selectLv;
	public Playerr selectTower;
	public Playerr commanderSetting;
	public Playerr lab;
	private boolean tileCanAtt = false;
	
	
	public CollisionArea[] mapControlArea;
	public CollisionArea[] localMapControlArea;
	public CollisionArea[] ladderInfoArea;
	public CollisionArea[] battleMapArea;
	public CollisionArea[] ladderArea;
	public CollisionArea[] battleArea;
	public CollisionArea[] levelControlArea;
	public CollisionArea[] towerControlArea;
	public CollisionArea[] levelArea;
	public CollisionArea[] settingArea;
	public CollisionArea[] labControlArea;
	public CollisionArea[] labModuleArea;
	public CollisionArea[] medalControlArea;
	public CollisionArea[] medalsArea;
	public CollisionArea[] commanderArea;
	public CollisionArea[] commanderArea2;
	public CollisionArea[] coverArea;
	public CollisionArea[] regArea;
	public CollisionArea[] forceArea;
	public CollisionArea[] commanderIconArea;
	public CollisionArea[] commanderStarArea;
	public CollisionArea[] localLevelArea;
	public CollisionArea[] buyArea;
	
	public boolean coverOut;
	
	public LC2List ladderList;

	public boolean showInfo;
	private int showMedalId = -1;
	
	public boolean coverAlphaAdd = true;
	
	public boolean dialogIn;
	public int dialogOffsetIndex;
	public boolean showBuyCredits;
	public boolean showBuyCrystals;
	public boolean fromBattleOrLadder;
	public boolean flashLabBtn;
	private boolean animZoomOut;
	private float animZoomOutAlphaScale;
	
	public int diff = 0;
	public boolean labListPressed;
	private boolean contentPushIn = true;
	private boolean dragged;
	private boolean couldEditAccount;
	private boolean infoBackPressed;
	private boolean challengePressed;
	private boolean challengeSelected;
	private boolean loginSelected;
	private boolean logoutPressed;
	private boolean confirmPressed;
	public boolean ladderListPressed;
	public int ladderType;
	private boolean ladder1Pressed;
	private boolean ladder0Pressed;
	public int selectedLevel;
	public UserInfo selectedLadderBean;
	public boolean regSelectPressed;
	public boolean regBackPressed;
	public boolean regSubmitPressed;
	public int selectedForce;
	public boolean labResetPressed;
	public boolean buyCrystalPressed;
	private int contentOffset;
	public int assemblyTower;
	public int selectedModulePos;
	private int selectedMenu;
	private int commanderStarOutIndex;
	private boolean commanderStarOut;
	private boolean resetPressed;
	public boolean modeIn;
	private int modeInOffset;
	private boolean blockHandle;
	public boolean registerSuccess;
	private int giftType;
	
	public ILSDefenseHandler handler;
	public CouponClient coupon;
	public boolean changeServerPressed;

	// starts at the number of steps, so the cover-out animation begins finished
	private int coverOutIndex = (coverOutStep = new int[]{0, 20, 40, 60, 80, 100, 120}).length;
	public boolean menuIn;
	public int menuOffsetIndex;
	private boolean initResourcesFinished;
	/**
	 * Mirrors client.user.selectedTowers slot for slot; -1 marks an empty slot.
	 */
	public int[] pendingSelectedTowers = new int[]{-1,-1,-1,-1,-1,-1};
	public int selectedModuleType;
	private boolean battleOffsetIn;
	
	/**
	 * Only entries 3..5 are read, by menu items 5..7; the first three are never reached from the
	 * menu.
	 */
	public String[] menuFunction = new String[]{"", "", "", "coins", "share", "more"};
	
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
		if (state == 0) {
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
		if (client.user == null && state != 19) {
			menuIn = true;
			menuOffsetIndex = 0;
			setState(19);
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
		if (state == 21) {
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
						float currDist = Tool.getDistanceF(battleMapArea[i].x, battleMapArea[i].y, x, y);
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
		} else if (state == 8) {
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
		} else if (state == 19) {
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
				pendingState = 1;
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
				setState(18);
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
					pendingState = 1;
					menuIn = false;
				}
			} else if (forceArea[10].contains(x, y)) {
				TextNotification browse = new TextNotification(1);
				notifications.add(browse);
			}
		} else if (state == 6) {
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
						setState(5);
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
					pendingState = 1;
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
		} else if (state == 25) {
			if (showInfo) {
				showInfo = false;
			} else {
				if (ladderListPressed) {
					ladderList.pointerReleased(x, y);
				}
				if (backSelected && ladderArea[12].contains(x, y)) {
					pendingState = 21;
					menuIn = false;
				}
			}
		} else if (state == 23) {
			// The mode screen is split into thirds. The first tap on a third selects it and a
			// second tap enters it.
			if (x < Global.scrWidth / 3) {
				if (selectedMode != 0) {
					selectedMode = 0;
				} else {
					modeIn = false;
					setState(11);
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
									setState(18);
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
									setState(18);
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
		} else if (state == 1) {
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
							setState(23);
							break;
						case 1:
							if (client.user.user_account.equals("")) {
								menuIn = true;
								menuOffsetIndex = 0;
								if (handler.getChannel()==7) {
									handler.init360AfterLoadUserData(new Callback());
								} else {
									setState(18);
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
							setState(12);
							break;
						case 3:
							showMedalId = -1;
							setState(8);
							break;
						case 4:
							menuIn = true;
							menuOffsetIndex = 0;
							setState(10);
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
									setState(18);
								}
							} else {
								setState(17);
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
		} else if (state == 12) {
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
				if (pendingState==4) {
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
		} else if (state == 11) {
			// Back returns to the main menu through a fade to black.
			if (localMapControlArea[6].contains(x, y) && backSelected) {
				pendingState = 1;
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
		} else if (state == 4) {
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
					setPendingState(5);
					selectLv.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;
					commanderStarOut = false;
					if (getAvailableModule()>0) {
						commanderStarOut = true;
						commanderStarOutIndex = 100;
					}
				} else {
					setState(5);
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
					setPendingState(12);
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
		} else if (state == 5) {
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
				} else if (lastState == 4 || lastState == 16) {
					if (animZoomOut && (pendingState == 21 || pendingState == 6)) {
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
		} else if (state == 16) {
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
		} else if (state == 10) {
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
							pendingState = 1;
							menuIn = false;
						}
					}
				}, Lan.confirm, Lan.areyousureyouwantoreset, Lan.yes, Lan.no);
			} else if (settingArea[8].contains(x, y)) {
				saveUserRMS();
				pendingState = 1;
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
										pendingState = 1;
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
		} else if (state == 18) {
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
				pendingState = 1;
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
								pendingState = 1;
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
		} else if (state == 17) {
			if (!regArea[7].inside(x, y) && !regArea[8].inside(x, y) && !regArea[9].inside(x, y)) {
				regArea[10].inside(x, y);
			}
			if (regSelectPressed && regArea[12].inside(x, y)) {
				handler.selectAvatar(null);
			} else if (regBackPressed && regArea[16].inside(x, y)) {
				pendingState = 1;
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
									pendingState = 1;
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
	
	/**
	 * Set from the commander icon index (0..2) in state 12. It selects which star slot and help
	 * text state 14 uses.
	 */
	private int settingPage;
}
