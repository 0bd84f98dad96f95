package com.torsavel.userlib.view.page.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.entity.UlCoupon;
import com.torsavel.userlib.data.entity.UlGoods;
import com.torsavel.userlib.data.source.net.UlMainNetService;

import java.util.List;

/**
 * Goods, coupons (the owned coupon of the goods' vip type lowers its price) and pre-orders.
 */
public class UlVipActivityPresenter extends UlVipActivityContract.Presenter {
    private static final int CHANNEL = 1;
    private final Gson gson = new Gson();
    private UlVipActivityContract.View view;
    private UlGoods goods;
    private UlCoupon coupon;
    private boolean paying;

    public UlVipActivityPresenter(Context context) {
        super(context);
    }

    private UlMainNetService service() {
        return mainRetrofit.create(UlMainNetService.class);
    }

    private String appId() {
        return UlUserManager.getInstance().getNetAppId();
    }

    @Override
    public void takeView(UlVipActivityContract.View view, Bundle bundle) {
        this.view = view;
        request(b -> service().getGoods(ulSpHelper.getToken(), CHANNEL), null, true, view, json -> {
            List<UlGoods> list = gson.fromJson(json.get("data"), new TypeToken<List<UlGoods>>() {
            }.getType());
            view.showGoods(list);
            if (!list.isEmpty()) {
                checkGoodsCoupon(list.get(0));
            }
        });
    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {
        // back from the WeChat payment
        if (paying) {
            paying = false;
            refreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void checkGoodsCoupon(UlGoods goods) {
        UlVipActivityContract.View v = view;
        this.goods = goods;
        coupon = null;
        request(b -> service().getCoupon(ulSpHelper.getToken(), 1, 20, 1, appId(), CHANNEL), null, false, v, json -> {
            List<UlCoupon> owned = gson.fromJson(json.get("data"), new TypeToken<List<UlCoupon>>() {
            }.getType());
            for (UlCoupon c : owned) {
                if (c.vip_type == goods.vip_type) {
                    coupon = c;
                    v.showCouponInfo(true, Math.max(0, goods.goods_price - c.price), true);
                    return;
                }
            }
            request(b -> service().unclaimedCoupon(ulSpHelper.getToken(), appId(), CHANNEL), null, false, v,
                    json2 -> v.showCouponInfo(unclaimed(json2) != null, goods.goods_price, false));
        });
    }

    private UlCoupon unclaimed(JsonObject json) {
        JsonElement data = json.get("data");
        return data != null && data.isJsonObject() ? gson.fromJson(data, UlCoupon.class) : null;
    }

    @Override
    public void checkGetCoupon() {
        UlVipActivityContract.View v = view;
        request(b -> service().unclaimedCoupon(ulSpHelper.getToken(), appId(), CHANNEL), null, true, v, json -> {
            UlCoupon c = unclaimed(json);
            if (c != null) {
                v.showGetCouponDialog(c);
            } else {
                v.showMessage("暂无可领取的优惠券");
            }
        });
    }

    @Override
    public void getCoupon(UlCoupon c) {
        UlVipActivityContract.View v = view;
        request(b -> service().couponLing(ulSpHelper.getToken(), b), params("coupon_id", c.coupon_id), true, v, json -> {
            ulSpHelper.setAlreadyCoupon(true);
            v.showMessage("领取成功");
            if (goods != null) {
                checkGoodsCoupon(goods);
            }
        });
    }

    @Override
    public void prepay(UlGoods goods, int channel) {
        UlVipActivityContract.View v = view;
        int couponId = coupon != null && goods == this.goods ? coupon.coupon_id : 0;
        request(b -> service().preOrder(ulSpHelper.getToken(), b),
                params("goods_id", goods.goods_id, "pay_type", channel, "coupon_id", couponId), true, v, json -> {
                    JsonObject data = json.getAsJsonObject("data");
                    if (channel == 1) {
                        paying = true;
                        v.toWx(data);
                    } else {
                        v.toZfb(data.get("order_info").getAsString());
                    }
                });
    }

    /**
     * Reloads the user after a payment; a VIP (or a user who must sign in again) leaves the screen.
     */
    @Override
    public void refreshData() {
        UlVipActivityContract.View v = view;
        Runnable done = () -> {
            if (view != null && (isVip() || !isSignIn())) {
                view.succeed();
            }
        };
        refreshUser((Context) v, done);
    }
}
