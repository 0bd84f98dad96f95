/*
 * Writes a downloaded response body to a file and reports progress on the main thread. downToFile
 * checks the target folder, deletes any old file and turns the outcome of saveFileToSD into an
 * HttpDownloadBean. saveFileToSD reads the body in chunks of up to 4 KB into a memory-mapped
 * region when the length is known. After each chunk it posts a percentage, which is delivered only
 * while the task's subscription in the pool is live.
 */
package com.lorvadex.module_common.net.download;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.ResponseBody;

public class HttpFileDownloadTool {

    private static HttpFileDownloadTool mTool;
    /**
     * Bound to the main looper, so progress callbacks posted from the io thread run on the main
     * thread.
     */
    private Handler handler;

    private long GB = 1024 * 1024 * 1024;
    private long MB = 1024 * 1024;
    private long KB = 1024;

    public HttpFileDownloadTool() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static HttpFileDownloadTool getInstance() {
        if (mTool == null) {
            synchronized (HttpTaskDownloadPool.class) {
                if (mTool == null) {
                    mTool = new HttpFileDownloadTool();
                }
            }
        }

        return mTool;
    }

    public HttpDownloadBean downToFile(String key, String localPath, String fileName, HttpDownLoadListener listener,
                                       ResponseBody responseBody) {

        // For example, localPath /sdcard/dl and fileName a.apk give /sdcard/dl/a.apk.
        String path = localPath + File.separator + fileName;

        File packageFile = new File(localPath);
        // A missing folder is not created. The failure bean carries an empty path.
        if (!packageFile.exists()) {
            return new HttpDownloadBean(false, "", new Throwable("文件夹不存在"));
        }

        File file = new File(path);
        // Deleting first matters because neither mapping nor writing from offset 0 shrinks an
        // existing file. Without it, a longer old file would keep its stale tail.
        if (file.exists()) {
            file.delete();
        }
        HttpDownloadBean bean = new HttpDownloadBean();
        try {
            saveFileToSD(responseBody, key, path, listener);
            bean.success = true;
            bean.path = path;
        } catch (Throwable e) {
            bean.throwable = e;
            bean.success = false;
        }

        return bean;

    }

    /**
     * 将输入流写入到文件
     */
    private void saveFileToSD(ResponseBody responseBody, String key, String path, HttpDownLoadListener listener) throws Throwable {
        InputStream is = responseBody.byteStream();
        // Mode rwd writes each content update synchronously to storage.
        RandomAccessFile randomAccessFile = new RandomAccessFile(path, "rwd");

        // The whole file is mapped at contentLength bytes, which sizes it before any data arrives.
        // A body longer than that makes put throw BufferOverflowException. With an unknown length
        // of -1 nothing is mapped: the data is written to the file as it comes, without progress.
        long fileSize = responseBody.contentLength();
        FileChannel channelOut = randomAccessFile.getChannel();
        try {
            // Map the file region directly into memory.
            // 也就是获取该网络文件在内存中引射
            MappedByteBuffer mappedBuffer = fileSize < 0 ? null : channelOut.map(FileChannel.MapMode.READ_WRITE, 0, fileSize);

            byte[] buffer = new byte[1024 * 4];
            int length = -1;
            int downSize = 0;

            while ((length = is.read(buffer)) > 0) {
                //将缓冲区的数据写入到MappedByteBuffer中
                if (mappedBuffer == null) {
                    randomAccessFile.write(buffer, 0, length);
                    continue;
                }
                mappedBuffer.put(buffer, 0, length);
                downSize += length;
                // 进度回调需要在主线程执行
                int progress = (int) (downSize * 100.0 / fileSize);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once removeTask has run for the key, or the subscription is disposed,
                        // queued progress posts are dropped.
                        Disposable disposable = HttpTaskDownloadPool.getInstance().getDisposableWith(key);
                        if (disposable != null) {
                            if (!disposable.isDisposed()) {
                                listener.onDownLoadProgress(key, progress);
                            }
                        }
                    }
                });
            }
        } finally {
            // Closed on success and failure alike, and any exception still propagates to
            // downToFile.
            is.close();
            randomAccessFile.close();
            channelOut.close();
        }
    }

}
