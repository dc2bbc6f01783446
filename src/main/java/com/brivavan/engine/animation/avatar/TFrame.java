/*
 * Holds one avatar frame as a list of placed modules, each with its own offset, scale, rotation
 * and transparency, plus a set of typed collision rectangles. read fills the per-module arrays in
 * step, resolving modules by index into the owning TActionGroup. The paint methods draw each
 * visible module relative to a point, either as stored or mirrored horizontally. The collision
 * helpers return the stored areas, filter them by type, or return clones shifted by an offset.
 */
package com.brivavan.engine.animation.avatar;

import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

public class TFrame {

	public int id;
	public float rotateAngle;
	/**
	 * locx, locy, paintMode and the four module* arrays run parallel to modules: index i of each
	 * describes the i-th placed module.
	 */
	public float[] locx;
	public float[] locy;
	public TModule[] modules;

	public float[] moduleFreeRotate;
	public float[] moduleTransparency;
	public float[] moduleScaleX;
	public float[] moduleScaleY;
	public int[] paintMode;

	public float transparency = 1f;
	public float frameScaleX = 1f;
	public float frameScaleY = 1f;

	public CollisionArea[] collides;

	/**
	 * Set by read, while ag is set only by the one-argument constructor; TActionGroup passes
	 * itself to both.
	 */
	private TActionGroup datas;
	public TActionGroup ag;
	public int buffOffx, buffOffy;

	public TFrame() {

	}

	public TFrame(TActionGroup ag) {
		this.ag = ag;
	}

	/**
	 * The group's modules must already be loaded, because each entry resolves its module by index.
	 * After the module entries come the collision areas, each read as five ints: type, x, y,
	 * width, height.
	 */
	protected void read(int id, DataInputStream dis, TActionGroup datas) {
		this.id = id;
		this.datas = datas;
		try {
			dis.readUTF();
			rotateAngle = dis.readFloat();
			transparency = dis.readFloat();
			frameScaleX = dis.readFloat();
			frameScaleY = dis.readFloat();

			int num = dis.readInt();
			locx = new float[num];
			locy = new float[num];
			paintMode = new int[num];
			moduleFreeRotate = new float[num];
			moduleTransparency = new float[num];
			moduleScaleX = new float[num];
			moduleScaleY = new float[num];
			modules = new TModule[num];

			for (int i = 0; i < num; i++) {
				int index = dis.readInt();
				TModule m = datas.modules[index];

				locx[i] = dis.readFloat();
				locy[i] = dis.readFloat();
				paintMode[i] = dis.readInt();
				moduleFreeRotate[i] = dis.readFloat();
				moduleTransparency[i] = dis.readFloat();
				moduleScaleX[i] = dis.readFloat();
				moduleScaleY[i] = dis.readFloat();

				modules[i] = m;
			}
			int gNum = dis.readInt();
			collides = new CollisionArea[gNum];
			for (int gamei = 0; gamei < gNum; gamei++) {
				CollisionArea g = new CollisionArea();
				g.type = dis.readInt();
				g.x = dis.readInt();
				g.y = dis.readInt();
				g.width = dis.readInt();
				g.height = dis.readInt();
				collides[gamei] = g;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void paintFrame(Graphics g, float x, float y) {
		paintFrame(g, x, y, 0, false, 1, 1);
	}

	/**
	 * Module offsets are multiplied by the caller's scale before being added to the anchor, and
	 * module scales are multiplied by it too. A module with transparency 0 or below is skipped.
	 */
	public void paintFrame(Graphics g, float x, float y, float rotate, boolean flip, float scaleX, float scaleY) {
		for (int i = 0; i < modules.length; i++) {
			TModule m = modules[i];
			if (moduleTransparency[i] > 0) {
				m.paint(g, x + (locx[i]) * scaleX, y + (locy[i]) * scaleY, moduleScaleX[i] * scaleX, moduleScaleY[i] * scaleY, moduleFreeRotate[i]);
			}
		}
	}

	public void paintFrameFlipX(Graphics g, float x, float y, float rotate, boolean flip, float scaleX, float scaleY) {
		for (int i = 0; i < modules.length; i++) {
			TModule m = modules[i];
			if (moduleTransparency[i] > 0) {
				// Mirrors each module about x: the offset is subtracted, and the horizontal scale
				// and the rotation are negated. Example: locx 10 with scaleX 2 draws at x - 20
				// instead of x + 20.
				m.paint(g, x - (locx[i]) * scaleX, y + (locy[i]) * scaleY, -moduleScaleX[i] * scaleX, moduleScaleY[i] * scaleY, -moduleFreeRotate[i]);
			}
		}
	}

	public CollisionArea getCollisionArea(int index) {
		return collides[index];
	}

	public CollisionArea[] getCollisionAreas() {
		return collides;
	}

	/**
	 * Counts matches first so the result is sized exactly; returns an empty array when no area has
	 * this type.
	 */
	public CollisionArea[] getCollisionAreas(int type) {
		int num = 0;
		for (int i = 0; i < collides.length; i++) {
			if (collides[i].type == type) {
				num++;
			}
		}
		CollisionArea[] gs = new CollisionArea[num];
		int tn = 0;
		for (int i = 0; i < collides.length; i++) {
			if (collides[i].type == type) {
				gs[tn++] = collides[i];
			}
		}
		return gs;
	}

	public CollisionArea[] getReformedCollisionAreas(int x, int y) {
		CollisionArea[] gas = this.getCollisionAreas();
		CollisionArea[] gas1 = new CollisionArea[gas.length];
		// Shifts each clone by (x, y), so callers get the rectangles in the target coordinate
		// space.
		for (int i = 0; i < gas.length; i++) {
			gas1[i] = gas[i].clone();
			gas1[i].x += x;
			gas1[i].y += y;
		}
		return gas1;
	}

	public CollisionArea[] getReformedCollisionAreas() {
		// Uses half the screen size from Global as the offset.
		return this.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
	}

	public CollisionArea getReformedCollisionArea(int index, int x, int y) {
		CollisionArea ga = this.getCollisionArea(index).clone();
		ga.x += x;
		ga.y += y;
		return ga;
	}
}
