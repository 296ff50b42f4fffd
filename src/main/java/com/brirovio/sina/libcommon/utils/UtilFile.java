/*
 * Adds up file lengths under a folder by walking it recursively, and formats byte counts in binary
 * units for display; deletion is handed to FileUtils.
 */
package com.brirovio.sina.libcommon.utils;

import java.io.File;
import java.util.Locale;

/**
 * Size and removal of the cache folder (settings: clear cache).
 */
public class UtilFile {

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            // A null or missing path counts as 0 bytes.
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then adds nothing instead of
        // failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** e.g. 0B, 12.5KB, 3.20MB. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        // Thresholds step by 1024: 12800 bytes is 12.5 in KB, and 1048576 bytes is the first
        // "1.00MB".
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024.0);
        }
        return String.format(Locale.US, "%.2fGB", bytes / 1024.0 / 1024.0 / 1024.0);
    }

    public static void deleteRecursively(File file) {
        FileUtils.deleteRecursively(file);
    }
}
