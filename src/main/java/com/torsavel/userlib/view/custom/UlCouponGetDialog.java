/*
 * Dialog that shows one coupon's price, name and a multi-line info text, with a close button and a
 * claim button. The views are looked up in onCreate. show(UlCoupon) calls super.show() first,
 * which creates the dialog on its first display, and then fills the views. The claim button calls
 * Callback.onGet and then dismisses.
 */
package com.torsavel.userlib.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.torsavel.userlib.R;
import com.torsavel.userlib.data.entity.UlCoupon;
import com.torsavel.userlib.util.UlMathUtil;

public class UlCouponGetDialog extends AppCompatDialog {

    private Callback callback;

    TextView tvPrice, tvName;
    TextView tvInfo;

    public interface Callback {
        void onGet();
    }

    public UlCouponGetDialog(Context context, Callback callback) {
        super(context, R.style.UlDialogBase);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_dialog_couponget);
        // Tapping outside the dialog dismisses it without calling onGet.
        setCanceledOnTouchOutside(true);

        tvPrice = findViewById(R.id.tv_price);
        tvName = findViewById(R.id.tv_name);
        tvInfo = findViewById(R.id.tv_info);

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.iv_get_coupon).setOnClickListener(v -> {
            // onGet runs before dismiss, so the callback sees the dialog still showing.
            callback.onGet();
            dismiss();
        });
    }

    public void show(UlCoupon ulCoupon) {
        // This must come first: tvPrice and the other fields are only assigned in onCreate, which
        // the first show() triggers, so setting text earlier would hit null fields.
        super.show();
        tvPrice.setText(UlMathUtil.getPrice(ulCoupon.price));
        tvName.setText(ulCoupon.coupon_name);
        // setText replaces any text from an earlier show, so reusing the dialog does not pile up
        // lines; the appends below build on it.
        tvInfo.setText("简介：" + ulCoupon.coupon_desc + "\n");
        // Codes 1 to 6 and 101 to 104 each get their own type label. Any other value, 0 included,
        // gets the default label.
        switch (ulCoupon.vip_type) {
            case 1:
                tvInfo.append("类型：永久会员" + "\n");
                break;

            case 2:
                tvInfo.append("类型：年度会员" + "\n");
                break;
            case 3:
                tvInfo.append("类型：半年度会员" + "\n");
                break;
            case 4:
                tvInfo.append("类型：季度会员" + "\n");
                break;
            case 5:
                tvInfo.append("类型：月度会员" + "\n");
                break;
            case 6:
                tvInfo.append("类型：一周会员" + "\n");
                break;
            case 101:
                tvInfo.append("类型：一周自动续费" + "\n");
                break;
            case 102:
                tvInfo.append("类型：月度自动续费" + "\n");
                break;
            case 103:
                tvInfo.append("类型：季度自动续费" + "\n");
                break;
            case 104:
                tvInfo.append("类型：年度自动续费" + "\n");
                break;
            default:
                tvInfo.append("类型：普通用户" + "\n");
                break;
        }
        // The validity line comes last, with no trailing newline.
        tvInfo.append("有效期：领取后" + ulCoupon.valid_days + "天，请及时使用");
    }
}
