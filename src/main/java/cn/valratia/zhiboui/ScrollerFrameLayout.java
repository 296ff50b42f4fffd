/*
 * Intercepts only touch-down events, to ask the IClickCheckListner what the tap means.
 * CLICK_CONSUMED takes the whole gesture away from the children, while CLICK_OUTSIDE calls
 * onAction and lets the touch continue. Separately, the frame remembers the tallest height it has
 * had. Any smaller height is reported as a shown soft keyboard as tall as the difference, and a
 * return to full height is reported as hidden. Both listeners are optional.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The room's root frame: each tap is first checked by the room (IClickCheckListner), and the
 * keyboard opening or closing (the frame's height shrinking or growing back) is reported.
 */
public class ScrollerFrameLayout extends FrameLayout {
    /** Tap handled by the room: the touch goes no further. */
    public static final int CLICK_CONSUMED = 302;
    /** Tap outside the chat: the room may close the keyboard (onAction(1)). */
    public static final int CLICK_OUTSIDE = 1;

    public interface IClickCheckListner {
        int onClickCheck(float x, float y);

        void onAction(int action);
    }

    public interface ISoftInputStateChangeListener {
        default void onSoftInputShown(int keyboardHeight) {
        }

        default void onSoftInputHidden() {
        }
    }

    private IClickCheckListner clickCheck;
    private ISoftInputStateChangeListener softInputListener;
    private int fullHeight;

    public ScrollerFrameLayout(Context context) {
        super(context);
    }

    public ScrollerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickCheck(IClickCheckListner clickCheck) {
        this.clickCheck = clickCheck;
    }

    public void setSoftInputListener(ISoftInputStateChangeListener softInputListener) {
        this.softInputListener = softInputListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so the decision is made once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && clickCheck != null) {
            int result = clickCheck.onClickCheck(ev.getX(), ev.getY());
            if (result == CLICK_CONSUMED) {
                // Intercepting on the down event means the children never receive this gesture; it
                // goes to this frame's own onTouchEvent.
                return true;
            }
            if (result == CLICK_OUTSIDE) {
                // After this call the touch still goes on to the children as usual.
                clickCheck.onAction(CLICK_OUTSIDE);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The largest height seen so far stands for the keyboard-free height, and it only ever
        // grows.
        fullHeight = Math.max(fullHeight, h);
        // oldh is 0 on the first layout, which is not a keyboard change.
        if (softInputListener == null || oldh == 0) {
            return;
        }
        if (h < fullHeight) {
            // For example, a full height of 1800 shrinking to 1100 reports a keyboard of 700px.
            softInputListener.onSoftInputShown(fullHeight - h);
        } else {
            // Reached whenever h equals the full height, including size changes that affect only
            // the width.
            softInputListener.onSoftInputHidden();
        }
    }
}
