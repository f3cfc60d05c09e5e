/*
 * Defines the contract a native ad exposes: its text, logo, images and icons, a validity check,
 * release, and binding into caller-supplied views.
 */
package com.ue.ad.lib.core.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ue.ad.lib.core.layout.bean.BaseLayoutInfo;

import java.util.List;

public interface INativeAdData {
    /**
     * Type codes use the tens digit for the kind (1 text, 2 image, 3 icon, 4 video) and a units
     * digit of 1 for the group form, e.g. IMAGE 20 and IMAGE_GROUP 21.
     */
    int NATIVE_AD_TYPE_NO = 0;

    int NATIVE_AD_TYPE_TEXT = 10;
    int NATIVE_AD_TYPE_TEXT_GROUP = 11;

    int NATIVE_AD_TYPE_IMAGE = 20;
    int NATIVE_AD_TYPE_IMAGE_GROUP = 21;

    int NATIVE_AD_TYPE_ICON = 30;
    int NATIVE_AD_TYPE_ICON_GROUP = 31;

    int NATIVE_AD_TYPE_VIDEO = 40;
    int NATIVE_AD_TYPE_VIDEO_GROUP = 41;

    //广告title
    String getTitle();

    //广告desc
    String getDesc();

    //判断广告是否有效
    boolean isAdValid();

    //释放广告控件
    void releaseAd();

    //展示广告视图
    View getMediaView(Context context);

    //获取容纳广告的AdContainer
    ViewGroup getNativeAdContainer(Context context);

    void bindMediaView(Context context, View mediaView);

    /**
     * Takes a layout description alongside the target container and the view meant to receive
     * clicks.
     */
    void bindToView(Context context, ViewGroup nativeView, View clickView, BaseLayoutInfo layoutInfo);

    //ad icon bitmap
    Bitmap getAdLogoBitmap();

    //ad icon message
    String getAdLogoText();

    //ad icon image url
    String getAdLogoUrl();

    //ad click button text
    String getClickBtnText();

    String getExtra();

    List<String> getImgUrls();

    List<Drawable> getImages();

    List<String> getIconUrls();

    List<Drawable> getIcons();

    //ad's type
    int getAdType();
}
