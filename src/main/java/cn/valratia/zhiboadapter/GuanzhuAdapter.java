/*
 * Shows a list of users with their name, avatar, fan count, identity badges and a followed or
 * not-followed control, and lets the viewer follow or unfollow each user. The adapter shares
 * `fansList` with its caller and changes it in place. In fans mode, tapping the followed control
 * opens a bottom confirmation popup, and its confirm button calls `cancelFollow`. On success, that
 * call removes the entry and shows an empty view once the list is empty. Otherwise unfollow and
 * follow run straight from the row and only flip flags. A successful server reply, code 0 at index
 * 0 of the callback array, always comes before any local change.
 */
package cn.valratia.zhiboadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valratia.zhiboactivity.ZhiboFansActivity;
import cn.valratia.zhiboui.MyPullListView;
import cn.valratia.zhiboutil.AsyncImageLoader;
import cn.valratia.zhiboutil.UserFollow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfoFans;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.util.List;

public class GuanzhuAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<UserInfoFans> fansList;
	/**
	 * Read only by `cancelFollow`, to put an empty view on a `MyPullListView` once the last entry
	 * is removed.
	 */
	private final ListView listView;
	/**
	 * When true, the followed layout always shows and taps on it go through the confirmation
	 * popup; when false, the layout follows each entry's `isGuanzhu()` and taps unfollow directly.
	 */
	private final boolean fansMode;
	/**
	 * Holds the one confirmation popup; both popup buttons set it back to null when they dismiss
	 * it.
	 */
	private PopupWindow popupWindow;

	public GuanzhuAdapter(Context context, List<UserInfoFans> fansList, ListView listView, boolean fansMode) {
		super();
		this.mContext = context;
		this.fansList = fansList;
		this.listView = listView;
		this.fansMode = fansMode;

		AsyncImageLoader loder = new AsyncImageLoader();
	}

	/**
	 * The early return keeps repeated taps from stacking popups. A popup closed by an outside
	 * touch leaves this field set, but `isShowing()` is then false, so a new one can still open.
	 * The popup spans the display width and sits at the bottom of the window that holds `v`.
	 */
	public void showCancelPopup(View v, final UserInfo userInfo, final int positon) {

		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		View vv = LayoutInflater.from(mContext).inflate(
				R.layout.popup_cancle_guan, null);
		WindowManager wManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		popupWindow = new PopupWindow(vv, wManager.getDefaultDisplay()
				.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tvOK = (TextView) vv.findViewById(R.id.tv_cancle_commit);
		TextView tvCancel = (TextView) vv.findViewById(R.id.tv_cancle);
		tvOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm button closes the popup at once and does not wait for the server
				// reply that `cancelFollow` handles.
				if (popupWindow != null && popupWindow.isShowing()) {
					cancelFollow(userInfo, positon);
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable so that a tap outside the
		// popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.ZhiBoPopWindowAnim);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}


	/**
	 * 取消关注
	 * @param userInfo
	 * @param positon
	 */
	public void cancelFollow(final UserInfo userInfo,final int positon) {
		// `user_id` is parsed as a long, so a non-numeric id throws `NumberFormatException` before
		// any request is sent.
		UserFollow.followUser(mContext,Long.valueOf(userInfo.data.user_id), false,new ZhiboContext.ICallBack() {
			@Override
			public void OnCallback(Object value) {
				Object[] results = (Object[]) value;
				Integer code = (Integer) results[0];

				if (code == 0) {
					userInfo.data.setIsGuan(0);
					// The entry is looked up again here, since the list may have changed since the
					// row was drawn at positon.
					for (int i = 0; i < fansList.size(); i++) {
						// The match is by reference, so only the first entry that holds this exact
						// `UserInfo` object is removed.
						if (fansList.get(i).getInfo() == userInfo) {
							fansList.remove(i);
							break;
						}
					}
					notifyDataSetChanged();

					// The empty view depends on the screen: the fans layout inside
					// `ZhiboFansActivity`, otherwise the following layout; `stopRefresh` ends any
					// pull-refresh still running.
					if(fansList.size() == 0){
						if(listView instanceof MyPullListView)
						{
							((MyPullListView)listView).setEmptyAdapter(mContext instanceof ZhiboFansActivity?View.inflate(mContext, R.layout.empty_fans_view, null):View.inflate(mContext, R.layout.empty_guanzhu_view_video, null));
							((MyPullListView)listView).stopRefresh();
						}
					}
				}
			}
		});
	}

	@Override
	public int getCount() {
		return fansList.size();
	}

	@Override
	public Object getItem(int position) {
		return fansList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids move when `cancelFollow` removes an entry.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UtilLog.logInfo("Adapter", "getview id is : " + position);
		ViewHolder hold;
		// Child views are found once per inflated row and kept in the tag, so recycled rows skip
		// the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_search_item, null);
			hold = new ViewHolder();
			hold.nameText = (TextView) convertView.findViewById(R.id.tv_search_name);
			hold.numText = (TextView) convertView.findViewById(R.id.tv_search_num);
			hold.avatarView = (RoundImageView) convertView.findViewById(R.id.iv_search_tou);
			hold.fansLayoutS = (LinearLayout) convertView.findViewById(R.id.ll_search_fen_s);
			hold.fansLayoutN = (LinearLayout) convertView.findViewById(R.id.ll_search_fen_n);
			hold.guizuIcon = (ImageView) convertView.findViewById(R.id.iv_guizu);
			hold.lianghaoIcon = (ImageView) convertView.findViewById(R.id.iv_lianghao);
			ImageView manageIcon = (ImageView) convertView.findViewById(R.id.iv_guanli);
			hold.salesIcon = (ImageView) convertView.findViewById(R.id.iv_xiaoshou);       //显示销售
			hold.rankIcon = (ImageView) convertView.findViewById(R.id.iv_user_top_rank);   //显示头像的敬帅
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		final UserInfoFans fans = (UserInfoFans) getItem(position);

		// Each of the four badges comes from the user's `identity`. A null drawable hides the
		// view, so a recycled row never shows a badge from the user it last held.
		Drawable drawable = GuizuUtil.getInstance(mContext).getXiaoShouIconFromList(fans.getInfo().data.identity);
		if(drawable!=null){
			hold.salesIcon.setVisibility(View.VISIBLE);
			hold.salesIcon.setBackground(drawable);
		}else{
			hold.salesIcon.setVisibility(View.GONE);
		}

		Drawable rankDrawable = GuizuUtil.getInstance(mContext).getGuizuTopDrawableFromList(fans.getInfo().data.identity);
		if(rankDrawable != null){
			hold.rankIcon.setVisibility(View.VISIBLE);
			hold.rankIcon.setBackground(rankDrawable);
		}else{
			hold.rankIcon.setVisibility(View.GONE);
		}

		Drawable rankBackground = GuizuUtil.getInstance(mContext).getGuizuVcIconDrawable(fans.getInfo().data.identity);
		if(rankBackground!= null){
			hold.guizuIcon.setVisibility(View.VISIBLE);
			hold.guizuIcon.setBackground(rankBackground);
		}else{
			hold.guizuIcon.setVisibility(View.GONE);
		}

		Drawable lianghaoDrawable = GuizuUtil.getInstance(mContext).getLiangHaoIconDrawable(fans.getInfo().data.identity);
		if (lianghaoDrawable != null) {
			hold.lianghaoIcon.setVisibility(View.VISIBLE);
			hold.lianghaoIcon.setBackground(lianghaoDrawable);
		} else {
			hold.lianghaoIcon.setVisibility(View.GONE);
		}
		hold.nameText.setText(fans.getInfo().data.nick_nm);

		// A `photo_num` of "0" means no avatar, so the default image is used. Any other value
		// builds the URL together with `user_id`, and both must parse as numbers. A failed avatar
		// audit shows the lost-avatar image instead of loading the URL.
		if(!"0".equals(fans.getInfo().data.photo_num)){
			final String iconurl = BitmapUtil.getAvatarUrl(Long.valueOf(fans.getInfo().data.user_id), Integer.valueOf(fans.getInfo().data.photo_num));
			if (!fans.getInfo().data.isAvatarAuditFailed()) {
				ImageLoader.getInstance().displayImage(iconurl, hold.avatarView);
			} else {
				hold.avatarView.setImageResource(R.drawable.avatar_lose1);
			}
		}else{
			hold.avatarView.setImageResource(R.drawable.zhibo_default);
		}

		if(fansMode||fans.isGuanzhu())
		{
			hold.fansLayoutN.setVisibility(View.GONE);
			hold.fansLayoutS.setVisibility(View.VISIBLE);
		}
		else {
			hold.fansLayoutS.setVisibility(View.GONE);
			hold.fansLayoutN.setVisibility(View.VISIBLE);
		}
		//没有粉丝的情况不显示
		if(fans.getFansCount()<0){
			hold.numText.setVisibility(View.INVISIBLE);
		}else {
			hold.numText.setVisibility(View.VISIBLE);
			hold.numText.setText(fans.getFansCount()+"");
		}

		// Listeners are set again on every bind because rows are recycled; each one captures this
		// row's `fans` and `position`.
		if(fansMode) {
			//弹出取消关注确认
			hold.fansLayoutS.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCancelPopup(v,fans.getInfo(),position);
				}
			});
		}
		else
		{
			// The entry stays in the list. After success, both flags are cleared and the redraw
			// turns this row to the not-followed layout.
			hold.fansLayoutS.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//取消关注
					UserFollow.followUser(mContext,
							Long.valueOf(fans.getInfo().data.user_id), false,
							new ZhiboContext.ICallBack() {
								@Override
								public void OnCallback(Object value) {
									Object[] results = (Object[]) value;
									Integer code = (Integer) results[0];

									if (code == 0) {
										fans.getInfo().data.setIsGuan(0);
										fans.setGuanzhu(false);
										notifyDataSetChanged();
									}
								}

							});
				}
			});
		}
			// The follow request is sent whether or not notifications are on. If they are off, a
			// dialog also appears, and it opens the app settings when its callback reports false.
			// That cast needs the adapter's context to be an Activity.
			hold.fansLayoutN.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!NotificationsUtils.areNotificationsEnabled(mContext)){
						CustomDialogUtil.showDialog(mContext,mContext.getString(R.string.tishi), mContext.getString(R.string.jiGuangToast),
								mContext.getString(R.string.goto_set), mContext.getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
									@Override
									public void OnClick(boolean yesorno) {
										if (!yesorno){
											NotificationsUtils.openAppSettings((Activity) mContext,0);
										}
									}
								}, true);
					}



					//关注
					UserFollow.followUser(mContext,
							Long.valueOf(fans.getInfo().data.user_id), true,
							new ZhiboContext.ICallBack() {
								@Override
								public void OnCallback(Object value) {
									Object[] results = (Object[]) value;
									Integer code = (Integer) results[0];

									if (code == 0) {
										fans.getInfo().data.setIsGuan(1);
										fans.setGuanzhu(true);
										notifyDataSetChanged();
									}
								}

							});

				}
			});
		return convertView;

	}

	/**
	 * `fansLayoutS` is the followed control and `fansLayoutN` the not-followed one; `getView`
	 * shows one and hides the other.
	 */
	public class ViewHolder {
		TextView nameText;
		TextView numText;
		RoundImageView avatarView;
		LinearLayout fansLayoutS;
		LinearLayout fansLayoutN;
		ImageView guizuIcon;
		ImageView lianghaoIcon;
		ImageView salesIcon;
		ImageView rankIcon;
	}
}
