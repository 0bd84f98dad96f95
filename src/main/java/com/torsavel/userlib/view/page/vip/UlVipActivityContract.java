package com.torsavel.userlib.view.page.vip;

import android.content.Context;

import com.google.gson.JsonObject;
import com.torsavel.userlib.data.entity.UlCoupon;
import com.torsavel.userlib.data.entity.UlGoods;
import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

import java.util.List;

public interface UlVipActivityContract {
    interface View extends UlBaseView {
        void showGetCouponDialog(UlCoupon ulCoupon);

        void showGoods(List<UlGoods> list);

        void toZfb(String info);

        void toWx(JsonObject data);

        void succeed();

        void toBind();

        void showCouponInfo(boolean showCoupon, float newGoodsPrice, boolean isAlreadyLing);
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        abstract void prepay(UlGoods goods, int channel);

        abstract void checkGetCoupon();

        abstract void checkGoodsCoupon(UlGoods goods);

        abstract void getCoupon(UlCoupon coupon);

        abstract void refreshData();
    }
}
