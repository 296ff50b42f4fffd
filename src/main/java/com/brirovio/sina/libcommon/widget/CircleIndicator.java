/*
 * Draws the dots itself in onDraw, using the attached ViewPager's adapter count and a selected
 * index that a page-change listener keeps current. With loop on, pager positions are shifted by
 * one and wrapped to dot indexes. The selected dot may be drawn twice as wide as the others, and
 * nothing is drawn for fewer than two pages.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under a ViewPager, one per page, the current one white. A looping pager (like the banner's)
 * has a copy page at each end, which is not counted.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewPager viewPager;
    private boolean loop;
    private boolean selectedDoubleWidth = true;
    private int selected;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedDoubleWidth(boolean selectedDoubleWidth) {
        this.selectedDoubleWidth = selectedDoubleWidth;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, boolean loop) {
        this.viewPager = viewPager;
        this.loop = loop;
        selected = toIndex(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = toIndex(position);
                invalidate();
            }
        });
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        int count = viewPager.getAdapter().getCount();
        // Example: a looping adapter with 5 positions gives 3 dots; with 2 or fewer positions
        // nothing is taken off.
        return loop && count > 2 ? count - 2 : count;
    }

    private int toIndex(int position) {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        // The double modulo keeps the result non-negative. With 3 dots, position 0 (the copy of
        // the last page) gives 2, positions 1 to 3 give 0 to 2, and position 4 gives 0.
        return loop ? ((position - 1) % count + count) % count : position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 1) {
            return;
        }
        // The dot size is the view height, capped at 6 dp, and the gap between dots is the same
        // size.
        float dot = getHeight() > 0 ? Math.min(getHeight(), 6 * getResources().getDisplayMetrics().density) : 0;
        float gap = dot;
        // The added dot accounts for the extra width of the selected dot; the row is then centred
        // both across and down.
        float total = count * dot + (count - 1) * gap + (selectedDoubleWidth ? dot : 0);
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - dot) / 2f;
        for (int i = 0; i < count; i++) {
            float width = selectedDoubleWidth && i == selected ? dot * 2 : dot;
            paint.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            rect.set(x, top, x + width, top + dot);
            canvas.drawRoundRect(rect, dot / 2f, dot / 2f, paint);
            x += width + gap;
        }
    }
}
