/*
 * Keeps a process-wide, in-memory list of saved file paths in the order they were recorded,
 * duplicates included. The eagerly built instance and the synchronized record let several threads
 * add paths without losing entries.
 */
package com.nordetia.jubaosdk.shell;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the files the pay pages saved.
 */
public class SavedFileRecorder {
    private static final SavedFileRecorder instance = new SavedFileRecorder();
    private final List<String> paths = new ArrayList<>();

    public static SavedFileRecorder getInstance() {
        return instance;
    }

    public synchronized void record(String path) {
        paths.add(path);
    }
}
