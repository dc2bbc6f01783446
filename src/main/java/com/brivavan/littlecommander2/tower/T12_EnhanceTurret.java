/*
 * Support tower with two modes. In normal mode, each frame it picks the most valuable nearby
 * turrets up to a level-based count, skipping other enhancers and radar turrets. It marks each
 * pick through its enhancedBy field, gives it a powerEnhance bonus, and draws an L-shaped link
 * with a travelling dot to it. In the other mode it instead counts frames and periodically drops a
 * coin and adds money. Owned turrets lose their enhancedBy and powerEnhance in clear, or when the
 * tower leaves normal mode.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Coins;

import java.util.Vector;

public class T12_EnhanceTurret extends BaseTurret {
	private int[] splush = { 0, 0, 30 };
	private int[] splushLimit = { 10, 60, 60 };
	private boolean[] splushAdd = new boolean[3];
	/**
	 * Progress of the travelling dot per link, in map units along the L path; setLevel resizes it
	 * to the link cap for the level.
	 */
	private float[] currLen = new float[3];
	/**
	 * Turrets currently enhanced, rebuilt by updatePower and read when drawing; link index i pairs
	 * with currLen[i].
	 */
	private Vector<BaseTurret> link = new Vector<BaseTurret>();
	private Playerr line;
	/**
	 * Frames counted since the last coin in the non-normal mode.
	 */
	private int moneyCount;
	/**
	 * Running total of coin value this tower has paid out.
	 */
	public int allMoney;

	public T12_EnhanceTurret(int towerId, LSDefenseMap map) {
			super(towerId, map, true);
			setNeedRotate(false);
			setRadarReflect(false);
			line = new Playerr(Sys.spriteRoot + "Effects", true, true);

		initAttr(towerId);
		this.setLevel(0);
	}

	@Override
	public void initAttr(int towerId) {
		int lv = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		powerAdd = (int) (LSDefenseCover.TOWER_POWER_ADD[towerId] * lv);

		// The module bonus is (modules[5] mod 20 + 1) * 3, so a module value of 25 adds (5 + 1) *
		// 3 = 18.
		powerAdd += (LSDefenseCover.instance.client.user.towerConfigs[towerId].modules[5] % 20 + 1) * 3;
		rangeAdd = (int) (LSDefenseCover.TOWER_RANGE_ADD[towerId] * lv);
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId]
				.getRangeAddPercent();
	}

	@Override
	public void changeAttMode() {
		super.changeAttMode();
		// This runs after the base switch, so a non-normal mode here means enhancing just stopped;
		// only owned turrets still within sight are released.
		if (!isNormalMode()) {
			for (Role r = map.roleList.start; r != null; r = r.next) {
				if (r instanceof BaseTurret && !(r instanceof T12_EnhanceTurret) && !(r instanceof T04_RadarTurret)
						&& r.getDistance(this) < getMaxSight(level)) {
					BaseTurret t = (BaseTurret) r;
					if (t.enhancedBy != null && t.enhancedBy.equals(this)) {
						t.enhancedBy = null;
						t.powerEnhance = 0;
					}
				}
			}
		}
	}

	@Override
	public void clear() {
		super.clear();
		if (line != null) {
			line.clear();
			line = null;
		}
		// Same release as in changeAttMode, so turrets do not keep a bonus from a removed tower.
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseTurret && !(r instanceof T12_EnhanceTurret) && !(r instanceof T04_RadarTurret)
					&& r.getDistance(this) < getMaxSight(level)) {
				BaseTurret t = (BaseTurret) r;
				if (t.enhancedBy != null && t.enhancedBy.equals(this)) {
					t.enhancedBy = null;
					t.powerEnhance = 0;
				}
			}
		}
	}

	@Override
	public void setLevel(int level) {
		int tempLv = this.level;
		this.level = level;
		// HP only grows on an upgrade: area 1 gives +500, area 2 gives +1000, and other areas give
		// nothing.
		if (level > tempLv) {
			if (bean.area == 1) {
				this.hp += 500;
				this.maxHp += 500;
			} else if (bean.area == 2) {
				this.hp += 1000;
				this.maxHp += 1000;
			}
			hpAlpha = 1f;
		}

		// The new level's animation continues the action that was playing.
		Playerr ani = anim;
		anim = this.lvAnim[level];
		anim.setAction(ani.currActionId, -1);

		if (level == 2) {
			mm.maxLvTowerBuild[towerId]++;
		}

		// Dot progress restarts, sized to the new link cap of 3, 4 or 5.
		currLen = new float[getEffectTurretSum()];

		// This works out to delaySub = delay - delay / (1 + p) for speed bonus p; with delay 30
		// and p 0.5, speed is 1.5 and delaySub is 30 - 20 = 10.
		float attFrameSpeed = 30f / getDelay(level) * (LSDefenseCover.instance.client.user.towerConfigs[towerId]
				.getSpeedAddPercent() + 1);
		delaySub = (int) (getDelay(level) - 30f / attFrameSpeed);
	}

	public int getEffectTurretSum() {
		if (level == 0) {
			return 3;
		} else if (level == 1) {
			return 4;
		} else if (level == 2) {
			return 5;
		}
		return 3;
	}

	@Override
	public void drawBeforeBody1(Graphics g, float screenX, float screenY) {
		if (cleared)
			return;
		if (!isNormalMode())
			return;

		for (int i = 0; i < link.size(); i++) {
			BaseTurret t = link.elementAt(i);
			float xLen = t.x - x;
			float yLen = t.y - y;
			int xD = xLen > 0 ? 1 : -1;
			int yD = yLen > 0 ? 1 : -1;
			// Segment frames are stretched by length / 50: the horizontal one is centred halfway
			// along x, and the vertical one near the target's x, halfway along y.
			float xScale = xLen / 50;
			float yScale = yLen / 50;

			g.setAlpha(0.7f);
			if (Math.abs(xLen) > 10)
			{
				line.getFrame(0).paintFrame(g, x + screenX + xLen * 0.5f, y + screenY, 0, false, xScale, 2.5f);
			}
			if (Math.abs(yLen) > 10)
			{
				line.getFrame(1).paintFrame(g, x + screenX + xLen + 0.5f, y + screenY + yLen * 0.5f, 0, false, yScale,
						2.5f);
			}
			g.setAlpha(1);

			// The dot moves 10 units a frame, along x and then along y; within 20 units of the
			// corner it moves twice as fast at 0.3 alpha. With xLen 100 and yLen 60, the fast dim
			// stretch runs from 80 to 120, and the dot wraps to 0 past 160.
			float speed = 10;
			float a = 1;
			currLen[i] += speed;
			if (currLen[i] > Math.abs(xLen) - 20 && currLen[i] < Math.abs(xLen) + 20) {
				currLen[i] += speed;
				a = 0.3f;
			}
			if (currLen[i] > Math.abs(xLen) + Math.abs(yLen)) {
				currLen[i] = 0;
			}
			// Before the corner the dot runs along x in the sign of xLen; after it, rotated 90
			// degrees, along y.
			if (currLen[i] < Math.abs(xLen)) {
				line.getFrame(2).paintFrame(g, x + screenX + xD * currLen[i], y + screenY, 0, false, a, 1);
			} else {
				line.getFrame(2).paintFrame(g, x + screenX + xLen, y + screenY + yD * (currLen[i] - Math.abs(xLen)), 90,
						false, a, 1);
			}
		}
	}

	@Override
	public void move(PMap map) {
		// The animation advances before the base update, and nothing else runs once cleared.
		anim.playAction();
		super.move(map);
		if (cleared)
			return;
		newBuildTower = false;

		updatePower();
	}

	@Override
	public int getMaxAtt(int lv) {
		return super.getMaxAtt(lv);
	}

	private void updatePower() {
		if (hp <= 0)
			return;
		if (isNormalMode()) {
			// effectSum is the level cap minus the turrets this tower already owns; if it reaches
			// zero, there is no reselection this frame.
			int effectSum = getEffectTurretSum();
			for (Role r = map.roleList.start; r != null; r = r.next) {
				if (r instanceof BaseTurret && !(r instanceof T12_EnhanceTurret) && !(r instanceof T04_RadarTurret)
						&& r.getDistance(this) < getMaxSight(level)) {
					BaseTurret t = (BaseTurret) r;
					if (t.enhancedBy != null && t.enhancedBy.equals(this)) {
						effectSum--;
					}
				}
			}

			if (effectSum > 0) {
				// Candidates come from the manager's turret list and must be in sight and either
				// free or already owned here; their ownership is cleared so it can be reassigned
				// below.
				link.clear();
				for (BaseTurret t : LSDefenseMapManager.instance.turrets) {
					if (!(t instanceof T12_EnhanceTurret) && !(t instanceof T04_RadarTurret) && t.getDistance(this) < getMaxSight(level) && (t.enhancedBy == null || t.enhancedBy.equals(this))) {
						t.enhancedBy = null;
						link.add(t);
					}
				}
				// The pair-swap pass moves higher-value turrets forward: an earlier one is swapped
				// when its sell value is below the later one's build cost. Entries beyond the cap
				// are then dropped.
				for (int i = 0; i < link.size(); i++) {
					for (int j = i + 1; j < link.size(); j++) {
						BaseTurret t1 = link.get(i);
						BaseTurret t2 = link.get(j);
						if (t1.getSellMoney() < t2.bean.buildMoney) {
							link.set(i, t2);
							link.set(j, t1);
						}
					}
				}
				while (link.size() > getEffectTurretSum()) {
					link.remove(link.size() - 1);
				}
				for (int i = 0; i < link.size(); i++) {
					BaseTurret t1 = link.get(i);
					t1.enhancedBy = this;
					// The bonus is a percentage of the target's base attack plus powerAdd. With
					// powerAdd 20, maxatt 80 and this tower's attack 20, it is 100 * 20 / 100 =
					// 20.
					t1.powerEnhance = (t1.powerAdd + t1.bean.maxatt[t1.level]) * this.getMaxAtt(this.level) / 100;
				}
			}
		} else {
			// A coin drops every 150000 / (time * 10) frames (integer division), where time = 0.6
			// * attack + 90. Attack 100 gives time 150 and a coin every 100 frames, worth 5, 8 or
			// 10 by level.
			this.moneyCount+=1;
			int coinValue = level == 1 ? 8 : (level == 2 ? 10: 5);
			int time = (int) (0.6f*this.getMaxAtt(level) + 90);

			if (moneyCount >= (150000 / (time*10))) {
				moneyCount = 0;
				LSDefenseMapManager.addExplo(
						Coins.newObject(Sys.spriteRoot + "Bullet00", Coins.CRACK_MONEY, x, y-height, false, coinValue));
				LSDefenseMapManager.instance.addMoney(coinValue);
				this.allMoney+=coinValue;
			}
		}
	}

}
