/*
 * Shows a list of parent groups, each holding child entries, as rows of a ListView, and swaps
 * every row between two phases on a one-minute Handler timer. In the summary phase a row shows the
 * parent icon and its child count. In the child phase it previews one child (avatar and name), and
 * the previewed child moves on after each child phase. One row at a time can be expanded into a
 * nested ChildAdapter list, tracked by expandedPosition (-1 for none). Call prepareChildCounts
 * after the data changes and before the first child phase, because getView and the click handlers
 * index its arrays by row position. Nothing here posts the first message 0; the cycle starts when
 * a caller posts it through getHandler().
 */
package cn.valratia.cusactlayout.interf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.valratia.cusactlayout.ChildAdapter;
import cn.valratia.zhiboui.NonScrollListView;
import cn.valratia.zhiboui.RoomHuoDongDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.widget.MarqueeTexttureView;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.RightListInfo;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class FatherAdapter extends BaseAdapter {

	/**
	 * The caller's list is stored as given, and both prepareChildCounts and getView remove
	 * children whose client_type is "1" from its inner data lists in place.
	 */
	private final List<RightListInfo.DataResult> dataList;
	private final Context context;
	/**
	 * Flipped by every timer tick. Item clicks read it to choose between opening the previewed
	 * child and expanding the row.
	 */
	private boolean showingChildren = false;// 显示的是子view
	Handler handler = null;
	/**
	 * Only one index is stored, so expanding a row implicitly collapses whichever row was open
	 * before.
	 */
	private int expandedPosition = -1;// 展开的子列表的位置
	/**
	 * Incremented without bound after each child phase; getView wraps a value back to 0 once it
	 * reaches that row's child count, e.g. with 3 children the preview goes 0, 1, 2, then 3 wraps
	 * to 0.
	 */
	private int[] rotationIndexes;// 每个父view包含的子view,轮播时，展示的是第几个，每个位置对应的值
	/**
	 * Rebuilt by prepareChildCounts; an entry stays 0 for a parent whose data list is null.
	 */
	private int[] childCounts;// 每个父相对应的有几个子view
	/**
	 * Recomputed at the end of every getView, so it is true whenever any row is expanded.
	 */
	private boolean expanded = false;
	/**
	 * Kept only so that getView can install the row click listener on it.
	 */
	private final ListView listView;

	public FatherAdapter(Context context,
			List<RightListInfo.DataResult> dataList, ListView listView) {
		this.listView = listView;
		this.context = context;
		this.dataList = dataList;
		// The handler keeps only a weak reference, so a pending delayed message does not keep the
		// adapter reachable; once the adapter is collected, incoming messages are ignored.
		handler = new WeakHander(new WeakReference<FatherAdapter>(this));
	}

	/**
	 * Forwards each message to onTimerMessage while the adapter is still reachable; the
	 * no-argument Handler constructor binds it to the Looper of the thread that built the adapter.
	 */
	private static class WeakHander extends Handler {
		WeakReference<FatherAdapter> adapterRef;

		public WeakHander(WeakReference<FatherAdapter> reference) {
			adapterRef = reference;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (adapterRef.get() != null) {
				adapterRef.get().onTimerMessage(msg);
			}
		}
	}

	/**
	 * Each message 0 flips the phase and schedules the next tick 60 seconds later. With the flag
	 * starting false: tick 1 shows children at index 0, tick 2 advances the indexes and shows the
	 * summary, and tick 3 shows children at index 1, so each phase lasts one minute.
	 */
	private void onTimerMessage(Message msg) {
		if (msg.what == 0) {
			boolean oldShowing = showingChildren;
			// notifyDataSetChanged only asks the list to relayout, so rows are rebound after this
			// method returns and see the toggled flag and the advanced indexes set below.
			this.notifyDataSetChanged();
			if (oldShowing) {
				// Every row is advanced, including rows with no children; getView wraps any index
				// that runs past a row's child count.
				for (int i = 0; i < rotationIndexes.length; i++) {
					// 切换到下一个view
					rotationIndexes[i]++;
				}
				// 更新状态
				showingChildren = false;// 通知刷新后，显示的是推荐内容
			} else {
				showingChildren = true;
			}
			handler.sendEmptyMessageDelayed(0, 60 * 1000);
		}
	}

	/**
	 * After this call getHandler returns null, and the item click path no longer posts message 0.
	 */
	public void stopTimer() {
		if (handler != null) {
			// Passing null removes every pending message and callback of this handler, including
			// the scheduled next tick.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Does not redraw anything; rows pick up the new value the next time they are bound.
	 */
	public void setExpandedPosition(int expandedPosition) {
		this.expandedPosition = expandedPosition;
	}

	/**
	 * Returns the total number of children left after dropping client_type "1" entries. It also
	 * rebuilds childCounts and resets every rotation index to 0. Example: parents with [a(type
	 * "1"), b, c] and null give childCounts {2, 0} and return 2.
	 */
	public int prepareChildCounts() {
		int count = 0;// 返回子类的总数
		if (dataList != null && dataList.size() > 0) {
			childCounts = new int[dataList.size()];
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).data != null) {
					for (int j = 0; j < dataList.get(i).data.size(); j++) {
						// Comparing from the literal side also handles a null client_type.
						if ("1"
								.equals(dataList.get(i).data.get(j).client_type)) {
							dataList.get(i).data.remove(j);
							// After remove(j) the next child shifts into slot j, so j is stepped
							// back to examine it; without this, the second of two adjacent "1"
							// entries would survive.
							j--;
						}
					}

					int size = dataList.get(i).data.size();
					count = count + size;
					childCounts[i] = size;
				}
			}
		} else {
			count = 0;
			// A null or empty list leaves empty arrays and a total of 0.
			childCounts = new int[0];
		}
		// A fresh array is all zeros, so every row's preview restarts at its first child.
		rotationIndexes = new int[childCounts.length];
		return count;
	}

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public int getCount() {
		// One row per parent; children are never rows of this list, only of the nested list.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflation only runs when there is no recycled row; recycled rows reuse the views
			// cached in the tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.right_father_item, null);
			viewHolder = new ViewHolder();
			viewHolder.avatar = (RoundImageView) convertView
					.findViewById(R.id.iv_per_child);
			viewHolder.nameView = (MarqueeTexttureView) convertView
					.findViewById(R.id.tv_name_child);
			viewHolder.tuijianLayout = (LinearLayout) convertView
					.findViewById(R.id.rela_tuijian_mormal);
			viewHolder.tuijianIcon = (ImageView) convertView
					.findViewById(R.id.iv_tuijian);
			viewHolder.childList = (NonScrollListView) convertView
					.findViewById(R.id.lv_right_child);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title1);
			viewHolder.tuijianNum = (TextView) convertView
					.findViewById(R.id.tv_tuijian_num);
			viewHolder.childScroll = (ScrollView) convertView
					.findViewById(R.id.sl_child);
			viewHolder.closeIcon = (ImageView) convertView
					.findViewById(R.id.iv_close_tj);
			viewHolder.animIcon = (ImageView) convertView
					.findViewById(R.id.iv_cusact_anim);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Built on every bind: 200 ms fade-in, a default drawable for empty or failed URLs, disk
		// cache only, and RGB_565, which uses half the memory of ARGB_8888 per pixel.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.displayer(new FadeInBitmapDisplayer(200));
		builder.showImageForEmptyUri(R.drawable.zhibo_default);
		builder.showImageOnFail(R.drawable.zhibo_default);
		builder.cacheInMemory(false);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.delayBeforeLoading(0);
		builder.resetViewBeforeLoading(false);
		DisplayImageOptions options = builder.build();

		RightListInfo.DataResult dataResult = dataList.get(position);
		final List<RightListInfo.DataResult.ChildDataResult> data = dataList.get(position).data;

		// Applies the same client_type "1" filter as prepareChildCounts, stepping i back after
		// each removal; childCounts is not updated here.
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				if ("1".equals(data.get(i).client_type)) {
					data.remove(i);
					i--;
				}
			}
		}
		if (data != null && data.size() > 0) {
			viewHolder.animIcon.setVisibility(View.VISIBLE);
			// The wrap below compares against childCounts, which matches data.size() only while
			// prepareChildCounts has run on the current data.
			if (showingChildren) {
				// 显示子类
				if (rotationIndexes[position] >= childCounts[position]) {
					// Example: a row with 2 children whose index has reached 2 goes back to 0 and
					// previews its first child.
					rotationIndexes[position] = 0;
				}
				viewHolder.tuijianLayout.setVisibility(View.VISIBLE);
				viewHolder.avatar.setVisibility(View.VISIBLE);
				viewHolder.nameView.setVisibility(View.VISIBLE);
				viewHolder.tuijianNum.setVisibility(View.GONE);
				viewHolder.tuijianIcon.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(
						data.get(rotationIndexes[position]).getShow_url(),
						viewHolder.avatar, options);
				viewHolder.nameView
						.setText(data.get(rotationIndexes[position]).bar_name);
			} else {
				// 显示父类的推荐icon和文字
				viewHolder.tuijianLayout.setVisibility(View.VISIBLE);
				// Summary phase: the avatar and name are hidden, and the parent icon is shown with
				// the child count.
				viewHolder.avatar.setVisibility(View.GONE);
				viewHolder.nameView.setVisibility(View.GONE);
				viewHolder.tuijianIcon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(dataResult.getShow_url(),
						viewHolder.tuijianIcon, options);
				viewHolder.tuijianNum.setVisibility(View.VISIBLE);
				viewHolder.tuijianNum.setText("" + data.size());
			}
		} else {
			// 隐藏最小化布局
			viewHolder.animIcon.setVisibility(View.GONE);
			// Stops any animation left on a recycled view that is now reused for a row without
			// children.
			viewHolder.animIcon.clearAnimation();
			viewHolder.tuijianLayout.setVisibility(View.GONE);
		}

		if (expandedPosition == position) {
			// 展开的子view
			viewHolder.animIcon.setVisibility(View.GONE);
			viewHolder.childScroll.setVisibility(View.GONE);
			// A selected icon collapses this row and resets expandedPosition instead of expanding
			// it.
			if (viewHolder.tuijianIcon.isSelected()) {
				viewHolder.tuijianIcon.setSelected(false);
				viewHolder.childScroll.setVisibility(View.GONE);
				viewHolder.childList.setVisibility(View.GONE);
				viewHolder.closeIcon.setVisibility(View.GONE);
				expandedPosition = -1;
			} else {
				if (data == null || data.size() == 0) {
					viewHolder.childScroll.setVisibility(View.GONE);
				} else {
					viewHolder.childScroll.setVisibility(View.VISIBLE);
					viewHolder.childList.setVisibility(View.VISIBLE);
					viewHolder.closeIcon.setVisibility(View.VISIBLE);
					viewHolder.tuijianNum.setVisibility(View.GONE);
					// A new ChildAdapter is created every time the expanded row is rebound.
					ChildAdapter adapter = new ChildAdapter(context, data);
					viewHolder.childList.setAdapter(adapter);
				}
			}
		} else {
			// 隐藏
			viewHolder.childScroll.setVisibility(View.GONE);
			viewHolder.childList.setVisibility(View.GONE);
			viewHolder.closeIcon.setVisibility(View.GONE);
			viewHolder.tuijianIcon.setSelected(false);
		}
		expanded = expandedPosition != -1 ? true : false;
		
		viewHolder.tuijianIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the expanded row's icon collapses it; clicking another row's icon moves
				// the expansion there.
				expandedPosition = expandedPosition == position ? -1
						: position;
				notifyDataSetChanged();
			}
		});
		// A single listener is shared by the whole ListView but replaced on every bind, so it
		// looks up the data of the clicked row by its position.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<RightListInfo.DataResult.ChildDataResult> data = dataList.get(position).data;
				if (showingChildren) {
					// If data is null or the index is past the list, the child phase is abandoned.
					// Because the flag is cleared first, the immediate tick switches straight back
					// to the child phase without advancing, and getView wraps the index. Clearing
					// the pending tick restarts the one-minute cycle.
					if (data == null || rotationIndexes[position] >= data.size()) {
						showingChildren = false;
						if (handler != null) {
							handler.removeMessages(0);
							handler.sendEmptyMessage(0);
						}
						return;
					}
					// open_type "1" opens a RoomHuoDongDialog with link_url, "2" opens link_url
					// through AppUtils.openUrl, and any other value, including null or empty, also
					// opens the dialog.
					String open_type = data.get(rotationIndexes[position]).open_type;
					if (!TextUtils.isEmpty(open_type)
							&& open_type.equals("1")) {
						RoomHuoDongDialog dialog = new RoomHuoDongDialog(context, data.get(rotationIndexes[position]).link_url);
						dialog.showDialog();
					} else if(!TextUtils.isEmpty(open_type)
							&& open_type.equals("2")){
						AppUtils.openUrl(context,data.get(rotationIndexes[position]).link_url);
					}else{
						RoomHuoDongDialog dialog = new RoomHuoDongDialog(context, data.get(rotationIndexes[position]).link_url);
					    dialog.showDialog();
					}
					
				} else {
					// 展开被选中的view,并收起其他view
					expandedPosition = position;
					notifyDataSetChanged();
				}

			}
		});

		viewHolder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转

				String open_type = data.get(rotationIndexes[position]).open_type;
				if (!TextUtils.isEmpty(open_type) && open_type.equals("1")) {
					RoomHuoDongDialog dialog = new RoomHuoDongDialog(context, data.get(rotationIndexes[position]).link_url);
					dialog.showDialog();
				} else if(!TextUtils.isEmpty(open_type)
						&& open_type.equals("2")){
					AppUtils.openUrl(context,data.get(rotationIndexes[position]).link_url);
				}else{
					RoomHuoDongDialog dialog = new RoomHuoDongDialog(context, data.get(rotationIndexes[position]).link_url);
				    dialog.showDialog();
				}

			}
		});

		viewHolder.tuijianNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 展开
				expandedPosition = position;
				notifyDataSetChanged();
			}
		});

		viewHolder.closeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 收缩
				expandedPosition = -1;
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's view lookups; it is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		private LinearLayout tuijianLayout;
		private ScrollView childScroll;
		private ImageView tuijianIcon;
		private ImageView animIcon;
		private RoundImageView avatar;
		private TextView titleView, tuijianNum;
		private MarqueeTexttureView nameView;
		private ImageView closeIcon;
		private NonScrollListView childList;
	}

}
