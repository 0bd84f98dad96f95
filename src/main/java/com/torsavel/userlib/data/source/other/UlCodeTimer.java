package com.torsavel.userlib.data.source.other;

import android.os.Handler;
import android.os.Looper;

/**
 * 60-second countdown for the code button, called back on the main thread (0 = finished).
 */
public class UlCodeTimer {
    private static final int SECONDS = 60;
    private static volatile UlCodeTimer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private int time;

    public interface Callback {
        void onTime(int seconds);
    }

    public static UlCodeTimer getInstance() {
        if (instance == null) {
            synchronized (UlCodeTimer.class) {
                if (instance == null) {
                    instance = new UlCodeTimer();
                }
            }
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onTime(time);
        }
    }

    public void startTimer() {
        handler.removeCallbacks(tick);
        time = SECONDS + 1;
        tick.run();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            time--;
            if (callback != null) {
                callback.onTime(time);
            }
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };
}
