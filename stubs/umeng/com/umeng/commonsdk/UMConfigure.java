/*
 * Stand-in for Umeng's analytics SDK configuration (com.umeng.commonsdk.UMConfigure), a reporting
 * service that can't be had here. It sends nothing: it keeps the configuration it is given so that
 * a caller can read it back. Only the members that com.um.counter calls.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    /** What preInit and init were given; init stays false until the full init has run. */
    public static boolean preInited, inited, processEvent;
    public static String appKey, channel, pushSecret;
    public static int deviceType;

    public static void preInit(Context context, String appkey, String channel) {
        preInited = true;
        appKey = appkey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        inited = true;
        appKey = appkey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }

    public static void setProcessEvent(boolean enable) {
        processEvent = enable;
    }
}
