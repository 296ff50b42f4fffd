/*
 * Works on the pool thread and reports back on the main thread. cropVideo stores the output path,
 * cuts on the pool and posts cropResult back. saveUserInfo then records that same path for upload,
 * so it only has the cut file after cropVideo has been called. extractFrames runs on its own and
 * posts one getArrayFrameResult for each saved frame.
 */
package com.dravonia.myshortvideo.ui.cropvideo.presenter;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import com.brirovio.sina.dr.mvpbase.baseImpl.MvpBasePresenter;
import com.dravonia.myshortvideo.ui.cropvideo.contract.CropVideoContract;
import com.dravonia.myshortvideo.user.LocalUserBean;
import com.dravonia.myshortvideo.util.async.ExecutorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Cuts the chosen range out of a video and extracts the preview frames, off the main thread.
 * The cut copies the samples between start and end as they are; the 9:16 side crop that width,
 * height and x describe needs a re-encode and is not done.
 */
public class CropVideoPresenter extends MvpBasePresenter<CropVideoContract.PresenterView> implements CropVideoContract.Presenter {
    /**
     * Written by cropVideo on the caller's thread and read by saveUserInfo. It stays null until
     * cropVideo has been called.
     */
    private String outputPath;

    public CropVideoPresenter(CropVideoContract.PresenterView view) {
        super(view);
    }

    public void startVideo() {
        view.startVideo();
    }

    /**
     * Keeps the cut video as the one the upload uses, added or replacing, by operation type.
     */
    public void saveUserInfo(int index, int type) {
        // The operation is set first and the path second. The path is whatever the last cropVideo
        // stored, even if that cut failed.
        LocalUserBean.getInstance().setOperation(LocalUserBean.VideoOperation.fromType(type));
        LocalUserBean.getInstance().setVideoPath(outputPath);
    }

    /**
     * Saves one frame every 3 seconds, count in all, as jpg files beside the video.
     */
    public void extractFrames(final String videoPath, final long duration, final int count) {
        ExecutorUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    File dir = new File(videoPath).getParentFile();
                    for (int i = 0; i < count; i++) {
                        // Frames are taken at i × 3 s, capped at the duration. For example,
                        // duration 7000 with count 4 gives 0, 3000, 6000 and 7000 ms.
                        long timeMs = Math.min(duration, i * 3000L);
                        // The retriever takes microseconds. OPTION_CLOSEST_SYNC takes the nearest
                        // key frame, so a frame can lie a little off the requested time.
                        Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        // A missing frame is skipped without a callback, so the indexes the view
                        // receives can have gaps.
                        if (frame == null) {
                            continue;
                        }
                        final String path = new File(dir, "frame_" + i + ".jpg").getAbsolutePath();
                        // The stream is closed before the bitmap is recycled. The file is written
                        // at JPEG quality 80 and replaces any earlier frame with the same index.
                        try (FileOutputStream out = new FileOutputStream(path)) {
                            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        }
                        frame.recycle();
                        final int index = i;
                        // Callbacks are queued to the main thread in frame order. Each one
                        // captures its own path and index copy.
                        ExecutorUtil.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                view.getArrayFrameResult(path, index);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception ends the loop. Frames already saved have had their callbacks
                    // posted.
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * start and end are "hh:mm:ss"; the result goes to cropResult on the main thread.
     */
    public void cropVideo(boolean horizontal, final String videoPath, final String start, final String end,
                          String width, String height, String x, final String outputPath) {
        // Stored before the work starts, so saveUserInfo sees this path whether or not the cut
        // succeeds.
        this.outputPath = outputPath;
        ExecutorUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // parseTime returns milliseconds and cut takes microseconds, so "00:00:05" becomes
                // 5000 ms and then 5,000,000 µs. A non-numeric field throws here, before cut's
                // try, and then no cropResult is posted.
                final boolean ok = cut(videoPath, parseTime(start) * 1000, parseTime(end) * 1000, outputPath);
                ExecutorUtil.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        view.cropResult(ok);
                    }
                });
            }
        });
    }

    /**
     * Each ":" field multiplies the total so far by 60 before adding itself. "01:02:03" gives 3723
     * s, which returns 3,723,000 ms, and a bare "90" gives 90,000 ms.
     */
    private static long parseTime(String time) {
        long ms = 0;
        for (String part : time.split(":")) {
            ms = ms * 60 + Long.parseLong(part.trim());
        }
        return ms * 1000;
    }

    private static boolean cut(String videoPath, long startUs, long endUs, String outputPath) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(videoPath);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Every track is copied without decoding. muxTracks maps extractor track numbers to
            // muxer track numbers, which may differ, and MediaMuxer needs all addTrack calls
            // before start.
            int trackCount = extractor.getTrackCount();
            int[] muxTracks = new int[trackCount];
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                muxTracks[i] = muxer.addTrack(format);
                extractor.selectTrack(i);
            }
            muxer.start();
            // Seeking to the previous sync sample lets the copy begin on a key frame. Samples up
            // to that key frame can come before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // Every sample is read into this one 1 MiB buffer.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                // Stops at the end of the stream or at the first sample, from any track, whose
                // time is past endUs.
                if (size < 0 || time > endUs) {
                    break;
                }
                info.offset = 0;
                info.size = size;
                // Rebases time so startUs becomes 0. Samples before startUs, from the earlier key
                // frame, are clamped to 0.
                info.presentationTimeUs = Math.max(0, time - startUs);
                // Maps the extractor's sync flag to the key frame flag the muxer expects.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(muxTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // Finishes the MP4 file. An exception thrown here also makes the method return false.
            muxer.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both objects are released on success and on failure. muxer is still null if its
            // constructor threw.
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
