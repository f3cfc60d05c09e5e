/*
 * Extends the video ad events with delivery of the loaded native ad list.
 */
package com.ue.ad.lib.core.interfaces;

import com.ue.ad.lib.core.data.INativeAdData;

import java.util.List;

public interface NativeAdListener extends VideoAdListener {
    //广告准备完成(请求成功)
    void onAdLoaded(List<INativeAdData> adDataList);
}
