/*
 * Adds one more range to the chain: the final two-value hook draws C with the shared random helper
 * and calls the three-value hook that subclasses implement.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

/**
 * Like BaseDoubleValueInitializer with a third random value drawn from [minC, maxC).
 */
public abstract class BaseTripleValueInitializer extends BaseDoubleValueInitializer {
	protected float mMinValueC;
	protected float mMaxValueC;

	public BaseTripleValueInitializer(float pMinValueA, float pMaxValueA, float pMinValueB, float pMaxValueB,
			float pMinValueC, float pMaxValueC) {
		super(pMinValueA, pMaxValueA, pMinValueB, pMaxValueB);
		mMinValueC = pMinValueC;
		mMaxValueC = pMaxValueC;
	}

	@Override
	protected final void onInitializeParticle(Particle pParticle, float pValueA, float pValueB) {
		// C is drawn after A and B, so a particle uses up to three random draws in that order; a
		// range with equal bounds uses none.
		onInitializeParticle(pParticle, pValueA, pValueB, random(mMinValueC, mMaxValueC));
	}

	protected abstract void onInitializeParticle(Particle pParticle, float pValueA, float pValueB, float pValueC);
}
