/*
 * Holds the one reward video ad pool, created on the first getInstance call under a lock.
 * loadNewAd makes a new RewardVideo from the flow data, binds the host callback if present, starts
 * loading and returns it.
 */
package com.ue.ad.lib.pool;

import android.content.Context;

import com.ue.ad.lib.api.AdCallback;
import com.ue.ad.lib.core.base.BaseAdPool;
import com.ue.ad.lib.core.data.AdInfoFlow;
import com.ue.ad.lib.instance.RewardVideo;

/**
 * 激励视频广告池
 */

public class RewardVideoAdPool extends BaseAdPool<RewardVideo> {
    private static RewardVideoAdPool instance;
    private static final byte[] mLock = new byte[0];

    public static RewardVideoAdPool getInstance(){
        synchronized (mLock){
            if (instance==null){
                instance = new RewardVideoAdPool();
            }
            return instance;
        }
    }

    private RewardVideoAdPool() {
    }

    @Override
    public void showAd(Context context, final AdCallback callback) {
        super.showAd(context, callback);
    }

    @Override
    public RewardVideo loadNewAd(AdInfoFlow paras, AdCallback hostADCallback) {
        RewardVideo ad = new RewardVideo(paras.context,paras.flowCallback);
        if (hostADCallback!=null){
            ad.bindCallback(hostADCallback);
        }
        ad.loadThisAd();
        return ad;
    }
}
