package com.gamemeng.sdk;

import com.gamemeng.vo.Interstitial;
import com.gamemeng.vo.Report;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad-config server's client: the server's answers are kept in memory (ads
 * show: no; interstitial id: none), set by a test or the start example, and every request and
 * report is kept with its AppInfo to be read back.
 */
public class GGSdk {
    public static volatile boolean showAd;
    public static volatile String interstitialId;
    public static final List<AppInfo> adShowRequests = new CopyOnWriteArrayList<>();
    public static final List<Map.Entry<AppInfo, Report>> reports = new CopyOnWriteArrayList<>();

    public static boolean adShow(AppInfo appInfo) {
        adShowRequests.add(appInfo);
        return showAd;
    }

    public static String getInterstitialId(AppInfo appInfo, Interstitial interstitial) throws GGSdkException {
        if (interstitialId == null) {
            throw new GGSdkException("no interstitial id for " + interstitial.platform);
        }
        return interstitialId;
    }

    public static void report(AppInfo appInfo, Report report) {
        reports.add(Map.entry(appInfo, report));
    }
}
