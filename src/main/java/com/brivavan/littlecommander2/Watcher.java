/*
 * A camera-like map role that is never drawn and never collides: each move call scrolls the map
 * view by 5 units and then re-centres the role on the screen, so the view, not the role, is what
 * moves.
 */
package com.brivavan.littlecommander2;

import com.brivavan.engine.Global;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;

public class Watcher extends Role {

	public Watcher(int roleId, Role template, Entity entity, PMap map) {
		super(roleId, template, entity, map);
		setCollidable(false);
	}

	protected boolean extraMove(PMap map) {

		return true;
	}

	@Override
	public void reload() {

	}

	public void moveDown(PMap map, boolean isImpact) {

		// The new location is computed from viewX and viewY after setMapOffset returns, so the
		// role sits at the centre of whatever view the map actually holds; e.g. view (100, 40) on
		// a 480x320 screen gives (340, 200).
		map.setMapOffset(map.viewX, map.viewY + 5);
		this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	public void moveUp(PMap map, boolean isImpact) {

		map.setMapOffset(map.viewX, map.viewY - 5);
		this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	public void moveLeft(PMap map, boolean isImpact) {

		map.setMapOffset(map.viewX - 5, map.viewY);
		this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	public void moveRight(PMap map, boolean isImpact) {

		map.setMapOffset(map.viewX + 5, map.viewY);
		this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
	}

	@Override
	public void drawBody(Graphics g, float offsetX, float offsetY) {

	}

	@Override
	public void init() {

	}

	protected void playAniState(PMap map) {

	}

}
