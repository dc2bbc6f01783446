/*
 * An arrow sprite that loops along path. Each move steps toward the next waypoint at the role's
 * speed, which is set to 4, and faces it. On reaching the last point it restarts at the first.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

public class PathArrow extends Role {
	public int pathId;

	public PathArrow() {
		anim = new Playerr(Sys.spriteRoot + "Arrow", true, true);
		setSpeed(4);
	}

	public void drawBody(Graphics g, float dx, float dy) {
		anim.getFrame(pathId).paintFrame(g, x + dx, y + dy, angle, false, 1, 1);
	}

	public void move(PMap m) {
		// Reads path[pIndex + 1], so path needs at least two points.
		float[] p = path[pIndex + 1];
		float[] pp = calcSpeed(x, y, p[0], p[1], getSpeed());
		angle = Tool.getAngle(x, y, p[0], p[1], 180);
		x += pp[0];
		y += pp[1];
		// A waypoint counts as reached within one step's distance.
		if (Tool.getDistanceF(x, y, p[0], p[1]) < getSpeed()) {
			pIndex++;
			if (pIndex == path.length - 1) {
				setPathIndex(0);
			}
		}
	}

	public void setPathIndex(int index) {
		this.pIndex = index;
		x = path[index][0];
		y = path[index][1];
	}

}
