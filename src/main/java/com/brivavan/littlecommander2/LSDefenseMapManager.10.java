package com.brivavan.littlecommander2;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	public int gameType;
	/**
	 * 游戏状态，正常，胜利，失败,pause
	 */
	public int state = 0;

	/**
	 * 有效控制区域
	 */
	public CollisionArea[] controlArea;
	public CollisionArea[] menuArea;
	public CollisionArea[] iconArea;
	public CollisionArea[] buyArea;
	public CollisionArea[] settingArea;
	public CollisionArea[] winArea;
	public CollisionArea[] loseArea;
	public CollisionArea[] towerArea;
	public CollisionArea[] towerDescriptArea;

	public boolean showBuyCrystals;
	public int buySelected;
	public boolean buyCrystalPressed;

	public Dialog dialog;
	public Tutorials tutorials;

	private boolean blockMapHandle;

	public boolean v3Preparation;
	public boolean v3PanelIn;
	public boolean v3AlphaAdd;
	public boolean v3PanelPressed;

	// 电量
	public AntiCrackNumF money = new AntiCrackNumF();
	// 建塔费用的减免百分比
	public float moneyGiveBackPercent = 0.0f;
	// 塔的特效显示
	public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0, 0, 1, 0.1f);
	// 这个是选中的塔
	public BaseTurret selectedTurret;
	// 塔详情显示与否
	public boolean showSelectedTowerInfo;
	private int showSelectedTowerStep;
	// 选中塔的索引（建塔时）
	public int selectedTowerIndex = -1;
	// 选中的特殊武器的索引
	private int selectedWeaponIndex = -1;
	// 被选中的菜单条目
	private int selectedMenu = -1;
	// 可建造的塔的编号，-1 表示空位
	public int[] towerIds = new int[6];

	public boolean weaponIn;
	public SpecialWeapon selectedWeapon;
	// 武器释放点的坐标及所在格子
	private float weaponX;
	private float weaponY;
	private int weaponTileX;
	private int weaponTileY;

	public Vector<LevelWaveBean> nextEnemiesId;
	public boolean showMission;

	private int prepareState;
	private int prepareLimit = 10;
	private int prepareStep;
	private int prepareStepPixel = 25;

	private float HUDPressX, HUDPressY;

	// 音乐按钮被按下否
	private boolean musicPressed;
	// 声音按钮被按下否
	private boolean soundPressed;
	public boolean win;
	private boolean backSelected;// 设置面板的返回按钮

	private boolean missionPressed;
	// 结束面板的几个键
	private boolean finishBackPressed;
	private boolean finishAgainPressed;
	private boolean finishContinuePressed;
	private boolean finishNextPressed;

	public Playerr control;
	// 战斗界面的几个图标，技能图标，敌方兵图标
	public Playerr icon;

	public LSDefenseCover cover;
	private boolean loadFinish;
	public static Vector<Notification> notifications = new Vector<Notification>();

	private boolean controlStateBeforeV3;

	// 引导的标志量
	private boolean showControls = true;

	private boolean cancelTower;

	private boolean couldReleaseWeapon = false;

	// 上次释放的时间
	private long lastReleaseTime = 0L;

	/**
	 * Slides the next-wave report horizontally: prepareState 1 slides it in by prepareStepPixel
	 * per step, 2 holds it at 10 steps (250 px with the default 25), and 3 slides it back out from
	 * prepareLimit. With prepareLimit 10 and prepareStep 4, state 3 gives x = (10 - 4) * 25 = 150.
	 */
	private void drawReport(Graphics g) {
		int x = 0;
		if (prepareState == 1) {
			x = prepareStep * prepareStepPixel;
		} else if (prepareState == 2) {
			x = 10 * prepareStepPixel;
		} else if (prepareState == 3) {
			x = (prepareLimit - prepareStep) * prepareStepPixel;
		}
		if (prepareState == 1 || prepareState == 2) {
			// Each entry in nextEnemiesId takes an 80 px row starting at y 100, so the icon and
			// its text line up by index i.
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				icon.getFrame(bean.enemyId).paintFrame(g, x, 100 + i * 80);
			}
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				// The "#rrggbb" prefixes switch the text colour inside drawStringMultiWithColor,
				// so the name is black and the count is red.
				String name = "#000000" + Lan.enemyName[bean.enemyId] + "  #ff0000x" + bean.sum;
				String hp = "#000000" + Lan.hp + "#ff0000" + (int) bean.hp;
				// English text is drawn smaller than the other languages, and the size is set on
				// every row because the font is shared.
				if (Lan.TYPE == Lan.TYPE_EN) {
					LSDefenseGame.instance.font.setSize(14);
				} else {
					LSDefenseGame.instance.font.setSize(16);
				}
				float textX = iconArea[0].x + 5;
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, name, textX + x, iconArea[0].y + 100 + i * 80,
						20, 1000);
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, hp, textX + x, iconArea[0].y + 100 + i * 80
						+ 22, 20, 1000);
				if (prepareState == 2) {
					if (Enemys.datas[bean.enemyId].walkType == 1) { // 飞行单位
						// During the hold phase the flying-unit label blinks, shown for 10 of
						// every 20 steps.
						if (prepareStep % 20 < 10) {
							LSDefenseGame.instance.font.drawString(g, Lan.fly, iconArea[0].right() - 5 + x, 27
									+ (iconArea[0].y + 100 + i * 80), 24, 0xff0000);
						}
					}
				}
			}
		} else if (prepareState == 3) {
			// The slide-out phase draws the same rows as the slide-in phase, without the blinking
			// flying-unit label.
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				icon.getFrame(bean.enemyId).paintFrame(g, x, 100 + i * 80);
			}
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				String name = "#000000" + Lan.enemyName[bean.enemyId] + "  #ff0000x" + bean.sum;
				String hp = "#000000" + Lan.hp + "#ff0000" + (int) bean.hp;
				if (Lan.TYPE == Lan.TYPE_EN) {
					LSDefenseGame.instance.font.setSize(14);
				} else {
					LSDefenseGame.instance.font.setSize(16);
				}
				float textX = iconArea[0].x + 5;
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, name, textX + x, iconArea[0].y + 100 + i * 80,
						20, 1000);
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, hp, textX + x, iconArea[0].y + 100 + i * 80
						+ 22, 20, 1000);
			}
		}
	}

	@Override
	public void HUDPointerPressed(float mouseX, float mouseY, int pointer) {
		if (loadFinish) {
			if (tutorials != null) {
				tutorials.HUDPointerPressed(mouseX, mouseY, pointer);
			}
			if (dialog != null) {
				dialog.HUDPointerPressed(mouseX, mouseY, pointer);
				return;
			}
			if (notifications.size() > 0) {
				notificationPressed(mouseX, mouseY, pointer);
				return;
			}
			if (showBuyCrystals) {
				// The first six buy areas are selectable items and area 6 is the buy button, so
				// buyArea needs at least seven entries.
				for (int i = 0; i < 6; i++) {
					if (buyArea[i].contains(mouseX, mouseY)) {
						buySelected = i;
						playBtn();
						break;
					}
				}
				if (buyArea[6].contains(mouseX, mouseY)) {
					buyCrystalPressed = true;
					playBtn();
				}
				return;
			}
			// The press position is stored so later pointer handling can compare against where the
			// touch began.
			HUDPressX = mouseX;
			HUDPressY = mouseY;
			selectedMenu = -1;
			if (state == 0) {
				// While a tutorial runs, only the first special weapon (slot 10) can be picked,
				// and only when the tutorial allows weapons. Pinch zoom is not disabled on this
				// path.
				if (tutorials != null) {
					if (weaponIn) {
						if (showControls) {
							if (tutorials.weaponAvailable()) {
								if (controlArea[10].contains(mouseX, mouseY)) {
									Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
									weaponX = v.x;
									weaponY = v.y;
									// The world point is converted to a map tile by integer
									// division by the tile size, which truncates toward zero.
									weaponTileX = (int) v.x / PMap.tileWH;
									weaponTileY = (int) v.y / PMap.tileWH;
									selectedWeaponIndex = 0;
									selectedWeapon = cover.client.user.weaponConfigs[selectedWeaponIndex];
									// Weapon cursor frames sit at the weapon id plus 53 in the
									// control animation.
									setDecalStage(control.getFrame(cover.client.user.weaponConfigs[0].id + 53));
									lastReleaseTime = 0L;
									couldReleaseWeapon = true;
								}
							}
						}
					}
				} else {
					// Slots 10, 11 and 12 map to weaponConfigs 0, 1 and 2. Picking one disables
					// pinch zoom so dragging aims the weapon instead of zooming the map.
					if (weaponIn) { // 选择特殊武器
						if (showControls) {
							if (controlArea[10].contains(mouseX, mouseY)) {
								Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
								weaponX = v.x;
								weaponY = v.y;
								weaponTileX = (int) v.x / PMap.tileWH;
								weaponTileY = (int) v.y / PMap.tileWH;
								selectedWeaponIndex = 0;
								selectedWeapon = cover.client.user.weaponConfigs[selectedWeaponIndex];
								setDecalStage(control.getFrame(cover.client.user.weaponConfigs[0].id + 53));

								lastReleaseTime = 0L;
								couldReleaseWeapon = true;
								StageApplicationAdapter.instance.setEnablePinchZoom(false);
							}
							if (controlArea[11].contains(mouseX, mouseY)) {
								Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
								weaponX = v.x;
								weaponY = v.y;
								weaponTileX = (int) v.x / PMap.tileWH;
								weaponTileY = (int) v.y / PMap.tileWH;
								selectedWeaponIndex = 1;
								selectedWeapon = cover.client.user.weaponConfigs[selectedWeaponIndex];
								setDecalStage(control.getFrame(cover.client.user.weaponConfigs[1].id + 53));
								lastReleaseTime = 0L;
								couldReleaseWeapon = true;
								StageApplicationAdapter.instance.setEnablePinchZoom(false);
							}
							if (controlArea[12].contains(mouseX, mouseY)) {
								Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
								weaponX = v.x;
								weaponY = v.y;
								weaponTileX = (int) v.x / PMap.tileWH;
								weaponTileY = (int) v.y / PMap.tileWH;
								selectedWeaponIndex = 2;
								selectedWeapon = cover.client.user.weaponConfigs[selectedWeaponIndex];
								setDecalStage(control.getFrame(cover.client.user.weaponConfigs[2].id + 53));
								lastReleaseTime = 0L;
								couldReleaseWeapon = true;
								StageApplicationAdapter.instance.setEnablePinchZoom(false);
							}
						}
						if (controlArea[18].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						}
					}

					// Pressing the open V3 panel starts the V3 preparation, closes the panel and
					// saves showControls so it can be restored once the V3 use ends.
					if (v3PanelIn && controlArea[17].contains(mouseX, mouseY)) {
						v3PanelPressed = true;
						Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
						weaponX = v.x;
						weaponY = v.y;
						weaponTileX = (int) v.x / PMap.tileWH;
						weaponTileY = (int) v.y / PMap.tileWH;
						v3Preparation = true;
						v3AlphaAdd = true;
						v3PanelIn = false;
						this.setDecalStage(control.getFrame(58));
						lastReleaseTime = 0L;
						blockMapHandle = true;
						controlStateBeforeV3 = showControls;
					}
				}

				if (selectedTowerIndex == -1) {
					if (showControls) {
						// 可用塔
						boolean usefulTower = false;
						// Assumes towerArea has no more entries than towerIds (six), and slots
						// holding -1 are empty and never react.
						for (int i = 0; i < towerArea.length; i++) {
							if (towerIds[i] != -1) {
								if (towerArea[i].contains(mouseX, mouseY)) {
									blockMapHandle = true;
									usefulTower = true;
								}
							}
						}
						// A tutorial can block tower buttons and other controls separately, and a
						// blocked press stops all further handling.
						if (usefulTower) {
							if (tutorials != null && !tutorials.towerAvailable()) {
								return;
							}
						} else {
							if (tutorials != null && !tutorials.controlAvailable()) {
								return;
							}
						}
						// These buttons only mark the press and play the click. blockMapHandle
						// keeps the same touch from also moving the map.
						if (controlArea[4].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (controlArea[3].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (controlArea[5].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (controlArea[15].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (!weaponIn && controlArea[8].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (weaponIn && controlArea[9].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (gameType == 0 && controlArea[13].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						} else if (weaponIn
								&& (controlArea[10].contains(mouseX, mouseY)
										|| controlArea[11].contains(mouseX, mouseY) || controlArea[12].contains(
										mouseX, mouseY))) {
							blockMapHandle = true;
							playBtn();
						} else if (controlArea[16].contains(mouseX, mouseY)) {
							blockMapHandle = true;
							playBtn();
						}
					}
				}

				// Tapping the mission button toggles the mission panel, and tapping anywhere else
				// always hides it.
				if (gameType == 0 && showControls && controlArea[13].contains(mouseX, mouseY)) {
					if (!showMission) {
						showMission = true;
						playBtn();
					} else {
						showMission = false;
					}
				} else {
					showMission = false;
				}

				if (selectedTowerIndex == -1) {
					if (showControls) {
						for (int i = 0; i < towerArea.length; i++) {
							if (towerIds[i] != -1) {
								if (towerArea[i].contains(mouseX, mouseY)) {
									// The build cost is reduced by moneyGiveBackPercent and
									// rounded; for example, 150 at 0.2 costs 120. If there is not
									// enough money, the tower is not selected.
									int needMoney = Math.round(TowerDef.datas[towerIds[i]].buildMoney
											* (1.0f - moneyGiveBackPercent));
									if (money.getValue() >= needMoney) { // 有足够的钱去建造
										selectedTowerIndex = i;
										BaseTurret tt = getSelectedTowerForPlacement();
										// If no placement turret can be made, the selection is
										// undone at once so selectedTowerIndex does not stay set.
										if (tt == null) {
											cancelTowerPlacement();
											return;
										}
										StageApplicationAdapter.instance.setEnablePinchZoom(false);
										lastReleaseTime = 0L;
										Vector2 v = StageApplicationAdapter.instance.convertHUD2Pt(mouseX, mouseY);
										// The placement tile is raised two rows above the finger
										// so it stays visible. A 2x2 tower is first shifted half a
										// tile so the finger sits at its centre.
										if (tt.bean.area == 1) {
											setTile((int) v.x / PMap.tileWH, (int) v.y / PMap.tileWH - 2,
													tt.bean.area, false);
										} else if (tt.bean.area == 2) {
											setTile((int) (v.x - PMap.tileWH / 2) / PMap.tileWH,
													(int) (v.y - PMap.tileWH / 2) / PMap.tileWH - 2, tt.bean.area,
													false);
										}
										SoundPlayer.play(Sys.soundRoot + "ui_press");
										return;
									}
								}
							}
						}
						if (gameType == 0 && controlArea[13].contains(mouseX, mouseY)) {
							missionPressed = true;
							return;
						}
					}
				}
			} else if (state == 10) { // 设置页
				if (settingArea[1].contains(mouseX, mouseY)) {
					Statics.showTile = !Statics.showTile;
					playBtn();
				} else if (settingArea[5].contains(mouseX, mouseY)) { // 声音调节
					soundPressed = true;
					// The slider maps x linearly across the area's width to a volume from 0 to 1,
					// clamped at both ends. Anything at or below 0.01 counts as muted.
					float vol = 1.0f - (settingArea[5].right() - mouseX) / settingArea[5].width;
					if (vol > 1.0f) {
						vol = 1.0f;
					}
					if (vol < 0.0f) {
						vol = 0.0f;
					}
					SoundPlayer.enableSound = vol > 0.01f ? true : false;
					SoundPlayer.setVolume(vol);
				} else if (settingArea[6].contains(mouseX, mouseY)) {// 音乐调节
					musicPressed = true;
					float vol = 1.0f - (settingArea[6].right() - mouseX) / settingArea[6].width;
					if (vol > 1.0f) {
						vol = 1.0f;
					}
					if (vol < 0.0f) {
						vol = 0.0f;
					}
					MusicPlayer.enableMusic = vol > 0.01f ? true : false;
					MusicPlayer.setVolume(vol);
				} else if (settingArea[8].contains(mouseX, mouseY)) {
					backSelected = true;
					playBtn();
				}
			} else if (state == 2) { // 正常暂停面板
				// Entry 0 of menuArea is not a button, so area i selects menu item i - 1.
				for (int i = 1; i < menuArea.length; i++) {
					if (menuArea[i].contains(mouseX, mouseY)) {
						selectedMenu = i - 1;
						playBtn();
						break;
					}
				}
			} else if (state == 6) {
				// Tower AI targeting modes 0 to 3 map to descript areas 4 to 7. Area 8 switches
				// the attack mode.
				if (tutorials == null || tutorials.controlAvailable()) {
					if (showSelectedTowerInfo && selectedTurret != null) {
						if (towerDescriptArea[4].contains(mouseX, mouseY)) {
							selectedTurret.aiType = 0;
							playBtn();
						} else if (towerDescriptArea[5].contains(mouseX, mouseY)) {
							selectedTurret.aiType = 1;
							playBtn();
						} else if (towerDescriptArea[6].contains(mouseX, mouseY)) {
							selectedTurret.aiType = 2;
							playBtn();
						} else if (towerDescriptArea[7].contains(mouseX, mouseY)) {
							selectedTurret.aiType = 3;
							playBtn();
						} else if (towerDescriptArea[8].contains(mouseX, mouseY)) {
							// 切换攻击模式
							selectedTurret.changeAttMode();
							playBtn();
						} else if (towerDescriptArea[9].contains(mouseX, mouseY)) {

						}
					}
				}
			} else if (state == 5) {
				// Win and lose panels use different area indexes, and only gameType 0 offers
				// continue, next or retry. Other game types show only a back button.
				if (gameType == 0) {
					if (win) {
						if (winArea[8].contains(mouseX, mouseY)) {
							finishBackPressed = true;
							playBtn();
						} else if (winArea[7].contains(mouseX, mouseY)) {
							finishContinuePressed = true;
							playBtn();
						} else if (winArea[9].contains(mouseX, mouseY)) {
							finishNextPressed = true;
							playBtn();
						}
					} else {
						if (loseArea[7].contains(mouseX, mouseY)) {
							finishBackPressed = true;
							playBtn();
						} else if (loseArea[8].contains(mouseX, mouseY)) {
							finishAgainPressed = true;
							playBtn();
						}
					}
				} else {
					if (win) {
						if (winArea[8].contains(mouseX, mouseY)) {
							finishBackPressed = true;
							playBtn();
						}
					} else {
						if (loseArea[9].contains(mouseX, mouseY)) {
							finishBackPressed = true;
							playBtn();
						}
					}
				}
			}
		}
	}

	private void notificationPressed(float mouseX, float mouseY, int pointer) {
		// Only the newest notification, the last element, gets the input.
		int len = notifications.size() - 1;
		if (len > -1) {
			Notification n = notifications.elementAt(len);
			n.HUDPointerPressed(mouseX, mouseY, pointer);
		}
	}

	private void notificationReleased(float mouseX, float mouseY, int pointer) {
		int len = notifications.size() - 1;
		if (len > -1) {
			Notification n = notifications.elementAt(len);
			n.HUDPointerReleased(mouseX, mouseY, pointer);
		}
	}

	private void notificationDragged(float mouseX, float mouseY, int pointer) {
		int len = notifications.size() - 1;
		if (len > -1) {
			Notification n = notifications.elementAt(len);
			n.HUDPointerDragged(mouseX, mouseY, pointer);
		}
	}

	/**
	 * Resets the info panel animation and starts the HUD fade-in, stepping it once so it shows on
	 * the first frame. Pinch zoom is disabled while the panel is open.
	 */
	public void showTowerDetails(BaseTurret t) {

		selectedTurret = t;
		showSelectedTowerInfo = true;
		showSelectedTowerStep = 0;
		upgradeHUDAlpha.startAdd();
		upgradeHUDAlpha.step();
		StageApplicationAdapter.instance.setEnablePinchZoom(false);

	}

	@Override
	public void HUDPointerDragged(float mouseX, float mouseY, int pointer) {
		if (loadFinish) {

			if (dialog != null) {
				dialog.HUDPointerDragged(mouseX, mouseY, pointer);
				return;
			}
			if (notifications.size() > 0) {
				notificationDragged(mouseX, mouseY, pointer);
				return;
			}
			// Any drag cancels a pending tower cancellation.
			cancelTower = false;
			if (state == 10) {
				float vol;
				// The pressed flags keep a slider following the finger even after it slides out of
				// the slider's area.
				if (settingArea[5].contains(mouseX, mouseY) || soundPressed) {
					vol = 1.0f - (settingArea[5].right() - mouseX) / settingArea[5].width;
					if (vol > 1.0f) {
						vol = 1.0f;
					}
					if (vol < 0.0f) {
						vol = 0.0f;
					}
					SoundPlayer.enableSound = vol > 0.01f ? true : false;
					SoundPlayer.setVolume(vol);
				} else if (settingArea[6].contains(mouseX, mouseY) || musicPressed) {
					// Background music is restarted only when a drag turns it on from muted.
					boolean last = MusicPlayer.enableMusic;

					vol = 1.0f - (settingArea[6].right() - mouseX) / settingArea[6].width;
					if (vol > 1.0f) {
						vol = 1.0f;
					}
					if (vol < 0.0f) {
						vol = 0.0f;
					}
					MusicPlayer.enableMusic = vol > 0.01f ? true : false;
					MusicPlayer.setVolume(vol);
					if (last == false && MusicPlayer.enableMusic == true) {
						playBGM();
					}
				}
			}
		}
	}
}
