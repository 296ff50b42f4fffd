/*
 * Video view that takes the size its parent offers instead of the size the stock video view
 * computes from the video.
 */
package cn.valratia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SViedioView extends VideoView {
    public SViedioView(Context context) {
        super(context);
    }

    public SViedioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SViedioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize with 0 yields the spec size for EXACTLY and AT_MOST specs and 0 for
        // UNSPECIFIED, overriding what super.onMeasure set.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
