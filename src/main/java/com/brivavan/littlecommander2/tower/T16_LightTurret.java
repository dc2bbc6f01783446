/*
 * Runs a light-beam turret: each update grows the beam, spins its glow and deals damage, and each
 * draw renders the glow, a scrolling beam column and beam strikes, all from shared fields. In
 * normal mode, once the beam reaches full scale, it hurts the single current target whenever
 * canAtt() and inSight() both hold. In the other mode it keeps a list of enemies within sight
 * range and hurts each one at a quarter of the damage. The constructor loads the Effects player
 * before initAttr, and clear releases it.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

import java.util.ArrayList;

public class T16_LightTurret extends BaseTurret {
	/**
	 * Effects player whose action 20 supplies three frames: 0 is the glow under the turret, 1 is
	 * the beam column, and 2 is drawn on each enemy that is struck.
	 */
	private Playerr laser;
	public Frame laserOut;
	/**
	 * Scroll position of the beam texture, advanced by 15 on each draw and wrapped into 0–511.
	 */
	private int laserOffset;
	/**
	 * Rotation of the glow sprite, raised by one on each update and never wrapped.
	 */
	private float angle;
	public Frame laserStick;
	/**
	 * Enemies hit in non-normal mode; move prunes, refills and damages it, and drawAfterBody draws
	 * a beam to each entry.
	 */
	private ArrayList<BaseEnemy> aimedEnemy = new ArrayList<BaseEnemy>();
	/**
	 * Cleared after the first play and never set again, so the start sound plays once per turret.
	 */
	private boolean upSound = true;
	/**
	 * Lets the hit sound play once per target; set again when the target dies.
	 */
	private boolean downSound = true;
	private BaseEnemy en;
	private float laserX;
	private float laserY = -100;
	private float laserTime;
	private boolean show = false;
	/**
	 * Starts at 0.05 and grows 0.02 per update until it reaches at least 1, which takes 48 updates
	 * (0.05 + 47 × 0.02 = 0.99 is still below 1). Damage and beam strikes wait for full scale.
	 */
	private float laserScale = 0.05f;
	private int cannonBulletSpeed = 60;
	/**
	 * Width of the glow frame's first module, used as both sides of the square glow drawn around
	 * the beam origin.
	 */
	private int lightLen;

	public T16_LightTurret(int id, LSDefenseMap map) {
		super(id, map, false);
		laser = new Playerr(Sys.spriteRoot + "Effects", true, true);
		laserOut = laser.getAction(20).getFrame(0);
		lightLen = laserOut.modules[0].width;
		// initAttr fills the bonuses, then setLevel(0) recomputes delaySub for level 0.
		initAttr(id);
		this.setLevel(0);
	}

	@Override
	public void clear() {
		super.clear();
		if (laser != null) {
			laser.clear();
			laser = null;
			laserOut = null;
		}
	}

	@Override
	public void initAttr(int towerId) { // 属性
		int level = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;

		// TOWER_LEVEL_ADD_PERCENT is indexed by the level saved in the user's tower config, so
		// that level must be a valid index.
		float power = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[level];
		powerAdd = (int) power;
		// Adds 2% of level-0 attack per commander star value, plus the config's percent bonus, to
		// the per-level power.
		powerAdd = (int) (power
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * level;
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		// Turns the frame delay into attacks per 30 frames, scales that by the speed bonus, then
		// turns it back. For example, a delay of 30 with a 0.5 bonus gives 1 × 1.5 = 1.5, then 30
		// / 1.5 = 20, so delaySub = 30 − 20 = 10.
		float delay = 30f / getDelay(0);
		delay *= (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1.0f);
		delay = 30f / delay;
		delay = getDelay(0) - delay;
		delaySub = (int) delay;
	}

	@Override
	public void setLevel(int le) {
		super.setLevel(le);
		// Same delay reduction as initAttr, worked out from the new level's base delay.
		float delay = 30f / getDelay(le);
		delay *= (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1);
		delay = 30f / delay;
		delay = getDelay(le) - delay;
		delaySub = (int) delay;
	}

	@Override
	public void move(PMap m) {
		if (cleared) {
			return;
		}
		// While dying, the turret only counts dieStep. At dieLimit it hides itself, leaves
		// roleList and frees the 2×2 pass tiles at xTile/yTile.
		if (die) {
			dieStep++;
			if (dieStep >= dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				this.setVisible(false);
				m.roleList.remove(this);
				m.pass[yTile][xTile] = 0;
				m.pass[yTile + 1][xTile] = 0;
				m.pass[yTile][xTile + 1] = 0;
				m.pass[yTile + 1][xTile + 1] = 0;
				return;
			}
		} else {
			newBuildTower = false;
			anim.playAction();
			// When an attack action ends, the turret goes back to idle action 0 (normal) or 2.
			if (anim.isEnd()) {
				attking = false;
				anim.setAction(isNormalMode() ? 0 : 2, -1);
				anim.playAction();
			}
			angle++;
			if (upSound) {
				SoundPlayer.play(Sys.soundRoot + "sw_laser0");
				upSound = false;
			}
			if (laserScale < 1) {
				laserScale += 0.02f;
			}
			if (canAtt()) {
				if (inSight()) {
					if (!isNormalMode()) {
						// Drops entries that are dead or beyond sight range. The i-- keeps the
						// element shifted into slot i from being skipped.
						for (int i = 0; i < aimedEnemy.size(); i++) {
							BaseEnemy en = aimedEnemy.get(i);
							if (en.hp <= 0 || en.getDistance(this) > getMaxSight(level)) {
								aimedEnemy.remove(en);
								i--;
							}
						}
						// Adds new enemies strictly inside sight range and stops the scan once the
						// list holds five or more.
						for (BaseEnemy en : LSDefenseMapManager.instance.enemies) {
							if (en.hp > 0 && en.getDistance(this) < getMaxSight(level)) {
								if (!aimedEnemy.contains(en)) {
									aimedEnemy.add(en);
								}
								if (aimedEnemy.size() >= 5) {
									break;
								}
							}
						}
						for (int i = 0; i < aimedEnemy.size(); i++) {
							BaseEnemy en = aimedEnemy.get(i);
							en.hurt(getMaxAtt(level), false, this);
							// A kill that has not started its death animation (dieStep 0) spawns
							// explosion action 22 and leaves the list.
							if (en.hp <= 0 && en.dieStep == 0) {
								LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Effects",
										22, true, en.getCenterX(), en.getCenterY(), true));
								aimedEnemy.remove(en);
								i--;
							}
						}
					} else {
						// The cast assumes target is a BaseEnemy.
						if (laserScale >= 1) {
							en = (BaseEnemy) target;
							en.hurt(getMaxAtt(level), false, this);
							if (downSound) {
								SoundPlayer.play(Sys.soundRoot + "t16_laser0");
								downSound = false;
							}
							if (en.hp <= 0 && en.dieStep == 0) {
								LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Effects",
										22, true, en.getCenterX(), en.getCenterY(), true));
								downSound = true;
							}
						}
					}
				}
			}

			if (hp <= 0) {
				die();
			}
			if (die) {
				dieStep++;
				if (dieStep >= dieLimit) {
					this.setVisible(false);
					m.roleList.remove(this);
					if (bean.area == 1) {
						// Frees tiles taken from pixel position divided by tileWH: one tile for
						// area 1, a 2×2 block for area 2.
						m.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
					} else if (bean.area == 2) {
						m.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
						m.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH] = 0;
						m.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH + 1] = 0;
						m.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH + 1] = 0;
					}
					if (this.equals(LSDefenseMapManager.instance.selectedTurret)) {
						LSDefenseMapManager.instance.selectedTurret = null;
					}
				}
			}
			// While angerTime lasts, the turret heals 1 hp per update up to maxHp and shows its hp
			// bar.
			if (angerTime > 0) {
				angerTime--;
				if (hp < maxHp) {
					hp += 1;
					hpAlpha = 1.0f;
				}
			}
		}
	}

	@Override
	public void drawAfterBody(Graphics g, float cameraX, float cameraY) {
		if (cleared) {
			return;
		}
		// The beam starts from the centre of collision area 0 of the current body frame.
		float stickX = anim.getCurrFrame().getCollisionArea(0).centerX();
		float stickY = anim.getCurrFrame().getCollisionArea(0).centerY();
		g.setFilter(true);
		g.setAlpha(0.5f);
		// Draws the glow twice at half alpha, once spun by angle and once unrotated, both scaled
		// by 0.6 × laserScale about the glow's centre.
		g.draw(laserOut.modules[0].textureRegion, x + stickX - lightLen / 2, y + stickY - lightLen / 2,
				lightLen / 2, lightLen / 2, lightLen, lightLen, laserScale * 0.6f, laserScale * 0.6f, angle);
		g.draw(laserOut.modules[0].textureRegion, x + stickX - lightLen / 2, y + stickY - lightLen / 2,
				lightLen / 2, lightLen / 2, lightLen, lightLen, laserScale * 0.6f, laserScale * 0.6f, 0);
		g.setAlpha(1.0f);

		laserOffset += 15;
		// For example, 510 + 15 = 525 wraps to 13.
		laserOffset %= 512;
		// Clipping at the beam origin keeps the column above the turret. Drawing it at y −
		// laserOffset makes the texture move upward as the offset grows.
		g.setClipF(0, 0, 3000, y + stickY);
		laser.getAction(20).getFrame(1).paintFrame(g, x + stickX - 3, y - laserOffset, 0, false, laserScale, 1);
		g.resetClip();
		g.setFilter(false);
		if (canAtt()) {
			if (inSight()) {
				if (laserScale >= 1) {
					g.setFilter(true);
					if (isNormalMode()) {
						laser.getAction(20).getFrame(2)
								.paintFrame(g, target.getCenterX(), target.getCenterY(), 0, false, 0.6f, 0.6f);
						g.setClipF(0, 0, 3000, target.getCenterY());
						// Drawn laserOffset − 512 above the target and clipped at its centre, so
						// this column slides downward onto the target.
						laser.getAction(20).getFrame(1).paintFrame(g, target.getCenterX(),
								target.getCenterY() + laserOffset - 512, 0, false, 1, 1);
						g.resetClip();
					} else {
						for (int i = 0; i < aimedEnemy.size(); i++) {
							BaseEnemy en = aimedEnemy.get(i);
							// Draws only entries still in range, passing fit(0) and not yet dying,
							// and places them at x/y rather than the centre.
							if ((en.getDistance(this) < getMaxSight(level)) && en.fit(0) && en.dieStep == 0) {
								laser.getAction(20).getFrame(2).paintFrame(g, en.x, en.y, 0, false, 0.6f, 0.6f);
								g.setClipF(0, 0, 3000, en.y);
								laser.getAction(20).getFrame(1).paintFrame(g, en.x, en.y + laserOffset - 512, 0, false,
										1, 1);
								g.resetClip();
							}
						}
					}
					g.setFilter(false);

				}
			}
		}
	}

	@Override
	public int getMaxAtt(int level) {
		if (isNormalMode()) {
			return super.getMaxAtt(level);
		}
		// Integer division, so for example 7 becomes 1 and 100 becomes 25.
		return super.getMaxAtt(level) / 4;
	}

	@Override
	public void att() {
		canAtt = false;
		attking = true;
		// Attack action 1 (normal) or 3. move switches back to idle when it ends.
		anim.setAction(isNormalMode() ? 1 : 3, 1);
	}

}
