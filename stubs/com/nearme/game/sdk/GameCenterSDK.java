package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

/**
 * Stand-in for the OPPO game-center SDK (billing and sign-in are not rebuilt). A pay answers
 * unpaid unless a test's own call to answerPaysWith says otherwise; onExit is the player
 * confirming the exit.
 */
public class GameCenterSDK {
    public static final int UNPAID = 1010;

    /** How the pay dialog ends for the player. */
    public interface PayAnswer {
        void answer(PayInfo payInfo, SinglePayCallback callback);
    }

    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private static String appSecret;
    private static PayAnswer payAnswer;

    public static void init(String secret, Context context) {
        appSecret = secret;
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void answerPaysWith(PayAnswer answer) {
        payAnswer = answer;
    }

    public void doSinglePay(Context context, PayInfo payInfo, SinglePayCallback callback) {
        if (payAnswer == null) {
            callback.onFailure("unpaid", UNPAID);
        } else {
            payAnswer.answer(payInfo, callback);
        }
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }
}
