package com.dallatix.xiaoqiuluantan.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.xiaoqiuluantan.MainActivity;
import com.dallatix.xiaoqiuluantan.R;
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.KeActivity;
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.Pu1Activity;
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.Pu2Activity;
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.Pu3Activity;
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.Pu4Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class VideoListsTest {
    static {
        VideoTests.retrofitOnMainThread();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void playlistFillsTheGridAndBackReturns() throws Exception {
        MainActivity main = VideoTests.tutorialTab();
        Pu1Activity pu1 = VideoTests.open(main.findViewById(R.id.jiaoxue1), Pu1Activity.class).get();
        RecyclerView list = pu1.findViewById(R.id.rcl_video_list);
        VideoTests.await(() -> list.getAdapter().getItemCount() == 3);
        View row = VideoTests.row(list, 0);
        assertEquals("钢琴入门：坐姿与手型", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("钢琴入门：坐姿与手型（第1集）", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(View.GONE, pu1.findViewById(R.id.tv_empty).getVisibility());
        pu1.findViewById(R.id.back).performClick();
        assertTrue(pu1.isFinishing());
    }

    @Test
    public void otherLessonImagesShowTheirGridsOnScreen() throws Exception {
        MainActivity main = VideoTests.tutorialTab();
        int[] images = {R.id.jiaoxue2, R.id.jiaoxue3, R.id.jiaoxue4};
        List<Class<? extends Activity>> screens = List.of(Pu2Activity.class, Pu3Activity.class, Pu4Activity.class);
        for (int i = 0; i < images.length; i++) {
            Activity pu = VideoTests.open(main.findViewById(images[i]), screens.get(i)).get();
            RecyclerView list = pu.findViewById(R.id.rcl_video_list);
            VideoTests.await(() -> list.getAdapter().getItemCount() == 2);
            VideoTests.open(VideoTests.row(list, 1), VideoPlayActivity.class);
        }
    }

    @Test
    public void courseShowsItsNameAndGrid() throws Exception {
        RecyclerView courses = VideoTests.tutorialTab().findViewById(R.id.homeke);
        KeActivity ke = VideoTests.open(VideoTests.row(courses, 0), KeActivity.class).get();
        RecyclerView list = ke.findViewById(R.id.rcl_video_list);
        assertEquals("小河带你学钢琴", ((TextView) ke.findViewById(R.id.tv_name)).getText().toString());
        VideoTests.await(() -> list.getAdapter().getItemCount() == 2);
        VideoTests.row(list, 1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("video_tag", -1));
        assertEquals(2, next.getParcelableArrayListExtra("video_list").size());
    }

    private KeActivity course(String pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeActivity.class).putExtra("pid", pid);
        return Robolectric.buildActivity(KeActivity.class, intent).setup().get();
    }

    @Test
    public void emptyListOrFailedCallShowsTheEmptyText() throws Exception {
        KeActivity empty = course("no_such_playlist");
        VideoTests.await(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        KeActivity failed = course(null);
        VideoTests.await(() -> failed.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) failed.findViewById(R.id.rcl_video_list)).getAdapter().getItemCount());
    }
}
