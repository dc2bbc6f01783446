/*
 * Draws its visible children in list order and provides the point mapping a hit test needs to step
 * into a child.
 */
package com.brivavan.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * An actor holding child actors, drawn in the order they were added.
 */
public class Group extends Actor {
	public final Array<Actor> children = new Array<Actor>();

	public void addActor(Actor actor) {
		children.add(actor);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i < children.size; i++) {
			Actor child = children.get(i);
			if (child.visible) {
				// Each level multiplies in its own alpha, so a group at 0.5 inside another at 0.5
				// hands its children 0.25.
				child.draw(batch, parentAlpha * color.a);
			}
		}
	}

	/**
	 * Maps a point from the parent's coordinates into the child's: undoes the child's position,
	 * then its rotation and scale about its origin.
	 */
	public static void toChildCoordinates(Actor child, float x, float y, Vector2 out) {
		// Example: a child at (10, 20) with origin (0, 0), no rotation and scale 2 maps the parent
		// point (30, 40) to (20, 20), then to (10, 10).
		out.set(x - child.x - child.originX, y - child.y - child.originY).rotateDeg(-child.rotation);
		out.set(out.x / child.scaleX + child.originX, out.y / child.scaleY + child.originY);
	}
}
