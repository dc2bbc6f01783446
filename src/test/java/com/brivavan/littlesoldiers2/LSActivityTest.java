/*
 * Checks LSActivity's platform side under Robolectric: the splash and its hiding, a toast, and the
 * exit dialog that ends the process. It also checks sharing through the chooser, the screenshot
 * dialog and its file-provider link, the avatar dialog's camera intent, and the mapping from
 * system locale to language index. Files made under /sdcard are removed after each test.
 */
package com.brivavan.littlesoldiers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LSActivityTest {

	@After
	public void clean() {
		// Directories that a test made under /sdcard are removed, so they do not carry over to the
		// next test.
		AndroidHost.cleanSdcard();
	}

	@Test
	public void startsWithSplashThenHidesIt() {
		LSActivity a = AndroidHost.start();
		// At start the game view frame holds a single child.
		assertEquals(1, ((FrameLayout) a.findViewById(R.id.gameView)).getChildCount());
		assertTrue(a.logoImage.getAnimation() instanceof RotateAnimation);
		AndroidHost.waitFor(a::isRewardedAdLoaded);

		a.hideSplash();
		// The fade runs only as idle moves the clock, so the test waits until the background is
		// gone and then checks the other splash views.
		AndroidHost.waitFor(() -> a.findViewById(R.id.bg).getVisibility() == View.GONE);
		assertEquals(View.GONE, a.findViewById(R.id.logo).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void showsToastAndExitsOnOk() {
		LSActivity a = AndroidHost.start();
		a.showToast("hello");
		AndroidHost.idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		a.showExitDialog();
		AndroidHost.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.str_exit), shadowOf(dialog).getMessage().toString());
		// Pressing OK runs the exit path, and Robolectric's process shadow records the kill.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AndroidHost.idle();
		// Gdx.app.exit() is LSActivity.exit(): the process ends
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void sharesTheGameThroughTheChooser() {
		LSActivity a = AndroidHost.start();
		a.shareGame();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.str_share)));
	}

	@Test
	public void screenshotShowsTheShareDialog() {
		LSActivity a = AndroidHost.start();
		AndroidHost.surface(a);
		// nanoTime makes the directory name unique, so an earlier run's leftovers cannot affect
		// this one.
		String dir = AndroidHost.sdcard("lc2-test-" + System.nanoTime()).getName();
		a.makeScreenShot(dir + "/shot");
		AndroidHost.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The path shown is the given name with .png added, under /sdcard.
		assertEquals("/sdcard/" + dir + "/shot.png", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());

		dialog.findViewById(R.id.imageButton1).performClick();
		// The share button starts a chooser, and the actual send intent is its EXTRA_INTENT.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		Uri pic = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.brivavan.littlesoldiers2.fileprovider", pic.getAuthority());
	}

	@Test
	public void avatarOffersGalleryAndCamera() {
		LSActivity a = AndroidHost.start();
		// The avatar directory is made first, since the code writes under /sdcard.
		AndroidHost.sdcard("brivavan/littlecommander2");
		a.selectAvatar(null);
		AndroidHost.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.str_selectpic), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals(a.getString(R.string.str_takephoto), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AndroidHost.idle();
		// The camera is started for a result, so it is read from the started-for-result queue.
		Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		Uri out = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("com.brivavan.littlesoldiers2.fileprovider", out.getAuthority());
	}

	@Test
	public void mapsTheSystemLocale() {
		LSActivity a = AndroidHost.start();
		// Each pair gives a locale and its expected index. Brazilian Portuguese has no entry and
		// maps to 0, the same index as US English.
		Object[][] cases = { { Locale.US, 0 }, { Locale.CHINA, 1 }, { Locale.TAIWAN, 2 }, { Locale.JAPAN, 3 },
				{ Locale.KOREA, 4 }, { Locale.GERMANY, 5 }, { new Locale("ru"), 6 }, { Locale.FRANCE, 7 },
				{ new Locale("es"), 8 }, { new Locale("it"), 9 }, { new Locale("pt", "BR"), 0 } };
		for (Object[] c : cases) {
			// The resources' configuration is changed in place before each lookup.
			a.getResources().getConfiguration().setLocale((Locale) c[0]);
			assertEquals(c[0].toString(), c[1], a.getSystemLanguage());
		}
	}
}
