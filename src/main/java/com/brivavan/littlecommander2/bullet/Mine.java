/*
 * A thrown mine that flies for frames ticks along a precomputed arc while its shadow slides
 * straight toward the landing point, then spawns a MineOnLand at (tox, toy). The landed mine
 * inherits from, is registered with the map manager and is added to the launching turret's mines
 * list, so from must be a T10_LandmineTurret. Instances are pooled in the static nodes array,
 * growing by doubling as in the other bullets.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.tower.T10_LandmineTurret;

public class Mine extends BaseBullet {
	public static int frames = 16;
	public Playerr ani;
	public float[] xLoc;
	public float[] yLoc;
	public float[] yShadowLoc;
	public float r, r2;

	private int step;

	private static int currIndex;
	public static Mine[] nodes = new Mine[16];
	public int aniNo;

	public Mine(int aniNo, PMap map, float x, float y, float tox, float toy, float r, float power, int angle) {
		// frames + 1 entries hold offsets for steps 0 through frames inclusive.
		xLoc = new float[frames + 1];
		yLoc = new float[frames + 1];
		yShadowLoc = new float[frames + 1];

		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		this.map = map;
		set(aniNo, x, y, tox, toy, r, power, angle);
	}

	public Mine set(int aniNo, float x, float y, float tox, float toy, float r, float power, int angle) {
		inUse = true;
		dead = false;
		step = 0;
		ani.setAction(aniNo, -1);
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.r = r;
		this.r2 = r * r;
		this.power = power;
		this.angle = angle;

		float dx = (tox - x) / frames;

		for (int i = 0; i < xLoc.length; ++i) {
			xLoc[i] = i * dx;
		}

		// arc of the throw, tilted by the launch angle in degrees
		for (int i = 0; i < yLoc.length; ++i) {
			// Without the tilt term the height is 0 at step 0, peaks at -256 at step 8 and returns
			// to 0 at step 16.
			yLoc[i] = -64.0f * i + i * i * 8.0f / 2 - (float) Math.tan(0.017453292f * angle) * xLoc[i];
		}
		// The shadow moves from y to toy in equal straight steps.
		float dy = (toy - y) / frames;
		for (int i = 0; i < yShadowLoc.length; ++i) {
			yShadowLoc[i] = i * dy;
		}
		return this;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		// The shadow is the same sprite tinted black at 0.8 alpha; the tint goes back to white
		// before the mine itself is drawn.
		g.setColor(0f, 0f, 0f, 0.8f);
		ani.paint(g, x + xLoc[step] + offx, y + yShadowLoc[step] + offy);
		g.setColor(1f, 1f, 1f, 1f);
		ani.paint(g, x + xLoc[step] + offx, y + yLoc[step] + offy);
	}

	@Override
	public void logic() {
		if (dead)
			return;
		// step stops at frames, so execute runs on the tick after the last arc position, 17 ticks
		// after set.
		if (step < frames) {
			++step;
		} else {
			execute();
		}
		ani.playAction();
	}

	@Override
	public void execute() {
		dead = true;
		MineOnLand land = MineOnLand.newObject(map, aniNo, tox, toy, r, power);
		land.from = from;
		LSDefenseMapManager.addMine(land);
		((T10_LandmineTurret) from).mines.add(land);
	}

	@Override
	public void clear() {
		inUse = false;
	}

	/**
	 * Reuses the first null or idle slot; otherwise doubles the array and retries.
	 */
	public static Mine newObject(PMap map, int aniNo, float x, float y, float tox, float toy, float r, float power,
			int angle) {
		for (int i = 0; i < nodes.length; ++i) {
			if (nodes[i] == null) {
				nodes[i] = new Mine(aniNo, map, x, y, tox, toy, r, power, angle);
				return nodes[i];
			} else {
				if (!nodes[i].inUse) {
					return nodes[i].set(aniNo, x, y, tox, toy, r, power, angle);
				}
			}
		}
		Mine[] newNodes = new Mine[nodes.length * 2];
		for (int i = 0; i < nodes.length; ++i) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;
		return newObject(map, aniNo, x, y, tox, toy, r, power, angle);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; ++i) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
