package com.brivavan.gdx.graphics.g2d;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.GdxTestSupport;
import com.brivavan.freetype.FairyFreeType;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Checks CatBitmapFont measuring and drawing on fonts built in memory and loaded from an AngelCode
 * file, and that CatBitmapFontCache draws glyphs that a FairyFreeType font rasterizes on demand.
 * Graphics is subclassed to capture the vertex arrays the font submits instead of rendering them.
 * Each glyph quad is 20 floats, four vertices of five floats each, with the left x first.
 */
public class CatBitmapFontTest {

	/**
	 * Both glyphs are 6x10, cut from the 16x16 texture at srcX 0 and 8, and differ only in
	 * advance.
	 */
	private static CatBitmapFont.Glyph glyph(int srcX, int xadvance) {
		CatBitmapFont.Glyph g = new CatBitmapFont.Glyph();
		g.srcX = srcX;
		g.width = 6;
		g.height = 10;
		g.yoffset = -10;
		g.xadvance = xadvance;
		return g;
	}

	@Test
	public void textMeasuresAsItsGlyphAdvancesTimesTheScale() {
		GdxTestSupport.start();
		CatBitmapFont.BitmapFontData data = new CatBitmapFont.BitmapFontData();
		data.capHeight = 10;
		data.lineHeight = 12;
		data.down = -12;
		CatBitmapFont.Glyph a = glyph(0, 7);
		// Kerning from A to B is -1, so "AB" measures 7 - 1 + 8 = 14 at scale 1.
		a.setKerning('B', -1);
		data.setGlyph('A', a);
		data.setGlyph('B', glyph(8, 8));
		// With integer false, positions are not rounded, so the exact sums can be asserted.
		CatBitmapFont font = new CatBitmapFont(data, new TextureRegion(new Texture(new Pixmap(16, 16, Pixmap.Format.RGBA8888))), false);

		assertEquals(7 - 1 + 8, font.getBounds("AB").width, 0);
		// The scale changes the data itself: width becomes 28 and capHeight 20, while
		// getInitCapHeight divides by scaleY to get back 10.
		font.setScale(2);
		assertEquals(2 * (7 - 1 + 8), font.getBounds("AB").width, 0);
		assertEquals(20, font.getCapHeight(), 0);
		assertEquals(10, font.getInitCapHeight(), 0);

		// the quads drawn start where the advances put them: x, then x + (7 - 1) * 2
		List<Float> lefts = new ArrayList<Float>();
		Graphics g = new Graphics() {
			@Override
			public void draw(Texture texture, float[] vertices, int offset, int count) {
				for (int i = offset; i < offset + count; i += 20) {
					lefts.add(vertices[i]);
				}
			}
		};
		g.begin();
		// Scale 2 from above still applies, so B's quad starts (7 - 1) * 2 = 12 past x.
		font.draw(g, "AB", 30, 100);
		g.end();
		assertEquals(List.of(30f, 42f), lefts);
	}

	/** Graphics loads a .fnt font (AngelCode text) through this constructor; its kerning counts. */
	@Test
	public void fntFileLoadsWithItsKerning() throws IOException {
		GdxTestSupport.start();
		File fnt = File.createTempFile("font", ".fnt");
		fnt.deleteOnExit();
		// The file gives A advance 7, B advance 8 and kerning -1, the same numbers as the test
		// above, so "AB" again measures 14.
		Files.write(fnt.toPath(), List.of("info face=\"t\" size=10 padding=0,0,0,0 spacing=0,0",
				"common lineHeight=12 base=10 scaleW=16 scaleH=16 pages=1", "page id=0 file=\"t.png\"", "chars count=2",
				"char id=65 x=0 y=0 width=6 height=10 xoffset=0 yoffset=0 xadvance=7 page=0",
				"char id=66 x=8 y=0 width=6 height=10 xoffset=0 yoffset=0 xadvance=8 page=0", "kernings count=1",
				"kerning first=65 second=66 amount=-1"));
		CatBitmapFont font = new CatBitmapFont(Gdx.files.absolute(fnt.getPath()),
				new TextureRegion(new Texture(new Pixmap(16, 16, Pixmap.Format.RGBA8888))), false);
		assertEquals(7 - 1 + 8, font.getBounds("AB").width, 0);
	}

	/** Text cached with a FreeType font gets the glyphs the font had not rasterized yet. */
	@Test
	public void cachedTextDrawsGlyphsNotYetRasterized() {
		GdxTestSupport.start();
		// The character drawn below has not been requested from this font before setText.
		FairyFreeType freeType = new FairyFreeType(Gdx.files.local("assets/ls/rpg/font.ttf"), 24, false, 256, 256, false);
		CatBitmapFontCache cache = new CatBitmapFontCache(freeType.bitmapFont);
		// setText calls prepare before laying out, so the glyph is added to the atlas first.
		cache.setText("字", 10, 100, 0);
		int[] vertices = { 0 };
		Graphics g = new Graphics() {
			@Override
			public void draw(Texture texture, float[] v, int offset, int count) {
				vertices[0] += count;
			}
		};
		g.begin();
		cache.draw(g);
		g.end();
		// One glyph yields one quad of 20 floats; a missing glyph would yield none.
		assertEquals(20, vertices[0]); // one quad
	}
}
