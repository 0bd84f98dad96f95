package com.torsavel.userlib.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsavel.userlib.UlUserManager;

/**
 * WeChat's answer to an auth request (the app's wxapi.WXEntryActivity): broadcasts the code.
 */
public class UlWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String ACTION = "com.torsavel.userlib.wxapi.UlWXEntryActivity.";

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
        Intent intent = new Intent(ACTION + "get_info_error").setPackage(getPackageName());
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            intent.setAction(ACTION + "get_info_ok").putExtra("code", ((SendAuth.Resp) resp).code);
        }
        sendBroadcast(intent);
    }
}
