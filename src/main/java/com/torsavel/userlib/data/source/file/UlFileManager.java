package com.torsavel.userlib.data.source.file;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the library: the used free count and the header picture folder.
 */
public class UlFileManager {
    private static volatile UlFileManager instance;
    private final File root;

    public static UlFileManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UlFileManager.class) {
                if (instance == null) {
                    instance = new UlFileManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private UlFileManager(Context context) {
        root = new File(context.getFilesDir(), "userlib");
    }

    public int getFreeCount() {
        try (FileInputStream in = new FileInputStream(new File(root, "free_count"))) {
            byte[] buf = new byte[16];
            int n = in.read(buf);
            return Integer.parseInt(new String(buf, 0, Math.max(n, 0)).trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    public void setFreeCount(int count) {
        root.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(root, "free_count"))) {
            out.write(String.valueOf(count).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public File headerDir() {
        File dir = new File(root, "header");
        dir.mkdirs();
        return dir;
    }
}
