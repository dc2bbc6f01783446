/*
 * Gives successive particles velocities that rotate around a circle at a fixed speed.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

public class DCircleInitializer extends BaseDoubleValueInitializer {
	private float pVelocityX, pVelocityY;
	private float lSpeed;
	private int angle;
	private int rSpeed;

	public DCircleInitializer(float lSpeed, int rSpeed) {
		super(0, 0, 0, 0);
		this.lSpeed = lSpeed;
		this.rSpeed = rSpeed;
	}

	@Override
	public void onInitializeParticle(Particle pParticle, float pVelocityX, float pVelocityY) {
		// The angle is stored on the initializer, so each call advances it by rSpeed degrees; with
		// rSpeed 90 the velocities cycle (l,0), (0,-l), (-l,0), (0,l).
		this.angle = (this.angle + this.rSpeed) % 360;
		this.pVelocityX = (float) (Math.sin(Math.toRadians(this.angle)) * this.lSpeed);
		this.pVelocityY = (float) (Math.cos(Math.toRadians(this.angle)) * this.lSpeed);

		pParticle.setVelocity(this.pVelocityX, this.pVelocityY);
	}

}
