package com.brivavan.littlecommander2;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.def.ModuleBeans;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.ui.LC2Item;

public class LSDefenseCover extends BaseSystem{
 // state
	public int state = 0;
	
	public int selectedModuleType;
	public Playerr lab;

	public Playerr towerModules;

	public CollisionArea[] labControlArea;
	public CollisionArea[] labListArea;

	public static LSDefenseCover instance;

	public int assemblyTower;
	public LSClient client;
	
	
	/**
	 * A list row that draws one module: its icon, name, count, stat bars compared with the
	 * selected slot, and tech against the tower's cap.
	 */
	class LabItem extends LC2Item {

		private boolean itemSelected;
		private boolean btnSelected;

		public TowerModule module;

		@Override
		public void pointerPressed(float px, float py) {
			// Touches count only in state 16. The right 100 px of the control area is tested first
			// and returns, so a touch never sets both flags.
			if (state == 16) {// lab screen
				if (px > labControlArea[3].right() - 100) {
					btnSelected = true;
					playBtn();
					return;
				}
				if (px < 100) {// icon
					itemSelected = true;
					playBtn();
				}
			}
		}

		@Override
		public void drawItem(Graphics g, float drawX, float drawY) {
			
			// When pressed, the button shrinks to 92% and its price text drops 2 px.
			float btnindex = 1;
			if (btnSelected)
				btnindex = 0.92f;

			// modType stays -1 when no slot is selected. Otherwise it is the module id in that
			// slot, which can be -1 for an empty slot. A match with moduleID marks this entry as
			// in use in green.
			int moduleID = (module.id);

			int modType = -1;
			if (selectedModuleType != -1)
				modType = client.user.towerConfigs[assemblyTower].modules[selectedModuleType];
			ModuleBeans.ModuleBean eq = module.moduleBean;

			Frame f;
			f = lab.getFrame(7);
			f.paintFrame(g, drawX + 45, drawY + 45);

			CollisionArea[] areas = labListArea;
			// Ids whose remainder by 20 is 10 to 19 get a second, yellow-tinted pass over the same
			// icon. For example, id 13 is tinted and id 25 is not.
			if (moduleID % 20 < 10) {
				towerModules
						.getFrame(moduleID)
						.paintFrame(
								g,
								drawX + 45 + areas[0].centerX()
										- Global.halfScrW, drawY + 45);
			} else {
				towerModules
						.getFrame(moduleID)
						.paintFrame(
								g,
								drawX + 45 + areas[0].centerX()
										- Global.halfScrW, drawY + 45);
				// The tint and filter change shared Graphics state. They are reset on the next
				// lines so later frames are not drawn yellow.
				g.setColor(1, 1, 0, 0.75f);
				g.setFilter(true);
				towerModules
						.getFrame(moduleID)
						.paintFrame(
								g,
								drawX + 45 + areas[0].centerX()
										- Global.halfScrW, drawY + 45);
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			}
			f = lab.getFrame(6);
			f.paintFrame(g,
					drawX + 45 + areas[0].centerX()
							- Global.halfScrW, drawY + 45);
			// If the tower level is below id, frame 40 replaces the button.
			if (client.user.towerConfigs[assemblyTower].level < id) {
				f = lab.getFrame(40);
				f.paintFrame(g,
						drawX + 45 + areas[1].centerX()
								- Global.halfScrW, drawY + 45, 0, false, 1, 1);
			} else {
				int mid = 34;
				// With no units left, the button frame depends on coinType and the price is drawn
				// on it. Otherwise frame 34 is used without a price.
				if (module.sum.getValue() <= 0) {
					if (module.moduleBean.coinType == 0) {
						mid = 41;
					} else {
						mid = 35;
					}
				}
				f = lab.getFrame(mid);
				f.paintFrame(g,
						drawX + 45 + areas[1].centerX()
								- Global.halfScrW, drawY + 45, 0, false, btnindex, btnindex);
				if (module.sum.getValue() <= 0) {
					LSDefenseGame.instance.font.setSize(14);
					LSDefenseGame.instance.font.setScale(btnSelected ? 0.9f : 1.0f);
					if (module.moduleBean.coinType == 0) {
						LSDefenseGame.instance.font.drawBorderedString(g, "" + eq.price.getValue(),
								drawX + 45 + areas[1].centerX()
										- Global.halfScrW, drawY
										+ 63 + (btnSelected ? -2 : 0),
										Graphics.HCENTER | Graphics.VCENTER, 0, 0xff00);

					} else {
						LSDefenseGame.instance.font.drawBorderedString(g, "" + eq.price.getValue(),
								drawX + 45 + areas[1].centerX()
										- Global.halfScrW, drawY
										+ 63 + (btnSelected ? -2 : 0),
										Graphics.HCENTER | Graphics.VCENTER, 0xff0000, 0xffff00);
					}
				}

			}
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.drawString(g, Lan.moduleName[eq.id]
					+ (modType == moduleID ? Lan.inUse : ""),
					drawX + 45 + areas[2].x - Global.halfScrW,
					drawY + 45 + areas[2].centerY() - Global.halfScrH,
					Graphics.LEFT | Graphics.VCENTER,
					modType == moduleID ? 0x00ff00 : 0xffff00);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(
					g,
					"x " + module.sum,
					drawX + 20 + areas[5].x - Global.halfScrW, drawY
							+ 45 + areas[5].centerY() - Global.halfScrH,
							Graphics.RIGHT | Graphics.VCENTER, 0x44000000, 0xffffff);
			LSDefenseGame.instance.font.setSize(12);
			// The width of frame 8's first module is the full bar length and the value column
			// offset.
			int offx = lab.getFrame(8).modules[0].width;

			float limitW = 0;
			float currentW = 0;
			// Stat rows stack from areas[3]. Each attack or range row that is shown moves the next
			// row down one area.
			int offset = 3;
			if (eq.att != 0) {
				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[0], drawX
						+ 45 + areas[3].x - Global.halfScrW,
						drawY + 45 + areas[3].centerY()
						- Global.halfScrH, Graphics.LEFT | Graphics.VCENTER,
						0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) eq.att + "%", drawX
						+ 50 + offx + 45 + areas[3].x
						- Global.halfScrW, drawY + 45
						+ areas[3].centerY() - Global.halfScrH,
						Graphics.LEFT | Graphics.VCENTER, 0xffffff);
				int modid = modType;
				float oAtt = 0;
				// With no module in the slot, the difference shown equals the full value.
				if (modid != -1) {
					ModuleBeans.ModuleBean oldEquip = ModuleBeans.datas[modid];
					oAtt = oldEquip.att;
				}
				if (eq.att != oAtt) {
					LSDefenseGame.instance.font.drawString(g, (eq.att - oAtt > 0 ? "+" : "")
							+ (int) (eq.att - oAtt) + "%", drawX
							+ 50 + offx + 85 + areas[3].x
							- Global.halfScrW, drawY + 45
							+ areas[3].centerY() - Global.halfScrH,
							Graphics.LEFT | Graphics.VCENTER,
							(eq.att - oAtt > 0) ? 0x11ff11 : 0xff1111);
				}

				// The bar's fill is att/100*2.5 of offx. For example, att 20 gives 0.5 (half the
				// bar) and att 40 gives a full bar. Larger values clip wider than the frame.
				limitW = eq.att / 100 * 2.5f;

				if (limitW > 0) {
					f = lab.getFrame(9);
					f.paintFrame(g, drawX + 45 + areas[3].x + 50
							+ offx / 2 - Global.halfScrW, drawY
							+ 45 + areas[3].centerY()
							- Global.halfScrH);
					// A floor of 0.05 keeps a small positive value from drawing an empty bar.
					if (limitW < 0.05f)
						limitW = 0.05f;
					// The clip limits frame 8 to the filled part of the bar. It must be restored
					// afterwards, or every later draw in this item is clipped to the bar.
					g.clipRectF(drawX + 45 + areas[3].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[3].y - Global.halfScrH, limitW
							* offx, areas[3].height);
					lab.getFrame(8).paintFrame(
							g,
							drawX + 45 + areas[3].x + 50
									+ offx / 2 - Global.halfScrW,
									drawY + 45 + areas[3].centerY()
									- Global.halfScrH);
					// Restores the clip to the control area, not the previous clip.
					g.setClipF(labControlArea[3]);
				} else {
					// Only negative values reach here, since att is nonzero. The bar shrinks from
					// full: att -20 gives 0.5 of offx. The result is clamped to 0.1 at the low
					// end, and values just under 1 are capped at 0.9 so a small penalty still
					// leaves a visible gap.
					currentW = limitW + 1;
					if (currentW < 0.1f) {
						currentW = 0.1f;
					}
					if (currentW < 1 && currentW > 0.9f) {
						currentW = 0.9f;
					}
					g.clipRectF(drawX + 45 + areas[3].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[3].y - Global.halfScrH, currentW
							* offx, areas[3].height);
					lab.getFrame(9).paintFrame(
							g,
							drawX + 45 + areas[3].x + 50 + offx / 2
									- Global.halfScrW,
									drawY + 45 + areas[3].centerY()
									- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
				offset++;
			}
			if (eq.range != 0) {
				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[1], drawX
						+ 45 + areas[offset].x
						- Global.halfScrW, drawY + 45
						+ areas[offset].centerY() - Global.halfScrH,
						Graphics.LEFT | Graphics.VCENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) eq.range + "%",
						drawX + 50 + offx + 45 + areas[offset].x
						- Global.halfScrW, drawY + 45
						+ areas[offset].centerY() - Global.halfScrH,
						Graphics.LEFT | Graphics.VCENTER, 0xffffff);
				int modid = modType;
				float oAtt = 0;
				if (modid != -1) {
					oAtt = ModuleBeans.datas[modid].range;
				}
				if (eq.range != oAtt) {
					LSDefenseGame.instance.font.drawString(g,
							(eq.range - oAtt > 0 ? "+" : "")
							+ (int) (eq.range - oAtt) + "%", drawX
							+ 50 + offx + 85
							+ areas[offset].x - Global.halfScrW, drawY
							+ 45 + areas[offset].centerY()
							- Global.halfScrH,
							Graphics.LEFT | Graphics.VCENTER,
							(eq.range - oAtt > 0) ? 0x11ff11 : 0xff1111);
				}

				limitW = eq.range / 100 * 2.5f;

				if (limitW > 0) {
					f = lab.getFrame(9);
					f.paintFrame(g, drawX + 45 + areas[offset].x + 50
							+ offx / 2 - Global.halfScrW,
							drawY + 45 + areas[offset].centerY()
							- Global.halfScrH);
					if (limitW < 0.05f)
						limitW = 0.05f;
					g.clipRectF(drawX + 45 + areas[offset].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[offset].y - Global.halfScrH, limitW
							* offx, areas[offset].height);
					lab.getFrame(8).paintFrame(
							g,
							drawX + 45 + areas[offset].x + 50
									+ offx / 2 - Global.halfScrW,
									drawY + 45 + areas[offset].centerY()
									- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				} else {
					currentW = limitW + 1;
					if (currentW < 0.1f) {
						currentW = 0.1f;
					}
					if (currentW < 1 && currentW > 0.9f) {
						currentW = 0.9f;
					}
					g.clipRectF(drawX + 45 + areas[offset].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[offset].y - Global.halfScrH, currentW
							* offx, areas[offset].height);
					lab.getFrame(9).paintFrame(
							g,
							drawX + 45 + areas[offset].x + 50 + offx / 2
									- Global.halfScrW,
									drawY + 45 + areas[offset].centerY()
									- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
				offset++;
			}
			// The speed row is skipped for towers 4 and 12. Frame 9 is drawn in both branches
			// below, so in the negative branch it is drawn twice.
			if (eq.speed != 0&&assemblyTower != 4 && assemblyTower != 12) {
				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[2], drawX + 45
						+ areas[offset].x - Global.halfScrW, drawY
						+ 45 + areas[offset].centerY()
						- Global.halfScrH, Graphics.LEFT | Graphics.VCENTER,
						0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) eq.speed + "%", drawX + 50
						+ offx + 45 + areas[offset].x
						- Global.halfScrW, drawY + 45
						+ areas[offset].centerY() - Global.halfScrH,
						Graphics.LEFT | Graphics.VCENTER, 0xffffff);
				int modid = modType;
				float oAtt = 0;
				if (modid != -1) {
					oAtt = ModuleBeans.datas[modid].speed;
				}
				if (eq.speed != oAtt) {
					LSDefenseGame.instance.font.drawString(g, (eq.speed - oAtt > 0 ? "+" : "")
							+ (int) (eq.speed - oAtt) + "%", drawX + 50
							+ offx + 85 + areas[offset].x
							- Global.halfScrW, drawY + 45
							+ areas[offset].centerY() - Global.halfScrH,
							Graphics.LEFT | Graphics.VCENTER,
							(eq.speed - oAtt > 0) ? 0x11ff11 : 0xff1111);
				}
				f = lab.getFrame(9);
				f.paintFrame(g,
						drawX + 45 + areas[offset].x + 50 + offx
						/ 2 - Global.halfScrW,
						drawY + 45 + areas[offset].centerY()
						- Global.halfScrH);

				limitW = eq.speed / 100 * 2.5f;
				if (limitW > 0) {
					if (limitW < 0.05f)
						limitW = 0.05f;
					g.clipRectF(drawX + 45 + areas[offset].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[offset].y - Global.halfScrH, offx
							* limitW, areas[offset].height);
					lab.getFrame(8).paintFrame(
							g,
							drawX + 45 + areas[offset].x + 50
									+ offx / 2 - Global.halfScrW,
									drawY + 45 + areas[offset].centerY()
									- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				} else {
					currentW = limitW + 1;
					if (currentW < 0.1f) {
						currentW = 0.1f;
					}
					if (currentW < 1 && currentW > 0.9f) {
						currentW = 0.9f;
					}
					g.clipRectF(drawX + 45 + areas[offset].x + 50
							- Global.halfScrW, drawY + 45
							+ areas[offset].y - Global.halfScrH, offx
							* currentW, areas[offset].height);
					lab.getFrame(9).paintFrame(
							g,
							drawX + 45 + areas[offset].x + 50 + offx / 2
									- Global.halfScrW,
									drawY + 45 + areas[offset].centerY()
									- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
			}
			LSDefenseGame.instance.font.setSize(12);
			int techOff = 0;
			int modid = modType;
			if (modid != -1)
				techOff = ModuleBeans.datas[modid].tech;
			// The absolute value is used for display and for the limit check.
			int techValue = Math.abs(eq.tech);
			LSDefenseGame.instance.font.drawString(g, Lan.labAttr[3], drawX
					+ 45 + areas[5].x - Global.halfScrW,
					drawY + 45 + areas[5].centerY()
					- Global.halfScrH, Graphics.LEFT | Graphics.VCENTER,
					0xffffff);
			// Pips show half the tech, between 1 and 10. Tech 7 gives 3 pips, and tech 0 still
			// shows one.
			int showLen = techValue / 2;
			if (showLen < 1) {
				showLen = 1;
			} else if (showLen > 10) {
				showLen = 10;
			}
			for (int i = 0; i < 10; i++) {
				f = lab.getFrame(10);
				f.paintFrame(g,
						drawX + 45 + areas[5].x + 50 + 4 + i
						* 8 - Global.halfScrW, drawY + 45
						+ areas[5].centerY() - Global.halfScrH);
				if (i < showLen) {
					f = lab.getFrame(11);
					f.paintFrame(g,
							drawX + 45 + areas[5].x + 50 + 4 + i
							* 8 - Global.halfScrW, drawY + 45
							+ areas[5].centerY() - Global.halfScrH);
				}
			}
			// The cap grows by 2 per used star, so 3 stars give DEF_MAX_TECH + 6.
			int _MAX_TECH = Statics.DEF_MAX_TECH
					+ client.user.commanderUsedStars[0].getValue() * 2;
			int currentTech = 0; // calc current tower total tech
			for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
				int modId = client.user.towerConfigs[assemblyTower].modules[i];
				if (modId != -1) {
					// Modules of type 6 or 7 lower the cap by their tech instead of adding to the
					// total. A negative tech on them raises the cap.
					if (client.user.modules[modId].moduleBean.type == 6
							|| client.user.modules[modId].moduleBean.type == 7) {
						_MAX_TECH -= client.user.modules[modId].moduleBean.tech;
					} else
						currentTech += client.user.modules[modId].moduleBean.tech;
				}
			}
			// When slot type 6 is selected, the value is always green.
			if (selectedModuleType != 6) {
				// The slot's current module is swapped out: its tech is removed and this module's
				// tech is added. Going over the cap shows the value in red.
				if (currentTech - techOff + techValue > _MAX_TECH) {
					LSDefenseGame.instance.font.drawString(g, "" + techValue, drawX
							+ 50 + offx + 45 + areas[5].x - Global.halfScrW,
							drawY + 45 + areas[5].centerY()
							- Global.halfScrH,
							Graphics.LEFT | Graphics.VCENTER, 0xff0000);
				} else {
					LSDefenseGame.instance.font.drawString(g, "" + techValue, drawX
							+ 50 + offx + 45 + areas[5].x - Global.halfScrW,
							drawY + 45 + areas[5].centerY()
							- Global.halfScrH,
							Graphics.LEFT | Graphics.VCENTER, 0x00ff00);
				}
			} else {
				LSDefenseGame.instance.font.drawString(g, "" + techValue, drawX
						+ 50 + offx + 45 + areas[5].x - Global.halfScrW,
						drawY + 45 + areas[5].centerY()
						- Global.halfScrH,
						Graphics.LEFT | Graphics.VCENTER, 0x00ff00);
			}
		}

	}
}
