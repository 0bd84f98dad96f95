package com.lorvadex.module_common.interfaces;

/**
 * 提示框按钮回调
 */
public interface DialogButtonListener {
    void onConfirm();

    void onCancel();
}
