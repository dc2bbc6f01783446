/*
 * A two-glyph font is built from a hand-made BitmapFontData on a 16x16 texture; the test checks
 * that getBounds adds the advances and kerning and multiplies by the scale, that the cap height
 * scales while the initial cap height does not, and that draw places each glyph's quad at the
 * advanced x.
 */
package com.brivavan.gdx.graphics.g2d;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.GdxTestSupport;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CatBitmapFontTest {

	/**
	 * Every glyph is 6x10 and sits on the baseline through yoffset -10; only source x and advance
	 * differ.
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
		// B following A moves one unit left.
		a.setKerning('B', -1);
		data.setGlyph('A', a);
		data.setGlyph('B', glyph(8, 8));
		CatBitmapFont font = new CatBitmapFont(data, new TextureRegion(new Texture(new Pixmap(16, 16, Pixmap.Format.RGBA8888))), false);

		// A advances 7, kerning -1 before B, B advances 8: 14.
		assertEquals(7 - 1 + 8, font.getBounds("AB").width, 0);
		font.setScale(2);
		assertEquals(2 * (7 - 1 + 8), font.getBounds("AB").width, 0);
		assertEquals(20, font.getCapHeight(), 0);
		assertEquals(10, font.getInitCapHeight(), 0);

		// the quads drawn start where the advances put them: x, then x + (7 - 1) * 2
		List<Float> lefts = new ArrayList<Float>();
		Graphics g = new Graphics() {
			@Override
			public void draw(Texture texture, float[] vertices, int offset, int count) {
				// Each quad is 20 floats, four vertices of x, y, colour, u and v, so the first
				// float of every quad is its left x.
				for (int i = offset; i < offset + count; i += 20) {
					lefts.add(vertices[i]);
				}
			}
		};
		g.begin();
		font.draw(g, "AB", 30, 100);
		g.end();
		assertEquals(List.of(30f, 42f), lefts);
	}
}
