package com.torsavel.userlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torsavel.userlib.data.source.file.UlFileManager;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.view.page.bind.UlBindActivity;
import com.torsavel.userlib.view.page.common.UlZhuxiaoActivity;
import com.torsavel.userlib.view.page.logoff.UlLogOffActivity;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;
import com.torsavel.userlib.view.page.user.UlUserActivity;
import com.torsavel.userlib.wxapi.UlWXEntryActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** The user page: header, rename, sign out, bind/activate, log off. */
public class UlUserPageTest extends UlTestBase {

    private UlUserActivity userPage() {
        manager.toUser(host);
        return next(host, UlUserActivity.class);
    }

    private static void dialogClick(int id) {
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id).performClick());
    }

    /** The WeChat app's answer to an auth request, as the host gives it. */
    private static void wxAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Robolectric.buildActivity(UlWXEntryActivity.class).create().get().onResp(resp);
    }

    private String wxSignIn() {
        String openid = "wx" + System.nanoTime();
        UlSPHelper.getInstance(host).saveAgreeStatus(UlSignInActivity.KEY_APPLY_PRIVACY, true);
        UlSignInActivity a = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        click(a, R.id.iv_wx);
        wxAnswers(openid + ".1");
        waitFor(a::isFinishing);
        assertTrue(manager.isSignIn());
        assertEquals("", UlSPHelper.getInstance(host).getPhone()); // the server's phone is null
        return openid;
    }

    @Test
    public void userPageShowsTheUserAndRenames() throws Exception {
        signUp("pw");
        UlUserActivity a = userPage();
        assertEquals(manager.getUserName(), text(a, R.id.tv_name_value));
        assertEquals(manager.getShareId(), text(a, R.id.tv_share_id_value));
        assertEquals("普通用户", text(a, R.id.tv_vip_level_value));
        assertEquals("0天", text(a, R.id.tv_vip_days_value));

        click(a, R.id.tv_name);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et)).setText("");
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitToast("请输入用户名");
        ((TextView) d.findViewById(R.id.et)).setText("新名字");
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitToast("修改成功");
        assertEquals("新名字", text(a, R.id.tv_name_value));
        UlSPHelper.getInstance(host).setName("");
        manager.refreshUser(host, new UlStartTest.RefreshCounter());
        waitFor(() -> "新名字".equals(manager.getUserName()));
    }

    @Test
    public void headerIsPickedCroppedAndKeptAlone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signUp("pw");
        UlUserActivity a = userPage();
        File old = new File(UlFileManager.getInstance(a).headerDir(), "old.jpg");
        assertTrue(old.createNewFile());
        click(a, R.id.tv_header);
        dialogClick(R.id.tv_xiangce);
        Intent pick = shadowOf(a).getNextStartedActivity();
        Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setAndroidQToPath(photo.getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        Intent crop = shadowOf(a).getNextStartedActivity();
        Robolectric.buildActivity(UCropActivity.class, crop).setup();
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertEquals(old.getParent(), new File(out.getPath()).getParent());
        Files.copy(photo.toPath(), new File(out.getPath()).toPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertEquals(out.getPath(), manager.getHeader());
        assertFalse(old.exists());
        ImageView header = a.findViewById(R.id.iv_header);
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable);

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(a, R.id.tv_header);
        dialogClick(R.id.tv_paizhao);
        PictureSelectorCameraEmptyActivity shoot = Robolectric.buildActivity(PictureSelectorCameraEmptyActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        Intent capture = shadowOf(shoot).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void signOutClearsTheUser() throws Exception {
        signUp("pw");
        UlUserActivity a = userPage();
        click(a, R.id.tv_sign_out);
        assertTrue(a.isFinishing());
        assertFalse(manager.isSignIn());
        assertEquals("", manager.getUserName());
    }

    @Test
    public void phoneUserActivatesAndWechatUserBindsAPhone() throws Exception {
        String phone = signUp("pw");
        UlBindActivity a = Robolectric.buildActivity(UlBindActivity.class).setup().get();
        assertEquals("账号激活", text(a, R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.et_pwd).getVisibility());
        codeForm(a, phone, null);
        waitToast("激活成功");

        wxSignIn();
        UlBindActivity b = Robolectric.buildActivity(UlBindActivity.class).setup().get();
        assertEquals("账号绑定", text(b, R.id.tv_title));
        assertEquals("", text(b, R.id.et_phone));
        String wxPhone = newPhone();
        type(b, R.id.et_phone, wxPhone);
        type(b, R.id.et_code, "123456");
        click(b, R.id.tv_commit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        codeForm(b, wxPhone, "pw2");
        waitToast("绑定成功");
        assertTrue(b.isFinishing());
        assertEquals(wxPhone, UlSPHelper.getInstance(host).getPhone());
    }

    @Test
    public void phoneUserLogsOffWithACode() throws Exception {
        String phone = signUp("pw");
        UlUserActivity a = userPage();
        click(a, R.id.tv_log_off);
        dialogClick(R.id.tv_confirm);
        UlLogOffActivity off = next(a, UlLogOffActivity.class);
        assertEquals(phone, text(off, R.id.et_phone));
        TextView contract = off.findViewById(R.id.tv_contract);
        ((SpannableStringBuilder) contract.getText()).getSpans(0, contract.length(), ClickableSpan.class)[0].onClick(contract);
        next(off, UlZhuxiaoActivity.class);

        codeForm(off, phone, null);
        waitToast("注销成功");
        assertFalse(manager.isSignIn());
        UlSPHelper.getInstance(host).saveAgreeStatus(UlSignInActivity.KEY_APPLY_PRIVACY, true);
        UlSignInActivity in = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        type(in, R.id.et_phone, phone);
        type(in, R.id.et_pwd, "pw");
        click(in, R.id.tv_commit);
        waitToast("账号不存在");
    }

    @Test
    public void wechatUserLogsOffThroughWechat() {
        String openid = wxSignIn();
        UlUserActivity a = userPage();
        click(a, R.id.tv_log_off);
        dialogClick(R.id.tv_confirm);
        dialogClick(R.id.tv_confirm);
        assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(a.getPackageManager()).installPackage(wechat);
        click(a, R.id.tv_log_off);
        dialogClick(R.id.tv_confirm);
        dialogClick(R.id.tv_confirm);
        wxAnswers(openid + ".2");
        waitToast("注销成功");
        assertTrue(a.isFinishing());
        assertFalse(manager.isSignIn());
    }
}
