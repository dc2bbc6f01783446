/*
 * Keeps an actor's transform, tint and flags as plain fields with no change listeners, so an edit
 * takes effect on the next draw or hit test; subclasses supply the drawing.
 */
package com.brivavan.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A node of the old scene2d tree: its transform lives in public fields, its Group draws it, and it
 * is hit-tested in its own coordinates (origin at its bottom-left corner, y up).
 */
public abstract class Actor {
	public float x, y, width, height, originX, originY, rotation;
	public float scaleX = 1, scaleY = 1;
	/**
	 * Its alpha is multiplied into what a Group passes to its children.
	 */
	public final Color color = new Color(1, 1, 1, 1);
	public boolean visible = true, touchable = true;

	public abstract void draw(SpriteBatch batch, float parentAlpha);

	/**
	 * @param touchable when true, an actor that is not touchable is never hit
	 * @return this actor if the point lies inside its width and height, else null
	 */
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && !this.touchable) {
			return null;
		}
		// The range is half-open: with width 50, x = 49.9 hits and x = 50 misses; passing
		// touchable as false ignores the actor's flag.
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
}
