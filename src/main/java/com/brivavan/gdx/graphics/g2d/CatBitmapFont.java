package com.brivavan.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.brivavan.freetype.FairyFreeType;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The engine's font API (setScale, getBounds with TextBounds, drawWrapped with HAlignment, letter
 * spacing), drawn by a libGDX BitmapFont over the same data. Positions are libGDX's: y grows
 * upward and is the top of the capitals. Text is measured as the sum of the glyph advances plus
 * kerning, times the x scale. With a FairyFreeType handler set, glyphs a string lacks are
 * rasterized before it is measured or drawn.
 */
public class CatBitmapFont {
	public static final char[] xChars = { 'x', 'e', 'a', 'o', 'n', 's', 'r', 'c', 'u', 'm', 'v', 'w', 'z' };
	public static final char[] capChars = { 'M', 'N', 'B', 'D', 'C', 'E', 'F', 'K', 'A', 'G', 'H', 'I', 'J', 'L', 'O', 'P', 'Q', 'R', 'S', 'T',
			'U', 'V', 'W', 'X', 'Y', 'Z' };

	public enum HAlignment {
		LEFT, CENTER, RIGHT
	}

	public static class TextBounds {
		public float width;
		public float height;
	}

	public static class Glyph extends BitmapFont.Glyph {
		public Glyph() {
		}

		Glyph(BitmapFont.Glyph g) {
			id = g.id;
			srcX = g.srcX;
			srcY = g.srcY;
			width = g.width;
			height = g.height;
			xoffset = g.xoffset;
			yoffset = g.yoffset;
			xadvance = g.xadvance;
			kerning = g.kerning;
			fixedWidth = g.fixedWidth;
			page = g.page;
		}
	}

	/** libGDX font data whose glyphs are all of the engine's Glyph type. */
	public static class BitmapFontData extends BitmapFont.BitmapFontData {
		/** Advance of a space, as FairyFreeType measures it. */
		public float spaceWidth;

		public BitmapFontData() {
		}

		/** Reads an AngelCode .fnt file. */
		public BitmapFontData(FileHandle fontFile, boolean flip) {
			super(fontFile, flip);
			for (BitmapFont.Glyph[] page : glyphs) {
				for (int i = 0; page != null && i < page.length; i++) {
					if (page[i] != null) {
						page[i] = new Glyph(page[i]);
					}
				}
			}
		}

		/** libGDX's loader looks glyphs up before the constructor converts them: they are converted here then. */
		@Override
		public Glyph getGlyph(char ch) {
			BitmapFont.Glyph g = super.getGlyph(ch);
			if (g != null && !(g instanceof Glyph)) {
				setGlyph(ch, g = new Glyph(g));
			}
			return (Glyph) g;
		}
	}

	public BitmapFontData data;
	BitmapFont font;
	private FairyFreeType handler;
	private final GlyphLayout drawLayout = new GlyphLayout();

	public CatBitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		this(new BitmapFontData(fontFile, flip), region, true);
	}

	public CatBitmapFont(BitmapFontData data, TextureRegion region, boolean integer) {
		this.data = data;
		font = new BitmapFont(data, region, integer);
	}

	/** Takes up new glyphs or a new region after the data changed; the colour is kept. */
	public void update(BitmapFontData data, TextureRegion region, boolean integer) {
		Color color = font.getColor();
		this.data = data;
		font = new BitmapFont(data, region, integer);
		font.setColor(color);
	}

	public void setFreeTypehandler(FairyFreeType handler) {
		this.handler = handler;
	}

	/**
	 * Has the handler rasterize the glyphs str lacks and returns the font to use: a full atlas
	 * makes the handler start over with a new font.
	 */
	CatBitmapFont prepare(CharSequence str) {
		if (handler == null) {
			return this;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c >= ' ' && handler.bitmapFont.data.getGlyph(c) == null) {
				handler.addChar(c);
			}
		}
		return handler.bitmapFont;
	}

	public void draw(Graphics g, CharSequence str, float x, float y) {
		draw(g, str, x, y, 0);
	}

	/** spacing is added between every two letters. */
	public void draw(Graphics g, CharSequence str, float x, float y, float spacing) {
		CatBitmapFont f = prepare(str);
		f.font.draw(g, f.layout(f.drawLayout, str, f.font.getColor(), spacing), x, y);
	}

	/** Lays str out on one line in color into out. */
	GlyphLayout layout(GlyphLayout layout, CharSequence str, Color color, float spacing) {
		layout.setText(font, str, 0, str.length(), color, 0, Align.left, false, null);
		if (spacing != 0) {
			for (GlyphRun run : layout.runs) {
				// xAdvances[i] moves glyph i from glyph i - 1; entry 0 is the line's start offset
				for (int i = 1; i < run.glyphs.size; i++) {
					run.xAdvances.items[i] += spacing;
				}
				run.width += spacing * Math.max(0, run.glyphs.size - 1);
			}
		}
		return layout;
	}

	public void drawWrapped(Graphics g, CharSequence str, float x, float y, float wrapWidth) {
		drawWrapped(g, str, x, y, wrapWidth, HAlignment.LEFT);
	}

	public void drawWrapped(Graphics g, CharSequence str, float x, float y, float wrapWidth, HAlignment alignment) {
		int align = alignment == HAlignment.CENTER ? Align.center : alignment == HAlignment.RIGHT ? Align.right : Align.left;
		prepare(str).font.draw(g, str, x, y, 0, str.length(), wrapWidth, align, true);
	}

	public TextBounds getBounds(CharSequence str) {
		return getBounds(str, 0, str.length());
	}

	/** Width of str from start to end (exclusive); height is the cap height. */
	public TextBounds getBounds(CharSequence str, int start, int end) {
		BitmapFontData data = prepare(str).data;
		float width = 0;
		Glyph last = null;
		for (int i = start; i < end; i++) {
			char ch = str.charAt(i);
			Glyph g = data.getGlyph(ch);
			if (g != null) {
				if (last != null) {
					width += last.getKerning(ch);
				}
				width += g.xadvance;
				last = g;
			}
		}
		TextBounds bounds = new TextBounds();
		bounds.width = width * data.scaleX;
		bounds.height = data.capHeight;
		return bounds;
	}

	/** Cap height at the current scale. */
	public float getCapHeight() {
		return data.capHeight;
	}

	/** Cap height at scale 1. */
	public float getInitCapHeight() {
		return data.capHeight / data.scaleY;
	}

	public Color getColor() {
		return font.getColor();
	}

	public void setColor(Color color) {
		font.setColor(color);
	}

	public void setColor(float r, float g, float b, float a) {
		font.setColor(r, g, b, a);
	}

	public TextureRegion getRegion() {
		return font.getRegion();
	}

	public float getScaleX() {
		return data.scaleX;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		data.setScale(scaleX, scaleY);
	}
}
