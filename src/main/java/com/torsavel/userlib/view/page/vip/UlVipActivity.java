/*
 * Shows a screen for buying membership goods, with a vertical goods list, a coupon strip and two
 * payment channels. The activity acts only as a view. It forwards lifecycle events, goods
 * selection, coupon taps and pay taps to a presenter created in onCreate, and the presenter
 * answers through the contract methods to fill the list, update coupon info or hand over a payment
 * order. An Alipay order is a string run through PayTask off the main thread, with the result read
 * back on it. A WeChat order is a JSON object turned into a PayReq and sent through the registered
 * IWXAPI.
 */
package com.torsavel.userlib.view.page.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.entity.UlCoupon;
import com.torsavel.userlib.data.entity.UlGoods;
import com.torsavel.userlib.util.UlMathUtil;
import com.torsavel.userlib.view.adapter.UlGoodsAdapter;
import com.torsavel.userlib.view.custom.UlCouponGetDialog;
import com.torsavel.userlib.view.page.UlBaseActivity;
import com.torsavel.userlib.view.page.bind.UlBindActivity;
import com.torsavel.userlib.view.page.common.UlWebActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

public class UlVipActivity extends UlBaseActivity implements UlVipActivityContract.View, CustomAdapt {
    private static final String TAG = "UlVipActivity";
    public static final int[] BANNER = {
            R.mipmap.vip_banner1, R.mipmap.vip_banner2,R.mipmap.vip_banner3
    };

    /**
     * Created in onCreate before any listener is attached, because every click handler and
     * contract callback below calls into it.
     */
    private UlVipActivityContract.Presenter presenter;
    /**
     * Created with a null app id and then registered in onCreate, because toWx needs the
     * registered instance before it sends a request.
     */
    private IWXAPI iwxapi;

    ImageView ivZfb;
    ImageView ivWx;
    RecyclerView rv;
    ImageView ivCouponLing;
    TextView tvPriceAfterCoupon;
    ConstraintLayout layoutCoupon;
    private UlGoodsAdapter adapter;
    /**
     * Payment channel passed to presenter.prepay: 2 for the Alipay row and 1 for the WeChat row,
     * starting at 2.
     */
    private int channel = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_vip);

        presenter = new UlVipActivityPresenter(this);

        ivZfb = findViewById(R.id.iv_zfb);
        ivWx = findViewById(R.id.iv_wx);
        rv = findViewById(R.id.rv);
        ivCouponLing = findViewById(R.id.iv_coupon_ling);
        tvPriceAfterCoupon = findViewById(R.id.tv_price_after_coupon);
        layoutCoupon = findViewById(R.id.layout_coupon);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // The two row taps only swap the check icons and set channel, and no payment starts until
        // a pay button is pressed.
        findViewById(R.id.tv_zfb).setOnClickListener(v -> {
            ivZfb.setImageResource(R.mipmap.ul_vip_chk_checked);
            ivWx.setImageResource(R.mipmap.ul_vip_chk_normal);
            channel = 2;
        });
        findViewById(R.id.tv_wx).setOnClickListener(v -> {
            ivZfb.setImageResource(R.mipmap.ul_vip_chk_normal);
            ivWx.setImageResource(R.mipmap.ul_vip_chk_checked);
            channel = 1;
        });
        findViewById(R.id.tv_commit).setOnClickListener(v -> {

        });
        // Each pay button sets its own channel, whatever row was picked, and then prepays the
        // adapter's current goods. With no current goods the tap does nothing.
        findViewById(R.id.vipwx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 1;
                UlGoods current = adapter.getCurrent();
                if(current != null){
                    // When isYongjiuVip is true, the user gets a message and no order is
                    // requested.
                    if(!presenter.isYongjiuVip()) {
                        presenter.prepay(current, channel);
                    }else {
                        showMessage("您已成为永久会员");
                    }
                }
            }
        });
        findViewById(R.id.vipzfb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 2;
                UlGoods current = adapter.getCurrent();
                if(current != null) {
                    if(!presenter.isYongjiuVip()) {
                        presenter.prepay(current, channel);
                    }else {
                        showMessage("您已成为永久会员");
                    }
                }
            }
        });
        findViewById(R.id.tv_goumai).setOnClickListener(v -> {
            UlWebActivity.startGoumai(this);
        });

        // The presenter decides whether a coupon can be taken, and if so it answers through
        // showGetCouponDialog.
        findViewById(R.id.layout_coupon).setOnClickListener(v -> {
            presenter.checkGetCoupon();
        });

        // Selecting a row asks the presenter to recompute coupon state for that goods, and the
        // result comes back through showCouponInfo.
        adapter = new UlGoodsAdapter(this, new UlGoodsAdapter.Callback() {
            @Override
            public void onSelect(int position, UlGoods obj) {
                presenter.checkGoodsCoupon(obj);
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        iwxapi = WXAPIFactory.createWXAPI(this, null);

        // Registers with the id held by UlUserManager, so payment requests are sent under that app
        // id.
        iwxapi.registerApp(UlUserManager.getInstance().getWxId());

        // Called last, once the adapter and iwxapi exist, because the presenter may call showGoods
        // or a payment method that uses them. The intent extras are passed through and may be
        // null.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy, matching onPause, which also notifies
        // the presenter before calling the superclass.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of started activities are passed to the presenter unchanged.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showGetCouponDialog(UlCoupon ulCoupon) {
        // Only the dialog's onGet callback claims the coupon through presenter.getCoupon, so
        // closing the dialog any other way triggers nothing in this class.
        new UlCouponGetDialog(this, new UlCouponGetDialog.Callback() {
            @Override
            public void onGet() {
                presenter.getCoupon(ulCoupon);
            }
        }).show(ulCoupon);
    }

    @Override
    public void showGoods(List<UlGoods> list) {
        adapter.setData(list);
    }

    @Override
    public void toZfb(final String info) {
        // payV2 blocks while the Alipay flow runs, so it is wrapped in a one-item Observable on
        // Schedulers.io. The result map is observed on the main thread, where showMessage and the
        // presenter are used.
        Observable.just(1).map(new Function<Integer, Map<String, String>>() {
            @Override
            public Map<String, String> apply(Integer integer) throws Exception {
                PayTask alipay = new PayTask(UlVipActivity.this);
                // Passing true to payV2 lets the SDK show its own loading UI while the order runs.
                Map<String, String> result = alipay.payV2(info, true);
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        // Only a resultStatus of exactly "9000" counts as success and triggers
                        // presenter.refreshData. A missing key or any other code shows the failure
                        // message.
                        String resultStatus = stringStringMap.get("resultStatus");
                        if (resultStatus != null && resultStatus.equals("9000")) {
                            showMessage("支付成功");
                            UlGoods ulGoods = adapter.getCurrent();
                            presenter.refreshData();
                        }else{
                            showMessage("支付失败");
                            UlGoods ulGoods = adapter.getCurrent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void toWx(JsonObject data) {
        // Each of the seven PayReq fields is read from the JSON by a fixed key. A missing key
        // makes get return null and getAsString throw, which lands in the catch, so sendReq is
        // never reached.
        try {
            PayReq payReq = new PayReq();
            payReq.appId = data.get("appid").getAsString();
            payReq.partnerId = data.get("partnerid").getAsString();
            payReq.prepayId = data.get("prepayid").getAsString();
            payReq.packageValue = data.get("package").getAsString();
            payReq.nonceStr = data.get("noncestr").getAsString();
            payReq.timeStamp = data.get("timestamp").getAsString();
            payReq.sign = data.get("sign").getAsString();
            iwxapi.sendReq(payReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void succeed() {
        finish();
    }

    @Override
    public void toBind() {
        // The bind screen is started and this one finishes, so going back from bind does not
        // return here.
        startActivity(new Intent(UlVipActivity.this, UlBindActivity.class));
        finish();
    }

    @Override
    public void showCouponInfo(boolean showCoupon, float newGoodsPrice, boolean isAlreadyLing) {
        // The price text and the icon are updated even when the coupon layout is hidden, and
        // newGoodsPrice is formatted by UlMathUtil.getPrice.
        layoutCoupon.setVisibility(showCoupon ? View.VISIBLE : View.GONE);
        tvPriceAfterCoupon.setText(UlMathUtil.getPrice(newGoodsPrice));
        ivCouponLing.setImageResource(isAlreadyLing ? R.mipmap.ul_coupon_ling_checked : R.mipmap.ul_coupon_ling_normal);
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth returning false, AutoSize scales this screen so that its full height
        // equals 812 dp.
        return 812;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


}
