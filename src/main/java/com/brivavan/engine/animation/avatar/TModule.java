/*
 * Holds one body part of a skeletal avatar: either a base module, which owns a list of alternative
 * scheme sub-modules, or an extension module, which is itself a textured sprite region. read()
 * fills a base module and its schemes from one binary stream, giving each scheme its texture
 * region from the action group's image list. paint() on a base module hands drawing to whichever
 * scheme currScheme selects, so currScheme must be set before each draw.
 */
package com.brivavan.engine.animation.avatar;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

/**
 * 模块，可带多个方案子模块
 */
public class TModule extends Sprite{
	public final static int MODULE_BASE = 0;
	public final static int MODULE_EXTEND = 1;

	public TActionGroup ag;

	public TModule[] scheme;
	public TModule schemeParentModule;

	public int id;
	/** 绑定到骨骼的节点标号 */
	public int boneParentNodeID;
	/** 模块类型 */
	public int type;
	/** 模块所在的图片坐标 */
	public int x, y, width, height;
	/** 模块的参考点坐标 */
	public int refX, refY;
	/** 模块所在的图片索引号 */
	public int imgIndex;
	/** 模块文档路径 */
	public String path;

	/** 当前绘制的模块方案 */
	public int currScheme;

	int i = 0;

	public TModule() {
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean visible = true;
	public float halfW, halfH;
	/**
	 * Only extension modules draw. For example, with refX=10, refY=5 and height=20, drawing at
	 * (100,50) puts the top-left at (90,45) with the rotation origin at (10,15), and the angle is
	 * negated. A base module with currScheme -1 draws nothing.
	 */
	public void paint(Graphics g, float x, float y, float sx, float sy, float rot) {
		if (!visible) return;
		/* 绘制坐标转化为起点左上角坐标 */
		if (type != MODULE_BASE) {
			g.draw(this, x - refX, y - refY, refX, height - refY, width, height, sx, sy, -rot);
		} else {
			if(currScheme != -1)
				scheme[currScheme].paint(g, x, y, sx, sy, rot);
		}
	}

	/**
	 * type must be set before calling. A new module has type 0 (MODULE_BASE), so it reads a scheme
	 * count and that many schemes. Schemes are set to MODULE_EXTEND first so they read no nested
	 * list. Any read error is printed and swallowed, which leaves the fields partly filled.
	 */
	public void read(int ownerID, DataInputStream dis, TActionGroup ag) {
		this.ag = ag;
		try {
			id = ownerID;

			this.x = dis.readInt();
			this.y = dis.readInt();
			this.width = dis.readInt();
			this.height = dis.readInt();
			this.refX = dis.readInt();
			this.refY = dis.readInt();
			this.imgIndex = dis.readInt();
			this.boneParentNodeID = dis.readInt();

			if (type == MODULE_BASE) {
				/* 读入方案 */
				int id = dis.readInt();
				scheme = new TModule[id];

				for (int i = 0; i < id; i++) {
					TModule t = new TModule();
					t.type = MODULE_EXTEND;
					t.read(ownerID, dis, ag);
					t.schemeParentModule = this;
					scheme[i] = t;

					/* 绑定图片 */
					t.setRegion(
						new TextureRegion(ag.imgSource[t.imgIndex].texture, t.x, t.y, t.width, t.height)
					);
				}
			}

			halfW = width / 2.0f;
			halfH = height / 2.0f;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
}
