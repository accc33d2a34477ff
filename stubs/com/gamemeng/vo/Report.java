package com.gamemeng.vo;

/** Stand-in for the ad-config client's ad report: a show or a click of one ad slot. */
public class Report {
    public final String platform;
    public final String adId;
    public final boolean show;
    public final boolean click;

    public Report(String platform, String adId, boolean show, boolean click) {
        this.platform = platform;
        this.adId = adId;
        this.show = show;
        this.click = click;
    }
}
