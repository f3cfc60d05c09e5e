/*
 * Shows a splash ad in which loading is only a signal: loadAd reports ready at once, and the real
 * request happens in showAd. showAd builds a 1080x1920 config with a 3000 ms fetch timeout and
 * sets the splash activity only when the constructor's context is an Activity. It renders into the
 * container inherited from SplashAd. Both skip and dismiss map to onAdClose, so the listener
 * cannot tell them apart.
 */
package com.ue.mi.ad.instance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.ue.ad.lib.api.instance.SplashAd;
import com.ue.ad.lib.core.interfaces.GeneralAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class Splash extends SplashAd {
    private Context context;
    private GeneralAdListener listener;

    private MMAdSplash mmAdSplash;
    private MMAdConfig mmAdConfig;

    public Splash(Context ctx, String posId, GeneralAdListener listener) {
        super(ctx, posId, listener);

        this.context = ctx;
        this.listener = listener;

        //构建mmAdSplash对象
        mmAdSplash = new MMAdSplash(ctx, posId);
        // The splash loader is created and initialised here, before loadAd or showAd can use it.
        mmAdSplash.onCreate();
    }

    @Override
    public void loadAd() {
        // Ready is reported before any ad is fetched, so fetch failures surface only after showAd,
        // through onError.
        listener.onAdReady();
    }

    @Override
    public void showAd() {
        //构建mmAdConfig对象
        mmAdConfig = new MMAdConfig();
        //支持deeplink
        mmAdConfig.supportDeeplink = true;
        //开屏广告图片，视频流高
        mmAdConfig.imageHeight = 1920;
        //开屏广告图片，视频流宽
        mmAdConfig.imageWidth = 1080;
        //开屏广告view的宽度
        mmAdConfig.viewWidth = 1080;
        //开屏广告view的高度
        mmAdConfig.viewHeight = 1920;
        //开屏广告拉取超时时间(毫秒)
        mmAdConfig.splashAdTimeOut = 3000;
        //上下文为Activity时设置开屏Activity
        if(context instanceof Activity){
            // With a non-Activity context no splash activity is set, and the ad relies on the
            // container alone.
            mmAdConfig.setSplashActivity((Activity) context);
        }
        //开屏展示区域
        mmAdConfig.setSplashContainer(container);
        //标语的颜色 #1976D2 就是蓝色
        mmAdConfig.sloganColor = Color.parseColor("#1976D2");

        // A single load call both fetches and displays the ad, passing each SDK event straight to
        // the GeneralAdListener.
        mmAdSplash.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener(){
            @Override
            public void onAdSkip() {
                //广告跳过回调
                listener.onAdClose();
            }

            @Override
            public void onError(MMAdError error) {
                listener.onAdError(error.errorMessage);
            }

            @Override
            public void onAdShow() {
                //广告展示回调
                listener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                //广告点击回调
                listener.onAdClick();
            }

            @Override
            public void onAdDismissed() {
                //广告关闭或者倒计时结束回调
                listener.onAdClose();
            }
        });

    }

    @Override
    public void destroyAd() {

    }
}
