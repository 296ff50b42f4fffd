/*
 * Draws one line of shadowed text in the view: alignment 1 right-aligns it, 2 centres it, and any
 * other value draws it from scrollOffset, which moves 3 px left per drawn frame as a marquee when
 * the text is wider than the view.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

public class TextNodeView extends BaseView {
    private final Paint.FontMetricsInt fm;
    private int alignment = 0;
    private int textWidth;
    private String text = "";
    private int scrollOffset;

    public TextNodeView(float x, float y, float width, float height, int textSize, Typeface typeface) {
        super(x, y, width, height);
        paint.setTextSize(OwnerDraw.dpToPx(textSize));
        paint.setShadowLayer(3, 2, 2, Color.parseColor("#7e6ff2"));
        paint.setTypeface(typeface);
        // Metrics are read once here, so they reflect the text size and typeface set just above.
        fm = paint.getFontMetricsInt();
        setClipChildren(true);
    }

    public void setText(String _text) {
        this.setTextWithColor(_text, "#ffffff");
    }

    public void setTextWithColor(String _text, String hexColor) {
        text = _text;
        scrollOffset = 0;
        Rect r = new Rect();
        // text must not be null, and a colour string Color.parseColor cannot read throws.
        // Scrolling restarts from the left edge.
        paint.getTextBounds(text.toCharArray(), 0, text.length(), r);
        paint.setColor(Color.parseColor(hexColor));
        int w = r.width();
        textWidth = w;
    }

    @Override
    protected boolean onDraw(Canvas canvas) {
        super.onDraw(canvas);
        applyAlpha();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        int dx = (int) getHeight();
        int w = (int) getWidth();
        // Baseline that centres the glyphs vertically: height 40 with top -30 and bottom 8 gives
        // (40 + 30 - 8) / 2 = 31.
        float textX = (dx - fm.top - fm.bottom) / 2;
        if (alignment == 1) {
            canvas.drawText(text, getAbsoluteX() + w - textWidth, getAbsoluteY() + textX, paint);
            return true;
        } else if (alignment == 2) {
            canvas.drawText(text, getAbsoluteX() + (w - textWidth) / 2, getAbsoluteY() + textX, paint);
        } else {
            canvas.drawText(text, getAbsoluteX() + scrollOffset, getAbsoluteY() + textX, paint);
        }

        // scroll only when the text is wider than the view
        if (textWidth - (w - 2) <= 0) {
            return true;
        }
        // With a view 100 wide and text 150 wide the offset falls 3 px a frame until it drops
        // below -150, then restarts at 106, just past the right edge.
        if (scrollOffset < textWidth * -1) {
            scrollOffset = w + 6;
        } else {
            scrollOffset = scrollOffset - 3;
        }

        return true;
    }

    public void setAlignment(int al) {
        alignment = al;
    }
}
