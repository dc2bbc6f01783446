/*
 * Holds an editable particle-system definition and moves it between a binary stream and a runtime
 * CatParticleSystem. read fills these fields in one fixed order: the rates, the particle cap, the
 * image name, the region rectangles, an EmitterDef, and then the initializer and modifier lists.
 * write emits the same order, so a change to one side must be mirrored in the other. While
 * reading, the region rectangles are cut from one texture loaded by image name.
 * createParticleSystem then turns the emitter, initializer and modifier definitions into live
 * objects.
 */
package com.brivavan.editor.particleeditor.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Sys;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.emitter.BaseParticleEmitter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ParticleSystemDef extends PSTNode {

	// Particle emitter
	public EmitterDef emitter;

	/**
	 * Passed unchanged to the CatParticleSystem constructor, together with pMaxRate and
	 * pMaxParticles, by createParticleSystem.
	 */
	public float pMinRate = 50.0f;
	public float pMaxRate = 50.0f;
	public int pMaxParticles = 300;
	public String imgName = "";
	public TextureRegion[] imgSource;
	/**
	 * Parallel to imgSource: index i of each array is the rectangle that region i was cut from.
	 * write relies on all four arrays being at least as long as imgSource.
	 */
	public int[] x, y, width, height;
	public Vector<InitializerDef> initializers = new Vector<InitializerDef>();
	public Vector<ModifierDef> modifiers = new Vector<ModifierDef>();

	public ParticleSystemDef() {
		name = "Default Particle System";
	}

	/**
	 * Returns this after a full read, or null if any exception is thrown. A file with zero
	 * available bytes also returns null, but leaves a fresh EmitterDef in emitter.
	 */
	public ParticleSystemDef read(File file) {
		try (DataInputStream dis = new DataInputStream(new FileInputStream(file))) {
			if (dis.available() != 0) {
				return this.read(dis);
			}
			this.emitter = new EmitterDef();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public ParticleSystemDef read(InputStream st) throws IOException {
		return read(new DataInputStream(st));
	}

	public ParticleSystemDef read(InputStream st, boolean p3d) throws IOException {
		return read(new DataInputStream(st), p3d);
	}

	/**
	 * Reads fields in the exact order write emits them. Decoded initializers and modifiers are
	 * appended to the lists, so reading into a used instance keeps the earlier entries.
	 */
	public ParticleSystemDef read(DataInputStream dis) throws IOException {
		this.pMinRate = dis.readFloat();
		this.pMaxRate = dis.readFloat();
		this.pMaxParticles = dis.readInt();
		this.imgName = dis.readUTF();
		int len = dis.readInt();
		this.x = new int[len];
		this.y = new int[len];
		this.width = new int[len];
		this.height = new int[len];

		// One texture is loaded before the loop and shared by every region; e.g. len 2 yields two
		// TextureRegions over the same Texture.
		Texture tex = TextureManager.loadTexture(Sys.spriteRoot + imgName);
		this.imgSource = new TextureRegion[len];

		for (int i = 0; i < len; i++) {
			this.x[i] = dis.readInt();
			this.y[i] = dis.readInt();
			this.width[i] = dis.readInt();
			this.height[i] = dis.readInt();
			this.imgSource[i] = new TextureRegion(tex, this.x[i], this.y[i], this.width[i], this.height[i]);
		}

		this.emitter = new EmitterDef();
		this.emitter.read(dis);

		int size = dis.readInt();
		for (int i = 0; i < size; i++) {
			InitializerDef e = new InitializerDef();
			e.read(dis);
			initializers.add(e);
		}

		size = dis.readInt();
		for (int i = 0; i < size; i++) {
			ModifierDef e = new ModifierDef();
			e.read(dis);
			modifiers.add(e);
		}
		return this;
	}

	/**
	 * Same layout as read(DataInputStream); only the emitter decoding differs, because it receives
	 * the p3d flag.
	 */
	public ParticleSystemDef read(DataInputStream dis, boolean p3d) throws IOException {
		this.pMinRate = dis.readFloat();
		this.pMaxRate = dis.readFloat();
		this.pMaxParticles = dis.readInt();
		this.imgName = dis.readUTF();
		int len = dis.readInt();
		this.x = new int[len];
		this.y = new int[len];
		this.width = new int[len];
		this.height = new int[len];

		Texture tex = TextureManager.loadTexture(Sys.spriteRoot + imgName);
		this.imgSource = new TextureRegion[len];

		for (int i = 0; i < len; i++) {
			this.x[i] = dis.readInt();
			this.y[i] = dis.readInt();
			this.width[i] = dis.readInt();
			this.height[i] = dis.readInt();
			this.imgSource[i] = new TextureRegion(tex, this.x[i], this.y[i], this.width[i], this.height[i]);
		}

		this.emitter = new EmitterDef();
		this.emitter.read(dis, p3d);

		int size = dis.readInt();
		for (int i = 0; i < size; i++) {
			InitializerDef e = new InitializerDef();
			e.read(dis);
			initializers.add(e);
		}

		size = dis.readInt();
		for (int i = 0; i < size; i++) {
			ModifierDef e = new ModifierDef();
			e.read(dis);
			modifiers.add(e);
		}
		return this;
	}

	/**
	 * @return whether the file was written; a failure is also printed
	 */
	public boolean save(File f) {
		try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(f))) {
			this.write(dos);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Writes the layout read expects: two floats, an int, a modified-UTF name, the region count,
	 * four ints per region, then the emitter, then each list prefixed by its size. imgSource and
	 * emitter must be non-null.
	 */
	public void write(DataOutputStream dos) throws IOException {
		dos.writeFloat(this.pMinRate);
		dos.writeFloat(this.pMaxRate);
		dos.writeInt(this.pMaxParticles);
		dos.writeUTF(this.imgName);
		dos.writeInt(this.imgSource.length);

		for (int i = 0; i < this.imgSource.length; i++) {
			dos.writeInt(this.x[i]);
			dos.writeInt(this.y[i]);
			dos.writeInt(this.width[i]);
			dos.writeInt(this.height[i]);
		}

		this.emitter.write(dos);
		dos.writeInt(this.initializers.size());

		for (int i = 0; i < this.initializers.size(); i++) {
			this.initializers.get(i).write(dos);
		}

		dos.writeInt(this.modifiers.size());

		for (int i = 0; i < this.modifiers.size(); i++) {
			this.modifiers.get(i).write(dos);
		}

	}

	public CatParticleSystem createParticleSystem(boolean additive) {
		// One emitter instance is built and shared: the particle system gets it, and every
		// modifier receives it too.
		BaseParticleEmitter emitter = (BaseParticleEmitter) EmitterDef.getEmitter(this.emitter);
		CatParticleSystem ps = new CatParticleSystem(emitter, this.pMinRate, this.pMaxRate, this.pMaxParticles, this.imgSource);
		ps.setAdditive(additive);
		// Initializers and modifiers are attached in list order.
		for (int i = 0; i < this.initializers.size(); i++) {
			ps.addParticleInitializer(InitializerDef.getInitializer(((InitializerDef) this.initializers.get(i))));
		}

		for (int i = 0; i < this.modifiers.size(); i++) {
			ps.addParticleModifier(ModifierDef.getModifier(emitter, ((ModifierDef) this.modifiers.get(i))));
		}

		return ps;
	}

}
