/*
 * Queues users who enter a live room with a ride effect and shows their entry banners one at a
 * time: each banner slides in from the right, holds, then slides out to the left. enqueueRide
 * accepts only users whose effect is ready, puts the local user first, and posts handler step 0
 * when nothing is running. The handler then runs the steps in order: 0 dequeues and schedules, 1
 * fills and slides in the banner, 3 starts the tip scroll, and 2 slides the banner out. Step 2
 * fires 10 s after step 0, or at once when the gift video ends. The exit animation's
 * onAnimationEnd clears the banner and either posts the next step 0 after 1 s or marks the control
 * idle. The video itself is started from an EventBus event on the main thread, in a
 * VideoGiftPlayView laid over the container.
 */
package cn.valratia.zhiboui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.widget.VideoGiftPlayView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.EffectDataWrap;
import com.brirovio.sina.libcommon.shopping.Event.EventEffectBigInfo;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserLiveInRoom;

public class UserRideEnterViewControl implements VideoGiftPlayView.IPlayCompleton, Animator.AnimatorListener {

    /**
     * Each message type is one step of showing a single entry; any exception thrown inside a step
     * is caught and printed, so the remaining queued messages still run.
     */
    private static class TopHandler extends Handler{
        WeakReference<UserRideEnterViewControl> ownerRef;
        public TopHandler(WeakReference<UserRideEnterViewControl> ref) {
            this.ownerRef = ref;
        }
        public UserRideEnterViewControl getOwner() {
            return ownerRef.get();
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what)
                {
                    // Step 0 posts step 1 one second later, with the effect id in arg1, only when
                    // the user has ride info; the 10-second step 2 is posted in both cases.
                    case 0:
                        //加载进入特效
                        getOwner().idle = false;
                        // removeFirst throws on an empty queue; every place in this class that
                        // posts step 0 does so right after adding an entry or after checking that
                        // the queue size is above zero.
                        UserLiveInRoom inRoom =getOwner().enterQueue.removeFirst();
                        UserIdentityInfo identityInfo = inRoom.getRideInfo();
                        Message m = null;
                        if (identityInfo != null) {
                            int nEffectId = identityInfo.getMiExData();
                            EffectDataWrap.getInstance().isEffectReady(nEffectId);
                            m = getOwner().handler.obtainMessage(1,inRoom);
                            m.arg1 = nEffectId;
                            getOwner().handler.sendMessageDelayed(m, 1000);
                        }

                        Message hideMessage = getOwner().handler.obtainMessage();
                        hideMessage.what = 2;
                        hideMessage.arg2 = 1;
                        // Fallback exit: step 2 still runs 10 s after the dequeue if the video
                        // never reports completion; onEnd replaces this pending message with an
                        // immediate one.
                        getOwner().handler.sendMessageDelayed(hideMessage, 10000);
                        break;
                    // Step 1 schedules step 3 for 1.5 s later, after the 500 ms slide-in has
                    // finished, so the tip starts scrolling on a banner that has stopped moving.
                    case 1:
                        //开始播放进入特效
                        UserLiveInRoom rideUser = (UserLiveInRoom)msg.obj;
                        getOwner().showRideEnter(rideUser, EffectDataWrap.getInstance().getEffectName(msg.arg1));
                        getOwner().setPanelVisible(View.VISIBLE);
                        getOwner().handler.sendEmptyMessageDelayed(3, 1500);
                        break;
                    case 3:
                        getOwner().tipText.startScroll();
                        break;
                    // If the tip is scrolling and getScrollDuration(3) is positive, the exit waits
                    // for the scroll-end callback; otherwise the banner slides out now.
                    case 2: {
                        if (getOwner().tipText != null && getOwner().tipText.getScrollDuration(3) > 0 && getOwner().tipText.isScrolling()){
                            getOwner().tipText.setScrollListener(new TextViewEx.ScrollListener() {
                                @Override
                                public void onScrollStart() {

                                }

                                @Override
                                public void onScrollEnd() {
                                    getOwner().animateOut();
                                }
                            });
                        }else {
                            getOwner().animateOut();
                        }
                        break;
                    }
                }
            }catch (Exception ex){ex.printStackTrace();}

        }
    }

    /**
     * The VISIBLE branch expects rideView to be inflated already, because step 1 calls
     * showRideEnter first. The GONE branch calls onAnimationEnd(null) directly, so cleanup and the
     * queue advance happen without an exit animation.
     */
    private void setPanelVisible(int nVisible) {
        if (nVisible == View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
            rideView.setVisibility(nVisible);
            animateIn();
            onPanelShown();
        } else {
            container.setVisibility(View.GONE);
            if (rideView != null)
                rideView.setVisibility(View.GONE);
            onAnimationEnd(null);
        }
    }

    /**
     * The badge is hidden first and shown only when GuizuUtil returns a drawable for this user id;
     * if the lookup throws, the badge stays hidden.
     */
    private void showRankBadge(ImageView iconView, UserLiveInRoom inRoom) {
        try {
            iconView.setVisibility(View.GONE);
            Drawable guizu = GuizuUtil.getInstance(context).getRoomGuizuTopDrawable(inRoom.getUserId());
            if (guizu != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(guizu);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If the nickname or the effect name is empty, the method returns and leaves the tip
     * unchanged. For a formatted string such as "abc enters on xyz", nickIndex is 0, giving the
     * span [0,3), and effectIndex is 14, giving [14,17). indexOf colours the first occurrence
     * only.
     */
    private void showEnterTip(UserLiveInRoom inRoom, String effectName) {
        if (TextUtils.isEmpty(inRoom.getUserNickName()) || TextUtils.isEmpty(effectName)) {
            return;
        }

        String tipStr = context.getResources().getString(R.string.ride_enter_room_tip, inRoom.getUserNickName(), effectName);
        int nickIndex = tipStr.indexOf(inRoom.getUserNickName());
        int effectIndex = tipStr.indexOf(effectName);
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(Color.parseColor("#F6DE28"));
        ForegroundColorSpan effectSpan = new ForegroundColorSpan(Color.parseColor("#F6DE28"));
        SpannableStringBuilder builder = new SpannableStringBuilder(tipStr);
        builder.setSpan(nickSpan, nickIndex, nickIndex+inRoom.getUserNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(effectSpan, effectIndex, effectIndex+effectName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setText(builder, 0);

        // The tip is left stopped here; step 3 starts its scroll later.
        tipText.stopScroll();
    }

    /**
     * The stub is inflated on the first call, and rideView and tipText are cached; later calls
     * refill the same child views for each new entry.
     */
    private void showRideEnter(UserLiveInRoom inRoom, String miEffect) {
        if (rideView == null) {
            rideView = vstub.inflate();
            tipText = (TextViewEx) rideView.findViewById(R.id.tv_contect);
        }

        SimpleDraweeView head_iv = (SimpleDraweeView) rideView.findViewById(R.id.user_head_image);
        String imageUrl = BitmapUtil.getHeadImageUrl(inRoom.getUserId(), inRoom.getPhotoNum());
        FrescoUtil.displayImage(imageUrl, head_iv);

        ImageView iconView = (ImageView) rideView.findViewById(R.id.iv_user_top_rank);
        showRankBadge(iconView, inRoom);

        ImageView levelIcon = (ImageView) rideView.findViewById(R.id.user_level_image);
        levelIcon.setImageResource(UtilUserLevel.getCycloLevelIcon(inRoom.getUserBaseLevel()));//设置用户级别图标
        TextView levelNumber = (TextView) rideView.findViewById(R.id.user_level_text);
        levelNumber.setText("" +inRoom.getUserLevel());

        TextView userNameView = (TextView) rideView.findViewById(R.id.tv_user_nick);
        userNameView.setText(inRoom.getUserNickName());
        ImageView danmuImageView = (ImageView) rideView.findViewById(R.id.iv_danmu_all_room);
        AnimationDrawablePlay ndAnimPlay = AnimationDrawablePlay.newInstance();
        ndAnimPlay.bindImageView(danmuImageView);
        ndAnimPlay.setFrames(frameIds, 60, true);
        // start() returns the player, which is stored in the banner's tag so onAnimationEnd can
        // read it back and stop it.
        ndAnimPlay = ndAnimPlay.start();
        rideView.setTag(ndAnimPlay);

        showEnterTip(inRoom, miEffect);
    }

    /**
     * The video view is created once, fills the container, and reports completion to onEnd through
     * this class.
     */
    private void ensureGiftPlayView() {
        if (giftPlayView != null)
            return;

        giftPlayView = new VideoGiftPlayView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(giftPlayView, params);
        giftPlayView.setOnCompletionListener(this);
    }

    private final FrameLayout container;
    private final ViewStub vstub;
    /**
     * Stays null until the first showRideEnter inflates vstub.
     */
    private View rideView;

    private TextViewEx tipText;
    private VideoGiftPlayView giftPlayView;
    /**
     * Pending entries; the head is shown next, and the local user's entry is inserted at index 0.
     */
    private final LinkedList<UserLiveInRoom> enterQueue = new LinkedList<>();
    private final Context context;
    /**
     * True when no entry is showing or scheduled; enqueueRide posts step 0 only while this is
     * true.
     */
    private boolean idle = true;
    /**
     * Left x of the banner when it is centred: half the screen width minus half of 290 dp. On a
     * 1080 px screen at density 3 this is 540 − 870/2 = 105 px.
     */
    private final int offsetX;
    private final Handler handler;
    /**
     * False until the first enqueue, so only the very first entry starts with no delay.
     */
    boolean firstShown;

    /**
     * Registers with EventBus here, so release must be called to unregister. Only the application
     * context is kept.
     */
    public UserRideEnterViewControl(ViewStub vs, View container, Context ctx) {
        handler = new TopHandler(new WeakReference<>(this));
        this.container = (FrameLayout) container;
        this.vstub = vs;
        this.context = ctx.getApplicationContext();
        EventBus.getDefault().register(this);
        offsetX = ZhiboUIUtils.getCachedScreenWidth(null)/2 - ZhiboUIUtils.dpToPx(this.context,290.0F)/2;
    }



    /**
     * Slides from offsetX to one screen width past the left edge over 500 ms, after a 200 ms
     * delay; this class's onAnimationEnd then clears the banner and advances the queue.
     */
    private void animateOut() {
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(rideView, "x", offsetX, -ZhiboUIUtils.getCachedScreenWidth(null));
        xAnimator.setDuration(500);
        xAnimator.setStartDelay(200);
        xAnimator.start();
        xAnimator.addListener(this);
    }

    private void onPanelShown() {
    }

    /**
     * Slides from the right screen edge to offsetX over 500 ms; no listener is attached, so
     * nothing follows its end.
     */
    private void animateIn() {
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(rideView, "x", ZhiboUIUtils.getCachedScreenWidth(null), offsetX);
        xAnimator.setDuration(500);
        xAnimator.start();
    }

    /**
     * Drops the queue and every pending step and stops the video. setPanelVisible(GONE) then runs
     * onAnimationEnd, which sees the empty queue and keeps idle true.
     */
    public void reset() {
        enterQueue.clear();
        idle = true;
        handler.removeCallbacksAndMessages(null);
        if (giftPlayView != null)
            giftPlayView.stopPlay();
        setPanelVisible(View.GONE);
    }

    /**
     * Returns false without queuing when the user has no ride info or checkEffectReady fails for
     * its effect id.
     */
    public synchronized boolean enqueueRide(UserLiveInRoom userRide) {
        UserIdentityInfo identityInfo = userRide.getRideInfo();
        if (identityInfo == null)
            return false;
        int nEffectId = identityInfo.getMiExData();
        if (!EffectDataWrap.getInstance().checkEffectReady(nEffectId)) {
            return false;
        }

        ensureGiftPlayView();
        if (userRide.getUserId() == AppKernelManager.localUser.getAiUserId())
            enterQueue.add(0, userRide);//自己的进场放到队列最前面

        else
            enterQueue.add(userRide);

        // send messages
        if (idle) {
            idle = false;
            Message msg = new Message();
            msg.what = 0;
            // The first accepted entry posts step 0 with no delay; any later entry that finds the
            // control idle waits 1000 ms.
            handler.sendMessageDelayed(msg, firstShown ? 1000/*定时播放*/ : 0);
            firstShown = true;
        }

        return true;
    }

    public void pause() {
        if (null != giftPlayView) {
            giftPlayView.onPause();
        }
    }

    public void resume() {
        if (null != giftPlayView) {
            giftPlayView.onResume();
        }
    }

    /**
     * Calls reset first, so no queued step runs against the released video view; then releases the
     * view and unregisters from EventBus.
     */
    public void release() {
        reset();
        if (giftPlayView != null) {
            giftPlayView.release();
            giftPlayView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Shared cleanup for the exit animation and setPanelVisible(GONE). If the banner was never
     * inflated, tipText is null and the method returns with idle unchanged. Otherwise it clears
     * the tip, hides the container, stops the frame animation, then posts step 0 after 1 s if
     * entries remain or sets idle.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            if (null == tipText)
                return;

            tipText.setScrollListener(null);
            tipText.setText("", 0);
            tipText.stopScroll();
            container.setVisibility(View.GONE);
            AnimationDrawablePlay animPlay = (AnimationDrawablePlay) rideView.getTag();
            animPlay.stop();
            if (enterQueue.size() > 0) {

                idle = false;
                if (enterQueue.size() > 0) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    handler.sendMessageDelayed(msg, 1000/*队列*/);

                }
            } else
                idle = true;
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Video completion moves the exit earlier, but only while both the banner and the container
     * are visible; any pending step 2 is replaced by an immediate one.
     */
    @Override
    public void onEnd(int id) {
        if (rideView != null && rideView.getVisibility() == View.VISIBLE
                && container.getVisibility() == View.VISIBLE) {
            if (handler.hasMessages(2))
                handler.removeMessages(2);

            handler.sendEmptyMessage(2);
        }
    }
    /**
     * Runs on the main thread and does nothing until enqueueRide has created giftPlayView, or
     * after release has cleared it. The mask side comes from the event's gift.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEffectInfo(EventEffectBigInfo event) {
        if (giftPlayView == null)
            return;
        giftPlayView.setVideoMaskIsLeft(event.getGift().isLeftMask());
        giftPlayView.setVideoPath(event.getInfo()).play();
    }

    /**
     * Fifty frame drawables, looped by the player bound to iv_danmu_all_room in showRideEnter.
     */
    int[] frameIds = new int[]{
            R.drawable.dump_00000, R.drawable.dump_00001, R.drawable.dump_00002, R.drawable.dump_00003
        ,R.drawable.dump_00004, R.drawable.dump_00005, R.drawable.dump_00006, R.drawable.dump_00007
        ,R.drawable.dump_00008, R.drawable.dump_00009, R.drawable.dump_00010, R.drawable.dump_00011
        ,R.drawable.dump_00012, R.drawable.dump_00013, R.drawable.dump_00014, R.drawable.dump_00015
        ,R.drawable.dump_00016, R.drawable.dump_00017, R.drawable.dump_00018, R.drawable.dump_00019
        ,R.drawable.dump_00020, R.drawable.dump_00021, R.drawable.dump_00022, R.drawable.dump_00023
        ,R.drawable.dump_00024, R.drawable.dump_00025, R.drawable.dump_00026, R.drawable.dump_00027
        ,R.drawable.dump_00028, R.drawable.dump_00029, R.drawable.dump_00030, R.drawable.dump_00031
        ,R.drawable.dump_00032, R.drawable.dump_00033, R.drawable.dump_00034, R.drawable.dump_00035
        ,R.drawable.dump_00036, R.drawable.dump_00037, R.drawable.dump_00038, R.drawable.dump_00039
        ,R.drawable.dump_00040, R.drawable.dump_00041, R.drawable.dump_00042, R.drawable.dump_00043
        ,R.drawable.dump_00044, R.drawable.dump_00045, R.drawable.dump_00046, R.drawable.dump_00047
        ,R.drawable.dump_00048, R.drawable.dump_00049
    };
}
