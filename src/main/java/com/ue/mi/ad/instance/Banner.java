/*
 * Wraps the MiMo banner SDK. loadAd configures sizes and a placeholder container and keeps the
 * first returned banner, and showAd renders that banner into the container inherited from
 * BannerAd. Showing is gated by the shared ShowTimeLimiter banner slot, and SDK events are
 * translated into GeneralAdListener calls. The expected order is: construct, loadAd, wait for
 * onAdReady, showAd, then destroyAd.
 */
package com.ue.mi.ad.instance;

import android.app.Activity;
import android.content.Context;

import com.ue.ad.lib.api.instance.BannerAd;
import com.ue.ad.lib.core.interfaces.GeneralAdListener;
import com.ue.ad.lib.util.ViewMaker;
import com.ue.mi.ad.ShowTimeLimiter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

/**
 * Package: com.ue.mi.ad.instance
 * FileName: Banner
 * Describe: Banner广告
 */
public class Banner extends BannerAd {
    private MMAdBanner mmAdBanner;
    private MMBannerAd mmBannerAd;
    private Context context;
    private GeneralAdListener listener;
    private MMAdConfig mmAdConfig;

    public Banner(Context context, String posId, GeneralAdListener listener) {
        super(context, posId, listener);
        this.context = context;
        this.listener = listener;
        mmAdBanner = new MMAdBanner(context, posId);
        // The SDK banner object is created and onCreate'd once here, and later loadAd calls reuse
        // it.
        mmAdBanner.onCreate();
    }

    @Override
    public void loadAd() {
        // A fresh config is built on each load, and showAd later edits this same object. Because
        // mmBannerAd is only set inside this load's callback, mmAdConfig is always set whenever
        // mmBannerAd is non-null.
        mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 320;
        mmAdConfig.viewWidth = 600;
        mmAdConfig.viewHeight = 90;
        // A non-Activity context just skips setting the banner activity; the load still proceeds.
        if (context instanceof Activity) {
            mmAdConfig.setBannerActivity((Activity)context);
        }
        // The view from ViewMaker serves as the container during loading, and showAd swaps in the
        // inherited container before rendering.
        mmAdConfig.setBannerContainer(ViewMaker.getBannerView());
        mmAdBanner.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {
                if (adList != null && adList.size() > 0) {
                    // Only the first banner in the list is kept; any others are ignored.
                    mmBannerAd = adList.get(0);
                    listener.onAdReady();
                } else {
                    listener.onAdError("Banner Ad List is Empty.");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                listener.onAdError(error.errorMessage);
            }
        });
    }

    @Override
    public void showAd() {
        if (mmBannerAd == null) {
            listener.onAdError("Unable to Show,Banner Ad is null.");
        } else {
            // Passing this check also stamps lastBannerShowTime. A second showAd within 30 s
            // therefore reports an error whose message reads "less than 30 seconds".
            if(ShowTimeLimiter.getInstance().cannotShowBanner()){
                listener.onAdError("Unable to Show,Banner Ad is show less than " + ShowTimeLimiter.getInstance().everyBannerShowLimitTime /1000 + " seconds.");
                return;
            }
            mmAdConfig.setBannerContainer(container);
            mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdShow() {
                    listener.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    listener.onAdClick();
                }

                @Override
                public void onAdDismissed() {
                    listener.onAdClose();
                    // Re-stamping on dismissal means the next allowed show comes at least 30 s
                    // after the banner was closed, not after it appeared.
                    ShowTimeLimiter.getInstance().lastBannerShowTime = System.currentTimeMillis();
                }

                @Override
                public void onAdRenderFail(int code, String msg) {
                    listener.onAdError("RenderFail,code:"+code+",msg:"+msg);
                }
            });
        }
    }

    @Override
    public void destroyAd() {
        // Both steps are null-guarded, so calling destroyAd before any load or container does
        // nothing.
        if(mmBannerAd!=null){
            mmBannerAd.destroy();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
