/*
 * Shows a modal dialog: a nine-patch panel centred on screen with a title, a message and one to
 * three option buttons. createDialog measures the message at font size 18 to pick a single centred
 * line or wrapped text and to estimate lineSum, which paint later uses to size the panel. Each
 * paint raises alpha by 0.15 until the dialog is opaque. A press followed by a release on the same
 * button calls the callback with that button's index and starts the fade-out. When alpha drops to
 * zero the dialog marks itself finished, frees its animation and clears the dialog references held
 * by LSDefenseCover and LSDefenseMapManager.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.lan.Lan;

public class Dialog extends Notification {

    /**
     * CENTER draws the message as one line at screen centre; MULTI wraps it at 520 px starting
     * from the panel's left inner edge.
     */
    public static final int CENTER = 0;
    public static final int MULTI = 1;
    public int textType = MULTI;

    public String message;
    public String title;
    public String[] options;
    /**
     * Parallel to options; an entry is set when a press lands within 60 px of that button and is
     * cleared when the release fires its callback, and while set the button and its label are
     * drawn at 0.9 scale.
     */
    public boolean[] pressed;
    public Object userData;

    private int width = 600;
    /**
     * Grows to lineSum * 60 in paint once lineSum exceeds 4; for example, 6 lines give 360.
     */
    private int height = 250;

    /**
     * Rough line estimate, measured width / 520 + 1, set by createDialog.
     */
    public int lineSum = 1;

    public interface DialogCallBack {

        void callback(int opIDX);
    }

    /**
     * A no-op default lets the release handler call callback without checking for null.
     */
    public DialogCallBack callback = new DialogCallBack() {

        @Override
        public void callback(int opIDX) {

        }

    };

    private float alpha = 0;
    /**
     * True while fading in and accepting input; the release handler sets it to false, which starts
     * the fade-out and makes the pointer handlers ignore input.
     */
    private boolean alphaAdd = true;
    private Playerr anim;

    public Dialog(Object userData) {
        super(1000000);
        anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
        this.userData = userData;
    }

    @Override
    public void clear() {
        // The null check makes a second call do nothing, because paint also calls clear when the
        // fade-out ends.
        if (anim != null) {
            anim.clear();
            anim = null;
        }
    }

    public void setCallback(DialogCallBack callback) {
        this.callback = callback;
    }

    /**
     * @param title   对话框标题
     * @param message 对话框内容
     * @param options 选项按钮名称
     */
    public static Dialog createDialog(Object userData, DialogCallBack callback, String title, String message, String... options) {
        Dialog dg = new Dialog(userData);
        // A null callback keeps the no-op default.
        if (callback != null) dg.callback = callback;
        dg.title = title;
        dg.message = message;
        // Size 18 is set before measuring because paint draws the message at that same size, so
        // the width decides the layout.
        LSDefenseGame.instance.font.setSize(18);
        float width = LSDefenseGame.instance.font.getWidth(message);
        if (width > 520) {
            dg.textType = MULTI;
            // The cast applies to width before the integer division; for example, 1300.7 becomes
            // 1300 / 520 = 2, so 3 lines.
            dg.lineSum = (int) width / 520 + 1;
        } else {
            dg.textType = CENTER;
            dg.lineSum = 1;
        }
        dg.options = options;
        // One flag per option; the varargs array is empty, not null, when no options are passed.
        dg.pressed = new boolean[options.length];
        return dg;
    }

    @Override
    public void paint(Graphics g, float tx, float ty) {
        // Once clear has run, anim is null and nothing is drawn.
        if (anim == null) {
            return;
        }
        if (alphaAdd) {
            // Seven paints reach full opacity: 0.15 * 7 = 1.05, which is clamped to 1.
            if (alpha < 1) {
                alpha += 0.15f;
                if (alpha > 1) {
                    alpha = 1;
                }
            }
        } else {
            if (alpha > 0) {
                alpha -= 0.15f;
                // From 1, seven paints bring alpha to about -0.05; the dialog then finishes, drops
                // its animation and detaches from both screens, and returns before drawing.
                if (alpha <= 0) {
                    finished = true;
                    clear();
                    LSDefenseCover.instance.dialog = null;
                    LSDefenseMapManager.instance.dialog = null;
                    return;
                }
            }
        }
        g.setAlpha(alpha);
        // Height is only changed here, so a short message keeps the 250 px panel.
        if (lineSum > 4) {
            height = lineSum * 60;
        }
        anim.getFrame(0).paintNinePatch(g, Global.halfScrW, Global.halfScrH, width, height, 60, 80);
        LSDefenseGame.instance.font.setSize(26);
        // The title is centred 41 px below the panel's top edge.
        LSDefenseGame.instance.font.drawBorderedString(g, title, Global.halfScrW, Global.halfScrH - height / 2 + 41, Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
        LSDefenseGame.instance.font.setSize(18);
        if (textType == MULTI) {
            if (Lan.TYPE == Lan.TYPE_EN) {
                float wid = 15;
                if (lineSum > 4) {
                    // English text moves up 20 px per line beyond the first once there are more
                    // than four lines; for example, a width of 2600 gives (5 - 1) * 20 = 80, so y
                    // = halfScrH - 95.
                    wid = ((int) ((float) LSDefenseGame.instance.font.getWidth(message) / 520f - 1)) * 20;
                }
                // The "#ffffff" prefix sets the text colour for the coloured drawing call; the
                // left edge, halfScrW - 260, together with the 520 wrap width centres the block in
                // the 600 px panel.
                LSDefenseGame.instance.font.drawTokenMultiWithColor(g, ("#ffffff" + message), Global.halfScrW - (width - 80) / 2, Global.halfScrH - 15 - wid, 20, 520);
            } else {
                // Other languages always apply the offset; for example, a width of 800 gives
                // (int)(1.54 - 1) = 0, so there is no shift.
                float wid = ((int) ((float) LSDefenseGame.instance.font.getWidth(message) / 520f - 1)) * 20;
                LSDefenseGame.instance.font.drawStringMultiWithColor(g, ("#ffffff" + message), Global.halfScrW - (width - 80) / 2, Global.halfScrH - 15 - wid, Graphics.LEFT_TOP, 520);
            }
        } else if (textType == CENTER) {
            LSDefenseGame.instance.font.drawString(g, message, Global.halfScrW, Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
        }
        // Buttons sit 43 px above the panel bottom: one at centre, two at ±150 (width / 4), three
        // at -200, 0 and +200 (width / 3); the pointer handlers use the same positions.
        if (options.length == 1) {
            anim.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH + height / 2 - 43, 0,
                    false, pressed[0] ? 0.9f : 1, pressed[0] ? 0.9f : 1);
            LSDefenseGame.instance.font.setSize(20);
            LSDefenseGame.instance.font.setScale(pressed[0] ? 0.9f : 1);
            LSDefenseGame.instance.font.drawString(g, options[0], Global.halfScrW, Global.halfScrH + height / 2 - 43,
                    Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
        } else if (options.length == 2) {
            anim.getFrame(1).paintFrame(g, Global.halfScrW - width / 4, Global.halfScrH + height / 2 - 43, 0,
                    false, pressed[0] ? 0.9f : 1, pressed[0] ? 0.9f : 1);
            LSDefenseGame.instance.font.setSize(20);
            LSDefenseGame.instance.font.setScale(pressed[0] ? 0.9f : 1);
            LSDefenseGame.instance.font.drawString(g, options[0], Global.halfScrW - width / 4, Global.halfScrH + height / 2 - 43,
                    Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
            anim.getFrame(1).paintFrame(g, Global.halfScrW + width / 4, Global.halfScrH + height / 2 - 43, 0,
                    false, pressed[1] ? 0.9f : 1, pressed[1] ? 0.9f : 1);
            LSDefenseGame.instance.font.setSize(20);
            LSDefenseGame.instance.font.setScale(pressed[1] ? 0.9f : 1);
            LSDefenseGame.instance.font.drawString(g, options[1], Global.halfScrW + width / 4, Global.halfScrH + height / 2 - 43,
                    Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
        } else if (options.length == 3) {
            anim.getFrame(1).paintFrame(g, Global.halfScrW - width / 3, Global.halfScrH + height / 2 - 43, 0,
                    false, pressed[0] ? 0.9f : 1, pressed[0] ? 0.9f : 1);
            LSDefenseGame.instance.font.setSize(20);
            LSDefenseGame.instance.font.setScale(pressed[0] ? 0.9f : 1);
            LSDefenseGame.instance.font.drawString(g, options[0], Global.halfScrW - width / 3, Global.halfScrH + height / 2 - 43,
                    Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

            anim.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH + height / 2 - 43, 0,
                    false, pressed[1] ? 0.9f : 1, pressed[1] ? 0.9f : 1);
            LSDefenseGame.instance.font.setSize(20);
            LSDefenseGame.instance.font.setScale(pressed[1] ? 0.9f : 1);
            LSDefenseGame.instance.font.drawString(g, options[1], Global.halfScrW, Global.halfScrH + height / 2 - 43,
                    Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

            anim.getFrame(1).paintFrame(g, Global.halfScrW + width / 3, Global.halfScrH + height / 2 - 43, 0,
                    false, pressed[2] ? 0.9f : 1, pressed[2] ? 0.9f : 1);
            LSDefenseGame.instance.font.setSize(20);
            LSDefenseGame.instance.font.setScale(pressed[2] ? 0.9f : 1);
            LSDefenseGame.instance.font.drawString(g, options[2], Global.halfScrW + width / 3, Global.halfScrH + height / 2 - 43,
                    Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
        }
        // Resets alpha so that later drawing is not faded.
        g.setAlpha(1);
    }

    @Override
    public boolean HUDPointerPressed(float tx, float ty, int id) {
        // Input during the fade-out is swallowed, so a second choice cannot fire.
        if (!alphaAdd) {
            return true;
        }
        if (options.length == 1) {
            // A press counts when it lies within a 60 px radius of the button centre.
            if (Tool.getDistanceF(Global.halfScrW, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                pressed[0] = true;
                return true;
            }
        } else if (options.length == 2) {
            if (Tool.getDistanceF(Global.halfScrW - width / 4, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                pressed[0] = true;
                return true;
            }
            if (Tool.getDistanceF(Global.halfScrW + width / 4, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                pressed[1] = true;
                return true;
            }
        } else if (options.length == 3) {
            if (Tool.getDistanceF(Global.halfScrW - width / 3, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                pressed[0] = true;
                return true;
            }
            if (Tool.getDistanceF(Global.halfScrW + width / 3, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                pressed[2] = true;
                return true;
            }
            if (Tool.getDistanceF(Global.halfScrW, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                pressed[1] = true;
            }
        }
        // Every pointer event is consumed, keeping input away from whatever lies under the open
        // dialog.
        return true;
    }

    @Override
    public boolean HUDPointerReleased(float tx, float ty, int id) {
        if (!alphaAdd) {
            return true;
        }
        if (options.length == 1) {
            // A release fires only on a button that was pressed and that the pointer is still
            // within 60 px of.
            if (pressed[0] && Tool.getDistanceF(Global.halfScrW, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                // The callback runs before the fade-out starts, while the dialog is still fully in
                // place.
                callback.callback(0);
                pressed[0] = false;
                alphaAdd = false;
                return true;
            }
        } else if (options.length == 2) {
            if (pressed[0] && Tool.getDistanceF(Global.halfScrW - width / 4, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                callback.callback(0);
                pressed[0] = false;
                alphaAdd = false;
                return true;
            }
            if (pressed[1] && Tool.getDistanceF(Global.halfScrW + width / 4, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                callback.callback(1);
                pressed[1] = false;
                alphaAdd = false;
                return true;
            }
        } else if (options.length == 3) {
            if (pressed[0] && Tool.getDistanceF(Global.halfScrW - width / 3, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                callback.callback(0);
                pressed[0] = false;
                alphaAdd = false;
                return true;
            }
            if (pressed[2] && Tool.getDistanceF(Global.halfScrW + width / 3, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                callback.callback(2);
                pressed[2] = false;
                alphaAdd = false;
                return true;
            }
            if (pressed[1] && Tool.getDistanceF(Global.halfScrW, Global.halfScrH + height / 2 - 43, tx, ty) < 60) {
                callback.callback(1);
                pressed[1] = false;
                alphaAdd = false;
            }
        }
        return true;
    }

    @Override
    public boolean HUDPointerDragged(float tx, float ty, int id) {
        // Drags are consumed and do nothing.
        return true;
    }


}
