package com.brivavan.littlecommander2;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.ui.LC2Item;

public class LSDefenseCover extends BaseSystem {

	public static LSDefenseCover instance;

	/**
	 * Both price tables are indexed by tower id and hold 19 entries, so ids must stay within
	 * 0..18.
	 */
	public static final float[] TOWER_PRICE = { 0, 0, 0, 300, 600, 1000f, 3000, 5000, 500, 750, 1000, 1250, 1500, 2000, 2500, 5000, 1.99f, 1.99f,
			1.99f };

	public static final int[] LEVEL_UP_PRICE = { 200, 200, 300, 300, 500, 600, 700, 800, 100, 150, 200, 250, 300, 350, 400, 500, 250, 250, 250 };
	public CollisionArea[] towerControlArea;

	public LSClient client;
	public int state = 0;
	public Playerr selectTower;
	public CollisionArea[] towerArea;
	public CollisionArea[] towerArea2;

	public Playerr lab;
	public boolean[] flashTowers = new boolean[32];
	public boolean flashLabBtn;

	public CycleNumF labBtnFlashCycle = new CycleNumF(true, true, 0, 0, 1, 0.02f);

	public boolean tutShowLabButton;

	class TowerItem extends LC2Item {
		private boolean towerSelected;
		private boolean btnSelected;
		private boolean btn2Selected;
		private boolean btn3Selected;
		public int towerLevelFlash = 0;

		@Override
		public void pointerPressed(float x, float y) {
			// Presses are ignored unless the screen is in state 5.
			if (state != 5)
				return;
			// Hit bands are tested from the right edge inward, and the first match wins.
			// Right()-100 and beyond is the first button, then -182 and -264. The left part below
			// x+380 selects the tower, and a press in the gap between them does nothing.
			if (x > towerControlArea[13].right() - 100) {
				btnSelected = true;
				playBtn();
				return;
			} else if (x > towerControlArea[13].right() - 182) {
				btn2Selected = true;
				playBtn();
				return;
			} else if (x > towerControlArea[13].right() - 264) {
				btn3Selected = true;
				playBtn();
				return;
			} else if (x < towerControlArea[13].x + 380) {
				towerSelected = true;
				playBtn();
				return;
			}
		}

		@Override
		public void drawItem(Graphics g, float ox, float oy) {
			// A pressed button is drawn at 0.79 instead of 0.85, and its price text moves up 2
			// pixels, so the button looks pushed in.
			float selectTowerS = btnSelected ? 0.79f : 0.85f;
			float selectTower2S = btn2Selected ? 0.79f : 0.85f;
			CollisionArea[] towerA;
			// Available and locked towers lay out their name and description from different area
			// sets.
			if (client.user.towerConfigs[id].available) {
				towerA = instance.towerArea;
				selectTower.getFrame(3).paintFrame(g, ox, oy + 45, 0, false, 1, 0.9f);
				selectTower.getAction(24).getFrame(id).paintFrame(g, towerControlArea[13].x + 42, oy + 45, 0, false, 0.9f, 0.9f);
				// upgrade
				if (id < 8) {
					selectTower.getFrame(4).paintFrame(g, towerControlArea[13].right() - 52, oy + 45, 0, false, selectTowerS, selectTowerS);
				} else {
					g.setColor(0, 1, 0, 1);
					selectTower.getFrame(4).paintFrame(g, towerControlArea[13].right() - 52, oy + 45, 0, false, selectTowerS, selectTowerS);
					g.setColor(1, 1, 1, 1);
				}
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);

				LSDefenseGame.instance.font.setSize(16);
				// The star value is used as a percentage discount. For example, a value of 20
				// gives 0.2, so a buildMoney of 500 shows round(500 * 0.8) = 400.
				float save = instance.client.user.commanderUsedStars[2].getValue() * 0.01f;
				int buildF = Math.round(TowerDef.datas[id].buildMoney * (1 - save));
				LSDefenseGame.instance.font.drawString(g, "" + (int) buildF, ox - 248, oy + 24 + 45, 3,
						0xffff00);
			} else {
				towerA = instance.towerArea2;
				selectTower.getFrame(38).paintFrame(g, ox, oy + 45, 0, false, 1, 0.9f);
				selectTower.getFrame(15).paintFrame(g, towerControlArea[13].x + 42, oy + 45, 0, false, 0.9f, 0.9f);

				// upgrade
				if (id < 8) {
					selectTower.getFrame(41).paintFrame(g, towerControlArea[13].right() - 52, oy + 45, 0, false, selectTowerS, selectTowerS);
				} else if (id < 16) {
					lab.getFrame(35).paintFrame(g, towerControlArea[13].right() - 52, oy + 45, 0, false, selectTowerS, selectTowerS);
				} else {
					lab.getFrame(5).paintFrame(g, towerControlArea[13].right() - 52, oy + 45, 0, false, selectTowerS, selectTowerS);
				}
			}
			LSDefenseGame.instance.font.setSize(17);
			// The width is measured at size 17, before the size changes. The level text drawn
			// after the name relies on this width to start where the name ends.
			float totalW = LSDefenseGame.instance.font.getWidth(Lan.towerName[id]);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerName[id], ox + towerA[2].x - Global.halfScrW,
					oy + 45 + towerA[2].centerY() - Global.halfScrH, 6, 0xffffff, 0xff0000);
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerDesc[id], ox + towerA[3].x - Global.halfScrW,
					oy + 45 + towerA[3].centerY() - Global.halfScrH, 6, 0x33000000, 0xffffff);
			if (!client.user.towerConfigs[id].available) {
				LSDefenseGame.instance.font.setSize(14);
				// The price text is scaled with its button, so it shrinks along with it when
				// pressed.
				LSDefenseGame.instance.font.setScale(selectTowerS);

				// Ids fall into three bands: below 8, 8 to 15, and 16 and up. Each band has its
				// own style, and the last band gets a "$" prefix.
				if (id < 8) {
					LSDefenseGame.instance.font.drawString(g, "" + TOWER_PRICE[id], towerControlArea[13].right() - 52,
							oy + 60 + (btnSelected ? -2 : 0), 3, 0xff00);
				} else if (id < 16) {
					LSDefenseGame.instance.font.drawBorderedString(g, "" + TOWER_PRICE[id], towerControlArea[13].right() - 52, oy + 60 + (btnSelected ? -2 : 0),
							3, 0xff0000, 0xffff00);
				} else {
					LSDefenseGame.instance.font.drawBorderedString(g, "$" + TOWER_PRICE[id], towerControlArea[13].right() - 52, oy + 60 + (btnSelected ? -2 : 0),
							3, 0xff0000, 0xffff00);
				}
			} else {

				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						" #ffffff(" + Lan.towerLevel + "#00ff00" + (client.user.towerConfigs[id].level + 1) + "/20#ffffff)",
						ox + towerA[2].x + totalW - Global.halfScrW, oy + 45 + towerA[2].centerY() - Global.halfScrH, 6, 1000);
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.setScale(selectTowerS);
				int lvl = client.user.towerConfigs[id].level;
				if (id < 8) {
					// The level-up cost grows linearly with level. For id 3 at level 4 it is (4 +
					// 1) * 300 = 1500. Once level + 1 reaches 20, "max" is shown instead.
					if (client.user.towerConfigs[id].level + 1 < 20) {
						LSDefenseGame.instance.font.drawString(g, "" + (lvl + 1) * LEVEL_UP_PRICE[id], towerControlArea[13].right() - 52,
								oy + 60 + (btnSelected ? -2 : 0), 3, 0xff00);
					} else
						LSDefenseGame.instance.font.drawString(g, Lan.max, towerControlArea[13].right() - 52, oy + 60 + (btnSelected ? -2 : 0),
								3, 0xff00);
				} else {
					if (client.user.towerConfigs[id].level + 1 < 20) {
						LSDefenseGame.instance.font.drawBorderedString(g, "" + (lvl + 1) * LEVEL_UP_PRICE[id], towerControlArea[13].right() - 52,
								oy + 60 + (btnSelected ? -2 : 0), 3, 0x0ff00000, 0xffff00);
					} else
						LSDefenseGame.instance.font.drawBorderedString(g, Lan.max, towerControlArea[13].right() - 52, oy + 60 + (btnSelected ? -2 : 0),
								3, 0xff0000, 0xffff00);
				}

			}
			// The tutorial highlight takes precedence over the normal lab-button flash. It darkens
			// the whole row first, then draws the lab button over it twice, at full and at half
			// alpha.
			if (id == 0 && tutShowLabButton) {
				g.setColor(0xee000000);
				selectTower.getFrame(3).paintFrame(g, ox, oy + 45, 0, false, 1, 0.9f);
				g.setColor(0xffffff);
				g.setFilter(true);
				// The cycle is stepped three times per draw, so this flash runs three times faster
				// than a single step.
				labBtnFlashCycle.step();
				labBtnFlashCycle.step();
				labBtnFlashCycle.step();
				g.setAlpha(labBtnFlashCycle.getValue());
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);
				g.setAlpha(labBtnFlashCycle.getValue() * 0.5f);
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);
				g.setFilter(false);
				g.setColor(0xffffff);
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawBorderedStringMulti(g, Lan.moduleTut, towerControlArea[13].x + 100, oy + 30 + (btnSelected ? -2 : 0),
						20, 0x0ff00000, 0xffff00, towerControlArea[13].width - 300);
			} else if (flashTowers[id] && client.user.towerConfigs[id].available && flashLabBtn) {
				g.setFilter(true);
				g.setAlpha(labBtnFlashCycle.getValue());
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);
				g.setAlpha(labBtnFlashCycle.getValue() * 0.5f);
				selectTower.getFrame(37).paintFrame(g, towerControlArea[13].right() - 134, oy + 45, 0, false, selectTower2S, selectTower2S);
				g.setFilter(false);
				g.setColor(0xffffff);
			}
		}
	}

	@Override
	public void pointerPressed(float x, float y, int id) {

	}

	@Override
	public void pointerDragged(float x, float y, int id) {

	}

	@Override
	public void resume() {

	}
}
