package com.brivavan.littlecommander2;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.entity.TileForces;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

/**
 * Screen for the networked territory map: tiles tinted by owning force, attack arrows, a tile info
 * panel and the bottom action bar.
 */
public class LSDefenseCover extends BaseSystem {
	
	/**
	 * Indexed by tile index; each row lists neighbouring tile indices. Entries outside the tile or
	 * area arrays are skipped.
	 */
	public static final int[][] attackRule;
	
	public Playerr battle;
	public CollisionArea[] battleArea;
	public Playerr battleMap;
	public CollisionArea[] battleMapArea;
	public LSClient client;
	public Playerr ladder;
	public int selectedNetMap = -1;
	public AntiCrackNumF battleCreditReward = new AntiCrackNumF();
	public AntiCrackNumF battleCrystalReward = new AntiCrackNumF();
	public int battleHonorReward = 20;
	public AntiCrackNumF battlePowerReward = new AntiCrackNumF();
	/**
	 * The slide curve has 15 steps, from 670 px off-position at index 0 down to 0 at the last
	 * index, with shrinking steps.
	 */
	private int[] battleOffset = new int[] { 670, 580, 500, 430, 365, 305, 250,
			200, 155, 115, 80, 50, 25, 5, 0, };
	/**
	 * This file reads index 1 for the right panel's horizontal slide and index 2 for the bottom
	 * bar's vertical slide. At index 0 the bottom bar sits 670 * 0.25 = 167.5 px lower.
	 */
	private float[] battleOffsetScale = new float[] { 1f, 0.215f, 0.25f };
	private int battleOffsetIndex = 0;
	private boolean battleOffsetIn = false;
	private boolean ladder0Pressed = false;
	private boolean challengeSelected = false;
	private boolean backSelected = false;
	private int force;
	private boolean tileCanAtt = false;

	/**
	 * Called once per frame. Besides painting, it advances the slide animation and updates the
	 * reward fields and tileCanAtt.
	 */
	private void drawBattleNet(Graphics g) {
		drawCover(g);

		TileForces[] allTiles = client.tilesForce;
		// A missing tile list is treated as empty, so the map draws with no tiles, names or
		// selection.
		if (allTiles == null)
			allTiles = new TileForces[0];
		TileForces tempTile = null;
		int selected = selectedNetMap;

		// darken the background while the panels slide in
		g.setColor(0f, 0f, 0f, 0.9f * (battleOffsetIndex + 0.0f)
				/ battleOffset.length);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);

		// The slide advances one step per draw call, so its speed follows the frame rate. Once the
		// slide-out reaches index 0, the screen switches to state 1.
		if (battleOffsetIn) {
			if (battleOffsetIndex < battleOffset.length - 1) {
				battleOffsetIndex++;
			}
		} else {
			if (battleOffsetIndex > 0) {
				battleOffsetIndex--;
			} else {
				setState(1);
			}
		}

		battle.getFrame(5).paintFrame(g,
				Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);
		battle.getFrame(0).paintNinePatch(
				g,
				battleArea[16].centerX() - battleOffset[battleOffsetIndex],
				battleArea[16].centerY(), battleArea[16].width,
				battleArea[16].height, 30, 30);

		for (int i = 0; i < allTiles.length; i++) {
			tempTile = allTiles[i];
			if (tempTile == null) {
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
			} else if (tempTile.force == 0) {
				// The tile is painted plain first, then repainted in the force tint. The selected
				// tile gets one more pass with the filter on.
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				g.setColor(0.0f, 0.4f, 1f, 0.5f);
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				if (selected == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(
							g,
							i,
							Global.halfScrW - battleOffset[battleOffsetIndex],
							Global.halfScrH, 0f, false, 1f, 1f);
					g.setFilter(false);
				}
				// The color persists on g, so it is reset to white before the next tile is
				// painted.
				g.setColor(1f, 1f, 1f, 1f);
			} else if (tempTile.force == 1) {
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				g.setColor(1f, 0f, 0f, 0.5f);
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				if (selected == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(
							g,
							i,
							Global.halfScrW - battleOffset[battleOffsetIndex],
							Global.halfScrH, 0f, false, 1f, 1f);
					g.setFilter(false);
				}
				g.setColor(1f, 1f, 1f, 1f);
			} else if (tempTile.force == 2) {
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				g.setColor(0.0f, 1f, 0f, 0.4f);
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
				if (selected == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(
							g,
							i,
							Global.halfScrW - battleOffset[battleOffsetIndex],
							Global.halfScrH, 0f, false, 1f, 1f);
					g.setFilter(false);
				}
				g.setColor(1f, 1f, 1f, 1f);
			} else {
				battleMap.getFrame(0).paintModuleInFrame(
						g,
						i,
						Global.halfScrW - battleOffset[battleOffsetIndex],
						Global.halfScrH, 0f, false, 1f, 1f);
			}
		}

		for (int i = 0; i < allTiles.length && i < battleMapArea.length; i++) {
			tempTile = allTiles[i];
			if (tempTile == null)
				continue;
			// Tiles with id 2 or lower carry no nickname. The avatar and lord name below follow
			// the same rule.
			if (tempTile.id <= 2) {
				continue;
			}
			LSDefenseGame.instance.font.setSize(12);
			// Nicknames wider than 90 at size 12 drop to size 9 to fit the tile.
			if (LSDefenseGame.instance.font.getWidth(tempTile.user_nick) > 90) {
				LSDefenseGame.instance.font.setSize(9);
			}
			LSDefenseGame.instance.font.drawString(g, tempTile.user_nick,
					battleMapArea[i].centerX()
							- battleOffset[battleOffsetIndex],
					battleMapArea[i].centerY(), 3, 0xffff00);
		}

		battleMap.getFrame(1).paintFrame(
				g,
				Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);
		battleMap.getFrame(2).paintFrame(
				g,
				Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);
		TileForces clickedTile = null;
		// selected must be a valid index into the tiles, attackRule and battleMapArea. Otherwise
		// clickedTile stays null and only the empty side panel is drawn.
		if (selected >= 0 && selected < allTiles.length
				&& selected < attackRule.length
				&& selected < battleMapArea.length) {
			clickedTile = allTiles[selected];
		}

		if (clickedTile != null) {
			// Reset every frame. It becomes true only when the clicked tile is not the player's
			// and at least one tile listed in attackRule for it belongs to the player's force.
			tileCanAtt = false;
			int f = client.user.user_force;
			int cf = clickedTile.force;
			for (int i = 0; i < attackRule[selected].length; i++) {
				int tid = attackRule[selected][i];
				if (tid >= 0 && tid < allTiles.length
						&& tid < battleMapArea.length) {
					float rot = Tool.getAngle(
							battleMapArea[selected].centerX(),
							battleMapArea[selected].centerY(),
							battleMapArea[tid].centerX(),
							battleMapArea[tid].centerY());
					rot += 270;
					tempTile = allTiles[tid];
					if (tempTile == null)
						continue;
					if (cf == f) {
						if (tempTile.force != f) {
							battle.getFrame(21).paintFrame(
									g,
									(battleMapArea[selected].centerX() + battleMapArea[tid]
											.centerX()) / 2
											- battleOffset[battleOffsetIndex],
									(battleMapArea[selected].centerY() + battleMapArea[tid]
											.centerY()) / 2, rot, false, 1f, 1f);
						}
					} else if (tempTile.force == f) {
						// The arrow sits 1/5 of the tile distance past the midpoint, toward the
						// player's neighbouring tile. For centers at x 100 and 0 it lands at 50 -
						// 20 = 30.
						battle.getFrame(21)
								.paintFrame(
										g,
										(battleMapArea[selected].centerX() + battleMapArea[tid]
												.centerX())
												/ 2
												- (battleMapArea[selected]
														.centerX() - battleMapArea[tid]
														.centerX()) / 5
												- battleOffset[battleOffsetIndex],
										(battleMapArea[selected].centerY() + battleMapArea[tid]
												.centerY())
												/ 2
												- (battleMapArea[selected]
														.centerY() - battleMapArea[tid]
														.centerY()) / 5, rot,
										false, 1f, 0.8f);
						tileCanAtt = true;
					}
				}
			}
			// The attack marker (frame 3) or frame 23 is shown only when the clicked tile is not
			// the player's.
			if (tileCanAtt) {
				if (cf != f) {
					battleMap.getFrame(3)
							.paintFrame(
									g,
									battleMapArea[selected].centerX()
											- battleOffset[battleOffsetIndex],
									battleMapArea[selected].centerY(),
									0.0f,
									false,
									0.6f,
									0.6f);
				}
			} else {
				if (cf != f) {
					battle.getFrame(23).paintFrame(
							g,
							battleMapArea[selected].centerX()
									- battleOffset[battleOffsetIndex],
							battleMapArea[selected].centerY(), 0.0f, false,
							0.6f, 0.6f);
				}
			}
			// This shift must be undone by the matching negative translate below. Both use the
			// same truncated int, so the graphics origin returns exactly.
			g.translate(
					(int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]),
					0);
			battle.getFrame(6).paintFrame(g, Global.halfScrW,
					Global.halfScrH);
			battle.getFrame(0).paintNinePatch(
					g,
					battleArea[17].centerX()
							+ battleOffset[battleOffsetIndex]
							* battleOffsetScale[1], battleArea[17].centerY(),
					battleArea[17].width, battleArea[17].height, 30, 30);
			battle.getFrame(2).paintNinePatch(
					g,
					battleArea[15].centerX() + battleOffset[battleOffsetIndex]
							* battleOffsetScale[1], battleArea[15].centerY(),
					battleArea[15].width, battleArea[15].height, 10, 10);
			battle.getFrame(18).paintFrame(
					g,
					Global.halfScrW + battleOffset[battleOffsetIndex]
							* battleOffsetScale[1], Global.halfScrH);
			ladder.getFrame(20 + clickedTile.force).paintFrame(g,
					battleArea[14].centerX(), battleArea[14].centerY(), 0f, false,
					0.6f, 0.6f);
			if (clickedTile.id > 2) {
				if (clickedTile.avatar != null) {
					// A failing avatar draw is ignored so the rest of the panel still paints.
					try {
						g.drawImage(clickedTile.avatar,
								battleArea[14].centerX(),
								battleArea[14].centerY(), 100f,
								battleArea[14].height, 3);
					} catch (Exception e) {
					}
				}
				LSDefenseGame.instance.font.setSize(12);
				LSDefenseGame.instance.font.drawBorderedString(g, Lan.lord + clickedTile.user_nick,
						battleArea[14].x + 13,
						battleArea[14].bottom() - 3,
						36, 0, 0xffff00);
			}

			LSDefenseGame.instance.font.setSize(14);
			int tileForce = clickedTile.force;
			// Each share adds 1 to its power and 3 to the total, so all-zero powers give 1/3 each
			// and the divisor is never zero for non-negative powers. For powers 10, 5 and 0 the
			// shares are 11/18, 6/18 and 1/18, and they always sum to 1.
			float tileForcePer_0 = (clickedTile.power0 + 1f)
					/ (clickedTile.power0 + clickedTile.power1
							+ clickedTile.power2 + 3f);
			float tileForcePer_1 = (clickedTile.power1 + 1f)
					/ (clickedTile.power0 + clickedTile.power1
							+ clickedTile.power2 + 3f);
			float tileForcePer_2 = (clickedTile.power2 + 1f)
					/ (clickedTile.power0 + clickedTile.power1
							+ clickedTile.power2 + 3f);
			float f0 = clickedTile.power0;
			float f1 = clickedTile.power1;
			float f2 = clickedTile.power2;
			float[] fs = new float[] { tileForcePer_0, tileForcePer_1,
					tileForcePer_2 };
			float[] fss = new float[] { f0, f1, f2 };
			int[] col = new int[] { 23489, 15859712, 285696 };
			int[] col1 = new int[] { 3774207, 16739950, 3721777 };
			for (int i = 0; i < 3; i++) {
				LSDefenseGame.instance.font.drawString(g, Lan.forceNameFS[i],
						battleArea[i + 21].x + 30,
						battleArea[i + 21].y - 5, 36, 0x00DDDDDD);
				g.setColor(col[i]);
				g.fillRect(battleArea[i + 21].x, battleArea[i + 21].y,
						battleArea[i + 21].width * fs[i],
						battleArea[i + 21].height);
				g.setColor(col1[i]);
				g.drawRect(battleArea[i + 21].x, battleArea[i + 21].y,
						battleArea[i + 21].width * fs[i],
						battleArea[i + 21].height);
				LSDefenseGame.instance.font.drawString(g, "" + Tool.scaleNum(1, fss[i]),
						battleArea[i + 21].x, battleArea[i + 21].y + 5,
						20, 0x00ffffff);
			}

			if (client.user.user_force == tileForce) {
				// On the player's own tiles, indices below 3 show battleInfo[1] and the others
				// show battleInfo[0].
				if (selected < 3) {
					LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[1],
							battleArea[25].x, battleArea[25].centerY(),
							6, 0x00ffffff);
				} else {
					LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[0],
							battleArea[25].x, battleArea[25].centerY(),
							6, 0x00ffffff);
				}
			} else {
				LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[2],
						battleArea[24].x, battleArea[24].centerY(),
						6, 0x00DDDDDD);
				// fs is indexed by the player's force, so user_force must be 0, 1 or 2. The share
				// is clamped to 0.35..0.7, so base value 10 at rank 5 gives 10 * 35 * 0.35 =
				// 122.5.
				float tgtFpower = fs[client.user.user_force];
				if (tgtFpower < 0.35f)
					tgtFpower = 35 / 100f;
				else if (tgtFpower > 0.7f)
					tgtFpower = 70 / 100f;
				double reward_credits = (client.values
						.getDoubleValue("battle_base_value") * (30 + client.user.user_m_rank))
						* tgtFpower;
				LSDefenseGame.instance.font.drawString(g,
						"" + Tool.scaleNum(1, (float) reward_credits),
						battleArea[24].right(),
						battleArea[24].centerY() + 20,
						10, 0x00ffffff);

				LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[3],
						battleArea[25].x, battleArea[25].centerY(),
						6, 0x00DDDDDD);

				for (int i = 0; i < 3; i++) {
					battle.getFrame(i + 14).paintFrame(g,
							battleArea[i + 26].x + 10,
							battleArea[i + 26].centerY());
				}
				battle.getFrame(7 + client.user.user_force).paintFrame(g,
						battleArea[29].x + 10, battleArea[29].centerY(), 0.0f,
						false, 0.5f, 0.5f);

				// These rewards are recomputed on every frame while an enemy tile is shown, so the
				// fields hold the values last displayed. Honor below -1000 would go negative, so
				// it is clamped to 0.
				battleCreditReward.setValue((float) ((client.user.user_honor.getValue() + 1000)
						* client.values
								.getDoubleValue("honor_credits_value")));
				if (battleCreditReward.getValue() < 0)
					battleCreditReward.setValue(0f);
				battleCrystalReward.setValue((float) ((client.user.user_honor.getValue() + 1000)
						* client.values
								.getDoubleValue("honor_crsytal_value")));
				if (battleCrystalReward.getValue() < 0)
					battleCrystalReward.setValue(0f);
				battleHonorReward = 20;
				// With the default force_add_base of 1, rank 5 gives (5 + 10) * 0.1 = 1.5.
				battlePowerReward.setValue((client.user.user_m_rank + 10) * 0.10f
						* client.values.getFloatValue("force_add_base", 1f));

				LSDefenseGame.instance.font.drawString(g, "+"
						+ Tool.scaleNum(1, battleCreditReward.getValue()),
						battleArea[26].x + 30, battleArea[26].centerY(),
						6, 0x0000ff00);

				LSDefenseGame.instance.font.drawString(g, "+"
						+ Tool.scaleNum(1, battleCrystalReward.getValue()),
						battleArea[27].x + 30, battleArea[27].centerY(),
						6, 0x0000ff00);

				LSDefenseGame.instance.font.drawString(g, "+" + battleHonorReward,
						battleArea[28].x + 30, battleArea[28].centerY(),
						6, 0x0000ff00);

				LSDefenseGame.instance.font.drawString(g,
						"+" + Tool.scaleNum(1, battlePowerReward.getValue()),
						battleArea[29].x + 30, battleArea[29].centerY(),
						6, 0x0000ff00);
			}

			g.translate(
					-(int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]),
					0);
			g.setColor(0xffffff);
		}else{
			
			g.translate(
					(int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]),
					0);
			battle.getFrame(6).paintFrame(g, Global.halfScrW,
					Global.halfScrH);
			battle.getFrame(0).paintNinePatch(
					g,
					battleArea[17].centerX()
							+ battleOffset[battleOffsetIndex]
							* battleOffsetScale[1], battleArea[17].centerY(),
					battleArea[17].width, battleArea[17].height, 30, 30);
			battle.getFrame(2).paintNinePatch(
					g,
					battleArea[15].centerX() + battleOffset[battleOffsetIndex]
							* battleOffsetScale[1], battleArea[15].centerY(),
					battleArea[15].width, battleArea[15].height, 10, 10);
			
			
			
			g.translate(
					-(int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]),
					0);
			
		}
		battle.getFrame(1).paintNinePatch(g, battleArea[18].centerX(),
				battleArea[18].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2], battleArea[18].width,
				battleArea[18].height, 50, 30);
		battle.getFrame(2).paintNinePatch(g, battleArea[19].centerX(),
				battleArea[19].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2], battleArea[19].width,
				battleArea[19].height, 10, 10);
		battle.getFrame(19)
				.paintFrame(
						g,
						battleArea[30].centerX() - 5,
						battleArea[30].centerY() + 3
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2]);
		ladder.getFrame(6)
				.paintNinePatch(
						g,
						battleArea[31].centerX(),
						battleArea[31].centerY()
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2],
						battleArea[31].width,
						battleArea[31].height - 6,
						ladder0Pressed ? 0.9f : 1f,
						10, 10);
		LSDefenseGame.instance.font.setSize(16);
		// Font scale persists after drawing, so it is set here before the label and again before
		// the challenge text.
		LSDefenseGame.instance.font.setScale(ladder0Pressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[9], battleArea[31].centerX(),
				battleArea[31].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2],
				3, 0xffff00);
		// Five slots are drawn, filled while i is below activeSumBattle. Counts above 5 still show
		// five filled slots.
		for (int i = 0; i < 5; i++) {
			if (i < client.user.activeSumBattle)
				battle.getFrame(10).paintFrame(g, battleArea[i + 2].centerX(),
						battleArea[i + 2].centerY()
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2]);
			else
				battle.getFrame(11).paintFrame(g, battleArea[i + 2].centerX(),
						battleArea[i + 2].centerY()
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2]);
		}
		battle.getFrame(12).paintFrame(
				g,
				battleArea[7].centerX(),
				battleArea[7].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2]);
		for (int i = 0; i < 3; i++) {
			battle.getFrame(i + 7).paintFrame(
					g,
					battleArea[i + 8].centerX(),
					battleArea[i + 8].centerY()
							+ battleOffset[battleOffsetIndex]
							* battleOffsetScale[2]);
		}
		battle.getFrame(13).paintFrame(
				g,
				battleArea[20].centerX(),
				battleArea[20].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2]);
		LSDefenseGame.instance.font.setSize(14);
		LSDefenseGame.instance.font.drawBorderedString(
				g,
				getTime(client.user.activeTimeBattle),
				battleArea[20].centerX(),
				battleArea[20].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2], 3, 0x0, 0xffffff);
		battle.getFrame(3)
				.paintFrame(
						g,
						battleArea[0].centerX(),
						battleArea[0].centerY()
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2], 0.0f, false,
						backSelected ? 0.9f : 1f, backSelected ? 0.9f : 1f);
		battle.getFrame(4)
				.paintFrame(
						g,
						battleArea[1].centerX(),
						battleArea[1].centerY()
								+ battleOffset[battleOffsetIndex]
								* battleOffsetScale[2], 0.0f, false,
						challengeSelected ? 0.9f : 1f, challengeSelected ? 0.9f
								: 1f);
		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.setScale(challengeSelected ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.challenge, battleArea[1].centerX(),
				battleArea[1].centerY() + battleOffset[battleOffsetIndex]
						* battleOffsetScale[2],
				3, 0xffff00);
	}

}
