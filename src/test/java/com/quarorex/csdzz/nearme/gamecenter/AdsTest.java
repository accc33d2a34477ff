/*
 * Drives MainActivity's static ad bridge against the in-memory ad-config server in GGSdk and the
 * placeholder ads of the ad stubs. Each test wipes MainActivity's static ad slots, its cached
 * interstitial id, and the server's answers and records, then launches a fresh activity. Two
 * helpers read results back. adShown turns a dialog into the placeholder it shows, whose text "AD
 * <slot id>" tells which id the slot was built with. windowViews lists the views added to the
 * game's window, which is where the banner lives.
 */
package com.quarorex.csdzz.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.gamemeng.sdk.AppInfo;
import com.gamemeng.sdk.GGSdk;
import com.gamemeng.vo.Report;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 4, 5, 6 and 10: interstitials, their reports, the banner, and release on destroy. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The running game, kept so that tests can destroy it and check that the ads go with it.
     */
    private ActivityController<MainActivity> game;

    @Before
    public void freshProcessAndLaunch() throws Exception {
        // The statics can outlive a test, so without this wipe an ad built by one test would be
        // seen by the next. If any of these fields is renamed, getDeclaredField throws and every
        // test here fails at setup.
        for (String name : new String[] {"mInterstitialAd_one", "mInterstitialAd_two", "mInterstitialAd_three",
                "mInterstitialAd_four", "mOppoBanner", "INTERSTITIAL_ID"}) {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // With no id set, the stub's getInterstitialId throws, so the game has to fall back to its
        // own slot constants.
        GGSdk.interstitialId = null;
        GGSdk.reports.clear();
        // setup() takes the activity through create, start and resume, so its window exists before
        // any bridge call.
        game = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Tests that skip this run without both permissions, which is the toast-and-no-ad path.
     */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs pending main-looper work first, so a posted show has landed. Returns null for a missing
     * or dismissed dialog; otherwise returns the first child of the content view, which is the
     * stub's placeholder.
     */
    private static TextView adShown(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        return (TextView) content.getChildAt(0);
    }

    /** The views added to the game's window manager beside the game's own window. */
    private List<View> windowViews() {
        shadowOf(Looper.getMainLooper()).idle();
        // Works on a copy, so that removing the game's own decor view leaves the shadow's record
        // untouched.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(game.get().getWindowManager())).getViews());
        views.remove(game.get().getWindow().getDecorView());
        return views;
    }

    @Test
    public void withoutPermissionsThereIsAToastAndNoAd() {
        MainActivity.GameADprestrain(1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("READ_PHONE_STATE"));
        MainActivity.GameAD(1);
        MainActivity.GameBannerADprestrain();
        // Show is called twice because, as the banner test shows, a single call on a fresh game
        // adds no view; this way a banner would appear if permissions were ignored.
        MainActivity.GameBannerADshow();
        MainActivity.GameBannerADshow();
        assertNull(adShown(ShadowDialog.getLatestDialog()));
        assertEquals(0, windowViews().size());
    }

    @Test
    public void interstitialTakesTheServersIdOnceItHasArrivedElseTheFallback() throws Exception {
        grantPermissions();
        MainActivity.GameADprestrain(4);
        MainActivity.GameAD(4);
        // No server id has arrived yet, so slot four is built with its fallback constant.
        assertEquals("AD " + Constants.INTERSTITIAL_POS_ID_FOUR, adShown(ShadowDialog.getLatestDialog()).getText());

        GGSdk.interstitialId = "99001";
        // The answer serves the next prestrain; MainADinit's clear can drop an answer that lands
        // before it, so the game may ask again.
        for (int asked = 0; asked < 5 && !"AD 99001".contentEquals(adShown(ShadowDialog.getLatestDialog()).getText()); asked++) {
            // The sleep gives the asynchronous id request time to answer before the second
            // prestrain builds slot one. The loop gives up after five rounds, and the assertion
            // below then fails.
            MainActivity.GameADprestrain(1);
            Thread.sleep(100);
            MainActivity.GameADprestrain(1);
            MainActivity.GameAD(1);
        }
        assertEquals("AD 99001", adShown(ShadowDialog.getLatestDialog()).getText());
    }

    @Test
    public void slotThreeShowsAfter300MsAndAnUnbuiltSlotOrUnknownIndexDoesNothing() throws Exception {
        grantPermissions();
        MainActivity.GameADprestrain(3);
        // Slot two was never prestrained and 5 is no slot, so neither call may show anything.
        MainActivity.GameAD(2);
        MainActivity.GameAD(5);
        MainActivity.GameAD(3);
        // Slot three's show is delayed, so right after GameAD(3) no dialog exists yet.
        assertNull(ShadowDialog.getLatestDialog());
        // Await polls every 20 ms, at most 250 times (about 5 s), idling the main looper between
        // polls.
        Await.until(() -> adShown(ShadowDialog.getLatestDialog()) != null);
        assertEquals("AD " + Constants.INTERSTITIAL_POS_ID_THREE, adShown(ShadowDialog.getLatestDialog()).getText());
    }

    @Test
    public void showAndClickAreReported() throws Exception {
        grantPermissions();
        MainActivity.GameADprestrain(2);
        MainActivity.GameAD(2);
        // Reports are sent off the calling thread, so each count is awaited rather than checked at
        // once.
        Await.until(() -> GGSdk.reports.size() == 1);
        adShown(ShadowDialog.getLatestDialog()).performClick();
        Await.until(() -> GGSdk.reports.size() == 2);

        // Entry 0 must be the show-only report and entry 1 the click-only report. Both carry the
        // channel and apk name from Constants, the platform "OPPO" and slot two's id.
        for (int i = 0; i < 2; i++) {
            Map.Entry<AppInfo, Report> sent = GGSdk.reports.get(i);
            assertEquals(Constants.APK_CHANNEL, sent.getKey().channel);
            assertEquals(Constants.APK_NAME, sent.getKey().apkName);
            assertEquals("OPPO", sent.getValue().platform);
            assertEquals(Constants.INTERSTITIAL_POS_ID_TWO, sent.getValue().adId);
            assertEquals(i == 0, sent.getValue().show);
            assertEquals(i == 1, sent.getValue().click);
        }
    }

    @Test
    public void bannerShowsAtTheBottomCentreIsRebuiltWhenClosedAndLeavesWithTheGame() {
        grantPermissions();
        MainActivity.GameBannerADshow();
        // On a fresh game the first show call adds nothing to the window; only the second puts the
        // banner there.
        assertEquals(0, windowViews().size());
        MainActivity.GameBannerADshow();
        View banner = windowViews().get(0);
        assertEquals("BANNER " + Constants.BANNER_POS_ID, ((TextView) banner).getText());
        // Bottom and horizontally centred.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((WindowManager.LayoutParams) banner.getLayoutParams()).gravity);

        MainActivity.CloseBannerAD();
        assertEquals(0, windowViews().size());
        MainActivity.GameBannerADshow();
        // After a close, a single show call is enough, and it adds a different view object, so the
        // banner was rebuilt rather than re-added.
        assertNotSame(banner, windowViews().get(0));

        // Destroying the game must take the banner out of the window too.
        game.pause().stop().destroy();
        assertEquals(0, windowViews().size());
    }

    @Test
    public void destroyReleasesEveryInterstitial() {
        grantPermissions();
        for (int i = 1; i <= 4; i++) {
            MainActivity.GameADprestrain(i);
        }
        MainActivity.GameAD(1);
        MainActivity.GameAD(2);
        MainActivity.GameAD(4);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Slot three is not shown, which leaves exactly three dialogs.
        assertEquals(3, shown.size());
        game.pause().stop().destroy();
        for (Dialog dialog : shown) {
            // After destroy, each of those dialogs must be dismissed.
            assertNull(adShown(dialog));
        }
    }
}
