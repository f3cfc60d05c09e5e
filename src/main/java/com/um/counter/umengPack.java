package com.um.counter;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * 对外友盟接口package类
 */

public class umengPack {
    /**
     * 友盟SDK默认初始化（）
     *
     * @param application 应用程序that(this)
     * @param appKey      友盟应用程序key
     * @param channel     应用程序渠道
     * @param deviceType  手机、平板(手机：UMConfigure.DEVICE_TYPE_PHONE；平板：UMConfigure.DEVICE_TYPE_BOX)
     * @param pushSecret  友盟应用推送key
     */
    public static void initSDK(Application application,
                               String appKey,
                               String channel,
                               int deviceType,
                               String pushSecret) {
        // A null application or key skips init entirely: the new-player flag stays true and no
        // preferences are loaded. An empty key passes this check, but confirmInit later refuses
        // it.
        if (application == null || appKey == null) return;
        umengClass.getInstance().initSDK(application, appKey, channel, deviceType, pushSecret);
    }

    /**
     * 友盟SDK默认初始化
     *
     * @param application     应用程序that(this)
     * @param appKey          友盟应用程序key
     * @param channel         应用程序渠道
     * @param deviceType      手机、平板(手机：UMConfigure.DEVICE_TYPE_PHONE；平板：UMConfigure.DEVICE_TYPE_BOX)
     * @param pushSecret      友盟应用推送key
     * @param isImmediateInit 是否立即初始化
     */
    public static void initSDK(Application application,
                               String appKey,
                               String channel,
                               int deviceType,
                               String pushSecret,
                               boolean isImmediateInit) {
        if (application == null || appKey == null) return;
        umengClass.getInstance().initSDK(application, appKey, channel, deviceType, pushSecret, isImmediateInit);
    }

    /**
     * 确认初始化友盟SDK
     *
     * @param pContext 上下文
     */
    public static void confirmInit(Context pContext) {
        // confirmInit does nothing useful unless initSDK has stored a non-empty key.
        if (pContext == null) return;
        umengClass.getInstance().confirmInit(pContext);
    }

    /**
     * 在所有需要友盟统计SDK上，OnResume(Context mContext)中调用
     *
     * @param mContext app主进程上下文(this为几，就用几)
     */
    public static void onResume(Context mContext) {
        // Besides notifying Umeng, this stores the context that context-less events fall back to.
        if (mContext == null) return;
        umengClass.getInstance().resume(mContext);
    }

    /**
     * 在所有需要友盟统计SDK上，OnPause(Context mContext)中调用
     *
     * @param mContext app主进程上下文(this为几，就用几)
     */
    public static void onPause(Context mContext) {
        if (mContext == null) return;
        umengClass.getInstance().pause(mContext);
    }

    /**
     * 上报事件信息
     *
     * @param pContext 当前页面上下文
     * @param evntID   事件id
     */
    public static void onEvent(Context pContext, String evntID) {
        // With a null context, the event uses the context saved by the last onResume or onPause.
        if (pContext != null) {
            umengClass.getInstance().event(pContext, evntID);
        } else {
            umengClass.getInstance().event(evntID);
        }
    }

    /**
     * 上报事件信息(带参数)
     *
     * @param pContext    当前页面上下文
     * @param evntID      事件id
     * @param resumParams 参数
     */
    public static void onEvent(Context pContext, String evntID, Map<String, String> resumParams) {
        // Unlike the single-ID overload, a null context here drops the event silently.
        if (pContext != null) {
            umengClass.getInstance().event(pContext, evntID, resumParams);
        }
    }

    /**
     * 上报事件信息（区分新老玩家）
     *
     * @param pContext 当前页面上下文
     * @param evntID   事件id
     */
    public static void onEventByJudge(Context pContext, String evntID) {
        if (pContext != null) {
            umengClass.getInstance().eventByJudge(pContext, evntID);
        } else {
            umengClass.getInstance().eventByJudge(evntID);
        }
    }

    /**
     * 上报事件信息（区分新老玩家）
     *
     * @param pContext  当前页面上下文
     * @param evntID    事件ID
     * @param resumStrs 参数（仅一个字符串）
     */
    public static void onEventByJudge(Context pContext, String evntID, String resumStrs) {
        // With a null context, this falls back to the saved context, like onEvent.
        if (pContext != null) {
            umengClass.getInstance().eventByJudge(pContext, evntID, resumStrs);
        } else {
            umengClass.getInstance().eventByJudge(evntID, resumStrs);
        }
    }

    /**
     * 上报事件信息（区分新老玩家）
     *
     * @param pContext    当前页面上下文
     * @param evntID      事件id
     * @param resumParams 参数（键值对）
     */
    public static void onEventByJudge(Context pContext, String evntID, Map<String, String> resumParams) {
        // A null context drops the event; there is no fallback for map parameters.
        if (pContext != null) {
            umengClass.getInstance().eventByJudge(pContext, evntID, resumParams);
        }
    }

    /**
     * 获取区分新老玩家的事件id
     *
     * @param evntID 事件id
     * @return 新人则加上新人标志的事件id
     */
    public static String getEventIDByJudgeNewPlayer(String evntID) {
        // The prefix depends on the cached flag, not on a fresh date check.
        return umengClass.getInstance().getEventIDByJudgeNewPlayer(evntID);
    }

    /**
     * 返回新人状态信息(true:新人，false:老人)
     *
     * @return 是否为新人
     */
    public static boolean isNewPlayer() {
        // Returns the cached value from the last initSDK or refreshNewPlay, not a fresh check.
        return umengClass.getInstance().isNewPlayer;
    }

    //强制刷新新老人
    public static void refreshNewPlay() {
        // Re-runs the date check, which drops the prefix after the first day. Before initSDK it
        // leaves the flag unchanged.
        umengClass.getInstance().isNewPlayer = umengClass.getInstance().isNewPlayer();
    }
}
