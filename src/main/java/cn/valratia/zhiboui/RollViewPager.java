/*
 * A ViewPager that shows a list of image URLs as pages and advances through them on a timer.
 * startAutoScroll installs the page listener and adapter on its first call, then posts
 * autoScrollTask, whose run sends a handler message. Each message moves currentPosition forward,
 * wrapping with the list size, sets that page and schedules the next tick. Selecting a page
 * updates the dot backgrounds and title text. Touch dispatch keeps horizontal drags away from the
 * parent, and detaching from the window clears pending handler work.
 */
package cn.valratia.zhiboui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zhifu.live.R;

import java.util.List;

@SuppressLint("HandlerLeak")
public class RollViewPager extends ViewPager {

	/**
	 * Guards one-time setup in startAutoScroll, so the listener and adapter are installed only on
	 * the first call.
	 */
	private boolean started = false;

	private List<String> imageUrls;

	private List<View> dotViews;

	private TextView titleView;

	private Context context;

	private TasKPager autoScrollTask;

	/**
	 * Index of the page on screen; the timer advances it and onPageSelected overwrites it after a
	 * manual swipe.
	 */
	private int currentPosition = 0;

	private List<String> titles;
	

	/**
	 * Each message advances currentPosition and schedules the next tick 4000 ms later, so the
	 * loop keeps itself going until the callbacks are removed.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			System.out.println("xxxxxxxxxxxx");
			if (imageUrls != null && imageUrls.size() > 0) {
				// With 3 images the position goes 0→1→2→0; with a null or empty list it stays as
				// it is.
				currentPosition = (currentPosition + 1) % imageUrls.size();
			}
			setCurrentItem(currentPosition);
			startAutoScroll();
		}
	};

	private float downX;
	private float downY;
	private MyOnTouchListener touchListener;

	public RollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RollViewPager(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On down the parent is blocked from intercepting. On move the block stays only while
		// horizontal travel from the down point exceeds vertical: dx 30, dy 10 keeps the gesture
		// in the pager, while dx 5, dy 20 lets a vertical scroller take it. Cancel releases the
		// block.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getX();
			float moveY = ev.getY();
			if ((Math.abs(moveX - downX)) > Math.abs(moveY - downY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Does not change pages directly; it sends message 0 so the page change runs in handleMessage.
	 */
	public class TasKPager implements Runnable {

		@Override
		public void run() {
			handler.sendEmptyMessage(0);

		}

	}

	/**
	 * The adapter reads imageUrls through getCount, so setImageUrlList must be called before the
	 * first call. Each call posts one more delayed tick, and handleMessage calls back into this
	 * method, so each outside call starts its own repeating chain.
	 */
	public void startAutoScroll() {
		if (!started) {
			started = true;
			setOnPageChangeListener(new MyOnPageChangeListener());
			setAdapter(new ViewPagerAdapter(imageUrls));
		}
		handler.postDelayed(autoScrollTask, 4000);
	}

	/**
	 * 页面详情监听(包括滑动等操作)
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * Previously selected page, kept so its dot can be reset to the normal background.
		 */
		int lastPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			try {
				
			
			// Moves the focus dot to the new page and resets the previous one. dotViews needs an
			// entry for every page; an index past the end throws, and the catch skips the rest of
			// this update.
			if(dotViews != null)
				if (dotViews.size() > 0) {
					dotViews.get(position).setBackgroundResource(
							R.drawable.dot_focus);
					dotViews.get(lastPosition).setBackgroundResource(
							R.drawable.dot_normal);
				}
			if(titles != null)
				if (titles.size() > 0) {
					titleView.setText(titles.get(position));
				}
			// Keeps the timer in step with manual swipes, so the next tick continues from the page
			// the user chose.
			currentPosition = position;
			lastPosition = currentPosition;
			} catch (Exception e) {
			}
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes every pending tick and message, ending the loop once the view leaves the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * 触摸监听
	 */
	public class MyOnTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	}

	public void setImageUrlList(List<String> imageUrlList) {

		// Stores the list by reference; the adapter and the timer both read this field later.
		imageUrls = imageUrlList;

	}

	/**
	 * @方法功能：设置标题
	 */
	public void setTitleList(List<String> titleString, TextView titleView) {
		// Shows the first title at once; later titles are picked by page index, so titles should
		// line up with imageUrls.
		this.titles = titleString;
		this.titleView = titleView;
		if(titleString != null)
			  	if(titleString.size() > 0){
			  		titleView.setText(titles.get(0));
		}
	}

	public class ViewPagerAdapter extends PagerAdapter {

		public ViewPagerAdapter(List<String> imageUrlLists){
		}
		@Override
		public int getCount() {
			// Counts from the outer imageUrls field rather than from the constructor's argument.
			return imageUrls.size();
		}


		/**
		 * Options are rebuilt for each page created. Images are cached on disk but not in memory,
		 * decoded as RGB_565 (2 bytes per pixel), and faded in over 350 ms after a 150 ms delay.
		 */
		private DisplayImageOptions buildOptions() {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.cacheInMemory(false);
			builder.cacheOnDisk(true);
			builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			builder.delayBeforeLoading(150);
			builder.resetViewBeforeLoading(false);
			builder.displayer(new FadeInBitmapDisplayer(350));
			return builder.build();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page inflates a fresh view and loads its URL asynchronously through the shared
			// ImageLoader. The view itself is returned as the page key, which is what
			// isViewFromObject compares.
			View view = View.inflate(context, R.layout.viewpager_item, null);
			view.setOnTouchListener(touchListener);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);

			ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, buildOptions());

			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}

	}
}
