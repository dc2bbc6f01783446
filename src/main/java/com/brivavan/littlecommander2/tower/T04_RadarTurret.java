/*
 * Radar tower that, on every move, links nearby turrets whose reflectRadar is set and shares what
 * it detects with them. In normal mode it gathers enemies and visible crackable blocks inside its
 * sight and hands that list to each linked turret through setExtraInSight(). In the other mode it
 * only looks for E06 and E11 enemies and marks them found. It handles its own death and
 * regeneration in move() without calling super.move(), and draws a sweeping radar overlay while it
 * is the selected turret and the manager is in state 6.
 */
package com.brivavan.littlecommander2.tower;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.enemy.E06;
import com.brivavan.littlecommander2.enemy.E11;

import java.util.Vector;

/**
 * 预警塔
 */
public class T04_RadarTurret extends BaseTurret {
	private int addEffectTurretSum = 0;

	/**
	 * Overlay counters: percent is the sweep angle (0 to 359, +1 per draw) and percent2 is the
	 * link pulse phase (0 to 199, +4 per draw).
	 */
	private int percent;
	private int percent2;

	private int[] splush = new int[] { 0, 0, 30 };
	private int[] splushLimit = new int[] { 10, 60, 60 };
	private boolean[] splushAdd = new boolean[3];

	/**
	 * updateSight() empties and rebuilds both lists on every move().
	 */
	private Vector<BaseTurret> link = new Vector<BaseTurret>();
	private Vector<BaseEnemy> mons = new Vector<BaseEnemy>();

	private Playerr radarLine;

	public T04_RadarTurret(int id, LSDefenseMap map) {
		super(id, map, false);

		setRadarReflect(false);

		radarLine = new Playerr(Sys.spriteRoot + "Effects", true, true);
		initAttr(id);
		setLevel(0);
	}

	@Override
	public void initAttr(int id) {
		int lv = LSDefenseCover.instance.client.user.towerConfigs[id].level;

		// The tower power table supplies a per-level bonus to the number of linked turrets.
		// modules[5] % 20 + 1 then adds 1 to 20 for a non-negative value, so 25 gives 6.
		addEffectTurretSum = (int) (LSDefenseCover.TOWER_POWER_ADD[id] * lv);

		addEffectTurretSum = addEffectTurretSum + (LSDefenseCover.instance.client.user.towerConfigs[id].modules[5] % 20 + 1);

		// the sight bonus is based on the range before this update
		rangeAdd = (int) (LSDefenseCover.TOWER_RANGE_ADD[id] * lv
				+ getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[id].getRangeAddPercent());
	}

	@Override
	public void clear() {
		super.clear();
		if (radarLine != null) {
			radarLine.clear();
			radarLine = null;
		}
	}

	public int getEffectTurretSum() {
		// Levels 0 to 2 add 3, 4 or 5 to the bonus, so a bonus of 6 at level 2 allows 11 links;
		// any other level falls back to a flat 3 with no bonus.
		if (level == 0) {
			return addEffectTurretSum + 3;
		} else if (level == 1) {
			return addEffectTurretSum + 4;
		} else if (level == 2) {
			return addEffectTurretSum + 5;
		}
		return 3;
	}

	@Override
	public void drawBody(Graphics g, float winX, float winY) {
		if (cleared) {
			return;
		}
		// Advances the animation before drawing; drawBodyNoRotate() draws the same body without
		// advancing it.
		anim.playAction();

		super.drawBody(g, winX, winY);
	}

	public void drawBodyNoRotate(Graphics g, float winX, float winY) {
		super.drawBody(g, winX, winY);
	}

	@Override
	public int getMaxSight(int level) {
		// Sight is (base + rangeAdd) scaled by rank, and 1.5 times that outside normal mode: base
		// 200 and rangeAdd 20 at a rank factor of 1 give 220, or 330.
		if (isNormalMode()) {
			return (int) ((super.getMaxSight(level) + rangeAdd) * RANK_POWER_ADD[mRank]);
		}
		return (int) (((super.getMaxSight(level) + rangeAdd) * 1.5f) * RANK_POWER_ADD[mRank]);
	}

	@Override
	public void drawArea1(Graphics g, float winX, float winY) {
		super.drawArea(g, winX, winY);
	}

	@Override
	public void drawArea(Graphics g, float winX, float winY) {
		if (cleared) {
			return;
		}
		if (this.equals(LSDefenseMapManager.instance.selectedTurret) && LSDefenseMapManager.instance.state == 6) {

			radarLine.playAction();

			percent = (percent + 1) % 360;
			percent2 = (percent2 + 4) % 200;

			// Overlay frames are scaled by sight / 256, so a sight of 320 draws them at 1.25.
			final float scale = getMaxSight(level) / 256f;
			g.setAlpha(0.5f);
			radarLine.getFrame(4).paintFrame(g, x + winX, y + winY, 0, false, scale, scale);
			g.setAlpha(1f);
			g.setFilter(true);
			radarLine.getFrame(5).paintFrame(g, x + winX, y + winY, -percent, true, scale, scale);
			g.setFilter(false);

			if (isNormalMode()) {
				for (int ii = 0; ii < link.size(); ii++) {
					BaseTurret t = link.elementAt(ii);
					float angle = MathUtils.atan2(y - t.getCenterY(), x - t.getCenterX());
					// In the first half of the cycle each linked turret's pulse grows from 0 to
					// its bean.area. In the second half it stays at full size and fades, with
					// alpha falling from 1 toward 0.
					if (percent2 < 100) {
						radarLine.getFrame(6).paintFrame(g, t.getCenterX() + winX, t.getCenterY() + winY, 0, false,
								percent2 / 100f * t.bean.area, percent2 / 100f * t.bean.area);
					} else {
						g.setAlpha((200 - percent2) / 100f);
						radarLine.getFrame(6).paintFrame(g, t.getCenterX() + winX, t.getCenterY() + winY, 0, false,
								t.bean.area, t.bean.area);
						g.setAlpha(1f);
					}
				}
			}
			return;
		}
		drawArea1(g, winX, winY);
	}

	@Override
	public void move(PMap map) {
		if (cleared) {
			return;
		}

		// While dying the tower only counts dieStep. At dieLimit it deselects itself, hides,
		// leaves the role list and frees its map tile.
		if (die) {
			this.dieStep++;
			if (this.dieStep >= this.dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				this.setVisible(false);
				map.roleList.remove(this);
				map.pass[yTile][xTile] = 0;
			}
			return;
		}

		if (hp <= 0) {
			this.die();
		}

		// While angerTime runs, the tower regains 1 hp per frame up to maxHp.
		if (angerTime > 0) {
			angerTime--;
			if (hp < this.maxHp) {
				hp += 1;
				hpAlpha = 1f;
			}
		}
		
		this.newBuildTower = false;

		updateSight();
	}

	private void updateSight() {
		link.clear();
		mons.clear();
		// Turrets are taken in list order, if within sight + 1, until getEffectTurretSum() is
		// reached; any later ones are left out.
		for (BaseTurret tower : LSDefenseMapManager.instance.turrets) {
			if (!tower.reflectRadar) {
				continue;
			}
			if (tower.getDistance(this) <= getMaxSight(level) + 1) {
				link.addElement(tower);
				if (link.size() >= getEffectTurretSum()) {
					break;
				}
			}
		}
		if (isNormalMode()) {
			this.checkSight();
		} else {
			this.checkInvisible();
		}
	}

	public void checkSight() {
		// Uses a strict < sight here, while linking allows <= sight + 1. The same mons vector goes
		// to every linked turret and is cleared on the next updateSight().
		for (BaseEnemy e : mm.enemies) {
			if (e.getDistance(this) < getMaxSight(level)) {
				mons.addElement(e);
			}
		}

		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock cb = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (cb.isVisible() && cb.getDistance(this) < getMaxSight(level)) {
				mons.addElement(cb);
			}
		}

		for (int ii = 0; ii < link.size(); ii++) {
			if (ii >= this.getEffectTurretSum()) {
				break;
			}
			BaseTurret t = link.elementAt(ii);
			t.setExtraInSight(mons);
		}
	}

	public void checkInvisible() {

		for (BaseEnemy e : mm.enemies) {
			if (e instanceof E06) {
				if (e.getDistance(this) < getMaxSight(level)) {
					mons.addElement(e);
					// The founded check limits the 3 exp and the effect to an enemy not yet
					// marked; E11's effect is drawn at y + 80.
					if (!e.founded) {
						e.setFounded(true);
						this.addExp(3);
						LSDefenseMapManager.addExplo(
								Animation.newObject(Sys.spriteRoot + "Effects", 18, true, e.x, e.y));
					}
				}
			} else if (e instanceof E11) {
				if (e.getDistance(this) < getMaxSight(level)) {
					mons.addElement(e);
					if (!e.founded) {
						e.setFounded(true);
						this.addExp(3);
						LSDefenseMapManager.addExplo(
								Animation.newObject(Sys.spriteRoot + "Effects", 18, true, e.x, e.y + 80));
					}
				}
			}
		}
	}
}
