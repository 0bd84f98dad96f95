package com.torsavel.userlib.view.page.logoff;

import android.content.Context;

import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

public interface UlLogOffActivityContract {
    interface View extends UlBaseView {
        void close();

        void showPhone(String phone);

        void showTimer(int seconds);
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        abstract void commit(String phone, String pwd, String code);

        abstract void getCode(String phone);
    }
}
