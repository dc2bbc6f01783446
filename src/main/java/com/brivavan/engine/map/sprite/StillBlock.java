/*
 * Still sprite that draws one image region at its position plus a paint offset, passing its
 * rotation code to the painter; with render debugging on it adds a green line along its bottom Y.
 * clear recycles and drops the image.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class StillBlock extends Block {

    public Image img;
    public String name;
    public byte rotate;

    public StillBlock() {

    }

    public StillBlock(Image img) {
        this.img = img;
    }

    public StillBlock(Image img, float x, float y) {
        this.img = img;
        this.x = x;
        this.y = y;
    }

    public void paint(Graphics g, float ax, float ay) {
        if (isVisible()) {
        	Painter.drawRegion(g, img, x+ax, y+ay, 0f, 0f, width, height, rotate);
        }
        if (Sys.RENDER_DEBUG) {
            g.setRenderColor(0x8800FF00);
            g.drawLine(x + ax, getBottomY() + ay, x + width + ax, getBottomY() + ay);
        }
    }

    public void setRotate(byte rotate) {
    	this.rotate = rotate;
    }

    public void clear() {
        if (img != null) {
            // img is nulled after recycling, so a later clear does nothing.
            img.recycle();
            img = null;
        }

    }

    public void reload() {

    }

}
