package com.brivavan.littlecommander2;
import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.Notification;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {

	public static Vector<Notification> notifications = new Vector<>();

	public Playerr logo, cover, cover2, selectMap, selectServer;

	public CollisionArea coverArea[];
	public boolean coverOut;
	/**
	 * Vertical offsets for the cover pieces; the index moves one step per frame, so sliding fully
	 * in or out takes six frames (120 down to 0).
	 */
	private int coverOutStep[] = { 0, 20, 40, 60, 80, 100, 120 };
	/**
	 * Starts past the end; the first frame drawn with coverOut false decrements it to 6, so the
	 * menu begins 120 px off its rest position and slides in.
	 */
	private int coverOutIndex = coverOutStep.length;
	private CycleNumF flashCycle = new CycleNumF(true, true, 0f, 0f, 1f, 0.02f);
	private int flashRotate;

	// 3:coins 4:share 5:more
	public String menuFunction[] = { "", "", "", "coins", "share", "more" };
	private int selectedMenu;
	public LSClient client;
	public Image avatar;
	private String versionName = "1.0.0";

	private int logoStep = 0;

	
	public ILSDefenseHandler handler;
	public int today;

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
		LSDefenseGame.instance.font.drawString(g, Lan.mainMenuStrs[j], coverArea[j].centerX(), coverArea[j].centerY() + coverOutStep[coverOutIndex] * 2, 3,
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
					3, 0xff0000);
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
			g.drawImage(avatar, coverArea[10].centerX(), coverArea[10].centerY() - coverOutStep[coverOutIndex], 3);
		}
		if (client.user != null) {
			LSDefenseGame.instance.font.setSize(12);
			LSDefenseGame.instance.font.drawString(g, client.user.user_nick, coverArea[11].x, coverArea[11].y + 5 - coverOutStep[coverOutIndex], 20, 0xffffff);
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
		LSDefenseGame.instance.font.drawBorderedString(g, versionName, Global.scrWidth, 0 - coverOutStep[coverOutIndex], 24, 0x666666, 0xffffff);
		// Any exception in the server label block is swallowed and the rest of the label is
		// skipped for this frame.
		try {
			if (client.currServer != null && client.user != null && !client.user.user_account.equals("")) {
				LSDefenseGame.instance.font.drawString(g, client.currServer.server_name, coverArea[1].x + 15, coverArea[1].y + 15 - coverOutStep[coverOutIndex], 20,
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
					LSDefenseGame.instance.font.drawString(g, info.server_name, coverArea[1].x + 15, coverArea[1].y + 15 - coverOutStep[coverOutIndex], 20, 0xffff00);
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
					LSDefenseGame.instance.font.drawBorderedString(g, Lan.countryInfo[6], coverArea[1].x + 15, coverArea[1].bottom() - 10 - coverOutStep[coverOutIndex], 36, 0xffffff,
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
			setState(1, false);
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
			setState(1, false);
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

}
