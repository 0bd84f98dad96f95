package com.lorvadex.module_common.utils;

import android.content.Context;

/**
 * 本地存储: 是否已同意隐私声明
 */
public class SharedPreferencesUtil {
    public static final String FILE_NAME = "module_common";
    public static final String KEY_AGREE_PRIVACY = "agree_privacy";

    public static boolean getAgreePrivacy(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREE_PRIVACY, false);
    }
}
