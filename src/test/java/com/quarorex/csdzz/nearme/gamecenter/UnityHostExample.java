/*
 * Plays one whole session through MainActivity's bridge, in order: app start with the server
 * saying ads show, the delayed splash, one interstitial per slot with a tap and a close each, the
 * reports those produce, the banner shown, closed and rebuilt, a pay, the two queries and the
 * exit. Each step prints one "[game]" line and asserts nothing apart from the waits. The server
 * answers are fixed once for the class, so interstitials may be built with the id 99001.
 */
package com.quarorex.csdzz.nearme.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.gamemeng.sdk.AppInfo;
import com.gamemeng.sdk.GGSdk;
import com.gamemeng.vo.Report;
import com.nearme.game.sdk.GameCenterSDK;
import com.oppo.mobad.api.MobAdManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Map;

/**
 * The start: Robolectric starts MyApplication and MainActivity from the manifest, then this plays
 * the game's Unity scripts, calling MainActivity's bridge, and prints what each call led to.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * These answers are in place before the application's background query runs, so that query
     * sees ads on and interstitial requests get 99001.
     */
    @BeforeClass
    public static void serverAnswers() {
        GGSdk.showAd = true;
        GGSdk.interstitialId = "99001";
    }

    @Test
    public void playTheGame() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The ad-show answer arrives on another thread; the splash only starts once the flag is
        // set.
        Await.until(() -> Constants.isShowAd);
        say("app start: game-center secret " + GameCenterSDK.getAppSecret() + ", ad app id "
                + MobAdManager.getInstance().getAppId() + ", UMeng inited " + UMConfigure.getInitStatus()
                + ", server says ads show: " + Constants.isShowAd);

        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        say("launch: 300 ms later started " + splashIntent.getComponent().getShortClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Reads the content view's second child as a TextView, and prints its text.
        say("splash shows '" + ((TextView) content.getChildAt(1)).getText() + "', finishing: " + splash.isFinishing());
        // Three seconds of looper time are enough for the splash ad to be dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        say("splash dismissed, finishing: " + splash.isFinishing());

        MainActivity.GameADprestrain(1);
        // Runs before permissions are granted, so this call gives the permission toast instead of
        // an ad.
        say("GameADprestrain(1) without permissions: toast '" + ShadowToast.getTextOfLatestToast() + "'");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int slot = 1; slot <= 4; slot++) {
            MainActivity.GameADprestrain(slot);
            MainActivity.GameAD(slot);
            // Waits instead of checking at once, because slot three shows late.
            Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog ad = ShadowDialog.getLatestDialog();
            TextView shown = (TextView) ((ViewGroup) ad.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            say("GameADprestrain(" + slot + ") + GameAD(" + slot + "): dialog '" + shown.getText() + "'; tapped, then closed");
            shown.performClick();
            // Dismissing the dialog triggers the stub's close callback, like a player closing the
            // ad.
            ad.dismiss();
        }
        // Eight reports: one show and one click for each of the four slots.
        Await.until(() -> GGSdk.reports.size() == 8);
        for (Map.Entry<AppInfo, Report> sent : GGSdk.reports) {
            Report report = sent.getValue();
            say("ad-config server got report " + report.platform + " " + report.adId + " show=" + report.show
                    + " click=" + report.click + " from " + sent.getKey().apkName + " / " + sent.getKey().channel);
        }

        MainActivity.GameBannerADprestrain();
        MainActivity.GameBannerADshow();
        sayWindow(game, "GameBannerADprestrain + GameBannerADshow");
        MainActivity.CloseBannerAD();
        sayWindow(game, "CloseBannerAD");
        MainActivity.GameBannerADshow();
        sayWindow(game, "GameBannerADshow (the rebuilt banner)");

        ((MainActivity) game).doPay();
        say("doPay: toast '" + ShadowToast.getTextOfLatestToast() + "'");
        say("IsShowMoreGame: " + MainActivity.IsShowMoreGame() + ", getRandomInteractionId: " + MainActivity.getRandomInteractionId());
        MainActivity.QuiteGame();
        say("QuiteGame: game finishing " + game.isFinishing());
    }

    /**
     * Lists only TextViews, which skips the game's own decor view. A bottom-centred banner prints
     * gravity 0x51 (0x50 for BOTTOM plus 0x01 for CENTER_HORIZONTAL).
     */
    private static void sayWindow(Activity game, String call) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder views = new StringBuilder();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (view instanceof TextView) {
                views.append(" '").append(((TextView) view).getText()).append("' gravity 0x")
                        .append(Integer.toHexString(((WindowManager.LayoutParams) view.getLayoutParams()).gravity));
            }
        }
        say(call + ": window holds" + (views.length() == 0 ? " no ad view" : views));
    }

    private static void say(String line) {
        System.out.println("[game] " + line);
    }
}
