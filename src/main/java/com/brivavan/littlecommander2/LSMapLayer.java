/*
 * Draws one map image layer that drifts one pixel at a set frame interval and wraps around the
 * map's real size. read fills the fields from a stream and loads the image, paint draws the layer
 * and then advances the drift, and clear releases the image, so read must run before paint.
 */
package com.brivavan.littlecommander2;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;

public class LSMapLayer {

	public String layerName;
	public Image layerImg;
	public int xDef, yDef;
	public int xDelay, yDelay;
	public int xDur, yDur;
	public LSDefenseMap map;
	public boolean isBg;

	public LSMapLayer(LSDefenseMap map) {
		this.map = map;
	}

	public void paint(Graphics g) {
		int x = xDef - map.viewX;
		int y = yDef - map.viewY;
		// anchor 20 = TOP | LEFT
		g.drawImage(layerImg, x, y, Graphics.LEFT_TOP);

		xDur++;
		yDur++;

		if (xDelay != 0) {
			// Each axis moves one pixel every |delay| paints, toward the delay's sign; e.g. xDelay
			// -3 lowers xDef by one on every third paint.
			if (xDur == Math.abs(xDelay)) {
				xDur = 0;
				if (xDelay > 0)
					xDef += 1;
				else
					xDef -= 1;
			}
		}
		if (yDelay != 0) {
			if (yDur == Math.abs(yDelay)) {
				yDur = 0;
				if (yDelay > 0)
					yDef += 1;
				else
					yDef -= 1;
			}
		}

		// Once the layer is fully off the left edge it jumps to the right edge, and past the right
		// edge it restarts at 0.
		if (xDef + layerImg.getWidth() < 0)
			xDef = map.mapRealWidth;
		else if (xDef > map.mapRealWidth)
			xDef = 0;

		if (yDef + layerImg.getHeight() < 0)
			yDef = map.mapRealHeight;
		else if (yDef > map.mapRealHeight)
			yDef = 0;
	}

	public void read(DataInputStream dis) throws IOException {
		layerName = dis.readUTF();
		layerImg = Tool.getImage(Sys.imgRoot + layerName);
		xDef = dis.readShort();
		yDef = dis.readShort();
		xDelay = dis.readByte();
		yDelay = dis.readByte();
		isBg = dis.readBoolean();
	}

	public void clear() {
		if(layerImg!=null) {
			layerImg.recycle();
			layerImg =null;
		}
	}
}
