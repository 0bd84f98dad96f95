package com.torsavel.userlib.view.page.signup;

import android.content.Context;

import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

public interface UlSignUpActivityContract {
    interface View extends UlBaseView {
        void showTimer(int timer);

        void succeed();
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        abstract void getCode(String phone);

        abstract void commit(String phone, String pwd, String code);
    }
}
