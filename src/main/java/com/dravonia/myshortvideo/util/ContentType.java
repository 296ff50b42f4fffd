/*
 * Looks up an image MIME type from a file's extension, ignoring case, and knows only jpg, gif and
 * png.
 */
package com.dravonia.myshortvideo.util;

import java.io.File;
import java.util.TreeMap;

public class ContentType {

    private static TreeMap<String, String> mimeTypes = new TreeMap<String, String>();

    static {
        mimeTypes.put("jpg", "image/jpeg");
        mimeTypes.put("gif", "image/gif");
        mimeTypes.put("png", "image/png");
    }

    public static String getMimeType(File file) {
        if (!file.exists()) {
            // Returns null for a file that does not exist, as it does for an extension not in the
            // table.
            return null;
        }

        String name = file.getName();
        // Takes the text after the last dot, or the whole name when there is no dot. "photo.JPG"
        // gives "jpg" and then image/jpeg, while "a.jpeg" gives null.
        name = name.substring(name.lastIndexOf(".") + 1, name.length());
        return mimeTypes.get(name.toLowerCase());
    }
}
