/*
 * Keeps one lazily built HttpProxyCacheServer for the process and hands it out through
 * getCacheServer. The server stores files under a video folder of the VideoUtil cache directory,
 * names them from the URL path and sends a User-Agent header built from the package name.
 */
package com.lorlenor.xiuzcommonlibrary.videoplayer;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.headers.HeaderInjector;
import com.lorlenor.xiuzcommonlibrary.utils.VideoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：VideoCache管理类
 */
public class VideoCacheManager {

    private HttpProxyCacheServer cacheServer;
    private static VideoCacheManager instance;
    private Context mContext;

    private VideoCacheManager(Context context) {
        mContext = context;
        cacheServer = createCacheServer();
    }

    /**
     * Double-checked creation means only the first caller's context is stored, so later calls
     * return the same instance whatever context they pass.
     */
    public static VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager(context);
                }
            }
        }
        return instance;
    }

    private HttpProxyCacheServer createCacheServer() {
        return new HttpProxyCacheServer.Builder(mContext)
                .cacheDirectory(new File(VideoUtil.getCacheDir(mContext) + "/" + "video")) // 缓存文件地址
                .maxCacheSize(1024 * 1024 * 1024) // 设置缓存大小 这里设置为1G 缓存超过1G再清理前面的缓存
                .fileNameGenerator(new MyFileNameGenerator()) // 生成的缓存文件名
                .headerInjector(new MyHeaderInjector(mContext))
                .build();
    }

    public HttpProxyCacheServer getCacheServer() {
        return cacheServer;
    }

    private static class MyHeaderInjector implements HeaderInjector {

        private Context mContext;

        public MyHeaderInjector(Context context) {
            mContext = context;
        }

        @Override
        public Map<String, String> addHeaders(String url) {
            Map<String, String> headers = new HashMap<>();
            // The value is the package name plus a trailing slash, e.g. com.example.app/.
            headers.put("User-Agent", mContext.getPackageName() + "/");
            return headers;
        }
    }

    /**
     * 生成保存的缓存文件名
     */
    private static class MyFileNameGenerator implements FileNameGenerator {

        @Override
        public String generate(String url) {
            String path = Uri.parse(url).getPath();
            // A URI without a path yields a null name.
            if (path == null) {
                return null;
            }
            StringBuilder name = new StringBuilder();
            for (String segment : path.split("/")) {
                if (segment.isEmpty() || ".".equals(segment) || "..".equals(segment)) {
                    continue;
                }
                name.append('/').append(segment);
            }
            return name.toString();
        }
    }
}
