/*
 * Common base for the ad classes: its constructor stores none of its arguments, and its load, show
 * and destroy methods have empty bodies.
 */
package com.ue.ad.lib.api.instance;

import android.content.Context;

import com.ue.ad.lib.core.interfaces.GeneralAdListener;

public class BaseAd {

    public BaseAd(Context activity, String posId, GeneralAdListener generalAdListener) {

    }

    public void loadAd() {

    }

    public void showAd() {

    }

    public void destroyAd() {

    }
}
