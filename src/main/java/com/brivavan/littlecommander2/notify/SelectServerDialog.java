/*
 * Shows a modal server picker that slides down over a dimmed screen and lists up to six entries
 * from the client's server list, each with status, ping bars and a region flag. Pointer presses
 * pick a row or give the OK or close button its pressed look, and the release decides the action.
 * Close and OK report 1 or 0 through callback and start the slide-out. In SELECT_SERVER mode OK
 * sets the current server and closes at once; in CHANGE_SERVER mode it runs a chained upload,
 * auth, register and login sequence. paint both draws and advances the slide animation, so a
 * slide-out only completes while the dialog is being painted.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class SelectServerDialog extends Notification {
	/**
	 * Replaced by the second constructor; it receives 1 for close and 0 for OK, each time before
	 * the dialog starts closing.
	 */
	public Callback callback = new Callback();

	public Playerr selectServer;
	public CollisionArea[] selectServerArea;
	private boolean okPressed;
	private boolean closePressed;

	/**
	 * Vertical slide offsets: the panel starts 600 px above centre, overshoots to 50 px below and
	 * settles at 0. paint steps the index by two, so only even indices 0 to 22 are visited.
	 */
	private int menuOffset[] = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	private boolean menuIn = true;
	private int menuOffsetIndex = 0;
	/**
	 * Set by tapping a row, 0 by default, and used as the server index when OK is released.
	 */
	public int selectedServer;

	// control mode :
	// 0: change ; 1: select

	private int mode;
	/**
	 * Values for mode, set through setMode; an unset mode is 0, so CHANGE_SERVER is the default.
	 */
	public static final int CHANGE_SERVER = 0;
	public static final int SELECT_SERVER = 1;

	public SelectServerDialog() {
		super(1000000);
		// The collision areas of frame 0 give the title (0), up to six server rows (1-6), the OK
		// button (7) and the close button (9).
		selectServer = new Playerr(Sys.spriteRoot + "UI_SelectServer", true, true);
		selectServerArea = selectServer.getFrame(0).getReformedCollisionAreas();
	}

	public SelectServerDialog(Callback cb) {
		this();
		callback = cb;

	}

	public void paint(Graphics g, float xOff, float yOff) {
		if (finished)
			return;

		// Dims the screen in step with the slide: alpha 0 at index 0, rising to 0.5*22/23, about
		// 0.48, when fully in.
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		if (menuIn) {
			// Advances before drawing; from 0 in steps of two the index lands exactly on the last
			// index, 22.
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex += 2;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex -= 2;
			}
		}
		// Slide-out done: mark finished and release the sprite; the early return at the top keeps
		// later paints from touching the nulled sprite.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}

		selectServer.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectServer, selectServerArea[0].centerX(), selectServerArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0x44000000, 0xffffff);

		// Server i is drawn in area i+1, and only the first six servers get a row.
		ServerInfo[] si = LSDefenseCover.instance.client.serverList;
		if (si != null)
			for (int i = 0; i < si.length && i < 6; i++) {
				// Frame 1 is drawn for every row, and frame 2 is drawn over it for the selected
				// row.
				selectServer.getFrame(1).paintNinePatch(g, selectServerArea[i + 1].centerX(), selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex], selectServerArea[i + 1].width, selectServerArea[i + 1].height, 13);
				if (selectedServer == i) {
					selectServer.getFrame(2).paintNinePatch(g, selectServerArea[i + 1].centerX(), selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex], selectServerArea[i + 1].width, selectServerArea[i + 1].height, 13);
				}
				selectServer.getFrame(3).paintFrame(g, selectServerArea[i + 1].centerX() + 10, selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex]);
				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawString(g, si[i].server_name, selectServerArea[i + 1].x + 15, selectServerArea[i + 1].y + 25 + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, selectedServer == i ? 0xffff : 0xffffff);

				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawString(g, Lan.serverInfo[0], selectServerArea[i + 1].x + 15, selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex], Graphics.LEFT_VCENTER, 0xffff00);
				// server_status indexes Lan.serverStatus directly.
				LSDefenseGame.instance.font.drawStringWithColor(g, Lan.serverStatus[si[i].server_status], selectServerArea[i + 1].x + 15, selectServerArea[i + 1].centerY() + 25 + menuOffset[menuOffsetIndex], 6, 1000);

				// One bar per 100 of server_ping, at least 1 and at most 10, spaced 7 px apart;
				// the bar count also picks the frame: 250 gives 2 bars in frame 4, 550 gives 5 in
				// frame 5, 900 gives 9 in frame 6.
				int ping = si[i].server_ping / 100;
				if (ping <= 0) ping = 1;
				for (int k = 0; k < ping && k < 10; k++) {
					if (ping < 4) {
						selectServer.getFrame(4).paintFrame(g, selectServerArea[i + 1].centerX() + 10 + k * 7, selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex]);
					} else if (ping < 7) {
						selectServer.getFrame(5).paintFrame(g, selectServerArea[i + 1].centerX() + 10 + k * 7, selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex]);
					} else {
						selectServer.getFrame(6).paintFrame(g, selectServerArea[i + 1].centerX() + 10 + k * 7, selectServerArea[i + 1].centerY() + menuOffset[menuOffsetIndex]);
					}
				}

				// The location code picks a flag frame from 10 to 13; any other code draws no
				// flag.
				if (si[i].server_location.equals("USA")) {
					selectServer.getFrame(10).paintFrame(g, selectServerArea[i + 1].right() - 32, selectServerArea[i + 1].y + 27 + menuOffset[menuOffsetIndex]);
				} else if (si[i].server_location.equals("AISA") || si[i].server_location.equals("CN")) {
					selectServer.getFrame(11).paintFrame(g, selectServerArea[i + 1].right() - 32, selectServerArea[i + 1].y + 27 + menuOffset[menuOffsetIndex]);
				} else if (si[i].server_location.equals("JP")) {
					selectServer.getFrame(12).paintFrame(g, selectServerArea[i + 1].right() - 32, selectServerArea[i + 1].y + 27 + menuOffset[menuOffsetIndex]);
				} else if (si[i].server_location.equals("KO")) {
					selectServer.getFrame(13).paintFrame(g, selectServerArea[i + 1].right() - 32, selectServerArea[i + 1].y + 27 + menuOffset[menuOffsetIndex]);
				}
			}
		// Buttons shrink to 90% while pressed; only the OK button gets a text label.
		selectServer.getFrame(7).paintFrame(g, selectServerArea[7].centerX(), selectServerArea[7].centerY() + menuOffset[menuOffsetIndex], 0, false, okPressed ? 0.9f : 1f, okPressed ? 0.9f : 1f);
		selectServer.getFrame(8).paintFrame(g, selectServerArea[9].centerX(), selectServerArea[9].centerY() + menuOffset[menuOffsetIndex], 0, false, closePressed ? 0.9f : 1f, closePressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.ok, selectServerArea[7].centerX(), selectServerArea[7].centerY() + menuOffset[menuOffsetIndex], Graphics.CENTER, 0xffff00);

	}

	/**
	 * Returns this so the mode can be chained onto the constructor.
	 */
	public SelectServerDialog setMode(int mod) {
		this.mode = mod;
		return this;
	}

	public void logic() {
		if (finished) return;
	}

	public void clear() {
		if (selectServer != null) {
			selectServer.clear();
			selectServer = null;
		}
	}

	/**
	 * Starts the slide-out; paint finishes and clears the dialog once the offset index is back at
	 * 0.
	 */
	public void doClose() {
		menuIn = false;
	}

	/**
	 * A press inside a listed row selects it; the loop covers areas 1 up to the number of servers,
	 * at most 6. Buttons are only marked pressed here, and true is returned so the press is
	 * consumed.
	 */
	public boolean HUDPointerPressed(final float x, final float y, int pointerId) {
		ServerInfo[] si = LSDefenseCover.instance.client.serverList;
		if (si != null) {
			for (int i = 1; i < 7 && i < si.length + 1; i++) {
				if (selectServerArea[i].contains(x, y)) {
					selectedServer = i - 1;
				}
			}
		}

		// Close is tested first, so a point inside both areas counts as close.
		if (selectServerArea[9].contains(x, y)) {
			closePressed = true;
		} else if (selectServerArea[7].contains(x, y)) {
			okPressed = true;
		}
		return true;
	}

	public boolean HUDPointerReleased(float x, float y, int pointerId) {
		// Pressed looks are cleared on every release, so a press that slides off a button does
		// nothing.
		okPressed = false;
		closePressed = false;
		if (selectServerArea[9].contains(x, y)) {
			callback.callback(1);
			menuIn = false;
		} else if (selectServerArea[7].contains(x, y)) {
			callback.callback(0);
			menuIn = false;
			// Selection mode closes at once with no slide-out: index 0, finished and the sprite
			// released in the same call.
			if (mode == SELECT_SERVER) {
				final LSClient client = LSDefenseCover.instance.client;
				// mode = select
				if (client != null && selectedServer != -1 && client.serverList != null && client.serverList[selectedServer] != null) {
					client.setCurrServer(client.serverList[selectedServer]);
				}
				menuIn = false;
				menuOffsetIndex = 0;
				finished = true;
				clear();

			} else if (mode == CHANGE_SERVER) {
				// mode = change server
				final LSClient client = LSDefenseCover.instance.client;
				// Nothing happens unless the chosen server differs by id from the current one.
				if (client.serverList != null && client.currServer.server_id != client.serverList[selectedServer].server_id) {
					// change server
					final FetchingDataNotification n = new FetchingDataNotification();
					LSDefenseCover.notifications.add(n);
					client.uploadArchiveImmediately(new Callback() {
						public void callback(int code1) {
							if (n.finished) {
								return;
							}
							// Each stage goes on only with its expected code: upload 300 or 303,
							// auth 100, registration 200, login 100; any other code ends the chain
							// there.
							if (code1 == 300 || code1 == 303) {
								client.passportClient.setGameId(client.serverList[selectedServer].server_id);
								client.passportClient.auth(client.user.user_account, client.user.user_password, new Callback() {
									public void callback(int code2) {
										if (n.finished) {
											return;
										}
										if (code2 == 100) {
											// After auth on the new server, the local user data is
											// reset and archive 0 is chosen before registering.
											client.user.resetData();
											client.user.archive_no = 0;
											client.setCurrServer(client.serverList[selectedServer]);
											client._registerGame(LSDefenseCover.instance.getAvatarByte(), false, false, new Callback() {
												public void callback(int code3) {
													if (n.finished) {
														return;
													}
													n.finished = true;
													if (code3 == 200) {
														client.saveUserData(false);
														client.user.archive_no = 0;
														// The login key is the MD5 string of the avatar
														// bytes.
														final String key = CatMD5.getMD5ofStr(LSDefenseCover.instance.getAvatarByte());
														client.login(client.user.user_account, client.user.user_password, client.user.archive_no, key, true, new Callback() {
															public void callback(int code) {
																if (n.finished) {
																	return;
																}
																if (code == 100) {
																	client.setCurrServer(client.serverList[selectedServer]);
																}
															}
														});
													}
												}
											});
										}
									}
								});
							}
						}
					});
				}
			}

		}
		return true;
	}

	public boolean HUDPointerDragged(float x, float y, int pointerId) {
		return true;
	}
}
