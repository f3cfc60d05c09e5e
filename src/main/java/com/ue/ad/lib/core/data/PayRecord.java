/*
 * Tracks whether a payment SDK name is recorded, caching it in a static flag that init fills from
 * SharedPreferences and payRecord can clear.
 */
package com.ue.ad.lib.core.data;

import android.content.Context;
import android.text.TextUtils;

import com.ue.ad.lib.api.AdPack;

public class PayRecord {

    private static final String PAY_RECORDER = "ue_pay_recorder";

    /**
     * Read by init in this order; each file name doubles as its key.
     */
    private static final String[] PAY_RECORDERS = {
            "csj_pay_recorder",
            "huawei_pay_recorder",
            "vivo_pay_recorder",
            "oppo_pay_recorder",
            "mi_pay_recorder",
            "any_pay_recorder",
            PAY_RECORDER
    };

    private static boolean isPayEmpty;

    public static void payRecord(Context context, String paySdk) {
        context.getSharedPreferences(PAY_RECORDER, Context.MODE_PRIVATE).edit()
                .putString(PAY_RECORDER, paySdk).apply();
        // Only a true flag is re-checked, so it moves one way: a non-empty paySdk clears it and
        // calls the offLoop methods; later empty writes change nothing.
        if (isPayEmpty) {
            isPayEmpty = TextUtils.isEmpty(paySdk);
            if (!isPayEmpty) {
                AdPack.offLoopBanner();
                AdPack.offLoopVideo();
            }
        }
    }

    public static boolean isPayEmpty() {
        return isPayEmpty;
    }

    public static void init(Context context) {
        if (null == context) {
            return;
        }

        for (String payRecorder : PAY_RECORDERS) {
            String paySdk = context.getSharedPreferences(payRecorder, Context.MODE_PRIVATE).getString(payRecorder, "");
            // Ends true only when all seven stores are empty or missing.
            isPayEmpty = TextUtils.isEmpty(paySdk);
            if (!isPayEmpty) {
                break;
            }
        }
    }
}
