package com.oppo.mobad.api;

import android.content.Context;

/**
 * Stand-in for the OPPO ad SDK's manager: it remembers the application it was initialised in
 * and the app id; the stand-in ads fail in an application where init has not run.
 */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private Context application;
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        this.application = context.getApplicationContext();
        this.appId = appId;
    }

    public boolean isInitialised(Context context) {
        return application != null && application == context.getApplicationContext();
    }

    public String getAppId() {
        return appId;
    }
}
