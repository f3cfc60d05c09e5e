/*
 * Fans one analytics event out to the Umeng wrapper and, when they are switched on, to two more
 * back ends that subclasses supply through the abstract csj and gdt hooks. The init methods set a
 * per-backend flag and then call the matching hook. Each onEventByJudge overload first cleans the
 * event ID with replaceBlank and sends it to umengPack, which adds the new-player prefix itself.
 * It then sends the prefixed ID from umengPack.getEventIDByJudgeNewPlayer to each enabled back
 * end, with any parameters turned into a JSONObject.
 */
package com.um.counter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventReportDispatcherBase implements EventReportInterface {
    /**
     * Set only by the csjLogInit overloads and never cleared, so once set it gates every later csj
     * event call.
     */
    private boolean csjLogInit = false;
    private boolean gdtLogInit = false;

    /**
     * Goes straight to umengPack.initSDK, which returns early when application or appkey is null;
     * neither back-end flag is touched here.
     */
    public void umengInit(Application application, String appkey, String channel, int deviceType, String pushSecret) {
        umengPack.initSDK(application, appkey, channel, deviceType, pushSecret);
    }

    public void csjLogInit(Activity activity, String appId, String channel) {
        // The flag is set before the hook runs, so it stays set even if the hook throws.
        csjLogInit = true;
        csjInitApp(activity, appId, channel);
    }

    public void csjLogInit(Application application, String appId, String channel) {
        csjLogInit = true;
        csjInitApp(application, appId, channel);
    }

    public void gdtLogInit(Application application, String UserActionSetID, String AppSecretKey, String channel) {
        gdtLogInit = true;
        gdtInitApp(application, UserActionSetID, AppSecretKey, channel);
    }

    public void onEventByJudge(Context pContext, String eventID) {
        // The ID is checked twice: once for null or empty input, and again after replaceBlank,
        // which returns "" for an all-space ID such as "   ".
        if (TextUtils.isEmpty(eventID)) return;
        eventID = replaceBlank(eventID, "");
        if (TextUtils.isEmpty(eventID)) return;
        umengPack.onEventByJudge(pContext, eventID);
        // umengPack adds the prefix on its own, so the prefixed ID is fetched here to give the
        // other back ends the same ID; for a new player "level up" becomes "level_up" and then
        // "0_level_up".
        if (csjLogInit) csjOnEvent(pContext, umengPack.getEventIDByJudgeNewPlayer(eventID));
        if (gdtLogInit) gdtOnEvent(pContext, umengPack.getEventIDByJudgeNewPlayer(eventID));
    }

    public void onEventByJudge(Context pContext, String eventID, Map<String, String> resumParam) {
        if (TextUtils.isEmpty(eventID)) return;
        eventID = replaceBlank(eventID, "");
        if (TextUtils.isEmpty(eventID)) return;
        umengPack.onEventByJudge(pContext, eventID, resumParam);
        if (csjLogInit) {
            JSONObject paramObj = new JSONObject();
            try {
                // Keys that clean up to empty are skipped, and a null or empty value becomes
                // "be_null"; for example {" gold amount ": ""} becomes {"gold_amount":"be_null"}.
                for (String keystr : resumParam.keySet()) {
                    if (!TextUtils.isEmpty(replaceBlank(keystr, ""))) {
                        // If two keys clean up to the same key, such as "a b" and "a_b", the later
                        // one in map order overwrites the earlier.
                        paramObj.put(replaceBlank(keystr, ""), replaceBlank(resumParam.get(keystr), "be_null"));
                    }
                }
            } catch (JSONException ignored) {
            }
            // If every key drops out, the event is not sent to this back end at all, although
            // Umeng has already received it.
            if (paramObj.length() > 0) csjOnEvent(pContext, umengPack.getEventIDByJudgeNewPlayer(eventID), paramObj);
        }
        if (gdtLogInit) {
            JSONObject paramObj = new JSONObject();
            try {
                // The same conversion is repeated on its own for the gdt back end.
                for (String keystr : resumParam.keySet()) {
                    if (!TextUtils.isEmpty(replaceBlank(keystr, ""))) {
                        paramObj.put(replaceBlank(keystr, ""), replaceBlank(resumParam.get(keystr), "be_null"));
                    }
                }
            } catch (JSONException ignored) {
            }
            if (paramObj.length() > 0) gdtOnEvent(pContext, umengPack.getEventIDByJudgeNewPlayer(eventID), paramObj);
        }
    }

    public void onEventByJudge(Context pContext, String eventID, String resumParam) {
        if (TextUtils.isEmpty(eventID)) return;
        eventID = replaceBlank(eventID, "");
        if (TextUtils.isEmpty(eventID)) return;
        // Unlike the map overload, a blank parameter string stops the whole event, Umeng included.
        resumParam = replaceBlank(resumParam, "");
        if (TextUtils.isEmpty(resumParam)) return;
        umengPack.onEventByJudge(pContext, eventID, resumParam);
        if (csjLogInit) {
            JSONObject paramObj = new JSONObject();
            try {
                // The single string serves as both key and value, so "vip user" is sent as
                // {"vip_user":"vip_user"}.
                paramObj.put(resumParam, resumParam);
            } catch (JSONException ignored) {
            }
            if (paramObj.length() > 0) csjOnEvent(pContext, umengPack.getEventIDByJudgeNewPlayer(eventID), paramObj);
        }
        if (gdtLogInit) {
            JSONObject paramObj = new JSONObject();
            try {
                paramObj.put(resumParam, resumParam);
            } catch (JSONException ignored) {
            }
            if (paramObj.length() > 0) gdtOnEvent(pContext, umengPack.getEventIDByJudgeNewPlayer(eventID), paramObj);
        }
    }

    /**
     * These hooks are run only through the init methods and the flag-gated branches above.
     */
    @Override
    public abstract void csjInitApp(Activity activity, String appId, String channel);

    @Override
    public abstract void csjInitApp(Application application, String appId, String channel);

    @Override
    public abstract void csjOnEvent(Context pContext, String eventID);

    @Override
    public abstract void csjOnEvent(Context pContext, String eventID, JSONObject paramObj);

    @Override
    public abstract void gdtInitApp(Application application, String UserActionSetID, String AppSecretKey, String channel);

    @Override
    public abstract void gdtOnEvent(Context pContext, String eventID);

    @Override
    public abstract void gdtOnEvent(Context pContext, String eventID, JSONObject paramObj);

    /**
     * Returns errString for null or empty input. Otherwise it trims the string and turns each
     * remaining space into "_", so "  a b  " becomes "a_b"; tabs inside the string are left alone.
     */
    private String replaceBlank(String str, String errString) {
        if (TextUtils.isEmpty(str)) return errString;
        str = str.trim();
        str = str.replaceAll(" ", "_");
        // Catches input made only of spaces, which trim reduces to empty.
        if (TextUtils.isEmpty(str)) return errString;
        return str;
    }
}
