/*
 * Pairs the profile screen's view callbacks with an abstract presenter, so that the activity and
 * UlUserActivityPresenter refer to each other only through these types.
 */
package com.torsavel.userlib.view.page.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

public interface UlUserActivityContract {
    interface View extends UlBaseView {
        void showName(String name);

        void showHeader(String url);

        void showVipLevel(int vipLevel);

        void showVipDays(int vipDays);

        void showShareId(String shareId);

        void close();

        void showCutHeader(String src, String target);

        void showLoginList(String data);

        void showPhone(String phone);

        /**
         * These two match Context's own signatures, so an activity satisfies them through
         * inherited methods, and the presenter can register its broadcast receiver through the
         * view.
         */
        Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

        void unregisterReceiver(BroadcastReceiver receiver);
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        /**
         * Package-private; the activity calls setName from the rename dialog and signOut from the
         * sign-out button.
         */
        abstract void setName(String name);

        abstract void signOut();
    }
}
