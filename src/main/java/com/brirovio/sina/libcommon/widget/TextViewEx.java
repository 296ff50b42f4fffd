/*
 * Shows one line of text in an inner TextView and, when that text is wider than the view, slides
 * it sideways by animating its translationX. setText creates the TextView and its container on
 * first use, caches the measured text width, flags the text as changed and refreshes.
 * refreshAnimation asks checkNeedScroll whether scrolling is needed and, if so, builds and starts
 * an AnimatorSet; onLayout refreshes again once the view has a width. In mode 1 the set restarts
 * itself after each pass, while other modes report onScrollEnd to the ScrollListener, and
 * detaching cancels the set and drops the listener.
 */
package com.brirovio.sina.libcommon.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;

import java.util.ArrayList;
import java.util.List;

public class TextViewEx extends FrameLayout {
    public static interface ScrollListener {
        void onScrollStart();
        void onScrollEnd();
    }

    /**
     * Set by setText and cleared only when checkNeedScroll gets past its width and mode checks, so
     * every refresh before the first layout repeats the check.
     */
    private boolean textChanged;
    private TextView textView;
    /**
     * Desired single-line width of the current text, measured once per setText; it sizes the
     * container and decides whether scrolling is needed.
     */
    private int textWidth;
    private FrameLayout scrollContainer;
    private AnimatorSet scrollAnimator;
    private boolean needScroll;
    private boolean shadowEnabled;
    private float textSize;
    private int textAlign;
    private int textColor = Color.WHITE;
    /**
     * Mode 0 never scrolls, 1 and 2 slide the text fully out and back in, and other values slide
     * only until the end of the text shows; only mode 1 repeats.
     */
    private int scrollMode = 1;
    /**
     * buildAnimator multiplies pixel distances by this to get milliseconds, so a larger value
     * scrolls more slowly.
     */
    private long speed = 10;

    private ScrollListener scrollListener;

    public TextViewEx(Context context) {
        super(context);
        this.initAttributes(context, null);
    }

    public TextViewEx(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initAttributes(context, attributeSet);
    }

    public TextViewEx(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initAttributes(context, attributeSet);
    }

    /**
     * Scales by scaledDensity so the user's font size setting applies; 12 sp at a scaledDensity of
     * 2.0 gives 24 px.
     */
    private float spToPx(Context context, Float sp) {
        return context.getResources().getDisplayMetrics().scaledDensity * sp.floatValue();
    }

    /**
     * Recomputes needScroll only when the text has changed, then starts the set, building it the
     * first time it is needed. With forceRestart the set is started even if it reports running.
     * Without it, a running set is left alone so repeated layouts don't restart it, and a set that
     * is no longer needed is cancelled.
     */
    private void refreshAnimation(boolean forceRestart) {
        if (this.textChanged) {
            this.needScroll = this.checkNeedScroll(this.getText());
        }
        if (this.needScroll) {
            if (this.scrollAnimator == null) {
                this.buildAnimator();
            }
            if (forceRestart || !this.scrollAnimator.isRunning()) {
                this.scrollAnimator.start();
            }
        } else if (!forceRestart && this.scrollAnimator != null) {
            this.scrollAnimator.cancel();
        }
    }

    /**
     * Empty text on either side never counts as the same, so setting empty text still replaces the
     * content and resets the animation.
     */
    private boolean isSameText(CharSequence charSequence) {
        return this.textView != null
                && !TextUtils.isEmpty(charSequence)
                && !TextUtils.isEmpty(this.textView.getText())
                && charSequence.toString().compareTo(this.textView.getText().toString()) == 0;
    }

    /**
     * Sets the container's width to the measured text width, so the single line inside has room
     * for all of it while translationX moves it.
     */
    private void updateContainerWidth() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.scrollContainer.getLayoutParams();
        layoutParams.width = this.textWidth;
        layoutParams.height = -1;
        this.scrollContainer.setLayoutParams(layoutParams);
    }

    /**
     * Needs textView to exist, and reads the current measured width. For modes 1 and 2, with text
     * 300 px, view 200 px and speed 10, the text slides from 0 to -300 over 3000 ms and then from
     * 200 back to 0 over 2000 ms, after the start delay.
     */
    private void buildAnimator() {
        float fullTextWidth = this.getTextWidth();
        List<Animator> arrayList = new ArrayList<>();
        switch (this.scrollMode) {
            case 1:
            case 2: {
                // scroll the text fully out to the left, then back in from the right
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                        this.textView, "translationX", new float[]{0.0f, - fullTextWidth});
                objectAnimator.setDuration((long)(this.speed * fullTextWidth));
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(
                        this.textView, "translationX", new float[]{this.getMeasuredWidth(), 0.0f});
                objectAnimator2.setDuration(this.getMeasuredWidth() * this.speed);
                arrayList.add(objectAnimator);
                arrayList.add(objectAnimator2);
                break;
            }
            default: {
                // scroll only until the end of the text is visible
                int overflow = (int)(fullTextWidth - (float)this.getWidth());
                if (overflow < 0) {
                    return;
                }
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                        this.textView, "translationX", new float[]{0.0f, - overflow});
                objectAnimator.setDuration((long)overflow * this.speed);
                arrayList.add(objectAnimator);
            }
        }
        this.scrollAnimator = new AnimatorSet();
        this.scrollAnimator.playSequentially(arrayList);
        this.scrollAnimator.setInterpolator(new LinearInterpolator());
        // The first pass waits one second, and the mode 1 loop later raises this to eight seconds
        // on the same set.
        this.scrollAnimator.setStartDelay(1000);
        this.scrollAnimator.addListener(new Animator.AnimatorListener(){
            // AnimatorSet calls onAnimationEnd after a cancel as well. This flag, reset on each
            // start, keeps a cancelled mode 1 set from restarting itself.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animator) {
                TextViewEx.this.textView.setTranslationX(0.0f);
                this.cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Modes other than 1 run once and report the end, and they also do so when
                // cancelled.
                if (TextViewEx.this.scrollMode != 1) {
                    if (TextViewEx.this.scrollListener != null) {
                        TextViewEx.this.scrollListener.onScrollEnd();
                    }
                } else if (TextViewEx.this.scrollMode == 1 && !this.cancelled) {
                    // The longer delay stays on the set, so every later pass waits eight seconds
                    // before sliding again.
                    TextViewEx.this.scrollAnimator.setStartDelay(8000);
                    TextViewEx.this.refreshAnimation(true);
                }

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                this.cancelled = false;
            }
        });
    }

    /**
     * Built once, on the first setText, from the values read in initAttributes; later styling goes
     * through setShadowLayer and setTextColor.
     */
    private void ensureTextView() {
        if (this.textView == null) {
            this.textView = new TextView(this.getContext());
            if (this.shadowEnabled) {
                this.textView.setShadowLayer(1.5f, 1.5f, 1.5f, Color.BLACK);
            }
            this.textView.setTextColor(this.textColor);
            this.textView.setTextSize(0, this.textSize);
            this.textView.setTextAlignment(this.textAlign);
            this.scrollContainer = new FrameLayout(this.getContext());
            this.scrollContainer.addView(this.textView, new FrameLayout.LayoutParams(-2, -1));
            this.textView.setGravity(16);
            this.addView(this.scrollContainer);
        }
    }

    /**
     * Returns 0 when the text fits or the mode is not 1, 2 or 3. With a view 200 px wide, text 300
     * px and speed 10, modes 1 and 2 give (200 + 300) / 10 = 50, and mode 3 gives (300 - 200) / 10
     * = 10.
     */
    public long getScrollDuration(int mode) {
        float viewWidth = this.getMeasuredWidth();
        float fullTextWidth = this.getTextWidth();
        if (viewWidth >= fullTextWidth) {
            return 0L;
        }
        switch (mode) {
            default: {
                return 0L;
            }
            case 1: 
            case 2: {
                return (long)((viewWidth + fullTextWidth) / (float)this.speed);
            }
            case 3: {
                return (long)((fullTextWidth - viewWidth) / (float)this.speed);
            }
        }
    }

    /**
     * Reads alignment, size, color and shadow from the MarqueeText styleable before any TextView
     * exists, and ensureTextView applies them later. Size defaults to 12 sp in pixels and color
     * keeps its white default. Any exception is printed and the defaults stay.
     */
    public void initAttributes(Context context, AttributeSet attributeSet) {
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MarqueeText);
            this.textAlign = typedArray.getInteger(R.styleable.MarqueeText_align, 0);
            float defaultSize = this.spToPx(this.getContext(), Float.valueOf(12.0f));
            this.textSize = typedArray.getDimension(R.styleable.MarqueeText_mTextSize, defaultSize);
            this.textColor = typedArray.getColor(R.styleable.MarqueeText_mTextColor, this.textColor);
            this.shadowEnabled = typedArray.getBoolean(R.styleable.MarqueeText_shadowLayer, false);
            typedArray.recycle();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.setClickable(false);
    }

    public boolean isScrolling() {
        return this.scrollAnimator != null && this.scrollAnimator.isRunning();
    }

    /**
     * Returns false without clearing textChanged while the view has no width or scrolling is off,
     * so a later refresh checks again. The decision compares the cached textWidth with the current
     * width.
     */
    public boolean checkNeedScroll(CharSequence charSequence) {
        if (this.getWidth() == 0) {
            return false;
        }
        if (this.scrollMode == 0) {
            return false;
        }
        this.textChanged = false;
        return this.textWidth > this.getWidth();
    }

    /**
     * Measures the displayed text with the TextView's paint, so setText must have run first.
     */
    public float getTextWidth() {
        return Layout.getDesiredWidth(this.textView.getText(), this.textView.getPaint());
    }

    /**
     * Refreshes without forcing, then tells the listener that scrolling started, whether or not
     * the text needs to scroll.
     */
    public void startScroll() {
        this.refreshAnimation(false);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStart();
        }
    }

    /**
     * Cancelling also fires the animator's end callback, which reports onScrollEnd in modes other
     * than 1.
     */
    public void stopScroll() {
        if (this.scrollAnimator != null) {
            this.scrollAnimator.cancel();
            this.textView.setTranslationX(0.0f);
        }
    }

    public ScrollListener getScrollListener() {
        return this.scrollListener;
    }

    public CharSequence getText() {
        if (this.textView != null) {
            return this.textView.getText();
        }
        return "";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.needScroll = false;
        this.textChanged = false;
        this.stopScroll();
        this.scrollListener = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.refreshAnimation(false);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Has effect only after setText has created the TextView, and it also replaces the text color.
     */
    public void setShadowLayer(int color, float radius, float dx, float dy, int shadowColor) {
        if (this.textView != null) {
            this.textView.setTextColor(color);
            this.textView.setShadowLayer(radius, dx, dy, shadowColor);
        }
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setText(int resId) {
        this.setText(resId, 1);
    }

    public void setText(int resId, int mode) {
        this.setText(this.getContext().getString(resId), mode);
    }

    /**
     * The mode is stored before the duplicate check, so repeating the same text only changes the
     * mode.
     */
    public void setText(CharSequence charSequence, int mode) {
        this.scrollMode = mode;
        if (this.isSameText(charSequence)) {
            return;
        }
        // The old set was sized for the old text, so it is cancelled, the offset is reset and the
        // set is dropped; refreshAnimation then builds a new one.
        if (this.scrollAnimator != null) {
            this.scrollAnimator.cancel();
            this.textView.setTranslationX(0.0f);
            this.scrollAnimator = null;
        }
        this.ensureTextView();
        this.textView.setSingleLine();
        this.textView.setText(charSequence);
        // Measured before layout and truncated to an int. This value drives both the container
        // width and the scroll decision.
        this.textWidth = (int)Layout.getDesiredWidth(this.textView.getText(), this.textView.getPaint());
        this.textChanged = true;
        this.updateContainerWidth();
        this.refreshAnimation(false);
    }

    public void setText(String text) {
        this.setText(text, 1);
    }

    /**
     * Takes a color resource id and resolves it through the context; nothing happens before the
     * TextView exists.
     */
    public void setTextColor(int colorRes) {
        if (this.textView != null) {
            this.textView.setTextColor(this.getContext().getResources().getColor(colorRes));
        }
    }

    /**
     * An unparsable color string is printed and the current color stays.
     */
    public void setTextColor(String color) {
        try {
            if (this.textView != null) {
                this.textView.setTextColor(Color.parseColor(color));
            }
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
