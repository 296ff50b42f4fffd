/*
 * Extracts every entry of a zip file into a destination folder, creating folders as needed, and
 * returns the folder's absolute path, or an empty string on any I/O failure. unzip walks the
 * entries in order and hands each file entry's bytes to write, which reuses one 8 KB buffer for
 * all entries.
 */
package com.brirovio.sina.libcommon.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks gift and effect packages.
 */
public class Zip {

    /** Unpacks zipPath into destDir; the destination path, or "" when it fails. */
    public static String unzip(String zipPath, String destDir) {
        File dest = new File(destDir);
        dest.mkdirs();
        byte[] buf = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator makes the prefix test below reject a sibling folder such as
            // "gifts2" when the target is "gifts". An entry name whose path resolves outside the
            // target ends the whole unzip with "".
            String root = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here because an archive may list a file before its
                // folder entry, or with no folder entry at all.
                out.getParentFile().mkdirs();
                write(in, out, buf);
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            UtilLog.logError("Zip", "unzip " + zipPath + ": " + e.getMessage());
            return "";
        }
    }

    private static void write(InputStream in, File out, byte[] buf) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(out)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                fos.write(buf, 0, n);
            }
        }
    }
}
