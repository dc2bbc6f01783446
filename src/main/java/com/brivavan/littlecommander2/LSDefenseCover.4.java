package com.brivavan.littlecommander2;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.Notification;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {
	public static Image loadingImg;
	public int state = 0;
	public Playerr cover;
	public Playerr titles;
	public LSClient client;

	public Dialog dialog;
	public static Vector<Notification> notifications = new Vector<Notification>();
	public static Vector<Animation> anims = new Vector<Animation>();
	public static Vector<Notification> toasts = new Vector<Notification>();
	public boolean modeIn = false;
	private int modeInOffset = 0;
	private boolean blackOut = false;
	private float blackAlpha = 0;
	private float selectAlpha = 0;
	private boolean selectAlphaAdd;
	private int selectedMode = -1;
	private float[] modeSelectTitleOffsetY = {
		0,
		0,
		0
	};
	public CollisionArea[] modeSelectArea;
	public boolean showBuyCredits = false;
	public boolean showBuyCrystals = false;

	public int pendingState;

	private boolean initResourcesFinished = false;
	private int tipsId;
	private int resPercent;
	private int resPercentMax;
	private boolean notificationOnShow;
	public ILSDefenseHandler handler;

	@Override
	public void paintHUD(Graphics g) {
		// Until resources finish loading, only the loading screen is drawn and the method returns
		// early. State 0 is exempt so the logo can show before loading starts.
		if (!initResourcesFinished && state != 0) {
			handler.setEnableAdRequest(true, 4);
			// The progress counter rises by at most 3 per frame. Once it reaches resPercentMax,
			// initResources runs once and the counter stops rising.
			for (int i = 0; i < 3; i++) {
				if (resPercent < resPercentMax) {
					resPercent++;
				} else {
					initResources();
					break;
				}
			}

			g.drawImage(loadingImg, 0, 0, 20);
			LSDefenseGame.instance.font.setSize(14);
			LSDefenseGame.instance.font.drawBorderedStringMulti(g, Lan.tipShort[tipsId], 125, 26, 6, 0x44000000, 0xffffff, 525);
			LSDefenseGame.instance.font.setSize(24);
			// The width is measured without the dots, so the text's left edge stays put while dots
			// are added.
			float w = LSDefenseGame.instance.font.getWidth(Lan.loadingInfo[0]);
			// Shows 0 to 2 dots, changing every 10 counter steps. For example, resPercent 47 gives
			// 4 % 3 = 1 dot.
			int dotSum = (resPercent / 10) % 3;
			String loadingTxt = Lan.loadingInfo[0];
			for (int i = 0; i < dotSum; i++) {
				loadingTxt += ".";
			}
			if (Statics.adRemoved) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, loadingTxt, Global.halfScrW - w / 2, 440, 6, 0x44000000, 0xffffff);
			} else {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, loadingTxt, Global.halfScrW - w / 2, 370, 6, 0x44000000, 0xffffff);
			}
			return;
		}

		g.setColor(1, 1, 1, 1);
		switch (state) {
		case 0:
			drawLogo(g);
			break;
		case 1:
			drawCover(g);
			break;
		case 4:
			drawSelectLevel(g);
			break;
		case 5:
			drawSelectTower(g);
			break;
		case 6:
			drawLadder(g);
			break;
		case 8:
			drawMedals(g);
			break;
		case 10:
			drawSettings(g);
			break;
		case 11:
			drawSelectMap(g);
			break;
		case 12:
			drawCommanderSettings(g);
			break;
		case 14:
			drawCommanderSettings2(g);
			break;
		case 16:
			drawLab(g);
			break;
		case 17:
			drawUser(g);
			break;
		case 18:
			drawRegister(g);
			break;
		case 19:
			drawSelectForce(g);
			break;
		case 21:
			drawBattleNet(g);
			break;
		case 23:
			drawModeSelect(g);
			break;
		case 24:
			drawSelectForce2(g);
			break;
		case 25:
			drawBattleNet(g);
			drawRankHonor(g);
			break;
		default:
			break;
		}

		// Layer order, bottom to top: toasts, buy dialogs, the dialog, notifications, then the
		// fade overlay.
		drawToasts(g);

		if (showBuyCredits) {
			drawBuyCreditsDialog(g);
		}
		if (showBuyCrystals) {
			drawBuyCrystalDialog(g);
		}

		if (dialog != null) {
			dialog.paint(g, 0, 0);
		}

		drawNotifications(g);

		// fade to black, then switch to the pending state; fade back in afterwards
		if (blackOut && blackAlpha < 1) {
			// At 0.2 per frame a full fade takes five frames. The clamp absorbs float rounding.
			// The state changes only while the screen is fully black.
			blackAlpha += 0.2f;
			if (blackAlpha >= 1) {
				blackAlpha = 1;
				blackOut = false;
				setState(pendingState);
			}
			g.setColor(0, 0, 0, blackAlpha);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(1, 1, 1, 1);
		} else if (!blackOut && blackAlpha > 0) {
			blackAlpha -= 0.2f;
			if (blackAlpha < 0) {
				blackAlpha = 0;
			}
			g.setColor(0, 0, 0, blackAlpha);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(1, 1, 1, 1);
		}
	}

	private void drawModeSelect(Graphics g) {
		// Once the slide-in reaches its last step, the cover behind the panels is no longer drawn.
		if (this.modeInOffset != modeInOffsetY.length - 1) {
			drawCover(g);
		}

		if (modeIn) {
			if (modeInOffset < modeInOffsetY.length - 1) {
				modeInOffset++;
			}
		} else {
			if (modeInOffset > 0) {
				modeInOffset--;
			}
		}

		// the second and third panels lag 5 and 10 steps behind the first one
		if (selectedMode == 0) {
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
		} else {
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4f);
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
			g.setColor(1, 1, 1, a);
		}

		if (selectedMode == 1) {
			// Lagged indices are clamped at 0 so the trailing panels wait at their first offset
			// instead of indexing below the array.
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5]);
		} else {
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4f);
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5]);
			g.setColor(1, 1, 1, a);
		}
		// Frames 68 and 69 and the matching tips mark the second and third modes as locked. Those
		// conditions are checked again below for the tips.
		if (!client.user.availableDiff[9][0]) {
			cover.getFrame(68).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5]);
		}

		if (selectedMode == 2) {
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10]);
		} else {
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4f);
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10]);
			g.setColor(1, 1, 1, a);
		}
		if (getAvailableTowerSum() < 6) {
			cover.getFrame(69).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10]);
		}

		for (int i = 0; i < modeSelectTitleOffsetY.length; i++) {
			if (selectedMode == i) {
				// The selected title moves up 30 per frame until it reaches -300, which takes ten
				// frames. The other titles return to 0 at the same speed.
				if (modeSelectTitleOffsetY[i] > -300) {
					modeSelectTitleOffsetY[i] -= 30;
				}
			} else {
				if (modeSelectTitleOffsetY[i] < 0) {
					modeSelectTitleOffsetY[i] += 30;
				}
			}
		}

		titles.getFrame(0).paintFrame(g, modeSelectArea[0].centerX(), modeSelectArea[0].centerY() + modeSelectTitleOffsetY[0] + modeInOffsetY[modeInOffset]);

		titles.getFrame(1).paintFrame(g, modeSelectArea[1].centerX(), modeSelectArea[1].centerY() + modeSelectTitleOffsetY[1] + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5]);

		titles.getFrame(2).paintFrame(g, modeSelectArea[2].centerX(), modeSelectArea[2].centerY() + modeSelectTitleOffsetY[2] + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10]);
		
		if (!client.user.availableDiff[9][0]) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawString(g, Lan.modeTips[0], modeSelectArea[1].centerX(), modeSelectArea[1].centerY() + 50 + modeSelectTitleOffsetY[1] + modeInOffsetY[modeInOffset - 5 < 0 ? 0 : modeInOffset - 5], Graphics.HCENTER | Graphics.VCENTER);
		}

		if (getAvailableTowerSum() < 6) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawString(g, Lan.modeTips[1], modeSelectArea[2].centerX(), modeSelectArea[2].centerY() + 50 + modeSelectTitleOffsetY[2] + modeInOffsetY[modeInOffset - 10 < 0 ? 0 : modeInOffset - 10], Graphics.HCENTER | Graphics.VCENTER);
		}

		// The highlight pulses only after the slide-in has fully finished. At 0.025 per frame,
		// each half of the pulse lasts 40 frames.
		if (selectedMode != -1 && modeIn && modeInOffset >= modeInOffsetY.length - 1) {
			if (selectAlphaAdd && selectAlpha <= 1) {
				selectAlpha += 0.025f;
				if (selectAlpha > 1) {
					selectAlpha = 1;
					selectAlphaAdd = false;
				}
			} else if (!selectAlphaAdd && selectAlpha >= 0) {
				selectAlpha -= 0.025f;
				if (selectAlpha < 0) {
					selectAlpha = 0;
					selectAlphaAdd = true;
				}
			}

			g.setAlpha(selectAlpha);
			// Centres the highlight in one third of the screen. For example, with a width of 960,
			// mode 1 gives 160 + 320 = 480.
			cover.getFrame(51).paintNinePatch(g, Global.scrWidth / 6 + selectedMode * Global.scrWidth / 3, Global.halfScrH - 2, 2);
			g.setAlpha(1f);
			cover.getFrame(52).paintFrame(g, modeSelectArea[selectedMode].centerX(), modeSelectArea[selectedMode].centerY());
			LSDefenseGame.instance.font.setSize(36);
			LSDefenseGame.instance.font.drawString(g, Lan.start, modeSelectArea[selectedMode].centerX(), modeSelectArea[selectedMode].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

		}
	}

	public void drawNotifications(Graphics g) {
		// This flag is true only if at least one notification was painted this frame. Anims do not
		// count toward it.
		notificationOnShow = false;
		for (int i = 0; i < notifications.size(); i++) {
			notifications.elementAt(i).paint(g, 0, 0);
			notificationOnShow = true;
		}
		for (int i = 0; i < anims.size(); i++) {
			anims.elementAt(i).paint(g, 0, 0);
		}
	}

	public void drawToasts(Graphics g) {
		for (int i = 0; i < toasts.size(); i++) {
			toasts.elementAt(i).paint(g, 0, 0);
		}
	}

	/**
	 * Awards the medal only the first time, returning false if it was already finished. The star,
	 * fields and save all happen before the notification is queued.
	 */
	public boolean getAchieve(int type) {
		if (!client.user.MedalUnlock[type].finished) {
			client.user.commanderStar.addValue(1);
			client.user.MedalUnlock[type].finished = true;
			client.user.MedalUnlock[type].map = -1;
			client.user.MedalUnlock[type].time = System.currentTimeMillis();
			// The rank is stored in steps of five levels. For example, a rank level of 12 gives 2.
			client.user.MedalUnlock[type].rank = getRankLevel() / 5;
			saveUserRMS();

			MedalNotification notification = new MedalNotification(type, client.user.MedalUnlock[type].rank, client.user.MedalUnlock[type].time, client.user.MedalUnlock[type].rank, true);
			notifications.add(notification);

			SoundPlayer.play(Sys.soundRoot + "ui_achievement");
			return true;
		}
		return false;
	}
}
