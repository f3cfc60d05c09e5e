/*
 * Wraps the mediation SDK's reward video ad. The constructor creates and initialises the loader,
 * and loadAd requests a full-screen 1080x1920 ad with deeplink support and reward settings, then
 * stores the ad it gets back. showAd attaches a listener that forwards show, click, error,
 * completion, reward, skip and close events to the VideoAdListener, then plays the ad in AdPack's
 * current activity. isReady reports whether an ad is stored; destroyAd releases the ad and clears
 * the field.
 */
package com.ue.mi.ad.instance;

import android.content.Context;

import com.ue.ad.lib.api.AdPack;
import com.ue.ad.lib.api.instance.RewardVideoAd;
import com.ue.ad.lib.core.interfaces.VideoAdListener;
import com.ue.mi.ad.ShowTimeLimiter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideo extends RewardVideoAd {

    private Context ctx;
    private VideoAdListener listener;

    private MMAdRewardVideo mmAdRewardVideo;
    private MMAdConfig mmAdConfig;
    /**
     * Set only by a successful load and cleared by destroyAd; showAd and isReady depend on it.
     */
    private MMRewardVideoAd mmRewardVideoAd;

    public RewardVideo(Context ctx, String posId, VideoAdListener listener) {
        super(ctx, posId, listener);

        this.ctx = ctx;
        this.listener = listener;

        mmAdRewardVideo = new MMAdRewardVideo(ctx, posId);
        mmAdRewardVideo.onCreate();
    }

    @Override
    public void loadAd() {
        // A fresh config is built on every load, so settings from an earlier call never carry
        // over.
        mmAdConfig = new MMAdConfig();
        //支持deeplink
        mmAdConfig.supportDeeplink = true;
        //视频广告图片，视频流高
        mmAdConfig.imageHeight = 1920;
        //视频广告图片，视频流宽
        mmAdConfig.imageWidth = 1080;
        //视频广告view的宽度
        mmAdConfig.viewWidth = 1080;
        //视频广告view的高度
        mmAdConfig.viewHeight = 1920;
        // 激励倍数
        mmAdConfig.rewardCount = 5;
        // 激励名称
        mmAdConfig.rewardName = "金币";
        // 用户ID
        mmAdConfig.userId = "test1234";
        // 视频广告Activity
        mmAdConfig.setRewardVideoActivity(AdPack.getActivity());
        // The activity is read from AdPack when the ad loads; showAd reads it again and refuses to
        // show if it is null by then.
        mmAdRewardVideo.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener(){
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                // A null ad is reported as an error, so onAdReady fires only after the field is
                // set.
                if(ad != null){
                    mmRewardVideoAd = ad;
                    listener.onAdReady();
                }else{
                    listener.onAdError("RewardVideo Ad is Empty.");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                listener.onAdError(error.errorMessage);
            }
        });
    }

    @Override
    public void showAd() {
        // Checks run in order (stored ad, current activity, interval limit), and each failure
        // reports an error and returns before any listener is attached.
        if(mmRewardVideoAd == null){
            listener.onAdError("Unable to Show,RewardVideo Ad is null.");
            return;
        }
        if(AdPack.getActivity() == null){
            listener.onAdError("Sdk InitAd not ready.");
            return;
        }
        if (ShowTimeLimiter.getInstance().cannotShowRewardVideo()) {
            // Integer division turns a limit of 60000 ms into "60 seconds" in the message.
            listener.onAdError("Unable to Show,RewardVideo Ad is show less than " + ShowTimeLimiter.getInstance().everyRewardVideoShowLimitTime /1000 + " seconds.");
            return;
        }
        // The listener is attached on every showAd before playback starts, so events from this
        // play go to the current VideoAdListener.
        mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener(){
            /**
             * 广告展示
             * @param ad
             */
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                listener.onAdShow();
            }

            /**
             * 广告点击
             * @param ad
             */
            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                listener.onAdClick();
            }

            /**
             * 广告错误回调
             * @param ad
             * @param error
             */
            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                listener.onAdError(error.errorMessage);
            }

            /**
             * 视频播放完成回调
             * @param ad
             */
            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                listener.onVideoPlayComplete();
            }

            /**
             * 视频关闭回调，记录展示时间
             * @param ad
             */
            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                listener.onAdClose();
                // The interval clock starts at close. A skip goes to onVideoPlayClose and does not
                // set this time itself.
                ShowTimeLimiter.getInstance().lastRewardVideoShowTime = System.currentTimeMillis();
            }

            /**
             * 奖励回调
             * @param ad
             * @param reward 奖励实体
             */
            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                // The SDK's reward object is not passed on; the listener only learns that a reward
                // happened.
                listener.onAdReward();
            }

            /**
             * 视频跳过回调
             * @param ad
             */
            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                listener.onVideoPlayClose();
            }
        });
        //显示广告
        mmRewardVideoAd.showAd(AdPack.getActivity());
    }

    @Override
    public void destroyAd() {
        //释放SDK中的广告相关资源
        if(mmRewardVideoAd != null)
            mmRewardVideoAd.destroy();
        // The field is cleared even when it was already null, so isReady stays false until the
        // next successful load.
        mmRewardVideoAd = null;
    }

    @Override
    public boolean isReady() {
        // True once any ad has loaded, because the field is not cleared after showing; destroyAd
        // clears it.
        return (mmRewardVideoAd != null);
    }
}
