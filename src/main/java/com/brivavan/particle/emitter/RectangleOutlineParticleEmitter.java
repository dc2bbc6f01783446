/*
 * Picks spawn points on the rectangle's border instead of inside it, reusing the size and
 * half-size fields of RectangleParticleEmitter.
 */
package com.brivavan.particle.emitter;

import com.badlogic.gdx.math.MathUtils;

/**
 * Spawns at a random point on the outline of the rectangle: one of the four sides, then a random
 * place along it.
 */
public class RectangleOutlineParticleEmitter extends RectangleParticleEmitter {

	public RectangleOutlineParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
		super(pCenterX, pCenterY, pWidth, pHeight);
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		// Each edge is chosen with chance 1/4: side picks plus or minus, and the next coin picks a
		// vertical or horizontal edge.
		float side = MathUtils.randomBoolean() ? 1 : -1;
		if (MathUtils.randomBoolean()) {
			pOffset[0] = mCenterX + side * mWidthHalf;
			pOffset[1] = mCenterY - mHeightHalf + MathUtils.random() * mHeight;
		} else {
			pOffset[0] = mCenterX - mWidthHalf + MathUtils.random() * mWidth;
			pOffset[1] = mCenterY + side * mHeightHalf;
		}
	}
}
