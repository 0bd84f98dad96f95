package com.torsavel.userlib.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsavel.userlib.UlUserManager;

/**
 * WeChat's answer to a payment (the app's wxapi.WXPayEntryActivity); the VIP screen refreshes on resume.
 */
public class UlWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, UlUserManager.getInstance().getWxId()).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
    }
}
