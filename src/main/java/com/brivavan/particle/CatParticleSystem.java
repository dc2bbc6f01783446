/*
 * Simulates and draws a pool of 2D sprite particles fed by an emitter. Each onUpdate call spawns
 * new particles at a possibly random rate, runs every modifier on each live particle and advances
 * it by the elapsed seconds. Dead particles are moved past the live count so their objects can be
 * reused, and paint draws only the live slots. A new particle gets the preset rotation, then each
 * initializer, then each modifier's initialize step. A handler is called on any update that ends
 * with no live particles.
 */
package com.brivavan.particle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.emitter.BaseParticleEmitter;
import com.brivavan.particle.emitter.IParticleEmitter;
import com.brivavan.particle.emitter.RectangleParticleEmitter;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.modifier.IParticleModifier;
import com.brivavan.particle.modifier.ScaleModifier;

import java.util.ArrayList;
import java.util.Random;

public class CatParticleSystem {
	private BaseParticleEmitter theParticleEmitter;
	private final TextureRegion[] theTextureRegion;

	private float theMinRate;
	private float theMaxRate;
	private int theMaxParticles;

	/**
	 * Live particles occupy theParticles[0..theParticlesAlive-1]; slots at or beyond that index
	 * hold dead particles kept for reuse, or null if never used.
	 */
	private int theParticlesAlive;
	/**
	 * Fractional spawn count carried between updates so that rates below one particle per step
	 * still spawn; see spawnParticles.
	 */
	private float theParticlesDueToSpawn;

	private Particle[] theParticles;

	private boolean visible = true;

	private final float[] POSITION_OFFSET = new float[2];

	private static final int BLENDFUNCTION_SOURCE_DEFAULT = GL20.GL_ONE;
	private static final int BLENDFUNCTION_DESTINATION_DEFAULT = GL20.GL_ONE_MINUS_SRC_ALPHA;

	private int mSourceBlendFunction = CatParticleSystem.BLENDFUNCTION_SOURCE_DEFAULT;
	private int mDestinationBlendFunction = CatParticleSystem.BLENDFUNCTION_DESTINATION_DEFAULT;

	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private int mParticleModifierCount;
	private int mParticleInitializerCount;
	private boolean mParticlesSpawnEnabled = true;
	private boolean additive = true;

	/**
	 * Seconds per step used by the no-argument onUpdate; 0.04 means 25 steps per second.
	 */
	private float defaultSecondsElapsed = 0.04f;

	private Random r = new Random();

	/**
	 * Stored by setLifeCycle and read back by getLifeCycle.
	 */
	private int mLifeCycle = Integer.MAX_VALUE;
	/**
	 * The default handler does nothing; setOnParticlesDie replaces it.
	 */
	private ParticleSystemDieHandler handler = new ParticleSystemDieHandler() {

		@Override
		public void handle() {
		}

	};

	/**
	 * Half the particle texture size, which setCenterFix also passes on to each existing particle.
	 */
	private float centerFixX;
	private float centerFixY;

	/**
	 * Set additive or not
	 * 
	 * @param pAdditive
	 */
	public void setAdditive(boolean pAdditive) {
		additive = pAdditive;
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	/**
	 * Constructor for single random shape
	 * 
	 * @param pEmitter
	 * @param pMinRate
	 *            :Min rate
	 * @param pMaxRate
	 *            :Max rate
	 * @param pMaxParticles
	 *            :See the max particles number
	 * @param pTextureRegion
	 *            :The particle shape
	 */
	public CatParticleSystem(BaseParticleEmitter pEmitter, final float pMinRate, final float pMaxRate, final int pMaxParticles, final TextureRegion pTextureRegion) {
		theParticleEmitter = pEmitter;

		// Allocated before setCenterFix below, which loops over the array; the slots start null
		// and spawnParticle fills them as needed.
		theParticles = new Particle[pMaxParticles];

		theMinRate = pMinRate;
		theMaxRate = pMaxRate;
		theMaxParticles = pMaxParticles;

		theTextureRegion = new TextureRegion[] { pTextureRegion };
		setCenterFix(pTextureRegion.getRegionWidth() * 0.5f, pTextureRegion.getRegionHeight() * 0.5f);
	}

	/**
	 * Constructor for multi random shape
	 * 
	 * @param pEmitter
	 * @param pMinRate
	 *            :Min rate
	 * @param pMaxRate
	 *            :Max rate
	 * @param pMaxParticles
	 *            :See the max particles number
	 * @param pTextureRegions
	 *            :The multi particle shape
	 */
	public CatParticleSystem(BaseParticleEmitter pEmitter, final float pMinRate, final float pMaxRate, final int pMaxParticles, final TextureRegion[] pTextureRegions) {
		theParticleEmitter = pEmitter;

		// Must run before setCenterFix at the end of this constructor, because setCenterFix loops
		// over theParticles and would fail on a null array.
		setParticleSum(pMinRate, pMaxRate, pMaxParticles);

		theTextureRegion = pTextureRegions;

		int maxSum = 0;
		int maxH = 0;
		// Finds the largest width and the largest height independently; for example, regions of
		// 32x16 and 24x40 give a center fix of (16, 20), and an empty array leaves both at 0.
		for (int i = 0; i < pTextureRegions.length; i++) {
			if (maxSum <= pTextureRegions[i].getRegionWidth()) {
				maxSum = pTextureRegions[i].getRegionWidth();
			}
			if (maxH <= pTextureRegions[i].getRegionHeight()) {
				maxH = pTextureRegions[i].getRegionHeight();
			}
		}
		setCenterFix(maxSum * 0.5f, maxH * 0.5f);
	}

	/**
	 * Replaces the particle array with a fresh, all-null one of the new size and zeroes the live
	 * count, so every current particle is dropped rather than kept; the carried fractional spawn
	 * count is kept.
	 */
	public void setParticleSum(float pMinRate, float pMaxRate, int pMaxParticles) {
		theMinRate = pMinRate;
		theMaxRate = pMaxRate;
		theMaxParticles = pMaxParticles;
		theParticles = new Particle[pMaxParticles];
		theParticlesAlive = 0;
	}

	/**
	 * Constructor for multi random shape
	 * 
	 * @param pCenterX
	 *            :Emitter x
	 * @param pCenterY
	 *            :Emitter y
	 * @param pCenterFixWidth1
	 * @param pCenterFixHeight1
	 * @param pMinRate
	 *            :Min rate
	 * @param pMaxRate
	 *            :Max rate
	 * @param pMaxParticles
	 *            :See the max particles number
	 * @param pTextureRegions
	 *            :The multi particle shape
	 */
	@Deprecated
	public CatParticleSystem(float pCenterX, float pCenterY, float pCenterFixWidth1, float pCenterFixHeight1, final float pMinRate, final float pMaxRate, final int pMaxParticles,
			final TextureRegion[] pTextureRegion) {
		// Treats pCenterX and pCenterY as the rectangle's corner and passes its middle as the
		// emitter center; for example, (100, 200) with size 40x20 gives a center of (120, 210).
		this(new RectangleParticleEmitter(pCenterX + pCenterFixWidth1 * 0.5f, pCenterY + pCenterFixHeight1 * 0.5f, pCenterFixWidth1, pCenterFixHeight1), pMinRate, pMaxRate, pMaxParticles,
				pTextureRegion);
	}

	/**
	 * @return The particle emitter
	 */
	public IParticleEmitter getParticleEmitter() {
		return this.theParticleEmitter;
	}

	/**
	 * @param pParticleEmitter
	 *            :The particle emitter
	 */
	public void setParticleEmitter(final BaseParticleEmitter pParticleEmitter) {
		this.theParticleEmitter = pParticleEmitter;
	}

	/**
	 * Set the center x and y
	 * 
	 * @param pX
	 *            :Center x
	 * @param pY
	 *            :Center y
	 */
	public void setPosition(float pX, float pY) {
		// pY is flipped against Global.scrHeight, so callers pass y measured from the top; on a
		// screen 480 high, pY 100 becomes 380. Existing particles stay where they are until
		// reformParticlePositions moves them.
		theParticleEmitter.setCenter(pX, Global.scrHeight - pY);
	}

	/**
	 * Set the particle pos
	 */
	public void reformParticlePositions() {
		// Moves every created particle, dead or alive, to the emitter center.
		if (this.theParticles != null) {
			for (int i = 0; i < this.theParticles.length; i++) {
				Particle theParticle = this.theParticles[i];
				if (theParticle != null)
					theParticle.setPosition(this.theParticleEmitter.getCenterX(), this.theParticleEmitter.getCenterY());
			}
		}
	}

	/**
	 * Paint it
	 * 
	 * @param pSpriteBatch
	 */
	public void paint(Graphics pSpriteBatch) {
		// Additive mode draws with SRC_ALPHA, ONE so overlapping particles brighten; after
		// drawing, the blend is set to SRC_ALPHA, ONE_MINUS_SRC_ALPHA.
		if (additive) {
			pSpriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		/* Draw particles. */

		final Particle[] particles = this.theParticles;

		// Only the live slots are drawn, from the last index down.
		for (int i = this.theParticlesAlive - 1; i >= 0; i--) {
			Particle theParticle = particles[i];
			theParticle.draw(pSpriteBatch);
		}

		if (additive) {
			pSpriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * Paint it
	 * 
	 * @param pSpriteBatch
	 */
	public void paint(Graphics pSpriteBatch, float pFixX, float pFixY) {
		if (additive) {
			pSpriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		/* Draw particles. */

		final Particle[] particles = this.theParticles;

		for (int i = this.theParticlesAlive - 1; i >= 0; i--) {
			Particle theParticle = particles[i];
			// The y offset is negated to match the flipped y axis used by setPosition.
			theParticle.draw(pSpriteBatch, pFixX, -pFixY);
		}

		if (additive) {
			pSpriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	public void setDefaultSecondsElapsed(float secondsElapsed) {
		defaultSecondsElapsed = secondsElapsed;
	}

	private float preRotate;

	public void onUpdate() {
		onUpdate(defaultSecondsElapsed);
	}

	public void onUpdate(float pSecondsElapsed) {
		// Spawning comes first, so new particles get their first update in the same call.
		if (this.mParticlesSpawnEnabled) {
			this.spawnParticles(pSecondsElapsed);
		}

		final Particle[] theParticles = this.theParticles;
		final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
		// The loops use the stored count, not the list size, and run modifiers from the last added
		// to the first.
		final int particleModifierCount = this.mParticleModifierCount - 1;

		for (int i = this.theParticlesAlive - 1; i >= 0; i--) {
			final Particle particle = theParticles[i];

			for (int j = particleModifierCount; j >= 0; j--) {
				particleModifiers.get(j).onUpdateParticle(particle);
			}

			particle.onUpdate(pSecondsElapsed);

			// 判断被抛弃死掉的Particle
			if (particle.isDead()) {
				// Swaps the dead particle with the last live one and shrinks the live count.
				// Because i runs downwards, the particle moved into slot i was already updated in
				// this call, so nothing is updated twice or skipped. The dead object stays in the
				// array for spawnParticle to reuse.
				this.theParticlesAlive--;
				theParticles[i] = theParticles[this.theParticlesAlive];
				theParticles[this.theParticlesAlive] = particle;
			}
		}

		// isParticlesAlive is true when the live count is zero or less, so the handler runs on
		// every update that ends with no live particles, including updates before anything has
		// spawned.
		if (isParticlesAlive()) {
			handler.handle();
		}
	}

	/**
	 * The list and its count change together, because the update and spawn loops index by the
	 * count.
	 */
	public void addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
		this.mParticleModifierCount++;
	}

	public void removeParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifierCount--;
		this.mParticleModifiers.remove(pParticleModifier);
	}

	public void clearParticleModifiers() {
		this.mParticleModifierCount = 0;
		this.mParticleModifiers.clear();
	}

	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
		this.mParticleInitializerCount++;
	}

	public void removeParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializerCount--;
		for (int i = 0; i < mParticleInitializers.size(); i++) {
			if (mParticleInitializers.get(i).equals(pParticleInitializer)) {
				mParticleInitializers.remove(i);
				break;
			}
		}
	}

	public void clearParticleInitializers() {
		this.mParticleInitializerCount = 0;
		this.mParticleInitializers.clear();
	}

	private void spawnParticles(final float pSecondsElapsed) {
		// Worked example: a fixed rate of 30 per second with 0.04 s steps adds 1.2 per call; the
		// calls spawn 1, 1, 1, 1 and then 2, as the carried remainder goes 0.2, 0.4, 0.6, 0.8 and
		// the sum reaches 2.0.
		final float rate = this.determineCurrentRate() * pSecondsElapsed;
		final float particlesDue = this.theParticlesDueToSpawn += rate;
		// Capped by the free slots: with 10 slots, 9 live and 3 due, only 1 spawns. The remaining
		// 2 stay in theParticlesDueToSpawn and keep growing while the pool is full.
		final int particlesRoundedDue = Math.min(this.theMaxParticles - this.theParticlesAlive, MathUtils.floor(particlesDue));
		this.theParticlesDueToSpawn -= particlesRoundedDue;

		for (int i = 0; i < particlesRoundedDue; i++) {
			this.spawnParticle();
		}
	}

	private void spawnParticle() {
		final Particle[] theParticles = this.theParticles;
		final int theParticlesAlive = this.theParticlesAlive;

		// Returns without spawning when every slot is already live.
		if (theParticlesAlive >= this.theMaxParticles) {

			return;
		}

		// The first slot past the live ones is either null or a dead particle that onUpdate left
		// there.
		Particle particle = theParticles[theParticlesAlive];

		BaseParticleEmitter emitter = this.theParticleEmitter;

		emitter.getPositionOffset(this.POSITION_OFFSET);

		final float x = this.POSITION_OFFSET[0];
		final float y = this.POSITION_OFFSET[1];

		// A dead particle is reset and moved in place; only a newly created Particle gets a
		// randomly chosen texture region here.
		if (particle != null) {
			particle.reset();
			particle.setPosition(x, y);
		} else {
			int rand = r.nextInt(theTextureRegion.length);
			particle = new Particle(this, x, y, this.theTextureRegion[rand]);
			theParticles[theParticlesAlive] = particle;
		}
		// The preset rotation is applied before initializers and modifiers, so any of them can
		// override it.
		particle.setRotation(preRotate);
		final ArrayList<IParticleInitializer> particleInitializers = this.mParticleInitializers;
		// Initializers run before the modifiers' initialize step, and each list runs from the last
		// added to the first.
		for (int i = this.mParticleInitializerCount - 1; i >= 0; i--) {
			particleInitializers.get(i).onInitializeParticle(particle);
		}

		final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
		for (int i = this.mParticleModifierCount - 1; i >= 0; i--) {
			particleModifiers.get(i).onInitializeParticle(particle);
		}

		// The increment comes last, so the particle becomes live only after it is fully set up.
		this.theParticlesAlive++;
	}

	public ArrayList<IParticleModifier> getParticleModifiers() {
		return this.mParticleModifiers;
	}

	/**
	 * Returns the first ScaleModifier in the modifier list, or null if none has been added.
	 */
	public ScaleModifier getSCaleParticleModifiers() {
		for (int i = 0; i < mParticleModifiers.size(); i++) {
			if (mParticleModifiers.get(i) instanceof ScaleModifier) {
				return (ScaleModifier) mParticleModifiers.get(i);
			}
		}
		return null;
	}

	public ArrayList<IParticleInitializer> getParticleInitializers() {
		return this.mParticleInitializers;
	}

	/**
	 * Returns minRate when both bounds are equal; otherwise it scales a random 0-to-1 value into
	 * the range, so min 10, max 30 and a random 0.5 give 20 particles per second.
	 */
	private float determineCurrentRate() {
		final float minRate = this.theMinRate;
		final float maxRate = this.theMaxRate;
		if (minRate == maxRate) {
			return minRate;
		} else {
			final float randomRateModifier = MathUtils.random();
			return randomRateModifier * (maxRate - minRate) + minRate;
		}
	}

	/**
	 * Sure the particles dead
	 */
	public void reset() {
		// Marks every created particle dead and empties the live count, while the particles stay
		// in the array for reuse. The count is reset only inside the null check, which is enough
		// because live slots are never null.
		for (int i = 0; i < theParticles.length; i++) {
			Particle theParticle = theParticles[i];
			if (theParticle != null) {
				theParticle.mDead = true;
				theParticlesAlive = 0;
			}
		}
	}

	public void setLifeCycle(int pLifeCycle) {
		mLifeCycle = pLifeCycle;
		// Also pushes the new life cycle to every existing particle, live or dead.
		for (int i = 0; i < theParticles.length; i++) {
			Particle theParticle = theParticles[i];
			if (theParticle != null) {
				theParticle.setLifeCycle(pLifeCycle);
			}
		}
	}

	public int getLifeCycle() {
		return mLifeCycle;
	}

	private boolean isParticlesAlive() {
		return theParticlesAlive <= 0;
	}

	public interface ParticleSystemDieHandler {
		void handle();
	}

	public void setOnParticlesDie(ParticleSystemDieHandler pHandler) {
		handler = pHandler;
	}

	public void setCenterFix(float pCenterFixWidth, float pCenterFixHeight) {
		centerFixX = pCenterFixWidth;
		centerFixY = pCenterFixHeight;
		// Pushes the new center fix to every existing particle; in the constructors the array is
		// still all null, so only the fields change there.
		for (int i = 0; i < theParticles.length; i++) {
			Particle theParticle = theParticles[i];
			if (theParticle != null) {
				theParticle.setCenterFix(pCenterFixWidth, pCenterFixHeight);
			}
		}
	}

	public float getCenterFixX() {
		return centerFixX;
	}

	public float getCenterFixY() {
		return centerFixY;
	}

	private float rotateAngleX;
	private float rotateAngleY;
	private float rotateAngleZ;

	public void setRotateAngleX(float pAngle) {
		rotateAngleX = pAngle;
	}

	public float getRotationX() {
		return rotateAngleX;
	}

	public void setRotateAngleY(float pAngle) {
		rotateAngleY = pAngle;
	}

	public float getRotateAngleY() {
		return rotateAngleY;
	}

	public void setRotateAngleZ(float pAngle) {
		rotateAngleZ = pAngle;
	}

	public float getRotateAngleZ() {
		return rotateAngleZ;
	}

	public Particle[] getParticles() {
		return this.theParticles;
	}

	public int getAliveParticleSum() {
		return theParticlesAlive;
	}

	public int getMaxParticles() {
		return this.theMaxParticles;
	}

	/**
	 * Stored as the rotation that each newly spawned particle starts with.
	 */
	public void setPreRotete(int pRotate) {
		preRotate = pRotate;
	}

	/**
	 * With false, only the initializer and modifier lists and their counts are emptied; with true,
	 * clear() also disposes the textures.
	 */
	public void clear(boolean isClearAll) {
		if (isClearAll) {
			clear();
		} else {
			this.mParticleInitializers.clear();
			this.mParticleModifiers.clear();
			this.mParticleInitializerCount = 0;
			this.mParticleModifierCount = 0;
		}
	}

	public void clear() {
		// Disposes the Texture behind each region, so those regions cannot be drawn afterwards;
		// the particles and the live count are left as they are.
		for (int i = 0; i < theTextureRegion.length; i++) {
			theTextureRegion[i].getTexture().dispose();
		}
		this.mParticleInitializers.clear();
		this.mParticleModifiers.clear();
		this.mParticleInitializerCount = 0;
		this.mParticleModifierCount = 0;
	}

	/**
	 * Only stored and returned; paint does not check it.
	 */
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean pVisible) {
		this.visible = pVisible;
	}

}
