package com.dallatix.xiaoqiuluantan.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.dallatix.xiaoqiuluantan.MainActivity;
import com.dallatix.xiaoqiuluantan.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Waits for the stub server's answers and clicks grid rows in the video tests. */
final class VideoTests {
    /**
     * On a device Retrofit answers on the main thread; it picks that only on a "Dalvik" VM, so its
     * platform is set up once under that name (these tests get their own sandbox, see @Config).
     */
    static void retrofitOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, VideoTests.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Starts the app (MyApp, then the main screen) and taps its 教程 tab. */
    static MainActivity tutorialTab() {
        Utils.init(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks a view and gives back the screen it opens, started. */
    static <T extends Activity> ActivityController<T> open(View view, Class<T> screen) {
        view.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for the stub server", done.getAsBoolean());
    }

    /** A row as the screen lays it out: it must be on screen with a size, as a user sees it. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        View row = holder.itemView;
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true); // scrolls to it
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("row " + position + " is not on screen", row.getWidth() > 0 && row.getHeight() > 0
                && row.getGlobalVisibleRect(new Rect()));
        return row;
    }
}
