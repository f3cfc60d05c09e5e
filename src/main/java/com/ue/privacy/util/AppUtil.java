/*
 * Reads facts about the app and the device from a Context. The version code comes through
 * DeviceInfo, the name from the package manager's label, and the language from the current
 * configuration's locale.
 */
package com.ue.privacy.util;

import android.content.Context;

import app.device.DeviceInfo;

import java.util.Locale;

public class AppUtil {

    /**
     * 版本号，读取失败时为 0
     */
    public static long getAppVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }

    /**
     * 应用名称 (application label)
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 当前语言，如 "zh-CN"
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // The two parts are joined with a hyphen, so zh and CN give "zh-CN"; a locale with no
        // country gives a trailing hyphen, as in "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
