package com.torsavel.userlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.view.adapter.UlGoodsAdapter;
import com.torsavel.userlib.view.custom.UlCouponGetDialog;
import com.torsavel.userlib.view.page.common.UlWebActivity;
import com.torsavel.userlib.view.page.vip.UlVipActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torsavel.userlib.wxapi.UlWXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/** The VIP screen's goods, coupons, purchase and purchase notes. */
public class UlVipTest extends UlTestBase {
    private ActivityController<UlVipActivity> controller;

    private UlVipActivity vip() throws Exception {
        signUp("pw");
        manager.toVip(host);
        controller = Robolectric.buildActivity(UlVipActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        UlVipActivity a = controller.get();
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && a.findViewById(R.id.layout_coupon).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle(); // the screen lays the rows out
        return a;
    }

    private static String row(UlVipActivity a, int pos, int id) {
        RecyclerView rv = a.findViewById(R.id.rv);
        return ((TextView) rv.getChildAt(pos).findViewById(id)).getText().toString();
    }

    @Test
    public void goodsAreListedWithTheFirstSelected() throws Exception {
        UlVipActivity a = vip();
        UlGoodsAdapter adapter = (UlGoodsAdapter) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter();
        assertEquals("永久会员", adapter.getCurrent().goods_name);
        assertEquals("年度会员", row(a, 1, R.id.tv_name));
        assertEquals("9.9", row(a, 2, R.id.tv_price));
        assertEquals("原价18", row(a, 2, R.id.tv_old_price));
        assertTrue(((RecyclerView) a.findViewById(R.id.rv)).getChildAt(1).performClick());
        assertEquals("年度会员", adapter.getCurrent().goods_name);
    }

    @Test
    public void aClaimedCouponLowersThePriceOfItsGoods() throws Exception {
        UlVipActivity a = vip();
        assertEquals("68", text(a, R.id.tv_price_after_coupon));
        click(a, R.id.layout_coupon);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UlCouponGetDialog);
        assertEquals("永久会员立减券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_get_coupon).performClick();
        waitToast("领取成功");
        waitFor(() -> "58".equals(text(a, R.id.tv_price_after_coupon)));
        click(a, R.id.layout_coupon);
        waitToast("暂无可领取的优惠券");
    }

    @Test
    public void aPurchaseEndsUnpaid() throws Exception {
        UlVipActivity a = vip();
        click(a, R.id.vipzfb);
        waitToast("支付失败");
        assertFalse(manager.isVip());
        UlSPHelper.getInstance(a).setVipType(1);
        click(a, R.id.vipwx);
        assertEquals("您已成为永久会员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidWechatAnswerRefreshesTheUserFromTheServer() throws Exception {
        UlVipActivity a = vip();
        click(a, R.id.vipwx);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the WeChat app answers "paid" (set by this test alone), then the VIP screen is back
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(UlWXPayEntryActivity.class).create().get().onResp(paid);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        UlSPHelper.getInstance(a).setName("");
        controller.pause().resume();
        waitFor(() -> !manager.getUserName().isEmpty());
        assertFalse(manager.isVip() || a.isFinishing());
    }

    @Test
    public void purchaseNotesOpenTheirPage() throws Exception {
        UlVipActivity a = vip();
        click(a, R.id.tv_goumai);
        String url = shadowOf(a).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("purchaseInstructions.html?appName=") && url.endsWith("&qq=10001"));
    }
}
