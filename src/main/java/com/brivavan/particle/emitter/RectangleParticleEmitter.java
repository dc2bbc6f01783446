/*
 * Spawns uniformly inside the rectangle. The constructor caches the half sizes because every spawn
 * here and in subclasses uses them.
 */
package com.brivavan.particle.emitter;

import com.badlogic.gdx.math.MathUtils;

/**
 * Spawns at a uniform random point inside a width x height rectangle around the centre.
 */
public class RectangleParticleEmitter extends BaseParticleEmitter {
	protected float mWidth;
	protected float mHeight;
	protected float mWidthHalf;
	protected float mHeightHalf;

	public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
		super(pCenterX, pCenterY);
		mWidth = pWidth;
		mHeight = pHeight;
		mWidthHalf = pWidth * 0.5f;
		mHeightHalf = pHeight * 0.5f;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		// With centre (100, 50) and width 20, x falls in [90, 110).
		pOffset[0] = mCenterX - mWidthHalf + MathUtils.random() * mWidth;
		pOffset[1] = mCenterY - mHeightHalf + MathUtils.random() * mHeight;
	}
}
