/*
 * Adapts libGDX's SpriteBatch to a J2ME-style drawing API with a top-left origin and y growing
 * downward. Every positioned draw adds the current translation and flips y against scrHeight
 * before handing off to the batch. Anchor bit flags shift x and y so that the given point names a
 * corner, an edge centre or the centre of the image or text. Shapes, fills and lines pause the
 * batch, draw through a ShapeRenderer using the shared color fields and the camera from setCamera,
 * then resume it. Clipping is stored in flipped coordinates and applied as a GL scissor. Bitmap
 * fonts are loaded once into static fields and rescaled by setFont.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.gdx.graphics.g2d.CatBitmapFont;
import com.brivavan.gdx.graphics.g2d.CatBitmapFont.HAlignment;

import java.util.Vector;

public class Graphics extends SpriteBatch {
	/**
	 * Anchor flags are bits that the draw methods test with &, so they combine with |; for example
	 * TOP_HCENTER is 17. An anchor of zero is treated as LEFT_TOP by the image methods. drawString
	 * tests only TOP, VCENTER, RIGHT and HCENTER and leaves any other value at its default
	 * placement.
	 */
	public final static int HCENTER = 1 << 0;
	public final static int VCENTER = 1 << 1;
	public final static int CENTER = VCENTER | HCENTER;

	public final static int LEFT = 1 << 2;
	public final static int RIGHT = 1 << 3;

	public final static int TOP = 1 << 4;
	public final static int BOTTOM = 1 << 5;
	public final static int BASELINE = 1 << 6;

	public final static int TOP_HCENTER = TOP | HCENTER;
	public final static int BOTTOM_HCENTER = BOTTOM | HCENTER;

	public final static int LEFT_VCENTER = LEFT | VCENTER;
	public final static int RIGHT_VCENTER = RIGHT | VCENTER;

	public final static int LEFT_TOP = LEFT | TOP;
	public final static int RIGHT_TOP = RIGHT | TOP;

	public final static int LEFT_BOTTOM = LEFT | BOTTOM;
	public final static int RIGHT_BOTTOM = RIGHT | BOTTOM;

	/**
	 * Current color shared by shapes, fills and text. The int setters keep r, g, b, a and hexColor
	 * in step, while setColor(float...) and setAlpha change only the floats.
	 */
	public int hexColor;
	public float r = 1, g = 1, b = 1, a = 1;

	/**
	 * Logical screen size. Every top-down y is flipped as scrHeight - y - height, and begin and
	 * resetClip use this size as the full clip.
	 */
	public int scrWidth;
	public int scrHeight;

	private Font font;
	/**
	 * tempFont and tempRegion are reused by getTempFont and drawRegion, so each call overwrites
	 * what the previous call returned or drew with.
	 */
	private Font tempFont = new Font(null);
	private TextureRegion tempRegion = new TextureRegion();

	/**
	 * Current translation, added to every positioned draw. begin resets it to offx and offy, and
	 * translate accumulates on top of that.
	 */
	public int transx;
	public int transy;
	public int offx;
	public int offy;

	private ShapeRenderer shapeRenderer;
	private Pixmap pixmap;
	private Texture rect;

	private boolean noFontFile;

	private float clipScaleX = 1f;
	private float clipScaleY = 1f;

	/**
	 * Clip rectangle in translated coordinates with y already flipped to bottom-up, as stored by
	 * setClip; getClipY turns it back to top-down.
	 */
	private int clipx;
	private int clipy;
	private int clipw;
	private int cliph;
	/**
	 * Clip saved by setClip and clipRectF before they change it, and read by clipBack. One level
	 * is kept, so two nested clips cannot both be undone through clipBack.
	 */
	private int lastClipx;
	private int lastClipy;
	private int lastClipw;
	private int lastCliph;
	/**
	 * Fonts are static: they are shared by every instance and loaded by a public constructor that
	 * finds bitmapFont_normal null. setFont and initFont rescale them for all instances.
	 */
	public static CatBitmapFont bitmapFont_normal;
	public static CatBitmapFont bitmapFont_italic;
	public static CatBitmapFont bitmapFont_bold;
	public static CatBitmapFont bitmapFontExtra1;
	/**
	 * Base names looked up under Sys.fontRoot, with ".fnt" or Sys.imageSuffix appended.
	 * setFontName must run before the fonts are first loaded for its names to be used.
	 */
	private static String normalFnt = "font";
	private static String boldFnt = "font_bold";
	private static String italicFnt = "font_italic";
	private static String extraFnt1 = "font1";

	/**
	 * Read by the constructor. When it is false, bitmapFontExtra1 becomes the same object as
	 * bitmapFont_normal.
	 */
	public static boolean needFontExtra1 = false;

	public OrthographicCamera camera;

	/**
	 * Offset and scale factors from setClipScale, which setClip uses to map logical clip
	 * coordinates to scissor pixels.
	 */
	private int clipOffsetX, clipOffsetY;

	public static Matrix4 defaultTransformMatrix = new Matrix4();

	public void setScreen(int w, int h) {
		scrWidth = w;
		scrHeight = h;
	}

	private boolean inner;

	/**
	 * Builds a batch through SpriteBatch's default constructor but skips the ShapeRenderer, the
	 * white texture and font loading, so shapeRenderer and rect stay null on such an instance.
	 */
	Graphics(boolean inner) {
		this.inner = inner;
	}

	public Graphics() {
		super();

		shapeRenderer = new ShapeRenderer();
		// A 2x2 white texture that fillRect tints with the current color on iOS.
		rect = new Texture(2, 2, Format.RGBA8888);
		pixmap = new Pixmap(2, 2, Format.RGBA8888);
		pixmap.setColor(1, 1, 1, 1);
		pixmap.fillRectangle(0, 0, 2, 2);
		rect.draw(pixmap, 0, 0);

		// If the normal .fnt reads as null, noFontFile is set and the constructor returns before
		// bitmapFontExtra1 is set, after which drawString only logs. Italic and bold are loaded
		// when Global asks for them; they fall back to the normal font when not requested or when
		// loading throws.
		if (Global.needFont) {
			boolean canFont = false;
			if (CatFileReader.read(Sys.fontRoot + normalFnt + ".fnt") == null) {
				noFontFile = true;
				Gdx.app.error("cat-engine", "Warning! no font file! unable to drawString");
				return;
			}
			if (bitmapFont_normal == null) {
				// canFont also requires the returned handle to report exists(), not just to be
				// non-null.
				canFont = CatFileReader.read(Sys.fontRoot + normalFnt + ".fnt").exists();
				if (canFont) {
					Texture t = new Texture(CatFileReader.read(Sys.fontRoot + normalFnt + Sys.imageSuffix));
					t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					bitmapFont_normal = new CatBitmapFont(CatFileReader.read(Sys.fontRoot + normalFnt + ".fnt"), new TextureRegion(t), false);

					if (Global.needItalicFont) {
						try {
							Texture t1 = new Texture(CatFileReader.read(Sys.fontRoot + italicFnt + Sys.imageSuffix));
							t1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
							bitmapFont_italic = new CatBitmapFont(CatFileReader.read(Sys.fontRoot + italicFnt + ".fnt"), new TextureRegion(t1), false);
						} catch (Exception e) {
							bitmapFont_italic = bitmapFont_normal;
						}
					} else {
						bitmapFont_italic = bitmapFont_normal;
					}

					if (Global.needBoldFont) {
						try {
							Texture t2 = new Texture(CatFileReader.read(Sys.fontRoot + boldFnt + Sys.imageSuffix));
							t2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
							bitmapFont_bold = new CatBitmapFont(CatFileReader.read(Sys.fontRoot + boldFnt + ".fnt"), new TextureRegion(t2), false);
						} catch (Exception e) {
							bitmapFont_bold = bitmapFont_normal;
						}
					} else {
						bitmapFont_bold = bitmapFont_normal;
					}
				}
			}

			// Loaded independently of bitmapFont_normal and, unlike italic and bold, with no
			// try/catch fallback.
			if (needFontExtra1) {
				if (bitmapFontExtra1 == null) {
					Texture t4 = new Texture(CatFileReader.read(Sys.fontRoot + extraFnt1 + Sys.imageSuffix));
					t4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					bitmapFontExtra1 = new CatBitmapFont(CatFileReader.read(Sys.fontRoot + extraFnt1 + ".fnt"), new TextureRegion(t4), false);
				}
			} else {
				bitmapFontExtra1 = bitmapFont_normal;
			}
		}
	}

	public static void setFontName(String normal, String bold, String italic, String extra1) {
		normalFnt = normal;
		boldFnt = bold;
		italicFnt = italic;
		extraFnt1 = extra1;
	}

	@Override
	public void setShader(ShaderProgram shader) {
		// Flushing first draws the queued sprites with the old shader. The flush goes through the
		// override below and so also counts in renderTimes.
		flush();
		super.setShader(shader);
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
		// The translation is applied, then y is flipped so the region's top edge lands at y. For
		// example, scrHeight 480, y 0 and height 32 give a batch y of 448.
		x += transx;
		y += transy;
		super.draw(region, x, scrHeight - y - height, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	@Override
	public void draw(Texture texture, float x, float y) {
		x += transx;
		y += transy;
		super.draw(texture, x, scrHeight - y - texture.getHeight(), texture.getWidth(), texture.getHeight());
	}

	@Override
	public void draw(Texture texture, float x, float y, float width, float height) {
		x += transx;
		y += transy;
		super.draw(texture, x, scrHeight - y - height, width, height);
	}

	@Override
	public void draw(TextureRegion region, float x, float y) {
		x += transx;
		y += transy;
		super.draw(region, x, scrHeight - y - region.getRegionHeight(), region.getRegionWidth(), region.getRegionHeight());
	}

	/**
	 * The anchor shifts the point to the top-left corner, with BOTTOM winning over VCENTER and
	 * RIGHT over HCENTER. A 64x32 region anchored CENTER at (100, 100) is drawn from (68, 84).
	 * Halving uses >>> 1, so an odd height of 33 shifts by 16.
	 */
	public void draw(TextureRegion region, float x, float y, int anchor) {
		if (anchor == 0) {
			anchor = LEFT_TOP;
		}
		if ((anchor & BOTTOM) != 0) {
			y -= region.getRegionHeight();
		} else if ((anchor & VCENTER) != 0) {
			y -= region.getRegionHeight() >>> 1;
		}

		if ((anchor & RIGHT) != 0) {
			x -= region.getRegionWidth();
		} else if ((anchor & HCENTER) != 0) {
			x -= region.getRegionWidth() >>> 1;
		}

		draw(region, x, y, 0, 0, region.getRegionWidth(), region.getRegionHeight(), 1, 1, 0);
	}

	/**
	 * Applies the same anchor rules as above, but measured with w and h instead of the region
	 * size.
	 */
	public void draw(TextureRegion region, float x, float y, int w, int h, int anchor) {
		if (anchor == 0) {
			anchor = LEFT_TOP;
		}

		if ((anchor & BOTTOM) != 0) {
			y -= h;
		} else if ((anchor & VCENTER) != 0) {
			y -= h >>> 1;
		}

		if ((anchor & RIGHT) != 0) {
			x -= w;
		} else if ((anchor & HCENTER) != 0) {
			x -= w >>> 1;
		}

		draw(region, x, y, 0, 0, region.getRegionWidth(), h, 1, 1, 0);
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float width, float height) {
		x += transx;
		y += transy;
		super.draw(region, x, scrHeight - y - height, width, height);
	}

	@Override
	public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation,
			int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
		x += transx;
		y += transy;
		super.draw(texture, x, scrHeight - y - height, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
	}

	@Override
	public void draw(Texture texture, float[] spriteVertices, int offset, int count) {
		// Passes the vertices through with no translation and no y flip, so they must already be
		// in batch coordinates.
		super.draw(texture, spriteVertices, offset, count);
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation,
			boolean clockwise) {
		x += transx;
		y += transy;
		super.draw(region, x, scrHeight - y - height, originX, originY, width, height, scaleX, scaleY, rotation, clockwise);
	}

	@Override
	public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
		x += transx;
		y += transy;
		super.draw(texture, x, scrHeight - y - height, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
	}

	@Override
	public void draw(Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight) {
		x += transx;
		y += transy;
		super.draw(texture, x, scrHeight - y - srcHeight, srcX, srcY, srcWidth, srcHeight);
	}

	/**
	 * Splits ARGB into the color floats without touching the batch tint, so it affects shapes,
	 * fills and text but not sprite draws. A zero alpha byte reads as opaque, so 0xFF0000 and
	 * 0xFFFF0000 both give opaque red, while 0x80FF0000 gives a = 128/255, about 0.5. hexColor is
	 * repacked by Color.rgba8888 with red in the top byte.
	 */
	public void setRenderColor(int color) {
		r = (float) (color >> 16 & 0xFF) / 255f;
		g = (float) (color >> 8 & 0xFF) / 255f;
		b = (float) (color & 0xFF) / 255f;
		a = (float) (color >> 24 & 0xFF) / 255f;
		if (a == 0) {
			a = 1;
		}

		hexColor = Color.rgba8888(r, g, b, a);
	}

	/**
	 * Sets the floats and repacks hexColor; the batch tint is left unchanged.
	 */
	public void setRenderColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;

		hexColor = Color.rgba8888(r, g, b, a);
	}

	/**
	 * Decodes the color as setRenderColor does, but hexColor keeps the argument as given. The
	 * batch tint is also set, so later sprites are tinted.
	 */
	public void setColor(int color) {
		hexColor = color;
		r = (float) (color >> 16 & 0xFF) / 255f;
		g = (float) (color >> 8 & 0xFF) / 255f;
		b = (float) (color & 0xFF) / 255f;
		a = (float) (color >> 24 & 0xFF) / 255f;
		if (a == 0) {
			a = 1;
		}
		super.setColor(r, g, b, a);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		super.setColor(r, g, b, a);
	}

	/**
	 * alpha is used as given, so 0 here means fully transparent, unlike a zero alpha byte in
	 * setColor(int).
	 */
	public void setColor(int color, float alpha) {
		hexColor = color;
		r = (float) (color >> 16 & 0xFF) / 255f;
		g = (float) (color >> 8 & 0xFF) / 255f;
		b = (float) (color & 0xFF) / 255f;
		a = alpha;
		super.setColor(r, g, b, a);
	}

	/**
	 * Changes only the alpha; the batch tint is rebuilt from the stored r, g and b.
	 */
	public void setAlpha(float alpha) {
		super.setColor(r, g, b, alpha);
		a = alpha;
	}

	/**
	 * Needs the static fonts to be loaded. Size 16 scales all four fonts by 1.5, size 0 by 1, and
	 * size 8 by 0.5. Size 32 scales each font by the true-type size over its initial cap height,
	 * so 24 over 16 gives 1.5. Any other size keeps the previous scale.
	 */
	public void setFont(Font font) {
		this.font = font;

		if (font.getSize() == 16) {
			bitmapFont_normal.setScale(1.5f);
			bitmapFont_italic.setScale(1.5f);
			bitmapFont_bold.setScale(1.5f);
			bitmapFontExtra1.setScale(1.5f);
		} else if (font.getSize() == 0) {
			bitmapFont_normal.setScale(1f);
			bitmapFont_italic.setScale(1f);
			bitmapFont_bold.setScale(1f);
			bitmapFontExtra1.setScale(1f);
		} else if (font.getSize() == 8) {
			bitmapFont_normal.setScale(0.5f);
			bitmapFont_italic.setScale(0.5f);
			bitmapFont_bold.setScale(0.5f);
			bitmapFontExtra1.setScale(0.5f);
		} else if (font.getSize() == 32) {
			float scale = font.getTrueTypeSize() / bitmapFont_normal.getInitCapHeight();
			bitmapFont_normal.setScale(scale);
			scale = font.getTrueTypeSize() / bitmapFont_italic.getInitCapHeight();
			bitmapFont_italic.setScale(scale);
			scale = font.getTrueTypeSize() / bitmapFont_bold.getInitCapHeight();
			bitmapFont_bold.setScale(scale);
			scale = font.getTrueTypeSize() / bitmapFontExtra1.getInitCapHeight();
			bitmapFontExtra1.setScale(scale);
		}
	}

	/**
	 * Static form that rescales the shared fonts without storing a current font. For size 8 the
	 * normal and italic fonts get 0.5 while bold and extra1 get 1; the other sizes behave as in
	 * setFont.
	 */
	public static void initFont(Font font) {
		if (font.getSize() == 16) {
			bitmapFont_normal.setScale(1.5f);
			bitmapFont_italic.setScale(1.5f);
			bitmapFont_bold.setScale(1.5f);
			bitmapFontExtra1.setScale(1.5f);
		} else if (font.getSize() == 0) {
			bitmapFont_normal.setScale(1f);
			bitmapFont_italic.setScale(1f);
			bitmapFont_bold.setScale(1f);
			bitmapFontExtra1.setScale(1f);
		} else if (font.getSize() == 8) {
			bitmapFont_normal.setScale(0.5f);
			bitmapFont_italic.setScale(0.5f);
			bitmapFont_bold.setScale(1f);
			bitmapFontExtra1.setScale(1f);
		} else if (font.getSize() == 32) {
			float scale = font.getTrueTypeSize() / bitmapFont_normal.getInitCapHeight();
			bitmapFont_normal.setScale(scale);
			scale = font.getTrueTypeSize() / bitmapFont_italic.getInitCapHeight();
			bitmapFont_italic.setScale(scale);
			scale = font.getTrueTypeSize() / bitmapFont_bold.getInitCapHeight();
			bitmapFont_bold.setScale(scale);
			scale = font.getTrueTypeSize() / bitmapFontExtra1.getInitCapHeight();
			bitmapFontExtra1.setScale(scale);
		}
	}

	/**
	 * Before setFont is called this returns Font.getDefaultFont(), which the drawString overloads
	 * then use.
	 */
	public Font getFont() {
		return font == null ? Font.getDefaultFont() : font;
	}

	@Override
	public void begin() {
		// After super.begin, every pass restarts from the offx/offy translation with a clip of
		// screen size. The scissor itself is not re-enabled here.
		super.begin();

		transx = offx;
		transy = offy;
		clipx = -transx;
		clipy = -transy;
		clipw = scrWidth;
		cliph = scrHeight;
	}

	@Override
	public void flush() {
		// Counts every flush in StageApplicationAdapter.renderTimes, including those triggered by
		// end and setShader.
		super.flush();
		StageApplicationAdapter.renderTimes++;
	}

	@Override
	public void end() {
		// Disables the scissor so a clip set during the pass does not carry over once the batch
		// ends. The shape methods call super.end instead, which keeps the scissor in force.
		super.end();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
	}

	public void translate(int dx, int dy) {
		transx += dx;
		transy += dy;
	}

	/**
	 * Translation is held as an int, so fractions are truncated toward zero: 1.9 moves by 1 and
	 * -1.9 moves by -1.
	 */
	public void translate(float dx, float dy) {
		transx += (int) dx;
		transy += (int) dy;
	}

	/**
	 * Anchors by the image's size and draws its region at full width and height.
	 */
	public void drawImage(Image img, float x, float y, int anchor) {
		if (anchor == 0) {
			anchor = LEFT_TOP;
		}
		if ((anchor & BOTTOM) != 0) {
			y -= img.getHeight();
		} else if ((anchor & VCENTER) != 0) {
			y -= img.getHeight() >>> 1;
		}

		if ((anchor & RIGHT) != 0) {
			x -= img.getWidth();
		} else if ((anchor & HCENTER) != 0) {
			x -= img.getWidth() >>> 1;
		}

		draw(img.getRegion(), x, y, 0, 0, img.getWidth(), img.getHeight(), 1, 1, 0);
	}

	/**
	 * Halves with * 0.5f, so centring keeps fractions: a width of 33 moves x by 16.5.
	 */
	public void drawImage(Image img, float x, float y, float width, float height, int anchor) {
		if (anchor == 0) {
			anchor = LEFT_TOP;
		}

		if ((anchor & BOTTOM) != 0) {
			y -= height;
		} else if ((anchor & VCENTER) != 0) {
			y -= height * 0.5f;
		}

		if ((anchor & RIGHT) != 0) {
			x -= width;
		} else if ((anchor & HCENTER) != 0) {
			x -= width * 0.5f;
		}

		draw(img.getRegion(), x, y, 0, 0, width, height, 1, 1, 0);
	}

	public void drawImage(TextureRegion img, float x, float y, float width, float height, int anchor) {
		if (anchor == 0) {
			anchor = LEFT_TOP;
		}

		if ((anchor & BOTTOM) != 0) {
			y -= height;
		} else if ((anchor & VCENTER) != 0) {
			y -= height * 0.5f;
		}

		if ((anchor & RIGHT) != 0) {
			x -= width;
		} else if ((anchor & HCENTER) != 0) {
			x -= width * 0.5f;
		}

		draw(img, x, y, 0, 0, width, height, 1, 1, 0);
	}

	/**
	 * Centres the region on (x, y), then scales and rotates it about its middle. Integer division
	 * makes a 65-wide region use 32 as its half.
	 */
	public void drawImageWithRotation(Image img, float x, float y, float scale, float rotation) {
		TextureRegion region = img.region;
		float x1 = x - region.getRegionWidth() / 2;
		float y1 = y - region.getRegionHeight() / 2;
		float originx = region.getRegionWidth() / 2;
		float originy = region.getRegionHeight() / 2;
		draw(region, x1, y1, originx, originy, region.getRegionWidth(), region.getRegionHeight(), scale, scale, rotation);
	}

	/**
	 * Routed through setClip, which adds the current translation to this origin.
	 */
	public void resetClip() {
		setClip(0, 0, scrWidth, scrHeight);
	}

	/**
	 * Restores the clip from before the last setClip or clipRectF. lastClipy is in flipped y, so
	 * it is turned back into top-down y here, and transx and transy are taken off since setClip
	 * adds them.
	 */
	public void clipBack() {
		// For example, lastClipy 370, lastCliph 100, scrHeight 480 and transy 0 give a y of 480 -
		// 100 - 370 = 10.
		setClip(lastClipx - transx, scrHeight - lastCliph - lastClipy - transy, lastClipw, lastCliph);
	}

	public void setClipF(float x, float y, float w, float h) {
		setClip((int) x, (int) y, (int) w, (int) h);
	}

	/**
	 * Tests overlap against the stored clip, whose y is turned back to top-down as clipy1. Zero or
	 * negative sizes never overlap. Because the comparisons are strict, rectangles that only touch
	 * at an edge count as overlapping.
	 */
	public boolean inClipArea(float x, float y, float w, float h) {
		if (w <= 0 || h <= 0) {
			return false;
		}
		float clipy1 = scrHeight - cliph - clipy;
		if (clipx + clipw < x || // left
				x + w < clipx || // right
				cliph + clipy1 < y || // top
				y + h < clipy1) {
			return false;
		}
		return true;
	}

	public void clipRectF(CollisionArea r) {
		clipRectF(r.x, r.y, r.width, r.height);
	}

	/**
	 * Intersects the rectangle with the current clip and applies the result. If they do not
	 * overlap, an empty clip is applied.
	 */
	public void clipRectF(float x, float y, float w, float h) {
		// clipy1 is the clip's top edge in top-down y; for example, scrHeight 480, clipy 370 and
		// cliph 100 give 10.
		float clipy1 = scrHeight - cliph - clipy;
		lastClipx = clipx;
		lastClipy = clipy;
		lastClipw = clipw;
		lastCliph = cliph;

		if (clipx + clipw < x || // left
				x + w < clipx || // right
				cliph + clipy1 < y || // top
				y + h < clipy1) { // bottom
			// With no overlap a zero-size clip is set, and a zero-area scissor lets nothing
			// through.
			setClipF(x, y, 0, 0);
			return;
		}

		// original far edges, used to keep the clipped rectangle inside the requested one
		float right = x + w;
		float bottom = y + h;

		// Each axis is clamped into the clip and then kept within the request. With clip x 0 and
		// width 100, a rectangle at x 80 with width 50 gets w 20. A rectangle at x -20 with width
		// 50 starts at 0 and is cut to w 30 by its own right edge.
		if (clipx > x) {
			x = clipx;
		}
		if (clipx + clipw < x + w) {
			w = (clipx + clipw) - x;
		}
		if (x + w > right) {
			w = right - x;
		}
		if (clipy1 > y) {
			y = clipy1;
		}
		if (cliph + clipy1 < y + h) {
			h = (clipy1 + cliph) - y;
		}
		if (y + h > bottom) {
			h = bottom - y;
		}

		setClipF(x, y, w, h);
	}

	public void setClipF(CollisionArea r) {
		setClip((int) r.x, (int) r.y, (int) r.width, (int) r.height);
	}

	/**
	 * The batch is ended and begun again so queued sprites are drawn under the old scissor. The
	 * translation set before this call is kept across that restart and used here.
	 */
	public void setClip(int x, int y, int width, int height) {
		// Saves the previous clip for clipBack before anything changes.
		lastClipx = clipx;
		lastClipy = clipy;
		lastClipw = clipw;
		lastCliph = cliph;
		int keepTransx = transx;
		int keepTransy = transy;
		end();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		begin();
		transx = keepTransx;
		transy = keepTransy;

		// The clip is stored translated and flipped: scrHeight 480, y 10 and height 100 store
		// clipy 370. This is the bottom-left convention that glScissor expects.
		x += transx;
		y += transy;
		y = scrHeight - y - height;
		clipx = x;
		clipy = y;
		clipw = width;
		cliph = height;

		// A clip covering the whole screen turns the scissor off instead of setting one.
		if (x <= -offx && y <= -offy && width >= scrWidth && height >= scrHeight) {
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
			return;
		}

		// Scissor values are framebuffer pixels. Logical values are multiplied by
		// Global.SCALE_WIDTH or SCALE_HEIGHT and the setClipScale factors, truncated, then shifted
		// by the clip offset. For example, x 10 with scales 2 and 1 and offset 0 gives 20.
		int x1 = clipOffsetX + (int) (x * Global.SCALE_WIDTH * clipScaleX);
		int y1 = clipOffsetY + (int) (y * Global.SCALE_HEIGHT * clipScaleY);
		int w1 = (int) (width * Global.SCALE_WIDTH * clipScaleX);
		int h1 = (int) (height * Global.SCALE_HEIGHT * clipScaleY);
		Gdx.gl.glScissor(x1, y1, w1, h1);
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
	}

	public void fill() {
		// super.end and super.begin bypass the overrides, so the scissor stays on and this pass's
		// translation and clip are not reset. The whole screen is filled, ignoring translation.
		// camera must be set beforehand.
		super.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.rect(0, 0, scrWidth, scrHeight);
		shapeRenderer.end();
		super.begin();
	}

	/**
	 * Saves the color floats, paints with the given color, then restores the floats through
	 * setColor(float...), which also resets the batch tint. hexColor is left at the fill color.
	 */
	public void fill(int color) {
		float r1 = r;
		float g1 = g;
		float b1 = b;
		float a1 = a;
		setColor(color);
		super.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.rect(0, 0, scrWidth, scrHeight);
		shapeRenderer.end();
		super.begin();
		setColor(r1, g1, b1, a1);
	}

	public void fillRect(float x, float y, float w, float h) {
		// On iOS the fill goes through the batch with the white 2x2 texture tinted by the color,
		// and afterwards the previous batch tint is restored. On other platforms the ShapeRenderer
		// is used with the batch's transform.
		if (Gdx.app.getType() == ApplicationType.iOS) {
			x += transx;
			y += transy;
			Color prev = getColor();
			float pr = prev.r, pg = prev.g, pb = prev.b, pa = prev.a;
			super.setColor(r, g, b, a);
			super.draw(rect, x, scrHeight - y - h, w, h);
			super.setColor(pr, pg, pb, pa);
		} else {
			// In the shape path y is flipped to the rectangle's bottom edge: scrHeight 480, y 10
			// and h 20 give 450. super.end keeps the scissor active.
			super.end();
			x += transx;
			y += transy;

			y = scrHeight - y - h;
			Gdx.gl.glEnable(GL20.GL_BLEND);
			shapeRenderer.setTransformMatrix(getTransformMatrix());
			shapeRenderer.setProjectionMatrix(camera.combined);
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(r, g, b, a);
			shapeRenderer.rect(x, y, w, h);
			shapeRenderer.end();
			super.begin();
		}
	}

	public Font getTempFont(CatBitmapFont ft) {
		tempFont.setBitmapFont(ft);
		return tempFont;
	}

	/**
	 * Uses the explicit font with the same layout as drawString(String...), but without the
	 * noFontFile check.
	 */
	public void drawString(Font font, String s, float x, float y, int anchor) {
		x += transx;
		y += transy;
		x += font.getOffX();
		y += font.getOffY();

		font.bitmapFont.setColor(r, g, b, a);
		float width = font.stringWidth(s);
		float height = font.getHeight();
		// Vertical placement starts from scrHeight - y + height. TOP subtracts height and VCENTER
		// subtracts half of it, and the final y adds height and subtracts the cap height. With
		// scrHeight 480, y 100, height 20 and cap 14, TOP gives 386, VCENTER 396 and any other
		// anchor 406.
		float assic_height = scrHeight - y + height;

		if ((anchor & TOP) != 0) {
			assic_height -= height;
		} else if ((anchor & VCENTER) != 0) {
			assic_height -= height * 0.5f;
		}

		if ((anchor & RIGHT) != 0) {
			x -= width;
		} else if ((anchor & HCENTER) != 0) {
			x -= width * 0.5f;
		}

		float assic_x = x;

		font.bitmapFont.draw(this, s, assic_x, assic_height + height - font.bitmapFont.getCapHeight(), font.splitWidth);
	}

	/**
	 * When no font file was found this logs and draws nothing; otherwise it uses getFont().
	 */
	public void drawString(String s, float x, float y, int anchor) {
		if (noFontFile) {
			Gdx.app.error("cat-engine", "[drawString]Warning! no font file! unable to drawString");
			return;
		}

		Font font = getFont();
		x += transx;
		y += transy;
		x += font.getOffX();
		y += font.getOffY();

		font.bitmapFont.setColor(r, g, b, a);
		float width = font.stringWidth(s);
		float height = font.getHeight();
		float assic_height = scrHeight - y + height;

		if ((anchor & TOP) != 0) {
			assic_height -= height;
		} else if ((anchor & VCENTER) != 0) {
			assic_height -= height * 0.5f;
		}

		if ((anchor & RIGHT) != 0) {
			x -= width;
		} else if ((anchor & HCENTER) != 0) {
			x -= width * 0.5f;
		}

		float assic_x = x;

		font.bitmapFont.draw(this, s, assic_x, assic_height + height - font.bitmapFont.getCapHeight(), font.splitWidth);
	}

	/**
	 * Draws four bars of thickness overlay just outside the rectangle. A zero alpha byte is read
	 * as opaque by setRenderColor, so 0x000000 gives the same opaque black as 0xFF000000. The
	 * render color stays black afterwards.
	 */
	public void drawOverlay(float x, float y, float w, float h, int overlay) {
		int color = 0x000000;
		setRenderColor(color);
		fillRect(x - overlay, y - overlay, overlay, h + overlay + overlay);
		fillRect(x + w, y - overlay, overlay, h + overlay + overlay);
		fillRect(x - overlay, y - overlay, w + overlay + overlay, overlay);
		fillRect(x - overlay, y + h, w + overlay + overlay, overlay);
	}

	/**
	 * Draws the left and right bars only.
	 */
	public void drawOverlayLR(float x, float y, float w, float h, int overlay) {
		int color = 0xFF000000;
		setRenderColor(color);
		fillRect(x - overlay, y - overlay, overlay, h + overlay + overlay);
		fillRect(x + w, y - overlay, overlay, h + overlay + overlay);
	}

	/**
	 * Draws the top and bottom bars only.
	 */
	public void drawOverlayUD(float x, float y, float w, float h, int overlay) {
		int color = 0xFF000000;
		setRenderColor(color);
		fillRect(x - overlay, y - overlay, w + overlay + overlay, overlay);
		fillRect(x - overlay, y + h, w + overlay + overlay, overlay);
	}

	/**
	 * startangle is brought into 0..360, and arcAngle is handled as an end angle moved into
	 * [start, start + 360]. For example, start -30 becomes 330, arcAngle 90 becomes 450, and the
	 * sweep is 120. y is flipped without subtracting h, so (x, y) is the arc's centre and w its
	 * radius.
	 */
	public void fillArc(float x, float y, float w, float h, int startangle, int arcAngle) {
		super.end();

		while (startangle > 360) {
			startangle -= 360;
		}
		while (startangle < 0) {
			startangle += 360;
		}
		while (arcAngle < startangle) {
			arcAngle += 360;
		}
		while (arcAngle > startangle + 360) {
			arcAngle -= 360;
		}

		x += transx;
		y += transy;

		y = scrHeight - y;
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.setTransformMatrix(getTransformMatrix());
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.arc(x, y, w, startangle, Math.abs(arcAngle - startangle));
		shapeRenderer.end();
		super.begin();
	}

	/**
	 * Same as above, with division setting the number of segments.
	 */
	public void fillArc(float x, float y, float w, float h, int startangle, int arcAngle, int division) {
		super.end();

		while (startangle > 360) {
			startangle -= 360;
		}
		while (startangle < 0) {
			startangle += 360;
		}
		while (arcAngle < startangle) {
			arcAngle += 360;
		}
		while (arcAngle > startangle + 360) {
			arcAngle -= 360;
		}

		x += transx;
		y += transy;

		y = scrHeight - y;
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.setTransformMatrix(getTransformMatrix());
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.arc(x, y, w, startangle, Math.abs(arcAngle - startangle), division);
		shapeRenderer.end();
		super.begin();
	}

	/**
	 * Draws an outline using the same angle handling, but here y is flipped with h subtracted.
	 */
	public void drawArc(float x, float y, float w, float h, int startAngle, int arcAngle) {
		super.end();

		while (startAngle > 360) {
			startAngle -= 360;
		}
		while (startAngle < 0) {
			startAngle += 360;
		}
		while (arcAngle < startAngle) {
			arcAngle += 360;
		}
		while (arcAngle > startAngle + 360) {
			arcAngle -= 360;
		}
		x += transx;
		y += transy;

		y = scrHeight - y - h;
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.setTransformMatrix(getTransformMatrix());
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.arc(x, y, w, startAngle, Math.abs(arcAngle - startAngle));
		shapeRenderer.end();
		super.begin();
	}

	/**
	 * Draws the outline in ShapeRenderer line mode with the same flip as fillRect's shape path.
	 */
	public void drawRect(float x, float y, float w, float h) {
		super.end();
		x += transx;
		y += transy;

		y = scrHeight - y - h;
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.setTransformMatrix(getTransformMatrix());
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.rect(x, y, w, h);
		shapeRenderer.end();
		super.begin();
	}

	/**
	 * Each endpoint is translated and flipped on its own; with scrHeight 480, (0, 0) to (10, 20)
	 * becomes (0, 480) to (10, 460).
	 */
	public void drawLine(float x0, float y0, float x1, float y1) {
		super.end();
		int transx = this.transx;
		int transy = this.transy;
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.setTransformMatrix(getTransformMatrix());
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.line(x0 + transx, scrHeight - (y0 + transy), x1 + transx, scrHeight - (y1 + transy));
		shapeRenderer.end();
		super.begin();
	}

	/**
	 * Goes through drawString(String...), so it uses the current font and the noFontFile check.
	 */
	public void drawChar(char c, int x, int y, int anchor) {
		drawString(c + "", x, y, anchor);
	}

	public int getClipX() {
		return clipx;
	}

	/**
	 * Converts the stored flipped clip back to top-down: scrHeight 480, clipy 370 and cliph 100
	 * give 10.
	 */
	public int getClipY() {
		return scrHeight - clipy - cliph;
	}

	public int getClipWidth() {
		return clipw;
	}

	public int getClipHeight() {
		return cliph;
	}

	/**
	 * sx and sy are offsets from the image region's own corner. Anchoring uses sw and sh before
	 * any transform. The draw origin is 0,0, so mirroring (negative scaleX) and rotations of 90,
	 * 180 and 270 turn the region about its corner; the added sw and sh offsets move it back.
	 * Values outside 0 to 7 draw nothing.
	 */
	public void drawRegion(Image img, float sx, float sy, int sw, int sh, int transform, float x, float y, int anchor) {
		tempRegion.setTexture(img.texture);
		tempRegion.setRegion((int) (img.region.getRegionX() + sx), (int) (img.region.getRegionY() + sy), sw, sh);
		if (anchor == 0) {
			anchor = LEFT_TOP;
		}

		if ((anchor & BOTTOM) != 0) {
			y -= sh;
		} else if ((anchor & VCENTER) != 0) {
			y -= sh >>> 1;
		}

		if ((anchor & RIGHT) != 0) {
			x -= sw;
		} else if ((anchor & HCENTER) != 0) {
			x -= sw >>> 1;
		}

		switch (transform) {
		case 0:
			draw(tempRegion, x, y, 0, 0, sw, sh, 1, 1, 0);
			break;
		case 1:
			draw(tempRegion, x, y - sh, 0, 0, sw, sh, -1, 1, 180);
			break;
		case 2:
			draw(tempRegion, x + sw, y, 0, 0, sw, sh, -1, 1, 0);
			break;
		case 3:
			draw(tempRegion, x + sw, y - sh, 0, 0, sw, sh, 1, 1, 180);
			break;
		case 4:
			draw(tempRegion, x + sh, y - sh, 0, 0, sw, sh, -1, 1, 90);
			break;
		case 5:
			draw(tempRegion, x, y - sh, 0, 0, sw, sh, 1, 1, 270);
			break;
		case 6:
			draw(tempRegion, x + sh, y + sw - sh, 0, 0, sw, sh, 1, 1, 90);
			break;
		case 7:
			draw(tempRegion, x, y + sw - sh, 0, 0, sw, sh, -1, 1, 270);
			break;
		}
	}

	/**
	 * xs and ys must have the same length. The caller's arrays are overwritten in place with
	 * translated and flipped values.
	 */
	public void fillPolygon(float[] xs, float[] ys) {
		super.end();
		float[] vertices = new float[xs.length * 2];
		int index = 0;
		for (int i = 0; i < ys.length; i++) {
			xs[i] += transx;
			ys[i] += transy;
			vertices[index++] = xs[i];
			vertices[index++] = ys[i] = scrHeight - ys[i];
		}
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.setTransformMatrix(getTransformMatrix());
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(r, g, b, a);
		// Triangulates as a fan from vertex 0: five points give (0,1,2), (0,2,3) and (0,3,4), and
		// fewer than three points draw nothing.
		for (int i = 2; i <= vertices.length - 4; i += 2) {
			shapeRenderer.triangle(vertices[0], vertices[1], vertices[i], vertices[i + 1], vertices[i + 2], vertices[i + 3]);
		}
		shapeRenderer.end();
		super.begin();
	}

	/**
	 * Copies the points into fresh arrays, so the Vector's points are left unchanged.
	 */
	public void fillPolygon(Vector<Vector2> points) {
		float[] xs = new float[points.size()];
		float[] ys = new float[points.size()];
		for (int i = 0; i < points.size(); i++) {
			Vector2 p = points.get(i);
			xs[i] = p.x;
			ys[i] = p.y;
		}
		fillPolygon(xs, ys);
	}

	/**
	 * Polygon.getVertices returns local vertices, so the polygon's position, rotation and scale
	 * are not applied.
	 */
	public void fillPolygon(Polygon polygon) {
		float[] vectices = polygon.getVertices();
		int pSize = vectices.length / 2;
		float[] xs = new float[pSize];
		float[] ys = new float[vectices.length / 2];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = vectices[i * 2];
			ys[i] = vectices[i * 2 + 1];
		}
		fillPolygon(xs, ys);
	}

	/**
	 * Every shape method uses camera.combined, so this must be called before any of them.
	 */
	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}

	/**
	 * Takes effect at the next begin, which copies the offset into the translation.
	 */
	public void setOffset(int offx, int offy) {
		this.offx = offx;
		this.offy = offy;
	}

	/**
	 * Read by setClip when mapping a clip to scissor pixels.
	 */
	public void setClipScale(int x, int y, float sx, float sy) {
		this.clipOffsetX = x;
		this.clipOffsetY = y;
		this.clipScaleX = sx;
		this.clipScaleY = sy;
	}

	/**
	 * adjColors needs at least s.length() ARGB entries, and their alpha is used as given, so a
	 * zero alpha byte is invisible. The local r, g, b and a shadow the fields, which stay
	 * unchanged; the font keeps the last character's color.
	 */
	public void drawString(String s, float x, float y, int anchor, int[] adjColors) {
		if (noFontFile) {
			Gdx.app.error("cat-engine", "[drawString]Warning! no font file! unable to drawString");
			return;
		}

		Font font = getFont();
		x += transx;
		y += transy;
		x += font.getOffX();
		y += font.getOffY();

		font.bitmapFont.setColor(r, g, b, a);
		float width = font.stringWidth(s);
		float height = font.getHeight();
		float assic_height = scrHeight - y + height;

		if ((anchor & TOP) != 0) {
			assic_height -= height;
		} else if ((anchor & VCENTER) != 0) {
			assic_height -= height * 0.5f;
		}

		if ((anchor & RIGHT) != 0) {
			x -= width;
		} else if ((anchor & HCENTER) != 0) {
			x -= width * 0.5f;
		}

		float assic_x = x;

		for (int i = 0; i < s.length(); i++) {
			int c = adjColors[i];
			float r = (float) (c >> 16 & 0xFF) / 255f;
			float g = (float) (c >> 8 & 0xFF) / 255f;
			float b = (float) (c & 0xFF) / 255f;
			float a = (float) (c >> 24 & 0xFF) / 255f;
			font.bitmapFont.setColor(r, g, b, a);

			// Each character advances by its width truncated to an int, so a width of 7.6 moves by
			// 7.
			int c_width = (int) (font.substringWidth(s, i, 1));
			int c_height = (int) (font.bitmapFont.getBounds(s, i, i + 1).height);

			// Each character is placed using its own bounds height instead of the font's cap
			// height.
			font.bitmapFont.draw(this, s.subSequence(i, i + 1), assic_x, assic_height + height - c_height);
			assic_x += c_width;
		}
	}

	/**
	 * true switches to additive blending (SRC_ALPHA, ONE). Every false branch of these blend
	 * setters restores standard alpha blending. SpriteBatch flushes when the blend function
	 * changes.
	 */
	public void setFilter(boolean b) {
		if (b) {
			setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		} else {
			setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	public void setMultiply(boolean b) {
		if (b) {
			setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	public void setDstColor(boolean b) {
		if (b) {
			setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_ONE);
		} else {
			setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	public void setLinearDodge(boolean b) {
		if (b) {
			setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE);
		} else {
			setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * Returns the adjusted point without drawing. BOTTOM moves y up and TOP moves it down by half
	 * the cap height, so a cap of 14 shifts by 7. Horizontal anchoring works as in drawString.
	 */
	public float[] changeToCenter(String md5Token, float x, float y, int anchor, Font font) {
		float width = font.stringWidth(md5Token);
		float height1 = font.bitmapFont.getCapHeight();
		if ((anchor & BOTTOM) != 0) {
			y -= height1 * 0.5f;
		} else if ((anchor & TOP) != 0) {
			y += height1 * 0.5f;
		}

		if ((anchor & RIGHT) != 0) {
			x -= width;
		} else if ((anchor & HCENTER) != 0) {
			x -= width * 0.5f;
		}
		return new float[] { x, y };
	}

	public void drawWrapString(String s, float x, float y, float alignmentWidth, HAlignment alignment, Color color) {
		// Uses getFont(), so the default font is used if setFont has not been called.
		// Coordinates are passed on without translation or flip.
		getFont().bitmapFont.setColor(color);
		getFont().bitmapFont.drawWrapped(this, s, x, y, alignmentWidth, alignment);

	}

	/**
	 * Fills a whole w-by-h ellipse whose bounding box has its top-left at (x, y), flipped against
	 * Global.scrHeight.
	 */
	public void fillArc360(float x, float y, float w, float h, int startangle, int arcAngle) {
		super.end();

		while (startangle > 360) {
			startangle -= 360;
		}
		while (startangle < 0) {
			startangle += 360;
		}
		while (arcAngle < startangle) {
			arcAngle += 360;
		}
		while (arcAngle > startangle + 360) {
			arcAngle -= 360;
		}

		x += transx;
		y += transy;

		y = Global.scrHeight - y - h;
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.setTransformMatrix(getTransformMatrix());
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.ellipse(x, y, w, h);
		shapeRenderer.end();
		super.begin();
	}

	public void setPaintType() {

	}
}
