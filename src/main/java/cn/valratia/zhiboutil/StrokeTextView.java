/*
 * Draws a TextView's text with an outline by keeping a second, hidden TextView whose paint uses
 * stroke style. That hidden view is painted first, then the normal fill text on top of it.
 * Measure, layout, layout params and the text are mirrored onto it.
 */
package cn.valratia.zhiboutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhifu.live.R;

public class StrokeTextView extends TextView {
	// Overlay drawn underneath the normal text to produce the outline
	private TextView strokeOverlay = null;

	public StrokeTextView(Context context) {
		super(context);
		strokeOverlay = new TextView(context);
		initStrokePaint();
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeOverlay = new TextView(context, attrs);
		initStrokePaint();
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		strokeOverlay = new TextView(context, attrs, defStyle);
		initStrokePaint();
	}

	/**
	 * Sets the overlay paint to a 6-pixel stroke in the border_text color. Every constructor calls
	 * this after creating the overlay.
	 */
	public void initStrokePaint() {
		TextPaint strokePaint = strokeOverlay.getPaint();
		strokePaint.setStrokeWidth(6);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokeOverlay.setTextColor(getResources().getColor(R.color.border_text));
		// Gravity is copied once, so a later setGravity on this view does not reach the overlay.
		strokeOverlay.setGravity(getGravity());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Order matters: the outline goes down first, so the normal text is drawn over its inner
		// half.
		strokeOverlay.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		strokeOverlay.layout(left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence string = strokeOverlay.getText();
		// The overlay's text is only synced here, during measure. The redraw is posted so the new
		// outline is painted.
		if (string == null || !string.equals(getText())) {
			strokeOverlay.setText(getText());
			this.postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		strokeOverlay.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		strokeOverlay.setLayoutParams(params);
	}
}
