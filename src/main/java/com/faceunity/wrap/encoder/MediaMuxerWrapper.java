/*
 * Lets several writer threads share one MP4 MediaMuxer, with every method synchronized on the
 * wrapper. start() and the last stop() call notifyAll, so threads waiting on the wrapper's
 * monitor, such as copy loops and waitStopped, wake at once.
 */
package com.faceunity.wrap.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Shares one MediaMuxer between the track writers: it starts once all trackCount tracks are added
 * and stops once every writer has called stop().
 */
public class MediaMuxerWrapper {
    private final MediaMuxer muxer;
    private final int trackCount;
    private int addedCount;
    private int stoppedCount;
    private boolean started;

    public MediaMuxerWrapper(String outputPath, int trackCount) throws IOException {
        this.muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        this.trackCount = trackCount;
    }

    /** Adds a track; returns its index. */
    public synchronized int addTrack(MediaFormat format) {
        int index = muxer.addTrack(format);
        addedCount++;
        return index;
    }

    /** Starts the muxer when all tracks are added; returns whether it runs. */
    public synchronized boolean start() {
        // Calls after the start do nothing and return true.
        if (!started && addedCount >= trackCount) {
            muxer.start();
            started = true;
            notifyAll();
        }
        return started;
    }

    /** Whether the muxer runs. */
    public synchronized boolean isStarted() {
        return started;
    }

    /** Writes one sample of a track. */
    public synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Samples sent before the start or after the final stop are dropped.
        if (started) {
            muxer.writeSampleData(trackIndex, data, info);
        }
    }

    /** One writer is done; the last one stops and releases the muxer. */
    public synchronized void stop() {
        stoppedCount++;
        // The test is for exactly trackCount, so further stop calls fail it and the muxer is
        // released only once.
        if (stoppedCount == trackCount) {
            if (started) {
                muxer.stop();
            }
            muxer.release();
            started = false;
            notifyAll();
        }
    }

    /** Waits until every writer has called stop(). */
    public synchronized void waitStopped() throws InterruptedException {
        // Polls every 100 ms and also wakes on notifyAll.
        while (stoppedCount < trackCount) {
            wait(100L);
        }
    }
}
