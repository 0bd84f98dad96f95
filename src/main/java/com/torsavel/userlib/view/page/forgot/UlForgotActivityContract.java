package com.torsavel.userlib.view.page.forgot;

import android.content.Context;

import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

public interface UlForgotActivityContract {
    interface View extends UlBaseView {
        void close();

        void showPhone(String phone);

        void showTimer(int timer);
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        abstract void getCode(String phone);

        abstract void commit(String phone, String pwd, String code);
    }
}
