/*
 * Adds a per-update hook to the spawn-time hook, so one object can set a starting value and keep
 * changing it.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;
import com.brivavan.particle.initializer.IParticleInitializer;

/**
 * Initializes each new particle and then changes it on every update of the system.
 */
public interface IParticleModifier extends IParticleInitializer {
	public void onUpdateParticle(Particle pParticle);
}
