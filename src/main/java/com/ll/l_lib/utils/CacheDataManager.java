package com.ll.l_lib.utils;

import android.content.Context;

import com.lorlenor.xiuzcommonlibrary.utils.CacheUtil;

import java.io.File;

/** 应用缓存(内部与外部缓存目录)的大小与清理 */
public class CacheDataManager {

    private static File[] cacheDirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    public static String getTotalCacheSize(Context context) {
        return CacheUtil.getAppCache(cacheDirs(context));
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            CacheUtil.clearCacheFolder(dir, Long.MAX_VALUE);
        }
    }
}
