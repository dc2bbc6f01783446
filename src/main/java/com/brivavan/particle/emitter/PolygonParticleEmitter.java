/*
 * Picks a spawn offset on a random segment of a polyline given by parallel coordinate arrays.
 * setPath must run first, and the path needs at least two points.
 */
package com.brivavan.particle.emitter;

import com.brivavan.engine.util.Tool;

public class PolygonParticleEmitter extends BaseParticleEmitter {

	private float[] ptX;
	private float[] ptY;

	public PolygonParticleEmitter(float pX, float pY) {
		super(pX, pY);
	}

	public void setPath(float[] ptx, float[] pty) {
		ptX = ptx;
		ptY = pty;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		int i0 = Tool.getRandom(ptX.length - 1);
		int i1 = i0 + 1;
		float per = Tool.getRandomFloat();
		float nx = ptX[i0] - ptX[i1];
		float ny = ptY[i0] - ptY[i1];
		// Same as ptX[i0] + (ptX[i1] - ptX[i0]) * per, so per 0 gives point i0 and per 1 gives
		// point i1.
		pOffset[0] = ptX[i0] - nx * per;
		pOffset[1] = ptY[i0] - ny * per;
	}
}
