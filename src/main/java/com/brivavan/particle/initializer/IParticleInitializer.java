/*
 * Called once per particle at spawn; modifiers add a per-update call on top of this.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

/**
 * Sets up each particle when CatParticleSystem spawns it.
 */
public interface IParticleInitializer {
	public void onInitializeParticle(Particle pParticle);
}
