/*
 * Shows the avatars of room users in a RecyclerView, with badges for each user. It registers
 * itself with EventBus when constructed and receives EventRoomUser events on the main thread. Each
 * event is queued, and a flush half a second after the first queued event compares the events
 * position by position with the shown list, then sends insert, change and remove notifications.
 * Binding picks the avatar source and alpha, the level background, and the noble, lucky-number,
 * coin-level and consume-rank badges. unregister must be called to stop events, and clearUsers
 * drops both the list and any queued events.
 */
package cn.valratia.zhiboadapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valratia.eventbus.EventRoomUser;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserLiveInRoom;

/**
 * As a Comparator, it orders event pairs by descending position.
 */
public class UserRecyclerAdapter extends RecyclerView.Adapter<UserRecyclerAdapter.MyViewHolder> implements Comparator<EventRoomUser.Pair>{
    /**
     * Holds events received but not yet applied; they are added in onUserChange and consumed by
     * the delayed flush.
     */
    private final List<EventRoomUser> pendingEvents;

    public interface IItemListener {
		void onItemClick(UserLiveInRoom item);
    }

    /**
     * Bound to the looper of the thread that constructs the adapter, so that thread must have one.
     */
    private final Handler delayHandler;
    private Animatable animatable;
	private IItemListener itemListener;

    private final Context context;
    /**
     * Holds the rows the RecyclerView shows; it changes only in flushPendingEvents and clearUsers,
     * and each change is followed by a notify call.
     */
    private final List<UserLiveInRoom> users;
    private String bitmapKey;
    private final int[] coinLevelIcons = new int[]{
            com.zhifu.live.R.mipmap.coin_level1,
            com.zhifu.live.R.mipmap.coin_level2,
            com.zhifu.live.R.mipmap.coin_level3,
            com.zhifu.live.R.mipmap.coin_level4,
            com.zhifu.live.R.mipmap.coin_level5,
            com.zhifu.live.R.mipmap.coin_level6,
            com.zhifu.live.R.mipmap.coin_level7,
            com.zhifu.live.R.mipmap.coin_level8,
            com.zhifu.live.R.mipmap.coin_level9,
    };
	public UserRecyclerAdapter(Context context, boolean isLimitCoinLevel,RecyclerView recyclerView) {
		this.context = context;
		// The callback holds the adapter weakly, so delayed flush messages do not keep it
		// reachable once nothing else does.
		delayHandler = new Handler(new DelayLoadHandler(new WeakReference<UserRecyclerAdapter>(this)));
		// The property is global to the process, not scoped to this adapter.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		users = new ArrayList<>();
		pendingEvents = new ArrayList<>();
        this.limitCoinLevel = isLimitCoinLevel;
        // The registration lasts until unregister is called, and EventBus keeps a reference to the
        // adapter until then.
        EventBus.getDefault().register(this);
	}

	private static class DelayLoadHandler implements Handler.Callback{
        private final WeakReference<UserRecyclerAdapter> adapterRef;

        public DelayLoadHandler(WeakReference<UserRecyclerAdapter> adapterWeakReference) {
            adapterRef = adapterWeakReference;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                if (adapterRef.get() == null) {
                    return false;
                }
                adapterRef.get().flushPendingEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    private final int MSG_HANDLE_QUEUE_EVENT = 0x1;
    /**
     * Events are kept in arrival order. Only the first event in a quiet period schedules a flush,
     * 500 ms later, and events that arrive before it fires join that flush. For example, events at
     * 0, 100 and 400 ms are all applied at 500 ms.
     */
    private void queueUserEvent(EventRoomUser event){
	    if(delayHandler == null){
	        return;
        }
        pendingEvents.add(event);
        Message m =  delayHandler.obtainMessage(MSG_HANDLE_QUEUE_EVENT);
        if(delayHandler.hasMessages(MSG_HANDLE_QUEUE_EVENT)){
            return;
        }
        delayHandler.sendMessageDelayed(m, 500);
    }

    /**
     * When true, non-noble users show at most the first coin-level icon.
     */
    private final boolean limitCoinLevel;

    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        RelativeLayout sendLayout;
        ImageView topRankView;
        ImageView coinLevelView;
        ImageView luckyNumberView;
        private final ImageView shouView;
        SimpleDraweeView rankBadgeView;
		/**
		 * Each holder owns its animator, which is ended and dropped on recycle and before every
		 * rebind, so each row runs at most one spin.
		 */
		private ObjectAnimator rotateAnimator;
        public MyViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.circle_tou);
            sendLayout = (RelativeLayout) itemView.findViewById(R.id.iv_send_recycler);
            topRankView = (ImageView) itemView.findViewById(R.id.user_top_rank);
            luckyNumberView = (ImageView) itemView.findViewById(R.id.iv_lianghao);
            shouView = (ImageView) itemView.findViewById(R.id.iv_shou);
            coinLevelView = (ImageView) itemView.findViewById(R.id.iv_coin_level);
            rankBadgeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_user_list);
        }
    }

	@Override
	public void onViewRecycled(MyViewHolder holder) {
		super.onViewRecycled(holder);
		holder.sendLayout.setBackground(null);
		holder.topRankView.setBackground(null);
		if(holder.rotateAnimator != null){
			holder.rotateAnimator.end();
			holder.rotateAnimator = null;
		}
	}

	@Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindViewHolder(users.get(position), holder, position);
    }

    private void bindViewHolder(final UserLiveInRoom userInfo, MyViewHolder holder, int pos) {
        if (userInfo == null) {
            return;
        }
		UtilLog.logInfo("setImage", "pos:" + pos + "userid=" + userInfo.getUserId() + "    &level=" + userInfo.getUserLevel() + "   &BaseLevel=" + userInfo.getUserBaseLevel()+"      coin=="+userInfo.getCoin()+"    coin_level=="+userInfo.getCoin_level());

        // Non-robot users with a manage level above 80 and isShow false are dimmed to 30% opacity.
        float alpha = (!userInfo.isRobot() && userInfo.getMiManageLevel() > 80
                && !userInfo.isShow()) ? 0.3f : 1.0f;
        holder.avatarView.setAlpha(alpha);
        // Robots use a URL built with the key from setBitmapKey, users with a photo count of 0 get
        // the default drawable, and all others get a URL from their id and photo count.
        if (userInfo.isRobot()) {
            String image = BitmapUtil.getRobotPhotoUrl(context, userInfo.getUserId(), bitmapKey);
            FrescoUtil.displayImage(image, holder.avatarView);
        } else if (userInfo.getPhotoNum() == 0) {
            if (holder.avatarView != null) {
                FrescoUtil.setResourceImage(R.drawable.zhibo_default, holder.avatarView, false);
            }
        } else {
            String image = BitmapUtil.getUserPhotoUrl(userInfo.getUserId(),
                    userInfo.getPhotoNum());
            FrescoUtil.displayImage(image, holder.avatarView);
        }
		holder.sendLayout.setVisibility(View.VISIBLE);
        int level = userInfo.getUserBaseLevel();
        holder.sendLayout.setBackgroundResource(UtilUserLevel.getLevelIcon(level));
        // A new listener is set on each bind, so a click reports the user bound now rather than
        // one from an earlier bind of this holder.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(userInfo);
                }
            }
        });
		// The noble icon is looked up only for noble users; when there is none, the view is
		// hidden.
		Drawable guizu_level_icon = userInfo != null && userInfo.isGuiZu() ? GuizuUtil.getInstance(context).getRoomGuizuSmallIcon(userInfo.getUserId()) : null;
        if (guizu_level_icon != null) {
			holder.topRankView.setVisibility(View.VISIBLE);
			holder.topRankView.setBackground(guizu_level_icon);
        } else {
            holder.topRankView.setVisibility(View.GONE);
        }
        //设置靓号图片
        if (userInfo != null && (userInfo.isLiangHao()||userInfo.isExperiLiangHao())) {
            holder.luckyNumberView.setVisibility(View.VISIBLE);
			if(holder.rotateAnimator != null){
				holder.rotateAnimator.end();
				holder.rotateAnimator = null;
			}
			// Rotates from 0 to 360 degrees every 6 seconds at a linear rate and repeats without
			// end (count -1).
			holder.rotateAnimator = ObjectAnimator.ofFloat(holder.luckyNumberView, "rotation", 0f, 360f);
			holder.rotateAnimator.setInterpolator(new LinearInterpolator());
			holder.rotateAnimator.setDuration(6000);
			holder.rotateAnimator.setRepeatCount(-1);
			holder.rotateAnimator.start();

        } else {
            holder.luckyNumberView.setVisibility(View.GONE);
        }
        // Overrides the level-background visibility set above: the shou view takes its place.
        if (userInfo.isXiaoShou()) {
            holder.sendLayout.setVisibility(View.GONE);
            holder.shouView.setVisibility(View.VISIBLE);
        } else {
            holder.sendLayout.setVisibility(View.VISIBLE);
            holder.shouView.setVisibility(View.GONE);
        }

        // Coin levels show when limiting is on or when the local user's getAiUserId id has room
        // manage level 240.
        boolean isAiGuiZu = GuizuUtil.getInstance(context).getRoomManageLevelValue(AppKernelManager.localUser.getAiUserId()) == 240 ? true : false;
        if (limitCoinLevel || isAiGuiZu) {
            boolean isGuizu = userInfo.isGuiZu();
            holder.coinLevelView.setVisibility(View.VISIBLE);
			int lv = userInfo.getCoin_level();
			// Under the limit, a non-noble user with any positive level is shown as level 1, so 6
			// becomes 1; nobles keep their level.
			if(limitCoinLevel && !isGuizu && lv >0){
				lv = 1;
			}
			// Levels 1 to 9 map to index level-1, so 4 shows the fourth icon; 0, negatives and 10
			// or more hide the view.
			if(lv > 0 && lv< 10){
				holder.coinLevelView.setBackgroundResource(coinLevelIcons[lv-1]);
			}else{
				holder.coinLevelView.setVisibility(View.GONE);
			}
        }else{
            holder.coinLevelView.setVisibility(View.GONE);
        }
		// Ranks 1 to 3 load rankingIcons[rank-1] through a res URI built from the package name.
		if(userInfo.getConsumerank() > 0 && userInfo.getConsumerank() <= 3){
			holder.rankBadgeView.setVisibility(View.VISIBLE);
			String url = "res://" + AppUtils.getPackageName(context)+ "/" + rankingIcons[userInfo.getConsumerank()-1];
			// The tag remembers the URL already loaded, so rebinding the same rank keeps the
			// current controller and its running animation instead of building a new one.
			Object tag = holder.rankBadgeView.getTag();
			if(tag == null || !url.equals((String)tag)){
				Uri uri = Uri.parse(url);
				AbstractDraweeController draweeController = null;
				AbstractDraweeControllerBuilder controller =
						Fresco.newDraweeControllerBuilder().setUri(uri);
				controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
					@Override
					public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
						// Keeps the animatable of the most recently finished badge image; this
						// field is shared by all rows.
						UserRecyclerAdapter.this.animatable = animatable;
					}
				});
				draweeController = ((PipelineDraweeControllerBuilder) controller).setAutoPlayAnimations(true).build();
				holder.rankBadgeView.setController(draweeController);
				holder.rankBadgeView.setTag(url);
			}
            // A ranked user shows the rank badge in place of the lucky-number and noble views.
            holder.luckyNumberView.setVisibility(View.GONE);
			holder.topRankView.setVisibility(View.GONE);
		}else{
			// Clearing the tag and controller makes the next ranked bind build a fresh controller.
			holder.rankBadgeView.setTag(null);
            holder.rankBadgeView.setVisibility(View.GONE);
            holder.rankBadgeView.setController(null);
		}
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setBitmapKey(String key) {
        bitmapKey = key;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.zhibo_item_user, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * 是否更改用户的基本信息
     */
    private boolean isUserChanged(final UserLiveInRoom newUser, final UserLiveInRoom oldUser) {
        // Only id, consume rank, user level and base level are compared; changes to other fields
        // at the same position do not trigger notifyItemChanged.
        if (newUser.getUserId() != oldUser.getUserId()) {
            return true;
        } else if (newUser.getConsumerank() != oldUser.getConsumerank()
                || newUser.getUserLevel() != oldUser.getUserLevel()
                || newUser.getUserBaseLevel() != oldUser.getUserBaseLevel()) {
            return true;
        }
        return false;
    }

    /**
     * Applies each queued event in order as the full new list: pair i is compared with row i
     * rather than placed by the pair's stored position. For example, 5 rows and 3 pairs compares
     * rows 0 to 2, replaces the changed ones, then removes rows 4 and 3. With 2 rows and 4 pairs,
     * it compares rows 0 and 1 and inserts rows 2 and 3. Every event sends its own notifications,
     * and the last one decides the final size.
     */
    private void flushPendingEvents() {
        if(pendingEvents.size() == 0){
            return;
        }
        for (EventRoomUser pendingEvent : pendingEvents) {
            // The size is read again for each event because the previous event may have grown or
            // shrunk the list.
            int user_size = users.size();
            List<EventRoomUser.Pair> pairs = pendingEvent.getUsers();
            int i = 0;
            for ( ; i < pairs.size(); i ++) {
                EventRoomUser.Pair pair = pairs.get(i);
                if(i >= user_size){
                    this.users.add(pair.getUser());
                    notifyItemInserted(i);
                }else if(isUserChanged(pair.getUser(), this.users.get(i))){
                    this.users.set(i, pair.getUser());
                    notifyItemChanged(i);
                }
            }
            if(i < user_size){
                // Removing from the end backwards keeps the lower indices valid for the next
                // remove and notify.
                for (int j = user_size - 1; j >= i; j--) {
                    this.users.remove(j);
                    notifyItemRemoved(j);
                }
            }
        }
        pendingEvents.clear();
    }

    @Override
    public int compare(EventRoomUser.Pair o1, EventRoomUser.Pair o2) {
        // The higher position sorts first.
        return o2.getPosition() - o1.getPosition();
    }

    public void setItemListener(IItemListener itemListener) {
		this.itemListener = itemListener;
	}

    /**
     * Indexed by consume rank minus one, for ranks 1 to 3.
     */
    int[] rankingIcons = new int[]{
            R.mipmap.ranking_list_1,
            R.mipmap.ranking_list_2,
            R.mipmap.ranking_list_3
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(EventRoomUser event) {
        // Only events with a count of 1 are queued; all others are ignored.
        if(event.getCount() == 1){
            queueUserEvent(event);
        }
    }

    public UserLiveInRoom getUser(int pos) {
        return users.get(pos);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void clearUsers() {
        users.clear();
        // Removing the pending flush together with pendingEvents stops events received before the
        // clear from refilling the list.
        delayHandler.removeCallbacksAndMessages(null);
        pendingEvents.clear();
        notifyDataSetChanged();
    }

    //刷新该用户所在的条目
    public void removeUser(long id) {
        // The list itself is not changed: the row rebinds from the object it already holds, and an
        // unknown id does nothing.
        int pos = findPositionByUserId(id);
        if(pos >= 0){
            notifyItemChanged(pos);
        }
    }

    /**
     * Scans the rows in order and returns the first one with that id, or -1 if none matches.
     */
    private int findPositionByUserId(long id){
        for (int i = 0; i < getItemCount(); i++) {
            if (getUser(i).getUserId() == id) {
                return i;
            }
        }
        return -1;
    }
}
