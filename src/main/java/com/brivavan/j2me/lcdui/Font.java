/*
 * Size and style are kept for Graphics to read, while measuring goes to a CatBitmapFont picked
 * lazily from Graphics' three static fonts on first use. Widths add splitWidth between letters on
 * top of the bitmap font's kerned width and are truncated to int.
 */
package com.brivavan.j2me.lcdui;

import com.brivavan.gdx.graphics.g2d.CatBitmapFont;

/**
 * J2ME-style font handle drawn with one of Graphics' bitmap fonts. style 0 is plain, 1 bold, 2
 * italic. size is a J2ME code that Graphics.setFont turns into a scale: 0 medium, 8 small, 16
 * large, and 32 for a cap height of getTrueTypeSize pixels. Measures are taken at the bitmap
 * font's current scale.
 */
public class Font {
	/** The bitmap font this handle measures and draws with; chosen from the style when unset. */
	public CatBitmapFont bitmapFont;
	/** Extra space in pixels between letters. */
	public float splitWidth;
	/** Offset added to every position this font is drawn at. */
	public int offX, offY;

	private int style;
	private int size;

	/**
	 * Shared by every getDefaultFont caller, so a change to its fields reaches all of them.
	 */
	private static Font defaultFont;

	public Font(CatBitmapFont bitmapFont) {
		this.bitmapFont = bitmapFont;
	}

	private Font(int style, int size) {
		this.style = style;
		this.size = size;
	}

	/** face is not used: every face maps to the same bitmap fonts. */
	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	public static Font getDefaultFont() {
		if (defaultFont == null) {
			// Plain style with size code 0.
			defaultFont = new Font(0, 0);
		}
		return defaultFont;
	}

	/** Points bitmapFont at the Graphics font for this style. */
	public void setBitmapFont() {
		// Any style other than 1 or 2 gets the normal font; if the chosen Graphics field is still
		// null, font() tries again on the next call.
		bitmapFont = style == 1 ? Graphics.bitmapFont_bold : style == 2 ? Graphics.bitmapFont_italic : Graphics.bitmapFont_normal;
	}

	public void setBitmapFont(CatBitmapFont bitmapFont) {
		this.bitmapFont = bitmapFont;
	}

	private CatBitmapFont font() {
		if (bitmapFont == null) {
			setBitmapFont();
		}
		return bitmapFont;
	}

	public int getSize() {
		return size;
	}

	/** The cap height in pixels that size code 32 scales to: the size code itself. */
	public int getTrueTypeSize() {
		return size;
	}

	public int getHeight() {
		// lineHeight follows the bitmap font's current scale and is truncated.
		return (int) font().data.lineHeight;
	}

	/** Also makes sure bitmapFont is chosen, as Graphics reads it right after the offsets. */
	public int getOffX() {
		font();
		return offX;
	}

	public int getOffY() {
		font();
		return offY;
	}

	public int stringWidth(String s) {
		return substringWidth(s, 0, s.length());
	}

	public int substringWidth(String s, int offset, int length) {
		if (length <= 0) {
			return 0;
		}
		// Example: three letters measuring 20.7 with splitWidth 2 give (int) (20.7 + 4) = 24; one
		// character gets no spacing.
		return (int) (font().getBounds(s, offset, offset + length).width + splitWidth * (length - 1));
	}

	public int charWidth(char c) {
		return substringWidth(String.valueOf(c), 0, 1);
	}
}
