package com.alneto.utils;

import android.content.Context;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {
    public static boolean isExistFile(String path) {
        if (path == null) {
            return false;
        }
        return new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return new File(path).delete();
    }

    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * Path of the sub-directory name of the app's external cache dir (internal cache dir when there
     * is no external storage); the directory is created if needed.
     */
    public static String getCacheDirectory(Context context, String name) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
