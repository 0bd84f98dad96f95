package com.lorlenor.xiuzcommonlibrary;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.ImageView;

import com.lorlenor.xiuzcommonlibrary.utils.VideoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = VideoThumbnailTest.FrameIndexShadow.class)
public class VideoThumbnailTest {

    /** The device's retriever: frames by index, refusing an index past the frame count. */
    @Implements(MediaMetadataRetriever.class)
    public static class FrameIndexShadow extends ShadowMediaMetadataRetriever {
        @Implementation
        protected Bitmap getFrameAtIndex(int index) {
            if (index >= Integer.parseInt(extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT))) {
                throw new IllegalArgumentException("no frame " + index);
            }
            return getFrameAtTime(index, MediaMetadataRetriever.OPTION_CLOSEST);
        }
    }

    private static Bitmap video(String url, int frames, int shownFrame) {
        DataSource source = DataSource.toDataSource(url, new HashMap<>());
        Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, String.valueOf(frames));
        ShadowMediaMetadataRetriever.addFrame(source, shownFrame, frame);
        return frame;
    }

    @Test
    public void loadBitmapSavesAFrameToTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:1/lesson.avi";
        video(url, 10, 5);
        ImageView view = new ImageView(context);
        view.layout(0, 0, 32, 18);
        VideoUtil.loadBitmap(new LoadThumbTask(), context, url, view, 32, 18, "v01");
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        assertTrue(VideoUtil.getFile(context, "v01").length() > 0);
    }

    @Test
    public void thumbnailTakesAFrameTheVideoHas() {
        Bitmap shortFrame = video("http://127.0.0.1:1/short.avi", 10, 5);
        assertTrue(shortFrame.sameAs(VideoUtil.createVideoThumbnail("http://127.0.0.1:1/short.avi", 32, 18)));
        Bitmap longFrame = video("http://127.0.0.1:1/long.avi", 2000, 1000);
        assertTrue(longFrame.sameAs(VideoUtil.createVideoThumbnail("http://127.0.0.1:1/long.avi", 32, 18)));
        assertNotNull(VideoUtil.createVideoThumbnail("http://127.0.0.1:1/long.avi", 32, 18));
    }
}
