/*
 * A bomber that crosses the map left to right at lineSpeed and drops SW_Bomb objects through
 * execute. It becomes dead once x passes 200 pixels beyond the map's real width. Its shadow is
 * drawn bomberHeight pixels below it, and that same value is passed to each bomb as its fall
 * height, so bombs land on the shadow's line.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;

public class SW_Bomber extends BaseBullet {
	public Playerr ani;
	public SpecialWeapon sw;
	public int exploRadius;
	public static final int bomberHeight = 150;

	public SW_Bomber(PMap map, float fromX, float fromY, float toX, float toY, int speed, SpecialWeapon sw) {
		ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
		ani.setAction(10, -1);
		this.map = map;
		x = fromX;
		y = fromY;
		tox = toX;
		toy = toY;
		lineSpeed = speed;
		this.sw = sw;
		// The damage is cut down to an int to fill power.
		power = (int) sw.getDamage();
	}

	public void paint(Graphics g, float cx, float cy) {
		g.setColor(0, 0, 0, 0.5f);
		ani.paint(g, x + cx, y + bomberHeight + cy);
		g.setColor(1, 1, 1, 1);
		ani.paint(g, x + cx, y + cy);
	}

	public void logic() {
		if (dead) {
			return;
		}
		x += lineSpeed;
		ani.playAction();
		// Always 0, so execute reads collision area 0.
		int timeNode = 0;
		// This holds only when the float x lands exactly on a multiple of 20. For example, a start
		// of 0 with speed 10 drops at 20, 40 and so on, which is every other tick.
		if (x % 20 == 0) {
			execute(timeNode);
		}
		if (x > map.mapRealWidth + 200) {
			dead = true;
		}
	}

	public CollisionArea dropArea;
	public int aniNo;
	private int index = 0;

	public void execute(int frameNo) {
		// The drop point is collision area frameNo of frame 0 in the current action, offset from
		// the plane's position.
		dropArea = ani.getCurrAction().getFrame(0).getCollisionArea(frameNo);
		// Below level 3, one bomb with radius 240. Levels 3 to 6 drop three bombs with radius 120
		// at offsets 0 and ±80. Level 7 and up drop five at 0, ±80 and ±160. Every bomb drifts 10
		// pixels per tick.
		if (sw.level < 3) {
			LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY(), bomberHeight, 10f, 240, sw));
		} else {
			if (sw.level < 7) {
				LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY(), bomberHeight, 10f, 120, sw));
				LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() - 80, bomberHeight, 10f, 120, sw));
				LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() + 80, bomberHeight, 10f, 120, sw));
			} else {
				LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY(), bomberHeight, 10f, 120, sw));
				LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() - 80, bomberHeight, 10f, 120, sw));
				LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() - 160, bomberHeight, 10f, 120, sw));
				LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() + 80, bomberHeight, 10f, 120, sw));
				LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() + 160, bomberHeight, 10f, 120, sw));

			}
		}
	}

	/**
	 * Frees the animation, so paint and logic cannot run after this.
	 */
	public void clear() {
		ani.clear();
		ani = null;
	}

}
