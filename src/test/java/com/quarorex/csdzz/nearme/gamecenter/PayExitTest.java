/*
 * Checks the two remaining bridge jobs: a pay of amount 1 through GameCenterSDK, with one toast
 * for each callback outcome, and QuiteGame, which must finish the activity and kill the process.
 * Each pay outcome is chosen by handing the stub an answer before calling doPay.
 */
package com.quarorex.csdzz.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 7 and 8: single pay and exit. */
@RunWith(RobolectricTestRunner.class)
public class PayExitTest {

    @After
    public void unpaidAgain() {
        // Restores the stub's default, in which every pay fails with code 1010.
        GameCenterSDK.answerPaysWith(null);
    }

    @Test
    public void payOfOneToastsEachOutcome() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No answer is set, so the stub fails with code 1010 and the generic failure toast is
        // expected.
        game.doPay();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        List<PayInfo> asked = new ArrayList<>();
        long before = System.currentTimeMillis();
        GameCenterSDK.answerPaysWith((payInfo, callback) -> {
            asked.add(payInfo);
            callback.onSuccess("ok");
        });
        game.doPay();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, asked.get(0).getAmount());
        long order = Long.parseLong(asked.get(0).getOrder());
        // The order id is a millisecond timestamp: not earlier than the start of this pay, and
        // within one second of now.
        assertTrue(order >= before && order < System.currentTimeMillis() + 1000);

        // Failure code 1004 must give the cancel toast, not the generic failure one.
        GameCenterSDK.answerPaysWith((payInfo, callback) -> callback.onFailure("cancel", 1004));
        game.doPay();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        GameCenterSDK.answerPaysWith((payInfo, callback) -> callback.onCallCarrierPay(payInfo, true));
        game.doPay();
        assertEquals("运营商支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitEndsTheGame() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // QuiteGame is static and still reaches the running activity. The stub confirms the exit
        // at once, so finishing and the process kill both happen within the call.
        MainActivity.QuiteGame();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
