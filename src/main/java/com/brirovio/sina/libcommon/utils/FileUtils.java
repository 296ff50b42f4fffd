/*
 * Static helpers for app storage paths and basic file operations. Path helpers choose the external
 * app cache when external storage is mounted and the internal cache otherwise. They create folders
 * through ensureDirectory and return paths ending in a separator, or null when a folder cannot be
 * made. copyFile and copyDir write through writeStreamToFile, and moveFile falls back to copyFile
 * when a rename fails. getFileSize sums getFileLength over a tree before convertSizeUnit formats
 * the count.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

public class FileUtils {
    /**
     * Measures a single file, or a whole directory tree recursively. Any exception while measuring
     * leaves the count at 0, so the result is 0.0.
     */
    public static double getFileSize(String path, int unit) {
        File f = new File(path);
        long ss = 0;
        try {
            if (f.isDirectory()) {
                ss = getDirectorySize(f);
            } else {
                ss = getFileLength(f);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return convertSizeUnit(ss, unit);
    }

    /**
     * Unit 1 is bytes, and units 2, 3 and 4 each divide by 1024 once more; any other code yields
     * 0. The result is rounded half-up to two decimals: 1,000,000 bytes with unit 3 is 0.9537,
     * returned as 0.95.
     */
    private static double convertSizeUnit(long ds, int unit) {
        double fileSize = 0;
        switch (unit) {
            case 1:
                fileSize = (double) ds * 1.0D;
                break;
            case 2:
                fileSize = (double) ds * 1.0D / 1024.0D;
                break;
            case 3:
                fileSize = (double) ds * 1.0D / 1024.0D / 1024.0D;
                break;
            case 4:
                fileSize = (double) ds * 1.0D / 1024.0D / 1024.0D / 1024.0D;
                break;

            default:
                break;
        }
        BigDecimal bill = new BigDecimal(fileSize);
        fileSize = bill.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        return fileSize;
    }

    public static String getExternalAppCacheDir(Context context) {
        // Adds a fixed FENGBO subfolder and a trailing separator, but unlike getInsideDir it does
        // not create the folder.
        return context.getExternalCacheDir().getAbsolutePath() + File.separator + "FENGBO" + File.separator;
    }

    /**
     * 获取app内部安全存储路径
     *
     * @param context
     * @return
     */
    public static String getInsideDir(Context context) {
        File f = context.getFilesDir();
        String dir = null;
        if (f != null) {
            dir = f.getAbsolutePath() + "/" + "inside" + File.separator;
        } else {
            return null;
        }
        // Returns null rather than a path when the folder is missing and mkdirs fails.
        if (ensureDirectory(dir)) {
            return dir;
        } else {
            return null;
        }
    }


    /**
     * 获取app内部的缓存路径
     *
     * @param context
     * @return
     */
    public static String getInternalCacheDir(Context context) {
        File f = context.getCacheDir();
        if (f != null) {
            return f.getAbsolutePath() + "/";
        } else {
            return null;
        }
    }

    public static String getDiskSubDir(Context context, String iconName) {
        // Both candidate paths end in a separator, so iconName becomes a child folder, which is
        // created if missing.
        String dir = (isExternalStorageMounted()) ? getExternalAppCacheDir(context) : getInternalCacheDir(context);
        dir += iconName + File.separator;
        if (ensureDirectory(dir)) {
            return dir;
        }
        return null;
    }

    public static void deleteRecursively(File f) {
        if (f.exists()) {
            // Children are deleted first because File.delete fails on a non-empty directory.
            if (f.isDirectory() && f.listFiles().length > 0) {
                File[] fList = f.listFiles();
                for (File inner : fList) {
                    deleteRecursively(inner);
                }
            }
            f.delete();
        }
    }


    public static boolean isExternalStorageMounted() {
        String sdCardStr = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(sdCardStr);
    }

    /**
     * Returns false when the source is null or missing, or when opening or writing fails. The
     * input stream is closed here because writeStreamToFile leaves closing it to its caller.
     */
    public static boolean copyFile(File leftSrc, File rightSrc) {
        if (leftSrc == null || !leftSrc.exists()) {
            return false;
        }
        boolean result = false;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(leftSrc);
            result = writeStreamToFile(inputStream, rightSrc);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Makes each destination folder before filling it. When listFiles returns null, only the empty
     * dest is left. Failed copies of single files are not reported.
     */
    public static void copyDir(File src, File dest) {
        dest.mkdirs();
        File[] files = src.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            File target = new File(dest, f.getName());
            if (f.isDirectory()) {
                copyDir(f, target);
            } else {
                copyFile(f, target);
            }
        }
    }

    /**
     * Replaces out with every byte read from in until end of stream, copied in 4 KB chunks. The
     * stream in is not closed here.
     */
    public static boolean writeStreamToFile(InputStream in, File out) {
        try {
            if (!out.getParentFile().exists()) {
                out.getParentFile().mkdirs();

            } else {
                if (out.exists()) {
                    out.delete();
                }
            }

            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buff = new byte[4096];
                int len;
                while ((len = in.read(buff)) >= 0) {
                    os.write(buff, 0, len);
                }
            } finally {
                os.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true when the folder already exists or when mkdirs creates it along with any missing
     * parents. A plain file at that path makes the result false.
     */
    public static boolean ensureDirectory(String directory) {
        File f = new File(directory);
        if (f.exists() && f.isDirectory())
            return true;
        return f.mkdirs();
    }

    /**
     * The length is what FileInputStream.available reports on a freshly opened stream. It is 0
     * when the file is missing or cannot be opened.
     */
    public static long getFileLength(File file) {
        long result = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                result = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Log.e("get file", "fiel too small");
        }
        return result;
    }

    /**
     * Removes the directory itself as well as its contents. The recursive call empties and removes
     * each subdirectory, files are deleted, and then dir itself is deleted. A missing path or a
     * plain file is left alone.
     */
    public static void deleteDirectoryContents(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            if (dir.listFiles().length != 0) {
                File[] files = dir.listFiles();
                for (File item : files) {
                    if (item.isDirectory()) {
                        deleteDirectoryContents(item.getAbsolutePath());
                    }
                    item.delete();
                }
            }
            dir.delete();
        }
    }

    /**
     * A rename is tried first. When it fails, the content is copied, and the source is deleted
     * only after the copy succeeds, so a failed copy leaves the source in place.
     */
    public static boolean moveFile(File src, File dest) {
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        boolean result = src.renameTo(dest);
        if (result) {
            return result;
        }
        result = copyFile(src, dest);
        if (result) {
            if (src.isDirectory()) {
                deleteDirectoryContents(src.getAbsolutePath());
            } else {
                src.delete();
            }
            return result;
        }
        return false;
    }

    // 获取文件夹大小
    private static long getDirectorySize(File f) throws Exception {
        // A folder whose listFiles returns null makes this throw, and getFileSize catches that.
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }


    /** A content Uri of the file for other apps (the camera), through the app's FileProvider. */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a FileProvider declared in the app's manifest, and the file
        // must lie under one of that provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static String createIconPath(Context context) {

        // Only the icon folder is created, not the file itself. The name is the current time in
        // milliseconds plus .jpg, so calls made in the same millisecond get the same path.
        return getDiskSubDir(context, "icon") + System.currentTimeMillis() + ".jpg";
    }
}
