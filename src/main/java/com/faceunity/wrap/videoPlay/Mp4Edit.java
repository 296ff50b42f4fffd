/*
 * Remuxes a recording into a new MP4 on a worker thread. The first video track is copied sample by
 * sample. The sound is either the background music, fed through AudioCodecEx into the same
 * MediaMuxerWrapper, or the first source audio track, copied as it is. generate returns only after
 * every writer has stopped the muxer; code 0 goes to onSuc and any other code to onFail.
 */
package com.faceunity.wrap.videoPlay;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import com.faceunity.wrap.encoder.MediaMuxerWrapper;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Writes a new mp4 from the video track of a recording and, as its sound, the background music
 * clipped from bgmStart (re-encoded by AudioCodecEx) or else the recording's own audio track.
 * Result codes follow the edit screen's messages: 1 video parse, 2 source audio, 3 music audio,
 * 4 unknown, 5 cover image.
 */
public class Mp4Edit {
    private static final String TAG = "Mp4Edit";
    public static final int COVER_IMAGE_FAILED = 5;

    public static void generateAsync(final String srcVideo, final int styleId, final String bgmPath, final long bgmStart,
                         final long maxDuration, final long videoDuration, final String outPath,
                         final IGenrateListner listner) {
        // The listener is called on this new thread, not on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A positive videoDuration is used in place of maxDuration.
                int res = generate(srcVideo, bgmPath, bgmStart, videoDuration > 0 ? videoDuration : maxDuration, outPath);
                if (res == 0) {
                    listner.onSuc(outPath);
                } else {
                    listner.onFail(res);
                }
            }
        }).start();
    }

    private static int generate(String srcVideo, String bgmPath, long bgmStart, long duration, String outPath) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(srcVideo);
            int videoTrack = -1;
            int audioTrack = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (videoTrack < 0 && mime.startsWith("video/")) {
                    videoTrack = i;
                } else if (audioTrack < 0 && mime.startsWith("audio/")) {
                    audioTrack = i;
                }
            }
            if (videoTrack < 0) {
                return 1;
            }
            // Music needs an existing file and a positive duration; otherwise the source audio, if
            // any, is kept.
            boolean useBgm = !TextUtils.isEmpty(bgmPath) && new File(bgmPath).exists() && duration > 0;
            // Two tracks whenever sound goes out, else one, so the muxer's start and stop counts
            // match its writers.
            MediaMuxerWrapper muxer = new MediaMuxerWrapper(outPath, useBgm || audioTrack >= 0 ? 2 : 1);
            int muxVideo = muxer.addTrack(extractor.getTrackFormat(videoTrack));
            int muxAudio = -1;
            if (useBgm) {
                final boolean[] failed = new boolean[1];
                AudioCodecEx.newInstance().setSourcePath(bgmPath).setMuxer(muxer)
                        .setClipRange(bgmStart, duration, duration)
                        .setOnCompleteListener(new AudioCodecEx.OnCompleteListener() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void error() {
                                failed[0] = true;
                            }
                        }).start2();
                // Blocks until the muxer starts, and here that needs the second track added
                // through the muxer handed to AudioCodecEx.
                copyTrack(extractor, videoTrack, muxer, muxVideo);
                muxer.waitStopped();
                // failed is set by AudioCodecEx's error callback, and 3 marks the music as failed.
                return failed[0] ? 3 : 0;
            }
            if (audioTrack >= 0) {
                // Added before any copying, because copyTrack waits for the muxer to start and the
                // muxer starts only when every track is added.
                muxAudio = muxer.addTrack(extractor.getTrackFormat(audioTrack));
            }
            copyTrack(extractor, videoTrack, muxer, muxVideo);
            if (audioTrack >= 0) {
                copyTrack(extractor, audioTrack, muxer, muxAudio);
            }
            muxer.waitStopped();
            return 0;
        } catch (Exception ex) {
            Log.e(TAG, "generate failed " + ex.getMessage());
            // Any exception gives code 4.
            return 4;
        } finally {
            extractor.release();
        }
    }

    /** Copies the samples of one track as they are, waiting until the muxer runs. */
    private static void copyTrack(MediaExtractor extractor, int track, MediaMuxerWrapper muxer, int muxTrack)
            throws InterruptedException {
        // wait(100) gives up the muxer's lock so other threads can add tracks; notifyAll from
        // start() or the timeout wakes the loop to try again.
        synchronized (muxer) {
            while (!muxer.start()) {
                muxer.wait(100L);
            }
        }
        extractor.selectTrack(track);
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // One 1 MB buffer is reused for every sample of the track.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            info.offset = 0;
            info.size = size;
            info.presentationTimeUs = extractor.getSampleTime();
            // Only the sync flag is carried over, as the key-frame flag.
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(muxTrack, buffer, info);
            extractor.advance();
        }
        extractor.unselectTrack(track);
        // Counts as one writer done; the last writer stops and releases the muxer.
        muxer.stop();
    }

    public interface IGenrateListner {
        /** Generation failed with a result code. */
        void onFail(int res);

        void onSuc(String path);
    }
}
