/*
 * Keeps one Texture per path with a count of its users, so several owners can load the same image
 * while it is uploaded only once; it is freed only after every load has a matching unloadTexture.
 * The first load of a path fixes its filter and format, and later loads with other arguments get
 * the cached texture unchanged. noAntiAlias is read only through cantAntiAlias; loadTexture does
 * not look at it.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Texture cache keyed by path: every load of a path hands out the same texture and counts one
 * user; unloadTexture drops one user and disposes the texture when none is left.
 */
public class TextureManager {

	/** When set, textures loaded without an explicit format are RGBA4444 (half the memory). */
	public static boolean useRGBA4444;

	/** Paths that must keep nearest filtering (see cantAntiAlias). */
	public static final HashSet<String> noAntiAlias = new HashSet<String>();

	private static class Entry {
		Texture texture;
		int users;
	}

	private static final HashMap<String, Entry> loaded = new HashMap<String, Entry>();

	public static boolean cantAntiAlias(String path) {
		return noAntiAlias.contains(path);
	}

	/**
	 * Names an optional image package (a jpg holding the images ImageRegion indexes). None ships
	 * and ImageRegion is empty, so images load from loose files; a package found on disk is
	 * reported, not read.
	 */
	public static void setUseImagePackage(String path) {
		if (Gdx.files.internal(path).exists()) {
			Gdx.app.log("cat-engine", "image package " + path + " is not indexed; loose image files are read");
		}
	}

	/**
	 * Nearest filtering, in the format that useRGBA4444 selects at the time of the first load.
	 */
	public static Texture loadTexture(String path) throws IOException {
		return loadTexture(path, 0);
	}

	/** filter 0 keeps nearest filtering, any other value makes the texture linear. */
	public static Texture loadTexture(String path, int filter) throws IOException {
		return loadTexture(path, filter, useRGBA4444 ? Format.RGBA4444 : Format.RGBA8888);
	}

	/**
	 * Keys the cache by file.path() and reads that path again through CatFileReader as an internal
	 * file, whatever the handle's own type.
	 */
	public static Texture loadTexture(FileHandle file) throws IOException {
		return loadTexture(file.path(), 0);
	}

	public static Texture loadTexture(String path, int filter, Format format) throws IOException {
		Entry e = loaded.get(path);
		if (e == null) {
			FileHandle file = CatFileReader.read(path);
			if (file == null) {
				// Nothing is put into the map when this throws, so a later call can try the same
				// path again.
				throw new FileNotFoundException(path);
			}
			e = new Entry();
			e.texture = new Texture(file, format, false);
			if (filter != 0) {
				e.texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			loaded.put(path, e);
		}
		e.users++;
		return e.texture;
	}

	/** Drops one user of the texture at path; the last one disposes it. Unknown paths are ignored. */
	public static void unloadTexture(String path) {
		Entry e = loaded.get(path);
		// Predecrement: an entry with one user is removed right here, and later unload calls for
		// that path find nothing and do nothing.
		if (e != null && --e.users <= 0) {
			loaded.remove(path);
			e.texture.dispose();
		}
	}

	public static void printMemoryUse() {
		long bytes = 0;
		for (Entry e : loaded.values()) {
			Format f = e.texture.getTextureData().getFormat();
			// Estimated bytes per pixel: 4 for RGBA8888, 3 for RGB888, 1 for Alpha or Intensity, 2
			// for any other format. A 512 x 256 RGBA4444 texture counts 262144 bytes, logged as
			// 256 KB.
			int pixel = f == Format.RGBA8888 ? 4 : f == Format.RGB888 ? 3 : f == Format.Alpha || f == Format.Intensity ? 1 : 2;
			bytes += (long) e.texture.getWidth() * e.texture.getHeight() * pixel;
		}
		Gdx.app.log("cat-engine", "TextureManager: " + loaded.size() + " textures, " + bytes / 1024 + " KB");
	}
}
