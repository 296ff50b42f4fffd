package cn.valratia.widget;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zhifu.live.R;

/**
 * Popup tip placed beside an anchor view in screen coordinates; a new instance comes only from
 * Builder.
 */
public class BubblePop {
	/** The layout res. */
	private int layoutRes;

	/** The outside touchable. */
	private boolean outsideTouchable;

	/** The anchor. */
	private View anchor;

	/** 提示语 */
	private String text;

	/** The gravity. */
	private int gravity;

	/** The content view. */
	public View contentView;

	private PopupWindow popupWindow;

	private BubblePop(Builder builder) {
		this.layoutRes = builder.layoutRes;
		this.outsideTouchable = builder.outsideTouchable;
		this.anchor = builder.anchor;
		this.text = builder.text;
		this.gravity = builder.gravity;
		// A layout of 0 means none was set, so the default down-pointing bubble layout is used.
		if (layoutRes == 0)
			layoutRes = R.layout.bubble_tip_point_down;
		// The anchor must be set before build(), since its context inflates the content.
		contentView = LayoutInflater.from(anchor.getContext()).inflate(layoutRes, null, false);
	}

	/**
	 * Compute x.
	 *
	 * @param gravity
	 *            the gravity
	 * @param anchorRect
	 *            the anchor rect
	 * @param contentWidth
	 *            the content width
	 * @return the int
	 */
	private int computeX(int gravity, Rect anchorRect, int contentWidth) {
		// LEFT places the bubble wholly left of the anchor. Gravity.CENTER holds both axis bits,
		// so a horizontal-only center falls through to the right edge.
		if (hasGravity(gravity, Gravity.LEFT)) {
			return anchorRect.left - contentWidth;
		} else if ((gravity & (Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.VERTICAL_GRAVITY_MASK)) == Gravity.CENTER) {
			return anchorRect.centerX() - contentWidth / 2;
		} else {
			return anchorRect.right;
		}
	}

	/**
	 * Compute position.
	 *
	 * @param anchor
	 *            the anchor
	 * @param gravity
	 *            the gravity
	 * @param content
	 *            the content
	 * @return the point
	 */
	private Point computePosition(View anchor, int gravity, View content) {
		Rect anchorRect = new Rect();
		Point position = new Point();
		// Unspecified specs measure the content at its natural size, needed before width and
		// height are known.
		content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int contentWidth = content.getMeasuredWidth();
		int contentHeight = content.getMeasuredHeight();
		// Global visible rect gives window coordinates, which match showAtLocation with LEFT|TOP
		// gravity.
		anchor.getGlobalVisibleRect(anchorRect);
		position.x = computeX(gravity, anchorRect, contentWidth);
		position.y = computeY(gravity, anchorRect, contentHeight);
		return position;
	}

	/**
	 * Show popup.
	 *
	 * @param anchor
	 *            the anchor
	 * @param text
	 *            the text
	 * @param gravity
	 *            the gravity
	 * @param touchable
	 *            the touchable
	 */
	private void showPopup(View anchor, String text, int gravity, boolean touchable) {
		((TextView) contentView.findViewById(R.id.tv_bubble_tip)).setText(text);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touches only dismiss the popup when it has a background, hence the transparent
		// drawable.
		if (touchable) { // 当点击外部时消失
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.setOutsideTouchable(true);
		}
		Point position = computePosition(anchor, gravity, contentView);
		// Each show creates a new PopupWindow; dismiss() only closes the most recent one.
		popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, position.x, position.y);
	}

	/**
	 * Checks for gravity.
	 *
	 * @param gravity
	 *            the gravity
	 * @param flag
	 *            the flag
	 * @return true, if all bits of the flag are set
	 */
	private boolean hasGravity(int gravity, int flag) {
		// All bits of the flag must be present, so composite flags such as CENTER need every one
		// of their bits.
		return (gravity & flag) == flag;
	}

	/**
	 * Compute y.
	 *
	 * @param gravity
	 *            the gravity
	 * @param anchorRect
	 *            the anchor rect
	 * @param contentHeight
	 *            the content height
	 * @return the int
	 */
	private int computeY(int gravity, Rect anchorRect, int contentHeight) {
		// TOP places the bubble above the anchor, CENTER_VERTICAL centers it on the anchor, and
		// anything else puts it below the anchor's bottom edge.
		if (hasGravity(gravity, Gravity.TOP)) {
			return anchorRect.top - contentHeight;
		} else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
			return anchorRect.centerY() - contentHeight / 2;
		} else {
			return anchorRect.bottom;
		}
	}

	/**
	 * Dismiss.
	 */
	public void dismiss() {
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
			// Cleared so a repeated dismiss() does nothing.
			this.popupWindow = null;
		}
	}

	/**
	 * Show.
	 */
	public void show() {
		showPopup(anchor, text, gravity, outsideTouchable);
	}

	/**
	 * The Class Builder.
	 */
	public static final class Builder {

		/** The layout res. */
		private int layoutRes;

		/** The outside touchable. */
		private boolean outsideTouchable;

		/** The anchor. */
		private View anchor;

		/** 提示语 */
		private String text;

		/** The gravity. */
		private int gravity;

		/**
		 * Instantiates a new builder.
		 */
		public Builder() {
		}

		/**
		 * Sets the gravity.
		 *
		 * @param gravity
		 *            the gravity
		 * @return the builder
		 */
		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		/**
		 * Sets the anchor.
		 *
		 * @param anchor
		 *            the anchor
		 * @return the builder
		 */
		public Builder setAnchor(View anchor) {
			this.anchor = anchor;
			return this;
		}

		/**
		 * Sets the text.
		 *
		 * @param text
		 *            the text
		 * @return the builder
		 */
		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		/**
		 * Sets the outside touchable.
		 *
		 * @param outsideTouchable
		 *            the outside touchable
		 * @return the builder
		 */
		public Builder setOutsideTouchable(boolean outsideTouchable) {
			this.outsideTouchable = outsideTouchable;
			return this;
		}

		/**
		 * Builds the bubble pop.
		 *
		 * @return the bubble pop
		 */
		public BubblePop build() {
			return new BubblePop(this);
		}
	}
}
