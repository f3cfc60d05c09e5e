/*
 * Drives a native interstitial ad through load, build and show. The constructor creates the
 * platform ad for the configured native position id, and loadThisAd asks it to load. onAdLoaded
 * turns the first returned ad data into a filled view tree, then marks the instance ready.
 * showThisAd hands that prebuilt view to an InterstitialAdDialog inside the ad's show delegate; if
 * it is called before loading finishes, it sets waitForReadySignal so that onAdLoaded shows the ad
 * once ready. The other listener callbacks turn ad events into AdResult values passed to callBack,
 * and the close button dismisses the dialog and releases the ad.
 */
package com.ue.ad.lib.instance;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ue.ad.lib.api.AdCreator;
import com.ue.ad.lib.api.AdResult;
import com.ue.ad.lib.api.instance.NativeInterstitialAd;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.base.BaseAdInstance;
import com.ue.ad.lib.core.data.INativeAdData;
import com.ue.ad.lib.core.dialog.InterstitialAdDialog;
import com.ue.ad.lib.core.interfaces.AdFlowCallback;
import com.ue.ad.lib.core.interfaces.NativeAdListener;
import com.ue.ad.lib.core.layout.LayoutMaker;
import com.ue.ad.lib.core.layout.bean.InterstitialLayoutInfo;
import com.ue.link.core.check.BackgroundCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生插屏广告流程
 */
public class NativeInterstitial extends BaseAdInstance implements NativeAdListener {

    /**
     * Platform ad created once in the constructor; load and show do nothing while it is null.
     */
    private NativeInterstitialAd nativeInterstitialAd;
    /**
     * Container holding the filled ad layout, built in onAdLoaded from the first ad data and shown
     * by showThisAd; it stays null until a load builds it.
     */
    private View nativeAdView;
    /**
     * Dialog created on each show and kept so that the close button can dismiss the one currently
     * on screen.
     */
    private InterstitialAdDialog insertAdDialog=null;
    /**
     * Kept because onAdLoaded receives no context but needs one to build the ad view.
     */
    private Context mContext;

    public NativeInterstitial(Context context, AdFlowCallback cb) {
        super(context, cb);
        mContext = context;
        String posId= AdParams.getInstance().getNativePosId();

        // An empty position id reports an error to both the flow and the callback, yet
        // construction still goes on to create the ad with that id.
        if(TextUtils.isEmpty(posId)){
            notifyFlowError("NativeAd PosId is Empty.");
            callBack(AdResult.ERROR,"NativeAd PosId is Empty.");
        }
        nativeInterstitialAd= AdCreator.getInstance().newInstanceNativeInterstitialAd(context,posId,this);
    }

    @Override
    public boolean isThisAdReady() {
        // Ready only after onAdLoaded has run; the platform ad itself is not asked whether it is
        // ready.
        return (nativeInterstitialAd!=null&&isReady);
    }

    @Override
    public void loadThisAd() {
        if(nativeInterstitialAd!=null){
            nativeInterstitialAd.loadAd();
        }
    }

    @Override
    public void showThisAd() {
        // This check comes first, so the deferred show triggered from onAdLoaded is also refused
        // while the app is not visible.
        if(BackgroundCheck.getInstance().isApplicationUnVisible()){
            callBack(AdResult.ERROR,"unable to show ad in background.");
            return;
        }

        if(nativeInterstitialAd!=null){
            if(isReady){
                // The dialog is shown only from an Activity context; any other context type ends
                // with an ERROR callback.
                if(context instanceof Activity){

                    if(nativeAdView!=null){
                        // The dialog is created inside the delegate, so the platform ad decides
                        // when the view goes on screen; each show replaces the stored dialog with
                        // a new one.
                        nativeInterstitialAd.showAdDelegate(new NativeInterstitialAd.Delegate() {
                            @Override
                            public void execute() {
                                insertAdDialog= new InterstitialAdDialog(context);
                                insertAdDialog.show(nativeAdView);
                            }
                        });
                    }else{
                        notifyFlowError("ad view is null.");
                        callBack(AdResult.ERROR,"ad view is null.");
                    }


                }else{
                    callBack(AdResult.ERROR,"native ad show needs a activity.");
                }
            }else{
                // Not loaded yet: remember the request so that onAdLoaded calls showThisAd again
                // after the view is built.
                waitForReadySignal =true;
            }
        }
    }

    @Override
    public void onAdLoaded(List<INativeAdData> list) {
        // Only the first ad in the list is used; a null or empty list, or a null first entry, ends
        // the load with an ERROR.
        if(list!=null&&list.size()>0){
            if(list.get(0)!=null){
                // The view is built before isReady is set, because showThisAd expects a ready
                // instance to have a view. If createNativeView returns null for an unknown type,
                // isReady is still set, and a later show reports that the ad view is null.
                nativeAdView= createNativeView(mContext,list.get(0));
                isReady=true;
                callBack(AdResult.COMPLETE,"onAdSuccess");
                // Clearing the flag before calling showThisAd makes the pending show happen only
                // once.
                if(waitForReadySignal) {
                    waitForReadySignal = false;
                    showThisAd();
                }
            }else{
                notifyFlowError("insert-error:adList is empty");
                callBack(AdResult.ERROR,"insert-error:adList is empty");
            }
        }else{
            notifyFlowError("insert-error:adList is empty");
            callBack(AdResult.ERROR,"insert-error:adList is empty");
        }
    }



    /*
     * 创建原生广告的view
     */
    private View createNativeView(final Context context, final INativeAdData nativeAd) {

        // Every listed text, image, icon and video type, single or group, gets the same
        // interstitial layout; any other type sends an ERROR and yields null.
        if(nativeAd.getAdType()==INativeAdData.NATIVE_AD_TYPE_TEXT
                ||nativeAd.getAdType()==INativeAdData.NATIVE_AD_TYPE_TEXT_GROUP
                || nativeAd.getAdType()==INativeAdData.NATIVE_AD_TYPE_IMAGE
                || nativeAd.getAdType()==INativeAdData.NATIVE_AD_TYPE_IMAGE_GROUP
                || nativeAd.getAdType()==INativeAdData.NATIVE_AD_TYPE_ICON
                || nativeAd.getAdType()==INativeAdData.NATIVE_AD_TYPE_ICON_GROUP
                || nativeAd.getAdType()==INativeAdData.NATIVE_AD_TYPE_VIDEO
                || nativeAd.getAdType()==INativeAdData.NATIVE_AD_TYPE_VIDEO_GROUP){

            //原生插屏广告
            InterstitialLayoutInfo info=new InterstitialLayoutInfo(context);
            // Set before makeInsertView because the layout is built from the values in info.
            info.TitleWidth=180;
            View view = LayoutMaker.makeInsertView(context,info);

            // The layout goes inside the container supplied by the ad data, and that container,
            // not the layout itself, is returned and shown in the dialog.
            ViewGroup container = nativeAd.getNativeAdContainer(context);

            container.addView(view);

            // 绑定广告点击View
            List<View> clickTextViews = new ArrayList<>();
            clickTextViews.add(view.findViewById(info.clickBtn));
            // Gives the ad data the container, the layout and the view ids held in info so that it
            // can bind itself to them.
            nativeAd.bindToView(context,container,view,info);

            //关闭按钮
            AQuery close = new AQuery(view).id(info.closeBtn);
            // Close order: dismiss the current dialog if one was shown, report CLOSE, close the
            // platform ad, then release the ad data.
            close.clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (insertAdDialog != null) {
                        insertAdDialog.dismiss();
                    }

                    callBack(AdResult.CLOSE,"AdClose");
                    if (nativeInterstitialAd !=null){
                        nativeInterstitialAd.closeAd();
                    }

                    if(nativeAd!=null){
                        nativeAd.releaseAd();
                    }
                }
            });
            //标题
            setTitle(nativeAd,view,info.titleTextView);
            //描述
            setDesc(nativeAd,view,info.descTextView);
            //图片信息
            int posterV=setPoster(context,nativeAd,view,info);
            // setPoster returns 0 when no video, image URL or image drawable is available; the
            // icon is then drawn in the poster ImageView instead of in its own slot.
            if(posterV==0){ //没有大图时，在大图位置显示图标
                //图标
                setIcon(nativeAd,view,info.posterImageView);
            }
            //点击按钮
            setClickLabel(nativeAd,view,info.clickBtn);
            //信息标签
            setAdTag(nativeAd,view,info);
            return container;
        }else{
            callBack(AdResult.ERROR,"native-error:undefined ad type:"+nativeAd.getAdType());
        }
        return null;
    }

    /**
     * 设置图标icon
     */
    private boolean setIcon(INativeAdData nativeAd, View view, int id) {
        // Tries the first icon URL, loaded by ImageLoader, then the first icon drawable. Both
        // paths cap the view at 150 in width and height through LayoutMaker; with neither, the
        // view is hidden and false is returned.
        ImageView iconV = view.findViewById(id);
        if (nativeAd.getIconUrls() != null && nativeAd.getIconUrls().size() > 0 && !TextUtils.isEmpty(nativeAd.getIconUrls().get(0))) {
            LayoutMaker.changeImageMaxWidthHeight(iconV,150);
            iconV.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(nativeAd.getIconUrls().get(0), iconV);
            return true;
        } else {
            if (nativeAd.getIcons() != null && nativeAd.getIcons().size() > 0 && nativeAd.getIcons().get(0) != null) {
                LayoutMaker.changeImageMaxWidthHeight(iconV,150);
                iconV.setVisibility(View.VISIBLE);
                iconV.setImageDrawable(nativeAd.getIcons().get(0));
                return true;
            }
        }
        iconV.setVisibility(View.GONE);
        return false;
    }

    /**
     * 设置标题
     */
    private boolean setTitle(INativeAdData nativeAd, View view, int id) {
        TextView titleV = view.findViewById(id);
        // A null or empty title hides the TextView instead of leaving a blank line; setDesc
        // follows the same rule.
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            titleV.setVisibility(View.VISIBLE);
            titleV.setText(nativeAd.getTitle());
            return true;
        }
        titleV.setVisibility(View.GONE);
        return false;
    }

    /**
     * 设置描述
     */
    private boolean setDesc(INativeAdData nativeAd, View view, int id) {
        TextView descV = view.findViewById(id);
        if (!TextUtils.isEmpty(nativeAd.getDesc())) {
            descV.setVisibility(View.VISIBLE);
            descV.setText(nativeAd.getDesc());
            return true;
        }
        descV.setVisibility(View.GONE);
        return false;
    }

    /**
     * 设置图片，返回图片所在view的id，没有图片时返回0
     */
    private int setPoster(Context ctx,INativeAdData nativeAd, View view, InterstitialLayoutInfo info) {
        ImageView posterV = view.findViewById(info.posterImageView);
        // Video ads replace the poster ImageView with the ad's media view. The media view gets a
        // fresh id and the poster's layout params, joins the same parent, and the poster is
        // hidden.
        if(nativeAd.getAdType()==INativeAdData.NATIVE_AD_TYPE_VIDEO||nativeAd.getAdType()==INativeAdData.NATIVE_AD_TYPE_VIDEO_GROUP){
            //使用视图
            View mediaView = nativeAd.getMediaView(ctx);
            mediaView.setId(View.generateViewId());
            mediaView.setLayoutParams(posterV.getLayoutParams());
            ViewGroup parent = (ViewGroup) posterV.getParent();
            // Without a parent the media view cannot be placed, so the code falls through to the
            // still-image paths below.
            if(parent!=null){
                parent.addView(mediaView);
                posterV.setVisibility(View.GONE);
                nativeAd.bindMediaView(ctx,mediaView);//设置
                // info.posterImageView is rewritten to the media view's id, so that setAdTag,
                // which runs later, places the ad tag below the video and not below the hidden
                // ImageView.
                info.posterImageView=mediaView.getId();
                return info.posterImageView;
            }

        }

        // Still images are tried as the first URL, then the first drawable; with neither, the
        // poster is hidden and 0 tells the caller to show the icon there.
        if (nativeAd.getImgUrls() != null && nativeAd.getImgUrls().size() > 0 && !TextUtils.isEmpty(nativeAd.getImgUrls().get(0))) {
            posterV.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(nativeAd.getImgUrls().get(0), posterV);
            return info.posterImageView;
        } else {
            if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0 && nativeAd.getImages().get(0) != null) {
                posterV.setVisibility(View.VISIBLE);
                posterV.setImageDrawable(nativeAd.getImages().get(0));
                return info.posterImageView;
            }
        }
        posterV.setVisibility(View.GONE);
        return 0;
    }

    /**
     * 点击按钮
     */
    private void setClickLabel(INativeAdData nativeAd, View view, int id) {
        TextView buttonV = view.findViewById(id);
        // Empty button text falls back to a fixed label; that branch leaves visibility as the
        // layout set it.
        if (!TextUtils.isEmpty(nativeAd.getClickBtnText())) {
            buttonV.setVisibility(View.VISIBLE);
            buttonV.setText(nativeAd.getClickBtnText());
        }else{
            //标准样式统一修改文字
            buttonV.setText("查看详情");
        }
    }

    /**
     * 广告标识：LOGO图片或者"广告"文字
     */
    private void setAdTag(INativeAdData nativeAd,View view,InterstitialLayoutInfo info){
        TextView adTagTextView=view.findViewById(info.adTagTextView);
        ImageView adTagImageView=view.findViewById(info.adTagImageView);
        //更新位置
        ViewGroup.LayoutParams textLayout=adTagTextView.getLayoutParams();
        // Both tag views are moved below whatever view info.posterImageView now names, the poster
        // or the video, but only when they sit in a RelativeLayout.
        if(textLayout instanceof  RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams)textLayout;
            p.addRule(RelativeLayout.BELOW,info.posterImageView);
            adTagTextView.setLayoutParams(p);
        }

        ViewGroup.LayoutParams adTagLayout=adTagImageView.getLayoutParams();
        if(adTagLayout instanceof  RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams)adTagLayout;
            p.addRule(RelativeLayout.BELOW,info.posterImageView);
            adTagImageView.setLayoutParams(p);
        }

        // Preference is logo URL, then logo bitmap, then a fixed text label; exactly one of the
        // two tag views ends up visible.
        if(!TextUtils.isEmpty(nativeAd.getAdLogoUrl())){
            adTagTextView.setVisibility(View.GONE);
            adTagImageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(nativeAd.getAdLogoUrl(),adTagImageView);
        }else if(nativeAd.getAdLogoBitmap()!=null){
            adTagTextView.setVisibility(View.GONE);
            adTagImageView.setVisibility(View.VISIBLE);
            adTagImageView.setImageBitmap(nativeAd.getAdLogoBitmap());
        }else{
            adTagTextView.setVisibility(View.VISIBLE);
            adTagImageView.setVisibility(View.GONE);
            adTagTextView.setText("广告");
        }
    }

    /**
     * 广告点击了
     */
    @Override
    public void onAdClick() {
        callBack(AdResult.CLICK,"onAdClick");
    }

    /**
     * 广告关闭时调用
     */
    @Override
    public void onAdClose() {
        // The close button handler also sends CLOSE by itself, separately from this callback.
        callBack(AdResult.CLOSE,"onAdClose");
    }

    /**
     * 广告成功展示
     */
    @Override
    public void onAdShow() {
        callBack(AdResult.OPEN,"onAdShow");
    }

    @Override
    public void onAdError(String msg) {
        // Errors go to the flow first and then to the callback, the order used throughout this
        // class.
        notifyFlowError(msg);
        callBack(AdResult.ERROR,"onError,msg:"+msg);
    }

    @Override
    public void onAdImpression() {

    }
    /**
     * 获得奖励
     */
    @Override
    public void onAdReward() {
        callBack(AdResult.REWARD,"onReward");
    }

    /**
     * Readiness is set in onAdLoaded instead, so this signal is not acted on here.
     */
    @Override
    public void onAdReady() {

    }

    /**
     * 视频广告开始播放了
     */
    @Override
    public void onVideoPlayStart() {
        // Video start is reported as COMPLETE here, whereas RewardVideo reports it as OPEN.
        callBack(AdResult.COMPLETE,"onVideoPlayStart");
    }

    /**
     * 视频广告播放完成了
     */
    @Override
    public void onVideoPlayComplete() {
        callBack(AdResult.COMPLETE,"onVideoPlayComplete");
    }

    @Override
    public void onVideoPlayError(String msg) {
        notifyFlowError(msg);
        callBack(AdResult.ERROR,"onVideoPlayError,msg:"+msg);
    }

    /**
     * 视频播放关闭
     */
    @Override
    public void onVideoPlayClose() {
        callBack(AdResult.COMPLETE,"onVideoPlayClose");
    }

    @Override
    public void onDownload(int type, String msg) {

    }
}
