package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {

	// LS UI资源
	public static Vector<Notification> notifications = new Vector<Notification>();

	public int state = 0;
	public ILSDefenseHandler handler;

	public LSClient client;

	private boolean initResourcesFinished;

	// ui相关
	public Dialog dialog;

	public CollisionArea[] commanderArea;
	public CollisionArea[] commanderArea2;

	public CollisionArea[] commanderIconArea;
	public CollisionArea[] commanderStarArea;

	public CollisionArea[] levelArea;
	public CollisionArea[] towerControlArea;
	public CollisionArea[] coverArea;
	public CollisionArea[] localMapControlArea;

	public int mode;

	private int selectedWeapon;
	private int selectedMenu;
	private int settingPage;

	public boolean labListPressed;
	private boolean labBackSelected;

	public boolean ladderListPressed;
	private boolean challengePressed;
	private boolean infoBackPressed;

	private boolean leftArrowPressed;
	private boolean rightArrowPressed;

	private boolean resetPressed;

	private boolean coinsSelected;
	private boolean crystalsSelected;
	private boolean backSelected;
	private boolean nextSelected;
	private boolean upgradePressed;
	private boolean weaponUpgradePressed;
	private boolean rankSelected;

	public boolean showInfo;
	private LC2List towerList;
	private boolean towerListPressed;

	/**
	 * One flag per tower slot, indexed like client.user.selectedTowers.
	 */
	private boolean towerPressed[] = new boolean[6];
	public LC2List labList;
	private boolean musicPressed, soundPressed;
	private boolean treasonPressed;
	private boolean logoutPressed;
	/**
	 * -1 means no icon is selected.
	 */
	private int selectedCommanderIcon = -1;
	private boolean addLifeSelected;
	private boolean challengeSelected;
	private boolean mode0Pressed, mode1Pressed;
	private boolean diff0Pressed, diff1Pressed, diff2Pressed;
	private boolean ladder0Pressed;
	private boolean ladder1Pressed;
	public boolean regSelectPressed;
	public boolean regBackPressed;
	public boolean regSubmitPressed;
	private int logoStep = 0;
	private boolean buyPointButtonPressed;

	public CollisionArea[] labControlArea;
	public CollisionArea[] labModuleArea;

	/**
	 * -1 means no offer is selected; otherwise 0..5.
	 */
	private int buySelected = -1;

	public CollisionArea[] battleArea;
	public CollisionArea[] buyArea;
	public boolean showBuyCredits;
	public boolean showBuyCrystals;

	private boolean resetDataSelected;
	public CollisionArea[] ladderArea;
	public CollisionArea[] ladderInfoArea;

	// ladder module
	public LC2List ladderList;
	public boolean buyCrystalPressed;

	public CollisionArea[] mapControlArea;
	public CollisionArea[] settingArea;

	public boolean canStartGame;

	public int selectedLevel;
	private boolean confirmPressed;
	public int currForce;

	public CollisionArea[] forceArea;
	public int selectedForce;
	public CollisionArea[] regArea;
	public boolean changeServerPressed;
	public boolean labResetPressed;

	private boolean loginSelected;
	/**
	 * Index into the second dimension of availableDiff; set only to a difficulty that is available
	 * for selectedLevel.
	 */
	public int diff = 0;

	public boolean canStartGame(int selectedLevel) {
		// Reads the current diff field, not a parameter. selectedLevel must be a valid row of
		// availableDiff, or the lookup throws.
		if (!client.user.availableDiff[selectedLevel][diff]) {
			return false;
		}
		return true;
	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		if (!initResourcesFinished) {
			return;
		}

		if (state == 0) {
			return;
		}

		if (notifications.size() > 0) {
			notificationDragged(x, y, pointer);
			return;
		}

		if (dialog != null) {
			dialog.HUDPointerDragged(x, y, pointer);
			return;
		}

		// Only the list whose press flag was set scrolls, so a drag that began on a button moves
		// nothing.
		if (state == 5) {
			if (!towerListPressed) {
				return;
			}
			if (this.towerList != null)
				this.towerList.pointerDragged(x, y);
		} else if (state == 16) {
			if (!labListPressed)
				return;
			if (labList != null)
				labList.pointerDragged(x, y);
		} else if (state == 6) {
			if (showInfo)
				return;
			if (!ladderListPressed)
				return;
			if (ladderList != null)
				ladderList.pointerDragged(x, y);
		} else if (state == 25) {
			if (showInfo)
				return;
			if (!ladderListPressed)
				return;
			if (ladderList != null)
				ladderList.pointerDragged(x, y);
		} else if (state == 10) {
			// dragging along the sound or music bar sets the volume
			boolean in = settingArea[5].contains(x, y) || soundPressed;
			float volume = 0;
			if (in) {
				// Maps x to a 0..1 volume, measured back from the bar's right edge. For a bar 200
				// wide, x 50 short of the right edge gives 1 - 50/200 = 0.75. Points past either
				// end are clamped, and at 0.01 or below the sound is switched off.
				float vvd = settingArea[5].right() - x;
				vvd = 1 - vvd / settingArea[5].width;
				volume = vvd;
				if (volume > 1)
					volume = 1;
				if (volume < 0)
					volume = 0;
				SoundPlayer.enableSound = volume > 0.01f;
				SoundPlayer.setVolume(volume);
			} else {
				boolean in2 = settingArea[6].contains(x, y) || musicPressed;
				if (in2) {
					float vvd = settingArea[6].right() - x;
					vvd = 1 - vvd / settingArea[6].width;
					volume = vvd;
					if (volume > 1)
						volume = 1;
					if (volume < 0)
						volume = 0;
					MusicPlayer.enableMusic = volume > 0.01f;
					MusicPlayer.setVolume(volume);
				}
			}
		}
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		// State 0 is handled before the initResourcesFinished check, so taps can skip the logo
		// while resources still load. The first five steps ignore taps; later taps jump to step
		// 150, then 300, then do nothing.
		if (state == 0) {
			// a tap skips ahead in the logo sequence
			if (logoStep > 5) {
				if (logoStep < 150) {
					logoStep = 150;
					return;
				} else if (logoStep < 300) {
					logoStep = 300;
					return;
				}
			}
			return;
		}

		if (!initResourcesFinished) {
			return;
		}

		// Input priority is notifications, then an open dialog, then the buy overlays, then the
		// per-state screens. A higher layer swallows the press entirely.
		if (notifications.size() > 0) {
			notificationPressed(x, y, pointer);
			return;
		}
		if (dialog != null) {
			dialog.HUDPointerPressed(x, y, pointer);
			return;
		}
		if (showBuyCredits) {
			// Both buy overlays share buyArea. Entries 0..5 are the offers, where the first hit
			// wins, and entry 6 is the purchase button.
			for (int i = 0; i < 6; i++) {
				if (buyArea[i].contains(x, y)) {
					buySelected = i;
					playBtn();
					break;
				}
			}
			if (buyArea[6].contains(x, y)) {
				buyPointButtonPressed = true;
				playBtn();
			}
			return;
		} else if (this.showBuyCrystals) {
			for (int i = 0; i < 6; i++) {
				if (buyArea[i].contains(x, y)) {
					buySelected = i;
					playBtn();
					break;
				}
			}
			if (buyArea[6].contains(x, y)) {
				buyPointButtonPressed = true;
				playBtn();
			}
			return;
		} else if (state == 21) {
			if (this.battleArea[0].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (this.battleArea[1].contains(x, y)) {
				challengeSelected = true;
				playBtn();
			} else if (this.battleArea[7].contains(x, y)) {
				addLifeSelected = true;
				playBtn();
			} else if (this.battleArea[31].contains(x, y)) {
				ladder0Pressed = true;
				playBtn();
			}
			return;
		} else if (state == 23) {
			// Any tap here only plays the button sound.
			playBtn();
			return;
		}

		int i;
		if (8 == state) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected = true;
				playBtn();
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected = true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected = true;
				playBtn();
			}
		} else if (state == 19) {
			if (this.forceArea[1].contains(x, y)) {
				playBtn();
				int of = this.selectedForce;
				selectedForce = 0;
				// Music restarts only when the force actually changes, so tapping the selected
				// force again keeps the track playing.
				if (0 != of) {
					stopBGM();
					playBGM(this.selectedForce);
				}
			} else if (this.forceArea[2].contains(x, y)) {
				playBtn();
				int of = this.selectedForce;
				selectedForce = 1;
				if (1 != of) {
					stopBGM();
					playBGM(this.selectedForce);
				}
			} else if (this.forceArea[3].contains(x, y)) {
				playBtn();
				int of = this.selectedForce;
				selectedForce = 2;
				if (2 != of) {
					stopBGM();
					playBGM(this.selectedForce);
				}
			} else if (this.forceArea[8].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (this.forceArea[9].contains(x, y)) {
				loginSelected = true;
				playBtn();
			} else if (this.forceArea[10].contains(x, y)) {
				regSubmitPressed = true;
				playBtn();
			}
		} else if (state == 24) {
			Gdx.app.debug("lc2", "" + client.user.user_force);
			// The button for the user's current force is ignored. Only a different force can be
			// picked, and picking it restarts the music for that force.
			if (this.forceArea[1].contains(x, y)
					&& client.user.user_force != 0) {
				playBtn();
				int of = client.user.user_force;
				currForce = 0;
				if (client.user.user_force != 0) {
					stopBGM();
					playBGM(this.currForce);
				}
			} else if (this.forceArea[2].contains(x, y)
					&& client.user.user_force != 1) {
				playBtn();
				int of = client.user.user_force;
				currForce = 1;
				if (client.user.user_force != 1) {
					stopBGM();
					playBGM(this.currForce);
				}
			} else if (this.forceArea[3].contains(x, y)
					&& client.user.user_force != 2) {
				playBtn();
				int of = client.user.user_force;
				currForce = 2;
				if (client.user.user_force != 2) {
					stopBGM();
					playBGM(this.currForce);
				}
			} else if (this.forceArea[8].contains(x, y)) {
				confirmPressed = true;
				playBtn();
			}
		} else if (state == 6) {
			if (showInfo) {
				if (ladderInfoArea[7].contains(x, y)) {
					challengePressed = true;
					playBtn();
				} else if (ladderInfoArea[9].contains(x, y)) {
					infoBackPressed = true;
					playBtn();
				}
			} else {
				// The list gets every press outside the info view, even one that lands on a
				// button. The flag then lets later drags scroll it.
				ladderListPressed = true;
				ladderList.pointerPressed(x, y);
				if (ladderArea[11].contains(x, y)) {
					addLifeSelected = true;
					playBtn();
				} else if (this.ladderArea[12].contains(x, y)) {
					backSelected = true;
					playBtn();
				} else if (this.ladderArea[21].contains(x, y)) {
					ladder0Pressed = true;
					playBtn();
				} else if (this.ladderArea[22].contains(x, y)) {
					ladder1Pressed = true;
					playBtn();
				} else if (this.ladderArea[23].contains(x, y)) {
					buyCrystalPressed = true;
					playBtn();
				}
			}
		} else if (state == 25) {
			ladderListPressed = true;
			ladderList.pointerPressed(x, y);
			if (this.ladderArea[12].contains(x, y)) {
				backSelected = true;
				playBtn();
			}
		} else if (state == 1) {
			for (i = 0; i < 10; i++) {
				// Menu entries are tested with inside() rather than contains(), and the first of
				// the ten areas that matches is taken.
				if (coverArea[i].inside(x, y)) {
					selectedMenu = i;
					playBtn();
					break;
				}
			}
		} else if (state == 12) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected = true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected = true;
				playBtn();
			} else if (mapControlArea[7].contains(x, y)) {
				rankSelected = true;
				playBtn();
			} else if (commanderStarArea[6].contains(x, y)) {
				resetPressed = true;
				playBtn();
			}
			// This runs even after a control button matched. Without a break, the last overlapping
			// icon is the one selected.
			for (i = 0; i < commanderIconArea.length; i++) {
				if (commanderIconArea[i].contains(x, y)) {
					selectedCommanderIcon = i;
					playBtn();
				}
			}
		} else if (state == 14) {
			if (this.mapControlArea[3].contains(x, y)) {
				coinsSelected = true;
				playBtn();
			} else if (this.mapControlArea[4].contains(x, y)) {
				crystalsSelected = true;
				playBtn();
			} else if (this.mapControlArea[5].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (this.mapControlArea[6].contains(x, y)) {
				nextSelected = true;
				playBtn();
			} else if (this.mapControlArea[7].contains(x, y)) {
				rankSelected = true;
				playBtn();
			}
			// Areas 3..5 map to weapons 0..2. There is no break, so with overlapping areas the
			// last match wins.
			for (i = 3; i < 6; i++) {
				if (commanderArea[i].contains(x, y)) {
					selectedWeapon = i - 3;
					playBtn();
				}
			}
			if (commanderArea[0].contains(x, y)) {
				upgradePressed = true;
				// The weapon upgrade button sits in a different area per settingPage:
				// commanderArea[15] on page 1, commanderArea2[5] on pages 0 and 2.
				playBtn();
			} else if (settingPage == 1 && commanderArea[15].contains(x, y)) {
				weaponUpgradePressed = true;
				playBtn();
			} else if (settingPage == 0 && commanderArea2[5].contains(x, y)) {
				weaponUpgradePressed = true;
				playBtn();
			} else if (settingPage == 2 && commanderArea2[5].contains(x, y)) {
				weaponUpgradePressed = true;
				playBtn();
			}
		} else if (state == 11) {
			if (this.localMapControlArea[6].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (this.localMapControlArea[7].contains(x, y)) {
				addLifeSelected = true;
				playBtn();
			}
		} else if (state == 4) {
			if (this.mapControlArea[3].contains(x, y)) {
				coinsSelected = true;
				playBtn();
			} else if (this.mapControlArea[4].contains(x, y)) {
				crystalsSelected = true;
				playBtn();
			} else if (this.mapControlArea[5].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (this.mapControlArea[6].contains(x, y)) {
				nextSelected = true;
				playBtn();
			} else if (this.levelArea[8].contains(x, y)) {
				leftArrowPressed = true;
				playBtn();
			} else if (this.levelArea[9].contains(x, y)) {
				rightArrowPressed = true;
				playBtn();
			}
			// This chain is separate from the one above, so one tap can set both a control flag
			// and a mode or difficulty.
			if (this.levelArea[0].contains(x, y)) {
				mode0Pressed = true;
				mode = 0;
				playBtn();
			} else if (this.levelArea[1].contains(x, y)) {
				mode1Pressed = true;
				if (client.user.availableDiff[selectedLevel][1]) {
					mode = 1;
				} else {
					mode = 0;
					handler.showToast(Lan.luckMode);
				}
				playBtn();
			} else if (this.levelArea[2].contains(x, y)) {
				// difficulty buttons only react when that difficulty is available
				if (client.user.availableDiff[selectedLevel][0]) {
					diff0Pressed = true;
					diff = 0;
					playBtn();
				} else {
					playError();
				}
			} else if (this.levelArea[3].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][1]) {
					diff1Pressed = true;
					diff = 1;
					playBtn();
				} else {
					playError();
				}
			} else if (this.levelArea[4].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][2]) {
					diff2Pressed = true;
					diff = 2;
					playBtn();
				} else {
					playError();
				}
			}
		} else if (state == 5) {
			// The tower list only receives the press when no control button or filled tower slot
			// was hit. This keeps a button tap from also starting a list drag.
			boolean openTowerList = true;
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected = true;
				playBtn();
				openTowerList = false;
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected = true;
				playBtn();
				openTowerList = false;
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected = true;
				playBtn();
				openTowerList = false;
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected = true;
				playBtn();
				openTowerList = false;
			}

			// Slot i uses towerControlArea[i + 7], so slots 0..5 cover areas 7..12. Empty slots
			// (-1) don't react and still let the press reach the tower list.
			for (i = 0; i < 6; i++) {
				if (towerControlArea[i + 7].contains(x, y)) {
					if (client.user.selectedTowers[i] != -1) {
						towerPressed[i] = true;
						playBtn();
						openTowerList = false;
					}
				}
			}
			if (openTowerList && this.towerList != null) {
				towerListPressed = true;
				towerList.pointerPressed(x, y);
			}
		} else if (state == 16) {
			// As in the ladder screen, the lab list sees each press, including those on its
			// control buttons.
			labListPressed = true;
			labList.pointerPressed(x, y);
			if (this.labControlArea[4].contains(x, y)) {
				labBackSelected = true;
				playBtn();
			} else if (this.labControlArea[6].contains(x, y)) {
				coinsSelected = true;
				playBtn();
			} else if (this.labControlArea[7].contains(x, y)) {
				crystalsSelected = true;
				playBtn();
			} else if (this.labModuleArea[8].contains(x, y)) {
				this.labResetPressed = true;
				playBtn();
			}
		} else if (state == 10) {
			if (this.settingArea[1].contains(x, y)) {
				Statics.showTile = !Statics.showTile;
				playBtn();
			} else {
				if (this.settingArea[5].contains(x, y)) {
					soundPressed = true;
					float vvd = settingArea[5].right() - x;
					vvd = 1 - vvd / settingArea[5].width;
					float volume = vvd;
					if (volume > 1)
						volume = 1;
					if (volume < 0)
						volume = 0;
					SoundPlayer.enableSound = volume > 0.01f;
					SoundPlayer.setVolume(volume);
				} else if (this.settingArea[6].contains(x, y)) {
					musicPressed = true;
					float vvd = settingArea[6].right() - x;
					vvd = 1 - vvd / settingArea[6].width;
					float volume = vvd;
					if (volume > 1)
						volume = 1;
					if (volume < 0)
						volume = 0;
					MusicPlayer.enableMusic = volume > 0.01f;
					MusicPlayer.setVolume(volume);
				} else if (this.settingArea[7].contains(x, y)
						&& (!client.user.user_account.equals("")) || this.settingArea[10].contains(x, y)
						&& (client.user.user_account.equals(""))) {
					resetDataSelected = true;
					playBtn();
				} else if (this.settingArea[8].contains(x, y)) {
					backSelected = true;
					playBtn();
				} else if (this.settingArea[9].contains(x, y)
						&& (!client.user.user_account.equals(""))) {
					logoutPressed = true;
					playBtn();
				}
			}
		} else if (state == 18) {
			if (this.regArea[12].inside(x, y)) {
				regSelectPressed = true;
				playBtn();
			} else if (this.regArea[16].inside(x, y)) {
				regBackPressed = true;
				playBtn();
			} else if (this.regArea[17].inside(x, y)) {
				regSubmitPressed = true;
				playBtn();
			} else if (this.regArea[18].inside(x, y)) {
				this.changeServerPressed = true;
				playBtn();
			}
		} else if (state == 17) {
			if (this.regArea[12].inside(x, y)) {
				regSelectPressed = true;
				playBtn();
			} else if (this.regArea[16].inside(x, y)) {
				regBackPressed = true;
				playBtn();
			} else if (this.regArea[17].inside(x, y)) {
				this.regSubmitPressed = true;
				playBtn();
			} else if (this.regArea[18].inside(x, y)) {
				treasonPressed = true;
				playBtn();
			}
		}
	}

}
