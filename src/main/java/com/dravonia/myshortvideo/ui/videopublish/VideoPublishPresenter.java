package com.dravonia.myshortvideo.ui.videopublish;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import com.brirovio.sina.dr.mvpbase.baseImpl.MvpBasePresenter;
import com.dravonia.myshortvideo.items.StyleEntity;
import com.dravonia.myshortvideo.service.UploadMomentIntentService;
import com.dravonia.myshortvideo.user.LocalUserBean;

import java.util.ArrayList;
import java.util.List;

public class VideoPublishPresenter extends MvpBasePresenter<VideoPublishContract.PresenterView>
implements VideoPublishContract.Presenter {
    private String          coverPath, smallCoverPath, gifPath;
    private volatile boolean released       = false;
    private List<StyleEntity>   frames      = new ArrayList<>();

    public VideoPublishPresenter(VideoPublishContract.PresenterView presenterView) {
        super(presenterView);
    }

    /**
     * pass in a bitmap, and return a bitmap with specified rate
     * @param src source bitmap
     * @param sacle rate
     * @return Bitmap,the size of the bitmap depends on rate
     */
    public static Bitmap scaleBitmap(Bitmap src,float sacle) {
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(sacle, sacle);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private void reset(String minit) {
    }

    /**
     * Stores the paths, switches the view to the publishing state and uploads the generated video
     * as a moment, with its description and the two covers; the result comes back as an
     * UploadVideoResultEvent.
     */
    public void publish(String cover, String smallCover, String gif) {
        this.coverPath      = cover;
        this.smallCoverPath = smallCover;
        this.gifPath        = gif;

        view.showPublishing();
        reset("");
        LocalUserBean user = LocalUserBean.getInstance();
        UploadMomentIntentService.startUploadVideo(view.getContext(), null, user.getThumbnailPath(),
                "" + user.getUploadType().getType(), user.getAudioPath(), cover, smallCover);
    }

    /**
     * Runs on a worker thread and blocks until five frames are found or release is called.
     */
    public void extractFrames(String videoPath) {
        MediaMetadataRetriever     retriever   = new MediaMetadataRetriever();
        try {
            long startTime  = System.currentTimeMillis();
            retriever.setDataSource(videoPath);
            int num         = 0;
            boolean     firstTime   = true;
            int durationUnit    = 166;

            while (!released) {
                // Samples every 166 ms, converted to microseconds: frame 3 asks for 498000 + 1 us.
                // The int overflows after about 2147 s of video.
                int time    = num * durationUnit * 1000;
                int option  = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
                // OPTION_CLOSEST_SYNC returns the nearest key frame, so nearby samples may decode
                // the same frame.
                Bitmap  bitmap  = retriever.getFrameAtTime(time + 1, option);

                if (bitmap != null) {
                    Bitmap  bm1         = scaleBitmap(bitmap, 1.0f);
                    StyleEntity entity  = new StyleEntity();
                    entity.setUrl("http://pic2.cxtuku.com/00/02/31/b945758fd74d.jpg");
                    entity.setBitmap(bm1);
                    entity.setName(num + "filter");
                    entity.setIndex(num);
                    synchronized (frames) {
                        frames.add(entity);
                    }

                    // The first decoded frame becomes the cover and is also kept in frames.
                    if (firstTime) {
                        // 第一帧作为封面
                        view.setVideoCover(bm1);
                        firstTime   = false;
                    }

                    // At five frames the list goes to the view for the GIF, and the retriever is
                    // released on the way out. A video with fewer than five decodable frames keeps
                    // looping until release.
                    if (frames.size() >= 5) {
                        view.setVideoFrame(frames);

                        long    endTime = System.currentTimeMillis();
                        return;
                    }
                }

                ++num;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops extractFrames and recycles every frame bitmap, including the one shown as the cover.
     */
    public void release() {
        released    = true;

        synchronized (frames) {
            for (StyleEntity entity : frames) {
                if (entity.getBitmap() != null && !entity.getBitmap().isRecycled()) {
                    entity.getBitmap().recycle();
                    entity.setBitmap(null);
                }
            }
        }
    }

    @Override
    public void start() {

    }
}
