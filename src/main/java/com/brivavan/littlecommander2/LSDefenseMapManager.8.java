package com.brivavan.littlecommander2;

import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;
import com.brivavan.littlecommander2.tower.T08_MachineGunTurret;
import com.brivavan.littlecommander2.tower.T12_EnhanceTurret;

public class LSDefenseMapManager extends MapManager {

	public Playerr control;

	public BaseTurret selectedTurret;

	public boolean showSelectedTowerInfo;
	private int showSelectedTowerStep;

	/** 塔的描述区域 */
	public CollisionArea[] towerDescriptArea;

	/** 消耗的金钱返还比率 */
	public float moneyGiveBackPercent = 0;

	// 塔的攻击力
	public int[] towerAttPct = { 10, 10, 30, 20, 0, 70, 70, 60, 20, 30, 50, 30,
			0, 70, 90, 100, 80, 90, 100 };
	// 塔的攻速
	public int[] towerSpeedPct = { 90, 100, 60, 100, 100, 80, 40, 30, 80, 60,
			20, 50, 60, 50, 30, 10, 100, 80, 60 };
	// 塔的攻击范围
	public int[] towerRangePct = { 30, 30, 50, 20, 50, 60, 60, 50, 50, 40, 40,
			50, 50, 50, 70, 90, 70, 80, 90 };
	// 塔信息面板滑入时每一步的横向偏移
	private int[] showSelectedTowerOffset = { -250, -200, -150, -100, -50, 30,
			20, 10, 0 };

	private void drawTowerDetails(Graphics g) {
		// draw tower details
		if (selectedTurret.anim != null) {
			if (showSelectedTowerInfo) {
				// Steps the slide animation one frame per draw call and clamps it to the ends of
				// the offset table. Opening goes from -250 through an overshoot of 30 and settles
				// at 0, and closing replays the same steps in reverse.
				if (showSelectedTowerStep < showSelectedTowerOffset.length - 1)
					showSelectedTowerStep++;
			} else {
				if (showSelectedTowerStep > 0)
					showSelectedTowerStep--;
			}
			// toffy is subtracted from every x on the panel. A negative offset shifts the panel
			// right, and 0 is its resting place.
			int toffy = showSelectedTowerOffset[showSelectedTowerStep];
			int towerID = selectedTurret.towerId;
			control.getFrame(14).paintFrame(g, Global.halfScrW - toffy, Global.halfScrH);
			TowerDef.TowerBean tB = TowerDef.datas[towerID];
			String towerName = Lan.towerName[towerID];
			// Each bar is the same frame 16 clipped to a pct/100 share of area 1's width. For
			// example, attack 70 on a 200-wide area shows 140 pixels. Speed and range also use
			// area 1's width and height, so all bars share one size.
			g.setClipF(towerDescriptArea[1].x - toffy, towerDescriptArea[1].y,
					towerDescriptArea[1].width * towerAttPct[towerID] / 100.0f,
					towerDescriptArea[1].height);
			control.getFrame(16).paintFrame(
					g,
					towerDescriptArea[1].centerX() - toffy,
					towerDescriptArea[1].centerY());
			g.setClipF(towerDescriptArea[2].x - toffy, towerDescriptArea[2].y,
					towerDescriptArea[1].width * towerSpeedPct[towerID] / 100.0f,
					towerDescriptArea[1].height);

			control.getFrame(16).paintFrame(
					g,
					towerDescriptArea[2].centerX() - toffy,
					towerDescriptArea[2].centerY());
			g.setClipF(
					towerDescriptArea[3].x - toffy,
					towerDescriptArea[3].y,
					towerDescriptArea[1].width * towerRangePct[towerID] / 100.0f,
					towerDescriptArea[1].height);

			control.getFrame(16).paintFrame(
					g,
					towerDescriptArea[3].centerX() - toffy,
					towerDescriptArea[3].centerY());
			// The clip must be cleared before the AI buttons and text are drawn, or they would be
			// cut to the range bar.
			g.resetClip();
			for (int i = 4; i < 8; i++) {
				// Only the button whose slot matches aiType + 4 gets frame 17, and slots 4..7
				// cover aiType 0..3.
				if (selectedTurret.aiType + 4 == i)
					control.getFrame(17).paintFrame(
							g,
							towerDescriptArea[i].centerX() - toffy,
							towerDescriptArea[i].centerY());
				else
					control.getFrame(18).paintFrame(
							g,
							towerDescriptArea[i].centerX() - toffy,
							towerDescriptArea[i].centerY());
			}
			/** 画攻击模式 */
			if (selectedTurret.attMode == 0) {
				control.getFrame(19).paintFrame(
						g,
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY());
			} else if (selectedTurret.attMode == 1) {
				control.getFrame(20).paintFrame(
						g,
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY());
			}
			// An area of 2 draws the same frame at half scale. Any other area value draws no
			// turret picture.
			if(selectedTurret.bean.area==1){
				// Rotating turrets keep their preview frame 15 frames later in the animation.
				selectedTurret.anim.getFrame(3+(selectedTurret.needRotate?15:0))
				.paintFrame(g, towerDescriptArea[0].centerX()-toffy, towerDescriptArea[0].bottom()-20);
			}else if(selectedTurret.bean.area==2){
				selectedTurret.anim.getFrame(3+(selectedTurret.needRotate?15:0))
				.paintFrame(g, towerDescriptArea[0].centerX()-toffy, towerDescriptArea[0].bottom()-20,0.0f,true,0.5f,0.5f);
			}
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.drawString(g, towerName, towerDescriptArea[10].x
					- toffy, towerDescriptArea[10].y, Graphics.LEFT
					| Graphics.TOP, 0xdddddd);
			/** 画属性名 */
			if (selectedTurret.towerId == 1) {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.damage, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.slowEffect,
						towerDescriptArea[2].x - toffy, towerDescriptArea[2].y
								- 3, Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				// Values are drawn 110 px right of each label, with their bottom edge 3 px above
				// the bar area.
				LSDefenseGame.instance.font.drawString(
						g,
						"" + selectedTurret.getMaxAtt(selectedTurret.level),
						towerDescriptArea[1].x + 110 - toffy,
						towerDescriptArea[1].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getSlowEff(selectedTurret.level) * 100)
						+ "%", towerDescriptArea[2].x + 110 - toffy,
						towerDescriptArea[2].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);

				// These shared percent tables are overwritten during drawing, so the bar widths
				// painted above use the value stored on the previous frame. The new value only
				// shows from the next frame on.
				towerSpeedPct[towerID] = (int) (selectedTurret
						.getSlowEff(selectedTurret.level) * 100);
			} else if (selectedTurret.towerId == 4) {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.effectSum, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed, towerDescriptArea[2].x
						- toffy, towerDescriptArea[2].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g,
						"" + ((T04_RadarTurret) selectedTurret).getEffectTurretSum(),
						towerDescriptArea[1].x + 110 - toffy, towerDescriptArea[1].y
								- 3, Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getAttSpeed(selectedTurret.level))
						+ "/s", towerDescriptArea[2].x + 110 - toffy,
						towerDescriptArea[2].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);

				// Each turret counted adds 10% to the attack bar. With five, the bar reaches 50%.
				// The bar width is not capped here, and the clip simply widens.
				towerAttPct[towerID] = ((T04_RadarTurret) selectedTurret)
						.getEffectTurretSum() * 10;
			} else if (selectedTurret.towerId == 8
					&& !selectedTurret.isNormalMode()) {
				// Written before the text below, because the headshot label reads this entry back
				// in the same frame.
				towerAttPct[towerID] = ((T08_MachineGunTurret) selectedTurret)
						.getHeadshotPercent();
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.headshot, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed, towerDescriptArea[2].x
						- toffy, towerDescriptArea[2].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, towerAttPct[towerID] + "%",
						towerDescriptArea[1].x + 110 - toffy,
						towerDescriptArea[1].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getAttSpeed(selectedTurret.level))
						+ "/s", towerDescriptArea[2].x + 110 - toffy,
						towerDescriptArea[2].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
			} else if (selectedTurret.towerId == 9) {
				if (selectedTurret.isNormalMode()) {
					LSDefenseGame.instance.font.setSize(13);
					LSDefenseGame.instance.font.drawString(g, Lan.damage,
							towerDescriptArea[1].x - toffy,
							towerDescriptArea[1].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.speed,
							towerDescriptArea[2].x - toffy,
							towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.range,
							towerDescriptArea[3].x - toffy,
							towerDescriptArea[3].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(
							g,
							"" + selectedTurret.getMaxAtt(selectedTurret.level),
							towerDescriptArea[1].x + 110 - toffy,
							towerDescriptArea[1].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
					// This check is always true here because the outer branch already requires
					// normal mode, so the "DOT" text is never reached from this branch.
					if (selectedTurret.isNormalMode()) {
						LSDefenseGame.instance.font
								.drawString(
										g,
										Tool.scaleNum(
												1,
												selectedTurret
														.getAttSpeed(selectedTurret.level))
												+ "/s", towerDescriptArea[2].x
												+ 110 - toffy,
										towerDescriptArea[2].y - 3,
										Graphics.LEFT | Graphics.BOTTOM,
										0xffffff);
					} else {
						LSDefenseGame.instance.font.drawString(g, "DOT", towerDescriptArea[2].x
								+ 110 - toffy, towerDescriptArea[2].y - 3,
								Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
					}
					LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
							towerDescriptArea[3].x + 110 - toffy,
							towerDescriptArea[3].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
					// Fixed bar widths per mode. This branch only runs in normal mode, so the
					// value set is always 50.
					if (selectedTurret.isNormalMode())
						towerSpeedPct[towerID] = 50;
					else
						towerSpeedPct[towerID] = 100;
				} else {
					LSDefenseGame.instance.font.setSize(13);
					LSDefenseGame.instance.font.drawString(g, Lan.damage,
							towerDescriptArea[1].x - toffy,
							towerDescriptArea[1].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.slowEffect,
							towerDescriptArea[2].x - toffy,
							towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.range,
							towerDescriptArea[3].x - toffy,
							towerDescriptArea[3].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(
							g,
							"" + selectedTurret.getMaxAtt(selectedTurret.level),
							towerDescriptArea[1].x + 110 - toffy,
							towerDescriptArea[1].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
					LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
							selectedTurret.getSlowEff(selectedTurret.level) * 100)
							+ "%", towerDescriptArea[2].x + 110 - toffy,
							towerDescriptArea[2].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
					LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
							towerDescriptArea[3].x + 110 - toffy,
							towerDescriptArea[3].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);

					towerSpeedPct[towerID] = (int) (selectedTurret
							.getSlowEff(selectedTurret.level) * 100);
				}
			} else if (selectedTurret.towerId == 12) {
				LSDefenseGame.instance.font.setSize(13);
				// Outside normal mode the first label is left blank, and enhance[1] and [2] reuse
				// the speed and range rows.
				if (selectedTurret.isNormalMode()) {
					LSDefenseGame.instance.font.drawString(g, Lan.effectSum,
							towerDescriptArea[1].x - toffy,
							towerDescriptArea[1].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.enhance[0],
							towerDescriptArea[2].x - toffy,
							towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.range,
							towerDescriptArea[3].x - toffy,
							towerDescriptArea[3].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				} else {
					LSDefenseGame.instance.font.drawString(g, Lan.enhance[1],
							towerDescriptArea[2].x - toffy,
							towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
					LSDefenseGame.instance.font.drawString(g, Lan.enhance[2],
							towerDescriptArea[3].x - toffy,
							towerDescriptArea[3].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				}
				if (selectedTurret.isNormalMode()) {
					LSDefenseGame.instance.font.drawString(
							g,
							""
									+ ((T12_EnhanceTurret) selectedTurret)
											.getEffectTurretSum(),
							towerDescriptArea[1].x + 110 - toffy,
							towerDescriptArea[1].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
					LSDefenseGame.instance.font
							.drawString(
									g,
									""
											+ ((T12_EnhanceTurret) selectedTurret)
													.getMaxAtt(selectedTurret.level)
											+ "%",
									towerDescriptArea[2].x + 110 - toffy,
									towerDescriptArea[2].y - 3, Graphics.LEFT
											| Graphics.BOTTOM, 0xffffff);
					LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
							towerDescriptArea[3].x + 110 - toffy,
							towerDescriptArea[3].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
				} else {
					// Outside normal mode the second row shows a third of getMaxAtt, and the third
					// row shows the sell value, allMoney.
					LSDefenseGame.instance.font
							.drawString(
									g,
									""
											+ selectedTurret.getMaxAtt(selectedTurret.level)
											/ 3, towerDescriptArea[2].x + 110
											- toffy, towerDescriptArea[2].y - 3,
									Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
					LSDefenseGame.instance.font
							.drawString(
									g,
									""
											+ ((T12_EnhanceTurret) selectedTurret).allMoney,
									towerDescriptArea[3].x + 110 - toffy,
									towerDescriptArea[3].y - 3, Graphics.LEFT
											| Graphics.BOTTOM, 0xffffff);
				}
				if (!selectedTurret.isNormalMode()) {
					// Speed bar is (getMaxAtt / 3) * 2 in integer math, so the truncation happens
					// before the doubling. For getMaxAtt 50 that gives 32, not 33.
					towerSpeedPct[towerID] = ((T12_EnhanceTurret) selectedTurret)
							.getMaxAtt(selectedTurret.level)
							/ 3
							* 2;
					int allMoney = ((T12_EnhanceTurret) selectedTurret).allMoney;
					// dMoney counts the build cost plus the per-level upgrade cost for levels
					// 0..level-1, each reduced by the give-back share and rounded separately. For
					// buildMoney 100 and a give-back of 0.6, this adds 40.
					int dMoney = Math.round(selectedTurret.bean.buildMoney
							* (1.0f - moneyGiveBackPercent));
					for (int i = 0; i < selectedTurret.level; i++) {
						dMoney += Math.round(selectedTurret.bean.money[i]
								* (1.0f - moneyGiveBackPercent));
					}
					towerAttPct[towerID] = 0;
					// Re-derived every frame from the live sell value: allMoney as a percent of
					// dMoney, the cost of building and upgrading this turret net of the give-back
					// share. Worked example: allMoney 250 against dMoney 100 gives 250. Integer
					// division truncates, and a dMoney of 0 would throw ArithmeticException.
					towerRangePct[towerID] = allMoney * 100 / dMoney;
					// 超过100%的部分每满100%折算为攻击条的10%
					while (towerRangePct[towerID] > 100) {
						towerRangePct[towerID] -= 100;
						towerAttPct[towerID] += 10;
					}
				} else {
					towerSpeedPct[towerID] = 50;
				}
			} else if (selectedTurret.towerId == 11) {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.damage, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed, towerDescriptArea[2].x
						- toffy, towerDescriptArea[2].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxAtt(selectedTurret.level),
						towerDescriptArea[1].x + 110 - toffy,
						towerDescriptArea[1].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				if (selectedTurret.isNormalMode()) {
					LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
							selectedTurret.getAttSpeed(selectedTurret.level))
							+ "/s", towerDescriptArea[2].x + 110 - toffy,
							towerDescriptArea[2].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
				} else {
					LSDefenseGame.instance.font.drawString(g, "DOT", towerDescriptArea[2].x
							+ 110 - toffy, towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
				}
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				if (selectedTurret.isNormalMode())
					towerSpeedPct[towerID] = 50;
				else
					towerSpeedPct[towerID] = 100;
			} else if (selectedTurret.towerId == 13) {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.damage, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed, towerDescriptArea[2].x
						- toffy, towerDescriptArea[2].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxAtt(selectedTurret.level),
						towerDescriptArea[1].x + 110 - toffy,
						towerDescriptArea[1].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getAttSpeed(selectedTurret.level))
						+ "/s", towerDescriptArea[2].x + 110 - toffy,
						towerDescriptArea[2].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				if (selectedTurret.isNormalMode()) {
					towerAttPct[towerID] = 40;
					towerSpeedPct[towerID] = 30;
				} else {
					towerAttPct[towerID] = 70;
					towerSpeedPct[towerID] = 80;
				}
			} else {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.damage, towerDescriptArea[1].x
						- toffy, towerDescriptArea[1].y - 3,
						Graphics.LEFT | Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed, towerDescriptArea[2].x
						- toffy, towerDescriptArea[2].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range, towerDescriptArea[3].x
						- toffy, towerDescriptArea[3].y - 3, Graphics.LEFT
						| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxAtt(selectedTurret.level),
						towerDescriptArea[1].x + 110 - toffy,
						towerDescriptArea[1].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				// An attack speed of 30/s or more is shown as "DOT" instead of a number.
				if (selectedTurret.getAttSpeed(selectedTurret.level) < 30) {
					LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
							selectedTurret.getAttSpeed(selectedTurret.level))
							+ "/s", towerDescriptArea[2].x + 110 - toffy,
							towerDescriptArea[2].y - 3, Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
				} else {
					LSDefenseGame.instance.font.drawString(g, "DOT", towerDescriptArea[2].x
							+ 110 - toffy, towerDescriptArea[2].y - 3,
							Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
				}
				LSDefenseGame.instance.font.drawString(g, "" + selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - toffy,
						towerDescriptArea[3].y - 3, Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
			}
			LSDefenseGame.instance.font.setSize(14);
			for (int i = 4; i < 8; i++) {
				// The selected AI label is drawn in white, and the others in yellow.
				if (selectedTurret.aiType + 4 == i)
					LSDefenseGame.instance.font.drawString(g, Lan.towerAI[i - 4],
							towerDescriptArea[i].centerX() - toffy,
							towerDescriptArea[i].centerY(), Graphics.HCENTER
									| Graphics.VCENTER, 0xffffff);
				else
					LSDefenseGame.instance.font.drawString(g, Lan.towerAI[i - 4],
							towerDescriptArea[i].centerX() - toffy,
							towerDescriptArea[i].centerY(), Graphics.HCENTER
									| Graphics.VCENTER, 0xffff00);
			}

			LSDefenseGame.instance.font.setSize(18);
			// The active mode is drawn bordered and full size, and the other mode is drawn small
			// and dim. attMode 0 puts the active name above the centre and attMode 1 below it,
			// both offset by a fifth of the area height. Other attMode values draw no mode text.
			if (selectedTurret.attMode == 0) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.towerMode[selectedTurret.towerId][0],
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY()
								- towerDescriptArea[8].height / 5.0f,
						Graphics.HCENTER | Graphics.VCENTER, 0x22ffffff, 0xffff00);
				// The 0.7 vertical scale set here is not reset in this method, so any later text
				// drawn with this font keeps it.
				LSDefenseGame.instance.font.setScale(1, 0.7f);
				LSDefenseGame.instance.font.drawString(g,
						Lan.towerMode[selectedTurret.towerId][1],
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY()
								+ towerDescriptArea[8].height / 5.0f,
						Graphics.HCENTER | Graphics.VCENTER, 0xbbf3f786);
			} else if (selectedTurret.attMode == 1) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.towerMode[selectedTurret.towerId][1],
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY()
								+ towerDescriptArea[8].height / 5.0f,
						Graphics.HCENTER | Graphics.VCENTER, 0x22ffffff, 0xffff00);
				LSDefenseGame.instance.font.setScale(1, 0.7f);
				LSDefenseGame.instance.font.drawString(g,
						Lan.towerMode[selectedTurret.towerId][0],
						towerDescriptArea[8].centerX() - toffy,
						towerDescriptArea[8].centerY()
								- towerDescriptArea[8].height / 5.0f,
						Graphics.HCENTER | Graphics.VCENTER, 0xbbf3f786);
			}
		}
	}

}
