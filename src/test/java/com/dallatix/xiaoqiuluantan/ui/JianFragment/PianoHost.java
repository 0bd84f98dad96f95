package com.dallatix.xiaoqiuluantan.ui.JianFragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PermissionGroupInfo;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.dallatix.xiaoqiuluantan.MainActivity;
import com.dallatix.xiaoqiuluantan.base.MyApp;
import com.gs.pianokeyboardlibrary.RecordService;
import com.gs.pianokeyboardlibrary.sound.SoundPlayManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The device's part in the piano tests: sounds, touches, the recording service and screen capture. */
public final class PianoHost {

    /**
     * Starts the app (the device knows the permission groups the permission dialog names, and binds RecordService):
     * MyApp, then the main screen, which makes the shared sound manager), clicks a
     * view on it and gives back the screen that click opens.
     */
    static Intent open(int viewId) {
        bindableRecordService();
        for (String name : new String[]{"STORAGE", "MICROPHONE"}) {
            PermissionGroupInfo group = new PermissionGroupInfo();
            group.name = "android.permission-group." + name;
            group.labelRes = android.R.string.untitled;
            group.icon = android.R.drawable.ic_dialog_alert;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionGroupInfo(group);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(((HandlerThread) ReflectionHelpers.getField(MyApp.mSoundPlayManager, "mThread")).getLooper()).idle();
        main.findViewById(viewId).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts a screen; from then on frames come only as the test moves the clock. */
    static <T extends Activity> T show(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /** One frame: the clock moves on and the view draws (the game moves its blocks as it draws). */
    static void frame(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static ShadowSoundPool sounds() {
        SoundPool pool = ReflectionHelpers.getStaticField(SoundPlayManager.class, "mSoundPlayer");
        return shadowOf(pool);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Binding RecordService hands out the real service's binder, as the system would. */
    static RecordService bindableRecordService() {
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RecordService.class),
                service.onBind(new Intent()));
        return service;
    }

    /** The consent result's projection. */
    @Implements(MediaProjectionManager.class)
    public static class Projections {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            return Shadow.newInstanceOf(MediaProjection.class);
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        @Implementation
        protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            return Shadow.newInstanceOf(VirtualDisplay.class);
        }

        @Implementation
        protected void stop() {
        }
    }

    /** A recorder that writes its output file when it starts. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[16]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
