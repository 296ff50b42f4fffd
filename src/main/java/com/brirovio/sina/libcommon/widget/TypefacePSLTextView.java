/*
 * A text view whose text uses ContextUtil.pslTypeface, applied in the three-argument constructor
 * that the other two forward to. The nested span sets that typeface on a run's paint for both
 * drawing and measuring. It fakes any bold or italic that the previous paint style had and the
 * typeface cannot supply.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import com.brirovio.sina.libcommon.utils.ContextUtil;

public class TypefacePSLTextView extends AppCompatTextView {

	public TypefacePSLTextView(Context context) {
		this(context, null);
	}

	public TypefacePSLTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TypefacePSLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setTypeface(ContextUtil.pslTypeface);
	}

    /**
     * Span that applies the shared typeface from ContextUtil.pslTypeface.
     */
    public class CustomTypefaceSpan extends TypefaceSpan {

        private Typeface typeface = ContextUtil.pslTypeface;

        private void applyTypeface(Paint paint, Typeface tf) {
            Typeface old = paint.getTypeface();

            int oldStyle = old == null ? 0 : old.getStyle();
            // Old style with the new typeface's bits cleared. A BOLD_ITALIC (3) paint given an
            // italic typeface (2) leaves 1, so only fake bold is switched on.
            int fake = oldStyle & ~tf.getStyle();

            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        /**
         * Passes no family name because the typeface is applied directly in both overrides; the
         * span is an inner class and needs an enclosing view.
         */
        protected CustomTypefaceSpan() {
            super((String) null);
        }
    }
}
