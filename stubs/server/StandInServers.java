/*
 * A stand-in for the game's servers, not the real ones. It listens on this machine's loopback
 * address only, one port for every path, and answers the project's clients in their wire format
 * (big-endian Data streams):
 * - /LittleCommanderServer/*: the game server of net.LSClient. Accounts, archives, avatars, scores
 *   and tile forces are kept in memory from what clients send; rankings are sorted from them. Both
 *   listed servers (ids 20001 and 20002) name this machine and share the one store.
 * - /CouponServer/GetCoupon: the codes in stubs/server/coupons.txt.
 * - /gamevars/NAME.htm: the key=value files in stubs/server/gamevars/.
 * - /Passport/Register and /Passport/Auth: the passport of passport.PPClient.
 * - /GooglePlayOrderChecker/OrderChecker: a licence check that refuses every request.
 * Data files are read relative to the working directory, the project root.
 * Start: StandInServers [port] (default 8080), then run the clients with -Dbrivavan.server=127.0.0.1:PORT.
 * Requests are answered one at a time on the server's own thread, so the stores need no locks.
 */
package server;

import com.brivavan.engine.util.CatMD5;
import com.brivavan.littlecommander2.entity.CountryInfo;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.entity.StatusStatics;
import com.brivavan.littlecommander2.entity.TileForces;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.util.StreamUtils;
import com.brivavan.passport.entity.PPStatusStatics;
import com.brivavan.passport.entity.PassportUser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServers {
	/**
	 * Resolved against the working directory, so the server must run from the project root to find
	 * its data.
	 */
	static final Path DATA = Paths.get("stubs", "server");
	/**
	 * Sizes the tile array and bounds the tile ids that ForcePowerUp accepts.
	 */
	static final int TILES = 60;

	/** A game account: its UserInfo plus what it uploaded. */
	static class Account {
		/**
		 * Set by register before any other handler reaches the account.
		 */
		UserInfo info;
		/**
		 * Uploads start empty, not null, so login can frame and hash them before anything arrives.
		 */
		byte[] avatar = new byte[0];
		byte[] archive = new byte[0];
	}

	/**
	 * Insertion order makes every scan follow registration order; List.sort is stable, so ranking
	 * ties keep that order too.
	 */
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final Map<String, PassportUser> passports = new HashMap<String, PassportUser>();
	final TileForces[] tiles = new TileForces[TILES];
	/**
	 * Only grows from 1, so register never hands two accounts one id; 0 is what a failed
	 * registration reports.
	 */
	int nextUserId = 1;

	StandInServers() {
		// three forces own a third of the map each until powers are sent
		for (int i = 0; i < TILES; i++) {
			tiles[i] = new TileForces();
			tiles[i].id = i;
			// Integer division gives thirds: i = 19 gives 57 / 60 = 0, i = 20 gives 60 / 60 = 1,
			// and i = 40 to 59 give 2.
			tiles[i].force = i * 3 / TILES;
		}
	}

	/** Starts the stand-in on the loopback address; port 0 picks a free one (see getAddress()). */
	public static HttpServer start(int port) throws IOException {
		StandInServers servers = new StandInServers();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", servers::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in servers on port " + server.getAddress().getPort());
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// the host the client reached, without its port
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		// A request shorter than a handler expects makes a read throw EOFException, which is
		// answered 400 below.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
		// Buffered so the status is chosen after answer ends; output written before a failure is
		// dropped.
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		int code;
		try {
			// false, giving 404, means a path that is not served or a gamevars file that does not
			// exist.
			code = answer(path, host, in, new DataOutputStream(reply)) ? 200 : 404;
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			code = 400;
		}
		byte[] body = code == 200 ? reply.toByteArray() : new byte[0];
		// -1 means no body to HttpExchange, while 0 would mean a chunked body, so an empty 200
		// reply is also sent as -1.
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	/**
	 * Each case reads the request fields in wire order, then writes the reply; one read out of
	 * order misparses every later field.
	 */
	boolean answer(String path, String host, DataInputStream in, DataOutputStream out) throws IOException {
		switch (path) {
		case "/LittleCommanderServer/GetStaticKeyValues":
			in.readUTF(); // imei
			out.writeInt(StatusStatics.client_get_static_info_success);
			writeCountries(out);
			writeKeyValues(out);
			out.writeInt(2);
			StreamUtils.write(out, server(20001, "Clash of Powers", "USA", host));
			StreamUtils.write(out, server(20002, "世界争霸", "CN", host));
			return true;
		case "/LittleCommanderServer/Register":
			register(in, out);
			return true;
		case "/LittleCommanderServer/Login":
			login(in, out);
			return true;
		case "/LittleCommanderServer/UpdateUserInfo":
			updateUserInfo(in, out);
			return true;
		case "/LittleCommanderServer/UpdateArchive":
			updateArchive(in, out);
			return true;
		case "/LittleCommanderServer/UpdateUserData":
			updateUserData(in, out);
			return true;
		case "/LittleCommanderServer/Rankings_V2":
			rankings(in, out);
			return true;
		case "/LittleCommanderServer/Forces_V2":
			in.readInt(); // the player's force
			out.writeInt(StatusStatics.client_get_forces_successful);
			out.writeInt(TILES);
			for (TileForces tile : tiles) {
				StreamUtils.write(out, tile, LSClient.sendForceVar2);
			}
			return true;
		case "/LittleCommanderServer/ForcePowerUp":
			forcePowerUp(in, out);
			return true;
		case "/CouponServer/GetCoupon":
			coupon(in, out);
			return true;
		case "/Passport/Register":
			passportRegister(in, out);
			return true;
		case "/Passport/Auth":
			in.readInt(); // game id: one passport serves every game
			PassportUser user = passports.get(in.readUTF());
			// The password is read only when the account exists, as && stops early; a wrong
			// password gets the same status as an unknown account.
			out.writeInt(user != null && user.user_password.equals(in.readUTF()) ? PPStatusStatics.client_login_successful
					: PPStatusStatics.client_login_failure_no_user);
			return true;
		case "/GooglePlayOrderChecker/OrderChecker":
			// Refuses every order without reading the request body.
			out.writeBoolean(false);
			return true;
		}
		// The name may hold only ASCII letters, digits, underscores and hyphens, so no slash or
		// dot can lead outside stubs/server/gamevars.
		if (path.matches("/gamevars/[\\w-]+\\.htm")) {
			Path file = DATA.resolve("gamevars").resolve(path.substring("/gamevars/".length()));
			if (Files.exists(file)) {
				out.write(Files.readAllBytes(file));
				return true;
			}
		}
		return false;
	}

	/** Re-registering one's own account (same password) starts its game data anew. */
	void register(DataInputStream in, DataOutputStream out) throws IOException {
		UserInfo info = (UserInfo) StreamUtils.read(in, UserInfo.class, LSClient.registerInfos);
		byte[] avatar = readBytes(in);
		Account account = accounts.get(info.user_account);
		int status;
		// Checks in order: empty account name, an existing account with another password, then a
		// nick held by a different account.
		if (info.user_account.isEmpty()) {
			status = StatusStatics.client_register_failure_unknown;
		} else if (account != null && !account.info.user_password.equals(info.user_password)) {
			status = StatusStatics.client_register_failure_user_taken;
		} else if (nickTaken(info.user_nick, info.user_account)) {
			status = StatusStatics.client_register_failure_duplicate_nick;
		} else {
			// A new account takes the next id; a re-registered one keeps its id, so tiles it owns
			// still name it.
			if (account == null) {
				account = new Account();
				info.user_id = nextUserId++;
				accounts.put(info.user_account, account);
			} else {
				info.user_id = account.info.user_id;
			}
			// The sent info replaces the stored one outright and the archive is emptied, so no old
			// game data survives.
			account.info = info;
			account.avatar = avatar;
			account.archive = new byte[0];
			status = StatusStatics.client_register_successful;
		}
		out.writeInt(status);
		out.writeInt(status == StatusStatics.client_register_successful ? info.user_id : 0);
	}

	void login(DataInputStream in, DataOutputStream out) throws IOException {
		Account account = accounts.get(in.readUTF());
		String password = in.readUTF();
		int archiveNo = in.readInt();
		String avatarMd5 = in.readUTF();
		if (account == null || !account.info.user_password.equals(password)) {
			out.writeInt(StatusStatics.client_login_failure_no_user);
			return;
		}
		out.writeInt(StatusStatics.client_login_successful);
		// Recomputed here so the rank reflects power uploaded by anyone since the last login.
		account.info.user_global_rank = rankOfPower(account.info.user_power);
		// The info goes first, then the archive, sent only when strictly newer: stored 5 against
		// the player's 4 sends it, against 5 sends an empty one.
		StreamUtils.write(out, account.info);
		// the cloud archive only when it is newer than the player's; the avatar only when it differs
		writeBytes(out, account.info.arvhive_no > archiveNo ? account.archive : new byte[0]);
		// Avatars of 8 bytes or fewer are never sent; longer ones only when their MD5 text differs
		// from the client's.
		boolean sendAvatar = account.avatar.length > 8 && !CatMD5.getMD5ofStr(account.avatar).equals(avatarMd5);
		writeBytes(out, sendAvatar ? account.avatar : new byte[0]);
		writeCountries(out);
		writeKeyValues(out);
	}

	void updateUserInfo(DataInputStream in, DataOutputStream out) throws IOException {
		UserInfo data = (UserInfo) StreamUtils.read(in, UserInfo.class, LSClient.updateInfos);
		byte[] avatar = readBytes(in);
		Account account = byId(data.user_id);
		if (account == null) {
			out.writeInt(StatusStatics.client_update_failure_no_user);
		} else if (nickTaken(data.user_nick, account.info.user_account)) {
			out.writeInt(StatusStatics.client_update_failure_duplicate_nick);
		} else {
			// Only password, email, nick and avatar change, an empty avatar included; user_account
			// stays, so the key in accounts still fits.
			account.info.user_password = data.user_password;
			account.info.user_email = data.user_email;
			account.info.user_nick = data.user_nick;
			account.avatar = avatar;
			out.writeInt(StatusStatics.client_update_successful);
		}
	}

	/** An archive older than the stored one is refused (303). */
	void updateArchive(DataInputStream in, DataOutputStream out) throws IOException {
		Account account = byId(in.readInt());
		int archiveNo = in.readInt();
		byte[] archive = readBytes(in);
		if (account == null) {
			out.writeInt(StatusStatics.client_update_failure_no_user);
		} else if (archiveNo < account.info.arvhive_no) {
			out.writeInt(StatusStatics.client_update_failure_version_low);
		} else {
			account.info.arvhive_no = archiveNo;
			account.archive = archive;
			out.writeInt(StatusStatics.client_update_successful);
		}
	}

	void updateUserData(DataInputStream in, DataOutputStream out) throws IOException {
		UserInfo data = (UserInfo) StreamUtils.read(in, UserInfo.class, LSClient.updateDatas);
		Account account = byId(data.user_id);
		if (account == null) {
			out.writeInt(StatusStatics.client_update_failure_no_user);
			return;
		}
		try {
			// Copies by reflection each public field named in LSClient.updateDatas; fields not
			// listed keep their stored values.
			for (String name : LSClient.updateDatas) {
				UserInfo.class.getField(name).set(account.info, UserInfo.class.getField(name).get(data));
			}
		} catch (ReflectiveOperationException e) {
			// A listed name that is no public UserInfo field ends here as a RuntimeException,
			// which handle answers with 400.
			throw new IllegalStateException(e);
		}
		out.writeInt(StatusStatics.client_update_successful);
	}

	/**
	 * Mode 0 (ladder): the ten others nearest the sent power, and the rank of that power. Mode 1
	 * (leaderboard) and mode 2 (honor): the top 50 by power or by honor, in ascending order as the
	 * client expects, and for honor the rank of the sent value.
	 */
	void rankings(DataInputStream in, DataOutputStream out) throws IOException {
		int userId = in.readInt();
		int mode = in.readInt();
		final int value = in.readInt();
		List<UserInfo> list = new ArrayList<UserInfo>();
		for (Account account : accounts.values()) {
			// Refreshed for every account so each written entry carries its current rank.
			account.info.user_global_rank = rankOfPower(account.info.user_power);
			if (mode != 0 || account.info.user_id != userId) {
				list.add(account.info);
			}
		}
		int myRank = 0;
		if (mode == 0) {
			// With value 100, powers 90, 120 and 105 sort as 105, 90, 120; equal distances keep
			// registration order.
			list.sort(Comparator.comparingInt(info -> Math.abs(info.user_power - value)));
			list = list.subList(0, Math.min(10, list.size()));
			// Counts every stored account with more power than the value, the asker's own
			// included.
			myRank = rankOfPower(value);
		} else if (mode == 1 || mode == 2) {
			list.sort(Comparator.comparingInt(info -> mode == 1 ? info.user_power : info.user_honor));
			// Ascending order puts the strongest last, so with 60 accounts positions 10 to 59, the
			// top 50, are kept.
			list = list.subList(Math.max(0, list.size() - 50), list.size());
			if (mode == 2) {
				myRank = 1;
				for (Account account : accounts.values()) {
					myRank += account.info.user_honor > value ? 1 : 0;
				}
			}
		} else {
			out.writeInt(StatusStatics.client_get_ladder_info_failure);
			return;
		}
		out.writeInt(StatusStatics.client_get_ladder_info_success);
		out.writeInt(myRank);
		out.writeInt(list.size());
		for (UserInfo info : list) {
			StreamUtils.write(out, info, LSClient.ladderInfos);
		}
	}

	/** Adds the power to the force's share of the tile; the strongest force owns it. */
	void forcePowerUp(DataInputStream in, DataOutputStream out) throws IOException {
		// An unknown id is not refused: its power still counts, but no owner details are set.
		Account account = byId(in.readInt());
		int tileId = in.readInt();
		int force = in.readInt();
		float power = in.readFloat();
		if (tileId < 0 || tileId >= TILES || force < 0 || force > 2) {
			out.writeInt(StatusStatics.client_upload_forces__failure);
			return;
		}
		TileForces tile = tiles[tileId];
		tile.addPower(force, power);
		// Recomputed after every addition, so one upload can hand the tile to another force.
		tile.force = tile.getMaxPowerId();
		// Owner details change only when the sender's force ends up holding the tile; otherwise
		// the earlier ones stay.
		if (tile.force == force && account != null) {
			tile.user_id = account.info.user_id;
			tile.user_nick = account.info.user_nick;
			// Shares the account's avatar array; a later profile update stores a new array, so the
			// tile keeps the old avatar.
			tile.user_avatar = account.avatar;
		}
		out.writeInt(StatusStatics.client_upload_forces_successful);
	}

	/** coupons.txt lines: code, game id, then coin_id:amount grants. */
	void coupon(DataInputStream in, DataOutputStream out) throws IOException {
		String code = in.readUTF();
		int gameId = in.readInt();
		for (String line : Files.readAllLines(DATA.resolve("coupons.txt"))) {
			String[] words = line.trim().split("\\s+");
			// The first line matching both code and game id wins; a blank line splits to one empty
			// word and fails the length check.
			if (words.length > 2 && words[0].equals(code) && words[1].equals(String.valueOf(gameId))) {
				// For a line ABC 7 1:500 2:3, code ABC with game 7 writes 100, 2, 1, 500, 2, 3.
				out.writeInt(100);
				out.writeInt(words.length - 2);
				for (int i = 2; i < words.length; i++) {
					String[] grant = words[i].split(":");
					// A grant missing its colon or number throws, and handle answers 400,
					// discarding what was written.
					out.writeInt(Integer.parseInt(grant[0]));
					out.writeInt(Integer.parseInt(grant[1]));
				}
				return;
			}
		}
		out.writeInt(101);
	}

	void passportRegister(DataInputStream in, DataOutputStream out) throws IOException {
		in.readInt(); // game id: one passport serves every game
		PassportUser user = new PassportUser();
		user.user_account = in.readUTF();
		user.user_password = in.readUTF();
		user.user_email = in.readUTF();
		user.user_nick = in.readUTF();
		user.user_sex = in.readInt();
		user.user_imei = in.readUTF();
		PassportUser old = passports.get(user.user_account);
		boolean nickTaken = false;
		for (PassportUser other : passports.values()) {
			// Case-insensitive, against every record but this account's old one, which is compared
			// by identity.
			nickTaken |= other != old && other.user_nick.equalsIgnoreCase(user.user_nick);
		}
		// Format is checked first, then the password of an existing account, then the nick; a
		// success replaces any old record whole.
		if (user.user_account.isEmpty() || user.user_password.isEmpty()) {
			out.writeInt(PPStatusStatics.client_register_failure_wrong_format);
		} else if (old != null && !old.user_password.equals(user.user_password)) {
			out.writeInt(PPStatusStatics.client_register_failure_user_taken);
		} else if (nickTaken) {
			out.writeInt(PPStatusStatics.client_register_failure_nick_taken);
		} else {
			passports.put(user.user_account, user);
			out.writeInt(PPStatusStatics.client_register_successful);
		}
	}

	boolean nickTaken(String nick, String ownAccount) {
		for (Account account : accounts.values()) {
			if (!account.info.user_account.equals(ownAccount) && account.info.user_nick.equalsIgnoreCase(nick)) {
				return true;
			}
		}
		return false;
	}

	Account byId(int userId) {
		for (Account account : accounts.values()) {
			if (account.info.user_id == userId) {
				return account;
			}
		}
		return null;
	}

	/**
	 * One plus the accounts with strictly more power: for powers 80, 80 and 50, 80 ranks 1 and 50
	 * ranks 3.
	 */
	int rankOfPower(int power) {
		int rank = 1;
		for (Account account : accounts.values()) {
			rank += account.info.user_power > power ? 1 : 0;
		}
		return rank;
	}

	/** One day's tally: players and tiles per force. */
	void writeCountries(DataOutputStream out) throws IOException {
		CountryInfo country = new CountryInfo();
		int[] people = new int[3];
		int[] tileSum = new int[3];
		for (Account account : accounts.values()) {
			if (account.info.user_force >= 0 && account.info.user_force < 3) {
				people[account.info.user_force]++;
			}
		}
		for (TileForces tile : tiles) {
			// Each tile's force must be 0, 1 or 2 here, or the index throws and the request gets
			// 400.
			tileSum[tile.force]++;
		}
		country.people0 = people[0];
		country.people1 = people[1];
		country.people2 = people[2];
		country.tile_sum0 = tileSum[0];
		country.tile_sum1 = tileSum[1];
		country.tile_sum2 = tileSum[2];
		// Whole days since the Unix epoch in UTC: 172800000 ms gives day 2.
		country.day = (int) (System.currentTimeMillis() / 86400000L);
		out.writeInt(1);
		StreamUtils.write(out, country);
	}

	/** keyvalues.txt: key=value lines, # for comments. */
	void writeKeyValues(DataOutputStream out) throws IOException {
		List<String[]> pairs = new ArrayList<String[]>();
		for (String line : Files.readAllLines(DATA.resolve("keyvalues.txt"))) {
			if (!line.startsWith("#") && line.contains("=")) {
				// The limit of 2 keeps later = signs in the value: a=b=c gives key a and value
				// b=c; nothing is trimmed.
				pairs.add(line.split("=", 2));
			}
		}
		out.writeInt(pairs.size());
		for (String[] pair : pairs) {
			out.writeUTF(pair[0]);
			out.writeUTF(pair[1]);
		}
	}

	static ServerInfo server(int id, String name, String location, String ip) {
		ServerInfo server = new ServerInfo();
		server.server_id = id;
		server.server_name = name;
		server.server_location = location;
		server.server_ip = ip;
		return server;
	}

	static byte[] readBytes(DataInputStream in) throws IOException {
		// An int length, then exactly that many bytes; a short body or a negative length throws,
		// and handle answers 400.
		byte[] bytes = new byte[in.readInt()];
		in.readFully(bytes);
		return bytes;
	}

	static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
		out.writeInt(bytes.length);
		out.write(bytes);
	}
}
