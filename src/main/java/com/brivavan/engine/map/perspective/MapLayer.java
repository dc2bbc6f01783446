/*
 * Scrolling image layer placed on the map. It is drawn relative to the map view and then drifts
 * one pixel every few paints, wrapping around the map's real size. read fills it from a map stream
 * and clear recycles its image.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;

public class MapLayer {
    public MapLayer(PMap map) {
        this.map = map;
    }

    public String layerName;
    public Image layerImg;
    public int xDef;
    public int yDef;
    public boolean isBg;
    /**
     * The sign gives the direction and the magnitude gives how many paints pass per one-pixel
     * step; zero means no movement.
     */
    public int xDelay;
    public int yDelay;
    public int xDur;
    public int yDur;
    public PMap map;

    public void paint(Graphics g) {
        int dx = xDef - map.viewX;
        int dy = yDef - map.viewY;
        // anchor: top | left
        g.drawImage(layerImg, dx, dy, Graphics.LEFT_TOP);
        xDur++;
        yDur++;
        // Example: with xDelay -3, xDef moves left one pixel on every third paint.
        if (xDelay != 0 && xDur == Math.abs(xDelay)) {
            xDur = 0;
            if (xDelay > 0) {
                xDef++;
            } else {
                xDef--;
            }
        }
        if (yDelay != 0 && yDur == Math.abs(yDelay)) {
            yDur = 0;
            if (yDelay > 0) {
                yDef++;
            } else {
                yDef--;
            }
        }
        // Once the image has fully left past the left edge, it reappears at the map's right edge;
        // past the right edge it restarts at 0. The same holds vertically.
        if (xDef + layerImg.getWidth() < 0) {
            xDef = map.mapRealWidth;
        } else if (xDef > map.mapRealWidth) {
            xDef = 0;
        }
        if (yDef + layerImg.getHeight() < 0) {
            yDef = map.mapRealHeight;
        } else if (yDef > map.mapRealHeight) {
            yDef = 0;
        }
    }

    /**
     * Fields are read in this fixed stream order. The delays are signed bytes, so they range from
     * -128 to 127.
     */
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
        if (layerImg != null) {
            layerImg.recycle();
            layerImg = null;
        }
    }
}
