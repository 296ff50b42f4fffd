/*
 * Drives a fixed grid of mic slots in a live room, one RecyclerView cell per VUserInfo entry. Each
 * cell shows a video surface or, failing that, an avatar with name, seat number, mute icon and
 * speaking animation. Slot 0 holds the local user in their own room and the anchor otherwise. The
 * public event methods change the shared entries and then notify the cell, often with an integer
 * payload so onBindViewHolder redraws only part of it. Video views may arrive before their uid is
 * seated; they wait in pendingViews until updateUser seats the uid. Each entry's userId must equal
 * its list position, because it is passed to the notify calls as the adapter position.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioVolume;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.VUserInfo;
import cn.valratia.zhiboactivity.connectmic.videolib.util.BreathAnimation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.AudioStateManager;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import io.agora.rtc.IRtcEngineEventHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SmallVideoAdapter9mic extends RecyclerView.Adapter<SmallVideoAdapter9mic.ViewHolder> {

    private final Context context;
    /**
     * One entry per mic slot. The constructor gives each entry a userId equal to its list
     * position, and the notify calls pass userId as the adapter position, so the two must stay
     * equal.
     */
    private final List<VUserInfo> userInfos;
    /**
     * Cell edge lengths in pixels: half and a third of the screen width, e.g. 540 and 360 on a
     * 1080-pixel-wide screen. Only the three-slot layout uses the larger one.
     */
    private final int largeSize;
    private final int smallSize;
    /**
     * Video views whose uid matched no slot when they arrived. Each waits here until updateUser
     * seats that uid and bindPendingView moves it onto the slot.
     */
    private final List<UserVideoView> pendingViews;
    private final int bigMicSize;
    private final int smallMicSize;
    private final int userCount;
    /**
     * Holds the ownUid argument; findSlotByUid and setVideoView route this uid straight to slot 0
     * without searching.
     */
    private final int ownIndex;


    /**
     * Builds userCount empty placeholders, then fills slot 0. When LogicCenter reports the user's
     * own room it uses the local user's nickname, photo number and audio flag, otherwise the
     * anchor's name and phid. In both branches slot 0 takes ownUid as its source id.
     */
    public SmallVideoAdapter9mic(Context context, int ownUid, int userCount) {
        this.context = context;
        this.userInfos = new ArrayList<>(userCount);
        this.pendingViews = new ArrayList<>();
        for (int i = 0; i < userCount; ++i) {
            VUserInfo vUserInfo = new VUserInfo(i, "", 0, 0, false, false);
            userInfos.add(vUserInfo);
        }

        VUserInfo vUserInfo = userInfos.get(0);
        if (LogicCenter.getInstance().isSelfRoom()) {
            vUserInfo.setName(AppKernelManager.localUser.getApszNickName());
            vUserInfo.setSourceId(ownUid);
            vUserInfo.setPosition(AppKernelManager.localUser.getAusPhotoNumber());
            // The stored flag is the negation of AudioStateManager.isEnabled(); bind shows the
            // mute icon when this flag is true.
            vUserInfo.setAudioEnabled(!AudioStateManager.isEnabled());
        }
        else{
            ZhuboInfo.AnchorInfo anchorInfo =  LogicCenter.getInstance().getAnchorInfo();
            vUserInfo.setName(anchorInfo.name);
            vUserInfo.setTimestamp(anchorInfo.phid);
            vUserInfo.setSourceId(ownUid);
        }


        largeSize = ZhiboUIUtils.getScreenWidthByContext(context) / 2;
        smallSize = ZhiboUIUtils.getScreenWidthByContext(context) / 3;
        ZhiboUIUtils.dpToPx(context,18f);
        bigMicSize = ZhiboUIUtils.dpToPx(context,45F);
        smallMicSize = ZhiboUIUtils.dpToPx(context,19F);
        this.userCount = userCount;
        this.ownIndex = ownUid;
    }

    /**
     * Only a slot with no video view takes a pending one. The removal inside the for-each is
     * followed at once by a return, so the iterator never advances after the change and no
     * ConcurrentModificationException arises. Returns true when a view was attached, and the
     * caller uses that to ask for a full rebind.
     */
    private boolean bindPendingView(VUserInfo vUserInfo) {
        if (vUserInfo.videoView == null) {
            for (UserVideoView view : pendingViews) {
                if (view.uid == vUserInfo.getSourceId()) {
                    vUserInfo.setVideoView(view);
                    pendingViews.remove(view);
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Linear search on slot index that returns null when no slot has that userId, so callers must
     * check the result.
     */
    private VUserInfo findUserByIndex(int index) {
        VUserInfo targetInfo = null;
        for (VUserInfo info : userInfos) {
            if (info.userId == index) {
                return info;
            }

        }
        return targetInfo;
    }

    /**
     * The own uid is always slot 0. Any other uid takes the userId of the first slot whose source
     * id matches, and -1 means the uid is not seated yet.
     */
    private int findSlotByUid(int uid) {
        if (uid == ownIndex) return 0;
        for (VUserInfo info : userInfos){
            if (uid == info.getSourceId()) return info.userId;
        }
        return -1;
    }

    private VUserInfo getUserAt(int index) {
        return userInfos.get(index);
    }

    @Override
    public int getItemCount() {
        return userInfos.size();
    }

    /**
     * When the uid has no slot, the view goes to pendingViews and index stays -1, so nothing is
     * redrawn. For the own uid, index stays 0 and cell 0 is rebound.
     */
    public void setVideoView(int uid, UserVideoView videoView) {
        int index = 0;
        VUserInfo vUserInfo;
        if (uid == ownIndex) {
            vUserInfo = userInfos.get(0);
            vUserInfo.setVideoView(videoView);
        } else {
            index = findSlotByUid(uid);
            if (index == -1) {
                pendingViews.add(videoView);
            } else {
                vUserInfo = getUserAt(index);
                vUserInfo.setVideoView(videoView);
            }
        }

        if (index != -1) {
            notifyItemChanged(index);
        }

    }

    /**
     * Sets the lock through the videoEnabled flag and empties the slot either way by dropping its
     * video view and zeroing its source id. bind then shows the lock or add icon for the empty
     * slot.
     */
    public void setMicLock(int userIndex, boolean isLock) {
        boolean updated = false;
        for (VUserInfo info : userInfos) {
            if (info.userId == userIndex) {
                info.videoEnabled = isLock;
                info.videoView = null;
                info.setSourceId(0);
                updated = true;
                break;
            }
        }
        if (updated) {
            notifyItemChanged(userIndex);
        }
    }

    /**
     * The uid argument is compared with the slot index, not with the source id. The timestamp is
     * kept only while the flag is true and reset to 0 otherwise. Payload 2 makes the cell redraw
     * just its audio icon.
     */
    public void updateStreamState(int uid, boolean enabled, long timestamp) {
        boolean updated = false;
        for (VUserInfo info : userInfos) {
            if (info.userId == uid) {
                info.audioEnabled = enabled;
                if (info.audioEnabled) {
                    info.setTimestamp(timestamp);
                } else {
                    info.setTimestamp(0);
                }
                updated = true;
                break;
            }
        }

        if (updated) {
            notifyItemChanged(uid, 2);
        }


    }

    /**
     * Finds the seated slot by source id and stores the text in remark. Payload 3 redraws only the
     * count text, which bind also fills from remark.
     */
    public void setNickname(long uid, String nick) {
        int userIndex = -1;
        boolean updated = false;
        for (VUserInfo info : userInfos) {
            if (info.getSourceId() == uid) {
                info.remark = nick;
                userIndex = info.getUserId();
                updated = true;
                break;
            }
        }
        if (updated) {
            notifyItemChanged(userIndex, 3);
        }

    }

    /**
     * A selected slot counts as having no video, so the full rebind hides its video container and
     * shows the avatar.
     */
    public void setMute(long uid, boolean muted) {
        boolean updated = false;
        int userIndex = -1;
        for (VUserInfo info : userInfos) {
            if (info.getSourceId() == uid) {
                info.setSelected(muted);
                userIndex = info.getUserId();
                updated = true;
                break;
            }
        }

        if (updated) {
            notifyItemChanged(userIndex);
        }
    }

    /**
     * Recomputes every slot's speaking flag from one volume report. Below a total volume of 20
     * every flag is cleared. Otherwise a slot is speaking when an entry's uid equals its source
     * id, or when the entry's uid is 0 and the slot holds the local user. Example: total 35 with
     * entries for 0 and 1002 marks the local user's slot and the slot seated with 1002, and clears
     * the rest. Only slots whose flag changed, as updateDirty reports, get a payload 4 rebind.
     */
    public void updateVolumes(EventAudioVolume event) {
        IRtcEngineEventHandler.AudioVolumeInfo[] infos = event.getVolumeInfos();
        for (int i = 0; i < userInfos.size(); ++i) {
            VUserInfo vUserInfo = userInfos.get(i);
            long uid = vUserInfo.getSourceId();
            boolean updated = false;

            try {
                if (event.getTotalVolume() >= 20) {
                    boolean find = false;
                    for (int j = 0, count = infos.length; j < count; ++j) {
                        if ((infos[j].uid == 0 && uid == (AppKernelManager.localUser.getAiUserId())) || infos[j].uid == uid) {
                            updated = vUserInfo.updateDirty(true);
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        updated = vUserInfo.updateDirty(false);
                    }

                } else {
                    updated = vUserInfo.updateDirty(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (updated) {
                notifyItemChanged(i, 4);
            }

        }

    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.micStateIcon.setTag(null);
        holder.videoContainer.removeAllViews();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.anchorBg.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        VUserInfo vUserInfo = getUserAt(position);
        UserVideoView videoView = vUserInfo.videoView;
        holder.micStateIcon.setTag(vUserInfo);
        UtilLog.logError("video", "bind video" + (videoView != null));
        FrameLayout container = holder.videoContainer;
        if (null != videoView) {
            if (container.getTag() != videoView.surfaceView) {
                UtilLog.logError("video", "bind video add");
                SurfaceView surfaceView = videoView.surfaceView;
                // addView throws IllegalStateException for a view that still has a parent, so the
                // surface is first taken out of whichever container held it.
                if (surfaceView.getParent() != null) {
                    ((ViewManager) surfaceView.getParent()).removeView(surfaceView);
                }
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                surfaceView.setLayoutParams(params);
                holder.videoContainer.addView(surfaceView);
                // Draws this surface above other surface views in the window while keeping it
                // below the normal views.
                surfaceView.setZOrderMediaOverlay(true);

                holder.videoContainer.setTag(videoView);
            }


        } else {
            // Hiding the avatar here makes bind load the image again for a seated slot, since bind
            // loads it only when the avatar is not visible.
            container.removeAllViews();
            holder.videoContainer.setTag(null);
            holder.volumeIcon.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.GONE);
        }
        holder.bind(vUserInfo, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int payload = (int) payloads.get(0);
            VUserInfo target = getUserAt(position);
            switch (payload) {
                case 4: //volume change
                    // Empty slots have no speaker and are skipped.
                    if (target.getSourceId() == 0) return;
                    boolean open = false;
                    // A slot showing video gets the breathing effect on its audio icon; any other
                    // slot gets the volume ring animation.
                    if (target.videoView == null || target.isSelected()) {
                        open = false;
                    } else {
                        open = true;
                    }

                    holder.refreshAudio(open, target);
                    break;
                case 2: //state
                    holder.setAudioMute(target.isAudioEnabled());
                    break;
                case 3: //nickname
                    holder.setCountText(target.remark);
                    break;
                case 0: //mic state
                    holder.micStateIcon.setTag(target);
                    holder.bind(target, position);
                    break;
                case 5:
                    holder.micStateIcon.setTag(target);
                    break;
            }
        }

    }

    /**
     * Copies the new data onto the slot with the same userId, then tries to attach a video view
     * that arrived earlier for its uid. With a view attached, the cell needs a full rebind to add
     * the surface; otherwise payload 0 rebinds only icons and texts. The notify uses the
     * argument's userId even when no slot matched.
     */
    public void updateUser(VUserInfo vUserInfo) {
        boolean updated = false;
        for (VUserInfo info : userInfos) {
            if (info.userId == vUserInfo.userId) {
                info.copyFrom(vUserInfo);
                updated = bindPendingView(info);
                break;
            }

        }
        int index = vUserInfo.userId;
        if (updated) {
            notifyItemChanged(index);
        } else {
            notifyItemChanged(index, 0);
        }
    }

    /**
     * Locking empties a slot each time it is reported, but a redraw is requested only when the
     * lock flag actually changed.
     */
    public void onAllMicClose(CrsAllMicCloseNotify allMicCloseNotify) {
        VUserInfo targetInfo;
        for (CrsAllMicCloseNotify.MicInfo micInfo : allMicCloseNotify.getMicInfo()) {
            targetInfo = findUserByIndex(micInfo.getIndex());
            if (targetInfo == null) {
                continue;
            }

            boolean oldLockStatus = targetInfo.videoEnabled;
            targetInfo.videoEnabled = micInfo.isbLockMic();
            if (targetInfo.videoEnabled) {
                targetInfo.videoView = null;
                targetInfo.setSourceId(0);
            }
            if (oldLockStatus != targetInfo.videoEnabled) {
                notifyItemChanged(userInfos.indexOf(targetInfo));
            }
        }
    }

    /**
     * Swaps the contents of the source and destination slots. Both are copied before either
     * changes, because the first loop overwrites the source slot; reading it afterwards would give
     * the destination its own data back. Each copy's userId is reset to the slot it lands in.
     * Example: source 2 and destination 5 leave slot 2 with the former slot 5 data and slot 5 with
     * the former slot 2 data, with userIds still 2 and 5.
     */
    public void onMicChange(CrsMicChangeRQNotify remoteUserInfo) {
        VUserInfo srcInfo = new VUserInfo(findUserByIndex(remoteUserInfo.getSrcIndex()));
        VUserInfo destInfo = new VUserInfo(findUserByIndex(remoteUserInfo.getDestIndex()));
        for (VUserInfo info : userInfos) {

            if (info.userId == remoteUserInfo.getSrcIndex()) {
                destInfo.userId = remoteUserInfo.getSrcIndex();
                info.copyFrom(destInfo);
                notifyItemChanged(info.userId);
            }
        }
        for (VUserInfo info : userInfos) {
            if (info.userId == remoteUserInfo.getDestIndex()) {
                srcInfo.userId = remoteUserInfo.getDestIndex();
                info.copyFrom(srcInfo);
                notifyItemChanged(info.userId);

            }
        }
    }

    /**
     * Frame resources for the speaking animation, in playback order from 1 to 40.
     */
    private final int[] animFrames = {
            R.mipmap.audio_ani1, R.mipmap.audio_ani2, R.mipmap.audio_ani3, R.mipmap.audio_ani4,
            R.mipmap.audio_ani5, R.mipmap.audio_ani6, R.mipmap.audio_ani7, R.mipmap.audio_ani8,
            R.mipmap.audio_ani9, R.mipmap.audio_ani10, R.mipmap.audio_ani11, R.mipmap.audio_ani12,
            R.mipmap.audio_ani13, R.mipmap.audio_ani14, R.mipmap.audio_ani15, R.mipmap.audio_ani16,
            R.mipmap.audio_ani17, R.mipmap.audio_ani18, R.mipmap.audio_ani19, R.mipmap.audio_ani20,
            R.mipmap.audio_ani21, R.mipmap.audio_ani22, R.mipmap.audio_ani23, R.mipmap.audio_ani24,
            R.mipmap.audio_ani25,
            R.mipmap.audio_ani26, R.mipmap.audio_ani27, R.mipmap.audio_ani28, R.mipmap.audio_ani29,
            R.mipmap.audio_ani30, R.mipmap.audio_ani31, R.mipmap.audio_ani32, R.mipmap.audio_ani33,
            R.mipmap.audio_ani34, R.mipmap.audio_ani35, R.mipmap.audio_ani36, R.mipmap.audio_ani37,
            R.mipmap.audio_ani38, R.mipmap.audio_ani39, R.mipmap.audio_ani40
    };


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_smallvideo_view9mic, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView, userCount);
        if (userCount == 3) {
            itemView.getLayoutParams().width = largeSize;
            itemView.getLayoutParams().height = largeSize;
        } else {
            itemView.getLayoutParams().width = smallSize;
            itemView.getLayoutParams().height = smallSize;
        }

        viewHolder.setMicSize(userCount == 3);
        return viewHolder;
    }

    /**
     * The micStateIcon tag carries the bound slot, the audioOpenIcon tag a cached BreathAnimation
     * and the volumeIcon tag a cached AnimationDrawablePlay.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView countText;
        TextView nickText;
        ImageView liveIcon;
        ImageView anchorIcon;
        ImageView audioOpenIcon;
        ImageView micStateIcon;
        TextView numText;
        SimpleDraweeView micBg;
        SimpleDraweeView avatar;
        ImageView volumeIcon;
        FrameLayout root;
        FrameLayout videoContainer;
        View anchorBg;
        private final ImageView guiFrame;

        /**
         * A slot shows video only when it has a view and is not muted, and counts as seated when
         * its source id is nonzero. Cell 0 never shows the live icon, count or nickname, and it
         * alone shows the anchor icon. The mic icon appears only on empty slots without video.
         */
        public void bind(VUserInfo info, int position) {
            UserVideoView userVideoView = info.getVideoView();
            boolean hasVideo = (userVideoView != null && !info.isSelected());
            audioOpenIcon.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            boolean isUser = info.getSourceId() != 0;
            liveIcon.setVisibility(position != 0 ? (isUser ? View.VISIBLE : View.GONE) : View.GONE);

            countText.setVisibility(position != 0 ? (isUser ? View.VISIBLE : View.GONE) : View.GONE);
            nickText.setVisibility(position != 0 ? (isUser ? View.VISIBLE : View.GONE) : View.GONE);
            if (position != 0) {
                if (anchorIcon != null) anchorIcon.setVisibility(View.GONE);
            } else {
                if (anchorIcon != null) anchorIcon.setVisibility(View.VISIBLE);
            }


            if (!isUser && !hasVideo) {
                micStateIcon.setVisibility(View.VISIBLE);
            } else {
                micStateIcon.setVisibility(View.GONE);
            }
            videoContainer.setVisibility(info.isSelected() ? View.GONE : View.VISIBLE);
            if (isUser) {
                setCountText(info.remark);
                String name = info.getName();
                try {
                    // On UnsupportedEncodingException the undecoded name is kept.
                    name = URLDecoder.decode(name, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                nickText.setText(name);
                if (hasVideo) {
                    micBg.setVisibility(View.GONE);
                    volumeIcon.setVisibility(View.GONE);
                    avatar.setVisibility(View.GONE);

                } else {
                    micBg.setVisibility(View.VISIBLE);
                    FrescoUtil.blurImage(micBg, info.getAvatarUrl(), 10, 10);
                    // Loading only when the avatar is hidden avoids a new image request on every
                    // full bind of the same seated slot.
                    if (avatar.getVisibility() != View.VISIBLE) {
                        FrescoUtil.displayImage(info.getAvatarUrl(), avatar);
                        avatar.setVisibility(View.VISIBLE);
                    }
                }

                audioOpenIcon.setImageResource(info.isAudioEnabled() ? R.mipmap.icon_audio_state_mute : R.mipmap.icon_audio_state_open);
            } else {
                nickText.setText("");
                micStateIcon.setImageResource(info.videoEnabled ? R.mipmap.icon_mic_lock_ex : R.mipmap.icon_mic_add_ex);
                micBg.setVisibility(View.GONE);
                volumeIcon.setVisibility(View.GONE);
            }

            // Seat numbers are shown from cell 1 onward except in the three-slot layout; cell 4,
            // for example, reads "4".
            if (layoutMode != 3 && numText != null && position != 0) {
                numText.setText("" + position);
                numText.setVisibility(View.VISIBLE);
            } else {
                numText.setText("");
            }


            Drawable guiFrameDrawable = null;
            // The frame comes from the local user's level only when the adapter's own uid is the
            // local user's id and this slot holds that uid. Any other slot uses the room lookup by
            // source id, and a null drawable hides the frame.
            if(ownIndex == (AppKernelManager.localUser.getAiUserId())
                    && info.getSourceId() == ownIndex) {
                int guizuLevel = GuizuUtil.getUserGuizuLevel(AppKernelManager.localUser);
                 guiFrameDrawable = GuizuUtil.getGuizuFrameDrawable(context, guizuLevel);
            }
            else{
                guiFrameDrawable =  GuizuUtil.getInstance(context).getRoomGuizuFrameDrawable(info.getSourceId());
            }
            if(guiFrameDrawable == null){
                guiFrame.setVisibility(View.GONE);
            }
            else{
                guiFrame.setVisibility(View.VISIBLE);
                guiFrame.setBackground(guiFrameDrawable);
            }
        }

        /**
         * The slot count passed from onCreateViewHolder; the value 3 selects the three-slot
         * layout.
         */
        private final int layoutMode;

        public ViewHolder(View itemView, int layoutMode) {
            super(itemView);
            root = (FrameLayout) itemView;
            this.layoutMode = layoutMode;
            countText = (TextView) itemView.findViewById(R.id.tv_count);
            nickText = (TextView) itemView.findViewById(R.id.tv_nick);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live);
            anchorIcon = (ImageView) itemView.findViewById(R.id.iv_anchor);
            audioOpenIcon = (ImageView) itemView.findViewById(R.id.iv_audio_open);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            micBg = (SimpleDraweeView) itemView.findViewById(R.id.iv_micbg);
            volumeIcon = (ImageView) itemView.findViewById(R.id.sdv_audio_volume);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_user_avtar);
            micStateIcon = (ImageView) itemView.findViewById(R.id.iv_mic_state);
            anchorBg = itemView.findViewById(R.id.v_anchor_bg);
            videoContainer = (FrameLayout) itemView.findViewById(R.id.iv_video_container);
            // Replaces the inflated layout params with RecyclerView ones, which onCreateViewHolder
            // then resizes.
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            guiFrame = (ImageView) itemView.findViewById(R.id.iv_gui_frame);
        }

        public void setCountText(String count) {
            countText.setText(ZhiboCustomUtil.formatCountCompact(MyApplication.application,count));
        }

        /**
         * Acts only while the slot is speaking. The first call builds the tinted animation and
         * caches it in the view's tag. Later calls resume the cached animation if it has stopped
         * instead of building another.
         */
        private void startVolumeAnimation(VUserInfo userInfo) {
            if (userInfo.isDirty()) {
                volumeIcon.setVisibility(View.VISIBLE);
                Object tag = volumeIcon.getTag();
                if (tag == null) {

                    final AnimationDrawablePlay playGift = AnimationDrawablePlay.newInstance();
                    playGift.bindImageView(volumeIcon);
                    playGift.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#20e5dc"), PorterDuff.Mode.MULTIPLY));
                    playGift.setFrames(animFrames, 66, false);
                    AnimationDrawablePlay animationDrawablePlay = playGift.start();
                    animationDrawablePlay.setClearOnEnd(true);
                    volumeIcon.setTag(animationDrawablePlay);
                } else {
                    AnimationDrawablePlay animationDrawablePlay = (AnimationDrawablePlay) tag;
                    if (!animationDrawablePlay.isPlaying()) {
                        animationDrawablePlay.resume();
                    }
                }

            }

        }

        /**
         * Breathing starts only when the flag is true, and refreshAudio passes the slot's speaking
         * state as that flag. The animation is created once per icon and kept in its tag.
         */
        private void startBreath(boolean isImmediate) {
            Object tag = audioOpenIcon.getTag();
            BreathAnimation breathAnimation;
            if (isImmediate) {
                if (tag == null) {
                    breathAnimation = new BreathAnimation(audioOpenIcon);
                    audioOpenIcon.setTag(breathAnimation);
                } else {
                    breathAnimation = (BreathAnimation) tag;
                }
                breathAnimation.startBreathing();
            }
        }


        void refreshAudio(boolean showEffect, VUserInfo userInfo) {
            if (showEffect) {
                startBreath(userInfo.isDirty());
            } else {
                startVolumeAnimation(userInfo);
            }
        }

        /**
         * True picks the large mic icon used by the three-slot layout.
         */
        public void setMicSize(boolean mode) {
            ViewGroup.LayoutParams params = micStateIcon.getLayoutParams();
            int size = mode ? bigMicSize : smallMicSize;
            params.height = size;
            params.width = size;
            micStateIcon.setLayoutParams(params);
        }


        /**
         * A true flag stops any breathing animation and shows the mute icon, matching the icon
         * choice in bind.
         */
        public void setAudioMute(boolean audioEnabled) {
            Object tag = audioOpenIcon.getTag();
            if (audioEnabled && tag != null) {
                BreathAnimation breathAnimation = (BreathAnimation) tag;
                breathAnimation.stopBreathing();
            }
            audioOpenIcon.setImageResource(audioEnabled ? R.mipmap.icon_audio_state_mute : R.mipmap.icon_audio_state_open);
        }
    }

    /**
     * Resets every slot, then empties the list and pending views. Afterwards the adapter has no
     * items, and calls that index the list, such as getUserInfo or setVideoView for the own uid,
     * throw IndexOutOfBoundsException.
     */
    public void clearAll() {
        for (VUserInfo vUserInfo : userInfos) {
            vUserInfo.setVideoView(null);
            vUserInfo.position = 0;
            vUserInfo.setSourceId(0);
            vUserInfo.name = "";
            vUserInfo.setVideoView(null);
        }
        userInfos.clear();
        pendingViews.clear();
        notifyDataSetChanged();
    }

    /**
     * userIndex is a list position; out-of-range values throw IndexOutOfBoundsException.
     */
    public VUserInfo getUserInfo(int userIndex) {
        return userInfos.get(userIndex);
    }


    /**
     * Empties the first slot seated with uid unless that slot is 0, which keeps its occupant. The
     * search stops at the first match either way.
     */
    public void releaseUserView(int uid) {
        for (VUserInfo info : userInfos) {
            if (uid == info.getSourceId()) {
                if (info.getUserId() != 0) {
                    info.setVideoView(null);
                    info.position = 0;
                    info.setSourceId(0);
                    info.name = "";
                    notifyItemChanged(info.userId);
                }
                break;
            }
        }
    }
}
