/*
 * Extends the general ad events with start, completion, error and close callbacks for video
 * playback.
 */
package com.ue.ad.lib.core.interfaces;

public interface VideoAdListener extends GeneralAdListener {
    //视频播放完成后的回调
    void onVideoPlayComplete();

    //视频播放失败的回调
    void onVideoPlayError(String errorMsg);

    //视频开始播放的回调
    void onVideoPlayStart();

    //视频播放关闭时的回调
    void onVideoPlayClose();
}
