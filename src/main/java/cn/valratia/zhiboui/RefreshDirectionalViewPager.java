/*
 * A DirectionalViewPager that tells a pull-to-refresh container when a pull may start: only once
 * the pager cannot scroll further in that direction and that direction's flag allows it. Both
 * flags start as true and are changed through the setters.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.util.AttributeSet;

import cn.valratia.widget.DirectionalViewPager;
import cn.valratia.zhiboui.pullableview.Pullable;

public class RefreshDirectionalViewPager extends DirectionalViewPager implements Pullable{

	private boolean canPullUp = true;
	private boolean canPullDown = true;

	public RefreshDirectionalViewPager(Context context) {
		super(context);
	}

	public RefreshDirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullUp() {
		return !canScrollForward() && canPullUp;
	}

	@Override
	public boolean canPullDown() {
		return !canScrollBackward() && canPullDown;
	}

	public void setCanDown(boolean canDown) {
		canPullDown = canDown;
	}

	public void setCanUp(boolean canUp) {
		canPullUp = canUp;
	}

}
