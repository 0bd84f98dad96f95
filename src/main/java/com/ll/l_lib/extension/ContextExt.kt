/*
 * Helpers on Context and Fragment for the status-bar height, dp-to-pixel conversion, resource ids
 * and files in a shared camera folder. moveFile and cameraDir both use DCIM/Camera, creating it
 * when absent, and otherwise fall back to the app's external Movies directory; createFile builds
 * its path from cameraDir.
 */
package com.ll.l_lib.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.TypedValue

import androidx.fragment.app.Fragment

import java.io.File

val Context.statusBarHeight: Int
    get() {
        var result = 0
        // The id is looked up in the platform's own resources; zero means not found, so the height
        // stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

val Fragment.statusHeight: Int
    get() {
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

/**
 * 获取截取后的路径
 */
fun String.toReadPath(): String {
    // Only a leading match is removed, e.g. /storage/emulated/0/DCIM/a.mp4 becomes DCIM/a.mp4;
    // other paths come back unchanged.
    val target = "/storage/emulated/0/"
    return this.removePrefix(target)
}

/**
 *  移动文件，成功返回新的路径，失败抛出异常
 */
@Throws(Throwable::class)
fun Context.moveFile(filePath: String): String {
    var dir: File? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    dir?.let {
        dir = File(it, "Camera")
        if (!dir!!.isDirectory) {
            dir!!.mkdir()
        }
    } ?: run { dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES) }

    val file = File(filePath)
    val target = File(dir, "picsew_${file.name}")
    // Copies with overwrite, then deletes the source; an existing target of the same name is
    // replaced.
    file.copyTo(target, true)
    file.delete()
    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)))
    return target.path
}

/**
 * 获取公用的储存空间路径
 */
val Context.cameraDir: String
    get() {
        val dcimDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        dcimDir?.let { file ->
            val filePath = File(file, "Camera")
            if (!filePath.isDirectory) {
                filePath.mkdir()
            }
            return filePath.path ?: ""
        } ?: getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.let { file ->
            return file.path ?: ""
        }
        return ""
    }

@Throws(Throwable::class)
fun Context.createFile(suffix: String = ""): File {
    // Names follow the current milliseconds and the suffix; the default empty suffix leaves a
    // trailing dot.
    val file =
        File(cameraDir + "/picsew_" + System.currentTimeMillis() + ".${suffix}")
    // createNewFile returns false when the file already exists, which leads to the throw below.
    if (file.createNewFile()) {
        return file
    }
    throw Throwable("Create a new File failure")
}

fun Context.dp2px(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    )
}

fun Context.getResourceId(name: String, resDirName: String = "drawable"): Int {
    return resources.getIdentifier(name, resDirName, packageName)
}
