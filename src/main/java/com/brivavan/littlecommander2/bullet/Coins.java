/*
 * Pooled floating pickup effect: an animation that can wait a number of frames, then rises with
 * slowing speed while fading, and shows an amount for money, credits and crystal. newObject makes
 * the path end in .bin and reuses a free slot only when its animation came from the same file;
 * otherwise it builds a new effect, doubling the static nodes array when all slots are taken. set
 * picks the animation action from crackProp and resets the motion. logic counts down the delay,
 * then moves and fades the effect and marks it dead when the animation ends. paint draws nothing
 * while the effect is delayed or dead.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;

/**
 * 金币动画
 */
public class Coins extends BaseBullet {
    public Playerr ani;

    /**
     * Kinds passed as crackProp. CANT_CRACK selects no action in set, so the animation keeps its
     * previous action.
     */
    public static final int CANT_CRACK = 0;
    public static final int CRACK_MONEY = 1;
    public static final int CRACK_CREDITS = 2;
    public static final int CRACK_CRYSTAL = 3;
    public static final int CRACK_TOWER = 4;
    public static final int CRACK_MODULE = 5;

    private float movey = 0;
    private float moveSpeed = 10;
    private float alpha = 1f;

    public int sum;

    public float x;
    public float y;

    public int crackProp;
    /**
     * Frames to wait before the effect moves or is drawn, counted down once per logic call.
     */
    public int delayFrame;

    public Coins(String path, int crackProp, float x, float y, boolean filterDraw, int sum, int delayFrame) {

        ani = new Playerr(path, true, true);
        set(crackProp, x, y, filterDraw, sum, delayFrame);
    }

    public Coins set(int crackProp, float x, float y, boolean filterDraw, int sum, int delayFrame) {
        this.crackProp = crackProp;
        this.x = x;
        this.y = y;
        this.sum = sum;
        this.delayFrame = delayFrame;
        dead = false;
        this.inUse = true;
        this.filterDraw = filterDraw;
        if (crackProp == CRACK_MONEY) {
            ani.setAction(7, 1);
        } else if (crackProp == CRACK_CREDITS) {
            ani.setAction(8, 1);
        } else if (crackProp == CRACK_CRYSTAL) {
            ani.setAction(9, 1);
        } else if (crackProp == CRACK_TOWER) {
            ani.setAction(59, 1);
        } else if (crackProp == CRACK_MODULE) {
            ani.setAction(60, 1);
        }
        // Reset on every set so a reused object starts from the bottom, at full speed and fully
        // opaque.
        this.movey = 0;
        this.moveSpeed = 10;
        this.alpha = 1f;

        return this;
    }

    @Override
    public void paint(Graphics g, float mx, float my) {
        if (delayFrame > 0 || dead) {
            return;
        }
        // Tint applied to both the animation and the number, then restored to opaque white for
        // later drawing.
        g.setColor(1f, 1f, 1f, alpha);
        ani.paint(g, x + mx, y - movey + my);
        if (crackProp == CRACK_MONEY || crackProp == CRACK_CREDITS || crackProp == CRACK_CRYSTAL) {
            LSDefenseGame.instance.font.setSize(21);
            // The number is anchored at the center of the current frame's first collision box, so
            // that frame must define at least one.
            LSDefenseGame.instance.font.drawString(g, "" + sum, x + ani.getCurrFrame().collides[0].centerX() + mx,
                    y - movey + ani.getCurrFrame().collides[0].centerY() + my, 3);
        }
        g.setColor(1f, 1f, 1f, 1f);
    }

    public void paintMoney(Graphics g, float mx, float my) {
    }

    @Override
    public void logic() {
        // While delayed, nothing moves or fades and the animation does not advance.
        if (delayFrame > 0) {
            delayFrame--;
            return;
        }
        if (dead) {
            return;
        }
        // Rise per frame shrinks by 10%: 10, 9, 8.1 and so on, so the total rise approaches 100.
        // Alpha drops 0.03 per frame and reaches about zero after 34 frames.
        movey += moveSpeed;
        moveSpeed *= 0.9f;
        alpha -= 0.03f;

        ani.playAction();
        if (ani.isEnd()) {
            dead = true;
        }

    }

    @Override
    public void clear() {
        this.inUse = false;
    }

    public static Coins newObject(String path, int crackProp, float x, float y, boolean filterDraw, int sum) {
        if (!path.endsWith(".bin")) {
            path += ".bin";
        }
        Coins coins;
        for (int i = 0; i < nodes.length; i++) {
            coins = nodes[i];
            if (coins == null) {
                nodes[i] = new Coins(path, crackProp, x, y, filterDraw, sum, 0);
                return nodes[i];
            } else {
                // A slot is reused only if it is free and was built from the same animation file,
                // since its Playerr is tied to that file; free slots for other files are skipped.
                if (!coins.inUse && nodes[i].ani.ag.path.equals(path)) {
                    return nodes[i].set(crackProp, x, y, filterDraw, sum, 0);
                }
            }
        }
        // No match was found, so the array doubles and the retry lands in the first null slot at
        // the old length.
        Coins[] tmp = new Coins[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            tmp[i] = nodes[i];
        }
        nodes = tmp;
        return newObject(path, crackProp, x, y, filterDraw, sum);
    }

    /**
     * Same as the six-argument form, except that the effect waits delayFrame frames before it
     * moves or appears.
     */
    public static Coins newObject(String path, int crackProp, float x, float y, boolean filterDraw, int sum, int delayFrame) {
        if (!path.endsWith(".bin")) {
            path += ".bin";
        }
        Coins coins;
        for (int i = 0; i < nodes.length; i++) {
            coins = nodes[i];
            if (coins == null) {
                nodes[i] = new Coins(path, crackProp, x, y, filterDraw, sum, delayFrame);
                return nodes[i];
            } else {
                if (!coins.inUse && nodes[i].ani.ag.path.equals(path)) {
                    return nodes[i].set(crackProp, x, y, filterDraw, sum, delayFrame);
                }
            }
        }
        Coins[] tmp = new Coins[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            tmp[i] = nodes[i];
        }
        nodes = tmp;
        return newObject(path, crackProp, x, y, filterDraw, sum, delayFrame);
    }

    private void release() {
        ani.clear();
        ani = null;
    }

    public static Coins[] nodes = new Coins[16];
    private static int currIndex;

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
