/*
 * Shows toasts through one static Toast, so each new message cancels the one shown before it. The
 * public methods choose a duration and optional placement and delegate to the two private
 * showToast overloads. cancelToast hides the held toast and drops the reference.
 */
package com.lorlenor.xiuzcommonlibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtil {
    /**
     * This field holds the last toast shown. It is replaced on every show and cleared only by
     * cancelToast.
     */
    private static Toast mToast;

    private static void showToast(Context context, final String message, final int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        mToast = Toast.makeText(weakReference.get(), message, duration);
        mToast.show();
    }
    @SuppressLint("ShowToast")
    private static void showToast(Context context, final String message, final int duration, int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.cancel();
        }
        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        mToast = Toast.makeText(weakReference.get(), message, duration);
        // If all three values are -1, the default placement is kept. If any one of them differs,
        // all three go to setGravity as given, including any that are -1.
        if (gravity != -1 || xOffset != -1 || yOffset != -1) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
        mToast.show();
    }

    public static void showToastLong(Context context, final String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context context, final String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * This behaves exactly like showToastShort(context, message).
     */
    public static void showToastShortAndCancelIfHasShow(Context context, final String message) {
        showToast(context, message, Toast.LENGTH_SHORT); // cancels a toast still held
    }

    public static void showToastShort(Context context, final String message, int gravity, int xOffset, int yOffset) {
        showToast(context, message, Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
    }

    public static void cancelToast() {
        if (mToast != null)
            mToast.cancel();
        mToast = null;
    }

}
