package com.lorlenor.xiuzcommonlibrary.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import com.lorlenor.xiuzcommonlibrary.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XiuzDialogsTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private View show(DialogFragment d) {
        d.show(activity.getSupportFragmentManager(), "d");
        shadowOf(Looper.getMainLooper()).idle();
        return d.requireView();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void permissionDialogShowsOneRowPerGroup() {
        List<String> asked = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        PermissionDialog d = new PermissionDialog(activity, "需要权限", asked);
        d.show();
        assertEquals("需要权限", ((TextView) d.findViewById(R.id.messageText)).getText().toString());
        assertEquals(2, ((LinearLayout) d.findViewById(R.id.permissionsLayout)).getChildCount());
        assertNotNull(d.getPositiveButton());
        assertNotNull(d.getNegativeButton());
        assertEquals(asked, d.getPermissionsToRequest());
    }

    @Test
    public void serviceDialogLinksOpenTheTermsPages() {
        TipServiceDialog.OnclcikListenr listener = new TipServiceDialog.OnclcikListenr() {
            public void oncacel(TipServiceDialog dialog) { calls.add("cancel"); }
            public void onRight(TipServiceDialog dialog) { calls.add("right"); }
        };
        TipServiceDialog d = new TipServiceDialog("样例公司", "样例应用");
        d.setOnclcikListenr(listener);
        View root = show(d);
        TextView tv = root.findViewById(R.id.tv_messege);
        Spanned text = (Spanned) tv.getText();
        String[] titles = {"《用户协议》", "《隐私政策》"};
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            String linked = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            span.onClick(tv);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            int type = intent.getIntExtra("service_type", 0);
            assertEquals(titles[type - 1], linked);
            assertEquals("样例应用", intent.getStringExtra("app_name"));
            assertEquals("样例公司", intent.getStringExtra("company_nmae"));

            ServiceTipActivity page = Robolectric.buildActivity(ServiceTipActivity.class, intent).setup().get();
            assertEquals(titles[type - 1].substring(1, 5), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertTrue(url, url.contains(type == 1 ? "userAgreement" : "PrivacyPolicy"));
            assertTrue(url, url.contains("appName=样例应用&corporateName=样例公司"));
            page.findViewById(R.id.iv_back).performClick();
            assertTrue(page.isFinishing());
        }
        click(root, R.id.btn_yes);
        assertEquals(Arrays.asList("right"), calls);
        assertFalse(d.isAdded());

        TipServiceDialog d2 = TipServiceDialog.newInstance("条款", "拒绝", "接受");
        d2.setOnclcikListenr(listener);
        View root2 = show(d2);
        assertEquals("条款", text(root2, R.id.tv_messege));
        assertEquals("拒绝", text(root2, R.id.btn_cancel));
        assertEquals("接受", text(root2, R.id.btn_yes));
        d2.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("right", "cancel"), calls);
        assertFalse(d2.isAdded());
    }

    private TipTextComfirmDialog tip(TipTextComfirmDialog d) {
        d.setOnclcikListenr(new TipTextComfirmDialog.OnclcikListenr() {
            public void oncacel(TipTextComfirmDialog dialog) { calls.add("cancel"); }
            public void onRight(TipTextComfirmDialog dialog, String title) { calls.add(title); }
        });
        return d;
    }

    @Test
    public void tipDialogReturnsTitleOrTypedText() {
        View root = show(tip(new TipTextComfirmDialog()));
        assertEquals("确定删除该作品吗？", text(root, R.id.tv_messege));
        assertEquals(View.GONE, root.findViewById(R.id.tv_edt).getVisibility());

        root = show(tip(TipTextComfirmDialog.newInstance("结束了", null, null, TipTextComfirmDialog.Type.TYPE_TEXT)));
        assertEquals("结束了", text(root, R.id.tv_messege));
        assertEquals("取消", text(root, R.id.btn_cancel));
        assertEquals("确定", text(root, R.id.btn_yes));
        click(root, R.id.btn_yes);

        root = show(tip(TipTextComfirmDialog.newInstance("", "删除", "保存", TipTextComfirmDialog.Type.TYPE_EDITEXT)));
        EditText edt = root.findViewById(R.id.tv_edt);
        assertEquals(View.VISIBLE, edt.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_messege).getVisibility());
        assertEquals("请输入文件名", edt.getHint().toString());
        assertEquals("删除", text(root, R.id.btn_cancel));
        edt.setText("我的曲子");
        click(root, R.id.btn_yes);

        root = show(tip(TipTextComfirmDialog.newInstance("旧名", null, null, TipTextComfirmDialog.Type.TYPE_EDITEXT)));
        assertEquals("旧名", ((EditText) root.findViewById(R.id.tv_edt)).getHint().toString());
        click(root, R.id.btn_yes);
        assertEquals(Arrays.asList("结束了", "我的曲子", "旧名"), calls);
    }
}
