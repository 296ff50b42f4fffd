/*
 * Writes the given bytes to a new file in the pictures folder. The call's result is the file's
 * absolute path; a file that can't be created, or a failed write, comes out of execute as an
 * exception.
 */
package com.nordetia.jubaosdk.shell.cashier.util;

import com.nordetia.jubaosdk.common.core.AbstractCall;
import com.nordetia.jubaosdk.common.core.Dispatcher;
import com.nordetia.jubaosdk.common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves image bytes to a new file; the call's result is the file's path.
 */
public class SaveFileCall extends AbstractCall<String> {
    private final byte[] data;
    private final String extension;

    public SaveFileCall(Dispatcher dispatcher, byte[] data, String extension) {
        super(dispatcher);
        this.data = data;
        this.extension = extension;
    }

    @Override
    protected String execute() throws Exception {
        // The name is the current time in milliseconds plus extension, so extension should include
        // its dot: at 123 ms, ".png" gives "123.png". Two saves in the same millisecond get the
        // same file, and the second overwrites it.
        File file = FileUtil.createFile(System.currentTimeMillis() + extension);
        if (file == null) {
            throw new IOException("can't create file");
        }
        // try-with-resources closes the stream even when the write fails, and the failure still
        // propagates.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file.getAbsolutePath();
    }
}
