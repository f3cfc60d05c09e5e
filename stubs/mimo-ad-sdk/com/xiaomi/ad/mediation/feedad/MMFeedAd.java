// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): a plain text feed ad, with
// no images. The app draws it; registerView reports its showing and the clicks on the given views.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onProgressUpdate(long current, long duration);
    }

    private final String posId;

    MMFeedAd(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "Ad " + posId;
    }

    public String getDescription() {
        return "Feed ad of position " + posId;
    }

    public MMAdImage getIcon() {
        return null;
    }

    public List<MMAdImage> getImageList() {
        return new ArrayList<>();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCTAText() {
        return "Open";
    }

    public void registerView(Context context, ViewGroup container, View creativeView, List<View> clickViews,
                             List<View> ctaViews, FrameLayout.LayoutParams adLogoParams,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        List<View> clickable = new ArrayList<>(clickViews);
        clickable.addAll(ctaViews);
        for (View view : clickable) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShown(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShown(MMFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
