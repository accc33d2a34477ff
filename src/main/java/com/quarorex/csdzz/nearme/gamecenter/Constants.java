/*
 * Holds the fixed ids that the app passes to its SDKs: the ad app id, the splash and banner
 * placements, four interstitial placements, and the channel and package name sent with server
 * requests. isShowAd is the one mutable value.
 */
package com.quarorex.csdzz.nearme.gamecenter;

/**
 * 常量封装类
 */
public final class Constants {

    /**
     * OPPO APP ID
     */
    public static final String APP_ID = "YOUR_OPPO_APP_ID";

    /**
     * OPPO 开屏广告位
     */
    public static final String SPLASH_POS_ID = "23612";


    /**
     * OPPO Banner 广告位
     */
    public static final String BANNER_POS_ID = "23613";

    /**
     * OPPO 插屏广告位
     */
    public static final String INTERSTITIAL_POS_ID_THREE = "23614";
    
    /**
     * Fallback placement for interstitial index 4 when the server returns no id.
     */
    public static final String INTERSTITIAL_POS_ID_FOUR = "23615";

    /**
     * OPPO 插屏广告位
     */
    public static final String INTERSTITIAL_POS_ID_ONE = "23616";
    
    public static final String INTERSTITIAL_POS_ID_TWO = "23616";


    /**
     * 渠道
     */
    public static final String APK_CHANNEL = "cq10000127";

    /**
     * 包名
     */
    public static final String APK_NAME = "com.quarorex.csdzz.nearme.gamecenter";

    /**
     * Starts false and is only switched by MyApplication's background fetch, so
     * MainActivity.onCreate skips the splash if it runs before the answer arrives.
     */
    public static boolean isShowAd = false;
}
