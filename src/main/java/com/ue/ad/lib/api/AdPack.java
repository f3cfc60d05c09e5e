/*
 * Public static facade for the ad library. Each call forwards to the AdManager singleton, except
 * payRecord and isAdActive, which go straight to PayRecord and AdPermission. Callers run init from
 * the Application first, then initAd from the activity that hosts banners, before showing ads or
 * starting loops. Overloads without a callback substitute a shared no-op callback, and the shorter
 * initAd uses a scale of 1.0 on both axes.
 */
package com.ue.ad.lib.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.data.AdPermission;
import com.ue.ad.lib.core.data.PayRecord;

public class AdPack{
    /**
     * Shared no-op callback used where the caller supplies none. AdManager invokes callbacks
     * without null checks, so this is passed rather than null.
     */
    private static AdCallback emptyCallback = new AdCallback() {
        @Override
        public void result(AdResult result, String message) {

        }
    };

    /**
     * adCreator replaces the global AdCreator. A subclass passed here therefore decides how ads
     * are built and whether pools pre-fill at init.
     */
    public static void init(Application application, AdParams adParams,AdCreator adCreator){
        AdManager.getInstance().init(application, adParams,adCreator);
    }

    public static void initAd(Activity activity, final int gravityX, final int gravityY){
        AdManager.getInstance().initAd(activity, gravityX,gravityY,1.0f,1.0f);
    }
    public static void initAd(Activity activity, final int gravityX, final int gravityY, float ScaleX, float ScaleY){
        AdManager.getInstance().initAd(activity, gravityX,gravityY,ScaleX,ScaleY);
    }

    public static void permitAd(Context context,boolean isPermitted){
        AdManager.getInstance().permitAd(context,isPermitted);
    }

    public static void setBannerView(ViewGroup view){
        AdManager.getInstance().setBannerView(view);
    }

    /**
     * The null root view makes AdManager fall back to the container from initAd or setBannerView.
     */
    public static void showBanner(Activity activity){
        AdManager.getInstance().showBanner(activity,emptyCallback,null);
    }
    public static void showBanner(Activity activity, AdCallback adCallback){
        AdManager.getInstance().showBanner(activity, adCallback,null);
    }

    public static void showBanner(Activity activity, AdCallback adCallback,ViewGroup rootView){
        AdManager.getInstance().showBanner(activity, adCallback,rootView);
    }

    public static void showInterstitial(Activity activity, AdCallback adCallback){
        AdManager.getInstance().showInterstitial(activity, adCallback);
    }
    public static void showInterstitialVideo(Activity activity, AdCallback adCallback){
        AdManager.getInstance().showInterstitialVideo(activity, adCallback);
    }
    public static void showNativeInterstitial(Activity activity, AdCallback adCallback){
        AdManager.getInstance().showNativeInterstitial(activity, adCallback);
    }

    public static void showVideo(Context context, AdCallback adCallback){
        AdManager.getInstance().showVideo(context, adCallback);
    }

    /**
     * Takes an Activity, although AdManager accepts any Context.
     */
    public static void showRewardVideo(Activity activity, AdCallback adCallback){
        AdManager.getInstance().showRewardVideo(activity, adCallback);
    }


    public static void onLoopBanner(){
      AdManager.getInstance().onLoopBanner();
    }
    public static void onLoopBanner(long delayMillis){
        AdManager.getInstance().onLoopBanner(delayMillis);
    }
    /**
     * callback receives every banner result and must not be null.
     */
    public static void onLoopBanner(long delayMillis,final AdCallback callback){
      AdManager.getInstance().onLoopBanner(delayMillis,callback);
    }

    /**
     * loopTime is in milliseconds. Values under 5000 are randomised to 5000 to 6999, and a
     * negative value shows once.
     */
    public static void onLoopBanner(long delayMillis,int loopTime ){
      AdManager.getInstance().onLoopBanner(delayMillis,loopTime);
    }
    public static void onLoopBanner(long delayMillis,final AdCallback callback, int loopTime ){
      AdManager.getInstance().onLoopBanner(delayMillis,callback,loopTime);
    }

    public static void offLoopBanner(){
      AdManager.getInstance().offLoopBanner();
    }



    public static void onLoopVideo(final AdCallback callback){
      AdManager.getInstance().onLoopVideo(callback);
    }

    public static void onLoopVideo(long delayMills,final AdCallback callback){
      AdManager.getInstance().onLoopVideo(delayMills,callback);
    }

    public static void onLoopRewardVideo(final AdCallback callback){
        AdManager.getInstance().onLoopRewardVideo(callback);
    }

    public static void offLoopVideo(){
      AdManager.getInstance().offLoopVideo();
    }

    /**
     * Goes straight to PayRecord; the isPayEmpty checks in AdManager and LinkSpActivity decide
     * what a recorded payment suppresses.
     */
    public static void payRecord(Context context,String id){
        PayRecord.payRecord(context,id);
    }

    /**
     * Reads only the stored permission flag, without the SDK-start side effect of
     * AdManager.isAdPermitted.
     */
    public static boolean isAdActive(){
        return AdPermission.isAdPermitted();
    }
    public static Activity getActivity(){
        return AdManager.getInstance().getActivity();
    }

}
