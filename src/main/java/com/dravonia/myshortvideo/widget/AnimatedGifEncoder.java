/*
 * Turns a sequence of bitmaps into one animated GIF byte stream. start attaches the output, then
 * each addFrame rounds the frame's colours to a 6x6x6 colour cube and appends a graphic control
 * block, an image descriptor and LZW data, and finish writes the trailer and detaches the output.
 * The first addFrame fixes the size and writes the header, palette and loop block. So setRepeat
 * only counts if it is called before that first frame, while setDelay applies to every frame added
 * after it.
 */
package com.dravonia.myshortvideo.widget;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes frames as an animated GIF89a: the web-safe 216 colour palette, one LZW-compressed image
 * per frame, all at the size of the first frame.
 */
public class AnimatedGifEncoder {
    private OutputStream out;
    private int width;
    private int height;
    /**
     * Frame delay in hundredths of a second, the unit GIF stores.
     */
    private int delay;
    /**
     * While below zero, writeHeader writes no loop extension at all.
     */
    private int repeat = -1;
    private boolean firstFrame = true;

    /**
     * Resetting firstFrame makes the next addFrame write a fresh header sized to its frame; delay
     * and repeat carry over from earlier use.
     */
    public void start(ByteArrayOutputStream os) {
        out = os;
        firstFrame = true;
    }

    /** Number of times to loop, 0 for ever; -1 (the default) plays once. */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /** Delay between frames in milliseconds. */
    public void setDelay(int ms) {
        // GIF counts in hundredths: 100 ms gives 10, and 34 ms gives 3.4, which rounds to 3.
        delay = Math.round(ms / 10.0f);
    }

    /**
     * Returns false for a null frame, when no stream is attached (before start or after finish),
     * or when a write fails.
     */
    public boolean addFrame(Bitmap frame) {
        if (frame == null || out == null) {
            return false;
        }
        try {
            if (firstFrame) {
                width = frame.getWidth();
                height = frame.getHeight();
                writeHeader();
                firstFrame = false;
            }
            // Every later frame of another size is scaled to the first frame's size, so all images
            // match the logical screen.
            Bitmap image = frame.getWidth() == width && frame.getHeight() == height
                    ? frame : Bitmap.createScaledBitmap(frame, width, height, true);
            int[] argb = new int[width * height];
            image.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] indexed = new byte[argb.length];
            for (int i = 0; i < argb.length; i++) {
                int c = argb[i];
                // Rounds each channel to the nearest of six levels 0, 51, ..., 255: 200 + 25 =
                // 225, and 225 / 51 = 4, which is level 204.
                int r = (((c >> 16) & 0xff) + 25) / 51;
                int g = (((c >> 8) & 0xff) + 25) / 51;
                int b = ((c & 0xff) + 25) / 51;
                // The index is r*36 + g*6 + b, so it stays within 0..215 and follows the palette
                // order written in writeHeader; r 4, g 0, b 5 gives 149.
                indexed[i] = (byte) (r * 36 + g * 6 + b);
            }
            // Graphic control extension: introducer, label, block size 4, then packed byte 0,
            // which means no transparency.
            out.write(new byte[]{0x21, (byte) 0xf9, 4, 0});
            writeShort(delay);
            // Transparent index 0 and the block terminator, then the separator that starts the
            // image descriptor.
            out.write(new byte[]{0, 0, 0x2c});
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            // Packed byte 0: no local colour table, so the global palette applies, and no
            // interlacing.
            out.write(0);
            writeLzw(indexed);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            out.write(0x3b);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            out = null;
        }
    }

    private void writeHeader() throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        // 0xf7 sets the global table flag, colour resolution 7 and table size 2^(7+1) = 256
        // entries; background index and aspect ratio follow as 0.
        out.write(new byte[]{(byte) 0xf7, 0, 0});
        for (int i = 0; i < 256; i++) {
            // Only 216 colours exist, so slots 216 to 255 repeat entry 215 to fill the declared
            // 256.
            int index = Math.min(i, 215);
            out.write(index / 36 * 51);
            out.write(index / 6 % 6 * 51);
            out.write(index % 6 * 51);
        }
        if (repeat >= 0) {
            // Netscape application extension, followed by a 3-byte sub-block: id 1 and a 16-bit
            // loop count.
            out.write(new byte[]{0x21, (byte) 0xff, 11});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(new byte[]{3, 1});
            writeShort(repeat);
            out.write(0);
        }
    }

    /**
     * GIF stores 16-bit values low byte first: 300 is written as 0x2c, 0x01.
     */
    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /** LZW with 8 bit pixels: clear code 256, end code 257, codes of 9 up to 12 bits. */
    private void writeLzw(byte[] pixels) throws IOException {
        // Minimum code size 8, which makes 256 the clear code, 257 the end code and 258 the first
        // free code.
        out.write(8);
        BitPacker packer = new BitPacker();
        // The key is the prefix code shifted left 8 bits, ORed with the next byte; prefixes stay
        // below 4096, so the key fits an int.
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = 9;
        int next = 258;
        packer.write(256, codeSize);
        // Reads pixels[0] without a check, so at least one pixel is required.
        int prefix = pixels[0] & 0xff;
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xff;
            Integer code = table.get((prefix << 8) | k);
            if (code != null) {
                // The string plus k is already known, so it grows without emitting anything.
                prefix = code;
                continue;
            }
            packer.write(prefix, codeSize);
            // Codes stop at 4095; once the table is full, a clear code goes out at 12 bits and the
            // table restarts at 9 bits from 258.
            if (next < 4096) {
                table.put((prefix << 8) | k, next++);
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                packer.write(256, codeSize);
                table.clear();
                codeSize = 9;
                next = 258;
            }
            // The byte that did not match starts the next string.
            prefix = k;
        }
        // Emits the string still pending before the end code.
        packer.write(prefix, codeSize);
        if (next == (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
        packer.write(257, codeSize);
        packer.flush();
        out.write(0);
    }

    /** Packs codes least significant bit first into data sub-blocks of up to 255 bytes. */
    private class BitPacker {
        private final byte[] block = new byte[255];
        private int blockLength;
        private int bits;
        private int bitCount;

        void write(int code, int size) throws IOException {
            // bitCount is below 8 on entry and codes have at most 12 bits, so at most 19 bits are
            // held. Writing 256 at 9 bits outputs byte 0x00 and leaves one bit (1) with bitCount
            // 1.
            bits |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                addByte(bits & 0xff);
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        /**
         * Zero-pads the last partial byte and writes the remaining sub-block with its length;
         * writeLzw adds the zero-length terminator afterwards.
         */
        void flush() throws IOException {
            if (bitCount > 0) {
                addByte(bits & 0xff);
                bits = 0;
                bitCount = 0;
            }
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }

        /**
         * Each full 255-byte sub-block goes out at once, prefixed by its length.
         */
        private void addByte(int b) throws IOException {
            block[blockLength++] = (byte) b;
            if (blockLength == 255) {
                out.write(255);
                out.write(block, 0, 255);
                blockLength = 0;
            }
        }
    }
}
