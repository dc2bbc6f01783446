/*
 * Gathers the fields every projectile shares, from pooling flags and position to target and
 * heading, along with the abstract step, paint and clear calls a subclass must supply. dead and
 * inUse differ: dead stops stepping, while inUse stays true until clear frees the slot for reuse.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.tower.BaseTurret;

/**
 * Base of every projectile, explosion, pickup and HUD effect. The map manager steps each one with
 * logic() until dead, then calls clear(). Each subclass keeps its own pool and reuses objects whose
 * slot is no longer in use.
 */
public abstract class BaseBullet {

	public boolean dead;
	protected boolean inUse;

	/**
	 * tox and toy are destinations for subclasses; this class never reads them.
	 */
	public float x, y, tox, toy;
	public float lineSpeed;
	public float power;
	/** Heading in degrees, as Tool.getAngleI gives it. */
	public float angle;
	/** 0 ground, 1 air, 2 both, as BaseEnemy.fit takes it. */
	public int walkType;
	/** Drawn additively (the map manager puts it in the filtered explosion list). */
	public boolean filterDraw;

	public BaseTurret from;
	public PMap map;

	/** The last step calcSpeed gave, which getAngle turns into a heading. */
	private float vx, vy;

	public void setFrom(BaseTurret from) {
		this.from = from;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	public boolean isInUse() {
		return inUse;
	}

	/** Step toward (x2,y2) with |vx|+|vy| = speed, the same rule as Role and BaseTurret. */
	public float[] calcSpeed(float x1, float y1, float x2, float y2, float speed) {
		// The returned step is also kept in vx and vy for getAngle; before the first call both are
		// 0.
		float[] v = Tool.calcSpeed(x1, y1, x2, y2, speed);
		vx = v[0];
		vy = v[1];
		return v;
	}

	/** Turns angle to the heading of the last step calcSpeed gave. */
	public void getAngle() {
		// Measuring from (0, 0) to (vx, vy) gives the direction of travel whatever the position.
		angle = Tool.getAngleI(0, 0, vx, vy, 180);
	}

	public abstract void logic();

	public abstract void paint(Graphics g, float offx, float offy);

	public abstract void clear();

	/** The hit or effect; the map manager calls it on every HUD entry, so it does nothing here. */
	public void execute() {
	}
}
