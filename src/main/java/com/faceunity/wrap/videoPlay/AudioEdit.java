/*
 * Copies the first audio track of a file into a muxer sample by sample, without decoding.
 * remuxAudio adds the track, waits for the muxer to start, and estimates the spacing between
 * samples from two consecutive sample times. It then rewinds and writes every sample with a
 * synthetic timestamp that steps by that spacing from 0. At the end it stops the muxer and
 * releases the extractor, so the muxer is finished once the call returns.
 */
package com.faceunity.wrap.videoPlay;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.faceunity.wrap.encoder.MediaMuxerWrapper;

import java.nio.ByteBuffer;

public class AudioEdit {
    private MediaFormat format;
    private String mime = null;
    private MediaMuxerWrapper muxer;
    private MediaExtractor extractor;

    /**
     * The muxer is supplied by the caller; remuxAudio adds one track to it and stops it.
     */
    public AudioEdit(MediaMuxerWrapper muxerWrapper) {
        muxer = muxerWrapper;
    }

    /**
     * Errors from opening the file or reading track formats are logged; the method returns false
     * when no audio track could be added, otherwise true whenever it finishes.
     */
    public boolean remuxAudio(String audorPath) {
        int audioMaxInputSize = 0;
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(audorPath);
        } catch (Exception fe) {
            Log.e("AudioEdit", "error path" + fe.getMessage());
            extractor.release();
            extractor = null;
            return false;
        }

        int muxerPosition = -1;
        int trackPosition = 0;
        // Takes the first track whose mime type starts with audio/; an exception while reading one
        // track's format is logged and the next track is tried.
        for (int trackIndex = 0; trackIndex < extractor.getTrackCount(); trackIndex++) {
            try {
                format = extractor.getTrackFormat(trackIndex);
                mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    trackPosition = trackIndex;
                    int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    audioMaxInputSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                            ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 100 * 1024;
                    long audioDuration = format.containsKey(MediaFormat.KEY_DURATION)
                            ? format.getLong(MediaFormat.KEY_DURATION) : -1;
                    Log.d("AudioEdit", "sampleRate is " + sampleRate + ";channelCount is " + channelCount
                            + ";audioMaxInputSize is " + audioMaxInputSize + ";audioDuration is " + audioDuration);

                    muxerPosition = muxer.addTrack(format);
                    break;
                } else {
                    Log.d("AudioEdit", "file mime is " + mime);
                }

            } catch (Exception e) {
                Log.e("AudioEdit", " read error " + e.getMessage());
            }
        }
        // No track was added to the muxer, so the extractor is released and false returned.
        if (muxerPosition < 0) {
            extractor.release();
            extractor = null;
            return false;
        }
        // Sized from the track's KEY_MAX_INPUT_SIZE so that any single sample fits (100 KiB, as
        // AudioCodecEx gives its encoder, when the track declares none).
        ByteBuffer inputBuffer = ByteBuffer.allocate(audioMaxInputSize);
        Log.d("AudioEdit", "decodeVideo is 1");

        // Same wait as in AudioCodecEx: when muxer.isStarted() is false, it loops every 100 ms on the
        // muxer monitor until muxer.start() returns true.
        if (!muxer.isStarted()) {
            synchronized (muxer) {
                while (!muxer.start()) {
                    try {
                        muxer.wait(100);
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Log.d("AudioEdit", "decodeVideo is 2");
        extractor.selectTrack(trackPosition);
        long presentation = 0;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.presentationTimeUs = 0;
        // Estimates the sample spacing: a first sample at time 0 is skipped, then the times of the
        // next two samples are read and their difference kept, e.g. 23220 and 46440 give 23220
        // microseconds. The data read into inputBuffer here is never written.
        extractor.readSampleData(inputBuffer, 0);
        if (extractor.getSampleTime() == 0) {
            extractor.advance();
        }
        extractor.readSampleData(inputBuffer, 0);
        long second_time = extractor.getSampleTime();
        extractor.advance();
        extractor.readSampleData(inputBuffer, 0);
        long first_time = extractor.getSampleTime();
        presentation = Math.abs(first_time - second_time);
        Log.d("AudioEdit", "AudioSampleTime is " + presentation);
        // Rewinds to the start of the track so every sample is copied.
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        while (true) {
            int frameLength = extractor.readSampleData(inputBuffer, 0);
            // A negative size means the track has no more samples.
            if (frameLength < 0) {
                break;
            }
            int sampleTrackIndex = extractor.getSampleTrackIndex();
            long sampleTime = extractor.getSampleTime();
            Log.d("AudioEdit", "trackIndex is " + sampleTrackIndex + ";presentationTimeUs is " + sampleTime  );
            extractor.advance();

            // The real sample time is only logged; the n-th sample written, counting from 0, gets
            // n times the measured spacing, e.g. 2 × 23220 = 46440 microseconds for the third, and
            // flags stay 0.
            info.offset = 0;
            info.size = frameLength;
            muxer.writeSampleData(muxerPosition, inputBuffer, info);
            info.presentationTimeUs += presentation;
        }

        // Stops the shared muxer as well as releasing the extractor.
        extractor.unselectTrack(trackPosition);
        muxer.stop();
        extractor.release();
        extractor = null;

        return true;
    }
}
