/*
 * Keeps a pool of preloaded ad instances, hands one out per show request, then schedules refills.
 * fillPool posts delayed loads on a main-thread Handler, loadIntoPool throttles them and adds new
 * instances, and showAd takes the first ready instance or makes a fresh one when none is ready.
 * The shared adFlowCallback drops an instance from the pool when it reports an error, freeing a
 * slot for a later fill.
 */
package com.ue.ad.lib.core.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ue.ad.lib.api.AdCallback;
import com.ue.ad.lib.core.data.AdInfoFlow;
import com.ue.ad.lib.core.interfaces.AdFlowCallback;
import com.ue.link.core.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad池的基底类
 */
public class BaseAdPool<T extends BaseAdInstance> {
    /**
     * Target number of instances; loadIntoPool stops adding once the list reaches it.
     */
    private int poolSize = 3;

    /**
     * Minimum gap in milliseconds between two loads that actually run; lastFillActionTime starts
     * at 0, so the first load always passes.
     */
    private int loadIntervalTime = 20000;

    private long lastFillActionTime;

    private List<BaseAdInstance> adInstances = new ArrayList<>();

    /**
     * Handler bound to the main looper, so scheduled loads and the list changes they make run on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }

    public void setLoadIntervalTime(int loadIntervalTime) {
        this.loadIntervalTime = loadIntervalTime;
    }

    public void preFillPool(final Context context) {
        fillPool(context, 50);
    }

    /**
     * 填塞池
     */
    public void fillPool(final Context context, long delayPreLoad) {

        //计算需要装填的Ad数量
        int needNum = poolSize - adInstances.size();

        if (needNum <= 0) {
            return;
        }

        if (needNum > poolSize) {
            needNum = poolSize;
        }

        // Loads are spaced one minute apart after the initial delay. Example: preFillPool on an
        // empty pool of 3 runs loads at 50 ms, 60,050 ms and 120,050 ms.
        for (int i = 0; i < needNum; i++) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadIntoPool(context);
                }
            }, delayPreLoad + (i * 1000 * 60));
        }
    }

    /**
     * 掏出Ad
     */
    private BaseAdInstance podAd(AdInfoFlow adInfoFlow, AdCallback adCallback) {

        if (adInstances.size() > 0) {
            for (int i = 0; i < adInstances.size(); i++) {
                BaseAdInstance ad = adInstances.get(i);
                if (ad != null) {
                    // Only a ready instance leaves the pool; instances that are not ready stay in
                    // it for later calls.
                    if (ad.isThisAdReady()) {
                        //广告处于就绪状态,清除池中广告
                        return adInstances.remove(i);
                    }
                }
            }
        }
        //当前广告池状态无可用广告,新生一个广告
        return loadNewAd( adInfoFlow, adCallback);
    }

    /**
     * 展示广告
     */
    public void showAd(Context context, AdCallback adCallback) {
        showAd(context, adCallback, null);
    }


    public void showAd(Context context, AdCallback adCallback, ViewGroup rootView) {
        BaseAdInstance adInstance = podAd( new AdInfoFlow(context, adFlowCallback), adCallback );
        // The caller's context replaces the one the instance was built with, since a pooled
        // instance may have been created from an earlier context.
        adInstance.bindContext(context);

        if (rootView != null) {
            adInstance.bindRootView(rootView);
        }

        if (adCallback != null) {
            adInstance.bindCallback(adCallback);
        }
        adInstance.showThisAd();
        //重新填充广告池
        fillPool(context, 20000);
    }

    /**
     * 流程完成接口
     */
    private AdFlowCallback adFlowCallback = new AdFlowCallback() {
        @Override
        public void onError(BaseAdInstance baseAdInstance, int errorCode, String msg) {
            Log.v("ueLog", baseAdInstance.getClass().getSimpleName() + ",code:" + errorCode + ",msg:" + msg);
            if (adInstances.size() > 0) {
                // remove matches this exact instance; one that is not in the pool, such as a fresh
                // instance made by podAd, leaves the list unchanged.
                adInstances.remove(baseAdInstance);
            }
        }

        @Override
        public void onLoaded(BaseAdInstance baseAdInstance) {
        }
    };

    /**
     * 载入广告进入池
     */
    private void loadIntoPool(Context context) {
        // Loads scheduled by earlier fills may find the pool already full.
        if (adInstances.size() >= poolSize) {
            return;
        }

        //限制加载次数
        if (System.currentTimeMillis() - lastFillActionTime < loadIntervalTime) {
            // A throttled load is not retried here; the slot stays empty until a later fillPool
            // schedules another load.
            Log.v("ueLog", "fill too often.");
            return;
        }
        lastFillActionTime = System.currentTimeMillis();

        BaseAdInstance baseAdInstance = loadNewAd( new AdInfoFlow(context, adFlowCallback), null);
        if (baseAdInstance != null) {
            adInstances.add(baseAdInstance);
        }
    }

    public BaseAdInstance loadNewAd(AdInfoFlow infoFlow, AdCallback callback) {
        // Always a plain BaseAdInstance wired to the pool's flow callback. The callback is bound
        // before loadThisAd so that results from loading reach the caller.
        BaseAdInstance instance = new BaseAdInstance( infoFlow.context, infoFlow.flowCallback );

        if (callback != null) {
            instance.bindCallback(callback);
        }

        instance.loadThisAd();
        return instance;
    }
}
