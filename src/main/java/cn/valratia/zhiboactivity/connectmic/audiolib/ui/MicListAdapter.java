/*
 * Adapter binding one row per mic seat. A MicItem with a non-zero uid is a seated user: a missing
 * nickname or photo number is filled from that user's entry in the local room's user map. A zero
 * uid shows the default seat icon. The mute button shows either lock/unlock or mute/unmute,
 * depending on the mode fixed at construction. Both row buttons are reported to the item-child
 * click listener, and MicItem orders seats by sortKey.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.zhifu.live.R;

import java.util.List;

import norvitec.info.UserLiveInRoom;

public class MicListAdapter extends BaseQuickAdapter<MicListAdapter.MicItem, BaseViewHolder> {
    /**
     * Fixed at construction; true shows the lock/unlock variant of the mute button, false the
     * mute/unmute variant.
     */
    boolean lockMode;

    public MicListAdapter(int layoutResId, List<MicItem> data, boolean lockMode) {
        super(layoutResId, data);
        this.lockMode = lockMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MicItem item) {
        // The item's own nickname wins when non-empty, and its photoNum when non-zero. Example:
        // photoNum 0 with a room photo number of 3 builds the URL from the uid and 3.
        if (item.getUid() != 0) {
            UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(item.getUid());
            helper.setText(R.id.tv_user_name, TextUtils.isEmpty(item.getNickname()) ? user.getUserNickName() : item.getNickname());
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.sdv_user_head);
            int photoNum = item.photoNum != 0 ? item.photoNum : user.getPhotoNum() ;
            draweeView.setImageURI(Uri.parse(BitmapUtil.getUserPhotoUrl(item.uid, photoNum)));

        } else {
            long uid = item.getUid();
            helper.setText(R.id.tv_user_name, item.getNickname());
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.sdv_user_head);
            if (uid == 0) {
                // 空麦位
                FrescoUtil.setResourceImage(R.drawable.icon_mic_defalut, draweeView, false);
            } else {
                draweeView.setImageURI(Uri.parse(item.getHeadUrl()));
            }
        }

        TextView text = (TextView) helper.getView(R.id.tv_mute);
        if (lockMode) {
            // 锁麦或解锁
            text.setBackgroundResource(item.muted ? R.drawable.mic_unmute_shape : R.drawable.mic_mute_shape);
            text.setTextColor(Color.parseColor(item.muted ? "#66CB07" : "#FFFF2D2D"));
            text.setText(item.muted ? R.string.item_btn_unlock_mic : R.string.item_btn_lock_mic);
        } else {
            // 禁麦或解禁
            if (item.muted) {
                text.setEnabled(item.enabled);
            } else {
                text.setEnabled(true);
            }
            text.setText(item.muted ? R.string.setunmute : R.string.setmute);
        }
        // Both buttons report to the item-child listener; the put-off button is hidden on empty
        // seats (uid 0).
        helper.addOnClickListener(R.id.tv_put_off_mic);
        helper.addOnClickListener(R.id.tv_mute);
        helper.setVisible(R.id.tv_put_off_mic, item.getUid() != 0);
    }

    /**
     * Raw Comparable, so compareTo casts its argument and a non-MicItem throws ClassCastException.
     */
    public static class MicItem implements Comparable {
        int sortKey;
        String nickname;
        public int photoNum;
        String headUrl;
        long uid;
        boolean enabled;
        boolean muted;

        /**
         * Stores portrailPath as the nickname and leaves uid at 0, so the row renders as an empty
         * seat.
         */
        public MicItem(int sortKey, String portrailPath) {
            this.sortKey = sortKey;
            this.nickname = portrailPath;
        }

        public MicItem(long uid, int sortKey, boolean muted, boolean enabled) {
            this.sortKey = sortKey;
            this.uid = uid;
            this.enabled = enabled;
            this.muted = muted;
        }

        public int getSortKey() {
            return sortKey;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public MicItem(long uid, int sortKey, boolean muted, boolean enabled, String nickname, String headUrl) {
            this.sortKey = sortKey;
            this.uid = uid;
            this.enabled = enabled;
            this.muted = muted;
            this.nickname = nickname;
            this.headUrl = headUrl;
        }

        /**
         * Copies every field except photoNum, which keeps its previous value.
         */
        public void copyFrom(MicItem item) {
            uid = item.uid;
            muted = item.muted;
            enabled = item.enabled;
            sortKey = item.sortKey;
            nickname = item.nickname;
            headUrl = item.headUrl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        public String getNickname() {
            return nickname;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getHeadUrl() {
            return headUrl;
        }



        @Override
        public int compareTo(Object o) {
            MicItem target = (MicItem) o;
            return this.sortKey - target.sortKey;
        }

        public long getUid() {
            return uid;
        }

    }
}
