// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): loads one plain banner.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends StandInAd {

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> adList);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        deliver(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(context, posId, config))),
                listener::onBannerAdLoadError);
    }
}
