/*
 * Checks that the saved profile reaches the server and that a tampered profile is refused.
 * serverArchiveNo logs in over HTTP and returns the archive number the server holds.
 * awaitServerArchive polls that number inside the harness's frame loop, so the game keeps running
 * while it waits. The first test expects an upload right after key data, but a plain save only
 * after LSClient.archiveIntevalSecs. The second flips one byte of the profile file and restarts on
 * it, expecting a refusal toast and a blank user.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.util.StreamUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** The profile on disk and its copy on the server. */
public class ArchiveTest {
	/** The archive number the stand-in holds for the account (its Login reply). */
	static int serverArchiveNo(String account) throws Exception {
		// The host is read from the system property brivavan.server. The request body is written
		// with DataOutputStream, and the reply is read back the same way.
		HttpURLConnection con = (HttpURLConnection) new URL("http://" + System.getProperty("brivavan.server") + "/LittleCommanderServer/Login").openConnection();
		con.setDoOutput(true);
		DataOutputStream out = new DataOutputStream(con.getOutputStream());
		out.writeUTF(account);
		out.writeUTF("secret1");
		out.writeInt(Integer.MAX_VALUE);
		out.writeUTF("");
		DataInputStream in = new DataInputStream(con.getInputStream());
		// The reply's first int must be 100 before the UserInfo after it is read; any other value
		// fails here.
		assertEquals(100, in.readInt());
		return ((UserInfo) StreamUtils.read(in, UserInfo.class)).arvhive_no;
	}

	static void awaitServerArchive(GameHarness h, String account, int archiveNo) {
		// Each check comes before a frame and a 10 ms sleep, so the wait takes at least about ten
		// seconds before it fails.
		h.until("archive " + archiveNo + " (or newer) on the server", 1000, () -> {
			OnlineTest.sleep(10);
			try {
				// Uses >= so that an upload already past the wanted number also ends the wait.
				return serverArchiveNo(account) >= archiveNo;
			} catch (Exception e) {
				// The lambda cannot throw checked exceptions, so a network failure becomes a test
				// failure.
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void cloudArchiveAfterKeyDataAndOnItsInterval() throws Exception {
		try (GameHarness h = new GameHarness(OnlineTest.device(OnlineTest.unique("arc")))) {
			h.toMainMenu();
			String account = OnlineTest.unique("arc");
			OnlineTest.registered(h, account, OnlineTest.unique("Arc"));
			User u = h.cover().client.user;
			// the check-in reward is key data: the archive goes up at once
			OnlineTest.closePanels(h);
			awaitServerArchive(h, account, u.archive_no);
			// a plain save waits for the interval (10 minutes by the server's values; 2 s here)
			h.cover().saveUserRMS();
			// The number the local save reached; the server must catch up to it.
			int saved = u.archive_no;
			OnlineTest.sleep(1500);
			// After 1.5 s the server still holds an older number, which shows the plain save was
			// not uploaded at once.
			assertTrue(serverArchiveNo(account) < saved);
			try {
				// This is a static field, so the finally block puts 600 back for later tests in
				// the same JVM.
				LSClient.archiveIntevalSecs = 2;
				awaitServerArchive(h, account, saved);
			} finally {
				LSClient.archiveIntevalSecs = 600;
			}
		}
	}

	@Test
	public void changedProfileIsRefusedAndANewOneStarts() throws Exception {
		// The overridden showToast collects toasts here, and the list can be read while another
		// thread adds to it.
		List<String> toasts = new CopyOnWriteArrayList<String>();
		LittleCommander2Desktop device = new LittleCommander2Desktop() {
			@Override
			public void showToast(String str) {
				toasts.add(str);
			}
		};
		GameHarness h = new GameHarness(device);
		try {
			h.toMainMenu();
			OnlineTest.guest(h, 2);
			h.cover().client.user.credits.setValue(5000);
			h.cover().saveUserRMS();
			OnlineTest.settle(h);
		} finally {
			// Uses closeKeepingFiles rather than close so the profile stays in h.dir for the
			// second harness.
			h.closeKeepingFiles();
		}
		File profile = h.profile();
		try (RandomAccessFile f = new RandomAccessFile(profile, "rw")) {
			// The read moves the file pointer, so the code seeks to the middle again before
			// writing. XOR with the nonzero 0x55 always changes the byte; in a 100-byte file it is
			// byte 50.
			f.seek(f.length() / 2);
			int b = f.read();
			f.seek(f.length() / 2);
			f.write(b ^ 0x55);
		}
		// Uses the same device so the second game's toasts land in the same list.
		try (GameHarness h2 = new GameHarness(device, h.dir)) {
			h2.until("profile read", 3000, () -> h2.cover().client != null && h2.cover().client.user != null);
			assertTrue(toasts.toString(), toasts.contains(Lan.dontModifyArchive));
			User u = h2.cover().client.user;
			// A fresh profile takes the refused one's place: 0 credits instead of the 5000 that
			// were saved.
			assertEquals(0, u.credits.getValue(), 0);
			assertEquals(0, u.user_force);
			assertEquals("", u.user_account);
		}
	}
}
