/*
 * Shoots each particle at a random angle in [pHeading, pHeading + pRange) radians.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

public class DInjectionInitializer implements IParticleInitializer {
	private float pHeading;
	private float pVelocityMin;
	private float pVelocityMax;
	private float pRange;

	public DInjectionInitializer(float pHeading, float pVelocityMin, float pVelocityMax, float pRange) {
		this.pHeading = pHeading;
		this.pVelocityMin = pVelocityMin;
		this.pVelocityMax = pVelocityMax;
		this.pRange = pRange;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		float mRandomAngle = (float) (this.pRange * Math.random());
		// Speed falls in [pVelocityMin, pVelocityMin + pVelocityMax), not between the two values.
		float mRandomVelocity = this.pVelocityMin + (float) (this.pVelocityMax * Math.random());

		// X uses sin and y uses cos, so a heading of 0 gives velocity only along y.
		pParticle.setVelocity((float) (mRandomVelocity * Math.sin(this.pHeading + mRandomAngle)),
				(float) (mRandomVelocity * Math.cos(this.pHeading + mRandomAngle)));
	}
}
