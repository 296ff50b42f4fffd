/*
 * Builds a holder whose padding rectangle is read from the raw bytes of a nine-patch chunk.
 */
package com.dravonia.myshortvideo.widget;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the padding out of a compiled nine-patch chunk (the Res_png_9patch layout: four count
 * bytes, two offsets, then left, right, top and bottom padding).
 */
public class NinePatchChunk {
    public final Rect padding = new Rect();

    public static NinePatchChunk deserialize(byte[] data) {
        // The chunk's integers are read in the device's native byte order.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        NinePatchChunk chunk = new NinePatchChunk();
        // Skips the four count bytes and two 4-byte offsets (4 + 8 = 12); data shorter than 28
        // bytes throws BufferUnderflowException.
        buffer.position(12);
        chunk.padding.left = buffer.getInt();
        chunk.padding.right = buffer.getInt();
        chunk.padding.top = buffer.getInt();
        chunk.padding.bottom = buffer.getInt();
        return chunk;
    }
}
