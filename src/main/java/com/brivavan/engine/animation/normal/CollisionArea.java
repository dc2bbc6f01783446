/*
 * A rectangle with a type tag; its helpers derive the centre and the far edges from x, y, width
 * and height using integer arithmetic.
 */
package com.brivavan.engine.animation.normal;

import com.brivavan.engine.util.Rectangle;

/**
 * A typed rectangle of an animation frame (hit box, anchor point, UI area); (x, y) is its top-left
 * corner.
 */
public class CollisionArea extends Rectangle implements Cloneable {
	public int type;

	public int centerX() {
		// Integer halving: x = 10 and width = 5 give 10 + 2 = 12.
		return x + width / 2;
	}

	public int centerY() {
		return y + height / 2;
	}

	public int right() {
		return x + width;
	}

	public int bottom() {
		return y + height;
	}

	/** True when (px, py) lies in [x, right()) by [y, bottom()). */
	public boolean contains(float px, float py) {
		return inside(px, py);
	}

	@Override
	public CollisionArea clone() {
		// The class declares Cloneable, so this exception cannot occur and is turned into an
		// AssertionError.
		try {
			return (CollisionArea) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
