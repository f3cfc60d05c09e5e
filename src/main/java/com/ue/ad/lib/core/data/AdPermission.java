/*
 * Keeps a process-wide ad permission flag in a static field, mirrored to SharedPreferences so init
 * can restore it on a later start.
 */
package com.ue.ad.lib.core.data;

import android.content.Context;

import com.ue.ad.lib.api.AdPack;

public class AdPermission {

    private static final String AD_PERMISSION_KEY = "ue_ad_permission";
    private static boolean isPermitted;
    private static final String[] AD_PERMISSION_KEYS = {
            AD_PERMISSION_KEY
    };

    /**
     * Updates memory first, then persists asynchronously via apply; revoking also calls
     * AdPack.offLoopBanner and offLoopVideo.
     */
    public static void setIsPermitted(Context context, boolean isPermitted) {
        AdPermission.isPermitted = isPermitted;
        context.getSharedPreferences(AD_PERMISSION_KEY, Context.MODE_PRIVATE).edit()
                .putBoolean(AD_PERMISSION_KEY, isPermitted).apply();
        if (!isPermitted) {
            AdPack.offLoopBanner();
            AdPack.offLoopVideo();
        }
    }

    public static boolean isAdPermitted() {
        return isPermitted;
    }

    public static void init(Context context) {
        if (null == context) {
            return;
        }

        for (String adPermissionKey : AD_PERMISSION_KEYS) {
            // Defaults to false when nothing is stored; the loop stops at the first key holding
            // true.
            isPermitted = context.getSharedPreferences(adPermissionKey, Context.MODE_PRIVATE).getBoolean(adPermissionKey, false);
            if (isPermitted) {
                break;
            }
        }
    }
}
