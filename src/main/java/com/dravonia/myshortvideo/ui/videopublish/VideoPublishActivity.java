/*
 * Runs the last step of posting a short video: it shows a cover, builds a GIF from early frames,
 * takes a description and sends the upload. onCreate starts a worker thread that has the presenter
 * pull frames from the video at the user's stored path. The presenter calls back setVideoCover,
 * which shows the first frame and writes two JPEG covers, and then setVideoFrame, which encodes
 * the GIF on its own thread. The upload needs both the publish tap and a finished GIF. The
 * publishRequested flag lets whichever of the two comes second send message 10, which starts the
 * upload. The upload result arrives as an EventBus event and switches the screen to its done state
 * or back to editing.
 */
package com.dravonia.myshortvideo.ui.videopublish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.dr.util.image.BitmapUtil;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.common.ActivityList;
import com.dravonia.myshortvideo.common.ShortBaseActivity;
import com.dravonia.myshortvideo.entity.ActivityEventBusInfo;
import com.dravonia.myshortvideo.entity.Config;
import com.dravonia.myshortvideo.event.UploadVideoResultEvent;
import com.dravonia.myshortvideo.items.StyleEntity;
import com.dravonia.myshortvideo.ui.videocover.VideoCoverActivity;
import com.dravonia.myshortvideo.user.LocalUserBean;
import com.dravonia.myshortvideo.widget.BlurBitmap;
import com.dravonia.myshortvideo.widget.GifMakeUtil;
import com.dravonia.myshortvideo.widget.SmartToast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPublishActivity extends ShortBaseActivity<VideoPublishPresenter> implements
VideoPublishContract.PresenterView, View.OnClickListener {
    private TextView    backToMainView, cancelView, okView, chooseView, personMainView;
    private ImageView   coverView, coverBgView;
    private EditText    descEdit;
    private RelativeLayout editLayout, publishCompleteLayout;
    private LinearLayout    saveVideoLayout;
    private TextView        publishingView;

    /**
     * The three outputs have fixed names under Config.photoDir, so each run overwrites the last
     * one's cover, small cover and GIF.
     */
    private String      coverPath       = Config.photoDir + File.separator + "video_cover.jpg";
    private String      smallCoverPath  = Config.photoDir + File.separator + "video_cover_small.jpg";
    private String      gifPath         = Config.photoDir + File.separator + "video_cover.gif";

    /**
     * These streams are fields because the cover-writing thread opens them and closes them in its
     * finally block.
     */
    private FileOutputStream        coverStream;
    private FileOutputStream        smallCoverStream;
    private BufferedOutputStream    bufferedStream;
    private LiveProgressDialog      progressDialog;
    /**
     * destroyed is set in onDestroy and read by the GIF thread so it will not publish for a dead
     * screen. publishDone decides what the back key does.
     */
    private boolean                 destroyed       = false, publishDone = false;
    /**
     * publishRequested is the handshake between the publish tap and the GIF thread. generatingGif
     * is true from the start of frame extraction until encoding ends, and blocks the back key
     * meanwhile.
     */
    private boolean                 publishRequested= false, generatingGif = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so both branches touch views safely. Message 10 starts the upload and message 30
     * shows the failure state. Other codes are ignored.
     */
    private Handler                 mHandler        = new Handler() {
        /**
         * Subclasses must implement this to receive messages.
         *
         * @param msg 消息
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                String descStr = "";
                // An empty description is sent as an empty string.
                if (TextUtils.isEmpty(descEdit.getText().toString())) {

                } else {
                    descStr = descEdit.getText().toString();
                }

                try {
                   // UTF-8 is a charset every Java platform must support, so the catch below does
                   // not run in practice.
                   descStr = URLEncoder.encode(descStr, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                   e.printStackTrace();
                }
                // 视频描述信息
                LocalUserBean.getInstance().setThumbnailPath(descStr);
                // The presenter reads the encoded description back through getThumbnailPath and
                // passes it, with the two cover files, to the upload service.
                presenter.publish(coverPath, smallCoverPath, gifPath);
            } else if (msg.what == 30) {
                publishFile();
            }
        }
    };

    /**
     * Copies the source video into destPath under a new name; a missing source (or none generated
     * yet) returns silently with no toast.
     */
    private void saveVideo(String srcPath, String destPath) {
        if (srcPath == null) {
            return;
        }
        File    srcVideo    = new File(srcPath);
        File    destDir     = new File(destPath);
        // A missing source file also returns with no toast, so the user sees nothing.
        if (!srcVideo.exists()) {
            return;
        }
        // mkdirs' result is not checked. If the folder cannot be made, opening the output stream
        // throws and the fail toast shows.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String timestamp    = String.valueOf(System.currentTimeMillis());
        // The name is the first three characters of the user's timestamp plus the last five digits
        // of the current millis, for example "987" + "12345" gives "98712345.mp4". This runs
        // outside the try, so a user timestamp shorter than three characters throws
        // StringIndexOutOfBoundsException to the caller.
        String videoBaseName= String.valueOf(LocalUserBean.getInstance().getTimestamp()).substring(
                0, 3) + timestamp.substring(timestamp.length() - 5) + ".mp4";

        File    destFile    = new File(destDir, videoBaseName);
        FileInputStream     inputStream     = null;
        FileOutputStream    outputStream    = null;

        try {
            inputStream     = new FileInputStream(srcVideo);
            outputStream    = new FileOutputStream(destFile);
            int length      = 0;
            // A 1 MiB buffer is filled until read returns -1. Each chunk is written and flushed
            // before the next read.
            byte[] buffer   = new byte[1024 * 1024];

            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                outputStream.flush();
            }

            // The success toast shows only once the whole file has been copied. On any exception
            // the copy may be left partly written under the new name.
            Toast.makeText(VideoPublishActivity.this, getResources().getString(R.string.video_save_success),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(VideoPublishActivity.this, getResources().getString(R.string.video_save_fail),
                    Toast.LENGTH_SHORT).show();
        } finally {
            // Both streams are closed even after a failure. If the input close throws, the output
            // close is skipped.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each view lookup must succeed before the listeners are set. The screen starts in its editing
     * state, with the publishing text and the done panel hidden.
     */
    private void bindViews() {
        cancelView          = (TextView) $(R.id.tv_cancle);
        cancelView.setText(R.string.cancel);

        okView              = (TextView) $(R.id.tv_ok);
        okView.setText(R.string.publish);

        chooseView          = (TextView) $(R.id.tv_choose);
        coverView           = (ImageView) $(R.id.iv_cover_pic);
        editLayout          = (RelativeLayout) $(R.id.rela_edit_layout);
        descEdit            = (EditText) $(R.id.edit_des);
        publishingView      = (TextView) $(R.id.tv_publishing);
        publishCompleteLayout = (RelativeLayout) $(R.id.rela_publish_complete);
        saveVideoLayout     = (LinearLayout) $(R.id.lly_save_video);
        personMainView      = (TextView) $(R.id.tv_person_main);
        backToMainView      = (TextView) $(R.id.tv_back_tomainye);
        coverBgView         = (ImageView) $(R.id.iv_cover_bg);

        editLayout.setVisibility(View.VISIBLE);
        publishingView.setVisibility(View.GONE);
        publishCompleteLayout.setVisibility(View.GONE);

        chooseView.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // The cover picker is started with no request code, and onActivityResult only
                // passes on to super, so nothing comes back here from it.
                Intent intent = new Intent(VideoPublishActivity.this, VideoCoverActivity.class);
                startActivity(intent);
            }
        });



        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        saveVideoLayout.setOnClickListener(this);
        personMainView.setOnClickListener(this);
        backToMainView.setOnClickListener(this);
    }

    /**
     * Only hides the publishing text. It posts to the UI thread, so the upload callbacks may call
     * it from any thread.
     */
    public void disDia() {
        runOnUiThread(new Runnable() {
            /**
             * Starts executing the active part of the class' code. This method is
             * called when a thread is started that has been created with a class which
             * implements {@code Runnable}.
             */
            @Override
            public void run() {
                publishingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The presenter uses this context to start the upload service.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Uses the window token of the tapped view, which must be attached to a window for the
     * keyboard to close.
     */
    public void hideSoftKeyboard(View view) {
        IBinder iBinder = view.getWindowToken();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(iBinder, 0);
    }

    /**
     * onCreate also sets presenter directly, so both paths yield a presenter bound to this view.
     */
    @Override
    public VideoPublishPresenter initPresenter() {
        return new VideoPublishPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the GIF is still being made, the back key does nothing, so the GIF thread does not
        // finish into a closed screen.
        if (generatingGif) {
            // 如果正在生成GIF，暂时不能回退
        } else {
            // After a successful publish, the screen closes with result code 0x01f4 instead of the
            // default back behavior.
            if (publishDone) {
                setResult(0x01f4);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle) {
            finish();
        } else if (v.getId() == R.id.tv_ok) {
            hideSoftKeyboard(v);
            // On the first tap, if the GIF is not ready, the screen only switches to publishing
            // and sets the flag, and the GIF thread sends message 10 later. If the GIF finished
            // first, it already set the flag, so this tap sends message 10 at once.
            if (publishRequested) {
                mHandler.sendEmptyMessage(10);
            } else {
                showPublishing();
                publishRequested    = true;
            }
        } else if (v.getId() == R.id.lly_save_video) {
            // Copies the file at the stored audio path, which is the same path the frames are
            // taken from, into Config.videoDir.
            saveVideo(LocalUserBean.getInstance().getAudioPath(), Config.videoDir);
        } else if (v.getId() == R.id.tv_person_main) {
            // Both exits close every listed activity, then post an event whose code (0x01f6 here,
            // 0x01f5 below) tells the receiver where to go.
            ActivityList.finishAll();
            EventBus.getDefault().post(new ActivityEventBusInfo(0x01f6));
        } else if (v.getId() == R.id.tv_back_tomainye) {
            ActivityList.finishAll();
            EventBus.getDefault().post(new ActivityEventBusInfo(0x01f5));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish);
        // EventBus must be on before any upload result can reach onUploadResult.
        enableEventBus(true);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        presenter       = new VideoPublishPresenter(this);
        progressDialog  = new LiveProgressDialog(this);
        // The views are bound before the extraction thread starts, because setVideoCover draws
        // into coverView and coverBgView.
        bindViews();

        new Thread(new Runnable() {
            /**
             * Starts executing the active part of the class' code. This method is
             * called when a thread is started that has been created with a class which
             * implements {@code Runnable}.
             */
            @Override
            public void run() {
                // The flag is set on the worker thread. A back press in the short gap before it is
                // set is not blocked.
                generatingGif   = true;
                presenter.extractFrames(LocalUserBean.getInstance().getAudioPath());
            }
        }).start();

        // The screen is registered so that ActivityList.finishAll in onClick closes it with the
        // others.
        ActivityList.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityList.removeActivity(this);

        if (presenter != null) {
            // destroyed is set before release. release ends the presenter's frame loop and
            // recycles the frame bitmaps it holds.
            destroyed   = true;
            presenter.release();
            presenter   = null;
        }
    }

    /** The upload service's answer to the publish. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadResult(UploadVideoResultEvent event) {
        // Runs on the main thread. A failed upload sends the user back to editing with
        // publishRequested still true, so the next publish tap sends message 10 straight away and
        // retries with the files already made.
        if (event.isSuccess()) {
            publishComplete();
        } else {
            publishFile();
        }
    }

    public void publishComplete() {
        disDia();

        runOnUiThread(new Runnable() {
            /**
             * Starts executing the active part of the class' code. This method is
             * called when a thread is started that has been created with a class which
             * implements {@code Runnable}.
             */
            @Override
            public void run() {
                // The editing panel and both header buttons are hidden, so publish cannot be
                // tapped again.
                editLayout.setVisibility(View.GONE);
                publishingView.setVisibility(View.GONE);
                publishCompleteLayout.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
                okView.setVisibility(View.GONE);

                SmartToast.showToast(VideoPublishActivity.this,
                        getResources().getDrawable(R.drawable.icon_publish_success), getString(R.string.publish_ok));
                // publishDone is set only inside the posted runnable, so the back key keeps its
                // default behavior until this UI update runs.
                publishDone = true;
            }
        });
    }

    /**
     * The failure path, used for a failed upload (event) and a failed GIF (message 30). It
     * restores the editing state and toasts the error.
     */
    public void publishFile() {
        disDia();

        runOnUiThread(new Runnable() {
            /**
             * Starts executing the active part of the class' code. This method is
             * called when a thread is started that has been created with a class which
             * implements {@code Runnable}.
             */
            @Override
            public void run() {
                editLayout.setVisibility(View.VISIBLE);
                publishingView.setVisibility(View.GONE);
                publishCompleteLayout.setVisibility(View.GONE);
                cancelView.setVisibility(View.VISIBLE);
                okView.setVisibility(View.VISIBLE);
                // Clearing publishDone makes the back key behave as normal again.
                publishDone     = false;

                Toast.makeText(VideoPublishActivity.this, getResources().getString(R.string.publish_fail),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called on the extraction thread with the first frame. The display is posted to the UI
     * thread, and the cover files are written on another thread so neither blocks extraction.
     */
    @Override
    public void setVideoCover(final Bitmap cover) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or recycled bitmap is skipped for display, since a recycled bitmap cannot
                // be drawn.
                if (cover != null && !cover.isRecycled()) {
                    coverView.setImageBitmap(cover);
                    // A blurred copy (radius argument 5) fills the background behind the sharp
                    // cover.
                    Bitmap  bitmap  = BlurBitmap.blur(cover, 5, true);
                    coverBgView.setImageBitmap(bitmap);
                }
            }
        });

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The photo folder is created first because FileOutputStream cannot open a
                    // file in a missing folder.
                    File    dir = new File(Config.photoDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File keyCover = new File(coverPath);
                    if (!keyCover.exists()) {
                        keyCover.createNewFile();
                    }

                    // The full cover is a JPEG at quality 100 at coverPath, which is one of the
                    // paths given to the upload.
                    coverStream     = new FileOutputStream(keyCover);
                    cover.compress(Bitmap.CompressFormat.JPEG, 100, coverStream);
                    coverStream.flush();

                    File smallKeyCover  = new File(smallCoverPath);
                    if (!keyCover.exists()) {
                        keyCover.createNewFile();
                    }

                    smallCoverStream    = new FileOutputStream(smallKeyCover);
                    bufferedStream      = null;
                    // The small cover is a third of each side, with integer division, for example
                    // 720x1280 becomes 240x426, and is then compressed at quality 50.
                    Bitmap  scaleCover  = BitmapUtil.scaleBitmap(cover, cover.getWidth()/3, cover.getHeight()/3);
                    byte[]  bytes       = BitmapUtil.compressBitmap(scaleCover, 50).toByteArray();
                    coverStream         = new FileOutputStream(smallKeyCover);
                    smallCoverStream.flush();
                    bufferedStream      = new BufferedOutputStream(coverStream);
                    bufferedStream.write(bytes);
                    bufferedStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // If an early step throws, some of these streams are still null and are
                        // skipped.
                        if (bufferedStream != null) {
                            bufferedStream.close();
                        }
                        if (smallCoverStream != null) {
                            smallCoverStream.close();
                        }
                        if (coverStream != null) {
                            coverStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Receives the presenter's frame list. Only the bitmaps are copied out here, and the GIF is
     * encoded off the calling thread.
     */
    @Override
    public void setVideoFrame(List<StyleEntity> frames) {
        // With a null or empty list no thread starts and generatingGif stays true, so the back key
        // stays blocked.
        if (frames != null && frames.size() != 0) {
            final List<Bitmap> values = new ArrayList<>();
            for (StyleEntity entity : frames) {
                values.add(entity.getBitmap());
            }

            new Thread() {
                private String generatedPath    = null;
                @Override
                public void run() {
                    super.run();
                    try {
                        long startTime  = System.currentTimeMillis();
                        generatedPath   = gifPath;
                        // Writes the GIF to gifPath, passing 160 to encodeGif, and overwrites any
                        // GIF from a prior run.
                        GifMakeUtil.encodeGif(generatedPath, values, 160);

                        long endTime    = System.currentTimeMillis();
                        // The flag is cleared before the destroyed check, so the back key works
                        // again whether or not the upload goes ahead.
                        generatingGif   = false;

                        // If the screen was destroyed while encoding, no message is sent to its
                        // handler.
                        if (destroyed) {
                            return;
                        }

                        // If the user already tapped publish, the upload starts now. If not, the
                        // flag is set so that their later tap sends message 10 itself.
                        if (publishRequested) {
                            // 点击了发表
                            mHandler.sendEmptyMessage(10);
                        } else {
                            // 未点击发表
                            publishRequested    = true;
                            mHandler.sendEmptyMessage(20);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        generatingGif       = false;
                        // Both flags are reset on an encoding error. A later tap then goes through
                        // showPublishing again instead of uploading a GIF that was never made.
                        publishRequested    = false;
                        // Message 30 routes to publishFile on the main thread, which restores the
                        // editing state and shows the failure toast.
                        mHandler.sendEmptyMessage(30);
                    } catch (Exception e) {
                        ;
                    }
                }
            }.start();
        }
    }

    public void showDia() {
        runOnUiThread(new Runnable() {
            /**
             * Starts executing the active part of the class' code. This method is
             * called when a thread is started that has been created with a class which
             * implements {@code Runnable}.
             */
            @Override
            public void run() {
            }
        });
    }

    /**
     * Called on the publish tap and again by presenter.publish. It switches the screen to the
     * publishing state and hides both header buttons so the tap cannot be repeated while the
     * upload runs.
     */
    @Override
    public void showPublishing() {
        showDia();
        runOnUiThread(new Runnable() {
            /**
             * Starts executing the active part of the class' code. This method is
             * called when a thread is started that has been created with a class which
             * implements {@code Runnable}.
             */
            @Override
            public void run() {
                editLayout.setVisibility(View.GONE);
                publishingView.setVisibility(View.VISIBLE);
                publishCompleteLayout.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                okView.setVisibility(View.GONE);
            }
        });
    }
}
