package com.torsavel.userlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torsavel.userlib.data.source.file.UlFileManager;
import com.torsavel.userlib.data.source.net.UlRetrofitManager;
import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.view.page.signup.UlSignUpActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * The caller of the user library: inits it against the stand-in user server (stubs/user, started by
 * stubs/start.sh) from a plain activity, the host. Library singletons are reset per test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class UlTestBase {
    protected UlUserManager manager = UlUserManager.getInstance();
    protected Activity host;

    @Before
    public void initLibrary() throws Exception {
        for (Class<?> c : new Class<?>[]{UlSPHelper.class, UlRetrofitManager.class, UlFileManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        UlGlobal.map.clear();
        manager.init(RuntimeEnvironment.getApplication(), config());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected UlUserManager.Config config() {
        UlUserManager.Config config = new UlUserManager.Config();
        config.url = "http://user.example/";
        config.netAppId = "ul-test-app-id";
        config.appName = "测试 App";
        config.companyName = "Test & Co";
        config.qq = "10001";
        config.vipContent = "全部功能";
        config.wxId = "wx-test";
        return config;
    }

    /** Runs the main looper until done holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void waitToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(v.performClick());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The code the stand-in server sent to phone (the phone's inbox). */
    protected static String sms(String phone) throws Exception {
        try (InputStream in = new URL("http://user.example/sms?phone=" + phone).openStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return body.replaceAll("(?s).*\"code\": \"(\\d*)\".*", "$1");
        }
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100_000_000);
    }

    /** Fills a code form (sign-up, forgot, bind, log-off) with a code the server sent, then commits. */
    protected static void codeForm(Activity a, String phone, String pwd) throws Exception {
        type(a, R.id.et_phone, phone);
        ShadowToast.reset();
        click(a, R.id.tv_get_code);
        waitToast("已发送");
        type(a, R.id.et_code, sms(phone));
        if (pwd != null) {
            type(a, R.id.et_pwd, pwd);
        }
        click(a, R.id.tv_commit);
    }

    /** Signs a new phone user up through the sign-up screen; returns the phone. */
    protected String signUp(String pwd) throws Exception {
        String phone = newPhone();
        UlSignUpActivity a = Robolectric.buildActivity(UlSignUpActivity.class).setup().get();
        codeForm(a, phone, pwd);
        waitFor(() -> a.isFinishing() && !manager.getUserName().isEmpty());
        return phone;
    }
}
