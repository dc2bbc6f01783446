/*
 * Holds one particle as a libGDX sprite that carries its own motion and lifetime. onUpdate turns
 * acceleration into velocity, velocity into position and angular velocity into rotation, then
 * marks the particle dead once its lifetime passes mDeathTime. Attractions registered by id shift
 * the acceleration by their difference, so repeated updates do not pile up. A life-cycle count
 * copied from the owning CatParticleSystem drops on every setDead, and reset only revives the
 * particle while that count stays positive. Drawing moves the sprite by the centre fix for the
 * draw call only.
 */
package com.brivavan.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.modifier.Attraction;

import java.util.ArrayList;

public class Particle extends Sprite {

	protected float mAccelerationX = 0;
	protected float mAccelerationY = 0;

	protected float mVelocityX = 0;
	protected float mVelocityY = 0;

	protected float mAngularVelocity = 0;
	private float mLifeTime;

	/**
	 * A value of -1 means the particle has no death time, and onUpdate then skips the death check.
	 */
	private float mDeathTime = -1;

	boolean mDead = false;

	private CatParticleSystem mCatParticleSystem;

	/**
	 * Offset subtracted from the position only while drawing, copied from the particle system in
	 * init.
	 */
	private float fixX, fixY;

	/**
	 * One record per attraction id, each holding the acceleration it last added, so replacing it
	 * can apply just the difference.
	 */
	private ArrayList<Attraction> atts = new ArrayList<Attraction>();

	private float rotateAngleZ;

	public float initRotation;

	/**
	 * Remaining revivals; setDead lowers it on every call, and reset does nothing once it reaches
	 * zero or below.
	 */
	private int mLifeCycle;

	public Particle(CatParticleSystem particleSystem, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pTextureRegion);
		setPosition(pX, pY);
		mLifeTime = 0;

		init(particleSystem);
	}

	private void init(CatParticleSystem pParticleSystem) {		
		mCatParticleSystem = pParticleSystem;
		setLifeCycle(pParticleSystem.getLifeCycle());
		
		setCenterFix(mCatParticleSystem.getCenterFixX(),mCatParticleSystem.getCenterFixY());
	}

	@Override
	public void draw(Batch spriteBatch) {
		// A Graphics batch adds its own transx/transy translation; the sprite is shifted, drawn,
		// then shifted back by the same amount, so its stored position does not change.
		if (spriteBatch instanceof Graphics) {
			Graphics sb = (Graphics) spriteBatch;
			translate(sb.transx - fixX, sb.transy - fixY);
			this.getY();
			super.draw(sb);
			translate(-sb.transx+fixX, -sb.transy+fixY);
			return;			
		}else{
			translate(- fixX, - fixY);
			super.draw(spriteBatch);
			translate(fixX, fixY);
		}
	}
	/**
	 * Same as draw(Batch) but with an extra ox, oy offset that is undone after drawing.
	 */
	public void draw(SpriteBatch sb,float ox,float oy){
		if (sb instanceof Graphics) {
			Graphics sb1 = (Graphics) sb;
			translate(sb1.transx - fixX+ox, sb1.transy - fixY+oy);
			super.draw(sb1);
			translate(-sb1.transx+fixX-ox, -sb1.transy+fixY-oy);
			return;			
		}else{
			translate(- fixX+ox, - fixY+oy);
			super.draw(sb);
			translate(fixX-ox, fixY-oy);
		}
	}

	public void setRotationZ(float ra) {
		rotateAngleZ = ra;
	}

	public float getRotateAngleZ() {
		return rotateAngleZ;
	}

	public void setCenterFix(float fixX, float fixY) {
		this.fixX = fixX;
		this.fixY = fixY;
	}

	public void setLifeCycle(int c) {
		mLifeCycle = c;
	}

	public int getLifeCycle() {
		return mLifeCycle;
	}

	/**
	 * For an existing id only the change is applied; for example, with accx 2 and a new ax of 5,
	 * accelerate(3, …) runs and the stored value becomes 5.
	 */
	public void addAttraction(int posID, float ax, float ay) {
		for (int i = 0; i < atts.size(); i++) {
			Attraction att = atts.get(i);
			if (att.id == posID) {
				accelerate(ax - att.accx, ay - att.accy);
				att.accx = ax;
				att.accy = ay;
				return;
			}
		}
		Attraction newAtt = new Attraction(posID, ax, ay);
		atts.add(newAtt);
		accelerate(ax, ay);
	}

	/**
	 * Only the record is removed; the acceleration it already added stays in mAcceleration.
	 */
	public void deleteAttraction(int posID) {
		for (int i = 0; i < atts.size(); i++) {
			Attraction att = atts.get(i);
			if (att.id == posID) {
				atts.remove(att);
				return;
			}
		}
	}

	public float getLifeTime() {
		return mLifeTime;
	}

	public float getDeathTime() {
		return mDeathTime;
	}

	public void setDeathTime(float pDeathTime) {
		this.mDeathTime = pDeathTime;
	}

	public boolean isDead() {
		return mDead;
	}

	/**
	 * The life cycle is lowered on every call, including setDead(false).
	 */
	public void setDead(boolean pDead) {
		this.mDead = pDead;
		this.mLifeCycle--;
	}

	/**
	 * Velocity is updated before position, so a new acceleration already moves the particle this
	 * frame; with acceleration 10, delta 0.1 and velocity 0, velocity becomes 1 and x drops by
	 * 0.1.
	 */
	public void onUpdate(float delta) {
		if (mDead) {
			return;
		}
		mLifeTime += delta;

		final float accelerationX = mAccelerationX;
		final float accelerationY = mAccelerationY;
		if (accelerationX != 0 || accelerationY != 0) {
			mVelocityX += accelerationX * delta;
			mVelocityY += accelerationY * delta;
		}

		final float angularVelocity = mAngularVelocity;
		if (angularVelocity != 0) {
			setRotation(getRotation() + (angularVelocity * delta));
		}

		final float velocityX = mVelocityX;
		final float velocityY = mVelocityY;
		if (velocityX != 0 || velocityY != 0) {
			// Velocity is subtracted, so positive values move the sprite toward smaller x and y.
			setPosition(getX() - velocityX * delta, getY()
					- velocityY * delta);
		}

		final float deathTime = mDeathTime;
		if (deathTime != -1) {
			// Strictly greater, so a particle whose lifetime equals deathTime still lives this
			// frame.
			if (mLifeTime > deathTime) {
				setDead(true);
			}
		}

	}

	/**
	 * Only motion and lifetime fields are cleared; position, rotation, colour and attractions keep
	 * their values.
	 */
	public void reset() {
		if (mLifeCycle > 0) {
			mAccelerationX = 0;
			mAccelerationY = 0;
			mVelocityX = 0;
			mVelocityY = 0;
			mAngularVelocity = 0;
			mDead = false;
			mDeathTime = -1;
			mLifeTime = 0;
		}

	}

	public float getVelocityX() {
		return mVelocityX;
	}

	public float getVelocityY() {
		return mVelocityY;
	}

	public void setVelocityX(float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	public void setVelocityY(float pVelocityY) {
		this.mVelocityY = pVelocityY;
	}

	public void setVelocity(float pVelocity) {
		this.mVelocityX = pVelocity;
		this.mVelocityY = pVelocity;
	}

	public void setVelocity(float pVelocityX, float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public float getAccelerationX() {
		return mAccelerationX;
	}

	public float getAccelerationY() {
		return mAccelerationY;
	}

	public void setAccelerationX(float pAccelerationX) {
		this.mAccelerationX = pAccelerationX;
	}

	public void setAccelerationY(float pAccelerationY) {
		this.mAccelerationY = pAccelerationY;
	}

	public void setAcceleration(float pAccelerationX, float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	public void setAcceleration(float pAcceleration) {
		this.mAccelerationX = pAcceleration;
		this.mAccelerationY = pAcceleration;
	}

	/**
	 * Subtracts, matching the sign used when velocity is applied to position.
	 */
	public void accelerate(float pAccelerationX, float pAccelerationY) {
		this.mAccelerationX -= pAccelerationX;
		this.mAccelerationY -= pAccelerationY;
	}

	public float getAngularVelocity() {
		return mAngularVelocity;
	}

	public void setAngularVelocity(float pAngularVelocity) {
		this.mAngularVelocity = pAngularVelocity;
	}

	public void setInitRotation(float a) {
		this.initRotation = a;
		this.setRotation(a);
	}
}
