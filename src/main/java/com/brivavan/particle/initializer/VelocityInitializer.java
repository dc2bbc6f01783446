/*
 * Maps the A range to x velocity and the B range to y velocity of each new particle.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

/**
 * Gives each particle a random velocity, x in [minX, maxX) and y in [minY, maxY).
 */
public class VelocityInitializer extends BaseDoubleValueInitializer {

	public VelocityInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
		super(pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY);
	}

	public void setVelocity(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
		// Affects only later spawns, since velocity is set once at spawn; mMinValue and mMaxValue
		// hold the A range.
		mMinValue = pMinVelocityX;
		mMaxValue = pMaxVelocityX;
		mMinValueB = pMinVelocityY;
		mMaxValueB = pMaxVelocityY;
	}

	@Override
	protected void onInitializeParticle(Particle pParticle, float pVelocityX, float pVelocityY) {
		pParticle.setVelocity(pVelocityX, pVelocityY);
	}
}
