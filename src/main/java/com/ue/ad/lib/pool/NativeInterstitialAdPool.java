/*
 * Pool for native interstitial ads with one lazily made instance. Every loadNewAd call constructs
 * a NativeInterstitial from the AdInfoFlow's context and flow callback, binds the host callback if
 * present, triggers loadThisAd and returns the ad.
 */
package com.ue.ad.lib.pool;

import android.content.Context;

import com.ue.ad.lib.api.AdCallback;
import com.ue.ad.lib.core.base.BaseAdPool;
import com.ue.ad.lib.core.data.AdInfoFlow;
import com.ue.ad.lib.instance.NativeInterstitial;

/**
 * 原生插屏广告池
 */

public class NativeInterstitialAdPool extends BaseAdPool<NativeInterstitial> {
    private static NativeInterstitialAdPool instance;
    private static final byte[] mLock = new byte[0];

    public static NativeInterstitialAdPool getInstance(){
        synchronized (mLock){
            if (instance==null){
                instance = new NativeInterstitialAdPool();
            }
            return instance;
        }
    }

    private NativeInterstitialAdPool() {}

    @Override
    public void showAd(Context context, AdCallback callback) {
        super.showAd(context, callback);
    }

    @Override
    public NativeInterstitial loadNewAd(AdInfoFlow paras, AdCallback hostADCallback) {
        NativeInterstitial ad = new NativeInterstitial(paras.context,paras.flowCallback);
        if (hostADCallback!=null){
            ad.bindCallback(hostADCallback);
        }
        ad.loadThisAd();
        return ad;
    }
}
