/*
 * Drives one interstitial video ad made by AdCreator, mapping its ad and playback events to
 * AdResult callbacks. The ad is created only for an Activity context. showThisAd shows the ad if
 * it is ready. Otherwise it sets an inherited wait flag, and onAdReady then repeats the show.
 * Video start, completion, errors and close each map to OPEN, COMPLETE, ERROR or COMPLETE.
 */
package com.ue.ad.lib.instance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ue.ad.lib.api.AdCreator;
import com.ue.ad.lib.api.AdResult;
import com.ue.ad.lib.api.instance.InterstitialVideoAd;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.base.BaseAdInstance;
import com.ue.ad.lib.core.interfaces.AdFlowCallback;
import com.ue.ad.lib.core.interfaces.VideoAdListener;
import com.ue.link.core.check.BackgroundCheck;

public class InterstitialVideo extends BaseAdInstance implements VideoAdListener {

    private InterstitialVideoAd interstitial;

    public InterstitialVideo(Context context, AdFlowCallback listener) {
        super(context, listener);
        String posID = AdParams.getInstance().getInterstitialVideoPosId();
        // An empty id is reported, but the ad is still created below if the context is an
        // Activity.
        if (TextUtils.isEmpty(posID)) {
            String msg = "InterstitialVideo PosId is Empty.";
            notifyFlowError(msg);
            callBack(AdResult.ERROR, msg);
        }
        if (context instanceof Activity) {
            interstitial = AdCreator.getInstance().newInstanceInterstitialVideoAd(context, posID, this);
        } else {
            // interstitial stays null here, so later loads and shows do nothing; no callBack is
            // sent for this case.
            String msg = "InterstitialVideo Instance Need Activity.";
            notifyFlowError(msg);
        }
    }

    @Override
    public boolean isThisAdReady() {
        return interstitial != null && isReady;
    }

    @Override
    public void loadThisAd() {
        if (interstitial != null) {
            interstitial.loadAd();
        }
    }

    @Override
    public void showThisAd() {
        // The repeat call from onAdReady is checked again, so a hidden app gets an ERROR callback
        // instead of the video.
        if (BackgroundCheck.getInstance().isApplicationUnVisible()) {
            callBack(AdResult.ERROR, "unable to show ad in background.");
            return;
        }
        // A null ad makes show a silent no-op.
        if (interstitial != null) {
            if (isReady) {
                interstitial.showAd();
            } else {
                waitForReadySignal = true;
            }
        }
    }

    @Override
    public void onAdReady() {
        // The ready flag is set before the deferred showThisAd so that call reaches showAd, and
        // the wait flag is cleared first so it doesn't re-arm.
        isReady = true;
        callBack(AdResult.COMPLETE, "onAdReady");
        if (waitForReadySignal) {
            waitForReadySignal = false;
            showThisAd();
        }
    }

    @Override
    public void onAdClose() {
        callBack(AdResult.CLOSE, "onAdClose");
    }

    @Override
    public void onAdShow() {
        callBack(AdResult.OPEN, "onAdShow");
    }

    @Override
    public void onAdError(String msg) {
        notifyFlowError(msg);
        callBack(AdResult.ERROR, "onAdFailed,msg:" + msg);
    }

    @Override
    public void onAdClick() {
        callBack(AdResult.CLICK, "onAdClick");
    }

    @Override
    public void onVideoPlayStart() {
        callBack(AdResult.OPEN, "onVideoPlayStart");
    }

    @Override
    public void onVideoPlayComplete() {
        callBack(AdResult.COMPLETE, "onVideoPlayComplete");
    }

    @Override
    public void onVideoPlayError(String msg) {
        // Playback errors go only to the callback, not to notifyFlowError as onAdError errors do.
        callBack(AdResult.ERROR, "onVideoPlayError,msg:" + msg);
    }

    @Override
    public void onVideoPlayClose() {
        // Closing the player is reported as COMPLETE, the same result as ready and play-complete,
        // so a listener can see COMPLETE more than once per ad.
        callBack(AdResult.COMPLETE, "onVideoPlayClose");
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdReward() {
    }

    @Override
    public void onDownload(int progress, String status) {
    }
}
