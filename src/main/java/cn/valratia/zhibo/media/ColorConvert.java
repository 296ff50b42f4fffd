/*
 * Converts RGBA pixel arrays into YUV layouts and into RGB. RGBA2NV12 and RGBA2YUV420P share one
 * loop: it reads source rows bottom-up, computes Y for every pixel with the 8-bit integer formula
 * noted above them, and takes U and V from the top-left pixel of each 2x2 block. NV12 writes U and
 * V interleaved after the Y plane, while YUV420P writes a U plane and then a V plane. RGBAToI420
 * uses the full-range float coefficients instead, scaled once in the static block to 20-bit fixed
 * point. RGBA2RGB copies each pixel without its alpha byte.
 */
package cn.valratia.zhibo.media;

import java.nio.ByteBuffer;

public class ColorConvert {

    /**
     * Full-range BT.601 (JPEG) coefficients for RGB to YCbCr and back; each Y row sums to 1.0.
     */
    static float YCbCrYRF = 0.299F;
    static float YCbCrYGF = 0.587F;
    static float YCbCrYBF = 0.114F;
    static float YCbCrCbRF = -0.168736F;
    static float YCbCrCbGF = -0.331264F;
    static float YCbCrCbBF = 0.5F;
    static float YCbCrCrRF = 0.5F;
    static float YCbCrCrGF = -0.418688F;
    static float YCbCrCrBF = -0.081312F;
    static float RGBRYF = 1F;
    static float RGBRCbF = 0F;
    static float RGBRCrF = 1.402F;
    static float RGBGYF = 1F;
    static float RGBGCbF = -0.34414F;
    static float RGBGCrF = -0.71414F;
    static float RGBBYF = 1F;
    static float RGBBCbF = 1.772F;
    static float RGBBCrF = 0F;

    /**
     * Fixed-point copies of the float coefficients, filled by the static initializer below.
     */
    static int YCbCrYRI = 0;
    static int YCbCrYGI = 0;
    static int YCbCrYBI = 0;
    static int YCbCrCbRI = 0;
    static int YCbCrCbGI = 0;
    static int YCbCrCbBI = 0;
    static int YCbCrCrRI = 0;
    static int YCbCrCrGI = 0;
    static int YCbCrCrBI = 0;
    static int RGBRYI = 0;
    static int RGBRCbI = 0;
    static int RGBRCrI = 0;
    static int RGBGYI = 0;
    static int RGBGCbI = 0;
    static int RGBGCrI = 0;
    static int RGBBYI = 0;
    static int RGBBCbI = 0;
    static int RGBBCrI = 0;

    static int Shift = 20;
    
    /**
     * Equals 524288, half of one unit after the 20-bit shift, so adding it before >> Shift rounds
     * to nearest.
     */
    static int HalfShiftValue = (1 << (Shift - 1));
        
    static {

        // The factor is scaled by 2^20; for example 0.299 * 1048576 = 313524.2, and adding 0.5 and
        // truncating gives 313524. The three Y factors come to 313524 + 615514 + 119538 = 1048576,
        // exactly 2^20.
        YCbCrYRI = (int) (YCbCrYRF * (1 << Shift) + 0.5);
        YCbCrYGI = (int) (YCbCrYGF * (1 << Shift) + 0.5);
        YCbCrYBI = (int) (YCbCrYBF * (1 << Shift) + 0.5);

        YCbCrCbRI = (int) (YCbCrCbRF * (1 << Shift) + 0.5);
        YCbCrCbGI = (int) (YCbCrCbGF * (1 << Shift) + 0.5);
        YCbCrCbBI = (int) (YCbCrCbBF * (1 << Shift) + 0.5);

        YCbCrCrRI = (int) (YCbCrCrRF * (1 << Shift) + 0.5);
        YCbCrCrGI = (int) (YCbCrCrGF * (1 << Shift) + 0.5);
        YCbCrCrBI = (int) (YCbCrCrBF * (1 << Shift) + 0.5);

        

        RGBRYI = (int) (RGBRYF * (1 << Shift) + 0.5);
        RGBRCbI = (int) (RGBRCbF * (1 << Shift) + 0.5);
        RGBRCrI = (int) (RGBRCrF * (1 << Shift) + 0.5);

        RGBGYI = (int) (RGBGYF * (1 << Shift) + 0.5);
        RGBGCbI = (int) (RGBGCbF * (1 << Shift) + 0.5);
        RGBGCrI = (int) (RGBGCrF * (1 << Shift) + 0.5);

        RGBBYI = (int) (RGBBYF * (1 << Shift) + 0.5);
        RGBBCbI = (int) (RGBBCbF * (1 << Shift) + 0.5);
        RGBBCrI = (int) (RGBBCrF * (1 << Shift) + 0.5);

    }
    
    // Y = ( (  66 * R + 129 * G +  25 * B + 128) >> 8) +  16
    // U = ( ( -38 * R -  74 * G + 112 * B + 128) >> 8) + 128
    // V = ( ( 112 * R -  94 * G -  18 * B + 128) >> 8) + 128
    
    public static boolean RGBA2NV12(byte[] rgba, int width, int height, byte[] yuv) {
        int r, g, b;
        int y, u, v;
        int pos = 0;
        // yuv must hold size * 3 / 2 bytes: the full Y plane plus a chroma area half its size.
        int size = width * height;
        ByteBuffer yBuffer = ByteBuffer.wrap(yuv);
        // Wrapping with an offset starts the position at size, so the chroma puts land right after
        // the Y plane. With odd width or height, ceil(w/2) * ceil(h/2) * 2 chroma bytes exceed
        // size/2 and put throws BufferOverflowException.
        ByteBuffer uvBuffer = ByteBuffer.wrap(yuv, size, size/2);

        for(int j=0;j<height;j++) {
            // Output row j reads source row height-1-j, which flips the image vertically; with
            // height 4, j = 0 starts at byte 3 * width * 4.
            pos = (height - j - 1) * (width * 4);
            for (int i = 0; i < width; i++) {
                r = rgba[pos++] & 0xff;
                g = rgba[pos++] & 0xff;
                b = rgba[pos++] & 0xff;
                pos++; // Skip the alpha channel

                // With 8-bit weights, white (255,255,255) gives ((220 * 255 + 128) >> 8) + 16 =
                // 235, and black gives 16.
                y = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16) & 0xff;
                yBuffer.put((byte) Math.max(0, Math.min(y, 255)));

                // one pixel of each 2x2 grid is sampled for the chroma values
                if (j % 2 == 0 && i % 2 == 0) {
                    // For any gray, -38 - 74 + 112 = 0, so U is (128 >> 8) + 128 = 128.
                    u = (byte) (((-38 * r + -74 * g + 112 * b + 128) >> 8) + 128) & 0xff;
                    if (u > 255)
                        u = (byte) 0xff;
                    if (u < 0)
                        u = (byte) 0;
                    uvBuffer.put((byte) u);


                    v = (byte) (((112 * r + -94 * g + -18 * b + 128) >> 8) + 128) & 0xff;
                    if (v > 255)
                        v = (byte) 0xff;
                    if (v < 0)
                        v = (byte) 0;
                    uvBuffer.put((byte) v);
                }
            }
        }
        return true;
    }

    public static void  RGBA2RGB( byte[] rgbaBuffer, int width, int height, byte[] rgbBuffer) {
        int size = width * height;
        ByteBuffer rgba = ByteBuffer.wrap(rgbaBuffer);
        ByteBuffer rgb = ByteBuffer.wrap(rgbBuffer);
        byte[] buf = new byte[4];
        // i steps by 1 up to width*height, so every pixel is copied.
        for (int i = 0; i < size; i++) {
            rgba.get(buf);
            // Only the first three bytes of each 4-byte group are written, so rgbBuffer needs size
            // * 3 bytes and rgbaBuffer at least size * 4.
            rgb.put(buf, 0, 3);
        }
    }


    public static boolean RGBA2YUV420P(byte[] rgba, int width, int height, byte[] yuv) {
    	int r, g, b;
        int y, u, v;
        int pos = 0;
        int size = width * height;
        ByteBuffer yBuffer = ByteBuffer.wrap(yuv);
        // The U plane starts at size and V at size + size/4; a 4x2 image puts U at bytes 8 to 9
        // and V at bytes 10 to 11.
        ByteBuffer uBuffer = ByteBuffer.wrap(yuv, size, size/4);
        ByteBuffer vBuffer = ByteBuffer.wrap(yuv, size + size/4, size/4);

        for(int j=0;j<height;j++) {
            pos = (height - j - 1) * (width * 4);
            for (int i = 0; i < width; i++) {
                r = rgba[pos++] & 0xff;
                g = rgba[pos++] & 0xff;
                b = rgba[pos++] & 0xff;
                pos++; // Skip the alpha channel

                y = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16) & 0xff;
                yBuffer.put((byte) Math.max(0, Math.min(y, 255)));

                // one pixel of each 2x2 grid is sampled for the chroma values
                if (j % 2 == 0 && i % 2 == 0) {
                    u = (byte) (((-38 * r + -74 * g + 112 * b + 128) >> 8) + 128) & 0xff;
                    if (u > 255)
                        u = (byte) 0xff;
                    if (u < 0)
                        u = (byte) 0;
                    uBuffer.put((byte) u);


                    v = (byte) (((112 * r + -94 * g + -18 * b + 128) >> 8) + 128) & 0xff;
                    if (v > 255)
                        v = (byte) 0xff;
                    if (v < 0)
                        v = (byte) 0;
                    vBuffer.put((byte) v);
                }
            }
        }
        return true;
    }

    /**
     * RGBA to I420(YUV420p)颜色转换算法
     */
    public static byte[] RGBAToI420(byte[] rgba, int numPixels, byte[] i420)
    {

        int red, green, blue;
        int iyuin, iuuin, ivuin;

        // Pixels are read in source order without a row flip, unlike the two methods above.
        for (int i = 0; i < numPixels; i++) {

            // Channels are read as unsigned values in 0..255.
            red = rgba[(i << 2) + 0] & 0xff;
            green = rgba[(i << 2) + 1] & 0xff;
            blue = rgba[(i << 2) + 2] & 0xff;

            // Coefficients scaled by 2^20 plus the half unit, then shifted right by 20, give a
            // rounded Y; white yields (255 * 1048576 + 524288) >> 20 = 255.
            iyuin = ((YCbCrYRI * red) + (YCbCrYGI * green) + (YCbCrYBI * blue)
                    + HalfShiftValue);
            iyuin = iyuin >> Shift;
            i420[(i << 1) + 0] = (byte) iyuin;
            iuuin = ((YCbCrCbRI * red) + (YCbCrCbGI * green) + (YCbCrCbBI * blue)
                    + HalfShiftValue);
            // The Cb factors sum to about zero, so gray input lands at the 128 center after the
            // offset; Cr is handled the same way.
            iuuin = (iuuin >> Shift) + 128;
            i420[(i << 1) + 1] = (byte) iuuin;
            ivuin = ((YCbCrCrRI * red) + (YCbCrCrGI * green) + (YCbCrCrBI * blue)
                    + HalfShiftValue);
            ivuin = (ivuin >> Shift) + 128;
            i420[(i << 1) + 2] = (byte) ivuin;
        }

        // The array passed in is filled and returned.
        return i420;

    }
    
}
