/*
 * Client side of the game's HTTP protocol. Each request method starts a thread and polls until the
 * inherited serverReturned flag is set. It then opens an indexed endpoint through getServerUrl,
 * writes a binary request with DataOutputStream, reads a status int plus any payload, and reports
 * the status through a Callback. State shared by all requests lives on this one instance and is
 * published through the static instance field: user, userInfo, values, lastDayInfo, serverList,
 * and the tile and ranking lists. loadUserData fetches base info and then logs in when a saved
 * account exists, and init starts an endless loop that uploads the archive and statistics.
 * Dialogs, notifications and textures are handed to the render thread with Gdx.app.postRunnable.
 */
package com.brivavan.littlecommander2.net;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.entity.CountryInfo;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.entity.StaticKeyValues;
import com.brivavan.littlecommander2.entity.TileForces;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.CountryRewardNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Gifts2_Commander1;
import com.brivavan.littlecommander2.util.StreamUtils;
import com.brivavan.passport.PPClient;
import com.brivavan.passport.lan.PP_Lan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds all network state for the session. Most public methods return at once, and their results
 * arrive later on a worker thread through the Callback.
 */
public class LSClient extends NetClient{

	/**
	 * Assigned as the last step of the constructor, so it always refers to the most recently
	 * constructed client.
	 */
	public static LSClient instance;

	// 服务器列表
	public ServerInfo[] serverList;

	/**
	 * Supplies the platform handler, dialogs, the state value and the current subsystem check used
	 * by the upload loop.
	 */
	public LSDefenseCover cover;

	/**
	 * Builds a built-in two-entry server list and a passport client before any server data has
	 * arrived.
	 */
	public LSClient(LSDefenseCover cover) {
		this.cover = cover;

		// Position matters: setServerList, execAtuoLogin and execAutoReg pick index 1 for the
		// China channel and index 0 otherwise.
		serverList = new ServerInfo[2];

		serverList[0] = new ServerInfo();
		serverList[0].server_name = "Clash of Powers";// （位于美国）
		serverList[0].setServer_ip("203.0.113.10");
		serverList[0].server_id = 20001;
		serverList[0].server_location = "USA";
		// These ping and status values are only initial. getBaseInfo replaces the whole array with
		// server data and measures ping itself.
		serverList[0].server_ping = 200;
		serverList[0].server_status = 0;

		serverList[1] = new ServerInfo();
		serverList[1].server_name = "世界争霸";
		serverList[1].setServer_ip("203.0.113.11");
		serverList[1].server_id = 20002;
		serverList[1].server_location = "CN";
		serverList[1].server_ping = 200;
		serverList[1].server_status = 0;

		
		// The passport client starts with game id 20001, the same id as serverList[0].
		// setCurrServer later switches it to the selected server's id.
		passportClient = new PPClient(cover.handler.getSystemLanguage(), 20001);
		instance = this;
	}

	@Override
	public void init() {
		// Starts the endless archive upload thread. Each call starts one more thread, so init
		// should run once per client.
		uploadArchive();

	}

	// 现在选中的服务器
	public ServerInfo currServer;

	/**
	 * Always updates the passport game id. serverIP is switched to the server's address only once
	 * setServerList has run, so the built-in entries never change serverIP.
	 */
	public void setCurrServer(ServerInfo currServer) {
		this.currServer = currServer;
		passportClient.setGameId(currServer.server_id);
		if(serverListUpdated) {
			this.serverIP = this.currServer.getServer_ip();
			Gdx.app.debug("lc2", "设置当前服务器【包括IP】：" + currServer);
		} else {
			Gdx.app.debug("lc2", "设置当前服务器：" + currServer);
		}
	}

	public PPClient passportClient;

	/**
	 * Fetches country results, the key/value settings and the server list from endpoint 8. It then
	 * applies them through setServerList and presetValues, and passes 1000 on success, another
	 * status, or 1001 on an exception to the callback.
	 */
	private void getBaseInfo(final boolean execAutoLogin, final Callback callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Polls every 100 ms until the inherited serverReturned flag is set. Every request
				// in this class waits this way before connecting.
				while (!serverReturned) {
					sleep(100);
				}
				// Counted per attempt and never reset. Callers retry on 1001 while the count is
				// below 3, so there are at most three attempts (counts 1, 2, 3) across both retry
				// paths together.
				serverInfoUpdateRetryTime++;
				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					// The request carries only the handler's IMEI string.
					connection = connect(getServerUrl(8));
					output = getDataOutputStream(connection);

					output.writeUTF(LSDefenseCover.instance.handler.getIMEI());
					output.flush();

					input = getDataInputStream(connection);
					int status = input.readInt();
					// The read order must match the server exactly: country count and records,
					// key/value count and pairs, then server count and records. Any other order
					// desynchronises the stream.
					if (status == 1000) {
						int count = input.readInt();
						lastDayInfo = new CountryInfo[count];
						for (int i = 0; i < count; i++) {
							lastDayInfo[i] = (CountryInfo) StreamUtils.read(input, CountryInfo.class);
						}
						// 玩家数量缩小十倍
						for (int i = 0; i < count; i++) {
							// Each people count is divided by ten before totals are summed, e.g.
							// 1230 becomes 123. The login path stores its country records without
							// this step.
							lastDayInfo[i].people0 /= 10;
							lastDayInfo[i].people1 /= 10;
							lastDayInfo[i].people2 /= 10;
						}

						int count2 = input.readInt();
						// The table is replaced wholesale, so any key missing from this response
						// falls back to the defaults passed to the getters in presetValues.
						values = new StaticKeyValues();
						values.maps.clear();
						for (int i = 0; i < count2; i++) {
							String key = input.readUTF();
							String value = input.readUTF();
							values.maps.put(key, value);
						}
						checkSign();

						int count3 = input.readInt();
						ServerInfo[] serverInfos = new ServerInfo[count3];
						for (int i = 0; i < count3; i++) {
							serverInfos[i] = (ServerInfo) StreamUtils.read(input, ServerInfo.class);
						}
						// 升序排序
						for (int i = 0; i < count3; i++) {
							for (int j = i + 1; j < count3; j++) {
								ServerInfo x = serverInfos[i];
								ServerInfo y = serverInfos[j];
								if (x.server_id > y.server_id) {
									serverInfos[i] = y;
									serverInfos[j] = x;
								}
							}
						}

						// Runs before presetValues, so an auto-login started there already sees
						// the server-provided list and serverIP.
						setServerList(serverInfos);

						presetValues(execAutoLogin);

						// ping
						System.out.print("取得基本信息：");
						for (int i = 0; i < count3; i++) {
							final ServerInfo server = serverInfos[i];
							// Every server is first marked 99999. That value stays if the lookup
							// throws, and 999999 marks an unreachable host. Each ping runs on its
							// own thread, so the results can land after the callback has fired.
							server.server_ping = 99999;
							new Thread(new Runnable() {
								@Override
								public void run() {
									long time = System.currentTimeMillis();
									try {
										if (InetAddress.getByName(server.getServer_ip()).isReachable(10000)) {
											// Elapsed milliseconds are divided by 6 after the
											// cast, e.g. a 600 ms reply is stored as 100.
											server.server_ping = (int) (System.currentTimeMillis() - time) / 6;
										} else {
											server.server_ping = 999999;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
						}

						// 一次性国民总人数和总番薯数量
						final CountryInfo info = new CountryInfo();
						// Replaces the shared info field with totals summed over all countries
						// from the scaled counts.
						LSClient.this.info = info;
						for (int i = 0; i < lastDayInfo.length; i++) {
							info.people0 += lastDayInfo[i].people0;
							info.people1 += lastDayInfo[i].people1;
							info.people2 += lastDayInfo[i].people2;

							info.tile_sum0 += lastDayInfo[i].tile_sum0;
							info.tile_sum1 += lastDayInfo[i].tile_sum1;
							info.tile_sum2 += lastDayInfo[i].tile_sum2;
						}
						// tile_sum0 and people0 are raised from 0 to 1, so the totals handed to
						// CountryRewardNotification are never zero.
						if (info.tile_sum0 == 0) {
							info.tile_sum0 = 1;
						}if (info.people0 == 0) {
							info.people0 = 1;
						}
						// Offered only when no user is loaded. With a user, login offers it
						// instead, gated by the reward day.
						if (user == null) {
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									CountryRewardNotification notify = new CountryRewardNotification(info);
									// The notification is queued on the render thread and only
									// when legal() accepts it.
									if(notify.legal()) {
										LSDefenseCover.notifications.add(notify);
									}
								}
							});
						}
					}
					// Every server status is passed through, but only 1000 fills lastDayInfo,
					// values and the server list.
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(1001);
				} finally {
					// The connection and both streams are closed on every path. Each close
					// tolerates null, because a failure can happen before a stream exists.
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	/**
	 * Marks the list as server-provided, which is what lets setCurrServer update serverIP from now
	 * on.
	 */
	public void setServerList(ServerInfo[] serverList) {
		this.serverList = serverList;
		serverListUpdated = true;
		// On the first call the default comes from the channel, and the China channel needs at
		// least two entries. Later calls re-select the server with the same id so currServer
		// points at the new object. If that id is gone, the old object stays selected.
		if (this.currServer == null) {
			if (LSDefenseMain.instance.isChinaChannel()) {
				// 默认选择中国
				setCurrServer(serverList[1]);
			} else {
				setCurrServer(serverList[0]);
			}
		} else {
			for (int i = 0; i < serverList.length; i++) {
				if (this.currServer.server_id == serverList[i].server_id) {
					setCurrServer(serverList[i]);
					break;
				}
			}
		}
	}

	/**
	 * Set by presetValues and loadUserData, so the auto-login in presetValues runs at most once
	 * per client.
	 */
	private boolean autoRegisterExeccuted;
	/**
	 * False until setServerList runs, which gates the serverIP update in setCurrServer.
	 */
	private boolean serverListUpdated;

	/**
	 * Applies the key/value settings just received into global and user fields. When autoLogin is
	 * true it may also start the one-time auto-login.
	 */
	protected void presetValues(boolean autoLogin) {
		// 弹出登录信息
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// The stored text uses a literal backslash-n, which is turned into real line
				// breaks here. The announcement appears only outside the China channel and when
				// the text is not "", "null" or "empty".
				String msg = values.getStringValue("login_msg").replace("\\n", "\n");
				if(!LSDefenseMain.instance.isChinaChannel() && !msg.equals("") && !msg.equals("null") && !msg.equals("empty")) { 
					LSDefenseCover.instance.dialog = Dialog.createDialog(null, null, "Announcement", msg, "YES");
				} 
			}
		});
		
		

		// Difficulty base comes from the server, with 1 as the default.
		LevelData.baseDiffOrg = values.getDoubleValue("diff_base_value", 1);

		// archive_update_secs feeds statistcsIntevalSecs and userdata_update_secs feeds
		// archiveIntevalSecs. Both are floored at 600 seconds, so a server value of 120 becomes
		// 600.
		statistcsIntevalSecs = values.getIntValue("archive_update_secs", 10 * 60);
		archiveIntevalSecs = values.getIntValue("userdata_update_secs", 10 * 60);
		if (statistcsIntevalSecs < 10 * 60) {
			statistcsIntevalSecs = 10 * 60;
		}
		if (archiveIntevalSecs < 10 * 60) {
			archiveIntevalSecs = 10 * 60;
		}
		// Life bonus values apply only to a loaded user. Without one they are skipped until a
		// later call.
		if (user != null) {
			user.local_life_add = values.getIntValue("local_life_add", 15);
			user.ladder_life_add = values.getIntValue("ladder_life_add", 20);
			user.battle_life_add = values.getIntValue("battle_life_add", 30);
		}

		// 更改自动注册概率
		Statics.AUTO_REGISTER = Tool.getProb(values.getIntValue("auto_register_prob", 0), 100);
		// Desktop builds always enable AUTO_REGISTER, whatever value Tool.getProb returned for the
		// server's auto_register_prob.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			Statics.AUTO_REGISTER = true;
		}
		// Setting the flag before the call keeps a repeated base-info fetch from starting a second
		// auto-login.
		if (autoLogin && Statics.AUTO_REGISTER && !autoRegisterExeccuted) {
			autoRegisterExeccuted = true;
			execAtuoLogin();
		}
	}

	/**
	 * Selects the channel's default server and then tries the handler's auto account with the
	 * fixed password. Any status other than 100 falls through to execAutoReg.
	 */
	public void execAtuoLogin() {
		// 按渠道设置默认服务器
		if (LSDefenseMain.instance.isChinaChannel()) {
			setCurrServer(serverList[1]);
		} else {
			setCurrServer(serverList[0]);
		}
		// A user that already has an account keeps it, and no login is tried.
		if (user != null && !user.user_account.equals("")) {
			return;
		}
		// 试着完成登录
		login(cover.handler.getAutoUser(), "123456", 0,"",false, new Callback() {
			@Override
			public void callback(int status) {
				// 100 is the login success status. Every other status, including the 102 reported
				// on an exception, leads to auto-registration.
				if (status == 100) {
					System.out.println("自动账号登录成功！");
				} else {
					System.out.println("自动账号登录失败！");
					execAutoReg();
				}
			}
		});
	}

	/**
	 * Either prompts for a nickname and registers the handler's auto account, or logs in when no
	 * user object exists at all.
	 */
	public void execAutoReg() {
		// 按渠道设置默认服务器
		if (LSDefenseMain.instance.isChinaChannel()) {
			setCurrServer(serverList[1]);
		} else {
			setCurrServer(serverList[0]);
		}
		// 输入或者同步user_nick，自动注册
		
		if(user!= null && user.user_account.equals("")) {
			// The same Callback receives the typed text through callback(Object) and a cancel as
			// callback(-1).
			input(Lan.pleaseinputnick, "", new Callback() {
				@Override
				public void callback(Object value) {
					final String account = cover.handler.getAutoUser();
					final String nick = value.toString();
					// An illegal nickname only gives a toast and an error sound, and nothing is
					// registered.
					if (!user.nickLegal(nick)) {
						cover.handler.showToast(Lan.illegalInput);
						LSDefenseCover.playError();
					} else {
						// These fields must be set before register, because the passport step and
						// _registerGame both read the credentials from user.
						user.user_account = account;
						user.user_password = "123456";
						user.user_email = "auto@mail.example";
						user.user_nick = nick;
						// Sends eight zero bytes as the avatar. silence is true, so the passport
						// step runs quietly and _registerGame shows no toasts. isAutoReg is true,
						// so _registerGame clears user_account while sending.
						register(new byte[8], new Callback() {
							@Override
							public void callback(int status) {
								// On 200 the fields are set again because _registerGame cleared
								// the account. saveUserData(true) also flags key data so the
								// upload loop wakes early.
								if (status == 200) {
									user.user_account = account;
									user.user_password = "123456";
									user.user_email = "auto@mail.example";
									user.user_nick = nick;
									saveUserData(true);
									cover.checkCheckInReward();
								} else {
									// Any other status wipes the credentials, leaving the user
									// unregistered.
									user.user_account = "";
									user.user_password = "";
									user.user_email = "";
									user.user_nick = "";
								}
								// passportRegistered is false when the status came from the
								// passport step and true when it came from the game server, so the
								// same number maps to different messages.
								if(!passportRegistered) {
									if (status == 201) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[4]);
									} else if(status == 202) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[3]);
										user.user_account = "";
										// On a passport 202 the account is cleared and the whole
										// prompt runs again. This repeats until a different status
										// arrives or the player cancels.
										execAutoReg();
									} else if (status == 203) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[2]);
									} else if (status == 205) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[2]);
									}
								} else {
									if (status == 201) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[4]);
									} else if(status == 202) {
										LSDefenseMain.instance.handler.showToast(Lan.registerInfo[2]);
									} else if (status == 203) {
										LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[4]);
									}
								}
									
							}
						}, true, true);
					}
				}

				@Override
				public void callback(int value) {
					// Cancelling the prompt sends -1, which wipes the credentials set so far.
					if (value == -1) {
						user.user_account = "";
						user.user_password = "";
						user.user_email = "";
						user.user_nick = "";
					}
				}
			});
		} else if(user == null) {
			// 登录
			login(cover.handler.getAutoUser(), "123456", 0,"",false, new Callback() {
				// With no user object, only a silent login is tried. A failure here does not lead
				// to registration.
				@Override
				public void callback(int status) {
					if (status == 100) {
						System.out.println("自动账号登录成功！");
					}
				}
			});
		}
		
	}

	/**
	 * Opens the platform text input with an empty default text. The typed string goes to
	 * callback(Object) and a cancel to callback(-1).
	 */
	public void input(String title, String message, final Callback callback) {
		Gdx.app.getInput().getTextInput(new Input.TextInputListener() {
			@Override
			public void input(String text) {
				callback.callback(text);
			}

			@Override
			public void canceled() {
				callback.callback(-1);
			}
		}, title, "", "");
	}

	/**
	 * Totals across all countries from the last base-info fetch or rewarded login, with tile_sum0
	 * and people0 never below 1.
	 */
	public CountryInfo info = new CountryInfo();

	/**
	 * Account snapshot exchanged with the server. Registration and the upload loop refill it from
	 * user, and updateUserInfo overwrites its fields in place.
	 */
	public UserInfo userInfo = new UserInfo();

	// 玩家信息
	public User user;

	/**
	 * Attempt counter for getBaseInfo, compared against 3 by the retry callbacks.
	 */
	private int serverInfoUpdateRetryTime = 0;

	/**
	 * 玩家登录，同步存档，不一定成功
	 */
	public void login(final String account, final String password, final int archiveNo, final String avatarCRCString,final boolean showMsg, final Callback callback) {
		// Sends the credentials, the local archive number and an avatar checksum to endpoint 2. On
		// status 100 it merges the returned account, archive, avatar, country results and settings
		// into this client, then saves locally and reports the status.
		Gdx.app.debug("lc2", "登录账号: " + account + ", 于服务器：" + currServer + ", 本地存档号: " + archiveNo+" Avatar:"+avatarCRCString);
		System.out.println("服务器IP="+serverIP);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// An empty account is refused before any network wait. A toast is shown and 101 is
				// reported.
				if (account.equals("")) {
					LSDefenseMain.instance.handler.showToast(Lan.loginInfo[3]);
					callback.callback(101);
					return;
				}

				while (!serverReturned) {
					sleep(100);
				}

				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					connection = connect(getServerUrl(2));
					output = getDataOutputStream(connection);

					output.writeUTF(account);
					output.writeUTF(password);
					output.writeInt(archiveNo);
					output.writeUTF(avatarCRCString);
					output.flush();

					input = getDataInputStream(connection);
					int status = input.readInt();
					// After status 100 the reads must follow the server order: UserInfo, archive
					// length and bytes, avatar length and bytes, country count and records,
					// key/value count and pairs.
					if (status == 100) {
						userInfo = (UserInfo) StreamUtils.read(input, UserInfo.class);

						int s = input.readInt();
						// A positive length means the server holds a newer archive. The parsed
						// User replaces the current one only if read succeeds, otherwise the old
						// user stays.
						if (s > 0) {
							Gdx.app.debug("lc2", "本地存档版本太低（" + (user == null ? "" : user.archive_no) + "），需要加载新存档！");

							byte[] b = new byte[s];
							input.readFully(b);
							User user = new User();
							DataInputStream src = new DataInputStream(new ByteArrayInputStream(b));
							try {
								user.read(src, true);
								Gdx.app.debug("lc2", "存档加载完毕！");
								LSClient.this.user = user;
							} catch (Exception e) {
								e.printStackTrace();
								Gdx.app.debug("lc2", "存档加载异常！");
							}
						} else {
							Gdx.app.debug("lc2", "服务端没有存档记录或者版本过低！");
						}
						// 同步登录数据
						if (LSClient.this.user == null) {
							LSClient.this.user = new User();
						}
						// The login fields always overwrite the local user, whether or not an
						// archive arrived. archive_no is taken from UserInfo's arvhive_no.
						LSClient.this.user.user_id = userInfo.user_id;
						LSClient.this.user.user_account = userInfo.user_account;
						LSClient.this.user.user_password = userInfo.user_password;
						LSClient.this.user.user_email = userInfo.user_email;
						LSClient.this.user.user_nick = userInfo.user_nick;
						LSClient.this.user.user_force = userInfo.user_force;
						LSClient.this.user.archive_no = userInfo.arvhive_no;
						LSClient.this.user.ladderWin = userInfo.win_sum;
						LSClient.this.user.ladderLose = userInfo.lose_sum;
						
						LSClient.this.user.tileforce_reward_day = userInfo.tileforce_reward_day;
						// Runs after tileforce_reward_day has been copied, so the check-in logic
						// sees the server's day.
						cover.checkCheckInReward();

						// Check Avatar
						s = input.readInt();
						// A positive length means an avatar image follows. It is read fully even
						// when the file write that follows fails.
						if (s > 0) {
							Gdx.app.debug("lc2", "有头像！");

							// readBytes fills the buffer in 8 KB chunks and throws EOFException if
							// the stream ends early.
							byte[] b = readBytes(input, s);

							// Android API 23 and above stores the file in local storage, and older
							// versions use external storage. Either way the parent folder is
							// created first.
							if (LSDefenseMain.instance.handler.getAndroidVersion() >= 23) {
								FileHandle path = Gdx.files.local("brivavan/littlecommander2/");
								if (!path.exists()) {
									path.mkdirs();
								}
								FileHandle file = Gdx.files.local("brivavan/littlecommander2/avatar.jpg");
								if (!file.exists()) {
									file.file().createNewFile();
								}
								// write(false) replaces the file contents instead of appending, so
								// an older avatar is fully overwritten.
								OutputStream output1 = file.write(false);
								output1.write(b);
								output1.close();

								// The Texture is created on the render thread. A failure is
								// ignored and leaves the previous avatar in place.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										try {
											LSDefenseCover.instance.avatar = Image.createImage(new Texture(Gdx.files.local("brivavan/littlecommander2/avatar.jpg")));
										} catch (Exception e) {
										}
									}
								});
							}else {
								FileHandle path = Gdx.files.external("brivavan/littlecommander2/");
								if (!path.exists()) {
									path.mkdirs();
								}
								FileHandle file = Gdx.files.external("brivavan/littlecommander2/avatar.jpg");
								if (!file.exists()) {
									file.file().createNewFile();
								}
								OutputStream output1 = file.write(false);
								output1.write(b);
								output1.close();

								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										try {
											LSDefenseCover.instance.avatar = Image.createImage(new Texture(Gdx.files.external("brivavan/littlecommander2/avatar.jpg")));
										} catch (Exception e) {
										}
									}
								});
							}
						}

						// 昨日番薯战况
						int count = input.readInt();
						// The country records replace lastDayInfo as read, without the
						// divide-by-ten step done in getBaseInfo.
						lastDayInfo = new CountryInfo[count];
						for (int i = 0; i < count; i++) {
							lastDayInfo[i] = (CountryInfo) StreamUtils.read(input, CountryInfo.class);
						}

						int count2 = input.readInt();
						values = new StaticKeyValues();
						values.maps.clear();
						for (int i = 0; i < count2; i++) {
							String key = input.readUTF();
							String value = input.readUTF();
							values.maps.put(key, value);
						}
						
						checkSign();

						// Passes false, so a login never starts the auto-login in presetValues.
						presetValues(false);

						// 检查是否要奖励了
						Date now = new Date();
						// Whole days since the epoch in UTC, e.g. 1,000,000,000,000 ms gives day
						// 11574.
						int day = (int) (System.currentTimeMillis() / 86400000);

						// The reward is offered at most once per day number. The day is stored on
						// the user before the notification is queued, and it only needs country
						// data to exist.
						if (user.tileforce_reward_day < day && lastDayInfo.length > 0) {
							user.tileforce_reward_day = day;

							final CountryInfo info = new CountryInfo();
							LSClient.this.info = info;
							for (int i = 0; i < lastDayInfo.length; i++) {
								info.people0 += lastDayInfo[i].people0;
								info.people1 += lastDayInfo[i].people1;
								info.people2 += lastDayInfo[i].people2;

								info.tile_sum0 += lastDayInfo[i].tile_sum0;
								info.tile_sum1 += lastDayInfo[i].tile_sum1;
								info.tile_sum2 += lastDayInfo[i].tile_sum2;
							}
							if (info.tile_sum0 == 0) {
								info.tile_sum0 = 1;
							}if (info.people0 == 0) {
								info.people0 = 1;
							}
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									CountryRewardNotification notify = new CountryRewardNotification(info);
									if (notify.legal()) {
										LSDefenseCover.notifications.add(notify);
									}
								}
							});
						}
						if (showMsg) {
							LSDefenseMain.instance.handler.showToast(Lan.loginInfo[0]);
						}
						// Set only on status 100. Statuses 101 and 102 set it false, and 103
						// leaves it unchanged.
						userLogined = true;
					} else if (status == 101) {
						if (showMsg) {
							LSDefenseMain.instance.handler.showToast(Lan.loginInfo[1]);
						}
						userLogined = false;
					} else if (status == 102) {
						if (showMsg) {
							LSDefenseMain.instance.handler.showToast(Lan.loginInfo[2]);
						}
						userLogined = false;
					} else if (status == 103) {
						// On 103 a modal dialog is shown, and any button on it exits the
						// application.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								LSClient.this.cover.dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
									@Override
									public void callback(int value) {
										Gdx.app.exit();
									}
								}, Lan.dialogTitle[0], "Please don't try to crack this game!", Lan.ok);
							}
						});
					}
					// Saves for every status. A failed login therefore persists whatever user
					// holds, and it does nothing when user is null.
					saveUserData(false);
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					// An exception is reported as 102, the same number as a server-side 102.
					callback.callback(102);
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	/**
	 * True once the passport step has accepted the registration. execAutoReg uses it to tell which
	 * step produced a status.
	 */
	public boolean passportRegistered;

	/**
	 * Reads exactly length bytes, e.g. 20000 bytes at most as 8192, 8192 and 3616. A zero or
	 * negative length returns an empty array.
	 */
	private static byte[] readBytes(DataInputStream input, int length) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] chunk = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int n = input.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0) {
				throw new EOFException();
			}
			buffer.write(chunk, 0, n);
			remaining -= n;
		}
		return buffer.toByteArray();
	}

	/**
	 * 玩家注册
	 */
	public void register(final byte[] avatar, final Callback callback, final boolean silence, final boolean isAutoReg) {
		// Reset on the caller's thread before any work, so a stale true from an earlier attempt
		// cannot be read.
		passportRegistered = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Registers with the passport service first. Only its 200 leads on to the game
				// server, and any other passport status goes straight to the callback.
				passportClient.register(user.user_account, user.user_password, user.user_email, user.user_nick, user.user_sex, user.user_imei,
						new Callback() {
					@Override
					public void callback(int status) {
						if (status == 200) {
							passportRegistered = true;
							// The game server step shows toasts only when the passport step was
							// not silent.
							_registerGame(avatar, !silence,isAutoReg, callback);
						} else {
							callback.callback(status);
						}
					}
				}, silence);
			}
		}).start();
	}

	/**
	 * Registers the current user on endpoint 4 by sending the registerInfos fields and the avatar.
	 * It reads back a status and a user id.
	 */
	public void _registerGame(final byte[] avatar, final boolean showMessage,final boolean isAutoReg, final Callback callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}

				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					connection = connect(getServerUrl(4));
					output = getDataOutputStream(connection);

					userInfo = new UserInfo();
					// userInfo is filled from user before user_account is cleared for
					// auto-registration, so the snapshot is taken first.
					userInfo.loadInfoFrom(user);

					if(isAutoReg) {
						user.user_account = "";
					}
					
					// The fields are written in registerInfos order, which must match what the
					// server reads.
					StreamUtils.write(output, userInfo, registerInfos);

					// A length-prefixed avatar follows, so avatar must be non-null.
					// Auto-registration passes eight zero bytes.
					output.writeInt(avatar.length);
					output.write(avatar);
					output.flush();

					input = getDataInputStream(connection);
					int status = input.readInt();
					// The user id is read and stored on both objects whatever the status, so a
					// failed status still overwrites user.user_id.
					int user_id = input.readInt();
					userInfo.user_id = user_id;
					user.user_id = user_id;
					if (status == 200) {
						userLogined = true;
					}
					if (showMessage) {
						if (status == 200) {
							LSDefenseMain.instance.handler.showToast(Lan.registerInfo[0]);
							// Only the toast path restores user_account from the snapshot. Silent
							// callers such as execAutoReg restore it themselves.
							user.user_account = userInfo.user_account;
							cover.checkCheckInReward();
						} else if (status == 201) {
							LSDefenseMain.instance.handler.showToast(Lan.registerInfo[1]);
						} else if (status == 202) {
							LSDefenseMain.instance.handler.showToast(Lan.registerInfo[2]);
						} else if (status == 203) {
							LSDefenseMain.instance.handler.showToast(Lan.registerInfo[3]);
						}
					}
					callback.callback(status);

				} catch (Exception e) {
					e.printStackTrace();
					// An exception is reported as 102, the same number used when the server
					// reports it.
					callback.callback(102);
					if (showMessage) {
						LSDefenseMain.instance.handler.showToast(Lan.registerInfo[2]);
					}
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	/**
	 * Set true by a successful login or registration, and set false only by login statuses 101 and
	 * 102.
	 */
	public boolean userLogined = false;

	/**
	 * Field names and order that StreamUtils writes for registration. They must match the server
	 * and the UserInfo field names exactly, arvhive_no spelling included.
	 */
	public static String[] registerInfos = { "user_id", "user_account", "user_password", "user_email", "user_nick", "user_sex", "user_imei",
			"user_force", "user_power", "user_honor", "user_m_rank", "win_sum", "lose_sum", "kill_total", "score_total", "medal_unlock", "credits",
			"crystals", "curr_reward", "last_checkin_time", "arvhive_no"
					, "tileforce_reward_day" };

	/**
	 * Fields sent by updateUserInfo. user_id comes first so the server can locate the account.
	 */
	public static String[] updateInfos = { "user_id", "user_password", "user_email", "user_nick"
	};

	/**
	 * Statistics fields the upload loop sends after each archive upload.
	 */
	public static final String[] updateDatas = { "user_id", "user_force", "user_power", "user_honor", "user_m_rank", "win_sum", "lose_sum",
			"kill_total", "score_total", "medal_unlock", "credits", "crystals", "curr_reward", "last_checkin_time", "tileforce_reward_day" };

	/**
	 * Fields read for each entry of the ladder, rank and honor lists.
	 */
	public static final String[] ladderInfos = { "user_nick", "user_force", "user_m_rank", "user_honor", "win_sum", "lose_sum", "kill_total",
			"user_power", "medal_unlock", "user_global_rank" };

	/**
	 * Tile fields read by the deprecated getTilesForce.
	 */
	public static final String[] sendForceVar = new String[] { "force", "id", "power0", "power1", "power2" };

	/**
	 * Tile fields read by getTilesForce_V2, which adds the owner's avatar, id and nickname.
	 */
	public static final String[] sendForceVar2 = new String[] { "force", "id", "power0", "power1", "power2", "user_avatar", "user_id", "user_nick" };

	/**
	 * Sends the same endpoint 4 request as _registerGame, but skips the passport step and the
	 * account clearing. It always toasts, and it does not read a user id back.
	 */
	public void registerDirectGameServer(final byte[] avatar, final Callback callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}

				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					connection = connect(getServerUrl(4));
					output = getDataOutputStream(connection);

					userInfo = new UserInfo();
					userInfo.loadInfoFrom(user);

					StreamUtils.write(output, userInfo, registerInfos);

					output.writeInt(avatar.length);
					output.write(avatar);
					output.flush();

					input = getDataInputStream(connection);
					int status = input.readInt();

					if (status == 200) {
						LSDefenseMain.instance.handler.showToast(Lan.registerInfo[0]);
						userLogined = true;
					} else if (status == 201) {
						LSDefenseMain.instance.handler.showToast(Lan.registerInfo[1]);
					} else if (status == 202) {
						LSDefenseMain.instance.handler.showToast(Lan.registerInfo[2]);
					} else if (status == 203) {
						LSDefenseMain.instance.handler.showToast(Lan.registerInfo[3]);
					}
					callback.callback(status);

				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(102);
					LSDefenseMain.instance.handler.showToast(Lan.registerInfo[2]);
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	/**
	 * 修改昵称，密码等，更新存档，不一定成功
	 * 
	 * @param user_id
	 * @param user_password
	 * @param user_email
	 * @param user_nick
	 * @param avatar
	 * @param callback
	 */
	public void updateUserInfo(final int user_id, final String user_password, final String user_email, final String user_nick, final byte[] avatar,
			final Callback callback) {
		// Copies the new password, email and nickname into the shared userInfo and sends them with
		// an avatar to endpoint 6. Status 300 and statuses 301, 302 and 304 each map to a toast,
		// and an exception reports 302.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}

				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					connection = connect(getServerUrl(6));
					output = getDataOutputStream(connection);

					userInfo.user_id = user_id;
					userInfo.user_password = user_password;
					userInfo.user_email = user_email;
					userInfo.user_nick = user_nick;

					StreamUtils.write(output, userInfo, updateInfos);

					output.writeInt(avatar.length);
					output.write(avatar);
					output.flush();

					input = getDataInputStream(connection);
					int status = input.readInt();
					if (status == 300) {
						LSDefenseMain.instance.handler.showToast(Lan.changeInfo[0]);
					} else if (status == 301) {
						LSDefenseMain.instance.handler.showToast(Lan.changeInfo[1]);
					} else if (status == 302) {
						LSDefenseMain.instance.handler.showToast(Lan.changeInfo[2]);
					} else if (status == 304) {
						LSDefenseMain.instance.handler.showToast(Lan.changeInfo[3]);
					}
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(302);
					LSDefenseMain.instance.handler.showToast(Lan.changeInfo[2]);
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	/**
	 * 获取所有番薯数据
	 * 
	 * @param callback
	 */
	@Deprecated
	private void getTilesForce(final Callback callback) {
		// Any call within 10 seconds of the last success reports 500 without a request.
		if (System.currentTimeMillis() - lastTileForceDataTime < 10 * 1000) {
			callback.callback(500);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}

				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					connection = connect(getServerUrl(1));
					output = getDataOutputStream(connection);

					output.writeInt(user == null ? 0 : user.user_force);
					output.flush();

					input = getDataInputStream(connection);

					int status = input.readInt();
					if (status == 500) {
						int count = input.readInt();
						for (int i = 0; i < count; i++) {
							// Entries are written into the existing 60-slot array, so a count
							// above 60 throws and is reported as 501.
							tilesForce[i] = (TileForces) StreamUtils.read(input, TileForces.class, sendForceVar);
						}

						lastTileForceDataTime = System.currentTimeMillis();
					}
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(501);
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}
	/**
	 * 获取所有番薯数据，失败时按retryTime重试
	 * @param callback
	 */
	public void getTilesForce_V2(final Callback callback, final boolean resetTileForce, final int retryTime) {
		// Requests are throttled for 10 seconds only while the same server is selected, and
		// currServer must be non-null. Switching servers always fetches.
		if (System.currentTimeMillis() - lastTileForceDataTime < 10 * 1000 && currServer.equals(this.lastRequestServer)) {
			callback.callback(500);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}

				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					// Cleared before the request and set only after every tile has parsed, so
					// readers can tell whether tilesForce is complete.
					lastTileRequestSuccess = false;
					if(resetTileForce) {
						// With resetTileForce, the array is swapped for 60 empty slots before
						// parsing. Entries a failed fetch did not reach stay null.
						tilesForce = new TileForces[60];
					}
					connection = connect(getServerUrl(10));
					output = getDataOutputStream(connection);

					output.writeInt(user == null ? 0 : user.user_force);
					output.flush();

					input  = getDataInputStream(connection);

					int status = input.readInt();
					if (status == 500) {
						int count = input.readInt();
						for (int i = 0; i < count; i++) {
							TileForces forces = (TileForces) StreamUtils.read(input, TileForces.class, sendForceVar2);
							tilesForce[i] = forces;
							// A null entry aborts the parse and goes to the retry path.
							if(tilesForce[i] == null) {
								throw new Exception("contains null tile");
							}
							tilesForce[i].saveAvatars();
							tilesForce[i].initImage();
						}

						// These timestamps feed the throttle check at the top. A retry inside that
						// window for the same server reports 500 at once.
						lastTileForceDataTime = System.currentTimeMillis();
						lastRequestServer = currServer;
						lastTileRequestSuccess = true;
					}
					callback.callback(status);
				} catch (Exception e) {
					e.printStackTrace();
					// On failure a reset request again leaves an empty array, not a partly filled
					// one.
					if(resetTileForce) {
						tilesForce = new TileForces[60];
					}
					
					// Each retry starts a fresh thread with one fewer retry left, e.g. retryTime 2
					// allows three attempts before 501 is reported.
					if(retryTime > 0) {
						getTilesForce_V2(callback, resetTileForce, retryTime - 1);
					} else {
						callback.callback(501);
					}
					
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	/**
	 * 上传番薯战况，返回结果是什么已经无所谓
	 * 
	 * @param tile_id
	 * @param power
	 */
	public void uploadForce(final int tile_id, final float power) {
		// Sends a tile power result to endpoint 0, and the reply status is only printed. A null
		// user raises an exception, which is caught and printed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}
				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					connection = connect(getServerUrl(0));
					output = getDataOutputStream(connection);

					output.writeInt(user.user_id);
					output.writeInt(tile_id);
					output.writeInt(user.user_force);
					output.writeFloat(power);
					output.flush();

					input = getDataInputStream(connection);
					int status = input.readInt();
					System.out.println("status=" + status);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	/**
	 * Set through saveUserData(true) or setKeyDataArrival. It cuts the upload loop's wait short
	 * and is cleared after each upload attempt.
	 */
	public boolean keyDataArrival;

	// 十分钟一次的上传间隔
	public static int statistcsIntevalSecs = 10 * 60;
	/**
	 * Both start at 600 seconds and are replaced by presetValues. The upload loop reads only
	 * archiveIntevalSecs.
	 */
	public static int archiveIntevalSecs = 10 * 60;

	public void setKeyDataArrival(boolean keyArrival) {
		keyDataArrival = keyArrival;
	}

	/**
	 * Count of consecutive non-300 archive uploads in the loop, reset to 0 on success.
	 */
	private int failureSum;

	/**
	 * Endless loop, one iteration per upload. It waits, uploads the stored archive to endpoint 5,
	 * then uploads statistics to endpoint 7.
	 */
	public void uploadArchive() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				archiveLoop: while (true) {
					// 十分钟一次的上传间隔
					int times = 0;
					// Counts seconds only while the cover is the current subsystem. Leaving it
					// restarts the count from zero, and a key-data flag ends the wait at once.
					while (times < archiveIntevalSecs) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (keyDataArrival) {
							keyDataArrival = false;
							Gdx.app.debug("lc2", "发现关键数据");
							break;
						} else if (!cover.game.currSubSys.equals(cover)) {
							// 不在封面界面时重新计时
							continue archiveLoop;
						} else {
							times++;
						}
					}

					// Skips the upload when there is no account or when cover.state is 17 or 18,
					// and clears any pending key-data flag.
					if (user == null || user.user_account.equals("") || cover.state == 18 || cover.state == 17) {
						keyDataArrival = false;
						continue;
					}
					while (!serverReturned) {
						sleep(100);
					}
					Gdx.app.debug("lc2", "准备上传存档！");
					// When the key-data flag is set, saveUserData(true) has already stored the
					// data, so it is not stored again.
					if (!keyDataArrival) {
						saveUserData(false);
					}
					HttpURLConnection connection = null;
					DataOutputStream output = null;
					DataInputStream input = null;
					try {
						// The upload sends the record read back from storage, so the server
						// receives exactly what is on disk.
						DataBasePhone db = new DataBasePhone("brivavan/littlecommander2/", Statics.levelRecUserInfo);
						db.setAntiCrack(true);
						byte[] crackRec = db.getCrackedRec();
						// With no stored record, the loop continues to the next wait. The finally
						// block still runs and clears the flag.
						if (crackRec == null) {
							// 上传空态是没有意义的
							keyDataArrival = false;

							continue;
						}
						connection = connect(getServerUrl(5));
						output = getDataOutputStream(connection);

						output.writeInt(user.user_id);
						output.writeInt(user.archive_no);

						output.writeInt(crackRec.length);
						output.write(crackRec);
						output.flush();

						input = getDataInputStream(connection);
						int status = input.readInt();

						// 等待服务器的指令，决定存档的vid号变与不变
						if (status == 300) {
							failureSum = 0;
							Gdx.app.debug("lc2", "========上传存档成功！！！！========最新版本号：" + user.archive_no);
						} else {
							// 如果上传不成功，就不+=vid
							failureSum++;
							// A rejected upload lowers archive_no by one and saves again, so the
							// local archive number is not ahead of the server.
							user.archive_no--;
							if (!keyDataArrival) {
								saveUserData(false);
							}
							Gdx.app.debug("lc2", "========上传存档失败！！！！" + status);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						close(connection);
						close(output);
						close(input);

						// Cleared after every attempt, successful or not, so one key-data event
						// triggers one early upload.
						keyDataArrival = false;
					}

					Gdx.app.debug("lc2", "准备上传统计数据。");

					try {
						// Statistics are sent even if the archive upload failed or threw. The
						// connection variables are reused after being closed above.
						connection = connect(getServerUrl(7));
						output = getDataOutputStream(connection);
						userInfo.loadInfoFrom(user);

						// userInfo is refreshed from user first, then only the updateDatas fields
						// are written.
						StreamUtils.write(output, userInfo, updateDatas);
						output.flush();

						input = getDataInputStream(connection);
						int status = input.readInt();

						if (status == 300) {
							Gdx.app.debug("lc2", "上传统计数据成功。");
						} else {
							Gdx.app.debug("lc2", "上传统计数据失败。" + status);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						close(connection);
						close(output);
						close(input);
					}

				}
			}
		}).start();
	}

	/**
	 * One-shot version of the loop's archive upload. It reports 300 without a request when there
	 * is no account or cover.state is 17 or 18.
	 */
	public void uploadArchiveImmediately(final Callback callback) {
		Gdx.app.debug("lc2", "准备上传存档：于" + currServer);
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (user == null || user.user_account.equals("") || cover.state == 18 || cover.state == 17) {
					callback.callback(300);
					return;
				}
				while (!serverReturned) {
					sleep(100);
				}

				if (!keyDataArrival) {
					saveUserData(false);
				}
				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					DataBasePhone db = new DataBasePhone("brivavan/littlecommander2/", Statics.levelRecUserInfo);
					db.setAntiCrack(true);
					byte[] crackRec = db.getCrackedRec();
					if (crackRec == null) {
						return;
					}
					connection = connect(getServerUrl(5));
					output = getDataOutputStream(connection);

					output.writeInt(user.user_id);
					output.writeInt(user.archive_no);

					output.writeInt(crackRec.length);
					output.write(crackRec);
					output.flush();

					input = getDataInputStream(connection);
					int status = input.readInt();

					// 等待服务器的指令，决定存档的vid号变与不变
					if (status == 300) {
						failureSum = 0;
						Gdx.app.debug("lc2", "========上传存档成功！！！！========最新版本号：" + user.archive_no);
						callback.callback(status);
					} else {
						// 如果上传不成功，就不+=vid
						user.archive_no--;
						if (!keyDataArrival) {
							saveUserData(false);
						}
						Gdx.app.debug("lc2", "========上传存档失败！！！！" + status);
						callback.callback(status);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// An exception is reported as 302.
					callback.callback(302);
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	/**
	 * 是时候关闭网络连接了！
	 * 
	 * @param input
	 */
	protected void close(DataInputStream input) {
		// Null-tolerant close. An IOException is printed and swallowed so the other closes in a
		// finally block still run.
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 是时候关闭网络连接了！
	 */
	protected void close(DataOutputStream output) {
		if (output != null) {
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 是时候关闭网络连接了！
	 */
	protected void close(HttpURLConnection connection) {
		if (connection != null) {
			// disconnect releases the connection, and it is skipped when connect never returned.
			connection.disconnect();
		}
	}

	// 昨日番薯战况表
	public CountryInfo[] lastDayInfo;

	/**
	 * Server key/value settings. getBaseInfo and login replace it with a new object on every
	 * fetch.
	 */
	public StaticKeyValues values = new StaticKeyValues();

	/**
	 * Writes user to the device record through DataBasePhone with anti-crack enabled. true also
	 * raises the key-data flag for the upload loop.
	 */
	public void saveUserData(boolean keyDataArrival) {
		Gdx.app.debug("lc2", "============玩家数据已经保存，位置：本地存储============");
		if (user != null) {
			DataBasePhone db = new DataBasePhone("brivavan/littlecommander2/", Statics.levelRecUserInfo);
			db.setAntiCrack(true);
			user.write(db);
			db.storeRec();
		}
		
		// Only true changes the flag, so a later save with false never clears a pending key-data
		// request.
		if (keyDataArrival) {
			this.setKeyDataArrival(keyDataArrival);
		}
	}

	/**
	 * 读取玩家的存档
	 */
	public void loadUserData() {
		// Reads the saved archive into user at startup and chooses the network path from it.
		try {
			DataBase data = new DataBasePhone("brivavan/littlecommander2/", Statics.levelRecUserInfo);
			System.out.println("先尝试读取内部存档");
			// The DataBasePhone record is tried first. If it is missing, the DataBase record at
			// the same path and name is used.
			if (!data.exists()) {
				System.out.println("内部存档不存在，尝试读取外部存档");
				data = new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo);
			}
			data.setAntiCrack(true);

			if (!data.exists()) {
				onlyGetServerBaseInfo();
			} else {
				// A record that fails isLegal is not read. A fresh User replaces it and a toast is
				// shown.
				if (data.isLegal()) {
					byte[] srcData = data.getCrackedRec();
					DataInputStream src = new DataInputStream(new ByteArrayInputStream(srcData));
					user = new User();
					user.read(src, false);
					// Background music depends on the saved force, set before any network step.
					cover.playBGM(user.user_force);
					if (!user.user_account.equals("")) {// 找到了账号
						// A saved account means login is handled here, so presetValues must not
						// start the auto-login.
						autoRegisterExeccuted = true;
						getBaseInfo(false, new Callback() {
							@Override
							public void callback(int status) {
								if (status == 1000) {
									// The login carries an MD5 string of the cover's avatar bytes.
									final String md5 = CatMD5.getMD5ofStr(cover.getAvatarByte());
									login(user.user_account, user.user_password, user.archive_no, md5,false, new Callback() {
										@Override
										public void callback(int status) {
											Gdx.app.debug("lc2", "login status=" + status);
											if (status == 100) {
												LSDefenseMain.instance.handler.showToast(Lan.loginInfo[0]);
											}
										}
									});
								} else if (status == 1001) {
									// Retries on 1001 while the shared counter is below 3, passing
									// this same callback again.
									if (serverInfoUpdateRetryTime < 3) {
										getBaseInfo(false, this);
									}
								}
							}
						});
					} else {// 没有账号
						onlyGetServerBaseInfo();
						cover.checkCheckInReward();
					}
				} else {
					this.user = new User();
					LSDefenseCover.instance.handler.showToast(Lan.dontModifyArchive);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Runs whatever branch was taken above. A regular file at that external path, plus a gift
		// not yet taken and channel 0, queues Gifts2_Commander1.
		if (user != null) {
			FileHandle f = Gdx.files.external("brivavan/littlecommander2/lc1_user_gift2");
			if (f.exists() && !f.isDirectory() && !user.gift1Getted) {
				if (LSDefenseCover.instance.handler.getChannel() == 0) {
					Gifts2_Commander1 gifts = new Gifts2_Commander1();
					LSDefenseCover.notifications.add(gifts);
				}
			}
		}
	}

	/**
	 * Fetches base info with no login and retries on 1001 under the same three-attempt limit as
	 * loadUserData.
	 */
	private void onlyGetServerBaseInfo() {
		getBaseInfo(false, new Callback() {
			@Override
			public void callback(int status) {
				if (status == 1000) {
					System.out.println("取得服务器参数成功！");
				} else if (status == 1001) {
					if (serverInfoUpdateRetryTime < 3) {
						getBaseInfo(false, this);
					}
				}
			}
		});
	}

	/**
	 * True only while tilesForce holds a complete successful fetch.
	 */
	public boolean lastTileRequestSuccess;

	private long lastTileForceDataTime;

	/**
	 * Server of the last successful tile fetch, which makes the V2 throttle server-specific.
	 */
	private ServerInfo lastRequestServer;

	/**
	 * Tile slots. The deprecated fetch indexes into it directly, so a response of at most 60
	 * entries is expected.
	 */
	public TileForces[] tilesForce = new TileForces[60];

	/**
	 * Honor ranking list, in reverse of the server's order.
	 */
	public ArrayList<UserInfo> honorBean = new ArrayList<UserInfo>();
	public ArrayList<UserInfo> ladderBean = new ArrayList<UserInfo>();
	public ArrayList<UserInfo> leaderboardBean = new ArrayList<UserInfo>();

	private long lastLadderDataTime;
	private long lastRankDataTime;

	/**
	 * Fetches ladder opponents from endpoint 9. Results are cached for 10 seconds, during which
	 * 800 is reported with the old list.
	 */
	public void getLadderData(final int user_id, final int power, final Callback callback) {
		if (System.currentTimeMillis() - lastLadderDataTime < 10 * 1000) {
			callback.callback(800);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}

				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					connection = connect(getServerUrl(9));
					output = getDataOutputStream(connection);

					output.writeInt(user_id);
					// The middle int is the request mode: 0 here, 1 in getRankData and 2 in
					// getRankHonorData.
					output.writeInt(0);
					output.writeInt(power);
					output.flush();

					input = getDataInputStream(connection);

					int status = input.readInt();
					if (status == 800) {
						int newRank = input.readInt();
						int count = input.readInt();
						ladderBean.clear();
						for (int i = 0; i < count; i++) {
							UserInfo user = (UserInfo) StreamUtils.read(input, UserInfo.class, LSClient.ladderInfos);
							// The player's own entry, matched by nickname ignoring case, is left
							// out of the opponent list.
							if (!user.user_nick.equalsIgnoreCase(LSClient.this.user.user_nick)) {
								ladderBean.add(user);
							}
						}
						LSClient.this.user.user_rank = newRank;
						lastLadderDataTime = System.currentTimeMillis();
						callback.callback(status);
					} else if (status == 801) {
						LSDefenseMain.instance.handler.showToast(Lan.ladderInfo[0]);
						callback.callback(status);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(801);
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	private long lastRankHonorDataTime;

	/**
	 * Fetches the power leaderboard from endpoint 9 in mode 1 and assigns ranks locally, with the
	 * same 10 second cache as the ladder.
	 */
	public void getRankData(final Callback callback) {
		if (System.currentTimeMillis() - lastRankDataTime < 10 * 1000) {
			callback.callback(800);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}

				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					connection = connect(getServerUrl(9));
					output = getDataOutputStream(connection);

					output.writeInt(-1);
					output.writeInt(1);
					output.writeInt(0);
					output.flush();

					input = getDataInputStream(connection);

					int status = input.readInt();
					if (status == 800) {
						// The leading rank value is read only to keep the stream aligned, and then
						// dropped.
						input.readInt();
						int count = input.readInt();
						leaderboardBean.clear();
						Gdx.app.debug("lc2", "LSClient.getRankData()" + count);
						for (int i = 0; i < count; i++) {
							UserInfo user = (UserInfo) StreamUtils.read(input, UserInfo.class, LSClient.ladderInfos);
							// Inserting at index 0 reverses the server's order.
							leaderboardBean.add(0, user);
						}
						// Equal user_power values share the first rank of their run, e.g. powers
						// 50, 50, 40 give ranks 1, 1, 3, and 50, 50, 50 give 1, 1, 1.
						int rankSame = 0;
						UserInfo lastInfo = null;
						for (int i = 0; i < leaderboardBean.size(); i++) {
							UserInfo user = leaderboardBean.get(i);
							user.user_global_rank = i + 1;
							if (lastInfo != null) {
								if (user.user_power == lastInfo.user_power) {
									rankSame--;
									user.user_global_rank += rankSame;
								} else {
									rankSame = 0;
								}
							}
							// If the player's nickname appears in the list, user_rank is set to
							// that entry's computed rank.
							if (user.user_nick.equalsIgnoreCase(LSClient.this.user.user_nick)) {
								LSClient.this.user.user_rank = user.user_global_rank;
							}
							lastInfo = user;
						}
						lastRankDataTime = System.currentTimeMillis();
						callback.callback(status);
					} else if (status == 801) {
						LSDefenseMain.instance.handler.showToast(Lan.ladderInfo[0]);
						callback.callback(status);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(801);
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	/**
	 * Fetches the honor leaderboard in mode 2, sending the player's honor value, and ranks it with
	 * the same tie scheme keyed on user_honor.
	 */
	public void getRankHonorData(final Callback callback) {
		if (System.currentTimeMillis() - lastRankHonorDataTime < 10 * 1000) {
			callback.callback(800);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!serverReturned) {
					sleep(100);
				}

				HttpURLConnection connection = null;
				DataOutputStream output = null;
				DataInputStream input = null;
				try {
					connection = connect(getServerUrl(9));
					output = getDataOutputStream(connection);

					output.writeInt(-1);
					output.writeInt(2);
					output.writeInt(user.user_honor.getValue());
					output.flush();

					input = getDataInputStream(connection);

					int status = input.readInt();
					if (status == 800) {
						int newRank = input.readInt();
						// The server's rank is stored first and is overwritten below if the
						// player's nickname is found in the list.
						user.user_honor_rank = newRank;
						int count = input.readInt();
						honorBean.clear();
						for (int i = 0; i < count; i++) {
							UserInfo user = (UserInfo) StreamUtils.read(input, UserInfo.class, LSClient.ladderInfos);
							honorBean.add(0, user);
						}
						int rankSame = 0;
						UserInfo lastInfo = null;
						for (int i = 0; i < honorBean.size(); i++) {
							UserInfo user = honorBean.get(i);
							user.user_global_rank = i + 1;
							if (lastInfo != null) {
								if (user.user_honor == lastInfo.user_honor) {
									rankSame--;
									user.user_global_rank += rankSame;
								} else {
									rankSame = 0;
								}
							}
							if (user.user_nick.equalsIgnoreCase(LSClient.this.user.user_nick)) {
								LSClient.this.user.user_honor_rank = user.user_global_rank;
							}
							lastInfo = user;
						}
						lastRankHonorDataTime = System.currentTimeMillis();
						callback.callback(status);
					} else if (status == 801) {
						LSDefenseMain.instance.handler.showToast(Lan.ladderInfo[0]);
						callback.callback(status);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(801);
				} finally {
					close(connection);
					close(output);
					close(input);
				}
			}
		}).start();
	}

	/**
	 * Treats localPort as a server_id. On a match it sets serverIP as a side effect and returns
	 * that address, otherwise it returns localIP unchanged.
	 */
	public String getServer(String localIP, int localPort) {
		if (serverList != null) {
			for (int i = 0; i < serverList.length; i++) {
				if (serverList[i].server_id == localPort) {
					serverIP = serverList[i].getServer_ip();
					return serverList[i].getServer_ip();
				}
			}
		}
		return localIP;
	}
	
	/**
	 * Called right after the key/value table is replaced in getBaseInfo and login. The body is
	 * empty, so the values are used as received.
	 */
	public void checkSign() {
		
	}
}
