// Stand-in for MMKV (com.tencent.mmkv): the served library needs its native code, which cannot load
// on this JVM. Only the called members: initialize(Context) and defaultMMKV().
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    private static String rootDir;
    private static MMKV defaultMMKV;

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultMMKV == null) {
            defaultMMKV = new MMKV();
        }
        return defaultMMKV;
    }
}
