package com.dallatix.xiaoqiuluantan.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.xiaoqiuluantan.R;
import com.dallatix.xiaoqiuluantan.ui.HomeFragment.Pu1Activity;
import com.google.gson.Gson;
import com.lorlenor.xiuzcommonlibrary.bean.VideoClassData.DataBean.SearchListsBean;
import com.lorlenor.xiuzcommonlibrary.videoplayer.VideoCacheManager;
import com.lorlenor.xiuzcommonlibrary.videoplayer.player.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp")
public class VideoPlayTest {
    static {
        VideoTests.retrofitOnMainThread();
    }

    private final ArrayList<MediaPlayer> players = new ArrayList<>();

    @Before
    public void mediaPlayerAcceptsAnySource() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void reset() {
        ShadowMediaPlayer.resetStaticState();
        GlobalContext.INSTANCE.stopKoin();
    }

    private static SearchListsBean bean(int id, String vid, String title) {
        return new Gson().fromJson("{id:" + id + ",vid:'" + vid + "',title:'" + title + "',desc:'d" + id + "',status:3}", SearchListsBean.class);
    }

    private static VideoPlayActivity open(int tag, SearchListsBean... videos) {
        ArrayList<SearchListsBean> list = new ArrayList<>();
        java.util.Collections.addAll(list, videos);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putParcelableArrayListExtra("video_list", list).putExtra("video", videos[tag]).putExtra("video_tag", tag);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    private String proxied(String url) {
        return VideoCacheManager.getInstance(RuntimeEnvironment.getApplication()).getCacheServer().getProxyUrl(url);
    }

    private void assertSource(int i, String url) {
        assertEquals(DataSource.toDataSource(proxied(url)), shadowOf(players.get(i)).getDataSource());
    }

    @Test
    public void playsTheProxiedUrlAndSwitchesEpisodes() throws Exception {
        Pu1Activity pu1 = VideoTests.open(VideoTests.tutorialTab().findViewById(R.id.jiaoxue1), Pu1Activity.class).get();
        RecyclerView grid = pu1.findViewById(R.id.rcl_video_list);
        VideoTests.await(() -> grid.getAdapter().getItemCount() == 3);
        ActivityController<VideoPlayActivity> controller = VideoTests.open(VideoTests.row(grid, 0), VideoPlayActivity.class);
        VideoPlayActivity activity = controller.get();
        VideoView player = activity.findViewById(R.id.player);
        VideoTests.await(player::isPlaying);
        assertSource(0, "http://video.host.example/media/lesson1.avi");
        assertTrue(proxied("x").startsWith("http://127.0.0.1:"));
        try (InputStream viaProxy = new URL(proxied("http://video.host.example/media/lesson1.avi")).openStream()) {
            assertEquals(3400, viaProxy.readAllBytes().length);
        }

        RecyclerView strip = activity.findViewById(R.id.rcl_video_num);
        assertTrue(VideoTests.row(strip, 0).isSelected());
        VideoTests.row(strip, 1).performClick();
        VideoTests.await(() -> players.size() == 2 && player.isPlaying());
        assertSource(1, "http://video.host.example/media/lesson0.avi");
        assertEquals("认识五线谱", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(VideoTests.row(strip, 1).isSelected());
        assertFalse(VideoTests.row(strip, 0).isSelected());

        VideoTests.row(activity.findViewById(R.id.rcl_video_list), 0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("v01", ((SearchListsBean) next.getParcelableExtra("video")).getVid());

        player.startFullScreen();
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(activity.isFinishing());
        controller.pause();
        assertFalse(player.isPlaying());
        controller.stop().destroy();
        assertEquals("END", shadowOf(players.get(1)).getState().name());
    }

    @Test
    public void leavingBeforeTheAnswerPlaysNothing() throws Exception {
        ProxySelector direct = ProxySelector.getDefault();
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // the video's answer comes through a proxy that holds it until the screen is gone
            ProxySelector.setDefault(new ProxySelector() {
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, slow.getLocalSocketAddress()));
                }

                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
            ArrayList<SearchListsBean> list = new ArrayList<>(Collections.singletonList(bean(1, "v01", "第一课")));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                    .putParcelableArrayListExtra("video_list", list).putExtra("video", list.get(0));
            Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().pause().stop().destroy();
            slow.setSoTimeout(2000);
            try (Socket held = slow.accept()) {
                String body = "{\"code\":200,\"data\":\"http://video.host.example/media/lesson1.avi\"}";
                held.getInputStream().read(new byte[4096]);
                held.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
            } catch (IOException cancelled) {
                // the screen cancelled the request
            }
            for (int i = 0; i < 20; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            ProxySelector.setDefault(direct);
        }
        assertTrue(players.isEmpty());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    @Test
    public void unknownVideoShowsTheErrorPrompt() throws Exception {
        VideoPlayActivity activity = open(0, bean(9, "no_such_vid", "无"));
        VideoTests.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.dkplayer_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(((VideoView) activity.findViewById(R.id.player)).isPlaying());
        assertTrue(players.isEmpty());
    }
}
