/*
 * Static settings for the promotion client: server address pieces, storage paths for cached lists
 * and images, and channel codes. getServerUrl joins the protocol, serverIP and a channel-specific
 * path, and any channel it does not know falls back to the default path.
 */
package com.brivavan.promotion.bean;

import com.brivavan.engine.Sys;

public class PromoConfig {
	public static int GameId = 0;

	
	public static  String[] serverDomain = new String[] {
		"promote.promoserver.example",
		"promote0.promoserver.example"
	};
	
	public static String protocal = "http://";
	
	public static String serverIP = "203.0.113.10";
	public static String serverPath = ":8080/PromoteServer/ServletApp";
	public static String serverPathMM = ":8080/PromoServer-mm/ServletApp";
	public static String serverPathAmazon = ":8080/PromoteServer-amazon/ServletApp";
	public static String serverPathIOS = ":8080/PromoteServer-ios/ServletApp";
	
	/**
	 * Path relative to external storage; PromoteData opens it with Gdx.files.external.
	 */
	public static final String cardPromoteRoot2 = "/Android/data/com.brivavan.promo/";
	
	/**
	 * Built from Sys.rootSuffix once, when the class loads, and opened as an internal file by
	 * PromoteData.
	 */
	public static final String dataPromoteRoot = Sys.rootSuffix + "promote/";
	public static final String DGameListFile = dataPromoteRoot + "rec_gamelist";
	public static final String CGameListFile = cardPromoteRoot2 + "rec_gamelist_v2";
	public static final String CGameRewardFile = cardPromoteRoot2 + "rec_gameReward";

	
	public static final int INVISIBLE = 9999;

	/**
	 * Channel codes are plain static ints, and getServerUrl compares against their current values.
	 */
	public static int CHANNEL_GP = 0;
	public static int CHANNEL_MM = 1;
	public static int CHANNEL_AMAZON = 2;
	public static int CHANNEL_IOS = 3;
	
	/**
	 * For example CHANNEL_AMAZON (2) yields protocal + serverIP + serverPathAmazon.
	 */
	public static String getServerUrl(int channel_id){
		if(channel_id == CHANNEL_GP)
			return protocal + serverIP + serverPath;
		else if(channel_id == CHANNEL_AMAZON){
			return protocal + serverIP + serverPathAmazon;
		}else if(channel_id == CHANNEL_IOS){
			return protocal + serverIP + serverPathIOS;
		}else if(channel_id == CHANNEL_MM){
			return protocal + serverIP + serverPathMM;
		}
		// Any other code, e.g. 7, gets the same URL as CHANNEL_GP.
		return protocal + serverIP + serverPath;
	}
}
