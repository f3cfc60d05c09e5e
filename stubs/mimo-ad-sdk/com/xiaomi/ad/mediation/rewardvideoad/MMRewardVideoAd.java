// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): a plain "video" in a
// dialog that plays for PLAY_MILLIS, then completes and rewards; closed before that, it is skipped.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

public class MMRewardVideoAd {
    public static final int PLAY_MILLIS = 5000;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private RewardVideoAdInteractionListener listener;
    private Dialog dialog;
    private boolean completed;
    private final Runnable complete = () -> {
        completed = true;
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
    };

    MMRewardVideoAd(String posId) {
        this.posId = posId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = StandInAd.showDialog(activity, "Video ad " + posId, () -> listener.onAdClicked(this), () -> {
            handler.removeCallbacks(complete);
            if (!completed) {
                listener.onAdVideoSkipped(this);
            }
            listener.onAdClosed(this);
        });
        listener.onAdShown(this);
        handler.postDelayed(complete, PLAY_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacks(complete);
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
