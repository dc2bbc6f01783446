package com.brivavan.littlecommander2;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LSDefenseCover extends BaseSystem
  {
    private boolean logoutPressed;
  
    public CollisionArea[] buyArea;
    public CollisionArea[] buyBtnArea;
    public CollisionArea[] settingArea;
    public int dialogOffsetIndex;
    public int menuOffsetIndex;
    public boolean dialogIn;
    public boolean menuIn;
    public int pendingState;
  
    public Playerr ladder;
    public Playerr setting;
  
    public boolean showBuyCredits;
    public boolean showBuyCrystals;
  
    /**
     * -1 means no pack is pressed.
     */
    private int buySelected = -1;

    private boolean backSelected;
    private boolean resetDataSelected;
    private boolean buyPointButtonPressed;
    public LSClient client;

    /**
     * Vertical slide offsets for the dialog. Only even indexes are visited (step 2 from 0), giving
     * -600, -500 … 0, 20, 40, 40, 20, 0, so the overshoot peaks at 40, not 50.
     */
    private int[] dialogOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };

    /**
     * Same curve for the settings menu. The length must stay odd so that the last index is even
     * and the step of 2 lands on it.
     */
    private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };

    /**
     * Draws the upgrade-points purchase dialog and advances its slide animation by one step per
     * call. Once it has slid fully out it clears showBuyCredits and draws nothing.
     */
    private void drawBuyCreditsDialog(Graphics g) {
      // The dim layer uses the index from before this frame's step. At the final index 22 the
      // alpha is 0.5 * 22 / 23, about 0.48, so it never quite reaches 0.5.
      g.setColor(0, 0, 0, 0.5f * dialogOffsetIndex / dialogOffset.length);
      g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
      g.setColor(1, 1, 1, 1);
      if (dialogIn) {
        // The index must start even. An odd value would step from 21 to 23 and read past the end
        // of dialogOffset.
        if (dialogOffsetIndex < dialogOffset.length - 1) {
          dialogOffsetIndex += 2;
        }
      } else {
        if (dialogOffsetIndex > 0) {
          dialogOffsetIndex -= 2;
        }
      }
      // The dialog closes only once the slide-out has returned the index to 0. Until then it keeps
      // drawing while moving off screen.
      if (!dialogIn) {
        if (dialogOffsetIndex == 0) {
          showBuyCredits = false;
          return;
        }
      }
      ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + dialogOffset[dialogOffsetIndex], 600, 400, 60, 80);
      // buyArea[0..5] are the six pack slots. Index 6 is the OK button and index 7 is the title.
      for (int i = 0; i < 6; i++) {// 6种点数购买
        Frame f = ladder.getFrame(Lan.buyPointsAdd[i] > 0 ? 45 : 47);
        f.paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY() + dialogOffset[dialogOffsetIndex], 0, true, buySelected == i ? 0.9f : 1.0f, buySelected == i ? 0.9f : 1.0f);

        LSDefenseGame.instance.font.setSize(22);
        LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1.0f);
        LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "" + Lan.buyPointsBase[i], buyArea[i].centerX() + 25, buyArea[i].centerY() - 13 + dialogOffset[dialogOffsetIndex], 3, 0x44000000, 0xffffff);
        LSDefenseGame.instance.font.setSize(16);
        LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1.0f);
        // buyBtnArea[1]'s centre is used as an offset from each pack's centre, not as an absolute
        // position.
        LSDefenseGame.instance.font.drawString(g, Lan.buyPointsPrice[i], buyArea[i].centerX() + buyBtnArea[1].centerX(), buyArea[i].centerY() + buyBtnArea[1].centerY() + dialogOffset[dialogOffsetIndex], 3, 0x00ff00);
        if (Lan.buyPointsAdd[i] > 0) {
          LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyPtsFree[0] + Lan.buyPointsAdd[i] + Lan.buyPtsFree[1], buyArea[i].centerX() - 100 + buyBtnArea[1].centerX(), buyArea[i].centerY() + buyBtnArea[1].centerY() + dialogOffset[dialogOffsetIndex], 3, 0x44000000,
              0xffffff);
        }
      }

      ladder.getFrame(6).paintFrame(g, buyArea[6].centerX(), buyArea[6].centerY() + dialogOffset[dialogOffsetIndex], 0, false, buyPointButtonPressed ? 0.9f : 1.0f, buyPointButtonPressed ? 0.9f : 1.0f);
      LSDefenseGame.instance.font.setSize(20);
      LSDefenseGame.instance.font.setScale(buyPointButtonPressed ? 0.9f : 1.0f);
      LSDefenseGame.instance.font.drawString(g, Lan.ok, buyArea[6].centerX(), buyArea[6].centerY() + dialogOffset[dialogOffsetIndex], 3, 0xffff00);

      LSDefenseGame.instance.font.setSize(32);
      LSDefenseGame.instance.font.drawString(g, Lan.buyUpgradePts, buyArea[7].centerX(), buyArea[7].centerY() + dialogOffset[dialogOffsetIndex], 3, 0xffff00);
    }

    /**
     * Crystal version of the purchase dialog. It shares dialogOffsetIndex, dialogIn, buySelected
     * and buyArea with the points dialog, so only one of them should be open at a time.
     */
    private void drawBuyCrystalDialog(Graphics g) {
      g.setColor(0, 0, 0, 0.5f * dialogOffsetIndex / dialogOffset.length);
      g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
      g.setColor(1, 1, 1, 1);
      if (dialogIn) {
        if (dialogOffsetIndex < dialogOffset.length - 1) {
          dialogOffsetIndex += 2;
        }
      } else {
        if (dialogOffsetIndex > 0) {
          dialogOffsetIndex -= 2;
        }
      }
      if (!dialogIn) {
        if (dialogOffsetIndex == 0) {
          showBuyCrystals = false;
          return;
        }
      }
      ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + dialogOffset[dialogOffsetIndex], 600, 400, 60, 80);
      for (int i = 0; i < 6; i++) {// 6种水晶购买
        Frame f = ladder.getFrame(Lan.buyPointsAdd[i] > 0 ? 46 : 48);
        f.paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY() + dialogOffset[dialogOffsetIndex], 0, true, buySelected == i ? 0.9f : 1.0f, buySelected == i ? 0.9f : 1.0f);

        LSDefenseGame.instance.font.setSize(22);
        LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1.0f);
        LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "" + Lan.buyCrystalsBase[i], buyArea[i].centerX() + 25, buyArea[i].centerY() - 13 + dialogOffset[dialogOffsetIndex], 3, 0x44000000, 0xffffff);
        LSDefenseGame.instance.font.setSize(16);
        LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1.0f);
        LSDefenseGame.instance.font.drawString(g, Lan.buyCrystalsPrice[i], buyArea[i].centerX() + buyBtnArea[1].centerX(), buyArea[i].centerY() + buyBtnArea[1].centerY() + dialogOffset[dialogOffsetIndex], 3, 0x00ff00);
        if (Lan.buyPointsAdd[i] > 0) {
          LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyPtsFree[0] + Lan.buyCrystalsAdd[i] + Lan.buyPtsFree[1], buyArea[i].centerX() - 100 + buyBtnArea[1].centerX(), buyArea[i].centerY() + buyBtnArea[1].centerY() + dialogOffset[dialogOffsetIndex], 3,
              0x44000000, 0xffffff);
        }
      }

      ladder.getFrame(6).paintFrame(g, buyArea[6].centerX(), buyArea[6].centerY() + dialogOffset[dialogOffsetIndex], 0, false, buyPointButtonPressed ? 0.9f : 1.0f, buyPointButtonPressed ? 0.9f : 1.0f);
      LSDefenseGame.instance.font.setSize(20);
      LSDefenseGame.instance.font.setScale(buyPointButtonPressed ? 0.9f : 1.0f);
      LSDefenseGame.instance.font.drawString(g, Lan.ok, buyArea[6].centerX(), buyArea[6].centerY() + dialogOffset[dialogOffsetIndex], 3, 0xffff00);

      LSDefenseGame.instance.font.setSize(32);
      LSDefenseGame.instance.font.drawString(g, Lan.buyCrystalsTitle, buyArea[7].centerX(), buyArea[7].centerY() + dialogOffset[dialogOffsetIndex], 3, 0xffff00);
    }

    /**
     * Repaints the cover first, so the options menu and its dim layer slide in over it. It uses
     * its own menuOffsetIndex and menuIn, with the same even-step rule.
     */
    private void drawSettings(Graphics g) {
      drawCover(g);
      g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
      g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
      g.setColor(1, 1, 1, 1);
      if (menuIn) {
        if (menuOffsetIndex < menuOffset.length - 1) {
          menuOffsetIndex += 2;
        }
      } else {
        if (menuOffsetIndex > 0) {
          menuOffsetIndex -= 2;
        }
      }
      // The requested state is entered only after the slide-out finishes, which keeps the close
      // animation visible.
      if (!menuIn) {
        if (menuOffsetIndex == 0) {
          setState(pendingState, false);
          return;
        }
      }
      setting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
      setting.getFrame(Statics.showTile ? 1 : 2).paintFrame(g, settingArea[1].centerX(), settingArea[1].centerY() + menuOffset[menuOffsetIndex]);
      // Clipping the full bar to width * volume draws a partial fill. For example, a 200-wide bar
      // at volume 0.5 shows 100 pixels, with the knob at x + 100.
      g.setClipF(settingArea[5].x, settingArea[5].y + menuOffset[menuOffsetIndex], settingArea[5].width * SoundPlayer.volume, settingArea[5].height);
      setting.getFrame(3).paintFrame(g, settingArea[5].centerX(), settingArea[5].centerY() + menuOffset[menuOffsetIndex]);
      // The clip is cleared before the knob is drawn, so a knob centred on the fill edge is not
      // cut in half.
      g.resetClip();
      setting.getFrame(4).paintFrame(g, settingArea[5].x + settingArea[5].width * SoundPlayer.volume, settingArea[5].centerY() + menuOffset[menuOffsetIndex]);
      g.setClipF(settingArea[6].x, settingArea[6].y + menuOffset[menuOffsetIndex], settingArea[6].width * MusicPlayer.volume, settingArea[6].height);
      setting.getFrame(3).paintFrame(g, settingArea[6].centerX(), settingArea[6].centerY() + menuOffset[menuOffsetIndex]);
      g.resetClip();
      setting.getFrame(4).paintFrame(g, settingArea[6].x + settingArea[6].width * MusicPlayer.volume, settingArea[6].centerY() + menuOffset[menuOffsetIndex]);
      setting.getFrame(6).paintFrame(g, settingArea[8].centerX(), settingArea[8].centerY() + menuOffset[menuOffsetIndex], 0, false, backSelected ? 0.9f : 1.0f, backSelected ? 0.9f : 1.0f);

      LSDefenseGame.instance.font.setSize(32);
      LSDefenseGame.instance.font.drawString(g, Lan.option, settingArea[0].centerX(), settingArea[0].centerY() + menuOffset[menuOffsetIndex], 3, 0xffff00);
      LSDefenseGame.instance.font.setSize(20);
      LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[0], settingArea[2].centerX(), settingArea[2].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);
      LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[1], settingArea[3].centerX(), settingArea[3].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);
      LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[2], settingArea[4].centerX(), settingArea[4].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);

      LSDefenseGame.instance.font.setSize(20);
      // Reset and logout buttons appear only when a user with a non-empty account is present.
      // Otherwise reset moves alone to settingArea[10].
      if(client.user!=null && !client.user.user_account.equals("")) {
          setting.getFrame(5).paintNinePatch(g, settingArea[7].centerX(), settingArea[7].centerY() + menuOffset[menuOffsetIndex], resetDataSelected ? 0.9f : 1.0f);
          setting.getFrame(5).paintNinePatch(g, settingArea[9].centerX(), settingArea[9].centerY() + menuOffset[menuOffsetIndex], logoutPressed ? 0.9f : 1.0f);
          LSDefenseGame.instance.font.setScale(resetDataSelected ? 0.9f : 1.0f);
          LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[3], settingArea[7].centerX(), settingArea[7].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);
          LSDefenseGame.instance.font.setScale(logoutPressed ? 0.9f : 1.0f);
          LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[5], settingArea[9].centerX(), settingArea[9].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);

      }else {
          setting.getFrame(5).paintNinePatch(g, settingArea[10].centerX(), settingArea[10].centerY() + menuOffset[menuOffsetIndex], resetDataSelected ? 0.9f : 1.0f);

          LSDefenseGame.instance.font.setScale(resetDataSelected ? 0.9f : 1.0f);
          LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[3], settingArea[10].centerX(), settingArea[10].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);

      }

    }
}
