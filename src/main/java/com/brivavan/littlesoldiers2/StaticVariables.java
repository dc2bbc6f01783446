/*
 * Holds the ad app id and the rewarded and interstitial ad unit ids as string constants.
 */
package com.brivavan.littlesoldiers2;

public class StaticVariables
{
    public static final String AppId = "YOUR_ADMOB_APP_ID";

    public static final String RewardAdUnitId="YOUR_REWARD_AD_UNIT_ID";
    public static final String InterstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
