/*
 * Shows the login and registration panel as a dialog that slides in from above, takes account and
 * password text through input prompts, and passes the login or register choice back through the
 * dialog's callback. paint both advances the slide and draws, so each frame moves the panel one
 * step. Pointer presses only mark buttons for the shrunken pressed look, while releases carry out
 * the action. Closing clears menuIn, which runs the slide back out, and the frame that reaches the
 * top frees the sprite and clears LSDefenseCover.instance.dialog.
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

public class LoginRegDialog extends Dialog {

    /**
     * Sprite sheet that supplies every frame drawn here and, through frame 31, the layout
     * rectangles.
     */
    public Playerr ladder;

    /**
     * Layout rectangles: 0 title, 1 and 2 field labels, 3 and 4 the account and password boxes, 5
     * back, 6 login, 7 register, 8 opens SelectServerDialog. Hit tests use these rest positions
     * and ignore the slide offset.
     */
    public CollisionArea regArea[];

    /**
     * Holds only text that passed accLegal in the input callback; starts empty and is drawn as is
     * in its box.
     */
    public String account = "";

    /**
     * Holds only text that passed pwdLegal in the input callback; starts empty and is drawn as is
     * in its box.
     */
    public String password = "";

    public int width = 450;

    public int height = 270;

    /**
     * True while the panel enters or stays open; once false, each paint steps the slide back
     * toward index 0.
     */
    private boolean menuIn = true;
    //用于菜单进入列表移动的缓存变量
    private int[] menuOffset = new int[]{-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0};
    //当前值其在列表中的索引
    private int menuOffsetIndex = 0;

    /**
     * Pressed flags only shrink a button label to 0.9 scale; every release resets all three.
     */
    private boolean regPressed;
    private boolean loginPressed;
    private boolean backPressed;

    /**
     * The layout is read once here, so regArea stays usable for hit tests even after clear() drops
     * the sprite.
     */
    public LoginRegDialog() {
        super(1000000);
        ladder = new Playerr(Sys.spriteRoot + "UI_Ladder", true, true);
        regArea = ladder.getFrame(31).getReformedCollisionAreas();
    }

    @Override
    public void paint(Graphics g, float x, float y) {
        if (finished) return;
        // Backdrop dimming follows the slide index: alpha 0 on the first frame, 0.5 * 22 / 23 ≈
        // 0.48 at rest.
        g.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor(1f, 1f, 1f, 1);

        //进入动画
        if (menuIn && menuOffsetIndex < menuOffset.length - 1)
            menuOffsetIndex += 2;
        //退出动画
        else if (!menuIn && menuOffsetIndex > 0) {
            // Steps of 2 visit only even indices, so entry draws offsets -500, -400 … 0, 20, 40,
            // 40, 20, 0 over eleven frames and stops at index 22; exit walks the same values back
            // down.
            menuOffsetIndex -= 2;
        }
        // Reached when the exit slide hits index 0: finished makes later paint and logic calls
        // return at once, then the sprite is released and the cover's dialog slot is cleared.
        if (!menuIn && menuOffsetIndex == 0) {
            finished = true;
            clear();
            LSDefenseCover.instance.dialog = null;
            return;
        }

        // Every element adds the same menuOffset value, so the whole panel moves as one during the
        // slide.
        ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 524, 260, 60, 80);
        ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

        ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex]);
        // The font object is shared with the game, so its size is set right before each group of
        // text it applies to.
        if (Lan.TYPE == Lan.TYPE_JP) {
            LSDefenseGame.instance.font.setSize(18);
        } else {
            LSDefenseGame.instance.font.setSize(22);
        }
        LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.loginTitle, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex],
                Graphics.VCENTER | Graphics.HCENTER, 0x44000000, 0xFFFFFF);

        LSDefenseGame.instance.font.setSize(16);
        LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(), regArea[1].centerY() + menuOffset[menuOffsetIndex],
                Graphics.VCENTER | Graphics.HCENTER, 0xFFFFFF);

        LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(), regArea[2].centerY() + menuOffset[menuOffsetIndex],
                Graphics.VCENTER | Graphics.HCENTER, 0xFFFFFF);

        ladder.getFrame(25).paintFrame(g, regArea[3].centerX(), regArea[3].centerY() + menuOffset[menuOffsetIndex]);
        ladder.getFrame(25).paintFrame(g, regArea[4].centerX(), regArea[4].centerY() + menuOffset[menuOffsetIndex]);

        LSDefenseGame.instance.font.drawString(g, account, regArea[3].centerX(), regArea[3].centerY() + menuOffset[menuOffsetIndex],
                Graphics.VCENTER | Graphics.HCENTER, 0xFFFFFF);

        LSDefenseGame.instance.font.drawString(g, password, regArea[4].centerX(), regArea[4].centerY() + menuOffset[menuOffsetIndex],
                Graphics.VCENTER | Graphics.HCENTER, 0xFFFFFF);

        ladder.getFrame(6).paintFrame(g, regArea[5].centerX(), regArea[5].centerY() + menuOffset[menuOffsetIndex]);
        ladder.getFrame(6).paintFrame(g, regArea[6].centerX(), regArea[6].centerY() + menuOffset[menuOffsetIndex]);
        ladder.getFrame(6).paintFrame(g, regArea[7].centerX(), regArea[7].centerY() + menuOffset[menuOffsetIndex]);

        LSDefenseGame.instance.font.setSize(16);

        // Each button label sets its own scale, so a pressed button's 0.9 does not carry over to
        // the next label.
        LSDefenseGame.instance.font.setScale(backPressed ? 0.9f : 1f);
        LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[5].centerX(), regArea[5].centerY() + menuOffset[menuOffsetIndex],
                Graphics.VCENTER | Graphics.HCENTER, 0xFFFF00);

        LSDefenseGame.instance.font.setScale(loginPressed ? 0.9f : 1f);
        LSDefenseGame.instance.font.drawString(g, Lan.login, regArea[6].centerX(), regArea[6].centerY() + menuOffset[menuOffsetIndex],
                Graphics.VCENTER | Graphics.HCENTER, 0xFFFF00);

        LSDefenseGame.instance.font.setScale(regPressed ? 0.9f : 1f);

        LSDefenseGame.instance.font.drawString(g, Lan.register[0], regArea[7].centerX(), regArea[7].centerY() + menuOffset[menuOffsetIndex],
                Graphics.VCENTER | Graphics.HCENTER, 0xFFFF00);

        //中转服务器选择指标显示
        LSClient client = LSDefenseCover.instance.client;
        // Server marker: frame 10 for "USA", 11 for "AISA" or "CN", 12 for "JP", 13 for "KO". Any
        // other location, or no current server, draws nothing. It sits 213 right of and 87 above
        // screen centre and slides with the panel.
        LSDefenseCover main = LSDefenseCover.instance;
        if (client.currServer != null) {
            if (client.currServer.server_location.equals("USA")) {
                main.selectServer.getFrame(10).paintFrame(g, Global.halfScrW + 213, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
            } else if (client.currServer.server_location.equals("AISA") || client.currServer.server_location.equals("CN")) {
                main.selectServer.getFrame(11).paintFrame(g, Global.halfScrW + 213, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
            } else if (client.currServer.server_location.equals("JP")) {
                main.selectServer.getFrame(12).paintFrame(g, Global.halfScrW + 213, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
            } else if (client.currServer.server_location.equals("KO")) {
                main.selectServer.getFrame(13).paintFrame(g, Global.halfScrW + 213, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
            }
        }

    }

    @Override
    public void logic() {
        // All per-frame work, including the slide, happens in paint.
        if (finished) return;

    }

    @Override
    public void clear() {
        // The null check lets clear run more than once without failing.
        if (ladder != null) {
            ladder.clear();
            ladder = null;
        }
    }

    /**
     * Only starts the exit slide; teardown happens in paint once the index reaches 0.
     */
    public void doClose() {
        menuIn = false;
    }

    @Override
    public boolean HUDPointerPressed(float x, float y, int xPressed) {
        // Pressing anywhere, on a button or not, returns true.
        if (regArea[5].contains(x, y)) {
            backPressed = true;
            return true;
        }
        if (regArea[6].contains(x, y)) {
            loginPressed = true;
            return true;
        }
        if (regArea[7].contains(x, y)) {
            regPressed = true;
        }
        return true;
    }

    @Override
    public boolean HUDPointerReleased(float x, float y, int xReleased) {
        // Flags are cleared first, so a press that drifts off its button never leaves it shrunk.
        // The action depends only on the release point, checked in the order 5, 6, 8, 7, 3, 4,
        // with the first match winning.
        backPressed = false;
        loginPressed = false;
        regPressed = false;
        if (regArea[5].contains(x, y)) {
            menuIn = false;
            return true;
        } else if (regArea[6].contains(x, y)) {
            // Login sends 1 and keeps the panel open; register below sends 2 and also starts the
            // exit slide.
            callback.callback(1);
            return true;
        } else if (regArea[8].contains(x, y)) {
            // Pushes a SelectServerDialog in mode 1 onto the notification list while this panel
            // stays shown.
            LSDefenseCover.notifications.add(new SelectServerDialog().setMode(1));
        } else if (regArea[7].contains(x, y)) {
            menuIn = false;
            callback.callback(2);
            return true;
        } else if (regArea[3].contains(x, y)) {


            // Prompts with an empty default. A rejected entry shows a toast and keeps the previous
            // account.
            LSDefenseCover.instance.input(Lan.register[1], "", new Callback() {
                @Override
                public void callback(Object obj) {

                    if (LSDefenseCover.instance.client.user.accLegal(obj.toString())) {
                        account = obj.toString();
                    } else LSDefenseCover.instance.handler.showToast(Lan.illegalInput);
                }
            });
        } else if (regArea[4].contains(x, y)) {


            // Same flow for the password, checked with pwdLegal; a rejected entry keeps the
            // previous password.
            LSDefenseCover.instance.input(Lan.register[2], "", new Callback() {
                @Override
                public void callback(Object obj) {

                    if (LSDefenseCover.instance.client.user.pwdLegal(obj.toString())) {
                        password = obj.toString();
                    } else LSDefenseCover.instance.handler.showToast(Lan.illegalInput);
                }
            });

        }
        return true;
    }

    @Override
    public boolean HUDPointerDragged(float x, float y, int xDragged) {
        // Drags are swallowed so nothing behind the panel reacts.
        return true;
    }

}
