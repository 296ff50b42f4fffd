/*
 * Draws its text as one centered column, one character under another, stepping by the font's full
 * row height. The setters change the paint or the text and then re-measure and redraw.
 */
package cn.valratia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text written top to bottom, one character per line, in columns lineWidth wide.
 */
public class TextViewVertical extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setText stores null as an empty string; measuring and drawing need no
     * null check.
     */
    private String text = "";
    private int lineWidth;

    public TextViewVertical(Context context) {
        this(context, null);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Size in pixels. */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        requestLayout();
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private float charHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the full height of one glyph row.
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least the text size wide, so one character fits even when lineWidth is 0.
        int width = Math.max(lineWidth, (int) paint.getTextSize());
        // Rounded up: 4 characters at a row height of 26.4 need 106 pixels.
        int height = (int) Math.ceil(charHeight() * text.length());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = charHeight();
        float x = getWidth() / 2f;
        // The first baseline sits one ascent down, so the first glyph's top touches the view's
        // top. x is the middle because the paint centers the text.
        float y = -paint.getFontMetrics().ascent;
        for (int i = 0; i < text.length(); i++) {
            canvas.drawText(text, i, i + 1, x, y, paint);
            y += step;
        }
    }
}
