/*
 * A destructible map obstacle handled as an enemy: it covers a block of tiles, marks them blocked
 * while alive, draws its sprite with an aim marker and a fading hp bar, and on destruction frees
 * its tiles and grants a reward. initProperties must run after setAni and after tileXSum, tileYSum
 * and crackProp are set, because it derives the tile rectangle from x, y, width and height and
 * sizes hp by tile count. hurt chooses the drop, and its switch then grants the reward and queues
 * hints. The static totalDropTower is shared by every block.
 */
package com.brivavan.littlecommander2.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.notify.DestroyNotification;
import com.brivavan.littlecommander2.notify.ModuleOnShow;
import com.brivavan.littlecommander2.notify.TowerHelpNotification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;

import java.io.DataInputStream;
import java.io.IOException;

public class CrackableBlock extends BaseEnemy {
	/** 不可摧毁 **/
	public static final int CANT_CRACK = 0;
	/** 金币 **/
	public static final int CRACK_MONEY = 1;
	/** 点券 **/
	public static final int CRACK_POINTS = 2;
	/** 模块 **/
	public static final int CRACK_MODULE = 5;
	/** 水晶 **/
	public static final int CRACK_CRYSTAL = 3;
	/** 炮塔 **/
	public static final int CRACK_TOWER = 4;

	/** 不掉落东西 **/
	public static final int CRACK_NOTHING = -1;

	/**
	 * Labels indexed by crackProp value; the order matches the constants 0 to 5.
	 */
	public static final String[] propName = { "普通布景", "可破坏-掉落金币", "可破坏-掉落点券", "可破坏-掉落晶体", "可破坏-掉落炮塔",
			"可破坏-掉落道具", };
	/**
	 * When true, point and crystal rewards are cut to two thirds.
	 */
	public static boolean TEST_MODE = false;
	public int tileXSum = 1;
	public int tileYSum = 1;
	private boolean aimed;
	/**
	 * Passed unchanged to every anim.playAction call; nothing here reassigns it.
	 */
	private int count = -1;
	/** 破坏后的属性 **/
	public int crackProp;
	/** 水晶或者金币的奖励值 **/
	public int crackValue;
	public String path;
	public int aniNo;
	public Playerr hpAni;
	/**
	 * Tile-aligned bounding box in pixels, set by initProperties and used for distance, hit tests
	 * and the center.
	 */
	int rectX;
	int rectY;
	int rectW;
	int rectH;
	private int hpHeight;
	/**
	 * When true, the money branch of hurt skips the module, points and crystal rolls, leaving only
	 * a tower or coins.
	 */
	public boolean noCredits;
	/** 血条透明度 **/
	public float hpAlpha;
	/** 已掉落炮塔数量 **/
	public static int totalDropTower;

	/**
	 * 掉落的炮塔编号<br>
	 */
	private int crackTowerId;
	private int maxTowerId[] = { 3, 4, 5, 6, 7, 8, 9, 10, 12, 12, 13, 14, 14, 15 };

	/**
	 * Top-left tile of the block; it may be negative, so every tile loop skips negative indices.
	 */
	int startTileX;
	int startTileY;

	public LSDefenseMapManager wmm = LSDefenseMapManager.instance;

	public CrackableBlock(LSDefenseMap wMap) {
		super(wMap);
		bean = Enemys.datas[0];
		hpAni = new Playerr(Sys.spriteRoot + "HP", false, false, false, Pixmap.Format.RGBA4444);
	}

	public float getDistance(Role role) {
		float centerX = role.getCenterX();
		float centerY = role.getCenterY();
		return getDistance(centerX, centerY);
	}

	/**
	 * Samples grid points every 40 pixels inside the rectangle, starting 40 in from its left and
	 * top edges, and returns the nearest one's distance. With rectW 80, only i = rectX + 40 is
	 * sampled. A side of 40 or less gives no samples, and the start value 1000000 is returned.
	 */
	public float getDistance(float x, float y) {
		float d1 = 1000 * 1000f;
		float d2 = -1;
		for (int i = rectX + 40; i < rectX + rectW; i += 40) {
			for (int j = rectY + 40; j < rectY + rectH; j += 40) {
				d2 = Tool.getDistanceF(i, j, x, y);
				if (d2 < d1) {
					d1 = d2;
				}
			}
		}
		return d1;
	}

	/**
	 * Loads the sprite, starts the action and takes width and height from the action's first
	 * frame; the hp bar height is the frame's negative y offset plus 16.
	 */
	public void setAni(String path, int id) {
		this.path = Sys.spriteRoot + path;
		this.aniNo = id;
		anim = new Playerr(this.path, true, true);
		anim.playAction(id, count);
		Rectangle pf = anim.getAction(id).getFrame(0).getRectangle();
		width = (int) pf.width;
		height = (int) pf.height;
		hpHeight = -(int) pf.y + 16;
	}

	/**
	 * Reuses a shared player: it starts no playback and leaves hpHeight as it was.
	 */
	public void setAni(Playerr anir, int id) {
		this.anim = anir;
		this.path = anir.ag.path;
		this.aniNo = id;
		Rectangle pf = anir.getAction(id).getFrame(0).getRectangle();
		width = (int) pf.width;
		height = (int) pf.height;
	}

	public void drawBody(Graphics g, float sx, float sy) {
		if (!isVisible()) {
			return;
		}
		// While dying, dieStep grows by 5 per draw and alpha fades as (dieLimit - dieStep) /
		// dieLimit; once dieStep passes dieLimit the block is hidden.
		if (die) {
			dieStep += 5;
			if (dieStep > dieLimit) {
				setVisible(false);
				return;
			}
			g.setColor(1, 1, 1, (float) (dieLimit - dieStep) / (float) dieLimit);
		}
		anim.playAction(aniNo, count);
		anim.paint(g, getPaintX() + sx, y + height + sy);
		g.setColor(1, 1, 1, 1);
		// A living aimed block gets a second filtered pass at half alpha over its sprite.
		if (aimed && !die) {
			g.setColor(1, 1, 1, 0.5f);
			g.setFilter(true);
			anim.paint(g, getPaintX() + sx, y + height + sy);
			g.setFilter(false);
			g.setColor(1, 1, 1, 1);
		}
		if (aimed) {
			wmm.aim.playAction(0, -1);
			// The marker shifts right by half a tile for each extra column, so a block two tiles
			// wide shifts it by tileWH / 2.
			wmm.aim.paint(g, getPaintX() + sx + (tileXSum - 1) * PMap.tileWH / 2, y + sy);
		}

		g.setColor(1, 1, 1, 1);
	}

	/**
	 * hurt resets hpAlpha to 1, and each draw lowers it by 0.02, so the bar shows for about 50
	 * draws after a hit.
	 */
	public void drawAfterBody(Graphics g, float sx, float sy) {
		if (!isVisible()) {
			return;
		}
		if (hp <= 0) {
			return;
		}
		if (hpAlpha <= 0) {
			return;
		}
		g.setColor(1, 1, 1, hpAlpha);
		hpAlpha -= 0.02f;
		float scaleX = hp / maxHp;
		float oz = 1.f - scaleX;
		float ar = 0;
		// The fill frame is scaled by hp / maxHp and shifted left by 12.5 times the lost share; at
		// half hp the scale is 0.5 and the shift is 6.25.
		hpAni.getFrame(1).paintFrame(g, getCenterX() + sx - 12.5f * oz, y + sy, ar, true, scaleX, 1);
		hpAni.getFrame(0).paintFrame(g, getCenterX() + sx, y + sy);

		g.setColor(1, 1, 1, 1);
	}

	public float getBottomY() {
		return this.y + height + depth;
	}

	/**
	 * The same x + width / 2 is used by initProperties to find startTileX.
	 */
	public float getPaintX() {
		return this.x + (width >> 1);
	}

	public float getPaintY() {
		return this.y + height;
	}

	/**
	 * Releases every player; reload calls this and then rebuilds anim from path, so setAni must
	 * have set path first.
	 */
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
		if (hpAni != null) {
			hpAni.clear();
			hpAni = null;
		}
		if (smoke != null) {
			for (int i = 0; i < smoke.length; i++) {
				if (smoke[i] != null) {
					smoke[i].clear();
					smoke[i] = null;
				}
			}
			smoke = null;
		}
		smokePt = null;
	}

	public void reload() {
		clear();
		anim = new Playerr(path, true, true);
		hpAni = new Playerr(Sys.spriteRoot + "HP", false, false, false, Pixmap.Format.RGBA4444);
	}

	/**
	 * Hits on a block that is already dead or hidden, or that has no manager, are ignored.
	 */
	public void hurt(float hurt, boolean flash, BaseTurret bt) {
		if (hp <= 0) {
			return;
		}
		if (!isVisible()) {
			return;
		}
		if (wmm == null) {
			return;
		}
		hpAlpha = 1;
		hp -= hurt;
		if (hp <= 0) {
			try {
				// On difficulty 2 this counts destroyed blocks by their current action id, and any
				// exception, such as a bad index, is swallowed.
				if (wmm.diff == 2) {
					wmm.tearDowns[anim.currActionId]++;
				}
			} catch (Exception e) {
			}
			die = true;
			dieStep = 0;
			// Undoes the blocked marks set by initProperties, clipped to the map.
			for (int i = startTileX; i < startTileX + tileXSum && i < map.tileXSum; i++) {
				for (int j = startTileY; j < startTileY + tileYSum && j < map.tileYSum; j++) {
					if (i < 0 || j < 0) {
						continue;
					}
					map.pass[j][i] = 0;
				}
			}
			LSDefenseMapManager.addExplo(
					Animation.newObject(Sys.spriteRoot + "Explo_building", 0, true, getCenterX(), getCenterY(), false));
			SoundPlayer.play(Sys.soundRoot + "explo_building" + Tool.getRandom(3));
			map.crackSprList.remove(this);
			// Destroying the last block on the list earns achievement 22.
			if (map.crackSprList.size() == 0) {
				wmm.getAchieve(22);
			}

			boolean useSpecialTileTower = false;
			// The tutorial check runs first and resets crackTowerId to -1, so the later tower code
			// never sees a stale id.
			if (specialTileTowerTutorial()) {
				useSpecialTileTower = true;
			} else {

				// Only money blocks roll for a drop; other blocks keep their configured crackProp.
				if (crackProp == CRACK_MONEY) {
					// 炮塔掉落几率
					int dropRate = 10;

					// Blocks of at least 2x2 tiles pass 5 instead of 10 as the getProb
					// denominator.
					if (tileXSum >= 2 && tileYSum >= 2) {
						dropRate = dropRate / 2;
					}
					// In gatling-only mode, a hit that has a source turret can also force the
					// drop.
					boolean drop = (onlyGatlingDrop(bt)) || (Tool.getProb(1, dropRate));
					// 炮塔需离地图边缘足够远
					boolean posTuitable;
					// Large blocks place the tower one tile up and left of their center, so that
					// shifted tile is tested. On a map 20 tiles wide, the column must be from 2 to
					// 17.
					if (tileXSum >= 2 && tileYSum >= 2) {
						posTuitable = (int) this.getCenterX() / PMap.tileWH - 1 > 1
								&& (int) this.getCenterX() / PMap.tileWH - 1 < map.tileXSum - 2
								&& (int) this.getCenterY() / PMap.tileWH - 1 > 1
								&& (int) this.getCenterY() / PMap.tileWH - 1 < map.tileYSum - 2;
					} else {
						posTuitable = (int) this.getCenterX() / PMap.tileWH > 1
								&& (int) this.getCenterX() / PMap.tileWH < map.tileXSum - 2
								&& (int) this.getCenterY() / PMap.tileWH > 1
								&& (int) this.getCenterY() / PMap.tileWH < map.tileYSum - 2;
					}
					if (drop && posTuitable) {
						crackProp = CRACK_TOWER;
						if (tileXSum >= 2 && tileYSum >= 2) {
							crackTowerId = Tool.getRandomIn(14, 15);
						} else {
							crackTowerId = Tool.getRandomIn(2, 13);
						}
					} else if (!noCredits && ((Tool.getProb(1, 200) && wmm.diff == 0)
							|| (Tool.getProb(1, 150) && wmm.diff == 1) || (Tool.getProb(1, 100) && wmm.diff == 2))) {
						// The module roll uses 200, 150 or 100 as the denominator for diff 0, 1 or
						// 2.
						crackProp = CRACK_MODULE;
					} else if (!noCredits && Tool.getProb(1, 10)) {
						crackProp = CRACK_POINTS;
					} else if (!noCredits && Tool.getProb(1, 50)) {
						crackProp = CRACK_CRYSTAL;
					} else {
						// If all rolls fail, coins are paid outside tutorials at 20 per tile, so a
						// 2x2 block gives 80. crackProp stays CRACK_MONEY, so the switch adds
						// nothing more.
						if (wmm.tutorials == null) {
							crackValue = tileXSum * tileYSum * 20;
							LSDefenseMapManager.instance.money.addValue(crackValue);
							LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot + "Bullet00", crackProp,
									getCenterX(), getCenterY(), false, crackValue));
						}
					}
				}
			}
			boolean toGetCoins = false;
			boolean toGetCredits = false;
			boolean toGetModules = false;
			boolean toGetTower = false;
			switch (crackProp) {
			case CRACK_MONEY:
				break;
			case CRACK_POINTS:
				toGetCoins = true;
				// Points are 20 percent of the level's money rate: a rate of 150 gives 30, or 20
				// in TEST_MODE.
				crackValue = LevelData.moneyRate[wmm.level][wmm.diff] * 20 / 100;
				if (TEST_MODE) {
					crackValue = crackValue * 2 / 3;
				}
				LSDefenseCover.instance.client.user.credits.addValue(crackValue);
				LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot + "Bullet00", crackProp, getCenterX(),
						getCenterY(), false, crackValue));
				break;
			case CRACK_CRYSTAL:
				toGetCredits = true;
				// Crystals are 10 percent of the level's crystal rate.
				crackValue = LevelData.crystalRate[wmm.level][wmm.diff] * 10 / 100;
				if (TEST_MODE) {
					crackValue = crackValue * 2 / 3;
				}
				LSDefenseMapManager.animHUD.add(new ModuleOnShow(140, crackValue));
				LSDefenseCover.instance.client.user.crystals.addValue(crackValue);
				LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot + "Bullet00", crackProp, getCenterX(),
						getCenterY(), false, crackValue));
				SoundPlayer.play(Sys.soundRoot + "ui_get_credits");
				break;
			case CRACK_MODULE:
				toGetModules = true;
				LSDefenseCover.instance.client.user.moduleSum++;
				// Achievements fire only when the running total is exactly 10, 50 or 100.
				if (LSDefenseCover.instance.client.user.moduleSum == 10) {
					wmm.getAchieve(19);
				} else if (LSDefenseCover.instance.client.user.moduleSum == 50) {
					wmm.getAchieve(20);
				} else if (LSDefenseCover.instance.client.user.moduleSum == 100) {
					wmm.getAchieve(21);
				}
				int towerCt = Tool.getRandom(7);
				int r = 0;
				int rates[] = null;
				// Tier weights come from the level, and from level 60 on they come from the user's
				// rank.
				if (LSDefenseMapManager.instance.level < 10) {
					int[] r1 = { 100, 0, 0, 0, 0, 0, 0 };
					rates = r1;
				} else if (LSDefenseMapManager.instance.level < 20) {
					int[] r1 = { 100, 30, 0, 0, 0, 0, 0 };
					rates = r1;
				} else if (LSDefenseMapManager.instance.level < 30) {
					int[] r1 = { 100, 30, 20, 10, 0, 0, 0 };
					rates = r1;
				} else if (LSDefenseMapManager.instance.level < 40) {
					int[] r1 = { 100, 50, 30, 20, 10, 0, 0 };
					rates = r1;
				} else if (LSDefenseMapManager.instance.level < 50) {
					int[] r1 = { 0, 100, 50, 20, 10, 5, 0 };
					rates = r1;
				} else if (LSDefenseMapManager.instance.level < 60) {
					int[] r1 = { 0, 0, 100, 50, 20, 10, 5 };
					rates = r1;
				} else {
					int rank = LSDefenseCover.instance.client.user.user_m_rank;
					if (rank < 10) {
						int[] r1 = { 100, 0, 0, 0, 0, 0, 0 };
						rates = r1;
					} else if (rank < 20) {
						int[] r1 = { 100, 30, 0, 0, 0, 0, 0 };
						rates = r1;
					} else if (rank < 30) {
						int[] r1 = { 0, 100, 20, 10, 0, 0, 0 };
						rates = r1;
					} else if (rank < 40) {
						int[] r1 = { 0, 100, 30, 20, 10, 0, 0 };
						rates = r1;
					} else if (rank < 50) {
						int[] r1 = { 0, 0, 100, 20, 10, 5, 0 };
						rates = r1;
					} else {
						int[] r1 = { 0, 0, 100, 30, 20, 10, 5 };
						rates = r1;
					}
				}
				// Tiers are scanned from the rarest down, and each nonzero tier gets its own roll;
				// the first hit wins, and if none hits, r stays 0. With {100, 30, 20, 10}, tier 3
				// needs a roll under 10, then tier 2 a roll under 20, and so on.
				for (int i = rates.length - 1; i > -1; i--) {
					if (rates[i] <= 0) {
						continue;
					}
					int random = Tool.getRandomIn(0, 100);
					if (random < rates[i]) {
						r = i;
						break;
					}
				}
				// Each group holds 20 ids, so group 3 at tier 2 gives module 62.
				int moduleId = towerCt * 20 + r;
				LSDefenseMapManager.animHUD.add(new ModuleOnShow(moduleId));
				LSDefenseCover.instance.client.user.modules[moduleId].sum.addValue(1);
				SoundPlayer.play(Sys.soundRoot + "ui_get_module");
				break;
			case CRACK_TOWER:
				toGetTower = true;
				// Counted across all blocks: from the third drop on, a tower whose help hint count
				// is still above zero is withheld.
				totalDropTower++;
				// 前两次之后，未看过该炮塔教学提示时不给炮塔
				if (totalDropTower > 2) {
					if (crackTowerId != -1) {
						if (LSDefenseCover.instance.client.user.tutorialNotificationTime[16 + crackTowerId] > 0) {
							toGetTower = false;
						}
					}
				}
				if (toGetTower) {
					BaseTurret newTurret;
					// Large blocks place the tower at the center tile minus one on each axis, the
					// tile the edge check tested.
					if (tileXSum >= 2 && tileYSum >= 2) {
						newTurret = wmm.addTower(crackTowerId, (int) this.getCenterX() / PMap.tileWH - 1,
								(int) this.getCenterY() / PMap.tileWH - 1, false, false);
					} else {
						// Once per manager, a small block's tower becomes tower 4.
						if (!wmm.freeRadarGiven) {
							wmm.freeRadarGiven = true;
							crackTowerId = 4;
						}
						newTurret = wmm.addTower(crackTowerId, (int) this.getCenterX() / PMap.tileWH,
								(int) this.getCenterY() / PMap.tileWH, false, false);
					}
					// A tutorial drop that yields a T04_RadarTurret starts it at level 2.
					if (useSpecialTileTower) {
						if (newTurret instanceof T04_RadarTurret) {
							newTurret.setLevel(2);
						}
					}
				}
				break;
			}
			// Destroy hints show only outside tutorials and above level 0, and each lowers its own
			// counter: 9 for points, 10 for crystals, 11 for modules.
			if (wmm.tutorials == null && wmm.level > 0) {
				if (toGetCoins && LSDefenseCover.instance.client.user.tutorialNotificationTime[9] > 0) {
					DestroyNotification dn = new DestroyNotification(1, 0);
					LSDefenseMapManager.notifications.add(dn);
					LSDefenseCover.instance.client.user.tutorialNotificationTime[9]--;
				}
				if (toGetCredits && LSDefenseCover.instance.client.user.tutorialNotificationTime[10] > 0) {
					DestroyNotification dn = new DestroyNotification(2, 0);
					LSDefenseMapManager.notifications.add(dn);
					LSDefenseCover.instance.client.user.tutorialNotificationTime[10]--;
				}
				if (toGetModules && LSDefenseCover.instance.client.user.tutorialNotificationTime[11] > 0) {
					DestroyNotification dn = new DestroyNotification(3, 0);
					LSDefenseMapManager.notifications.add(dn);
					LSDefenseCover.instance.client.user.tutorialNotificationTime[11]--;
				}
			}
			// Help counters sit at index 16 + tower id. specialTileTowerTutorial may already have
			// lowered this one in the same hit.
			if (toGetTower) {
				if (crackTowerId != -1) {
					if (LSDefenseCover.instance.client.user.tutorialNotificationTime[16 + crackTowerId] > 0) {
						TowerHelpNotification th = new TowerHelpNotification(crackTowerId);
						LSDefenseMapManager.notifications.add(th);
						LSDefenseCover.instance.client.user.tutorialNotificationTime[16 + crackTowerId]--;
					}
				}
			}
		}
	}

	private boolean onlyGatlingDrop(BaseTurret bt) {
		return wmm.onlyGatling && bt != null && Tool.getRandomBoolean();
	}

	/**
	 * 教学关卡中特定方块被摧毁时掉落指定炮塔
	 */
	private boolean specialTileTowerTutorial() {
		// Maps the level and block id to a forced tower; for example, block 39 on level 0 gives
		// tower 3.
		crackTowerId = -1;
		if (wmm.level == 0) {
			if (id == 39) {
				crackTowerId = 3;
			}
		} else if (wmm.level == 1) {
			if (id == 21) {
				crackTowerId = 4;
			}
		} else if (wmm.level == 2) {
			if (id == 35) {
				crackTowerId = 5;
			}
		} else if (wmm.level == 3) {
			if (id == 30) {
				crackTowerId = 6;
			}
		} else if (wmm.level == 4) {
			if (id == 24 || id == 32) {
				crackTowerId = 7;
			}
		} else if (wmm.level == 5) {
			if (id == 21 || id == 31 || id == 50) {
				crackTowerId = 8;
			}
		} else if (wmm.level == 6) {
			if (id == 51) {
				crackTowerId = 9;
			} else if (id == 53) {
				crackTowerId = 3;
			}
		} else if (wmm.level == 7) {
			if (id == 45) {
				crackTowerId = 10;
			}
		} else if (wmm.level == 8) {
			if (id == 17 || id == 36) {
				crackTowerId = 12;
			}
		} else if (wmm.level == 9) {
			if (id == 23) {
				crackTowerId = 11;
			}
		} else if (wmm.level == 10) {
			if (id == 14 || id == 45) {
				crackTowerId = 13;
			}
		} else if (wmm.level == 11) {
			if (id == 37) {
				crackTowerId = 14;
			}
		} else if (wmm.level == 13) {
			if (id == 52) {
				crackTowerId = 15;
			}
		}

		// Outside tutorials the help hint shows here at once, before the switch in hurt.
		if (wmm.tutorials == null) {
			if (crackTowerId != -1) {
				if (LSDefenseCover.instance.client.user.tutorialNotificationTime[16 + crackTowerId] > 0) {
					TowerHelpNotification th = new TowerHelpNotification(crackTowerId);
					LSDefenseMapManager.notifications.add(th);
					LSDefenseCover.instance.client.user.tutorialNotificationTime[16 + crackTowerId]--;
				}
			}
		}
		if (crackTowerId != -1) {
			crackProp = CRACK_TOWER;
			return true;
		}
		return false;
	}

	public void initProperties() {
		// Columns start from the horizontal paint center. Rows are set so the bottom row holds y +
		// height: with 40-pixel tiles, y + height of 130 gives row 3, and a block two tiles tall
		// starts at row 2.
		startTileX = (int) (x + (width >> 1)) / PMap.tileWH;
		startTileY = (int) (y + height) / PMap.tileWH - tileYSum + 1;
		rectX = startTileX * PMap.tileWH;
		rectY = startTileY * PMap.tileWH;
		rectW = tileXSum * PMap.tileWH;
		rectH = tileYSum * PMap.tileWH;
		rect = new Rectangle(rectX, rectY, rectW, rectH);

		xTile = (int) getCenterX() / PMap.tileWH;
		yTile = (int) getCenterY() / PMap.tileWH;

		// Only crackable blocks mark their tiles as blocked; CANT_CRACK blocks leave pass
		// unchanged.
		if (crackProp != CANT_CRACK) {
			PMap map = LSDefenseMapManager.instance.map;
			for (int i = startTileX; i < startTileX + tileXSum && i < map.tileXSum; i++) {
				for (int j = startTileY; j < startTileY + tileYSum && j < map.tileYSum; j++) {
					if (i < 0 || j < 0) {
						continue;
					}
					map.pass[j][i] = 1;
				}
			}
		}
		// hp is 500 per tile times diffHpPercent × baseDiff / 100 times (diff + 1), and it is
		// tripled when gameType is not 0. A 2x1 block with a rate of 1 on diff 1 gets 2000.
		double hpRate = LevelData.diffHpPercent[LSDefenseMapManager.instance.level][LSDefenseMapManager.instance.diff]
				* LevelData.baseDiff / 100.d;

		hpRate *= (LSDefenseMapManager.instance.diff + 1);
		if (wmm.gameType != 0) {
			hpRate *= 3d;
		}
		initHp(500.0F * tileXSum * tileYSum * hpRate);
	}

	public boolean inside(float tx, float ty) {
		if (Tool.inside(tx, ty, rectX, rectY, rectW, rectH)) {
			return true;
		}
		return false;
	}

	public void setAimed(boolean b) {
		this.aimed = b;
	}

	public boolean isPeople() {
		return false;
	}

	public boolean isBuilding() {
		return true;
	}

	public boolean isPlane() {
		return false;
	}

	public void load(DataInputStream dis) throws IOException {
	}

	public void save(DataBase db) {

	}

	public void print() {
		Gdx.app.debug("lc2", rectX + " " + rectY + " " + rectW + " " + rectH + "  tile(" + (startTileX + 1) + ","
				+ (startTileY + 1) + ")");
	}

	/**
	 * The block never moves, so every step returns its current center.
	 */
	public float[] getLocationNextStep(int step) {
		return new float[] { getCenterX(), getCenterY() };
	}

	public void init() {
	}

	/**
	 * The center comes from the tile rectangle, not from the sprite, and rectW / 2 uses integer
	 * division.
	 */
	public float getCenterX() {
		return rectX + rectW / 2;
	}

	public float getCenterY() {
		return rectY + rectH / 2;
	}

	/**
	 * At zero hp the block is hidden at once with the fade already finished, and its tiles are
	 * freed. No reward, sound or list removal happens, unlike in hurt.
	 */
	public void setHp(float hpLost) {
		this.hp = hpLost;
		if (hp <= 0) {
			setVisible(false);
			die = true;
			dieStep = dieLimit;
			PMap map = LSDefenseMapManager.instance.map;
			for (int i = startTileX; i < startTileX + tileXSum && i < map.tileXSum; i++) {
				for (int j = startTileY; j < startTileY + tileYSum && j < map.tileYSum; j++) {
					if (i < 0 || j < 0) {
						continue;
					}
					map.pass[j][i] = 0;
				}
			}
		}
	}

	public boolean couldBeHeadShot() {
		return false;
	}

}
