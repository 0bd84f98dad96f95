package com.torsavel.userlib.view.page.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.other.UlCodeTimer;

public class UlSignUpActivityPresenter extends UlSignUpActivityContract.Presenter {
    private UlSignUpActivityContract.View view;

    private UlCodeTimer.Callback callback = new UlCodeTimer.Callback() {
        @Override
        public void onTime(int seconds) {
            if (view != null) {
                view.showTimer(seconds);
            }
        }
    };

    public UlSignUpActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlSignUpActivityContract.View view, Bundle bundle) {
        this.view = view;
        ulCodeTimer.setCallback(callback);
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
        sendCode(phone, 1, view);
    }

    @Override
    public void commit(String phone, String pwd, String code) {
        UlSignUpActivityContract.View v = view;
        request(mainRetrofit.create(UlMainNetService.class)::signUp,
                params("phone", phone, "password", pwd, "code", code), true, v,
                json -> signedIn(json.getAsJsonObject("data").get("token").getAsString(), (Context) v, v::succeed));
    }
}
