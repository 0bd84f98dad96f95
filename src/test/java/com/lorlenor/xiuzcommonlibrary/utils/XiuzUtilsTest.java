package com.lorlenor.xiuzcommonlibrary.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.*;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XiuzUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void commonUtilMeasuresAndFindsFolders() {
        Resources res = context.getResources();
        assertEquals(10 * res.getDisplayMetrics().density, CommonUtil.dp2px(10, res), 0.01f);
        assertTrue(CommonUtil.getStatusBarHeight(res) > 0);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", CommonUtil.getDir(context, "works"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = CommonUtil.getDir(context, "works");
        assertTrue(dir, dir.endsWith("/works") && new File(dir).isDirectory());

        assertTrue(CommonUtil.getJson(context, "qupu/xiaoxingxing").startsWith("{"));
        assertEquals("", CommonUtil.getJson(context, "no_such_asset"));
    }

    @Test
    public void requestPermissionReportsGrantsForActivityAndFragment() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        List<String> granted = new ArrayList<>();
        CommonUtil.requestPermission(activity, "录像", (all, g, d) -> granted.add(all + ":" + g), Manifest.permission.CAMERA);
        CommonUtil.requestPermission(fragment, "录像", (all, g, d) -> granted.add(all + ":" + g), Manifest.permission.CAMERA);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, granted.size());
        assertEquals("true:[" + Manifest.permission.CAMERA + "]", granted.get(1));
    }

    @Test
    public void keyboardOpensAndHides() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        KeyboardUtil.openKeyboard(activity, edit);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertTrue(edit.hasFocus());
        KeyboardUtil.hideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void sharedPreferencesPutGetRemoveClear() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context, "xiuz");
        sp.putData("s", "v");
        sp.putData("b", true);
        sp.putData("i", 3);
        sp.putData("l", 4L);
        sp.putData("f", 1.5f); // not a stored type
        assertEquals("v", sp.getString("s", null));
        assertTrue(sp.getBoolean("b", false));
        assertEquals(3, sp.getInt("i", 0));
        assertEquals(4L, sp.getLong("l", 0));
        assertFalse(context.getSharedPreferences("xiuz", 0).contains("f"));
        sp.removeData("s");
        assertEquals("d", sp.getString("s", "d"));
        sp.clearData();
        assertEquals(0, sp.getInt("i", 0));
        SharedPreferencesUtil other = SharedPreferencesUtil.getInstance(context, "xiuz-other");
        other.putData("s", "w");
        assertEquals("w", context.getSharedPreferences("xiuz-other", 0).getString("s", null));
        assertEquals("d", sp.getString("s", "d"));
    }

    @Test
    public void toastsShowAndCancel() {
        ToastUtil.showToastShort(context, "短");
        assertEquals("短", ShadowToast.getTextOfLatestToast());
        ToastUtil.showToastLong(context, "长");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ToastUtil.showToastShort(context, "上", Gravity.TOP, 0, 10);
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        // a held toast is cancelled and the new one shown
        Toast held = ShadowToast.getLatestToast();
        ToastUtil.showToastShortAndCancelIfHasShow(context, "显示");
        assertEquals("显示", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(held).isCancelled());
        ToastUtil.cancelToast();
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }
}
