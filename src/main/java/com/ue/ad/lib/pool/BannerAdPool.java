/*
 * Keeps one shared pool of banner ads. getInstance creates it lazily under a lock, and loadNewAd
 * builds a Banner from the flow's context and callback, attaches the host callback if one is
 * given, starts its load and returns it.
 */
package com.ue.ad.lib.pool;

import android.content.Context;
import android.view.ViewGroup;

import com.ue.ad.lib.api.AdCallback;
import com.ue.ad.lib.core.base.BaseAdPool;
import com.ue.ad.lib.core.data.AdInfoFlow;
import com.ue.ad.lib.instance.Banner;

/**
 * 横幅广告池
 */

public class BannerAdPool extends BaseAdPool<Banner> {
    private static BannerAdPool instance;
    private static final byte[] mLock = new byte[0];

    /**
     * The lock makes creation happen once, even when threads race on first use.
     */
    public static BannerAdPool getInstance(){
        synchronized (mLock){
            if (instance==null){
                instance = new BannerAdPool();
            }
            return instance;
        }
    }

    private BannerAdPool() {}

    @Override
    public void showAd(Context context, AdCallback callback, ViewGroup viewHolder) {
        super.showAd(context, callback, viewHolder);
    }

    @Override
    public Banner loadNewAd(AdInfoFlow paras, AdCallback hostADCallback) {
        Banner ad = new Banner(paras.context,paras.flowCallback);
        if (hostADCallback!=null){
            ad.bindCallback(hostADCallback);
        }
        ad.loadThisAd();
        return ad;
    }
}
