package com.ue.ad.lib.core.interfaces;

/**
 * onAdReady means the request succeeded; onAdShow and onAdImpression are separate display
 * callbacks.
 */
public interface GeneralAdListener {
    //广告准备完成(请求成功)
    void onAdReady();

    //广告点击关闭回调
    void onAdClose();

    //广告点击时的回调
    void onAdClick();

    //展示时的回调
    void onAdShow();

    //广告展示失败回调
    void onAdError(String errorMsg);

    //下载通知
    void onDownload(int progress, String status);

    //视频播放完成后的奖励回调
    void onAdReward();

    //成功展示时的回调
    void onAdImpression();
}
