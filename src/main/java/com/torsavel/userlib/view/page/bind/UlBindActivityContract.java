/*
 * Defines the pair of types for the bind screen: what the activity must display, and the two
 * actions the presenter must provide on top of the base presenter lifecycle.
 */
package com.torsavel.userlib.view.page.bind;

import android.content.Context;

import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

public interface UlBindActivityContract {
    interface View extends UlBaseView{
        void succeed();

        void showPhone(String phone);

        void showTimer(int time);
    }

    public abstract class Presenter extends UlBasePresenter<View>{

        public Presenter(Context context) {
            super(context);
        }

        /**
         * The type matches the activity's bindStatus: 1 sends a bind request, and any other value
         * sends an activation request.
         */
        abstract void commit(String phone, String code, String pwd,int type);

        abstract void getCode(String phone);
    }
}
