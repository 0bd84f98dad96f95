/*
 * Collects unrelated Android helpers: dp-to-pixel conversion, status bar height lookup,
 * PermissionX permission requests with reason and settings dialogs, creating a named storage
 * directory, and reading an asset file as text. The methods share no state, and each one can be
 * called on its own.
 */
package com.lorlenor.xiuzcommonlibrary.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

public class CommonUtil {

    /**
     * 将dp转换为px
     *
     * @param dp:目标值
     * @param resources: resource
     * @return px
     */
    public static float dp2px(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Resources resources) {
        int result = 0;
        // 获取status_bar_height资源的ID
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so the height stays 0.
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The builder chain shows the reason dialog before the system prompt, and again for any
     * permissions that are denied. The dialog text is messege followed by a fixed suffix.
     * Permissions that can no longer be asked for lead to a dialog that sends the user to
     * settings. The final outcome goes to requestCallback.
     */
    public static void requestPermission(final FragmentActivity activity, final String messege, RequestCallback requestCallback,
                                         String... permissions) {
        PermissionX.init(activity)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> {
                    String message = messege + "需要您授予以下权限";
                    scope.showRequestReasonDialog(deniedList, message, "知道了", "取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    String message = "您需要手动开启权限";
                    scope.showForwardToSettingsDialog(deniedList, message, "去授予", "取消");
                })
                .request(requestCallback);
    }

    /**
     * This uses the same chain as the activity overload, scoped to a fragment, so any change to
     * the dialog texts must be made in both.
     */
    public static void requestPermission(final Fragment fragment,final String messege, RequestCallback requestCallback,
                                         String... permissions) {
        PermissionX.init(fragment)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> {
                    String message = messege + "需要您授予以下权限";
                    scope.showRequestReasonDialog(deniedList, message, "知道了", "取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    String message = "您需要手动开启权限";
                    scope.showForwardToSettingsDialog(deniedList, message, "去授予", "取消");
                })
                .request(requestCallback);
    }

    public static String getDir(Context context, String dirName) {
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // On Q and above the folder goes under the app-specific Documents directory. Below Q
            // it goes under the root of shared external storage. Example: dirName "logs" gives
            // ".../Documents/logs" on Q.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                // Throws NullPointerException when the app-specific Documents directory is
                // unavailable.
                Objects.requireNonNull(file);
                path = file.getAbsolutePath() + "/" + dirName;
            } else {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dirName;
            }
            File fileDir = new File(path);
            if (!fileDir.exists()) {
                boolean mkdirs = fileDir.mkdirs();
                // An empty string marks failure here, the same as unmounted storage, so callers
                // must check for "" rather than null.
                if (!mkdirs) {
                    return "";
                }
            }
            return path;
        } else {
            return "";
        }
    }

    public static String getJson(Context context, String fileName) {
        // A name that contains ".json" anywhere is used as is. Otherwise the extension is
        // appended: "config" becomes "config.json".
        if(!fileName.contains(".json")){
            fileName = fileName + ".json";
        }
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line breaks, so the lines are joined with no separator between
                // them.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // If the asset is missing or a read fails, the text read so far is returned, possibly
            // an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
