// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): init takes the app id;
// ads load only after an init with a non-empty one.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static String appId;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(-1);
            return;
        }
        MiMoNewSdk.appId = appId;
        listener.onSuccess();
    }

    /** The stand-in's own check, read by its loaders. */
    public static boolean isInitialized() {
        return appId != null;
    }
}
