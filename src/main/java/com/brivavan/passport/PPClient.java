/*
 * Sends passport requests as HTTP POST and turns the one-int reply into a status and a toast. Each
 * call builds the URL from protocal, serverIP and serverPath plus the action name, writes the
 * fields in the order the server reads them, then reads the status and disconnects. Any
 * IOException leaves the preset unknown-failure status. The constructor takes the host from
 * ServerSetting when set and runs the init of the language class for the given code. The callback
 * always gets the status, after any toast.
 */
package com.brivavan.passport;

import com.brivavan.engine.util.Callback;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.passport.entity.PPStatusStatics;
import com.brivavan.passport.lan.PP_CN_TW;
import com.brivavan.passport.lan.PP_CN_ZH;
import com.brivavan.passport.lan.PP_EN;
import com.brivavan.passport.lan.PP_JP;
import com.brivavan.passport.lan.PP_Lan;
import com.brivavan.util.ServerSetting;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client of the passport service, the account store shared by the game servers. Both calls block
 * and answer a PPStatusStatics code. Request bodies are Data streams:
 * Register: int game_id, UTF account, UTF password, UTF email, UTF nick, int sex, UTF imei;
 * Auth: int game_id, UTF account, UTF password. The reply is one int status.
 */
public class PPClient {
	/**
	 * These are static, so the server chosen by the latest constructor applies to every instance.
	 */
	public static String protocal = "http://";
	public static String serverIP = "passport.example";
	public static String serverPath = ":8080/Passport/";

	public int gameId;

	/**
	 * @param language the handler's system language: 0 English, 1 simplified Chinese, 2 traditional
	 *            Chinese, 3 Japanese
	 */
	public PPClient(int language, int gameId) {
		this.gameId = gameId;
		if (ServerSetting.isSet()) {
			serverIP = ServerSetting.host();
			serverPath = ServerSetting.path(serverPath);
		}
		// Any code other than 1, 2 or 3 falls back to English.
		if (language == 1) {
			PP_CN_ZH.init();
		} else if (language == 2) {
			PP_CN_TW.init();
		} else if (language == 3) {
			PP_JP.init();
		} else {
			PP_EN.init();
		}
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	/** Creates the passport account; shows the outcome unless silence. */
	public void register(String account, String password, String email, String nick, int sex, String imei, Callback callback,
			boolean silence) {
		// Stays the unknown failure if connecting, writing or reading throws.
		int status = PPStatusStatics.client_register_failure_unknown;
		try {
			HttpURLConnection connection = connect("Register");
			DataOutputStream output = new DataOutputStream(connection.getOutputStream());
			// The field order must match the server's reader. writeUTF sends a two-byte length and
			// modified UTF-8, so each string is limited to 65535 encoded bytes.
			output.writeInt(gameId);
			output.writeUTF(account);
			output.writeUTF(password);
			output.writeUTF(email);
			output.writeUTF(nick);
			output.writeInt(sex);
			output.writeUTF(imei);
			output.flush();
			status = readStatus(connection);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!silence) {
			if (status == PPStatusStatics.client_register_successful) {
				show(PP_Lan.registerInfo[0]);
			} else if (status == PPStatusStatics.client_register_failure_user_taken) {
				show(PP_Lan.registerInfo[1]);
			} else if (status == PPStatusStatics.client_register_failure_nick_taken) {
				show(PP_Lan.registerInfo[3]);
			} else if (status == PPStatusStatics.client_register_failure_wrong_format) {
				// A wrong format is blamed on the account when it is longer than 16 characters,
				// otherwise on the password.
				show(account.length() > 16 ? PP_Lan.accErrInfo[0] : PP_Lan.pwdErrInfo[0]);
			} else {
				show(PP_Lan.registerInfo[2]);
			}
		}
		// Runs on the calling thread, also when silence is set or the request failed.
		callback.callback(status);
	}

	/** Checks the account's password for the current game id and shows the outcome. */
	public void auth(String account, String password, Callback callback) {
		int status = PPStatusStatics.client_login_failure_unknown;
		try {
			HttpURLConnection connection = connect("Auth");
			DataOutputStream output = new DataOutputStream(connection.getOutputStream());
			output.writeInt(gameId);
			output.writeUTF(account);
			output.writeUTF(password);
			output.flush();
			status = readStatus(connection);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Unlike register, auth always shows the outcome toast.
		if (status == PPStatusStatics.client_login_successful) {
			show(PP_Lan.authInfo[0]);
		} else if (status == PPStatusStatics.client_login_failure_no_user) {
			show(PP_Lan.authInfo[1]);
		} else {
			show(PP_Lan.authInfo[2]);
		}
		callback.callback(status);
	}

	private void show(String message) {
		LSDefenseMain.instance.handler.showToast(message);
	}

	private HttpURLConnection connect(String name) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(protocal + serverIP + serverPath + name).openConnection();
		// setDoOutput allows the body to be written, and connect opens the link before the caller
		// asks for the output stream.
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.connect();
		return connection;
	}

	private int readStatus(HttpURLConnection connection) throws IOException {
		// try-with-resources closes the stream and finally disconnects, on success and on failure
		// alike. readInt needs four big-endian bytes and throws EOFException on a shorter reply,
		// which the callers catch as an IOException.
		try (DataInputStream input = new DataInputStream(connection.getInputStream())) {
			return input.readInt();
		} finally {
			connection.disconnect();
		}
	}
}
