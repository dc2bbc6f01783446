/*
 * Spawns particles uniformly inside a rectangle and rotates each point about the centre by
 * rotateAngle radians before adding the centre.
 */
package com.brivavan.particle.emitter;

import com.badlogic.gdx.math.MathUtils;

public class RotateRectangleParticleEmitter extends RectangleParticleEmitter {

	private float rotateAngle;

	public RotateRectangleParticleEmitter(float pCenterX, float pCenterY,
			float pWidth, float pHeight) {
		super(pCenterX, pCenterY, pWidth, pHeight);
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		// MathUtils.random() falls in [0, 1), so x spans [-mWidthHalf, mWidthHalf).
		float x = -mWidthHalf + MathUtils.random() * mWidth;
		float y = -mHeightHalf + MathUtils.random() * mHeight;
		// rotate the point around the center by rotateAngle (radians)
		float x1 = (float) (x * Math.cos(rotateAngle) - y * Math.sin(rotateAngle));

		// With an angle of π, any point (x, y) maps to (-x, -y).
		float y1 = (float) (x * Math.sin(rotateAngle) + y * Math.cos(rotateAngle));

		pOffset[0] = this.mCenterX + x1;
		pOffset[1] = this.mCenterY + y1;
	}

	public float getRotateAngle() {
		return rotateAngle;
	}

	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
	}
}
