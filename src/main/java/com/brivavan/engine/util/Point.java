/*
 * Integer point whose fields are public and changed in place by translate.
 */
package com.brivavan.engine.util;

/**
 * A mutable integer point.
 */
public class Point {
	public int x, y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}
}
