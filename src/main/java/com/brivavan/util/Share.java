/*
 * Both public methods build the same ACTION_SEND intent through intent, differing only in MIME
 * type and in whether a file travels with it, and both always open a chooser rather than a fixed
 * target app.
 */
package com.brivavan.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a picture or a text through the system's ACTION_SEND chooser. An empty email adds no
 * recipient.
 */
public class Share {

	public static void sharePic(Context context, File pic, String chooserTitle, String subject, String text, String email) {
		Intent intent = intent("image/*", subject, text, email);
		// getUriForFile turns the file into a content URI under the authority
		// packageName.fileprovider, so the app must declare a FileProvider with that authority
		// whose paths cover the file, or this call throws.
		intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", pic));
		// Without this grant the app picked in the chooser could not open the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	public static void shareText(Context context, String chooserTitle, String subject, String text, String email) {
		context.startActivity(Intent.createChooser(intent("text/plain", subject, text, email), chooserTitle));
	}

	private static Intent intent(String type, String subject, String text, String email) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// A null email is skipped the same way as an empty one.
		if (email != null && email.length() > 0)
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		return intent;
	}
}
