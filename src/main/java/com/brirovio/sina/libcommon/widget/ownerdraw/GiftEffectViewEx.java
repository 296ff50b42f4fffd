/*
 * Android View that paints a tree of BaseView nodes under rootView and manages up to four
 * GiftEffect slots. A gift notification goes through play or showGift, which creates the slots on
 * first use and then calls dispatchGift. dispatchGift updates the combo count, then reuses a busy
 * slot already showing the same gift or fills an idle one. onDraw draws the tree and schedules its
 * own next frame. Like events add a PeriscopeView node, and touches are hit-tested to post a
 * node's tag.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.brirovio.sina.libcommon.event.EventLike;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.ownerdraw.ui.GiftEffect;
import com.brirovio.sina.libcommon.widget.ownerdraw.ui.PeriscopeView;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftEffectViewEx extends View implements IGiftEffect {

    /**
     * 礼物消息的连送计数
     */
    private GiftCountMgr giftCountMgr;
    /**
     * Root node sized to this view in onMeasure; nodes added with addView hang from it.
     */
    private BaseView rootView;
    /**
     * 当前显示的礼物消息
     */
    private GiftEffect[] effects = null;

    /**
     * Number of slots, clamped to 1..4 by initEffects; loops use it as the index range of effects.
     */
    private int effectCount;

    // 效果实例是否已创建
    private boolean initialized = false;
    /**
     * 静音
     */
    private boolean hidden;

    private Handler handler;
    /**
     * Handler message 2 shows the first entry of this queue.
     */
    private LinkedList<InfoGiftNotify> pendingNotifies;

    /**
     * onDraw paints only while this is true.
     */
    private boolean attached;

    private boolean chatView;
    private PeriscopeView periscopeView;

    public GiftEffectViewEx(Context context) {
        super(context);
        init(context);
    }

    public GiftEffectViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftEffectViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GiftEffectViewEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void showEffect(Context context, int idx, long fromuserid, int imgid,
                            long destuserid, int giftId, String name, String userNick,
                            int specialEffect, long iGiftAccount, boolean isSecretGift) {
        effects[idx].show(context, fromuserid, imgid, destuserid, giftId,
                name, userNick, iGiftAccount, specialEffect, isSecretGift);
    }

    /**
     * Returns true only when no slot can take the gift, meaning no busy slot shows the same gift
     * and none is idle; it returns false when the gift is shown or the view is muted.
     */
    private boolean dispatchGift(Context context, long fromuserid, int imgid,
                                 long destuserid, String name, String userNick,
                                 int giftId, String strGiftName, int giftcount,
                                 int specialEffect, boolean isSecretGift) {

        // 计算连送数
        int iGiftCoun = giftCountMgr.addGiftCount(
                giftId, fromuserid, destuserid, giftcount, true);
        // The combo count above is updated even while muted, so counting continues while nothing
        // is shown.
        if (hidden) {
            // 静音时仍然要计算礼物消息的连送数
            return false;
        }
        // 先找正在运行并且重复的礼物消息
        boolean showed = false;
        // Scans from the highest index down; the first busy slot already showing this sender's
        // gift gets the new count.
        for (int i = effectCount - 1; i > -1; i--) {
            if (effects[i].isBusy()
                    && effects[i].isSameGift(fromuserid, giftId, userNick)) {

                showEffect(context, i, fromuserid, imgid, destuserid,
                        giftId, name, userNick, specialEffect, iGiftCoun,
                        isSecretGift);

                showed = true;
                break;
            }
        }
        if (!showed) {
            // 找不到时显示到空闲的礼物槽位, 高位优先
            for (int i = effectCount - 1; i >= 0; i--) {
                if (effects[i].isIdle()) {

                    showEffect(context, i, fromuserid, imgid, destuserid,
                            giftId, name, userNick, specialEffect, iGiftCoun,
                            isSecretGift);

                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void releaseEffects() {
        if (effects == null) {
            return;
        }
        for (int i = 0; i <= effectCount - 1; i++) {
            effects[i].release();
        }
        effects = null;
        initialized = false;
    }

    /**
     * 动态创建礼物效果View，数量根据空间决定
     *
     * @param context
     * @return 总是返回 true
     */
    private boolean initEffects(Context context) {
        // Runs once, until stop or releaseEffects clears initialized.
        if (initialized) {
            return true;
        }
        initialized = true;
        bringToFront();
        // The slot count is (height - 50dp) / 65dp clamped to 1..4: a 350dp view gives 300 / 65 =
        // 4.6, so 4; before layout the height is 0, the result is negative, and so 1.
        float height = getHeight() - OwnerDraw.dpToPx(50.0F);
        effectCount = (int) (height / OwnerDraw.dpToPx(65.0F));
        if (effectCount > 4) {
            effectCount = 4;
        } else if (effectCount < 1) {
            effectCount = 1;
        }
        effects = new GiftEffect[effectCount];
        int j = 0;
        // j is 0 at the highest index, so the value passed after 15 starts at pxToDp(height) - 50
        // and drops by 65 for each slot: for a 350dp view, effects[3] gets 250 and effects[0] gets
        // 55.
        for (int i = effectCount - 1; i >= 0; i--) {
            effects[i] = new GiftEffect(context, 15, (int) OwnerDraw.pxToDp(height) - j * 65 - 50, 190, 50, 4);
            effects[i].attach(this);
            effects[i].setUseLiveUserHead(chatView);
            j++;
        }
        return true;
    }

    private void showNextNotify() {
        if (pendingNotifies.size() > 0) {
            final InfoGiftNotify notify = pendingNotifies.get(0);
            showGift(getContext(), notify, false);
        }
    }

    @Override
    public void stop() {
        // 只管恢复状态，等待重建
        initialized = false;
    }

    /**
     * Called by every constructor; sets up OwnerDraw, the node tree, the combo counter, the frame
     * Handler and the EventBus registration.
     */
    public void init(Context context) {
        OwnerDraw.init(context);
        pendingNotifies = new LinkedList<>();
        rootView = new BaseView(0, 0, 10, 10);
        giftCountMgr = new GiftCountMgr();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // 1: 重绘，2: 显示下一条礼物消息
                switch (message.what) {
                    case 1:
                        invalidate();
                        break;
                    case 2:
                        showNextNotify();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // The first repaint is scheduled one frame interval after construction; later frames are
        // scheduled from onDraw.
        handler.sendEmptyMessageDelayed(1, OwnerDraw.getFrameInterval());
        OwnerDraw.addHandler(handler);
        EventBus.getDefault().register(this);
    }

    public void addView(BaseView view) {
        rootView.addChild(view);
    }

    public void runNow(Runnable runnable) {
        runnable.run();
    }

    /**
     * 隐藏直接用{@link #setMuted(boolean)}
     */
    @Override
    public void setPaused(boolean paused) {
        // Paused shifts the whole view up by 60dp, since a negative translationY moves it up.
        float pixels = ZhiboUIUtils.dpToPx(getContext(), (float) (paused ? -60 : 0));
        setTranslationY(pixels);
    }

    /**
     * Returns true only when a node is hit and has a non-null tag, which is then posted on
     * EventBus; x and y are first shifted by the left/top of the rect from UtilWindow.getViewRect.
     */
    public boolean dispatchTouch(float x, float y) {
        // Android窗口以左上角为坐标原点，正右方和正下方分别是X、Y正方向
        Rect bound = UtilWindow.getViewRect(this);
        x -= bound.left;
        y -= bound.top;
        BaseView target = OwnerDraw.findViewAt(x, y);
        if (target != null) {
            Object tag = target.getTag();
            if (tag != null) {
                EventBus.getDefault().post(tag);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean play(Context context, InfoGiftNotify giftnotify) {
        return showGift(context, giftnotify, true);
    }

    public boolean showGift(Context context, InfoGiftNotify giftnotify, boolean hasHead) {
        // Slots are created on the first gift, so the view must be laid out by then to get more
        // than one slot.
        initEffects(context);
        //控制直播间礼物
        return dispatchGift(
                context, giftnotify.getAi64UserFrom(), giftnotify.getPhotoId(), giftnotify.getAi64UserTo(),
                giftnotify.getAszFromName(), giftnotify.getAszDestName(), giftnotify.getAiGiftID(),
                giftnotify.getApszGiftName(), giftnotify.getAiUseCount(), giftnotify.getState(),
                giftnotify.isSecret());
    }

    /**
     * 隐藏所有礼物效果
     */
    @Override
    public void setMuted(boolean hidden) {
        // Muting resets every slot and clears the combo counts; either way each slot is then
        // paused or resumed to match.
        this.hidden = hidden;
        if (hidden) {
            clearEffects(true);
        }
        if (effects == null) {
            return;
        }
        for (GiftEffect effect : effects) {
            effect.setPaused(this.hidden);
        }
    }

    /**
     * Passing true also drops all combo counts; exceptions here are swallowed.
     */
    public void clearEffects(boolean count) {
        try {
            if (effects != null) {
                for (GiftEffect effect : effects) {
                    effect.reset();
                }
            }
            if (count && giftCountMgr != null) {
                giftCountMgr.release();
            }
            invalidate();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pending repaint messages are dropped and the Handler reference is cleared on detach.
        handler.removeMessages(1);
        handler = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!attached) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            rootView.draw(canvas);
            long duration = System.currentTimeMillis() - now;
            OwnerDraw.meterTick();
            // The next frame is delayed by the frame interval minus this draw's time: an interval
            // of 16 ms and a 5 ms draw give 11 ms.
            postInvalidateDelayed(OwnerDraw.getFrameInterval() - duration);
            // Once no direct child of rootView is shown, OwnerDraw restores its frame interval.
            if (!rootView.hasShownChildren()) {
                OwnerDraw.restoreFrameInterval();
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkSend(EventLike eventLike) {
        // Runs on the main thread; the PeriscopeView node is created once, placed at the view
        // width minus 140dp and the height minus 310dp, and reused afterwards.
        OwnerDraw.boostFps();
        runNow(new Runnable() {
            @Override
            public void run() {
                if (periscopeView == null) {
                    periscopeView = new PeriscopeView(0, 0, 130, 250);
                    periscopeView.setX(getWidth() - OwnerDraw.dpToPx(140.0F), 0);
                    periscopeView.setY(getHeight() - OwnerDraw.dpToPx(310.0F), 0);
                    addView(periscopeView);
                }
                periscopeView.computeAlpha();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps rootView the same size as this view.
        rootView.setWidth(getWidth(), 0);
        rootView.setHeight(getHeight(), 0);
    }

    @Override
    public void release() {
        // Muting first resets the slots and combo counts, then the slots are released.
        setMuted(true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        releaseEffects();
    }

    public void setChatView(boolean chatView) {
        this.chatView = chatView;
    }

    @Override
    public void setGiftType(boolean isLandScape) {

    }
}
