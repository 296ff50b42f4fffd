/*
 * A ScrollView that hides its vertical scroll bar in each of its three constructors and ignores
 * touch. It intercepts every event and then declines it in onTouchEvent, so children never see
 * touches, events return to the parent unhandled, and only code can change the scroll position.
 */
package cn.valratia.zhiboanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

class NumberViewNew extends ScrollView {

    public NumberViewNew(Context context) {
        super(context);

        hideScrollBar();
    }

    public NumberViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        hideScrollBar();
    }

    public NumberViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        hideScrollBar();
    }

    private void hideScrollBar() {
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
