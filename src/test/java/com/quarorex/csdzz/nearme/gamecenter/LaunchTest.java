/*
 * Checks start-up and launch: MyApplication's SDK inits and its background ad-show query,
 * MainActivity starting SplashActivity after a delay only when ads are on, the splash finishing on
 * dismissal or failure, and two query methods of the bridge. GGSdk.showAd is the server's answer
 * and Constants.isShowAd is the game's copy of it; tests set one or the other, and both are reset
 * after each test.
 */
package com.quarorex.csdzz.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.gamemeng.sdk.AppInfo;
import com.gamemeng.sdk.GGSdk;
import com.nearme.game.sdk.GameCenterSDK;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.SplashAd;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Jobs 1, 2, 3 and 9: app start, game launch, the splash ad and the two queries. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Puts both the server answer and the game's flag back to false, since these statics could
     * carry over into the next test.
     */
    @After
    public void resetServer() {
        GGSdk.showAd = false;
        Constants.isShowAd = false;
    }

    @Test
    public void appStartInitsTheSdksAndAsksTheServerWhetherAdsShow() throws Exception {
        // Robolectric has already created MyApplication from the manifest, so its onCreate has run
        // before these checks.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals("YOUR_APP_SECRET", GameCenterSDK.getAppSecret());
        assertEquals(Constants.APP_ID, MobAdManager.getInstance().getAppId());
        assertTrue(MobAdManager.getInstance().isInitialised(app));
        assertTrue(UMConfigure.getInitStatus());

        GGSdk.showAd = true;
        GGSdk.adShowRequests.clear();
        // Runs onCreate a second time with the server now answering yes. The answer reaches
        // Constants.isShowAd from another thread, hence the wait.
        app.onCreate();
        Await.until(() -> Constants.isShowAd);
        // The record was cleared just before, so entry 0 is the request from this onCreate.
        AppInfo info = GGSdk.adShowRequests.get(0);
        assertEquals(Constants.APK_CHANNEL, info.channel);
        assertEquals(app.getPackageName(), info.apkName);
        assertEquals(Build.BRAND, info.phoneType);
        assertEquals(Build.VERSION.RELEASE, info.osVersion);
        assertEquals(1, info.versionCode);
        // The empty string is what Utils.getIMEI gives when the id is null or may not be read.
        assertEquals("", info.imei);
    }

    @Test
    public void launchWithAdsStartsTheSplashWhichFinishesWhenDismissed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the game's flag directly, skipping the server query.
        Constants.isShowAd = true;
        long launched = System.nanoTime();
        Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // At least 300 ms, that is 300,000,000 ns, must pass between the launch and the splash
        // start.
        assertTrue(System.nanoTime() - launched >= 300_000_000L);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        assertFalse(splash.isFinishing());
        // The splash stays until the main looper's clock advances by SplashAd.SHOW_MILLIS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAd.SHOW_MILLIS));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchWithoutAdsStartsNoSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Sleeps past the 300 ms launch delay, so a splash start, had there been one, would now be
        // visible.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }

    /**
     * A plain Application never runs MyApplication.onCreate, so MobAdManager is not initialised,
     * the ad fails, and the splash finishes during setup.
     */
    @Test
    @Config(application = Application.class)
    public void splashFinishesWhenTheAdFails() {
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
    }

    @Test
    public void queries() {
        assertFalse(MainActivity.IsShowMoreGame());
        List<String> slots = Arrays.asList(Constants.INTERSTITIAL_POS_ID_ONE, Constants.INTERSTITIAL_POS_ID_TWO,
                Constants.INTERSTITIAL_POS_ID_THREE, Constants.INTERSTITIAL_POS_ID_FOUR);
        // A hundred draws, and each one must be one of the four interstitial ids.
        for (int i = 0; i < 100; i++) {
            assertTrue(slots.contains(MainActivity.getRandomInteractionId()));
        }
    }
}
