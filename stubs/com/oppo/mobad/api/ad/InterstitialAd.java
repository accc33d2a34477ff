package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.IInterstitialAdListener;

/**
 * Stand-in for the OPPO ad SDK's interstitial: no ad network. loadAd reports ready (or fails
 * before MobAdManager.init); showAd shows a solid placeholder dialog naming the slot and reports shown; a tap on
 * it reports a click, closing it reports closed.
 */
public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private IInterstitialAdListener listener;
    private Dialog dialog;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (MobAdManager.getInstance().isInitialised(activity)) {
            listener.onAdReady();
        } else {
            listener.onAdFailed("MobAdManager not initialised");
        }
    }

    public void showAd() {
        TextView placeholder = new TextView(activity);
        placeholder.setText("AD " + posId);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.rgb(255, 140, 0));
        placeholder.setMinimumHeight(400);
        placeholder.setOnClickListener(v -> listener.onAdClick());
        dialog = new Dialog(activity);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
    }

    public void destroyAd() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
