/*
 * An image view the user drags downward: each move shifts it by the finger's vertical travel,
 * clamped between 1 and maxScrollY. It fades in proportion to that offset and reports the offset
 * to an optional listener. On release it either snaps back or hides, depending on whether half the
 * range was passed.
 */
package cn.valratia.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

public class BannerDragView extends AppCompatImageView {
	public interface DragListener {
		void onDrag(int offset);
	}

	private int startY;

	private int currentY;

	/**
	 * 拉动距离
	 */
	private int dragOffset;

	/**
	 * 隐藏最大偏移距离
	 */
	private final int maxScrollY;

	private AnimationDrawable animation;

	private DragListener dragListener;

	public BannerDragView(Context context) {
		this(context, null);
	}

	public BannerDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Integer division runs before the multiply, so a 1080 px wide screen gives 1080 / 75 =
		// 14, then 14 * 20 = 280, plus 5 dp in pixels.
		maxScrollY = screenWidth / 75 * 20 + ZhiboUIUtils.dpToPx(getContext(), 5.0f);
	}

	/**
	 * 更新透明度,值和偏移值成反比
	 */
	public void updateAlpha() {
		// Alpha is 1 at offset 0 and 0 at maxScrollY; since the offset never drops below 1, it
		// stays just under 1 while dragging.
		float alpha = (maxScrollY - dragOffset) * 1.0f / maxScrollY;
		setAlpha(alpha);
	}

	public void init(Context context) {
	}

	public void hide() {
		if (animation != null)
			animation.stop();
		setAlpha(1);
		setTranslationY(1);
		setVisibility(GONE);
	}

	public int getMaxScrollY() {
		return maxScrollY;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = (int) event.getRawY();
				dragOffset = 1;
				if (animation != null) {
					animation.stop();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				currentY = (int) event.getRawY();
				dragOffset = currentY - startY;
				// An upward drag gives a negative difference, which is raised to 1.
				dragOffset = dragOffset <= 1 ? 1 : dragOffset;
				dragOffset = dragOffset > maxScrollY ? maxScrollY : dragOffset;
				setTranslationY(dragOffset);
				if (dragListener != null) {
					dragListener.onDrag(dragOffset);
				}
				updateAlpha();
				break;

			case MotionEvent.ACTION_UP:
				// With maxScrollY 300, a release at 149 snaps back and one at 150 hides.
				if (dragOffset < maxScrollY / 2) {
					dragOffset = 1;
					setAlpha(1);
					if (animation != null)
						animation.start();
				} else {
					dragOffset = maxScrollY;
					hide();
				}
				// A hidden view is reset to translation 1, yet the listener still receives
				// maxScrollY.
				setTranslationY(dragOffset == maxScrollY ? 1 : dragOffset);
				if (dragListener != null) {
					dragListener.onDrag(dragOffset);
				}
				break;

			default:
				break;
		}
		// Consuming every event keeps the MOVE and UP events of the gesture coming here.
		return true;
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}
}
