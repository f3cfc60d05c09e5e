/*
 * Wraps one feed ad from the mediation SDK as a native interstitial. loadAd requests a single
 * 240x240 ad, keeps the first one returned, and hands this object itself to the listener as the
 * only native ad data. The caller then reads title, description, images and CTA text through the
 * INativeAdData getters, all of which read the stored mmFeedAd, and calls bindToView so the SDK
 * can track shows and clicks on its layout. showAdDelegate checks for a loaded ad and the shared
 * ShowTimeLimiter before running the caller's display code, and closeAd stores the close time in
 * that limiter.
 */
package com.ue.mi.ad.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ue.ad.lib.api.instance.NativeInterstitialAd;
import com.ue.ad.lib.core.data.INativeAdData;
import com.ue.ad.lib.core.interfaces.NativeAdListener;
import com.ue.ad.lib.core.layout.bean.BaseLayoutInfo;
import com.ue.mi.ad.ShowTimeLimiter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is both the ad instance and its own ad data, so the listener's data item and this
 * object always share one loaded ad.
 */
public class NativeInterstitial extends NativeInterstitialAd implements INativeAdData {
    private Context context;
    private NativeAdListener listener;
    /**
     * Empty FrameLayout built once in the constructor and handed out by getNativeAdContainer; it
     * is separate from the local container chosen in bindToView.
     */
    private FrameLayout container;
    private MMAdFeed mmAdFeed;
    private MMAdConfig mmAdConfig;

    /**
     * Null until onFeedAdLoaded stores an ad; a later successful load replaces it. isAdValid and
     * showAdDelegate test it, but the other getters dereference it directly, so they need a
     * completed load.
     */
    private MMFeedAd mmFeedAd;

    public NativeInterstitial(Context ctx, String posId, NativeAdListener listener) {
        super(ctx, posId, listener);
        this.context = ctx;
        this.listener = listener;

        mmAdFeed = new MMAdFeed(ctx, posId);
        // The feed loader is created and initialised once here, so every later loadAd reuses the
        // same loader.
        mmAdFeed.onCreate();

        container = new FrameLayout(ctx);
    }

    @Override
    public void loadAd() {
        //广告请求数据
        mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 240;
        mmAdConfig.imageHeight = 240;
        // Only one ad is requested because the callback keeps just the first list entry.
        mmAdConfig.adCount = 1;
        mmAdFeed.load(mmAdConfig, new MMAdFeed.FeedAdListener(){
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // A null or empty list is reported as an error, so onAdReady fires only when an ad
                // was stored.
                if (ads != null && ads.size() > 0) {
                    mmFeedAd = ads.get(0);
                    printMMFeedAd(mmFeedAd);
                    List<INativeAdData> nativeAdDataList = new ArrayList<>();
                    // Passing this rather than a copy means the getters read whatever mmFeedAd
                    // holds when they are called.
                    nativeAdDataList.add(NativeInterstitial.this);
                    // onAdReady is sent before onAdLoaded, so listeners see readiness before they
                    // receive the data list.
                    listener.onAdReady();
                    listener.onAdLoaded(nativeAdDataList);
                }else{
                    listener.onAdError("NativeInterstitial Ad List is Empty.");
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                listener.onAdError(error.errorMessage);
            }
        });
    }

    @Override
    public void showAd() {

    }

    @Override
    public void bindMediaView(Context ctx, View rootView) {

    }

    /**
     * Three checks run in order: a loaded ad, then the interval limit, then a non-null delegate.
     * Each failure reports an error and returns. The delegate does the actual display, since
     * showAd itself does nothing.
     */
    @Override
    public void showAdDelegate(Delegate delegate) {
        if(mmFeedAd == null){
            listener.onAdError("Unable to Show,NativeInterstitial Ad is null.");
            return;
        }
        if (ShowTimeLimiter.getInstance().cannotShowInterstitial()) {
            // The limit is divided by 1000 with integer division, so a limit of 45500 ms is
            // reported as 45 seconds.
            listener.onAdError("Unable to Show,Interstitial Ad is show less than " + ShowTimeLimiter.getInstance().everyInterstitialShowLimitTime /1000 + " seconds.");
            return;
        }
        if (delegate != null) {
            delegate.execute();
        } else {
            listener.onAdError("Unable to Show,NativeInterstitial Ad Delegate is null.");
        }
    }

    @Override
    public void closeAd() {
        // The close time, not the open time, is what ShowTimeLimiter stores as the last
        // interstitial show.
        ShowTimeLimiter.getInstance().lastInterstitialShowTime = System.currentTimeMillis();
    }

    @Override
    public void releaseAd() {

    }

    @Override
    public void destroyAd() {

    }

    @Override
    public String getTitle() {
        return mmFeedAd.getTitle();
    }

    @Override
    public String getDesc() {
        return mmFeedAd.getDescription();
    }

    @Override
    public String getAdLogoText() {
        return "";
    }

    @Override
    public String getAdLogoUrl() {
        return "";
    }

    @Override
    public List<String> getIconUrls() {
        List<String> iconUrls = new ArrayList<>();
        // The list has at most one entry and is empty when the ad has no icon or its URL is empty.
        if (mmFeedAd.getIcon() != null && !TextUtils.isEmpty(mmFeedAd.getIcon().getUrl())) {
            iconUrls.add(mmFeedAd.getIcon().getUrl());
        }
        return iconUrls;
    }

    @Override
    public List<Drawable> getIcons() {
        List<Drawable> icons = new ArrayList<>();

        return icons;
    }

    @Override
    public List<String> getImgUrls() {
        List<String> imgUrls = new ArrayList<>();
        // Null images and empty URLs are skipped, and the remaining URLs keep the SDK's order.
        if (mmFeedAd.getImageList() != null && mmFeedAd.getImageList().size() > 0){
            for(MMAdImage image : mmFeedAd.getImageList()){
                if(image != null && !TextUtils.isEmpty(image.getUrl()))
                    imgUrls.add(image.getUrl());
            }
        }
        return imgUrls;
    }

    @Override
    public List<Drawable> getImages() {
        List<Drawable> images = new ArrayList<>();

        return images;
    }

    @Override
    public Bitmap getAdLogoBitmap() {
        // The logo comes only as a bitmap; the logo text and URL getters return empty strings.
        return mmFeedAd.getAdLogo();
    }

    @Override
    public int getAdType() {
        // The type is always image, which matches getMediaView returning null and the empty video
        // callbacks in bindToView.
        return NATIVE_AD_TYPE_IMAGE;
    }

    @Override
    public boolean isAdValid() {
        return mmFeedAd != null;
    }

    @Override
    public View getMediaView(Context ctx) {
        return null;
    }

    @Override
    public String getClickBtnText() {
        return mmFeedAd.getCTAText();
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public void bindToView(Context ctx, ViewGroup nativeAdContainer, final View rootView, BaseLayoutInfo layoutInfo) {
        // The target container defaults to the passed one and is replaced by the view with id
        // contentContainer only when that view is a ViewGroup. Ids of zero or less count as unset.
        ViewGroup container = nativeAdContainer;
        if(layoutInfo.contentContainer > 0) {
            View contentContainer = rootView.findViewById(layoutInfo.contentContainer);
            if(contentContainer instanceof ViewGroup){
                container = (ViewGroup)contentContainer;
            }
        }

        View imageView = null;
        //大图
        if(layoutInfo.posterImageView > 0){
            imageView = rootView.findViewById(layoutInfo.posterImageView);
        }
        //大图为null时，使用ICON
        if (imageView == null && layoutInfo.iconImageView > 0) {
            imageView = rootView.findViewById(layoutInfo.iconImageView);
        }
        //点击组件
        List<View> imageViews = new ArrayList<>();
        if (imageView != null) {
            imageViews.add(imageView);
        }

        //CTA
        List<View> ctaViews = new ArrayList<>();
        // The CTA list stays empty when clickBtn is unset or the view is not found in rootView.
        if (layoutInfo.clickBtn > 0) {
            View ctaView = rootView.findViewById(layoutInfo.clickBtn);
            if (ctaView != null) {
                ctaViews.add(ctaView);
            }
        }

        // Shown, clicked and error events from the registered views are forwarded to the listener.
        // The video callbacks do nothing because this ad is treated as an image ad.
        mmFeedAd.registerView(ctx, container, imageView, imageViews, ctaViews, new FrameLayout.LayoutParams(0, 0), new MMFeedAd.FeedAdInteractionListener(){
            @Override
            public void onAdShown(MMFeedAd ad) {
                listener.onAdShow();
            }

            @Override
            public void onAdClicked(MMFeedAd ad) {
                listener.onAdClick();
            }

            @Override
            public void onAdError(MMFeedAd ad, MMAdError error) {
                // Unlike load errors, registration errors include both the SDK error code and its
                // message.
                listener.onAdError("onAdError,code:" + error.errorCode + ",msg:" + error.errorMessage);
            }
        }, new MMFeedAd.FeedAdVideoListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoError(MMAdError error) {

            }

            @Override
            public void onVideoLoaded(int duration) {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }
        });
    }

    @Override
    public ViewGroup getNativeAdContainer(Context ctx) {
        // This is the constructor's FrameLayout, not the container used in bindToView.
        return container;
    }

    /**
     * Each URL is followed by a newline, so two images a and b give "a\nb\n".
     */
    private String getImageUrl(MMFeedAd feedAd) {
        StringBuilder builder = new StringBuilder();
        for (MMAdImage image : feedAd.getImageList()) {
            builder.append(image.getUrl() + "\n");
        }
        return builder.toString();
    }

    /**
     * Style codes 1, 2 and 4 map to the labels shown; any other value keeps the default label.
     */
    private String getAdStyleName(int adStyle) {
        String adName = "未知";
        if (adStyle == 1) {
            adName = "大图";
        } else if (adStyle == 2) {
            adName = "小图";
        } else if (adStyle == 4) {
            adName = "组图";
        }
        return adName;
    }

    /**
     * Codes 1 to 4 map to the listed names; anything else returns "unknown".
     */
    private String getInteractType(int interactType) {
        String interactTypeString = "unknown";
        switch (interactType) {
            case 1:
                interactTypeString =  "download";
                break;
            case 2:
                interactTypeString =  "webpage";
                break;
            case 3:
                interactTypeString =  "deeplink";
                break;
            case 4:
                interactTypeString =  "makecall";
                break;
            default:
                break;
        }
        return interactTypeString;
    }

    private void printMMFeedAd(MMFeedAd mmFeedAd) {
    }
}
