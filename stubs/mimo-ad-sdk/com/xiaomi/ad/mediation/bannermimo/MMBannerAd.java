// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): a plain banner that shows
// in the config's banner container, replacing what it held, until its Close button.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.internal.StandInAd;

public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }

    private final Context context;
    private final String posId;
    private final MMAdConfig config;
    private View view;

    MMBannerAd(Context context, String posId, MMAdConfig config) {
        this.context = context;
        this.posId = posId;
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        if (container == null) {
            listener.onAdRenderFail(-300, "banner container is null");
            return;
        }
        view = StandInAd.adView(context, "Ad " + posId, listener::onAdClicked, "Close", () -> {
            destroy();
            listener.onAdDismissed();
        });
        container.removeAllViews();
        container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
