/*
 * Lists a family's anchors from FamilyAnchorList as rows with an avatar, a name, lock and VIP
 * markers and a nobility badge, and marks the row whose id equals currentAnchorId. Tapping the
 * avatar of an anchor other than the room LogicCenter reports asks familyList to load that anchor.
 * anchorListener then switches rooms or starts LookRoomActivity when the context is one, and
 * refreshes the rows. Avatar URLs come from BitmapUtil and load through Universal Image Loader
 * with one option set built in the constructor.
 */
package cn.valratia.cusactlayout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valratia.zhiboactivity.LookRoomActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.FamilyAnchorList;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

/**
 * @Name TuijianAdapter
 */

public class TuijianAdapter extends BaseAdapter {

    private final Context context;
    private final FamilyAnchorList familyList;
    /**
     * Final, so the marked row stays the anchor given at construction, even after a tap switches
     * rooms.
     */
    private final long currentAnchorId;
    private DisplayImageOptions options;

    static class TjViewHolder {

        TextViewEx nameView;

        RelativeLayout sendContainer;

        ImageView stateView;

        ImageView periodView;

        RoundImageView avatarView;

        ImageView topRankView;

        ImageView familyBgView;

        public View lockedView, vipRoomView;



    }

    public TuijianAdapter(Context context, FamilyAnchorList anchorList, long anchorId) {
        this.context = context;
        this.familyList = anchorList;
        currentAnchorId = anchorId;
        initImageOptions();

    }


    private <T extends View> T findView(View v, int id) {
        return (T) v.findViewById(id);
    }


    /**
     * The stateView drawable must be an AnimationDrawable, or the cast throws ClassCastException.
     * Called on every bind.
     */
    private void startIconAnimation(ImageView iv) {
        AnimationDrawable anim = (AnimationDrawable) iv.getDrawable();
        anim.start();
    }

    private void initImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.zhibo_default);
        builder.displayer(new FadeInBitmapDisplayer(200));
        builder.showImageForEmptyUri(R.drawable.zhibo_default);
        builder.showImageOnFail(R.drawable.zhibo_default);
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.delayBeforeLoading(0);
        builder.resetViewBeforeLoading(false);
        options = builder.build();
    }

    @Override
    public int getCount() {
        // getLstFamily must not be null; its size is used without a check.
        return familyList.getLstFamily().size();
    }

    @Override
    public ZhuboInfo.AnchorInfo getItem(int position) {
        // getItem and getView both cast each element, so every entry must be a
        // ZhuboInfo.AnchorInfo.
        return (ZhuboInfo.AnchorInfo) familyList.getLstFamily().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final  ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) familyList.getLstFamily().get(position);
        TjViewHolder tjViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person, null);
            tjViewHolder = new TjViewHolder();
            tjViewHolder.nameView = findView(convertView, R.id.tv_name_peo);
            tjViewHolder.sendContainer = findView(convertView, R.id.iv_send_recycler_peo);
            tjViewHolder.stateView = findView(convertView, R.id.iv_anchor_state_peo);
            tjViewHolder.periodView = findView(convertView, R.id.iv_per_pic_qi);
            tjViewHolder.avatarView = findView(convertView, R.id.iv_per_pic);
            tjViewHolder.topRankView = findView(convertView, R.id.iv_user_top_rank);
            tjViewHolder.familyBgView = findView(convertView, R.id.iv_family_tou_bg);

            tjViewHolder.lockedView = findView(convertView, R.id.iv_room_locked);
            tjViewHolder.vipRoomView = findView(convertView, R.id.iv_vip_room);
            convertView.setTag(tjViewHolder);
        } else {
            tjViewHolder = (TjViewHolder) convertView.getTag();
        }
        // Always hidden in this adapter.
        tjViewHolder.periodView.setVisibility(View.GONE);

        tjViewHolder.nameView.setText(anchorInfo.name);

        // The current anchor gets a transparent border, the online background and the family
        // background view. Others get a #ffaaaa border and the other background. Both branches set
        // all four properties, so a recycled row keeps none of its old marking.
        if (anchorInfo.id == currentAnchorId){
            tjViewHolder.avatarView.setmBorderInsideColor(Color.TRANSPARENT);
            tjViewHolder.avatarView.setmBorderOutsideColor(Color.TRANSPARENT);
            tjViewHolder.sendContainer.setBackgroundResource(R.drawable.zhibo_round_family_online_bg);
            tjViewHolder.familyBgView.setVisibility(View.VISIBLE);
        }
        else {
            tjViewHolder.familyBgView.setVisibility(View.GONE);
            tjViewHolder.avatarView.setmBorderInsideColor(Color.parseColor("#ffaaaa"));
            tjViewHolder.avatarView.setmBorderOutsideColor(Color.parseColor("#ffaaaa"));
            tjViewHolder.sendContainer.setBackgroundResource(R.drawable.zhibo_round_family_online_bg_fen);
        }
        // INVISIBLE keeps the marker's space in the layout, unlike GONE.
        tjViewHolder.lockedView.setVisibility(anchorInfo.isRoomLocked()?View.VISIBLE:View.INVISIBLE);
        tjViewHolder.vipRoomView.setVisibility(anchorInfo.isGuiZuRoom()?View.VISIBLE:View.INVISIBLE);

        // The URL is computed even when phid is 1; in that case the bundled avatar_lose1 drawable
        // is shown and nothing loads.
        String icon = BitmapUtil.getAvatarUrl(anchorInfo.id, anchorInfo.phid);
        if(anchorInfo.phid == 1) tjViewHolder.avatarView.setImageResource(R.drawable.avatar_lose1);

        else ImageLoader.getInstance().displayImage(icon, tjViewHolder.avatarView, options);

        tjViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compared against the room LogicCenter reports at tap time, not currentAnchorId,
                // so tapping the anchor of the open room does nothing.
                if(anchorInfo.id != LogicCenter.getInstance().getRoomId()){

                    // The position goes back to onSuc as pos, where it is not read.
                    familyList.loadAnchor(context, anchorInfo.id, anchorListener,position);
                }
            }
        });
        startIconAnimation(tjViewHolder.stateView);
        // A null drawable for the anchor's nobility hides the badge; otherwise the badge is shown
        // as the view's background.
        Drawable drawable = GuizuUtil.getInstance(context).getGuizuTopDrawable(anchorInfo.nobility);
        if(drawable!=null) {
            tjViewHolder.topRankView.setVisibility(View.VISIBLE);
            tjViewHolder.topRankView.setBackground(drawable);
        }
        else tjViewHolder.topRankView.setVisibility(View.GONE);

        return convertView;
    }
    /**
     * A single listener shared by all rows of this adapter.
     */
    private final FamilyAnchorList.IOnAnchorListner anchorListener = new FamilyAnchorList.IOnAnchorListner() {
        @Override
        public void onSuc(ZhuboInfo.AnchorInfo anchor, int pos) {

            if(context instanceof LookRoomActivity){
                // anchorId holds the local user's highest manage level. At 240 or 220 the open
                // activity switches rooms in place. Any other level starts a new LookRoomActivity
                // with SRC_OTHER. notifyDataSetChanged then runs whether or not the context is a
                // LookRoomActivity.
                int anchorId = GuizuUtil.getInstance(context).getMaxManageLevel(AppKernelManager.localUser.getManage());
                if(anchorId==240||anchorId==220){
                    ((LookRoomActivity)context).switchRoom(anchor,false);

                }else LookRoomActivity.start(context,((LookRoomActivity) context).getWindow().getDecorView(),anchor,LookRoomActivity.SRC_OTHER);

            }notifyDataSetChanged();

        }
        // A failed load leaves the list unchanged and shows nothing.
        @Override
        public void onFailed() {

        }
    };
}
