package com.brivavan.littlecommander2;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.notify.DestroyNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;
import com.brivavan.littlecommander2.tower.T07_PrismTurret;
import com.brivavan.particle.CatParticleSystem;
import java.util.ArrayList;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
	public static Vector<BaseBullet> mines=new Vector<BaseBullet>();
	public static Vector<BaseBullet> bullets=new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_filter=new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_normal=new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_coins=new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_single=new Vector<BaseBullet>();
	public static Vector<CatParticleSystem> particles=new Vector<CatParticleSystem>();
	public static Vector<BaseBullet> overSky = new Vector<BaseBullet>();
	public static Vector<Pickable> pickable=new Vector<Pickable>();
	public static Vector<Notification> notifications=new Vector<Notification>();
	public int state = 0;
	public boolean v3Ready;
	public boolean v3PanelIn;
	private boolean loadFinish;
	public Tutorials tutorials;
	public int gameStepMM;
	public int gameStepTic;
	public AntiCrackNumF money = new AntiCrackNumF();
	public float moneyGiveBackPercent = 0.0F;
	public int gameType;
	private int[] showArrows;
	private int[] mapEntranceArrow;
	public Playerr control;
	public Playerr arrows[];
	public Frame laserAim;
	public Playerr specialWeapon;
	public Playerr bullet;
	public MissionChecker checker;
	public EnemyHandler handler;
	public LSDefenseMap map;
	public boolean isPaused;
	public ArrayList<BaseTurret> turrets = new ArrayList<BaseTurret>();
	public ArrayList<BaseTurret> v3Turrets = new ArrayList<BaseTurret>();
	public ArrayList<BaseEnemy> enemies = new ArrayList<BaseEnemy>();
	public int level;
	public BaseTurret selectedTurret;
	// 炮台升级/出售
	public boolean showSelectedTowerInfo;
	private int aimTime;
	private float laserX;
	private float laserY = -100;
	private float laserScale;
	private float laserTransparency = 0;
	private float laseralpha = 0;
	private int aimTimeLimit = 60;
	private int laserOffset;
	public int selectedUpgradeMenu;
	public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0, 0, 1.0f, 0.1f);
	private int prepareState;
	private int prepareStep;
	private int prepareLimit = 10;
	private int prepareStayLimit = 60;

	private void stepPrepareInfo() {
		// prepareState runs 1 -> 2 -> 3 -> 0: 10 frames in, 60 frames held, about 10 frames out,
		// with prepareStep reset at each change.
		if (prepareState == 1) {
			if (prepareStep < prepareLimit) {
				prepareStep++;
				if (prepareStep >= prepareLimit) {
					prepareStep = 0;
					prepareState = 2;
					// 第10关剧本: the turret at (6, 7) is replaced by a radar turret
					if (level == 10 && handler.wave == 19) {
						for (int i = 0; i < map.crackSprList.size(); i++) {
							CrackableBlock cb = map.crackSprList.get(i);
							if (cb.id == 41) {
								cb.setVisible(false);
								// break right after remove keeps the index loop from touching the
								// shifted list; only the first block with id 41 is taken out.
								map.crackSprList.remove(cb);
								break;
							}
						}
						BaseTurret bt = null;
						for (BaseTurret turret : turrets) {
							if (turret.xTile == 6 && turret.yTile == 7) {
								bt = turret;
								break;
							}
						}
						// The old turret is refunded at its sell price and removed from every list
						// before the new radar turret is placed on the same tile.
						if (bt != null) {
							this.money.addValue(this.getSellMoney(bt));
							this.turrets.remove(bt);
							this.v3Turrets.remove(bt);
							map.roleList.remove(bt);
						}
						T04_RadarTurret t4 = (T04_RadarTurret) this.getTower(4, false);
						t4.changeAttMode();
						t4.setLevel(2);
						this.addTower(t4, 6, 7, false, false);

						DestroyNotification tn = new DestroyNotification(5, 0);
						notifications.add(tn);
						// The notification counter at index 13 is lowered by one each time this
						// script fires.
						LSDefenseCover.instance.client.user.tutorialNotificationTime[13]--;
					}
				}
			}
		} else if (prepareState == 2) {
			if (prepareStep < prepareStayLimit) {
				prepareStep++;
			} else {
				prepareStep = 0;
				prepareState = 3;
			}
		} else if (prepareState == 3) {
			if (prepareStep < prepareLimit) {
				prepareStep++;
			} else {
				prepareStep = 0;
				prepareState = 0;
			}
		}
	}

	private void stepNormal() {
		if (loadFinish) {
			// gameStepTic cycles 0,1,2 and gameStepMM grows by 100 every third frame; at 30 frames
			// that is 1000 per 30 frames.
			gameStepTic++;
			gameStepTic %= 3;
			if (gameStepTic == 0) {
				gameStepMM += 100;
			}
			// Mission checks run only for gameType 0; the enemy handler runs for every type.
			if (gameType == 0) {
				checker.logic();
			}
			handler.logic();
			// showArrows[i] is a frame countdown per entrance; arrows and mapEntranceArrow must be
			// at least as long as showArrows.
			for (int i = 0; i < showArrows.length; i++) {
				if (showArrows[i] > 0) {
					showArrows[i]--;
					arrows[i].playAction(mapEntranceArrow[i], -1);
				}
			}
			stepBullets();
			map.logic();
			roleMove();
		}
	}

	private BaseTurret getReadyV3Turret() {
		// Walks backwards so remove(i) does not shift entries still to be checked; stale turrets
		// (cleared, dead, without anim, hp <= 0 or not ready) are dropped before picking.
		for (int i = v3Turrets.size() - 1; i >= 0; i--) {
			BaseTurret t = v3Turrets.get(i);
			if (t == null || t.cleared || t.die || t.anim == null || t.hp <= 0 || !t.weaponsReady) {
				v3Turrets.remove(i);
			}
		}
		// Returns null when no turret qualifies, so callers must handle a missing V3 turret.
		if (v3Turrets.size() == 0) {
			return null;
		}
		// Picks uniformly among the remaining ready turrets; Tool.getRandom receives the list
		// size, which is at least 1 here.
		return v3Turrets.get(Tool.getRandom(v3Turrets.size()));
	}

	@Override
	public void roleMove() {
		// The three lists are rebuilt from map.roleList every frame, so additions made to them
		// elsewhere last only until the next roleMove.
		turrets.clear();
		v3Turrets.clear();
		enemies.clear();
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseTurret) {
				BaseTurret bt = (BaseTurret) r;
				turrets.add(bt);
				if (bt.weaponsReady) {
					v3Turrets.add(bt);
					// v3Ready and v3PanelIn are set once when the first ready turret appears and
					// cleared below when none is left, so the panel slides in only on that
					// transition.
					if (!v3Ready) {
						v3Ready = true;
						v3PanelIn = true;
					}
				}
			} else if (r instanceof BaseEnemy) {
				enemies.add((BaseEnemy) r);
			}
		}
		if (v3Turrets.size() == 0) {
			v3Ready = false;
			v3PanelIn = false;
		}
		// Movement runs in a second pass so every role sees the turret and enemy lists already
		// rebuilt for this frame.
		for (Role r = map.roleList.start; r != null; r = r.next) {
			r.move(map);
		}
	}

	public void stepBullets() {

		int i;
		// After removing a dead entry, i-- keeps the index on the element that moved into its
		// slot, so none is skipped; dead bullets get clear() before removal.
		for (i = 0; i < mines.size(); i++) {
			BaseBullet bullet = mines.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				mines.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}

		for (i = 0; i < bullets.size(); i++) {
			BaseBullet bullet = bullets.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				bullets.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < explo_filter.size(); i++) {
			BaseBullet bullet = explo_filter.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				explo_filter.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < explo_normal.size(); i++) {
			BaseBullet bullet = explo_normal.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				explo_normal.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < explo_coins.size(); i++) {
			BaseBullet bullet = explo_coins.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				explo_coins.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < explo_single.size(); i++) {
			BaseBullet bullet = explo_single.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				explo_single.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		for (i = 0; i < overSky.size(); i++) {
			BaseBullet bullet = overSky.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				overSky.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		// Picked items are removed without a clear() call, unlike the bullet lists.
		for (i = 0; i < pickable.size(); i++) {
			Pickable bullet = pickable.elementAt(i);
			if (bullet.picked) {
				pickable.removeElement(bullet);
				i--;
			} else {
				bullet.logic();
			}
		}
		// Particle systems are only updated here and never removed from this list.
		for (i = 0; i < particles.size(); i++) {
			CatParticleSystem particleSys = particles.elementAt(i);
			particleSys.onUpdate();
		}

	}

	@Override
	public void paint(Graphics g, float x, float y) {
		switch (state) {
		case 0:
		case 2:
			drawNormal(g, x, y);
			// state 0 and 2 show the upgrade HUD without the range preview; state 6 passes true,
			// and state 11 draws the laser aim over the map instead.
			this.drawUpgrade(g, false);
			break;
		case 6:
			drawNormal(g, x, y);
			this.drawUpgrade(g, true);
			break;
		case 11:
			drawNormal(g, x, y);
			this.drawLaser(g, x, y);
			break;
		default:
			drawNormal(g, x, y);
			break;
		}
		if (tutorials != null) {
			tutorials.paint(g, x, y);
		}
	}

	private void drawLaser(Graphics g, float x, float y) {
		if (aimTime < aimTimeLimit) {
			// s grows from 0 to just under 1 over aimTimeLimit frames, so the aim sprite scales up
			// to 240x120; e.g. aimTime 30 of 60 gives 120x60.
			float s = (aimTime + 0.0f) / aimTimeLimit;
			g.setFilter(true);
			g.setColor(0.2F, 1.0f, 0.0f, 1.0f);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * s, 120 * s, 3);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * s, 120 * s, 3);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * s, 120 * s, 3);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			g.setFilter(false);
		} else {
			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX, laserY, 0, false, laserScale, laserScale);
			g.setColor(0);
			g.setAlpha(laserTransparency);
			g.fillRect(0.0F, 0.0F, map.mapRealWidth, map.mapRealHeight);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			g.setFilter(true);
			// The scrolling strip wraps every 307 pixels, moving 15 per frame.
			laserOffset = (laserOffset + 15) % 307;
			// The clip limits the beam strip to the area above laserY.
			g.setClipF(0, 0, map.mapRealWidth, laserY);
			specialWeapon.getAction(2).getFrame(1).paintFrame(g, laserX, laserY + laserOffset, 0, false, laserScale,
					1);
			g.resetClip();
			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX, laserY, 0, false, laserScale, laserScale);
			g.setAlpha(laseralpha);
			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX, laserY, 0, false, laserScale, laserScale);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			g.setFilter(false);
		}

	}

	public void drawUpgrade(Graphics g, boolean showRange) {
		if (selectedTurret != null && upgradeHUDAlpha.value > 0) {
			g.setAlpha(upgradeHUDAlpha.value);
			float x = selectedTurret.x;
			float y = selectedTurret.y;
			// The result of getMaxSight is discarded here; any effect comes only from the call
			// itself.
			selectedTurret.getMaxSight(selectedTurret.level);
			if (selectedUpgradeMenu == 0 && selectedTurret.level < 2) {
				// preview the range of the next level
				selectedTurret.level++;
				selectedTurret.drawArea(g, 0, 0);
				selectedTurret.level--;
			} else if (selectedUpgradeMenu == 1) {
				g.setColor(1.0f, 0.0f, 0, 1);
				selectedTurret.drawArea(g, 0, 0);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			} else {
				selectedTurret.drawArea(g, 0, 0);
			}
			if (selectedTurret instanceof T07_PrismTurret) {
				((T07_PrismTurret) selectedTurret).drawBodyNoRotate(g, 0, 0);
			} else if (selectedTurret instanceof T04_RadarTurret) {
				((T04_RadarTurret) selectedTurret).drawBodyNoRotate(g, 0, 0);
			} else {
				selectedTurret.drawBody(g, 0, 0);
			}
			g.setAlpha(1.0F);
		}
	}

	private void drawUpgradeHUD(Graphics g) {
		if (!isPaused) {
			drawReport(g);
		}
		if (selectedTurret != null) {
			drawTowerDetails(g);
		}
		if (!showSelectedTowerInfo) {
			drawUpgradeMenu(g);
		}
	}

	private void drawUpgradeMenu(Graphics g) {
		if (selectedTurret != null) {
			upgradeHUDAlpha.step();
			if (upgradeHUDAlpha.value <= 0) {
				return;
			}
			float x = selectedTurret.x;
			float y = selectedTurret.y;

			int i = 80;
			// button offsets, moved inward when the turret stands near a map edge
			int upgradeX = -i, upgradeY = 0, sellX = i, sellY = 0, infoX = 0, infoY = -i;
			// Tile indices near the map edge (first two or last two rows or columns) move the
			// buttons so they stay on the map; the top-left corner with index 1 counts as an edge.
			int indexX = (int) selectedTurret.x / PMap.tileWH;
			int indexY = (int) selectedTurret.y / PMap.tileWH;
			if (indexX <= 1) {
				if (indexY <= 1) {
					upgradeX = i;
					upgradeY = i;
					sellX = (int) (1.2F * i);
					sellY = 0;
					infoX = 0;
					infoY = (int) (1.2F * i);
				} else if (indexY >= map.tileYSum - 2) {
					upgradeX = 0;
					upgradeY = (int) (-1.2F * i);
					sellX = (int) (1.2F * i);
					sellY = 0;
					infoX = i;
					infoY = -i;
				}
			} else if (indexX >= map.tileXSum - 2) {
				if (indexY <= 1) {
					upgradeX = (int) (-1.2F * i);
					upgradeY = 0;
					sellX = -i;
					sellY = i;
					infoX = 0;
					infoY = (int) (1.2F * i);
				} else if (indexY >= map.tileYSum - 2) {
					upgradeX = (int) (-1.2F * i);
					upgradeY = 0;
					sellX = 0;
					sellY = (int) (-1.2F * i);
					infoX = -i;
					infoY = -i;
				}

			} else {
				if (indexY <= 1) {
					upgradeX = -i;
					upgradeY = 0;
					sellX = i;
					sellY = 0;
					infoX = 0;
					infoY = i;
				}
			}
			g.setAlpha(upgradeHUDAlpha.value);
			// Offsets are divided by the pinch zoom so buttons keep the same screen distance from
			// the turret at any zoom.
			float scale = 1 / StageApplicationAdapter.instance.targetPinchZoom;
			// Despite the name, level holds the upgrade cost shown on the button, reduced by
			// moneyGiveBackPercent; e.g. a cost of 200 with 0.1 gives 180.
			int level = Math.round(selectedTurret.bean.money[selectedTurret.level] * (1 - moneyGiveBackPercent));
			int frameId = 38;
			// At level 2 the maxed frame is used and no price is drawn; otherwise a separate frame
			// marks an upgrade the player cannot afford.
			if (selectedTurret.level == 2) {
				frameId = 39;
			} else {
				if (money.getValue() < level) {
					frameId = 40;
				}
			}
			Vector2 v1 = StageApplicationAdapter.instance.convertPt2HUD(x + upgradeX * scale, y + upgradeY * scale);
			Vector2 v2 = StageApplicationAdapter.instance.convertPt2HUD(x + sellX * scale, y + sellY * scale);
			Vector2 v3 = StageApplicationAdapter.instance.convertPt2HUD(x + infoX * scale, y + infoY * scale);
			control.getFrame(frameId).paintFrame(g, v1.x, v1.y);
			// The highlighted button is painted a second time at half alpha on top of itself.
			if (selectedUpgradeMenu == 0) {
				g.setFilter(true);
				g.setColor(1.0f, 1.0f, 1.0f, 0.5F);
				control.getFrame(frameId).paintFrame(g, v1.x, v1.y);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setFilter(false);
			}
			control.getFrame(41).paintFrame(g, v2.x, v2.y);
			if (selectedUpgradeMenu == 1) {
				g.setFilter(true);
				g.setColor(1.0f, 1.0f, 1.0f, 0.5F);
				control.getFrame(41).paintFrame(g, v2.x, v2.y);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setFilter(false);
			}
			control.getFrame(42).paintFrame(g, v3.x, v3.y);
			if (selectedUpgradeMenu == 2) {
				g.setFilter(true);
				g.setColor(1.0f, 1.0f, 1.0f, 0.5F);
				control.getFrame(42).paintFrame(g, v3.x, v3.y);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setFilter(false);
			}
			LSDefenseGame.instance.font.setSize(16);
			if (frameId == 38 || frameId == 40) {
				LSDefenseGame.instance.font.drawString(g, "" + level, v1.x, v1.y + 29, 0x11, 0xffff00);
			}
			// Newly built towers show the sell price in a different color from other towers.
			if (selectedTurret.isNewBuildTower()) {
				LSDefenseGame.instance.font.drawString(g, "" + getSellMoney(selectedTurret), v2.x, v2.y + 29, 0x11,
						0xff00);
			} else {
				LSDefenseGame.instance.font.drawString(g, "" + getSellMoney(selectedTurret), v2.x, v2.y + 29, 0x11,
						0xffff00);
			}
			g.setAlpha(1.0F);
		}
	}

}
