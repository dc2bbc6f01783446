/*
 * Gives groups of particles a shared random colour, keeping each particle's alpha.
 */
package com.brivavan.particle.initializer;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.particle.Particle;

public class DRandomColorInitializer implements IParticleInitializer {
	private float randomRed;
	private float randomGreen;
	private float randomBlue;
	private int changeSum;

	private int particleSum;

	public DRandomColorInitializer(int particleSum) {
		this.particleSum = particleSum;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {

		// A new colour is drawn only after particleSum particles; until then the components keep
		// their starting value 0, so the first group is black.
		if (changeSum == particleSum) {
			changeSum = 0;
			randomRed = (float) Math.random();
			randomGreen = (float) Math.random();
			randomBlue = (float) Math.random();
		}

		Color pColor = pParticle.getColor();
		pParticle.setColor(randomRed, randomGreen, randomBlue, pColor.a);
		changeSum++;
	}
}
