// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): loads plain feed ads.
package com.xiaomi.ad.mediation.feedad;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed extends StandInAd {

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    public MMAdFeed(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        deliver(() -> {
            List<MMFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < config.adCount; i++) {
                ads.add(new MMFeedAd(posId));
            }
            listener.onFeedAdLoaded(ads);
        }, listener::onFeedAdLoadError);
    }
}
