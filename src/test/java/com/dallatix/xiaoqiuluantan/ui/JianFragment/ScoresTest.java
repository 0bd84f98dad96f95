package com.dallatix.xiaoqiuluantan.ui.JianFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.xiaoqiuluantan.MainActivity;
import com.dallatix.xiaoqiuluantan.R;
import com.gs.pianokeyboardlibrary.Constant;
import com.gs.pianokeyboardlibrary.RecordService;
import com.gs.pianokeyboardlibrary.bean.Music;
import com.gs.pianokeyboardlibrary.keyboard.Key;
import com.gs.pianokeyboardlibrary.keyboard.PianoKeyBoard;
import com.gs.pianokeyboardlibrary.view.PianoGameView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PianoHost.Projections.class, PianoHost.Projection.class, PianoHost.Recorder.class})
public class ScoresTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position); // as a user scrolls to it; the screen lays the rows out
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scoreListsOpenPractice() {
        TabPlayActivity list = Robolectric.buildActivity(TabPlayActivity.class, PianoHost.open(R.id.img2)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcl_hot_tanchang);
        assertEquals(Constant.QUPU_NAME.length, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("小星星", text(first, R.id.tv_name));
        assertEquals("一闪一闪亮晶晶，满天都是小星星", text(first, R.id.tv_description));
        assertEquals(list.getString(R.string.tanchang), text(first, R.id.tv_tanchang));
        row(rows, 4).performClick();
        Intent practice = shadowOf(list).getNextStartedActivity();
        assertEquals(RecordPlayingActivity1.class.getName(), practice.getComponent().getClassName());
        assertEquals("铃儿响叮当", ((Music) practice.getParcelableExtra("music_bean")).getName());
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());

        // the tutorial tab shows the first three; "more" opens the whole list
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.rcl_hot_tanchang);
        assertEquals(3, hot.getAdapter().getItemCount());
        assertEquals("两只老虎", text(row(hot, 2), R.id.tv_name));
        main.findViewById(R.id.morepu).performClick();
        assertEquals(TabPlayActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void practiceBlocksFallOverTheirKeysWhileRecording() {
        TabPlayActivity list = Robolectric.buildActivity(TabPlayActivity.class, PianoHost.open(R.id.img2)).setup().get();
        RecordService service = PianoHost.bindableRecordService();
        row(list.findViewById(R.id.rcl_hot_tanchang), 2).performClick();
        RecordPlayingActivity1 a = PianoHost.show(RecordPlayingActivity1.class, shadowOf(list).getNextStartedActivity());
        PianoGameView view = a.findViewById(R.id.pianogameview);
        PianoKeyBoard keyboard = a.findViewById(R.id.pianokeyboard);
        List<Object> blocks = ReflectionHelpers.getField(view, "mBlocks");
        assertEquals(17, blocks.size());
        Key firstKey = null;
        for (Key key : keyboard.getList()) {
            if (key.getKeyCode() == (int) ReflectionHelpers.getField(blocks.get(0), "keycode")) firstKey = key;
        }
        RectF first = ReflectionHelpers.callInstanceMethod(blocks.get(0), "getRectF");
        assertEquals(firstKey.getRectF().left + keyboard.getxOffset(), first.left, 0.01);
        float top = first.top;

        RecordingTest.grant();
        RecordingTest.record(a, Activity.RESULT_OK);
        assertTrue(service.isRunning());
        while (first.top < 0) PianoHost.frame(view);
        float x = firstKey.getRectF().centerX() + keyboard.getxOffset();
        PianoHost.touch(keyboard, MotionEvent.ACTION_DOWN, x, keyboard.getHeight() * 0.9f);
        assertTrue((boolean) ReflectionHelpers.getField(blocks.get(0), "isPress"));

        for (int i = 0; i < 1000 && service.isRunning(); i++) PianoHost.frame(view);
        assertFalse(service.isRunning());
        assertTrue(new File(service.getpath()).exists());
        assertEquals(a.getString(R.string.start_record), ((TextView) a.findViewById(R.id.btn_record)).getText().toString());
        RectF reset = ReflectionHelpers.callInstanceMethod(blocks.get(0), "getRectF");
        assertEquals(top, reset.top, 0.01);
        assertFalse((boolean) ReflectionHelpers.getField(blocks.get(0), "isPress"));
    }
}
