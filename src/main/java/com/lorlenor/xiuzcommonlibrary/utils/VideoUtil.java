/*
 * Extracts video frames as thumbnails, saves bitmaps as PNG files and resolves cache paths.
 * loadBitmap passes a source path, a cache file path under getCacheDir and the target size to a
 * LoadThumbTask, then loads the task's result into an ImageView with Glide. createVideoThumbnail
 * and saveBitmap work directly on video sources, bitmaps and files.
 */
package com.lorlenor.xiuzcommonlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlenor.xiuzcommonlibrary.LoadThumbTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class VideoUtil {

     /**
      * Opens the source with an empty header map and returns the chosen frame, or null if anything
      * fails along the way.
      */
     public static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // If the frame count is missing, parseInt throws NumberFormatException. That is a
                // RuntimeException, so it is caught and the method returns null.
                int frameCount = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
                // Example: 1001 frames give index 1000, the last valid frame. 1000 frames are not
                // above 1000, so they give 1000 / 2 = 500.
                bitmap = retriever.getFrameAtIndex(frameCount > 1000 ? 1000 : frameCount / 2);
            } else {
                // Before API 28, getFrameAtTime with no arguments picks the frame.
                bitmap = retriever.getFrameAtTime();
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap createVideoThumbnail(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                int frameCount = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
                // Short videos use their middle frame instead of frame 1000
                int frameIndex = 1000;
                // Example: 2400 frames keep index 1000 and 600 frames use 300. Exactly 1000 frames
                // use 500, because index 1000 would be past the last frame.
                if (frameIndex >= frameCount) {
                    frameIndex = frameCount / 2;
                }

                bitmap = retriever.getFrameAtIndex(frameIndex);
            } else {
                bitmap = retriever.getFrameAtTime();
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }

        return bitmap;
    }

    public static void loadBitmap(LoadThumbTask task, Context context, String path, ImageView imageView, int width, int height, String token) {
        // A null task makes the call do nothing.
        if (task == null)
            return;
        // The listener receives the task's result, and Glide loads it into imageView with all disk
        // caching enabled. The execute arguments are all strings, in this order: source path,
        // cache file path (cache dir + "/" + token), width and height.
        task.setOnResultListener(result -> {
            Glide.with(context)
                    .load(result)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        })
                .execute(path, VideoUtil.getCacheDir(context) + "/" + token, String.valueOf(width), String.valueOf(height));
    }

    public static boolean saveBitmap(@Nullable Bitmap bitmap, File bitmapFile) {
        // An existing file is never overwritten; that case returns false, the same as a null
        // bitmap.
        if (bitmap == null || bitmapFile.exists()) {
            return false;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(bitmapFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // The stream is closed on both the success and the failure path; a close error is only
            // printed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Follows the same rule as CacheUtil.getCacheDir: the external cache when it is mounted and
     * present, otherwise the internal cache.
     */
    public static String getCacheDir(Context context) {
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

    public static File getFile(Context context, String fileName) {
        // Only builds the path under the cache dir; the file itself is not created.
        return new File(getCacheDir(context) + "/" + fileName);
    }
}
