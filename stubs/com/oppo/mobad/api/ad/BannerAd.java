package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.IBannerAdListener;

/**
 * Stand-in for the OPPO ad SDK's banner: no ad network. Its view is a solid placeholder naming
 * the slot; a tap reports a click; loadAd reports ready and shown (or fails before
 * MobAdManager.init); destroyAd hides the view. The window that the game added the view to is
 * the game's to remove it from.
 */
public class BannerAd {
    private final Activity activity;
    private final TextView view;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
        view = new TextView(activity);
        view.setText("BANNER " + posId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 90, 200));
        view.setMinimumWidth(640);
        view.setMinimumHeight(100);
        view.setOnClickListener(v -> listener.onAdClick());
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return view;
    }

    public void loadAd() {
        if (MobAdManager.getInstance().isInitialised(activity)) {
            listener.onAdReady();
            listener.onAdShow();
        } else {
            listener.onAdFailed("MobAdManager not initialised");
        }
    }

    public void destroyAd() {
        view.setVisibility(View.GONE);
    }
}
