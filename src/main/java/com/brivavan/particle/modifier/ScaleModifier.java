/*
 * Sets the start scale at spawn, then on every update maps the particle's lifetime linearly onto
 * the scale range.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;

/**
 * Scales a particle from fromScale to toScale while its lifetime goes from fromTime to toTime
 * seconds; before and after that span the end values hold.
 */
public class ScaleModifier implements IParticleModifier {
	public float fromScale, toScale, fromTime, toTime;

	public ScaleModifier(float fromScale, float toScale, float fromTime, float toTime) {
		this.fromScale = fromScale;
		this.toScale = toScale;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		pParticle.setScale(fromScale);
	}

	@Override
	public void onUpdateParticle(Particle pParticle) {
		float t = pParticle.getLifeTime();
		if (t <= fromTime) {
			pParticle.setScale(fromScale);
		} else if (t >= toTime) {
			pParticle.setScale(toScale);
		} else {
			// From 1 to 3 over 0 to 2 s, a lifetime of 0.5 s gives 1 + 2 * 0.5 / 2 = 1.5. Equal
			// times never get here, because every t then passes one of the two tests, so the span
			// is never zero.
			pParticle.setScale(fromScale + (toScale - fromScale) * (t - fromTime) / (toTime - fromTime));
		}
	}
}
