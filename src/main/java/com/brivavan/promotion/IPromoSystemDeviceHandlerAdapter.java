/*
 * Gives fixed answers for the promotion device handler: URL requests are only logged, the reward
 * and feedback calls do nothing, and identity queries return constant values, while exitGame
 * closes the application through libGDX.
 */
package com.brivavan.promotion;

import com.badlogic.gdx.Gdx;

public class IPromoSystemDeviceHandlerAdapter implements IPromoSystemDeviceHandler {

	@Override
	public void showDetails(String url) {
		Gdx.app.debug("lc2","enterURL===="+url);
	}

	@Override
	public void prepareFeedbackReward() {
	}

	@Override
	public void addRewardPoints(int reward) {
	}

	@Override
	public int getVersionCode() {
		return 0;
	}

	@Override
	public boolean isGooglePlayUser() {
		return true;
	}

	@Override
	public String getPackageName() {
		return "com.dreamstudio.epicdefense";
	}

	@Override
	public String getIMEI() {
		return "123456789123456";
	}

	@Override
	public void exitGame() {
		Gdx.app.exit();
	}

	@Override
	public String[] getInstalledPackages() {
		// Fixed package list that stands in for the installed apps on this device.
		return new String[]{"com.brivavan.game1","com.brivavan.game2"};
	}

	@Override
	public int getSystemLanguage() {
		return 0;
	}

}
