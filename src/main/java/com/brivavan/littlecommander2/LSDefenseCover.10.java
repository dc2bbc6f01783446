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

	public int						state							= 0;
	public int						pendingState;

	private boolean					animZoomOut;
	private float					animZoomOutAlphaScale;

	public Playerr					commanderSetting;
	public Playerr					selectMap;
	public Playerr					selectLv;

	private int						settingPage;

	private boolean					nextSelected;
	private boolean					backSelected;
	public CollisionArea			mapControlArea[];

	private int						selectedCommanderIcon			= -1;

	private int						contentOffset;
	private boolean					contentPushIn					= true;

	private boolean					commanderStarOut;
	private int						commanderStarOutIndex;
	public CollisionArea			commanderStarArea[];
	public CollisionArea			commanderIconArea[];

	private boolean					resetPressed;

	public LSClient					client;

	public LSDefenseGame			game;

	/**
	 * Paints the commander settings screen. With animZoomOut set, the panel first fades and
	 * shrinks in, then runs the selectMap actions; when it is cleared, the panel fades out and the
	 * screen switches to pendingState.
	 */
	private void drawCommanderSettings(Graphics g) {
		this.drawCover(g);
		CollisionArea[] area = selectMap.getCurrFrame().collides;
		if (animZoomOut) {
			if (animZoomOutAlphaScale > 1) {
				animZoomOutAlphaScale -= 0.1f;
				// Scale goes from 2 down to 1 in steps of 0.1, so alpha (2 - scale) rises from 0
				// to 1 over about ten frames.
				g.setColor(1f, 1f, 1f, 2f - animZoomOutAlphaScale);
				commanderSetting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(24).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1f, 1f, 1f, 1f);
				return;
			} else {
				commanderSetting.getFrame(0).paint(g);
				commanderSetting.getFrame(1).paint(g);
				if (!selectMap.isEnd()) {
					selectMap.paint(g);
					selectMap.playAction();
					if (selectMap.isEnd()) {
						if (selectMap.currActionId == 0) {
							selectMap.setAction(1, -1);
						} else if (selectMap.currActionId == 2) {
							// Action 2 is the closing animation, and pendingState picks the exit.
							// State 1 flips to the fade-out branch, 14 slides the content away
							// first, and 4 switches at once.
							if (this.pendingState == 1) {
								this.animZoomOut = false;
								this.animZoomOutAlphaScale = 1;
							} else if (this.pendingState == 14) {
								contentPushIn = false;
								this.contentOffset = 0;
							} else if (this.pendingState == 4) {
								this.state = 4;
								this.commanderStarOutIndex = 100;
								this.commanderStarOut = true;
								selectLv.setAction(0, 1);
								contentPushIn = true;
								this.contentOffset = 240;
								return;
							}
						}
					}
				}

				if (this.selectMap.currActionId == 1 || this.selectMap.currActionId == 2) {

					if (contentPushIn) {
						if (contentOffset > 0) {
							contentOffset -= 30;
						}
					} else {
						if (contentOffset < 240) {
							contentOffset += 30;
							// Content moves in steps of 30 from 240, so the offset must stay a
							// multiple of 30 or this exact match never happens.
							if (contentOffset == 240) {
								if (this.pendingState == 14) {
									setState(this.pendingState, true);
									selectMap.setAction(0, 1);
									contentPushIn = true;
									contentOffset = 240;
								}
							}
						}
					}

					commanderSetting.getFrame(1).paint(g);

					// This shift slides the icon column in or out. It is undone below so the later
					// drawing stays in place.
					g.translate(0, contentOffset);
					for (int i = 0; i < 3; i++) {
						commanderSetting.getFrame(i + 4).paintFrame(g, this.commanderIconArea[i], selectedCommanderIcon == i ? 0.9f : 1);
						this.commanderSetting.getFrame(7).paintFrame(g, this.commanderIconArea[i].centerX() - 30,
								this.commanderIconArea[i].centerY() + 55, 0.7f);
						LSDefenseGame.instance.font.setSize(24);
						LSDefenseGame.instance.font.drawBorderedString(g, Lan.commanderTitle[i], this.commanderIconArea[i].centerX(), this.commanderIconArea[i].centerY(), 3, 0xFFffFFff, 0xff0000);
						LSDefenseGame.instance.font.setSize(20);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(
								g,
								(this.client.user.commanderUsedStars[i].getValue() < 10 ? " " : "") + this.client.user.commanderUsedStars[i] + "/" + Statics.COMMANDER_STAR_LIMIT[settingPage],
								this.commanderIconArea[i].centerX() - 15, this.commanderIconArea[i].centerY() + 55, 6,
								0x88004d2e, 0xff97);
					}
					g.translate(0, -contentOffset);
				}

				commanderSetting.getFrame(0).paint(g);

				this.selectMap.paint(g);

				commanderSetting.getFrame(this.resetPressed ? 25 : 24).paint(g);

				if (Lan.TYPE == Lan.TYPE_JP) {
					LSDefenseGame.instance.font.setSize(32);
				} else {
					LSDefenseGame.instance.font.setSize(38);
				}
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.commander, this.mapControlArea[0].centerX(), this.mapControlArea[0].centerY(), 3, 0x44000000, 0xffffffff);

				commanderSetting.getFrame(7).paintFrame(g, commanderStarArea[3]);
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawString(g, "" + this.client.user.commanderStar.getValue(), commanderStarArea[1].centerX(), commanderStarArea[1].centerY(), 3, 0x00ff00, 16);
				this.selectMap.getFrame(6).paintFrame(g, area[4], Global.halfScrW, Global.halfScrH, backSelected ? 0.9f : 1);
				this.selectMap.getFrame(6).paintFrame(g, area[5], Global.halfScrW, Global.halfScrH, nextSelected ? 0.9f : 1);
				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1f);
				LSDefenseGame.instance.font.drawString(g, Lan.back, area[4].centerX() + Global.halfScrW, area[4].centerY() + Global.halfScrH, 3, 0xffff00);

				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1f);
				LSDefenseGame.instance.font.drawString(g, Lan.next, area[5].centerX() + Global.halfScrW, area[5].centerY() + Global.halfScrH, 3, 0xffff00);

				int rankLevel = getRankLevel();
				// Five levels per rank, e.g. rankLevel 12 gives rank 2 and level 3.
				int rank = rankLevel / 5;
				int level = rankLevel % 5 + 1;

				this.selectMap.getFrame(11 + rank).paintFrame(g, area[0], Global.halfScrW, Global.halfScrH);
				CollisionArea _cc[] = this.selectMap.getFrame(9).collides;
				this.selectMap.getFrame(9).paintFrame(g, area[0], Global.halfScrW, Global.halfScrH);
				// One pip per level, placed at the matching collide of frame 9, so that frame
				// needs at least five collides.
				for (int i = 0; i < level; i++) {
					this.selectMap.getFrame(10).paintFrame(g, area[0], Global.halfScrW + _cc[i].centerX(), Global.halfScrH + _cc[i].centerY());
				}
				// percent of the way from the reached rank score to the next one
				float progress = 100;
				for (int i = 0; i < rankScore.length; i++) {
					if (rankScore[i] > client.user.allScore.getValue()) {
						progress = (int) ((client.user.allScore.getValue() - game.cover.rankScore[i - 1]) * 100 / (game.cover.rankScore[i] - game.cover.rankScore[i - 1]));
						break;
					}
				}
				// Clipping the bar width to the progress percentage shows only the filled part.
				g.setClipF(area[3].x + Global.halfScrW, area[3].y + Global.halfScrH, area[3].width * progress / 100, area[3].height);
				this.selectMap.getFrame(8).paintFrame(g, area[3], Global.halfScrW, Global.halfScrH);
				g.resetClip();
				LSDefenseGame.instance.font.setSize(20);
				LSDefenseGame.instance.font.drawString(g, Lan.rankName[rank] + " - " + Lan.lv + level, area[1].x + Global.halfScrW, area[1].centerY() + Global.halfScrH, 6, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Lan.exp + Tool.scaleNum(2, progress) + "%", area[2].x + Global.halfScrW, area[2].centerY() + Global.halfScrH, 6, 0x120011);

				return;
			}

		} else {
			// Reverse fade: scale climbs back to 2 and alpha drops to 0, then the pending state is
			// applied.
			if (animZoomOutAlphaScale < 2) {
				animZoomOutAlphaScale += 0.1f;
				g.setColor(1f, 1f, 1f, 2f - animZoomOutAlphaScale);
				commanderSetting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(24).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1f, 1f, 1f, 1f);
				return;
			} else {
				setState(this.pendingState, false);
				return;
			}
		}
	}

}
