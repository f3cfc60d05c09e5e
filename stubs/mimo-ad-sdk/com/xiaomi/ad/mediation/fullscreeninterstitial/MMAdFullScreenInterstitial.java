// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): loads one plain
// full-screen interstitial.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

public class MMAdFullScreenInterstitial extends StandInAd {

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        deliver(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(posId)),
                listener::onFullScreenInterstitialAdLoadError);
    }
}
