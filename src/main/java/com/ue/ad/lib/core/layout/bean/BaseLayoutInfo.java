/*
 * Plain holder of int ids for the common ad view parts, plus a root View and a Context; the
 * subclass constructors set the context.
 */
package com.ue.ad.lib.core.layout.bean;

import android.content.Context;
import android.view.View;

public class BaseLayoutInfo {
    public int backgroundMask, fullViewBtn, contentContainer, closeBtn, clickBtn, titleTextView, descTextView, iconImageView, posterImageView, adTagTextView, adTagImageView;
    public View rootView;
    public Context context;
}
