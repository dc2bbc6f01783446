/*
 * A base role whose defaults do nothing: inScreen, walkTo and canWalkTo return true, pathInTile
 * returns false, getDirect returns 0, and drawBody draws nothing.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMap;

public class TDRole extends Role {
	public LSDefenseMap map;

	/**
	 * Values for walkType: ground is 0 and sky is 1.
	 */
	public static final int WALK_GROUND = 0x00;
	public static final int WALK_SKY = 0x01;
	public int walkType;

	public boolean inScreen(float cx, float cy, float viewX, float viewY) {
		return true;
	}

	public void drawBody(Graphics g, float dx, float dy) {

	}

	public int targetX, targetY;

	public int getDirect() {
		return 0;
	}

	public boolean walkTo(float targetX, float targetY) {
		return true;
	}

	public boolean canWalkTo(float targetX, float targetY) {
		return true;
	}

	public boolean pathInTile(int x, int y) {
		return false;
	}
}
