/*
 * Wraps one SharedPreferences file in private mode behind a single cached instance. getInstance
 * builds that instance on first use and rebuilds it whenever a different file name is requested,
 * so only the most recently requested file is held. The one-argument overload uses the package
 * name as the file name. Writes go through synchronized methods that save with apply(), and reads
 * go straight to the underlying preferences.
 */
package com.lorlenor.xiuzcommonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class SharedPreferencesUtil {

    private final SharedPreferences sSharedPreferences;

    private final String mFileName;

    /**
     * This static slot is shared by both getInstance overloads. Asking for file "a" and then file
     * "b" replaces the "a" instance, though callers still holding the old object keep working on
     * "a".
     */
    private static SharedPreferencesUtil mSharedPreferencesUtil;

    private SharedPreferencesUtil(Context context, String fileName) {
        // The weak reference is dereferenced at once, and only the resulting SharedPreferences is
        // kept in a field, not the context.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        sSharedPreferences = weakReference.get().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        mFileName = fileName;
    }

    private SharedPreferencesUtil(Context context) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        sSharedPreferences = weakReference.get().getSharedPreferences(weakReference.get().getPackageName(), Context.MODE_PRIVATE);
        mFileName = weakReference.get().getPackageName();
    }

    public static SharedPreferencesUtil getInstance(Context context, String fileName) {
        // The outer test skips the lock when the cached file name already matches. The inner test
        // repeats the check under the lock, so two threads asking for the same new file do not
        // each build an instance.
        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.mFileName.equals(fileName)) {
            synchronized (SharedPreferencesUtil.class) {
                if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.mFileName.equals(fileName)) {
                    mSharedPreferencesUtil = new SharedPreferencesUtil(context, fileName);
                }
            }

        }
        return mSharedPreferencesUtil;
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        // Same rule as the other overload, with the package name as the file name, so this call
        // replaces any instance built for a custom file name.
        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.mFileName.equals(context.getPackageName())) {
            synchronized (SharedPreferencesUtil.class) {
                if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.mFileName.equals(context.getPackageName())) {
                    mSharedPreferencesUtil = new SharedPreferencesUtil(context);
                }
            }

        }
        return mSharedPreferencesUtil;
    }

    /**
     * Only String, Boolean, Integer and Long values are stored. Any other type, including null and
     * Float, is ignored without error. Each call opens its own editor, and apply() writes to disk
     * asynchronously.
     */
    public synchronized void putData(String key, Object values) {
        if (values instanceof String) {
            sSharedPreferences.edit().putString(key, (String) values).apply();
        } else if (values instanceof Boolean) {
            sSharedPreferences.edit().putBoolean(key, (Boolean) values).apply();
        } else if (values instanceof Integer) {
            sSharedPreferences.edit().putInt(key, (Integer) values).apply();
        } else if (values instanceof Long) {
            sSharedPreferences.edit().putLong(key, (Long) values).apply();
        }
    }

    public synchronized void removeData(String key) {
        sSharedPreferences.edit().remove(key).apply();
    }

    public synchronized void clearData() {
        sSharedPreferences.edit().clear().apply();
    }


    public String getString(String key, String defaultValues) {
        return sSharedPreferences.getString(key, defaultValues);
    }

    public int getInt(String key, int defaultValues) {
        return sSharedPreferences.getInt(key, defaultValues);
    }

    public long getLong(String key, long defaultValues) {
        return sSharedPreferences.getLong(key, defaultValues);
    }

    public boolean getBoolean(String key, boolean defaultValues) {
        return sSharedPreferences.getBoolean(key, defaultValues);
    }

}
