package com.dallatix.xiaoqiuluantan.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.xiaoqiuluantan.R;
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.KeActivity;
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.Pu1Activity;
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.Pu3Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "retrofit2")
public class VideoListsTest {
    static {
        VideoTests.retrofitOnMainThread();
    }


    @Before
    public void setUp() {
        VideoTests.initUtils();
    }

    @Test
    public void playlistFillsTheGridAndBackReturns() throws Exception {
        Pu1Activity pu1 = Robolectric.buildActivity(Pu1Activity.class).setup().get();
        RecyclerView list = pu1.findViewById(R.id.rcl_video_list);
        VideoTests.await(() -> list.getAdapter().getItemCount() == 3);
        View row = VideoTests.row(list, 0);
        assertEquals("钢琴入门：坐姿与手型", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("钢琴入门：坐姿与手型（第1集）", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(View.GONE, pu1.findViewById(R.id.tv_empty).getVisibility());
        pu1.findViewById(R.id.back).performClick();
        assertTrue(pu1.isFinishing());

        Pu3Activity pu3 = Robolectric.buildActivity(Pu3Activity.class).setup().get();
        RecyclerView list3 = pu3.findViewById(R.id.rcl_video_list);
        VideoTests.await(() -> list3.getAdapter().getItemCount() == 2);
    }

    private KeActivity course(String pid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeActivity.class)
                .putExtra("pid", pid).putExtra("vid", name);
        return Robolectric.buildActivity(KeActivity.class, intent).setup().get();
    }

    @Test
    public void courseShowsItsNameAndGrid() throws Exception {
        KeActivity ke = course("tx_m_mzc00200pe90oaf", "流行钢琴弹唱");
        RecyclerView list = ke.findViewById(R.id.rcl_video_list);
        assertEquals("流行钢琴弹唱", ((TextView) ke.findViewById(R.id.tv_name)).getText().toString());
        VideoTests.await(() -> list.getAdapter().getItemCount() == 2);
        VideoTests.row(list, 1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("video_tag", -1));
        assertEquals(2, next.getParcelableArrayListExtra("video_list").size());
    }

    @Test
    public void emptyListOrFailedCallShowsTheEmptyText() throws Exception {
        KeActivity empty = course("no_such_playlist", "空");
        VideoTests.await(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        KeActivity failed = course(null, "无");
        VideoTests.await(() -> failed.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) failed.findViewById(R.id.rcl_video_list)).getAdapter().getItemCount());
    }
}
