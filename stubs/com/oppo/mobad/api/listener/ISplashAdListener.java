package com.oppo.mobad.api.listener;

/** Stand-in for the OPPO ad SDK's splash listener. */
public interface ISplashAdListener {
    void onAdShow();

    void onAdFailed(String msg);

    void onAdDismissed();
}
