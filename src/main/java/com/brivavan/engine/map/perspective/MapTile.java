/*
 * Single map cell, drawn either as a tileWH square taken from its image with a rotation, or as a
 * solid colour fill when it has no image.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class MapTile {
    public Image img;
    public int no;
    private int color;
    public byte rotate;

    public MapTile() {
        // A no of -1 marks a tile built without an image.
        this.no = -1;
    }

    public MapTile(Image img, int no) {
        this.img = img;
        this.no = no;
    }

    public void setColor2D(int color) {
        this.color = color;
    }

    public void drawCell(Graphics g, float drawX, float drawY) {
        // Only the top-left tileWH by tileWH region of img is drawn. Without an image, the colour
        // from setColor2D is used, which stays 0 until set.
        if (img != null) {
            Painter.drawRegion(g, img, drawX, drawY, 0, 0,
                    PMap.tileWH, PMap.tileWH, rotate);
        } else {
            g.setRenderColor(color);
            g.fillRect(drawX, drawY, PMap.tileWH, PMap.tileWH);
        }
    }

    public void setRotate(byte rotate) {
        this.rotate = rotate;
    }
}
