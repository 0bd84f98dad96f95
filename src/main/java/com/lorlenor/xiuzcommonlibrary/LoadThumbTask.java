package com.lorlenor.xiuzcommonlibrary;

import android.os.AsyncTask;

import com.lorlenor.xiuzcommonlibrary.utils.VideoUtil;

import java.io.File;

/**
 * 生成视频缩略图：参数为 视频地址、缓存文件路径、宽、高；取一帧存入缓存文件（已存在则直接用），
 * 结果为该文件路径，取不到帧时为 null。
 */
public class LoadThumbTask extends AsyncTask<String, Void, String> {

    public interface OnResultListener {
        void onResult(String result);
    }

    private OnResultListener mListener;

    public LoadThumbTask setOnResultListener(OnResultListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected String doInBackground(String... params) {
        File file = new File(params[1]);
        if (!file.exists()) {
            VideoUtil.saveBitmap(VideoUtil.createVideoThumbnail(params[0], Integer.parseInt(params[2]), Integer.parseInt(params[3])), file);
        }
        return file.exists() ? file.getPath() : null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (mListener != null && result != null) {
            mListener.onResult(result);
        }
    }
}
