package com.dallatix.xiaoqiuluantan.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlenor.xiuzcommonlibrary.bean.VideoClassData.DataBean.SearchListsBean;
import com.lorlenor.xiuzcommonlibrary.bean.VideoRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRecordStoreTest {
    private final MainViewModel model = new MainViewModel();

    @Before
    public void openStore() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsOneRowPerVideoAndFindsByFlag() {
        VideoRecord first = new VideoRecord(false, true, false, "03:00", "第一课", "v01", 1, "p1");
        assertTrue(first.saveOrUpdate());
        first.setCollect(true);
        first.setWatchNum(2);
        assertTrue(first.saveOrUpdate());
        assertTrue(new VideoRecord(true, true, false, null, "第二课", "v02", 0, "p1").saveOrUpdate());
        assertFalse(new VideoRecord().saveOrUpdate());

        VideoRecord found = model.findVideoCollectByVid("v01");
        assertEquals(2, found.getWatchNum());
        assertTrue(found.isCollect() && found.isRecord() && !found.isAwesome());
        assertEquals("03:00", found.getDuration());
        assertNull(model.findVideoCollectByVid("v09"));
        assertEquals(1, model.findVideoCollects().size());
        assertEquals(2, model.findVideoRecords().size());
        assertNull(model.findVideoRecords().get(1).getDuration());
    }

    @Test
    public void dropsVideosUnderReviewAndSortsById() {
        List<SearchListsBean> list = new Gson().fromJson("[{id:3,vid:a,status:3},{id:1,vid:b,status:1},{id:2,vid:c,status:3}]",
                new TypeToken<List<SearchListsBean>>() { }.getType());
        model.removeUnlessVideo(list);
        model.sortVideo(list);
        assertEquals(2, list.size());
        assertEquals("c", list.get(0).getVid());
        assertEquals("a", list.get(1).getVid());
    }
}
