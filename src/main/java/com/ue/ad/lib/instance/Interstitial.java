/*
 * Drives one interstitial ad through an ad object made by AdCreator, mapping its listener events
 * to AdResult callbacks and flow errors. The ad is built only for an Activity context. showThisAd
 * either shows the ad right away or, if it isn't ready yet, sets an inherited wait flag so that
 * onAdReady shows it when loading ends.
 */
package com.ue.ad.lib.instance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ue.ad.lib.api.AdCreator;
import com.ue.ad.lib.api.AdResult;
import com.ue.ad.lib.api.instance.InterstitialAd;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.base.BaseAdInstance;
import com.ue.ad.lib.core.interfaces.AdFlowCallback;
import com.ue.ad.lib.core.interfaces.GeneralAdListener;
import com.ue.link.core.check.BackgroundCheck;

public class Interstitial extends BaseAdInstance implements GeneralAdListener {

    private InterstitialAd interstitial;

    public Interstitial(Context context, AdFlowCallback listener) {
        super(context, listener);
        String posID = AdParams.getInstance().getInterstitialPosId();
        // An empty id is reported through both channels, but construction continues and may still
        // create the ad.
        if (TextUtils.isEmpty(posID)) {
            String msg = "Interstitial PosId is Empty.";
            notifyFlowError(msg);
            callBack(AdResult.ERROR, msg);
        }
        if (context instanceof Activity) {
            interstitial = AdCreator.getInstance().newInstanceInterstitialAd(context, posID, this);
        } else {
            // Here interstitial stays null, so load and show do nothing; only the flow error is
            // raised, with no callBack.
            String msg = "Interstitial Instance Need Activity.";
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
        // The deferred call from onAdReady passes through this check again, so a hidden app gets
        // an error instead of the ad.
        if (BackgroundCheck.getInstance().isApplicationUnVisible()) {
            callBack(AdResult.ERROR, "unable to show ad in background.");
            return;
        }
        // A null ad makes show a silent no-op with no callback.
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
        // isReady must be true before the repeat showThisAd call, or that call would only set the
        // wait flag again. Clearing the flag first means one ready signal gives at most one show.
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
    public void onAdImpression() {
    }

    @Override
    public void onAdReward() {
    }

    @Override
    public void onDownload(int progress, String status) {
    }
}
