/*
 * Three parallel arrays, read by the same index, that must stay the same length; they start empty
 * and nothing here fills them.
 */
package com.brivavan.android.resource;

/**
 * Index of the images packed into the image packages (see TextureManager.setUseImagePackage):
 * paths[i] is drawn from the top-left widths[i] x heights[i] of its texture. No package ships,
 * so the index is empty and every image uses its whole texture.
 */
public class ImageRegion {
	public static String[] paths = {};
	public static int[] widths = {};
	public static int[] heights = {};
}
