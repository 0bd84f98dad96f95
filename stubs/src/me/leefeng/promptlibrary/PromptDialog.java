/* Replacement for PromptDialog (me.leefeng.promptlibrary, not served): the called members only. */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;

public class PromptDialog {
    private final Activity activity;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the message in a dialog over the activity, unless it is closing. */
    public void showError(String message) {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(message).show();
        }
    }
}
