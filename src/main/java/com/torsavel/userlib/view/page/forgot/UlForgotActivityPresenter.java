package com.torsavel.userlib.view.page.forgot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.other.UlCodeTimer;

public class UlForgotActivityPresenter extends UlForgotActivityContract.Presenter {
    private UlForgotActivityContract.View view;

    private UlCodeTimer.Callback callback = new UlCodeTimer.Callback() {
        @Override
        public void onTime(int seconds) {
            if (view != null) {
                view.showTimer(seconds);
            }
        }
    };

    public UlForgotActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlForgotActivityContract.View view, Bundle bundle) {
        this.view = view;
        ulCodeTimer.setCallback(callback);
        view.showPhone(ulSpHelper.getPhone());
    }

    @Override
    public void dropView() {
        ulCodeTimer.setCallback(null);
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
    public void getCode(String phone) {
        sendCode(phone, 3, view);
    }

    @Override
    public void commit(String phone, String pwd, String code) {
        UlForgotActivityContract.View v = view;
        request(mainRetrofit.create(UlMainNetService.class)::resetPwd,
                params("phone", phone, "password", pwd, "code", code), true, v, json -> {
                    v.showMessage("修改成功");
                    v.close();
                });
    }
}
