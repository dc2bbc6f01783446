/*
 * Reads one rectangle of a group image and cuts a TextureRegion from it right away, so the group's
 * images must be loaded before its modules are read. bind runs again after a reload to point the
 * region at the new texture.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.gdx.graphics.g2d.CatNinePatchDrawable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One image slice of an ActionGroup, shared by every frame that names its index. Record: short
 * image index, short x, short y, short width, short height (a rectangle of that image).
 */
public class Module {
	public int id;
	public int imgIndex;
	public int x, y, width, height;
	public float halfW, halfH;
	public boolean visible = true;
	public TextureRegion textureRegion;
	/** Built by Frame's nine-patch painters on first use. */
	public CatNinePatchDrawable ninePatch;

	public void read(int id, DataInputStream dis, ActionGroup ag) throws IOException {
		this.id = id;
		imgIndex = dis.readShort();
		x = dis.readShort();
		y = dis.readShort();
		width = dis.readShort();
		height = dis.readShort();
		// Kept as floats so odd sizes keep their half pixel: width 5 gives 2.5.
		halfW = width / 2.0f;
		halfH = height / 2.0f;
		bind(ag);
	}

	/**
	 * Cuts the region out of the group's current texture; called again after a reload.
	 */
	void bind(ActionGroup ag) {
		textureRegion = new TextureRegion(ag.imgSource[imgIndex].texture, x, y, width, height);
		// Cleared so the nine-patch is built again from the new region on its next use.
		ninePatch = null;
	}
}
