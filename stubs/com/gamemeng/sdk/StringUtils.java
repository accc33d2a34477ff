package com.gamemeng.sdk;

/** Stand-in for the ad-config client's StringUtils. */
public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
