/*
 * Process-wide store for the app id and ad position ids, filled through Builder and read back
 * through getters. Builder writes straight into the single AdParams instance from getInstance, so
 * build returns that shared object and every Builder adds to the same lists. Each ad kind except
 * splash keeps a list of ids that its getter hands out in round-robin order, giving an empty
 * string when nothing has been added.
 */
package com.ue.ad.lib.api.param;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdParams {

    /**
     * Zero-length array used only as the monitor for getInstance, so the lazy creation happens
     * once even when threads race.
     */
    private static final byte[] mLock = new byte[0];
    private static AdParams instance = null;

    private String appId;
    private String splashPosId;
    /**
     * These lists start empty and only grow: the Builder setters append, the getters rotate, and
     * nothing removes an id for good.
     */
    private List<String> BannerPosIdList = new ArrayList<>();
    private List<String> InterstitialPosIdList = new ArrayList<>();
    private List<String> InterstitialVideoPosIdList = new ArrayList<>();
    private List<String> NativePosIdList = new ArrayList<>();
    private List<String> RewardVideoPosIdList = new ArrayList<>();

    private AdParams() {

    }

    public static AdParams getInstance() {

        // The lock is taken on every call, not only on first creation, so the null check and the
        // assignment can never interleave between threads.
        synchronized (mLock) {

            if (instance == null) {
                instance = new AdParams();
            }
            return instance;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getSplashPosId() {
        return splashPosId;
    }

    // Each getter rotates its list: the returned id moves to the end.
    public String getBannerPosId() {
        // Example: with [a, b, c] this returns a and leaves [b, c, a], so the next call returns b.
        // Duplicates are kept, so [a, a, b] hands out a twice as often as b.
        if (BannerPosIdList.size() > 0) {
            String id = BannerPosIdList.remove(0);
            BannerPosIdList.add(id);
            return id;
        }
        // With no banner ids registered, callers get an empty string rather than null.
        return "";
    }

    public String getInterstitialPosId() {
        if (InterstitialPosIdList.size() > 0) {
            String id = InterstitialPosIdList.remove(0);
            InterstitialPosIdList.add(id);
            return id;
        }
        return "";
    }

    public String getInterstitialVideoPosId() {
        if (InterstitialVideoPosIdList.size() > 0) {
            String id = InterstitialVideoPosIdList.remove(0);
            InterstitialVideoPosIdList.add(id);
            return id;
        }
        return "";
    }

    public String getNativePosId() {
        if (NativePosIdList.size() > 0) {
            String id = NativePosIdList.remove(0);
            NativePosIdList.add(id);
            return id;
        }
        return "";
    }

    public String getRewardVideoPosId() {
        if (RewardVideoPosIdList.size() > 0) {
            String id = RewardVideoPosIdList.remove(0);
            RewardVideoPosIdList.add(id);
            return id;
        }
        return "";
    }


    public static class Builder {

        private AdParams adParams;

        /**
         * Every Builder points at the same singleton, so building twice merges both configurations
         * instead of replacing the first.
         */
        public Builder() {
            adParams = AdParams.getInstance();
        }

        public Builder setAppId(String appId) {
            adParams.appId = appId;
            return this;
        }

        public Builder setSplashPosId(String splashPosId) {
            adParams.splashPosId = splashPosId;
            return this;
        }
        public Builder setBannerPosIds(String... posIds) {
            if (posIds.length > 0) {
                for (String id : posIds) {
                    // Null and empty ids are skipped; the rest are appended after any ids already
                    // present, so repeated calls add up rather than replace.
                    if (!TextUtils.isEmpty(id)) {
                        adParams.BannerPosIdList.add(id);
                    }
                }
            }
            return this;
        }
        public Builder setInterstitialPosIds(String... posIds) {
            if (posIds.length > 0) {
                for (String id : posIds) {
                    if (!TextUtils.isEmpty(id)) {
                        adParams.InterstitialPosIdList.add(id);
                    }
                }
            }
            return this;
        }
        public Builder setInterstitialVideoPosIds(String... posIds) {
            if (posIds.length > 0) {
                for (String id : posIds) {
                    if (!TextUtils.isEmpty(id)) {
                        adParams.InterstitialVideoPosIdList.add(id);
                    }
                }
            }
            return this;
        }
        public Builder setNativePosIds(String... posIds) {
            if (posIds.length > 0) {
                for (String id : posIds) {
                    if (!TextUtils.isEmpty(id)) {
                        adParams.NativePosIdList.add(id);
                    }
                }
            }
            return this;
        }
        public Builder setRewardVideoPosIds(String... posIds) {
            if (posIds.length > 0) {
                for (String id : posIds) {
                    if (!TextUtils.isEmpty(id)) {
                        adParams.RewardVideoPosIdList.add(id);
                    }
                }
            }
            return this;
        }
        
        public AdParams build() {
            return adParams;
        }

    }
}
