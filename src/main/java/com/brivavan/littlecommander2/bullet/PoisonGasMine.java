/*
 * Pooled lobbed mine: set precomputes a flight path of frames + 1 points from x, y toward tox,
 * toy, and logic advances one point per tick. paint draws a darkened shadow along the straight
 * ground line and the mine itself along a raised arc. After the last point, execute lands it by
 * spawning a PoisonGasMineOnLand at the target. The landed mine is registered with the map manager
 * and with the launching turret's mines list.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.tower.T10_LandmineTurret;

public class PoisonGasMine extends BaseBullet {

	public static PoisonGasMine[] nodes = new PoisonGasMine[16];
	private static int currIndex = 0;

	public Playerr ani;

	public float r;
	public float r2;
	public static int frames = 16;
	private int step;

	private int aniNo;

	public float[] xLoc;

	public float[] yLoc;

	public PoisonGasMine(int aniNo, PMap map, float x, float y, float tox, float toy, int r, float power, int angle) {
		// Path arrays are sized from frames at construction; set fills them by their own length.
		this.xLoc = new float[frames + 1];
		this.yLoc = new float[frames + 1];
		this.yShadowLoc = new float[frames + 1];
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		this.map = map;
		set(aniNo, x, y, tox, toy, r, power, angle);
	}

	public PoisonGasMine set(int aniNo, float x, float y, float tox, float toy, int r, float power, int angle) {
		this.inUse = true;
		this.dead = false;
		this.step = 0;
		ani.setAction(aniNo, 1);
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.r = r;
		r2 = r * r;
		this.power = power;
		this.angle = angle;

		float xstep = (tox - x) / frames;

		for (int i = 0; i < this.xLoc.length; i++) {
			xLoc[i] = xstep * i;
		}
		// parabolic arc, tilted by the launch angle
		for (int i = 0; i < this.yLoc.length; i++) {
			// The integer part i*i*4 - 64*i is 0 at i = 0 and at i = 16, and lowest (-256) at i =
			// 8, so the mine rises and comes back down. The tangent term converts the angle from
			// degrees to radians and tilts the arc.
			yLoc[i] = i * i * 8 / 2 - 64 * i - (float) Math.tan(0.017453292f * angle) * xLoc[i];
		}

		float ystep = (toy - y) / frames;
		for (int i = 0; i < this.yShadowLoc.length; i++) {
			yShadowLoc[i] = ystep * i;
		}
		return this;
	}

	public float[] yShadowLoc;

	public void paint(Graphics g, float ax, float ay) {
		g.setColor(0, 0, 0, 0.8f);
		// The shadow is drawn first, tinted dark, and the mine is drawn on top of it in full
		// colour.
		ani.paint(g, x + xLoc[step] + ax, y + yShadowLoc[step] + ay);
		g.setColor(1, 1, 1, 1);
		ani.paint(g, x + xLoc[step] + ax, y + yLoc[step] + ay);
	}

	public void logic() {
		if (dead)
			return;
		// execute runs only on the tick after step has reached frames, and it sets dead, so it
		// runs once per flight.
		if (step < frames) {
			step++;
		} else {
			execute();
		}
		ani.playAction();

		return;
	}

	public void execute() {
		dead = true;
		PoisonGasMineOnLand land = PoisonGasMineOnLand.newObject(map, aniNo, tox, toy, r, power);
		// from must be a T10_LandmineTurret, otherwise the cast on the next line throws.
		land.from = from;
		LSDefenseMapManager.addMine(land);
		((T10_LandmineTurret) from).mines.add(land);

	}

	public void clear() {
		inUse = false;
	}

	public static PoisonGasMine newObject(PMap map, int aniNo, float x, float y, float tox, float toy, int r, float power, int angle) {
		searchunuse: {
			PoisonGasMine[] temp = null;
			for (int i = 0; i < nodes.length; i++) {
				if (nodes[i] == null) {
					nodes[i] = new PoisonGasMine(aniNo, map, x, y, tox, toy, r, power, angle);
					return nodes[i];
				} else {
					if (nodes[i].inUse)
						continue;
					return nodes[i].set(aniNo, x, y, tox, toy, r, power, angle);
				}
			}
			temp = new PoisonGasMine[nodes.length * 2];

			for (int i = 0; i < nodes.length; i++) {
				temp[i] = nodes[i];
			}
			nodes = temp;
			return newObject(map, aniNo, x, y, tox, toy, r, power, angle);
		}

	}

	private void release() {

		ani.clear();
		ani = null;

	}

	public static void releasePool() {

		currIndex = 0;

		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null)
				continue;
			nodes[i].release();
			nodes[i] = null;
		}

	}

}
