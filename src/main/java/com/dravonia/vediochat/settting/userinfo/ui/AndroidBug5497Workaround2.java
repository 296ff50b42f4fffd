/*
 * Detects the soft keyboard by watching the activity's content view. The constructor registers
 * this object as a global layout listener, and each layout pass compares the bottom of the
 * window's visible frame with the last one seen. A change is reported to the optional listener as
 * shown or hidden, with the covered height. The activity is held weakly, and detach removes the
 * layout listener again.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

import java.lang.ref.WeakReference;

public class AndroidBug5497Workaround2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnSoftKeyBoardChangeListener {
        void onKeyBoardHidden(int height);

        void onKeyBoardShown(int height);
    }

    private WeakReference<Activity> activityRef;
    private View contentView;
    private int lastVisibleBottom;
    private FrameLayout.LayoutParams contentParams;
    private OnSoftKeyBoardChangeListener listener;
    private int screenHeight;
    private boolean keyboardShown;

    public static AndroidBug5497Workaround2 assist(Activity activity) {
        return new AndroidBug5497Workaround2(activity);
    }

    /**
     * Precondition: the activity's content view must already be set, because the first child of
     * android.R.id.content is the view that is observed.
     */
    private AndroidBug5497Workaround2(Activity activity) {
        activityRef = new WeakReference<>(activity);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        screenHeight = ZhiboUIUtils.getScreenHeight(activity);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleBottom() {
        //查看视窗的可见区域大小
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    @Override
    public void onGlobalLayout() {
        checkKeyboardHeight();
    }

    private void checkKeyboardHeight() {
        if (activityRef.get() == null) {
            return;
        }
        //获取可见区域高度
        int currentVisibleBottom = getVisibleBottom();
        // lastVisibleBottom starts at 0, so the first layout pass after attaching normally reports
        // a state; later passes report only when the bottom moves.
        if (currentVisibleBottom != lastVisibleBottom) {
            int screenHeight = ZhiboUIUtils.getScreenHeight(activityRef.get());
            int heightDifference = screenHeight - currentVisibleBottom;
            // A gap over a quarter of the screen counts as a keyboard: with a 1920 screen and a
            // bottom of 1100, the gap of 820 exceeds 480, giving onKeyBoardShown(820); with a
            // bottom of 1920 the gap is 0, giving onKeyBoardHidden(0).
            if (heightDifference > (screenHeight / 4)) {
                keyboardShown = true;
                if (listener != null) {
                    listener.onKeyBoardShown(heightDifference);
                }
            } else {
                keyboardShown = false;
                if (listener != null) {
                    listener.onKeyBoardHidden(heightDifference);
                }
            }
            contentView.requestLayout();
            lastVisibleBottom = currentVisibleBottom;
        }


    }

    /**
     * 解除全局布局监听
     */
    public void detach() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }
}
