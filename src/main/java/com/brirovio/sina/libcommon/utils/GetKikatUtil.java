/*
 * getPath picks a route by the kind of Uri: document Uris go by their provider's authority, other
 * content Uris are queried for the media DATA column, and file Uris give their path directly.
 * Every route returns null when no path is found, and getImageUri then keeps the Uri it was given.
 * resolveUri, getKitKatUri and getContentUri all lead to getImageUri.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns the Uri a picker returns (documents, media, downloads, files) into a file path, or into a
 * file Uri for the croppers.
 */
public class GetKikatUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Example: docId "primary:DCIM/a.jpg" becomes the external storage root plus
                // "/DCIM/a.jpg"; ids of other volumes fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // Numeric ids are looked up as rows of the public downloads table.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // A non-numeric id starting with "raw:" holds the file path after that prefix;
                    // any other gives null.
                    return docId.startsWith("raw:") ? docId.substring(4) : null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Types other than image, video and audio are looked up in the general files
                // table.
                Uri contentUri = MediaStore.Files.getContentUri("external");
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The part after the colon is the row id; without one, "" matches no row and the
                // result is null.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor and accepts a null cursor from query.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column, and the catch
                // turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            UtilLog.logError("GetKikatUtil", "no path for " + uri + ": " + e.getMessage());
        }
        return null;
    }

    /** A file Uri of the picked picture; the Uri itself when no file stands behind it. */
    public static Uri getImageUri(Context context, Uri uri) {
        String path = getPath(context, uri);
        // When no path is found the original Uri comes back, so a null result only follows a null
        // argument.
        return path == null ? uri : Uri.fromFile(new File(path));
    }

    public static Uri resolveUri(Context context, Uri uri) {
        return getImageUri(context, uri);
    }

    public static Uri getKitKatUri(Context context, Uri uri) {
        return getImageUri(context, uri);
    }

    public static Uri getContentUri(Context context, Uri uri) {
        return getImageUri(context, uri);
    }
}
