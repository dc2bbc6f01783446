/*
 * Writes a small sprite binary by hand and checks that Playerr reads its modules, frames,
 * collision areas and actions, plays an action, and shares one ActionGroup between players loaded
 * from the same path. The group stays registered until the last player clears. The second test
 * checks that finalize with autoRelease set only posts the release to Gdx.app, and that running
 * the posted work performs it. Both tests use the files written once in writeSprite. The statics
 * loadedActionFile and loadedActionFileSum are shared across tests, so each test releases what it
 * loads.
 */
package com.brivavan.engine.animation.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.brivavan.GdxTestSupport;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerrTest {
	/**
	 * Path of the sprite files without extension; Playerr accepts it with or without ".bin", and
	 * both resolve to the same ".bin" path.
	 */
	private static String base;

	@BeforeClass
	public static void writeSprite() throws IOException {
		GdxTestSupport.start();
		File dir = Files.createTempDirectory("sprite").toFile();
		dir.deleteOnExit();
		// Module 0 is the 32x32 square at the origin of this 64x32 image, and module 1 is the 16x8
		// strip at x 32.
		ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, "hero0.png"));
		base = dir.getPath() + "/hero";
		DataOutputStream out = new DataOutputStream(new FileOutputStream(base + ".bin"));
		out.writeBoolean(false); // enableFreeRotate
		out.writeBoolean(false); // smooth
		// One image name follows; "hero0" matches the PNG above without its extension.
		out.writeInt(1);
		out.writeUTF("hero0");
		out.writeInt(2); // modules: image, x, y, width, height
		short[][] modules = { { 0, 0, 0, 32, 32 }, { 0, 32, 0, 16, 8 } };
		for (short[] m : modules) {
			for (short v : m) {
				out.writeShort(v);
			}
		}
		out.writeInt(2); // frames
		out.writeShort(1); // frame 0: module 0 at (-16,-32), rotate 0
		out.writeShort(0);
		out.writeShort(-16);
		out.writeShort(-32);
		out.writeByte(0);
		out.writeByte(2); // two areas: type, x, y, width, height
		// Area 0, of type 0, covers module 0 at (-16,-32), 32x32; area 1, of type 1, sits at
		// (-4,-20), 8x10, and is the one checked below.
		for (int v : new int[] { 0, -16, -32, 32, 32, 1, -4, -20, 8, 10 }) {
			out.writeShort(v);
		}
		out.writeShort(2); // frame 1: both modules, no areas
		for (int v : new int[] { 0, -16, -32 }) {
			out.writeShort(v);
		}
		out.writeByte(0);
		// Second entry of frame 1: module 1 at (0,0), followed by its rotate byte and then a zero
		// area count.
		for (int v : new int[] { 1, 0, 0 }) {
			out.writeShort(v);
		}
		out.writeByte(0);
		out.writeByte(0);
		out.writeInt(2); // actions: name, count, (frame, ms)
		out.writeUTF("stand");
		out.writeShort(1);
		out.writeShort(0);
		out.writeShort(100);
		out.writeUTF("walk");
		// walk shows frame 1 for 100 ms and then frame 0 for 50 ms.
		out.writeShort(2);
		out.writeShort(1);
		out.writeShort(100);
		out.writeShort(0);
		out.writeShort(50);
		out.close();
	}

	@Test
	public void readsFramesAreasAndActionsAndSharesTheGroup() {
		Playerr p = new Playerr(base);
		ActionGroup ag = p.ag;
		assertEquals(base + ".bin", ag.path);
		assertEquals(2, p.getFrameSum());
		assertEquals(32, ag.modules[0].textureRegion.getRegionWidth());
		assertEquals(8, ag.modules[1].height);
		assertNotNull(ag.imgSource[0].texture);

		Frame f = p.getFrame(0);
		assertEquals(2, f.collides.length);
		assertEquals(1, f.collides[1].type);
		assertEquals(-4, f.collides[1].x);
		assertEquals(10, f.collides[1].height);
		assertSame(ag.modules[1], p.getFrame(1).modules[1]);

		assertEquals(2, p.getActionSum());
		Action walk = p.getAction(1);
		assertSame(p.getFrame(1), walk.getFrame(0));
		assertEquals(50, walk.lastTime[1]);
		assertSame(p.getFrame(0), walk.getFrameByTime(2)); // 2 ticks x 50 ms = 100 ms: second frame

		p.setAction(1, -1);
		for (int i = 0; i < 3; i++) {
			p.playAction();
		}
		// Three steps of walk leave the player on its second entry, frame 0.
		assertSame(p.getFrame(0), p.getCurrFrame());

		// Loading the ".bin" path reuses p's group, so both the group's player list and the path's
		// count reach 2.
		Playerr q = new Playerr(base + ".bin");
		assertSame(ag, q.ag);
		assertEquals(2, ag.players.size());
		int at = Playerr.loadedActionFile.indexOf(ag.path);
		assertEquals(2, Playerr.loadedActionFileSum.get(at).intValue());

		// Each clear lowers the count. Only the last clear drops the path from the list and nulls
		// the group's images.
		p.clear();
		assertEquals(1, Playerr.loadedActionFileSum.get(at).intValue());
		q.clear();
		assertTrue(Playerr.loadedActionFile.indexOf(ag.path) == -1);
		assertEquals(null, ag.imgSource);
	}

	/** With autoRelease the collector finalizes players on its own thread; the release waits for the GL thread. */
	@Test
	public void autoReleaseLeavesTheReleaseToTheGlThread() throws Throwable {
		Playerr p = new Playerr(base);
		Application app = Gdx.app;
		List<Runnable> posted = new ArrayList<Runnable>();
		// The mock records posted runnables instead of running them, so the state can be checked
		// before and after the GL thread's turn.
		Gdx.app = mock(Application.class);
		doAnswer(i -> posted.add(i.getArgument(0))).when(Gdx.app).postRunnable(any());
		// autoRelease is static; it is reset in finally so other tests' players are not released
		// through finalize.
		Playerr.autoRelease = true;
		try {
			p.finalize(); // as the collector's thread does
			// Nothing is released on the calling thread; the path and the images are still there.
			assertTrue(Playerr.loadedActionFile.contains(p.ag.path));
			assertNotNull(p.ag.imgSource);
			posted.forEach(Runnable::run); // the GL thread's next frame
			assertEquals(-1, Playerr.loadedActionFile.indexOf(p.ag.path));
			assertEquals(null, p.ag.imgSource);
		} finally {
			Playerr.autoRelease = false;
			Gdx.app = app;
		}
	}
}
