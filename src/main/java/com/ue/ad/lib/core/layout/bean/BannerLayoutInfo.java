/*
 * Holds the layout resource ids for a banner ad view and the Context passed in. It adds top and
 * middle section ids to the ids shared through BaseLayoutInfo, and toString puts all of them into
 * one labeled string.
 */
package com.ue.ad.lib.core.layout.bean;

import android.content.Context;

public class BannerLayoutInfo extends BaseLayoutInfo {
    public int topLayout, middleLayout;

    public BannerLayoutInfo(Context c) {
        this.context = c;
    }

    @Override
    public String toString() {
        return "LayoutInfo--backgroundMask:" + backgroundMask + ",fullViewBtn:" + fullViewBtn + ",contentContainer:" + contentContainer + ",closeBtn:" + closeBtn + ",clickBtn:" + clickBtn + ",topLayout:" + topLayout
                + ",middleLayout:" + middleLayout + ",titleTextView:" + titleTextView + ",descTextView:" + descTextView + ",iconImageView:" + iconImageView + ",posterImageView:" + posterImageView + ",adTagTextView:" + adTagTextView
                + ",adTagImageView:" + adTagImageView + ",";
    }

}
