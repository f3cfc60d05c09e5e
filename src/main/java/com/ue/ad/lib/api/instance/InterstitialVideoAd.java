/*
 * Video interstitial ad that forwards its arguments to BaseAd, passing a VideoAdListener where
 * BaseAd takes a GeneralAdListener.
 */
package com.ue.ad.lib.api.instance;

import android.content.Context;

import com.ue.ad.lib.core.interfaces.VideoAdListener;

public class InterstitialVideoAd extends BaseAd {

    public InterstitialVideoAd(Context activity, String posId, VideoAdListener generalAdListener) {
        super(activity, posId, generalAdListener);
    }
}
