/*
 * A delayed, fading laser beam drawn as a texture stretched from (x, y) to (tox, toy), with a ball
 * at the far end. The first constructor aims at an enemy's center and deals its damage when the
 * delay runs out; the second leaves target null, so execute does nothing and the laser only draws.
 * After firing, the beam thins over stepLimit ticks and then marks itself dead.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class ImageLaser0 extends BaseBullet {
	public float tox;
	public float toy;

	public int step = 0;
	public int stepLimit = 20;

	private float laserPower, originalLaserPower;
	private TextureRegion laser;
	private TextureRegion laserBall;
	private int delayDisplay;
	private BaseEnemy target;
	private float hurt;
	private float distance;
	private float angle;

	public ImageLaser0(float x, float y, int laserHeight, TextureRegion laser, TextureRegion ball, int delayDisplay,
			BaseEnemy target, float hurt) {
		this.x = x;
		this.y = y;
		this.tox = target.getCenterX();
		this.toy = target.getCenterY();
		originalLaserPower = this.laserPower = laserHeight;
		this.laser = laser;
		this.laserBall = ball;
		this.delayDisplay = delayDisplay;
		this.target = target;
		this.hurt = hurt;
		distance = (float) Math.sqrt((tox - x) * (tox - x) + (y - toy) * (y - toy));
		// From (0,0) to (100,0), atan2(0,-100) gives 180, and paint's 180 - angle turns that into
		// 0, so the beam points along +x.
		angle = MathUtils.atan2(y - toy, x - tox) * MathUtils.radDeg;
	}

	public ImageLaser0(float x, float y, float tox, float toy, int laserHeight, TextureRegion laser, TextureRegion ball,
			int delayDisplay, float hurt) {
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		originalLaserPower = this.laserPower = laserHeight;
		this.laser = laser;
		this.laserBall = ball;
		this.delayDisplay = delayDisplay;
		this.target = null;
		this.hurt = hurt;
		distance = (float) Math.sqrt((tox - x) * (tox - x) + (y - toy) * (y - toy));
		angle = MathUtils.atan2(y - toy, x - tox) * MathUtils.radDeg;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (delayDisplay > 0)
			return;

		// Additive blending for the beam; the usual blend is restored at the end so later draws
		// are unaffected.
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

		// Falls from 0.5 at step 0 to 0 at stepLimit and is passed as both scale arguments of the
		// end ball.
		float a = (stepLimit - step + 0.0f) * 0.5f / stepLimit;

		float diey = laserBall.getRegionWidth();
		float dy = laserBall.getRegionWidth() * 0.5f;

		// The origin (0, laserPower) lies on the start point, so the strip, distance long and
		// twice laserPower thick, rotates around (x, y).
		g.draw(laser, x + offx, y - laserPower + offy, 0, laserPower, distance, laserPower * 2, 1f, 1f, 180 - angle);
		g.draw(laserBall, tox + offx - dy, toy + offy - dy, dy, dy, diey, diey, a, a, 0);

		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void logic() {
		if (delayDisplay > 0) {
			--delayDisplay;
			return;
		} else if (delayDisplay == 0) {
			// Dropping to -1 makes execute run once, on the same tick the beam first becomes
			// visible.
			--delayDisplay;
			execute();
		}
		if (dead)
			return;
		// Thickness shrinks linearly: height 10 at step 5 of 20 gives 7.5, and it reaches 0 on the
		// tick the laser dies.
		laserPower = originalLaserPower * (stepLimit - step) / stepLimit;
		if (step < stepLimit) {
			++step;
		} else {
			dead = true;
		}
	}

	@Override
	public void execute() {
		if (target != null) {
			// Difficulties 0, 1 and 2 double damage on people and scale vehicles by 0.8, 0.6 and
			// 0.4; hurt 50 on a vehicle at difficulty 1 becomes 30. Other difficulties and targets
			// keep the base damage.
			if (LSDefenseMapManager.instance.diff == 0) {
				if (target.isPeople()) {
					hurt = 2 * hurt;
				} else if (target.isVehicle()) {
					hurt = 0.8f * hurt;
				}
			} else if (LSDefenseMapManager.instance.diff == 1) {
				if (target.isPeople()) {
					hurt = 2 * hurt;
				} else if (target.isVehicle()) {
					hurt = 0.6f * hurt;
				}
			} else if (LSDefenseMapManager.instance.diff == 2) {
				if (target.isPeople()) {
					hurt = 2 * hurt;
				} else if (target.isVehicle()) {
					hurt = 0.4f * hurt;
				}
			}
			target.hurt(hurt, false, from);
			target.setHurtColor(0xff0088ff, 30, true);
		}
	}

	@Override
	public void clear() {
		inUse = false;
	}
}
