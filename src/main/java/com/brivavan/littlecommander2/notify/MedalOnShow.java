/*
 * Plays a short medal-earned banner through the bullet lifecycle. The constructor loads the
 * UI_Control animation and the medal sprite and marks the banner live. logic advances the
 * animation each frame and sets dead when it ends. paint draws the medal and its name at the
 * current frame's collision areas, read as offsets from screen centre, so both follow the
 * animation. clear releases both sprites, so it must come after the last paint or logic call.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.lan.Lan;

public class MedalOnShow extends BaseBullet {

    public Playerr ani;
    public Playerr medal;
    private int medalId;

    public MedalOnShow(int medalId) {
        ani = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
        ani.setAction(0, 1);
        medal = new Playerr(Sys.spriteRoot + "Medal_" + medalId, true, true);
        this.medalId = medalId;
        dead = false;
        inUse = true;

    }

    @Override
    public void paint(Graphics g, float x, float y) {
        ani.paint(g);
        CollisionArea[] area = ani.getCurrFrame().collides;
        medal.getFrame(0).paintFrame(g, Global.halfScrW + area[0].centerX(), Global.halfScrH + area[0].centerY(),
                0.2f);

        LSDefenseGame.instance.font.setSize(20);
        LSDefenseGame.instance.font.drawBorderedString(g, Lan.getModule + Lan.medalName[medalId], Global.halfScrW + area[1].centerX(), Global.halfScrH + area[1].centerY(),
                Graphics.VCENTER | Graphics.HCENTER, 0, 0xffff00);

    }

    @Override
    public void logic() {
        if (!dead) {
            ani.playAction();

            // Once dead is set, later logic calls leave the animation on its last frame.
            if (ani.isEnd()) {
                dead = true;
            }
        }
    }

    @Override
    public void clear() {
        inUse = false;
        ani.clear();
        ani = null;
        medal.clear();
        medal = null;
    }

}
