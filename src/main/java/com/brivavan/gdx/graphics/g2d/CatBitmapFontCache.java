package com.brivavan.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text laid out once by a CatBitmapFont and drawn many times: a libGDX BitmapFontCache.
 */
public class CatBitmapFontCache {
	private final CatBitmapFont font;
	private final BitmapFontCache cache;

	public CatBitmapFontCache(CatBitmapFont font) {
		this.font = font;
		cache = new BitmapFontCache(font.font);
	}

	/** Colour of the text set after this call. */
	public void setColor(float r, float g, float b, float a) {
		cache.setColor(r, g, b, a);
	}

	/** Replaces the cached text; y is the top of the capitals (y up), spacing goes between letters. */
	public void setText(CharSequence str, float x, float y, float spacing) {
		cache.setText(font.prepare(str).layout(new GlyphLayout(), str, cache.getColor(), spacing), x, y);
	}

	public void draw(Graphics g) {
		cache.draw(g);
	}

	public void clear() {
		cache.clear();
	}
}
