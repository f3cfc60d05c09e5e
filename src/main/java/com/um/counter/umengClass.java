/*
 * Holds the one Umeng analytics state for the process: the init parameters, the last context seen
 * and a cached new-player flag. initSDK stores the parameters, runs preInit (full init only on
 * request), opens a private SharedPreferences file and works out the new-player flag. confirmInit
 * can finish init later from the stored values. resume and pause record the context that the
 * context-less event overloads use. While the cached flag is true, the eventByJudge overloads put
 * "0_" in front of event IDs, and umengPack passes its static calls here through getInstance.
 */
package com.um.counter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class umengClass {
    private static final String Umeng_DataConfig = "Umeng_DataConfig";
    /**
     * Created eagerly when the class loads; with the private constructor below it is the only
     * instance.
     */
    private static umengClass instance = new umengClass();
    private Context mContext;
    private SharedPreferences sp_umeng = null;
    /**
     * Package-private so that umengPack.refreshNewPlay can overwrite it. It stays true until
     * initSDK or a refresh runs, because isNewPlayer() returns this field while sp_umeng is null.
     */
    boolean isNewPlayer = true;
    /**
     * For a new player, event "login" is reported as "0_login".
     */
    private final String NewPlayerMark = "0_"; //新人区分标志
    private String appKey, channel, pushSecret;
    private int deviceType;

    public static umengClass getInstance() {
        return instance;
    }

    private umengClass() {
    }

    public void initSDK(Application application, String appKey, String channel, int deviceType, String pushSecret) {
        initSDK(application, appKey, channel, deviceType, pushSecret, false);
    }

    /**
     * 友盟SDK默认初始化
     *
     * @param application    应用
     * @param appKey         项目key
     * @param channel        项目渠道
     * @param deviceType     手机、平板(手机：UMConfigure.DEVICE_TYPE_PHONE；平板：UMConfigure.DEVICE_TYPE_BOX)
     * @param pushSecret     项目密钥
     * @param isImmediateInit 立即初始化
     */
    public void initSDK(Application application,
                        String appKey,
                        String channel, int deviceType, String pushSecret, boolean isImmediateInit) {
        this.appKey = appKey;
        this.channel = channel;
        this.deviceType = deviceType;
        this.pushSecret = pushSecret;
        // The full UMConfigure.init runs here only when isImmediateInit is true; otherwise
        // confirmInit has to be called later to run it.
        UMConfigure.preInit(application, appKey, channel);
        if (isImmediateInit)
            UMConfigure.init(application, appKey, channel, deviceType, pushSecret);
        //友盟统计初始化
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true); //支持在子进程中统计自定义事件
        // This must come before the next line, or isNewPlayer() would find no preferences and just
        // return the field's current value.
        sp_umeng = application.getSharedPreferences(Umeng_DataConfig, Context.MODE_PRIVATE);
        isNewPlayer = isNewPlayer();
    }

    public void confirmInit(Context pContext) {
        // appKey is null until initSDK has run, so calling confirmInit first only logs and
        // returns.
        if (TextUtils.isEmpty(appKey)) {
            Log.v("ueLog", "umeng appKey is empty.");
            return;
        }
        UMConfigure.init(pContext, appKey, channel, deviceType, pushSecret);
    }

    /**
     * 在所有需要友盟统计SDK上，在主页面最后onResume中调用
     *
     * @param context 上下文
     */
    public void resume(Context context) {
        // Stored for event(String) and the context-less eventByJudge overloads, which use whatever
        // context was last passed here; it is null before the first resume or pause.
        mContext = context;
        MobclickAgent.onResume(context);
    }

    /**
     * 在所有需要友盟统计SDK上，在主页面最后onPause中调用
     *
     * @param context 上下文
     */
    public void pause(Context context) {
        mContext = context;
        MobclickAgent.onPause(context);
    }

    /**
     * 友盟统计事件
     *
     * @param eventID 事件id
     */
    public void event(Context pContext, String eventID) {
        MobclickAgent.onEvent(pContext, eventID);
    }

    /**
     * 友盟统计事件
     *
     * @param eventID    事件id
     * @param resumParam 参数
     */
    public void event(Context context, String eventID, Map<String, String> resumParam) {
        MobclickAgent.onEvent(context, eventID, resumParam);
    }

    /**
     * 友盟统计事件
     *
     * @param eventID 事件id
     */
    public void event(String eventID) {
        MobclickAgent.onEvent(mContext, eventID);
    }

    /**
     * 友盟统计事件(新老玩家区分)
     *
     * @param eventID 事件id
     */
    public void eventByJudge(String eventID) {
        // Uses the flag cached at the last initSDK or refresh, not one worked out per event, so a
        // session that runs past midnight keeps its status.
        if (isNewPlayer) MobclickAgent.onEvent(mContext, NewPlayerMark + eventID);
        else MobclickAgent.onEvent(mContext, eventID);
    }

    /**
     * 友盟统计事件(新老玩家区分)
     *
     * @param eventID 事件id
     * @param keyStr  关键字
     */
    public void eventByJudge(String eventID, String keyStr) {
        if (isNewPlayer) MobclickAgent.onEvent(mContext, NewPlayerMark + eventID, keyStr);
        else MobclickAgent.onEvent(mContext, eventID, keyStr);
    }

    /**
     * 友盟统计事件(新老玩家区分)
     *
     * @param context 上下文
     * @param eventID 事件id
     */
    public void eventByJudge(Context context, String eventID) {
        if (isNewPlayer) MobclickAgent.onEvent(context, NewPlayerMark + eventID);
        else MobclickAgent.onEvent(context, eventID);
    }

    /**
     * 友盟统计事件(新老玩家区分)
     *
     * @param context 上下文
     * @param eventID 事件id
     * @param keyStr  关键字
     */
    public void eventByJudge(Context context, String eventID, String keyStr) {
        if (isNewPlayer)
            MobclickAgent.onEvent(context, NewPlayerMark + eventID, keyStr);
        else MobclickAgent.onEvent(context, eventID, keyStr);
    }

    /**
     * 友盟统计事件(新老玩家区分)
     *
     * @param context     上下文
     * @param eventID     事件id
     * @param resumParams 参数
     */
    public void eventByJudge(Context context, String eventID, Map<String, String> resumParams) {
        if (isNewPlayer)
            MobclickAgent.onEvent(context, NewPlayerMark + eventID, resumParams);
        else MobclickAgent.onEvent(context, eventID, resumParams);
    }

    /**
     * 判定是否为新注册的玩家（首次记录日期当天视为新人）
     */
    public boolean isNewPlayer() {
        // Before initSDK there are no preferences, so the current field is returned, true by
        // default.
        if (sp_umeng == null) return isNewPlayer;
        boolean myResult = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String nowdateStr = sdf.format(new Date());
        // The "" default means no first day has been recorded yet.
        String last_dateStr = sp_umeng.getString("NewPlayer_Date", "");
        //新人
        if (TextUtils.isEmpty(last_dateStr)) {
            // The first call ever records today and counts as new; apply() writes the value
            // without blocking.
            sp_umeng.edit().putString("NewPlayer_Date", nowdateStr).apply();
            myResult = true;
        } else {
            //已记录过日期，仅当天仍算新人
            if (last_dateStr.equals(nowdateStr)) {
                // Days are compared as yyyyMMdd strings, and the stored day is never replaced, so
                // every later calendar day returns false.
                myResult = true;
            }
        }
        return myResult;
    }

    /**
     * 友盟获取新老玩家判定事件
     *
     * @param eventID 原事件id
     * @return 新人则加上新人标志的事件id
     */
    public String getEventIDByJudgeNewPlayer(String eventID) {
        // Reads the cached field and does not recompute it, matching the prefix the eventByJudge
        // overloads use.
        return isNewPlayer ? NewPlayerMark + eventID : eventID;
    }

    /**
     * Wraps one type/msg pair in a single-entry map and sends it back through umengPack so that
     * the new-player prefix applies; umengPack drops the event when pContext is null.
     */
    private void MobclickAgentonEvent(Context pContext, String eventID, String type, String msg) {
        HashMap<String,String> map = new HashMap<>();
        map.put(type,msg);
        umengPack.onEventByJudge(pContext,eventID,map);
    }
}
