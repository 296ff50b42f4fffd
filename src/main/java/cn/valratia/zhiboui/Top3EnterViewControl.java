/*
 * Queues room-entry announcements for users who are nobles, who rank 1 to 3 in consumption, or who
 * carry ride info. It plays them one at a time in a banner inflated from a ViewStub. enqueue adds
 * the local user at the head and everyone else at the tail, and it starts processQueue only when
 * idle. processQueue passes head entries that carry ride info to the ride controller while it
 * accepts them, and schedules showNext one second later for whatever remains. showNext binds the
 * head entry, starts the slide animation and schedules TOP3_HIDE five seconds later; that message
 * hides the banner and calls processQueue again. The shared idle flag is false from the time
 * processQueue finds work until the queue drains.
 */
package cn.valratia.zhiboui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserLiveInRoom;

public class Top3EnterViewControl {

    /**
     * 等待显示的进场用户队列
     */
    private final LinkedList<UserLiveInRoom> pendingQueue = new LinkedList<>();
    /**
     * Inflated once from the ViewStub; it holds every banner view and is the target of the x slide
     * animations.
     */
    private final View rootView;
    private final RelativeLayout bgLayout;
    private final RelativeLayout levelSendLayout;
    private final ImageView guiView;//贵族标识
    private final ImageView liangView;//靓号标识


    /**
     * shanView is the sweep image moved along x and flashView is the blinking overlay; the
     * animator listeners swap their visibility so only one is shown at a time.
     */
    private final ImageView shanView;
    private final TextView levelText;
    private final TextView nameText;
    private final ImageView top3Icon;
    private final ImageView flashView;
    private final Context appContext;
    private final ImageView guizuBgView;


    /**
     * 主要是控制坐骑
     */
    private UserRideEnterViewControl rideControl;

    /**
     * True when nothing is queued for or showing in the banner; enqueue starts processing only
     * while it is true, so a second chain of show and hide messages is not started while one is
     * running.
     */
    private boolean idle = true;

    /**
     * 显示更新的handler
     */
    private final Handler handler;

    public Top3EnterViewControl(ViewStub viewStub, Context context) {
        // Handler() binds to the Looper of the thread running this constructor, so every queued
        // show and hide step runs on that thread; the weak reference keeps delayed messages from
        // holding the controller in memory.
        this.handler = new TopHandler(new WeakReference<Top3EnterViewControl>(this));

        // A ViewStub can be inflated only once, so each stub serves a single controller.
        rootView = viewStub.inflate();
        bgLayout = (RelativeLayout) rootView.findViewById(R.id.rela_guiz_bg);
        levelSendLayout = (RelativeLayout) rootView.findViewById(R.id.gzjf_level_send);
        guizuBgView = (ImageView) rootView.findViewById(R.id.iv_bg_guizu);
        guiView = (ImageView) rootView.findViewById(R.id.iv_gui);

        liangView = (ImageView) rootView.findViewById(R.id.iv_liang);

        shanView = (ImageView) rootView.findViewById(R.id.iv_gzjf_shan);
        levelText = (TextView) rootView.findViewById(R.id.tv_gzjf_level_send);
        nameText = (TextView) rootView.findViewById(R.id.tv_name_gui);
        top3Icon = (ImageView) rootView.findViewById(R.id.iv_top3_icon);
        flashView = (ImageView) rootView.findViewById(R.id.iv_top3_flash);

        // The GONE path of setEnterVisibility touches only rootView, so it works before appContext
        // is assigned on the next line.
        setEnterVisibility(View.GONE, null);
        appContext = context.getApplicationContext();

    }

    /**
     * 清除所有等待队列
     */
    public void clearAll() {
        // Messages already posted to the handler are not removed; a pending TOP3_SHOW then finds
        // an empty queue, and a pending TOP3_HIDE still hides the banner and calls processQueue.
        pendingQueue.clear();
        if (rideControl != null) {
            rideControl.reset();
        }
    }

    /**
     * 初始化坐骑队列
     *
     * @param stub
     * @param anchorBg
     */
    public void initRide(ViewStub stub, View anchorBg) {
        // This must run before any entry with ride info reaches processQueue, because processQueue
        // calls rideControl without a null check.
        rideControl = new UserRideEnterViewControl(stub, anchorBg, appContext);
    }

    /**
     * 进入队列
     *
     * @param userInRoom
     */
    synchronized public void enqueue(UserLiveInRoom userInRoom) {
        //只有贵族、消费前三或有坐骑的用户才入队
        int rank = userInRoom.getConsumerank();
        UserIdentityInfo identityInfo = userInRoom.getRideInfo();
        // For example, a plain user with rank 2 is queued, a user with rank 0 or rank 4 is dropped
        // unless they are a noble or have ride info, and nothing is queued for anyone else.
        if (userInRoom.isGuiZu() || (rank > 0 && rank <= 3) || identityInfo != null) {

            // The local user is placed ahead of all waiting entries, so they are shown right after
            // the entry now on screen.
            if (userInRoom.getUserId() == AppKernelManager.localUser.getAiUserId()) {
                pendingQueue.add(0, userInRoom);
            } else {
                pendingQueue.add(userInRoom);
            }
            // When not idle, the pending TOP3_HIDE message will call processQueue later, and that
            // call picks this entry up.
            if (idle) {
                processQueue();
            }
        }
    }

    /**
     * 处理队列消息
     */
    public void processQueue() {

        if (pendingQueue.size() > 0) {
            idle = false;
            // The loop hands off head entries with ride info for as long as enqueueRide accepts
            // them. The first entry without ride info, or one that is rejected, stays at the head
            // and is shown by the banner instead. For example, with [rideA, rideB, plainC] and
            // both rides accepted, only plainC reaches showNext.
            while (!pendingQueue.isEmpty() && pendingQueue.get(0).getRideInfo() != null
                    && rideControl.enqueueRide(pendingQueue.get(0))) {
                pendingQueue.removeFirst();
            }
            if (!pendingQueue.isEmpty()) {
                // The one-second delay plus the five-second TOP3_HIDE delay from showNext spaces
                // banner entries about six seconds apart.
                handler.sendMessageDelayed(handler.obtainMessage(TopHandler.TOP3_SHOW), 1000);
                return;
            }
        }
        // Reached when the queue was empty from the start or was emptied entirely by ride
        // hand-offs.
        idle = true;

    }

    public void hide() {
        // This acts only while an entry is in flight. INVISIBLE keeps the layout space, and
        // running animators are not cancelled.
        if (isDisplayed()) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isDisplayed() {
        // This is true during the one-second wait before showNext as well as while the banner
        // animates.
        return !idle && rootView != null;
    }

    /**
     * 暂停播放
     */
    public void pauseRide() {
        if (rideControl != null) {
            rideControl.pause();
        }
    }

    /**
     * 恢复播放
     */
    public void resumeRide() {
        if (rideControl != null) {
            rideControl.resume();
        }
    }

    /**
     * 重置队列
     */
    public void reset() {
        // clearAll already calls rideControl.reset, so the ride controller is reset and then
        // released.
        clearAll();
        if (rideControl != null) {
            rideControl.release();
        }
    }

    /**
     * 显示隐藏的View
     */
    public void show() {
        // Undoes hide; it does nothing once the controller is idle.
        if (isDisplayed()) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定等级到控件中
     *
     * @param info 用户信息
     */
    @SuppressWarnings("deprecation")
    private void bindLevel(UserLiveInRoom info) {
        int userBaseLevel = info.getUserBaseLevel();
        int userLevel = info.getUserLevel();
        levelSendLayout.setBackgroundResource(UtilUserLevel.getUserLevelUpIcon(userBaseLevel));
        // Levels 0 to 9 get a leading space, so 7 becomes " 7". Negative levels show " 0", and 12
        // shows "12".
        if (userLevel >= 0 && userLevel <= 9) {
            levelText.setText(" " + userLevel);
        } else if (userLevel <= 9) {
            levelText.setText(" 0");
        } else {
            levelText.setText("" + userLevel);
        }
        // The base level also selects the badge background above; only Constant.SERVER_DUANWEI
        // switches the text to the level-7 color.
        if (userBaseLevel == Constant.SERVER_DUANWEI) {
            levelText.setTextColor(appContext.getResources().getColor(R.color.user_level_7_text));
        } else {
            levelText.setTextColor(appContext.getResources().getColor(R.color.white));
        }

        levelText.setVisibility(View.VISIBLE);
    }


    /**
     * 显示topfan
     */
    private void showNext() {
        // processQueue posts TOP3_SHOW only when the queue is not empty, but clearAll between post
        // and delivery can empty it; then the controller goes back to idle.
        if (pendingQueue.isEmpty()) {
            idle = true;
            return;
        }
        idle = false;
        UserLiveInRoom info = pendingQueue.removeFirst();
        // Noble entries get a 35dp-tall background with their own drawables, while others get 25dp
        // with the fixed top3_bg image; both use 10dp horizontal padding.
        if (info.isGuiZu()) {
            RelativeLayout.LayoutParams levelSendParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ZhiboUIUtils.dpToPx(appContext, 35));
            levelSendParams.addRule(RelativeLayout.START_OF);
            levelSendParams.addRule(RelativeLayout.CENTER_VERTICAL);//对其父容器的中间
            bgLayout.setPadding(ZhiboUIUtils.dpToPx(appContext, 10), 0, ZhiboUIUtils.dpToPx(appContext, 10), 0);
            bgLayout.setLayoutParams(levelSendParams);
            Drawable drawable = GuizuUtil.getInstance(appContext).getRoomGuizuBgDrawable(info.getUserId());
            // When no noble background is returned, guizuBgView keeps whatever background the
            // previous entry set.
            if (drawable != null) {
                guizuBgView.setBackground(drawable);
            }

            Drawable guiDrawable = GuizuUtil.getInstance(appContext).getRoomGuizuVcDrawable(info.getUserId());
            if (guiDrawable != null) {
                guiView.setVisibility(View.VISIBLE);
                guiView.setBackground(guiDrawable);
            } else {
                guiView.setVisibility(View.GONE);
            }


            Drawable liangDrawable = GuizuUtil.getInstance(appContext).getRoomLiangHaoDrawable(info.getUserId());
            if (liangDrawable != null) {
                liangView.setVisibility(View.VISIBLE);
                liangView.setBackground(liangDrawable);
            } else {
                liangView.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout.LayoutParams levelSendParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ZhiboUIUtils.dpToPx(appContext, 25));
            levelSendParams.addRule(RelativeLayout.START_OF);
            levelSendParams.addRule(RelativeLayout.CENTER_VERTICAL);//对其父容器的中间
            bgLayout.setPadding(ZhiboUIUtils.dpToPx(appContext, 10), 0, ZhiboUIUtils.dpToPx(appContext, 10), 0);
            bgLayout.setLayoutParams(levelSendParams);
            guizuBgView.setBackgroundResource(R.mipmap.top3_bg);
            guiView.setVisibility(View.GONE);
            liangView.setVisibility(View.GONE);
        }

        // Only ranks 1 to 3 show an icon. Nobles or ride users with rank 0, or any other value,
        // get it hidden.
        switch (info.getConsumerank()) {
            case 0:
                top3Icon.setVisibility(View.GONE);
                break;
            case 1:
                top3Icon.setVisibility(View.VISIBLE);
                top3Icon.setBackgroundResource(R.mipmap.top3_icon_1);
                break;
            case 2:
                top3Icon.setVisibility(View.VISIBLE);
                top3Icon.setBackgroundResource(R.mipmap.top3_icon_2);
                break;
            case 3:
                top3Icon.setVisibility(View.VISIBLE);
                top3Icon.setBackgroundResource(R.mipmap.top3_icon_3);
                break;
            default:
                top3Icon.setVisibility(View.GONE);
                break;

        }

        bindLevel(info);
        nameText.setText(info.getUserNickName());
        setEnterVisibility(View.VISIBLE, info);
        Message msg = handler.obtainMessage();
        msg.what = TOP3_HIDE;
        // Five seconds outlasts both animation paths in setEnterVisibility (4300 ms and 3500 ms),
        // so the banner is already off screen when it is set to GONE.
        handler.sendMessageDelayed(msg, 5000);
    }

    static private final int TOP3_HIDE = 2;

    /**
     * 进场显示的handler
     */
    private static class TopHandler extends Handler {
        /**
         * If the controller has been collected, getOwner returns null and handleMessage throws a
         * NullPointerException, which the catch below prints.
         */
        WeakReference<Top3EnterViewControl> ownerRef;

        public TopHandler(WeakReference<Top3EnterViewControl> ownerControl) {
            this.ownerRef = ownerControl;
        }

        public Top3EnterViewControl getOwner() {
            return ownerRef.get();
        }

        final static int TOP3_SHOW = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case TOP3_SHOW:
                        getOwner().showNext();
                        break;
                    case TOP3_HIDE:
                        // Hiding and then calling processQueue continues the chain with the next
                        // waiting entry, or marks the controller idle.
                        getOwner().setEnterVisibility(View.GONE, null);
                        getOwner().processQueue();
                    default:
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置动画 和显示隐藏
     *
     * @param isShow
     */
    private void setEnterVisibility(int isShow, final UserLiveInRoom info) {
        // A show request without user info changes nothing.
        if (isShow == View.VISIBLE) {
            if (info == null) {
                return;
            }
            rootView.setVisibility(View.VISIBLE);
            levelSendLayout.setVisibility(isShow);
            shanView.setVisibility(isShow);
            levelText.setVisibility(isShow);

            guizuBgView.setVisibility(isShow);

            nameText.setVisibility(isShow);
        } else {
            // Every non-VISIBLE value is applied straight to rootView with no exit animation.
            rootView.setVisibility(isShow);
            return;
        }


        // Top-three entries get a longer hold and three sweep-and-blink cycles; all other shown
        // entries, nobles included, take the shorter path below.
        if (info != null && info.getConsumerank() > 0 && info.getConsumerank() <= 3) {
            if (isShow == View.VISIBLE) {
                // Slide in for 500 ms, hold at 10dp for 3300 ms, then slide out for 500 ms, for
                // 4300 ms in total.
                ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "x", ZhiboUIUtils.getScreenWidth(null), ZhiboUIUtils.dpToPx(appContext, 10));
                animator.setDuration(500);
                ObjectAnimator holdAnimator = ObjectAnimator.ofFloat(rootView, "x", ZhiboUIUtils.dpToPx(appContext, 10), ZhiboUIUtils.dpToPx(appContext, 10));
                holdAnimator.setDuration(3300);
                ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(rootView, "x", ZhiboUIUtils.dpToPx(appContext, 10), -ZhiboUIUtils.getScreenWidth(null));
                exitAnimator.setDuration(500);
                // Each sweep has a 100 ms delay and runs 300 ms, and each blink has a 100 ms delay
                // and runs 600 ms, all chained after the slide-in. The chain runs from 500 ms to
                // 3800 ms, ending exactly as the hold ends.
                ObjectAnimator animatorShanStart = ObjectAnimator.ofFloat(shanView, "x", 0, ZhiboUIUtils.dpToPx(appContext, 200));
                animatorShanStart.setInterpolator(new LinearInterpolator());
                animatorShanStart.setDuration(300);
                animatorShanStart.setStartDelay(100);
                animatorShanStart.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shanView.setVisibility(View.GONE);
                        flashView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // The keyframes 1, 1, 0, 1, 1, 0 make the flash fade out twice within its 600 ms.
                ObjectAnimator animatorFlashA = ObjectAnimator.ofFloat(flashView, View.ALPHA, 1f, 1f, 0.0f, 1f, 1f, 0.0f);
                animatorFlashA.setInterpolator(new DecelerateInterpolator());
                animatorFlashA.setStartDelay(100);
                animatorFlashA.setDuration(600);
                ObjectAnimator animatorShanEnd = ObjectAnimator.ofFloat(shanView, "x", 0, ZhiboUIUtils.dpToPx(appContext, 200));
                animatorShanEnd.setInterpolator(new LinearInterpolator());
                animatorShanEnd.setDuration(300);
                animatorShanEnd.setStartDelay(100);
                animatorShanEnd.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        shanView.setVisibility(View.VISIBLE);
                        flashView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shanView.setVisibility(View.GONE);
                        flashView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                ObjectAnimator animatorFlashA1 = ObjectAnimator.ofFloat(flashView, View.ALPHA, 1f, 1f, 0.0f, 1f, 1f, 0.0f);
                animatorFlashA1.setInterpolator(new DecelerateInterpolator());
                animatorFlashA1.setStartDelay(100);
                animatorFlashA1.setDuration(600);
                ObjectAnimator animatorShanEnd1 = ObjectAnimator.ofFloat(shanView, "x", 0, ZhiboUIUtils.dpToPx(appContext, 200));
                animatorShanEnd1.setInterpolator(new LinearInterpolator());
                animatorShanEnd1.setDuration(300);
                animatorShanEnd1.setStartDelay(100);
                animatorShanEnd1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        shanView.setVisibility(View.VISIBLE);
                        flashView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shanView.setVisibility(View.GONE);
                        flashView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                ObjectAnimator animatorFlashA2 = ObjectAnimator.ofFloat(flashView, View.ALPHA, 1f, 1f, 0.0f, 1f, 1f, 0.0f);
                animatorFlashA2.setInterpolator(new DecelerateInterpolator());
                animatorFlashA2.setStartDelay(100);
                animatorFlashA2.setDuration(600);
                AnimatorSet set = new AnimatorSet();
                // The slide-in, hold and slide-out run in sequence, and each sweep or blink starts
                // only after the previous one ends.
                set.play(animator).before(holdAnimator);
                set.play(holdAnimator).before(exitAnimator);
                set.play(animatorShanStart).after(animator);
                set.play(animatorFlashA).after(animatorShanStart);
                set.play(animatorShanEnd).after(animatorFlashA);
                set.play(animatorFlashA1).after(animatorShanEnd);
                set.play(animatorShanEnd1).after(animatorFlashA1);
                set.play(animatorFlashA2).after(animatorShanEnd1);

                set.start();
                return;
            }
        } else {
            if (isShow == View.VISIBLE) {
                // Slide in for 500 ms, hold for 2500 ms, then slide out for 500 ms, for 3500 ms in
                // total.
                ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "x", ZhiboUIUtils.getScreenWidth(null), ZhiboUIUtils.dpToPx(appContext, 10));
                animator.setDuration(500);
                ObjectAnimator holdAnimator = ObjectAnimator.ofFloat(rootView, "x", ZhiboUIUtils.dpToPx(appContext, 10), ZhiboUIUtils.dpToPx(appContext, 10));
                holdAnimator.setDuration(2500);
                ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(rootView, "x", ZhiboUIUtils.dpToPx(appContext, 10), -ZhiboUIUtils.getScreenWidth(null));
                exitAnimator.setDuration(500);
                ObjectAnimator animatorShanStart = ObjectAnimator.ofFloat(shanView, "x", 0, ZhiboUIUtils.dpToPx(appContext, 200));
                animatorShanStart.setInterpolator(new LinearInterpolator());
                animatorShanStart.setDuration(700);
                // A repeat count of 5 gives 6 sweeps of 700 ms, which is 4200 ms. Starting at 500
                // ms, the sweeps run until 4700 ms, after rootView has already left at 3500 ms.
                animatorShanStart.setRepeatCount(5);
                animatorShanStart.setRepeatMode(ValueAnimator.RESTART);
                AnimatorSet set = new AnimatorSet();
                set.play(animator).before(holdAnimator);
                set.play(holdAnimator).before(exitAnimator);
                set.play(animatorShanStart).after(animator);
                set.start();
                return;
            }
        }
        rootView.setVisibility(isShow);
    }

}
