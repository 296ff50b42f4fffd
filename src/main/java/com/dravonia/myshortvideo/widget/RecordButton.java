/*
 * Draws a record control in two states switched by setRecordingState and setStopState; each switch
 * redraws the control.
 */
package com.dravonia.myshortvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record button: a red circle while stopped, a red square inside a ring while recording.
 */
public class RecordButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean recording;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFFF3A30"));
    }

    public void setRecordingState() {
        recording = true;
        invalidate();
    }

    public void setStopState() {
        recording = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Dimmed to alpha 120 while disabled; the alpha is set on every draw because one paint
        // serves both states.
        paint.setAlpha(isEnabled() ? 255 : 120);
        if (recording) {
            paint.setStyle(Paint.Style.STROKE);
            // The ring sits at 0.9 of the radius with a stroke of radius/8, so its outer edge is
            // at 0.9 + 1/16 = 0.9625 of the radius, inside the view.
            paint.setStrokeWidth(radius / 8);
            canvas.drawCircle(cx, cy, radius * 0.9f, paint);
            paint.setStyle(Paint.Style.FILL);
            // The square's side is 0.7 of the radius.
            float half = radius * 0.35f;
            canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
        } else {
            // The style is set again here because the paint is shared with the recording branch.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius * 0.9f, paint);
        }
    }
}
