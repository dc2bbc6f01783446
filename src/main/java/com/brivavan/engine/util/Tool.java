/*
 * Static helpers shared across the engine: one Random behind every random helper, and angle,
 * distance and step maths with y growing down. It also holds rectangle tests, time and line-break
 * formatting, and asset and image loading through libGDX files. Apart from the shared Random,
 * nothing keeps state.
 */
package com.brivavan.engine.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

/**
 * Engine helpers: the shared random source, screen geometry (y grows downwards), asset loading and
 * text formatting.
 */
public class Tool {
	/**
	 * Public and non-final: assigning a seeded Random makes every helper here, and the
	 * AntiCrackNum keys, repeat the same sequence.
	 */
	public static Random random = new Random();

	/** A non-negative random int. */
	public static int getRandom() {
		// nextInt(Integer.MAX_VALUE) never returns Integer.MAX_VALUE itself.
		return random.nextInt(Integer.MAX_VALUE);
	}

	/** A random int in [0, n); 0 when n is not positive. */
	public static int getRandom(int n) {
		// The guard matters because Random.nextInt throws IllegalArgumentException for a bound of
		// 0 or less.
		return n > 0 ? random.nextInt(n) : 0;
	}

	/** A random int in [min, max], both ends included. */
	public static int getRandomIn(int min, int max) {
		// max - min + 1 counts the values, e.g. (3, 5) gives 3, 4 or 5; min equal to max returns
		// min, and max below min makes nextInt throw.
		return min + random.nextInt(max - min + 1);
	}

	/** A random float in [min, max). */
	public static float getRandomIn(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	/** A random float in [0, 1). */
	public static float getRandomFloat() {
		return random.nextFloat();
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	/** True with probability a / b, e.g. getProb(1, 10) one time in ten. */
	public static boolean getProb(int a, int b) {
		// With b of 0 or less, getRandom returns 0, so the result is then true exactly when a is
		// positive; a >= b is always true.
		return getRandom(b) < a;
	}

	/**
	 * Direction from (x1, y1) to (x2, y2) in degrees, in [0, 360), growing clockwise on screen;
	 * straight down gets the value down, so down = 180 gives bearings: 0 up, 90 right, 180 down, 270
	 * left (the convention of turret angles and of Frame.paintFrame's rotation).
	 */
	public static float getAngle(float x1, float y1, float x2, float y2, int down) {
		// Traced with down 180: from (0, 0) to (0, -10), atan2 gives 180, so 0; to (10, 0) atan2
		// gives 90, so 90; to (-10, 0) atan2 gives -90, so 270.
		float a = (down - (float) Math.toDegrees(Math.atan2(x2 - x1, y2 - y1))) % 360;
		// Java's % keeps the sign of the dividend, so a negative result such as -90 is lifted to
		// 270.
		return a < 0 ? a + 360 : a;
	}

	/** getAngle with bearings (down = 180). */
	public static float getAngle(float x1, float y1, float x2, float y2) {
		return getAngle(x1, y1, x2, y2, 180);
	}

	/** getAngle rounded to a whole degree in [0, 360). */
	public static int getAngleI(float x1, float y1, float x2, float y2, int down) {
		// Rounding can reach 360, e.g. from 359.6, so the extra % 360 folds it to 0.
		return Math.round(getAngle(x1, y1, x2, y2, down)) % 360;
	}

	/** Distance truncated to int. */
	public static int getDistance(float x1, float y1, float x2, float y2) {
		return (int) getDistanceF(x1, y1, x2, y2);
	}

	public static float getDistanceF(float x1, float y1, float x2, float y2) {
		return Vector2.dst(x1, y1, x2, y2);
	}

	/** Integer square root (truncated). */
	public static int sqrt(int n) {
		// A negative n gives NaN from Math.sqrt, which casts to 0.
		return (int) Math.sqrt(n);
	}

	/**
	 * One step of length speed from (x1, y1) towards (x2, y2), as {vx, vy} with |vx| + |vy| =
	 * speed (the engine's step rule, as in Role.calcSpeed); equal points give NaN.
	 */
	public static float[] calcSpeed(float x1, float y1, float x2, float y2, float speed) {
		float dx = x2 - x1, dy = y2 - y1;
		// From (0, 0) to (3, 1) at speed 8: sum 4, so vx 6 and vy 2.
		float sum = Math.abs(dx) + Math.abs(dy);
		return new float[] { dx / sum * speed, dy / sum * speed };
	}

	/** Squared distance from (px, py) to the segment (x1, y1)-(x2, y2). */
	public static float pointToLineSq(float x1, float y1, float x2, float y2, float px, float py) {
		// Distance to the nearest point of the segment, an end point when the perpendicular foot
		// falls outside it, then squared.
		float d = Intersector.distanceSegmentPoint(x1, y1, x2, y2, px, py);
		return d * d;
	}

	/** True when (px, py) lies in [x, x + w) by [y, y + h). */
	public static boolean inside(float px, float py, float x, float y, float w, float h) {
		// The x and y edges count as inside, x + w and y + h do not; a zero width or height
		// contains no point.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/** True when the two rectangles (top-left corner, width, height) overlap. */
	public static boolean intersects(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		// Strict comparisons: rectangles that only share an edge, e.g. x1 0, w1 10 and x2 10, do
		// not intersect.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	public static int getMax(int a, int b, int c) {
		return Math.max(a, Math.max(b, c));
	}

	public static float getMax(float a, float b, float c) {
		return Math.max(a, Math.max(b, c));
	}

	/** Index (0, 1 or 2) of the largest value; on a tie the first one wins. */
	public static int getMaxId(int a, int b, int c) {
		// Ties keep the earlier index: (5, 5, 3) gives 0, and (1, 7, 7) gives 1 because c must be
		// strictly larger.
		int id = a >= b ? 0 : 1;
		int max = Math.max(a, b);
		return c > max ? 2 : id;
	}

	/** v rounded to the given number of decimals. */
	public static float scaleNum(int decimals, float v) {
		double p = Math.pow(10, decimals);
		// Math.rint rounds halves to the even neighbour, e.g. scaleNum(0, 2.5f) gives 2;
		// scaleNum(2, 3.14159f) gives 3.14.
		return (float) (Math.rint(v * p) / p);
	}

	/** Milliseconds as "MM:SS". */
	public static String mmToTimeMMSS(long ms) {
		long s = ms / 1000;
		// 125000 ms gives "02:05"; minutes are not capped, so 6000000 ms gives "100:00".
		return two(s / 60) + ":" + two(s % 60);
	}

	/** Milliseconds as "HH:MM:SS". */
	public static String mmToTimeHHMMSS(long ms) {
		long s = ms / 1000;
		// 3725000 ms is 3725 seconds, giving "01:02:05".
		return two(s / 3600) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
	}

	private static String two(long v) {
		// Pads only up to two digits; larger values print in full.
		return v < 10 ? "0" + v : "" + v;
	}

	/**
	 * Breaks text into lines no wider than width in the given font (a line holds at least one
	 * character). No character is dropped, so positions counted across the lines match the text.
	 */
	public static String[] cutString(Font font, String text, int width) {
		Vector<String> lines = new Vector<String>();
		int start = 0;
		// Starting at i = 2 and requiring two characters before a break keeps each line at least
		// one character long. If "abc" is too wide, "ab" becomes a line at i = 3 and the next line
		// starts at "c".
		for (int i = 2; i <= text.length(); i++) {
			if (i - start > 1 && font.stringWidth(text.substring(start, i)) > width) {
				lines.add(text.substring(start, i - 1));
				start = i - 1;
			}
		}
		// The last piece is always added, so empty text gives one empty line.
		lines.add(text.substring(start));
		return lines.toArray(new String[lines.size()]);
	}

	/** Opens an asset (path relative to the assets root); a missing file throws GdxRuntimeException. */
	public static DataInputStream getDataInputStream(String path) {
		// The caller owns the returned stream and must close it.
		return new DataInputStream(Gdx.files.internal(path).read());
	}

	/** Loads an image; a name without an extension gets Sys.imageSuffix. Null if it cannot be read. */
	public static Image getImage(String path) {
		// An extension exists only if the last '.' comes after the last '/': "img/hero" and "hero"
		// get the suffix, "hero.png" does not, and neither does "img.v2/hero.png".
		if (path.lastIndexOf('.') <= path.lastIndexOf('/')) {
			path += Sys.imageSuffix;
		}
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			// Read failures print a stack trace and return null, which ResManager does not cache.
			e.printStackTrace();
			return null;
		}
	}
}
