/*
 * Plugs the Xiaomi MiMo mediation SDK into the shared ad library. It initializes the SDK with the
 * app id from AdParams and the app's label, then builds the concrete ad objects the library asks
 * for. Each factory method passes its context, placement id and listener unchanged to the matching
 * class in the instance package, and that class does its own loading and showing. The
 * initialization result is only logged, so nothing here holds back ads created before it finishes.
 */
package com.ue.mi.ad;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ue.ad.lib.api.AdCreator;
import com.ue.ad.lib.api.instance.BannerAd;
import com.ue.ad.lib.api.instance.InterstitialAd;
import com.ue.ad.lib.api.instance.InterstitialVideoAd;
import com.ue.ad.lib.api.instance.NativeInterstitialAd;
import com.ue.ad.lib.api.instance.RewardVideoAd;
import com.ue.ad.lib.api.instance.SplashAd;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.interfaces.GeneralAdListener;
import com.ue.ad.lib.core.interfaces.NativeAdListener;
import com.ue.ad.lib.core.interfaces.VideoAdListener;
import com.ue.mi.ad.instance.Banner;
import com.ue.mi.ad.instance.Interstitial;
import com.ue.mi.ad.instance.InterstitialVideo;
import com.ue.mi.ad.instance.NativeInterstitial;
import com.ue.mi.ad.instance.RewardVideo;
import com.ue.mi.ad.instance.Splash;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * Package: com.ue.mi.ad
 * FileName: MiAdCreator
 * Describe: 小米 广告生成器
 */
public class MiAdCreator extends AdCreator {
    /**
     * 小米MiMo SDK 初始化
     */
    @Override
    public void initStoreAdSdk(Application application,AdParams adParams) {
        // Debug mode is switched off in the config passed to the SDK.
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .build();

        // The app name is the label that getAppName reads. Success and failure are reported only
        // to logcat under the "ueLog" tag, and nothing is returned to the caller.
        MiMoNewSdk.init(application, adParams.getAppId(), getAppName(application), config, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Log.v("ueLog","mediation config init success");
            }

            @Override
            public void onFailed(int code) {
                // The failure code is dropped; only a fixed message is logged.
                Log.v("ueLog","mediation config init failed");
            }
        });
    }

    /**
     * Returns the application label loaded through the package manager, as a plain String.
     */
    private String getAppName(Context context){
        // toString is needed because loadLabel returns a CharSequence.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public BannerAd newInstanceBannerAd(Context context, String posId, GeneralAdListener listener) {
        // Banner calls onCreate on a new SDK banner in its constructor, so each call here prepares
        // a separate SDK object.
        return new Banner(context,posId,listener);
    }

    @Override
    public InterstitialAd newInstanceInterstitialAd(Context context, String posId, GeneralAdListener listener) {
        return new Interstitial(context,posId,listener);
    }

    @Override
    public InterstitialVideoAd newInstanceInterstitialVideoAd(Context context, String posId, VideoAdListener listener) {
        // InterstitialVideo uses the same full-screen interstitial SDK type as Interstitial. The
        // difference is that it forwards video completion and skip events to the VideoAdListener.
        return new InterstitialVideo(context,posId,listener);
    }

    @Override
    public NativeInterstitialAd newInstanceNativeInterstitialAd(Context context, String posId, NativeAdListener listener) {
        return new NativeInterstitial(context,posId,listener);
    }

    @Override
    public RewardVideoAd newInstanceRewardVideoAd(Context context, String posId, VideoAdListener listener) {
        return new RewardVideo(context,posId,listener);
    }

    @Override
    public SplashAd newInstanceSplashAd(Context context, String posId, GeneralAdListener listener) {
        return new Splash(context,posId,listener);
    }

    @Override
    public boolean isPreLoadInApplication() {
        // Always answers false to the base AdCreator's preload query.
        return false;
    }
}
