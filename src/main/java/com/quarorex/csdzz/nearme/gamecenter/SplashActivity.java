/*
 * Hosts an OPPO splash ad: onCreate passes this activity in as both the ad's context and its
 * listener, and the activity ends itself on the dismissed or the failed callback.
 */
package com.quarorex.csdzz.nearme.gamecenter;

import android.app.Activity;
import android.os.Bundle;

import com.oppo.mobad.api.ad.SplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;

/**
 * OPPO 开屏广告: finishes, back to the game, once the ad is dismissed or fails.
 */
public class SplashActivity extends Activity implements ISplashAdListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The SplashAd is not kept in a field; from here on, only its callbacks reach this
        // activity.
        new SplashAd(this, Constants.SPLASH_POS_ID, this);
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdFailed(String msg) {
        finish();
    }

    @Override
    public void onAdDismissed() {
        finish();
    }
}
