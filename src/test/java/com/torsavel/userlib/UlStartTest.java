package com.torsavel.userlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;
import com.torsavel.userlib.view.page.user.UlUserActivity;
import com.torsavel.userlib.view.page.vip.UlVipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** The manager's init, checkKey and refreshUser, and its gates to the sign-in, VIP and user screens. */
public class UlStartTest extends UlTestBase {
    private final AtomicInteger done = new AtomicInteger();

    private void checkKey() {
        manager.checkKey(done::incrementAndGet);
        waitFor(() -> done.get() == 1);
    }

    @Test
    public void checkKeyStoresTheKeysAndGatesSendNonVipsToSignIn() {
        checkKey();
        assertTrue(manager.isPayOpen());
        assertTrue(manager.isPingOpen());
        assertEquals("去评价", manager.getPingContent().right);
        assertFalse(manager.hasFreeTime());
        assertEquals("https://kf.user.example/chat", UlSPHelper.getInstance(host).getMeiQia());
        assertEquals("20002", manager.getQq());
        assertFalse(manager.isSignIn());

        manager.checkPay(host, "pdf", done::incrementAndGet);
        next(host, UlSignInActivity.class);
        assertEquals("pdf", UlGlobal.map.get("to_vip"));
        manager.toUser(host);
        next(host, UlSignInActivity.class);
        assertEquals("我的-个人信息", UlGlobal.map.get("to_signup"));
        manager.toVip(host);
        next(host, UlSignInActivity.class);

        // a free use (limit 1) runs once, then the pay gate holds
        UlSPHelper.getInstance(host).setFreeTime("1");
        manager.checkPayWidthFreeTime(host, "free", done::incrementAndGet);
        manager.checkPayWidthFreeTime(host, "free", done::incrementAndGet);
        assertEquals(2, done.get());
        next(host, UlSignInActivity.class);

        // the rating prompt is shown instead of the action
        manager.checkPing(host, "ping", done::incrementAndGet);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, done.get());
    }

    @Test
    public void signedInNonVipGoesToTheVipAndUserScreens() throws Exception {
        signUp("pw1");
        manager.checkPay(host, "pdf", done::incrementAndGet);
        next(host, UlVipActivity.class);
        manager.toUser(host);
        next(host, UlUserActivity.class);
        assertEquals(0, done.get());
        assertFalse(manager.isVip());
    }

    @Test
    public void checkKeyFinishesWhenTheServerIsUnreachable() throws Exception {
        UlUserManager.Config config = config();
        config.url = "http://127.0.0.1:9/";
        java.lang.reflect.Field f = com.torsavel.userlib.data.source.net.UlRetrofitManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        manager.init(host, config);
        checkKey();
        assertTrue(manager.isPayOpen());
    }

    @Test
    public void refreshUserStoresTheUserAndSignsOutOnARejectedToken() throws Exception {
        RefreshCounter cb = new RefreshCounter();
        manager.refreshUser(host, cb);
        assertEquals("finish", cb.last);

        String phone = signUp("pw1");
        UlSPHelper sp = UlSPHelper.getInstance(host);
        sp.setPhone("");
        manager.refreshUser(host, cb);
        waitFor(() -> phone.equals(sp.getPhone()));
        assertTrue(manager.getShareId().startsWith("U"));
        assertEquals(-1, sp.getVipDays());

        sp.setToken("rejected");
        cb.last = null;
        manager.refreshUser(host, cb);
        waitFor(() -> cb.last != null);
        assertEquals("signin", cb.last);
        assertFalse(manager.isSignIn());
        assertEquals("", sp.getPhone());
        assertEquals(UlSignInActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    static class RefreshCounter implements UlUserManager.RefreshUserCallback {
        volatile String last;

        public void onRefreshFinish() {
            last = "finish";
        }

        public void onToSignIn() {
            last = "signin";
        }

        public void onToBind() {
            last = "bind";
        }
    }
}
