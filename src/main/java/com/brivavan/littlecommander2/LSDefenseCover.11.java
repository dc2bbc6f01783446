package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LSDefenseCover extends BaseSystem {

	public Playerr selectMap;

	private int contentOffset = 0;
	private boolean contentPushIn = true;

	public Playerr commanderSetting;

	public CollisionArea[] commanderStarArea;
	public CollisionArea[] mapControlArea;
	public CollisionArea[] commanderArea;
	public CollisionArea[] commanderArea2;

	private int settingPage = 0;

	public LSDefenseGame game;
	public LSClient client;

	public int pendingState;

	private int selectedWeapon;

	private boolean weaponUpgradePressed;

	private boolean backSelected;

	private boolean nextSelected;

	/**
	 * Draws the commander settings screen. Each call also advances the selectMap animation, and it
	 * may change state once the content panel has slid fully out.
	 */
	private void drawCommanderSettings2(Graphics g) {

		commanderSetting.getFrame(0).paint(g);
		commanderSetting.getFrame(1).paint(g);

		// Action 0 plays once as the intro. When it ends, action 1 takes over. The content panel
		// below is only drawn during action 1 or 2.
		if (!selectMap.isEnd()) {
			selectMap.paint(g);
			selectMap.playAction();

			if (selectMap.isEnd()) {
				if (selectMap.currActionId == 0) {
					selectMap.setAction(1, -1);
				}
			}
		}

		// Hit areas of the current selectMap frame, placed relative to the screen centre. Indices
		// 0 to 5 are used below for the rank badge, rank label, exp label, progress bar, and the
		// back and next buttons.
		CollisionArea[] runss = selectMap.getCurrFrame().collides;

		if (selectMap.currActionId == 1 || selectMap.currActionId == 2) {

			// slide the content panel in, or out and then switch to the pending state
			if (contentPushIn) {
				// The offset moves in steps of 30 between 0 and 240, so a full slide takes 8
				// calls. It must stay a multiple of 30. Otherwise, sliding out never lands exactly
				// on 240 and the pending state is never entered.
				if (contentOffset > 0)
					contentOffset -= 30;
			} else {
				if (contentOffset < 240) {
					contentOffset += 30;
					if (contentOffset == 240) {
						// Fully out. Switch to the pending state, replay the intro action, and arm
						// the next slide-in from 240.
						setState(pendingState, false);
						selectMap.setAction(0, 1);
						contentPushIn = true;
						contentOffset = 240;
					}
				}
			}

			commanderSetting.getFrame(1).paint(g);

			// Everything drawn until the matching translate below moves with the sliding panel, so
			// nothing in between may return early.
			g.translate(0, contentOffset);

			commanderSetting.getFrame(settingPage + 4).paintFrame(g,
					commanderArea[0]);

			commanderSetting.getFrame(7).paintFrame(
					g,
					commanderArea[0].centerX() - 30,
					commanderArea[0].centerY() + 55, 0.7f);
			LSDefenseGame.instance.font.setSize(24);
			LSDefenseGame.instance.font.setSize(20);

			// A leading space pads one-digit star counts, e.g. " 7/", so the fraction keeps its
			// position.
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
					(client.user.commanderUsedStars[settingPage].getValue() < 10 ? " "
							: "")
							+ client.user.commanderUsedStars[settingPage]
							+ "/"
							+ Statics.COMMANDER_STAR_LIMIT[settingPage],
					commanderArea[0].centerX() - 15,
					commanderArea[0].centerY() + 55, 6, 0x88004d2e,
					0xff97);
			// Page 1 shows weapons, and pages 0 and 2 show commander attributes. settingPage also
			// selects frame 4 + page, the title and the star limit, so it is expected to be 0 to
			// 2.
			if (settingPage == 1) {
				commanderSetting.getFrame(2).paintFrame(g);

				commanderSetting.getFrame(9).paintFrame(g,
						commanderArea[15],
						weaponUpgradePressed ? 0.9f : 1.0f);

				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawString(
						g,
						Lan.weaponName[client.user.weaponConfigs[selectedWeapon].id],
						commanderArea[1].x, commanderArea[1].centerY(), 6,
						0xffff00);

				// All 8 level pips are first drawn black as empty slots.
				for (int i = 0; i <8 ; i++) {
					g.setColor(0f, 0f, 0f, 1f);
					commanderSetting.getFrame(8).paintFrame(g, commanderArea[i + 6]);
					g.setColor(1f, 1f, 1f, 1f);
				}
				
				// Then level + 1 pips are drawn lit, so level 0 shows one pip. Pips use
				// commanderArea[6..13], so level must not exceed 7.
				for (int i = 0; i < client.user.weaponConfigs[selectedWeapon].level+1; i++) {
					commanderSetting.getFrame(8).paintFrame(g, commanderArea[i + 6]);
				}



				// Slots 3 to 5 show the icons of the first three weapon configs, using frame 10 +
				// weapon id.
				for (int i = 3; i < 6; i++) {

					commanderSetting.getFrame(10+client.user.weaponConfigs[i-3].id).paintFrame(g, commanderArea[i]);
				}

				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawStringMulti(g, Lan.weaponDesc[client.user.weaponConfigs[selectedWeapon].id], commanderArea[2].x, commanderArea[2].centerY(), 6, 0xffffff, commanderArea[2].width);
			

				LSDefenseGame.instance.font.setSize(14);
				// sel is the weapon id, not the slot. Each id has its own stat layout, and ids
				// outside 0 to 8 show no stats.
				int sel = client.user.weaponConfigs[selectedWeapon].id;
			
				if(sel==0){
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY()+5, 6, 0xffff00);
					// The value is drawn right after the label, at the label's measured width.
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(2,client.user.weaponConfigs[selectedWeapon].getDamage())+"% HP",commanderArea[14].x + tl, commanderArea[14].centerY()+5, 6, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.missileSum, commanderArea[14].x, commanderArea[14].centerY()+25, 6, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.missileSum);
					LSDefenseGame.instance.font.drawString(g,
							8+"",commanderArea[14].x + tl, commanderArea[14].centerY()+25, 6, 0x11ff11);
				}else if(sel==1){
					LSDefenseGame.instance.font.drawString(g,
							Lan.support, commanderArea[14].x, commanderArea[14].centerY()+15, 6, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.support);
					// For this weapon the damage value is shown as a money amount, truncated to a
					// whole number.
					LSDefenseGame.instance.font.drawString(g,
							"$"+(int)client.user.weaponConfigs[selectedWeapon].getDamage(),commanderArea[14].x + tl, commanderArea[14].centerY()+15, 6, 0x11ff11);
					
				}else if(sel==2){
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY()+5, 6, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					// The factor 30 turns per-tick values into the per-second figures the labels
					// show. For example, a DOT damage of 0.1 reads 3% HP/s, and a DOT time of 90
					// reads 3.0 Sec.
					LSDefenseGame.instance.font.drawString(g,
							client.user.weaponConfigs[selectedWeapon].getDamage()*30f+"% HP/s",commanderArea[14].x + tl, commanderArea[14].centerY()+5, 6, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.lastTime, commanderArea[14].x, commanderArea[14].centerY()+25, 6, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.lastTime);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(1,(client.user.weaponConfigs[selectedWeapon].getDOTTime()/30f))+" Sec",commanderArea[14].x + tl, commanderArea[14].centerY()+25, 6, 0x11ff11);
					
				}else if(sel==3){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY(), 6, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(2,client.user.weaponConfigs[selectedWeapon].getDamage())+"% HP",commanderArea[14].x + tl, commanderArea[14].centerY(), 6, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.burnDamage, commanderArea[14].x, commanderArea[14].centerY()+14, 6, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.burnDamage);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(2,(client.user.weaponConfigs[selectedWeapon].getDOTDamage()*30f))+"% HP/s",commanderArea[14].x + tl, commanderArea[14].centerY()+14, 6, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damageTime, commanderArea[14].x, commanderArea[14].centerY()+28, 6, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.damageTime);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(1,(client.user.weaponConfigs[selectedWeapon].getDOTTime()/30f))+" Sec",commanderArea[14].x + tl, commanderArea[14].centerY()+28, 6, 0x11ff11);
					
				}else if(sel==4){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.effect, commanderArea[14].x, commanderArea[14].centerY()+5, 6, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.effect);
					LSDefenseGame.instance.font.drawString(g,
							Lan.speed200,commanderArea[14].x + tl, commanderArea[14].centerY()+5, 6, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.lastTime, commanderArea[14].x, commanderArea[14].centerY()+25, 6, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.lastTime);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(1,(client.user.weaponConfigs[selectedWeapon].getDOTTime()/30f))+" Sec",commanderArea[14].x + tl, commanderArea[14].centerY()+25, 6, 0x11ff11);
					
				}else if(sel==5){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY()+5, 6, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					LSDefenseGame.instance.font.drawString(g,
							client.user.weaponConfigs[selectedWeapon].getDamage()+"% HP",commanderArea[14].x + tl, commanderArea[14].centerY()+5, 6, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.attRadius, commanderArea[14].x, commanderArea[14].centerY()+25, 6, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.attRadius);
					LSDefenseGame.instance.font.drawString(g,
							Lan.wholeMap,commanderArea[14].x + tl, commanderArea[14].centerY()+25, 6, 0x11ff11);
					
				}else if(sel==6){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY()+5, 6, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					LSDefenseGame.instance.font.drawString(g,
							client.user.weaponConfigs[selectedWeapon].getDamage()+"% HP",commanderArea[14].x + tl, commanderArea[14].centerY()+5, 6, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.mineSum, commanderArea[14].x, commanderArea[14].centerY()+25, 6, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.mineSum);
					LSDefenseGame.instance.font.drawString(g,
							client.user.weaponConfigs[selectedWeapon].getDOTTime()+"",commanderArea[14].x + tl, commanderArea[14].centerY()+25, 6, 0x11ff11);
					
				}else if(sel==7){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.effect, commanderArea[14].x, commanderArea[14].centerY()+5, 6, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.effect);
					LSDefenseGame.instance.font.drawString(g,
							Lan.doubleMoney,commanderArea[14].x + tl, commanderArea[14].centerY()+5, 6, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.lastTime, commanderArea[14].x, commanderArea[14].centerY()+25, 6, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.lastTime);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(1,(client.user.weaponConfigs[selectedWeapon].getDOTTime()/30f))+" Sec",commanderArea[14].x + tl, commanderArea[14].centerY()+25, 6, 0x11ff11);
					
				}else if(sel==8){
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damage, commanderArea[14].x, commanderArea[14].centerY(), 6, 0xffff00);
					float tl = LSDefenseGame.instance.font.getWidth(Lan.damage);
					LSDefenseGame.instance.font.drawString(g,
							client.user.weaponConfigs[selectedWeapon].getDamage()+"% HP (x8)",commanderArea[14].x + tl, commanderArea[14].centerY(), 6, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.toxicDamage, commanderArea[14].x, commanderArea[14].centerY()+14, 6, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.toxicDamage);
					LSDefenseGame.instance.font.drawString(g,
							(client.user.weaponConfigs[selectedWeapon].getDOTDamage()*30f)+"% HP/s",commanderArea[14].x + tl, commanderArea[14].centerY()+14, 6, 0x11ff11);
					
					
					LSDefenseGame.instance.font.drawString(g,
							Lan.damageTime, commanderArea[14].x, commanderArea[14].centerY()+28, 6, 0xffff00);
					tl = LSDefenseGame.instance.font.getWidth(Lan.damageTime);
					LSDefenseGame.instance.font.drawString(g,
							Tool.scaleNum(1,(client.user.weaponConfigs[selectedWeapon].getDOTTime()/30f))+" Sec",commanderArea[14].x + tl, commanderArea[14].centerY()+28, 6, 0x11ff11);
					
				}

			} else if (settingPage == 0) {
				commanderSetting.getFrame(3).paintFrame(g);

				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawString(g,
						Lan.mainAttr, commanderArea2[1].x,
						commanderArea2[1].centerY(), 6, 0xffff00);

				LSDefenseGame.instance.font.drawString(g,
						Lan.addAttr, commanderArea2[2].x,
						commanderArea2[2].centerY(), 6, 0xffff00);

				LSDefenseGame.instance.font.setSize(16);
				// The "#rrggbb" markers switch colour mid-string, white for the description and
				// green for the bonus. For example, 5 used stars gives "(+10%)" here and "(+10)"
				// in the next line.
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"#ffffff"
								+ Lan.attrDesc[0]
								+ "#11ff11"
								+ "（+"
								+ client.user.commanderUsedStars[0]
										.getValue() * 2 + "%）",
						commanderArea2[3].x, commanderArea2[3].centerY(),
						36, commanderArea2[3].width);
				
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"#ffffff"
								+ Lan.attrDesc[1]
								+ "#11ff11"
								+ "（+"
								+ client.user.commanderUsedStars[0]
										.getValue() * 2 + "）",
						commanderArea2[4].x, commanderArea2[4].centerY(),
						36, commanderArea2[4].width);

			
				commanderSetting.getFrame(9).paintFrame(g,
						commanderArea2[5],
						weaponUpgradePressed ? 0.9f : 1.0f);


			} else if (settingPage == 2) {
				commanderSetting.getFrame(3).paintFrame(g);

				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawString(g,
						Lan.mainAttr, commanderArea2[1].x,
						commanderArea2[1].centerY(), 6, 0xffff00);

				LSDefenseGame.instance.font.drawString(g,
						Lan.addAttr, commanderArea2[2].x,
						commanderArea2[2].centerY(), 6, 0xffff00);

				LSDefenseGame.instance.font.setSize(16);
				// On page 2 each used star adds 100 to the first attribute, so 3 stars reads
				// "(+300)".
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"#ffffff"
								+ Lan.attrDesc[2]
								+ "#11ff11"
								+ "（+"
								+ client.user.commanderUsedStars[2]
										.getValue() * 100 + "）",
						commanderArea2[3].x, commanderArea2[3].centerY(),
						36, commanderArea2[3].width);
				
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"#ffffff"
								+ Lan.attrDesc[3]
								+ "#11ff11"
								+ "（+"
								+ client.user.commanderUsedStars[2] 
										 + "%）",
						commanderArea2[4].x, commanderArea2[4].centerY(),
						36, commanderArea2[4].width);

				commanderSetting.getFrame(9).paintFrame(g,
						commanderArea2[5],
						weaponUpgradePressed ? 0.9f : 1.0f);


			} 

			g.translate(0, -contentOffset);

		}

		// Frame 0 and the selectMap layer are painted again over the content so that the sliding
		// panel passes beneath them.
		commanderSetting.getFrame(0).paint(g);
		selectMap.paint(g);
		// Japanese titles use a smaller size than other languages.
		if(Lan.TYPE == Lan.TYPE_JP)
			LSDefenseGame.instance.font.setSize(32);
		else
			LSDefenseGame.instance.font.setSize(38);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
				Lan.commanderTitle[settingPage], mapControlArea[0].centerX(),
				mapControlArea[0].centerY(), 3, 0x44000000, -1);
		commanderSetting.getFrame(7).paintFrame(
				g, commanderStarArea[3]);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font
				.drawString(
						g,
						""
								+ client.user.commanderStar
										.getValue(),
								commanderStarArea[1].centerX(),
								commanderStarArea[1].centerY(), 3, 0xff00, 16);

		// Button areas are relative to the screen centre. A pressed button is drawn at 0.9 scale.
		selectMap.getFrame(6).paintFrame(g, runss[4], Global.halfScrW,Global.halfScrH,backSelected?0.9f:1);
		selectMap.getFrame(6).paintFrame(g, runss[5], Global.halfScrW,Global.halfScrH,nextSelected?0.9f:1);

		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font
		.setScale(backSelected?0.9f:1);
		LSDefenseGame.instance.font.drawString(g,Lan.back,Global.halfScrW+runss[4].centerX(),Global.halfScrH+runss[4].centerY(),3,0xffff00);

		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font
		.setScale(nextSelected?0.9f:1);
		LSDefenseGame.instance.font.drawString(g,Lan.next,Global.halfScrW+runss[5].centerX(),Global.halfScrH+runss[5].centerY(),3,0xffff00);

		// Every 5 levels form one rank. For example, level 7 gives rank 1 with pip index 2, so
		// three pips are lit and the label reads "Lv3". The badge uses frame 11 + rank, and the
		// pip positions come from the hit areas of frame 9.
		int level = getRankLevel();
		int rank = level/5;
		int index = level % 5;
		selectMap.getFrame(11+rank).paintFrame(g,runss[0],Global.halfScrW,Global.halfScrH);
		CollisionArea[] cols = selectMap.getFrame(9).collides;
		selectMap.getFrame(9).paintFrame(g,runss[0],Global.halfScrW,Global.halfScrH);
		// Stays 100 when the total score is not below any threshold, which shows a full bar.
		float lp=100;
		for (int i = 0; i <index+1; i++) {
			selectMap.getFrame(10).paintFrame(g,runss[0],Global.halfScrW+cols[i].centerX(),Global.halfScrH+cols[i].centerY());
		}
		
		// progress (percent) from the current rank threshold to the next one
		for (int i = 0; i < rankScore.length; i++) {
			if(rankScore[i]>client.user.allScore.getValue()){
				// Whole percent between the previous and next thresholds. For example, with
				// thresholds 100 and 300 and a score of 200, (200 - 100) * 100 / 200 = 50.
				lp = (int)((client.user.allScore.getValue()-game.cover.rankScore[i-1])*100/(game.cover.rankScore[i]-game.cover.rankScore[i-1]));
				break;
			}
		}
		
		// The clip shows only lp percent of the bar's width. It is reset right after the bar frame
		// is painted.
		g.setClipF(runss[3].x+Global.halfScrW, runss[3].y+Global.halfScrH, runss[3].width*lp/100f, runss[3].height);
		selectMap.getFrame(8).paintFrame(g,runss[3],Global.halfScrW,Global.halfScrH);
		g.resetClip();
		
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(g, Lan.rankName[rank]+" - "+Lan.lv+(index+1),runss[1].x+Global.halfScrW,Global.halfScrH+runss[1].centerY(),6,0xffffff);
		LSDefenseGame.instance.font.drawString(g, Lan.exp+Tool.scaleNum(2, lp)+"%",runss[2].x+Global.halfScrW,Global.halfScrH+runss[2].centerY(),6,0x11ff11);

	}
	
	
}
