/*
 * Draws outlined text by rendering the same text twice each frame. The first pass uses a thick,
 * fake-bold stroke in the outline colour. The second pass draws a thin yellow fill on top of it.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhifu.live.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {

	public StrokeTextView(Context context) {
		super(context);
		paint = this.getPaint();
	}

	Paint paint;

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = this.getPaint();
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}

	/**
	 * Writes TextView's current text colour field directly, so the colour can change in the middle
	 * of onDraw without calling setTextColor; reflection failures are only printed, and the paint
	 * colour is still set.
	 */
	private void setTextColorUseReflection(int color) {
		try {
			Field mfield;
			mfield = TextView.class.getDeclaredField(
					"mCurTextColor");
			mfield.setAccessible(true);
			mfield.set(this, color);
			mfield.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		paint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The outline pass must run first so that the fill pass covers its inner part.
		setTextColorUseReflection(getResources().getColor(R.color.bian));
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setFakeBoldText(true);
		paint.setShadowLayer(1, 0, 0, 0);
		super.onDraw(canvas);
		setTextColorUseReflection(getResources().getColor(R.color.yellow));
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setFakeBoldText(false);
		paint.setShadowLayer(0, 0, 0, 0);
		super.onDraw(canvas);
	}
}
