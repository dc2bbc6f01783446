/*
 * Adds package and device helpers to a libGDX Android activity. It asks the PackageManager about
 * installed packages, launcher activities and version codes, opens store or browser pages, and
 * kills the process. It also checks this app's signing-certificate digest against a fixed list.
 * showDeadDialog chains several of these: OK cancels the dialog, calls showDetails, then exit().
 * Only the dialog and showDetails' browser branch are posted to the UI thread; the package queries
 * run on the caller's thread.
 */
package com.brivavan.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brivavan.engine.util.CatBase64;
import com.brivavan.engine.util.CatMD5;

import java.util.List;
import java.util.Vector;

public abstract class CatAndroidApplication extends AndroidApplication {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
	

	/**
	 * Runs on the UI thread, so any thread may call it. OK closes the dialog, opens the store page
	 * for com.brivavan.littlesoldiers2, and only then kills the process.
	 */
	public void showDeadDialog() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog builder = new AlertDialog.Builder(com.brivavan.util.CatAndroidApplication.this).create();
				builder.setMessage("Please don't try to crack this game!");
				builder.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.cancel();
						showDetails("com.brivavan.littlesoldiers2");
						com.brivavan.util.CatAndroidApplication.this.exit();
					}
				});
				builder.show();
			}
		});
	}

	private void startUninstall(final String package1) {
		final Uri packageURI = Uri.parse("package:" + package1);
		final Intent uninstallIntent = new Intent(
				Intent.ACTION_DELETE, packageURI);
		startActivity(uninstallIntent);
	}

	public void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Looks up this app's own versionCode; a NameNotFoundException is logged and gives 1, whereas
	 * the overload below gives 0 for a name that is not installed.
	 */
	public int getVersionCode() {
		PackageInfo pi;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return 1;
	}

	/**
	 * Counts as a Play user whenever the com.android.vending package is installed; version and
	 * enabled state are not checked.
	 */
	public boolean isGooglePlayUser() {
		if (!checkInstalledPackage("com.android.vending")) {
			return false;
		}
		return true;
	}

	public boolean checkPackage(final String packageName,
			final String activityName) {
		final PackageManager pckMgr = getPackageManager();
		boolean rtn = false;
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ResolveInfo> activityList = pckMgr
				.queryIntentActivities(intent, 0);
		// Every launcher activity is scanned with no early exit; matching either the package name
		// or the activity class name alone returns true.
		for (final ResolveInfo app : activityList) {
			final String pName = app.activityInfo.packageName;
			final String aName = app.activityInfo.name;
			if (pName.equals(packageName) || aName.equals(activityName)) {
				rtn = true;
			}
		}
		return rtn;
	}

	/**
	 * Exact, case-sensitive linear search; an empty list or no match gives false.
	 */
	public boolean checkInstalledPackage(String string) {
		final PackageManager pckMgr = getPackageManager();
		final List<PackageInfo> appList = pckMgr.getInstalledPackages(0);
		for (int i = 0; i < appList.size(); ++i) {
			final PackageInfo packageInfo = appList.get(i);
			if (packageInfo.packageName.equals(string)) {
				return true;
			}
		}
		return false;
	}

	public int getVersionCode(final String packageName) {
		PackageManager pckMgr = getPackageManager();
		List<PackageInfo> appList = pckMgr.getInstalledPackages(0);
		for (int i = 0; i < appList.size(); ++i) {
			PackageInfo packageInfo = (PackageInfo)appList.get(i);
			if (packageInfo.packageName.equals(packageName)) {
				return packageInfo.versionCode;
			}
		}
		return 0;
	}

	public void exitGame() {
		exit();
	}

	public String getIMEI() {
		return "000000000000000";
	}

	public String[] getInstalledPackages() {
		final Vector vector = new Vector();
		final PackageManager pckMgr = getPackageManager();
		final List<PackageInfo> appList = pckMgr.getInstalledPackages(0);
		for (int i = 0; i < appList.size(); ++i) {
			final PackageInfo packageInfo = appList.get(i);
			// Bit 0x1 is ApplicationInfo.FLAG_SYSTEM, so only non-system packages are kept; e.g. 3
			// user apps among 200 system ones yields an array of length 3.
			if ((packageInfo.applicationInfo.flags & 0x1) == 0x0) {
				final String packageName = packageInfo.packageName;
				vector.add(packageName);
			}
		}
		final String[] array = new String[vector.size()];
		// The raw Vector is copied into a String[] of exactly the collected size, in
		// getInstalledPackages order.
		vector.copyInto(array);
		return array;
	}

	public void showDetails(final String pkgName) {
		// Any name containing "http" anywhere is treated as a URL and opened on the UI thread;
		// with no browser, a long Toast is shown instead of throwing.
		if (pkgName.contains("http")) {
			this.runOnUiThread(new Runnable() {
				public void run() {
					try {
						final Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(pkgName));
						startActivity(browserIntent);
					} catch (ActivityNotFoundException e) {
						Toast mToast = Toast
								.makeText(
										com.brivavan.util.CatAndroidApplication.this,
										"No application can handle this request. Please install a webbrowser",
										1);
						mToast.show();
						e.printStackTrace();
					}
				}
			});
			return;
		}
		try {
			Intent goToMarket = new Intent();
			goToMarket.setAction(Intent.ACTION_VIEW);
			goToMarket.setData(Uri.parse("market://details?id=" + pkgName));
			if (this.checkInstalledPackage("com.android.vending")) {
				goToMarket.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
			}
			this.startActivity(goToMarket);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Requests this package's signatures (flag 64), MD5-hashes the first one's char form,
	 * Base64-encodes it and accepts only an exact match with one of the two stored strings; any
	 * exception yields false.
	 */
	public boolean signOK() {

		String legalSign[] = { "ch6QvdTcp9YuJzDJ0+ftBQ==",
				"+v8y3Fhrlvvds4XVhjSSUg==" };
		try {
			PackageInfo pi = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 64);
			String real_md5 = CatBase64.encode(CatMD5
					.getMD5(pi.signatures[0].toCharsString()));
			for (int i = 0; i < legalSign.length; i++) {
				if (legalSign[i].equals(real_md5)) {
					return true;
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
