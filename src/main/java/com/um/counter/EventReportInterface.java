/*
 * Declares the init and event-report calls for two more channels, csj and gdt. Each has an event
 * form with and without a JSON parameter object, and csj can be initialised from either an
 * Activity or the Application.
 */
package com.um.counter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

/**
 * 其他统计渠道（csj、gdt）的接入接口，由 EventReportDispatcherBase 的子类实现
 */
public interface EventReportInterface {
    void csjInitApp(Activity activity, String appId, String channel);

    void csjInitApp(Application application, String appId, String channel);

    void csjOnEvent(Context pContext, String eventID);

    void csjOnEvent(Context pContext, String eventID, JSONObject paramObj);

    /**
     * gdt init takes a user action set id and a secret key besides the channel, and it accepts
     * only an Application.
     */
    void gdtInitApp(Application application, String UserActionSetID, String AppSecretKey, String channel);

    void gdtOnEvent(Context pContext, String eventID);

    void gdtOnEvent(Context pContext, String eventID, JSONObject paramObj);
}
