/*
 * Builds and remembers one banner container per activity, held through a WeakReferenceViewGroup.
 * generateBannerView adds a full-width strip to the activity's content and sizes the banner to the
 * shorter screen side with a gravity-based scale pivot. generateBannerView_Window instead adds a
 * wrap-content overlay through the WindowManager. Both skip building while the held view exists
 * and belongs to the same activity.
 */
package com.ue.ad.lib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ue.ad.lib.core.weakref.WeakReferenceViewGroup;

/**
 * 生成View的工具类
 */

public class ViewMaker {
    /**
     * Single shared holder for the latest banner view; every reader checks both it and
     * getRealViewGroup for null.
     */
    private static WeakReferenceViewGroup bannerView;

    // gravityX 和 gravityY 必须和下面的gravity的匹配
    public static void generateBannerView(Activity mActivity , int gravityX , int gravityY , float ScaleX , float ScaleY){
        // While the held view is still reachable and belongs to this activity it is reused, and the
        // gravity and scale arguments of this call are ignored.
        if(holdsBannerViewOf(mActivity)){
            return;
        }
        ViewGroup adView = makeBannerView(mActivity , gravityX , gravityY , ScaleX , ScaleY);
        bannerView = new WeakReferenceViewGroup(adView);
    }

    public static void generateBannerView_Window(Activity mActivity , int gravityX , int gravityY , float ScaleX , float ScaleY){
        if(holdsBannerViewOf(mActivity)){
            return;
        }
        ViewGroup adView = makeBannerView_Window(mActivity , gravityX , gravityY , ScaleX , ScaleY);
        bannerView = new WeakReferenceViewGroup(adView);
    }

    /**
     * Compares the view's context to the activity by identity, so a view built for an earlier
     * activity instance never counts.
     */
    private static boolean holdsBannerViewOf(Activity activity){
        return bannerView != null && bannerView.getRealViewGroup() != null && bannerView.getRealViewGroup().getContext() == activity;
    }


    /**
     * The returned inner layout gets no fixed width and is scaled around its default pivot, unlike
     * makeBannerView. If getSystemService yields no WindowManager, the container is never
     * attached.
     */
    private static ViewGroup makeBannerView_Window(final Activity mActivity, int gravityX, int gravityY, float ScaleX, float ScaleY){
        WindowManager mWindowManager = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
        LinearLayout fuckContainer = new LinearLayout(mActivity);
        WindowManager.LayoutParams adParams = new WindowManager.LayoutParams();
        adParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        adParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        adParams.gravity = gravityY|gravityX;
        // These flags keep the overlay from taking focus and let touches outside it reach the
        // windows behind.
        adParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        adParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        adParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        adParams.format = PixelFormat.TRANSPARENT;
        if(mWindowManager != null)
            mWindowManager.addView(fuckContainer , adParams);
        LinearLayout tmpAdView = new LinearLayout(mActivity);
        tmpAdView.setScaleX(ScaleX);
        tmpAdView.setScaleY(ScaleY);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        fuckContainer.addView(tmpAdView , viewParams);
        return tmpAdView;
    }

    private static ViewGroup makeBannerView(final Activity mActivity, int gravityX, int gravityY, float ScaleX, float ScaleY) {
        WindowManager mWindowManager = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // 720 is kept only when no WindowManager is available; otherwise the width is the shorter
        // display side, e.g. 1080 on a 1080x1920 screen in either orientation.
        int bannerWidth = 720;
        if(mWindowManager != null){
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            if(metrics.widthPixels > metrics.heightPixels){
                bannerWidth = metrics.heightPixels;
            }else{
                bannerWidth = metrics.widthPixels;
            }
        }
        LinearLayout fuckContainer = new LinearLayout(mActivity);
        // The container spans the full content width, and gravityX places the banner inside it.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fuckContainer.setGravity(gravityX);
        adParams.gravity = gravityY;
        mActivity.addContentView(fuckContainer , adParams);
        LinearLayout tmpAdView = new LinearLayout(mActivity);
        // The pivot is computed from bannerWidth rather than a measured width, before the view has
        // any layout params.
        AdViewScale(tmpAdView,gravityY,gravityX,bannerWidth, ScaleX, ScaleY);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(bannerWidth , ViewGroup.LayoutParams.WRAP_CONTENT);
        fuckContainer.addView(tmpAdView , viewParams);
        return tmpAdView;
    }

    /**
     * Sets the scale pivot from the gravities. Horizontal CENTER puts it at bannerWidth / 2 (540
     * for 1080), while START and END use fixed offsets from each edge, and TOP and BOTTOM set
     * fixed vertical offsets. Any other gravity value leaves that pivot unchanged, and a null view
     * is ignored.
     */
    private static void AdViewScale(View adView, int gravityTorB, int gravityLorR, int bannerWidth, float scalex, float scaley) {
        if (adView != null) {
            switch (gravityLorR) {
                case Gravity.CENTER:
                    adView.setPivotX(bannerWidth / 2);
                    break;
                case Gravity.START:
                    adView.setPivotX(20);
                    break;
                case Gravity.END:
                    adView.setPivotX(bannerWidth - 20);
                    break;
            }
            switch (gravityTorB) {
                case Gravity.TOP:
                    adView.setPivotY(20);
                    break;
                case Gravity.BOTTOM:
                    adView.setPivotY(100);
                    break;
            }
            adView.setScaleX(scalex);
            adView.setScaleY(scaley);
        }
    }

    /**
     * Returns null when nothing was built yet or the held view is gone; it never builds one.
     */
    public static ViewGroup getBannerView() {
        if(bannerView != null && bannerView.getRealViewGroup() != null){
            return bannerView.getRealViewGroup();
        }else{
            return null;
        }
    }

    /**
     * Replaces the held view without any context check, so a later generate call keeps it only if
     * its context is the activity passed.
     */
    public static void setBannerView(ViewGroup bannerView) {
        ViewMaker.bannerView = new WeakReferenceViewGroup(bannerView);
    }

    /**
     * Builds a view through generateBannerView when none is held or the held one has another
     * context, then returns whatever is held.
     */
    public static ViewGroup getBannerView(Activity activity , int gravityX , int gravityY , float ScaleX , float ScaleY){
        if(bannerView == null || bannerView.getRealViewGroup() == null){
            generateBannerView(activity ,gravityX , gravityY ,ScaleX , ScaleY);
            return bannerView.getRealViewGroup();
        }else{
            if(activity != bannerView.getRealViewGroup().getContext()){
                generateBannerView(activity ,gravityX , gravityY ,ScaleX , ScaleY);
            }
            return bannerView.getRealViewGroup();
        }
    }
}
