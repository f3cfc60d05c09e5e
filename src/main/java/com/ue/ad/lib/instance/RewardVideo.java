/*
 * Runs a rewarded video ad. The constructor creates the platform ad for the reward-video position
 * id, and loadThisAd starts loading. onAdReady marks the instance ready, notifies the flow and, if
 * showThisAd was called earlier, shows the ad then. Player and ad events are relayed to callBack
 * as AdResult values, and REWARD is sent when the ad grants the reward.
 */
package com.ue.ad.lib.instance;

import android.content.Context;
import android.text.TextUtils;

import com.ue.ad.lib.api.AdCreator;
import com.ue.ad.lib.api.AdResult;
import com.ue.ad.lib.api.instance.RewardVideoAd;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.base.BaseAdInstance;
import com.ue.ad.lib.core.interfaces.AdFlowCallback;
import com.ue.ad.lib.core.interfaces.VideoAdListener;
import com.ue.link.core.check.BackgroundCheck;

/**
 * 激励视频广告流程
 */
public class RewardVideo extends BaseAdInstance implements VideoAdListener {

    private RewardVideoAd rewardVideoAd;

    public RewardVideo(Context context, AdFlowCallback cb) {
        super(context, cb);

        String posId=AdParams.getInstance().getRewardVideoPosId();
        // As in the native flow, an empty id is reported, but the ad is still created with it.
        if(TextUtils.isEmpty(posId)){
            notifyFlowError("RewardVideo PosId is Empty.");
            callBack(AdResult.ERROR,"RewardVideo PosId is Empty.");
        }

        rewardVideoAd= AdCreator.getInstance().newInstanceRewardVideoAd(context,posId,this);

    }

    @Override
    public boolean isThisAdReady() {
        // Ready requires both the platform ad's own ready state and the isReady flag set in
        // onAdReady.
        return (rewardVideoAd!=null&&rewardVideoAd.isReady() &&isReady);
    }

    @Override
    public void loadThisAd() {
        if(rewardVideoAd!=null){
            rewardVideoAd.loadAd();
        }
    }

    @Override
    public void showThisAd() {
        // Checked first, so the deferred show from onAdReady is also refused while the app is not
        // visible.
        if(BackgroundCheck.getInstance().isApplicationUnVisible()){
            callBack(AdResult.ERROR,"unable to show ad in background.");
            return;
        }

        if(rewardVideoAd!=null){
            if(isThisAdReady()){
                rewardVideoAd.showAd();
            }else{
                // Not ready: remember the request so that onAdReady shows the ad once it has
                // loaded.
                waitForReadySignal =true;
            }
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
        notifyFlowError(msg);
        callBack(AdResult.ERROR,"onAdFailed,msg:"+msg);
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
     * 广告准备就绪了，等待展示时立即展示
     */
    @Override
    public void onAdReady() {
        isReady=true;
        // A successful load is also reported to the flow, before the COMPLETE callback.
        notifyFlowLoaded();
        callBack(AdResult.COMPLETE,"onAdSuccess");
        if (waitForReadySignal) {
            waitForReadySignal = false;
            showThisAd();
        }
    }

    /**
     * 视频广告开始播放了
     */
    @Override
    public void onVideoPlayStart() {
        callBack(AdResult.OPEN,"onVideoPlayStart");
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
        // Playback errors reach only the callback; notifyFlowError is not called here.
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
