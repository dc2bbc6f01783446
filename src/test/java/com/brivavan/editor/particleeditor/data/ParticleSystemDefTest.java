/*
 * Builds a particle system definition with two image regions, saves it to a file and to a byte
 * array, reads the bytes back and checks the fields, then turns the copy into a running system and
 * checks emission counts, velocity ranges and scale over life. Sys.spriteRoot is a shared static;
 * it points at a temporary folder holding a blank PNG so the image named in the definition can
 * load, and it is restored in the finally block so later tests see the old root.
 */
package com.brivavan.editor.particleeditor.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.GdxTestSupport;
import com.brivavan.engine.Sys;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.Particle;
import com.brivavan.particle.initializer.VelocityInitializer;
import com.brivavan.particle.modifier.ScaleModifier;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ParticleSystemDefTest {

	/**
	 * Serializes def through write into memory, so the test can compare it with the saved file and
	 * with a rewritten copy.
	 */
	private static byte[] bytes(ParticleSystemDef def) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		def.write(new DataOutputStream(b));
		return b.toByteArray();
	}

	/**
	 * The values array is the varargs array itself, so the order given is the order stored.
	 */
	private static InitializerDef ini(int type, float... values) {
		InitializerDef d = new InitializerDef();
		d.type = type;
		d.values = values;
		return d;
	}

	@Test
	public void savedSystemReadsBackEqualAndEmits() throws IOException {
		GdxTestSupport.start();
		File dir = Files.createTempDirectory("particle").toFile();
		dir.deleteOnExit();
		// Only the file's existence and size matter; both regions below, at x 0 and 8 with width
		// 8, fit inside its 16 pixels.
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, "spark.png"));
		String root = Sys.spriteRoot;
		Sys.spriteRoot = dir.getPath() + "/";
		try {
			ParticleSystemDef def = new ParticleSystemDef();
			def.pMinRate = def.pMaxRate = 20;
			def.pMaxParticles = 50;
			def.imgName = "spark.png";
			// Region 0 is (0,0,8,16) and region 1 is (8,0,8,8); the read-back check that region 0
			// is 16 high relies on this order.
			def.x = new int[] { 0, 8 };
			def.y = new int[] { 0, 0 };
			def.width = new int[] { 8, 8 };
			def.height = new int[] { 16, 8 };
			def.imgSource = new TextureRegion[2];
			def.emitter = new EmitterDef();
			def.emitter.values = new float[] { 100, 200, 10, 4 };
			// Velocity x is drawn from [-5,5) and y from [-20,-10), the ranges asserted on the
			// first particle below.
			def.initializers.add(ini(InitializerDef.VELOCITY, -5, 5, -20, -10));
			def.initializers.add(ini(InitializerDef.EXPIRE, 1, 1));
			ModifierDef scale = new ModifierDef();
			// Scale goes from 1 to 0.5 over the particle's life, so at half of its 1 s life the
			// expected scale is (1 + 0.5) / 2 = 0.75.
			scale.values = new float[] { 1, 0.5f, 0, 1 };
			def.modifiers.add(scale);
			byte[] saved = bytes(def);
			File file = new File(dir, "spark.par");
			assertTrue(def.save(file));
			// save must write exactly what write produces, byte for byte.
			assertArrayEquals(saved, Files.readAllBytes(file.toPath()));
			assertFalse(def.save(new File(dir, "missing/spark.par"))); // no such folder

			ParticleSystemDef back = new ParticleSystemDef().read(new DataInputStream(new ByteArrayInputStream(saved)));
			assertEquals(50, back.pMaxParticles);
			assertEquals("spark.png", back.imgName);
			assertEquals(2, back.imgSource.length);
			assertEquals(16, back.imgSource[0].getRegionHeight());
			assertArrayEquals(new float[] { 100, 200, 10, 4 }, back.emitter.values, 0);
			assertEquals(InitializerDef.EXPIRE, back.initializers.get(1).type);
			// The copy rewrites to identical bytes, so every field that write emits survives read.
			assertArrayEquals(saved, bytes(back));

			CatParticleSystem ps = back.createParticleSystem(false);
			assertTrue(ps.getParticleInitializers().get(0) instanceof VelocityInitializer);
			assertTrue(ps.getSCaleParticleModifiers() instanceof ScaleModifier);
			ps.onUpdate(0.5f); // 20 per second: 10 particles
			assertEquals(10, ps.getAliveParticleSum());
			Particle p = ps.getParticles()[0];
			assertTrue(p.getVelocityX() >= -5 && p.getVelocityX() < 5);
			assertTrue(p.getVelocityY() >= -20 && p.getVelocityY() < -10);
			ps.getSCaleParticleModifiers().onUpdateParticle(p);
			assertEquals(0.75f, p.getScaleX(), 1e-4f); // half of its 1 s life: scale 1 -> 0.5
			ps.onUpdate(0.6f); // the first ten pass their 1 s life, 12 new ones come
			// Only the 12 new particles are alive, so none of the first ten remains.
			assertEquals(12, ps.getAliveParticleSum());
		} finally {
			// Restored even when an assertion fails, so the shared root does not leak into other
			// tests.
			Sys.spriteRoot = root;
		}
	}
}
