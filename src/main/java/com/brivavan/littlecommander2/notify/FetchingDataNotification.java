/*
 * Shows a full-screen loading overlay: the screen is dimmed at 75% and a rotating sprite and a
 * status line are drawn, but only once 500 ms have passed since creation. logic advances a shared
 * tick counter, step, together with the rotation angle. After more than 151 ticks the text
 * switches to the second loading string, and from then on releasing the pointer marks the overlay
 * finished. It swallows all pointer input meanwhile.
 */
package com.brivavan.littlecommander2.notify;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;

public class FetchingDataNotification extends Notification {

    /**
     * Set at construction; paint compares the current time against it for the 500 ms delay.
     */
    public long startTime;

    private int step;

    public FetchingDataNotification() {
        super(1000000);
        anim = new Playerr(Sys.spriteRoot + "UI_FetchingInfo", true, true);
        anim.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        startTime = System.currentTimeMillis();
    }

    public Playerr anim;

    @Override
    public void paint(Graphics g, float tx, float ty) {
        // For the first 500 ms nothing is drawn, not even the dimming.
        if ((System.currentTimeMillis() - startTime) < 500) return;
        g.setRenderColor(0, 0, 0, 0.75f);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        // The angle advances by one per logic tick.
        anim.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, angle, false, 1, 1);
        LSDefenseGame.instance.font.setSize(20);
        // This tick threshold is also the one that lets HUDPointerReleased dismiss the overlay.
        if (step > 151) {
            LSDefenseGame.instance.font.drawString(g, Lan.loadingInfo[1], Global.halfHUDW, Global.halfScrH +
                    100, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
        } else LSDefenseGame.instance.font.drawString(g, Lan.loadingInfo[0], Global.halfHUDW, Global.halfScrH +
                100, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
    }

    private int angle;

    @Override
    public void logic() {
        step++;
        angle++;
    }

    @Override
    public void clear() {
        if (anim != null) {
            anim.clear();
            anim = null;
        }
    }

    @Override
    public boolean HUDPointerPressed(float tx, float ty, int id) {
        return true;
    }

    @Override
    public boolean HUDPointerReleased(float tx, float ty, int id) {
        // Dismissal works only after 151 ticks; earlier taps are consumed with no effect.
        if (step > 151) {
            finished = true;
        }
        return true;
    }

    @Override
    public boolean HUDPointerDragged(float tx, float ty, int id) {
        return true;
    }

}
