/*
 * Implements the game-facing handler, the UMGameHandler and the high-score interface without any
 * platform service. Most calls log through Gdx.app.debug under the "lc2" tag or have empty bodies,
 * and device, build and channel queries return fixed values. Purchases and gifts are applied
 * straight to the current user held by LSDefenseCover, then saved with saveUserRMS.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatBase64;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;

import java.util.HashMap;

public class ILSDefenseHandlerAdapter implements ILSDefenseHandler,UMGameHandler,IAmazonGameCircleHandler {
	// 播放广告
	public static boolean enableAd;
	/**
	 * Static, so the value is shared across instances; only the two-argument setEnableAdRequest
	 * writes it.
	 */
	public static int adLocation;

	public void showExitDialog() {
		Gdx.app.exit();
	}
	
	public String getIMEI() {
		return "1234567891234240";
	}

	public String getSign() {
		return "+v8y3Fhrlvvds4XVhjSSUg==";
	}

	public void showDetails(String more) {
		Gdx.app.debug("lc2", "enterURL====" + more);
	}
	
	public void feedback() {
		System.out.println("ILSDefenseHandlerAdapter.feedback()");
	}

	public void getGift2() {
		User user = LSDefenseCover.instance.client.user;
		user.credits.addValue(3000.0f);
		user.crystals.addValue(300.0f);
		// Adds one unit to each module at indices 0, 20, 40 up to 120, the first slot of seven
		// blocks of 20.
		for (int i = 0; i < 7; i++) {
			user.modules[0 + i * 20].sum.addValue(1);
		}
		user.gift1Getted = true;
		LSDefenseCover.instance.saveUserRMS(true);
	}

	public void buy(int type) {
		int[] prices = { 10000, 20000, 45000, 100000, 270000, 600000, 1000,
				2000, 4500, 10000, 27000, 60000 };
		User user = LSDefenseCover.instance.client.user;
		// Types 0 to 5 grant credits and types 6 to 11 grant crystals at prices[type]. For
		// example, type 2 grants 45000 credits, or 90000 while TWO_FOR_ONE is set.
		if (type < 6) {
			int pp = prices[type];
			if (Statics.TWO_FOR_ONE) { 
				pp *= 2;
			}
			user.giftsGetted[5] = true;
			user.credits.addValue(pp);
		} else if (type < 12) {
			int pp = prices[type];
			if (Statics.TWO_FOR_ONE) {
				pp *= 2;
			}
			user.giftsGetted[6] = true;
			user.crystals.addValue(pp);
		} else if (type == 12) {
			user.credits.addValue(prices[0]);
			user.crystals.addValue(prices[6]);

			for (int i = 0; i < 7; i++) {
				user.modules[0 + i * 20].sum.addValue(1);
				user.modules[1 + i * 20].sum.addValue(1);
			}
			user.gift0Getted = true;
		} else if (type == 13) {
			user.credits.addValue(100000.0f);
			user.crystals.addValue(10000.0f);
			for (int i = 0; i < 7; i++) {
				user.modules[4 + i * 20].sum.addValue(1);
				user.modules[5 + i * 20].sum.addValue(1);
				user.modules[6 + i * 20].sum.addValue(1);
			}
			user.giftsGetted[3] = true;
		} else if (type == 14) {
			Gifts3_TowerPackage1.addPkg();
		} else if (type == 15) {
			Gifts4_TowerPackage2.addPkg();
		} else if (type == 16) {
			LSDefenseCover.instance.buyDollarTower(16);
		} else if (type == 17) {
			LSDefenseCover.instance.buyDollarTower(17);
		} else if (type == 18) {
			LSDefenseCover.instance.buyDollarTower(18);
		}
		// Cleared after every type, including ones that never read it, so a doubled offer covers
		// at most one purchase.
		Statics.TWO_FOR_ONE = false;
		LSDefenseCover.instance.saveUserRMS(true);

	}

	public void showToast(String str) {
		Gdx.app.debug("lc2", str);
	}

	public void setEnableAdRequest(boolean enable, int location) {
		enableAd = enable;
		adLocation=location;
		Gdx.app.debug("lc2", "set ad enable = " + enableAd);
	}

	public void setEnableAdRequest(boolean enable) {
		enableAd = enable;
		Gdx.app.debug("lc2", "set ad enable = " + enableAd);
	}

	public String getAutoUser() {
		// getIMEI returns a fixed value here, so this always produces the same user name: the
		// Base64 of its MD5 with "#auto" appended.
		return CatBase64.encode(CatMD5.getMD5(getIMEI())) + "#auto";
	}

	public void shareGame() {
		
	}

	public void init() {
		
	}

	public void queryBrokenPurchase() {
		
	}

	public void makeScreenShot(String path) {
		
	}

	public void showConfirmDialog(String... str) {
		for(int i=0;i<str.length;i++){
			Gdx.app.debug("lc2", str[i]);
		}
	}

	public void hideSplash() {
		
	}

	public void init360AfterLoadUserData(Callback selectCallback) {
		
	}

	public void laterInit() {
		
	}

	public int getSystemLanguage() {
		// Always reports English, whatever the device setting is.
		return Lan.TYPE_EN;
	}
	
	public boolean isAdEnabled() {
		return false;
	}

	
	public boolean isRewardedAdLoaded() {
		return true;
	}
	public void showInterstitialAd(){
		
	}

	/**
	 * These analytics callbacks have empty bodies, so calling them has no effect.
	 */
	public void setPlayerLevel(String level) {
		
	}

	public void startLevel(String level) {
		
	}

	public void failLevel(String level) {
		
	}

	public void finishLevel(String level) {
		
	}

	public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
		
	}

	public void use(String item, int itemNumber, double pricInVirtualCurrency) {
		
	}

	public void bonus(String item, int itemNumber, double priceInVirtualCurrency, int event) {
		
	}
	
	public void enterTapJoyOffers(){
		
	}

	
	public void setPlayerInfo(String level, int id, int sex, String name) {
		
	}

	
	public void pay(double money, double coin, int source) {
		
	}

	
	public int getChannel() {
		// 0 equals CHANNEL_GP in ILSDefenseHandler.
		return 0;
	}
	
	public String getVersionName(){
		return "1.3.8";
	}
	
	public int getVersionCode(){
		return 38;
	}
	
	public String getPackageName(){
		return "com.brivavan.littlesoldiers2";
	}
	
	public int SNSLoginType(){
		// 0 matches no SNS constant, since SNS_360 is 1.
		return 0;
	}

	public void selectAvatar(Callback callback){
		
	}
	
	public int getSpInChina(){
		// 0 equals SP_YI_DONG in ILSDefenseHandler.
		return 0;
	}

	public int getAndroidVersion() {
		return 23;
	}
	public void enterHiScoreScreen(){
		
	}
	public void submitHiScore(long score){
		
	}
	public void notifyEvents(String... obj){
		
	}
	public void notifyEvents(String item, HashMap<String, String> par){
		
	}
	
	public void bonus(double virtualCurrencyAmount, int reason) {
		
	}
	
	public void pay(double money, String item, int priceInVirtualCurrencyAmount, double virtualCurrencyAmount, int paymentType){
		
	}
	
	public String getPrice(String id) {
		// Returns null for every id, so callers get no price text from this implementation.
		return null;
	}
}
