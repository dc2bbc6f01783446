package com.brivavan.littlecommander2;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.ui.LC2List;

/**
 * Screen system for the ladder menu. It slides in and out vertically and can overlay a profile
 * panel for a chosen ladder entry.
 */
public class LSDefenseCover extends BaseSystem {
   private boolean addLifeSelected;
   private boolean backSelected;
   public Playerr battle;
   public boolean buyCrystalPressed;
   private boolean challengePressed;
   public LSClient client;
   private boolean couldChallenge;
   private boolean infoBackPressed;
   public Playerr ladder;
   private boolean ladder0Pressed;
   private boolean ladder1Pressed;
   public CollisionArea[] ladderArea;
   public CollisionArea[] ladderInfoArea;
   public LC2List ladderList;
   public int ladderModuleId;
   public int ladderType;
   public Playerr medals;
   public CollisionArea[] medalsArea;
   public boolean menuIn;
   public int menuOffsetIndex;
   public int pendingState;
   public Playerr selectMap;
   public UserInfo selectedLadderBean;
   public boolean showInfo;
   public AntiCrackNumF ladderCreditReward = new AntiCrackNumF();
   public AntiCrackNumF ladderCrystalReward = new AntiCrackNumF();
   public AntiCrackNumF ladderHonorReward = new AntiCrackNumF();
   // vertical offsets of the sliding menu, stepped through while it moves in or out
   private int[] menuOffset = new int[]{-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0,
            10, 20, 30, 40, 50, 40, 30, 20, 10, 0};

    
    /**
     * This paints one frame of the ladder menu and advances its slide. When the slide-out
     * completes, it switches to pendingState instead of painting.
     */
    private void drawLadder(Graphics g) {
      this.drawModeSelect(g);
       // The dim grows with the slide. At index 22 the alpha is 22 * 0.5 / 23, about 0.48, and at
       // index 0 nothing is dimmed. The mode-select screen is painted first so it shows through
       // underneath.
       g.setColor(0.0F, 0.0F, 0.0F, this.menuOffsetIndex * 0.5F / this.menuOffset.length);
       g.fillRect(0.0F, 0.0F, (float)Global.scrWidth, (float)Global.scrHeight);
       g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // The index moves two steps per frame, so it has to stay even to land exactly on 22 going in
      // and on 0 going out. The even entries give -600, -500 … 0, 20, 40, 40, 20, 0, a 12-frame
      // slide with a small overshoot, and the 50 at index 17 is never shown.
      if(this.menuIn && this.menuOffsetIndex < this.menuOffset.length - 1) {
         ++this.menuOffsetIndex;
         ++this.menuOffsetIndex;
      } else if(!this.menuIn && this.menuOffsetIndex > 0) {
         --this.menuOffsetIndex;
         --this.menuOffsetIndex;
      }

      // Once the menu has fully slid out, the deferred state is entered and nothing of the ladder
      // is painted on that frame.
      if(!this.menuIn && this.menuOffsetIndex == 0) {
         this.setState(this.pendingState, false);
      } else {
         this.ladder.getFrame(0).paintFrame(g, (float)Global.halfScrW, (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex]);
         LSDefenseGame.instance.font.setSize(26);
         LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.ladder[0], this.ladderArea[0].centerX(),
                  this.ladderArea[0].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 3, 1140850688, -1);
         LSDefenseGame.instance.font.setSize(14);
         LSDefenseGame.instance.font.drawBorderedString(g, "" + this.client.user.crystals.getIntValue(), this.ladderArea[4].centerX(),
                  this.ladderArea[4].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 3, 16711680, 16776960);
         LSDefenseGame.instance.font.drawString(g, this.getTime(this.client.user.activeTimeLadder), this.ladderArea[5].centerX(),
                  this.ladderArea[5].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 3, 16777215);

         // At most five activity icons are drawn, in areas 6 to 10, however large activeSumLadder
         // is.
         for(int i = 0; i < 5 && i < this.client.user.activeSumLadder; ++i) {
            this.ladder.getFrame(13).paintFrame(g, this.ladderArea[i + 6].centerX(),
                     this.ladderArea[i + 6].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 0.0F, false, 1.0F, 1.0F);
         }

         // A pressed button is drawn at 0.9 scale as feedback. The same applies to the back and
         // buy-crystal buttons.
         this.ladder.getFrame(4).paintFrame(g, this.ladderArea[11].centerX(),
                  this.ladderArea[11].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 0.0F, false,
                  this.addLifeSelected?0.9F:1.0F, this.addLifeSelected?0.9F:1.0F);
         this.ladder.getFrame(5).paintFrame(g, this.ladderArea[12].centerX(),
                  this.ladderArea[12].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 0.0F, false,
                  this.backSelected?0.9F:1.0F, this.backSelected?0.9F:1.0F);
         this.ladder.getFrame(36).paintFrame(g, this.ladderArea[23].centerX(),
                  this.ladderArea[23].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 0.0F, false,
                  this.buyCrystalPressed?0.9F:1.0F, this.buyCrystalPressed?0.9F:1.0F);
         LSDefenseGame.instance.font.setSize(16);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[0], this.ladderArea[14].centerX(),
                  this.ladderArea[14].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 3, 14540253);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[1], this.ladderArea[15].centerX(),
                  this.ladderArea[15].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 3, 14540253);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[2], this.ladderArea[16].centerX(),
                  this.ladderArea[16].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 3, 14540253);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[3], this.ladderArea[17].centerX(),
                  this.ladderArea[17].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 3, 14540253);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[8], this.ladderArea[18].centerX(),
                  this.ladderArea[18].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 3, 14540253);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[5], this.ladderArea[19].centerX(),
                  this.ladderArea[19].centerY() + (float)this.menuOffset[this.menuOffsetIndex], 3, 14540253);
         // The list is given only the vertical slide offset, so it moves with the panel.
         this.ladderList.paint(g, 0.0F, (float)this.menuOffset[this.menuOffsetIndex]);
         LSDefenseGame.instance.font.setSize(16);
         // Because px equals halfScrW, every x below reduces to the area's own centre X plus a
         // small nudge. The row's y hangs off area 13's top, 5 px up, plus area 2's centre and 35
         // px, shifted by the slide.
         float px = (float)Global.halfScrW;
         float py = this.ladderArea[13].y;
         py -= 5.0F;
         LSDefenseGame.instance.font.drawString(g, "" + this.client.user.user_rank,
                  px + this.ladderArea[14].centerX() - (float)Global.halfScrW - 2.0F,
                  py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex],
                  3, 16777215);
         // Force icons are frames 10 onward, indexed by user_force.
         this.ladder.getFrame(this.client.user.user_force + 10).paintFrame(g, px + this.ladderArea[15].centerX() - (float)Global.halfScrW - 2.0F,
                  py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex]);
         LSDefenseGame.instance.font.drawString(g, "" + this.client.user.user_nick, px + this.ladderArea[16].centerX() - (float)Global.halfScrW,
                  py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex],
                  3, 16777215);
         // The military rank icon comes from the map sheet at frame rank id + 11, drawn at half
         // size.
         this.selectMap.getFrame(this.client.user.getMRankId() + 11)
                  .paintFrame(g, px + this.ladderArea[17].centerX() - (float)Global.halfScrW - 4.0F,
                           py + this.ladderArea[2].centerY() + 38.0F - (float)Global.halfScrH
                                    + (float)this.menuOffset[this.menuOffsetIndex],
                           0.0F, false, 0.5F, 0.5F);
         byte ladderIconIndex;
         // Rank above 50 uses frame 38, 11 to 50 uses 39, and 10 or better uses 40.
         if(this.client.user.user_rank > 10) {
            if(this.client.user.user_rank > 50) {
               ladderIconIndex = 38;
            } else {
               ladderIconIndex = 39;
            }
         } else {
            ladderIconIndex = 40;
         }

         this.ladder.getFrame(ladderIconIndex)
                  .paintFrame(g, px + this.ladderArea[18].centerX() - (float)Global.halfScrW - 22.0F,
                           py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex],
                           0.0F, false, 1.0F, 1.0F);
         LSDefenseGame.instance.font.drawString(g, "" + this.client.user.getPowerValue(),
                  px + this.ladderArea[18].centerX() - (float)Global.halfScrW,
                  py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex], 6,
                  16777215);
         // Honor rank follows the same bands: above 50 gives frame 9, 11 to 50 gives 8, and 10 or
         // better gives 7.
         if(this.client.user.user_honor_rank > 10) {
            if(this.client.user.user_honor_rank > 50) {
               ladderIconIndex = 9;
            } else {
               ladderIconIndex = 8;
            }
         } else {
            ladderIconIndex = 7;
         }

         this.ladder.getFrame(ladderIconIndex)
                  .paintFrame(g, px + this.ladderArea[19].centerX() - (float)Global.halfScrW - 22.0F,
                           py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex],
                           0.0F, false, 1.0F, 1.0F);
         LSDefenseGame.instance.font.drawString(g, "" + this.client.user.user_honor,
                  20.0F + (px + this.ladderArea[19].centerX() - (float)Global.halfScrW),
                  py + this.ladderArea[2].centerY() + 35.0F - (float)Global.halfScrH + (float)this.menuOffset[this.menuOffsetIndex],
                  3, 16777215);
         // This frame is painted after the player's row, so it lies over that content.
         this.ladder.getFrame(3).paintNinePatch(g, (float)Global.halfScrW, (float)this.menuOffset[this.menuOffsetIndex] + this.ladderArea[2].centerY(),
                  this.ladderArea[2].width, this.ladderArea[2].height, 20, 15);
         // These boxes move against the slide at a tenth of its speed. At offset -600 they sit 60
         // px below their rest position, and at offset 0 they are in place.
         this.ladder.getFrame(34).paintNinePatch(g, this.ladderArea[20].centerX(),
                  this.ladderArea[20].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F, this.ladderArea[20].width,
                  this.ladderArea[20].height, 50, 30);
         this.battle.getFrame(2).paintNinePatch(g, this.ladderArea[20].centerX(),
                  7.0F + (this.ladderArea[20].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F),
                  this.ladderArea[20].width - 30.0F, this.ladderArea[20].height - 10.0F, 10, 10);
         // The active ladder tab uses frame 35 and the other tab uses frame 6.
         this.ladder.getFrame(this.ladderType == 0?35:6).paintNinePatch(g, this.ladderArea[21].centerX(),
                  this.ladderArea[21].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F, this.ladderArea[21].width,
                  this.ladderArea[21].height, this.ladder0Pressed?0.9F:1.0F, 20, 10);
         this.ladder.getFrame(this.ladderType == 1?35:6).paintNinePatch(g, this.ladderArea[22].centerX(),
                  this.ladderArea[22].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F, this.ladderArea[22].width,
                  this.ladderArea[22].height, this.ladder1Pressed?0.9F:1.0F, 20, 10);
         LSDefenseGame.instance.font.setSize(16);
         // Scale is kept by the font between calls, so each tab label sets its own scale before
         // drawing.
         LSDefenseGame.instance.font.setScale(this.ladder0Pressed?0.9F:1.0F);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[6], this.ladderArea[21].centerX(),
                  this.ladderArea[21].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F, 3, 16776960);
         LSDefenseGame.instance.font.setSize(16);
         LSDefenseGame.instance.font.setScale(this.ladder1Pressed?0.9F:1.0F);
         LSDefenseGame.instance.font.drawString(g, Lan.ladder[7], this.ladderArea[22].centerX(),
                  this.ladderArea[22].centerY() - (float)this.menuOffset[this.menuOffsetIndex] * 0.1F, 3, 16776960);
         // The info panel covers the whole screen with a half-opaque layer before drawing the
         // selected player's profile.
         if(this.showInfo) {
            g.setColor(0.0F, 0.0F, 0.0F, 0.5F);
            g.fillRect(0.0F, 0.0F, (float)Global.scrWidth, (float)Global.scrHeight);
            g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            this.ladder.getFrame(16).paintFrame(g);
            if(this.couldChallenge) {
               this.ladder.getFrame(6).paintFrame(g, this.ladderInfoArea[7].centerX(), this.ladderInfoArea[7].centerY(),
                        this.challengePressed?0.9F:1.0F);
               LSDefenseGame.instance.font.setSize(18);
               // The challenge frame is still drawn when the selected entry is the player's own,
               // but its label is left off.
               if(!this.selectedLadderBean.equals(this.client.user)) {
                  LSDefenseGame.instance.font.setScale(this.challengePressed?0.9F:1.0F);
                  LSDefenseGame.instance.font.drawString(g, Lan.challenge, this.ladderInfoArea[7].centerX(), this.ladderInfoArea[7].centerY(),
                           3, 16776960);
               }
            }

            // While the info panel is open, the reward fields are refreshed from the selected
            // entry on every paint. When it is closed, ladderModuleId drops back to -1.
            this.ladderCreditReward.setValue(this.selectedLadderBean.getPointsReward());
            this.ladderCrystalReward.setValue(this.selectedLadderBean.getCrystalsReward());
            this.ladderHonorReward.setValue(this.selectedLadderBean.getHonorReward(this.client.user));
            this.ladderModuleId = this.selectedLadderBean.getModuleReward();
            LSDefenseGame.instance.font.setSize(28);
            LSDefenseGame.instance.font.drawString(g, Lan.profile, this.ladderInfoArea[0].x, this.ladderInfoArea[0].centerY(), 6,
                     2236962);
            LSDefenseGame.instance.font.setSize(12);
            LSDefenseGame.instance.font.drawString(g, Lan.name + this.selectedLadderBean.user_nick, this.ladderInfoArea[1].x,
                     this.ladderInfoArea[1].centerY(), 6, 2236962);
            g.setColor(2236962);
            if(this.couldChallenge) {
               LSDefenseGame.instance.font.drawStringMulti(g, Lan.rewards[0]
                        .replace("*", "" + this.selectedLadderBean.getPointsReward())
                        .replace("#", "" + this.selectedLadderBean.getCrystalsReward())
                        .replace("%", "1-" + (this.selectedLadderBean.getModulesLevelReward() + 1)), this.ladderInfoArea[1].x,
                        this.ladderInfoArea[1].centerY() + 20.0F, 6, 370.0F);
               // The same-force note is appended only when both players share user_force.
               LSDefenseGame.instance.font.drawString(g, Lan.rewards[1].replace("*", " " + this.selectedLadderBean.getHonorReward(this.client.user))
                        + " " + (this.selectedLadderBean.user_force == this.client.user.user_force?Lan.sameForce:""), this.ladderInfoArea[2].x,
                        25.0F + this.ladderInfoArea[2].centerY(), 6, 2236962);
            }

            LSDefenseGame.instance.font.drawString(g, Lan.powerValue + this.selectedLadderBean.getPowerValue(),
                     330.0F + this.ladderInfoArea[2].x, 25.0F + this.ladderInfoArea[2].centerY(), 10, 2236962);
            // Force emblems for the profile start at frame 17.
            this.ladder.getFrame(17 + this.selectedLadderBean.user_force).paintFrame(g, this.ladderInfoArea[3]);
            LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[0] + Lan.rankName[this.selectedLadderBean.getMRankId()],
                     this.ladderInfoArea[5].x, this.ladderInfoArea[5].centerY(), 6, 2236962, this.ladderInfoArea[5].width);
            LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[1] + this.selectedLadderBean.kill_total, 200.0F + this.ladderInfoArea[5].x,
                     this.ladderInfoArea[5].centerY(), 6, 2236962, this.ladderInfoArea[5].width);
            LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[2] + this.selectedLadderBean.user_honor,
                     this.ladderInfoArea[5].right() - 13.0F, this.ladderInfoArea[5].centerY(), 10, 2236962, this.ladderInfoArea[5].width);
            LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[3], this.ladderInfoArea[5].x, 25.0F + this.ladderInfoArea[5].centerY(),
                     6, 2236962, this.ladderInfoArea[5].width);
            // Only medals flagged here and also unlocked by the selected player are drawn.
            boolean[] tmpMedals = new boolean[]{true, true, true, true, false, false, true, false, false, true, true, false, false, true,
                     true, true, false, false, true, true, false, false, true, true};
            int i2 = 0;

            // Drawn medals are packed without gaps, nine per row, 40 px apart and with rows 30 px
            // apart. The tenth drawn medal (i2 = 9) starts the second row at x + 70, y + 70.
            for(int i = 0; i < 32 && i < this.medalsArea.length; ++i) {
               if(tmpMedals[i] && this.selectedLadderBean.isMedalUnlock(i)) {
                  // Medal frames start at 27, so medal i uses frame i + 27.
                  this.medals.getFrame(i + 27).paintFrame(g, this.ladderInfoArea[5].x + 70.0F + (float)(i2 % 9) * 40.0F,
                           this.ladderInfoArea[5].y + 40.0F + (float)(i2 / 9) * 30.0F, 1.0F);
                  ++i2;
               }
            }

            this.ladder.getFrame(5).paintFrame(g, this.ladderInfoArea[9].centerX(), this.ladderInfoArea[9].centerY(),
                     this.infoBackPressed?0.9F:1.0F);
         } else {
            this.ladderModuleId = -1;
         }

      }
   }
}
