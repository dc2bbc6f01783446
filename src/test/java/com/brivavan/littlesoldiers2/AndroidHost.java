package com.brivavan.littlesoldiers2;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.brivavan.GdxTestSupport;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.bean.User;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * LSActivity under Robolectric, started as the platform starts it. Robolectric has no GL surface, so
 * surface() plays the renderer callbacks that GLSurfaceView would, with GdxTestSupport's GL stand-in.
 */
final class AndroidHost {
	/**
	 * The list is static and shared by all tests. Parents come before their children, so it is
	 * walked backward when cleaning.
	 */
	private static final List<File> made = new ArrayList<File>();

	private AndroidHost() {
	}

	static LSActivity start() {
		// no network client may reach the placeholder hosts: this machine (port 9: nothing listens) unless set
		if (System.getProperty("brivavan.server") == null)
			System.setProperty("brivavan.server", "127.0.0.1:9");
		// AndroidGraphics asks GL for its extensions
		when(GdxTestSupport.start().glGetString(anyInt())).thenReturn("");
		// setup takes the activity through create, start and resume.
		LSActivity activity = Robolectric.buildActivity(LSActivity.class).setup().get();
		// hideSplash fades the logo while it keeps spinning, an animation without end: frames only as the
		// clock moves (idleFor), or idle() never returns
		ShadowChoreographer.setPaused(true);
		return activity;
	}

	/** Creates the surface, lets the game start, and gives it a player as the force choice would. */
	static User surface(LSActivity activity) {
		AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20(GdxTestSupport.start());
		GL10 gl = mock(GL10.class);
		graphics.onSurfaceChanged(gl, 800, 480);
		LSDefenseMain main = LSDefenseMain.instance;
		// Each try draws one frame before checking, so the game starts up through its own frame
		// loop.
		waitFor(() -> {
			graphics.onDrawFrame(gl);
			return main.game != null && main.game.cover != null && main.game.cover.client != null;
		});
		// A player is made only if the game has not loaded one, so a saved profile is kept.
		if (main.game.cover.client.user == null) {
			User user = new User();
			user.initForce();
			main.game.cover.client.user = user;
		}
		return main.game.cover.client.user;
	}

	/** Runs the main looper one frame on (frames only run as the clock moves, see start). */
	static void idle() {
		// 17 ms is about one frame at 60 frames a second, and it moves the paused clock that far.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
	}

	/** Runs the main looper until done holds (at most 10 s). */
	static void waitFor(BooleanSupplier done) {
		// The deadline uses wall-clock time, while idle moves the looper's own clock.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The code writes under the absolute /sdcard: makes dir there, to be removed by cleanSdcard. */
	static File sdcard(String dir) {
		File f = new File("/sdcard/" + dir);
		List<File> missing = new ArrayList<File>();
		// The loop walks up from the target while directories are missing. Each one is inserted at
		// the front, so the list ends up from the top down, and existing parents are never
		// recorded.
		for (File p = f; p != null && !p.exists(); p = p.getParentFile())
			missing.add(0, p);
		f.mkdirs();
		made.addAll(missing);
		return f;
	}

	/** Removes what the tests made under /sdcard: files in the dirs made, then the dirs, deepest first. */
	static void cleanSdcard() {
		// Going backward deletes the deepest directories first, after the plain files in each.
		for (int i = made.size() - 1; i >= 0; i--) {
			File[] files = made.get(i).listFiles();
			if (files != null)
				for (File f : files)
					if (f.isFile()) f.delete();
			made.get(i).delete();
		}
		made.clear();
	}
}
