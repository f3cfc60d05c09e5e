/*
 * Builds the interstitial ad view tree in code and records the generated id of each key view in
 * the passed InterstitialLayoutInfo, so callers can find and fill those views later. Views are
 * placed with RelativeLayout rules that point at ids which earlier generators stored in info, so
 * the call order matters: description before poster, poster before ad tags, top section before
 * bottom section, and content container before the close button area. The root stacks three layers
 * in z-order: a full-screen transparent button, the white content card, and the close button area.
 */
package com.ue.ad.lib.core.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ue.ad.lib.core.layout.bean.InterstitialLayoutInfo;
import com.ue.ad.lib.core.layout.util.Dimension;

/**
 * Has only static helpers; each generator creates new views and overwrites the id fields in info,
 * so an info object describes the tree most recently built with it.
 */
public class InsertMaker {

    private final static int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    private final static int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Falls back to portrait only when no configuration is returned; any value other than
     * landscape is then treated like portrait by the callers.
     */
    private static int getOri(Context context) {
        int ori = Configuration.ORIENTATION_PORTRAIT;
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        if (mConfiguration != null) {
            ori = mConfiguration.orientation;
        }
        return ori;
    }

    /**
     * Returns a pixel limit for the poster image. Screens wider than 600 px get half their width
     * in landscape; narrower ones get a fixed 300 px. In portrait the result is always the full
     * screen width.
     */
    private static int getMaxWidth(Context context) {
        //获取设备宽度
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int iMaxWidth = 300;   //迷你版本的宽度

        if (widthPixels > 600) {
            //平板
            iMaxWidth = widthPixels / 2;
        }

        // Example: a 2340 px wide landscape screen gives 1170, a 500 px one gives 300, and a 1080
        // px portrait screen gives 1080.
        if (getOri(context) == Configuration.ORIENTATION_LANDSCAPE) {
            return iMaxWidth;
        } else {
            return widthPixels;
        }
    }

    /**
     * 有描边且带圆角的强相关工具类
     */
    private static Drawable ShapeWithCorner(int nBgColor, int nCorner, int nStrokeWidth, int nStrokeColor) {
        // Shared builder for the rounded, stroked backgrounds below; the corner and stroke widths
        // are in pixels, so callers convert from dip first.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(nBgColor);
        shape.setCornerRadius(nCorner);
        shape.setStroke(nStrokeWidth, nStrokeColor);
        return shape;
    }

    /**
     * 带黄色描边且带圆角的工具类
     */
    private static Drawable buttonShapeWithCorner(Context context) {
        return ShapeWithCorner(Color.parseColor("#88000000"), Dimension.by_dip(context, 5), Dimension.by_dip(context, 0.5f), Color.parseColor("#FFEFFF00"));
    }

    /**
     * 带描边且带圆角的工具类
     */
    private static Drawable backgroundShapeWithCorner(Context context) {
        return ShapeWithCorner(Color.parseColor("#99000000"), Dimension.by_dip(context, 8), Dimension.by_dip(context, 1), Color.parseColor("#00000000"));
    }

    /**
     * 蓝色描边带圆角的按钮
     */
    private static Drawable clickButtonShapeWithCorner(Context context) {
        // A 15 dip radius is more than half of the 24 dip button height, so GradientDrawable draws
        // both ends as full semicircles.
        return ShapeWithCorner(Color.TRANSPARENT, Dimension.by_dip(context, 15), Dimension.by_dip(context, 1f), Color.parseColor("#2f88ff"));
    }

    /**
     * 实现关闭按钮圆角背景
     */
    private static Drawable closeButtonShapeWithRound(Context context){
        // The 24 dip radius on the 24 dip square close view turns the background into a circle.
        return ShapeWithCorner(Color.parseColor("#96aaaaaa"), Dimension.by_dip(context, 24), Dimension.by_dip(context, 0.5f), Color.TRANSPARENT);
    }

    /**
     * 生成标题
     */
    private static View generateTitle(Context context, InterstitialLayoutInfo info) {
        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                Dimension.by_dip(context, info.TitleWidth > 0 ? info.TitleWidth : 200), WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Margins shrink as MarginScale grows; for example, 10 / 2 gives a 5 dip left margin.
        titleLayoutParams.leftMargin = Dimension.by_dip(context, 10 / info.MarginScale);
        // Keeps the title clear of the 79 dip action button and its 10 dip margin on the right.
        titleLayoutParams.rightMargin = Dimension.by_dip(context, 79 + 10);
        title.setLayoutParams(titleLayoutParams);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        title.setTextColor(Color.parseColor("#999999"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // The generated id is stored in info so the caller can look the view up later and set the
        // title text.
        title.setId(View.generateViewId());
        info.titleTextView = title.getId();
        return title;
    }

    /**
     * 生成描述，最多两行
     */
    private static View generateDesc(Context context, InterstitialLayoutInfo info) {
        TextView desc = new TextView(context);
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // The description has no position rule, so it sits at the top-left of the top section; the
        // poster is anchored below it.
        descLayoutParams.topMargin = Dimension.by_dip(context, 16 / info.MarginScale);
        desc.setLayoutParams(descLayoutParams);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        desc.setMaxLines(2);
        desc.setTextColor(Color.parseColor("#333333"));
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        desc.setId(View.generateViewId());
        info.descTextView = desc.getId();
        return desc;
    }

    /**
     * 华为广告做特殊化处理
     */
    private static View generateHuaWeiAdTagText(Context context, InterstitialLayoutInfo info){
        // Unlike generateAdTagText, this fixes the label text, width and start alignment. Because
        // it reads info.posterImageView, the poster must be generated first.
        TextView txtAdTag = new TextView(context);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                Dimension.by_dip(context, 26), Dimension.by_dip(context, 14));
        btnLayoutParams.addRule(RelativeLayout.BELOW, info.posterImageView);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        btnLayoutParams.topMargin = Dimension.by_dip(context, 10 / info.MarginScale);
        txtAdTag.setLayoutParams(btnLayoutParams);
        txtAdTag.setGravity(Gravity.CENTER_VERTICAL);

        txtAdTag.setTextColor(Color.parseColor("#99333333"));
        txtAdTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        txtAdTag.setText("广告");

        txtAdTag.setId(View.generateViewId());
        info.adTagTextView_HuaWei = txtAdTag.getId();
        return txtAdTag;
    }

    /**
     * 广告标记字眼
     */
    private static View generateAdTagText(Context context, InterstitialLayoutInfo info) {
        TextView txtAdTag = new TextView(context);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, Dimension.by_dip(context, 14));
        // Relies on generatePosterImage having already run; otherwise info.posterImageView still
        // holds an older or unset id.
        btnLayoutParams.addRule(RelativeLayout.BELOW, info.posterImageView);
        btnLayoutParams.topMargin = Dimension.by_dip(context, 10 / info.MarginScale);
        txtAdTag.setLayoutParams(btnLayoutParams);
        txtAdTag.setGravity(Gravity.CENTER_VERTICAL);

        txtAdTag.setTextColor(Color.parseColor("#99333333"));
        txtAdTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        txtAdTag.setId(View.generateViewId());
        info.adTagTextView = txtAdTag.getId();
        return txtAdTag;
    }

    /**
     * 广告标记图标
     */
    private static View generateAdTagImage(Context context, InterstitialLayoutInfo info) {
        ImageView imgAdTag = new ImageView(context);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                Dimension.by_dip(context, 26), Dimension.by_dip(context, 14));
        btnLayoutParams.addRule(RelativeLayout.BELOW, info.posterImageView);
        btnLayoutParams.topMargin = Dimension.by_dip(context, 10 / info.MarginScale);
        imgAdTag.setLayoutParams(btnLayoutParams);
        imgAdTag.setScaleType(ImageView.ScaleType.FIT_XY);
        // Starts GONE so it takes no space until it is made visible.
        imgAdTag.setVisibility(View.GONE);

        imgAdTag.setId(View.generateViewId());
        info.adTagImageView = imgAdTag.getId();
        return imgAdTag;
    }

    /**
     * 生成插屏广告的主海报
     */
    private static View generatePosterImage(Context context, InterstitialLayoutInfo info) {
        ImageView posterImage = new ImageView(context);
        RelativeLayout.LayoutParams posterLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        posterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Requires generateDesc to have run first so that info.descTextView holds the
        // description's id.
        posterLayoutParams.addRule(RelativeLayout.BELOW, info.descTextView);
        posterLayoutParams.topMargin = Dimension.by_dip(context, 16 / info.MarginScale);
        posterImage.setLayoutParams(posterLayoutParams);
        // setMaxWidth and setMaxHeight only limit an ImageView when adjustViewBounds is true, and
        // the image then keeps its aspect ratio inside the limit.
        posterImage.setAdjustViewBounds(true);

        // 根据屏幕宽度设置图片最大宽度
        int iWidth = getMaxWidth(context);
        posterImage.setMaxWidth(iWidth);
        // Width and height share one limit, so a landscape 1080 px wide tablet gives a poster that
        // fits within a 540 by 540 px box.
        posterImage.setMaxHeight(iWidth);
        // Hidden until an image is loaded; the ad tags below it are positioned against this id
        // either way.
        posterImage.setVisibility(View.GONE);

        posterImage.setId(View.generateViewId());
        info.posterImageView = posterImage.getId();
        return posterImage;
    }

    private static boolean setCloseBackground(Context context, ImageView closeButton) {
        // getIdentifier looks the drawable up by name in the host app's package and returns 0 when
        // no such resource exists.
        int closeID = context.getResources().getIdentifier("ue_close_btn", "drawable", context.getPackageName());
        if (closeID != 0) {
            closeButton.setImageResource(closeID);
            return true;
        } else {
            // The hidden ImageView is dropped by the caller when this returns false, so hiding it
            // has no visible effect.
            closeButton.setVisibility(View.GONE);
            return false;
        }
    }

    private static View generateCloseBtn(Context context, InterstitialLayoutInfo info) {
        ImageView closeBtn = new ImageView(context);
        RelativeLayout.LayoutParams closeBtnLayoutParams =
                new RelativeLayout.LayoutParams(Dimension.by_dip(context, 24), Dimension.by_dip(context, 24));
        closeBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeBtnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        closeBtn.setLayoutParams(closeBtnLayoutParams);
        closeBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 先设置关闭按钮的图片，如果没有，则设置文本的
        if (setCloseBackground(context, closeBtn)) {
            closeBtn.setId(View.generateViewId());
            info.closeBtn = closeBtn.getId();
            return closeBtn;
        } else {
            TextView txtView = new TextView(context);
            // Reuses the same centred 24 dip layout params, so the text fallback takes the same
            // place as the image would.
            txtView.setLayoutParams(closeBtnLayoutParams);
            txtView.setGravity(Gravity.CENTER);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtView.setText("X");
            txtView.setTextColor(Color.WHITE);
            txtView.setBackground(closeButtonShapeWithRound(context));

            txtView.setId(View.generateViewId());
            info.closeBtn = txtView.getId();
            return txtView;
        }
    }

    private static void setClickBackground(Context context, TextView clickButton) {
        clickButton.setBackground(clickButtonShapeWithCorner(context));
    }

    /**
     * 生成行动按钮
     */
    private static View generateClickBtn(Context context, InterstitialLayoutInfo info) {
        TextView clickBtn = new TextView(context);
        // The 79 dip width plus the 10 dip right margin is the 89 dip that generateTitle reserves
        // on its right side.
        RelativeLayout.LayoutParams clickBtnLayoutParams =
                new RelativeLayout.LayoutParams(Dimension.by_dip(context, 79), Dimension.by_dip(context, 24));
        clickBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        clickBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clickBtnLayoutParams.rightMargin = Dimension.by_dip(context, 10);
        clickBtn.setLayoutParams(clickBtnLayoutParams);
        setClickBackground(context, clickBtn);

        clickBtn.setTextColor(Color.parseColor("#0095ff"));
        clickBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        clickBtn.setGravity(Gravity.CENTER);

        clickBtn.setId(View.generateViewId());
        info.clickBtn = clickBtn.getId();
        return clickBtn;
    }

    /**
     * 生成上部分topLayout
     */
    private static View generateTopLayout(Context context, InterstitialLayoutInfo info) {
        RelativeLayout topLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        topLayoutParams.leftMargin = Dimension.by_dip(context, 16 / info.MarginScale);
        topLayoutParams.rightMargin = Dimension.by_dip(context, 16 / info.MarginScale);
        topLayout.setLayoutParams(topLayoutParams);

        topLayout.setId(View.generateViewId());
        info.topLayout = topLayout.getId();

        // Order matters: the poster refers to the description's id, and both ad tags refer to the
        // poster's id, so each anchor is generated before the view that uses it.
        topLayout.addView(generateDesc(context, info));
        topLayout.addView(generatePosterImage(context, info));
        topLayout.addView(generateAdTagText(context, info));
        topLayout.addView(generateAdTagImage(context, info));
        return topLayout;
    }

    /**
     * 生成下部分bottomLayout
     */
    private static View generateBottomLayout(Context context, InterstitialLayoutInfo info) {
        RelativeLayout bottomLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bottomLayoutParams =
                new RelativeLayout.LayoutParams(MATCH_PARENT, Dimension.by_dip(context, 40));
        // Requires generateTopLayout to have run so info.topLayout holds its id.
        bottomLayoutParams.addRule(RelativeLayout.BELOW, info.topLayout);
        bottomLayoutParams.bottomMargin = Dimension.by_dip(context, 20 / info.MarginScale);
        bottomLayoutParams.leftMargin = Dimension.by_dip(context, 16 / info.MarginScale);
        bottomLayoutParams.rightMargin = Dimension.by_dip(context, 16 / info.MarginScale);
        bottomLayoutParams.topMargin = Dimension.by_dip(context, 10 / info.MarginScale);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));

        bottomLayout.setId(View.generateViewId());
        info.bottomLayout = bottomLayout.getId();

        bottomLayout.addView(generateTitle(context, info));
        bottomLayout.addView(generateClickBtn(context, info));
        return bottomLayout;
    }

    /**
     * Starts from 300 dip converted to pixels. In landscape it is clamped to 300 px, or to half
     * the screen width when the screen is wider than 600 px. In portrait it is kept unless it is
     * wider than the screen.
     */
    private static int getContentContainerWidth(Context context) {
        int iWidth = Dimension.by_dip(context, 300);

        // 根据屏幕宽度计算内容容器的最大宽度
        int iMaxWidth = 300;   //最大的宽度
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        if (widthPixels > 600) {
            //平板
            iMaxWidth = widthPixels / 2;
        }

        // 横屏
        if (getOri(context) == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: at density 3, 300 dip is 900 px; a 2340 px landscape screen allows 1170, so
            // 900 stays.
            if (iWidth > iMaxWidth) {
                iWidth = iMaxWidth;
            }
        } else {
            if (iWidth > widthPixels) {
                // In portrait, a card too wide for the screen becomes WRAP_CONTENT. For example,
                // at density 3, 900 px is more than a 720 px screen.
                iWidth = WRAP_CONTENT;
            }
        }
        return iWidth;
    }

    private static View generateContentContainer(Context context, InterstitialLayoutInfo info) {
        RelativeLayout contentContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentContainerLayoutParams =
                new RelativeLayout.LayoutParams(getContentContainerWidth(context), WRAP_CONTENT);
        contentContainerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentContainer.setLayoutParams(contentContainerLayoutParams);
        contentContainer.setBackgroundColor(Color.WHITE);

        contentContainer.setId(View.generateViewId());
        info.contentContainer = contentContainer.getId();

        // The top section is added before the bottom section because the bottom layout's BELOW
        // rule reads info.topLayout, which generateTopLayout sets.
        contentContainer.addView(generateTopLayout(context, info));
        contentContainer.addView(generateBottomLayout(context, info));
        return contentContainer;
    }

    /**
     * 生成关闭按钮的父布局
     */
    private static View generateCloseBtnLayout(Context context, InterstitialLayoutInfo info) {
        RelativeLayout closeBtnLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams closeBtnLayoutParams =
                new RelativeLayout.LayoutParams(Dimension.by_dip(context, 32), Dimension.by_dip(context, 32));
        int ori = getOri(context);
        boolean bLandscape = (ori == Configuration.ORIENTATION_LANDSCAPE); //横屏
        // In landscape the close area sits to the right of the card, aligned with its top. In
        // portrait it sits above the card, aligned with its end edge. Both need
        // info.contentContainer, so the container must be generated first.
        closeBtnLayoutParams.addRule(bLandscape ? RelativeLayout.END_OF : RelativeLayout.ABOVE, info.contentContainer);
        closeBtnLayoutParams.addRule(bLandscape ? RelativeLayout.ALIGN_TOP : RelativeLayout.ALIGN_END, info.contentContainer);
        closeBtnLayout.setLayoutParams(closeBtnLayoutParams);

        closeBtnLayout.setId(View.generateViewId());

        closeBtnLayout.addView(generateCloseBtn(context, info));
        return closeBtnLayout;
    }

    /**
     * A transparent Button filling the whole root; a Button is clickable, so taps outside the card
     * are handled here instead of reaching views behind the ad.
     */
    private static View generateFullClickBtnLayout(Context context, InterstitialLayoutInfo info) {
        RelativeLayout fullClickBtnLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams fullClickBtnLayoutParams =
                new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        fullClickBtnLayout.setLayoutParams(fullClickBtnLayoutParams);

        fullClickBtnLayout.setId(View.generateViewId());

        Button fullViewBtn = new Button(context);
        RelativeLayout.LayoutParams fullViewBtnParams =
                new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        fullViewBtn.setLayoutParams(fullViewBtnParams);
        fullViewBtn.setBackgroundColor(Color.TRANSPARENT);

        fullViewBtn.setId(View.generateViewId());
        // Stored in info so the caller can attach a click action to the whole overlay.
        info.fullViewBtn = fullViewBtn.getId();
        // 设置全布局点击区域
        fullClickBtnLayout.addView(fullViewBtn);
        return fullClickBtnLayout;
    }

    /**
     * 生成插屏广告的最底层套子布局，防止透传点击
     */
    public static View generateInsertLayout(Context context, InterstitialLayoutInfo info) {
        // Semi-transparent black root that dims the screen behind the ad.
        RelativeLayout rootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootViewParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        rootView.setLayoutParams(rootViewParams);
        rootView.setBackgroundColor(Color.parseColor("#99000000"));
        rootView.setId(View.generateViewId());
        info.backgroundMask = rootView.getId();

        // 添加全局布局
        rootView.addView(generateFullClickBtnLayout(context, info));
        rootView.addView(generateContentContainer(context, info));
        // Must follow generateContentContainer, whose id the close area's position rules point at.
        rootView.addView(generateCloseBtnLayout(context, info));

        // Kept in info so later lookups, such as correctContentContainer, can search this tree by
        // the stored ids.
        info.rootView = rootView;
        return rootView;
    }

    /**
     * Builds the same three layers as generateInsertLayout, but inside the given vivoContainer,
     * which is then wrapped in a transparent, content-sized root. vivoContainer must not already
     * have a parent, because addView throws IllegalStateException for a child that has one.
     */
    public static View generateVivoInsertLayout(Context context, InterstitialLayoutInfo info, ViewGroup vivoContainer) {
        RelativeLayout rootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootViewParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rootView.setLayoutParams(rootViewParams);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        rootView.setId(View.generateViewId());
        info.backgroundMask = rootView.getId();

        // 添加全局布局
        vivoContainer.addView(generateFullClickBtnLayout(context, info));
        vivoContainer.addView(generateContentContainer(context, info));
        vivoContainer.addView(generateCloseBtnLayout(context, info));

        rootView.addView(vivoContainer);

        info.rootView = rootView;
        return rootView;
    }

}
