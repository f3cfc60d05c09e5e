/*
 * Holds the layout resource ids for an interstitial ad view. It adds top and bottom section ids
 * and one extra ad tag id to the shared ids, along with two int settings that have defaults.
 */
package com.ue.ad.lib.core.layout.bean;

import android.content.Context;

public class InterstitialLayoutInfo extends BaseLayoutInfo {

    public int topLayout, adTagTextView_HuaWei;

    public int bottomLayout;

    /**
     * Starts at 1 and TitleWidth below starts at 0; both keep these values until a caller assigns
     * them.
     */
    public int MarginScale = 1;

    public int TitleWidth = 0;

    public InterstitialLayoutInfo(Context c) {
        this.context = c;
    }

    @Override
    public String toString() {
        return "InterstitialLayoutInfo--backgroundMask:" + backgroundMask + ",fullViewBtn:" + fullViewBtn + ",contentContainer:" + contentContainer + ",closeBtn:" + closeBtn + ",clickBtn:" + clickBtn + ",topLayout:" + topLayout
                + ",bottomLayout:" + bottomLayout + ",titleTextView:" + titleTextView + ",descTextView:" + descTextView + ",posterImageView:" + posterImageView + ",adTagTextView:" + adTagTextView
                + ",adTagImageView:" + adTagImageView + ",";
    }
}
