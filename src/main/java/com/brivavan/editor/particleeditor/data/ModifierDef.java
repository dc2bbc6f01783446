/*
 * Holds one particle modifier as a type and flat values, serialized like the other defs, and
 * getModifier builds the runtime modifier for a given emitter. ATTRACTION is built here as an
 * anonymous modifier bound to that emitter; every other type code becomes a ScaleModifier.
 */
package com.brivavan.editor.particleeditor.data;

import com.brivavan.particle.Particle;
import com.brivavan.particle.emitter.BaseParticleEmitter;
import com.brivavan.particle.modifier.IParticleModifier;
import com.brivavan.particle.modifier.ScaleModifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Modifier record of a .par file: int type, int n, n x float values. Values per type: SCALE
 * fromScale, toScale, fromTime, toTime (seconds of particle life); ATTRACTION acceleration towards
 * the emitter centre.
 */
public class ModifierDef extends PSTNode {
	public static final int SCALE = 0;
	public static final int ATTRACTION = 1;

	public int type;
	public float[] values = new float[0];

	public ModifierDef() {
		name = "Modifier";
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

	public static IParticleModifier getModifier(final BaseParticleEmitter emitter, ModifierDef d) {
		final float[] v = d.values;
		if (d.type == ATTRACTION) {
			return new IParticleModifier() {
				@Override
				public void onInitializeParticle(Particle p) {
				}

				@Override
				public void onUpdateParticle(Particle p) {
					// The emitter centre is read on every update, so moving the emitter also moves
					// the point that particles are pulled to.
					float dx = emitter.getCenterX() - p.getX();
					float dy = emitter.getCenterY() - p.getY();
					float len = (float) Math.sqrt(dx * dx + dy * dy);
					// A particle exactly on the centre is skipped, so a zero length is never
					// divided by. Otherwise the direction is scaled to v[0]: dx = 3, dy = 4 and
					// v[0] = 10 give (6, 8).
					if (len > 0) {
						p.addAttraction(0, dx / len * v[0], dy / len * v[0]);
					}
				}
			};
		}
		return new ScaleModifier(v[0], v[1], v[2], v[3]);
	}
}
