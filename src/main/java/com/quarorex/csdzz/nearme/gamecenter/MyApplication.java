/*
 * Sets up the game center SDK, the ad SDK and analytics when the process starts. It also starts a
 * background request to decide Constants.isShowAd, which MainActivity reads later.
 */
package com.quarorex.csdzz.nearme.gamecenter;

import android.app.Application;

import com.gamemeng.sdk.AppInfo;
import com.gamemeng.sdk.GGSdk;
import com.nearme.game.sdk.GameCenterSDK;
import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * OPPO 接入的Application
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        String appSecret = "YOUR_APP_SECRET";
        GameCenterSDK.init(appSecret, this);

        initSdk();

        // Returns at once, so Umeng setup is not held up by the network request.
        configShowAd();

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        // A pause shorter than 30000 ms (30 s) is counted as part of the same session.
        UMGameAgent.setSessionContinueMillis(30000);
    }

    /**
     * 开启OPPO广告Sdk
     */
    private void initSdk() {
        InitParams initParams = new InitParams.Builder()
                .setDebug(false).build();

        MobAdManager.getInstance().init(this, Constants.APP_ID, initParams);
    }

    /**
     * 配置是否显示开屏获取SPLASH广告
     */
    private void configShowAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the main thread, and its result goes into the static
                // flag that MainActivity.onCreate checks.
                Constants.isShowAd = getShowAdByServer();
            }
        }).start();
    }

    /**
     * 从服务器获取是否显示广告的配置
     * @return true | false
     */
    private boolean getShowAdByServer() {
        AppInfo appInfo = new AppInfo();
        appInfo.setImei(Utils.getIMEI(this));
        appInfo.setChannel(Constants.APK_CHANNEL);
        // The package name is read from the running app here, while the other requests use
        // Constants.APK_NAME.
        appInfo.setApkName(getApplicationInfo().packageName);
        appInfo.setPhoneType(Utils.getDeviceBrand());
        appInfo.setOsVersion(Utils.getSystemVersion());
        appInfo.setVersionCode(Utils.getVersionCode(this));

        return GGSdk.adShow(appInfo);
    }
}
