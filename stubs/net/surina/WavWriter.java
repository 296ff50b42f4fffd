// Stand-in for the SoundTouch sample's WAV writer (net.surina sample code): joins raw PCM files into one WAV file.
package net.surina;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class WavWriter {
    private final int sampleRate;
    private final int channels;
    private final int bytesPerSample;

    /** path is the WAV file that mergePcmFiles is given again. */
    public WavWriter(String path, int sampleRate, int channels, int bytesPerSample) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bytesPerSample = bytesPerSample;
    }

    /** Writes the PCM files, in order, as one WAV file at wavPath; returns false when a file can't be read or written. */
    public boolean mergePcmFiles(List<String> pcmFiles, String wavPath) {
        long dataLength = 0;
        for (String pcm : pcmFiles) {
            dataLength += new File(pcm).length();
        }
        try (OutputStream out = new FileOutputStream(wavPath)) {
            out.write(header(dataLength));
            byte[] buffer = new byte[8192];
            for (String pcm : pcmFiles) {
                try (InputStream in = new FileInputStream(pcm)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("WavWriter", "writing " + wavPath + " failed", e);
            return false;
        }
    }

    private byte[] header(long dataLength) {
        int blockAlign = channels * bytesPerSample;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (36 + dataLength)).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * blockAlign).putShort((short) blockAlign).putShort((short) (bytesPerSample * 8));
        b.put("data".getBytes()).putInt((int) dataLength);
        return b.array();
    }
}
