/*
 * Keeps the emitter's centre as state shared with subclasses, which offset spawn positions from
 * mCenterX and mCenterY. setCenter moves it between spawns without rebuilding the emitter.
 */
package com.brivavan.particle.emitter;

/**
 * Emitter placed around a centre, which CatParticleSystem moves with setCenter.
 */
public abstract class BaseParticleEmitter implements IParticleEmitter {
	protected float mCenterX;
	protected float mCenterY;

	public BaseParticleEmitter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}
}
