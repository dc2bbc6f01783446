package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.entity.TileForces;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.FetchingDataNotification;
import com.brivavan.littlecommander2.notify.LoginDialog;
import com.brivavan.littlecommander2.notify.LoginRegDialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2List;

import java.io.DataInputStream;
import java.util.Stack;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {

	public static LSDefenseCover instance;
	public ILSDefenseHandler handler;
	public LSDefenseGame game;

	public Playerr cover;

	public LSClient client;

	// ========Cover things=========
	public boolean coverOut;
	// coverOutStep is declared elsewhere in this class; the index starts past its last step
	private int coverOutIndex = (coverOutStep = new int[] { 0, 20, 40, 60, 80, 100, 120 }).length;
	public int diff = 0;
	public static Vector<Notification> notifications = new Vector<Notification>();

	public int lastState;

	private int giftType;
	private boolean animZoomOut;
	private float animZoomOutAlphaScale;

	public boolean coverAlphaAdd = true;
	private float coverAlpha = 1f;

	public int state = 0;
	public int pendingState;

	public int gameType;

	public int selectedLevel;

	public int mode;

	public Playerr selectLv;

	private boolean commanderStarOut;
	private int commanderStarOutIndex;

	private boolean contentPushIn = true;
	private int contentOffset;

	public boolean menuIn;
	public int menuOffsetIndex;

	public boolean modeIn;

	public boolean dialogIn;
	public int dialogOffsetIndex;

	private boolean battleOffsetIn;
	private int battleOffsetIndex;

	public Playerr lab;
	public boolean flashLabBtn;
	public boolean tutShowLabButton;

	public boolean registerSuccess;

	public boolean fromBattleOrLadder;

	public Dialog dialog;
	private Callback callback = new Callback();

	public Playerr selectMap;

	public boolean showBuyCredits;

	public int ladderType;

	public LC2List ladderList;

	private boolean couldChallenge;

	public int selectedNetMap = -1;

	public AntiCrackNumF battlePowerReward = new AntiCrackNumF();

	private boolean dragged;

	private Stack<Integer> stateStack = new Stack<Integer>();

	private LC2List towerList;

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
		setState(5);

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
		pendingState = 1;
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
								setState(21);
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
						setState(6);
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
						setState(25);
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
						setState(6);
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
						pendingState = 1;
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
									pendingState = 1;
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
					setState(18);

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
			if (state == 1 && lastState != 0 && lastState != 6 && lastState != 18 && lastState != 10) {
				StageApplicationAdapter.instance.HUDCamera.zoom = 1f;
				stateStack.clear();
				coverAlphaAdd = true;
				coverOut = false;
				coverAlpha = 1f;
				coverOutIndex = 0;
				diff = 0;
			}

			if (state != 1) {

				if (state == 21 && lastState != 5 && lastState != 25) {
					battleOffsetIn = true;
					battleOffsetIndex = 0;
					coverOut = true;
					coverOutIndex = 0;
				} else if ((state == 8 || state == 12)) {
					if (lastState == 1) {
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectMap.setAction(0, 1);
					}
				} else if (state == 11) {
					setMapView();

					if (lastState == 23) {
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectMap.setAction(0, 1);

						coverAlphaAdd = false;
						coverAlpha = 1f;
						coverOut = true;
						coverOutIndex = 0;

						dragged = true;
					}
				} else if (state == 4) {
					giftType = 0;
					commanderStarOutIndex = 100;
					commanderStarOut = true;
					if (lastState == 5) {
						selectLv.setAction(0, 1);
						contentPushIn = true;
						contentOffset = 240;
					} else {
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectLv.setAction(0, 1);
					}
				} else if (state == 16) {
					flashLabBtn = false;
					lab.setAction(4, 1);
				} else if (state == 18) {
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
				} else if (state == 19) {
					stopBGM();
				}
			}

			// The lab button hint appears only while the tutorial timer for slot 5 is running and
			// at least one module has a positive sum.
			if (state == 5 && client.user.tutorialNotificationTime[5] > 0) {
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
			pendingState = 1;
		} else {
			state = 1;
		}
		if (state == 16) {
			lab.setAction(6, 1);
		}
		setAds();
	}

	private void setAds() {
		// Ads are enabled only in states 10, 18 and 17. States 12, 14 and 8 disable them with 4,
		// and every other state uses 1.
		if (state != 10 && state != 18 && state != 17) {
			if (state == 12 || state == 14 || state == 8) {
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
		if (levelType != 0) {
			if (levelType == 2 && client.user.activeSumBattle > 0) {
				client.user.activeSumBattle--;
			} else if (levelType == 1 && client.user.activeSumLadder > 0) {
				client.user.activeSumLadder--;
			}
		}
		saveUserRMS();

		((UMGameHandler) handler).startLevel(selectedLevel + "");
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
		pendingState = 1;
		menuIn = false;
	}

	@Override
	public void pause() {
	}
}
