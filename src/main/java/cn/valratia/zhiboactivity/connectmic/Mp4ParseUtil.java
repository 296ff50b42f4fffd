/*
 * Copies the first video track of a media file into a new MP4 without decoding, and rewrites the
 * sample timestamps at a fixed step taken from the track's frame rate. It returns false when the
 * source has no video track or the muxer cannot be created. It returns true after a finished
 * muxing pass. Only the video track is copied.
 */
package cn.valratia.zhiboactivity.connectmic;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Mp4ParseUtil {
    /**
     * Returns the index of the first track whose MIME type starts with "video/", or -1 if there is
     * none.
     */
    private static int findVideoTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            // Attempt to extract format information from each track.
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                // Found video track. Return index.
                return i;
            }
        }
        return -1;
    }

    public static boolean remuxToMp4(String srcPath, String destPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(srcPath);
        int videoTrack=findVideoTrack(extractor);
        MediaMuxer mediaMuxer=null;

        // With no video track it returns before any muxer is made.
        if(videoTrack==-1){
            return false;
        }
        try {
            mediaMuxer=new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaFormat mediaFormat=extractor.getTrackFormat(videoTrack);
            int frameRate=mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            mediaFormat.getLong(MediaFormat.KEY_DURATION);
            int rotation = 0;
            try {
                // getInteger throws when the key is absent, so rotation then stays 0.
                rotation = mediaFormat.getInteger(MediaFormat.KEY_ROTATION);
            } catch (Exception ignored) {
                // the rotation key is optional
            }

            extractor.selectTrack(videoTrack);
            int muxerTrack = mediaMuxer.addTrack(mediaFormat);
            // The orientation hint has to be set before start, because the muxer writes its header
            // once it starts.
            mediaMuxer.setOrientationHint(rotation);
            mediaMuxer.start();
            // timestamps are rebuilt from the frame rate
            if(videoTrack!=-1){
                MediaCodec.BufferInfo videoBufferInfo=new MediaCodec.BufferInfo();
                videoBufferInfo.presentationTimeUs=0;
                // The buffer is at least 100 KiB and grows to the track's declared maximum sample size.
                int bufferSize = 100 * 1024;
                if (mediaFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                ByteBuffer inputBuffer = ByteBuffer.allocate(bufferSize);
                int sampleSize;
                // readSampleData returns a negative value once the track has no more samples,
                // which ends the loop.
                while ((sampleSize = extractor.readSampleData(inputBuffer, 0)) >= 0) {
                    videoBufferInfo.offset = 0;
                    videoBufferInfo.size = sampleSize;
                    videoBufferInfo.flags=extractor.getSampleFlags();
                    mediaMuxer.writeSampleData(muxerTrack, inputBuffer, videoBufferInfo);
                    // Each sample is stamped one frame after the last. At 25 fps the step is
                    // 1000000/25 = 40000 us, so the fifth sample is at 160000 us. Integer division
                    // truncates, e.g. 30 fps gives 33333 us.
                    videoBufferInfo.presentationTimeUs += (1000000 / frameRate);
                    extractor.advance();
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null muxer means its constructor threw, so only the extractor is released.
        if (mediaMuxer == null) {
            extractor.release();
            return false;
        }
        mediaMuxer.stop();
        mediaMuxer.release();
        extractor.release();
        return true;
    }
}
