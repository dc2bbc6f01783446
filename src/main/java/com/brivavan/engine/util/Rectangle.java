/*
 * Integer rectangle with public fields, used for hit tests that share the half-open rule of
 * Tool.inside.
 */
package com.brivavan.engine.util;

/**
 * A mutable integer rectangle; (x, y) is its top-left corner.
 */
public class Rectangle {
	public int x, y, width, height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Truncates each value to int. */
	public Rectangle(float x, float y, float width, float height) {
		// Truncates toward zero, e.g. (1.9, -0.5, 3.7, 2.2) gives (1, 0, 3, 2).
		this((int) x, (int) y, (int) width, (int) height);
	}

	/** True when (px, py) lies in [x, x + width) by [y, y + height). */
	public boolean inside(float px, float py) {
		// A point on the right or bottom edge is outside.
		return Tool.inside(px, py, x, y, width, height);
	}
}
