/*
 * Shows a login dialog on the cover screen that slides in from above and takes an account and
 * password through the cover's text input. A login request is reported through the inherited
 * callback. Layout comes from the collision areas of frame 37 of the ladder sprite. Each paint
 * call steps the slide index, draws every element shifted by the same offset, and adds a flag for
 * the client's current server location. The back button or doClose runs the slide back, and at its
 * start the dialog frees its sprite and clears the cover's dialog reference.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LoginDialog extends Dialog {

    public Playerr ladder;
    /**
     * Indices used: 0 title, 1 and 2 field labels, 3 account field, 4 password field, 5 back, 6
     * login, 7 server selection. Positions are at rest, so pointer tests ignore the slide offset.
     */
    public CollisionArea[] regArea;

    // vertical slide-in offsets for the dialog, stepped through two at a time
    private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };

    /**
     * Hold the last inputs that passed the client's legality checks; rejected input leaves them
     * unchanged.
     */
    public String account = "";
    public String password = "";

    public int width = 450;
    public int height = 270;

    private boolean menuIn;
    /**
     * Moves by 2 over menuOffset's 23 entries, so it runs 0, 2 ... 22 while sliding in and back to
     * 0 while closing; the offsets -600 ... 0, 20, 40, 40, 20, 0 give a 40-pixel overshoot before
     * settling.
     */
    private int menuOffsetIndex;

    public LoginDialog() {
        super(1000000);
        ladder = new Playerr(Sys.spriteRoot + "UI_Ladder", true, true);
        regArea = ladder.getFrame(37).getReformedCollisionAreas();

        menuIn = true;
        menuOffsetIndex = 0;
    }

    @Override
    public void paint(Graphics g, float clipx, float clipy) {
        if (finished) {
            return;
        }
       
        // Backdrop alpha grows with the index: 22 * 0.5 / 23, about 0.48, at rest.
        g.setColor(0, 0, 0, menuOffsetIndex * 0.5f / (float) menuOffset.length);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor(1, 1, 1, 1);
        if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
            menuOffsetIndex += 2;
        } else if (!menuIn) {
            if (menuOffsetIndex > 0) {
                menuOffsetIndex -= 2;
            }
        }
        // Ends on the first closing paint that reaches index 0, without drawing; the sprite is
        // freed before the cover's reference to this dialog is cleared.
        if (!menuIn && menuOffsetIndex == 0) {
            finished = true;
            clear();
            LSDefenseCover.instance.dialog = null;
            return;
        }

        // Background is frame 15 stretched as a nine-patch to 424 by 260 pixels, centred on screen
        // plus the slide offset.
        ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 212 * 2, 130 * 2, 60, 80);

        ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

        ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex]);
        // Japanese uses a smaller title size, 18 instead of 22.
        if (Lan.TYPE == Lan.TYPE_JP) {
            LSDefenseGame.instance.font.setSize(18);
        } else {
            LSDefenseGame.instance.font.setSize(22);
        }

        LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.loginTitle, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000,
                0xFFFFFF);

        LSDefenseGame.instance.font.setSize(16);
        LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(), regArea[1].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFFFF);
        LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(), regArea[2].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFFFF);

        ladder.getFrame(25).paintFrame(g, regArea[3].centerX(), regArea[3].centerY() + menuOffset[menuOffsetIndex]);
        ladder.getFrame(25).paintFrame(g, regArea[4].centerX(), regArea[4].centerY() + menuOffset[menuOffsetIndex]);

        LSDefenseGame.instance.font.drawString(g, account, regArea[3].centerX(), regArea[3].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFFFF);
        LSDefenseGame.instance.font.drawString(g, password, regArea[4].centerX(), regArea[4].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFFFF);

        ladder.getFrame(6).paintFrame(g, regArea[5].centerX(), regArea[5].centerY() + menuOffset[menuOffsetIndex]);
        ladder.getFrame(6).paintFrame(g, regArea[6].centerX(), regArea[6].centerY() + menuOffset[menuOffsetIndex]);

        LSDefenseGame.instance.font.setSize(16);
        // Back and login text shrink to 0.9 while pressed; the scale set for login remains on the
        // shared font after this paint.
        LSDefenseGame.instance.font.setScale(backPressed ? 0.9f : 1);
        LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[5].centerX(), regArea[5].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFF00);
        LSDefenseGame.instance.font.setScale(loginPressed ? 0.9f : 1);
        LSDefenseGame.instance.font.drawString(g, Lan.login, regArea[6].centerX(), regArea[6].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xFFFF00);

        LSClient client = LSDefenseCover.instance.client;
        LSDefenseCover cover = LSDefenseCover.instance;
        // Server flag: USA uses frame 10, AISA or CN frame 11, JP frame 12, KO frame 13; other
        // locations or no server draw none. It sits at a fixed +163, -87 from the screen centre
        // rather than in a layout area.
        if (client.currServer != null) {
            if (client.currServer.server_location.equals("USA")) {
                cover.selectServer.getFrame(10).paintFrame(g, Global.halfScrW + 163, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
            } else if (client.currServer.server_location.equals("AISA") || client.currServer.server_location.equals("CN")) {
                cover.selectServer.getFrame(11).paintFrame(g, Global.halfScrW + 163, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
            } else if (client.currServer.server_location.equals("JP")) {
                cover.selectServer.getFrame(12).paintFrame(g, Global.halfScrW + 163, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
            } else if (client.currServer.server_location.equals("KO")) {
                cover.selectServer.getFrame(13).paintFrame(g, Global.halfScrW + 163, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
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
        if (ladder != null) {
            ladder.clear();
            ladder = null;
        }
    }

    /**
     * Starts the slide-out from outside the dialog, the same as releasing on back; a login release
     * does not close the dialog by itself.
     */
    public void doClose() {
        menuIn = false;
    }

    private boolean backPressed;
    private boolean loginPressed;

    @Override
    public boolean HUDPointerPressed(float x, float y, int id) {
        // Back is tested first and returns early, so a point inside both areas marks only back.
        if (regArea[5].contains(x, y)) {
            backPressed = true;
            return true;
        } else if (regArea[6].contains(x, y)) {
            loginPressed = true;
        }
        return true;
    }

    @Override
    public boolean HUDPointerReleased(float x, float y, int id) {
        // Pressed looks are cleared before any test, so every release restores full-size text even
        // when it misses the buttons.
        backPressed = false;
        loginPressed = false;

        // Areas are tested in the order back, server, login, account, password; the first hit
        // wins.
        if (regArea[5].contains(x, y)) {
            menuIn = false;
            return true;
        } else if (regArea[7].contains(x, y)) {
            // Adds a server selection dialog in mode 1 to the cover's notifications; this dialog
            // stays open.
            LSDefenseCover.notifications.add(new SelectServerDialog().setMode(1));
        }else if (regArea[6].contains(x, y)) {
            // Login only passes 1 to the callback set on the dialog; checking the fields and
            // closing are left to that callback.
            callback.callback(1);
            return true;
        } else if (regArea[3].contains(x, y)) {
            // Opens the cover's text input with the field label as prompt and empty starting text.
            // The result is kept only if accLegal accepts it; otherwise a toast reports illegal
            // input.
            LSDefenseCover.instance.input(Lan.register[1], "", new Callback() {
                @Override
                public void callback(Object obj) {
                    if (LSDefenseCover.instance.client.user.accLegal(obj.toString())) {
                        account = obj.toString();
                    } else {
                        LSDefenseCover.instance.handler.showToast(Lan.illegalInput);
                    }
                }
            });
        } else if (regArea[4].contains(x, y)) {
            // Same flow for the password, checked by pwdLegal.
            LSDefenseCover.instance.input(Lan.register[2], "", new Callback() {
                @Override
                public void callback(Object obj) {
                    if (LSDefenseCover.instance.client.user.pwdLegal(obj.toString())) {
                        password = obj.toString();
                    } else {
                        LSDefenseCover.instance.handler.showToast(Lan.illegalInput);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean HUDPointerDragged(float x, float y, int id) {

        // Drags are consumed with no effect.
        return true;
    }

}
