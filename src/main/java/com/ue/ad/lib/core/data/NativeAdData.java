/*
 * Supplies a do-nothing native ad: text getters return empty strings or null, list getters return
 * null, isAdValid is false, the type is NATIVE_AD_TYPE_NO, and binding and release do nothing.
 */
package com.ue.ad.lib.core.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ue.ad.lib.core.layout.bean.BaseLayoutInfo;

import java.util.List;

public class NativeAdData implements INativeAdData {
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public boolean isAdValid() {
        return false;
    }

    @Override
    public void releaseAd() {

    }

    /**
     * Each call builds a new, empty view, so repeated calls never return the same instance.
     */
    @Override
    public View getMediaView(Context context) {
        return new ImageView(context);
    }

    @Override
    public ViewGroup getNativeAdContainer(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void bindMediaView(Context context, View mediaView) {

    }

    @Override
    public void bindToView(Context context, ViewGroup nativeView, View clickView, BaseLayoutInfo layoutInfo) {

    }

    @Override
    public Bitmap getAdLogoBitmap() {
        return null;
    }

    /**
     * Null here, while the logo URL is an empty string.
     */
    @Override
    public String getAdLogoText() {
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        return "";
    }

    @Override
    public String getClickBtnText() {
        // The only non-empty text here: a fixed Chinese label for the click button, returned
        // whatever the ad.
        return "点击安装";
    }

    @Override
    public String getExtra() {
        return "";
    }

    /**
     * All four list getters return null rather than empty lists, so iterate only after a null
     * check.
     */
    @Override
    public List<String> getImgUrls() {
        return null;
    }

    @Override
    public List<Drawable> getImages() {
        return null;
    }

    @Override
    public List<String> getIconUrls() {
        return null;
    }

    @Override
    public List<Drawable> getIcons() {
        return null;
    }

    @Override
    public int getAdType() {
        return NATIVE_AD_TYPE_NO;
    }
}
