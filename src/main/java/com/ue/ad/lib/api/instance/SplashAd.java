/*
 * Splash ad that forwards its arguments to BaseAd and keeps a caller-supplied ViewGroup in a
 * protected field for subclasses to use.
 */
package com.ue.ad.lib.api.instance;

import android.content.Context;
import android.view.ViewGroup;

import com.ue.ad.lib.core.interfaces.GeneralAdListener;

public class SplashAd extends BaseAd {

    protected ViewGroup container;

    public SplashAd(Context activity, String posId, GeneralAdListener generalAdListener) {
        super(activity, posId, generalAdListener);
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
