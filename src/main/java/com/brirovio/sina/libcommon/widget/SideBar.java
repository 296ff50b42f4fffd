/*
 * Draws a vertical column of index letters and turns touches on it into letter selections.
 * dispatchTouchEvent maps the touch's y position to an index, fires the listener and updates the
 * hint TextView only when the index changes, and clears the selection on release. onDraw records
 * the height that the touch mapping uses, and setIndexAZ swaps the letters and resizes the view to
 * match their number.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

public class SideBar extends View {
	/**
	 * Replaced through setIndexAZ; its length sets both the row spacing and the touch mapping.
	 */
	public String indexLetters[] = { "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "" };
	/**
	 * Set from getHeight() in each onDraw and used by dispatchTouchEvent to turn y into an index.
	 */
	private float barHeight;
	private final Paint paint = new Paint();
	private TextView letterHintView;
	/**
	 * Index of the letter being touched, or -1 when no finger is down.
	 */
	private int selectedIndex = -1;
	private OnTouchingLetterChangedListener touchListener;

	public SideBar(Context context) {
		super(context);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setAntiAlias(true);
		paint.setTextSize(ZhiboUIUtils.dip2px(getContext(),
				12));
	}

	public SideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setAntiAlias(true);
		paint.setTextSize(ZhiboUIUtils.dip2px(getContext(),
				12));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		int action = event.getAction();
		float y = event.getY();

		int oldSelectedIndex = selectedIndex;

		OnTouchingLetterChangedListener l = touchListener;
		int selectedIndex = (int) (y / barHeight * indexLetters.length);

		if (action == MotionEvent.ACTION_UP) {
			// 设置背景为透明
			this.setBackgroundDrawable(new ColorDrawable(0x00000000));
			this.selectedIndex = -1;// 松开后置为-1
			invalidate();
			if (letterHintView != null)
				letterHintView.setVisibility(View.INVISIBLE);
		} else {
			// 设置背景为灰色透明
			this.setBackgroundDrawable(new ColorDrawable(0x13161316));
			// Out-of-range indexes, such as a finger dragged above or below the bar, are ignored,
			// and repeated events on the same letter fire nothing.
			if (oldSelectedIndex != selectedIndex && selectedIndex >= 0
					&& selectedIndex < indexLetters.length) {
				if (l != null) {
					l.onLetterChanged(indexLetters[selectedIndex]);
				}
				if (letterHintView != null) {
					letterHintView.setText(indexLetters[selectedIndex]);
					letterHintView.setVisibility(View.VISIBLE);
				}
				this.selectedIndex = selectedIndex;
				invalidate();
			}
		}

		// Every event is consumed, so touches on the bar never reach the views behind it.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		barHeight = getHeight();
		int width = getWidth();
		// Row height is (H - H/n/2)/n. For example, H=540 and n=27 give (540-10)/27, about 19.6
		// px, and letter i has its baseline at singleHeight*(i+1).
		float singleHeight = (barHeight * 1 - barHeight * 1
				/ indexLetters.length / 2)
				/ indexLetters.length;

		for (int i = 0; i < indexLetters.length; i++) {

			// Color and size are set on every pass because paint.reset() at the end of the loop
			// clears them.
			paint.setColor(Color.parseColor(""));
			paint.setTextSize(ZhiboUIUtils.dip2px(getContext(),
					11));
			float xPos = width / 2 - paint.measureText(indexLetters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(indexLetters[i], xPos, yPos, paint);
			paint.reset();
		}
	}

	public interface OnTouchingLetterChangedListener {
		public void onLetterChanged(String s);
	}

	/**
	 * A null array is ignored. The height is screenHeight*(2/3)/27 per letter: a 1920 px screen
	 * gives about 47.4 px per letter, so 10 letters give 474 px. The layout params must be
	 * RelativeLayout.LayoutParams, or the cast throws.
	 */
	public void setIndexAZ(String[] indextAZ) {
		if (indextAZ == null)
			return;
		indexLetters = indextAZ;
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) getLayoutParams();
		lay.height = (int) (ZhiboUIUtils.getScreenHeight(getContext())
				* (2.0 / 3.0) / 27.0 * indextAZ.length);
		this.setLayoutParams(lay);
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.touchListener = listener;
	}

	public void setTextView(TextView textView) {
		this.letterHintView = textView;
	}

}
