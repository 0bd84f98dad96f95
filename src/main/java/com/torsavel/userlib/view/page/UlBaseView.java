package com.torsavel.userlib.view.page;

/**
 * What every screen offers its presenter: messages and a loading dialog.
 */
public interface UlBaseView {
    void showMessage(CharSequence notifyMsg);

    void showLoading();

    void showLoading(CharSequence loadingMsg);

    void cancelLoading();
}
