package com.dallatix.xiaoqiuluantan.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlenor.xiuzcommonlibrary.bean.VideoClassData.DataBean.SearchListsBean;
import com.lorlenor.xiuzcommonlibrary.bean.VideoRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordStoreTest {
    /** MyApp opens the store as the app starts; the main screen makes the view model. */
    private final MainViewModel model = new ViewModelProvider(VideoTests.tutorialTab()).get(MainViewModel.class);

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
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
