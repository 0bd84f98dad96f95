// Stand-in for StatusBarCompat (qiu.niorgai, not served): the two calls the code makes.
package qiu.niorgai;

import android.app.Activity;
import android.view.View;

public class StatusBarCompat {
    public static void setStatusBarColor(Activity activity, int statusColor) {
        activity.getWindow().setStatusBarColor(statusColor);
    }

    public static void changeToLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
