/*
 * Uses the same MiMo full-screen interstitial SDK as Interstitial but reports to a
 * VideoAdListener, so video completion and skip events reach the caller. Loading asks for a 1080
 * by 1920 portrait ad and stores it. Showing requires a stored ad, an Activity context and a free
 * interstitial slot in ShowTimeLimiter, checked in that order. Because it calls
 * cannotShowInterstitial rather than using a slot of its own, video and plain interstitials count
 * against the same 30-second window.
 */
package com.ue.mi.ad.instance;

import android.app.Activity;
import android.content.Context;

import com.ue.ad.lib.api.instance.InterstitialVideoAd;
import com.ue.ad.lib.core.interfaces.VideoAdListener;
import com.ue.mi.ad.ShowTimeLimiter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * Package: com.ue.mi.ad.instance
 * FileName: InterstitialVideo
 * Describe: 插页视频
 */
public class InterstitialVideo extends InterstitialVideoAd {
    private MMAdFullScreenInterstitial mmAdFullScreenInterstitial;
    private MMAdConfig mmAdConfig;
    private Context context;
    private VideoAdListener listener;
    private MMFullScreenInterstitialAd mmFullScreenInterstitialAd;
    public InterstitialVideo(Context context, String posId, VideoAdListener listener) {
        super(context, posId, listener);
        this.context = context;
        this.listener = listener;
        mmAdFullScreenInterstitial = new MMAdFullScreenInterstitial(context, posId);
        // onCreate runs once here. Repeated loadAd calls reuse the loader and replace the stored
        // ad only on a non-null result.
        mmAdFullScreenInterstitial.onCreate();
    }

    @Override
    public void loadAd() {
        // Each load builds a new config with portrait full-screen dimensions for both image and
        // view size.
        mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        if (context instanceof Activity) {
            // The Activity is registered for the load only when the context is one; otherwise the
            // load still goes ahead.
            mmAdConfig.setInsertActivity((Activity)context);
        }
        mmAdFullScreenInterstitial.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // A null result on the success path is turned into an error, so the caller never
                // gets onAdReady without a stored ad.
                if (mmFullScreenInterstitialAd != null) {
                    InterstitialVideo.this.mmFullScreenInterstitialAd = mmFullScreenInterstitialAd;
                    listener.onAdReady();
                } else {
                    listener.onAdError("InterstitialVideo Ad is Empty.");
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                listener.onAdError(error.errorMessage);
            }
        });
    }

    @Override
    public void showAd() {
        if (mmFullScreenInterstitialAd == null) {
            listener.onAdError("Unable to Show,InterstitialVideo Ad is null.");
        } else if (!(context instanceof Activity)) {
            listener.onAdError("Unable to Show,InterstitialVideo Ad needs an Activity.");
        } else {
            if(ShowTimeLimiter.getInstance().cannotShowInterstitial()){
                // With the 30 000 ms limit, the message reads "less than 30 seconds".
                listener.onAdError("Unable to Show,InterstitialVideo Ad is show less than " + ShowTimeLimiter.getInstance().everyInterstitialShowLimitTime /1000 + " seconds.");
                return;
            }
            mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    listener.onAdShow();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    listener.onAdClick();
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // A full play arrives as onVideoPlayComplete, while a skip arrives as
                    // onVideoPlayClose, so the caller can tell the two apart.
                    listener.onVideoPlayComplete();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    listener.onAdClose();
                    // The close stamp restarts the shared window, so either interstitial type must
                    // wait 30 s after this one is dismissed.
                    ShowTimeLimiter.getInstance().lastInterstitialShowTime = System.currentTimeMillis();
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // A skip is reported through onVideoPlayClose, separately from onAdClose,
                    // which only follows the SDK close event.
                    listener.onVideoPlayClose();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
                    listener.onAdError("RenderFail,code:"+code+",msg:"+msg);
                }
            });
            mmFullScreenInterstitialAd.showAd((Activity) context);
        }
    }

    @Override
    public void destroyAd() {
        // Null-guarded, so calling destroyAd before any successful load does nothing.
        if (mmFullScreenInterstitialAd != null) {
            mmFullScreenInterstitialAd.onDestroy();
        }
    }
}
