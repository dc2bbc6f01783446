/*
 * Holds one particle initializer as a type code and a flat float list, serialized in the .par
 * record order, and getInitializer builds the runtime initializer from it. Each type reads a fixed
 * number of leading values, so a list shorter than its layout throws
 * ArrayIndexOutOfBoundsException in getInitializer.
 */
package com.brivavan.editor.particleeditor.data;

import com.brivavan.particle.Particle;
import com.brivavan.particle.initializer.BaseDoubleValueInitializer;
import com.brivavan.particle.initializer.BaseSingleValueInitializer;
import com.brivavan.particle.initializer.ColorInitializer;
import com.brivavan.particle.initializer.DCircleInitializer;
import com.brivavan.particle.initializer.DInjectionInitializer;
import com.brivavan.particle.initializer.DRandomColorInitializer;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Initializer record of a .par file: int type, int n, n x float values. Values per type:
 * VELOCITY minX, maxX, minY, maxY; COLOR minR, maxR, minG, maxG, minB, maxB (0..1); CIRCLE
 * speed, degrees per particle; INJECTION heading (radians), minSpeed, maxSpeed, range (radians);
 * RANDOM_COLOR particles per colour; EXPIRE min, max lifetime in seconds; ACCELERATION minX,
 * maxX, minY, maxY.
 */
public class InitializerDef extends PSTNode {
	public static final int VELOCITY = 0;
	public static final int COLOR = 1;
	public static final int CIRCLE = 2;
	public static final int INJECTION = 3;
	public static final int RANDOM_COLOR = 4;
	public static final int EXPIRE = 5;
	public static final int ACCELERATION = 6;

	public int type;
	public float[] values = new float[0];

	public InitializerDef() {
		name = "Initializer";
	}

	public void read(DataInputStream dis) throws IOException {
		type = dis.readInt();
		values = new float[dis.readInt()];
		for (int i = 0; i < values.length; i++) {
			values[i] = dis.readFloat();
		}
	}

	public void write(DataOutputStream dos) throws IOException {
		dos.writeInt(type);
		dos.writeInt(values.length);
		for (int i = 0; i < values.length; i++) {
			dos.writeFloat(values[i]);
		}
	}

	public static IParticleInitializer getInitializer(InitializerDef d) {
		float[] v = d.values;
		// Unknown type codes build a VelocityInitializer, just as VELOCITY does.
		switch (d.type) {
		case COLOR:
			return new ColorInitializer(v[0], v[1], v[2], v[3], v[4], v[5]);
		case CIRCLE:
			// The cast truncates, so 7.9 degrees per particle becomes 7.
			return new DCircleInitializer(v[0], (int) v[1]);
		case INJECTION:
			return new DInjectionInitializer(v[0], v[1], v[2], v[3]);
		case RANDOM_COLOR:
			return new DRandomColorInitializer((int) v[0]);
		// EXPIRE hands min and max to the base class, which calls back onInitializeParticle with
		// the lifeTime that becomes the particle's death time.
		case EXPIRE:
			return new BaseSingleValueInitializer(v[0], v[1]) {
				@Override
				protected void onInitializeParticle(Particle p, float lifeTime) {
					p.setDeathTime(lifeTime);
				}
			};
		case ACCELERATION:
			// ACCELERATION takes the same four values as VELOCITY, but the pair it gets goes to
			// setAcceleration.
			return new BaseDoubleValueInitializer(v[0], v[1], v[2], v[3]) {
				@Override
				protected void onInitializeParticle(Particle p, float ax, float ay) {
					p.setAcceleration(ax, ay);
				}
			};
		default:
			return new VelocityInitializer(v[0], v[1], v[2], v[3]);
		}
	}
}
