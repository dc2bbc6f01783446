package com.brivavan.littlecommander2;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CallBackLater;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.tower.BaseTurret;
import java.util.ArrayList;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	public static LSDefenseMapManager	instance;

	public EnemyHandler		handler;

	public LSDefenseMap		map;
	private float			camX, camY;
	private boolean			blockMapHandle;
	public Tutorials		tutorials;
	public Dialog			dialog;
	public boolean			dialogIn;
	public int				dialogOffsetIndex;
	public boolean			showBuyCrystals;
	public LSDefenseCover	cover;
	public boolean	v3Ready, v3PanelIn;
	public boolean			v3AlphaAdd;
	public boolean			v3Preparation;
	private boolean			controlStateBeforeV3;
	private boolean			couldReleaseWeapon	= false;
	private int weaponTileX, weaponTileY;
	private float weaponX, weaponY;
	public boolean isPaused;
	private boolean			cancelTower;
	private boolean			isUpgrade;
	public int				level;
	private boolean			loadFinish;
	private boolean			pathOk;
	public BaseTurret		selectedTurret;
	public int				selectedUpgradeMenu;
	public SpecialWeapon	selectedWeapon;
	private int				sellMoney;
	public boolean			showSelectedTowerInfo;
	public int				state					= 0;
	public AntiCrackNumF	money					= new AntiCrackNumF();
	public int[]			towerIds				= new int[6];
	public int				weaponPoint				= 100;
	public float			moneyGiveBackPercent	= 0.0f;
	public Vector<CallBackLater>	laters			= new Vector<CallBackLater>();
	public ArrayList<BaseTurret>	turrets			= new ArrayList<BaseTurret>();
	public ArrayList<BaseTurret>	v3Turrets		= new ArrayList<BaseTurret>();
	public CycleNumF		upgradeHUDAlpha			= new CycleNumF(true, false, 0.0f, 0.0f, 1.0f, 0.1f);
	public BaseTurret		currHandleTurret		= null;
	public int				selectedTowerIndex		= -1;
	private boolean			showControls			= true;
	public static Vector<BaseBullet> animBottom = new Vector<BaseBullet>();
	public static Vector<BaseBullet> animHUD    = new Vector<BaseBullet>();


	public void pointerReleased(float xx, float yy, int pid) {
		if (!loadFinish) {
			return;
		}

		if (dialog != null) {
			return;
		}

		map.setLightLine(-1, -1, 1, 0);
		if (Math.abs(StageApplicationAdapter.instance.camera.position.x - camX) > PMap.tileWH || Math.abs(StageApplicationAdapter.instance.camera.position.y - camY) > PMap.tileWH) {

		}

		if (blockMapHandle) {
			blockMapHandle = false;
			return;
		}

		if (state == 0) {
			BaseTurret turret = getSelectedTowerForPlacement();
			if (selectedTowerIndex != -1 && turret == null) {
				cancelTowerPlacement();
				return;
			}

			// Placement bounds depend on footprint: a 1x1 tower needs tileX in 2..tileXSum-3, a
			// 2x2 tower one tile less on the high side so its second column and row stay inside.
			// On a 20-wide map, area 2 allows tileX up to 16, so tiles 16 and 17 are covered.
			if (turret != null) {
				if (tileX <= 1 || tileX >= map.tileXSum - 1 - turret.bean.area || tileY <= 1 || tileY >= map.tileYSum - 1 - turret.bean.area ||
					(turret.bean.area == 1 ? (!map.isPassType(tileX, tileY, 0) || cancelTower) : (!(turret.bean.area == 2 && map.isPassType(tileX, tileY, 0) && map.isPassType(tileX + 1, tileY, 0) && map.isPassType(tileX, tileY + 1, 0) && map.isPassType(tileX + 1, tileY + 1, 0) && !cancelTower)))) {
					SoundPlayer.play(Sys.soundRoot + "ui_error");
				} else {
					// A refused tutorial step still falls through to the reset below, so the
					// pending placement is cancelled rather than kept.
					if (tutorials == null || tutorials.isLegal()) {
						BaseTurret newTurret = addTower(towerIds[selectedTowerIndex], tileX, tileY, true, !LevelData.firmPath[level]);

						Animation anim = Animation.newObject(Sys.spriteRoot + "Bullet00", 64, true, newTurret.x, newTurret.y);
						if (turret.bean.area == 1) {
							anim.ani.setScale(1.5f);
						} else {
							anim.ani.setScale(3f);
						}
						animBottom.add(anim);
						if (tutorials != null) {
							tutorials.setCurrTower(newTurret);
						}
						if (turret.bean.area == 1) {
							SoundPlayer.play(Sys.soundRoot + "tower_place0");
						} else {
							SoundPlayer.play(Sys.soundRoot + "tower_place1");
						}
					}
				}

				showSelectedTowerInfo = false;
				selectedTowerIndex = -1;
				showControls = true;
				if (v3Turrets.size() > 0) {
					v3PanelIn = true;
				}
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
			}


			if (v3Preparation) {
				BaseTurret aomTurret = getReadyV3Turret();
				if (aomTurret != null) {
					aomTurret.att(weaponX, weaponY);
					v3Turrets.remove(aomTurret);
				}

				v3Preparation = false;
				v3AlphaAdd = false;
				showControls = controlStateBeforeV3;
				v3Ready = v3PanelIn = v3Turrets.size() > 0;
				isPaused = false;
			}


			// Reached on every release in state 0, after any placement or V3 launch above, so one
			// release can both finish those and fire a selected weapon.
			if (tutorials != null && !tutorials.isLegal() || selectedWeapon == null || !couldReleaseWeapon) {
				selectedWeapon = null;
			} else {
				weaponX = xx;
				weaponY = yy;
				weaponTileX = (int) xx / PMap.tileWH;
				weaponTileY = (int) yy / PMap.tileWH;
				final int weaponCost = selectedWeapon.getWeaponValue();

				if (weaponCost <= weaponPoint) {
					if (releaseSpecialWeapon(selectedWeapon.id, xx, yy)) {
						weaponPoint -= weaponCost;
						isPaused = false;
					}
				} else {
					// Local copy, because the callback runs later, after the field has been reset
					// to false at the end of this method.
					final boolean couldReleaseWeapon = this.couldReleaseWeapon;
					// With the always flag set, no dialog is shown; the crystal payment is queued
					// as a deferred callback instead.
					if (cover.client.user.alwaysReleaseWeapon) {
						CallBackLater later = new CallBackLater(selectedWeapon) {
							public void callback(int tick) {
								SpecialWeapon sw = (SpecialWeapon) this.userData;
								selectedWeapon = sw;
								if (cover.client.user.crystals.getValue() >= weaponCost * 5 / 10) {
									cover.client.user.crystals.subValue(weaponCost * 5 / 10);
									cover.saveUserRMS();
									if (couldReleaseWeapon) {
										isPaused = false;
										releaseSpecialWeapon(sw.id, xx, yy);
									}
									// The callback re-assigns selectedWeapon before these checks,
									// because the field may have been cleared by the code after
									// this block by the time it runs.
									if (selectedWeapon.id != 2) {
										showControls = true;
									}
									if (selectedWeapon.id == 3 || selectedWeapon.id == 6 || selectedWeapon.id == 2) {
										selectedWeapon = null;
									}
								} else {
									cover.handler.showToast(Lan.youdonthavecrystals);
									showBuyCrystals = true;
									dialogIn = true;
									dialogOffsetIndex = 0;
								}
								blockMapHandle = true;
							}
						};
						laters.add(later);
					} else {
						dialog = Dialog.createDialog(selectedWeapon, new Dialog.DialogCallBack() {
							public void callback(int choice) {
								// Choices 0 and 1 both pay and fire; 1 also sets the always flag,
								// so later shortages skip this dialog.
								if (choice == 0 || choice == 1) {
									if (choice == 1) {
										cover.client.user.alwaysReleaseWeapon = true;
									}
									if (cover.client.user.crystals.getValue() >= weaponCost * 5 / 10) {
										cover.client.user.crystals.subValue(weaponCost * 5 / 10);
										cover.saveUserRMS();

										SpecialWeapon sw = (SpecialWeapon) dialog.userData;
										selectedWeapon = sw;
										if (couldReleaseWeapon) {
											isPaused = false;
											releaseSpecialWeapon(sw.id, xx, yy);
										}
										if (selectedWeapon.id != 2) {
											showControls = true;
										}
										if (selectedWeapon.id == 3 || selectedWeapon.id == 6 || selectedWeapon.id == 2) {
											selectedWeapon = null;
										}
									} else {
										cover.handler.showToast(Lan.youdonthavecrystals);
										showBuyCrystals = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
									}
									blockMapHandle = true;
								} else if (choice == 1) {
									blockMapHandle = true;
									selectedWeapon = null;
								}
							}
						}, Lan.noEnoughPower, Lan.credits4Power0.replace("*", "" + weaponCost * 5 / 10), Lan.yes, Lan.always, Lan.no);
					}
				}
				// These checks run right after the branches above, while any crystal dialog or
				// deferred callback is still pending. Weapon ids 0, 5 and 8 stay selected for
				// another release; others are cleared here, which is why the callbacks hold their
				// own reference.
				if (selectedWeapon.id != 2) {
					showControls = true;
					if (v3Turrets.size() > 0) {
						v3PanelIn = true;
					}
				}

				if (selectedWeapon.id != 0 && selectedWeapon.id != 5 && selectedWeapon.id != 8) {
					selectedWeapon = null;
				}
			}
		} else if (state == 6) {
			if (showSelectedTowerInfo) {

			} else {
				if (selectedTurret == null) {
					setState(0);
					return;
				}
				float baseX = selectedTurret.x;
				float baseY = selectedTurret.y;
				// Button spacing is divided by the pinch zoom, so the menu keeps a constant size
				// on screen: at zoom 2 the buttons sit 40 world units from the tower.
				float delta = 80 / StageApplicationAdapter.instance.targetPinchZoom;

				// Menu button offsets; they move inward when the tower sits at a map edge
				float deltaX = -delta, deltaY = 0;
				float upgradeX = delta, upgradeY = 0;
				float destroyX = 0, destroyY = -delta;

				int towerTileX = (int) selectedTurret.x / PMap.tileWH;
				int towerTileY = (int) selectedTurret.y / PMap.tileWH;
				// Near a corner, the default left/right/down layout would put buttons off the map,
				// so they are rotated inward. Scaling by 1.2 keeps the two buttons on the same
				// side from overlapping.
				if (towerTileX <= 1) {
					if (towerTileY <= 1) {
						deltaX = delta;
						deltaY = delta;
						upgradeX = delta * 1.2f;
						destroyY = delta * 1.2f;
					} else if (towerTileY >= map.tileYSum - 2) {
						deltaX = 0;
						deltaY = -delta * 1.2f;
						upgradeX = delta * 1.2f;
						destroyX = delta;
						destroyY = -delta;
					}
				} else if (towerTileX >= map.tileXSum - 2) {
					if (towerTileY <= 1) {
						deltaX = -delta * 1.2f;
						upgradeX = -delta;
						upgradeY = delta;
						destroyY = delta * 1.2f;
					} else if (towerTileY >= map.tileYSum - 2) {
						deltaX = -delta * 1.2f;
						upgradeX = 0;
						upgradeY = -delta * 1.2f;
						destroyX = -delta;
						destroyY = -delta;
					}
				} else if (towerTileY <= 1) {
					destroyY = delta;
				}

				if (tutorials != null && !tutorials.isLegal()) {

				} else if (selectedUpgradeMenu == 0 && selectedTurret.level < 2 && Tool.inside(xx, yy, baseX + deltaX - delta / 2, baseY + deltaY - delta / 2, delta, delta)) {
					int price = Math.round(selectedTurret.bean.money[selectedTurret.level] * (1 - moneyGiveBackPercent));
					money.subValue(price);
					selectedTurret.setLevel(selectedTurret.level + 1);
					isUpgrade = true;
					this.state = 0;
					upgradeHUDAlpha.startSub();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);

					Animation anim = Animation.newObject(Sys.spriteRoot + "Bullet00", 64, true, selectedTurret.x, selectedTurret.y);
					if (selectedTurret.bean.area == 1) {
						anim.ani.setScale(1.5f);
					} else {
						anim.ani.setScale(3f);
					}
					animBottom.add(anim);
					Vector2 pos = StageApplicationAdapter.instance.convertPt2HUD(selectedTurret.x, selectedTurret.y);
					// The level has already been raised, so frame 62 marks reaching level 1 and 63
					// reaching level 2.
					anim = Animation.newObject(Sys.spriteRoot + "Bullet00", selectedTurret.level == 1 ? 62 : 63, true, pos.x, pos.y);
					if (selectedTurret.bean.area == 1) {
						anim.ani.setScale(0.4f);
					} else {
						anim.ani.setScale(0.5f);
					}
					animHUD.add(anim);

					SoundPlayer.play(Sys.soundRoot + "tower_upgrade");
				} else if (selectedUpgradeMenu == 1 && Tool.inside(xx, yy, baseX + upgradeX - delta / 2, baseY + upgradeY - delta / 2, delta, delta)) {
					// The tower's footprint tiles are reopened before the path is recomputed, so
					// enemies can route through the freed cells.
					if (selectedTurret.bean.area == 1) {
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;

					} else if (selectedTurret.bean.area == 2) {
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH + 1][(int) selectedTurret.x / PMap.tileWH] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH + 1] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH + 1][(int) selectedTurret.x / PMap.tileWH + 1] = 0;
					}

					v3Turrets.remove(selectedTurret);
					turrets.remove(selectedTurret);
					map.roleList.remove(selectedTurret);
					handler.requestNewPath();
					money.addValue(getSellMoney(selectedTurret));
					// getSellMoney is called twice. Both calls must run before selectedTurret is
					// set to null below.
					sellMoney += getSellMoney(selectedTurret);
					this.state = 0;
					upgradeHUDAlpha.startSub();
					selectedTurret = null;
					StageApplicationAdapter.instance.setEnablePinchZoom(true);

					SoundPlayer.play(Sys.soundRoot + "ui_sell_tower");
				} else if (selectedUpgradeMenu == 2 && Tool.inside(xx, yy, baseX + destroyX - delta / 2, baseY + destroyY - delta / 2, delta, delta)) {
					showTowerDetails(selectedTurret);
					SoundPlayer.play(Sys.soundRoot + "ui_press");
				} else if (currHandleTurret == null) {
					state = 0;
					upgradeHUDAlpha.startSub();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					SoundPlayer.play(Sys.soundRoot + "ui_deselect_tower");
				}
			}
		}

		// These per-gesture flags reset on every release that gets this far; the early returns
		// above leave them as they were.
		couldReleaseWeapon = false;
		blockMapHandle = false;
		selectedUpgradeMenu = -1;
		currHandleTurret = null;
	}

	/**
	 * Refund is the build cost plus each upgrade already bought, all discounted by
	 * moneyGiveBackPercent. Towers not built new return half of that, scaled by remaining hp. For
	 * example, build 100 plus upgrade 50 gives 150; at half value that is 75, and with hp 40 of 80
	 * it becomes 37.
	 */
	private int getSellMoney(BaseTurret turret) {
		int price = Math.round(turret.bean.buildMoney * (1 - moneyGiveBackPercent));
		int sellMoney = price;
		if (turret.isNewBuildTower()) {
			for (int i = 0; i < turret.level; i++) {
				sellMoney += Math.round(turret.bean.money[i] * (1 - moneyGiveBackPercent));
			}
		} else {
			sellMoney *= 0.5f;
			for (int i = 0; i < turret.level; i++) {
				sellMoney += Math.round(turret.bean.money[i] * (1 - moneyGiveBackPercent) * 0.5f);
			}
			// Integer division after multiplying, so the result rounds down; a tower at 0 hp sells
			// for 0.
			sellMoney = (int) (sellMoney * turret.hp / turret.maxHp);
		}
		if (sellMoney < 0) {
			sellMoney = 0;
		}
		return sellMoney;
	}

	private int tileX, tileY;

	/**
	 * Stores the hovered tile for pointerReleased, then paints the footprint green or red. The
	 * test covers map bounds, a path test when check is set, and whether the tiles are free.
	 */
	private void setTile(int tileX, int tileY, int area, boolean check) {
		this.tileX = tileX;
		this.tileY = tileY;

		pathOk = true;
		if (area == 1) {
			if (tileX <= 1 || tileX >= map.tileXSum - 2 || tileY <= 1 || tileY >= map.tileYSum - 2) {
				pathOk = false;
			}
		} else if (area == 2) {
			if (tileX <= 1 || tileX >= map.tileXSum - 3 || tileY <= 1 || tileY >= map.tileYSum - 3) {
				pathOk = false;
			}
		}

		// The tile is marked blocked only for the path test, then put back, so the map itself does
		// not change.
		if (pathOk && check) {
			pathOk = false;
			byte bb = map.pass[tileY][tileX];
			map.pass[tileY][tileX] = 1;
			// Only the anchor tile is blocked during the path test, even for a 2x2 tower.
			if (handler.testPath(tileX, tileY, false)) {
				pathOk = true;
			}
			map.pass[tileY][tileX] = bb;
		}

		if (pathOk) {
			if (area == 1) {
				if (map.getPassType(tileX, tileY) != 0) {
					pathOk = false;
				}
			} else if (area == 2) {
				if (map.getPassType(tileX, tileY) == 0 && map.getPassType(tileX + 1, tileY) == 0 && map.getPassType(tileX, tileY + 1) == 0 && map.getPassType(tileX + 1, tileY + 1) == 0) {

				} else {
					pathOk = false;
				}
			}
		}

		if (pathOk) {
			map.setLightLine(tileX, tileY, area, 0x8867cd00);
		} else {
			map.setLightLine(tileX, tileY, area, 0x88ff0000);
		}
	}

	/**
	 * The boolean on getTower is always false here; buildTower and addPath are passed on
	 * unchanged.
	 */
	public BaseTurret addTower(int turretID, int tileX, int tileY, boolean buildTower, boolean addPath) {
		return addTower(getTower(turretID, false), tileX, tileY, buildTower, addPath);
	}

}
