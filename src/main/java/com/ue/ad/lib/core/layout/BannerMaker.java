/*
 * Builds a banner ad view tree in code: a white root holding a top row of icon,
 * title-and-description column and click button, an ad tag over the row's bottom-start corner, and
 * a close button at the top end. Each generator gives its view a fresh View.generateViewId() and
 * records it in the BannerLayoutInfo, which also receives the root view. Call order matters
 * because later RelativeLayout rules anchor to IDs recorded by earlier generators.
 */
package com.ue.ad.lib.core.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ue.ad.lib.core.layout.bean.BannerLayoutInfo;
import com.ue.ad.lib.core.layout.util.Dimension;

public class BannerMaker {
    private static final int WRAP_CONTENT = RelativeLayout.LayoutParams.WRAP_CONTENT;
    private static final int MATCH_PARENT = RelativeLayout.LayoutParams.MATCH_PARENT;

    /**
     * Builds a rounded rectangle filled with rectColor and outlined with a stroke; corner radius
     * and stroke width are used as given, so every shown caller passes values already run through
     * Dimension.by_dip.
     */
    private static Drawable ShapeWithCorner(int rectColor, int rectCorner, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(rectColor);
        drawable.setCornerRadius(rectCorner);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Fill and stroke share the same blue, so the half-unit stroke blends into the fill instead of
     * drawing a visible border.
     */
    private static Drawable clickButtonShapeWithCorner(Context context) {
        return ShapeWithCorner(Color.parseColor("#2f88ff"),
                Dimension.by_dip(context, 15),
                Dimension.by_dip(context, .5f),
                Color.parseColor("#2f88ff"));
    }

    private static Drawable backgroundShapeWithCorner(Context context) {
        return ShapeWithCorner(Color.parseColor("#99000000"),
                Dimension.by_dip(context, 8),
                Dimension.by_dip(context, 1),
                Color.parseColor("#00000000"));
    }

    /**
     * Translucent grey round backdrop for the text fallback close button; a stroke color of 0 is
     * fully transparent, so no outline shows.
     */
    private static Drawable closeButtonShapeWithRound(Context context) {
        return ShapeWithCorner(Color.parseColor("#96aaaaaa"),
                Dimension.by_dip(context, 24),
                Dimension.by_dip(context, 0.5f),
                0);
    }

    /**
     * Called first by generateTopLayout: a 50 by 50 square, start margin 10, bottom margin 3,
     * whose recorded ID the middle column's END_OF rule reads.
     */
    private static View generateIconImage(Context context, BannerLayoutInfo layoutInfo) {
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Dimension.by_dip(context, 50),
                Dimension.by_dip(context, 50));
        params.setMarginStart(Dimension.by_dip(context, 10));
        params.bottomMargin = Dimension.by_dip(context, 3);
        imageView.setLayoutParams(params);
        imageView.setId(View.generateViewId());
        layoutInfo.iconImageView = imageView.getId();
        return imageView;
    }

    /**
     * Single-line title, ellipsized at the end and drawn bold through the paint's fake-bold flag
     * rather than a typeface; it carries no position rule, so it sits at the top of the column.
     */
    private static View generateTitle(Context context, BannerLayoutInfo layoutInfo) {
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);

        textView.getPaint().setFakeBoldText(true);
        textView.setId(View.generateViewId());
        layoutInfo.titleTextView = textView.getId();
        return textView;
    }

    /**
     * Must run after generateTitle: the BELOW rule reads layoutInfo.titleTextView, so calling it
     * first would anchor the description to whatever ID was stored before.
     */
    private static View generateDesc(Context context, BannerLayoutInfo layoutInfo) {
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, layoutInfo.titleTextView);
        textView.setLayoutParams(params);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(2);
        textView.setTextColor(Color.parseColor("#AA333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        textView.setId(View.generateViewId());
        layoutInfo.descTextView = textView.getId();
        return textView;
    }

    /**
     * Fixed-width column of 180 placed END_OF the icon with a start margin of 8;
     * generateClickBtnLayout anchors to the ID recorded here, so this must run before it.
     */
    private static View generateMidLayout(Context context, BannerLayoutInfo layoutInfo) {
        RelativeLayout midLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Dimension.by_dip(context, 180),
                WRAP_CONTENT);
        params.addRule(RelativeLayout.END_OF, layoutInfo.iconImageView);
        params.setMarginStart(Dimension.by_dip(context, 8));
        midLayout.setLayoutParams(params);
        midLayout.setId(View.generateViewId());
        layoutInfo.middleLayout = midLayout.getId();
        midLayout.addView(generateTitle(context, layoutInfo));
        midLayout.addView(generateDesc(context, layoutInfo));
        return midLayout;
    }

    /**
     * Tag label 14 high with wrap-content width, 12sp text on a translucent white background; no
     * text is set here.
     */
    private static View generateAdTagText(Context context, BannerLayoutInfo layoutInfo) {
        TextView adTagText = new TextView(context);
        adTagText.setLayoutParams(new RelativeLayout.LayoutParams(WRAP_CONTENT, Dimension.by_dip(context, 14)));
        adTagText.setBackgroundColor(Color.parseColor("#88ffffff"));
        adTagText.setTextColor(Color.parseColor("#99333333"));
        adTagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        adTagText.setId(View.generateViewId());
        layoutInfo.adTagTextView = adTagText.getId();
        return adTagText;
    }

    /**
     * 26 by 14, stretched with FIT_XY and hidden at first; with no rules it shares the label's
     * top-left spot, so only the label shows until visibility changes.
     */
    private static View generateAdTagImage(Context context, BannerLayoutInfo layoutInfo) {
        ImageView adTagImage = new ImageView(context);
        adTagImage.setLayoutParams(new RelativeLayout.LayoutParams(Dimension.by_dip(context, 26), Dimension.by_dip(context, 14)));
        adTagImage.setScaleType(ImageView.ScaleType.FIT_XY);
        adTagImage.setVisibility(View.GONE);
        adTagImage.setId(View.generateViewId());
        layoutInfo.adTagImageView = adTagImage.getId();
        return adTagImage;
    }

    /**
     * Aligns its start and bottom with the top row so the tag overlays that corner; it reads
     * layoutInfo.topLayout, so generateTopLayout must run first. Its own ID is not stored.
     */
    private static View generateAdTagLayout(Context context, BannerLayoutInfo layoutInfo) {
        RelativeLayout adTagLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_START, layoutInfo.topLayout);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, layoutInfo.topLayout);
        adTagLayout.setLayoutParams(params);
        adTagLayout.setId(View.generateViewId());
        adTagLayout.addView(generateAdTagText(context, layoutInfo));
        adTagLayout.addView(generateAdTagImage(context, layoutInfo));
        return adTagLayout;
    }

    private static void setClickBackground(Context context, TextView clickBtnTv) {
        clickBtnTv.setBackground(clickButtonShapeWithCorner(context));
    }

    /**
     * 70 by 24 button aligned to its wrapper's end and centred vertically, with white bold 12sp
     * centred text on the blue rounded shape; its label is not set here.
     */
    private static View generateClickBtn(Context context, BannerLayoutInfo layoutInfo) {
        TextView clickButton = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Dimension.by_dip(context, 70),
                Dimension.by_dip(context, 24));
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        clickButton.setLayoutParams(params);
        setClickBackground(context, clickButton);
        clickButton.setTextColor(Color.parseColor("#ffffff"));
        clickButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        clickButton.getPaint().setFakeBoldText(true);
        clickButton.setGravity(Gravity.CENTER);
        clickButton.setId(View.generateViewId());
        layoutInfo.clickBtn = clickButton.getId();
        return clickButton;
    }

    /**
     * Sits END_OF the middle column, margins 5 at start and 15 at end, centred vertically; it
     * needs layoutInfo.middleLayout, which generateMidLayout records just before.
     */
    private static View generateClickBtnLayout(Context context, BannerLayoutInfo layoutInfo) {
        RelativeLayout clickBtnLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.END_OF, layoutInfo.middleLayout);
        params.setMarginStart(Dimension.by_dip(context, 5));
        params.setMarginEnd(Dimension.by_dip(context, 15));
        clickBtnLayout.setLayoutParams(params);
        clickBtnLayout.setId(View.generateViewId());
        clickBtnLayout.addView(generateClickBtn(context, layoutInfo));
        return clickBtnLayout;
    }

    /**
     * Full-width row, top margin 3; the icon, column and click button are added in the order their
     * END_OF anchor IDs get recorded.
     */
    private static View generateTopLayout(Context context, BannerLayoutInfo layoutInfo) {
        RelativeLayout topLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.topMargin = Dimension.by_dip(context, 3);
        topLayout.setLayoutParams(params);
        topLayout.setId(View.generateViewId());
        layoutInfo.topLayout = topLayout.getId();
        topLayout.addView(generateIconImage(context, layoutInfo));
        topLayout.addView(generateMidLayout(context, layoutInfo));
        topLayout.addView(generateClickBtnLayout(context, layoutInfo));
        return topLayout;
    }

    /**
     * Finds the drawable ue_close_btn in the app's package by name; getIdentifier returns 0 when
     * it is absent, so the view is hidden and false tells the caller to build a text button.
     */
    private static boolean setCloseBackground(Context context, ImageView imageView) {
        int closeBtnId = context.getResources().getIdentifier("ue_close_btn", "drawable", context.getPackageName());
        if (0 != closeBtnId) {
            imageView.setImageResource(closeBtnId);
            return true;
        } else {
            imageView.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Returns an ImageView when the ue_close_btn drawable exists, otherwise a TextView showing X
     * on a translucent grey round shape; either way the returned view's ID goes to
     * layoutInfo.closeBtn.
     */
    private static View generateCloseBtn(Context context, BannerLayoutInfo layoutInfo) {
        ImageView closeButton = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Dimension.by_dip(context, 20),
                Dimension.by_dip(context, 20));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        closeButton.setLayoutParams(params);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The ID is assigned only on the image path, so a discarded ImageView never claims
        // closeBtn.
        if (setCloseBackground(context, closeButton)) {
            closeButton.setId(View.generateViewId());
            layoutInfo.closeBtn = closeButton.getId();
            return closeButton;
        }
        TextView textBtn = new TextView(context);
        textBtn.setLayoutParams(params);
        textBtn.setGravity(Gravity.CENTER);
        textBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textBtn.setText("X");
        textBtn.setTextColor(Color.WHITE);
        textBtn.setBackground(closeButtonShapeWithRound(context));
        textBtn.setId(View.generateViewId());
        layoutInfo.closeBtn = textBtn.getId();
        return textBtn;
    }

    /**
     * 22 by 22 holder aligned to the root's end; with no vertical rule it sits at the top,
     * overlapping the corner of the top row.
     */
    private static View generateCloseBtnLayout(Context context, BannerLayoutInfo layoutInfo) {
        RelativeLayout closeBtnLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Dimension.by_dip(context, 22),
                Dimension.by_dip(context, 22));
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeBtnLayout.setLayoutParams(params);
        closeBtnLayout.setId(View.generateViewId());
        closeBtnLayout.addView(generateCloseBtn(context, layoutInfo));
        return closeBtnLayout;
    }

    private static View generateFullClickBtnLayout(Context context, BannerLayoutInfo layoutInfo) {
        RelativeLayout fullViewLayout = new RelativeLayout(context);
        fullViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        fullViewLayout.setId(View.generateViewId());

        Button fullViewBtn = new Button(context);
        fullViewBtn.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        fullViewBtn.setBackgroundColor(Color.TRANSPARENT);
        fullViewBtn.setId(View.generateViewId());
        layoutInfo.fullViewBtn = fullViewBtn.getId();
        fullViewLayout.addView(fullViewBtn);
        return fullViewLayout;
    }

    /**
     * Public entry point: fills layoutInfo with fresh IDs on every call, so one BannerLayoutInfo
     * describes only the most recently built banner.
     */
    public static View generateBannerLayout(Context context, BannerLayoutInfo layoutInfo) {
        RelativeLayout rootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.setLayoutParams(params);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setId(View.generateViewId());
        layoutInfo.contentContainer = rootView.getId();
        // The top row must come first: generateAdTagLayout reads layoutInfo.topLayout, which
        // generateTopLayout sets.
        rootView.addView(generateTopLayout(context, layoutInfo));
        rootView.addView(generateAdTagLayout(context, layoutInfo));
        // Added last, so RelativeLayout draws the close button above the row and tag where they
        // overlap.
        rootView.addView(generateCloseBtnLayout(context, layoutInfo));
        layoutInfo.rootView = rootView;
        return rootView;
    }
}
