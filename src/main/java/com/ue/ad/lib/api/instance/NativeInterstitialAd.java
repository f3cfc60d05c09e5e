/*
 * Native interstitial ad that forwards a NativeAdListener to BaseAd and declares a Delegate
 * callback along with showAdDelegate and closeAd, both of which have empty bodies here.
 */
package com.ue.ad.lib.api.instance;

import android.content.Context;

import com.ue.ad.lib.core.interfaces.NativeAdListener;

public class NativeInterstitialAd extends BaseAd {

    public NativeInterstitialAd(Context activity, String posId, NativeAdListener listener) {
        super(activity, posId, listener);
    }

    public interface Delegate {
        void execute();
    }

    public void showAdDelegate(Delegate delegate) {

    }

    public void closeAd() {

    }
}
