/*
 * Draws one straight line from (x, y) to (a, b); setxyab stores the ends and triggers a redraw.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.circlegift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The line from the gift wheel's edge to the seat that receives the gift.
 */
public class GiftLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All zero until setxyab is called, so the first draw is a zero-length line at the origin.
     */
    private float x, y, a, b;

    public GiftLineView(Context context) {
        super(context);
        paint.setColor(0xFFFFD84A);
        // Three density-independent pixels thick at any screen density.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /** From (x, y) to (a, b). */
    public void setxyab(float x, float y, float a, float b) {
        this.x = x;
        this.y = y;
        this.a = a;
        this.b = b;
        // Needed so onDraw runs again with the new ends.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(x, y, a, b, paint);
    }
}
