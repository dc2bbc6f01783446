package com.brivavan.littlecommander2;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.KnowledgeNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.particle.CatParticleSystem;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	public static Vector<Notification> notifications = new Vector<Notification>();

	public Image s2;
	public Playerr control;

	public LSDefenseGame game;

	public boolean isEndless;

	public AntiCrackNum score = new AntiCrackNum();
	public AntiCrackNum life = new AntiCrackNum();
	public AntiCrackNumF money = new AntiCrackNumF();

	public int destroy;
	public int diff;

	public Playerr finish;

	public LSDefenseCover cover;

	private boolean notificationOnShow;
	private int gameFinishStep = 0;
	private float[] starScale = new float[] { 5, 5, 5 };
	private float[] starOffset = new float[] { -30, 0, 30 };
	public CatParticleSystem[] particle = new CatParticleSystem[3];
	private long[] scores = new long[] { 0, 0, 0, 0, 0, 0 };
	private long[] scoresOrg = new long[] { 0, 0, 0, 0, 0, 0 };
	private long[] scoresEndlessOrg = new long[] { 0, 0, 0, 0, 0, 0 };
	private int[] scoreDelay = new int[] { 0, 0, 0, 0, 0, 0 };

	public CollisionArea[] winArea;
	public CollisionArea[] loseArea;
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
			40, 50, 40, 30, 20, 10, 0 };

	public boolean win;
	public int gameType;

	private CycleNumF flashCycle = new CycleNumF(true, true, 0, 0, 1, .02f);
	private int flashRotate;

	private boolean finishBackPressed;
	private boolean finishContinuePressed;
	private boolean finishNextPressed;
	private boolean finishAgainPressed;

	private int firstDelay;

	private int lastRank;
	private int sellMoney;

	private void drawFinishGameHUD(Graphics g) {
		g.setRenderColor(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);

		// gameFinishStep advances one entry per call until it rests on the last entry of
		// menuOffset, so the panel slides from -600 up to +50 and settles at 0. The score
		// breakdown is computed exactly once, on the call that reaches the last entry.
		if (gameFinishStep < menuOffset.length - 1) {
			gameFinishStep++;
			if (gameFinishStep == menuOffset.length - 1) {
				scores[0] = score.getValue();
				// 击毁
				scores[1] = (long) destroy * 10000l;
				// Each unit of sold money subtracts 400 points. Remaining money is truncated to
				// int before being weighted by 200.
				scores[2] = (long) -sellMoney * 400l;
				scores[3] = ((long) ((int) money.getValue())) * 200l;
				// 生命
				scores[4] = (long) life.getValue() * 10000l;
				// 总分
				scores[5] = 0;
				// In endless mode each row counts only what was gained since the totals saved by
				// the last non-endless finish.
				if (isEndless) {
					for (int i = 0; i < 5; i++) {
						scores[i] -= scoresEndlessOrg[i];
					}
				}

				for (int i = 0; i < 5; i++) {
					scores[5] += scores[i];
					scoresOrg[i] = scores[i];
					// Only a non-endless finish refreshes the baseline that endless mode
					// subtracts.
					if (!isEndless) {
						scoresEndlessOrg[i] = scores[i];
					}
				}
				// The total is taken from the full rows, so a loss halves the rows below but
				// leaves scores[5] and scoresOrg[5] at the unhalved sum.
				scoresOrg[5] = scores[5];

				if (!win) {
					for (int i = 0; i < 5; i++) {
						scores[i] = scores[i] / 2l;
						scoresOrg[i] = scoresOrg[i] / 2l;
					}
				}

				// Each row fades for 60 frames after its count-down, at 3 per frame, so 20 frames.
				scoreDelay = new int[] { 60, 60, 60, 60, 60, 60 };
			}
		}
		if (gameType == 0) {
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
						loseArea[16].centerY() + menuOffset[gameFinishStep], 3, 0x222222, 0xff0000);
			}
		} else if (gameType == 1) {
			finish.getFrame(win ? 39 : 40).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);

			LSDefenseGame.instance.font.setSize(20);
			if (win) {
				LSDefenseGame.instance.font.drawString(g, "x " + cover.ladderCreditReward.getIntValue(), winArea[13].centerX(),
						winArea[13].centerY() + menuOffset[gameFinishStep], 3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x " + cover.ladderCrystalReward.getIntValue(), winArea[14].centerX(),
						winArea[14].centerY() + menuOffset[gameFinishStep], 3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x " + cover.ladderHonorReward, winArea[15].centerX(),
						winArea[15].centerY() + menuOffset[gameFinishStep], 3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Lan.moduleName[cover.ladderModuleId], winArea[16].centerX(),
						winArea[16].centerY() + menuOffset[gameFinishStep], 3, 0xffffff);
			} else {
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[13].centerX(), winArea[13].centerY() + menuOffset[gameFinishStep],
						3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[14].centerX(), winArea[14].centerY() + menuOffset[gameFinishStep],
						3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[15].centerX(), winArea[15].centerY() + menuOffset[gameFinishStep],
						3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "Not found.", winArea[16].centerX(),
						winArea[16].centerY() + menuOffset[gameFinishStep], 3, 0xffffff);
			}
		} else if (gameType == 2) {
			finish.getFrame(win ? 34 : 35).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);

			// The frame of the player's force badge is user_force + 36.
			finish.getFrame(cover.client.user.user_force + 36).paintFrame(g, winArea[12].centerX(),
					winArea[12].centerY() + menuOffset[gameFinishStep]);

			LSDefenseGame.instance.font.setSize(20);
			if (win) {
				LSDefenseGame.instance.font.drawString(g, "x " + cover.battleCreditReward.getIntValue(), winArea[13].centerX(),
						winArea[13].centerY() + menuOffset[gameFinishStep], 3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x " + cover.battleCrystalReward.getIntValue(), winArea[14].centerX(),
						winArea[14].centerY() + menuOffset[gameFinishStep], 3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x " + cover.battleHonorReward, winArea[15].centerX(),
						winArea[15].centerY() + menuOffset[gameFinishStep], 3, 0xffffff);

				LSDefenseGame.instance.font.drawString(g, "x " + cover.battlePowerReward.getIntValue(), winArea[16].centerX(),
						winArea[16].centerY() + menuOffset[gameFinishStep], 3, 0xffffff);
			} else {
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[13].centerX(), winArea[13].centerY() + menuOffset[gameFinishStep],
						3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[14].centerX(), winArea[14].centerY() + menuOffset[gameFinishStep],
						3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[15].centerX(), winArea[15].centerY() + menuOffset[gameFinishStep],
						3, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "x 0", winArea[16].centerX(), winArea[16].centerY() + menuOffset[gameFinishStep],
						3, 0xffffff);
			}
		}

		if (win) {
			// A pressed button is drawn at 0.9 scale as press feedback.
			if (gameType == 0) {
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
			// Three empty star slots are drawn in black under the earned stars.
			for (int i = 0; i < 3; i++) {
				finish.getFrame(2).paintFrame(g, winArea[i].centerX(),
						winArea[i].centerY() + menuOffset[gameFinishStep]);
			}
			g.setColor(1, 1, 1, 1);
		} else {
			if (gameType == 0) {
				finish.getFrame(9).paintFrame(g, loseArea[7].centerX(),
						loseArea[7].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1.0f, finishBackPressed ? 0.9f : 1.0f);
				finish.getFrame(11).paintFrame(g, loseArea[8].centerX(),
						loseArea[8].centerY() + menuOffset[gameFinishStep], 0, false,
						finishAgainPressed ? 0.9f : 1.0f, finishAgainPressed ? 0.9f : 1.0f);

				LSClient client = LSDefenseCover.instance.client;
				if (!isEndless && client.user != null && !client.user.gift0Getted) {
					flashCycle.step();

					// While the gift is unclaimed, the gift frame is drawn three times at the
					// cycling alpha to deepen the glow, then once more rotating.
					g.setAlpha(flashCycle.value);
					// Subtracting the offset makes this badge slide in from the opposite side of
					// the panel.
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

		// The difficulty badge frame is diff + 5.
		finish.getFrame(diff + 5).paintFrame(g, winArea[6].centerX(),
				winArea[6].centerY() + menuOffset[gameFinishStep]);
		// Stars animate only once the panel has settled.
		if (gameFinishStep == menuOffset.length - 1) {
			if (win) {
				// The break lets only one star animate per frame. A star shrinks from 5 by 0.4 per
				// frame until it is at most 1, which takes 10 frames, then by 0.1 down to 0. Its
				// sideways starOffset shrinks with it, and its particles play only once it is at
				// normal size.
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

			// Scores and rank appear only after the last earned star, index diff, has shrunk to 0.
			if (starScale[diff] <= 0) {
				// Slides the score rows in by 3 pixels per frame, up to 60.
				if (firstDelay < 60) {
					firstDelay += 3;
				}

				if (win || gameType != 0) {
					boolean doDefault = true;
					// Only the first row still counting or fading is drawn and advanced each
					// frame, because every branch breaks. The total row shows only after all five
					// are done.
					for (int i = 0; i < scores.length - 1; i++) {
						if (scores[i] > 0 || scoreDelay[i] > 0) {
							doDefault = false;

							g.setClipF(0, winArea[3].y, Global.scrWidth, winArea[3].height);
							LSDefenseGame.instance.font.setSize(20);
							LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[i], winArea[3].x,
									winArea[3].centerY() + firstDelay - scoreDelay[i], 6, 0xffffff);
							LSDefenseGame.instance.font.drawString(g, scores[i] + "", winArea[4].x + 50,
									winArea[4].centerY() + firstDelay - scoreDelay[i], 6, 0xffffff);

							if (i < 4) {
								LSDefenseGame.instance.font.setSize(20);
								LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[i + 1], winArea[3].x,
										winArea[3].centerY() - scoreDelay[i], 6, 0xffffff);
								LSDefenseGame.instance.font.drawString(g, scores[i + 1] + "", winArea[4].x + 50, winArea[4].centerY() - scoreDelay[i],
										6, 0xffffff);
							}
							// This is the share of the row already counted, used as the clip width
							// of the progress bar. With scoresOrg 10000 and 2500 left, p is 0.75.
							float p = (scoresOrg[i] - scores[i]) * 1f / (scoresOrg[i] * 1f);
							g.setClipF(winArea[10].x, winArea[10].y, winArea[10].width * p, winArea[10].height);
							g.setColor(1, 1, 1, scoreDelay[i] * 1f / 60f);
							finish.getFrame(3).paintFrame(g, winArea[10]);
							g.setColor(1, 1, 1, 1);
							g.resetClip();
						}
						if (scores[i] > 0) {
							// Counting pauses while a notification is on screen. Each frame moves
							// 1/50 of the row's original value into allScore, so a row of 10000
							// drains 200 per frame over 50 frames.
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
								6, 0xffffff);
						LSDefenseGame.instance.font.drawString(g, scores[5] + "", winArea[4].x + 50, winArea[4].centerY(),
								6, 0xffffff);
					}
				}

				finish.getFrame(8).paintFrame(g, winArea[6].centerX(),
						winArea[6].centerY() + menuOffset[gameFinishStep]);
				// highest rank whose threshold the total score has reached
				int rank = 0;
				// The search starts at the second-to-last threshold and walks down to the highest
				// one allScore has reached. rank/5 is the tier and rank%5+1 the level within it.
				for (rank = cover.rankScore.length - 2; rank > -1; rank--) {
					if (cover.client.user.allScore.getValue() >= cover.rankScore[rank]) {
						// Crossing into a new tier awards a commander star. A knowledge
						// notification is queued only while the tutorial counter is above 0, and
						// each one used lowers it.
						if (rank / 5 != lastRank / 5) {
							if (cover.client.user.tutorialNotificationTime[0] > 0) {
								Notification notification = new KnowledgeNotification(0, rank);
								notifications.add(notification);

								cover.client.user.tutorialNotificationTime[0]--;
							}

							cover.client.user.commanderStar.addValue(1);
						} else {
							// A level change within the same tier queues a scaling animation of
							// that tier's badge frame.
							if (rank - lastRank != 0) {
								Notification notification = new AnimScaleNotification(new Playerr(Sys.spriteRoot + "UI_Finish", true, true),
										rank / 5 + 15, 0.1f, 10, winArea[6].centerX(), winArea[6].centerY(), true);

								notifications.add(notification);
							}
						}
						// lastRank is stored so the notifications fire once per change, not every
						// frame.
						lastRank = rank;
						break;
					}
				}
				// If no threshold has been reached, the loop leaves rank at -1, and it is clamped
				// to 0 here.
				if (rank < 0) {
					rank = 0;
				}

				finish.getFrame(rank / 5 + 15).paintFrame(g, winArea[6]);

				CollisionArea[] col = finish.getFrame(13).collides;

				finish.getFrame(13).paintFrame(g, winArea[6]);

				// Draws one pip per level, from 1 to 5, at the collision points of frame 13.
				for (int i = 0; i < rank % 5 + 1; i++) {
					finish.getFrame(14).paintFrame(g, winArea[6], col[i].centerX(), col[i].centerY());
				}

				float p = 100;
				int j = 0;
				// p is the percent progress from the threshold just passed to the next one. With
				// thresholds 1000 and 2000 and an allScore of 1500, p is 50. When allScore is at
				// or above every threshold, p stays at 100.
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
						+ Tool.scaleNum(2, p) + "%", winArea[5].x, winArea[5].centerY(), 6, 0xffffff);
			}
		}
	}

}
