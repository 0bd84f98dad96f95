package com.lorlenor.xiuzcommonlibrary.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlenor.xiuzcommonlibrary.videoplayer.controller.StandardVideoController;
import com.lorlenor.xiuzcommonlibrary.videoplayer.listener.PlayerEventListener;

/**
 * 播放器：Android MediaPlayer 画在 SurfaceView 上，状态交给控制器显示。
 */
public class VideoView extends FrameLayout implements PlayerEventListener, SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private final FrameLayout mPlayerContainer;
    private final SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private StandardVideoController mController;
    private String mUrl;
    private int mPlayState = STATE_IDLE;
    private boolean mFullScreen;
    private boolean mPlayOnPrepared;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        mPlayerContainer.addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoController(StandardVideoController controller) {
        if (mController != null) {
            mPlayerContainer.removeView(mController);
        }
        mController = controller;
        controller.setMediaPlayer(this);
        mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 开始播放：未准备时先用已设的地址准备，暂停或完成后继续；没有地址时什么也不做。
     */
    public void start() {
        mPlayOnPrepared = true;
        if (mPlayState == STATE_PAUSED || mPlayState == STATE_PREPARED || mPlayState == STATE_PLAYBACK_COMPLETED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        } else if ((mPlayState == STATE_IDLE || mPlayState == STATE_ERROR) && !TextUtils.isEmpty(mUrl)) {
            releasePlayer();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mp -> onPrepared());
            mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
                onInfo(what, extra);
                return true;
            });
            mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> onVideoSizeChanged(width, height));
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                onError();
                return true;
            });
            mMediaPlayer.setOnCompletionListener(mp -> onCompletion());
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            try {
                mMediaPlayer.setDataSource(mUrl);
                mMediaPlayer.prepareAsync();
                setPlayState(STATE_PREPARING);
            } catch (Exception e) {
                e.printStackTrace();
                onError();
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
        mPlayOnPrepared = false;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPlayState == STATE_PLAYING;
    }

    public void stopPlayback() {
        releasePlayer();
        setPlayState(STATE_IDLE);
    }

    public void release() {
        stopFullScreen();
        stopPlayback();
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /**
     * 全屏时退出全屏并返回 true。
     */
    public boolean onBackPressed() {
        if (mFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    public void startFullScreen() {
        Activity activity = scanForActivity(getContext());
        if (mFullScreen || activity == null) {
            return;
        }
        removeView(mPlayerContainer);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mPlayerContainer,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = true;
        if (mController != null) {
            mController.onPlayerStateChanged(PLAYER_FULL_SCREEN);
        }
    }

    public void stopFullScreen() {
        if (!mFullScreen) {
            return;
        }
        ((ViewGroup) mPlayerContainer.getParent()).removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = false;
        if (mController != null) {
            mController.onPlayerStateChanged(PLAYER_NORMAL);
        }
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void setPlayState(int state) {
        mPlayState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (mPlayOnPrepared) {
            start();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        int cw = mPlayerContainer.getWidth();
        int ch = mPlayerContainer.getHeight();
        if (width <= 0 || height <= 0 || cw <= 0 || ch <= 0) {
            return;
        }
        float scale = Math.min((float) cw / width, (float) ch / height);
        mSurfaceView.setLayoutParams(new LayoutParams((int) (width * scale), (int) (height * scale), Gravity.CENTER));
    }

    @Override
    public void onError() {
        releasePlayer();
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onCompletion() {
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
