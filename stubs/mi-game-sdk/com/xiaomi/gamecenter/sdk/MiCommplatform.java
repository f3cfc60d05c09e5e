/*
 * Stand-in for the Mi game SDK's entry point (com.xiaomi.gamecenter.sdk.MiCommplatform). Billing and
 * sign-in are services that are not rebuilt here: billing answers unpaid (-18003) until a test sets
 * payAnswer; a login waits (no answer) until a test sets loginAnswer and account; the exit dialog
 * answers exitAnswer (10001, the player confirms). Answers come later on the main thread, as from the
 * service's own screens. It keeps what it was given so a test can read it.
 * Only the members that com.mi.pay calls.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Set by a test: the codes the services answer with. */
    public int payAnswer = -18003;
    public Integer loginAnswer;
    public MiAccountInfo account;
    public int exitAnswer = 10001;

    /** What the game handed in. */
    public boolean userAgreed;
    public int loginCalls;
    public MiBuyInfo lastBuyInfo;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        loginCalls++;
        final Integer code = loginAnswer;
        final MiAccountInfo info = code != null && code == 0 ? account : null;
        if (code != null) {
            handler.post(() -> listener.finishLoginProcess(code, info));
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        final int code = payAnswer;
        handler.post(() -> listener.finishPayProcess(code));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        final int code = exitAnswer;
        handler.post(() -> listener.onExit(code));
    }
}
