package com.brivavan.littlecommander2;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {
	public Playerr cover, towerModules, lab, selectMap;

	public int assemblyTower;

	public static LSDefenseCover instance;
	public LSClient client;

	public LC2List labList;

	public boolean labResetPressed;

	public CollisionArea[] labControlArea;

	public CollisionArea[] labModuleArea;

	public int selectedModulePos;

	private boolean coinsSelected;
	private boolean crystalsSelected;
	private boolean labBackSelected;

	private boolean commanderStarOut;
	private int commanderStarOutIndex;

	private int giftType;
	private int giftAnimId;

	public static final float[] TOWER_LEVEL_ADD_PERCENT = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
	public static final float[] TOWER_POWER_ADD = { 4, 0.3f, 25, 2, 0.334f, 400, 400, 320, 20, 1.2f, 400, 48, 2, 1000, 3200, 8000, 240, 1600, 4800 };
	public static final int[] TOWER_RANGE_ADD = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public float addPower = 0;
	public float addRange = 0;
	public float addSpeed = 0;

	public int pendingState;

	public void initGiftType() {
		giftType = 0;
		giftAnimId = 80;

		// Defaults are set before this check, so a gift bought this session leaves giftType at 0.
		if (Statics.BOUGHT_GIFT_THIS_TIME)
			return;

		// Only the first unclaimed gift whose conditions hold is offered, checked in the order 1,
		// 2, 3, 4. A null user offers none.
		if (client.user != null) {
			if (!client.user.gift0Getted && Statics.show_gift_novice) {
				giftType = 1;
				giftAnimId = 80;
			} else if (!client.user.giftsGetted[2] && client.user.availableDiff[4][0] && Statics.show_gift_tower1) {
				giftType = 2;
				giftAnimId = 83;
			} else if (!client.user.giftsGetted[3] && client.user.availableDiff[9][0] && Statics.show_gift_senior) {
				giftType = 3;
				giftAnimId = 81;
			} else if (!client.user.giftsGetted[4] && client.user.availableDiff[14][0] && Statics.show_gift_tower2) {
				giftType = 4;
				giftAnimId = 84;
			}
		}

		// Any offered gift starts the commander star animation at index 100.
		if (giftType != 0) {
			commanderStarOutIndex = 100;
			commanderStarOut = true;
		}
	}

	private void drawLab(Graphics g) {
		drawSelectTower(g);

		g.setColor(0f, 0f, 0f, 0.75f);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);

		lab.paint(g);

		// Advances the lab animation two steps per paint. When action 4 ends it switches to action
		// 5 with loop -1. When action 6 ends the screen moves to pendingState, pendingState goes
		// back to 4, and the rest of the lab is not drawn this frame.
		for (int i = 0; i < 2; i++) {
			lab.playAction();

			if (lab.currActionId == 4 && lab.isEnd()) {
				lab.setAction(5, -1);
			} else if (lab.currActionId == 6 && lab.isEnd()) {
				setState(pendingState, false);
				pendingState = 4;
				return;
			}
		}

		CollisionArea[] cas = lab.getLastFrame().collides;
		if (Lan.TYPE == Lan.TYPE_JP)
			LSDefenseGame.instance.font.setSize(32);
		else
			LSDefenseGame.instance.font.setSize(38);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerLab, Global.halfScrW + cas[0].centerX(), Global.halfScrH + cas[0].centerY(), 3, 0x44000000, 0xffffffff);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawBorderedString(g, "" + client.user.credits.getIntValue(), Global.halfScrW + cas[1].centerX(), Global.halfScrH + cas[1].centerY(),
				3, 0, 0x00ff00);

		LSDefenseGame.instance.font.drawBorderedString(g, "" + client.user.crystals.getIntValue(), Global.halfScrW + cas[2].centerX(), Global.halfScrH + cas[2].centerY(),
				3, 0xff0000, 0xffff00);

		cover.getFrame(56).paintFrame(g, Global.halfScrW + cas[6].centerX(), Global.halfScrH + cas[6].centerY(), coinsSelected ? 0.7f : 0.8f);

		cover.getFrame(57).paintFrame(g, Global.halfScrW + cas[7].centerX(), Global.halfScrH + cas[7].centerY(), crystalsSelected ? 0.7f : 0.8f);

		// offset of the animated panel from its rest position
		float dx = cas[8].x + Global.halfScrW - labControlArea[8].x;
		lab.getFrame(13).paintFrame(g, Global.halfScrW + dx, Global.halfScrH);

		// Each star in commanderUsedStars[0] raises the tech cap by 2.
		int techCap = Statics.DEF_MAX_TECH + client.user.commanderUsedStars[0].getValue() * 2;
		// These totals are rebuilt from the current tower config on every paint, so the public
		// fields hold the values from the last drawn frame.
		addPower = 0;
		addRange = 0;
		addSpeed = 0;
		int tech = 0;
		for (int j = 0; j < client.user.towerConfigs[assemblyTower].modules.length; j++) {
			int md = client.user.towerConfigs[assemblyTower].modules[j];
			if (md != -1) {
				towerModules.getFrame(md).paintFrame(g, labModuleArea[j].centerX() + dx, labModuleArea[j].centerY(), 0f, false, 0.7f, 0.7f);
				// Module ids whose remainder mod 20 is 10 to 19 get a second, yellow-tinted
				// filtered pass over the same frame. Colour and filter are reset afterwards so
				// later draws are untouched.
				if (md % 20 >= 10) {
					g.setColor(1f, 1f, 0f, 0.75f);
					g.setFilter(true);
					towerModules.getFrame(md).paintFrame(g, labModuleArea[j].centerX() + dx, labModuleArea[j].centerY(), 0f, false, 0.7f, 0.7f);
					g.setFilter(false);
					g.setColor(1f, 1f, 1f, 1f);
				}

				// Modules of type 6 or 7 lower the tech cap instead of adding to used tech. Every
				// module still adds its att, range and speed percentages.
				if (client.user.modules[md].moduleBean.type == 6 || client.user.modules[md].moduleBean.type == 7) {
					techCap -= client.user.modules[md].moduleBean.tech;
				} else {
					tech += client.user.modules[md].moduleBean.tech;
				}
				addPower += client.user.modules[md].moduleBean.att;
				addRange += client.user.modules[md].moduleBean.range;
				addSpeed += client.user.modules[md].moduleBean.speed;
			}
		}

		lab.getFrame(39).paintFrame(g, labModuleArea[8].centerX() + dx, labModuleArea[8].centerY(), labResetPressed ? 0.9f : 1f);

		for (int j = 0; j < client.user.towerConfigs[assemblyTower].modules.length; j++) {
			// Slots not allowed for this tower are drawn tinted red. The colour is then restored
			// to white.
			if (TowerModule.posAvailable[assemblyTower][j]) {
				lab.getFrame(6).paintFrame(g, labModuleArea[j].centerX() + dx, labModuleArea[j].centerY(), 0f, false, 0.7f, 0.7f);
			} else {
				g.setColor(1f, 0f, 0f, 1f);
				lab.getFrame(6).paintFrame(g, labModuleArea[j].centerX() + dx, labModuleArea[j].centerY(), 0f, false, 0.7f, 0.7f);
				g.setColor(1f, 1f, 1f, 1f);
			}

			if (selectedModulePos == j)
				lab.getFrame(36).paintFrame(g, labModuleArea[j].centerX() + dx, labModuleArea[j].centerY(), 0f, false, 0.7f, 0.7f);

		}

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.towerName[assemblyTower], labModuleArea[9].x + dx, labModuleArea[9].centerY(), 6, 0xDDDDDD);
		LSDefenseGame.instance.font.setSize(14);

		if (assemblyTower == 4) {
			LSDefenseGame.instance.font.drawString(g, Lan.thread, labModuleArea[10].x + dx, labModuleArea[10].centerY(), 6, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.range, labModuleArea[11].x + dx, labModuleArea[11].centerY(), 6, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, labModuleArea[13].x + dx, labModuleArea[13].centerY(), 6, 0xDDDDDD);

			int laRange = TowerDef.datas[assemblyTower].maxsight[0];
			// Reads slot 5, so the modules array needs at least 6 entries. For example, module 23
			// gives 1 + 3 = 4. An empty slot (-1) gives 0, because Java's % keeps the sign.
			int laPower = 1 + instance.client.user.towerConfigs[assemblyTower].modules[5] % 20;
			int bonusRange = (int) (laRange * addRange / 100f);

			int next = 60;
			LSDefenseGame.instance.font.drawString(g, "3", labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), 6, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, "" + laRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), 6, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, tech + "/" + techCap, labModuleArea[13].x + dx + next, labModuleArea[13].centerY(), 6, 0xFFFFFF);

			next = 130;
			LSDefenseGame.instance.font.drawString(g, "+" + laPower, labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), 6, 0x00FF00);
			LSDefenseGame.instance.font.drawString(g, "+" + bonusRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), 6, 0x00FF00);
		} else if (assemblyTower == 12) {
			LSDefenseGame.instance.font.drawString(g, Lan.power, labModuleArea[10].x + dx, labModuleArea[10].centerY(), 6, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.range, labModuleArea[11].x + dx, labModuleArea[11].centerY(), 6, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, labModuleArea[13].x + dx, labModuleArea[13].centerY(), 6, 0xDDDDDD);

			int laPower = TowerDef.datas[assemblyTower].maxatt[0];
			int laRange = TowerDef.datas[assemblyTower].maxsight[0];
			// For example, module 23 in slot 5 gives (3 + 1) * 3 = 12%. An empty slot gives 0%.
			int bonusPower = (instance.client.user.towerConfigs[assemblyTower].modules[5] % 20 + 1) * 3;
			int bonusRange = (int) (laRange * addRange / 100f);

			int next = 60;
			LSDefenseGame.instance.font.drawString(g, "+" + laPower + "%", labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), 6, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, "" + laRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), 6, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, tech + "/" + techCap, labModuleArea[13].x + dx + next, labModuleArea[13].centerY(), 6, 0xFFFFFF);

			next = 130;
			LSDefenseGame.instance.font.drawString(g, "+" + bonusPower + "%", labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), 6, 0x00FF00);
			LSDefenseGame.instance.font.drawString(g, "+" + bonusRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), 6, 0x00FF00);
		} else {
			LSDefenseGame.instance.font.drawString(g, Lan.power, labModuleArea[10].x + dx, labModuleArea[10].centerY(), 6, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.range, labModuleArea[11].x + dx, labModuleArea[11].centerY(), 6, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.speed, labModuleArea[12].x + dx, labModuleArea[12].centerY(), 6, 0xDDDDDD);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, labModuleArea[13].x + dx, labModuleArea[13].centerY(), 6, 0xDDDDDD);

			int tower_level = instance.client.user.towerConfigs[assemblyTower].level;
			// The level indexes a 20-entry table, so it must be 0..19, and the table value is
			// level + 1. For example, level 4 gives 5, and tower 0 then gains 4 * 5 = 20 power
			// over maxatt[0]. TOWER_POWER_ADD has 19 entries, so this branch needs assemblyTower
			// in 0..18.
			float levelPercent = TOWER_LEVEL_ADD_PERCENT[tower_level];
			// Every TOWER_RANGE_ADD entry is 0, so rangeAdd is always 0 for now.
			int rangeAdd = (int) (TOWER_RANGE_ADD[assemblyTower] * levelPercent);
			int laPower = TowerDef.datas[assemblyTower].maxatt[0] + (int) (TOWER_POWER_ADD[assemblyTower] * levelPercent);
			int laRange = TowerDef.datas[assemblyTower].maxsight[0] + rangeAdd;
			float laSpeed;
			if (TowerDef.datas[assemblyTower].delay[0] == 0) {
				laSpeed = 0;
			} else {
				// A delay of 0 is shown as "∞". Otherwise the rate is 30 / delay, so a delay of 15
				// gives 2/s.
				laSpeed = Tool.scaleNum(1, 30f / TowerDef.datas[assemblyTower].delay[0]);
			}
			// Bonuses are the module percentage of the base value, truncated. For example, laPower
			// 120 with addPower 25 gives +30.
			int bonusPower = (int) (laPower * addPower / 100f);
			int bonusRange = (int) (laRange * addRange / 100f);
			float bonusSpeed = Tool.scaleNum(1, addSpeed * laSpeed / 100f);

			int next = 60;
			LSDefenseGame.instance.font.drawString(g, "" + laPower, labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), 6, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, "" + laRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), 6, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, laSpeed <= 0 ? "∞" : laSpeed + "/s", labModuleArea[12].x + dx + next, labModuleArea[12].centerY(), 6, 0xFFFFFF);
			LSDefenseGame.instance.font.drawString(g, tech + "/" + techCap, labModuleArea[13].x + dx + next, labModuleArea[13].centerY(), 6, 0xFFFFFF);

			next = 130;
			LSDefenseGame.instance.font.drawString(g, "+" + bonusPower, labModuleArea[10].x + dx + next, labModuleArea[10].centerY(), 6, 0x00FF00);
			LSDefenseGame.instance.font.drawString(g, "+" + bonusRange, labModuleArea[11].x + dx + next, labModuleArea[11].centerY(), 6, 0x00FF00);
			LSDefenseGame.instance.font.drawString(g, laSpeed <= 0 ? "∞" : "+" + bonusSpeed + "/s", labModuleArea[12].x + dx + next, labModuleArea[12].centerY(), 6, 0x00FF00);
		}

		selectMap.getFrame(6).paintFrame(g, cas[4], Global.halfScrW + 12, Global.halfScrH, labBackSelected ? 0.9f : 1f);
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.setScale(labBackSelected ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.back, 12 + (cas[4].centerX() + Global.halfScrW), Global.halfScrH + cas[4].centerY(), 3, 0xffff00);

		labList.paint(g, cas[3].x, 0f);
	}

	public void initLabList(int type) {
		// This subclass only delegates to the parent's paint.
		labList = new LC2List(labControlArea[3]) {
			@Override
			public void paint(Graphics g, boolean touch, float _x, float _y) {
				super.paint(g, touch, _x, _y);
			}
		};
		labList.setClipRect(false, true);

		setListType(type);
	}

	public void setListType(int type) {
		Vector tmp = new Vector();
		int len = 0;
		// Type -1 lists every available module. Any other value keeps only modules of that type.
		for (int i = 0; i < client.user.modules.length; i++) {
			if (client.user.modules[i].isAvailable() && (client.user.modules[i].moduleBean.type == type || type == -1)) {
				len++;
				tmp.add(client.user.modules[i]);
			}
		}

		LabItem[] items = new LabItem[len];
		for (int i = 0; i < len; i++) {
			items[i] = new LabItem();
			// The id is the position in the filtered list, not the index into user.modules. With
			// no match an empty array is passed.
			items[i].id = i;
			items[i].module = (TowerModule) tmp.get(i);
		}

		labList.setListItems(items, 90, true);
	}

}
