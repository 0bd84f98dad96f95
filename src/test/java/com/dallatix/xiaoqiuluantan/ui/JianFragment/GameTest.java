package com.dallatix.xiaoqiuluantan.ui.JianFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.xiaoqiuluantan.R;
import com.gs.pianokeyboardlibrary.view.PianoGameView;

import org.junit.After;
import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static final int RAW_START = com.gs.pianokeyboardlibrary.R.raw.start;

    /** Plays frames until the end dialog shows, tapping every block in sight when tapAll. */
    private static TextView playUntilDialog(GameActivity a, boolean tapAll) {
        PianoGameView v = a.findViewById(R.id.pianogameview);
        for (int i = 0; i < 2000; i++) {
            PianoHost.frame(v);
            DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tipdialog");
            if (d != null && d.getView() != null) return d.requireView().findViewById(R.id.tv_messege);
            List<Object> blocks = ReflectionHelpers.getField(v, "mBlocks");
            for (Object b : blocks) {
                RectF r = ReflectionHelpers.callInstanceMethod(b, "getRectF");
                if (tapAll && r.top > 0 && r.bottom < v.getHeight() && !(boolean) ReflectionHelpers.getField(b, "isPress")) {
                    PianoHost.tap(v, r.centerX(), r.centerY());
                    int code = ReflectionHelpers.getField(b, "keycode");
                    assertTrue(PianoHost.sounds().wasResourcePlayed(
                            a.getResources().getIdentifier(String.format("p%02d", code - 20), "raw", a.getPackageName())));
                }
            }
        }
        throw new AssertionError("no end dialog");
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    private static float firstBlockTop(PianoGameView v) {
        List<Object> blocks = ReflectionHelpers.getField(v, "mBlocks");
        return ReflectionHelpers.<RectF>callInstanceMethod(blocks.get(0), "getRectF").top;
    }

    @Test
    public void startFinishAgainLoseBack() {
        GameActivity a = PianoHost.show(GameActivity.class, PianoHost.open(R.id.img3));
        PianoGameView view = a.findViewById(R.id.pianogameview);
        int blocks = ((List<?>) ReflectionHelpers.getField(view, "mBlocks")).size();
        view.layout(0, 0, view.getWidth(), view.getHeight() - 10); // a layout change resizes the game
        view.layout(0, 0, view.getWidth(), view.getHeight() + 10);
        assertEquals(blocks, ((List<?>) ReflectionHelpers.getField(view, "mBlocks")).size());
        a.findViewById(R.id.btn_start).performClick();
        assertTrue(PianoHost.sounds().wasResourcePlayed(RAW_START));

        TextView message = playUntilDialog(a, true);
        assertEquals(a.getString(R.string.finish), message.getText().toString());
        assertTrue(PianoHost.sounds().wasResourcePlayed(com.gs.pianokeyboardlibrary.R.raw.finish));
        float top = firstBlockTop(view);
        for (int i = 0; i < 3; i++) PianoHost.frame(view); // redraws after the end move nothing
        assertEquals(top, firstBlockTop(view), 0f);

        PianoHost.sounds().clearPlayed();
        ((View) message.getParent()).findViewById(R.id.btn_yes).performClick();
        PianoHost.idle();
        assertTrue(PianoHost.sounds().wasResourcePlayed(RAW_START));

        message = playUntilDialog(a, false);
        assertEquals(a.getString(R.string.game_lost), message.getText().toString());
        assertTrue(PianoHost.sounds().wasResourcePlayed(com.gs.pianokeyboardlibrary.R.raw.over));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());

        PianoHost.sounds().clearPlayed();
        for (int i = 0; i < 3; i++) PianoHost.frame(a.findViewById(R.id.pianogameview)); // redraws after the loss
        assertEquals(1, dialogs(a));
        assertFalse(PianoHost.sounds().wasResourcePlayed(com.gs.pianokeyboardlibrary.R.raw.over));

        ((View) message.getParent()).findViewById(R.id.btn_yes).performClick();
        PianoHost.frame(a.findViewById(R.id.pianogameview));
        assertEquals(0, dialogs(a));
        assertTrue(PianoHost.sounds().wasResourcePlayed(RAW_START));
        message = playUntilDialog(a, false);
        assertEquals(a.getString(R.string.game_lost), message.getText().toString());
        assertEquals(1, dialogs(a));
        ((View) message.getParent()).findViewById(R.id.btn_cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gameRowPlaysItsOwnScore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HotTanchangAdapter adapter = new HotTanchangAdapter(host, 5, 0);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder((HotTanchangAdapter.ViewHolder) row, 3);
        row.itemView.performClick();
        GameActivity a = Robolectric.buildActivity(GameActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        String shown = ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString();
        Object music = ReflectionHelpers.getField(a.findViewById(R.id.pianogameview), "mMusic");
        assertEquals(shown, ReflectionHelpers.callInstanceMethod(music, "getName"));
    }

    private static long dialogs(GameActivity a) {
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> "tipdialog".equals(f.getTag())).count();
    }
}
