/*
 * Screen contract a presenter drives: short messages and one loading dialog with optional progress
 * and dismissal.
 */
package com.lorvadex.module_common;

public interface BaseView {

    void showMessage(CharSequence message);

    void showLoading();

    void showLoading(CharSequence msg);

    void showLoading(String content, boolean showProgress);

    void setDialogProgress(int progress);

    void dismiss();
}
