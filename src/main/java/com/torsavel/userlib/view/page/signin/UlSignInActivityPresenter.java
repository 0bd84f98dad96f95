package com.torsavel.userlib.view.page.signin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.torsavel.userlib.data.source.net.UlMainNetService;

import okhttp3.RequestBody;

public class UlSignInActivityPresenter extends UlSignInActivityContract.Presenter {
    private static final String WX_ACTION = "com.torsavel.userlib.wxapi.UlWXEntryActivity.";
    private UlSignInActivityContract.View view;

    // WeChat sign-in: the code of the auth answer signs in
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((WX_ACTION + "get_info_ok").equals(intent.getAction())) {
                signIn(params("wx_code", intent.getStringExtra("code")));
            } else if (view != null) {
                view.showMessage("微信请求失败");
            }
        }
    };

    public UlSignInActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlSignInActivityContract.View view, Bundle bundle) {
        this.view = view;
        view.showPhone(ulSpHelper.getPhone());
        IntentFilter filter = new IntentFilter(WX_ACTION + "get_info_ok");
        filter.addAction(WX_ACTION + "get_info_error");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void dropView() {
        context.unregisterReceiver(receiver);
        view = null;
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void commit(String phone, String pwd) {
        signIn(params("phone", phone, "password", pwd));
    }

    @Override
    public void signinByAli(String token) {
        signIn(params("ali_token", token));
    }

    private void signIn(RequestBody body) {
        UlSignInActivityContract.View v = view;
        request(mainRetrofit.create(UlMainNetService.class)::signIn, body, true, v,
                json -> signedIn(json.getAsJsonObject("data").get("token").getAsString(), (Context) v, v::succeed));
    }
}
