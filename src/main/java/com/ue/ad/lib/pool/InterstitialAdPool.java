/*
 * Shared pool for interstitial ads whose single instance is made lazily under a lock. Each
 * loadNewAd call logs, builds a fresh Interstitial from the flow data, binds the host callback
 * when one is passed and starts loading before returning it.
 */
package com.ue.ad.lib.pool;

import android.content.Context;

import com.ue.ad.lib.api.AdCallback;
import com.ue.ad.lib.core.base.BaseAdPool;
import com.ue.ad.lib.core.data.AdInfoFlow;
import com.ue.ad.lib.instance.Interstitial;
import com.ue.link.core.util.Log;

/**
 * 插屏广告池
 */

public class InterstitialAdPool extends BaseAdPool<Interstitial> {
    private static InterstitialAdPool instance;
    private static final byte[] mLock = new byte[0];
    public static InterstitialAdPool getInstance(){
        synchronized (mLock){
            if (instance==null){
                instance = new InterstitialAdPool();
            }
            return instance;
        }
    }

    private InterstitialAdPool() {}

    @Override
    public void showAd(Context context, AdCallback callback) {
        super.showAd(context, callback);
    }

    @Override
    public Interstitial loadNewAd(AdInfoFlow paras, AdCallback hostADCallback) {
        Log.v("ueLog","load new ad.");
        Interstitial ad = new Interstitial(paras.context,paras.flowCallback);
        if (hostADCallback!=null){
            ad.bindCallback(hostADCallback);
        }
        ad.loadThisAd();
        return ad;
    }
}
