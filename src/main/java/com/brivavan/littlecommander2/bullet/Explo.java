/*
 * Pooled one-shot animation played at a point, such as the cannon blast, and optionally drawn with
 * additive blending. newObject makes the path end in .bin and reuses a free slot only when its
 * animation came from the same file. Otherwise it builds a new one, doubling the static nodes
 * array when no slot fits. logic advances the animation and marks it dead at the end, after which
 * paint draws nothing.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public class Explo extends BaseBullet {
    public Playerr ani;

    public float x;
    public float y;

    public Explo(String path, int action, float x, float y, boolean filterDraw) {

        ani = new Playerr(path);
        set(action, x, y, filterDraw);
    }

    public Explo set(int action, float x, float y, boolean filterDraw) {

        this.x = x;
        this.y = y;
        dead = false;
        this.inUse = true;
        this.filterDraw = filterDraw;
        // Played once; logic marks the explosion dead when isEnd reports the end.
        ani.setAction(action, 1);
        return this;
    }

    @Override
    public void paint(Graphics g, float mx, float my) {
        if (dead) {
            return;
        }
        // Blending is switched only when filterDraw is set, and it is restored right after the
        // draw so later sprites blend normally.
        if (filterDraw) {
            // additive blending (GL_SRC_ALPHA, GL_ONE)
            g.setBlendFunction(770, 1);
        }
        ani.paint(g, x + mx, y + my);
        if (filterDraw) {
            g.setBlendFunction(770, 771);
        }
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }
        ani.playAction();
        if (ani.isEnd()) {
            dead = true;
        }

    }

    @Override
    public void clear() {
        this.inUse = false;
    }

    /**
     * Shorthand that always uses normal blending (filterDraw false).
     */
    public static Explo newObject(String path, int action, float x, float y) {
        if (!path.endsWith(".bin")) {
            path += ".bin";
        }
        Explo explo;
        for (int i = 0; i < nodes.length; i++) {
            explo = nodes[i];
            if (explo == null) {
                nodes[i] = new Explo(path, action, x, y, false);
                return nodes[i];
            } else {
                // Reuse needs a free slot whose Playerr was loaded from the same file; any other
                // slot is skipped.
                if (!explo.inUse && nodes[i].ani.ag.path.equals(path)) {
                    return nodes[i].set(action, x, y, false);
                }
            }
        }
        // No slot fits, so the array doubles and the retry builds the explosion in the first null
        // slot at the old length.
        Explo[] tmp = new Explo[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            tmp[i] = nodes[i];
        }
        nodes = tmp;
        return newObject(path, action, x, y);
    }

    public static Explo newObject(String path, int action, float x, float y, boolean filterDraw) {
        if (!path.endsWith(".bin")) {
            path += ".bin";
        }
        Explo explo;
        for (int i = 0; i < nodes.length; i++) {
            explo = nodes[i];
            if (explo == null) {
                nodes[i] = new Explo(path, action, x, y, filterDraw);
                return nodes[i];
            } else {
                if (!explo.inUse && nodes[i].ani.ag.path.equals(path)) {
                    return nodes[i].set(action, x, y, filterDraw);
                }
            }
        }
        Explo[] tmp = new Explo[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            tmp[i] = nodes[i];
        }
        nodes = tmp;
        return newObject(path, action, x, y, filterDraw);
    }

    private void release() {
        ani.clear();
        ani = null;
    }

    public static Explo[] nodes = new Explo[16];
    private static int currIndex;

    /**
     * Releases every pooled animation and empties the slots; the next newObject rebuilds from
     * scratch.
     */
    public static void releasePool() {
        currIndex = 0;
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null) {
                nodes[i].release();
                nodes[i] = null;
            }
        }
    }
}
