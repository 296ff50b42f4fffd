/*
 * Binds a list of searched users to list rows, showing each user's name, fan count, avatar, rank
 * badge and a follow or followed control. getView inflates a row only once and caches its child
 * views in a ViewHolder kept in the row's tag, then fills them from the UserInfoSearch at that
 * position. Tapping a control shows the shared progress dialog and calls UserFollow.followUser. On
 * a zero status the callback flips the item's followed flag, adjusts its fan count and calls
 * notifyDataSetChanged, so getView redraws the row from the updated item.
 */
package cn.valratia.zhiboadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valratia.info.UserInfoSearch;
import cn.valratia.zhiboutil.AsyncImageLoader;
import cn.valratia.zhiboutil.UserFollow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.util.List;

public class ZhiboSearchAdapter extends BaseAdapter {
	
	/**
	 * The settings path below casts this to Activity, so it must be one whenever notifications are
	 * off.
	 */
	final Context context;
	private final List<UserInfoSearch> searchList;
	/**
	 * One dialog shared by all rows: it is shown before each follow request and dismissed in that
	 * request's callback whatever the status.
	 */
	final LiveProgressDialog progressDialog;

	
	public ZhiboSearchAdapter(Context context, List<UserInfoSearch> myList, ListView listFavo){
		this.context = context;
		this.searchList = myList;
		new AsyncImageLoader() ;
		progressDialog = new LiveProgressDialog(this.context);
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows.
		if(searchList == null)
			return 0;
		return searchList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return searchList.get(position);
	}
	@Override
	public long getItemId(int position) {
		 UtilLog.logInfo("fanList", "getItemId："+position);
		// The position doubles as the id, so ids change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UtilLog.logInfo("Adapter", "getview id is : " + position);
		ViewHolder holder;

		// Only a fresh row is inflated and looked up. A recycled row reuses the holder from its
		// tag, so every field below must be set on each call or it keeps the previous user's
		// value.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_search_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_search_name);
			holder.numText = (TextView) convertView.findViewById(R.id.tv_search_num);
			holder.avatarImage = (RoundImageView) convertView.findViewById(R.id.iv_search_tou);
			holder.followLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_fen_s);
			holder.unfollowLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_fen_n);
			holder.guanText = (TextView)convertView.findViewById(R.id.textView_guan);
			ImageView guizuImage = (ImageView) convertView.findViewById(R.id.iv_guizu);
			ImageView lianghaoImage = (ImageView) convertView.findViewById(R.id.iv_lianghao);
			ImageView guanliImage = (ImageView) convertView.findViewById(R.id.iv_guanli);
			ImageView xiaoshouImage = (ImageView) convertView.findViewById(R.id.iv_xiaoshou);
			holder.rankImage = (ImageView) convertView.findViewById(R.id.iv_user_top_rank);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
				
		final UserInfoSearch userSearch = (UserInfoSearch) getItem(position);
		final SearchInfo.UserInfo userInfo = userSearch.getInfo();
		// A blank or whitespace-only nickname falls back to the user id; a nick of "  " trims to
		// length 0, so the id is shown.
		if(userInfo.nick_nm.trim().length() > 0)
			holder.nameText.setText(userInfo.nick_nm);
		else{
			holder.nameText.setText(userInfo.user_id);
		}
		
		// 图片控件赋tag值
		final String imageUrl = ZhiboContext.URL_IMAGE_GET() + userInfo.user_id+"_"+userInfo.photo_num + "_200*200.jpg";
		holder.avatarImage.setTag(imageUrl);
		// Reset to the default first so a recycled row never keeps another user's avatar while the
		// new one loads.
		holder.avatarImage.setImageResource( R.drawable.zhibo_default);
		// photo_num "0" keeps the default image, "1" shows the lost-avatar image, and any other
		// value loads the URL built from the user id and photo number.
		if(!"0".equals(userInfo.photo_num)){
			String url  = BitmapUtil.getAvatarUrl(Long.valueOf(userInfo.user_id), Integer.valueOf(userInfo.photo_num));
			if(Integer.valueOf(userInfo.photo_num) == 1) {
				holder.avatarImage.setImageResource(R.drawable.avatar_lose1);
			}else {
				ImageLoader.getInstance().displayImage(url, holder.avatarImage);
			}


		}
		// When full user details are present, this block runs after the one above and decides the
		// final avatar: the lost-avatar image if the avatar audit failed, otherwise the URL load.
		if(userSearch.getUserInfo() != null){
			String url  = BitmapUtil.getAvatarUrl(Long.valueOf(userInfo.user_id), Integer.valueOf(userInfo.photo_num));
			if(userSearch.getUserInfo().data.isAvatarAuditFailed()) {
				holder.avatarImage.setImageResource(R.drawable.avatar_lose1);
			}else {
				ImageLoader.getInstance().displayImage(
						url,
						holder.avatarImage);
			}
		}
		
		// Both layouts get a visibility in every branch so a recycled row never shows the previous
		// state: not followed shows unfollowLayout, followed shows followLayout.
		if(!userSearch.isGuanzhu()){
			holder.followLayout.setVisibility(View.GONE);
			holder.unfollowLayout.setVisibility(View.VISIBLE);
			// The viewer's own row shows the followed layout with the title text.
			// setOnClickListener below makes the view clickable again, so the id check inside
			// onClick is what stops this row from sending a request.
			if(userInfo.user_id.equals(String.valueOf(AppKernelManager.localUser.getAiUserId()))){
				holder.unfollowLayout.setVisibility(View.GONE);
				holder.followLayout.setVisibility(View.VISIBLE);
				holder.guanText.setText(context.getResources().getString(R.string.zhibo_guanzhu_title));
				holder.followLayout.setClickable(false);
			}
		}else{
			holder.followLayout.setVisibility(View.VISIBLE);
			holder.unfollowLayout.setVisibility(View.GONE);

		}
		
		// Captured at bind time; the callback below tests this snapshot, not the item's current
		// count.
		final int fansCount = userSearch.getFansCount();
		holder.numText.setText(fansCount + "");
		
		//不允许自己关注
		
		holder.followLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(userInfo.user_id.equals(String.valueOf(AppKernelManager.localUser.getAiUserId()))){
					return;
				}
				progressDialog.show();
				// The false flag pairs with the callback clearing the followed flag; the call with
				// true below sets it.
				UserFollow.followUser(context, Long.valueOf(userInfo.user_id), false, new ZhiboContext.ICallBack() {
					@Override
					public void OnCallback(Object obj) {
						// The callback's first element is a status code, and only 0 counts as
						// success. The dialog is closed on any status.
						if(((Integer)((Object[])obj)[0]) == 0){
							userSearch.setGuanzhu(false);
							// The decrement is skipped when the count shown at bind was 0, so a
							// row showing 0 stays at 0.
							if(fansCount != 0){
								userSearch.setFansCount(userSearch.getFansCount() - 1);
							}
							notifyDataSetChanged();
						}
						progressDialog.dismiss();
					}
				});
			}
		});
		
		holder.unfollowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(userInfo.user_id.equals(String.valueOf(AppKernelManager.localUser.getAiUserId()))){
					return;
				}
				// When notifications are off, a prompt offers to open app settings through its
				// right button. The follow request below is sent whether or not the prompt
				// appears.
				if (!NotificationsUtils.areNotificationsEnabled(context)) {
					CustomDialogUtil.showDialog(context, context.getString(R.string.tishi),
							context.getString(R.string.jiGuangToast), context.getString(R.string.goto_set),context.getString(R.string.cancel),
							new CustomDialogUtil.CustomDlgOnClick() {
								@Override
								public void OnClick(boolean isLeftBtn) {
									if(!isLeftBtn){
										NotificationsUtils.openAppSettings((Activity) context, 0);
									}
								}
							},true);
				}
				progressDialog.show();
				UserFollow.followUser(context, Long.valueOf(userInfo.user_id), true, new ZhiboContext.ICallBack() {
					@Override
					public void OnCallback(Object obj) {
						if(((Integer)((Object[])obj)[0]) == 0){
							userSearch.setGuanzhu(true);
							// Success marks the user followed and adds one fan. The rebind then
							// swaps the row to the followed layout showing the new count.
							userSearch.setFansCount(userSearch.getFansCount() + 1);
							notifyDataSetChanged();
						}
						progressDialog.dismiss();
					}
				});
			}
		});
		
		// A null rank drawable hides the badge. Visibility is set both ways so recycled rows stay
		// correct.
		if(userSearch.getRankDrawable(context) == null){
			holder.rankImage.setVisibility(View.GONE);
		}else{
			holder.rankImage.setVisibility(View.VISIBLE);
			holder.rankImage.setBackgroundDrawable(userSearch.getRankDrawable(context));
		}
		
	    return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder{
		TextView nameText;
		TextView numText;
		TextView guanText;
		RoundImageView avatarImage;
		LinearLayout followLayout;
		LinearLayout unfollowLayout;
		ImageView rankImage;
	}

}
