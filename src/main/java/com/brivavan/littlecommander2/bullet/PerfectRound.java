/*
 * Pooled one-shot effect that plays action 61 once and, for a round above 1, pops up an "x<round>"
 * counter at a fixed screen spot. set restarts the animation and hides the text; logic advances
 * the animation and, from frame 5 on, steps through the fontScale table one entry per tick so the
 * text grows, overshoots, settles and shrinks. When the animation ends, execute marks it dead and
 * paint stops drawing.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AniFont;
import com.brivavan.j2me.lcdui.Graphics;

public class PerfectRound extends BaseBullet {

    public int round;
    public Playerr ani;
    public AniFont aniFont;
    private int fontScaleIndex = -1;
    /**
     * Per-tick text scales: growing to 1.2, settling at 1, then shrinking to 0; the index stops at
     * the last entry, so the text stays invisible until the effect ends.
     */
    public float[] fontScale = new float[]{0.2f,0.4f,0.6f,0.8f,1.0f,1.2f,1.1f,1f,1f,1f,1f,1f,1f,1f,0.8f,0.6f,0.4f,0.2f,0.1f,0f,0f};
    
    /**
     * Small shared pool; newObject doubles it when both slots are busy.
     */
    public static PerfectRound[] nodes = new PerfectRound[2];
    private static int currIndex = 0;

    public PerfectRound(int round, float x, float y) {
        super();
        ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
        // Glyph font covering 'x' and the digits, so only strings such as "x3" can be drawn.
        aniFont = new AniFont(new Playerr(Sys.spriteRoot + "Bullet00", true, true), 134, new char[]{'x','0','1','2','3','4','5','6','7','8','9'}, 18, 24);
        set(round, x, y);
    }

    public PerfectRound set(int round, float x, float y) {
        this.setInUse(true);
        this.dead = false;

        this.round = round;
        this.x = x;
        this.y = y;

        // The second argument is 1 here where looping effects elsewhere pass -1; logic relies on
        // ani.isEnd() to end the effect.
        this.ani.setAction(61, 1);
        // -1 keeps the counter hidden until the animation reaches frame 5.
        fontScaleIndex = -1;
        return this;
    }

    @Override
    public void paint(Graphics g, float dx, float dy) {
        if (this.dead) {
            return;
        }
        ani.paint(g, x + dx, y + dy);
        // A single round shows only the animation, without a counter.
        if (round > 1 && fontScaleIndex>=0) {
            // The counter uses a fixed screen position, not x, y or the dx and dy offsets.
            aniFont.drawString(g, "x" + round, Global.halfScrW + 145,102 , Graphics.CENTER, fontScale[fontScaleIndex]);
        }
    }

    @Override
    public void logic() {
        if (this.dead) {
            return;
        }
        ani.playAction();
        if (ani.isEnd()) {
            execute();
        }
        // The scale index still advances on the tick the effect ends.
        if(ani.currentFrameID>=5){
        	if(fontScaleIndex<fontScale.length-1){
        		fontScaleIndex++;
        	}
        }
    }

    @Override
    public void execute() {
        dead = true;
    }

    public static PerfectRound newObject(int round, float x, float y) {
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new PerfectRound(round, x, y);
                return nodes[i];
            } else if (!nodes[i].isInUse()) {
                return nodes[i].set(round, x, y);
            }
        }
        PerfectRound[] tmp = new PerfectRound[2 * nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            tmp[i] = nodes[i];
        }
        nodes = tmp;
        return newObject(round, x, y);
    }

    @Override
    public void clear() {
    }

    private void release() {
        ani.clear();
        ani = null;
        aniFont.clear();
        aniFont=null;
    }

    /**
     * Clears the animation and font of every pooled effect and empties the slots.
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
