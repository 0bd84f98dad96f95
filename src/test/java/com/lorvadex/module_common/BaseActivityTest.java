package com.lorvadex.module_common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import com.lorvadex.module_common.interfaces.DialogButtonListener;
import com.lorvadex.module_common.utils.SharedPreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {
    static final List<String> calls = new ArrayList<>();

    public static class Page extends BaseActivity {
        @Override
        public void initView(View rootView) {
            calls.add("initView " + rootView.getId());
        }
    }

    static class App extends BaseApplication {
        App() {
            attachBaseContext(RuntimeEnvironment.getApplication());
        }
        public void initNormalSdkInfo() { calls.add("normal"); }
        public void initThirdSdk() { calls.add("third"); }
    }

    private Page page() {
        ActivityController<Page> c = Robolectric.buildActivity(Page.class);
        c.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        Page p = c.setup().get();
        p.setContentView(R.layout.custom_action_bar_layout);
        return p;
    }

    @Test
    public void contentStatusBarLoadingAndTips() {
        Page p = page();
        assertEquals(p.getColor(R.color.colorAccent), p.getWindow().getStatusBarColor());
        assertTrue(calls.contains("initView " + View.NO_ID));

        p.showLoading("下载中", true);
        {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("下载中", ((TextView) d.findViewById(R.id.tv_loading_msg)).getText().toString());
            p.setDialogProgress(42);
            assertEquals(42, ((ProgressBar) d.findViewById(R.id.pb_loading_progress)).getProgress());
            assertEquals("42%", ((TextView) d.findViewById(R.id.tv_loading_progress)).getText().toString());
            p.dismiss();
            assertFalse(d.isShowing());
        }
        p.showLoading();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.pb_loading_progress).getVisibility());
        p.dismiss();
        p.showLoading(new android.text.SpannableString("加载中"));
        assertEquals("加载中", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading_msg)).getText().toString());
        p.dismiss();

        p.showDefaultTipsDialog("标题", "内容", "好", "不", new DialogButtonListener() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        });
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        p.showDefaultTipsDialog("标题", "内容", "好", "不", new DialogButtonListener() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("confirm", "cancel"), calls.subList(calls.size() - 2, calls.size()));
    }

    @Test
    public void actionBarBackAndExit() {
        Page p = page();
        p.setCustomActionBar("我的标题");
        View bar = p.getSupportActionBar().getCustomView();
        assertEquals("我的标题", ((TextView) bar.findViewById(R.id.tvTitle)).getText().toString());
        p.setBackListener(v -> calls.add("back"));
        bar.findViewById(R.id.ivBack).performClick();
        assertEquals("back", calls.get(calls.size() - 1));
        assertFalse(p.isFinishing());
        p.setBackListener(null);
        bar.findViewById(R.id.ivBack).performClick();
        assertTrue(p.isFinishing());

        p.exit();
        assertNull(shadowOf(p).getNextStartedActivity());
        p.exit();
        Intent home = shadowOf(p).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void thirdSdkOnlyAfterPrivacyAgreed() {
        Context ctx = RuntimeEnvironment.getApplication();
        calls.clear();
        new App().onCreate();
        ctx.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, 0).edit()
                .putBoolean(SharedPreferencesUtil.KEY_AGREE_PRIVACY, true).commit();
        App agreed = new App();
        agreed.onCreate();
        assertEquals(List.of("normal", "normal", "third"), calls);
        assertSame(agreed, BaseApplication.getApplication());
    }
}
