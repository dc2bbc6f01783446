/*
 * Holds two packed RGB colours and a routine that blends between them.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

public class DGradualColorInitializer extends BaseSingleValueInitializer {

	private int colorBegin;
	private int colorEnd;

	public DGradualColorInitializer(int colorBegin, int colorEnd, float pMinValue, float pMaxValue) {
		super(pMinValue, pMaxValue);
		this.colorBegin = colorBegin;
		this.colorEnd = colorEnd;
	}

	@Override
	protected void onInitializeParticle(Particle pParticle, float pValue) {
	}

	/**
	 * Blends each channel in 256 fixed-point steps; for red 0 to 255 with pValue 0.5, for256 is
	 * 128, (255*128)>>8 is 127, and 127/255 is about 0.498. Alpha is kept.
	 */
	protected void onSetValueInternal(Particle pParticle, float pValue) {
		int r0 = (colorBegin >> 16) & 0xFF;
		int g0 = (colorBegin >> 8) & 0xFF;
		int b0 = (colorBegin >> 0) & 0xFF;
		
		int r1 = (colorEnd >> 16) & 0xFF;
		int g1 = (colorEnd >> 8) & 0xFF;
		int b1 = (colorEnd >> 0) & 0xFF;
		
		int for256 = (int) (pValue * 256);
		
		// Each channel is begin plus difference times steps, shifted right by 8 bits, then
		// divided by 255; alpha is kept.
		pParticle.setColor(((r0+(((r1-r0)*for256 )>>8))/255f), (g0+(((g1-g0)*for256 )>>8))/255f, (b0+(((b1-b0)*for256 )>>8))/255f, pParticle.getColor().a);
	}
}
