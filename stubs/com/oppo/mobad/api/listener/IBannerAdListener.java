package com.oppo.mobad.api.listener;

/** Stand-in for the OPPO ad SDK's banner listener. */
public interface IBannerAdListener {
    void onAdShow();

    void onAdFailed(String msg);

    void onAdReady();

    void onAdClick();

    void onAdClose();
}
