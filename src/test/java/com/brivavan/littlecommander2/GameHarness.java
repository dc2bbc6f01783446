/*
 * Builds the whole game in one process and steps it frame by frame on the calling thread. The
 * constructor swaps Gdx.app, files, graphics and input for Mockito spies and a mock, clears the
 * cover's static lists, creates LSDefenseMain and captures the input processor it installs.
 * frame() runs the queued runnables, then renders once; tap, until, toMainMenu, newProfile and
 * answer build player actions on top of it. GAME lets the files spy find each thread's own
 * harness. closeKeepingFiles restores the saved Gdx fields, and close also deletes dir.
 */
package com.brivavan.littlecommander2;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.GdxTestSupport;
import com.brivavan.StandInSupport;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.lan.EN;
import com.brivavan.littlecommander2.notify.CountryRewardNotification;
import com.brivavan.littlecommander2.notify.Dialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.mockito.ArgumentCaptor;

/**
 * The game as a player meets it, in libGDX's headless backend: the project's own LSDefenseMain
 * with a desktop launcher's handler, an 800x480 screen, frames run on the calling thread (runnables
 * posted to Gdx.app run before each frame, as the backends do), taps sent through the input
 * processor the adapter installs, the stand-in servers, and Gdx.files.external/local in a temp
 * directory. Assets come from ls/rpg on the class path. close() puts Gdx back and deletes the temp
 * directory.
 */
public class GameHarness implements AutoCloseable {
	public final LSDefenseMain main;
	public final InputProcessor input;
	public final File dir;
	/**
	 * These are the Gdx values found at construction; closeKeepingFiles puts them back.
	 */
	private final Application app;
	private final Files files;
	private final com.badlogic.gdx.Graphics graphics;
	private final Input oldInput;
	/**
	 * Guarded by its own monitor: game threads add to it while the test thread drains it in
	 * frame().
	 */
	private final List<Runnable> posted = new ArrayList<Runnable>();
	/** The harness whose game a thread belongs to: the game's threads inherit it from the test's thread. */
	static final InheritableThreadLocal<GameHarness> GAME = new InheritableThreadLocal<GameHarness>();
	/** When set, Gdx.app.getInput() gives this Input (the one that answers the text boxes). */
	public volatile Input textInput;
	/** When set, Gdx.app.getType() gives this type. */
	public volatile Application.ApplicationType type;

	public GameHarness(ILSDefenseHandlerAdapter handler) throws IOException {
		this(handler, null);
	}

	/** With a directory: the game starts on the files an earlier harness left there (closeKeepingFiles); close() deletes them. */
	public GameHarness(ILSDefenseHandlerAdapter handler, File keptDir) throws IOException {
		StandInSupport.start();
		app = Gdx.app;
		files = Gdx.files;
		graphics = Gdx.graphics;
		oldInput = Gdx.input;
		// A new temporary directory unless an earlier harness's directory is given.
		dir = keptDir == null ? java.nio.file.Files.createTempDirectory("lc2-harness").toFile() : keptDir;
		// each spy is stubbed before it goes into Gdx, so no other thread meets it half stubbed
		Application appSpy = spy(app);
		// postRunnable only queues the runnable; nothing runs until the next frame() on the test's
		// thread.
		doAnswer(i -> {
			synchronized (posted) {
				posted.add(i.getArgument(0));
			}
			return null;
		}).when(appSpy).postRunnable(any(Runnable.class));
		// The fields are read on every call, so a test can set or clear textInput and type at any
		// time. When a field is null, the call falls through to the real app.
		doAnswer(i -> textInput != null ? textInput : app.getInput()).when(appSpy).getInput();
		doAnswer(i -> type != null ? type : app.getType()).when(appSpy).getType();
		// an earlier game's threads keep writing into their own harness's directory
		Files filesSpy = spy(files);
		// external and local paths map to dir/external/<path> and dir/local/<path>. dir is taken
		// from GAME.get() of the calling thread, not from this harness.
		doAnswer(i -> files.absolute(new File(GAME.get().dir, "external/" + i.getArgument(0)).getPath())).when(filesSpy).external(anyString());
		doAnswer(i -> files.absolute(new File(GAME.get().dir, "local/" + i.getArgument(0)).getPath())).when(filesSpy).local(anyString());
		com.badlogic.gdx.Graphics graphicsSpy = spy(graphics);
		doReturn(800).when(graphicsSpy).getWidth();
		doReturn(480).when(graphicsSpy).getHeight();
		doReturn(GdxTestSupport.start()).when(graphicsSpy).getGL20();
		Gdx.app = appSpy;
		Gdx.files = filesSpy;
		Gdx.graphics = graphicsSpy;
		// A plain mock, so the processor that create() sets on it can be captured afterwards.
		Gdx.input = mock(Input.class);
		// the cover keeps these per process: a fresh game in the same JVM starts without them
		LSDefenseCover.def = null;
		LSDefenseCover.notifications.clear();
		LSDefenseCover.anims.clear();
		LSDefenseCover.toasts.clear();
		LSDefenseMapManager.notifications.clear();
		LSDefenseMapManager.toasts.clear();
		// Set before create() so threads started during creation inherit this harness.
		GAME.set(this);
		main = new LSDefenseMain(handler, handler);
		try {
			main.create();
		} catch (RuntimeException | Error e) {
			// If create() fails, close() restores Gdx and deletes dir before the error is
			// rethrown.
			close();
			throw e;
		}
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		// Fails if create() never called setInputProcessor; getValue gives the last processor
		// passed.
		verify(Gdx.input).setInputProcessor(processor.capture());
		input = processor.getValue();
		main.setFps(0);
	}

	public LSDefenseCover cover() {
		return main.game.cover;
	}

	/** Runs the posted runnables, then one frame. */
	public void frame() {
		List<Runnable> run;
		synchronized (posted) {
			// The queue is copied and cleared under the lock, and the runnables run outside it. A
			// runnable that posts another therefore has it run next frame, and posting threads are
			// never blocked meanwhile.
			run = new ArrayList<Runnable>(posted);
			posted.clear();
		}
		for (Runnable r : run) {
			r.run();
		}
		main.render();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Runs frames until the condition holds; fails after max frames. */
	public void until(String what, int max, BooleanSupplier done) {
		// Checks before each frame, so a condition that already holds costs no frame. One last
		// check follows the loop: with max 3 there are up to 3 frames and 4 checks.
		for (int i = 0; i < max; i++) {
			if (done.getAsBoolean()) {
				return;
			}
			frame();
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("not reached in " + max + " frames: " + what + " (" + describe() + ")");
		}
	}

	/** The cover's state, open notifications and dialog, for failure messages. */
	public String describe() {
		LSDefenseCover c = cover();
		return "cover state " + c.state + ", pending " + c.pendingState + ", notifications " + LSDefenseCover.notifications
				+ ", dialog " + c.dialog + ", user " + (c.client == null ? null : c.client.user);
	}

	/** A tap at HUD coordinates (800x480, y down), with a frame between press and release and after. */
	public void tap(float x, float y) {
		// The int casts truncate, so 99.9 presses at 99.
		input.touchDown((int) x, (int) y, 0, 0);
		frame();
		input.touchUp((int) x, (int) y, 0, 0);
		frames(3);
	}

	public void tap(CollisionArea area) {
		tap(area.x + area.width / 2f, area.y + area.height / 2f);
	}

	/** Runs the logo and the resource loading until the main menu takes taps. */
	public void toMainMenu() {
		// State 1 with coverArea set counts as the main menu.
		until("main menu", 3000, () -> cover().state == 1 && cover().coverArea != null);
		// a fresh start asks the server for its settings and the forces' standing, which it shows in a panel
		Object noInfo = cover().client.info;
		until("server settings", 2000, () -> {
			sleep(5);
			return cover().client.info != noInfo;
		});
		sleep(300);
		frames(5);
		// Loops over a copy from toArray, because tapping a panel's area[5] removes it from the
		// list.
		for (Object n : LSDefenseCover.notifications.toArray()) {
			if (n instanceof CountryRewardNotification) {
				tap(((CountryRewardNotification) n).area[5]);
			}
		}
		until("panels closed", 100, () -> LSDefenseCover.notifications.isEmpty());
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** From the main menu of a fresh start: a tap on start opens force select, force is chosen and confirmed. */
	public void newProfile(int force) {
		tap(cover().coverArea[0]);
		// State 19 is force select. forceArea[1 + force] picks a force and forceArea[8] confirms;
		// force 2 taps forceArea[3].
		until("force select", 100, () -> cover().state == 19);
		frames(30);
		tap(cover().forceArea[1 + force]);
		tap(cover().forceArea[8]);
		until("main menu with a profile", 300, () -> cover().state == 1);
		frames(30);
	}

	/** The saved profile (DataBasePhone writes it under Gdx.files.local). */
	public File profile() {
		return new File(dir, "local/" + LSDefenseMain.REC_PATH + Statics.levelRecUserInfo);
	}

	/** Taps option i of a Dialog (its buttons sit on the box's lower edge) and lets it fade out. */
	public void answer(Dialog d, int option) throws ReflectiveOperationException {
		java.lang.reflect.Field w = Dialog.class.getDeclaredField("width");
		java.lang.reflect.Field hh = Dialog.class.getDeclaredField("height");
		w.setAccessible(true);
		hh.setAccessible(true);
		float width = w.getInt(d);
		// y sits 43 pixels above the box's lower edge, with y down. x is the center for one
		// option; otherwise options are spaced width/2 for two or width/3 for more, centered on
		// option (n-1)/2. Example: n 3, width 300, option 0 gives halfScrW - 100.
		float y = Global.halfScrH + hh.getInt(d) / 2f - 43;
		int n = d.options.length;
		float x = n == 1 ? Global.halfScrW : Global.halfScrW + (option - (n - 1) / 2f) * width / (n == 2 ? 2 : 3);
		tap(x, y);
		frames(10);
	}

	/** A tap at a point of the world stage (the map screens; y down), through the camera. */
	public void tapWorld(float x, float y) {
		Vector3 v = main.camera.project(new Vector3(x, Global.scrHeight - y, 0));
		tap(v.x, Gdx.graphics.getHeight() - v.y);
	}

	@Override
	public void close() {
		closeKeepingFiles();
		delete(dir);
	}

	/** Puts Gdx and the English texts back but leaves the files for a next harness. */
	public void closeKeepingFiles() {
		// Language 0 and the English texts come back before Gdx is restored, so later tests start
		// in English.
		Sys.setLanguage(0);
		EN.init();
		Gdx.app = app;
		Gdx.files = files;
		Gdx.graphics = graphics;
		Gdx.input = oldInput;
	}

	/** Best effort: the game's network threads may still be writing there. */
	private static void delete(File f) {
		// listFiles gives null for a plain file or on error, and the delete results are ignored.
		File[] in = f.listFiles();
		if (in != null) {
			for (File c : in) {
				delete(c);
			}
		}
		f.delete();
	}
}
