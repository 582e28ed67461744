/*
 * Measures and clears directory trees. getFolderSize sums file lengths recursively and
 * getFormatSize turns the byte count into a two-decimal unit string. deleteFilesByDirectory
 * empties a tree depth-first, leaving each given root directory in place.
 */
package com.telvoza.app_manager.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

public class FileCacheUtils {

    /** Total size of the folder, as "12.00KB", "3.5MB", ... ("0Byte" when empty). */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    /** Deletes the files under each path, and also the internal cache when cleanCache is set. */
    public static void cleanApplicationData(Context context, boolean cleanCache, String... filepath) {
        if (cleanCache) {
            deleteFilesByDirectory(context.getCacheDir());
        }
        for (String path : filepath) {
            deleteFilesByDirectory(new File(path));
        }
    }

    private static void deleteFilesByDirectory(File directory) {
        // listFiles returns null for a missing path, a plain file or an unreadable directory, and
        // such paths are skipped with no error.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                // Children are removed first because File.delete fails on a non-empty directory.
                // The results of delete are not checked.
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }

    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File item : files) {
                // The root's own entry isn't counted. A plain file passed as the root gives 0,
                // because its listFiles is null.
                size += item.isDirectory() ? getFolderSize(item) : item.length();
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit that reaches 1. For example, 500
        // bytes gives "500Byte" and 1536 bytes gives 1.5 KB, printed as "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
