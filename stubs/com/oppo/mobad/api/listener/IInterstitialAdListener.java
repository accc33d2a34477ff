package com.oppo.mobad.api.listener;

/** Stand-in for the OPPO ad SDK's interstitial listener. */
public interface IInterstitialAdListener {
    void onAdShow();

    void onAdFailed(String msg);

    void onAdReady();

    void onAdClick();

    void onAdClose();
}
