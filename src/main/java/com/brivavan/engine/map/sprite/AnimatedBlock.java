/*
 * Map block backed by a Playerr animation whose size comes from frame 0 of its action. While
 * excite is set, paint plays a second action once. Otherwise it plays the normal action, and when
 * that ends it frees the animation and hides the block. reload rebuilds the animation from the
 * stored path.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

public class AnimatedBlock extends Block {

    public static final int CANT_CRACK = 0;
    public static final int CRACK_MONEY = 1;
    public static final int CRACK_BOMB = 2;
    public static final int CRACK_TOWER = 3;
    /**
     * Display names in the order of the CRACK constants above, one for each value 0 to 3.
     */
    public static final String[] propName = {"普通布景", "可破坏-掉落金币", "可破坏-掉落炸弹", "可破坏-掉落炮塔"};

    public int tileY = 1;
    public int tileX = 1;

    public Playerr ag;
    public boolean isFromScript;
    public int crackValue;
    public int crackProp;
    public String path;

    public int aniNo;
    /**
     * Play count passed to playAction. The constructor stores it before calling setAni, because
     * setAni starts the action with it.
     */
    private int count = -1;
    public boolean excite;

    public AnimatedBlock() {

    }

    public AnimatedBlock(String aniFileName, int aniNo, int count) {
        this.count = count;
        setAni(aniFileName, aniNo);
    }

    public void setAni(String aniFileName, int aniNo) {
        this.path = Sys.spriteRoot + aniFileName;
        this.aniNo = aniNo;
        ag = new Playerr(Sys.spriteRoot + aniFileName, true, true);
        ag.playAction(aniNo, this.count);
        // Width and height come from frame 0 of the chosen action only.
        Rectangle rect = ag.getAction(aniNo).getFrame(0)
                .getRectangle();
        width = (int) rect.width;
        height = (int) rect.height;
    }

    public void setAni(Playerr animation, int aniNo) {
        this.ag = animation;
        this.path = animation.ag.path;
        this.aniNo = aniNo;
        Rectangle rect = ag.getAction(aniNo).getFrame(0)
                .getRectangle();
        width = (int) rect.width;
        height = (int) rect.height;
    }

    public void paint(Graphics g, float dx, float dy) {
        if (!isVisible()) return;
        if (excite) {
            // The excite action sits half the action count past aniNo. With 8 actions and aniNo 1,
            // action 5 plays once, then excite clears.
            ag.playAction((ag.getActionSum() / 2) + aniNo, 1);
            if (ag.isEnd()) {
                excite = false;
            }
            ag.paint(g, getPaintX() + dx, y + height + dy);
        } else {
            ag.playAction(aniNo, count);
            // When the normal action ends, the animation is released and the block hidden, so
            // later paints return early until it is made visible and reloaded.
            if (ag.isEnd()) {
                clear();
                setVisible(false);
            } else {
                ag.paint(g, getPaintX() + dx, y + height + dy);
            }
        }
    }

    @Override
    public float getPaintX() {
        // Drawing anchors at the bottom centre: x plus half the width, and y plus the height.
        return x + (width >> 1);
    }

    @Override
    public float getPaintY() {
        return y + height;
    }

    public void clear() {
        if (ag != null) {
            ag.clear();
            ag = null;
        }
    }

    @Override
    public void reload() {
        if (ag != null) {
            clear();
        }
        // The action is not restarted here; the next paint calls playAction with aniNo.
        ag = new Playerr(path, true, true);
    }

}
