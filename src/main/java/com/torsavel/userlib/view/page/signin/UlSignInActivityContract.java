package com.torsavel.userlib.view.page.signin;

import android.content.Context;

import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

public interface UlSignInActivityContract {
    interface View extends UlBaseView {
        void showPhone(String phone);

        void toBind();

        void succeed();
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        abstract void commit(String phone, String pwd);

        abstract void signinByAli(String token);
    }
}
