/*
 * Every member is abstract, so each platform's implementation supplies store pages, reward
 * handling, device ids, installed packages, language and game exit.
 */
package com.brivavan.promotion;

/**
 * What the promotion overlay asks of the device: store pages, rewards, version, installed games and
 * language.
 */
public interface IPromoSystemDeviceHandler {
	void showDetails(String url);

	void prepareFeedbackReward();

	void addRewardPoints(int reward);

	int getVersionCode();

	boolean isGooglePlayUser();

	String getPackageName();

	String getIMEI();

	void exitGame();

	String[] getInstalledPackages();

	int getSystemLanguage();
}
