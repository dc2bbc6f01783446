/*
 * Abstract base for drawable map objects. It holds position, size, a depth that lowers the bottom
 * edge, and a visibility flag, and provides shared screen and overlap tests. Subclasses supply
 * painting, clearing and reloading.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

public abstract class Block {

    public int id = -1;
    public float x;
    public float y;
    public int width;
    public int height;

    public float depth;

    public int aniNo;

    private boolean visible = true;

    public int hurtValue;

    public abstract void clear();

    public abstract void reload();

    public abstract void paint(Graphics g, float dx, float dy);


    public float getBottomY() {
        // Bottom edge, with depth included.
        return y + height + depth;
    }

    public float getPaintX() {
        return x;
    }

    public float getPaintY() {
        return y;
    }

    public void setLocation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setVisible(boolean fold) {
        this.visible = fold;
    }

    public boolean isVisible() {
        return visible;
    }

    public void paintAlf(Graphics g, float dx, float dy) {
        // Tints to 60% alpha for the paint, then restores opaque white so later draws are
        // unaffected.
        g.setColor(1, 1, 1, 0.6f);
        paint(g, dx, dy);
        g.setColor(1, 1, 1, 1);
    }

    public boolean inScreen(float offsetX, float offsetY, float vWidth, float vHeight) {
        // Edges that only touch the view still count as on screen.
        if (x + width < offsetX || x > offsetX + vWidth)
            return false;
        if (y + height < offsetY || y > offsetY + vHeight)
            return false;
        return true;
    }


    public boolean intersects(Block b) {
        if (Tool.intersects(x, y, width, height, b.x, b.y, b.width, b.height)) {
            return true;
        }
        return false;
    }

    public boolean intersects(Role r) {
        // A Role's x is its horizontal centre and its y is its bottom, so its box is shifted. For
        // example, x 100, y 50, width 20, height 30 gives left 90 and top 20.
        if (Tool.intersects(x, y, width, height, r.x - (r.width >> 1), r.y - r.height, r.width, r.height)) {
            return true;
        }
        return false;
    }

}
