package com.gamemeng.sdk;

/** Stand-in for the ad-config client's error. */
public class GGSdkException extends Exception {
    public GGSdkException(String message) {
        super(message);
    }
}
