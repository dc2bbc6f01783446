/*
 * Loads one font file into a FreeType face and owns the FreeType library instance the face was
 * made from, so the two are freed together.
 */
package com.brivavan.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType;
import com.badlogic.gdx.utils.Disposable;

/**
 * Opens a font file with FreeType and exposes its face, which FairyFreeType rasterizes glyphs
 * from (libGDX's FreeTypeFontGenerator keeps its face to itself).
 */
public class FairyFreeTypeFontGenerator implements Disposable {
	private final FreeType.Library library;
	public final FreeType.Face face;

	public FairyFreeTypeFontGenerator(FileHandle fontFile) {
		library = FreeType.initFreeType();
		// Index 0 opens the first face stored in the file.
		face = library.newFace(fontFile, 0);
	}

	@Override
	public void dispose() {
		// The face is freed before the library that created it.
		face.dispose();
		library.dispose();
	}
}
