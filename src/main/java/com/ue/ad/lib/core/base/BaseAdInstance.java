/*
 * One ad unit handled by the pool, holding the context, an optional root view, the caller's
 * AdCallback and the pool's AdFlowCallback. The pool builds it with a flow callback, binds the
 * caller's pieces, then calls loadThisAd or showThisAd. Outcomes go to the caller through callBack
 * and to the pool through notifyFlowError or notifyFlowLoaded.
 */
package com.ue.ad.lib.core.base;

import android.content.Context;
import android.view.ViewGroup;

import com.ue.ad.lib.api.AdCallback;
import com.ue.ad.lib.api.AdResult;
import com.ue.ad.lib.core.interfaces.AdFlowCallback;
import com.ue.link.core.util.Log;

public class BaseAdInstance {
    protected Context context = null;
    private AdCallback adCallback = null;
    private AdFlowCallback flowCallback = null;
    protected ViewGroup rootView = null;

    protected boolean isReady , waitForReadySignal;

    public BaseAdInstance(Context context, AdFlowCallback flowCallback) {
        this.context = context;
        this.flowCallback = flowCallback;
    }

    /**
     * 绑定返回
     */
    public void bindCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    /**
     * 绑定容器
     */
    public void bindRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * 绑定Context
     */
    public void bindContext(Context context) {
        this.context = context;
    }

    protected void callBack(AdResult adResult, String msg) {
        // The result is logged every time, even when no AdCallback is bound, in which case it goes
        // nowhere else.
        Log.v("ueLog", this.getClass().getSimpleName() + " callBack,AdResult:" + adResult + ",msg:" + msg);
        if (adCallback != null) {
            adCallback.result(adResult, msg);
        }
    }

    /**
     * 通知广告流程错误
     */
    protected void notifyFlowError(String msg) {
        // This overload reports the fixed code -1 and, unlike the two-argument one, logs the
        // message first.
        Log.v("ueLog", this.getClass().getSimpleName() + " notifyFlowError,msg:" + msg);
        if (flowCallback != null) {
            flowCallback.onError(this, -1, msg);
        }
    }

    protected void notifyFlowError(int errorCode, String msg) {
        if (flowCallback != null) {
            flowCallback.onError(this, errorCode, msg);
        }
    }

    protected void notifyFlowLoaded() {
        if (flowCallback != null) {
            flowCallback.onLoaded(this);
        }
    }

    /**
     * 判单广告是否准备好
     */
    public boolean isThisAdReady(){
        // The default answer is not ready, so BaseAdPool never takes a plain instance out of the
        // pool and makes a new one instead.
        return false;
    }

    /**
     * 直接展示广告
     */
    public void showThisAd() {

    }

    /**
     * 单独载入广告
     */
    public void loadThisAd() {

    }
}
