/*
 * Queues live-room broadcast cards and plays each one as a card that slides in from the right edge
 * of a container, rests at the centre while its text scrolls, then slides off to the left.
 * addDanmu puts items in waitQueue; handler message 1 hands the highest-priority item to
 * enqueueBroadcast, which requests the sender's avatar and then appends the item to loadedQueue,
 * and message 2 picks from loadedQueue and tries to show it. Showing needs one of four ShowInfo
 * entries that is not busy plus a free vertical row; otherwise the item stays in loadedQueue. Two
 * chained ObjectAnimators drive each card: the slide-in listener starts the type's effects and
 * schedules the exit slide, and the exit slide's end frees the entry and sends message 2, which
 * retries items that found no room. clearAll, resume and release pause, restart and stop this
 * cycle.
 */
package cn.valratia.zhiboui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.sgame.SGameLogicWrap;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.widget.TextViewEx2;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间飘屏弹幕的排队与显示控制
 */
public class ViewDanmuContent {

    /**
     * Container that card layouts are added to and removed from; its context also supplies the
     * screen width, which getScreenWidth reads by casting it to Activity. It is held through a
     * SoftReference, so any get() may return null once the container is only softly reachable.
     */
    SoftReference<RelativeLayout> layoutRef;

    /**
     * Receives every broadcast flagged isSmall500 in addDanmu; those items bypass both queues and
     * all the slot and row logic here.
     */
    private SmallOddsDanmu smallOddsDanmu;

    /**
     * Created on first use by loadAnchorAndPlay and reused for every later anchor lookup.
     */
    private OpAnchorInfo anchorInfo;

    /**
     * 即将显示
     */
    private final List<CrsSuperDanmuBroadcast> waitQueue;

    /**
     * 已经下载图片
     */
    private final List<CrsSuperDanmuBroadcast> loadedQueue;

    /**
     * Used to inflate layouts, convert dp values and read resources; bindClickListener only
     * attaches handlers when it is a LookRoomActivity, and jumpToAnchorRoom casts it to that type.
     */
    private final Context context;

    /**
     * One entry per card that can be on screen at once, so at most four cards play together.
     * prepareLayout hands out the first entry whose busy flag is false, and findFreeSlot reads the
     * offsets of the busy ones to keep cards on separate rows.
     */
    private final ShowInfo[] showInfos = new ShowInfo[4];


    /**
     * Set by clearAll and cleared by resume. Only addDanmu reads it, dropping new items while it
     * is true; items already in waitQueue stay there.
     */
    public boolean paused;

    /**
     * Brings the container to the front of its parent's drawing order so cards draw above sibling
     * views, and fills all four ShowInfo entries up front so showInfos never holds null. The
     * container must be non-null, since get() is dereferenced at once.
     */
    public ViewDanmuContent(Context context, RelativeLayout layout,String userId, SmallOddsDanmu smallOddsDanmu) {
        layoutRef = new SoftReference<>(layout);
        layoutRef.get().bringToFront();
        this.waitQueue = new ArrayList<>();
        this.loadedQueue = new ArrayList<>();
        this.context = context;
        for (int i = 0; i < 4; i++) {
            showInfos[i] = new ShowInfo();
        }
        this.smallOddsDanmu = smallOddsDanmu;
    }

    /**
     * 测量TextView 的文字宽度
     */
    private float measureTextWidth(TextView view) {
        // Measures the plain string with the view's own paint, so styling carried by spans is not
        // reflected; the result is the width in pixels of one unwrapped line.
        return view.getPaint().measureText(view.getText().toString());
    }

    private int toPixelWidth(int number) {
        // Turns a row index into a top margin in pixels at 65 dp per row: row 0 sits at the top,
        // and row 2 on a density-3 screen is 2 × 195 = 390 px down.
        return number * ZhiboUIUtils.dpToPx(context, 65);
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(Context context) {
        // Assumes the context is an Activity; any other context makes this cast throw
        // ClassCastException.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        // Display.getSize exists from API 13; older devices fall back to the deprecated getWidth.
        // Both give the display width, not the container's width.
        if (Build.VERSION.SDK_INT >= 13) {
            Point point = new Point();
            display.getSize(point);
            return point.x;
        } else {
            return display.getWidth();
        }
    }

    /**
     * Sets the view's width to the label width plus the dp padding on each side and returns that
     * width in pixels; a 300 px label with 35 dp at density 3 gives 300 + 105 × 2 = 510.
     */
    private int setLayoutWidth(RelativeLayout danmuLayout, int labelWidth, int textWidthDp) {

        ViewGroup.LayoutParams params = danmuLayout.getLayoutParams();
        int width = 0;
        if (params != null) {
            params.width = labelWidth + ZhiboUIUtils.dpToPx(context, textWidthDp) * 2;
            width = params.width;

        }
        danmuLayout.setLayoutParams(params);
        return width;
    }


    /**
     * 按优先级选出下一条要显示的弹幕下标，优先级同为2时与前一条比较系统公告类型
     */
    private int pickDanmuIndex(List<CrsSuperDanmuBroadcast> list) {
        // Higher priority wins and, for ties other than 2, the earliest entry is kept because the
        // test is strictly greater; entries with priority 0 or less never win, so an all-zero or
        // empty list yields 0. Callers must check the size before using the index.
        int maxIndex = 0;
        int maxPriority = 0;
        for (int i = 0; i < list.size(); i++) {
            // The tie rule compares entry i with the entry just before it, not with the current
            // winner. For priorities [1, 2, 2] with note types 3 and 5 at indexes 1 and 2: i=0
            // takes 0, i=1 takes 1 at priority 2, and i=2 takes 2 because 5 ≥ 3. i−1 is only read
            // once maxPriority is already 2, so it is never negative, but both entries must carry
            // a system note since their types are read unchecked.
            if (list.get(i).getPriority() > maxPriority
                    || (list.get(i).getPriority() == maxPriority && list.get(i).getPriority() == 2 && list.get(i).getCrsSystemNote().getType() >= list.get(i -1).getCrsSystemNote().getType())) {
                maxPriority = list.get(i).getPriority();
                maxIndex = i;
            } else if (list.get(i).getPriority() == maxPriority && list.get(i).getPriority() == 2) {
                // A lower note type steps back to the previous entry. With types [9, 1, 5] all at
                // priority 2 the result is index 2: index 1 loses to 9 and reverts to 0, then 5
                // beats its neighbour 1, even though 9 was the largest.
                maxIndex = i - 1;
                maxPriority = list.get(i - 1).getPriority();
            }
        }
        return maxIndex;
    }

    /**
     * Asks the card's TextViewEx how long its text scroll lasts;
     * SelfAnimatorLisnter.onAnimationEnd repeats the same call, and that is where a positive value
     * starts the scroll and lengthens the rest before the exit slide.
     */
    private long getScrollDuration(FrameLayout layout) {
        TextViewEx tv = layout.findViewById(R.id.tv_contect);
        return tv.getScrollDuration(3);
    }

    private void setIdentityIcon(ImageView imageView, CrsSuperDanmuBroadcast broadcast) {
        // Hidden first so the icon only shows when the broadcast's identity maps to a drawable.
        imageView.setVisibility(View.GONE);
        if (broadcast.getIdentity() == null) {
            return;
        }
        Drawable drawable = GuizuUtil.getInstance(context).getGuizuSmallIconDrawable(broadcast.getIdentity());
        if (drawable != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setIdentityIcon but reads the identity from a fetched UserInfo; any exception,
     * such as a missing data object, is printed and leaves the icon hidden because GONE is set
     * first.
     */
    private void setUserIdentityIcon(ImageView imageView, UserInfo userInfo) {
        try {
            imageView.setVisibility(View.GONE);
            if (userInfo.data.identity == null) {
                return;
            }
            Drawable drawable = GuizuUtil.getInstance(context).getGuizuSmallIconDrawable(userInfo.data.identity);
            if (drawable != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(drawable);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }


    /**
     * 释放
     */
    private void releaseShowInfo(ShowInfo showInfo) {
        // busy is cleared first so prepareLayout can hand this entry out again. The old layout is
        // discarded rather than reused; the next card on this entry gets a freshly inflated one.
        showInfo.setBusy(false);
        FrameLayout layout = showInfo.getLayout();
        // Parks the view just past the right screen edge before detaching it, the same x every
        // slide-in starts from.
        layout.setTranslationX(getScreenWidth(layoutRef.get().getContext()));
        ViewGroup group = (ViewGroup) layout.getParent();
        if (group != null) {
            group.removeView(layout);
        }
        showInfo.setLayout(null);
        // Drops the animator reference that clearAll looks up through this tag.
        View tv = layout.findViewById(R.id.tv_contect);
        tv.setTag(null);
        // The bind methods store their frame players as an AnimationDrawablePlay[] in the layout
        // tag; each one is released here, and null entries, such as the second slot of the
        // coin-only gift card, are skipped.
        Object object = layout.getTag();
        if (object != null) {
            AnimationDrawablePlay[] players = (AnimationDrawablePlay[]) object;
            if (players.length > 0) {
                for (AnimationDrawablePlay player : players) {
                    if (player != null) {
                        player.release();
                    }
                }
            }
        }
    }

    /**
     * 开始动画
     */

    private void startDanmuAnimation(CrsSuperDanmuBroadcast crsSuperDanmuBroadcast, int slot, int offset) {

        // Lays out one card and starts its slide-in: the layout is attached to the container,
        // filled by measureLayout, measured to a size chosen by distype, pushed down by offset
        // rows and animated from the right screen edge to a centred x. The width, centred x and
        // slide time computed here travel in SelfAnimatorLisnter to the exit slide.
        ShowInfo info = showInfos[slot];
        FrameLayout layout = showInfos[slot].getLayout();
        // A null layout means prepareLayout inflated nothing for this broadcast (distype 0 without
        // a handled note type, or a distype outside 0–4). The entry is freed and the next item
        // requested, while tryShowBroadcast still reports success, so the item leaves loadedQueue
        // without being shown.
        if (layout == null) {
            info.setBusy(false);
            requestNextBroadcast();
            return;
        }
        // Layouts are inflated with a null root, so a new card has no parent until it is added
        // here; addView gives it the container's default RelativeLayout params, which the branches
        // below cast and edit.
        if (layout.getParent() == null) {
            if (layoutRef != null && layoutRef.get() != null) {
                layoutRef.get().addView(layout);
            }
        }
        // Binding happens before measuring so the content is in place when sizes are taken. Most
        // binders return 0, and each branch then falls back to the measured width.
        int layoutWidth = measureLayout(crsSuperDanmuBroadcast, layout);//有的只是计算一次，且不同宽度

        // Slide time in ms, reused for the exit slide. Distypes 1 to 4 and note types 3/4/6/100
        // all override it to 1000 below.
        long dura = crsSuperDanmuBroadcast.isRoomDanmu() ? 1500 : 2000;
        int width = layout.getMeasuredWidth();
        int height = layout.getMeasuredHeight();
        // The same offset is saved on the ShowInfo after measuring, which is what findFreeSlot
        // compares against.
        int marginTop = toPixelWidth(offset);

        int distype = crsSuperDanmuBroadcast.getDistype();
        long textDuration = 0;
        //处理距离高度问题
        if (distype == 2) {
            // Distype 2 is forced to exactly 350 × 100 dp, and its content area and animated
            // background are set to that same size.
            dura=1000;

            int w = ZhiboUIUtils.dpToPx(context, 350);
            int h = ZhiboUIUtils.dpToPx(context, 100);
            int wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
            int hSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
            layout.measure(wSpec, hSpec);

            // Keeps a non-zero width from measureLayout; otherwise the exact measured width, 350
            // dp here, is used for the row rectangle and handed on.
            if (layoutWidth == 0){
                width = layout.getMeasuredWidth();
            }


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(0, marginTop, 0, 0);
            layout.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layout.findViewById(R.id.rly_danmu_content)
                    .getLayoutParams();
            layoutParams1.width = ZhiboUIUtils.dpToPx(context, 350);
            layoutParams1.height = ZhiboUIUtils.dpToPx(context, 100);
            layout.findViewById(R.id.rly_danmu_content).setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layout.findViewById(R.id.iv_chuansong_bg)
                    .getLayoutParams();
            layoutParams2.width = ZhiboUIUtils.dpToPx(context, 350);
            layoutParams2.height = ZhiboUIUtils.dpToPx(context, 100);
            layout.findViewById(R.id.iv_chuansong_bg).setLayoutParams(layoutParams2);


            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) layout.findViewById(R.id.iv_wukong)
                    .getLayoutParams();
            layoutParams3.width = ZhiboUIUtils.dpToPx(context, 217);
            layoutParams3.height = ZhiboUIUtils.dpToPx(context, 125);
            // The figure image is 217 × 125 dp, placed 200 dp from the left and 10 dp above the
            // card, so it reaches past the card's right edge (200 + 217 > 350) and above its top.
            layoutParams3.setMargins(ZhiboUIUtils.dpToPx(context, 200), -ZhiboUIUtils.dpToPx(context, 10), 0, 0);
            layout.findViewById(R.id.iv_wukong).setLayoutParams(layoutParams3);
            textDuration = getScrollDuration(layout);
        } else if (crsSuperDanmuBroadcast.getDistype() == 1) {
            // Distype 1 is measured at exactly 350 × 75 dp and its children keep their inflated
            // sizes.
            dura=1000;

            int w = ZhiboUIUtils.dpToPx(context, 350);
            int h = ZhiboUIUtils.dpToPx(context, 75);
            int wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
            int hSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
            layout.measure(wSpec, hSpec);
            if (layoutWidth == 0){
                width = layout.getMeasuredWidth();
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(0, marginTop, 0, 0);
            layout.setLayoutParams(layoutParams);
            textDuration = getScrollDuration(layout);
        } else if (crsSuperDanmuBroadcast.getDistype() == 4) {
            dura=1000;

            // Distype 4 uses 340 × 21 dp for the small variant and 350 × 75 dp otherwise; only the
            // larger one resizes its award background, and its scroll time comes from TextViewEx2
            // instead of TextViewEx.
            int w = ZhiboUIUtils.dpToPx(context, crsSuperDanmuBroadcast.isSmall500() ? 340 : 350);
            int h = ZhiboUIUtils.dpToPx(context, crsSuperDanmuBroadcast.isSmall500() ? 21 : 75);
            int wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
            int hSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
            layout.measure(wSpec, hSpec);
            if (layoutWidth == 0){
                width = layout.getMeasuredWidth();
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(0, marginTop, 0, 0);
            layout.setLayoutParams(layoutParams);

            if (!crsSuperDanmuBroadcast.isSmall500()){
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layout.findViewById(R.id.iv_award_bg)
                        .getLayoutParams();
                layoutParams1.width = ZhiboUIUtils.dpToPx(context, 350);
                layoutParams1.height = ZhiboUIUtils.dpToPx(context, 75);
                layout.findViewById(R.id.iv_award_bg).setLayoutParams(layoutParams1);
            }

            textDuration = getScrollDurationEx(layout);

        } else if (crsSuperDanmuBroadcast.getDistype() == 3) {
            dura=1000;

            // Distype 3 width follows its text: a fixed 64 dp (256 − 192) plus a text area chosen
            // from the nickname row (identity icon if any, nickname, and a 32 dp head allowance)
            // and the content width, both measured at a 12 dp text size.
            String fname = crsSuperDanmuBroadcast.getFname();
            String gcontent = crsSuperDanmuBroadcast.getGcontent();
            float iconWidth = GuizuUtil.getInstance(context).getGuizuIconDrawable(crsSuperDanmuBroadcast.getIdentity()) != null ? ZhiboUIUtils.dpToPx(context, 20) : 0f;
            float headWidth = ZhiboUIUtils.dpToPx(context, 32);
            float nickWidth = ZhiboUIUtils.getTextWidth(fname, ZhiboUIUtils.dpToPx(context, 12));
            float contentWidth = ZhiboUIUtils.getTextWidth(gcontent, ZhiboUIUtils.dpToPx(context, 12));
            float maxTextWidth = ZhiboUIUtils.dpToPx(context, 192);
            float textWidth = iconWidth + nickWidth + headWidth;
            //文字区域宽度在昵称行宽度、内容宽度和最大宽度之间选取
            if (!(maxTextWidth > textWidth) || !(textWidth > contentWidth)) {
                if (maxTextWidth > contentWidth && contentWidth > textWidth) {
                    textWidth = contentWidth;
                } else {
                    textWidth = maxTextWidth;
                }
            }

            int w = (int) (ZhiboUIUtils.dpToPx(context, 256) - maxTextWidth + textWidth);
            int h = ZhiboUIUtils.dpToPx(context, 44);
            int wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
            int hSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
            layout.measure(wSpec, hSpec);
            if (layoutWidth == 0){
                width = layout.getMeasuredWidth();
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(0, marginTop, 0, 0);
            layout.setLayoutParams(layoutParams);

            // The content view starts 22 dp in and is exactly textWidth wide.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout.findViewById(R.id.tv_contect).getLayoutParams();
            layoutParams1.setMargins(ZhiboUIUtils.dpToPx(context, 22), 0, 0, 0);
            layoutParams1.width = (int) textWidth;
            layoutParams1.addRule(RelativeLayout.END_OF);
            layout.findViewById(R.id.tv_contect).setLayoutParams(layoutParams1);

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layout.findViewById(R.id.iv_all_room_bg).getLayoutParams();
            // The background spans the text plus 22 dp on each side, sits 20 dp from the left and
            // 1 dp above the bottom.
            layoutParams2.width = layoutParams1.width + ZhiboUIUtils.dpToPx(context, 22) * 2;
            layoutParams2.leftMargin = ZhiboUIUtils.dpToPx(context, 20);
            layoutParams2.bottomMargin = ZhiboUIUtils.dpToPx(context, 1);
            layoutParams2.gravity = Gravity.BOTTOM;
            layout.findViewById(R.id.iv_all_room_bg).setLayoutParams(layoutParams2);
            textDuration = getScrollDuration(layout);
        } else if (crsSuperDanmuBroadcast.getDistype() == 0) {

            // Only note types 3, 4, 6 and 100 get a fixed 256 × 55 dp card and a scroll time.
            // The type 2 loudspeaker is measured at natural size with a textDuration of 0.
            if (crsSuperDanmuBroadcast.getCrsSystemNote() != null) {
                int type = crsSuperDanmuBroadcast.getCrsSystemNote().getType();
                switch (type) {
                    case 2: {
                        int wSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int hSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        layout.measure(wSpec2, hSpec2);
                        // Uses the width bindSystemNoteText computed (label plus 35 dp per side).
                        // This branch never sets a top margin, so the card is not moved down to
                        // its row.
                        width = layoutWidth;
                    }
                    break;
                    case 3:
                    case 4:
                    case 6:
                    case 100:
                        // Note types 3, 4, 6 and 100 share one layout whose text area is fixed at
                        // 192 × 16 dp and shifted 40 dp from the left.
                        dura=1000;

                        int w_ = ZhiboUIUtils.dpToPx(context, 256);
                        int h_ = ZhiboUIUtils.dpToPx(context, 55);
                        int wSpec_ = View.MeasureSpec.makeMeasureSpec(w_, View.MeasureSpec.EXACTLY);
                        int hSpec_ = View.MeasureSpec.makeMeasureSpec(h_, View.MeasureSpec.EXACTLY);
                        layout.measure(wSpec_, hSpec_);
                        if (layoutWidth == 0){
                            width = layout.getMeasuredWidth();
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                        layoutParams.setMargins(0, marginTop, 0, 0);
                        layout.setLayoutParams(layoutParams);

                        //底图
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout.findViewById(R.id.tv_contect).getLayoutParams();
                        layoutParams1.width = ZhiboUIUtils.dpToPx(context, 192);
                        layoutParams1.height = ZhiboUIUtils.dpToPx(context, 16);
                        layout.findViewById(R.id.tv_contect).setLayoutParams(layoutParams1);

                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layout.findViewById(R.id.rela_500_content_ubb).getLayoutParams();
                        layoutParams2.width = ZhiboUIUtils.dpToPx(context, 192);
                        layoutParams2.height = ZhiboUIUtils.dpToPx(context, 16);
                        layoutParams2.setMargins(ZhiboUIUtils.dpToPx(context, 40), 0, 0, 0);
                        layoutParams2.addRule(RelativeLayout.START_OF);
                        layout.findViewById(R.id.rela_500_content_ubb).setLayoutParams(layoutParams2);
                        textDuration = getScrollDuration(layout);
                        break;
                }
            }
        } else { //其他类型弹幕
            // Fallback for other distypes: natural size, and when measureLayout gave 0 the width
            // handed on is 1.5 × the measured width, so 400 px measured gives 600. Fresh
            // WRAP_CONTENT params replace the card's current params, carrying only the row margin.
            int w;
            int h;
            int wSpec;
            int hSpec;
            w = 0;
            h = 0;
            wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.UNSPECIFIED);
            hSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.UNSPECIFIED);
            layout.measure(wSpec, hSpec);
            if (layoutWidth == 0) {
                width = layout.getMeasuredWidth()*3/2;
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, marginTop, 0, 0);
            layout.setLayoutParams(layoutParams);
        }
        // Re-read because several branches measured again after the first read.
        height = layout.getMeasuredHeight();
        // Centred resting x, clamped at 0: a 1050 px card on a 1080 px screen stops at 15, and a
        // card wider than the screen stops at its left edge. It uses the measured width, not
        // width, which may be a hint from measureLayout.
        int translarionX = Math.max((getScreenWidth(layoutRef.get().getContext()) - layout.getMeasuredWidth()) / 2, 0);
        // Starts fully off-screen at the right, matching where releaseShowInfo parks a card.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "translationX", getScreenWidth(layoutRef.get().getContext()), translarionX);
        animator.setDuration(dura);
        info.setRect(new Rect(0, marginTop, width, marginTop + height));
        // findFreeSlot matches other cards' rows against this offset while this entry stays busy.
        info.setOffset(offset);
        // Constant speed, so the card moves at a uniform rate from edge to centre.
        animator.setInterpolator(new LinearInterpolator());
        // The listener receives width, the slide time and the centred x; at the slide's end it
        // decides how long the card rests and starts the exit.
        animator.addListener(new SelfAnimatorLisnter(crsSuperDanmuBroadcast, width, layout, this, slot, dura, translarionX, textDuration));
        animator.start();
        // The running animator lives in the text view's tag so clearAll can end it; the exit slide
        // later overwrites it with its own animator.
        layout.findViewById(R.id.tv_contect).setTag(animator);
    }


    /**
     * Listener for the slide-in. It keeps the broadcast, the layout and the owning
     * ViewDanmuContent until the animator is done and carries the slide time and centred x forward
     * to the exit slide.
     */
    private static class SelfAnimatorLisnter implements Animator.AnimatorListener {
        CrsSuperDanmuBroadcast broadcast;
        int width;
        FrameLayout layout;
        ViewDanmuContent danmu;
        int slot;
        long duration;
        /**
         * Centred resting x from startDanmuAnimation; it becomes the start value of the exit
         * slide.
         */
        int dx;

        public SelfAnimatorLisnter(CrsSuperDanmuBroadcast broadcast, int width, FrameLayout layout, ViewDanmuContent danmu, int slot, long duration, int dx, long durationScroll) {
            this.broadcast = broadcast;
            this.width = width;
            this.layout = layout;
            this.danmu = danmu;
            this.slot = slot;
            this.duration = duration;
            this.dx = dx;
        }

        private void logException(Exception e){
            e.printStackTrace();
        }


        @Override
        public void onAnimationStart(Animator animation) {
            // Starts the per-type effects, such as the loudspeaker or note-icon frame animation,
            // as the slide begins; the third argument is the card width.
            danmu.onPlayDanmu(layout, broadcast, width);

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            try{
                // How long the card rests at the centre before sliding out, in ms; it stays 1500
                // unless the text has to scroll.
                long duration = 1500;
                // Text-scrolling types are distypes 1, 2, 3 and note types 3/4/6/100. The scroll
                // starts 1500 ms after arrival and the rest becomes scroll time + 3000, so a 4000
                // ms scroll gives a 7000 ms rest: the scroll ends at 5500 and the text holds 1500
                // ms before leaving.
                if (broadcast.getDistype() == 2 || broadcast.getDistype() == 1
                        || broadcast.getDistype() == 3 || isSystemNoteTextType(broadcast)) {
                    TextViewEx tv = layout.findViewById(R.id.tv_contect);
                    final long delay = tv.getScrollDuration(3);
                    if (delay > 0) {
                        tv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv.startScroll();
                            }
                        }, 1500);
                    }
                    if (delay > 0) {
                        duration = delay + 1000 + 2000;
                    }
                    // The exit slide starts at the centred x, ends at minus the measured width so
                    // the card is fully past the left edge, runs as long as the slide-in and waits
                    // the rest time first.
                    danmu.startScrollAnimationWithDelay(broadcast, slot, layout, this.duration, layout.getMeasuredWidth(), dx, width, duration);
                } else if (broadcast.getDistype() == 4) {
                    TextViewEx2 tv = layout.findViewById(R.id.tv_contect);
                    final long delay = tv.computeScrollDuration();
                    if (delay > 0) {
                        tv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv.start();
                            }
                        }, 1500);
                    }
                    if (delay > 0) {
                        duration = 2 * delay + 1000 + 2000;
                    }
                    danmu.startScrollAnimationWithDelay(broadcast, slot, layout, this.duration, layout.getMeasuredWidth(), dx, width, duration);
                }else{
                    // Every other card, the type 2 loudspeaker included, leaves at once with no
                    // rest.
                    danmu.startScrollAnimation(broadcast, slot, layout, this.duration, layout.getMeasuredWidth(), dx, width);
                }
            }catch (Exception e){
                logException(e);
            }

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * 滚动动画
     */
    private void startScrollAnimation(CrsSuperDanmuBroadcast broadcast, int slot, FrameLayout layout, long dura, int dx, int translationX, int scrollDelay) {
        // Exit slide with no start delay.
        startScrollAnimationWithDelay(broadcast, slot, layout, dura, dx, translationX, scrollDelay, 0);
    }

    /**
     * As called, dx is how far past the left edge the slide ends (the measured width),
     * translationX is the start x, scrollDelay is only forwarded to the listener and scorlDuration
     * is the start delay in ms. During the delay the card stays where the slide-in left it.
     */
    private void startScrollAnimationWithDelay(CrsSuperDanmuBroadcast broadcast, int slot, FrameLayout layout, long dura, int dx, int translationX, int scrollDelay, long scorlDuration) {
        // Ending at 0 − dx puts the card's right edge exactly on the left screen edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "translationX", translationX, 0 - dx);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(dura);
        animator.setStartDelay(scorlDuration);
        // Through soft references this listener does not by itself keep the card or this object
        // alive while the delay and slide run.
        animator.addListener(new SelfAnimatorLisnter2(broadcast, scrollDelay, new SoftReference<FrameLayout>(layout), new SoftReference<>(this), slot));
        animator.start();
        // Replaces the slide-in animator in the tag, so clearAll always finds the current stage.
        layout.findViewById(R.id.tv_contect).setTag(animator);
    }

    /**
     * Listener for the exit slide; its end is the only path in this code to onAnimationFinished,
     * so it is what frees an entry once a card has started playing.
     */
    private static class SelfAnimatorLisnter2 implements Animator.AnimatorListener {
        CrsSuperDanmuBroadcast broadcast;
        SoftReference<FrameLayout> layoutRef;
        SoftReference<ViewDanmuContent> danmuRef;
        int slot;

        public SelfAnimatorLisnter2(CrsSuperDanmuBroadcast broadcast, int scrollDelay, SoftReference<FrameLayout> layoutRef, SoftReference<ViewDanmuContent> danmuRef, int slot) {
            this.broadcast = broadcast;
            this.layoutRef = layoutRef;
            this.danmuRef = danmuRef;
            this.slot = slot;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            try {
               // Both soft references must still resolve; a cleared one makes this call throw, and
               // the exception is swallowed without releasing the entry.
               danmuRef.get().onAnimationFinished(layoutRef.get(), broadcast, slot);
            }catch (Exception e){

            }

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * 找到空闲的行位置
     *
     * @return 行位置，没有空闲时返回-1
     */
    private int findFreeSlot(int selfSlot) {
        // A row j counts as taken when any other busy entry (selfSlot excluded) has offset j and
        // distype 1, and tryShowBroadcast gives every entry it marks busy distype 1. The lowest
        // untaken row wins. With four rows and at most three other busy entries a row is always
        // found; with the row limit at 2, two other cards on rows 0 and 1 give -1.
        int finalSlot = -1;
        //竞猜游戏开启时只用前两个位置
        for (int j = 0; j < (SGameLogicWrap.getInstance().isGameRunning() ? 2 : 4); j++) {
            // true here means row j is occupied.
            boolean hasFreeRect = false;
            for (int i = 0; i < 4; i++) {
                if (i == selfSlot) continue;
                ShowInfo showInfo = showInfos[i];
                if (showInfo.busy && (showInfo.getOffset() == j) && (showInfo.getDistype()==1)) {
                    hasFreeRect = true;
                    break;
                }
            }
            if (!hasFreeRect) {
                finalSlot = j;
                break;
            }
        }
        if (finalSlot == -1) {
            //位置都是有占用的,再看第一个位置
                boolean hasFreeRect = false;
                for (int i = 0; i < 4; i++) {
                    if (i == selfSlot) continue;
                    ShowInfo showInfo = showInfos[i];
                    if (showInfo.busy && (showInfo.getOffset() == 0) && (showInfo.getDistype()==1)) {
                        hasFreeRect = true;
                        break;
                    }
                }
                if (!hasFreeRect) {
                    finalSlot = 0;
                }
        }
        return finalSlot;
    }

    /**
     * 中奖弹幕文字的滚动时长
     */
    private long getScrollDurationEx(FrameLayout layout) {
        TextViewEx2 tv = layout.findViewById(R.id.tv_contect);
        return tv.computeScrollDuration();
    }

    //大弹幕图片的点击监听
    private void bindClickListener(ImageView iv, final CrsSuperDanmuBroadcast broadcast) {
        if (context instanceof LookRoomActivity){//只能在LookRoomActivity执行相关操作
            //竞猜游戏弹框提示并启动web界面，其他跳转主播房间
            iv.setOnClickListener(new View.OnClickListener() {
                private void showGameDialog(final int gameId) {//进入竞猜界面

                    CustomDialogUtil.showDialog(context, context.getResources().getString(R.string.play_game),
                            context.getResources().getString(R.string.play_game_info),
                            context.getResources().getString(R.string.play_game_enter),
                            context.getResources().getString(R.string.play_game_cancel),
                            new CustomDialogUtil.CustomDlgOnClick() {
                        @Override
                        public void OnClick(boolean bCancel) {
                            // Cancel closes the dialog with no other action.
                            if (bCancel) {
                                return;
                            } else {
                                CustomDialogUtil.setShowing(false);// 别以为弹框就消失了
                                // The game page address carries the app version and the
                                // broadcast's game id as query parameters.
                                String version = AppUtils.getAppVersion(context);
                                String href = "http://game.portal.example/index.php?version=" + version;
                                String gameUrl = href + "&gameid=" + gameId;// 点击竞猜时所携带的参数
                                Intent intent = new Intent(context, ZhiboWebActivity.class);
                                intent .putExtra("href", gameUrl);
                                // The room activity is finished once the web page starts, so the
                                // user leaves the room.
                                context.startActivity(intent);
                                ((LookRoomActivity) context).finish();
                            }
                        }
                    }, false);
                }

                @Override
                public void onClick(View v) {
                    // Game broadcasts ask for confirmation and open a web page for their game id.
                    // Others go to the anchor's room, using anchor data cached on the broadcast
                    // or, if none yet, loading it and jumping when it arrives.
                    if (broadcast.isSG()){//竞猜游戏弹窗
                        showGameDialog(broadcast.getGameId());
                    }else {
                        if (broadcast.getObjUserData() != null) {
                            jumpToAnchorRoom(broadcast);
                        } else {
                            loadAnchorAndPlay(broadcast, true);
                        }
                    }
                }
            });
        }
    }


    /****************以下是动画开始后的回调**************************/
    private void onLayoutDetach(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {

    }

    /**
     * 动画结束对应的处理
     */
    private void onAnimationFinished(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int slot) {
        // Stops the type-specific effects, then detaches the layout and frees the entry. The next
        // request is sent even if cleanup throws, so the queue keeps moving.
        try {
            stopAnimation(layout, broadcast);
            releaseShowInfo(showInfos[slot]);
        }catch (Exception e){
            e.printStackTrace();
        }

        requestNextBroadcast();
    }

    private void requestNextBroadcast() {
        // Message 2 tries to show the best item in loadedQueue, or asks for message 1 when
        // loadedQueue is empty; after release() the handler is null and requests are ignored.
        if (handler != null)
            handler.sendEmptyMessage(2);
    }


    /**
     * 开始小喇叭动画
     */
    private void startNotyAnimation(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int layoutNumber) {
        // Starts the frame animation set as this view's background by the loudspeaker layout; the
        // cast requires that background to be an AnimationDrawable.
        LinearLayout linearLayout = layout.findViewById(R.id.rela_noty_dong);
        AnimationDrawable drawable = (AnimationDrawable) linearLayout.getBackground();
        drawable.start();
    }


    /**
     * 停止小喇叭动画
     */
    private void stopNotyAnimation(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        // Acts on the view's Animation, which is separate from the background drawable started in
        // startNotyAnimation.
        LinearLayout linearLayout = layout.findViewById(R.id.rela_noty_dong);
        if (linearLayout.getAnimation() != null) {
            linearLayout.getAnimation().cancel();
        }
        linearLayout.clearAnimation();
    }

    /**
     * Frame resources for the distype 2 card background, played in index order on iv_chuansong_bg
     * by bindWukongDanmu; 60 frames.
     */
    int[] bgDrawableIds = new int[]{
            R.drawable.icon_jdy_bg_0, R.drawable.icon_jdy_bg_1, R.drawable.icon_jdy_bg_2, R.drawable.icon_jdy_bg_3, R.drawable.icon_jdy_bg_4,
            R.drawable.icon_jdy_bg_5, R.drawable.icon_jdy_bg_6, R.drawable.icon_jdy_bg_7, R.drawable.icon_jdy_bg_8, R.drawable.icon_jdy_bg_9,
            R.drawable.icon_jdy_bg_10, R.drawable.icon_jdy_bg_11, R.drawable.icon_jdy_bg_12, R.drawable.icon_jdy_bg_13, R.drawable.icon_jdy_bg_14,
            R.drawable.icon_jdy_bg_15, R.drawable.icon_jdy_bg_16, R.drawable.icon_jdy_bg_17, R.drawable.icon_jdy_bg_18, R.drawable.icon_jdy_bg_19,
            R.drawable.icon_jdy_bg_20, R.drawable.icon_jdy_bg_21, R.drawable.icon_jdy_bg_22, R.drawable.icon_jdy_bg_23, R.drawable.icon_jdy_bg_24,
            R.drawable.icon_jdy_bg_25, R.drawable.icon_jdy_bg_26, R.drawable.icon_jdy_bg_27, R.drawable.icon_jdy_bg_28, R.drawable.icon_jdy_bg_29,
            R.drawable.icon_jdy_bg_30, R.drawable.icon_jdy_bg_31, R.drawable.icon_jdy_bg_32, R.drawable.icon_jdy_bg_33, R.drawable.icon_jdy_bg_34,
            R.drawable.icon_jdy_bg_35, R.drawable.icon_jdy_bg_36, R.drawable.icon_jdy_bg_37, R.drawable.icon_jdy_bg_38, R.drawable.icon_jdy_bg_39,
            R.drawable.icon_jdy_bg_40, R.drawable.icon_jdy_bg_41, R.drawable.icon_jdy_bg_42, R.drawable.icon_jdy_bg_43, R.drawable.icon_jdy_bg_44,
            R.drawable.icon_jdy_bg_45, R.drawable.icon_jdy_bg_46, R.drawable.icon_jdy_bg_47, R.drawable.icon_jdy_bg_48, R.drawable.icon_jdy_bg_49,
            R.drawable.icon_jdy_bg_50, R.drawable.icon_jdy_bg_51, R.drawable.icon_jdy_bg_52, R.drawable.icon_jdy_bg_53, R.drawable.icon_jdy_bg_54,
            R.drawable.icon_jdy_bg_55, R.drawable.icon_jdy_bg_56, R.drawable.icon_jdy_bg_57, R.drawable.icon_jdy_bg_58, R.drawable.icon_jdy_bg_59
    };
    /**
     * 60 frames for the figure image on a distype 2 card that is not a game broadcast.
     */
    int[] wkDrawableIds = new int[]{
            R.drawable.icon_jdy_wk_0, R.drawable.icon_jdy_wk_1, R.drawable.icon_jdy_wk_2, R.drawable.icon_jdy_wk_3, R.drawable.icon_jdy_wk_4,
            R.drawable.icon_jdy_wk_5, R.drawable.icon_jdy_wk_6, R.drawable.icon_jdy_wk_7, R.drawable.icon_jdy_wk_8, R.drawable.icon_jdy_wk_9,
            R.drawable.icon_jdy_wk_10, R.drawable.icon_jdy_wk_11, R.drawable.icon_jdy_wk_12, R.drawable.icon_jdy_wk_13, R.drawable.icon_jdy_wk_14,
            R.drawable.icon_jdy_wk_15, R.drawable.icon_jdy_wk_16, R.drawable.icon_jdy_wk_17, R.drawable.icon_jdy_wk_18, R.drawable.icon_jdy_wk_19,
            R.drawable.icon_jdy_wk_20, R.drawable.icon_jdy_wk_21, R.drawable.icon_jdy_wk_22, R.drawable.icon_jdy_wk_23, R.drawable.icon_jdy_wk_24,
            R.drawable.icon_jdy_wk_25, R.drawable.icon_jdy_wk_26, R.drawable.icon_jdy_wk_27, R.drawable.icon_jdy_wk_28, R.drawable.icon_jdy_wk_29,
            R.drawable.icon_jdy_wk_30, R.drawable.icon_jdy_wk_31, R.drawable.icon_jdy_wk_32, R.drawable.icon_jdy_wk_33, R.drawable.icon_jdy_wk_34,
            R.drawable.icon_jdy_wk_35, R.drawable.icon_jdy_wk_36, R.drawable.icon_jdy_wk_37, R.drawable.icon_jdy_wk_38, R.drawable.icon_jdy_wk_39,
            R.drawable.icon_jdy_wk_40, R.drawable.icon_jdy_wk_41, R.drawable.icon_jdy_wk_42, R.drawable.icon_jdy_wk_43, R.drawable.icon_jdy_wk_44,
            R.drawable.icon_jdy_wk_45, R.drawable.icon_jdy_wk_46, R.drawable.icon_jdy_wk_47, R.drawable.icon_jdy_wk_48, R.drawable.icon_jdy_wk_49,
            R.drawable.icon_jdy_wk_50, R.drawable.icon_jdy_wk_51, R.drawable.icon_jdy_wk_52, R.drawable.icon_jdy_wk_53, R.drawable.icon_jdy_wk_54,
            R.drawable.icon_jdy_wk_55, R.drawable.icon_jdy_wk_56, R.drawable.icon_jdy_wk_57, R.drawable.icon_jdy_wk_58, R.drawable.icon_jdy_wk_59
    };

    /**
     * 61 frames, numbered from 1, played on the figure image when the distype 2 broadcast is a
     * game broadcast.
     */
    int[] wkBgDrawableIds = new int[]{
            R.drawable.icon_jdy_wk_bg_1,
            R.drawable.icon_jdy_wk_bg_2,
            R.drawable.icon_jdy_wk_bg_3,
            R.drawable.icon_jdy_wk_bg_4,
            R.drawable.icon_jdy_wk_bg_5,
            R.drawable.icon_jdy_wk_bg_6,
            R.drawable.icon_jdy_wk_bg_7,
            R.drawable.icon_jdy_wk_bg_8,
            R.drawable.icon_jdy_wk_bg_9,
            R.drawable.icon_jdy_wk_bg_10,
            R.drawable.icon_jdy_wk_bg_11,
            R.drawable.icon_jdy_wk_bg_12,
            R.drawable.icon_jdy_wk_bg_13,
            R.drawable.icon_jdy_wk_bg_14,
            R.drawable.icon_jdy_wk_bg_15,
            R.drawable.icon_jdy_wk_bg_16,
            R.drawable.icon_jdy_wk_bg_17,
            R.drawable.icon_jdy_wk_bg_18,
            R.drawable.icon_jdy_wk_bg_19,
            R.drawable.icon_jdy_wk_bg_20,
            R.drawable.icon_jdy_wk_bg_21,
            R.drawable.icon_jdy_wk_bg_22,
            R.drawable.icon_jdy_wk_bg_23,
            R.drawable.icon_jdy_wk_bg_24,
            R.drawable.icon_jdy_wk_bg_25,
            R.drawable.icon_jdy_wk_bg_26,
            R.drawable.icon_jdy_wk_bg_27,
            R.drawable.icon_jdy_wk_bg_28,
            R.drawable.icon_jdy_wk_bg_29,
            R.drawable.icon_jdy_wk_bg_30,
            R.drawable.icon_jdy_wk_bg_31,
            R.drawable.icon_jdy_wk_bg_32,
            R.drawable.icon_jdy_wk_bg_33,
            R.drawable.icon_jdy_wk_bg_34,
            R.drawable.icon_jdy_wk_bg_35,
            R.drawable.icon_jdy_wk_bg_36,
            R.drawable.icon_jdy_wk_bg_37,
            R.drawable.icon_jdy_wk_bg_38,
            R.drawable.icon_jdy_wk_bg_39,
            R.drawable.icon_jdy_wk_bg_40,
            R.drawable.icon_jdy_wk_bg_41,
            R.drawable.icon_jdy_wk_bg_42,
            R.drawable.icon_jdy_wk_bg_43,
            R.drawable.icon_jdy_wk_bg_44,
            R.drawable.icon_jdy_wk_bg_45,
            R.drawable.icon_jdy_wk_bg_46,
            R.drawable.icon_jdy_wk_bg_47,
            R.drawable.icon_jdy_wk_bg_48,
            R.drawable.icon_jdy_wk_bg_49,
            R.drawable.icon_jdy_wk_bg_50,
            R.drawable.icon_jdy_wk_bg_51,
            R.drawable.icon_jdy_wk_bg_52,
            R.drawable.icon_jdy_wk_bg_53,
            R.drawable.icon_jdy_wk_bg_54,
            R.drawable.icon_jdy_wk_bg_55,
            R.drawable.icon_jdy_wk_bg_56,
            R.drawable.icon_jdy_wk_bg_57,
            R.drawable.icon_jdy_wk_bg_58,
            R.drawable.icon_jdy_wk_bg_59,
            R.drawable.icon_jdy_wk_bg_60,
            R.drawable.icon_jdy_wk_bg_61

    };


    /**
     * 60 frames for the award icon of a gift card that is not isMiddle500.
     */
    int[] tiaoDrawableIds = new int[]{
            R.drawable.tiao_500_0,
            R.drawable.tiao_500_1,
            R.drawable.tiao_500_2,
            R.drawable.tiao_500_3,
            R.drawable.tiao_500_4,
            R.drawable.tiao_500_5,
            R.drawable.tiao_500_6,
            R.drawable.tiao_500_7,
            R.drawable.tiao_500_8,
            R.drawable.tiao_500_9,
            R.drawable.tiao_500_10,
            R.drawable.tiao_500_11,
            R.drawable.tiao_500_12,
            R.drawable.tiao_500_13,
            R.drawable.tiao_500_14,
            R.drawable.tiao_500_15,
            R.drawable.tiao_500_16,
            R.drawable.tiao_500_17,
            R.drawable.tiao_500_18,
            R.drawable.tiao_500_19,
            R.drawable.tiao_500_20,
            R.drawable.tiao_500_21,
            R.drawable.tiao_500_22,
            R.drawable.tiao_500_23,
            R.drawable.tiao_500_24,
            R.drawable.tiao_500_25,
            R.drawable.tiao_500_26,
            R.drawable.tiao_500_27,
            R.drawable.tiao_500_28,
            R.drawable.tiao_500_29,
            R.drawable.tiao_500_30,
            R.drawable.tiao_500_31,
            R.drawable.tiao_500_32,
            R.drawable.tiao_500_33,
            R.drawable.tiao_500_34,
            R.drawable.tiao_500_35,
            R.drawable.tiao_500_36,
            R.drawable.tiao_500_37,
            R.drawable.tiao_500_38,
            R.drawable.tiao_500_39,
            R.drawable.tiao_500_40,
            R.drawable.tiao_500_41,
            R.drawable.tiao_500_42,
            R.drawable.tiao_500_43,
            R.drawable.tiao_500_44,
            R.drawable.tiao_500_45,
            R.drawable.tiao_500_46,
            R.drawable.tiao_500_47,
            R.drawable.tiao_500_48,
            R.drawable.tiao_500_49,
            R.drawable.tiao_500_50,
            R.drawable.tiao_500_51,
            R.drawable.tiao_500_52,
            R.drawable.tiao_500_53,
            R.drawable.tiao_500_54,
            R.drawable.tiao_500_55,
            R.drawable.tiao_500_56,
            R.drawable.tiao_500_57,
            R.drawable.tiao_500_58,
            R.drawable.tiao_500_59
    };
    /**
     * 60 frames for the fire image shown beside that award icon.
     */
    int[] huoDrawableIds = new int[]{
            R.drawable.huo_500_0,
            R.drawable.huo_500_1,
            R.drawable.huo_500_2,
            R.drawable.huo_500_3,
            R.drawable.huo_500_4,
            R.drawable.huo_500_5,
            R.drawable.huo_500_6,
            R.drawable.huo_500_7,
            R.drawable.huo_500_8,
            R.drawable.huo_500_9,
            R.drawable.huo_500_10,
            R.drawable.huo_500_11,
            R.drawable.huo_500_12,
            R.drawable.huo_500_13,
            R.drawable.huo_500_14,
            R.drawable.huo_500_15,
            R.drawable.huo_500_16,
            R.drawable.huo_500_17,
            R.drawable.huo_500_18,
            R.drawable.huo_500_19,
            R.drawable.huo_500_20,
            R.drawable.huo_500_21,
            R.drawable.huo_500_22,
            R.drawable.huo_500_23,
            R.drawable.huo_500_24,
            R.drawable.huo_500_25,
            R.drawable.huo_500_26,
            R.drawable.huo_500_27,
            R.drawable.huo_500_28,
            R.drawable.huo_500_29,
            R.drawable.huo_500_30,
            R.drawable.huo_500_31,
            R.drawable.huo_500_32,
            R.drawable.huo_500_33,
            R.drawable.huo_500_34,
            R.drawable.huo_500_35,
            R.drawable.huo_500_36,
            R.drawable.huo_500_37,
            R.drawable.huo_500_38,
            R.drawable.huo_500_39,
            R.drawable.huo_500_40,
            R.drawable.huo_500_41,
            R.drawable.huo_500_42,
            R.drawable.huo_500_43,
            R.drawable.huo_500_44,
            R.drawable.huo_500_45,
            R.drawable.huo_500_46,
            R.drawable.huo_500_47,
            R.drawable.huo_500_48,
            R.drawable.huo_500_49,
            R.drawable.huo_500_50,
            R.drawable.huo_500_51,
            R.drawable.huo_500_52,
            R.drawable.huo_500_53,
            R.drawable.huo_500_54,
            R.drawable.huo_500_55,
            R.drawable.huo_500_56,
            R.drawable.huo_500_57,
            R.drawable.huo_500_58,
            R.drawable.huo_500_59
    };



    /**
     * 50 frames, numbered from 1, for the award image of an isMiddle500 gift card.
     */
    int[] coinDrawableIds = new int[]{
            R.drawable.cion_normal500s1,
            R.drawable.cion_normal500s2,
            R.drawable.cion_normal500s3,
            R.drawable.cion_normal500s4,
            R.drawable.cion_normal500s5,
            R.drawable.cion_normal500s6,
            R.drawable.cion_normal500s7,
            R.drawable.cion_normal500s8,
            R.drawable.cion_normal500s9,
            R.drawable.cion_normal500s10,
            R.drawable.cion_normal500s11,
            R.drawable.cion_normal500s12,
            R.drawable.cion_normal500s13,
            R.drawable.cion_normal500s14,
            R.drawable.cion_normal500s15,
            R.drawable.cion_normal500s16,
            R.drawable.cion_normal500s17,
            R.drawable.cion_normal500s18,
            R.drawable.cion_normal500s19,
            R.drawable.cion_normal500s20,
            R.drawable.cion_normal500s21,
            R.drawable.cion_normal500s22,
            R.drawable.cion_normal500s23,
            R.drawable.cion_normal500s24,
            R.drawable.cion_normal500s25,
            R.drawable.cion_normal500s26,
            R.drawable.cion_normal500s27,
            R.drawable.cion_normal500s28,
            R.drawable.cion_normal500s29,
            R.drawable.cion_normal500s30,
            R.drawable.cion_normal500s31,
            R.drawable.cion_normal500s32,
            R.drawable.cion_normal500s33,
            R.drawable.cion_normal500s34,
            R.drawable.cion_normal500s35,
            R.drawable.cion_normal500s36,
            R.drawable.cion_normal500s37,
            R.drawable.cion_normal500s38,
            R.drawable.cion_normal500s39,
            R.drawable.cion_normal500s40,
            R.drawable.cion_normal500s41,
            R.drawable.cion_normal500s42,
            R.drawable.cion_normal500s43,
            R.drawable.cion_normal500s44,
            R.drawable.cion_normal500s45,
            R.drawable.cion_normal500s46,
            R.drawable.cion_normal500s47,
            R.drawable.cion_normal500s48,
            R.drawable.cion_normal500s49,
            R.drawable.cion_normal500s50

    };

    /**
     * 75 frames for the icon on a distype 1 card, started in bindUserInfo when isHead is false.
     */
    int[] allRoomDrawableIds = new int[]{
            R.drawable.icon_allroom_0, R.drawable.icon_allroom_1, R.drawable.icon_allroom_2, R.drawable.icon_allroom_3, R.drawable.icon_allroom_4,
            R.drawable.icon_allroom_5, R.drawable.icon_allroom_6, R.drawable.icon_allroom_7, R.drawable.icon_allroom_8, R.drawable.icon_allroom_9,
            R.drawable.icon_allroom_10, R.drawable.icon_allroom_11, R.drawable.icon_allroom_12, R.drawable.icon_allroom_13, R.drawable.icon_allroom_14,
            R.drawable.icon_allroom_15, R.drawable.icon_allroom_16, R.drawable.icon_allroom_17, R.drawable.icon_allroom_18, R.drawable.icon_allroom_19,
            R.drawable.icon_allroom_20, R.drawable.icon_allroom_21, R.drawable.icon_allroom_22, R.drawable.icon_allroom_23, R.drawable.icon_allroom_24,
            R.drawable.icon_allroom_25, R.drawable.icon_allroom_26, R.drawable.icon_allroom_27, R.drawable.icon_allroom_28, R.drawable.icon_allroom_29,
            R.drawable.icon_allroom_30, R.drawable.icon_allroom_31, R.drawable.icon_allroom_32, R.drawable.icon_allroom_33, R.drawable.icon_allroom_34,
            R.drawable.icon_allroom_35, R.drawable.icon_allroom_36, R.drawable.icon_allroom_37, R.drawable.icon_allroom_38, R.drawable.icon_allroom_39,
            R.drawable.icon_allroom_40, R.drawable.icon_allroom_41, R.drawable.icon_allroom_42, R.drawable.icon_allroom_43, R.drawable.icon_allroom_44,
            R.drawable.icon_allroom_45, R.drawable.icon_allroom_46, R.drawable.icon_allroom_47, R.drawable.icon_allroom_48, R.drawable.icon_allroom_49,
            R.drawable.icon_allroom_50, R.drawable.icon_allroom_51, R.drawable.icon_allroom_52, R.drawable.icon_allroom_53, R.drawable.icon_allroom_54,
            R.drawable.icon_allroom_55, R.drawable.icon_allroom_56, R.drawable.icon_allroom_57, R.drawable.icon_allroom_58, R.drawable.icon_allroom_59,
            R.drawable.icon_allroom_60, R.drawable.icon_allroom_61, R.drawable.icon_allroom_62, R.drawable.icon_allroom_63, R.drawable.icon_allroom_64,
            R.drawable.icon_allroom_65, R.drawable.icon_allroom_66, R.drawable.icon_allroom_67, R.drawable.icon_allroom_68, R.drawable.icon_allroom_69,
            R.drawable.icon_allroom_70, R.drawable.icon_allroom_71, R.drawable.icon_allroom_72, R.drawable.icon_allroom_73, R.drawable.icon_allroom_74
    };

    /**
     * 停止当前显示的图标动画
     */
    private void stopIconAnimation(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        // Counterpart of startIconAnimation for note types 3/4/6/100; it cancels and clears any
        // view Animation on the icon.
        ImageView iconView = layout.findViewById(R.id.zj_500_icon_ubb);
        if (iconView.getAnimation() != null) {
            iconView.getAnimation().cancel();
        }
        iconView.clearAnimation();
    }

    private boolean jumpToAnchorRoom(CrsSuperDanmuBroadcast broadcast) {
        // The cast expects objUserData, when set, to be the ZhuboInfo.AnchorInfo that
        // loadAnchorAndPlay stores.
        ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) broadcast.getObjUserData();
        if ((anchorInfo != null) && (context != null)) {
            // The context must be a LookRoomActivity; calls arrive from the card's click handler
            // or from loadAnchorAndPlay.
            LookRoomActivity activity = (LookRoomActivity) context;
            int maxLevel = GuizuUtil.getInstance(activity).getMaxManageLevel(AppKernelManager.localUser.getManage());
            // Users whose highest manage level is 240 or 220 switch the current room in place;
            // everyone else starts a new room screen from the window's root view.
            if (maxLevel==240 || maxLevel==220) {
                activity.switchRoom(anchorInfo,false);
            } else {
                LookRoomActivity.start(activity, activity.getWindow().getDecorView(), anchorInfo, LookRoomActivity.SRC_OTHER);
            }
            // true means a jump was made; false means no anchor data was cached yet.
            return true;
        }else {
            return false;
        }
    }

    /**
     * 开始图标动画
     */
    private void startIconAnimation(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int layoutNumber) {
        // Starts the AnimationDrawable set as the icon's background; any other background type
        // makes the cast throw.
        ImageView iconView = layout.findViewById(R.id.zj_500_icon_ubb);
        AnimationDrawable drawable = (AnimationDrawable) iconView.getBackground();
        drawable.start();
    }

    /**
     * Moves one item from waitQueue toward display. System notes join loadedQueue at once; other
     * items first request the sender's avatar through ImageLoader and join only when that load
     * completes or fails. Every path that adds an item also sends message 2.
     */
    private void enqueueBroadcast(CrsSuperDanmuBroadcast broadcast) {
        if (broadcast.getCrsSystemNote() != null) {
            loadedQueue.add(broadcast);
            requestNextBroadcast();
        } else {
            long fid = broadcast.getFid();
            int pNum = broadcast.getFpnum();
            // With fpnum 0 no image is requested and the item joins at once.
            if (pNum != 0) {
                String url = BitmapUtil.getUserPhotoUrl(fid, pNum);
                // A cancelled load never adds the item, so it is not shown. Loads finish in any
                // order, so loadedQueue order can differ from arrival order; pickDanmuIndex
                // reorders by priority anyway.
                ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        loadedQueue.add(broadcast);
                        requestNextBroadcast();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        loadedQueue.add(broadcast);
                        requestNextBroadcast();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                loadedQueue.add(broadcast);
                requestNextBroadcast();
            }
            // Transfer-gate items also fetch anchor data without jumping, so a later click finds
            // objUserData set and jumps at once.
            if (broadcast.isTransferGate()) {
                loadAnchorAndPlay(broadcast, false);
            }
        }
    }

    /**
     * Looks up the anchor by the broadcast's aid and caches the result on the broadcast. With
     * isJump true it also moves to that anchor's room once the data arrives; a null anchor or an
     * error does nothing.
     */
    public void loadAnchorAndPlay(final CrsSuperDanmuBroadcast broadcast, final boolean isJump) {
        if (anchorInfo == null) {
            anchorInfo = new OpAnchorInfo();
        }
        anchorInfo.loadInfo(broadcast.getAid(), new ILoadAnchorListener() {
            @Override
            public void onData(ZhuboInfo.AnchorInfo anchor) {
                if (anchor == null)
                    return;
                broadcast.setObjUserData(anchor);
                if (isJump){
                    jumpToAnchorRoom(broadcast);
                }
            }
            @Override
            public void onError(String raw) {
            }
        });
    }

    /**
     * True only for distype 0 with note type 3, 4, 6 or 100, the same set that gets the fixed card
     * and text scroll in startDanmuAnimation; type 2 and other types give false.
     */
    private static boolean isSystemNoteTextType(CrsSuperDanmuBroadcast broadcast) {
        if ((broadcast.getDistype() == 0) && (broadcast.getCrsSystemNote() != null)) {
            int type = broadcast.getCrsSystemNote().getType();
            switch (type) {
                case 3:
                case 4:
                case 6:
                case 100:
                    return true;
                case 2:
            }
        }
        return false;
    }


    /**
     * Returns false and leaves the item in loadedQueue when no entry or no row is free; the next
     * message 2, sent whenever a card finishes, retries it. On success the entry is marked busy
     * with distype 1 before the animation starts, so findFreeSlot already counts it.
     */
    private boolean tryShowBroadcast(CrsSuperDanmuBroadcast broadcast) {
        boolean show = true;
        int layoutNumber = prepareLayout(broadcast);
        if (layoutNumber != -1) {
            ShowInfo info = showInfos[layoutNumber];
            int offset = findFreeSlot(layoutNumber);//返回锁定的位置
            if (offset != -1) {
                info.setBusy(true);
                info.setDistype(1);
                startDanmuAnimation(broadcast, layoutNumber, offset);
            } else {
                show = false;
            }
        } else {
            show = false;
        }
        return show;
    }

    /**
     * Runs from the slide-in listener's start: distype 0 starts the loudspeaker or note-icon
     * background frame animation, and the other distypes call the public methods below. The third
     * argument receives the card width.
     */
    public void onPlayDanmu(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int layutNumber) {
        int distype = broadcast.getDistype();
        switch (distype) {
            case 0: {
                if (broadcast.getCrsSystemNote() != null) {
                    switch (broadcast.getCrsSystemNote().getType()) {
                        //小喇叭
                        case 2: {
                            startNotyAnimation(layout, broadcast, layutNumber);
                        }

                        break;

                        //系统公告type为3，4，6，100 走图标动画
                        case 3:
                        case 4:
                        case 6:
                        case 100:
                        {
                            startIconAnimation(layout, broadcast, layutNumber);
                        }
                        break;

                    }
                }

            }
            break;
            //全服弹幕
            case 1: {
                onStartDanmu(layout, broadcast);
            }
            break;

            case 3:
                onBindLayout(layout, broadcast);
                break;

            case 2: {
                showHeadDanmu(layout, broadcast);
            }
            break;

            case 4: {
                onBindLayoutSlot(layout, broadcast, layutNumber);
            }
            break;
        }
    }

    /**
     * 动画结束后按弹幕类型停止对应的动画
     */
    public void stopAnimation(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        // Called from onAnimationFinished before the layout is released; frame players kept in the
        // layout tag are released separately in releaseShowInfo.
        int distype = broadcast.getDistype();
        switch (distype) {
            case 0: {
                if (broadcast.getCrsSystemNote() != null) {
                    switch (broadcast.getCrsSystemNote().getType()) {
                        //小喇叭
                        case 2: {
                            stopNotyAnimation(layout, broadcast);
                        }
                        break;

                        case 3:
                        case 4:
                        case 6:
                        case 100: {
                            stopIconAnimation(layout, broadcast);
                        }
                        break;
                    }
                }
            }
            break;

            case 1:
                onStopEmpty(layout, broadcast);
                break;

            case 2:
                onUserStop(layout, broadcast);
                break;

            case 3:
                onLayoutDetach(layout, broadcast);
                break;

            case 4:
                onUserStopNoty(layout, broadcast);
                break;
        }
    }

    /**
     * 找到空闲的ShowInfo并加载对应布局
     */
    public int prepareLayout(CrsSuperDanmuBroadcast broadcast) {
        // Returns the first entry that is not busy, or -1 when all four are busy, and inflates a
        // fresh layout for it with a null root: danmu_all for distype 1, zhibo_big_danmu for 2,
        // danmu_room for 3, zhongjiang_500_layout for 4, and for distype 0 the loudspeaker layout
        // (note 2) or the shared note layout (3/4/6/100). The entry is not marked busy here; if no
        // row is free afterwards, the next call replaces this layout.
        int des_dist = broadcast.getDistype();
        int freeLayout = -1;
        LogUtil.log("getshow info:" + broadcast);
        for (int i = 0; i < 4; i++) {
            freeLayout = i;
            if (!showInfos[i].isBusy()) {
                showInfos[i].setRectHeight(des_dist);
                LayoutInflater inflater = LayoutInflater.from(context);
                switch (des_dist) {
                    case 1:
                        showInfos[freeLayout].setLayout((FrameLayout) inflater.inflate(R.layout.danmu_all, null));
                        break;
                    case 0: {
                        if (broadcast.getCrsSystemNote() == null) {
                            return freeLayout;
                        }
                        switch (broadcast.getCrsSystemNote().getType()) {
                            //小喇叭
                            case 2: {
                                showInfos[freeLayout].setLayout((FrameLayout) inflater.inflate(R.layout.layout_system_note_piao, null));
                            }
                            break;

                            //系统公告type为3，4，6，100
                            case 3:
                            case 4:
                            case 6:
                            case 100: {
                                showInfos[freeLayout].setLayout((FrameLayout) inflater.inflate(R.layout.zhibo_xitong_ubb_danmu, null));
                            }
                            break;

                            default: {
                                return freeLayout;
                            }
                        }
                    }
                    break;
                    case 2: {
                        showInfos[freeLayout].setLayout((FrameLayout) inflater.inflate(R.layout.zhibo_big_danmu, null));
                    }
                    break;
                    case 4: {
                        showInfos[freeLayout].setLayout((FrameLayout) inflater.inflate(R.layout.zhongjiang_500_layout, null));
                    }
                    break;
                    case 3:
                        showInfos[freeLayout].setLayout((FrameLayout) inflater.inflate(R.layout.danmu_room, null));
                        break;
                }
                return freeLayout;
            }
        }
        return -1;
    }

    /**
     * Returns a width only for note types 2/3/4/6/100, user and room danmu, and gift danmu; all of
     * these except type 2 currently return 0.
     */
    public int measureLayout(CrsSuperDanmuBroadcast broadcast, FrameLayout layout) {

        // Binds the content into the freshly inflated layout before startDanmuAnimation measures
        // it.
        int distype = broadcast.getDistype();
        switch (distype) {
            case 0: {
                if (broadcast.getCrsSystemNote() != null) {
                    switch (broadcast.getCrsSystemNote().getType()) {
                        //小喇叭
                        case 2: {
                            return bindSystemNoteText(layout, broadcast);
                        }

                        //系统公告type为3，4，6，100
                        case 3:
                        case 4:
                        case 6:
                        case 100: {
                            return bindRichText(layout, broadcast);
                        }

                    }
                }
                return 0;
            }

            case 1: {
                return (int) bindUserInfo(layout, broadcast, false);
            }

            case 3:
                return (int) bindUserInfo(layout, broadcast, true);

            case 2: {
                // The distype 2 binder returns nothing, so this case leaves the switch and returns
                // 0.
                bindWukongDanmu(layout, broadcast);
            }

            break;

            case 4: {
                return bindGiftDanmu(layout, broadcast);
            }

        }
        return 0;
    }

    public void onStartDanmu(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {

    }

    public void onStopEmpty(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {

    }

    public void onUserStop(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        onBindComplete(layout, false);
    }

    public void onUserStopNoty(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
    }

    public void onBindComplete(final FrameLayout layout, boolean isHead) {
    }

    /**
     * Fills the loudspeaker card from URL-encoded HTML note content and widens both content and
     * parent views to the text width plus 35 dp each side; the returned width becomes the card
     * width. If decoding fails the text stays as inflated and the width is measured from that.
     */
    private int bindSystemNoteText(FrameLayout layout, CrsSuperDanmuBroadcast item) {
        TextView textView = layout.findViewById(R.id.tv_content_zj_ubb);
        final RelativeLayout danmuLayout = layout.findViewById(R.id.rela_500_content_ubb);
        final RelativeLayout parentLayout = layout.findViewById(R.id.zj_500_parent_ubb);

        try {
            textView.setText(Html.fromHtml(URLDecoder.decode(item.getCrsSystemNote().getContent(), "utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        int labelWidth = (int) measureTextWidth(textView);

        int textWidthDp = 35;
        int rootViewWidth = setLayoutWidth(danmuLayout, labelWidth, textWidthDp);
        setLayoutWidth(parentLayout, labelWidth, textWidthDp);

        return rootViewWidth;
    }

    /**
     * Shows the decoded HTML note content, or empty text if decoding fails, and returns 0 so the
     * fixed 256 dp measure decides the card width.
     */
    private int bindRichText(FrameLayout layout, CrsSuperDanmuBroadcast item){
        TextViewEx textView = layout.findViewById(R.id.tv_contect);
        CharSequence spanned;
        try {
            spanned = Html.fromHtml(URLDecoder.decode(item.getCrsSystemNote().getContent(), "utf-8"), null, null);
        } catch (Exception e) {
            e.printStackTrace();
            spanned = "";
        }
        textView.setText(spanned, 3);

        return 0;
    }

    /**
     * Binds avatar, identity icon, level, nickname and content for distype 1 (isHead false) and
     * distype 3 (isHead true). Returns 0, so startDanmuAnimation uses the measured width.
     */
    public float bindUserInfo(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, boolean isHead) {
        ImageView user_head_image = layout.findViewById(R.id.user_head_image);
        String photoUrl = BitmapUtil.getUserPhotoUrl(broadcast.getFid(), broadcast.getFpnum());

        // Decodes the file ImageLoader's disk cache holds for the avatar URL on the calling
        // thread; when BitmapFactory returns null the image is loaded asynchronously instead.
        Bitmap myBitmap = BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache().get(photoUrl).getAbsolutePath());
        if (myBitmap != null) {
            user_head_image.setImageBitmap(myBitmap);
        } else {
            ImageLoader.getInstance().displayImage(photoUrl, user_head_image);
        }

        ImageView iv_user_top_rank =  layout.findViewById(R.id.iv_user_top_rank);
        setIdentityIcon(iv_user_top_rank, broadcast);

        ImageView user_level_image = layout.findViewById(R.id.user_level_image);
        user_level_image.setImageResource(UtilUserLevel.getCycloLevelIcon(broadcast.getFpl1()));

        TextView user_level_text = layout.findViewById(R.id.user_level_text);
        user_level_text.setText(broadcast.getFpl2() + "");

        TextView tv_user_nick = layout.findViewById(R.id.tv_user_nick);
        tv_user_nick.setText(broadcast.getFname());

        if (isHead) {
            user_head_image.setOnClickListener(new View.OnClickListener() {//头像点击
                @Override
                public void onClick(View v) {
                }
            });
        }
        ZhiboUIUtils.dpToPx(layout.getContext(), 96);

        measureTextWidth(tv_user_nick);
        TextViewEx textView = layout.findViewById(R.id.tv_contect);
        // Game broadcasts carry URL-encoded HTML content; others are set as plain text. A decode
        // failure leaves empty text.
        if (!broadcast.isSG()) {
            textView.setText(broadcast.getGcontent(), 3);
        }else {
            CharSequence content = "";
            try {
                content = Html.fromHtml(URLDecoder.decode(broadcast.getGcontent(), "utf-8"), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView.setText(content, 3);
        }
        // Room cards get an oval background chosen by identity, white when there is none; other
        // cards start the looping icon frame animation and keep its player in the layout tag for
        // releaseShowInfo.
        if (isHead) {
            RelativeLayout relativeLayout =  layout.findViewById(R.id.danmu_tou_bg);
            Drawable drawable = GuizuUtil.getInstance(context).getGuizuBgOvalDrawable(broadcast.getIdentity());
            if (drawable == null) {//普通白色背景
                drawable = context.getResources().getDrawable(R.drawable.bg_oval_white);
            }
            relativeLayout.setBackground(drawable);
        } else {
            AnimationDrawablePlay[] players = new AnimationDrawablePlay[1];

            ImageView iconView =  layout.findViewById(R.id.iv_danmu_all_room);

            AnimationDrawablePlay play;
            play = AnimationDrawablePlay.newInstance();
            play.bindImageView(iconView);

            play.setFrames(allRoomDrawableIds, 60, true);
            players[0] = play.start();
            layout.setTag(players);
        }
        return 0;
    }

    /**
     * Fills a distype 4 gift card. The avatar and identity icon arrive later through an async user
     * lookup; text, level, nickname, award animations and gift image are set at once. Returns 0,
     * so the exact measure in startDanmuAnimation decides the width.
     */
    public int bindGiftDanmu(FrameLayout layout, final CrsSuperDanmuBroadcast broadcast) {

        //头像
        final SimpleDraweeView avatar = layout.findViewById(R.id.user_head_image);
        UserSet.instatnce().getUserInfo(layout.getContext(), broadcast.getFid() + "", true, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo info) {
                try {
                    // Parsing user_id or photo_num can throw; any exception is printed and the
                    // avatar stays unset.
                    FrescoUtil.displayImage(BitmapUtil.getUserPhotoUrl(Long.parseLong(info.data.user_id),Integer.parseInt(info.data.photo_num)), avatar);
                    if (!broadcast.isSmall500()) {
                        ImageView iconView = layout.findViewById(R.id.iv_user_top_rank);
                        setUserIdentityIcon(iconView, info);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onStateError(String e) {

            }
        });

        TextViewEx2 textView = layout.findViewById(R.id.tv_contect);
        textView.stopScroll();
        textView.setloopAndText(false, broadcast.getTextSpan(0, ""));
        if (!broadcast.isSmall500()) {
            ImageView iv_user_level = layout.findViewById(R.id.user_level_image);
            iv_user_level.setImageResource(UtilUserLevel.getCycloLevelIcon(broadcast.getFpl1()));
            //等级
            TextView tv_level = layout.findViewById(R.id.user_level_text);
            tv_level.setText(broadcast.getFpl2() + "");
            //昵称
            TextView tv_nick = layout.findViewById(R.id.tv_user_nick);
            tv_nick.setText(broadcast.getFname());
            //奖项图标
            ImageView iconView = layout.findViewById(R.id.iv_danmu_award);
            ImageView iconView_normal = layout.findViewById(R.id.iv_danmu_award_normal);
            ImageView iconView_fire = layout.findViewById(R.id.iv_500x_fire);
            // isMiddle500 shows only the coin animation; other gift cards show the award and fire
            // animations plus the gift image. Either way the players go into the layout tag, and
            // the coin case leaves the second array slot null.
            if (broadcast.isMiddle500()) {
                iconView_fire.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                iconView_normal.setVisibility(View.VISIBLE);

                AnimationDrawablePlay[] players = new AnimationDrawablePlay[2];

                AnimationDrawablePlay play;
                play = AnimationDrawablePlay.newInstance();
                play.bindImageView(iconView_normal);

                play.setFrames(coinDrawableIds, 60, true);
                players[0] = play.start();
                layout.setTag(players);
            } else {
                iconView_fire.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                iconView_normal.setVisibility(View.GONE);

                AnimationDrawablePlay[] players = new AnimationDrawablePlay[2];

                AnimationDrawablePlay play;
                play = AnimationDrawablePlay.newInstance();
                play.bindImageView(iconView);

                play.setFrames(tiaoDrawableIds, 60, true);
                players[0] = play.start();

                AnimationDrawablePlay firePlay;
                firePlay = AnimationDrawablePlay.newInstance();
                firePlay.bindImageView(iconView_fire);

                firePlay.setFrames(huoDrawableIds, 60, true);
                players[1] = firePlay.start();
                layout.setTag(players);

                //礼物图片
                SimpleDraweeView giftIconView =  layout.findViewById(R.id.iv_gift);
                ZhiboGift gift = GiftMananger.getInstance().getGift(broadcast.getGid());
                if (gift != null) {
                    giftIconView.setImageURI(gift.getWholePngUrl());
                }
            }
            // The gift image is set for every card that is not small, after either branch.
            SimpleDraweeView giftIconView = layout.findViewById(R.id.iv_gift);
            ZhiboGift gift = GiftMananger.getInstance().getGift(broadcast.getGid());
            if (gift != null) {
                giftIconView.setImageURI(gift.getWholePngUrl());
            }
        }
        return 0;
    }

    /**
     * Fills a distype 2 card and returns at once for any other distype: avatar, background and
     * figure frame animations, content, identity, level and nickname, plus a click handler on the
     * figure image.
     */
    public void bindWukongDanmu(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        if (broadcast.getDistype() != 2) return;

        AppCompatImageView user_head_image = (RoundImageView) layout.findViewById(R.id.user_head_image);
        String photoUrl = BitmapUtil.getUserPhotoUrl(broadcast.getFid(), broadcast.getFpnum());

        Bitmap myBitmap = BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache().get(photoUrl).getAbsolutePath());
        if (myBitmap != null) {
            user_head_image.setImageBitmap(myBitmap);
        } else {
            ImageLoader.getInstance().displayImage(photoUrl, user_head_image);
        }


        AnimationDrawablePlay[] players = new AnimationDrawablePlay[2];

        ImageView iconView = layout.findViewById(R.id.iv_chuansong_bg);

        AnimationDrawablePlay play;
        play = AnimationDrawablePlay.newInstance();
        play.bindImageView(iconView);

        play.setFrames(bgDrawableIds, 60, true);
        players[0] = play.start();
        // From here iconView is the figure image, and the click listener below is bound to it
        // rather than to the background.
        iconView = layout.findViewById(R.id.iv_wukong);

        TextViewEx textView = layout.findViewById(R.id.tv_contect);
        // Non-game cards show plain text with the standard figure frames and hide the game image;
        // game cards use the alternate figure frames, decoded HTML content and load the game image
        // from sgimgurl.
        if (!broadcast.isSG()) {
            textView.setText(broadcast.getGcontent(), 3);

            play = AnimationDrawablePlay.newInstance();
            play.bindImageView(iconView);

            play.setFrames(wkDrawableIds, 60, true);
            players[1] = play.start();
            layout.findViewById(R.id.sdv_sg).setVisibility(View.GONE);
        }else {
            play = AnimationDrawablePlay.newInstance();
            play.bindImageView(iconView);

            play.setFrames(wkBgDrawableIds, 60, true);

            players[1] = play.start();
            CharSequence content;
            try {
                content = Html.fromHtml(URLDecoder.decode(broadcast.getGcontent(), "utf-8"), null, null);
            } catch (Exception e) {
                e.printStackTrace();
                content = "";
            }
            textView.setText(content, 3);

            SimpleDraweeView iconView2 = layout.findViewById(R.id.sdv_sg);
            FrescoUtil.displayImage(broadcast.getSgimgurl(), iconView2);
        }
        textView.setShadowLayer(-1,2f,1.0f,1.0f,Color.BLACK);
        // Both players are stored so releaseShowInfo can release them.
        layout.setTag(players);

        bindClickListener(iconView, broadcast);

        ImageView iv_user_top_rank = layout.findViewById(R.id.iv_user_top_rank);
        setIdentityIcon(iv_user_top_rank, broadcast);

        ImageView user_level_image = layout.findViewById(R.id.user_level_image);
        user_level_image.setImageResource(UtilUserLevel.getCycloLevelIcon(broadcast.getFpl1()));

        TextView user_level_text = layout.findViewById(R.id.user_level_text);
        user_level_text.setText(broadcast.getFpl2() + "");

        TextView tv_user_nick = layout.findViewById(R.id.tv_user_nick);
        tv_user_nick.setText(broadcast.getFname());
    }

    public void showHeadDanmu(FrameLayout layout, CrsSuperDanmuBroadcast item) {
        onBindComplete(layout, true);
    }

    /**
     * Built with the constructing thread's Looper, so messages run there one at a time. Message 1
     * moves one item from waitQueue into enqueueBroadcast; message 2 tries to show one item from
     * loadedQueue.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // pickDanmuIndex returns 0 on an empty list without reading it, so the size
                    // check that follows guards the get.
                    int index = pickDanmuIndex(waitQueue);
                    if (waitQueue.size() == 0) {
                        return false;
                    }
                    CrsSuperDanmuBroadcast item = waitQueue.get(index);
                    waitQueue.remove(index);
                    enqueueBroadcast(item);
                }

                break;

                case 2:{
                    if (loadedQueue.size() > 0) {
                        int index = pickDanmuIndex(loadedQueue);
                        CrsSuperDanmuBroadcast broadcast = loadedQueue.get(index);
                        // Removed only once shown; a failed try leaves it in place for the next
                        // message 2.
                        if (tryShowBroadcast(broadcast)) {
                            loadedQueue.remove(index);
                        }
                    } else if (waitQueue.size() > 0) {
                        // With nothing loaded, asks message 1 to start loading the next waiting
                        // item.
                        handler.sendEmptyMessage(1);
                    }
                }

            }
            return false;
        }
    });


    /****************以上是显示控制*****************************************/

    public static class ShowInfo {

        /**
         * 调整距离顶部的偏移位数，0是第一个位置，1是第二的位置，以此类推
         */
        int offset;
        /**
         * An occupancy marker rather than the broadcast type: tryShowBroadcast always sets it to 1
         * and nothing resets it, so findFreeSlot effectively tests busy and offset.
         */
        int distype = 0;
        /**
         * 是不是忙
         */
        boolean busy = false;

        /**
         * 弹幕布局
         */
        FrameLayout layout = null;

        public int getDistype() {
            return distype;
        }

        public void setDistype(int distype) {
            this.distype = distype;
        }

        public void setRect(Rect rect) {
        }


        public void setLayout(FrameLayout layout) {
            this.layout = layout;
        }

        public void setBusy(boolean busy) {
            this.busy = busy;
        }

        public FrameLayout getLayout() {
            return layout;
        }

        public void setRectHeight(int des_dist) {
        }

        /**
         * 返回距离顶部的偏移位数，0是第一个位置，1是第二的位置，以此类推
         */
        public int getOffset() {
            return offset;
        }

        /**
         * 设置距离顶部的偏移位数，0是第一个位置，1是第二的位置，以此类推
         */
        public void setOffset(int offset) {
            this.offset = offset;
        }

        public boolean isBusy() {
            return busy;
        }

    }

    public void onBindLayout(FrameLayout layout, CrsSuperDanmuBroadcast item) {
    }

    public void onBindLayoutSlot(FrameLayout layout, CrsSuperDanmuBroadcast item, int slot) {


    }

    /**
     * Entry point for new broadcasts. isSmall500 items go to smallOddsDanmu even while paused;
     * other items are dropped while paused, otherwise queued, and message 1 is sent.
     */
    public void addDanmu(CrsSuperDanmuBroadcast item) {
        if (item.isSmall500()) {
            smallOddsDanmu.addDanmu(item);
            return;
        }
        if (paused) return;

        waitQueue.add(item);
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    public void clearAll() {
        // Pauses intake and empties loadedQueue but leaves waitQueue. For each busy entry it ends
        // the current animator if running: ending a slide-in runs its listener, which schedules
        // the exit slide with its rest delay, while ending an exit slide frees the entry and sends
        // message 2.
        paused = true;
        loadedQueue.clear();
        for (int i = 0; i < showInfos.length; i ++){
            ShowInfo info = showInfos[i];
            if (info== null || !info.busy) continue;

                View view = info.getLayout().findViewById(R.id.tv_contect);
                ObjectAnimator animator = null;
                if (view.getTag() != null) {
                    animator = (ObjectAnimator) view.getTag();
                }
                if ((animator != null) && (animator.isRunning())) {
                    animator.end();
                }

        }
    }
    public void resume() {
        // Clears the pause and, if items are waiting, restarts processing with message 1.
        paused = false;
        if ((handler != null) && (waitQueue.size() > 0)) {
            handler.sendEmptyMessage(1);
        }
    }

    public void release(){
        // Drops every pending message and nulls the handler; requestNextBroadcast and addDanmu
        // check for null, so later requests are ignored.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
