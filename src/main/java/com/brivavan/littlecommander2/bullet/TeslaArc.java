/*
 * Draws a short-lived lightning arc stretched from an origin to an enemy's center. set fixes both
 * endpoints and derives the length and angle once. paint stretches each module of the current
 * animation frame along that line. logic waits out an optional delay, plays the animation and
 * frees the pooled slot when it ends. Instances come from a static pool of 32 that newObject
 * doubles when every slot is busy.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Module;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class TeslaArc extends BaseBullet {
	
	private Playerr ani;
	private float orgx, orgy;
	public float tox, toy;
	private float scale = 1.0f;
	private int reflectRange = 120;
	
	private int reflectTime;
	
	public void execute() {
		
	}
	
	public TeslaArc(PMap map, float orgx, float orgy, float tox, float toy, int anino, int reflectTime, float power, BaseEnemy target) {
		ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
		
		set(map, orgx, orgy, tox, toy, anino, reflectTime, power, target);
		
	}
	
	private TeslaArc set(PMap map, float orgx, float orgy, float tox, float toy, int anino, int reflectTime, float power, BaseEnemy target) {
		this.dead = false;
		this.setInUse(true);
		this.ani.setAction(anino, 1);
		
		// the arc always ends at the target's center
		tox = target.getCenterX();
		toy = target.getCenterY();
		this.map = map;
		
		this.x = this.orgx = orgx;
		this.y = this.orgy = orgy;
		this.tox = tox;
		this.toy = toy;
		this.reflectTime = reflectTime;
		this.power = power;
		this.target = target;
		
		// Length and direction are computed only here, and x and y are never changed in this
		// class, so the arc does not follow a moving target. For origin (0,0) and target (100,0),
		// distance is 100 and atan2(0,-100) times 57.295776 gives 180 degrees.
		distance = (float) Math.sqrt((tox - orgx) * (tox - orgx) + (orgy - toy) * (orgy - toy));
		angle = MathUtils.atan2(orgy - toy, orgx - tox) * 57.295776f;
		return this;
	}
	
	/**
	 * set leaves delay untouched, so call this on the returned arc to stagger it.
	 */
	public TeslaArc setDelay(int d) {
		this.delay = d;
		return this;
	}
	
	@Override
	public void paint(Graphics g, float wx, float wy) {
		if (delay > 0) return;
		g.setFilter(true);
		for (int i = 0; i < ani.getCurrFrame().modules.length; i++) {
			Module m = ani.getCurrFrame().modules[i];
			float w = m.textureRegion.getRegionWidth();
			// Each module is centered on the midpoint and scaled by distance / width along its
			// length. A 50-pixel module over a 100-pixel arc gets scale 2. Rotating by 180 - angle
			// lays it along the arc, giving 0 for the example above.
			float mx = (this.x + this.tox) / 2;
			float my = (this.y + this.toy) / 2;
			
			g.draw(m.textureRegion, (mx - m.halfW), (my - m.halfH), m.halfW, m.halfH, m.width, m.height, this.distance / w, 1, 180 - this.angle);
		}
		
		g.setFilter(false);
	}
	
	@Override
	public void logic() {
		if (dead) return;
		// A delayed arc is neither drawn nor animated until delay reaches zero.
		if (delay > 0) {
			delay--;
			return;
		}
		this.ani.playAction();
		// The arc frees its own pool slot as soon as its animation finishes.
		if (this.ani.isEnd()) {
			this.dead = true;
			this.setInUse(false);
		}
	}
	
	private static TeslaArc nodes[] = new TeslaArc[32];
	private static int currIndex;
	private float laserSize;
	private float laserHeight;
	private float distance;
	private float angle;
	private BaseEnemy target;
	private int delay;
	
	/**
	 * r is passed on as reflectTime and power is widened to float. tx and ty are replaced inside
	 * set by the target's center.
	 */
	public static TeslaArc newObject(PMap map, float orgx, float orgy, float tx, float ty, int anino, int r, int power, BaseEnemy target) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new TeslaArc(map, orgx, orgy, tx, ty, anino, r, power, target);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(map, orgx, orgy, tx, ty, anino, r, power, target);
			}
		}
		TeslaArc[] tmp = new TeslaArc[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(map, orgx, orgy, tx, ty, anino, r, power, target);
	}
	
	public void clear() {
		this.inUse = false;
	}
	
	private void release() {
		ani.clear();
		ani = null;
	}
	
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
