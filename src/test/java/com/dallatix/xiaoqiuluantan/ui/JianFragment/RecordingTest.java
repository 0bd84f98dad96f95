package com.dallatix.xiaoqiuluantan.ui.JianFragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dallatix.xiaoqiuluantan.R;
import com.gs.pianokeyboardlibrary.RecordService;
import com.gs.pianokeyboardlibrary.keyboard.Key;
import com.gs.pianokeyboardlibrary.keyboard.PianoKeyBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PianoHost.Projections.class, PianoHost.Projection.class, PianoHost.Recorder.class})
public class RecordingTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, RECORD_AUDIO);
    }

    /** Taps the record button and answers the screen-capture consent. */
    static void record(Activity a, int result) {
        a.findViewById(R.id.btn_record).performClick();
        PianoHost.idle();
        Intent consent = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(consent, result, new Intent());
    }

    /** Taps stop and answers the save dialog with a name, or cancels it (null). */
    static void stop(FragmentActivity a, String name) {
        a.findViewById(R.id.btn_record).performClick();
        PianoHost.idle();
        a.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tipdialog");
        if (name != null) ((EditText) dialog.requireView().findViewById(R.id.tv_edt)).setText(name);
        dialog.requireView().findViewById(name == null ? R.id.btn_cancel : R.id.btn_yes).performClick();
        PianoHost.idle();
    }

    @Test
    public void freePianoPlaysTheKeyPressed() {
        RecordPlayingActivity a = PianoHost.show(RecordPlayingActivity.class, PianoHost.open(R.id.img1));
        PianoKeyBoard keyboard = a.findViewById(R.id.pianokeyboard);
        Key key = keyboard.getList().get(26);
        float x = key.getRectF().centerX() + keyboard.getxOffset(), y = keyboard.getHeight() * 0.9f;
        PianoHost.touch(keyboard, MotionEvent.ACTION_DOWN, x, y);
        assertTrue((boolean) ReflectionHelpers.getField(key, "pressed"));
        assertTrue(PianoHost.sounds().wasResourcePlayed(com.gs.pianokeyboardlibrary.R.raw.p45));
        PianoHost.touch(keyboard, MotionEvent.ACTION_UP, x, y);
        assertFalse((boolean) ReflectionHelpers.getField(key, "pressed"));
    }

    @Test
    public void recordsThenRenamesOrDeletes() {
        Intent free = PianoHost.open(R.id.img1);
        RecordService service = PianoHost.bindableRecordService();
        RecordPlayingActivity a = PianoHost.show(RecordPlayingActivity.class, free);
        TextView button = a.findViewById(R.id.btn_record);
        assertTrue(button.isEnabled());
        File dir = new File(RecordService.getsaveDirectory(a));

        button.performClick(); // permissions refused: no consent asked
        PianoHost.idle();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        ShadowDialog.getLatestDialog().findViewById(a.getResources().getIdentifier("negativeBtn", "id", a.getPackageName())).performClick();
        grant();
        record(a, Activity.RESULT_CANCELED);
        assertFalse(service.isRunning());
        assertEquals(a.getString(R.string.start_record), button.getText().toString());

        record(a, Activity.RESULT_OK);
        assertEquals(a.getString(R.string.stop_record), button.getText().toString());
        File recorded = new File(service.getpath());
        assertTrue(recorded.exists());
        stop(a, "my song");
        File renamed = new File(dir, "my song.mp4");
        assertArrayEquals(new File[]{renamed}, dir.listFiles());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(renamed.getAbsolutePath()));

        record(a, Activity.RESULT_OK);
        assertTrue(new File(service.getpath()).exists());
        stop(a, null);
        assertArrayEquals(new File[]{renamed}, dir.listFiles());
        assertEquals(a.getString(R.string.start_record), button.getText().toString());
    }
}
