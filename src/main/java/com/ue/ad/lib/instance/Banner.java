/*
 * Drives one banner ad through an ad object made by AdCreator, turning its listener events into
 * AdResult callbacks and flow errors. The constructor builds the ad only for an Activity context,
 * and loadThisAd starts loading it. showThisAd shows the ad at once if it is ready. Otherwise it
 * sets an inherited wait flag, and onAdReady then repeats the show. The inherited rootView must be
 * set before showing.
 */
package com.ue.ad.lib.instance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ue.ad.lib.api.AdCreator;
import com.ue.ad.lib.api.AdResult;
import com.ue.ad.lib.api.instance.BannerAd;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.base.BaseAdInstance;
import com.ue.ad.lib.core.interfaces.AdFlowCallback;
import com.ue.ad.lib.core.interfaces.GeneralAdListener;
import com.ue.link.core.check.BackgroundCheck;

public class Banner extends BaseAdInstance implements GeneralAdListener {

    private BannerAd bannerAd;

    public Banner(Context context, AdFlowCallback listener) {
        super(context, listener);
        String posID = AdParams.getInstance().getBannerPosId();
        // An empty id is reported, but construction goes on, so the ad can still be created with
        // that id.
        if (TextUtils.isEmpty(posID)) {
            String msg = "Banner PosId is Empty.";
            notifyFlowError(msg);
            callBack(AdResult.ERROR, msg);
        }
        if (context instanceof Activity) {
            this.bannerAd = AdCreator.getInstance().newInstanceBannerAd(context, posID, this);
        } else {
            // With a non-Activity context bannerAd stays null. Loads then do nothing and
            // showThisAd reports an error.
            String msg = "Banner Instance Need Activity.";
            notifyFlowError(msg);
        }
    }

    @Override
    public boolean isThisAdReady() {
        return this.bannerAd != null && isReady;
    }

    @Override
    public void loadThisAd() {
        if (this.bannerAd != null) {
            this.bannerAd.loadAd();
        }
    }

    @Override
    public void showThisAd() {
        // This check runs again on the deferred show from onAdReady. An ad that becomes ready
        // while the app is hidden is therefore reported as an error and not shown.
        if (BackgroundCheck.getInstance().isApplicationUnVisible()) {
            callBack(AdResult.ERROR, "unable to show ad in background.");
            return;
        }
        if (rootView == null) {
            String msg = "Banner Need A RootView.";
            notifyFlowError(msg);
            callBack(AdResult.ERROR, msg);
            return;
        }
        if (this.bannerAd == null) {
            String msg = "BannerAd is null.";
            notifyFlowError(msg);
            callBack(AdResult.ERROR, msg);
            return;
        }
        // The container is set even when showing is deferred; the repeat call from onAdReady sets
        // it again.
        this.bannerAd.setContainer(rootView);
        if (isReady) {
            this.bannerAd.showAd();
        } else {
            waitForReadySignal = true;
        }
    }

    @Override
    public void onAdReady() {
        // isReady is set before the repeat showThisAd call, so that call takes the showAd branch.
        // The wait flag is cleared first, so one ready signal leads to at most one show.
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
