/*
 * Runs a two-sided score bar inflated from a ViewStub. The layout is inflated once in the
 * constructor and stays hidden until scores come in. setScores shows the container, writes both
 * totals, sets the bar fraction and places a frame-animated light image at the split point.
 * playTextAnimation queues a new score on one side's FengCaiAni and plays a frame animation on
 * that side's image. setFinished hides the bar at once, or after a minute through the handler; a
 * new setScores call before then keeps it shown. release stops everything and drops the handler
 * and context, so it is the last call.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoMic;
import cn.valratia.zhiboanim.FengCaiAni;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.zhifu.live.R;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class PKProgressWrap {
    private Context context;
    private final ViewStub viewStub;
    private LinearLayout container;

    private TextView weMoneyText;
    private TextView otherMoneyText;
    private MyPkProgressView progressView;

    private TextView weLabel;
    private TextView otherLabel;

    private ImageView weNumImage;
    private ImageView otherNumImage;

    private ImageView lightImage;
    /**
     * 3dp in pixels, used as the offset in the light image's left-margin formula.
     */
    private float lightPadding;

    private AnimationDrawablePlay lightAnim, otherTextAnim, weTextAnim;
    /**
     * Three number views per side, handed to that side's FengCaiAni.
     */
    private final TextView[] weNumTexts = new TextView[3];
    private final TextView[] otherNumTexts = new TextView[3];

    private FengCaiAni weAnim;
    private FengCaiAni otherAnim;
    /**
     * Set by setScores and cleared by setFinished; the delayed hide acts only if it is still false
     * when the message arrives.
     */
    private boolean progressActive = false;

    public PKProgressWrap(Context context, ViewStub stub) {
        this.context = context;
        viewStub = stub;
        initViews();
    }

    /**
     * Removing all messages also cancels a delayed hide that setFinished(true) has scheduled.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (weTextAnim != null) {
            weTextAnim.stop();
            weTextAnim.release();
            weTextAnim = null;
        }
        if (otherTextAnim != null) {
            otherTextAnim.stop();
            otherTextAnim.release();
            otherTextAnim = null;
        }
        if (lightAnim != null) {
            lightAnim.stop();
            lightAnim.release();
            lightAnim = null;
        }

        context = null;
    }

    /**
     * The "we" views always sit in the same place; selfFirst only chooses whether they are
     * labelled self or other.
     */
    public void setLabelOrder(boolean selfFirst) {
        if (selfFirst) {
            weLabel.setText(R.string.self);
            otherLabel.setText(R.string.other);
        } else {
            weLabel.setText(R.string.other);
            otherLabel.setText(R.string.self);
        }

    }

    /**
     * Scores are reordered so the first argument to updateProgress is always the one shown on the
     * "we" side.
     */
    public void setScores(boolean selfFirst, long selfScores, long otherScores) {
        progressActive = true;
        if (selfFirst) {
            updateProgress(selfScores, otherScores);
        } else {
            updateProgress(otherScores, selfScores);
        }
    }

    /**
     * weFirst says whether self is shown on the "we" side, and selfUpdated says whose score
     * changed. The four cases are: weFirst and selfUpdated puts selfScore on the we side; weFirst
     * alone puts otherScore on the other side; selfUpdated alone puts selfScore on the other side;
     * neither puts otherScore on the we side.
     */
    public void playTextAnimation(boolean weFirst, boolean selfUpdated, long selfScore, long otherScore) {
        // Ids are repeated so that some images stay up for several 100 ms frames. The 18 entries
        // give the we side 1.8 s, and the 17 entries of the other table give 1.7 s.
        int[] weTexts = new int[18];
        weTexts[0] = R.mipmap.pk_text_we1;
        weTexts[1] = R.mipmap.pk_text_we2;
        weTexts[2] = R.mipmap.pk_text_we3;
        weTexts[3] = R.mipmap.pk_text_we3;
        weTexts[4] = R.mipmap.pk_text_we3;
        weTexts[5] = R.mipmap.pk_text_we4;
        weTexts[6] = R.mipmap.pk_text_we4;
        weTexts[7] = R.mipmap.pk_text_we4;
        weTexts[8] = R.mipmap.pk_text_we5;
        weTexts[9] = R.mipmap.pk_text_we5;
        weTexts[10] = R.mipmap.pk_text_we5;
        weTexts[11] = R.mipmap.pk_text_we6;
        weTexts[12] = R.mipmap.pk_text_we6;
        weTexts[13] = R.mipmap.pk_text_we6;
        weTexts[14] = R.mipmap.pk_text_we7;
        weTexts[15] = R.mipmap.pk_text_we7;
        weTexts[16] = R.mipmap.pk_text_we7;
        weTexts[17] = R.mipmap.pk_text_we8;

        int[] otherTexts = new int[17];
        otherTexts[0] = R.mipmap.pk_text_oth1;
        otherTexts[1] = R.mipmap.pk_text_oth2;
        otherTexts[2] = R.mipmap.pk_text_oth3;
        otherTexts[3] = R.mipmap.pk_text_oth4;
        otherTexts[4] = R.mipmap.pk_text_oth4;
        otherTexts[5] = R.mipmap.pk_text_oth5;
        otherTexts[6] = R.mipmap.pk_text_oth6;
        otherTexts[7] = R.mipmap.pk_text_oth7;
        otherTexts[8] = R.mipmap.pk_text_oth7;
        otherTexts[9] = R.mipmap.pk_text_oth8;
        otherTexts[10] = R.mipmap.pk_text_oth9;
        otherTexts[11] = R.mipmap.pk_text_oth10;
        otherTexts[12] = R.mipmap.pk_text_oth11;
        otherTexts[13] = R.mipmap.pk_text_oth11;
        otherTexts[14] = R.mipmap.pk_text_oth12;
        otherTexts[15] = R.mipmap.pk_text_oth12;
        otherTexts[16] = R.mipmap.pk_text_oth13;
        // Both sides' running text animations are stopped and freed before any new one starts,
        // even though only one side is replayed.
        if (weTextAnim != null) {
            weTextAnim.stop();
            weTextAnim.release();
            weTextAnim = null;
        }
        if (otherTextAnim != null) {
            otherTextAnim.stop();
            otherTextAnim.release();
            otherTextAnim = null;
        }
        if (weFirst) {
            if (selfUpdated) {
                weAnim.enqueue(selfScore, true);

                if (weTextAnim != null) {
                    return;
                }
                AnimationDrawablePlay imageView = AnimationDrawablePlay.newInstance();
                imageView.bindImageView(weNumImage);
                imageView.setFrames(weTexts, 100, false);
                weTextAnim = imageView.start();
            } else {
                otherAnim.enqueue(otherScore, true);

                if (otherTextAnim != null) {
                    return;
                }
                AnimationDrawablePlay imageView = AnimationDrawablePlay.newInstance();
                imageView.bindImageView(otherNumImage);
                imageView.setFrames(otherTexts, 100, false);
                otherTextAnim = imageView.start();
            }

        } else {
            if (selfUpdated) {
                otherAnim.enqueue(selfScore, true);

                if (otherTextAnim != null) {
                    return;
                }
                AnimationDrawablePlay imageView = AnimationDrawablePlay.newInstance();
                imageView.bindImageView(otherNumImage);
                imageView.setFrames(otherTexts, 100, false);
                otherTextAnim = imageView.start();
            } else {
                weAnim.enqueue(otherScore, true);

                if (weTextAnim != null) {
                    return;
                }
                AnimationDrawablePlay imageView = AnimationDrawablePlay.newInstance();
                imageView.bindImageView(weNumImage);
                imageView.setFrames(weTexts, 100, false);
                weTextAnim = imageView.start();
            }
        }
    }

    /**
     * cancelled schedules a hide 60 * 1000 = 60000 ms later, which is skipped if setScores runs in
     * between; otherwise animations stop and the bar hides now.
     */
    public void setFinished(boolean cancelled) {
        progressActive = false;
        if (cancelled) {
            handler.sendEmptyMessageDelayed(1, 60 * 1000);
        } else {
            stopAnimations();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a thread with a Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && !progressActive) {
                container.setVisibility(View.GONE);
                stopAnimations();
                // After hiding, posts EventVideoMic(4) on the default EventBus so subscribers
                // learn the delayed hide happened.
                EventBus.getDefault().post(new EventVideoMic(4));
            }
        }
    };

    private void updateProgress(long weScores, long otherScores) {
        int[] lightFrames = new int[45];
        lightFrames[0] = R.mipmap.pk_light1;
        lightFrames[1] = R.mipmap.pk_light2;
        lightFrames[2] = R.mipmap.pk_light3;
        lightFrames[3] = R.mipmap.pk_light4;
        lightFrames[4] = R.mipmap.pk_light5;
        lightFrames[5] = R.mipmap.pk_light6;
        lightFrames[6] = R.mipmap.pk_light7;
        lightFrames[7] = R.mipmap.pk_light8;
        lightFrames[8] = R.mipmap.pk_light9;
        lightFrames[9] = R.mipmap.pk_light10;
        lightFrames[10] = R.mipmap.pk_light11;
        lightFrames[11] = R.mipmap.pk_light12;
        lightFrames[12] = R.mipmap.pk_light13;
        lightFrames[13] = R.mipmap.pk_light14;
        lightFrames[14] = R.mipmap.pk_light15;
        lightFrames[15] = R.mipmap.pk_light16;
        lightFrames[16] = R.mipmap.pk_light17;
        lightFrames[17] = R.mipmap.pk_light18;
        lightFrames[18] = R.mipmap.pk_light19;
        lightFrames[19] = R.mipmap.pk_light20;
        lightFrames[20] = R.mipmap.pk_light21;
        lightFrames[21] = R.mipmap.pk_light22;
        lightFrames[22] = R.mipmap.pk_light23;
        lightFrames[23] = R.mipmap.pk_light24;
        lightFrames[24] = R.mipmap.pk_light25;
        lightFrames[25] = R.mipmap.pk_light26;
        lightFrames[26] = R.mipmap.pk_light27;
        lightFrames[27] = R.mipmap.pk_light28;
        lightFrames[28] = R.mipmap.pk_light29;
        lightFrames[29] = R.mipmap.pk_light30;
        lightFrames[30] = R.mipmap.pk_light31;
        lightFrames[31] = R.mipmap.pk_light32;
        lightFrames[32] = R.mipmap.pk_light33;
        lightFrames[33] = R.mipmap.pk_light34;
        lightFrames[34] = R.mipmap.pk_light35;
        lightFrames[35] = R.mipmap.pk_light36;
        lightFrames[36] = R.mipmap.pk_light37;
        lightFrames[37] = R.mipmap.pk_light38;
        lightFrames[38] = R.mipmap.pk_light39;
        lightFrames[39] = R.mipmap.pk_light40;
        lightFrames[40] = R.mipmap.pk_light41;
        lightFrames[41] = R.mipmap.pk_light42;
        lightFrames[42] = R.mipmap.pk_light43;
        lightFrames[43] = R.mipmap.pk_light44;
        lightFrames[44] = R.mipmap.pk_light45;
        // Only stops the light; the same instance is restarted at the end of this method, not
        // rebuilt.
        if (lightAnim != null) {
            lightAnim.stop();
        }
        float progress;
        if (weMoneyText != null) {
            weMoneyText.setText("" + weScores);
        }
        if (otherMoneyText != null) {
            otherMoneyText.setText("" + otherScores);
        }
        container.setVisibility(View.VISIBLE);
        long total = weScores + otherScores;
        // With no points on either side the bar sits at an even 0.5 split.
        if (total == 0) {
            progress = 0.5f;
            progressView.setProgress(progress);
        } else {
            // The ratio is rounded half-up to two decimals. Example: 2 and 1 give 0.67. A side
            // with any points is clamped to at least 3% of the bar: 1 and 99 give 0.01, which
            // becomes 0.03. A side with zero keeps its 0 or 1.
            BigDecimal weScore = new BigDecimal(Double.toString(weScores));
            BigDecimal totalScore = new BigDecimal(Double.toString(total));
            double value = weScore.divide(totalScore, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (weScores > 0 && value < 0.03) {
                progress = 0.03f;
                progressView.setProgress(progress);
            } else if (otherScores > 0 && value > 0.97) {
                progress = 0.97f;
                progressView.setProgress(progress);
            } else {
                progress = (float) value;
                progressView.setProgress(progress);
            }
        }
        // context must be an Activity, since it is cast for the screen width. Example: width 1080,
        // lightPadding 9, progress 0.5 gives leftMargin (1071 * 0.5) - 18 = 517.
        float parentWidth = ZhiboUIUtils.getCachedScreenWidth((Activity) context);
        float width = lightPadding;
        RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) lightImage.getLayoutParams();
        lparams.leftMargin = (int) ((parentWidth - width) * progress - width * 2);
        lightImage.setLayoutParams(lparams);

        // The light animation is built on the first update; later updates restart the instance
        // that was stopped above.
        if (lightAnim == null) {
            AnimationDrawablePlay lightPlay = AnimationDrawablePlay.newInstance();
            lightPlay.bindImageView(lightImage);
            lightPlay.setFrames(lightFrames, 100, true);
            lightAnim = lightPlay.start();
        } else {
            lightAnim.start();
        }
    }

    /**
     * Stops without releasing, so updateProgress can restart the light later; release is what
     * frees them.
     */
    private void stopAnimations() {
        if (weTextAnim != null) {
            weTextAnim.stop();
        }
        if (otherTextAnim != null) {
            otherTextAnim.stop();
        }
        if (lightAnim != null) {
            lightAnim.stop();
        }
    }

    private void initViews() {
        // The null check guards the ViewStub, which can be inflated only once; a second inflate
        // would throw.
        if (container == null) {
            container = (LinearLayout) viewStub.inflate();
            progressView = (MyPkProgressView) container.findViewById(R.id.pk_progress);
            weMoneyText = (TextView) container.findViewById(R.id.tv_pk_wemoney);
            otherMoneyText = (TextView) container.findViewById(R.id.tv_pk_othermoney);
            weLabel = (TextView) container.findViewById(R.id.textView_pk_we);
            otherLabel = (TextView) container.findViewById(R.id.textView_pk_oth);
            weNumImage = (ImageView) container.findViewById(R.id.iv_wenum_ani);
            otherNumImage = (ImageView) container.findViewById(R.id.iv_othnum_ani);
            lightImage = (ImageView) container.findViewById(R.id.iv_light);
            progressView.setProgress(0.5f);

            weNumTexts[0] = (TextView) container.findViewById(R.id.tv_pknum_we1);
            weNumTexts[1] = (TextView) container.findViewById(R.id.tv_pknum_we2);
            weNumTexts[2] = (TextView) container.findViewById(R.id.tv_pknum_we3);
            otherNumTexts[0] = (TextView) container.findViewById(R.id.tv_pknum_oth1);
            otherNumTexts[1] = (TextView) container.findViewById(R.id.tv_pknum_oth2);
            otherNumTexts[2] = (TextView) container.findViewById(R.id.tv_pknum_oth3);

            weAnim = new FengCaiAni(context, weNumTexts);
            otherAnim = new FengCaiAni(context, otherNumTexts);

            // The bar starts hidden at an even split until the first setScores.
            container.setVisibility(View.GONE);
            lightPadding = ZhiboUIUtils.dpToPx(container.getContext(), 3);

        }
    }

}
