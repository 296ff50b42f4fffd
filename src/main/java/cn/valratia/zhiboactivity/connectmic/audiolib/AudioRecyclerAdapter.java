/*
 * Binds up to six voice-room seats for a RecyclerView. The item count comes from mode alone, so
 * positions past the end of micInfos render as empty seats. An occupied seat shows avatar, name
 * and mute icon, plus a formatted count on every seat except the main one at position 0; an empty
 * seat shows a placeholder and a seat name. A per-position AnimationDrawablePlay drives the
 * speaking animation, and setMicInfos and clearMics release those players. In simpleMode binding
 * only resets the views.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;
import com.zhifu.live.R;

import java.util.List;

public class AudioRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * These are mode codes, not seat counts: getItemCount maps ONE, FOUR and SIX to 1, 4 and 6
     * items.
     */
    public static final int ONE=1;//一
    public static final int FOUR=2;//四
    public static final int SIX=3;//六
    /**
     * Stored by reference, so clearMics empties the caller's list too.
     */
    private List<AudioMicAnchorInfo> micInfos;//麦位信息
    private OnChildClickListener childClickListener;//child点击事件
    private final Context context;//上下文
    /**
     * One player slot per seat position, six in all, filled by startAnimation.
     */
    private AnimationDrawablePlay[] animPlays;
    private int mode;
    /**
     * Pixel size of the main seat's avatar, from 76dp.
     */
    private final int avatarSize;
    /**
     * Pixel size of the main seat's container and animation view, from 100dp.
     */
    private final int seatSize;
    /**
     * When true, bindHolder only resets views and never reads seat data.
     */
    private final boolean simpleMode;
    private boolean anchorMode;//主播端

    /**
     * Indexed by position - 1 for empty side seats, so position 1 shows mic_1.
     */
    private final int[] micNameIds = {R.string.mic_1, R.string.mic_2, R.string.mic_3,
            R.string.mic_4, R.string.mic_5, R.string.mic_6};//麦位名称

    public AudioRecyclerAdapter(Context context, List<AudioMicAnchorInfo> infos, int mode, boolean simpleMode) {
        this.context = context;
        micInfos = infos;
        this.mode = mode;
        this.simpleMode = simpleMode;
        initAnimPlays();
        avatarSize = ZhiboUIUtils.dpToPx(context, 76.0F);
        seatSize = ZhiboUIUtils.dpToPx(context, 100.0F);
    }

    /**
     * Starts a new player only when the seat is speaking and no player at that index is still
     * playing, so repeated volume callbacks do not restart a running animation. The player runs
     * aniFrames with clear-on-end set. index must be below 6, the size of animPlays.
     */
    private void startAnimation(boolean isSpeaking, ImageView aniSound, int index) {
        AnimationDrawablePlay play = animPlays[index];
        if (isSpeaking) {
            if (play != null && play.isPlaying()) {
                return;
            }
            aniSound.setVisibility(View.VISIBLE);
            AnimationDrawablePlay newPlay = AnimationDrawablePlay.newInstance();
            newPlay.bindImageView(aniSound);
            newPlay.setFrames(aniFrames, 100, false);
            newPlay.setClearOnEnd(true);
            animPlays[index] = newPlay.start();
        }
    }

    /**
     * Null-safe tag check, used to skip reloading an image that a recycled view already shows.
     */
    private boolean isTagEqual(View view, Object o) {
        return view.getTag() != null && view.getTag().equals(o);
    }

    /**
     * Hides the mute, content, name and animation views. Position 0 also gets the main-seat sizes
     * and keeps its anchor icon INVISIBLE so it still takes space, while other positions drop the
     * icon with GONE.
     */
    private void resetHolder(AudioViewHolder holder, int position) {
        //重置
        holder.avatar.setImageAlpha(3);
        holder.soundIcon.setVisibility(View.GONE);
        if (position == 0) {
            LinearLayout.LayoutParams alp = (LinearLayout.LayoutParams) holder.audioLayout.getLayoutParams();
            alp.width = alp.height = seatSize;
            alp.gravity = Gravity.CENTER;
            holder.audioLayout.setLayoutParams(alp);

            RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) holder.aniSound.getLayoutParams();
            blp.width = blp.height = seatSize;
            holder.aniSound.setLayoutParams(blp);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();
            lp.width = lp.height = avatarSize;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.avatar.setLayoutParams(lp);
            holder.anchorIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.anchorIcon.setVisibility(View.GONE);
        }
        holder.contentLayout.setVisibility(View.GONE);
        holder.contentText.setVisibility(View.GONE);
        holder.nameText.setVisibility(View.GONE);
        holder.aniSound.setVisibility(View.INVISIBLE);
    }

    /**
     * Releases every existing player; the slots keep their references afterward.
     */
    private void stopAnimations() {
        for (AnimationDrawablePlay play : animPlays) {
            if (play != null) {
                play.release();
            }
        }
    }

    /**
     * Six slots, matching the largest seat count.
     */
    private void initAnimPlays() {
        animPlays = new AnimationDrawablePlay[6];
        for (int i = 0; i < animPlays.length; i++) {
            animPlays[i] = null;
        }
    }

    //语音动画
    final int[] aniFrames = {R.mipmap.audio_ani1, R.mipmap.audio_ani2, R.mipmap.audio_ani3, R.mipmap.audio_ani4, R.mipmap.audio_ani5,
            R.mipmap.audio_ani6, R.mipmap.audio_ani7, R.mipmap.audio_ani8, R.mipmap.audio_ani9, R.mipmap.audio_ani10,
            R.mipmap.audio_ani11, R.mipmap.audio_ani12, R.mipmap.audio_ani13, R.mipmap.audio_ani14, R.mipmap.audio_ani15,
            R.mipmap.audio_ani16, R.mipmap.audio_ani17, R.mipmap.audio_ani18, R.mipmap.audio_ani19, R.mipmap.audio_ani20,
            R.mipmap.audio_ani21, R.mipmap.audio_ani22, R.mipmap.audio_ani23, R.mipmap.audio_ani24, R.mipmap.audio_ani25,
            R.mipmap.audio_ani26, R.mipmap.audio_ani27, R.mipmap.audio_ani28, R.mipmap.audio_ani29, R.mipmap.audio_ani30,
            R.mipmap.audio_ani31, R.mipmap.audio_ani32, R.mipmap.audio_ani33, R.mipmap.audio_ani34, R.mipmap.audio_ani35,
            R.mipmap.audio_ani36, R.mipmap.audio_ani37, R.mipmap.audio_ani38, R.mipmap.audio_ani39, R.mipmap.audio_ani40};


    @Override
    public int getItemCount() {
        // Any mode value other than the three constants yields no items.
        if (mode==ONE) {
            return 1;
        }
        if (mode==FOUR) {
            return 4;
        }
        if (mode==SIX) {
            return 6;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, since each seat index is fixed.
        return position;
    }

    /**
     * 绑定逻辑
     *
     * @param holder     AudioViewHolder
     * @param position   位置
     */
    public void bindHolder(AudioViewHolder holder, final int position) {
        // micInfo stays null when the list is null or shorter than position, which sends binding
        // to the empty-seat branch.
        AudioMicAnchorInfo micInfo = null;
        if (micInfos != null && position < micInfos.size())
            micInfo = micInfos.get(position);

        if (simpleMode) {
            resetHolder(holder,position);
        } else if (micInfo != null) {
            String avatarUrl = BitmapUtil.getPhotoUrl(micInfo.anchorId, micInfo.photoId);
            // A photoId of "1" shows the local avatar_lose1 resource instead of a remote url.
            // photoId must parse as an integer.
            if (Integer.valueOf(micInfo.photoId) == 1) {
                // The view's tag records what it last displayed, a resource id or a url, so a
                // rebind with the same picture skips the Fresco load.
                if (!isTagEqual(holder.avatar, R.drawable.avatar_lose1)) {
                    holder.avatar.setTag(R.drawable.avatar_lose1);
                    FrescoUtil.setResourceImage(R.drawable.avatar_lose1, holder.avatar, true);
                }
            } else {
                if (!isTagEqual(holder.avatar, avatarUrl)) {
                    holder.avatar.setTag(avatarUrl);
                    FrescoUtil.displayImage(avatarUrl, holder.avatar);
                }
            }
            ImageView anchorIcon = holder.anchorIcon;
            //主麦位
            if (position == 0) {
                // For the main seat this shows the anchor icon and hides the count. It also forces
                // seatSize on the container and animation view and avatarSize on the centered
                // avatar.
                anchorIcon.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                {
                    LinearLayout.LayoutParams alp = (LinearLayout.LayoutParams) holder.audioLayout.getLayoutParams();
                    alp.width = alp.height = seatSize;
                    alp.gravity = Gravity.CENTER;
                    holder.audioLayout.setLayoutParams(alp);

                    RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) holder.aniSound.getLayoutParams();
                    blp.width = blp.height = seatSize;
                    holder.aniSound.setLayoutParams(blp);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();
                    lp.width = lp.height = avatarSize;
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.avatar.setLayoutParams(lp);
                }
            } else {
                anchorIcon.setVisibility(View.GONE);
                // Side seats show uNum formatted for the locale.
                holder.contentLayout.setVisibility(View.VISIBLE);
                String number = ZhiboCustomUtil.formatCountForLocale(context, micInfo.uNum);
                holder.contentText.setText(number);
            }
            // The name is updated only when it differs from the text already shown.
            if (null != micInfo.anchorName && micInfo.anchorName.compareTo(holder.nameText.getText().toString()) != 0)
                holder.nameText.setText(micInfo.anchorName);
            UtilLog.logInfo("upMic", position + " name====== " + micInfo.anchorName);
            // The mute icon is visible exactly when isMute is set.
            holder.soundIcon.setVisibility(micInfo.isMute ? View.VISIBLE : View.GONE);
            UtilLog.logInfo("adapter", micInfo.isMute ? "ismute====true" : "ismute=====false");
            // The speaking state decides whether an animation starts for this position.
            startAnimation(micInfo.isSpeaking, holder.aniSound, position);

        } else {
            // An empty main seat keeps the main-seat sizes and shows the main_seat string as its
            // name.
            if (position == 0) {

                LinearLayout.LayoutParams alp = (LinearLayout.LayoutParams) holder.audioLayout.getLayoutParams();
                alp.width = alp.height = seatSize;
                alp.gravity = Gravity.CENTER;
                holder.audioLayout.setLayoutParams(alp);

                RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) holder.aniSound.getLayoutParams();
                blp.width = blp.height = seatSize;
                holder.aniSound.setLayoutParams(blp);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();
                lp.width = lp.height = avatarSize;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.avatar.setLayoutParams(lp);

                holder.contentLayout.setVisibility(View.GONE);
                holder.anchorIcon.setVisibility(View.VISIBLE);
                holder.nameText.setText(context.getString(R.string.main_seat));

            } else {
                //麦名
                holder.contentLayout.setVisibility(View.GONE);
                holder.anchorIcon.setVisibility(View.GONE);
                holder.soundIcon.setVisibility(View.GONE);
                // position - 1 is safe because this branch only runs for positions 1 and up.
                holder.nameText.setText(micNameIds[position - 1]);
            }
            // Clearing the tag makes the next occupied bind reload the avatar.
            holder.avatar.setTag(null);
            FrescoUtil.setResourceImage(R.mipmap.audiomic_def, holder.avatar,false);
            holder.aniSound.setVisibility(View.GONE);
        }

        // 点击事件
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind and reports the position captured at that
                // bind.
                if (childClickListener != null) {
                    childClickListener.onChildClick(v, position);
                }
            }
        });

    }


    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.childClickListener = onChildClickListener;
    }

    /**
     * 给适配器设置麦位信息
     *
     * @param micInfos 麦位信息列表
     */
    public void setMicInfos(List<AudioMicAnchorInfo> micInfos) {
        // Players are released only when a non-null list arrives. The list is kept by reference,
        // not copied.
        if (micInfos != null) {
            stopAnimations();
        }
        this.micInfos = micInfos;
    }


    public void setAnchorMode(boolean anchorMode) {
        this.anchorMode = anchorMode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * RecyclerView child点击事件的回调接口
     *
     */
    public interface OnChildClickListener {
        /**
         * 点击回调事件
         *
         * @param view     被点击的View
         * @param position position
         */
        void onChildClick(View view , int position);
    }

    /**
     * ViewHolder
     *
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder{
        private final RelativeLayout audioLayout;
        private final SimpleDraweeView avatar;
        private final ImageView soundIcon;
        private final ImageView anchorIcon;
        private final LinearLayout contentLayout;
        private final TextView contentText;
        private final TextViewEx nameText;
        private final ImageView aniSound;
        /**
         * Looks up the child views of audio_mic_adapter; each cast must match the view type
         * declared in that layout.
         */
        public AudioViewHolder(View itemView) {
            super(itemView);
            audioLayout = (RelativeLayout) itemView.findViewById(R.id.fl_audio);//音频布局
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_audio_tou);//麦位头像
            soundIcon = (ImageView) itemView.findViewById(R.id.iv_audio_sound);//麦位无声图标
            anchorIcon = (ImageView) itemView.findViewById(R.id.iv_audio_anchor);//主播标志图标
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_audio);//麦位信息布局
            contentText = (TextView) itemView.findViewById(R.id.tv_audio_content);//麦位信息文字
            nameText = (TextViewEx) itemView.findViewById(R.id.tv_audio_name);//麦位名字文字
            aniSound = (ImageView) itemView.findViewById(R.id.iv_ani_sound);//麦位背景声音
        }
    }

    @Override
    public AudioRecyclerAdapter.AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent to get its layout params, but not attached; the RecyclerView
        // adds it.
        return new AudioViewHolder(LayoutInflater.from(context).inflate(R.layout.audio_mic_adapter,parent,false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AudioViewHolder.
        bindHolder((AudioViewHolder)holder,position);
    }



    /**
     * 销毁麦位信息
     */
    public void clearMics() {
        // Empties the held list in place, which is the micList of AudioMicCrsControlUtil once it
        // has been handed over, then releases all players.
        if (micInfos != null) {
            micInfos.clear();
        }
        stopAnimations();
    }

    /**
     * 获取麦位信息列表
     *
     * @return 麦位信息列表
     */
    public List<AudioMicAnchorInfo> getMicInfos() {
        // Returns the live list, not a copy; AudioMicCrsControlUtil.onAudioVolume edits its
        // entries through it.
        return micInfos;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
