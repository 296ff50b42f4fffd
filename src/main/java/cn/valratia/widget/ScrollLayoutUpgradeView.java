/*
 * Plays queued upgrade announcements one at a time as frame sequences and property animations
 * inside a single overlay FrameLayout. addUpgrade appends an Upgrade to upgradeQueue and posts
 * message 0 to MyHandler. Message 0 starts playback only while isPlaying is false, and message 1
 * takes the head of the queue, fills the texts through setNameGrade and runs playUpgrade. Type 6
 * is driven by one frame sequence's finish callback, while types 7 and 8 are driven by an
 * AnimatorSet. Every finished show calls scheduleNextUpgrade, which posts message 1 one second
 * later while items remain, or clears isPlaying when the queue is empty.
 */
package cn.valratia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ScrollLayoutUpgradeView extends FrameLayout {
    private MyHandler handler;
    /**
     * FIFO of pending shows: addUpgrade adds at the tail and message 1 removes the head. It is
     * package-private so MyHandler reads it directly.
     */
    LinkedList<Upgrade> upgradeQueue = new LinkedList<>();
    /**
     * Final pixel width the scroll opens to, which is 290dp converted in initViews; at a density
     * of 3.0 that is 870 px.
     */
    int scrollWidth;
    /**
     * Keeps message 0 from starting a second show while one is running. It is set by MyHandler
     * case 0, playUpgrade and scheduleNextUpgrade, and cleared only when the queue is found empty.
     */
    private boolean isPlaying = false;
    private AnimationDrawablePlay dragonPlay;
    private AnimationDrawablePlay dragonSkyPlay;
    private AnimationDrawablePlay tokenPlay;
    private AnimationDrawablePlay goldCloudPlay;
    private AnimationDrawablePlay skyCloudPlay;
    /**
     * Sixty frames at 100 ms each, so the type 7 background runs for about 6 seconds.
     */
    private static final int[] cloudFrames = new int[]{
            R.mipmap.iv_baiyun_0, R.mipmap.iv_baiyun_1, R.mipmap.iv_baiyun_2, R.mipmap.iv_baiyun_3
            , R.mipmap.iv_baiyun_4, R.mipmap.iv_baiyun_5, R.mipmap.iv_baiyun_6, R.mipmap.iv_baiyun_7
            , R.mipmap.iv_baiyun_8, R.mipmap.iv_baiyun_9, R.mipmap.iv_baiyun_10, R.mipmap.iv_baiyun_11
            , R.mipmap.iv_baiyun_12, R.mipmap.iv_baiyun_13, R.mipmap.iv_baiyun_14, R.mipmap.iv_baiyun_15
            , R.mipmap.iv_baiyun_16, R.mipmap.iv_baiyun_17, R.mipmap.iv_baiyun_18, R.mipmap.iv_baiyun_19
            , R.mipmap.iv_baiyun_20, R.mipmap.iv_baiyun_21, R.mipmap.iv_baiyun_22, R.mipmap.iv_baiyun_23
            , R.mipmap.iv_baiyun_24, R.mipmap.iv_baiyun_25, R.mipmap.iv_baiyun_26, R.mipmap.iv_baiyun_27
            , R.mipmap.iv_baiyun_28, R.mipmap.iv_baiyun_29, R.mipmap.iv_baiyun_30, R.mipmap.iv_baiyun_31
            , R.mipmap.iv_baiyun_32, R.mipmap.iv_baiyun_33, R.mipmap.iv_baiyun_34, R.mipmap.iv_baiyun_35
            , R.mipmap.iv_baiyun_36, R.mipmap.iv_baiyun_37, R.mipmap.iv_baiyun_38, R.mipmap.iv_baiyun_39
            , R.mipmap.iv_baiyun_40, R.mipmap.iv_baiyun_41, R.mipmap.iv_baiyun_42, R.mipmap.iv_baiyun_43
            , R.mipmap.iv_baiyun_44, R.mipmap.iv_baiyun_45, R.mipmap.iv_baiyun_46, R.mipmap.iv_baiyun_47
            , R.mipmap.iv_baiyun_48, R.mipmap.iv_baiyun_49, R.mipmap.iv_baiyun_50, R.mipmap.iv_baiyun_51
            , R.mipmap.iv_baiyun_52, R.mipmap.iv_baiyun_53, R.mipmap.iv_baiyun_54, R.mipmap.iv_baiyun_55
            , R.mipmap.iv_baiyun_56, R.mipmap.iv_baiyun_57, R.mipmap.iv_baiyun_58, R.mipmap.iv_baiyun_59
    };
    /**
     * Thirty-eight frames at 66 ms each, about 2.5 seconds; this one sequence is shared by
     * dragonPlay and dragonSkyPlay.
     */
    private static final int[] littleGoldDragonFrames = new int[]{
            R.mipmap.iv_xiaojinlong_00, R.mipmap.iv_xiaojinlong_01, R.mipmap.iv_xiaojinlong_02, R.mipmap.iv_xiaojinlong_03,
            R.mipmap.iv_xiaojinlong_04, R.mipmap.iv_xiaojinlong_05, R.mipmap.iv_xiaojinlong_06, R.mipmap.iv_xiaojinlong_07,
            R.mipmap.iv_xiaojinlong_08, R.mipmap.iv_xiaojinlong_09, R.mipmap.iv_xiaojinlong_10, R.mipmap.iv_xiaojinlong_11,
            R.mipmap.iv_xiaojinlong_12, R.mipmap.iv_xiaojinlong_13, R.mipmap.iv_xiaojinlong_14, R.mipmap.iv_xiaojinlong_15,
            R.mipmap.iv_xiaojinlong_16, R.mipmap.iv_xiaojinlong_17, R.mipmap.iv_xiaojinlong_18, R.mipmap.iv_xiaojinlong_19,
            R.mipmap.iv_xiaojinlong_20, R.mipmap.iv_xiaojinlong_21, R.mipmap.iv_xiaojinlong_22, R.mipmap.iv_xiaojinlong_23,
            R.mipmap.iv_xiaojinlong_24, R.mipmap.iv_xiaojinlong_25, R.mipmap.iv_xiaojinlong_26, R.mipmap.iv_xiaojinlong_27,
            R.mipmap.iv_xiaojinlong_28, R.mipmap.iv_xiaojinlong_29, R.mipmap.iv_xiaojinlong_30, R.mipmap.iv_xiaojinlong_31,
            R.mipmap.iv_xiaojinlong_32, R.mipmap.iv_xiaojinlong_33, R.mipmap.iv_xiaojinlong_34, R.mipmap.iv_xiaojinlong_35,
            R.mipmap.iv_xiaojinlong_36, R.mipmap.iv_xiaojinlong_37
    };
    /**
     * Eighty frames at 93 ms each, so the type 8 background runs for about 7.4 seconds.
     */
    private static final int[] emptySkyFrames = new int[]{
            R.mipmap.iv_xukong_1, R.mipmap.iv_xukong_2, R.mipmap.iv_xukong_3,
            R.mipmap.iv_xukong_4, R.mipmap.iv_xukong_5, R.mipmap.iv_xukong_6,
            R.mipmap.iv_xukong_7, R.mipmap.iv_xukong_8, R.mipmap.iv_xukong_9,
            R.mipmap.iv_xukong_10, R.mipmap.iv_xukong_11, R.mipmap.iv_xukong_12,
            R.mipmap.iv_xukong_13, R.mipmap.iv_xukong_14, R.mipmap.iv_xukong_15,
            R.mipmap.iv_xukong_16, R.mipmap.iv_xukong_17, R.mipmap.iv_xukong_18,
            R.mipmap.iv_xukong_19, R.mipmap.iv_xukong_20, R.mipmap.iv_xukong_21,
            R.mipmap.iv_xukong_22, R.mipmap.iv_xukong_23, R.mipmap.iv_xukong_24,
            R.mipmap.iv_xukong_25, R.mipmap.iv_xukong_26, R.mipmap.iv_xukong_27,
            R.mipmap.iv_xukong_28, R.mipmap.iv_xukong_29, R.mipmap.iv_xukong_30,
            R.mipmap.iv_xukong_31, R.mipmap.iv_xukong_32, R.mipmap.iv_xukong_33,
            R.mipmap.iv_xukong_34, R.mipmap.iv_xukong_35, R.mipmap.iv_xukong_36,
            R.mipmap.iv_xukong_37, R.mipmap.iv_xukong_38, R.mipmap.iv_xukong_39,
            R.mipmap.iv_xukong_40, R.mipmap.iv_xukong_41, R.mipmap.iv_xukong_42,
            R.mipmap.iv_xukong_43, R.mipmap.iv_xukong_44, R.mipmap.iv_xukong_45,
            R.mipmap.iv_xukong_46, R.mipmap.iv_xukong_47, R.mipmap.iv_xukong_48,
            R.mipmap.iv_xukong_49, R.mipmap.iv_xukong_50, R.mipmap.iv_xukong_51,
            R.mipmap.iv_xukong_52, R.mipmap.iv_xukong_53, R.mipmap.iv_xukong_54,
            R.mipmap.iv_xukong_55, R.mipmap.iv_xukong_56, R.mipmap.iv_xukong_57,
            R.mipmap.iv_xukong_58, R.mipmap.iv_xukong_59, R.mipmap.iv_xukong_60,
            R.mipmap.iv_xukong_61, R.mipmap.iv_xukong_62, R.mipmap.iv_xukong_63,
            R.mipmap.iv_xukong_64, R.mipmap.iv_xukong_65, R.mipmap.iv_xukong_66,
            R.mipmap.iv_xukong_67, R.mipmap.iv_xukong_68, R.mipmap.iv_xukong_69,
            R.mipmap.iv_xukong_70, R.mipmap.iv_xukong_71, R.mipmap.iv_xukong_72,
            R.mipmap.iv_xukong_73, R.mipmap.iv_xukong_74, R.mipmap.iv_xukong_75,
            R.mipmap.iv_xukong_76, R.mipmap.iv_xukong_77, R.mipmap.iv_xukong_78,
            R.mipmap.iv_xukong_79, R.mipmap.iv_xukong_80
    };
    /**
     * Seventy-five frames at 50 ms each, 3.75 seconds in all; a type 6 show lasts exactly this
     * long because its onFinish schedules the next item.
     */
    private static final int[] tokenFrames = new int[]{
            R.mipmap.iv_lingpai_1, R.mipmap.iv_lingpai_2, R.mipmap.iv_lingpai_3, R.mipmap.iv_lingpai_4,
            R.mipmap.iv_lingpai_5, R.mipmap.iv_lingpai_6, R.mipmap.iv_lingpai_7, R.mipmap.iv_lingpai_8,
            R.mipmap.iv_lingpai_9, R.mipmap.iv_lingpai_10, R.mipmap.iv_lingpai_11, R.mipmap.iv_lingpai_12,
            R.mipmap.iv_lingpai_13, R.mipmap.iv_lingpai_14, R.mipmap.iv_lingpai_15, R.mipmap.iv_lingpai_16,
            R.mipmap.iv_lingpai_17, R.mipmap.iv_lingpai_18, R.mipmap.iv_lingpai_19, R.mipmap.iv_lingpai_20,
            R.mipmap.iv_lingpai_21, R.mipmap.iv_lingpai_22, R.mipmap.iv_lingpai_23, R.mipmap.iv_lingpai_24,
            R.mipmap.iv_lingpai_25, R.mipmap.iv_lingpai_26, R.mipmap.iv_lingpai_27, R.mipmap.iv_lingpai_28,
            R.mipmap.iv_lingpai_29, R.mipmap.iv_lingpai_30, R.mipmap.iv_lingpai_31, R.mipmap.iv_lingpai_32,
            R.mipmap.iv_lingpai_33, R.mipmap.iv_lingpai_34, R.mipmap.iv_lingpai_35, R.mipmap.iv_lingpai_36,
            R.mipmap.iv_lingpai_37, R.mipmap.iv_lingpai_38, R.mipmap.iv_lingpai_39, R.mipmap.iv_lingpai_40,
            R.mipmap.iv_lingpai_41, R.mipmap.iv_lingpai_42, R.mipmap.iv_lingpai_43, R.mipmap.iv_lingpai_44,
            R.mipmap.iv_lingpai_45, R.mipmap.iv_lingpai_46, R.mipmap.iv_lingpai_47, R.mipmap.iv_lingpai_48,
            R.mipmap.iv_lingpai_49, R.mipmap.iv_lingpai_50, R.mipmap.iv_lingpai_51, R.mipmap.iv_lingpai_52,
            R.mipmap.iv_lingpai_53, R.mipmap.iv_lingpai_54, R.mipmap.iv_lingpai_55, R.mipmap.iv_lingpai_56,
            R.mipmap.iv_lingpai_57, R.mipmap.iv_lingpai_58, R.mipmap.iv_lingpai_59, R.mipmap.iv_lingpai_60,
            R.mipmap.iv_lingpai_61, R.mipmap.iv_lingpai_62, R.mipmap.iv_lingpai_63, R.mipmap.iv_lingpai_64,
            R.mipmap.iv_lingpai_65, R.mipmap.iv_lingpai_66, R.mipmap.iv_lingpai_67, R.mipmap.iv_lingpai_68,
            R.mipmap.iv_lingpai_69, R.mipmap.iv_lingpai_70, R.mipmap.iv_lingpai_71, R.mipmap.iv_lingpai_72,
            R.mipmap.iv_lingpai_73, R.mipmap.iv_lingpai_74, R.mipmap.iv_lingpai_75
    };
    View scrollView;
    RelativeLayout scrollTextLayout;
    TextViewVertical nameText;
    TextView gradeText, tokenText;
    ImageView textBgImage, goldBgImage, emptySkyBgImage, shipImage;
    ImageView dragonImage, dragonSkyImage, scrollImage1, scrollImage2;
    RelativeLayout scrollLayout;
    LinearLayout scrollContainer;
    /**
     * Kept as fields so release can cancel whatever show is currently running.
     */
    private ValueAnimator widthAnimator;
    private AnimatorSet animatorSet;
    /**
     * Makes sure dragonSkyPlay is created only once per type 8 show, even though the update
     * listener fires on every frame; the set listener resets it on start, end, cancel and repeat.
     */
    boolean skyPlayStarted = false;

    public ScrollLayoutUpgradeView(Context context) {
        super(context);
        initViews(context);

    }

    public ScrollLayoutUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScrollLayoutUpgradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs after each show ends. While items remain, it keeps isPlaying true and posts message 1
     * after 1000 ms, which leaves a one-second gap between shows. After release has nulled the
     * handler, nothing more is scheduled.
     */
    private void scheduleNextUpgrade(int type) {
        if (handler == null) {
            return;
        }
        if (upgradeQueue != null && upgradeQueue.size() > 0) {
            isPlaying = true;
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            isPlaying = false;
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Creates the handler here in the constructor so it exists before any addUpgrade call. A
     * Handler built without a Looper argument is bound to the looper of the thread that constructs
     * the view.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.layout_scroll_upgrade, this);
        handler = new MyHandler(this);
        scrollTextLayout = findViewById(R.id.rela_scroll_text);
        nameText = findViewById(R.id.tv_name);
        gradeText = findViewById(R.id.tv_grade);
        tokenText = findViewById(R.id.tv_lingpai);
        scrollContainer = findViewById(R.id.linear_scroll);//卷轴以及背景的起始的容器
        textBgImage = findViewById(R.id.iv_bg_text);
        goldBgImage = findViewById(R.id.iv_bg_heijin_baiyun);

        emptySkyBgImage = findViewById(R.id.iv_bg_xukong_baiyun);
        shipImage = findViewById(R.id.iv_bg_chuanyunjian);
        dragonImage = findViewById(R.id.iv_xiaojinlong);
        dragonSkyImage = findViewById(R.id.iv_xiaojinlong_xukong);
        scrollImage1 = findViewById(R.id.ivscroll1);
        scrollImage2 = findViewById(R.id.ivscroll2);
        scrollLayout = findViewById(R.id.const_scroll_layout);
        scrollView = findViewById(R.id.view_scroll);

        scrollWidth = ZhiboUIUtils.dpToPx(getContext(), 290);

    }

    /**
     * Fills the texts for a show just before playUpgrade runs. For any channel other than the one
     * compared here, it hides the token text and both scroll images and returns without setting
     * any text. The scroll images are never made visible again in playUpgrade, so they stay hidden
     * for that channel.
     */
    private void setNameGrade(Upgrade upgrade) {
        String name, grade;
        if (ChannelUtil.getChannel(MyApplication.application).compareTo("feng25000") != 0) {
            tokenText.setVisibility(View.GONE);
            scrollImage1.setVisibility(View.GONE);
            scrollImage2.setVisibility(View.GONE);
            return;
        }
        int type = upgrade.getType();

        // Types 7 and 8 write into the vertical name view. The text size and line width are passed
        // as 14dp and 18dp converted to pixels, and setType then applies the matching colours and
        // text background.
        if (type == 7 || type == 8) {
            if (nameText != null) {
                nameText.setTextSize(ZhiboUIUtils.dpToPx(getContext(), 14));
                nameText.setLineWidth(ZhiboUIUtils.dpToPx(getContext(), 18));
                nameText.setText(upgrade.getName());
            }
            if (gradeText != null) {
                gradeText.setText(upgrade.getGrade());
            }
            setType(type);
        } else if (type == 6) {
            grade = upgrade.getGrade();
            name = upgrade.getName();
            String text = String.format(getResources().getString(R.string.red_lingpai_upgrade), name, grade);
            tokenText.setText(text);
        }
    }


    /**
     * Stops every frame player left over from an earlier show before choosing a branch by type, so
     * that earlier frames do not keep drawing over the new show's images.
     */
    private void playUpgrade(Upgrade upgrade) {
        if (upgrade == null) return;
        if (goldCloudPlay != null) {
            goldCloudPlay.stop();
        }
        if (skyCloudPlay != null) {
            skyCloudPlay.stop();
        }
        if (tokenPlay != null) {
            tokenPlay.stop();
        }
        if (dragonPlay != null) {
            dragonPlay.stop();
        }
        if (dragonSkyPlay != null) {
            dragonSkyPlay.stop();
        }
        isPlaying = true;
        final int type = upgrade.getType();
        // Type 6 hides the scroll parts and plays the token frames on shipImage. The view becomes
        // visible when the frames start, and onFinish hides it and hands control to
        // scheduleNextUpgrade.
        if (type == 6) {//红令牌的升级
            textBgImage.setImageResource(0);
            dragonImage.setImageDrawable(null);
            dragonSkyImage.setImageDrawable(null);
            // tokenText is shown only when the channel equals the compared value; every other
            // channel hides it.
            if (ChannelUtil.getChannel(MyApplication.application).compareTo("feng25000") == 0 && !ChannelUtil.getChannel(MyApplication.application).startsWith("zhif") && !ChannelUtil.getChannel(MyApplication.application).startsWith("chao")) {
                tokenText.setVisibility(View.VISIBLE);
            } else {
                tokenText.setVisibility(View.GONE);
            }
            goldBgImage.setVisibility(View.GONE);
            emptySkyBgImage.setVisibility(View.GONE);
            shipImage.setVisibility(View.VISIBLE);
            dragonImage.setVisibility(View.GONE);
            dragonSkyImage.setVisibility(View.GONE);
            scrollContainer.setVisibility(View.GONE);

            scrollLayout.setVisibility(View.GONE);
            tokenPlay = AnimationDrawablePlay.newInstance();
            tokenPlay.bindImageView(shipImage);
            tokenPlay.clearFrames();
            tokenPlay.setFrames(tokenFrames, 50, false);
            tokenPlay.setClearOnEnd(true);//演出完成之后再清理掉
            tokenPlay.setListener(new AnimationDrawablePlay.OnAnimationPlayListener() {
                @Override
                public void onStart() {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    setVisibility(View.GONE);
                    tokenText.setVisibility(GONE);
                    goldBgImage.setVisibility(GONE);
                    emptySkyBgImage.setVisibility(GONE);
                    shipImage.setVisibility(GONE);
                    scheduleNextUpgrade(0);
                }
            });
            tokenPlay.start();
        } else if (type == 7) {//黑金
            scrollImage1.setImageResource(R.mipmap.heijin_scroll);
            scrollImage2.setImageResource(R.mipmap.heijin_scroll2);
            tokenText.setVisibility(View.GONE);
            goldBgImage.setVisibility(View.VISIBLE);
            emptySkyBgImage.setVisibility(View.GONE);
            shipImage.setVisibility(View.GONE);
            dragonSkyImage.setVisibility(View.GONE);
            dragonImage.setVisibility(View.VISIBLE);
            scrollContainer.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);
            scrollLayout.setAlpha(1.0f);
            goldCloudPlay = AnimationDrawablePlay.newInstance();
            goldCloudPlay.bindImageView(goldBgImage);
            goldCloudPlay.clearFrames();
            goldCloudPlay.setFrames(cloudFrames, 100, false);
            goldCloudPlay.setClearOnEnd(true);//演出完成之后再清理掉
            goldCloudPlay.start();
        } else if (type == 8) {
            scrollImage1.setImageResource(R.mipmap.xukong_scroll);
            scrollImage2.setImageResource(R.mipmap.xukong_scroll2);
            tokenText.setVisibility(View.GONE);
            goldBgImage.setVisibility(View.GONE);
            emptySkyBgImage.setVisibility(View.VISIBLE);
            shipImage.setVisibility(View.GONE);
            dragonImage.setVisibility(View.GONE);
            dragonSkyImage.setVisibility(View.VISIBLE);
            scrollContainer.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);
            scrollLayout.setAlpha(1.0f);
            skyCloudPlay = AnimationDrawablePlay.newInstance();
            skyCloudPlay.bindImageView(emptySkyBgImage);
            skyCloudPlay.clearFrames();
            skyCloudPlay.setFrames(emptySkyFrames, 93, false);
            skyCloudPlay.setClearOnEnd(true);//演出完成之后再清理掉
            skyCloudPlay.start();

        }
        // Type 6 stops here because its timing comes from tokenPlay's listener and not from the
        // AnimatorSet.
        if (type == 6) return;
        // Collapses the scroll to its starting widths: 0 for scrollView and 20dp for the text
        // layout and its background. The set's start listener makes the view visible again.
        setVisibility(View.GONE);
        // The cast requires scrollView's parent to be a LinearLayout. These LayoutParams objects
        // are captured by the update listener and changed on every frame.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams.width = ZhiboUIUtils.dpToPx(getContext(), 0);
        scrollView.setLayoutParams(layoutParams);
        scrollView.requestLayout();
        final ViewGroup.LayoutParams textLayoutParams = scrollTextLayout.getLayoutParams();
        textLayoutParams.width = ZhiboUIUtils.dpToPx(getContext(), 20);
        scrollTextLayout.setLayoutParams(textLayoutParams);
        scrollTextLayout.requestLayout();
        final ViewGroup.LayoutParams bgTextlayoutParams = textBgImage.getLayoutParams();
        bgTextlayoutParams.width = ZhiboUIUtils.dpToPx(getContext(), 20);
        textBgImage.setLayoutParams(bgTextlayoutParams);
        textBgImage.requestLayout();
        animatorSet = new AnimatorSet();
        // The static ofInt called through ObjectAnimator gives a ValueAnimator with no property
        // name, running from 0 to scrollWidth. The widths are applied by hand in the update
        // listener below.
        widthAnimator = ObjectAnimator.ofInt(0,
                scrollWidth);
        // Type 7 opens in 3000 ms and type 8 in 3600 ms.
        if (type == 7) {
            widthAnimator.setDuration(3000);
        } else if (type == 8) {
            widthAnimator.setDuration(3600);
        }
        widthAnimator.setTarget(scrollView);
        widthAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            // Fires when the opening itself begins. For type 8 that is only after the rotation
            // phase, because the set plays widthAnimator after rotationAnimator.
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (type == 7) {
                    dragonPlay = AnimationDrawablePlay.newInstance();
                    dragonPlay.bindImageView(dragonImage);
                    dragonPlay.clearFrames();
                    dragonPlay.setFrames(littleGoldDragonFrames, 66, false);
                    dragonPlay.setClearOnEnd(true);//演出完成之后再清理掉
                    dragonPlay.start();
                }
                setVisibility(View.VISIBLE);
                scrollTextLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(VISIBLE);
                ViewGroup.LayoutParams layoutParams = textBgImage.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                textBgImage.setLayoutParams(layoutParams);
                textBgImage.setVisibility(View.VISIBLE);

            }
        });

        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction is the interpolated progress from 0 to 1, and value is the
                // interpolated width in pixels for the same frame.
                float persent = animation.getAnimatedFraction();
                int value = (int) animation.getAnimatedValue();
                // the dragon over the sky clouds only starts once the scroll is 30% open
                if (persent > 0.3 && !skyPlayStarted && type == 8) {
                    dragonSkyPlay = AnimationDrawablePlay.newInstance();
                    dragonSkyPlay.bindImageView(dragonSkyImage);
                    dragonSkyPlay.clearFrames();
                    dragonSkyPlay.setFrames(littleGoldDragonFrames, 66, false);
                    dragonSkyPlay.setClearOnEnd(true);//演出完成之后再清理掉
                    dragonSkyPlay.start();
                    skyPlayStarted = true;
                }
                layoutParams.width = value;
                // The text width grows from 20dp to scrollWidth plus 30dp. At a density of 2.0 and
                // a fraction of 0.5 this gives 40 + (580 + 60 − 40) × 0.5 = 340 px, and at the end
                // it gives 640 px, assuming both dp conversions yield 2 px per dp.
                textLayoutParams.width = ZhiboContext.dip2px(getContext(), 20) + (int) ((scrollWidth + ZhiboUIUtils.dpToPx(getContext(), 30) - ZhiboContext.dip2px(getContext(), 20)) * persent);
                bgTextlayoutParams.width = textLayoutParams.width;
                scrollView.setLayoutParams(layoutParams);
                scrollTextLayout.setLayoutParams(textLayoutParams);
                textBgImage.setLayoutParams(bgTextlayoutParams);
                scrollView.requestLayout();
            }
        });

        // Fades the whole view from alpha 1 to 0 over one second; resetLayout then sets alpha back
        // to 1 for the next show.
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1f, 0f});
        fadeOutAnimator.setDuration(1000);
        // Type 8 timeline: a 300 ms rotation with three repeats runs four times, 1200 ms in all,
        // while the 900 ms scale pulse and the slide up from screen height run alongside it. The
        // opening runs from 1200 to 4800 ms, the hold from 4800 to 6800 ms, and the fade ends at
        // 7800 ms. The cast requires this view's context to be an Activity.
        if (type == 8) {
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(scrollLayout, "rotationY", new float[]{0f, 360f});
            rotationAnimator.setDuration(300);
            rotationAnimator.setRepeatCount(3);

            ObjectAnimator scaleXAnimator03 = ObjectAnimator.ofFloat(scrollLayout, "scaleX", new float[]{1f, 1.5f, 1f});
            scaleXAnimator03.setDuration(900);
            ObjectAnimator scaleYAnimator03 = ObjectAnimator.ofFloat(scrollLayout, "scaleY", new float[]{1f, 1.5f, 1f});
            scaleYAnimator03.setDuration(900);

            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(scrollLayout, "translationY", new float[]{ZhiboUIUtils.getCachedScreenHeight((Activity) getContext()), 0});
            translationAnimator.setDuration(900);
            ValueAnimator delayAnimator = ValueAnimator.ofFloat(0, 1.0f);
            delayAnimator.setDuration(2000);
            animatorSet.play(rotationAnimator).with(scaleXAnimator03).with(scaleYAnimator03).with(translationAnimator);
            animatorSet.play(rotationAnimator).before(widthAnimator);
            animatorSet.play(widthAnimator).before(delayAnimator);
            animatorSet.play(fadeOutAnimator).after(delayAnimator);
        } else if (type == 7) {
            ValueAnimator delayAnimator = ValueAnimator.ofFloat(0, 1f);
            delayAnimator.setDuration(2000);
            animatorSet.play(widthAnimator).before(delayAnimator);
            animatorSet.play(fadeOutAnimator).after(delayAnimator);
        }
        // Both end and cancel restore the layout and move on to the queue. As a result, a show
        // that is cut short still leaves the view collapsed and hidden.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                skyPlayStarted = false;
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetLayout();
                scheduleNextUpgrade(1);
                skyPlayStarted = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetLayout();
                scheduleNextUpgrade(1);
                skyPlayStarted = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                skyPlayStarted = false;
            }
        });

        animatorSet.start();
    }


    /**
     * Returns the view to its idle state: collapsed widths, every layer and the view itself
     * hidden, and alpha restored after the fade. It then releases the frame players, whereas
     * playUpgrade and release only stop them.
     */
    private void resetLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams.width = ZhiboUIUtils.dpToPx(getContext(), 0);
        scrollView.setLayoutParams(layoutParams);
        scrollView.requestLayout();
        ViewGroup.LayoutParams textLayoutParams = scrollTextLayout.getLayoutParams();
        textLayoutParams.width = ZhiboUIUtils.dpToPx(getContext(), 20);
        scrollTextLayout.setLayoutParams(textLayoutParams);
        scrollTextLayout.requestLayout();

        ViewGroup.LayoutParams bgTextlayoutParams = textBgImage.getLayoutParams();
        bgTextlayoutParams.width = ZhiboUIUtils.dpToPx(getContext(), 20);
        textBgImage.setLayoutParams(bgTextlayoutParams);
        textBgImage.requestLayout();

        scrollContainer.setVisibility(View.GONE);
        scrollLayout.setVisibility(View.GONE);
        goldBgImage.setVisibility(GONE);
        emptySkyBgImage.setVisibility(GONE);
        shipImage.setVisibility(GONE);
        setVisibility(View.GONE);
        setAlpha(1);
        if (goldCloudPlay != null) {
            goldCloudPlay.release();
        }
        if (skyCloudPlay != null) {
            skyCloudPlay.release();
        }
        if (tokenPlay != null) {
            tokenPlay.release();
        }
        if (dragonPlay != null) {
            dragonPlay.release();
        }
        if (dragonSkyPlay != null) {
            dragonSkyPlay.release();
        }
    }

    /**
     * Colours the grade and name texts and picks the text background image for types 7 and 8. Any
     * other type leaves them unchanged.
     */
    private void setType(int type) {
        if (gradeText != null) {
            if (type == 7) {
                gradeText.setTextColor(getResources().getColor(R.color.heijin_grade));
            } else if (type == 8) {
                gradeText.setTextColor(getResources().getColor(R.color.xukong_grade));
            }
        }
        if (textBgImage != null) {
            if (type == 7) {
                textBgImage.setImageResource(R.mipmap.heijin_text);
            } else if (type == 8) {
                textBgImage.setImageResource(R.mipmap.xukong_text);
            }
        }
        if (nameText != null) {
            if (type == 7) {
                nameText.setTextColor(getResources().getColor(R.color.heijin_grade));
            } else if (type == 8) {
                nameText.setTextColor(getResources().getColor(R.color.xukong_grade));
            }
        }
    }

    /**
     * Public teardown. It stops all frame players and nulls the handler, so scheduleNextUpgrade
     * and addUpgrade post nothing more; items added later stay queued and are never played. It
     * then cancels the running animators and detaches their listeners.
     */
    public void release() {
        if (dragonPlay != null) {
            dragonPlay.stop();
        }
        if (dragonSkyPlay != null) {
            dragonSkyPlay.stop();
        }
        if (goldCloudPlay != null) {
            goldCloudPlay.stop();
        }
        if (skyCloudPlay != null) {
            skyCloudPlay.stop();
        }
        if (tokenPlay != null) {
            tokenPlay.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (widthAnimator != null) {
            widthAnimator.cancel();
            widthAnimator.removeAllUpdateListeners();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.end();
            animatorSet.removeAllListeners();
        }

    }

    /**
     * For types 7 and 8, a string resource and a colon are appended to the name. Message 0 is
     * posted after 50 ms; if a show is already playing, that message returns and the item waits
     * for scheduleNextUpgrade.
     */
    public void addUpgrade(String name, String grade, long uid, int type) {
        Upgrade upgrade = new Upgrade();
        upgrade.setGrade(grade);
        if (type == 7 || type == 8) {
            name += getContext().getString(R.string.chinise_say) + ":";
        }
        upgrade.setName(name);
        upgrade.setId(uid);
        upgrade.setType(type);
        upgradeQueue.addLast(upgrade);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 50);
        }
    }

    /**
     * Message 0 checks whether a queued upgrade can start, message 1 plays the next queued upgrade.
     */
    public static class MyHandler extends Handler {
        /**
         * The weak reference lets delayed messages run without keeping a detached view reachable;
         * each case checks for null before using the view.
         */
        WeakReference<ScrollLayoutUpgradeView> viewRef;

        public MyHandler(ScrollLayoutUpgradeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    if (viewRef != null) {
                        ScrollLayoutUpgradeView view = viewRef.get();
                        if (view != null && view.upgradeQueue != null && view.upgradeQueue.size() > 0) {
                            if (view.isPlaying) {
                                return;
                            }
                            view.isPlaying = true;
                            // Posts message 1 with zero delay instead of playing directly, so the
                            // show starts on a later pass of the looper.
                            sendEmptyMessageDelayed(1, 0);
                        }
                    }
                    break;
                }
                // Removes the head item and plays it. If the queue is found empty, isPlaying is
                // cleared so the next message 0 can start playback.
                case 1: {
                    if (viewRef != null) {
                        ScrollLayoutUpgradeView view = viewRef.get();
                        if (view != null) {
                            if (view.upgradeQueue != null && view.upgradeQueue.size() > 0) {
                                Upgrade upgrade = view.upgradeQueue.removeFirst();
                                view.setNameGrade(upgrade);
                                view.playUpgrade(upgrade);
                                return;
                            }
                            view.isPlaying = false;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Plain holder for one queued show; id is stored but read only by toString.
     */
    public static class Upgrade {
        private int type;
        private String name;
        private String grade;
        private long id;

        public String getGrade() {
            return grade;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return "Upgrade{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    ", grade='" + grade + '\'' +
                    ", id=" + id +
                    '}';
        }
    }
}
