/*
 * Builds libGDX BitmapFonts from a TrueType file with FreeTypeFontGenerator, rasterising only the
 * caller's characters plus a fixed ASCII set. A single static generator and its file handle are
 * shared by all calls. The String overload turns a font name into a file handle and delegates.
 */
package com.brivavan.freetype;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.brivavan.engine.Sys;

public class FreeFont {

	private static FreeTypeFontGenerator generator;
	private static FileHandle generatorFile;

	/**
	 * The generator is reused while calls pass the same file handle, and is recreated when
	 * another file is requested.
	 */
	public static BitmapFont createBitmapFont(FileHandle fileHandler,
			String str, int size, float scale) {
		// Appending the ASCII set puts basic Latin letters, digits and punctuation into the glyph
		// set whatever text the caller passes.
		str = removeRepeatedChar(str
				+ "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!`?'.,;:()[]{}<>|/@^$-%+=#_&~*\u007f");
		// The old generator is disposed before it is replaced, which releases its native
		// resources.
		if (generator == null || !fileHandler.equals(generatorFile)) {
			if (generator != null)
				generator.dispose();
			generator = new FreeTypeFontGenerator(fileHandler);
			generatorFile = fileHandler;
		}
		// The pattern drops any character that occurs again later in the string, keeping only its
		// last occurrence.
		String temp = str.replaceAll("(?s)(.)(?=.*\\1)", "");
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.characters = temp;
		FreeTypeFontGenerator.FreeTypeBitmapFontData data = generator.generateData(parameter);
		data.scaleX = scale;
		data.scaleY = scale;
		// Sets linear filtering on the first glyph page texture so scaled text is sampled
		// smoothly.
		data.regions.first().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return new BitmapFont(data, data.regions, false);
	}

	public static BitmapFont createBitmapFont(String fontName, String str,
			int size, float scale) {
		// An empty name selects a fixed absolute system font path; any other name is an internal
		// file prefixed with Sys.rootSuffix.
		if (fontName.equals("")) {
			return createBitmapFont(Gdx.files.absolute("/system/fonts/DroidSansFallback.ttf"), str, size, 1f);
		} else {
			return createBitmapFont(Gdx.files.internal(Sys.rootSuffix+fontName), str, size, 1f);
		}
	}
	
	/**
	 * Each appended character has all its later copies replaced by spaces, and the spaces are
	 * stripped at the end, so "abca" gives "abc".
	 */
	public static String removeRepeatedChar(String s) {
		if (s != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				char currentChar = s.charAt(i);
				sb.append(currentChar);
				s = s.replace(currentChar, ' ');
			}
			s = sb.toString();
			s = s.replace(" ", "");
		}
		return s;
	}
}
