/*
 * Draws one random value per particle and passes it to the subclass hook, which does the actual
 * change to the particle.
 */
package com.brivavan.particle.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.particle.Particle;

public abstract class BaseSingleValueInitializer implements IParticleInitializer {

    protected float mMinValue;
    protected float mMaxValue;

    public BaseSingleValueInitializer(float pMinValue, float pMaxValue){
        this.mMinValue = pMinValue;
        this.mMaxValue = pMaxValue;
    }

    @Override
    public final void onInitializeParticle(Particle pParticle){
    	onInitializeParticle(pParticle, this.getRandomValue());
    }

    private final float getRandomValue(){
		// Equal bounds return exactly that value and skip the random call.
		if(this.mMinValue == this.mMaxValue){
			return this.mMaxValue;
		}else{
			// For example, min 2, max 6 and random 0.25 give 3; if min is greater than max the
			// range simply runs the other way.
			return this.mMinValue + MathUtils.random() * (this.mMaxValue - this.mMinValue);
		}
    }

    protected abstract void onInitializeParticle(Particle particle, float pValue);
}
