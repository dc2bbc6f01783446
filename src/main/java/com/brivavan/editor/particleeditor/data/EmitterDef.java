/*
 * Holds one particle emitter as a type code and a flat float array, reads and writes them in the
 * .par layout, and getEmitter turns them into a runtime emitter. The array is kept flat so every
 * type shares one serialized form; only getEmitter decides how many entries each type uses.
 */
package com.brivavan.editor.particleeditor.data;

import com.brivavan.particle.emitter.BaseParticleEmitter;
import com.brivavan.particle.emitter.PolygonParticleEmitter;
import com.brivavan.particle.emitter.RectangleOutlineParticleEmitter;
import com.brivavan.particle.emitter.RectangleParticleEmitter;
import com.brivavan.particle.emitter.RotateRectangleOutlineParticleEmitter;
import com.brivavan.particle.emitter.RotateRectangleParticleEmitter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Emitter block of a .par file: int type, int n, n x float values; a 3D file adds float centerZ.
 * Values per type: RECTANGLE and RECTANGLE_OUTLINE centerX, centerY, width, height; the ROTATE_
 * types add the angle in radians; POLYGON centerX, centerY, then x, y of each path point.
 */
public class EmitterDef extends PSTNode {
	public static final int RECTANGLE = 0;
	public static final int RECTANGLE_OUTLINE = 1;
	public static final int ROTATE_RECTANGLE = 2;
	public static final int ROTATE_RECTANGLE_OUTLINE = 3;
	public static final int POLYGON = 4;

	public int type = RECTANGLE;
	public float[] values = { 0, 0, 0, 0 };
	public float centerZ;

	public EmitterDef() {
		name = "Emitter";
	}

	/**
	 * Leaves centerZ as it was; the two-argument read adds it for 3D files.
	 */
	public void read(DataInputStream dis) throws IOException {
		type = dis.readInt();
		values = new float[dis.readInt()];
		for (int i = 0; i < values.length; i++) {
			values[i] = dis.readFloat();
		}
	}

	public void read(DataInputStream dis, boolean p3d) throws IOException {
		read(dis);
		if (p3d) {
			centerZ = dis.readFloat();
		}
	}

	/**
	 * Same order and widths as read(dis), with values.length written as the count.
	 */
	public void write(DataOutputStream dos) throws IOException {
		dos.writeInt(type);
		dos.writeInt(values.length);
		for (int i = 0; i < values.length; i++) {
			dos.writeFloat(values[i]);
		}
	}

	public static BaseParticleEmitter getEmitter(EmitterDef d) {
		float[] v = d.values;
		// Any unknown type code falls back to a plain rectangle, which still needs four values.
		switch (d.type) {
		case RECTANGLE_OUTLINE:
			return new RectangleOutlineParticleEmitter(v[0], v[1], v[2], v[3]);
		case ROTATE_RECTANGLE:
			// The ROTATE_ types also read v[4], so their values need at least five entries.
			RotateRectangleParticleEmitter r = new RotateRectangleParticleEmitter(v[0], v[1], v[2], v[3]);
			r.setRotateAngle(v[4]);
			return r;
		case ROTATE_RECTANGLE_OUTLINE:
			RotateRectangleOutlineParticleEmitter o = new RotateRectangleOutlineParticleEmitter(v[0], v[1], v[2], v[3]);
			o.setRotateAngle(v[4]);
			return o;
		case POLYGON:
			PolygonParticleEmitter p = new PolygonParticleEmitter(v[0], v[1]);
			// Integer division drops an odd trailing value. For v = {cx, cy, 0, 0, 10, 0, 10, 10},
			// (8 - 2) / 2 = 3 points: (0,0), (10,0) and (10,10).
			float[] xs = new float[(v.length - 2) / 2];
			float[] ys = new float[xs.length];
			for (int i = 0; i < xs.length; i++) {
				xs[i] = v[2 + i * 2];
				ys[i] = v[3 + i * 2];
			}
			p.setPath(xs, ys);
			return p;
		default:
			return new RectangleParticleEmitter(v[0], v[1], v[2], v[3]);
		}
	}
}
