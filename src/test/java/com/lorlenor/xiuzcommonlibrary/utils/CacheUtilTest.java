package com.lorlenor.xiuzcommonlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheUtilTest {

    private static File write(File dir, String name, int bytes) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void sizesFormatsAndClearsTheCacheFolder() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(CacheUtil.getCacheDir(context), "sizes");
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdirs());
        File old = write(dir, "a.bin", 1024);
        write(sub, "b.bin", 2048);
        assertTrue(old.setLastModified(System.currentTimeMillis() - 60_000));

        assertEquals(3072 + sub.length(), CacheUtil.getDirSize(dir));
        assertEquals("0.00B", CacheUtil.getAppCache(new File(dir, "missing")));
        assertEquals("1.50KB", CacheUtil.formatFileSize(1536));
        assertEquals("2.00MB", CacheUtil.formatFileSize(2L * 1048576));
        assertEquals("1.00G", CacheUtil.formatFileSize(1073741824L));

        // only files modified before the given time go
        assertEquals(1, CacheUtil.clearCacheFolder(dir, System.currentTimeMillis() - 30_000));
        assertFalse(old.exists());
        assertEquals(2048 + sub.length(), CacheUtil.getDirSize(dir));
    }
}
