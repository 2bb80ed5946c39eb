/*
 * Resolves every app directory under one base, the external files dir or the internal files dir
 * when that is unavailable, and creates it on each request. It also deletes and measures directory
 * trees recursively. AppUtils.init must have run first, since every path starts from its context.
 */
package com.lorvilor.app.utils;

import java.io.File;
import java.util.Locale;

/**
 * The app's directories, all under its external files dir (or its files dir when there is none).
 */
public class FileUtils {

    private static File base() {
        File dir = AppUtils.context.getExternalFilesDir(null);
        return dir != null ? dir : AppUtils.context.getFilesDir();
    }

    private static String dir(String name) {
        File dir = new File(base(), name);
        // mkdirs runs on every call, so a directory removed in the meantime is created again; its
        // result is ignored.
        dir.mkdirs();
        // Paths come back with a trailing slash, so callers can append a file name directly.
        return dir.getPath() + "/";
    }

    /**
     * The root of the unpacked H5 modules (<root>/<module>/index.html) and of their zips.
     */
    public static File getRootDir() {
        return new File(dir("h5"));
    }

    public static String getApkDir() {
        return dir("apk");
    }

    public static String getImageDir() {
        return dir("image");
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    /**
     * Camera shots and compressed pictures of the picker: temporary, see cleanUp().
     */
    public static String getPictureDir() {
        return dir("picture");
    }

    public static void initDirs() {
        getRootDir();
        getApkDir();
        getImageDir();
        getDownloadDir();
        getPictureDir();
    }

    public static void cleanUp() {
        deleteChildren(new File(getPictureDir()));
    }

    public static void clearCache() {
        deleteChildren(AppUtils.context.getCacheDir());
        deleteChildren(AppUtils.context.getExternalCacheDir());
    }

    /**
     * The size of the cache dirs, e.g. "1.23M".
     */
    public static String getCacheSize() {
        long size = size(AppUtils.context.getCacheDir()) + size(AppUtils.context.getExternalCacheDir());
        // The byte count is divided by 1024 twice, e.g. 1,289,748 bytes prints "1.23M".
        return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
    }

    public static void delete(String path) {
        delete(new File(path));
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void delete(File file) {
        // Children go first because File.delete removes only empty directories; for a plain file
        // listFiles is null and only the delete runs.
        deleteChildren(file);
        file.delete();
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) delete(file);
        }
    }

    private static long size(File file) {
        if (file == null) return 0;
        File[] files = file.listFiles();
        // A non-directory (listFiles null) counts its own length, and directories sum their
        // children.
        if (files == null) return file.length();
        long size = 0;
        for (File child : files) size += size(child);
        return size;
    }
}
