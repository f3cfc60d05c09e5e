// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): loads one plain reward video.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

public class MMAdRewardVideo extends StandInAd {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        deliver(() -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(posId)), listener::onRewardVideoAdLoadError);
    }
}
