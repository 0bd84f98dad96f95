/*
 * Callbacks a player reports back: preparation, info codes, size changes, errors and completion.
 */
package com.lorlenor.xiuzcommonlibrary.videoplayer.listener;

public interface PlayerEventListener {

    void onPrepared();

    void onInfo(int what, int extra);

    void onVideoSizeChanged(int width, int height);

    void onError();

    void onCompletion();

}
