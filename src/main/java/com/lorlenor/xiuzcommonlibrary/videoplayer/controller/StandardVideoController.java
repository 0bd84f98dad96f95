package com.lorlenor.xiuzcommonlibrary.videoplayer.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenor.xiuzcommonlibrary.R;
import com.lorlenor.xiuzcommonlibrary.videoplayer.listener.OnVideoViewStateChangeListener;
import com.lorlenor.xiuzcommonlibrary.videoplayer.player.VideoView;

/**
 * 标准控制器：标题、播放/暂停、全屏按钮和状态提示（加载中、出错）。
 */
public class StandardVideoController extends FrameLayout implements OnVideoViewStateChangeListener {
    private final TextView mTitle;
    private final TextView mStatus;
    private final ImageView mPlayButton;
    private final TextView mFullScreenButton;
    private VideoView mMediaPlayer;

    public StandardVideoController(Context context) {
        super(context);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(24, 16, 24, 16);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStatus = new TextView(context);
        mStatus.setTextColor(Color.WHITE);
        mStatus.setVisibility(GONE);
        addView(mStatus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(v -> {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.start();
            }
        });
        addView(mPlayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        mFullScreenButton = new TextView(context);
        mFullScreenButton.setTextColor(Color.WHITE);
        mFullScreenButton.setPadding(24, 16, 24, 16);
        mFullScreenButton.setText(R.string.dkplayer_fullscreen);
        mFullScreenButton.setOnClickListener(v -> {
            if (mMediaPlayer.isFullScreen()) {
                mMediaPlayer.stopFullScreen();
            } else {
                mMediaPlayer.startFullScreen();
            }
        });
        addView(mFullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setMediaPlayer(VideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        mFullScreenButton.setText(playerState == VideoView.PLAYER_FULL_SCREEN
                ? R.string.dkplayer_exit_fullscreen : R.string.dkplayer_fullscreen);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayButton.setImageResource(playState == VideoView.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_ERROR) {
            mStatus.setText(playState == VideoView.STATE_ERROR ? R.string.dkplayer_error_message : R.string.dkplayer_loading);
            mStatus.setVisibility(View.VISIBLE);
        } else {
            mStatus.setVisibility(View.GONE);
        }
    }
}
