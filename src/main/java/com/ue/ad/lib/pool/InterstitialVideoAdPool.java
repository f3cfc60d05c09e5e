/*
 * Single shared pool of interstitial video ads, created lazily under a static lock. loadNewAd
 * turns the flow's context and callback into a new InterstitialVideo, binds the host callback when
 * it is not null, starts the load and hands the ad back.
 */
package com.ue.ad.lib.pool;

import android.content.Context;

import com.ue.ad.lib.api.AdCallback;
import com.ue.ad.lib.core.base.BaseAdPool;
import com.ue.ad.lib.core.data.AdInfoFlow;
import com.ue.ad.lib.instance.InterstitialVideo;

/**
 * 插屏视频广告
 */

public class InterstitialVideoAdPool extends BaseAdPool<InterstitialVideo> {
    private static InterstitialVideoAdPool instance;
    private static final byte[] mLock = new byte[0];

    /**
     * Synchronizing the whole check-and-create on mLock keeps concurrent first callers from
     * building two pools.
     */
    public static InterstitialVideoAdPool getInstance(){
        synchronized (mLock){
            if (instance==null){
                instance = new InterstitialVideoAdPool();
            }
            return instance;
        }
    }

    private InterstitialVideoAdPool() {}

    @Override
    public void showAd(Context context, AdCallback callback) {
        super.showAd(context, callback);
    }

    @Override
    public InterstitialVideo loadNewAd(AdInfoFlow paras, AdCallback hostADCallback) {
        InterstitialVideo ad = new InterstitialVideo(paras.context,paras.flowCallback);
        if (hostADCallback!=null){
            ad.bindCallback(hostADCallback);
        }
        ad.loadThisAd();
        return ad;
    }
}
