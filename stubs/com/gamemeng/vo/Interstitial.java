package com.gamemeng.vo;

/** Stand-in for the ad-config client's interstitial request. */
public class Interstitial {
    public final String platform;

    public Interstitial(String platform) {
        this.platform = platform;
    }
}
