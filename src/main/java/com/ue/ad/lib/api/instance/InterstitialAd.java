/*
 * Interstitial ad that adds nothing to BaseAd beyond forwarding its three constructor arguments.
 */
package com.ue.ad.lib.api.instance;

import android.content.Context;

import com.ue.ad.lib.core.interfaces.GeneralAdListener;

public class InterstitialAd extends BaseAd {

    public InterstitialAd(Context activity, String posId, GeneralAdListener generalAdListener) {
        super(activity, posId, generalAdListener);
    }
}
