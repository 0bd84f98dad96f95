package com.lorlenor.xiuzcommonlibrary.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    /**
     * 播放器状态变化
     *
     * @param playerState 播放器状态
     */
    void onPlayerStateChanged(int playerState);

    /**
     * 播放状态变化
     *
     * @param playState 播放状态
     */
    void onPlayStateChanged(int playState);
}
