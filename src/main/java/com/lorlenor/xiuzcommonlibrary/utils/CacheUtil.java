/*
 * Measures, formats and clears cache directories on disk. getAppCache sums getDirSize over several
 * directories and passes the byte total to formatFileSize. clearCacheFolder walks a directory tree
 * and deletes entries modified before a cutoff time. getCacheDir picks external cache storage when
 * it is mounted and present, and otherwise the internal cache.
 */
package com.lorlenor.xiuzcommonlibrary.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 获取缓存大小、清除缓存、工具类
 */
public class CacheUtil {

    /**
     * 获取一个应用的缓存: 多个文件/文件夹下的内容
     *
     * @param files file
     * @return file formatted size
     */
    public static String getAppCache(File... files) {
        long totalSize = 0;
        for (File file : files) {
            // Each argument is measured on its own, so a directory passed twice is counted twice.
            totalSize += getDirSize(file);
        }
        //转换
        return formatFileSize(totalSize);
    }


    /**
     * 计算某一文件目录的总大小
     * 如果有子目录 递归调用，累加size
     *
     * @param dir dir
     * @return long:bytes
     */
    public static long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        // A plain file passed here counts as 0 bytes, so getAppCache only measures directories.
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    dirSize += file.length();
                } else if (file.isDirectory()) {
                    // A subdirectory adds its own length() as well as the recursive size of its
                    // contents.
                    dirSize += file.length();
                    dirSize += getDirSize(file); // 递归调用累加文件大小
                }
            }
        }
        return dirSize;
    }

    /**
     * 格式化文件大小
     *
     * @param fileSize long fileSize bytes
     * @return string:xKB/xMB
     */
    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString;

        // Example: 1536 bytes is not below 1024 but is below 1048576, so it is shown as 1536 /
        // 1024 = "1.50KB". The largest unit uses the suffix "G", not "GB".
        if (fileSize < 1024) {//bytes
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {//KB
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {//MB
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {//GB
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 清除缓存文件夹
     *
     * @param dir      缓存文件夹 file
     * @param curTime  早于此时间修改的文件会被删除
     * @return successfully deleted count
     */
    public static int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        if (dir == null || !dir.isDirectory())
            return deletedFiles;
        try {
            File[] files = dir.listFiles();
            if (files == null)
                return deletedFiles;
            for (File child : files) {
                // Children are cleared before their parent is tested. A directory emptied by the
                // recursion can then be deleted if it is old enough, because File.delete fails on
                // a non-empty directory.
                if (child.isDirectory())
                    deletedFiles += clearCacheFolder(child, curTime);
                if (child.lastModified() < curTime) {
                    if (child.delete())
                        deletedFiles++;
                }
            }
        } catch (Exception e) {
            // Any exception stops the walk, and the count reached so far is returned.
            e.printStackTrace();
        }
        return deletedFiles;
    }

    /**
     * 获取缓存目录
     *
     * @param context mContext
     * @return cache path
     */
    public static String getCacheDir(Context context) {
        // The internal cache is used when external storage is not mounted, or when the external
        // cache dir is null, missing or not a directory.
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            File cacheDir = context.getExternalCacheDir();
            if ((cacheDir != null) && (cacheDir.exists()) && (cacheDir.isDirectory())) {
                return cacheDir.getPath();
            }
            return context.getCacheDir().getPath();
        } else {
            return context.getCacheDir().getPath();
        }
    }

}
