/*
 * Reads a sprite file into tables that refer to one another by index: modules to images, frames to
 * modules, actions to frames, so the sections must be read in file order. The images load right
 * after their names, before any module, because Module.read binds a texture region at once. A
 * static list of live groups feeds printMemoryUse; clear takes a group off it and reload puts it
 * back.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Animation set of one sprite file (sprite/NAME.bin), shared by every Playerr of that path.
 * <p>
 * File format, big-endian (java.io.DataOutputStream), sections in the order of the avatar
 * TActionGroup: header, images, modules, frames, actions.
 * <pre>
 * header : boolean enableFreeRotate, boolean smooth   (they select Frame's record encoding)
 * images : int n, n x UTF name       (the image is NAME + Sys.imageSuffix, next to the .bin file)
 * modules: int n, n x Module record  (short image, short x, short y, short width, short height)
 * frames : int n, n x Frame record   (see Frame.read: module refs index the module table)
 * actions: int n, n x Action record  (UTF name, short count, count x (short frame, short ms))
 * </pre>
 * Playerr.getFrame(i) indexes the frames table, Playerr.getAction(i) the actions table.
 */
public class ActionGroup {
	/** Groups alive now, for printMemoryUse. */
	private static final Vector<ActionGroup> loaded = new Vector<ActionGroup>();

	public String path;
	public boolean enableFreeRotate;
	public boolean smooth;
	public String[] imgPath;
	public Image[] imgSource;
	public Module[] modules;
	public Frame[] frames;
	public Action[] actions;
	public Vector<Playerr> players = new Vector<Playerr>();

	/**
	 * loadImages uses this to choose between building the textures on the calling thread and
	 * posting them to the GL thread.
	 */
	private final boolean firstGlThread;
	private boolean cleared;

	/**
	 * @param multiThread   the group may be built while other threads build groups: the read runs
	 *                      under one lock shared by all groups
	 * @param firstGlThread the caller is not the GL thread: the textures are made on the GL thread
	 *                      first (Gdx.app.postRunnable) and the constructor waits for them
	 */
	public ActionGroup(String path, boolean multiThread, boolean firstGlThread) {
		this.path = path;
		this.firstGlThread = firstGlThread;
		if (multiThread) {
			// The class object is the lock, so groups built with multiThread are read one at a
			// time.
			synchronized (ActionGroup.class) {
				load();
			}
		} else {
			load();
		}
		// The group is added even when load failed and its tables are null; toString and
		// printMemoryUse both allow for that.
		loaded.add(this);
	}

	private void load() {
		try {
			DataInputStream dis = Tool.getDataInputStream(path);
			read(dis);
			dis.close();
		} catch (IOException e) {
			Gdx.app.error("cat-engine", "cannot read sprite " + path, e);
		}
	}

	private void read(DataInputStream dis) throws IOException {
		enableFreeRotate = dis.readBoolean();
		smooth = dis.readBoolean();
		// Image names are relative to the .bin's directory: path sprite/hero.bin and name body
		// give sprite/body plus Sys.imageSuffix. A path without '/' gives an empty directory,
		// since -1 + 1 = 0.
		String dir = path.substring(0, path.lastIndexOf('/') + 1);
		int n = dis.readInt();
		imgPath = new String[n];
		for (int i = 0; i < n; i++) {
			imgPath[i] = dir + dis.readUTF() + Sys.imageSuffix;
		}
		loadImages();
		n = dis.readInt();
		modules = new Module[n];
		for (int i = 0; i < n; i++) {
			modules[i] = new Module();
			modules[i].read(i, dis, this);
		}
		n = dis.readInt();
		frames = new Frame[n];
		for (int i = 0; i < n; i++) {
			frames[i] = new Frame(this);
			frames[i].read(i, dis, this);
		}
		n = dis.readInt();
		actions = new Action[n];
		for (int i = 0; i < n; i++) {
			actions[i] = new Action();
			actions[i].read(i, dis, this);
		}
	}

	private void loadImages() {
		final Format format = TextureManager.useRGBA4444 ? Format.RGBA4444 : Format.RGBA8888;
		// The latch lets a caller off the GL thread block until the posted Runnable is done. The
		// finally counts down even when an image fails, so a load error cannot leave the wait
		// hanging.
		final CountDownLatch done = new CountDownLatch(1);
		Runnable load = () -> {
			// A fresh array on every run, so reload replaces the old images rather than writing
			// into the array that clear set to null.
			imgSource = new Image[imgPath.length];
			try {
				for (int i = 0; i < imgPath.length; i++) {
					imgSource[i] = Image.createImage(imgPath[i], format);
				}
			} catch (IOException e) {
				Gdx.app.error("cat-engine", "cannot load images of " + path, e);
			} finally {
				done.countDown();
			}
		};
		// On the GL thread the Runnable runs inline, because posting it and then waiting would
		// block the very thread that has to run it.
		if (!firstGlThread) {
			load.run();
			return;
		}
		Gdx.app.postRunnable(load);
		try {
			done.await();
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the method then returns, and the images may not be
			// loaded yet.
			Thread.currentThread().interrupt();
		}
	}

	public void addPlayer(Playerr p) {
		players.add(p);
	}

	public void removePlayer(Playerr p) {
		players.remove(p);
	}

	/**
	 * Frees the textures; frames, actions and modules stay, so reload can bring the group back.
	 * A second call does nothing.
	 */
	public void clear() {
		if (cleared) {
			return;
		}
		cleared = true;
		// imgSource is null when the images never got loaded.
		for (int i = 0; imgSource != null && i < imgSource.length; i++) {
			if (imgSource[i] != null) {
				imgSource[i].recycle();
			}
		}
		imgSource = null;
		loaded.remove(this);
	}

	/**
	 * Loads the textures again (after clear, or after the GL context was lost) and re-binds every
	 * module to them.
	 */
	public void reload() {
		// Textures still held are freed before new ones replace them; after clear they are already
		// gone.
		if (!cleared && imgSource != null) {
			for (int i = 0; i < imgSource.length; i++) {
				if (imgSource[i] != null) {
					imgSource[i].recycle();
				}
			}
		}
		loadImages();
		// Each module's TextureRegion still points at the old texture, so it must be rebound; bind
		// also drops the cached nine-patch.
		for (int i = 0; i < modules.length; i++) {
			modules[i].bind(this);
		}
		// Only a cleared group goes back on the live list, so reloading a live group does not add
		// it twice.
		if (cleared) {
			cleared = false;
			loaded.add(this);
		}
	}

	public static void printMemoryUse() {
		Gdx.app.log("cat-engine", "================MEMORY USE(ActionGroup)===================");
		for (int i = 0; i < loaded.size(); i++) {
			ActionGroup ag = loaded.get(i);
			Gdx.app.log("cat-engine", "name: [" + ag.path + "], images = " + (ag.imgPath == null ? 0 : ag.imgPath.length) + ", players = "
					+ ag.players.size());
		}
		Gdx.app.log("cat-engine", "=======================END OF PRINT==========================");
	}

	@Override
	public String toString() {
		return path + " frames=" + (frames == null ? "null" : frames.length) + " actions="
				+ (actions == null ? "null" : actions.length);
	}
}
