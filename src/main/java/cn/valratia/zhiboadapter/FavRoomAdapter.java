/*
 * Binds the list of followed anchors to rows showing room id, decoded topic and room image, and
 * lets the user unfollow a room from a bottom popup. Tapping a row's follow area calls
 * showCancelPopup; confirming there calls cancelFavRoom, whose callback removes the matching
 * anchor from the shared list and refreshes the rows. popupWindow is the single popup shared
 * across rows, and a new one is built only when none is showing.
 */
package cn.valratia.zhiboadapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valratia.zhiboutil.AsyncImageLoader;
import cn.valratia.zhiboutil.FavRoom;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class FavRoomAdapter extends BaseAdapter {

    private final List<ZhuboInfo.AnchorInfo> anchors;
    private final Context context;
    private PopupWindow popupWindow;

    public FavRoomAdapter(Context context, List<ZhuboInfo.AnchorInfo> contentList, ListView litview, boolean is) {
        this.context = context;
        // The list is kept by reference, so removals in cancelFavRoom change the caller's list
        // too.
        this.anchors = contentList;
        AsyncImageLoader imageLoader = new AsyncImageLoader();
    }

    @Override
    public int getCount() {
        return this.anchors.size();
    }

    @Override
    public Object getItem(int position) {
        return this.anchors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 加载布局为一个视图
        // 把从服务器获取的数据显示在视图中
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.list_favroom_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_favroom_name);
            holder.idView = (TextView) convertView
                    .findViewById(R.id.tv_favroom_id);
            holder.avatarView = (RoundImageView) convertView
                    .findViewById(R.id.iv_favroom_pic);
            holder.addLayout = (LinearLayout)convertView.findViewById(R.id.ll_favroom_add);
            holder.addedLayout = (LinearLayout)convertView.findViewById(R.id.ll_favroom_added);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ZhuboInfo.AnchorInfo anchor = (ZhuboInfo.AnchorInfo)getItem(position);
        if (anchor != null) {
            // The room id is shown as its decimal string.
            holder.idView.setText(anchor.roomid+"");

            try {
                // A missing topic becomes an empty string so decoding never gets null.
                String title=anchor.topic == null ? "" : anchor.topic;
                // Percent escapes are read as GBK bytes and '+' becomes a space, e.g. "a+b" shows
                // as "a b"; a malformed escape throws IllegalArgumentException, which is
                // swallowed, so a recycled row keeps its earlier title.
                title= URLDecoder.decode(title,"gbk");
                holder.titleView.setText(title);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }catch(IllegalArgumentException ex){
            }

            // Every row is shown in the followed state, since the list holds only followed rooms.
            holder.addedLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);
			// The image address is the room-image base URL with the anchor's dpic appended.
			String url = ZhiboContext.URL_ROOMIMAGE_GET() + anchor.dpic;
			ImageLoader.getInstance().displayImage(url, holder.avatarView);

            // Both layouts get the same listener, so either state opens the unfollow popup.
            holder.addedLayout.setOnClickListener(createClickListener(anchor.roomid,position));
            holder.addLayout.setOnClickListener(createClickListener(anchor.roomid,position));

        }

        return convertView;
    }

    /**
     * Captures the room id and position at bind time for the popup it opens.
     */
    private View.OnClickListener createClickListener(final long roomId,final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelPopup(v,roomId,position);
            }
        };
    }

    public class ViewHolder {
        TextView titleView; //标题
        TextView idView;	//房间id
        RoundImageView avatarView; //图像
        LinearLayout addLayout;
        LinearLayout addedLayout;
    }

    /**
    * 机能：显示没关注当先直播间对话框
    */
    public void showCancelPopup(View parent, final long roomId, final int position) {

        // Guards against stacking a second popup while one is still visible.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(
                R.layout.pop_cancel_favroom, null);
        // 创建一个PopuWidow对象
        WindowManager manager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // The popup spans the full display width.
        int width = manager.getDefaultDisplay().getWidth();
        popupWindow = new PopupWindow(view, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView tv_cancle_commit = (TextView) view
                .findViewById(R.id.tv_cancle_commit);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

        tv_cancle_commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only while the popup is showing, then clears the field so the next tap
                // builds a new popup.
                if (popupWindow != null && popupWindow.isShowing()) {

                    cancelFavRoom(context, roomId,position);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        // 取消popupwindow
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // 显示PopupWindow
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Outside touches can dismiss the popup; older platform versions need a background
        // drawable for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.ZhiBoPopWindowAnim);
        // Anchored to the bottom of the window that holds the tapped view.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The row is removed only when the callback reports isfav true and code 1. It is looked up
     * again by room id, since the list may have changed since the row was bound.
     */
    private void cancelFavRoom(final Context ct, final long roomId, final int position) {

        FavRoom.cancelFavRoom(ct, roomId, new FavRoom.ICallBack() {
            @Override
            public void onResult(boolean isfav, int code,int countFavRoom) {
                if (isfav && code==1) {
                    // Stops at the first matching room id, so only one row is removed even if the
                    // id appears twice.
                    for (int i = 0; i < anchors.size(); i++) {
                        if (anchors.get(i).roomid == roomId) {
                            anchors.remove(i);
                            break;
                        }
                    }
                    // Refreshes only after a successful removal; a failed callback leaves the rows
                    // as they are.
                    notifyDataSetChanged();
                }
            }
        });
    }


}
