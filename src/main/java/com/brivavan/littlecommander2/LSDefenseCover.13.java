package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LSDefenseCover extends BaseSystem {

	private int flashRotate;
	private int giftType;
	private int giftAnimId;

	public ILSDefenseHandler handler;
	public LSDefenseGame game;
	public LSClient client;
	public Playerr medals;
	public Playerr cover;
	public Playerr selectLv;

	public CollisionArea[] medalControlArea;
	public CollisionArea[] localMapControlArea;
	public CollisionArea[] medalsArea;
	public int pendingState;

	private boolean nextSelected;
	private boolean backSelected;
	private boolean coinsSelected;
	private boolean crystalsSelected;
	public Playerr selectMap;
	private boolean animZoomOut;
	private float animZoomOutAlphaScale;

	private CycleNumF flashCycle = new CycleNumF(true, true, 0, 0, 1f, 0.02f);

	/**
	 * Draws the medal screen over the cover. animZoomOutAlphaScale runs between 1 and 2 in 0.1
	 * steps: zooming in shrinks the panels from 2x to 1x while alpha (2 - scale) rises from 0 to
	 * 1; zooming out reverses this and then applies pendingState.
	 */
	private void drawMedals(Graphics g) {
		drawCover(g);
		CollisionArea[] areas = selectMap.getCurrFrame().collides;
		if (animZoomOut) {
			if (animZoomOutAlphaScale > 1) {
				animZoomOutAlphaScale -= 0.1f;
				g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
				medals.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				medals.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
			} else {
				medals.getFrame(0).paint(g);
				if (selectMap.currActionId == 2) {
					// Fades the medal panel out during action 2: frame 0 gives alpha 1.0, frame 5
					// gives 0.
					g.setColor(1, 1, 1, (5 - selectMap.currentFrameID) * 0.2f);
					medals.getFrame(2).paint(g);
					g.setColor(1, 1, 1, 1);
					selectLv.getFrame(2).paint(g);
				} else {
					medals.getFrame(2).paint(g);
				}

				if (!selectMap.isEnd()) {
					selectMap.paint(g);
					selectMap.playAction();
					// isEnd is checked again after playAction so the follow-up action or state
					// change starts on the same tick the animation ends.
					if (selectMap.isEnd()) {
						if (selectMap.currActionId == 0) {
							selectMap.setAction(1, -1);
						} else if (selectMap.currActionId == 2) {
							setState(pendingState);
						}
					}
				}
				// Medal i uses frame 3 + i and MedalUnlock[i], so MedalUnlock must hold at least
				// medalsArea.length entries.
				for (int i = 0; i < medalsArea.length; i++) {
					if (client.user.MedalUnlock[i].finished) {
						medals.getFrame(3 + i).paintFrame(g, medalsArea[i], 0.35f);
					} else {
						// locked medals are drawn as black silhouettes
						g.setColor(0, 0, 0, 1);
						medals.getFrame(3 + i).paintFrame(g, medalsArea[i], 0.35f);
						g.setColor(1, 1, 1, 1);
					}
				}
				// Japanese text is drawn smaller, 32 instead of 38.
				if (Lan.TYPE == Lan.TYPE_JP) {
					LSDefenseGame.instance.font.setSize(32);
				} else {
					LSDefenseGame.instance.font.setSize(38);
				}
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.medals, medalControlArea[0].centerX(), medalControlArea[0].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0x44000000, 0xffffffff);

				// Pressed buttons are drawn at 0.9 scale as press feedback.
				cover.getFrame(56).paintFrame(g, medalControlArea[3], coinsSelected ? 0.9f : 1);
				cover.getFrame(57).paintFrame(g, medalControlArea[4], crystalsSelected ? 0.9f : 1);

				LSDefenseGame.instance.font.drawString(g, client.user.credits.getIntValue() + "", medalControlArea[1].centerX(), medalControlArea[1].centerY() + 1, Graphics.HCENTER | Graphics.VCENTER, 0x00ff00, 16);
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawBorderedString(g, client.user.crystals.getIntValue() + "", medalControlArea[2].centerX(), medalControlArea[2].centerY() + 2, Graphics.HCENTER | Graphics.VCENTER, 0xff0000, 0xffff00);

				selectMap.getFrame(6).paintFrame(g, areas[4], Global.halfScrW, Global.halfScrH, backSelected ? 0.9f : 1);
				selectMap.getFrame(6).paintFrame(g, areas[5], Global.halfScrW, Global.halfScrH, nextSelected ? 0.9f : 1);

				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1);
				LSDefenseGame.instance.font.drawString(g, Lan.back, Global.halfScrW + areas[4].centerX(), Global.halfScrH + areas[4].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xffff00);
				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1);
				LSDefenseGame.instance.font.drawString(g, Lan.next, Global.halfScrW + areas[5].centerX(), Global.halfScrH + areas[5].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xffff00);

				// Every five rank levels share one icon, and the remainder picks the star count.
				// For example, level 12 gives icon 2 with three stars, shown as "lv3".
				int rankLevel = getRankLevel();
				int iconRank = rankLevel / 5;
				selectMap.getFrame(11 + iconRank).paintFrame(g, areas[0], Global.halfScrW, Global.halfScrH);

				CollisionArea[] starAreas = selectMap.getFrame(9).collides;
				selectMap.getFrame(9).paintFrame(g, areas[0], Global.halfScrW, Global.halfScrH);
				int starRank = rankLevel % 5;
				// Uses <= so at least one star is always drawn.
				for (int i = 0; i <= starRank; i++) {
					selectMap.getFrame(10).paintFrame(g, areas[0], Global.halfScrW + starAreas[i].centerX(), Global.halfScrH + starAreas[i].centerY());
				}
				// Experience percent is progress from the previous threshold to the first one
				// above allScore. For example, thresholds 100 and 300 with score 150 give 25. If
				// allScore reaches every threshold, the bar stays at 100.
				int rank = 0;
				float rankPercent = 100;
				for (int i = 0; i < rankScore.length; i++) {
					if (rankScore[i] <= client.user.allScore.getValue()) {
						continue;
					}
					rank = i;
					rankPercent = (int) (100 * (client.user.allScore.getValue() - game.cover.rankScore[rank - 1]) / (game.cover.rankScore[rank] - game.cover.rankScore[rank - 1]));
					break;
				}

				// Clips the bar width to the percent so only that share of frame 8 shows.
				g.setClipF(areas[3].x + Global.halfScrW, areas[3].y + Global.halfScrH, areas[3].width * rankPercent / 100, areas[3].height);
				selectMap.getFrame(8).paintFrame(g, areas[3], Global.halfScrW, Global.halfScrH);
				g.resetClip();

				LSDefenseGame.instance.font.setSize(20);
				LSDefenseGame.instance.font.drawString(g, Lan.rankName[iconRank] + " - lv" + (starRank + 1), areas[1].x + Global.halfScrW, Global.halfScrH + areas[1].centerY(), Graphics.LEFT | Graphics.VCENTER, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Lan.exp + Tool.scaleNum(2, rankPercent) + "%", Global.halfScrW + areas[2].x, Global.halfScrH + areas[2].centerY(), Graphics.LEFT | Graphics.VCENTER, 0x11ff11);

			}
		} else {
			if (animZoomOutAlphaScale < 2) {
				animZoomOutAlphaScale += 0.1f;
				g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
				medals.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				medals.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
			} else {
				setState(pendingState, false);
			}
		}

	}

	private float coverAlpha = 1;
	public boolean coverAlphaAdd = true;

	private void drawSelectMap(Graphics g) {
		// The gift icon appears only once a user is loaded and a gift type is set.
		cover.getFrame(backSelected ? 35 : 34).paintFrame(g, localMapControlArea[6]);
		if (client.user != null && giftType != 0) {
			// Frame 71 is stacked three times at the cycling alpha to brighten the glow, then
			// drawn once opaque, rotating one step per frame.
			flashCycle.step();
			g.setAlpha(flashCycle.value);
			cover.getFrame(71).paintFrame(g, localMapControlArea[8].centerX(), localMapControlArea[8].centerY(), 0, false, 1, 1);
			cover.getFrame(71).paintFrame(g, localMapControlArea[8].centerX(), localMapControlArea[8].centerY(), 0, false, 1, 1);
			cover.getFrame(71).paintFrame(g, localMapControlArea[8].centerX(), localMapControlArea[8].centerY(), 0, false, 1, 1);
			g.setAlpha(1);
			flashRotate++;
			cover.getFrame(71).paintFrame(g, localMapControlArea[8].centerX(), localMapControlArea[8].centerY(), flashRotate, false, 1, 1);
			cover.getFrame(giftAnimId).paintFrame(g, localMapControlArea[8].centerX(), localMapControlArea[8].centerY());
		}
		if (handler.getChannel() == 5) {
			cover.getFrame(89).paintFrame(g, localMapControlArea[9].centerX(), localMapControlArea[9].centerY(), 0, false, 1, 1);
		}

		// The cover fades in within two frames (+0.5) but fades out over twenty (-0.05), clamped
		// to 0..1.
		if (coverAlphaAdd) {
			if (coverAlpha < 1) {
				coverAlpha += 0.5f;
				if (coverAlpha > 1) {
					coverAlpha = 1;
				}
			}
		} else {
			if (coverAlpha > 0) {
				coverAlpha -= 0.05f;
				if (coverAlpha < 0) {
					coverAlpha = 0;
				}
			}
		}
		g.setColor(1, 1, 1, coverAlpha);
		drawModeSelect(g);
		// Resets tint and filter so later drawing is not affected.
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);
		g.setColor(0xffffff);
	}

	/**
	 * Formats milliseconds as mm:ss. For example, 125000 gives "02:05". Minutes are not capped, so
	 * 6000000 gives "100:00".
	 */
	private String getTime(int time) {
		long min = time / 60000;
		long sec = (time / 1000) % 60;
		StringBuffer sb = new StringBuffer();
		if (min < 10) {
			sb.append("0" + min);
		} else {
			sb.append(min);
		}
		if (sec < 10) {
			sb.append(":0" + sec);
		} else {
			sb.append(":" + sec);
		}
		return sb.toString();
	}


}
