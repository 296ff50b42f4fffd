// Stand-in for the app-modified yasea clip joiner (net.ossrs.yasea): joins MP4 clips one after the other into one file
// with Android's MediaExtractor and MediaMuxer; the first clip's video and audio tracks set the output's tracks.
package net.ossrs.yasea;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppendVideo {
    private static final long FRAME_GAP_US = 33333;

    public static void appendVideos(List<String> parts, String output) throws IOException {
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        Map<String, Integer> tracks = new HashMap<>();
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long offset = 0;
        boolean started = false;
        try {
            for (String part : parts) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(part);
                    int[] trackMap = new int[extractor.getTrackCount()];
                    for (int i = 0; i < trackMap.length; i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        String kind = format.getString(MediaFormat.KEY_MIME).split("/")[0];
                        Integer track = tracks.get(kind);
                        if (track == null && !started) {
                            track = muxer.addTrack(format);
                            tracks.put(kind, track);
                        }
                        trackMap[i] = track == null ? -1 : track;
                        extractor.selectTrack(i);
                    }
                    if (!started) {
                        muxer.start();
                        started = true;
                    }
                    long end = offset;
                    int size;
                    while ((size = extractor.readSampleData(clear(buffer), 0)) >= 0) {
                        int track = trackMap[extractor.getSampleTrackIndex()];
                        if (track >= 0) {
                            info.set(0, size, offset + extractor.getSampleTime(), extractor.getSampleFlags());
                            muxer.writeSampleData(track, buffer, info);
                            end = Math.max(end, info.presentationTimeUs);
                        }
                        extractor.advance();
                    }
                    offset = end + FRAME_GAP_US;
                } finally {
                    extractor.release();
                }
            }
        } finally {
            if (started) {
                muxer.stop();
            }
            muxer.release();
        }
    }

    /** Each sample is read into the buffer from its start. */
    private static ByteBuffer clear(ByteBuffer buffer) {
        buffer.clear();
        return buffer;
    }
}
