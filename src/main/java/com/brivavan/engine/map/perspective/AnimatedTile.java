/*
 * Map tile that cycles through images, one frame step per draw call, with frame giving the img
 * index for each step.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class AnimatedTile extends MapTile {

    private Image[] img;
    private int[] frame;
    private int currFrame;

    public AnimatedTile(Image[] img, int[] frame) {
        this.img = img;
        this.frame = frame;
    }

    public void drawCell(Graphics g, int dx, int dy) {
        // The step advances before drawing, so with frame {0,1,2} successive draws show images 1,
        // 2, 0, 1.
        currFrame++;
        currFrame %= frame.length;
        Image i = img[frame[currFrame]];
        Painter.drawRegion(g, i, dx, dy, 0.0F, 0.0F, i.getWidth(), i.getHeight(), rotate);
    }

}
