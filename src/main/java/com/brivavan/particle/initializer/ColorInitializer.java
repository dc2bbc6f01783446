/*
 * Sets each new particle's red, green and blue from three ranges, keeping the particle's current
 * alpha.
 */
package com.brivavan.particle.initializer;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.particle.Particle;

/**
 * <br>说明:初始化粒子的颜色
 */
public class ColorInitializer extends BaseTripleValueInitializer {

	/**
	 * Bits 16–23 give red, 8–15 green and 0–7 blue, each divided by 255; for example, 0xFF8000
	 * gives 1.0, about 0.502 and 0. Min and max are equal, so the colour is fixed.
	 */
	public ColorInitializer(int rgb) {
		super((rgb >> 16 & 0xff) / 255f, (rgb >> 16 & 0xff) / 255f, (rgb >> 8 & 0xff) / 255f, (rgb >> 8 & 0xff) / 255f,
				(rgb >> 0 & 0xff) / 255f, (rgb >> 0 & 0xff) / 255f);

	}

	/**
	 * Replaces all three ranges with the fixed colour taken from rgb, decoded the same way as in
	 * the int constructor.
	 */
	public void setColor(int rgb) {
		mMaxValue = (float) (rgb >> 16 & 0xff) / 255f;
		mMinValue = (float) (rgb >> 16 & 0xff) / 255f;
		mMaxValueB = (float) (rgb >> 8 & 0xff) / 255f;
		mMinValueB = (float) (rgb >> 8 & 0xff) / 255f;
		mMaxValueC = (float) (rgb >> 0 & 0xff) / 255f;
		mMinValueC = (float) (rgb >> 0 & 0xff) / 255f;
	}

	public ColorInitializer(float pRed, float pGreen, float pBlue) {
		this(pRed, pRed, pGreen, pGreen, pBlue, pBlue);
	}

	public ColorInitializer(float pMinRed, float pMaxRed, float pMinGreen, float pMaxGreen, float pMinBlue,
			float pMaxBlue) {
		super(pMinRed, pMaxRed, pMinGreen, pMaxGreen, pMinBlue, pMaxBlue);
	}

	@Override
	protected void onInitializeParticle(Particle pParticle, float pRed, float pGreen, float pBlue) {
		Color pColor = pParticle.getColor();
		pParticle.setColor(pRed, pGreen, pBlue, pColor.a);
	}
}
