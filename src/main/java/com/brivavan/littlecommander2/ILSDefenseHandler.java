/*
 * Declares the platform services the game calls: dialogs and toasts, purchases, ad control,
 * analytics events, device and build details, and channel or carrier codes. The constants below
 * give the values that some of these methods take or return, such as ad positions for
 * setEnableAdRequest and channel ids for getChannel. ILSDefenseHandlerAdapter is one
 * implementation.
 */
package com.brivavan.littlecommander2;

import com.brivavan.engine.util.Callback;

import java.util.HashMap;

public interface ILSDefenseHandler {
	public void showExitDialog();
	
	public void showDetails(String more);
	
	public void getGift2();
	
	public void buy(int type);
	
	public void showToast(String str);
	
	public void setEnableAdRequest(boolean enable, int location);
	
	public void setEnableAdRequest(boolean enable);
	
	public String getAutoUser();
	
	public void shareGame();
	
	public void feedback();
	
	public void init();
	
	public void queryBrokenPurchase();
	
	public void makeScreenShot(String path);
	
	public void showConfirmDialog(String... str);
	
	public void hideSplash();
	
	public void init360AfterLoadUserData(Callback selectCallback);

	public void laterInit();
	
	public String getIMEI();
	
	public String getSign();
	
	public int getChannel();
	
	public int getSystemLanguage();
	
	public boolean isAdEnabled();

	public boolean isRewardedAdLoaded();
	
	public void showInterstitialAd();

	public void enterTapJoyOffers();
	
	public String getVersionName();
	
	public int getVersionCode();
	
	public String getPackageName();
	
	public int getAndroidVersion();
	
	public int SNSLoginType();
	
	public void selectAvatar(Callback callback);
	
	public int getSpInChina();

	public void notifyEvents(String... obj);

	public void notifyEvents(String event, HashMap<String, String> par);
	
	public String getPrice(String id);
	
	/**
	 * Ad positions for the location argument of setEnableAdRequest. NONE shares the value 0 with
	 * TOP_LEFT.
	 */
	public final int NONE = 0;
	public final int TOP_LEFT = 0;
	public final int TOP_CENTER = 1;
	public final int TOP_RIGHT = 2;
	public final int BOTTOM_LEFT = 3;
	public final int BOTTOM_CENTER = 4;
	public final int BOTTOM_RIGHT = 5;

	/**
	 * Ids returned by getChannel. The values are not in declaration order and 3 is not used.
	 */
	public final int CHANNEL_GP = 0;
	public final int CHANNEL_AIYOUXI_DEMO = 1;
	public final int CHANNEL_MM_DEMO = 2;
	public final int CHANNEL_AMAZON = 5;
	public final int CHANNEL_IOS = 6;
	public final int CHANNEL_360 = 7;
	public final int CHANNEL_BAIDU = 8;
	public final int CHANNEL_AIYOUXI = 9;
	public final int CHANNEL_MM = 4;
	public final int CHANNEL_LIANTONG = 10;
	public final int CHANNEL_JIDI = 11;
	public final int CHANNEL_CHINA_COMBINE = 12;
	public final int CHANNEL_CHINA_PPS = 13;
	
	/**
	 * Carrier codes returned by getSpInChina.
	 */
	public final int SP_YI_DONG = 0;
	public final int SP_LIAN_TONG = 1;
	public final int SP_DIAN_XIN = 2;
	
	/**
	 * A value that SNSLoginType may return.
	 */
	public final int SNS_360 = 1;
}
