/*
 * Plays the on-screen sequences of a two-anchor PK match inside a layout that is inflated once
 * from a ViewStub: an entrance with both anchors' avatars and names, a win/lose result, and a
 * looping lucky-time image. One Handler times the steps. setupAnchors posts message 1 to start the
 * entrance, and the entrance posts message 2 to end it 1.8 s later. showResult starts frame plays,
 * posts message 5 to shrink and regrow the result images after 6 s, and posts message 4 to hide
 * them after 60 s. Each frame play is kept in a field so that hide, release and the next result
 * can stop or release it.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.util.ArrayList;

// Drives the PK entrance, result and lucky-time frame animations inflated from a ViewStub
public class PKAnimationWrap {
    /**
     * Cast to Activity in initViews to read the cached screen width, and passed to the
     * screen-width helper and the animation loader. Set to null by release.
     */
    private Context context;
    private final ViewStub viewStub; // the stub that inflates the animation views

    /**
     * Avatar images filled by bindAnchors, either from a local drawable or through the image
     * loader.
     */
    private ImageView weAvatar, otherAvatar;
    
    /**
     * Shows the start frames during the entrance. Message 2 hides it and clears its background.
     */
    private ImageView startImage;
    /**
     * Result images, sized to half the screen width by initViews and startResultAnimation and
     * shrunk to a quarter by animateSwap.
     */
    private ImageView weResultImage, otherResultImage;
    private ImageView luckTimeImage;

    /**
     * Root of the inflated stub. A ViewStub can be inflated only once, so a non-null value means
     * inflation has already happened.
     */
    private RelativeLayout rootLayout;
    /**
     * Result container, shown by each show method and hidden by initViews, message 4 and
     * resetAnimations.
     */
    private RelativeLayout resultLayout;

    private TextView weName, otherName;
    /**
     * Avatar-and-name groups that slide in from the left and the right during the entrance.
     */
    private LinearLayout weTouLayout, otherTouLayout;

    /**
     * Half the cached screen width, for example 540 on a 1080-pixel screen. It is used only for
     * the initial sizing of the result images.
     */
    private int halfWidth;
    /**
     * Eight ninths of the screen width, for example 1080 * 8 / 9 = 960. It is the height of the
     * result images and of resultLayout.
     */
    private int resultHeight;
    /**
     * Looping lucky-time play. hideLuckTime keeps it so that showLuckTime can restart it; only
     * resetAnimations releases it and sets it to null.
     */
    private AnimationDrawablePlay luckTimePlay;
    /**
     * Result plays. startResultAnimation releases and clears both before it creates new ones, so a
     * new result does not run on top of the old one.
     */
    private AnimationDrawablePlay weResultPlay, otherResultPlay;
    /**
     * Start-frame plays, one for each entrance branch: First when this side initiated the PK,
     * Second otherwise.
     */
    private AnimationDrawablePlay startPlayFirst, startPlaySecond;


    /**
     * Plays created by animateSwap as the result images grow back. startResultAnimation and
     * resetAnimations release them.
     */
    private AnimationDrawablePlay weAvatarPlay, otherAvatarPlay;


    /**
     * Set by setupAnchors before message 1 is posted, so playEntranceAnimation reads the value
     * from the latest call.
     */
    boolean isInitiator;

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructed this object. Codes: 1 starts the entrance, 2 ends it, 3 hides lucky time, 4
     * hides the result, 5 shrinks and regrows the result views. release sets it to null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    playEntranceAnimation();
                    break;
                case 2:
                    // Ends the entrance. Stopping the plays leaves them in their fields for
                    // resetAnimations to release.
                    startImage.setVisibility(View.GONE);
                    startImage.setBackground(null);

                    weTouLayout.setVisibility(View.GONE);
                    otherTouLayout.setVisibility(View.GONE);

                    if (startPlayFirst != null) {
                        startPlayFirst.stop();
                    }

                    if (startPlaySecond != null) {
                        startPlaySecond.stop();
                    }

                    break;

                case 3:
                    luckTimeImage.setVisibility(View.GONE);
                    luckTimeImage.setBackground(null);
                    break;


                case 4:
                    // Runs 60 s after showResult, or on the next loop pass after hideResult. The
                    // released plays stay in their fields, and startResultAnimation releases
                    // whatever it finds there before it starts new ones.
                    weResultImage.setVisibility(View.GONE);
                    otherResultImage.setVisibility(View.GONE);

                    resultLayout.setVisibility(View.GONE);
                    
                    if (weResultPlay != null) {
                        weResultPlay.release();
                    }

                    if (otherResultPlay != null) {
                        otherResultPlay.release();
                    }

                    break;
                   

                // shrink both result views, then grow them back as avatars
                case 5:
                    // The list from startResultAnimation holds, after any swap, the view with the
                    // win frames first and the view with the lose frames second.
                    ArrayList<ImageView> views = (ArrayList<ImageView>) msg.obj;
                    ImageView firstView = views.get(0);
                    ImageView secondView = views.get(1);
                    animateSwap(firstView, secondView);
                    break;
            }

        }
    };


    /**
     * Two-stage scale around each view's centre. Both views shrink to nothing in 500 ms, are
     * resized, then grow back in 500 ms. When growth starts, new plays bind the win frames to
     * weImage and the lose frames to otherImage.
     */
    private void animateSwap(final ImageView weImage, final ImageView otherImage) {

        int[] weFrames = {
                R.drawable.pk_result_win
        };

        int[] otherFrames = {
                R.drawable.pk_result_lose
        };

        // fillAfter holds each view at scale 0 after the shrink, so the resize is not visible
        // before the grow stage starts.
        ScaleAnimation oneOutAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        oneOutAnimation.setDuration(500);
        oneOutAnimation.setFillAfter(true);

        ScaleAnimation oneInAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        oneInAnimation.setDuration(500);
        oneInAnimation.setFillAfter(true);

        // The plays are created when growth begins, so the new frames appear as the views return.
        // Keeping them in fields lets startResultAnimation and resetAnimations release them.
        oneInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                weAvatarPlay = AnimationDrawablePlay.newInstance()
                        .bindImageView(weImage)
                        .setFrames(weFrames, 100, true)
                        .start();

                otherAvatarPlay = AnimationDrawablePlay.newInstance()
                        .bindImageView(otherImage)
                        .setFrames(otherFrames, 100, true)
                        .start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        oneOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Quarter of the screen width by four ninths of it, which is half the result size:
                // a 1080-pixel screen gives 270 by 480.
                ViewGroup.LayoutParams params = weImage.getLayoutParams();
                params.width = ZhiboUIUtils.getScreenWidthByContext(context) / 4;
                params.height = ZhiboUIUtils.getScreenWidthByContext(context) * 4 / 9;
                weImage.setLayoutParams(params);

                ViewGroup.LayoutParams params1 = otherImage.getLayoutParams();
                params1.width = ZhiboUIUtils.getScreenWidthByContext(context) / 4;
                params1.height = ZhiboUIUtils.getScreenWidthByContext(context) * 4 / 9;
                otherImage.setLayoutParams(params1);


                weImage.startAnimation(oneInAnimation);
                otherImage.startAnimation(oneInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Both views share this one shrink instance, so its end callback resizes both views and
        // starts growth on both.
        weImage.startAnimation(oneOutAnimation);
        otherImage.startAnimation(oneOutAnimation);

    }


    /**
     * Inflates and sizes the views at once, so the stub must already be attached to a parent.
     */
    public PKAnimationWrap(Context context, ViewStub viewStub) {
        this.context = context;
        this.viewStub = viewStub;

        initViews();
    }

    /**
     * An avatar with phid 1 gets a local drawable; any other value loads the URL built from id and
     * phid. The entrance is posted rather than called directly, so it starts 100 ms later on the
     * handler's thread.
     */
    private void bindAnchors(ZhuboInfo.AnchorInfo weAnchor, ZhuboInfo.AnchorInfo otherAnchor) {
        long weId = weAnchor.id;
        int wePhid = weAnchor.phid;
        String weUrl = BitmapUtil.getAvatarUrl(weId, wePhid);

        long otherId = otherAnchor.id;
        int otherPhid = otherAnchor.phid;
        String otherUrl = BitmapUtil.getAvatarUrl(otherId, otherPhid);

        if (wePhid == 1)
            weAvatar.setImageResource(R.drawable.avatar_lose1);
        else {
            ImageLoader.getInstance().displayImage(weUrl, weAvatar, buildDisplayOptions());
        }
        weName.setText(weAnchor.name);

        if (otherPhid == 1)
            otherAvatar.setImageResource(R.drawable.avatar_lose1);
        else {
            ImageLoader.getInstance().displayImage(otherUrl, otherAvatar, buildDisplayOptions());
        }
        otherName.setText(otherAnchor.name);

        if (this.handler != null)
            this.handler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Releases every result and avatar play and drops a pending shrink (message 5), so a repeated
     * result starts from nothing. The handler is used here without a null check, so this must run
     * before release.
     */
    private void startResultAnimation(boolean weReal, boolean otherReal, int[] weSuccess, int[] otherSuccess, ImageView weMyResult, ImageView otherMyResult) {
        if (weResultPlay != null) {
            weResultPlay.release();
            weResultPlay = null;
        }

        if (otherResultPlay != null) {
            otherResultPlay.release();
            otherResultPlay = null;
        }

        if (weAvatarPlay != null) {
            weAvatarPlay.release();
            weAvatarPlay = null;
        }

        if (otherAvatarPlay != null) {
            otherAvatarPlay.release();
            otherAvatarPlay = null;
        }

        this.handler.removeMessages(5);


        // The ternary is an exclusive or: the views swap only when exactly one flag is true. With
        // we=true and other=false, the win frames go to otherResultImage. With both flags equal,
        // they stay on weResultImage.
        if (weReal ? !otherReal : otherReal) {
            // swap!
            ImageView temp = weMyResult;
            weMyResult = otherMyResult;
            otherMyResult = temp;
        }

        // Restores the full result size, half width by eight ninths (540 by 960 on a 1080 screen),
        // replacing any quarter size left by an earlier animateSwap.
        ViewGroup.LayoutParams params = weMyResult.getLayoutParams();
        params.width = ZhiboUIUtils.getScreenWidthByContext(context) / 2;
        params.height = ZhiboUIUtils.getScreenWidthByContext(context) * 8 / 9;
        weMyResult.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = otherMyResult.getLayoutParams();
        params1.width = ZhiboUIUtils.getScreenWidthByContext(context) / 2;
        params1.height = ZhiboUIUtils.getScreenWidthByContext(context) * 8 / 9;
        otherMyResult.setLayoutParams(params1);

        // The fields were cleared above, so new plays are created on every call. setFrames gets
        // false here, while the looping plays pass true.
        if (weResultPlay == null) {
            weResultPlay = AnimationDrawablePlay.newInstance()
                    .bindImageView(weMyResult)
                    .setFrames(weSuccess, 100, false)
                    .start();
        }

        if (otherResultPlay == null) {
            otherResultPlay = AnimationDrawablePlay.newInstance()
                    .bindImageView(otherMyResult)
                    .setFrames(otherSuccess, 100, false)
                    .start();
        }


        // The views travel in the message because the swap above may have exchanged them.
        // animateSwap reads them back in this order 6 s later.
        ArrayList<ImageView> views = new ArrayList<>();
        views.add(weMyResult);
        views.add(otherMyResult);

        Message msg = this.handler.obtainMessage(5);
        msg.obj = views;
        this.handler.sendMessageDelayed(msg, 6000);

    }


    /**
     * Avatar options: a default drawable for empty or failed URLs, disk cache only, stretched to
     * the view, and a 350 ms fade-in. RGB_565 uses two bytes per pixel instead of four. A new
     * options object is built on every call.
     */
    private DisplayImageOptions buildDisplayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.zhibo_default);
        builder.showImageOnFail(R.drawable.zhibo_default);
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.delayBeforeLoading(0);
        builder.resetViewBeforeLoading(true);
        builder.displayer(new FadeInBitmapDisplayer(350));
        return builder.build();
    }


    private void initViews() {
        // A second inflate of the stub would throw, so the lookups run only while the root is
        // still unset.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) viewStub.inflate();

            resultLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_result_pk);
            weResultImage = (ImageView) rootLayout.findViewById(R.id.iv_pk_res_we);
            otherResultImage = (ImageView) rootLayout.findViewById(R.id.iv_pk_res_other);
            luckTimeImage = (ImageView) rootLayout.findViewById(R.id.iv_pk_lucktime);
            startImage = (ImageView) rootLayout.findViewById(R.id.iv_pk_start);

            weAvatar = (ImageView) rootLayout.findViewById(R.id.iv_we_mtou);
            otherAvatar = (ImageView) rootLayout.findViewById(R.id.iv_oth_tou);

            weName = (TextView) rootLayout.findViewById(R.id.tv_we_name);
            otherName = (TextView) rootLayout.findViewById(R.id.tv_other_name);


            TextView weMoneyView = (TextView) rootLayout.findViewById(R.id.tv_we_ren);
            TextView otherMoneyView = (TextView) rootLayout.findViewById(R.id.tv_other_ren);

            ImageView weDengjiView = (ImageView) rootLayout.findViewById(R.id.iv_lianghao_we);
            ImageView otherDengjiView = (ImageView) rootLayout.findViewById(R.id.iv_lianghao_other);

            ImageView weRankView = (ImageView) rootLayout.findViewById(R.id.iv_we_top_rank);
            ImageView otherRankView = (ImageView) rootLayout.findViewById(R.id.iv_other_rank);

            weTouLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_we_tou);
            otherTouLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_other_tou);
            
        }

        // Casting context to Activity fails for any other Context. The result images' params are
        // cast to FrameLayout.LayoutParams, so their parent must be a FrameLayout.
        halfWidth = ZhiboUIUtils.getCachedScreenWidth((Activity) context) / 2;
        resultHeight = ZhiboUIUtils.getCachedScreenWidth((Activity) context) * 8 / 9;
        FrameLayout.LayoutParams weParams = (FrameLayout.LayoutParams) weResultImage.getLayoutParams();
        FrameLayout.LayoutParams otherParams = (FrameLayout.LayoutParams) otherResultImage.getLayoutParams();
        weParams.height = resultHeight;
        weParams.width = halfWidth;
        weResultImage.setLayoutParams(weParams);

        otherParams.height = resultHeight;
        otherParams.width = halfWidth;
        otherResultImage.setLayoutParams(otherParams);

        // Full screen width by resultHeight. This step is skipped when resultLayout has no params
        // yet.
        ViewGroup.LayoutParams resultParams = resultLayout.getLayoutParams();
        if (resultParams != null) {
            resultParams.width = ZhiboUIUtils.getCachedScreenWidth((Activity) context);
            resultParams.height = resultHeight;
            resultLayout.setLayoutParams(resultParams);
        }

        // default hide
        resultLayout.setVisibility(View.GONE);
        weResultImage.setVisibility(View.GONE);
        otherResultImage.setVisibility(View.GONE);
        luckTimeImage.setVisibility(View.GONE);
        startImage.setVisibility(View.GONE);
        weTouLayout.setVisibility(View.GONE);
        otherTouLayout.setVisibility(View.GONE);

    }

    /**
     * Stops or releases what is playing and removes every pending handler message, so no delayed
     * entrance, hide or shrink fires afterwards. Only luckTimePlay is set to null. The result
     * images are hidden only when weResultPlay exists.
     */
    private void resetAnimations() {
        if (luckTimePlay != null) {
            luckTimePlay.stop();
            luckTimePlay.release();
            luckTimePlay = null;
        }

        if (otherResultPlay != null) {
            otherResultPlay.stop();
        }

        if (weResultPlay != null) {
            weResultPlay.release();
            if (weResultImage != null) {
                weResultImage.setVisibility(View.GONE);
            }
            if (otherResultImage != null) {
                otherResultImage.setVisibility(View.GONE);
            }
        }

        if (weAvatarPlay != null) {
            weAvatarPlay.release();
        }

        if (otherAvatarPlay != null) {
            otherAvatarPlay.release();
        }



        if (startPlayFirst != null) {
            startPlayFirst.stop();
            startPlayFirst.release();
        }

        if (startPlaySecond != null) {
            startPlaySecond.stop();
            startPlaySecond.release();
        }


        if (this.handler != null)
            this.handler.removeCallbacksAndMessages(null);


        if (this.resultLayout != null)
            this.resultLayout.setVisibility(View.GONE);

    }



    /**
     * Runs from message 1. It shows the start image and slides the avatar groups in, and the left
     * group's listener starts the start frames. isInitiator picks the frames and the field that
     * holds the play; only the initiator branch also hides the result images.
     */
    private void playEntranceAnimation() {
        rootLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        startImage.setVisibility(View.VISIBLE);

        int[] startFrames = {
                R.drawable.pk_start_we
        };

        int[] startfriends = {
                R.drawable.pk_start_other
        };

        AnimationSet leftIn = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.pk_from_left_ani);
        AnimationSet rightIn = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.pk_from_right_ani);

        weTouLayout.setVisibility(View.VISIBLE);
        otherTouLayout.setVisibility(View.VISIBLE);

        weTouLayout.startAnimation(leftIn);
        otherTouLayout.startAnimation(rightIn);


        // The listener is attached after startAnimation. A view animation starts on the next drawn
        // frame, so onAnimationStart still reaches this listener.
        if (isInitiator) {
            leftIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    startPlayFirst = AnimationDrawablePlay.newInstance()
                            .bindImageView(startImage)
                            .setFrames(startFrames, 50, false)
                            .start();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            weResultImage.setVisibility(View.GONE);
            otherResultImage.setVisibility(View.GONE);
        }
        else {

            leftIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    startPlaySecond = AnimationDrawablePlay.newInstance()
                            .bindImageView(startImage)
                            .setFrames(startfriends, 50, false)
                            .start();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        }

        if (handler != null)
            handler.sendEmptyMessageDelayed(2, 1800);

    }


    /**
     * Final teardown. Once handler and context are null, the guarded posts are skipped, but
     * showResult still reaches startResultAnimation, which needs the handler.
     */
    public void release() {
        resetAnimations();

        context = null;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Binds both anchors' avatars and names, then plays the entrance animation.
     * @param we one anchor
     * @param oth the other anchor
     * @param isInitiator selects which start animation is played
     * @param weSame whether <tt>we</tt> is shown on our side
     */
    public void setupAnchors(ZhuboInfo.AnchorInfo we, ZhuboInfo.AnchorInfo oth, boolean isInitiator, boolean weSame) {
        // Stored before bindAnchors posts message 1. When weSame is false, the arguments swap, so
        // oth is bound to the we-side views.
        this.isInitiator = isInitiator;
        if (weSame) {

            bindAnchors(we, oth);
        }
        else {

            bindAnchors(oth, we);
        }
    }

    /**
     * Shows the result animations of both sides; they are hidden again after a minute.
     */
    public void showResult(boolean we, boolean other) {
        // Shows the views before startResultAnimation resizes them and binds the frames. The 6 s
        // shrink and the 60 s hide both run unless resetAnimations removes them; hideResult hides
        // the result at once but leaves message 5 pending.
        if (rootLayout != null)
            rootLayout.setVisibility(View.VISIBLE);
        if (resultLayout != null)
            resultLayout.setVisibility(View.VISIBLE);

        int[] weFrames = {
                R.drawable.pk_result_win
        };

        int[] otherFrames = {
                R.drawable.pk_result_lose
        };

        if (resultLayout != null) {
            resultLayout.setVisibility(View.VISIBLE);
        }


        if (weResultImage != null)
            weResultImage.setVisibility(View.VISIBLE);
        if (otherResultImage != null)
            otherResultImage.setVisibility(View.VISIBLE);


        startResultAnimation(we, other, weFrames, otherFrames, weResultImage, otherResultImage);

        if (this.handler != null)
            this.handler.sendEmptyMessageDelayed(4, 60000);

    }

    /**
     * Unlike release, keeps the handler and context, so the object can be shown again.
     */
    public void hide() {
        resetAnimations();

        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts message 4 with no delay, so the hide runs on a later loop pass, not inside this call.
     */
    public void hideResult() {
        if (this.handler != null)
            this.handler.sendEmptyMessageDelayed(4, 0);
    }


    /**
     * Uses the views without null checks, so it relies on the inflation done in the constructor.
     * An existing play is stopped and started again; otherwise a new looping play is created.
     */
    public void showLuckTime() {
        rootLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        luckTimeImage.setVisibility(View.VISIBLE);
        if (luckTimePlay != null)
            luckTimePlay.stop();

        int[] luckFrames = {
                R.drawable.pk_luck_time
        };
        if (luckTimePlay == null) {
            luckTimePlay = AnimationDrawablePlay.newInstance()
                    .bindImageView(luckTimeImage)
                    .setFrames(luckFrames, 100, true)
                    .start();

        }
        else {
            luckTimePlay.start(); // restart
        }

    }

    /**
     * Stops luckTimePlay but keeps it, so the next showLuckTime restarts the same play instead of
     * creating a new one.
     */
    public void hideLuckTime() {


        if (luckTimePlay != null) {
            luckTimePlay.stop();
        }

        if (luckTimeImage != null)
            luckTimeImage.setVisibility(View.GONE);
    }


}
