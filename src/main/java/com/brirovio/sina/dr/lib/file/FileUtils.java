/*
 * Static file helpers for picking a cache directory from the storage state, deleting trees and
 * copying or moving files. copyFile opens the source and hands the stream to writeStreamToFile.
 * That method creates missing parent directories, replaces an existing target and copies in
 * 4096-byte chunks. moveFile tries a rename first and falls back to copyFile followed by deleting
 * the source. I/O errors during a copy are printed and reported as false rather than thrown.
 */
package com.brirovio.sina.dr.lib.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static String getCacheDirectory(Context cxt) {
        String cacheDir;
        // "mounted" is the value of Environment.MEDIA_MOUNTED. When shared storage is available,
        // the app's external cache is used; otherwise the internal cache from getCacheDir.
        if("mounted".equals(Environment.getExternalStorageState())) {
            cacheDir = cxt.getExternalCacheDir().getAbsolutePath();
            if(cacheDir != null) {
                return cacheDir;
            }

            cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "Android" + cxt.getPackageName() + "cache";
        } else {
            cacheDir = cxt.getCacheDir().getAbsolutePath();
            if(cacheDir == null) {
                cacheDir = "/data/data/" + cxt.getPackageName() + "/cache/";
            }
        }

        return cacheDir;
    }

    public static void deleteRecursively(File file) {
        if(file.exists()) {
            // Children are deleted depth-first, so each directory is already empty when its own
            // delete runs. File.delete cannot remove a non-empty directory.
            if(file.isDirectory() && file.listFiles().length > 0) {
                File[] files = file.listFiles();
                int count = files.length;

                for(int i = 0; i < count; ++i) {
                    File f = files[i];
                    deleteRecursively(f);
                }
            }

            file.delete();
        }

    }

    public static void deleteDirectory(String absolutePath) {
        File dir = new File(absolutePath);
        // Only an existing directory is touched; a plain file or a missing path is left alone.
        if(dir.exists() && dir.isDirectory()) {
            if(dir.listFiles().length != 0) {
                File[] files = dir.listFiles();
                int count = files.length;

                for(int i = 0; i < count; ++i) {
                    File f = files[i];
                    if(f.isDirectory()) {
                        // The recursive call empties the subdirectory first, so the f.delete below
                        // it can succeed.
                        deleteDirectory(f.getAbsolutePath());
                    }

                    f.delete();
                }
            }

            dir.delete();
        }

    }

    /**
     * Returns false when the source is null or missing; otherwise it returns what
     * writeStreamToFile reports. The finally block closes the input stream on every exit from the
     * try.
     */
    public static boolean copyFile(File srcFile, File destFile) {
        if(srcFile != null && srcFile.exists()) {
            FileInputStream is = null;

            boolean result;
            try {
                is = new FileInputStream(srcFile);
                return writeStreamToFile(is, destFile);
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            } finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }

            }

            return result;
        } else {
            return false;
        }
    }

    public static boolean writeStreamToFile(InputStream stream, File destFile) {
        try {
            // A missing parent chain is created. When the parent already exists, an existing
            // target file is deleted before it is rewritten.
            if(!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            } else if(destFile.exists()) {
                destFile.delete();
            }

            FileOutputStream out = new FileOutputStream(destFile);

            try {
                byte[] buffer = new byte[4096];

                int count;
                // read returns -1 at end of stream, which ends the loop. Only the output stream is
                // closed here; the caller owns the input stream, and copyFile closes it.
                while((count = stream.read(buffer)) >= 0) {
                    out.write(buffer, 0, count);
                }

                return true;
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean moveFile(File srcFile, File destFile) {
        boolean rename;
        // The destination's parent directories are created first so that both renameTo and the
        // copy fallback have somewhere to write.
        if(!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        rename = srcFile.renameTo(destFile);
        // renameTo can fail, for example across file systems, and then the copy is tried. The
        // source is removed only if that copy returned true. The result is true when either the
        // rename or the copy succeeded.
        if(!rename && (rename = copyFile(srcFile, destFile))) {
            if(srcFile.isDirectory()) {
                deleteDirectory(srcFile.getAbsolutePath());
            } else {
                srcFile.delete();
            }
        }

        return rename;
    }
}
