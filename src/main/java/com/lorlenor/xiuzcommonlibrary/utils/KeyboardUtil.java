/*
 * Shows and hides the Android soft keyboard through static calls that keep no shared state;
 * opening focuses the given EditText and then asks the input method service to show input for it,
 * while hiding asks that service to hide input for the activity window's token.
 */
package com.lorlenor.xiuzcommonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class KeyboardUtil {

    public static void openKeyboard(Context mContext, EditText mEditText){
        WeakReference<Context> weakReference = new WeakReference<>(mContext);
        // The field must hold focus before showSoftInput, which acts on the focused view.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) weakReference.get().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, 0);
    }

    public static void hideKeyboard(Activity activity){
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        InputMethodManager mInputMethodManager = (InputMethodManager) weakReference.get().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // peekDecorView returns null before the window's decor exists, in which case nothing is
        // hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            mInputMethodManager.hideSoftInputFromWindow(binder, 0);
        }
    }
}
