/*
 * Entry point that hands interstitial and banner view creation to the maker classes and adds
 * follow-up helpers: an overlay container attached directly to the window manager, resizing an
 * image's size limits given in dip, and widening the content card in landscape.
 */
package com.ue.ad.lib.core.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ue.ad.lib.core.layout.bean.BannerLayoutInfo;
import com.ue.ad.lib.core.layout.bean.InterstitialLayoutInfo;
import com.ue.ad.lib.core.layout.util.Dimension;

/**
 * 布局工具类
 */
public class LayoutMaker {

    /**
     * 创建插屏广告的默认布局
     */
    public static View makeInsertView(Context context, InterstitialLayoutInfo info) {
        return InsertMaker.generateInsertLayout(context, info);
    }

    public static View makeVivoInsertView(Context context, InterstitialLayoutInfo info, ViewGroup vivoContainer) {
        return InsertMaker.generateVivoInsertLayout(context, info, vivoContainer);
    }

    /**
     * Creates an empty full-screen container and attaches it to the window manager. If no window
     * manager is returned, the container is still returned but is not attached to any window.
     */
    public static View makeInsertWindowContainer(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout windowViewContainer = new RelativeLayout(context);
        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Not focusable, and touches outside this window go to the windows below instead of being
        // held by the overlay.
        windowLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // A transparent pixel format lets content behind the overlay show through wherever nothing
        // is drawn.
        windowLayoutParams.format = PixelFormat.TRANSPARENT;

        if (windowManager != null) {
            windowManager.addView(windowViewContainer, windowLayoutParams);
        }

        return windowViewContainer;
    }

    /**
     * width is in dip and sets both the maximum width and the maximum height; a null view is
     * ignored.
     */
    public static void changeImageMaxWidthHeight(ImageView imageView, int width) {
        if(imageView != null) {
            imageView.setMaxWidth(Dimension.by_dip(imageView.getContext(), width));
            imageView.setMaxHeight(Dimension.by_dip(imageView.getContext(), width));
        }
    }

    public static View makeBannerView(Context context, BannerLayoutInfo info) {
        return BannerMaker.generateBannerLayout(context, info);
    }

    /**
     * In landscape, sets the card width straight to the limit: 300 px, or half the screen width
     * when wider than 600 px. For example, a 2340 px screen gives 1170 px, with no comparison
     * against 300 dip as in InsertMaker. Needs info.rootView and info.contentContainer from an
     * earlier makeInsertView or makeVivoInsertView call.
     */
    public static void correctContentContainer(Context context, InterstitialLayoutInfo info) {
        int iWidth = 0;

        // 根据屏幕宽度计算内容容器的宽度
        int iMaxWidth = 300;   //最大的宽度
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        if (widthPixels > 600) {
            //平板
            iMaxWidth = widthPixels / 2;
        }

        int ori = Configuration.ORIENTATION_PORTRAIT;
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        if (mConfiguration != null) {
            ori = mConfiguration.orientation;
        }
        // 横屏
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            iWidth = iMaxWidth;
        } else {
            // In portrait the width chosen when the layout was built is left unchanged.
            return;
        }

        RelativeLayout.LayoutParams contentContainerLayoutParams =
                new RelativeLayout.LayoutParams(iWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentContainerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // New params replace the old ones, so CENTER_IN_PARENT is added again to keep the card
        // centred.
        View contentContainer = info.rootView.findViewById(info.contentContainer);
        contentContainer.setLayoutParams(contentContainerLayoutParams);
    }
}
