/*
 * Adds a B range to the initializer chain. The superclass supplies the A value, and this class's
 * final override draws B and passes both to the two-value hook that subclasses implement.
 */
package com.brivavan.particle.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.particle.Particle;

/**
 * Like BaseSingleValueInitializer with a second random value drawn from [minB, maxB).
 */
public abstract class BaseDoubleValueInitializer extends BaseSingleValueInitializer {
	protected float mMinValueB;
	protected float mMaxValueB;

	public BaseDoubleValueInitializer(float pMinValueA, float pMaxValueA, float pMinValueB, float pMaxValueB) {
		super(pMinValueA, pMaxValueA);
		mMinValueB = pMinValueB;
		mMaxValueB = pMaxValueB;
	}

	@Override
	protected final void onInitializeParticle(Particle pParticle, float pValueA) {
		// Final, so subclasses cannot skip the B draw; they implement the two-value hook instead.
		onInitializeParticle(pParticle, pValueA, random(mMinValueB, mMaxValueB));
	}

	protected abstract void onInitializeParticle(Particle pParticle, float pValueA, float pValueB);

	/**
	 * Equal bounds give the value itself; otherwise uniform in [min, max).
	 */
	protected static float random(float min, float max) {
		// Equal bounds return without drawing a random number. Bounds 1 and 3 with a draw of 0.5
		// give 1 + 0.5 * 2 = 2.
		return min == max ? max : min + MathUtils.random() * (max - min);
	}
}
