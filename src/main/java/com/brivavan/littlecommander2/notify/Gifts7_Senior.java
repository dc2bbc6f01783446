/*
 * Shows a modal package offer that slides in from above and displays a title, a description,
 * credit and crystal amounts, and seven groups of module icons. It closes by sliding back out.
 * paint advances the slide by two menuOffset steps per call and draws everything at the frame-72
 * collision areas shifted by the current offset. A press on the OK or back area marks that button
 * as held so it is drawn smaller. A release on OK asks the cover handler to buy item 13 and closes
 * the panel, while a release on back only closes it. When the slide-out reaches index 0, the panel
 * finishes and releases both sprite players.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;

public class Gifts7_Senior extends Notification {

    private boolean okPressed, backBtnPressed;

    /**
     * Only even indices are visited, so the panel moves through -600, -500, ..., 0, 20, 40, 40,
     * 20, 0. The odd length keeps index 22 as the last stop and the index inside the array.
     */
    private int[] menuOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
	    40, 50, 40, 30, 20, 10, 0};

    private boolean menuIn = true;
    private int menuOffsetIndex = 0;

    /**
     * anim supplies the panel, buttons and overlays; modules supplies the module icons. Both are
     * released by clear.
     */
    public Playerr anim, modules;
    public CollisionArea[] giftArea;
    /**
     * Printed beside the credit and crystal icons as " x 100000" and " x 10000".
     */
    public final static int creditsSum = 100000;
    public final static int crystalsSum = 10000;

    public Gifts7_Senior() {
        super(1000000);
        if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
            anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
        } else {
            anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
        }
        // Frame 72 is also the panel background. Its areas are 0 for the title, 1 for OK, 3 for
        // the description, 4 and 5 for the credit and crystal boxes, 6 to 12 for the seven module
        // groups and 13 for back.
        giftArea = anim.getFrame(72).getReformedCollisionAreas();
        modules = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
    }

    @Override
    public void paint(Graphics g, float posX, float posY) {
        if (!finished) {
            // The dimming fades with the slide, up to 0.5 * 22 / 23, about 0.48, when the panel is
            // fully shown.
            g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
            g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
            float fontBtnscale = 1f;
            g.setColor(1f, 1f, 1f, 1f);

            // slide the panel in or out two offset steps per frame
            if (menuIn) {
                if (menuOffsetIndex < menuOffset.length - 1) {
                    menuOffsetIndex += 2;
                }
            } else {
                if (menuOffsetIndex > 0) {
                    menuOffsetIndex -= 2;
                }
            }
            // After the slide-out both players are cleared, so returning here keeps the drawing
            // below from using them.
            if (!menuIn && menuOffsetIndex == 0) {
                finished = true;
                clear();
                return;
            }
            anim.getFrame(72).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);
            anim.getFrame(73).paintFrame(g, giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex]);

            LSDefenseGame.instance.font.setSize(16);
            anim.getFrame(19).paintFrame(g, giftArea[1].centerX(),
                    giftArea[1].centerY() + menuOffset[menuOffsetIndex], okPressed ? 0.9f : 1f);
            anim.getFrame(19).paintFrame(g, giftArea[13].centerX(),
                    giftArea[13].centerY() + menuOffset[menuOffsetIndex], backBtnPressed ? 0.9f : 1f);
            LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
            LSDefenseGame.instance.font.drawString(g, Lan.packages[2][1], giftArea[1].centerX(),
                    giftArea[1].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER,
                    0xFFFF00);
            LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : fontBtnscale);
            LSDefenseGame.instance.font.drawString(g, Lan.packages[2][2], giftArea[13].centerX(),
                    giftArea[13].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER,
                    0xFFFF00);
            // Japanese titles use size 14 instead of 22.
            if (Lan.TYPE == Lan.TYPE_JP) {
                LSDefenseGame.instance.font.setSize(14);

            } else {
                LSDefenseGame.instance.font.setSize(22);
            }
            LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.packages[2][0], giftArea[0].centerX(),
                    giftArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000,
                    0xFFFFFF);
            LSDefenseGame.instance.font.setSize(16);
            LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.packages[2][3], giftArea[3].centerX(),
                    giftArea[3].y + menuOffset[menuOffsetIndex], Graphics.CENTER,
                    giftArea[3].width);
            anim.getFrame(40).paintNinePatch(g, giftArea[4].centerX(),
                    giftArea[4].centerY() + 40 + menuOffset[menuOffsetIndex], giftArea[4].width, 50, 10, 10);

            // Both boxes take area 4's width, 50 pixels high and 40 pixels below their area's
            // centre, with the credit and crystal icons 50 pixels in from each box's left edge.
            anim.getFrame(40).paintNinePatch(g, giftArea[5].centerX(),
                    giftArea[5].centerY() + 40 + menuOffset[menuOffsetIndex], giftArea[4].width, 50, 10, 10);
            anim.getFrame(53).paintFrame(g, giftArea[4].x + 50, giftArea[4].centerY() + 40
                    + menuOffset[menuOffsetIndex]);
            anim.getFrame(54).paintFrame(g, giftArea[5].x + 50, giftArea[5].centerY() + 40
                    + menuOffset[menuOffsetIndex]);
            LSDefenseGame.instance.font.setSize(22);
            LSDefenseGame.instance.font.drawBorderedString(g, " x " + creditsSum, giftArea[4].centerX() + 30,
                    giftArea[4].centerY() + 45 + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x0,
                    0x00FF00);

            // The crystal amount uses a dark red border and yellow fill, unlike the credit
            // amount's black border and green fill.
            LSDefenseGame.instance.font.drawBorderedString(g, " x " + crystalsSum, giftArea[5].centerX() + 30,
                    giftArea[5].centerY() + 45 + menuOffset[menuOffsetIndex], Graphics.CENTER,
                    0xBB0000, 0xFFFF00);

            // Each area from 6 to 12 shows three module frames starting at (i - 6) * 20 + 4, for
            // example 4, 5, 6 for i = 6 and 24, 25, 26 for i = 7. Each frame is drawn at 0.3 scale
            // with frame 74 over it. Two sit 30 pixels apart vertically, and the third sits 35
            // pixels right, midway between them.
            for (int i = 6; i < 13; i++) {
                modules.getFrame((i - 6) * 20 + 4).paintFrame(g, giftArea[i].centerX(),
                        giftArea[i].centerY() + 10 + menuOffset[menuOffsetIndex], 0.3f);
                anim.getFrame(74).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + 10 + menuOffset[menuOffsetIndex], 0.3f);

                modules.getFrame((i - 6) * 20 + 5).paintFrame(g, giftArea[i].centerX(),
                        giftArea[i].centerY() + 40 + menuOffset[menuOffsetIndex], 0.3f);
                anim.getFrame(74).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + 40 + menuOffset[menuOffsetIndex], 0.3f);

                modules.getFrame((i - 6) * 20 + 6).paintFrame(g, giftArea[i].centerX() + 35,
                        giftArea[i].centerY() + 25 + menuOffset[menuOffsetIndex], 0.3f);
                anim.getFrame(74).paintFrame(g, giftArea[i].centerX() + 35,
                        giftArea[i].centerY() + 25 + menuOffset[menuOffsetIndex], 0.3f);
            }

        }
    }

    @Override
    public void logic() {
        if (finished) {
            return;
        }
    }

    @Override
    public void clear() {
        // The null checks make a second call do nothing once both players are released.
        if (anim != null) {
            anim.clear();
            anim = null;
        }
        if (modules != null) {
            modules.clear();
            modules = null;
        }
    }

    /**
     * Starts the same slide-out as the buttons; the panel finishes eleven paint calls later.
     */
    public void doClose() {
        menuIn = false;
    }

    @Override
    public boolean HUDPointerPressed(float screenX, float screenY, int pointer) {
        // OK is tested before back, and every branch returns true, reporting the press as handled.
        if (giftArea[1].contains(screenX, screenY)) {
            okPressed = true;
            return true;
        }
        if (giftArea[13].contains(screenX, screenY)) {
            backBtnPressed = true;
            return true;
        }
        return true;
    }

    @Override
    public boolean HUDPointerReleased(float screenX, float screenY, int pointer) {
        // Both held flags clear on any release; the action depends only on where the release
        // lands, not on where the press began.
        okPressed = false;
        backBtnPressed = false;
        if (giftArea[1].contains(screenX, screenY)) {
            // The slide-out starts before item 13 is requested from the cover handler.
            menuIn = false;
            LSDefenseCover.instance.handler.buy(13);
            return true;
        }
        if (giftArea[13].contains(screenX, screenY)) {
            menuIn = false;
            return true;
        }
        return true;
    }

    @Override
    public boolean HUDPointerDragged(float screenX, float screenY, int pointer) {

        return true;
    }

}
