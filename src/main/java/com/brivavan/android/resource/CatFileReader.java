/*
 * Maps an asset path to a libGDX file handle, or to null when no file is there, so the sound,
 * music and texture loaders can treat a missing asset as a case to skip rather than one to catch.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Resolves asset paths to file handles. Assets ship as loose files under the asset root; the .bin
 * package that setUseBinPackage names is optional and ships absent, so files are read loose.
 */
public class CatFileReader {

	/** The package named by setUseBinPackage, or null. */
	public static String binPackage;

	/**
	 * Names the optional .bin package. Only its name is kept: assets are read as loose files, and
	 * a package present on disk is reported once, since it is not unpacked.
	 */
	public static void setUseBinPackage(String path) {
		binPackage = path;
		if (Gdx.files.internal(path).exists()) {
			Gdx.app.log("cat-engine", "package " + path + " is not unpacked; loose asset files are read");
		}
	}

	/** The asset at path, or null when there is no such file. */
	public static FileHandle read(String path) {
		return read(path, 0);
	}

	/**
	 * source 0 reads from the asset root (internal files), any other value from local storage.
	 * Returns null when the file is absent.
	 */
	public static FileHandle read(String path, int source) {
		// Any nonzero source, negative ones included, falls through to local storage.
		FileHandle file = source == 0 ? Gdx.files.internal(path) : Gdx.files.local(path);
		// exists() is checked here so callers get null instead of a handle that would only fail
		// once it is read.
		return file.exists() ? file : null;
	}
}
