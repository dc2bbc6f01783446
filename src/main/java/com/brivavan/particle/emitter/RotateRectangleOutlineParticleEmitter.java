/*
 * Spawns particles at a corner of a rectangle that is rotated about its centre by rotateAngle
 * radians, which defaults to 0. Only the four corners can come out, because each half-extent just
 * has a random sign.
 */
package com.brivavan.particle.emitter;

import com.badlogic.gdx.math.MathUtils;

public class RotateRectangleOutlineParticleEmitter extends
		RectangleOutlineParticleEmitter {

	private float rotateAngle;

	public RotateRectangleOutlineParticleEmitter(float pCenterX,
			float pCenterY, float pWidth, float pHeight) {
		super(pCenterX, pCenterY, pWidth, pHeight);
	}

	@Override
	public void getPositionOffset(float[] pOffset) {

		// ===============取矩形的一个角=====================
		float x = (MathUtils.randomBoolean() ? 1 : -1)
				* mWidthHalf;
		float y = (MathUtils.randomBoolean() ? 1 : -1)
				* mHeightHalf;

		// ===============偏移一个角度=====================
		// 计算公式(入参为弧度)
		// x1 = x * cosA - y * sinA;
		// y1 = x * sinA + y * cosA;
		float x1 = (float) (x * Math.cos(rotateAngle) - y * Math.sin(rotateAngle));

		// With width 4, height 2 and angle π/2, corner (2, 1) becomes (-1, 2).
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
