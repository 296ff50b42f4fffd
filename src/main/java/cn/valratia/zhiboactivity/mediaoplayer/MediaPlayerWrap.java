/*
 * Connects one viewer room's playback views to the current anchor, switching between an
 * IjkVideoView for video rooms and a seat list for audio rooms. bindAnchor must run first, because
 * it stores the anchor and HandlerLookRoom that startVideo and updateLoading read; updateAnchor
 * then switches to another anchor and resumeVideo restarts playback. rootLayout holds the poster
 * and a loading cover with a spinning icon, avatar and name. updateLoading shows that cover unless
 * setLoadingHidden or setSmallGameMode suppresses it. release clears images, the animation, the
 * mic control and the downloader.
 */
package cn.valratia.zhiboactivity.mediaoplayer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.EventSwitchAnchor;
import cn.valratia.zhiboactivity.connectmic.audiolib.AudioLayoutManager;
import cn.valratia.zhiboactivity.connectmic.audiolib.AudioMicCrsControlUtil;
import cn.valratia.zhiboactivity.connectmic.audiolib.AudioRecyclerAdapter;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoState;
import cn.valratia.zhiboactivity.handler.HandlerLookRoom;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import widget.media.IjkVideoView;

public class MediaPlayerWrap {
    IjkVideoView videoView;
    RecyclerView audioList;
    private AudioMicCrsControlUtil micControl;
    private final RelativeLayout rootLayout;
    /**
     * Set from the anchor in bindAnchor and updateAnchor; it picks the seat-list or video path
     * there and in resumeVideo, and makes stopVideo skip release.
     */
    boolean audioRoom;
    ImageView posterView;
    private SimpleDraweeView headView;
    private TextView anchorNameView;
    private ViewGroup loadingLayout;
    private ImageDownload imageDownloader;
    private AudioRecyclerAdapter audioAdapter;
    private ZhuboInfo.AnchorInfo anchor;
    private HandlerLookRoom lookRoomHandler;
    /**
     * Holds bindAnchor's shoudPlay flag: when true, startVideo installs its listener but sets no
     * path and does not start playback.
     */
    private boolean autoPlayDisabled;

    public MediaPlayerWrap(RelativeLayout root, IjkVideoView video, RecyclerView audio) {
        videoView = video;
        audioList = audio;
        rootLayout = root;
        posterView = (ImageView) this.rootLayout.findViewById(R.id.mv_main);
        imageDownloader = new ImageDownload();
        // Must run before any updateLoading call, which reads loadingImage, headView,
        // anchorNameView and loadingLayout.
        initLoadingViews();
    }

    // Distance from (x, y) to the screen corner chosen by which side of the screen the point lies on
    private int cornerDistance(Activity activity, int x, int y) {

        int height = ZhiboUIUtils.getCachedScreenHeight(activity);
        int width = ZhiboUIUtils.getCachedScreenWidth(activity);

        Point corner = new Point();
        // A point in the lower or right half pairs with the opposite corner, so the farthest
        // corner is always used.
        if (y > height / 2)

        {
            if (x > width / 2) {
                corner.set(0, 0);
            } else {
                corner.set(width, 0);
            }
        } else {
            if (x > width / 2) {
                corner.set(0, height);
            } else {
                corner.set(width, height);
            }
        }


        // Example: on a 1080x1920 screen, point (900, 1500) lies in the lower-right, so the corner
        // is (0, 0); dx = 900, dy = 1500, sqrt(810000 + 2250000) is about 1749.3, truncated to
        // 1749.
        int dx = Math.abs(corner.x - x);
        int dy = Math.abs(corner.y - y);
        return (int) Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * The adapter, layout manager and mic control are built once on the first call; later calls
     * only switch the adapter to mode 1 when shouldChange is set (updateAnchor passes true,
     * bindAnchor false).
     */
    private void showAudioList(Context context, boolean shouldChange) {
        if (audioAdapter == null) {
            audioAdapter = new AudioRecyclerAdapter(context, null, 1, false);
            audioAdapter.setAnchorMode(false);
            AudioLayoutManager linearLayoutManager = new AudioLayoutManager(context);

            // micControl is created only here, so getMicControl returns null until an audio room
            // has been shown.
            micControl = new AudioMicCrsControlUtil(audioAdapter, 0, context);
            audioList.setLayoutManager(linearLayoutManager);
            audioList.setAdapter(audioAdapter);
            // a tap on a seat asks for it, as the video room's mic entry does
            audioAdapter.setOnChildClickListener(new AudioRecyclerAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(View view, int position) {
                    ((LookRoomActivity) audioList.getContext()).connnectMic(position);
                }
            });
            ((SimpleItemAnimator) audioList.getItemAnimator()).setSupportsChangeAnimations(false);
            audioList.getItemAnimator().setChangeDuration(0);
        }
        if (shouldChange) {
            audioAdapter.setMode(1);
        }
        videoView.setVisibility(View.GONE);
        audioList.setVisibility(View.VISIBLE);

    }

    public void playRevealAnimation(Activity activity, EventSwitchAnchor event, ZhuboInfo.AnchorInfo anchorInfo) {
        // ViewAnimationUtils.createCircularReveal exists only from API 21, so on older devices
        // nothing runs and rootLayout keeps its visibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (event != null) {
            // The reveal starts at half of getMode around this point and grows to the distance of
            // the farthest screen corner, so it ends covering the whole screen.
            int cx = event.getOldIndex() + event.getMode() / 2;
            int cy = event.getNewIndex() + event.getMode() / 2;
            int finalRadius = cornerDistance(activity, cx, cy);

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(posterView, cx, cy, event.getMode() / 2, finalRadius);
            anim.setDuration(300);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Shown at the start, since bindAnchor leaves rootLayout INVISIBLE for audio
                    // rooms.
                    rootLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {


                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
        }
    }

    /**
     * Stores the anchor and handler before startVideo, which needs both; audio rooms show the seat
     * list with the cover invisible, video rooms start the player.
     */
    public void bindAnchor(Context context, ZhuboInfo.AnchorInfo anchor, HandlerLookRoom handlerLookRoom, boolean shoudPlay) {
        this.anchor = anchor;
        lookRoomHandler = handlerLookRoom;
        audioRoom = anchor.isAudioRoom();
        autoPlayDisabled = shoudPlay;
        if (audioRoom) {
            showAudioList(context, false);
            rootLayout.setVisibility(View.INVISIBLE);

        } else {
            startVideo();

            audioList.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }


    }


    public AudioMicCrsControlUtil getMicControl() {
        return micControl;
    }

    public void updateAnchor(ZhuboInfo.AnchorInfo anchor, boolean play) {
        this.anchor = anchor;
        audioRoom = anchor.isAudioRoom();
        // Clearing loadingHidden makes the updateLoading below show the cover again with the new
        // anchor's avatar and name.
        loadingHidden = false;
        loadingLayout.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(anchor.isAudioRoom() ? View.GONE : View.VISIBLE);
        updateLoading();

        // The old stream's render is stopped and reset whenever the new anchor will not play video
        // here.
        if (!play || audioRoom) {
            videoView.stopRender();
            videoView.resetView();
        }
        if (audioRoom) {
            showAudioList(audioList.getContext(), true);

        } else {
            audioList.setVisibility(View.GONE);
            if (play) {
                videoView.setVisibility(View.VISIBLE);
                // The last argument is the localized room-entry text, formatted with the anchor's
                // name.
                videoView.setVideoPath(anchor.getUrl(), anchor.id, anchor.phid, String.format(MyApplication.application.getResources().getString(R.string.anchor_enter),
                        this.anchor.name));
                videoView.start();
            }

        }

    }


    /**
     * release runs only for video rooms; any exception it throws is printed and swallowed so
     * destroyRender still runs when destroyRenders is true.
     */
    public void stopVideo(boolean destroyRenders) {
        if (!audioRoom) {
            if (videoView != null) {
                try {
                    videoView.release(destroyRenders);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (destroyRenders) {
            if (videoView != null) {
                videoView.destroyRender();
            }

        }

    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * highDef loads the big avatar through imageDownloader, otherwise the small avatar through the
     * shared ImageLoader, both into posterView.
     */
    public void loadAvatar(ZhuboInfo.AnchorInfo anchor, boolean highDef) {
        if (highDef) {
            imageDownloader.download(posterView.getContext(), BitmapUtil.getBigAvatarUrl(anchor.id, anchor.phid)
                    , posterView);
        } else {
            ImageLoader.getInstance().displayImage(BitmapUtil.getSmallAvatarUrl(anchor.id, anchor.phid), posterView);

        }
    }


    /**
     * Video rooms get a reset, visible view and, when play is true, a reopen and start;
     * updateLoading runs only for video rooms.
     */
    public void resumeVideo(boolean play) {
        if (audioRoom) {
            videoView.setVisibility(View.GONE);

        } else {
            videoView.resetView();
            videoView.setVisibility(View.VISIBLE);
            if (play) {
                videoView.reopen();
                videoView.start();
            }

        }
        if (!audioRoom) {
            updateLoading();
        }

    }

    public void hideRoot() {
        rootLayout.setVisibility(View.GONE);
        // Stops the loading icon's spin, which updateLoading started.
        loadingImage.clearAnimation();
    }

    Animation loadingAnimation;

    private ImageView loadingImage;

    private void initLoadingViews() {
        // Returns early once the views are found, so repeat calls do nothing.
        if (loadingImage != null) return;
        loadingImage = (ImageView) this.rootLayout.findViewById(R.id.iv_loading);
        headView = (SimpleDraweeView) this.rootLayout.findViewById(R.id.head);
        anchorNameView = (TextView) this.rootLayout.findViewById(R.id.tv_anchor_name);
        loadingLayout = (ViewGroup) this.rootLayout.findViewById(R.id.cl_loading);
    }

    /**
     * onPrepared hands control to the handler's scheduleShowVideo; completion and error call
     * updateLoading, which shows the cover again unless loadingHidden is set.
     */
    private void startVideo() {
        videoView.setOnVideoListner(new IjkVideoView.IVideoRender() {
            @Override
            public void onPrepared() {
                lookRoomHandler.scheduleShowVideo();
            }

            @Override
            public void onVideoSizeChanged(int w, int h) {
            }

            @Override
            public void onCompletion() {
                updateLoading();
            }

            @Override
            public void onRenderStart() {
            }

            @Override
            public void onError() {

                updateLoading();
            }
        });
        // A locked room or a set autoPlayDisabled leaves the player without a path, while the
        // cover is still drawn below.
        if (!anchor.isRoomLocked() && !autoPlayDisabled) {
            videoView.setVideoPath(anchor.getUrl(), anchor.id, anchor.phid, String.format(MyApplication.application.getResources().getString(R.string.anchor_enter),
                    this.anchor.name));
            videoView.start();

        }
        updateLoading();
    }

    /**
     * When true, updateLoading hides the cover and stops rendering instead of drawing it;
     * updateAnchor resets it to false.
     */
    private boolean loadingHidden;
    private boolean smallGameMode;

    /**
     * With a small game open the video is a small window beside the game, so the full-screen
     * loading cover stays hidden until the game closes.
     */
    public void setSmallGameMode(boolean smallGame) {
        smallGameMode = smallGame;
        if (smallGame) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Either hides the cover (loadingHidden) or redraws the spinner, avatar and name and sets
     * rootLayout visible, or gone in small game mode.
     */
    private void updateLoading() {

        if (loadingHidden) {
            loadingLayout.setVisibility(View.GONE);
            videoView.stopRender();
            return;
        }
        if (loadingAnimation == null) {
            // Loaded on first use and reused on later calls.
            loadingAnimation = AnimationUtils.loadAnimation(rootLayout.getContext(), R.anim.video_loading);
        }
        loadingImage.setImageResource(R.drawable.icon_video_loading);
        loadingImage.startAnimation(loadingAnimation);
        headView.setVisibility(View.VISIBLE);
        FrescoUtil.displayImage(BitmapUtil.getBigAvatarUrl(anchor.id, anchor.phid), headView);
        anchorNameView.setText(anchor.name);
        rootLayout.setVisibility(smallGameMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Setting false does not bring the cover back; only the next updateLoading call redraws it.
     */
    public void setLoadingHidden(boolean hidden) {
        loadingHidden = hidden;
        if (loadingHidden) {
            loadingLayout.setVisibility(View.GONE);

        }

    }

    /**
     * micControl and imageDownloader are nulled after use, so a second release skips them.
     */
    public void release() {
        if (micControl != null) {
            micControl.register();
            micControl = null;
        }
        posterView.setImageDrawable(null);
        if (loadingImage != null) {
            loadingImage.setImageDrawable(null);
        }
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            UtilLog.logError("answer", "end play");
        }
        if (imageDownloader != null) {
            imageDownloader.release();
            imageDownloader = null;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onVideoStateChange(EventVideoState state) {

    }

}
