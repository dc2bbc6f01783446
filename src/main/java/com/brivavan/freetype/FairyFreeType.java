/*
 * Builds a bitmap-font glyph atlas on demand from a FreeType face and draws text with it. init
 * sets the face's pixel size, fills the font metrics, clears the shared pixmap and texture, resets
 * the packing cursor and re-adds a few default characters. addString and addChar render each
 * missing glyph straight into the texture, row by row, and record its source position and metrics
 * in data. They then create or update the CatBitmapFont that draws from that texture. When a new
 * row would pass the bottom of the buffer, expandBuff rebuilds the atlas, sometimes larger, and
 * the caller retries. The draw helpers turn top-down, anchor-based coordinates into the font's
 * bottom-up ones and build outlines from repeated offset draws. They also handle inline '#' color
 * codes.
 */
package com.brivavan.freetype;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType.Bitmap;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType.GlyphSlot;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.brivavan.engine.Global;
import com.brivavan.gdx.graphics.g2d.CatBitmapFont;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Extends the font generator so that its face can render single glyphs into a growing atlas,
 * instead of generating one fixed font.
 */
public class FairyFreeType extends FairyFreeTypeFontGenerator {
	/**
	 * Atlas size in pixels. The constructor overwrites these defaults, and expandBuff doubles the
	 * smaller side until both sides reach 2048.
	 */
	public int buffWidth = 512, buffHeight = 512;
	/**
	 * Drawn in place of a character that has no rendered ink when there is no backup font. Each
	 * init adds it to the atlas through defaultCharacters.
	 */
	public static final char EMPTY_CHAR = '□';

	/**
	 * Second generator whose face renders the glyphs that this face leaves empty. It is set by
	 * setBackupFreeType.
	 */
	public FairyFreeType backup;

	/**
	 * Extra pixel shift for backup glyphs. It is applied only where addChar draws a backup glyph
	 * into the texture.
	 */
	public int backupOffx, backupOffy;

	/**
	 * Top-left corner where the next glyph is drawn in the atlas. init resets it to (2, 2).
	 */
	private int currX = 1, currY = 1;
	/**
	 * Characters that each init renders into the freshly cleared atlas.
	 */
	private StringBuffer defaultCharacters;
	/**
	 * Reset to empty by init and returned by getFreeTypeString.
	 */
	private StringBuffer characters;
	/**
	 * Font object that draws from the atlas. init sets it to null, so each rebuild gives a new
	 * instance.
	 */
	public CatBitmapFont bitmapFont;
	/**
	 * Atlas texture. Glyph pixels are drawn straight into it.
	 */
	public Texture texture;
	/**
	 * CPU-side image used to create the texture and, on rebuild, to overwrite it with transparent
	 * pixels.
	 */
	public Pixmap pixmap;

	/**
	 * When set, the texture gets linear min and mag filtering each time it is created or rebuilt.
	 */
	private boolean linear;

	/**
	 * Pixel size given to the constructor. setSize and getSize express sizes as a scale relative
	 * to it.
	 */
	private float baseSize;

	/**
	 * Font data that also carries a TextureRegion over the current atlas texture. The
	 * CatBitmapFont is built from this region.
	 */
	public class FairyFreeTypeBitmapFontData extends CatBitmapFont.BitmapFontData {
		TextureRegion region;

		public TextureRegion getTextureRegion() {
			return region;
		}
	}

	/**
	 * Replaced by a new instance on every init, so all glyphs added before a rebuild are dropped
	 * and must be rendered again.
	 */
	private FairyFreeTypeBitmapFontData data;

	/**
	 * Scale last set through setSize. reloadBuff and expandBuff reapply it to the new font object
	 * after a rebuild.
	 */
	private float currScale = 1;

	/**
	 * Chooses the flipped sign convention for ascent, down and each glyph's yoffset.
	 */
	private boolean flip;

	/**
	 * Pixel size of the last init. reloadBuff and expandBuff pass it back to init.
	 */
	private int size;

	/**
	 * Ascender in pixels, taken before init subtracts the cap height from data.ascent. It anchors
	 * every glyph's yoffset.
	 */
	private float baseLine;

	/**
	 * Time of the last expandBuff, in milliseconds. Two overflows less than 300 ms apart make the
	 * buffer grow. reloadBuff sets it to 0.
	 */
	private long lastInitTime;

	/**
	 * Fields are assigned before init because init reads buffWidth, buffHeight and linear to
	 * create the pixmap and texture.
	 */
	public FairyFreeType(FileHandle fontFile, int size, boolean org, int buffWidth, int buffHeight, boolean makeLinear) {
		super(fontFile);
		// "A" plus the box glyph, so that both are in the atlas after every rebuild.
		defaultCharacters = new StringBuffer("A" + EMPTY_CHAR);
		characters = new StringBuffer();
		linear = makeLinear;
		this.buffWidth = buffWidth;
		this.buffHeight = buffHeight;
		this.baseSize = size;
		// pixmap and texture are still null here, so init creates them at the requested buffer
		// size.
		init(size);
		registerReloadListener();
	}

	/**
	 * On resume, the atlas is rebuilt through postRunnable, so that reloadBuff runs on the render
	 * thread. pause and dispose do nothing.
	 */
	private void registerReloadListener() {
		Gdx.app.addLifecycleListener(new LifecycleListener() {
			@Override
			public void resume() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						reloadBuff();
					}
				});

			}

			@Override
			public void pause() {

			}

			@Override
			public void dispose() {

			}
		});
	}

	/**
	 * Disposes and recreates both the pixmap and the texture at the new size. Glyph data is left
	 * alone, so reloadBuff and expandBuff call init right after it to clear and refill the atlas.
	 */
	public void setBuffSize(int width, int height) {
		buffWidth = width;
		buffHeight = height;
		if (pixmap != null)
			pixmap.dispose();
		if (texture != null)
			texture.dispose();
		System.out.println("set buffer size " + width + "x" + height);
		// RGBA8888 matches the format init uses when it creates the pixmap.
		pixmap = new Pixmap(width, height, Format.RGBA8888);
		texture = new Texture(pixmap);
		if (linear)
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Gdx.app.debug("cat-engine", "=============buff size = " + width + "x" + height);
	}

	public void setLinear(boolean l) {
		linear = l;
	}

	/**
	 * Rebuilds all font data for the given pixel size and returns the new CatBitmapFont created by
	 * addString. Callers that still hold the previous font object keep the old instance.
	 */
	public CatBitmapFont init(int size) {
		this.size = size;
		data = new FairyFreeTypeBitmapFontData();

		// A width of 0 tells FreeType to use the height for the width as well.
		if (!face.setPixelSizes(0, size)) throw new GdxRuntimeException("Couldn't set size for font");

		// set general font data
		FreeType.SizeMetrics metrics = face.getSize().getMetrics();
		data.flipped = flip;
		// Face metrics come in 26.6 fixed-point units, and FreeType.toInt turns them into whole
		// pixels.
		data.ascent = FreeType.toInt(metrics.getAscender());
		// FreeType gives the descender as a negative distance below the baseline.
		data.descent = FreeType.toInt(metrics.getDescender());
		data.lineHeight = FreeType.toInt(metrics.getHeight());

		// Kept before ascent is reduced at the cap-height step. Glyph yoffsets are measured from
		// this value.
		baseLine = data.ascent;

		// determine space width
		if (face.loadChar(' ', FreeType.FT_LOAD_DEFAULT))
			data.spaceWidth = FreeType.toInt(face.getGlyph().getMetrics().getHoriAdvance());
		else
			data.spaceWidth = face.getMaxAdvanceWidth();

		// Space gets a glyph with only an advance, so it is never drawn into the atlas. addString
		// skips it because getGlyph already finds it.
		CatBitmapFont.Glyph g = new CatBitmapFont.Glyph();
		g.xadvance = (int) data.spaceWidth;
		data.setGlyph((int) ' ', g);

		// determine x- and cap-height
		for (char xChar : CatBitmapFont.xChars) {
			// The first character in xChars that the face can load gives the x-height.
			if (face.loadChar(xChar, FreeType.FT_LOAD_DEFAULT)) {
				data.xHeight = FreeType.toInt(face.getGlyph().getMetrics().getHeight());
				break;
			}
		}
		// Stops construction or rebuild when none of the x characters loads, or when the loaded
		// one has zero height.
		if (data.xHeight == 0) throw new GdxRuntimeException("No x-height character found in font");
		// The cap height is taken in the same way, from the first loadable character in capChars.
		for (char capChar : CatBitmapFont.capChars) {
			if (face.loadChar(capChar, FreeType.FT_LOAD_DEFAULT)) {
				data.capHeight = FreeType.toInt(face.getGlyph().getMetrics().getHeight());
				break;
			}
		}
		if (data.capHeight == 1) throw new GdxRuntimeException("No cap character found in font");

		// Worked example: ascender 20 and cap height 14 give ascent 6. Line height 24 gives down
		// -24, so each new line moves down in y-up space.
		data.ascent -= data.capHeight;
		data.down = -data.lineHeight;

		// Flipped fonts measure y downward, so both values change sign.
		if (flip) {
			data.ascent = -data.ascent;
			data.down = -data.down;
		}

		// On a rebuild, the existing pixmap is filled with transparent black, and the texture.draw
		// below uploads it over the whole texture to wipe the old glyphs.
		if (pixmap == null) pixmap = new Pixmap(buffWidth, buffHeight, Format.RGBA8888);
		else {
			pixmap.setColor(0, 0, 0, 0);
			pixmap.fill();
		}
		if (texture == null) texture = new Texture(pixmap);
		else {
			texture.draw(pixmap, 0, 0);
		}
		// Filtering is set again after each rebuild because setBuffSize may have replaced the
		// texture.
		if (linear) texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		characters = new StringBuffer();

		// With bitmapFont null, addString builds a new CatBitmapFont around the new data instead
		// of updating the old one.
		bitmapFont = null;
		// Packing restarts at (2, 2), which leaves a two-pixel margin at the atlas's top-left
		// edge.
		currX = 2;
		currY = 2;
		return addString(defaultCharacters.toString());
	}

	/**
	 * Recreates the GL resources at the current size and re-renders the default glyphs. Other
	 * glyphs are rendered again on first use. bitmapFont must already exist, because its color is
	 * read first.
	 */
	public void reloadBuff() {
		System.out.println("=============================reset buf=====================");
		// Saved first because init replaces bitmapFont with a fresh object.
		Color c = this.bitmapFont.getColor();
		FairyFreeType.this.setBuffSize(buffWidth, buffHeight);
		// With the timestamp at 0, the next overflow looks far from any rebuild, so expandBuff
		// clears the atlas without growing it.
		FairyFreeType.this.lastInitTime = 0;
		FairyFreeType.this.init(this.size);
		FairyFreeType.this.bitmapFont.setScale(currScale);
		FairyFreeType.this.bitmapFont.setColor(c);
	}

	/**
	 * Called when the atlas runs out of rows. It always clears and re-initialises the atlas, and
	 * it grows the atlas only when the previous rebuild was less than 300 ms ago.
	 */
	private void expandBuff() {
		Gdx.app.debug("cat-engine","=============================reset buf=====================");
		Color c = this.bitmapFont.getColor();
		// grow the buffer only when it overflows again shortly after the last rebuild
		if (System.currentTimeMillis() - lastInitTime < 300) {
			// Doubles the smaller side, or the height when the sides are equal. From 512x512 the
			// sizes go 512x1024, 1024x1024, 1024x2048, then 2048x2048, and then growth stops.
			if (buffWidth < 2048 || buffHeight < 2048) {
				if (buffWidth < buffHeight) {
					buffWidth *= 2;
				} else {
					buffHeight *= 2;
				}
				this.setBuffSize(buffWidth, buffHeight);
				System.out.println("bigger! now " + buffWidth + "x" + buffHeight);
			}
		}
		// The timestamp is set before init, so the 300 ms window counts from this rebuild.
		lastInitTime = System.currentTimeMillis();
		init(size);
		// Scale and color are restored onto the font object that init just created.
		this.bitmapFont.setScale(currScale);
		this.bitmapFont.setColor(c);
	}

	/**
	 * Renders each character in chars that has no glyph yet, adds kerning between the characters
	 * of the string, and returns the current font. The font is kept at scale 1 while glyphs are
	 * added and then gets the caller's scale back.
	 */
	public CatBitmapFont addString(String chars) {
		char[] list = chars.toCharArray();
		// Set once any glyph is added, so the kerning and font-update work runs only when the
		// atlas changed.
		boolean flag = false;
		float rawScale = 1;
		if (bitmapFont != null) {
			rawScale = bitmapFont.getScaleX();
			bitmapFont.setScale(1f);
		}
		for (int i = 0; i < list.length; i++) {
			char c = list[i];

			// Skipping known glyphs also means a character repeated within chars is rendered only
			// once.
			if (data.getGlyph(c) != null) continue;
			flag = true;

			// Row height for wrapping: 1.5 times the cap height, plus 4. For example, cap height
			// 14 gives 21 + 4 = 25 pixels.
			int pad = (int) (data.capHeight * 3 / 2) + 4;
			face.loadChar(c, FreeType.FT_LOAD_DEFAULT);
			face.getGlyph().renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);
			GlyphSlot slot = face.getGlyph();
			FreeType.GlyphMetrics metrics = slot.getMetrics();
			Bitmap bitmap = slot.getBitmap();
			// The glyph is rendered white, so the font's color tints it when drawn.
			Pixmap pixmap = bitmap.getPixmap(Format.RGBA4444, Color.WHITE, 1f);

			// glyph missing in this face: take it from the backup font or draw the empty box
			if (pixmap.getWidth() == 0) {
				// A zero-width bitmap sends any glyph with no ink to the fallback. This includes
				// characters that the face maps but draws as blank.
				pixmap.dispose();
				if (backup != null) {
					// Renders c with the backup's face. prepare also changes the backup's own
					// scale through setSize.
					backup.prepare(getSize(), c);
					slot = backup.face.getGlyph();
					metrics = slot.getMetrics();
					bitmap = slot.getBitmap();
					pixmap = bitmap.getPixmap(Format.RGBA4444, Color.WHITE, 1f);
				} else {
					face.loadChar(EMPTY_CHAR, FreeType.FT_LOAD_DEFAULT);
					face.getGlyph().renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);
					slot = face.getGlyph();
					metrics = slot.getMetrics();
					bitmap = slot.getBitmap();
					pixmap = bitmap.getPixmap(Format.RGBA4444, Color.WHITE, 1f);
				}
			}

			// Wraps to a new row when the glyph, plus one pixel, would reach the right edge. For
			// example, currX 500 with a 12-pixel glyph gives 513, which is at least 512, so it
			// wraps.
			if (currX + pixmap.getWidth() + 1 >= buffWidth) {
				currX = 2;
				currY += pad;
				// The new row would pass the bottom edge. The atlas is rebuilt, and the whole
				// string is added again into it.
				if (currY + pad >= buffHeight) {
					expandBuff();
					// The recursive call works on the rebuilt data and font, so its result is what
					// this call returns.
					addString(chars);
					return bitmapFont;
				}
			}

			// Glyph pixels go only into the texture, and the pixmap field stays clear. That is why
			// a rebuild renders glyphs again instead of re-uploading them.
			texture.draw(pixmap, currX, currY);
			Rectangle srcRect = new Rectangle(currX, currY, pixmap.getWidth(), pixmap.getHeight());

			// Leaves a four-pixel gap between neighbouring glyphs in a row.
			currX += pixmap.getWidth() + 4;

			CatBitmapFont.Glyph glyph = new CatBitmapFont.Glyph();
			glyph.width = pixmap.getWidth();
			glyph.height = pixmap.getHeight();
			glyph.xoffset = slot.getBitmapLeft();
			// Non-flipped example: height 18, bitmap top 14 and baseline 18 give -(18 - 14) - 18 =
			// -22. A glyph with no descent, height 14 and top 14, gives -18, which is 4 pixels
			// higher.
			if (flip)
				glyph.yoffset = -slot.getBitmapTop() + (int) baseLine;
			else
				glyph.yoffset = -(glyph.height - slot.getBitmapTop()) - (int) baseLine;
			// The advance comes from whichever slot was rendered, so backup and box glyphs keep
			// their own widths.
			glyph.xadvance = FreeType.toInt(metrics.getHoriAdvance());
			glyph.srcX = (int) srcRect.x;
			glyph.srcY = (int) srcRect.y;
			data.setGlyph((char) c, glyph);
			pixmap.dispose();
		}
		// Nothing new was drawn. The caller's scale is restored before returning.
		if (!flag) {
			if (bitmapFont != null) bitmapFont.setScale(rawScale);
			return bitmapFont;
		}

		// Looks up kerning for every ordered pair of characters in this string, including a
		// character paired with itself. Pairs that span separate calls are not covered. Indexes
		// come from this face, even for glyphs taken from the backup.
		for (int k = 0; k < chars.length(); k++) {
			for (int l = 0; l < chars.length(); l++) {
				char ch0 = chars.charAt(k);
				CatBitmapFont.Glyph first = data.getGlyph((char) ch0);
				if (first == null) continue;
				char ch1 = chars.charAt(l);
				if (data.getGlyph((char) ch1) == null) continue;

				int faceCharIndex = face.getCharIndex(ch0);
				int faceCharIndex2 = face.getCharIndex(ch1);
				// A mode of 0 asks FreeType for default kerning. The 26.6 value is then turned
				// into pixels.
				int kerning = face.getKerning(faceCharIndex, faceCharIndex2, 0);
				if (kerning != 0) first.setKerning((char) ch1, FreeType.toInt(kerning));
			}
		}

		// After init, data is new and has no region yet. Otherwise the existing region is pointed
		// at the current texture object.
		if (data.region == null) {
			data.region = new TextureRegion(texture);
		} else {
			data.region.setTexture(texture);
		}

		// A font object is created only after init has cleared it. Otherwise the existing one is
		// updated and gets the caller's scale back.
		if (bitmapFont == null) {
			bitmapFont = new CatBitmapFont(data, data.getTextureRegion(), false);
			bitmapFont.setFreeTypehandler(this);
			bitmapFont.setScale(1f);
		} else {
			bitmapFont.update(data, data.getTextureRegion(), false);
			bitmapFont.setScale(rawScale);
		}
		return bitmapFont;
	}

	/**
	 * Runs on the backup instance. It leaves the rendered glyph in that instance's face slot,
	 * where the caller reads it. Its bitmapFont must exist, because setSize scales it.
	 */
	private void prepare(float fontSize, char c) {
		setSize(fontSize);
		face.loadChar(c, FreeType.FT_LOAD_DEFAULT);
		face.getGlyph().renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);
	}

	/**
	 * Sets the fallback font and the pixel shift that addChar applies to its glyphs.
	 */
	public void setBackupFreeType(FairyFreeType f, int ox, int oy) {
		backup = f;
		backupOffx = ox;
		backupOffy = oy;
	}

	/**
	 * Single-character form of addString. Unlike addString, it draws backup glyphs shifted by
	 * backupOffx and backupOffy, and it adds no kerning.
	 */
	public CatBitmapFont addChar(char c) {
		// A known glyph returns at once, without touching the scale.
		if (data.getGlyph((char) c) != null) return bitmapFont;

		float rawScale = 1;
		if (bitmapFont != null) {
			rawScale = bitmapFont.getScaleX();
			bitmapFont.setScale(1f);
		}

		// Gives the same row height as addString once the 4 is added after the fallback step.
		int pad = (int) (data.capHeight * 3 / 2);
		face.loadChar(c, FreeType.FT_LOAD_DEFAULT);
		face.getGlyph().renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);
		GlyphSlot slot = face.getGlyph();
		FreeType.GlyphMetrics metrics = slot.getMetrics();
		Bitmap bitmap = slot.getBitmap();
		Pixmap pixmap = bitmap.getPixmap(Format.RGBA4444, Color.WHITE, 1f);
		// Marks a glyph taken from the backup, so that it is drawn with the backup offset.
		boolean reload = false;
		// glyph missing in this face: take it from the backup font or draw the empty box
		if (pixmap.getWidth() == 0) {
			pixmap.dispose();
			if (backup != null) {
				backup.prepare(getSize(), c);
				slot = backup.face.getGlyph();
				metrics = slot.getMetrics();
				bitmap = slot.getBitmap();
				pixmap = bitmap.getPixmap(Format.RGBA4444, Color.WHITE, 1f);
				reload = true;
			} else {
				face.loadChar(EMPTY_CHAR, FreeType.FT_LOAD_DEFAULT);
				face.getGlyph().renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);
				slot = face.getGlyph();
				metrics = slot.getMetrics();
				bitmap = slot.getBitmap();
				pixmap = bitmap.getPixmap(Format.RGBA4444, Color.WHITE, 1f);
			}
		}
		pad += 4;

		// Same wrap rule as addString. On overflow, the atlas is rebuilt and this character is
		// added again into it.
		if (currX + pixmap.getWidth() + 1 >= buffWidth) {
			currX = 2;
			currY += pad;
			if (currY + pad >= buffHeight) {
				expandBuff();
				addChar(c);
				return bitmapFont;
			}
		}

		// Only the drawn pixels move. srcRect below still records the unshifted cursor, so the
		// offset moves the backup's ink inside its cell.
		if (reload) texture.draw(pixmap, currX + backupOffx, currY + backupOffy);
		else
			texture.draw(pixmap, currX, currY);
		Rectangle srcRect = new Rectangle(currX, currY, pixmap.getWidth(), pixmap.getHeight());

		// The cursor advances by the glyph width plus a four-pixel gap, whatever offset was used.
		currX += pixmap.getWidth() + 4;

		CatBitmapFont.Glyph glyph = new CatBitmapFont.Glyph();
		glyph.width = pixmap.getWidth();
		glyph.height = pixmap.getHeight();
		glyph.xoffset = slot.getBitmapLeft();
		if (flip)
			glyph.yoffset = -slot.getBitmapTop() + (int) baseLine;
		else
			glyph.yoffset = -(glyph.height - slot.getBitmapTop()) - (int) baseLine;
		glyph.xadvance = FreeType.toInt(metrics.getHoriAdvance());
		glyph.srcX = (int) srcRect.x;
		glyph.srcY = (int) srcRect.y;
		data.setGlyph((char) c, glyph);
		pixmap.dispose();

		if (data.region == null) {
			data.region = new TextureRegion(texture);
		} else {
			data.region.setTexture(texture);
		}

		if (bitmapFont == null) {
			bitmapFont = new CatBitmapFont(data, data.getTextureRegion(), false);
			bitmapFont.setFreeTypehandler(this);
			bitmapFont.setScale(1f);
		} else {
			bitmapFont.update(data, data.getTextureRegion(), false);
			bitmapFont.setScale(rawScale);
		}
		return bitmapFont;
	}

	/**
	 * Size is applied as a scale over the atlas, which stays at baseSize pixels. For example,
	 * baseSize 20 with setSize(30) gives scale 1.5.
	 */
	public void setSize(float size) {
		currScale = size / baseSize;
		bitmapFont.setScale(currScale);
	}

	/**
	 * Inverse of setSize. With baseSize 20 and scale 1.5, it returns 30.
	 */
	public float getSize() {
		return baseSize * currScale;
	}

	/**
	 * Sets the font scale directly and leaves currScale unchanged, so a later rebuild goes back to
	 * the setSize scale.
	 */
	public void setScale(float x, float y) {
		bitmapFont.setScale(x, y);
	}

	public String getFreeTypeString() {
		return characters.toString();
	}

	public FairyFreeTypeBitmapFontData getFairyFreeTypeBitmapFontData() {
		return data;
	}

	/**
	 * Draws an outline by repeating the text in the border color at offsets, then draws the fill
	 * twice on top, and finally restores the graphics color it saved. Width and cap height are
	 * measured once, so that every pass uses the same anchor shift.
	 */
	public void drawBorderedStringWidth(Graphics graphics, String s, float x, float y, int anchor, int borderRGB, int fillRGB,
			int offSet) {
		float fillR = graphics.r;
		float fillG = graphics.g;
		float fillB = graphics.b;
		float fillA = graphics.a;
		
		// Takes the border RGB and keeps the current alpha. That alpha is saved in a below and
		// used as the base for each pass.
		graphics.setColor(borderRGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		
	  
		float a = graphics.a;
		float width = bitmapFont.getBounds(s).width;
		float height = bitmapFont.getCapHeight() ;

		// offSet 1: diagonal neighbours at half alpha, then the four orthogonal neighbours at full
		// alpha.
		if (offSet == 1) {
			graphics.setAlpha(a * 0.5f);
			this.drawString(graphics, s, x + 1, y + 1, anchor, width, height);
			this.drawString(graphics, s, x - 1, y - 1, anchor, width, height);
			this.drawString(graphics, s, x + 1, y - 1, anchor, width, height);
			this.drawString(graphics, s, x - 1, y + 1, anchor, width, height);
			 

			graphics.setAlpha(a);
			this.drawString(graphics, s, x + 0, y + 1, anchor, width, height);
			this.drawString(graphics, s, x + 1, y + 0, anchor, width, height);
			this.drawString(graphics, s, x - 0, y - 1, anchor, width, height);
			this.drawString(graphics, s, x - 1, y - 0, anchor, width, height);
		} else if (offSet == 2) {
		  
			// Alpha for offSet 2 comes in three layers. With a = 1, the corners at distance 2 get
			// 0.075, the knight-move and diagonal one-step copies get 0.15, and the orthogonal
			// copies get 0.3.
			graphics.setAlpha((a * 0.25f)*0.3f);
			this.drawString(graphics, s, x + 2, y + 2, anchor, width, height);
			this.drawString(graphics, s, x - 2, y - 2, anchor, width, height);
			this.drawString(graphics, s, x + 2, y - 2, anchor, width, height);
			this.drawString(graphics, s, x - 2, y + 2, anchor, width, height);
			

			 
			graphics.setAlpha(a);
			graphics.setAlpha((a * 0.5f)*0.3f);
			this.drawString(graphics, s, x + 1, y + 2, anchor, width, height);
			this.drawString(graphics, s, x - 1, y - 2, anchor, width, height);
			this.drawString(graphics, s, x + 1, y - 2, anchor, width, height);
			this.drawString(graphics, s, x - 1, y + 2, anchor, width, height);
			this.drawString(graphics, s, x + 2, y + 1, anchor, width, height);
			this.drawString(graphics, s, x - 2, y - 1, anchor, width, height);
			this.drawString(graphics, s, x + 2, y - 1, anchor, width, height);
			this.drawString(graphics, s, x - 2, y + 1, anchor, width, height);

			graphics.setAlpha((a * 0.5f) * 0.3f);
			this.drawString(graphics, s, x + 1, y + 1, anchor, width, height);
			this.drawString(graphics, s, x - 1, y - 1, anchor, width, height);
			this.drawString(graphics, s, x + 1, y - 1, anchor, width, height);
			this.drawString(graphics, s, x - 1, y + 1, anchor, width, height);

			graphics.setAlpha((a) * 0.3f);

			this.drawString(graphics, s, x + 0, y + 2, anchor, width, height);
			this.drawString(graphics, s, x - 0, y - 2, anchor, width, height);

			this.drawString(graphics, s, x + 2, y + 0, anchor, width, height);
			this.drawString(graphics, s, x - 2, y - 0, anchor, width, height);

			this.drawString(graphics, s, x + 0, y + 1, anchor, width, height);
			this.drawString(graphics, s, x - 0, y - 1, anchor, width, height);
			this.drawString(graphics, s, x + 1, y - 0, anchor, width, height);
			this.drawString(graphics, s, x - 1, y - 0, anchor, width, height);

		} else {
		     
			this.drawString(graphics, s, x + offSet, y + offSet, anchor, width, height);
			this.drawString(graphics, s, x + 0, y + offSet, anchor, width, height);
			this.drawString(graphics, s, x + offSet, y - 0, anchor, width, height);
			this.drawString(graphics, s, x + offSet, y - offSet, anchor, width, height);
			this.drawString(graphics, s, x - offSet, y - offSet, anchor, width, height);
			this.drawString(graphics, s, x - 0, y - offSet, anchor, width, height);
			this.drawString(graphics, s, x - offSet, y - 0, anchor, width, height);
			this.drawString(graphics, s, x - offSet, y + offSet, anchor, width, height);
		}

		// Alpha goes back to its value before the outline, so the fill is drawn at the caller's
		// opacity.
		graphics.setAlpha(a);

		graphics.setColor(fillRGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		 
		// The fill is drawn twice in the same place, which makes its partly transparent edge
		// pixels more opaque.
		this.drawString(graphics, s, x, y, anchor, width, height);
		this.drawString(graphics, s, x, y, anchor, width, height);
		// Puts back the graphics color that was saved on entry.
		graphics.setColor(fillR, fillG, fillB, fillA);
	}
	
	/**
	 * Same outline layout as drawBorderedStringWidth. Here the border color is set with the
	 * one-argument setColor and its alpha is multiplied by the saved alpha. The offSet 2 layers
	 * drop the extra 0.3 factor.
	 */
	public void drawBorderedStringWidthRGBA(Graphics graphics, String s, float x, float y, int anchor, int borderRGB, int fillRGB,
			int offSet) {
		float fillR = graphics.r;
		float fillG = graphics.g;
		float fillB = graphics.b;
		float fillA = graphics.a;
		
		graphics.setColor(borderRGB);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a * fillA);
		
	  
		float a = graphics.a * fillA;
		float width = bitmapFont.getBounds(s).width;
		float height = bitmapFont.getCapHeight() ;

		if (offSet == 1) {
			graphics.setAlpha(a * 0.5f);
			this.drawString(graphics, s, x + 1, y + 1, anchor, width, height);
			this.drawString(graphics, s, x - 1, y - 1, anchor, width, height);
			this.drawString(graphics, s, x + 1, y - 1, anchor, width, height);
			this.drawString(graphics, s, x - 1, y + 1, anchor, width, height);
			 

			graphics.setAlpha(a);
			this.drawString(graphics, s, x + 0, y + 1, anchor, width, height);
			this.drawString(graphics, s, x + 1, y + 0, anchor, width, height);
			this.drawString(graphics, s, x - 0, y - 1, anchor, width, height);
			this.drawString(graphics, s, x - 1, y - 0, anchor, width, height);
		} else if (offSet == 2) {
		  
			// For offSet 2 with a = 1, the corners get 0.25, the one-step diagonal and knight-move
			// copies get 0.5, and the orthogonal copies get the full alpha.
			graphics.setAlpha((a * 0.25f));
			this.drawString(graphics, s, x + 2, y + 2, anchor, width, height);
			this.drawString(graphics, s, x - 2, y - 2, anchor, width, height);
			this.drawString(graphics, s, x + 2, y - 2, anchor, width, height);
			this.drawString(graphics, s, x - 2, y + 2, anchor, width, height);
			

			 
			graphics.setAlpha(a);
			graphics.setAlpha((a * 0.5f));
			this.drawString(graphics, s, x + 1, y + 2, anchor, width, height);
			this.drawString(graphics, s, x - 1, y - 2, anchor, width, height);
			this.drawString(graphics, s, x + 1, y - 2, anchor, width, height);
			this.drawString(graphics, s, x - 1, y + 2, anchor, width, height);
			this.drawString(graphics, s, x + 2, y + 1, anchor, width, height);
			this.drawString(graphics, s, x - 2, y - 1, anchor, width, height);
			this.drawString(graphics, s, x + 2, y - 1, anchor, width, height);
			this.drawString(graphics, s, x - 2, y + 1, anchor, width, height);

			graphics.setAlpha((a * 0.5f) );
			this.drawString(graphics, s, x + 1, y + 1, anchor, width, height);
			this.drawString(graphics, s, x - 1, y - 1, anchor, width, height);
			this.drawString(graphics, s, x + 1, y - 1, anchor, width, height);
			this.drawString(graphics, s, x - 1, y + 1, anchor, width, height);

			graphics.setAlpha((a) );

			this.drawString(graphics, s, x + 0, y + 2, anchor, width, height);
			this.drawString(graphics, s, x - 0, y - 2, anchor, width, height);

			this.drawString(graphics, s, x + 2, y + 0, anchor, width, height);
			this.drawString(graphics, s, x - 2, y - 0, anchor, width, height);

			this.drawString(graphics, s, x + 0, y + 1, anchor, width, height);
			this.drawString(graphics, s, x - 0, y - 1, anchor, width, height);
			this.drawString(graphics, s, x + 1, y - 0, anchor, width, height);
			this.drawString(graphics, s, x - 1, y - 0, anchor, width, height);

		} else {
		     
			this.drawString(graphics, s, x + offSet, y + offSet, anchor, width, height);
			this.drawString(graphics, s, x + 0, y + offSet, anchor, width, height);
			this.drawString(graphics, s, x + offSet, y - 0, anchor, width, height);
			this.drawString(graphics, s, x + offSet, y - offSet, anchor, width, height);
			this.drawString(graphics, s, x - offSet, y - offSet, anchor, width, height);
			this.drawString(graphics, s, x - 0, y - offSet, anchor, width, height);
			this.drawString(graphics, s, x - offSet, y - 0, anchor, width, height);
			this.drawString(graphics, s, x - offSet, y + offSet, anchor, width, height);
		}

		graphics.setColor(fillRGB);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a * fillA);
		// The fill is drawn at the alpha that was saved on entry.
		graphics.setAlpha(fillA);
		 
		this.drawString(graphics, s, x, y, anchor, width, height);
		this.drawString(graphics, s, x, y, anchor, width, height);
		graphics.setColor(fillR, fillG, fillB, fillA);
	}

	/**
	 * Thickens the text by drawing it four times at half-pixel diagonal offsets, in the given RGB.
	 * The color ends as white, with the alpha kept.
	 */
	public void drawBoldString(Graphics graphics, String s, float x, float y, int anchor, int RGB) {
		graphics.setColor(RGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		float a = graphics.a;
		float width = bitmapFont.getBounds(s).width;
		float height = bitmapFont.getCapHeight();
		this.drawString(graphics, s, x + 0.5f, y + 0.5f, anchor, width, height);
		this.drawString(graphics, s, x - 0.5f, y - 0.5f, anchor, width, height);
		this.drawString(graphics, s, x + 0.5f, y - 0.5f, anchor, width, height);
		this.drawString(graphics, s, x - 0.5f, y + 0.5f, anchor, width, height);
		graphics.setColor(1f, 1f, 1f, graphics.a);
	
	}

	/**
	 * Single-pixel outline, as in the offSet 1 case above, but the color ends as white instead of
	 * the saved color.
	 */
	public void drawBorderedString(Graphics graphics, String s, float x, float y, int anchor, int borderRGB, int fillRGB) {
		graphics.setColor(borderRGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		float a = graphics.a;
		float width = bitmapFont.getBounds(s).width;
		float height = bitmapFont.getCapHeight();
		graphics.setAlpha(a * 0.5f);
		this.drawString(graphics, s, x + 1, y + 1, anchor, width, height);
		this.drawString(graphics, s, x - 1, y - 1, anchor, width, height);
		this.drawString(graphics, s, x + 1, y - 1, anchor, width, height);
		this.drawString(graphics, s, x - 1, y + 1, anchor, width, height);

		graphics.setAlpha(a);

		this.drawString(graphics, s, x + 0, y + 1, anchor, width, height);
		this.drawString(graphics, s, x + 1, y + 0, anchor, width, height);
		this.drawString(graphics, s, x - 0, y - 1, anchor, width, height);
		this.drawString(graphics, s, x - 1, y - 0, anchor, width, height);
		graphics.setColor(fillRGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		this.drawString(graphics, s, x, y, anchor, width, height);
		this.drawString(graphics, s, x, y, anchor, width, height);
		graphics.setColor(1f, 1f, 1f, graphics.a);
	}
	
	/**
	 * Same as drawBorderedString, but with the one-argument setColor. It ends with fully opaque
	 * white.
	 */
	public void drawBorderedStringRGBA(Graphics graphics, String s, float x, float y, int anchor, int borderRGB, int fillRGB) {
		graphics.setColor(borderRGB);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a );
		float a = graphics.a;
		float width = bitmapFont.getBounds(s).width;
		float height = bitmapFont.getCapHeight();
		graphics.setAlpha(a * 0.5f);
		this.drawString(graphics, s, x + 1, y + 1, anchor, width, height);
		this.drawString(graphics, s, x - 1, y - 1, anchor, width, height);
		this.drawString(graphics, s, x + 1, y - 1, anchor, width, height);
		this.drawString(graphics, s, x - 1, y + 1, anchor, width, height);

		graphics.setAlpha(a);

		this.drawString(graphics, s, x + 0, y + 1, anchor, width, height);
		this.drawString(graphics, s, x + 1, y + 0, anchor, width, height);
		this.drawString(graphics, s, x - 0, y - 1, anchor, width, height);
		this.drawString(graphics, s, x - 1, y - 0, anchor, width, height);
		graphics.setColor(fillRGB);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		this.drawString(graphics, s, x, y, anchor, width, height);
		this.drawString(graphics, s, x, y, anchor, width, height);
		graphics.setColor(1f, 1f, 1f, 1f);
	}

	/**
	 * Draws a shadow copy 2 pixels right and down, in screen coordinates, before the fill.
	 */
	public void drawShadowString(Graphics graphics, String s, float x, float y, int anchor, int shadowRGB, int fillRGB) {
		graphics.setColor(shadowRGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		this.drawString(graphics, s, x + 2, y + 2, anchor);
		graphics.setColor(fillRGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		this.drawString(graphics, s, x, y, anchor);
		graphics.setColor(1f, 1f, 1f, graphics.a);
	}

	/**
	 * Draws in one RGB color, keeping the current alpha, then resets the color to white.
	 */
	public void drawString(Graphics graphics, String s, float x, float y, int anchor, int RGB) {
		graphics.setColor(RGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		this.drawString(graphics, s, x, y, anchor);
		graphics.setColor(1f, 1f, 1f, graphics.a);
	}
	
	/**
	 * Draws in one color set through the one-argument setColor, then resets to fully opaque white.
	 */
	public void drawStringRGBA(Graphics graphics, String s, float x, float y, int anchor, int RGB) {
		graphics.setColor(RGB);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		this.drawString(graphics, s, x, y, anchor);
		graphics.setColor(1f, 1f, 1f, 1f);
	}
	
	/**
	 * Unpacks an 0xAARRGGBB int into the font color. An alpha byte of 0 counts as opaque, so a
	 * plain 0xRRGGBB value works. For example, 0x80FF0000 gives red at about 0.502 alpha, and
	 * 0x00FF00 gives opaque green.
	 */
	public void setColor(int RGB) {
		final float br = 1.0f / 255.0f;
    	float r = br * ((RGB >> 16) & 0xFF);
        float g = br * ((RGB >> 8) & 0xFF);
        float b = br * (RGB & 0xFF);
        float a = br * ((RGB >> 24) & 0xFF);
        if(a == 0.0f){
        	a = 1.0f;
        }
		bitmapFont.setColor(r, g, b, a);
	}

	/**
	 * Draws one line of text with top-left screen coordinates and J2ME-style anchor flags. The
	 * font's own color is replaced by the graphics color on every call.
	 */
	public void drawString(Graphics graphics, String s, float x, float y, int anchor) {
		x += graphics.transx;
		y += graphics.transy;

		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);

		// Flips y into the font's bottom-up space. For example, screen height 480, cap height 14
		// and y 100 give 394. TOP then subtracts 14, giving 380.
		y = Global.scrHeight + bitmapFont.getCapHeight() - (y);
		float width = bitmapFont.getBounds(s).width;
		float height = bitmapFont.getCapHeight();
		// TOP is checked first, so TOP combined with VCENTER acts as TOP. With no vertical flag, y
		// is left unshifted.
		if ((anchor & Graphics.TOP) == 0) {
			if ((anchor & Graphics.VCENTER) != 0) {
				y -= height * 0.5f;
			}
		} else {
			y -= height;
		}

		// RIGHT moves the text left by its full width and HCENTER by half. LEFT, or no flag,
		// leaves x unchanged.
		if ((anchor & Graphics.RIGHT) == 0) {
			if ((anchor & Graphics.HCENTER) != 0) {
				x -= width * 0.5f;
			}
		} else {
			x -= width;
		}

		bitmapFont.draw(graphics, s, x, y);
	}

	/**
	 * Same as the public drawString, but it takes width and height from the caller, so outline
	 * passes skip measuring the string again.
	 */
	private void drawString(Graphics graphics, String s, float x, float y, int anchor, float width, float height) {
		x += graphics.transx;
		y += graphics.transy;

		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);

		y = Global.scrHeight + bitmapFont.getCapHeight() - (y);

		if ((anchor & Graphics.TOP) == 0) {
			if ((anchor & Graphics.VCENTER) != 0) {
				y -= height * 0.5f;
			}
		} else {
			y -= height;
		}
		if ((anchor & Graphics.RIGHT) == 0) {
			if ((anchor & Graphics.HCENTER) != 0) {
				x -= width * 0.5f;
			}
		} else {
			x -= width;
		}

		bitmapFont.draw(graphics, s, x, y);
	}
	
	/**
	 * Outlined version of wrapped text. w is the single-line width of the whole string and is used
	 * only for the anchor shift. width is the wrap width.
	 */
	public void drawBorderedStringMulti(Graphics graphics, String s, float x, float y, int anchor, int borderRGB, int fillRGB, float width) {
		graphics.setColor(borderRGB, graphics.a); 
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		float a = graphics.a;
	 
		// getWidth may render missing glyphs, and this can rebuild the atlas before anything is
		// drawn.
		float w = getWidth(s);
	 
		float height = bitmapFont.getCapHeight();
		graphics.setAlpha(a * 0.5f);
		this.drawStringMulti(graphics, s, x + 1, y + 1, anchor, width, w, height);
		this.drawStringMulti(graphics, s, x + 1, y - 1, anchor, width, w, height);
		this.drawStringMulti(graphics, s, x - 1, y - 1, anchor, width, w, height);
		this.drawStringMulti(graphics, s, x - 1, y + 1, anchor, width, w, height);

		graphics.setAlpha(a);

		this.drawStringMulti(graphics, s, x + 0, y + 1, anchor, width, w, height);
		this.drawStringMulti(graphics, s, x + 1, y + 0, anchor, width, w, height);
		this.drawStringMulti(graphics, s, x - 0, y - 1, anchor, width, w, height);
		this.drawStringMulti(graphics, s, x - 1, y - 0, anchor, width, w, height);
		graphics.setColor(fillRGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		
		this.drawStringMulti(graphics, s, x, y, anchor, width, w, height);
		this.drawStringMulti(graphics, s, x, y, anchor, width, w, height);
		 
		graphics.setColor(1f, 1f, 1f, graphics.a);
		
	}

	/**
	 * Shadow version of drawStringMulti. The shadow is offset 2 pixels right and down.
	 */
	public void drawShadowStringMulti(Graphics graphics, String s, float x, float y, int anchor, int shadowRGB, int fillRGB,
			float width) {
		graphics.setColor(shadowRGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		this.drawStringMulti(graphics, s, x + 2, y + 2, anchor, width);
		graphics.setColor(fillRGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		this.drawStringMulti(graphics, s, x, y, anchor, width);
		graphics.setColor(1f, 1f, 1f, graphics.a);
	}

	public void drawStringMulti(Graphics graphics, String s, float x, float y, int anchor, int RGB, float width) {
		graphics.setColor(RGB, graphics.a);
		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);
		this.drawStringMulti(graphics, s, x, y, anchor, width);
		graphics.setColor(1f, 1f, 1f, graphics.a);
	}

	/**
	 * Draws text wrapped at width. The horizontal anchor shift uses the unwrapped single-line
	 * width, not the width of the wrapped block.
	 */
	public void drawStringMulti(Graphics graphics, String s, float x, float y, int anchor, float width) {
		x += graphics.transx;
		y += graphics.transy;

		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);

		y = Global.scrHeight + bitmapFont.getCapHeight() - (y);
		float w = getWidth(s);
		float _width = w;
		float height = bitmapFont.getCapHeight();
		if ((anchor & Graphics.TOP) == 0) {
			if ((anchor & Graphics.VCENTER) != 0) {
				y -= height * 0.5f;
			}
		} else {
			y -= height;
		}
		if ((anchor & Graphics.RIGHT) == 0) {
			if ((anchor & Graphics.HCENTER) != 0) {
				x -= _width * 0.5f;
			}
		} else {
			x -= _width;
		}

		bitmapFont.drawWrapped(graphics, s, x, y, width);
	}

	/**
	 * Draws from precomputed sizes. Testing TOP before VCENTER here gives the same result as the
	 * nested test in the public form.
	 */
	private void drawStringMulti(Graphics graphics, String s, float x, float y, int anchor, float width, float _width, float height) {
		x += graphics.transx;
		y += graphics.transy;

		bitmapFont.setColor(graphics.r, graphics.g, graphics.b, graphics.a);

		y = Global.scrHeight + bitmapFont.getCapHeight() - (y);

		if ((anchor & Graphics.TOP) != 0) {
			y -= height;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y -= height * 0.5f;
		}

		if ((anchor & Graphics.RIGHT) == 0) {
			if ((anchor & Graphics.HCENTER) != 0) {
				x -= _width * 0.5f;
			}
		} else {
			x -= _width;
		}

		bitmapFont.drawWrapped(graphics, s, x, y, width);
	}

	/**
	 * Uses the font's line height, which is -down and so positive when not flipped. The text is
	 * moved down by a quarter of a line.
	 */
	public void drawStringWithColor(Graphics g, String str, float x, float y, int anc) {
		float lineHeight = -this.bitmapFont.data.down;
		this.drawStringWithColor(g, str, x, y + lineHeight * 0.25f, anc, lineHeight);
	}

	/**
	 * Draws text that contains '#' color codes, one character at a time with LEFT|TOP. Each
	 * character's advance is taken from getWidth, so no kerning is applied. Color codes are
	 * removed before the width used for anchoring is measured.
	 */
	public void drawStringWithColor(Graphics g, String str, float x, float y, int anc, float lineHeight) {
		String s2 = this.removeColor(str);
		float width = this.getWidth(s2);
		// In top-down coordinates, BOTTOM raises the text by a full line and VCENTER by half a
		// line.
		if ((anc & Graphics.BOTTOM) != 0) {
			y -= lineHeight;
		} else if ((anc & Graphics.VCENTER) != 0) {
			y -= lineHeight * 0.5f;
		}
		if ((anc & Graphics.RIGHT) != 0) {
			x -= width;
		} else if ((anc & Graphics.HCENTER) != 0) {
			x -= width * 0.5f;
		}

		final char[] text = str.toCharArray();
		for (int i = 0; i < text.length; i++) {
			char c = text[i];
			// '#' is followed by a six-digit hex color
			if (c == '#') {
				// A '#' without six hex digits after it sets no color. Its next six chars are
				// skipped, as in removeColor().
				int color = readColor(text, i);
				// The color is set on both graphics and the font, because the per-character draws
				// copy the graphics color into the font.
				if (color >= 0) {
					g.setColor(color, g.a);
					this.setColor(color);
				}
				// Together with the loop's own increment, this moves past the '#' and the six
				// characters after it.
				i += 6;
			} else {
				String currentChar = "" + c;
				float w = this.getWidth(currentChar);
				this.drawString(g, currentChar, x, y, Graphics.LEFT | Graphics.TOP);
				x += w;
			}
		}
		g.setColor(1, 1, 1, g.a);
	}

	/**
	 * 9999999 is passed as the line limit, so no limit is reached in practice.
	 */
	public int drawStringMultiWithColor(Graphics g, String str, float x, float y, int anc, float maxW) {
		float lineHeight = -this.bitmapFont.data.down;
		return this.drawStringMultiWithColor(g, str, x, y + lineHeight * 0.25f, anc, maxW, lineHeight, 9999999);
	}

	public int drawStringMultiWithColor(Graphics g, String str, float x, float y, int anc, float maxW, int showLine) {
		float lineHeight = -this.bitmapFont.data.down;
		return this.drawStringMultiWithColor(g, str, x, y + lineHeight * 0.25f, anc, maxW, lineHeight, showLine);
	}

	/**
	 * Draws colored text that wraps per character at maxW and stops once showLine lines have been
	 * started. It returns the number of line breaks taken, from both '\n' and wrapping. For
	 * example, showLine 2 stops at the start of a third line.
	 */
	public int drawStringMultiWithColor(Graphics g, String str, float x, float y, int anc, float maxW, float lineHeight, int showLine) {
		String s2 = this.removeColor(str);
		float width = this.getWidth(s2);
		if ((anc & Graphics.BOTTOM) != 0) {
			y -= lineHeight;
		} else if ((anc & Graphics.VCENTER) != 0) {
			y -= lineHeight * 0.5f;
		}
		if ((anc & Graphics.RIGHT) != 0) {
			x -= width;
		} else if ((anc & Graphics.HCENTER) != 0) {
			// Horizontal centring uses the smaller of the text width and maxW, so text that wraps
			// is centred on the wrap box.
			if (width < maxW) {
				x -= width * 0.5f;
			} else {
				x -= maxW * 0.5f;
			}
		}

		final char[] text = str.toCharArray();
		int currL = 0;
		float ox = x;
		float oy = y;
		for (int i = 0; i < text.length; i++) {
			char c = text[i];
			if (c == '\n') {
				currL++;
				oy += lineHeight;
				x = ox;
				// Stops before anything is drawn on the line past the limit.
				if (currL >= showLine) break;
			} else if (c == '#') {
				int color = readColor(text, i);
				if (color >= 0) {
					g.setColor(color, g.a);
					this.setColor(color);
				}
				i += 6;
			} else {
				String currentChar = "" + c;
				float w = this.getWidth(c);
				// Wraps the character that would cross maxW. For example, maxW 100 with the pen at
				// 95 and w 8 gives 103, so that character starts the next line.
				if (x + w - ox > maxW) {
					currL++;
					oy += lineHeight;
					if (currL >= showLine) break;
					this.drawString(g, currentChar, ox, oy, Graphics.LEFT | Graphics.TOP);
					x = ox + w;
				} else {
					this.drawString(g, currentChar, x, oy, Graphics.LEFT | Graphics.TOP);
					x += w;
				}
			}
		}
		g.setColor(1, 1, 1, g.a);
		return currL;
	}

	/**
	 * Colored text with word wrapping. Characters are collected until a space, and then the word
	 * with its trailing space is measured and placed as one piece. It returns the number of line
	 * breaks and has no line limit.
	 */
	public int drawTokenMultiWithColor(Graphics g, String str, float x, float y, int anc, float maxW, float lineHeight) {
		String s2 = this.removeColor(str);
		float width = this.getWidth(s2);
		if ((anc & Graphics.BOTTOM) != 0) {
			y -= lineHeight;
		} else if ((anc & Graphics.VCENTER) != 0) {
			y -= lineHeight * 0.5f;
		}
		if ((anc & Graphics.RIGHT) != 0) {
			x -= width;
		} else if ((anc & Graphics.HCENTER) != 0) {
			if (width < maxW) {
				x -= width * 0.5f;
			} else {
				x -= maxW * 0.5f;
			}
		}

		final char[] text = str.toCharArray();
		// Holds the current word until a space ends it.
		StringBuffer currSB = new StringBuffer();
		int currL = 0;
		float ox = x;
		float oy = y;
		for (int i = 0; i < text.length; i++) {
			char c = text[i];
			if (c == '\n') {
				currL++;
				oy += lineHeight;
				x = ox;
			} else if (c == '#') {
				int color = readColor(text, i);
				if (color >= 0) {
					g.setColor(color, g.a);
					this.setColor(color);
				}
				i += 6;
			} else {
				currSB = currSB.append(c);
				if (c == ' ') {
					String currentString = currSB.toString();
					currSB = new StringBuffer();

					float w = this.getWidth(currentString);
					// Words get 5 pixels of slack over maxW before they wrap. A wrapped word is
					// drawn at the start of the next line.
					if (x + w - ox > maxW + 5) {
						oy += lineHeight;
						this.drawString(g, currentString, ox, oy, Graphics.LEFT | Graphics.TOP);
						x = ox + w;
						currL++;
					} else {
						this.drawString(g, currentString, x, oy, Graphics.LEFT | Graphics.TOP);
						x += w;
					}
				}
			}
		}

		// text after the last space
		String currentString = currSB.toString();
		float w = this.getWidth(currentString);
		// The final piece is tested against maxW without the 5-pixel slack.
		if (x + w - ox > maxW) {
			currL++;
			this.drawString(g, currentString, ox, oy + lineHeight, Graphics.LEFT | Graphics.TOP);
		} else {
			this.drawString(g, currentString, x, oy, Graphics.LEFT | Graphics.TOP);
		}

		g.setColor(1, 1, 1, g.a);
		return currL;
	}

	/**
	 * Removes each '#' and the next six characters, valid hex or not. This matches how the drawing
	 * loops skip them, so measured widths agree with what is drawn. A '#' near the end removes
	 * everything after it.
	 */
	private String removeColor(String str) {
		StringBuffer sb = new StringBuffer();
		final char[] text = str.toCharArray();
		for (int i = 0; i < text.length; i++) {
			char c = text[i];
			if (c == '#') {
				i += 6;
			} else sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Reads the six hex digits after the '#' at index i. Returns -1 if they are missing or not hex.
	 */
	private int readColor(char[] text, int i) {
		// Needs six characters after the '#'. For example, with length 7 and i at 0, 6 >= 7 is
		// false, so characters 1 to 6 are parsed.
		if (i + 6 >= text.length) return -1;
		try {
			return Integer.parseInt(new String(text, i + 1, 6), 16);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Sums each character's advance times the font's x scale, with no kerning. Any missing glyph
	 * is rendered first through addChar, which can rebuild the atlas.
	 */
	public float getWidth(String s) {
		char[] c = s.toCharArray();
		float w = 0;
		for (int i = 0; i < c.length; i++) {
			if (bitmapFont.data.getGlyph(c[i]) != null)
				w += bitmapFont.data.getGlyph(c[i]).xadvance * bitmapFont.data.scaleX;
			else {
				addChar(c[i]);
				// If addChar still left no glyph, the box glyph's advance is used instead.
				if (bitmapFont.data.getGlyph(c[i]) == null)
					w += bitmapFont.data.getGlyph(EMPTY_CHAR).xadvance * bitmapFont.data.scaleX;
				else w += bitmapFont.data.getGlyph(c[i]).xadvance * bitmapFont.data.scaleX;
			}
		}
		return w;
	}

	/**
	 * Single-character form of getWidth, with the same fallback to addChar and then to the box
	 * glyph.
	 */
	public float getWidth(char c) {
		float w = 0;
		if (bitmapFont.data.getGlyph(c) != null)
			w += bitmapFont.data.getGlyph(c).xadvance * bitmapFont.data.scaleX;
		else {
			addChar(c);
			if (bitmapFont.data.getGlyph(c) == null)
				w += bitmapFont.data.getGlyph(EMPTY_CHAR).xadvance * bitmapFont.data.scaleX;
			else w += bitmapFont.data.getGlyph(c).xadvance * bitmapFont.data.scaleX;
		}
		return w;
	}

	/**
	 * Returns the region that the current font draws from. After a rebuild, this is the region of
	 * the new font object.
	 */
	public TextureRegion getRegion() {
		return bitmapFont.getRegion();
	}
}
