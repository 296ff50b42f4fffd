/*
 * Plays big gifts and top (No.1) gifts in a live room and shows a sender/receiver banner for each
 * one. A gift plays either as an MP4 through a VideoGiftPlayView or as a cocos scene run on the GL
 * thread. play() downloads both avatars and, if needed, the gift package, and every completion
 * calls onLoadSuc. onLoadSuc pushes a prepared node into the Cocos2dxHelper queue once and posts a
 * play message. The handler's play branch starts the top queued node, and its finish branch hides
 * the banner and schedules the next play unless paused. A second, main-looper handler shows
 * lucky-500 notices one at a time in new500Layout. initCocosPlayer must run before any method that
 * touches mCocos2dxActivity.
 */
package cn.valratia.manager;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.widget.VideoGiftPlayView;
import cn.valratia.zhiboactivity.CocosPlayListner;
import cn.valratia.zhiboactivity.ZhiboBaseActivity;
import cn.valratia.zhiboui.GiftNo1Util;
import cn.valratia.zhiboui.GiftOtherUtil;

import com.seu.magicfilter.utils.MagicParams;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.cocos2dx.libex.Cocos2dxActivity;

import norvitec.coco2dx.Cocos2dxHelper;
import norvitec.coco2dx.Cocos2dxHelper.PlayNode;

/**
 * Implements IPlayCompleton so that the video view reports the end of an MP4 gift through onEnd.
 */
public class BigGiftPlayManager implements VideoGiftPlayView.IPlayCompleton {

    private static final String TAG = "BigGiftPlayManager";
    /**
     * 播放大礼物的cocos 画布父布局
     */
    private final FrameLayout mFLyBiggift;
    /**
     * Held weakly, but handler code and banner code call get() without a null check, so they
     * expect the activity to still exist.
     */
    private final WeakReference<ZhiboBaseActivity> mActivity;
    /**
     * When true, video gifts are muted, no vibration happens for lucky-500 notices, and cocos is
     * initialised with the start animation.
     */
    private boolean isPlayRoom = false;
    private CocosPlayListner mIPlayListner;
    /**
     * Set by onPause and cleared by onResume; while true, play() ignores new gifts and the finish
     * branch does not schedule the next play.
     */
    private boolean isPause;
    VideoGiftPlayView mVideoGiftPlayView;
    GiftNo1Util giftNo1Util;
    GiftOtherUtil giftOtherUtil;
    private FrameLayout new500Layout;

    private View new500View;
    /**
     * FIFO queue of lucky-500 notices whose amount is below the configured limit; the notices are
     * shown one by one through mHandler.
     */
    private final ArrayList<CrsAwardPropNotify> smal500List = new ArrayList<>();

    /**
     * Runs a two-step cycle: what 0 removes the current notice and posts what 1 after 500 ms, and
     * what 1 shows the next queued notice.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (new500Layout != null && new500View != null) {
                        new500Layout.removeView(new500View);
                        mHandler.sendEmptyMessageDelayed(1,500);
                    }
                    break;
                case 1:
                    // The layout contains no tv_name view only when no notice view is attached, so
                    // a queued notice never replaces one still on screen; setNew500Layout must
                    // have been called first.
                    if (new500Layout.findViewById(R.id.tv_name) == null) {
                        if(smal500List.size()!=0){
                            CrsAwardPropNotify data=smal500List.remove(0);
                            showNewLuck500(data);
                        }
                    }
                    break;
            }
        }
    };


    public void setNew500Layout(FrameLayout new500Layout) {
        this.new500Layout = new500Layout;
    }

    /**
     * Created lazily by initCocosPlayer; clear, onPause, play500s, playStartAnimation and release
     * use it without a null check.
     */
    Cocos2dxActivity mCocos2dxActivity;

    public BigGiftPlayManager(ZhiboBaseActivity activity, FrameLayout fLyBiggift) {
        mActivity = new WeakReference<>(activity);
        MagicParams.init(activity.getApplicationContext());
        mFLyBiggift = fLyBiggift;
        checkCocosListner();
    }

    /**
     * True while an MP4 gift plays, so a second MP4 waits until a finish message carrying arg2 ==
     * 1 clears it.
     */
    private boolean isBigPlay = false;

    /**
     * Has no explicit looper, so it runs on the looper of the thread that constructs this manager.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == CocosPlayListner.playMode) {
                if (mActivity.get().isFinishing()) {
                    return false;
                }
                PlayNode playNode = null;
                int nGiftType = 0;
                // arg1 == 1 asks for the top-gift queue first; any other value asks for the
                // big-gift queue and keeps arg1 as the type.
                if (message.arg1 == 1) {
                    nGiftType = 1;
                    playNode = Cocos2dxHelper.getInstance().topNo1Gift();
                } else {
                    nGiftType = message.arg1;
                    playNode = Cocos2dxHelper.getInstance().topBigGift();
                }
                // If the requested queue is empty, the other queue is tried and the type flips;
                // for example, arg1 0 with an empty big queue falls back to topNo1Gift with type
                // 1.
                if (playNode == null) {
                    playNode = message.arg1 == 1 ? Cocos2dxHelper.getInstance().topBigGift() : Cocos2dxHelper.getInstance().topNo1Gift();
                    nGiftType = message.arg1 == 1 ? 0 : 1;
                    if (playNode == null) {
                        return false;
                    }
                }
                // An unprepared node stays queued; onLoadSuc posts another play message once its
                // downloads finish.
                if (!playNode.isPrepare()) {
                    return false;
                }
                if (playNode.getZhiboGift().getBigGift().isMp4Gift() && isBigPlay) {
                    return false;
                }
                if (playNode.getZhiboGift().getBigGift().isMp4Gift()) {
                    ZhiboGift zhiboGift = playNode.getZhiboGift();
                    if (mVideoGiftPlayView == null) {
                        return false;
                    }

                    mVideoGiftPlayView.setVideoMaskIsLeft(zhiboGift.getBigGift().isLeftMask());

                    // The video file sits in the gift's folder, keyed by the gift URL MD5, under
                    // the big gift's video name.
                    mVideoGiftPlayView.setGiftType(nGiftType)
                            .setVideoPath(GifUtil.getGiftPath(zhiboGift.getGurlMD5()) + "/" + zhiboGift.getBigGift().getVname())
                            .play();
                    isBigPlay = true;
                    showGiftMsg(playNode);
                    return true;
                }
                // The cocos slot for this type is busy; the finish message for that slot schedules
                // another attempt.
                if (Cocos2dxHelper.getInstance().isPlaying(nGiftType)) {
                    return false;
                }
                if (playNode != null) {
                    PlayNode finalPlayNode = playNode;
                    int finalNGiftType = nGiftType;
                    // Cocos2dxHelper native calls run on the GL thread, and any exception there is
                    // only logged.
                    mCocos2dxActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ZhiboGift zhiboGift = finalPlayNode.getZhiboGift();
                                Cocos2dxHelper.getInstance().navtiveAddResourcePath(GifUtil.getGiftPath(zhiboGift.getGurlMD5()));
                                Cocos2dxHelper.getInstance().playNo1Gift(zhiboGift.getBigGift().getMname(),
                                        finalPlayNode.getrUserHeadPath(), zhiboGift.getBigGift().getRhead(),
                                        finalPlayNode.getsUserHeadPath(), zhiboGift.getBigGift().getShead(),
                                        finalNGiftType
                                );
                            } catch (Exception e) {
                                UtilLog.logError(TAG, e.toString());
                            }
                        }
                    });
                    // The banner is shown right away on the handler thread, without waiting for
                    // the GL task to run.
                    showGiftMsg(playNode);
                }
            } else if (message.what == CocosPlayListner.messageWhat) {
                if (mActivity.get().isFinishing()) {
                    return false;
                }

                // arg1 chooses which banner to hide: 1 hides the top-gift banner and 0 hides the
                // big-gift banner.
                if (message.arg1 == 1 && giftNo1Util != null) {
                    giftNo1Util.hide();
                } else if (message.arg1 == 0 && giftOtherUtil != null) {
                    giftOtherUtil.hide();
                }

                // arg2 == 1 comes only from getrePlayMessage, which onEnd sends after an MP4
                // finishes.
                if (message.arg2 == 1) {
                    isBigPlay = false;
                }


                if (!isPause) {
                    // Polls the same type again one second later, so queued gifts play back to
                    // back with a one-second gap.
                    handler.sendMessageDelayed(getPlayMessage(message.arg1), 1000);
                }
            }
            return false;
        }
    });

    private void checkCocosListner() {
        // The listener keeps only a weak reference to handler; release unregisters it.
        mIPlayListner = new CocosPlayListner(new WeakReference<>(handler));
    }


    public void setShowUtil(GiftNo1Util giftNo1Util, GiftOtherUtil giftOtherUtil) {

        this.giftNo1Util = giftNo1Util;
        this.giftOtherUtil = giftOtherUtil;
    }


    /**
     * Builds a play request for the given queue type, taking a pooled Message from the handler
     * when one is available.
     */
    private Message getPlayMessage(int giftType) {
        Message message = handler.obtainMessage(CocosPlayListner.playMode);
        if (message == null) {
            message = new Message();
        }
        message.arg1 = giftType;
        message.what = CocosPlayListner.playMode;
        return message;
    }

    /**
     * arg2 = 1 marks the finish of a video gift, which clears isBigPlay in the finish branch.
     */
    private Message getrePlayMessage(int giftType) {
        Message message = handler.obtainMessage(CocosPlayListner.messageWhat);
        message.arg1 = giftType;
        message.arg2 = 1;
        message.what = CocosPlayListner.messageWhat;
        return message;
    }

    public void clear() {
        mCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper.getInstance().clearRoom();
            }
        });
    }

    /**
     * The room flag and video sound are refreshed on every call, but the cocos activity is created
     * only once; onResume then posts the first play poll.
     */
    public void initCocosPlayer(final boolean isPlay) {
        this.isPlayRoom = isPlay;

        if (mVideoGiftPlayView != null){
            applyGiftSound();
        }


        if (mCocos2dxActivity != null) {
            return;
        }
        mCocos2dxActivity = new Cocos2dxActivity(mActivity.get(), mFLyBiggift);
        mCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper cocos2dxHelper = Cocos2dxHelper.getInstance();
                cocos2dxHelper.init_java(isPlay, MultiLanguageUtil.getInstance().isDefaultLanguage());
                if (isPlay) {
                    //不播放 则不需要这个动画
                    cocos2dxHelper.nativeInitStartAnimation();
                }
            }
        });
        onResume();
    }

    /**
     * Always returns false; it does not read the isPause field.
     */
    public boolean isPause() {
        return false;
    }

    @Override
    public void onEnd(int nIndex) {
        // The finished node is removed from the queue of index nIndex before the finish message is
        // sent.
        Cocos2dxHelper.getInstance().popGift(nIndex);
        if (handler != null) {
            handler.sendMessage(getrePlayMessage(nIndex));
        }
    }

    public void onPause() {
        isPause = true;
        mCocos2dxActivity.onPause();
        if (mVideoGiftPlayView != null) {
            mVideoGiftPlayView.onPause();
        }
    }

    public void onResume() {
        if (mCocos2dxActivity != null) {
            mCocos2dxActivity.onResume();
        }
        isPause = false;
        if (mVideoGiftPlayView != null) {
            mVideoGiftPlayView.onResume();
        }
        handler.sendMessageDelayed(getPlayMessage(0), 1000);
    }

    public void play(final PlayNode playNode) {

        if (isPause) {
            return;
        }
        initVideoPlayView();
        // Type 1 marks a No.1 gift and type 0 marks any other gift; the same value picks the
        // banner and the cocos queue.
        final int nGiftType = playNode.getZhiboGift().isNO1Gift() ? 1 : 0;

        /**
         * 获取主播的头像
         */
        playNode.setRDownload(getUserHead(playNode.getGiftInfo().getTid(), playNode.getGiftInfo().getTpnum(), new IGetUserHeadLisnter() {
            @Override
            public void onGetSuc(String path) {
                // Each of the three loads calls onLoadSuc, so the node is pushed by whichever
                // completion finds it fully prepared; isPlayed stops a second push.
                playNode.setrUserHeadPath(path);
                onLoadSuc(playNode, nGiftType);
            }
        }));

        /**
         * 获取赠送者的头像
         */
        playNode.setSDownload(getUserHead(playNode.getGiftInfo().getFid(), playNode.getGiftInfo().getFpnum(), new IGetUserHeadLisnter() {
            @Override
            public void onGetSuc(String path) {
                playNode.setsUserHeadPath(path);
                onLoadSuc(playNode, nGiftType);
            }
        }));

        /**
         * 加载礼物压缩包
         */
        if (playNode.getZhiboGift().getBigGift() == null) {
            GiftMananger.getInstance().loadBigGift(playNode.getZhiboGift(), new GiftMananger.IGetBigGift() {
                @Override
                public void onGetResult(boolean isSuc, String msg) {
                    if (isSuc) {
                        onLoadSuc(playNode, nGiftType);
                    } else {
                        UtilLog.logError(TAG, msg);
                        if(!playNode.getZhiboGift().isCanReget()){
                            return;
                        }
                        playNode.getZhiboGift().addErrorCount();
                        Cocos2dxHelper.getInstance().removeNode(nGiftType, playNode);
                        playNode.clearInfo();
                        play(playNode);
                    }
                }
            });
        }
    }


    /**
     * Static adapter that forwards a successful image download to the callback as a path; failures
     * are not forwarded.
     */
    private static class SelfImageLoad implements ImageDownload.IDownloadListener {
        IGetUserHeadLisnter iGetUserHeadLisnter;

        public SelfImageLoad(IGetUserHeadLisnter iGetUserHeadLisnter) {
            this.iGetUserHeadLisnter = iGetUserHeadLisnter;
        }

        @Override
        public void onSuc(String url) {
            if (iGetUserHeadLisnter != null) {
                iGetUserHeadLisnter.onGetSuc(url);
            }
        }
    }

    private ImageDownload getUserHead(long aiUserId, int aiPhotoId, IGetUserHeadLisnter iGetUserHeadLisnter) {
        // The avatar URL is derived from the user id and photo number, and the returned download
        // is stored on the node.
        String url = BitmapUtil.getUserPhotoUrl(aiUserId, aiPhotoId);
        ImageDownload imageDownload = new ImageDownload();
        imageDownload.download(MyApplication.application, url, new SelfImageLoad(iGetUserHeadLisnter));
        return imageDownload;
    }

    /**
     * Pushes the node at most once, and only after isPrepare reports that every resource is ready;
     * the play poll follows 500 ms later.
     */
    private void onLoadSuc(PlayNode playNode, final int nGiftType) {

        if (playNode.isPlayed()) {
            return;
        }
        if (playNode.isPrepare()) {
            playNode.setPlayed(true);
            Cocos2dxHelper.getInstance().pushGift(playNode, nGiftType);
            handler.sendMessageDelayed(getPlayMessage(nGiftType), 500);
        }
    }

    public void playStartAnimation() {
        mCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper.getInstance().nativePlayStartAnimation();
            }
        });
    }

    public void release() {

        // Native resources are released on the GL thread. The listener, video view and both
        // handlers' pending messages are then cleared, so no queued message plays after release.
        mCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxHelper.getInstance().releaseEx();
                } catch (Exception ex) {

                }
            }
        });
        Cocos2dxHelper.getInstance().removeListner();
        if (mIPlayListner != null) {
            mIPlayListner.unregister();
        }

        if (mVideoGiftPlayView != null) {
            mVideoGiftPlayView.release();
            mVideoGiftPlayView = null;
        }

        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }

        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Notices below the configured limit go to the small-notice queue; all others play as a cocos
     * animation.
     */
    public void play500s(final CrsAwardPropNotify data, final int money) {

        if (mCocos2dxActivity.isPause()) {
            return;
        }
        String limit = UtilSwitch.getInstance().getLucy500Value();
        // An empty or non-numeric limit sends every notice to cocos. With limit "1000", money 500
        // is queued and money 1000 plays in cocos.
        if (!"".equals(limit)) {
            try {
                //小于配置值时走小礼物通道
                if (money < Integer.parseInt(limit)) {
                    smal500List.add(data);
                    mHandler.sendEmptyMessage(1);
                    return;
                }
            } catch (NumberFormatException e) {
            }
        }

        mCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The fourth argument is true when the local user sent the award; the last
                // argument is 1 when the app is not in its default language.
                Cocos2dxHelper.getInstance().nativePlay500Times(data.getTimes(), data.getCombvalue(), Cocos2dxHelper.role.lufei.getnInt(),
                        data.getSrcuid() == AppKernelManager.localUser.getAiUserId(),
                        data.getNickname(),
                        money, data.getFreak_id(), data.getRemain_blood(), data.getHit(), data.getArms_id(), data.getGameover(), data.getTotal_blood(), data.getBefore_blood(), (!MultiLanguageUtil.getInstance().isDefaultLanguage() ? 1 : 0)
                );
            }
        });
    }


    private void showNewLuck500(CrsAwardPropNotify data) {
        // Clears pending hide and next-notice messages so that an older timer cannot remove the
        // view being shown now.
        mHandler.removeCallbacksAndMessages(null);
        if (new500View == null) {
            // One view is inflated once and then reused; it is detached before being filled again.
            new500View = LayoutInflater.from(mActivity.get()).inflate(R.layout.layout_new500gift, new500Layout, false);
        } else {
            new500Layout.removeView(new500View);
        }
        ((TextView)new500View.findViewById(R.id.tv_desc)).setText(String.valueOf(data.getTimes()));
        ((TextView)new500View.findViewById(R.id.tv_name)).setText(data.getNickname());
        new500Layout.addView(new500View);
        if (!isPlayRoom &&
                data.getSrcuid() == AppKernelManager.localUser.getAiUserId()){
            Vibrator vibrator = (Vibrator) mActivity.get().getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(300);
        }
        // Each notice stays for 1.5 s, and the next one follows 0.5 s after removal, so about two
        // seconds pass per notice.
        mHandler.sendEmptyMessageDelayed(0, 1500);
    }

    /**
     * Fills an InfoMsg from the gift message; setShowUtil must have supplied both banner helpers
     * before a gift plays.
     */
    private void showGiftMsg(PlayNode playNode) {
        CrsBigGiftAndNo1 msg = playNode.getGiftInfo();
        ZhiboGift vo = playNode.getZhiboGift();
        InfoMsg bean = new InfoMsg();
        bean.setStrNickName(msg.getFname());
        bean.setStrNickNameTo(msg.getTname());
        bean.setAi64From(msg.getFid());
        bean.setPhotoId((short) msg.getFpnum());
        bean.setBaseLevel(msg.getFpl1());
        bean.setnColor(mActivity.get().getResources().getColor(R.color.gift_big_bg));

        bean.setFidentity(msg.getFidentity());
        bean.setTidentity(msg.getTidentity());
        // Gifts that are neither No.1 nor big gifts get no banner.
        if (vo.isNO1Gift()) {
            giftNo1Util.show(bean, vo, mActivity.get());
        } else if (vo.isBigGift()) {
            giftOtherUtil.show(bean, vo, mActivity.get());
        }
    }


    interface IGetUserHeadLisnter {
        void onGetSuc(String userHeadLocalPath);
    }

    public void scrollTo(int x, int y) {
        mFLyBiggift.scrollTo(x,y);
    }

    /**
     * 初始化视频播放view
     */
    private void initVideoPlayView() {
        if (mVideoGiftPlayView != null) {
            return;
        }
        mVideoGiftPlayView = new VideoGiftPlayView(mActivity.get());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        mFLyBiggift.addView(mVideoGiftPlayView,layoutParams);
        mVideoGiftPlayView.setOnCompletionListener(this);
        applyGiftSound();
    }

    private void applyGiftSound() {
        // The sound switch is cached per user as a string; only "true" enables sound, and play
        // rooms are always muted.
        boolean isOpen = Boolean.parseBoolean(ACache.get(mActivity.get()).getAsString(
                "GIFT_SOUND" + AppKernelManager.localUser.getAiUserId()));
        mVideoGiftPlayView.setMute(isPlayRoom || !isOpen);
    }
}
