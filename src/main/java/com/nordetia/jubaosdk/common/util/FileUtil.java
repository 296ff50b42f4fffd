/*
 * Creates empty files in a fixed subfolder of the shared Pictures directory and makes that folder
 * on first use.
 */
package com.nordetia.jubaosdk.common.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files the cashier saves, in the pictures folder.
 */
public class FileUtil {

    /**
     * Creates a new file of that name under Pictures/jubaopay; null if it can't be created.
     */
    public static File createFile(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "jubaopay");
        // Checks exists first because mkdirs returns false when it creates nothing, which would
        // wrongly fail for a folder already present.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // One leading separator is dropped, so "/a.png" still lands inside the folder.
        File file = new File(dir, name.startsWith(File.separator) ? name.substring(1) : name);
        try {
            // An existing file of that name is returned as is, and a writer will overwrite it. An
            // IOException is printed and the method yields null.
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
