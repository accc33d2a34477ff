package com.gamemeng.sdk;

/** Stand-in for the ad-config client's description of the device and app. */
public class AppInfo {
    public String imei;
    public String channel;
    public String apkName;
    public String phoneType;
    public String osVersion;
    public int versionCode;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
