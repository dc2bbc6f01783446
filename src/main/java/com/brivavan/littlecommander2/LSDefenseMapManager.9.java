package com.brivavan.littlecommander2;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.Missions;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.tower.BaseTurret;
import java.util.ArrayList;

// Defense map manager. drawControls paints the in-game HUD: tower build buttons with
// their costs, the pause and speed controls, the money and life readouts, the wave or
// mission header, and the mission details panel.
public class LSDefenseMapManager extends MapManager {

	public int level = 0;
	public int diff = 0;
	public boolean newDiff = false;

	public AntiCrackNum life = new AntiCrackNum();
	public AntiCrackNumF money = new AntiCrackNumF();

	public Playerr control;
	public Playerr finish;

	public EnemyHandler handler;
	public int gameType;

	// -1 marks an empty slot
	public int towerIds[] = new int[6];

	public CollisionArea controlArea[];
	public CollisionArea towerArea[];
	public CollisionArea missionArea[];

	public LSDefenseCover cover;

	public float moneyGiveBackPercent = 0;

	public boolean isEndless;

	public int maxLvTowerBuild[];
	public int tearDowns[];
	public int allKills;
	public int killsByTower[];

	public int kills[];

	public float missionAlpha;

	public boolean showMission;
	public boolean showMissionTime;

	private boolean missionPressed;

	public int addMoneyLimit;
	public int addMoney;

	public int v3PanelOffsetIndex;
	public boolean v3PanelIn;

	public boolean v3PanelPressed;

	public MissionChecker checker;

	public boolean isPaused;
	public boolean isSpeedUp;

	public int speedUpLv = 0;

	public Image s2;
	public Image s3;

	public int missionType;

	public int gameStepMM;

	public ArrayList<BaseTurret> v3Turrets = new ArrayList<BaseTurret>();

	private boolean showControls = true;
	public int showControlsOffset[] = { 0, 15, 30, 45, 60, 75, 90 };
	public int showControlsStep = 0;

	public int v3PanelOffset[] = { 0, 15, 30, 45, 60, 70, 80 };

	public int selectedTowerIndex = -1;

	private void drawControls(Graphics g) {
		// The step moves one entry per frame through showControlsOffset, between 0 and length - 1.
		// Hiding slides the controls up to 90 px away over six frames, and showing slides them
		// back.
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
			// -1 marks an empty slot. Nothing is drawn for it and TowerDef.datas is never indexed
			// with it.
			if (idx != -1) {
				TowerDef def = TowerDef.datas[idx];
				// The build price is reduced by moneyGiveBackPercent and rounded to the nearest
				// whole number. For example, a build cost of 150 at 0.1 gives Math.round(135.0) =
				// 135. The same formula is repeated for the price labels below, so both places
				// must change together.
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

				// The color is reset so that the grey tint for unaffordable towers does not carry
				// over to later drawing.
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

		// The extra red-tinted draws mark a speed level above the base speed-up.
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
		// The toggle tab moves left by 2.2 times the controls offset, so it travels about 198 px
		// when the controls are fully hidden, while the other controls move only 90.
		control.getFrame(showControls ? 79
				: 80)
				.paintFrame(
						g,
						controlArea[15],
						-showControlsOffset[showControlsStep]
								* 2.2f, 0);

		// The side panel index also moves one step per frame, up to v3PanelOffset.length - 1. This
		// gives a maximum slide of 80 px.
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
		// The counter frame is chosen from 90 up to 99. Turret counts above 9 are capped at frame
		// 99, so the frame index never runs past that range.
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

		// The pending bonus counts down one frame at a time and is added to money only on the
		// frame the limit reaches zero. Until then it is shown beside the money readout and is not
		// part of the balance.
		if (addMoney > 0 && addMoneyLimit > 0) {
			addMoneyLimit--;
			if (addMoneyLimit == 0) {
				addMoney(addMoney);
			}
		}

		g.setColor(1f, 1f, 1f, 1);

		if (gameType == 0) {
			// The mission button uses frame 107 for the Chinese language setting and frame 73
			// otherwise.
			control.getFrame(
					Lan.TYPE == Lan.TYPE_CN_ZH ? 107
							: 73)
					.paintFrame(g, controlArea[13],
							-showControlsOffset[showControlsStep], 0);
			// While the button is pressed the same frame is drawn a second time with filtering on
			// as press feedback.
			if (missionPressed) {
				g.setFilter(true);
				control.getFrame(
						Lan.TYPE == Lan.TYPE_CN_ZH ? 107
								: 73)
						.paintFrame(g, controlArea[13],
								-showControlsOffset[showControlsStep], 0);
				g.setFilter(false);
			}

			// The alpha moves by 0.05 per frame, so a full fade takes about 20 frames. Steps of
			// 0.05 can overshoot slightly past 1 or below 0, which is why the value is clamped
			// when it is applied. This update runs twice per frame when gameType is 0, so the fade
			// goes at double speed.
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
				// Overshoot above 1 is clamped here. A small negative leftover fails the > 0 test,
				// so nothing is drawn in that case.
				g.setAlpha(missionAlpha > 1 ? 1 : missionAlpha);
				control.getFrame(72).paintFrame(g);
				control.getFrame(72).paintFrame(g);
				control.getFrame(72).paintFrame(g);
				// Side mission marks and progress are drawn only on difficulty 2. Other
				// difficulties show the not-available text instead.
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
				TowerDef def = TowerDef.datas[idx];
				int moneyNeed = Math.round(def.buildMoney
						* (1 - moneyGiveBackPercent));
				// This uses the same affordability test as the icon loop above, so a greyed icon
				// always gets a grey price and an affordable one a yellow price.
				if (money.getIntValue() < moneyNeed) {
					LSDefenseGame.instance.font.drawString(g, "" + moneyNeed,
							towerArea[i].centerX() + 22, towerArea[i].centerY()
									+ 27
									+ showControlsOffset[showControlsStep], 3, 0x888888);
				} else {
					LSDefenseGame.instance.font
							.drawString(
									g,
									"" + moneyNeed,
									towerArea[i].centerX() + 22,
									towerArea[i].centerY() + 27
											+ showControlsOffset[showControlsStep], 3, 0xffff00);
				}
			}
		}
		LSDefenseGame.instance.font.setSize(18);

		LSDefenseGame.instance.font.drawString(g, "" + life,
				controlArea[1].centerX(), controlArea[1].centerY(),
				3, 0xffffff);
		LSDefenseGame.instance.font.drawString(g, "" + money.getIntValue(),
				controlArea[0].x + 10, controlArea[0].centerY(),
				6, 0xffffff);
		if (addMoney > 0 && addMoneyLimit > 0) {
			// The two leading spaces add a small gap between the money value and the green bonus
			// text.
			float width = LSDefenseGame.instance.font.getWidth("  "
					+ money.getIntValue());

			LSDefenseGame.instance.font.drawString(g, " +$ " + addMoney,
					controlArea[0].x + width, controlArea[0].centerY(),
					6, 0x00ff00);
		}
		LSDefenseGame.instance.font.drawString(g,
				"" + cover.client.user.credits.getIntValue(),
				controlArea[7].x + 5, controlArea[7].centerY(),
				6, 0xffffff);

		String wave = "";
		boolean isDanger = false;
		if (missionType == 0) {
			if (isEndless) {
				// The handler's wave counter starts at 0, so 1 is added to show the first wave as
				// 1.
				wave = Lan.defenseWaves[0] + (this.handler.wave + 1);
			} else {
				wave = Lan.defenseWaves[0] + (this.handler.wave + 1) + " /"
						+ Level.datas[level].waves;
			}
		} else if (missionType == 1) {
			if (isEndless) {
				// In endless mode time counts up from zero instead of down toward a limit.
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
		} else if (missionType == 2) {
			if (isEndless) {
				wave = Lan.defenseWaves[2] + allKills;
			} else {
				wave = Lan.defenseWaves[2] + allKills + " /"
						+ Statics.mainMissionSum[level];
			}
		}
		// The 25 px padding keeps the text inside the nine-patch's 10 px borders on both sides.
		float w = LSDefenseGame.instance.font.getWidth(wave) + 25;
		control.getFrame(6).paintNinePatch(g, controlArea[2].centerX(),
				controlArea[2].centerY() - 1, w, 32, 10, 10);
		control.getFrame(6).paintNinePatch(g, controlArea[2].centerX(),
				controlArea[2].centerY() - 1, w, 32, 10, 10);
		if (isDanger) {
			LSDefenseGame.instance.font.drawString(g, wave,
					controlArea[2].centerX(), controlArea[2].centerY(),
					3, 0xffff00);
		} else {
			LSDefenseGame.instance.font.drawString(g, wave,
					controlArea[2].centerX(), controlArea[2].centerY(),
					3, 0xffffff);
		}
		if (gameType == 0) {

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
				// Both tables are indexed by diff, so diff must stay between 0 and 2.
				if (newDiff) {
					int diffScores[] = { 300, 400, 500 };
					int diffRewards[] = { 50, 75, 100 };
					LSDefenseGame.instance.font.setSize(24);
					// The reward icons and amounts are placed after the measured width of the
					// title at size 24. The font size must be set before measuring, or the spacing
					// will not match the drawn title.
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
									6, 0x00ff00);
					LSDefenseGame.instance
							.font
							.drawString(
									g,
									"x " + diffRewards[diff],
									missionArea[1].x + tempW + 220,
									missionArea[1].centerY()
											+ showControlsOffset[showControlsStep],
									6, 0x00ff00);
				}
				g.setAlpha(missionAlpha > 1 ? 1 : missionAlpha);
				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.drawString(
						g,
						Lan.missionTitle[0].replace("*", "" + (level + 1)),
						missionArea[0].centerX(), missionArea[0].centerY()
								+ showControlsOffset[showControlsStep],
						3, 0xffffff);

				LSDefenseGame.instance.font.setSize(24);
				LSDefenseGame.instance.font.drawString(g,
						Lan.missionTitle[1], missionArea[1].x,
						missionArea[1].centerY()
								+ showControlsOffset[showControlsStep],
						6, 0xdddddd);
				LSDefenseGame.instance.font.setSize(16);
				// Main mission type 0 fills its placeholder with the level's wave count. Types 1
				// and 2 use mainMissionSum instead.
				if (Statics.mainMission[level] == 0) {
					LSDefenseGame.instance.font.drawBorderedString(g,
							"●  "
									+ Lan.missionNames[Statics.mainMission[level]]
											.replace("*", "" + Level.datas[level].waves),
							missionArea[3].x - 28, missionArea[3].centerY()
									+ showControlsOffset[showControlsStep],
							6, 0xffffff,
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
							6, 0xffffff,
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
							6, 0xffffff,
							0xff0000);
				}

				LSDefenseGame.instance.font.setSize(24);
				LSDefenseGame.instance.font.drawString(g,
						Lan.missionTitle[2], missionArea[2].x,
						missionArea[2].centerY()
								+ showControlsOffset[showControlsStep],
						6, 0xdddddd);

				boolean m0 = false;
				boolean m1 = false;
				if (diff == 2) {
					if (showMissionTime) {
						LSDefenseGame.instance.font.drawString(g,
								Tool.mmToTimeHHMMSS(gameStepMM),
								missionArea[2].x + 430, missionArea[2].centerY()
										+ showControlsOffset[showControlsStep],
								10, 0x00ff00);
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
							6, 360);
					LSDefenseGame.instance.font.drawStringMultiWithColor(
							g,
							"#ffffff●  "
									+ checker.description1
									+ Lan.missionReward.replace("*", "#00ff00"
											+ checker.reward1),
							missionArea[4].x - 30, missionArea[4].y + 75
									+ showControlsOffset[showControlsStep],
							6, 360);
					// States 1 and 2 get a mark drawn beside the mission line. Progress counters
					// are drawn only for missions in any other state.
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
							6, 360);
				}
				if (diff == 2) {
					// This is reset on every frame and set again below only when an unfinished
					// side mission has a time limit, so the timer shown above lags the decision by
					// one frame.
					showMissionTime = false;
					if (m0) {
						// Each level owns two consecutive side-mission entries, level * 2 and
						// level * 2 + 1. For example, level 3 reads entries 6 and 7.
						Missions.MIssionsBean mbean = Missions.datas[level * 2];

						// progress is hidden once a timed mission has run out
						boolean timeOver = false;
						if (mbean.time != -1) {
							showMissionTime = true;
							// For the first side mission any limit other than -1 is replaced with
							// 5 before the check, so the cutoff becomes 5 * 1000 * 60 = 300000 ms
							// of game time, and the value stays written into the shared
							// Missions.datas entry.
							mbean.time = 5;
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
												+ 35, missionArea[4].y + 25
												+ showControlsOffset[showControlsStep],
										10, 1000);
							else if (mbean.missionType == 1)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + maxLvTowerBuild[mbean.type1]
												+ "/" + mbean.sum,
										missionArea[4].right() + 35,
										missionArea[4].y + 25
												+ showControlsOffset[showControlsStep],
										10, 1000);
							else if (mbean.missionType == 2)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + tearDowns[mbean.type1] + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 25
												+ showControlsOffset[showControlsStep],
										10, 1000);
							else if (mbean.missionType == 3)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + money.getIntValue() + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 25
												+ showControlsOffset[showControlsStep],
										10, 1000);
							else if (mbean.missionType == 4)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + killsByTower[mbean.type1] + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 25
												+ showControlsOffset[showControlsStep],
										10, 1000);
						}
					}
					if (m1) {
						// The second side-mission entry for this level. Its time limit is read as
						// stored, in minutes, and compared against gameStepMM in milliseconds.
						Missions.MIssionsBean mbean = Missions.datas[level
								* 2 + 1];

						boolean timeOver = false;
						if (mbean.time != -1) {
							showMissionTime = true;
							// A limit of 2 minutes ends at 120000 ms. Once gameStepMM passes it,
							// the progress counter is no longer drawn.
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
										10, 1000);
							else if (mbean.missionType == 1)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + maxLvTowerBuild[mbean.type1]
												+ "/" + mbean.sum,
										missionArea[4].right() + 35,
										missionArea[4].y + 75
												+ showControlsOffset[showControlsStep],
										10, 1000);
							else if (mbean.missionType == 2)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + tearDowns[mbean.type1] + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 75
												+ showControlsOffset[showControlsStep],
										10, 1000);
							else if (mbean.missionType == 3)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + money.getIntValue() + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 75
												+ showControlsOffset[showControlsStep],
										10, 1000);
							else if (mbean.missionType == 4)
								LSDefenseGame.instance.font.drawStringMultiWithColor(
										g,
										"#00ff00" + killsByTower[mbean.type1] + "/"
												+ mbean.sum, missionArea[4].right()
												+ 35, missionArea[4].y + 75
												+ showControlsOffset[showControlsStep],
										10, 1000);
						}
					}
				}
				g.setAlpha(1f);
			}
		}

		// White is restored so that drawing after the HUD starts from the default color.
		g.setColor(1f, 1f, 1f, 1);
	}

}
