/*
 * Turns an edited recording into the final video and its cover images for the edit screen's view.
 * `loadFilterData` hands the view a style list, and `generateVideo` starts `Mp4Edit`'s
 * asynchronous generation into a path beside the source file. On success, the callback grabs an
 * early frame from the output, writes a full and a one-third cover through `saveCoverImages`, and
 * posts the result or a failure code to the view through `ExecutorUtil`. `lastGenerateTime` is
 * written at the start of generation and again on success.
 */
package com.dravonia.myshortvideo.ui.videoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import com.faceunity.wrap.videoPlay.Mp4Edit;
import com.brirovio.sina.dr.mvpbase.baseImpl.MvpBasePresenter;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.dravonia.myshortvideo.entity.Config;
import com.dravonia.myshortvideo.ui.videoedit.module.RecodeEffectsEdit;
import com.dravonia.myshortvideo.user.LocalUserBean;
import com.dravonia.myshortvideo.util.async.ExecutorUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * description:  视频编辑逻辑
 */

public class VideoEditPresenter extends MvpBasePresenter<VideoEditContract.EditPresenterView> implements VideoEditContract.Presenter {

    public VideoEditPresenter(VideoEditContract.EditPresenterView view) {
        super(view);

    }

    /**
     * Scales both axes by the same factor with filtering, so a 720x1280 bitmap at scale 0.5
     * becomes 360x640; a null bitmap gives null.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            return null;
        }
    }

    /**
     * `loadFilterData` builds the view's style list from `filterEffects`.
     */
    RecodeEffectsEdit filterEffects = new RecodeEffectsEdit();
    RecodeEffectsEdit beautyEffects = new RecodeEffectsEdit();
    RecodeEffectsEdit stickerEffects = new RecodeEffectsEdit();

    @Override
    public void start() {

    }

    @Override
    public void loadFilterData(Context mContext) {
        // 初始化 风格组件

        mView.setFilterData(filterEffects.createStyleList(mContext.getApplicationContext()));

    }


    //自定义默认生成的封面和小封面路径
    private String coverFileName = "video_cover.jpg";
    private String coverSmallFileName = "video_cover_small.jpg";


    /**
     * Seconds since the epoch, not milliseconds.
     */
    private long lastGenerateTime = 0;

    @Override
    public void generateVideo(String srcVideo, int styleId, String bgmPath, long videoDuration, long bgmStart, long maxDuration) {

        final File videoFile = new File(srcVideo);
        // For "/sdcard/a/clip.mp4" this gives {"/sdcard/a", "clip"}, so the output path becomes
        // "/sdcard/a/clipimg.mp4".
        String[] params = splitPath(srcVideo);
        //可以自定义设置生成的视频路径
        final String mp4Path = params[0] + "/" + params[1] + "img.mp4";

        //调用接口实现混音功能
        lastGenerateTime = System.currentTimeMillis() / 1000;
        // Returns at once; the outcome arrives in `onFail` or `onSuc`, whose view calls are posted
        // through `ExecutorUtil`.
        Mp4Edit.generateAsync(srcVideo, styleId, bgmPath, bgmStart, maxDuration, videoDuration, mp4Path, new Mp4Edit.IGenrateListner() {

            @Override
            public void onFail(final int res) {
                //视频生成失败
                ExecutorUtil.getInstance().post(new Runnable() {
                    @Override
                    public void run() {

                        // Hides the progress dialog before reporting the failure code.
                        mView.disDia();

                        mView.onGenerateFail(res);
                    }
                });
            }

            @Override
            public void onSuc(final String s) {

                boolean isDone = false;
                //保存第一帧封面
                lastGenerateTime = System.currentTimeMillis() / 1000;
                File file = videoFile.getParentFile();

                // Both covers go into the source video's folder, not into `Config.photoDir`.
                final String coverPath = file.getAbsolutePath() + "/" + coverFileName;

                final String coverSmallPath = file.getAbsolutePath() + "/" + coverSmallFileName;

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(s);
                // 逐秒向后尝试，取第一张能解出的帧
                for (int i = 0; i <= 16; i++) {
                    // Asks for the sync frame nearest each whole second plus 1 µs (1, 1,000,001, …
                    // 16,000,001 µs), up to 17 tries, and stops at the first frame that decodes.
                    Bitmap firstFrame = retriever.getFrameAtTime(i * 1000 * 1000 + 1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (firstFrame != null) {
                        Bitmap bitmap = scaleBitmap(firstFrame, 1f);
                        isDone = saveCoverImages(bitmap, coverPath, coverSmallPath);
                        if (bitmap != null) {
                            // The scaled copy is recycled once both covers are written.
                            bitmap.recycle();
                        }
                        break;
                    }
                }
                try {
                    // Frees the retriever even if no frame decoded or saving failed.
                    retriever.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
                // A generated video whose covers could not be written is reported as failed with
                // `Mp4Edit.COVER_IMAGE_FAILED`, not as complete.
                if (isDone) {
                    //存储生成的视频路径
                    ExecutorUtil.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the generated video's path before the view is told generation
                            // is complete.
                            LocalUserBean.getInstance().setAudioPath(s);
                            mView.onGenerateComplete(s, coverPath, coverSmallPath);
                        }
                    });
                } else {
                    ExecutorUtil.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            mView.disDia();
                            mView.onGenerateFail(Mp4Edit.COVER_IMAGE_FAILED);
                        }
                    });
                }
            }
        });
    }



    //保存封面图和缩小的封面图
    public boolean saveCoverImages(Bitmap bmp, String coverPath, String coverSmallPath) {
        // Stays false on any exception, so callers see a save that threw like an empty one.
        boolean result = false;
        FileOutputStream fos1 = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos2 = null;
        try {
            File appDir = new File(Config.photoDir);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File file1 = new File(coverPath);
            if (!file1.exists()) {
                file1.createNewFile();
            }
            fos1 = new FileOutputStream(file1);
            // The full cover is JPEG at quality 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos1);
            fos1.flush();

            // Integer thirds, so a 720x1280 frame gives a 240x426 small cover.
            int w = bmp.getWidth() / 3;
            int h = bmp.getHeight() / 3;

            File file2 = new File(coverSmallPath);
            if (!file1.exists()) {
                file1.createNewFile();
            }
            fos2 = new FileOutputStream(file2);

            Bitmap smallImage = ZhiboContext.zoomImage(bmp, w, h);

            // The small cover is compressed in memory with quality 50, then written as raw bytes
            // through the buffered stream.
            ByteArrayOutputStream bytor = ZhiboContext.compressImage(smallImage, 50);
            byte[] smallBuf = bytor.toByteArray();

            fos2.flush();

            bos = new BufferedOutputStream(fos2);
            bos.write(smallBuf);
            bos.flush();
            // Empty cover files are treated as failed saves.
            if (file1.exists() && file1.length() > 0
                    && file2.exists() && file2.length() > 0) {
                result = true;
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

            try {
                // The buffered stream is closed first so its buffer reaches `fos2` before `fos2`
                // is closed.
                if (bos != null) {
                    bos.close();
                }
                if (fos1 != null) {
                    fos1.close();
                }
                if (fos2 != null) {
                    fos2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * 路径分割
     *
     * @param path
     * @return 返回pat1是文件的路径名，path2是无后缀的文件名，不包括路径
     */
    public String[] splitPath(String path) {
        // Only the last "/" and the last "." count, so "/a/b/c.tar.gz" gives {"/a/b", "c.tar"};
        // without either character the result is null.
        int path1Index = path.lastIndexOf("/");
        int path2Index = path.lastIndexOf(".");
        if (path1Index != -1 && path2Index != -1) {
            String path1 = path.substring(0, path1Index);
            String path2 = path.substring(path1Index + 1, path2Index);
            return new String[]{path1, path2};
        }
        return null;
    }



}
