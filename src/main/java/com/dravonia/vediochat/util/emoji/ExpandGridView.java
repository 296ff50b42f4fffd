/*
 * A GridView that reports its full content height instead of scrolling within a limited height.
 */
package com.dravonia.vediochat.util.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView
{

	public ExpandGridView(Context context)
	{
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExpandGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// measure with an unbounded height so the grid takes its full content height
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// that still fits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
