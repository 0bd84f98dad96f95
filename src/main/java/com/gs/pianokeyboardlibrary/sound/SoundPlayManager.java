package com.gs.pianokeyboardlibrary.sound;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.gs.pianokeyboardlibrary.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class SoundPlayManager {

    public @interface State {
        int SOUND_POOL_INIT = 1;
    }

    private static final String TAG = "SoundPlayManager";
    private static final String SOUND_PLAY_THREAD = "sound_play_thread";
    private Handler mHandler;
    private HandlerThread mThread;
    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private WeakReference<Context> mContextWeakReference;
    private static SoundPool mSoundPlayer;
    private float audioMaxVolume;
    private volatile float volumeRatio;
    private volatile float audioCurrentVolume;
    private AudioManager mAudioManager;
    private VolumeChangeReceiver mReceiver;
    private Vibrator vibrator;
    private AudioAttributes mAudioAttributes;

    public SoundPlayManager(Context context) {
        mContextWeakReference = new WeakReference<>(context);
        init();
    }

    private void init() {
        mSoundPlayer = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        registerVolumeReceiver();
        initVolume();
        initThread();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAudioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
        }
    }

    private void loadSound() {
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p01, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p02, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p03, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p04, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p05, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p06, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p07, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p08, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p09, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p10, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p11, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p12, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p13, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p14, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p15, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p16, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p17, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p18, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p19, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p20, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p21, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p22, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p23, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p24, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p25, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p26, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p27, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p28, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p29, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p30, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p31, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p32, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p33, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p34, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p35, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p36, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p37, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p38, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p39, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p40, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p41, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p42, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p43, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p44, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p45, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p46, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p47, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p48, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p49, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p50, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p51, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p52, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p53, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p54, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p55, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p56, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p57, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p58, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p59, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p60, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p61, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p62, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p63, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p64, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p65, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p66, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p67, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p68, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p69, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p70, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p71, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p72, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p73, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p74, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p75, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p76, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p77, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p78, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p79, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p80, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p81, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p82, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p83, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p84, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p85, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p86, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p87, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.p88, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.start, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.finish, 1);
        mSoundPlayer.load(mContextWeakReference.get(), R.raw.over, 1);
    }

    private void initThread() {
        mThread = new HandlerThread(SOUND_PLAY_THREAD);
        mThread.start();
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case State.SOUND_POOL_INIT: {
                        loadSound();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        //初始化soundpool也是一个耗时操作，将他放在子线程当中去完成
        mHandler.sendEmptyMessage(State.SOUND_POOL_INIT);
    }

    public void play(int soundId) {
        mSoundPlayer.play(soundId, volumeRatio, volumeRatio, 1, 0, 1.0f);
    }

    public void stop(int soundId) {
        mSoundPlayer.stop(soundId);
    }

    public void release() {
        mSoundPlayer.release();
        mSoundPlayer = null;
        mHandler.removeCallbacksAndMessages(null);
        mThread.quit();
        unregisterVolumeReceiver();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    // 读取音乐流的当前音量，计算播放时使用的音量比例
    private void initVolume() {
        mAudioManager = (AudioManager) mContextWeakReference.get().getSystemService(Context.AUDIO_SERVICE);
        audioMaxVolume = Objects.requireNonNull(mAudioManager).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeRatio = audioCurrentVolume / audioMaxVolume;
    }

    public void registerVolumeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_VOLUME_CHANGED);
        mReceiver = new VolumeChangeReceiver(this);
        mContextWeakReference.get().registerReceiver(mReceiver, filter);
    }

    public void unregisterVolumeReceiver() {
        if (mReceiver != null) {
            mContextWeakReference.get().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public void onVolumeChange() {
        audioCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeRatio = audioCurrentVolume / audioMaxVolume;
    }

    public static class VolumeChangeReceiver extends BroadcastReceiver {
        private final WeakReference<SoundPlayManager> mSoundPlayManagerWeakReference;

        public VolumeChangeReceiver(SoundPlayManager soundPlayManager) {
            mSoundPlayManagerWeakReference = new WeakReference<>(soundPlayManager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVolumeChange(intent)) {
                mSoundPlayManagerWeakReference.get().onVolumeChange();
            }
        }

        private boolean isVolumeChange(Intent intent) {
            return intent.getAction() != null && intent.getAction().equals(ACTION_VOLUME_CHANGED) &&
                    intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC;
        }

    }

    public void vibrateOnce() {
        if (vibrator == null) {
            vibrator = (Vibrator) mContextWeakReference.get().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE),
                    new AudioAttributes.Builder().build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vibrator.vibrate(new long[]{100, 10, 100, 200}, -1, mAudioAttributes);
        } else {
            vibrator.vibrate(new long[]{100, 10, 100, 200}, -1);
        }
    }

}
