/*
 * A BaseView that is the root of one gift banner: it starts at alpha 0.3, always reports an
 * absolute X of 0, and draws only an optional rounded background.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw.ui;

import android.graphics.Canvas;

import com.brirovio.sina.libcommon.widget.ownerdraw.BaseView;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;

public class MainGiftView extends BaseView {
	public MainGiftView(float x, float y, float width, float height) {
		super(x, y, width, height);
		this.alpha = 0.3f;
	}
	
	@Override
	public float getAbsoluteX() {
		return 0;
	}
	
	@Override
	public boolean onDraw(Canvas canvas) {
		try {
			// A background colour of 0 means no fill, so nothing is drawn.
			if (backgroundColor == 0) {
				return true;
			}
			paint.setColor(backgroundColor);
			applyAlpha();
			canvas.drawRoundRect(getBounds(), getBounds().width() / 2, getBounds().width() / 2, paint);
		} catch (Exception ex) {
		
		}
		return true;
	}
	
	private int backgroundColor = 0;
	
	/**
	 * colorRes 0 clears the fill without a resource lookup; GiftEffect uses this to turn the
	 * background off.
	 */
	public void setBackgroundColorRes(int colorRes) {
		if (colorRes == 0) {
			backgroundColor = 0;
			return;
		}
		backgroundColor = OwnerDraw.getContext().getResources().getColor(colorRes);
	}
}
