/*
 * Exercises the game's online paths from the main menu: registration, login, server switching,
 * announcements, daily and country rewards, ladder, rankings and the world battle. Each test
 * drives GameHarness frames and taps, then waits on client state that network threads change.
 * Static helpers here are shared with other tests: typing answers text boxes from a queue through
 * a mocked Input, guest and registered make profiles, settle waits out the profile save, status
 * turns a callback into a blocking result, and device with unique keeps device ids and accounts
 * apart. Order matters: typing must be called before the tap that opens a box, and settle should
 * follow anything that changes the profile.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.brivavan.StandInSupport;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.util.Callback;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.entity.TileForces;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.CountryRewardNotification;
import com.brivavan.littlecommander2.notify.DailyRewardNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.LoginDialog;
import com.brivavan.littlecommander2.notify.ProWorldWarDialog;
import com.brivavan.littlecommander2.notify.SelectServerDialog;
import com.brivavan.littlecommander2.notify.TextNotification;
import com.brivavan.littlecommander2.util.StreamUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.junit.Test;

/** The game server paths from the main menu, against the stand-in servers. */
public class OnlineTest {
	/**
	 * Answers the game's text input boxes with these texts, in order (the platform's input dialog);
	 * once they are used up, boxes are cancelled. Returns the count of boxes asked.
	 */
	static AtomicInteger typing(String... texts) {
		// The queue is read inside the mock's answer, which runs on whichever thread asks for
		// text, so every poll holds its lock.
		Deque<String> queue = new ArrayDeque<String>(Arrays.asList(texts));
		AtomicInteger asked = new AtomicInteger();
		Input input = mock(Input.class);
		// Every request is counted, whether it was answered or cancelled, so callers can wait for
		// a box to appear even when no text is queued.
		doAnswer(i -> {
			String text;
			synchronized (queue) {
				text = queue.poll();
			}
			asked.incrementAndGet();
			// poll returns null once the queue is empty, so typing() with no texts cancels every
			// box it is asked for.
			if (text == null) {
				i.<Input.TextInputListener>getArgument(0).canceled();
			} else {
				i.<Input.TextInputListener>getArgument(0).input(text);
			}
			return null;
		}).when(input).getTextInput(any(Input.TextInputListener.class), anyString(), anyString(), anyString());
		// The mock goes onto the harness's current game, and a later typing call replaces it along
		// with its queue.
		GameHarness.GAME.get().textInput = input;
		return asked;
	}

	/**
	 * Interruption is rethrown as an AssertionError so the polling lambdas need no checked
	 * exceptions.
	 */
	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A new profile whose automatic registration (the stand-in's auto_register_prob is 100) is cancelled: a guest. */
	static void guest(GameHarness h, int force) {
		// With no texts queued, the nickname box of the automatic registration is cancelled, which
		// leaves the profile a guest.
		AtomicInteger asked = typing();
		h.newProfile(force);
		// The count rising above zero shows registration has reached its nickname box; the sleep
		// keeps the loop from spinning ahead of the network thread.
		h.until("nickname asked", 600, () -> {
			sleep(5);
			return asked.get() > 0;
		});
		// A few frames let the cancellation take effect before the caller taps anything.
		h.frames(5);
	}

	/** A guest who registers an account from the register screen (main menu item 1). */
	static void registered(GameHarness h, String account, String nick) {
		LSDefenseCover c = h.cover();
		// The guest is made first, since the register screen is opened from a guest's main menu.
		guest(h, 0);
		h.tap(c.coverArea[1]);
		h.until("register screen", 60, () -> c.state == LSDefenseCover.REGISTER);
		h.frames(20);
		// The texts are consumed in the order the boxes are asked, so the field taps below must
		// keep this same order.
		typing(account, "secret1", nick);
		h.tap(c.regArea[7]);
		h.tap(c.regArea[8]);
		h.tap(c.regArea[10]);
		h.tap(c.regArea[17]);
		// a new account ends with the daily check-in panel
		h.until("registered", 600, () -> {
			sleep(5);
			// All three conditions must hold together: back on the menu, logged in, and the
			// check-in panel already open.
			return c.state == LSDefenseCover.MAIN_MENU && c.client.userLogined && panel(DailyRewardNotification.class) != null;
		});
		h.frames(30);
	}

	/**
	 * The unchecked cast is backed by the isInstance test just before it.
	 */
	@SuppressWarnings("unchecked")
	static <T> T panel(Class<T> type) {
		// Returns the first matching panel, counting from the bottom of the stack, or null when
		// none is open.
		for (Object n : LSDefenseCover.notifications.toArray()) {
			if (type.isInstance(n)) {
				return (T) n;
			}
		}
		return null;
	}

	/** Takes the daily check-in and country rewards that are open, as a player closes them. */
	static void closePanels(GameHarness h) {
		// At most ten rounds, so a panel this loop cannot close ends the loop, and the assert
		// below then fails with h.describe().
		for (int i = 0; i < 10 && !LSDefenseCover.notifications.isEmpty(); i++) {
			Object n = LSDefenseCover.notifications.lastElement();
			if (n instanceof DailyRewardNotification) {
				h.tap(((DailyRewardNotification) n).area[3]);
			} else if (n instanceof CountryRewardNotification) {
				h.tap(((CountryRewardNotification) n).area[5]);
			}
			// Each closed panel needs frames to slide out before lastElement shows the next one.
			h.frames(20);
		}
		assertTrue(h.describe(), LSDefenseCover.notifications.isEmpty());
		settle(h);
	}

	/**
	 * Waits for the archive thread to take the key data (it saves the profile at once), so that
	 * save is done before the test goes on or a next game starts on the same files.
	 */
	static void settle(GameHarness h) {
		// This waits at most 300 × 10 ms = 3 s for keyDataArrival to clear, then always adds 300
		// ms more for the save itself.
		for (int i = 0; i < 300 && h.cover().client.keyDataArrival; i++) {
			sleep(10);
		}
		sleep(300);
	}

	/** Runs a client call and waits for its status. */
	static int status(Consumer<Callback> call) throws Exception {
		// The callback may run on a network thread; the future carries its status back, and get
		// throws a TimeoutException after 20 s.
		CompletableFuture<Integer> done = new CompletableFuture<Integer>();
		call.accept(new Callback() {
			@Override
			public void callback(int status) {
				done.complete(status);
			}
		});
		return done.get(20, TimeUnit.SECONDS);
	}

	/** A handler whose device (and so auto account) is its own, so accounts don't meet across tests. */
	static LittleCommander2Desktop device(String imei) {
		// Only getIMEI is overridden, so everything else behaves like the plain desktop handler.
		return new LittleCommander2Desktop() {
			@Override
			public String getIMEI() {
				return imei;
			}
		};
	}

	/** An account made straight on the stand-in game server, as another player's game would. */
	static void serverAccount(String account, String nick) throws Exception {
		// The server must be running before the request is sent.
		StandInSupport.start();
		UserInfo info = new UserInfo();
		info.user_account = account;
		info.user_password = "secret1";
		info.user_email = "o@mail.example";
		info.user_nick = nick;
		info.user_imei = "0";
		info.user_power = 10;
		// The host is read from the brivavan.server system property.
		HttpURLConnection con = (HttpURLConnection) new URL("http://" + System.getProperty("brivavan.server") + "/LittleCommanderServer/Register").openConnection();
		con.setDoOutput(true);
		DataOutputStream out = new DataOutputStream(con.getOutputStream());
		// Fields are written in the order of LSClient.registerInfos, the same list the game client
		// sends.
		StreamUtils.write(out, info, LSClient.registerInfos);
		out.writeInt(0);
		out.flush();
		// The account counts as made only when the first int of the reply is 200.
		assertEquals(200, new DataInputStream(con.getInputStream()).readInt());
	}

	static String unique(String prefix) {
		// The nanoTime value is cut to eight decimal digits and written in base 36; for example, a
		// remainder of 71 gives "1z", so the prefix "cpn" becomes "cpn1z".
		return prefix + Long.toString(System.nanoTime() % 100000000L, 36);
	}

	@Test
	public void remoteVarsSetMenuAndGiftFlags() throws Exception {
		// the values a former start kept (brivavan/remotevars/lc2), which the server's lc2.htm replaces
		File dir = java.nio.file.Files.createTempDirectory("lc2-harness").toFile();
		File cache = new File(dir, "local/brivavan/remotevars/lc2");
		cache.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new java.io.FileOutputStream(cache))) {
			// The cache is written as a count followed by that many key and value pairs of
			// writeUTF strings, here three pairs.
			out.writeInt(3);
			out.writeUTF("menu_4_cn");
			out.writeUTF("share");
			out.writeUTF("show_gift_senior_cn");
			out.writeUTF("false");
			out.writeUTF("gift_price_cn");
			out.writeUTF("9");
		}
		// StartTest shows that this handler reports a China channel, so the China keys of the
		// variables apply.
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop_MM(), dir)) {
			LSDefenseCover c = h.cover();
			h.until("remote vars", 600, () -> {
				sleep(5);
				// values.finished turns true only once the server's variables have been fetched
				// and applied.
				return LSDefenseGame.values.finished;
			});
			h.frames(2);
			// stubs/server/gamevars/lc2.htm, its China keys for a China channel
			assertEquals("feedback", c.menuFunction[3]);
			assertEquals("about", c.menuFunction[4]);
			assertEquals("null", c.menuFunction[5]);
			assertEquals("4", Statics.gift_price);
			assertTrue(Statics.show_gift_novice && Statics.show_gift_senior && Statics.show_gift_tower1 && Statics.show_gift_tower2);
			// and kept for the next start
			assertTrue(cache.length() > 100);
		}
	}

	@Test
	public void autoRegistrationOnDesktopAsksNickname() throws Exception {
		LittleCommander2Desktop device = device(unique("auto"));
		try (GameHarness h = new GameHarness(device)) {
			// The type is set before reaching the menu so the desktop's automatic registration
			// path is taken.
			h.type = Application.ApplicationType.Desktop;
			h.toMainMenu();
			String nick = unique("Auto");
			AtomicInteger asked = typing(nick);
			h.newProfile(2);
			LSClient c = h.cover().client;
			h.until("auto registered", 600, () -> {
				sleep(5);
				// Registration is done once the client's account equals the handler's automatic
				// account and the check-in panel is open.
				return device.getAutoUser().equals(c.user.user_account) && panel(DailyRewardNotification.class) != null;
			});
			closePanels(h);
			// Exactly one box was asked for, the nickname, and it consumed the one queued text.
			assertEquals(1, asked.get());
			assertEquals(nick, c.user.user_nick);
			assertTrue(c.user.user_id > 0);
			// the stand-in knows the account now
			assertEquals(100, status(cb -> c.login(device.getAutoUser(), "123456", c.user.archive_no, "", false, cb)));
		}
	}

	@Test
	public void registerFromMainMenu() throws Exception {
		try (GameHarness h = new GameHarness(device(unique("reg")))) {
			h.toMainMenu();
			String account = unique("reg");
			registered(h, account, unique("Reg"));
			closePanels(h);
			LSClient c = h.cover().client;
			assertEquals(account, c.user.user_account);
			assertEquals("secret1", c.user.user_password);
			assertTrue(c.user.user_id > 0);
		}
	}

	@Test
	public void loginFromForceSelect() throws Exception {
		String account = unique("log");
		String nick = unique("Log");
		serverAccount(account, nick);
		try (GameHarness h = new GameHarness(device(unique("log")))) {
			h.toMainMenu();
			LSDefenseCover c = h.cover();
			// With no profile yet, this menu item leads to force select first.
			h.tap(c.coverArea[0]);
			h.until("force select", 100, () -> c.state == LSDefenseCover.SELECT_FORCE);
			h.frames(30);
			h.tap(c.forceArea[9]);
			assertTrue(h.describe(), c.dialog instanceof LoginDialog);
			LoginDialog login = (LoginDialog) c.dialog;
			h.frames(20);
			// The account and password are queued before the taps that ask for them.
			typing(account, "secret1");
			h.tap(login.regArea[3]);
			h.tap(login.regArea[4]);
			h.tap(login.regArea[6]);
			// the first login of the day brings the country reward
			h.until("logged in", 600, () -> {
				sleep(5);
				// The dialog must also be closed, or the login screen would still be open over the
				// menu.
				return c.state == LSDefenseCover.MAIN_MENU && c.dialog == null && panel(CountryRewardNotification.class) != null;
			});
			h.frames(30);
			closePanels(h);
			assertEquals(nick, c.client.user.user_nick);
			// a wrong password is refused
			assertEquals(101, status(cb -> c.client.login(account, "wrong1", 0, "", false, cb)));
		}
	}

	@Test
	public void userProfileSendsNicknameAndAvatar() throws Exception {
		try (GameHarness h = new GameHarness(device(unique("usr")))) {
			h.toMainMenu();
			String account = unique("usr");
			registered(h, account, unique("Usr"));
			closePanels(h);
			LSDefenseCover c = h.cover();
			// the avatar the platform's picker leaves (desktop selectAvatar picks nothing)
			byte[] jpeg = java.nio.file.Files.readAllBytes(new File("assets/ls/rpg/add/loading.jpg").toPath());
			com.badlogic.gdx.files.FileHandle avatar = Gdx.files.local("brivavan/littlecommander2/avatar.jpg");
			avatar.writeBytes(jpeg, false);
			h.tap(c.coverArea[9]);
			h.until("user screen", 60, () -> c.state == LSDefenseCover.USER);
			h.frames(20);
			String nick = unique("New");
			// The nickname is set directly on the user, so the tap below sends it along with the
			// avatar.
			c.client.user.user_nick = nick;
			h.tap(c.regArea[17]);
			h.until("profile sent", 600, () -> {
				sleep(5);
				return c.state == LSDefenseCover.MAIN_MENU && LSDefenseCover.notifications.isEmpty();
			});
			// a fresh login gets the avatar back from the server, the nickname with it
			avatar.delete();
			assertEquals(100, status(cb -> c.client.login(account, "secret1", c.client.user.archive_no, "", false, cb)));
			assertEquals(nick, c.client.user.user_nick);
			assertArrayEquals(jpeg, avatar.readBytes());
		}
	}

	@Test
	public void changeForceFromUserScreen() throws Exception {
		try (GameHarness h = new GameHarness(device(unique("chf")))) {
			h.toMainMenu();
			registered(h, unique("chf"), unique("Chf"));
			closePanels(h);
			LSDefenseCover c = h.cover();
			h.tap(c.coverArea[9]);
			h.until("user screen", 60, () -> c.state == LSDefenseCover.USER);
			h.frames(20);
			h.tap(c.regArea[18]);
			// The change-force screen has no named constant here, so its state is compared by
			// value.
			h.until("change force", 60, () -> c.state == 24);
			h.frames(30);
			// INFO opens the forces' text where it is drawn
			h.tap(c.forceArea[11]);
			TextNotification text = panel(TextNotification.class);
			assertNotNull(text);
			h.frames(20);
			h.tap(text.area[2]);
			h.frames(20);
			h.tap(c.forceArea[3]);
			h.tap(c.forceArea[8]);
			h.until("main menu", 100, () -> c.state == LSDefenseCover.MAIN_MENU);
			// The two force taps before this must end with force 2 stored on the user.
			assertEquals(2, c.client.user.user_force);
		}
	}

	@Test
	public void selectServerSwitchesAndLogsInAgain() throws Exception {
		try (GameHarness h = new GameHarness(device(unique("srv")))) {
			h.toMainMenu();
			registered(h, unique("srv"), unique("Srv"));
			closePanels(h);
			LSDefenseCover c = h.cover();
			// A new account starts on the first server, so the switch below has a different server
			// to go to.
			assertEquals(20001, c.client.currServer.server_id);
			h.tap(c.coverArea[1]);
			SelectServerDialog select = (SelectServerDialog) LSDefenseCover.notifications.lastElement();
			h.frames(20);
			h.tap(select.selectServerArea[2]);
			h.tap(select.selectServerArea[7]);
			h.until("server switched", 600, () -> {
				sleep(5);
				// The switch is finished when the current server has changed and the new server's
				// country reward panel is open.
				return c.client.currServer.server_id == 20002 && panel(CountryRewardNotification.class) != null;
			});
			// a fresh start on the new server: its check-in and country reward
			h.frames(30);
			closePanels(h);
			assertTrue(c.client.userLogined);
			// The passport client's game id follows the server that was chosen.
			assertEquals(20002, c.client.passportClient.gameId);
		}
	}

	@Test
	public void announcementFromLoginMsg() throws Exception {
		try (GameHarness h = new GameHarness(device(unique("ann")))) {
			h.toMainMenu();
			LSClient c = h.cover().client;
			// the stand-in sends login_msg=empty (no announcement); a server with one sends the text
			c.values.maps.put("login_msg", "Maintenance\\nat noon");
			// presetValues is not public, so it is reached through reflection.
			Method preset = LSClient.class.getDeclaredMethod("presetValues", boolean.class);
			preset.setAccessible(true);
			preset.invoke(c, false);
			h.frames(2);
			Dialog d = h.cover().dialog;
			assertNotNull(d);
			assertEquals("Announcement", d.title);
			assertEquals("Maintenance\nat noon", d.message);
			h.answer(d, 0);
			h.until("announcement closed", 60, () -> h.cover().dialog == null);
		}
	}

	@Test
	public void dailyCheckInReward() throws Exception {
		try (GameHarness h = new GameHarness(device(unique("chk")))) {
			h.toMainMenu();
			registered(h, unique("chk"), unique("Chk"));
			LSDefenseCover c = h.cover();
			float credits = c.client.user.credits.getValue();
			// a second tap while the panel slides out pays nothing more
			DailyRewardNotification daily = panel(DailyRewardNotification.class);
			// Both taps fall before any frame runs, so the second one hits the panel while it is
			// already closing.
			h.tap(daily.area[3]);
			h.tap(daily.area[3]);
			closePanels(h);
			// day 0 of the streak: 500 credits, and today is taken
			assertEquals(credits + 500, c.client.user.credits.getValue(), 0);
			// The check-in stores today's day number, which is what stops a second claim the same
			// day.
			assertEquals(c.today, c.client.user.lastCheckinTime);
		}
	}

	@Test
	public void countryRewardOnFirstLoginOfTheDay() throws Exception {
		try (GameHarness h = new GameHarness(device(unique("cty")))) {
			h.toMainMenu();
			String account = unique("cty");
			registered(h, account, unique("Cty"));
			closePanels(h);
			LSDefenseCover c = h.cover();
			// A second login on the same day must still bring up the country reward.
			assertEquals(100, status(cb -> c.client.login(account, "secret1", c.client.user.archive_no, "", false, cb)));
			h.until("country reward", 100, () -> panel(CountryRewardNotification.class) != null);
			h.frames(30);
			float credits = c.client.user.credits.getValue();
			float crystals = c.client.user.crystals.getValue();
			closePanels(h);
			assertTrue(c.client.user.credits.getValue() > credits);
			assertTrue(c.client.user.crystals.getValue() > crystals);
			// Whole days since the epoch: milliseconds divided by 86400000, so one day after the
			// epoch gives 1.
			assertEquals((int) (System.currentTimeMillis() / 86400000L), c.client.user.tileforce_reward_day);
		}
	}

	/** A registered player with the first six towers and level 9 done, on the mode select screen. */
	static LSDefenseCover toModeSelect(GameHarness h, String name) {
		h.toMainMenu();
		registered(h, unique(name), unique(name));
		closePanels(h);
		LSDefenseCover c = h.cover();
		// Unlocking the first six towers and level 9 opens the online modes for a new account.
		for (int i = 0; i < 6; i++) {
			c.client.user.towerConfigs[i].available = true;
		}
		c.client.user.availableDiff[9][0] = true;
		h.tap(c.coverArea[0]);
		h.until("mode select", 60, () -> c.state == LSDefenseCover.MODE_SELECT);
		h.frames(30);
		return c;
	}

	/** Taps a third of the mode screen twice (select, enter) and waits for the server's list. */
	static void mode(GameHarness h, int third, int state) {
		LSDefenseCover c = h.cover();
		// The screen is taken as 800 wide: thirds 0, 1 and 2 give x = 130, 396 and 663 (800 × 2 /
		// 3 = 533 in integer math, plus 130), all at y 240.
		h.tap(800 * third / 3 + 130, 240);
		h.tap(800 * third / 3 + 130, 240);
		h.until("mode " + third, 600, () -> {
			sleep(5);
			// The notifications must also be empty, so the server's list has arrived and its
			// loading panel has closed.
			return c.state == state && LSDefenseCover.notifications.isEmpty();
		});
		h.frames(30);
	}

	/** From tower select, starts the battle, lets the map load and wins it. */
	static void winBattle(GameHarness h) {
		LSDefenseCover c = h.cover();
		h.until("tower select", 60, () -> c.state == LSDefenseCover.TOWER_SELECT);
		h.frames(30);
		h.tap(c.mapControlArea[6]);
		LSDefenseGame game = h.main.game;
		// Loading is done once the map manager is the running subsystem and the loading screen is
		// off; this allows up to 3000 frames.
		h.until("battle loaded", 3000, () -> game.currSubSys == game.mm && !com.brivavan.engine.SimpleGame.showLoading);
		h.frames(10);
		// A win is forced with finishGame, so nothing is played; the frames after it run the
		// reward handling.
		game.mm.finishGame(true, true);
		h.frames(10);
		// Winning changes the profile, so the save must finish before the caller goes on.
		settle(h);
	}

	@Test
	public void ladderLivesListBattleAndReward() throws Exception {
		// A second account is made so the ladder list has at least one opponent.
		serverAccount(unique("opp"), unique("Opp"));
		try (GameHarness h = new GameHarness(device(unique("lad")))) {
			LSDefenseCover c = toModeSelect(h, "Lad");
			mode(h, 2, LSDefenseCover.LADDER);
			assertFalse(c.client.ladderBean.isEmpty());
			// The ladder must list other players, never the player's own nickname.
			assertFalse(c.client.ladderBean.stream().anyMatch(u -> u.user_nick.equals(c.client.user.user_nick)));
			// The crystals are set first so the entry cost can always be paid.
			c.client.user.crystals.setValue(1000);
			int lives = c.client.user.activeSumLadder;
			float crystals = c.client.user.crystals.getValue();
			CollisionArea list = c.ladderArea[2];
			// The tap falls 25 pixels below the list's top, on its first row.
			h.tap(list.centerX(), list.y + 25);
			assertTrue(h.describe(), c.showInfo);
			h.frames(10);
			int cost = c.selectedLadderBean.getCost();
			h.tap(c.ladderInfoArea[7]);
			assertEquals(crystals - cost, c.client.user.crystals.getValue(), 0);
			assertEquals(1, c.gameType);
			int module = c.ladderModuleId;
			int modules = c.client.user.modules[module].sum.getValue();
			float reward = c.ladderCreditReward.getValue();
			float credits = c.client.user.credits.getValue();
			FairyFont font = spy(h.main.game.font);
			h.main.game.font = font;
			// a start with no tower selected is refused and costs no life
			int[] towers = c.client.user.selectedTowers.clone();
			Arrays.fill(c.client.user.selectedTowers, -1);
			h.until("tower select", 60, () -> c.state == LSDefenseCover.TOWER_SELECT);
			h.frames(30);
			h.tap(c.mapControlArea[6]);
			// The start was refused, so no life was spent.
			assertEquals(lives, c.client.user.activeSumLadder);
			System.arraycopy(towers, 0, c.client.user.selectedTowers, 0, towers.length);
			winBattle(h);
			// the win panel's honor row reads like the rows beside it
			verify(font, atLeastOnce()).drawString(any(Graphics.class), eq("x " + c.ladderHonorReward.getIntValue()),
					anyFloat(), anyFloat(), anyInt(), anyInt());
			assertEquals(lives - 1, c.client.user.activeSumLadder);
			// At least the ladder reward arrives; other rewards from the win may add more, hence
			// the inequality.
			assertTrue(c.client.user.credits.getValue() >= credits + reward);
			assertEquals(modules + 1, c.client.user.modules[module].sum.getValue());
		}
	}

	@Test
	public void rankingsOfPowerAndHonor() throws Exception {
		try (GameHarness h = new GameHarness(device(unique("rnk")))) {
			LSDefenseCover c = toModeSelect(h, "Rnk");
			mode(h, 2, LSDefenseCover.LADDER);
			h.tap(c.ladderArea[22]);
			h.until("power ranking", 600, () -> {
				sleep(5);
				return c.ladderType == 1 && LSDefenseCover.notifications.isEmpty();
			});
			assertTrue(c.client.leaderboardBean.stream().anyMatch(u -> u.user_nick.equals(c.client.user.user_nick)));
			assertTrue(c.client.user.user_rank > 0);
			h.tap(c.ladderArea[12]);
			h.until("main menu", 100, () -> c.state == LSDefenseCover.MAIN_MENU);
			h.frames(30);
			h.tap(c.coverArea[0]);
			h.until("mode select", 60, () -> c.state == LSDefenseCover.MODE_SELECT);
			h.frames(30);
			mode(h, 1, LSDefenseCover.BATTLE_NET);
			h.tap(c.battleArea[31]);
			h.until("honor ranking", 600, () -> {
				sleep(5);
				return c.state == LSDefenseCover.RANK_HONOR && LSDefenseCover.notifications.isEmpty();
			});
			assertFalse(c.client.honorBean.isEmpty());
			assertTrue(c.client.user.user_honor_rank > 0);
		}
	}

	static float power(TileForces tile, int force) {
		// Force 0 reads power0 and force 1 reads power1; any other force reads power2.
		return force == 0 ? tile.power0 : force == 1 ? tile.power1 : tile.power2;
	}

	@Test
	public void worldBattleChallengeAndForceUpload() throws Exception {
		try (GameHarness h = new GameHarness(device(unique("wld")))) {
			LSDefenseCover c = toModeSelect(h, "Wld");
			mode(h, 1, LSDefenseCover.BATTLE_NET);
			TileForces[] tiles = c.client.tilesForce;
			int force = c.client.user.user_force;
			int target = -1;
			// The search looks from tile 3 up to tile 59 for a tile held by another force that
			// borders one of the player's own through attackRule, and it stops at the first such
			// tile.
			for (int t = 3; t < 60 && target < 0; t++) {
				for (int n : LSDefenseCover.attackRule[t]) {
					if (tiles[t].force != force && tiles[n].force == force) {
						target = t;
					}
				}
			}
			CollisionArea tile = c.battleMapArea[target];
			h.tap(tile.x, tile.y);
			assertEquals(target, c.selectedNetMap);
			h.frames(10);
			// The balance is set so that choosing the tier below uses all of it, which the check
			// for 0 relies on.
			c.client.user.credits.setValue(100000);
			h.tap(c.battleArea[1]);
			ProWorldWarDialog tiers = panel(ProWorldWarDialog.class);
			assertNotNull(h.describe(), tiers);
			h.frames(20);
			h.tap(tiers.warArea[1]);
			h.tap(tiers.warArea[6]);
			assertEquals(0, c.client.user.credits.getValue(), 0);
			// Ladder battles set gameType 1 and world battles set gameType 2.
			assertEquals(2, c.gameType);
			float power = power(tiles[target], force);
			winBattle(h);
			// the map as the server has it now (the client keeps its copy for 10 s)
			Field cached = LSClient.class.getDeclaredField("lastTileForceDataTime");
			cached.setAccessible(true);
			sleep(500);
			// Clearing the private time stamp makes the next fetch go to the server instead of
			// returning the client's cached map.
			cached.setLong(c.client, 0);
			assertEquals(500, status(cb -> c.client.getTilesForce_V2(cb, false, 0)));
			// The won battle must have raised the player's force power on the target tile.
			assertTrue(power(c.client.tilesForce[target], force) > power);
		}
	}
}
