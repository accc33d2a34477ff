package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.ISplashAdListener;

/**
 * Stand-in for the OPPO ad SDK's splash ad: no ad network. It fills its activity with a solid
 * placeholder naming the slot, reports shown, and reports dismissed after SHOW_MILLIS; it fails
 * before MobAdManager.init.
 */
public class SplashAd {
    public static final long SHOW_MILLIS = 3000;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener) {
        if (!MobAdManager.getInstance().isInitialised(activity)) {
            listener.onAdFailed("MobAdManager not initialised");
            return;
        }
        TextView placeholder = new TextView(activity);
        placeholder.setText("SPLASH " + posId);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(120, 0, 160));
        activity.addContentView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, SHOW_MILLIS);
    }
}
