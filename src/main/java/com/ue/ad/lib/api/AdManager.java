/*
 * Package-private engine behind AdPack that gates every ad request on the stored permission flag
 * and, for banners and interstitials, on an empty payment record, then hands the request to the
 * per-format pools. init must run first: it records the application, installs the creator,
 * registers lifecycle tracking and the image loader, and starts the store SDK once ads are
 * permitted. initAd then stores the current activity and builds the banner container. Two
 * main-thread handlers drive self-rescheduling banner and video loops. The runnable currently held
 * in each field is the live loop, and any older one stops rescheduling after its next tick.
 */
package com.ue.ad.lib.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.data.AdPermission;
import com.ue.ad.lib.core.data.PayRecord;
import com.ue.ad.lib.core.weakref.WeakReferenceActivity;
import com.ue.ad.lib.core.weakref.WeakReferenceApplication;
import com.ue.ad.lib.pool.BannerAdPool;
import com.ue.ad.lib.pool.InterstitialAdPool;
import com.ue.ad.lib.pool.InterstitialVideoAdPool;
import com.ue.ad.lib.pool.NativeInterstitialAdPool;
import com.ue.ad.lib.pool.RewardVideoAdPool;
import com.ue.ad.lib.util.ViewMaker;
import com.ue.link.core.check.BackgroundCheck;
import com.ue.link.core.util.Log;
import com.ue.link.open.ueSdk;

public class AdManager{
    private final static byte[] mLock = new byte[0];
    private static AdManager instance;
    /**
     * Held through wrapper classes; getActivity returns null until initAd has run, and the loops
     * stay inactive until then.
     */
    private WeakReferenceActivity mActivity = null;
    private WeakReferenceApplication mApplication = null;
    private AdParams adParams;
    /**
     * Set before the store SDK is started, so initStoreAdSdk is called at most once per process.
     */
    private boolean isSdkInit;


    private AdManager(){
    }

    static AdManager getInstance(){
        synchronized(mLock){
            if(instance == null){
                instance = new AdManager();
            }
            return instance;
        }
    }

    Activity getActivity(){
        return mActivity==null?null:mActivity.getRealActivity();
    }


    /**
     * Order matters here. The creator must be installed before checkIsInitSdk runs, because
     * initStoreAdSdk and isPreLoadInApplication are called on whatever AdCreator.getInstance
     * returns. mApplication must also be set first; otherwise checkIsInitSdk only logs and
     * returns.
     */
    void init(Application application, AdParams adParams, AdCreator adCreator){
        ueSdk.initCore(application);
        mApplication = new WeakReferenceApplication( application);
        this.adParams = adParams;
        AdPermission.init(application);
        PayRecord.init(application);
        AdCreator.setInstance(adCreator);
        BackgroundCheck.getInstance().registerActivityLifecycleCallbacks(application);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));

        // Pre-filling happens here only if permission is already granted. If permission arrives
        // later through permitAd, the SDK starts then, but this path does not pre-fill the pools.
        if(isAdPermitted()){
            checkIsInitSdk();
            if(AdCreator.getInstance().isPreLoadInApplication()){
                preLoadAd(application );
            }
        }
    }


    /**
     * The banner view is rebuilt for a new activity. Pools are pre-filled here only when the
     * creator defers pre-filling away from init.
     */
    void initAd(Activity activity, final int gravityX, final int gravityY, float ScaleX, float ScaleY) {
        mActivity = new WeakReferenceActivity(activity);
        ViewMaker.generateBannerView(activity, gravityX, gravityY,ScaleX,ScaleY);
        if(isAdPermitted()){
            if(!AdCreator.getInstance().isPreLoadInApplication()){
                preLoadAd(activity );
            }
        }

    }

    /**
     * Starts the store SDK lazily the first time it is needed, without looking at permission
     * itself. If init has not stored the application yet, it logs and leaves isSdkInit false so
     * that a later call can retry.
     */
    private void checkIsInitSdk(){
        if(!isSdkInit){
            if(mApplication==null){
                Log.v("ueLog","Sdk has not init,try AdPack.init(...)");
                return;
            }
            isSdkInit = true;
            AdCreator.getInstance().initStoreAdSdk(mApplication.getRealApplication(), adParams);
        }
    }

    /**
     * Only the reward-video and native-interstitial pools are pre-filled. The banner, interstitial
     * and interstitial-video pools are left alone here.
     */
    private void preLoadAd(Context context){
        RewardVideoAdPool.getInstance().preFillPool(context);
        NativeInterstitialAdPool.getInstance().preFillPool(context);
    }

    /**
     * Stores the new flag, then tries the one-time SDK start whatever value isPermitted holds.
     */
    void permitAd(Context context,boolean isPermitted){
        AdPermission.setIsPermitted(context,isPermitted);
        checkIsInitSdk();
    }

    /**
     * Every permission check also triggers the one-time SDK start, so any show or loop call can
     * bring the SDK up lazily.
     */
    boolean isAdPermitted(){
        boolean permitted =AdPermission.isAdPermitted();
        if(permitted )checkIsInitSdk();
        return permitted;
    }

    void setBannerView(ViewGroup view) {
        ViewMaker.setBannerView(view);
    }


    /**
     * If ads are permitted but a payment is on record, nothing is shown and adCallback is never
     * called. Only the not-permitted case reports ERROR. A null rootView falls back to the
     * container made by initAd or setBannerView.
     */
    void showBanner(Activity activity, AdCallback adCallback,ViewGroup rootView) {
        if(isAdPermitted()){
            if(PayRecord.isPayEmpty()){
                if(rootView!=null){
                    BannerAdPool.getInstance().showAd(activity,adCallback,rootView);
                }else{
                    BannerAdPool.getInstance().showAd(activity,adCallback,ViewMaker.getBannerView());
                }

            }
        }else{
            adCallback.result(AdResult.ERROR, "ad is not permitted.");
        }
    }

    /**
     * Uses the same gating as showBanner: with a payment recorded the call does nothing, and
     * without permission it reports ERROR.
     */
    void showInterstitial(Activity activity, AdCallback adCallback){
        if(isAdPermitted()){
            if(PayRecord.isPayEmpty()){
                InterstitialAdPool.getInstance().showAd(activity,adCallback);
            }
        }else{
            adCallback.result(AdResult.ERROR, "ad is not permitted.");
        }
    }

    void showInterstitialVideo(Activity activity, AdCallback adCallback){
        if(isAdPermitted()){
            if(PayRecord.isPayEmpty()){
                InterstitialVideoAdPool.getInstance().showAd(activity,adCallback);
            }
        }else{
            adCallback.result(AdResult.ERROR, "ad is not permitted.");
        }
    }

    void showNativeInterstitial(Activity activity, AdCallback adCallback){
        if(isAdPermitted()){
            if(PayRecord.isPayEmpty()){
                NativeInterstitialAdPool.getInstance().showAd(activity,adCallback);
            }
        }else{
            adCallback.result(AdResult.ERROR, "ad is not permitted.");
        }
    }



    /**
     * Unlike the banner and interstitial paths, reward video is not blocked by a payment record.
     */
    void showVideo(Context context, AdCallback adCallback){
        if(isAdPermitted()){
            RewardVideoAdPool.getInstance().showAd(context,adCallback);
        }else{
            adCallback.result(AdResult.ERROR, "ad is not permitted.");
        }
    }

    /**
     * Behaves the same as showVideo; both go to the reward-video pool.
     */
    void showRewardVideo(Context context, AdCallback adCallback){
        if(isAdPermitted()){
            RewardVideoAdPool.getInstance().showAd(context,adCallback);
        }else{
            adCallback.result(AdResult.ERROR, "ad is not permitted.");
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Separate handlers, so clearing one loop's queue with removeCallbacksAndMessages(null) leaves
     * the other loop running.
     */
    private Handler mBannerHandler = new Handler(Looper.getMainLooper());
    private Handler mVideoHandler = new Handler(Looper.getMainLooper());
    /**
     * Values are in milliseconds: a banner every 20 s after a first 14 s delay, and a video every
     * 200 s after a first 80 s delay.
     */
    private int bannerLoopTime = 20000;
    private int firstBannerLoopTime = 1000*14;
    private int videoLoopTime = 200000;
    private int firstVideoLoopTime = 80000;

    void onLoopBanner(){
        onLoopBanner(firstBannerLoopTime,bannerLoopTime);
    }
    void onLoopBanner(long delayMillis){
        onLoopBanner(delayMillis,bannerLoopTime);
    }
    void onLoopBanner(long delayMillis,AdCallback callback ){
       onLoopBanner(delayMillis,callback,bannerLoopTime);
    }

    /**
     * Wraps a no-op callback so that every overload ends in the three-argument form.
     */
    void onLoopBanner(long delayMillis,int bannerLoopTime ){
        onLoopBanner(delayMillis, new AdCallback() {
            @Override
            public void result(AdResult result, String message) {

            }
        },bannerLoopTime);
    }

    /**
     * Placeholder so offLoopBanner can call removeCallbacks before any loop has started.
     */
    Runnable mBannerRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * loopCallback clears canBannerLoop on OPEN and sets it again on CLOSE or ERROR, as
     * offLoopBanner does. While a banner is open, ticks keep firing but show nothing.
     */
    void onLoopBanner(long delayMillis,final AdCallback callback, int bannerLoopTime){
        // The parameter shadows the field, so each loop keeps its own interval. A negative value
        // makes the loop tick once and never repost.
        final int loopTime = bannerLoopTime;
        // callback must not be null, because every result is forwarded to it without a check.
        AdCallback loopCallback = new AdCallback() {
            @Override
            public void result(AdResult result, String message) {
                if(AdResult.OPEN== result){
                    canBannerLoop = false;
                }
                if(AdResult.CLOSE== result||AdResult.ERROR== result){
                    canBannerLoop = true;
                }
                callback.result(result,message);
            }
        };
        // Assigning the field makes this runnable the live loop. An older runnable still queued
        // sees this != mBannerRunnable and stops after its tick.
        mBannerRunnable = new Runnable() {
            @Override
            public void run() {
                if(isLoopActive()&&canBannerLoop){
                    // Goes through showBanner, so permission and payment are checked again on
                    // every tick.
                    showBanner(mActivity.getRealActivity(),loopCallback, ViewMaker.getBannerView());
                }
                //intervals below 5 seconds are replaced by a random 5-7 second gap
                // A loop replaced during its own tick, from its callback, stops here.
                if(loopTime >=0&&this==mBannerRunnable){
                    int tempLoopTime = loopTime;
                    // Example: a loopTime of 3000 adds Math.random()*2000, which falls in [0,
                    // 2000), so the next tick comes 5000 to 6999 ms later. A value of 20000 is
                    // used as it is.
                    if(loopTime<5000){
                        tempLoopTime =(int) (Math.random()*2000)+5000;
                    }
                    // Clearing first keeps at most one pending copy of this runnable in the queue.
                    mBannerHandler.removeCallbacks(mBannerRunnable);
                    mBannerHandler.postDelayed(this,tempLoopTime);
                }
            }
        };

        // With a payment on record the new loop is built but never posted. A loop already queued
        // gets one more tick and then stops, because it no longer matches mBannerRunnable.
        if(isPayEmpty()){
            mBannerHandler.removeCallbacksAndMessages(null);
            mBannerHandler.postDelayed(mBannerRunnable,delayMillis);
        }
    }

    /**
     * Cancels only the stored runnable, then empties the banner container. canBannerLoop is reset
     * only when a container exists.
     */
    void offLoopBanner(){
        mBannerHandler.removeCallbacks(mBannerRunnable);
        ViewGroup bannerView = ViewMaker.getBannerView();
        if(bannerView!=null){
            bannerView.removeAllViews();
            canBannerLoop = true;
        }
    }


    /**
     * Placeholder so offLoopVideo can cancel before any video loop exists.
     */
    Runnable mVideoRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    void onLoopVideo(AdCallback callback){
        onLoopVideo(firstVideoLoopTime,callback);
    }

    /**
     * Unlike the banner loop, no flag pauses ticks while a video is open. The interval is read
     * from videoLoopTime on every tick.
     */
    void onLoopVideo(long delayMills,final AdCallback callback){
        mVideoRunnable = new Runnable() {
            @Override
            public void run() {
                if(isLoopActive()){
                    showVideo(mActivity.getRealActivity(),callback);
                }
                // An interval under 100000 becomes a random 100000 to 119999 ms. The default of
                // 200000 is used as it is.
                int loopTime = videoLoopTime;
                if(loopTime >=0&&this==mVideoRunnable){
                    if(loopTime<100000){
                        loopTime =(int) (Math.random()*20000)+100000;
                    }
                    mVideoHandler.removeCallbacks(mVideoRunnable);
                    mVideoHandler.postDelayed(this,loopTime);
                }
            }
        };
        if(isPayEmpty()){
            mVideoHandler.removeCallbacksAndMessages(null);
            mVideoHandler.postDelayed(mVideoRunnable,delayMills);
        }
    }

    /**
     * Works like onLoopVideo, but it always waits firstVideoLoopTime and goes through
     * showRewardVideo. Both share mVideoRunnable and mVideoHandler, so starting one replaces the
     * other.
     */
    void onLoopRewardVideo(final AdCallback callback){
        mVideoRunnable = new Runnable() {
            @Override
            public void run() {
                if(isLoopActive()){
                    showRewardVideo(mActivity.getRealActivity(),callback);
                }
                int loopTime = videoLoopTime;
                if(loopTime >=0&&this==mVideoRunnable){
                    if(loopTime<100000){
                        loopTime =(int) (Math.random()*20000)+100000;
                    }
                    mVideoHandler.removeCallbacks(mVideoRunnable);
                    mVideoHandler.postDelayed(this,loopTime);
                }
            }
        };
        if(isPayEmpty()){
            mVideoHandler.removeCallbacksAndMessages(null);
            mVideoHandler.postDelayed(mVideoRunnable,firstVideoLoopTime);
        }
    }

    /**
     * Cancels the stored loop's pending tick. A later onLoopVideo or onLoopRewardVideo call starts
     * a fresh loop.
     */
    void offLoopVideo(){
        mVideoHandler.removeCallbacks(mVideoRunnable);
    }

    private boolean isPayEmpty(){
        return PayRecord.isPayEmpty();
    }

    /**
     * Shared by the banner loop callback and offLoopBanner. While it is false, banner ticks keep
     * firing but show nothing.
     */
    boolean canBannerLoop = true;
    /**
     * Loops show ads only after initAd has stored an activity.
     */
    private boolean isLoopActive(){
        return mActivity!=null;
    }

}
