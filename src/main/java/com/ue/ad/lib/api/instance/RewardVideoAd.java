/*
 * Reward video ad that forwards a VideoAdListener to BaseAd; its isReady check always returns
 * true, whatever has or has not been loaded.
 */
package com.ue.ad.lib.api.instance;

import android.content.Context;

import com.ue.ad.lib.core.interfaces.VideoAdListener;

public class RewardVideoAd extends BaseAd {

    public RewardVideoAd(Context activity, String posId, VideoAdListener generalAdListener) {
        super(activity, posId, generalAdListener);
    }

    public boolean isReady() {
        return true;
    }
}
