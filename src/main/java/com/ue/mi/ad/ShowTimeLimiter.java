/*
 * Keeps one shared, lazily created record of when the last banner, interstitial and reward video
 * were shown, and answers whether a 30-second gap has passed. A query that allows a show also
 * stamps the current time, so the check and the reservation happen in one call. The ad classes
 * stamp again on close, so the gap runs from dismissal.
 */
package com.ue.mi.ad;

/**
 * Package: com.ue.mi.ad
 * FileName: ShowTimeLimiter
 * Describe: 显示间隔控制器 单例模式
 */
public class ShowTimeLimiter {
    private static ShowTimeLimiter instance;
    /**
     * An empty array used only as the monitor for creating the single instance.
     */
    private static final byte[] mLock = new byte[0];

    /**
     * 用于控制Banner显示频率 达到时间间隔
     */
    public final int everyBannerShowLimitTime = 1000 * 30;
    /**
     * Zero means never shown, so the first check passes: the current epoch time is far beyond 30
     * 000 ms.
     */
    public long lastBannerShowTime = 0;

    /**
     * 用于控制插页广告显示频率 达到时间间隔
     */
    public final int everyInterstitialShowLimitTime = 1000 * 30;
    public long lastInterstitialShowTime = 0;

    /**
     * 用于控制激励视频广告显示频率 达到时间间隔
     */
    public final int everyRewardVideoShowLimitTime = 1000 * 30;
    public long lastRewardVideoShowTime = 0;

    public static ShowTimeLimiter getInstance(){
        synchronized (mLock) {
            if (instance == null) {
                instance = new ShowTimeLimiter();
            }
            return instance;
        }
    }

    /**
     * 当前Banner 不能显示
     * @return false:可以显示 true:不能显示
     */
    public boolean cannotShowBanner(){
        // The comparison is strictly greater-than. With the last show at 100 000 ms, a call at 130
        // 000 ms (gap exactly 30 000) is still refused, while a call at 130 001 ms is allowed and
        // stamps 130 001.
        if ((System.currentTimeMillis() - lastBannerShowTime) > everyBannerShowLimitTime) {
            lastBannerShowTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    /**
     * 当前插页广告 不能显示
     * @return false:可以显示 true:不能显示
     */
    public boolean cannotShowInterstitial(){
        if ((System.currentTimeMillis() - lastInterstitialShowTime) > everyInterstitialShowLimitTime) {
            lastInterstitialShowTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    /**
     * 当前激励视频广告 不能显示
     * @return false:可以显示 true:不能显示
     */
    public boolean cannotShowRewardVideo(){
        if ((System.currentTimeMillis() - lastRewardVideoShowTime) > everyRewardVideoShowLimitTime) {
            lastRewardVideoShowTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }
}
