/*
 * Callers pass an array of at least two floats, refilled for each particle.
 */
package com.brivavan.particle.emitter;

/**
 * Source of spawn positions: writes the next particle's x and y into pOffset[0] and pOffset[1].
 */
public interface IParticleEmitter {
	public void getPositionOffset(float[] pOffset);
}
