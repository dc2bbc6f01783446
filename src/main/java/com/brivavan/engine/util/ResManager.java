/*
 * Caches images by name: the first request loads through Tool.getImage and later ones reuse it. A
 * failed load is not stored, so the load is tried again on the next request.
 */
package com.brivavan.engine.util;

import com.brivavan.j2me.lcdui.Image;

import java.util.Hashtable;

/**
 * Image cache keyed by path: each image is loaded once through Tool.getImage.
 */
public class ResManager extends Hashtable<String, Image> {
	public Image getImage(String name) {
		Image img = get(name);
		if (img == null) {
			img = Tool.getImage(name);
			if (img != null) {
				put(name, img);
			}
		}
		return img;
	}
}
