package com.dallatix.xiaoqiuluantan.ui.MineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.xiaoqiuluantan.MainActivity;
import com.dallatix.xiaoqiuluantan.R;
import com.gs.pianokeyboardlibrary.RecordService;
import com.lorlenor.xiuzcommonlibrary.videoplayer.player.VideoView;

import org.junit.After;
import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {
    @After
    public void reset() {
        ShadowMediaPlayer.resetStaticState();
        GlobalContext.INSTANCE.stopKoin();
    }

    /** From the app's start: the Mine tab's "my works". */
    static PortfolioActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shoucang).performClick();
        return Robolectric.buildActivity(PortfolioActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static View row(RecyclerView list, String name) {
        shadowOf(Looper.getMainLooper()).idle(); // the screen lays the rows out
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + name);
    }

    /** Long-presses a row and confirms the delete dialog. */
    static void delete(PortfolioActivity activity, View row) {
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tipdialog");
        dialog.requireView().findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsPlaysAndDeletesRecordings() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        String dir = RecordService.getsaveDirectory(RuntimeEnvironment.getApplication());
        File a = new File(dir + "a.mp4"), b = new File(dir + "b.mp4");
        assertTrue(a.createNewFile() && b.createNewFile());

        PortfolioActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rcl_tanchang);
        VideoView player = activity.findViewById(R.id.player);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, player.getVisibility());

        row(list, "a.mp4").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.isPlaying());

        delete(activity, row(list, "a.mp4"));
        assertFalse(a.exists());
        assertFalse(player.isPlaying());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());

        delete(activity, row(list, "b.mp4"));
        assertFalse(b.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void emptyFolderShowsEmptyText() {
        PortfolioActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rcl_tanchang).getVisibility());
    }
}
