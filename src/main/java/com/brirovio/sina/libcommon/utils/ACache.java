/*
 * Stores values on disk, one file per key, in a folder under the app's cache dir. The file name is
 * whatever MD5.getMD5 returns for the key. of() shares one instance per folder path, so every
 * caller asking for the same folder gets the same object and the same instance lock. Strings are
 * written as UTF-8 bytes and read back whole, while other values go through Java serialisation and
 * must be read with getAsObject. Nothing expires: a value stays until remove() deletes its file.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache: each key is one file in a folder, holding a string or a serialised object.
 * get(context) is the folder "ACache" in the app's cache dir, get(context, name) a named folder
 * beside it; getAppCache(context) is the same folder as get(context), as the app hands values
 * between them (the splash ad's jumps, read by the main screen).
 */
public class ACache {

    /**
     * Keyed by absolute folder path, so get(context) and getAppCache(context) land on one
     * instance; only of() touches it, under the class lock.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // mkdirs returns false when the folder already exists, the usual case after the first
        // start, so its result is not used.
        dir.mkdirs();
    }

    private static synchronized ACache of(File dir) {
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public static ACache get(Context context) {
        return get(context, "ACache");
    }

    public static ACache get(Context context, String name) {
        return of(new File(context.getCacheDir(), name));
    }

    public static ACache getAppCache(Context context) {
        return get(context);
    }

    private File file(String key) {
        // Two keys share a file only when MD5.getMD5 gives both the same name; keys containing
        // slashes or spaces still map to one file inside dir.
        return new File(dir, MD5.getMD5(key));
    }

    public void put(String key, String value) {
        // A null value is stored as an empty file, so getAsString then returns "" rather than
        // null; only a missing file reads as null.
        write(key, value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        File file = file(key);
        // Opening the stream truncates any earlier value under this key, string or object alike.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            // A half-written file could not be deserialised later, so it is deleted and the key
            // reads as absent.
            file.delete();
            UtilLog.logError("ACache", "put " + key + ": " + e);
        }
    }

    private synchronized void write(String key, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            UtilLog.logError("ACache", "put " + key + ": " + e);
        }
    }

    /** The stored string, or null when there is none. */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole file is read into one array sized from its length; the loop repeats
            // because read may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    // If the stream ends early, only the n bytes read so far are decoded.
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public String getString(String key) {
        return getAsString(key);
    }

    /** The stored object, or null when there is none or it can't be read back. */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Callers cast the result themselves; a value stored with put(String, String) is not a
            // serialised stream, fails here as an IOException and reads as null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // False when there was no file for the key.
        return file(key).delete();
    }
}
