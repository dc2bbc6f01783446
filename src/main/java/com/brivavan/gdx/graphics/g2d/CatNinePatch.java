/*
 * Keeps one texture region and rebuilds its libGDX NinePatch only when the border sizes change,
 * remembering the last sizes used.
 */
package com.brivavan.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A libGDX NinePatch over one region that can be split again in place with resetPatch.
 */
public class CatNinePatch {
	private final TextureRegion region;
	private int left, right, top, bottom;
	NinePatch patch;

	public CatNinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		this.region = region;
		resetPatch(left, right, top, bottom);
	}

	/** Splits the region again with these border sizes; the same sizes keep the current patch. */
	public void resetPatch(int left, int right, int top, int bottom) {
		// The null check makes the first call build the patch even when all four sizes are 0,
		// because the fields start at 0.
		if (patch != null && left == this.left && right == this.right && top == this.top && bottom == this.bottom) {
			return;
		}
		patch = new NinePatch(region, left, right, top, bottom);
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
}
