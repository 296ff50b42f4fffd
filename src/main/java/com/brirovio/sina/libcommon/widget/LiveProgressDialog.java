/*
 * Loading dialog that plays one of two frame animations, chosen by ProgressType, with an optional
 * message underneath. onCreate sizes the window to a square when there is no message and looks up
 * both animation views. onWindowFocusChanged shows the view matching the type, hides the other and
 * starts its animation, and dismiss stops that same animation. show and dismiss act only when the
 * visible state would actually change.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

public class LiveProgressDialog extends ProgressDialog {
    private String message;
    /**
     * Side of the square window in dp when no message is shown; sizePx holds its pixel value,
     * computed in each constructor from sizeDp as it stands at that point.
     */
    private int sizeDp = 120;
    private int sizePx;
    private ImageView gifProgressView;
    private ImageView roundProgressView;

    private ProgressType progressType = ProgressType.DEFAULT_ROUND;

    public enum ProgressType {
        DEFAULT_ROUND(0), // XML动画
        GIT_ANIMAL(1);// GIF动画

        private final int typeNum;
        ProgressType(int typeNum) {
            this.typeNum = typeNum;
        }

        /**
         * Returns the type number as text, so DEFAULT_ROUND prints "0" and GIT_ANIMAL prints "1".
         */
        public String toString(){
            return String.valueOf(typeNum);
        }
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        // Only sizeDp is updated here; sizePx is not recomputed.
        this.sizeDp = progressType == ProgressType.GIT_ANIMAL ? 185 : 120;
    }

    public LiveProgressDialog(Context context, int theme) {
        super(context, theme);
        sizePx = ZhiboUIUtils.dpToPx(context, sizeDp);
    }

    public LiveProgressDialog(Context context) {
        super(context, R.style.TransDialog);
        sizePx = ZhiboUIUtils.dpToPx(context, sizeDp);
    }

    public LiveProgressDialog(Context context, String title) {
        this(context, R.style.TransDialog);
        this.message = title;
        sizePx = ZhiboUIUtils.dpToPx(context, sizeDp);
    }

    public LiveProgressDialog(Context context, String title, boolean cancelable) {
        super(context, R.style.TransDialog);
        this.message = title;
        // cancelable controls cancelling with the back key; cancelling by touching outside is
        // turned off separately in onCreate.
        setCancelable(cancelable);
        sizePx = ZhiboUIUtils.dpToPx(context, sizeDp);
    }

    public void dismiss() {
        // Guarding on isShowing makes repeated calls harmless.
        if (isShowing()) {
            super.dismiss();
            try {
                ImageView imageView;
                if (getProgressType() == ProgressType.DEFAULT_ROUND) {
                    imageView = roundProgressView;
                } else if (getProgressType() == ProgressType.GIT_ANIMAL) {
                    imageView = gifProgressView;
                } else {
                    imageView = roundProgressView;
                }
                // Any failure here, such as a view still null because onCreate never ran, is
                // caught and ignored so it does not escape dismiss.
                AnimationDrawable mRoundAnim = (AnimationDrawable) imageView.getBackground();
                mRoundAnim.stop();
            } catch (Exception e) {

            }

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For a null or empty message the window is forced to a sizePx square, e.g. 120 dp becomes
        // 360 px at a density of 3. With a message, the theme's default window size applies.
        if (TextUtils.isEmpty(message)) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = sizePx;
            params.height = sizePx;

            getWindow().setAttributes(params);

            params.alpha = 1f;
        }

        setContentView(R.layout.progress_dialog);
        // Touching outside does not close the dialog.
        this.setCanceledOnTouchOutside(false);
        gifProgressView = (ImageView) findViewById(R.id.gif_progress);
        roundProgressView = (ImageView) findViewById(R.id.round_progress);

        // The message label is made visible only when there is text.
        if (message != null && message.length() > 0) {
            TextView textView = (TextView) findViewById(R.id.loading_text);
            textView.setText(message);
            findViewById(R.id.loading_text).setVisibility(View.VISIBLE);
        }

    }

    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AnimationDrawable mRoundAnim;

        ImageView targetImgView;
        if (getProgressType() == ProgressType.GIT_ANIMAL) {
            targetImgView = gifProgressView;
            gifProgressView.setVisibility(View.VISIBLE);
            roundProgressView.setVisibility(View.GONE);
            targetImgView.setBackgroundResource(R.drawable.gif_progress_ani);
        } else {
            targetImgView = roundProgressView;
            gifProgressView.setVisibility(View.GONE);
            roundProgressView.setVisibility(View.VISIBLE);
            targetImgView.setBackgroundResource(R.drawable.round_progress_ani);
        }

        mRoundAnim = (AnimationDrawable) targetImgView.getBackground();
        mRoundAnim.start();

    }

}
