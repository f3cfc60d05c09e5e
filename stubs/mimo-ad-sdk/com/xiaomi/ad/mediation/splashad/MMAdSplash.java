// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): loads a plain splash ad
// into the config's splash container; it shows for SHOW_MILLIS, or until its Skip button.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInAd;

public class MMAdSplash extends StandInAd {
    public static final int SHOW_MILLIS = 5000;

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    public MMAdSplash(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        deliver(() -> {
            ViewGroup container = config.getSplashContainer();
            if (container == null) {
                listener.onError(new MMAdError(-300, "splash container is null"));
                return;
            }
            View[] view = new View[1];
            Runnable dismissed = () -> {
                container.removeView(view[0]);
                listener.onAdDismissed();
            };
            view[0] = adView(context, "Ad " + posId, listener::onAdClicked, "Skip", () -> {
                HANDLER.removeCallbacks(dismissed);
                container.removeView(view[0]);
                listener.onAdSkip();
            });
            container.addView(view[0]);
            listener.onAdShow();
            HANDLER.postDelayed(dismissed, SHOW_MILLIS);
        }, listener::onError);
    }
}
