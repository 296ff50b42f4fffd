/*
 * Keeps the seat list for a voice room and turns server and engine events into list changes plus
 * adapter refreshes. Index 0 holds the main seat, a null entry marks an empty seat, and micCount
 * tracks how many seats the current mode has. setupMics and onAudioConNotify rebuild the list,
 * onStartAudioMic and onStopAudioMic switch the seat count, and the other handlers edit single
 * seats. After setMicInfos the adapter holds this same list object, so adapter.clearMics() also
 * empties micList.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

import android.content.Context;

import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioVolume;

import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicTypeInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import norvitec.info.UserLiveInRoom;

/**
 * 音频-麦位协议 连麦的操作**
 */

public class AudioMicCrsControlUtil {


    private final AudioRecyclerAdapter adapter;
    /**
     * Shared by reference with the adapter once setMicInfos is called; the handlers below edit its
     * entries in place.
     */
    private final List<AudioMicAnchorInfo> micList;

    /**
     * Seat count for the current mode: 1, 4 or 6. It bounds the indexes that the single-seat
     * handlers accept.
     */
    private int micCount;

    public AudioMicCrsControlUtil(AudioRecyclerAdapter adapter, int count, Context context) {
        this.adapter = adapter;
        micList = new ArrayList<>();
        this.micCount = count;
    }

    public void register() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only type 3 changes anything. The seat at r.index, which EventAnchroOperatorRS fills from
     * the old seat index, is emptied when it lies between 1 and micCount - 1 and is occupied.
     */
    public void onAnchorOperator(EventAnchroOperatorRS r) {
        switch (r.getType()) {
            case 1://上麦
                break;
            case 2://下麦
                break;
            case 3://切换
                // r.index 为麦位置
                if (r.index > 0 && r.index < micCount && micList.get(r.index) != null) {
                    micList.set(r.index, null);
                    adapter.notifyItemChanged(r.index);
                }
                break;
        }
    }


    /**
     * 主播进直播间设置麦位信息
     *
     * @param info   麦位信息
     * @param anchor anchor信息
     */
    public void setupMics(EventAudioConMicInfo info, ZhuboInfo.AnchorInfo anchor) {
        // Once the list is shared, clearing through the adapter also empties micList, so the list
        // is refilled from scratch below.
        adapter.clearMics();
        int type = 0;//普通模式
        // micType 11 selects four seats, 12 selects six, and any other value one seat. type keeps
        // 11 or 12 for the AudioMicTypeInfo event and stays 0 otherwise.
        if (info.getMicType() == 11) {
            adapter.setMode(AudioRecyclerAdapter.FOUR);
            //初始麦位为空 要连接主麦位上去
            micCount = 4;
            type = 11;
        } else if (info.getMicType() == 12) {
            adapter.setMode(AudioRecyclerAdapter.SIX);
            micCount = 6;
            type = 12;
        } else {
            adapter.setMode(AudioRecyclerAdapter.ONE);
            micCount = 1;
        }
        // The anchor always takes index 0, followed by micCount - 1 null entries, so a four-seat
        // room starts as [anchor, null, null, null].
        AudioMicAnchorInfo audioMicAnchorInfo = new AudioMicAnchorInfo(anchor.id, anchor.name, String.valueOf(anchor.phid), false, "0", false);
        micList.add(audioMicAnchorInfo);
        List<AudioConMicInfo.AudioMicInfo> micInfos = info.getMicInfos();
        //添加全空麦位   size 3 四麦
        for (int i = 0; i < micCount - 1; i++) {
            UtilLog.logInfo("audiomicinfo", "=========   " + i + "   ==========    null  ");
            micList.add(null);
        }
        if (micInfos != null) {
            for (int i = 0; i < micInfos.size(); i++) {
                AudioConMicInfo.AudioMicInfo micInfo = micInfos.get(i);
                UtilLog.logInfo("audiomicinfo", "=========   " + i + "   ==========" + micInfo.userInfo.uid);
                AudioConMicInfo.UserInfo userInfo = micInfo.userInfo;
                AudioMicAnchorInfo micAnchorInfo = new AudioMicAnchorInfo(userInfo.uid,userInfo.nickName, userInfo.photo+"", micInfo.bCloseMic, userInfo.propExp + "", false);
                // Server entries whose index is not below micCount are dropped. With four seats,
                // an entry at index 2 fills slot 2 while one at index 5 is ignored; an index of 0
                // would replace the anchor entry.
                if (micInfo.getIndex() < micCount) {
                    micList.set(micInfo.getIndex(), micAnchorInfo);
                }
            }
        }
        EventBus.getDefault().post(new AudioMicTypeInfo(type)); //type 0 普通  11 四麦 12 六麦
        adapter.setMicInfos(micList);
        adapter.notifyDataSetChanged();
    }


    /**
     * 进直播间收到连麦通知
     */
    public void onAudioConNotify(EventAudioConNotify notify) {
        if (micList != null) {
            adapter.clearMics();
        }
        // The local user, read from AppKernelManager.localUser, is placed at index 0.
        AudioMicAnchorInfo audioMicAnchorInfo = new AudioMicAnchorInfo(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getApszNickName(), AppKernelManager.localUser.getAusPhotoNumber() + "", false, "0", false);
        micList.add(audioMicAnchorInfo);
        // Only a connected notice with micType 11 or 12 changes the count. A connected notice with
        // another type keeps the previous micCount, while a disconnected one resets to a single
        // seat.
        if (notify.connected) {
            int count = 1;
            if (notify.micType == 11) {
                adapter.setMode(AudioRecyclerAdapter.FOUR);
                count = 4;
                micCount = count;
            } else if (notify.micType == 12) {
                adapter.setMode(AudioRecyclerAdapter.SIX);
                count = 6;
                micCount = count;
            }
            // Uses micCount rather than count, so the number of empty seats appended follows
            // whatever micCount holds at this point.
            for (int i = 0; i < micCount - 1; i++) {
                micList.add(null);
            }
        } else {
            adapter.setMode(AudioRecyclerAdapter.ONE);
            micCount = 1;

        }
        adapter.setMicInfos(micList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 收到麦位禁言通知
     */
    public void onAudioMute(EventAudioMuteRS data) {
        // Only checks the index against the list size. The mute flag changes only when the seat's
        // anchorId equals data.userId, yet the seat is written back and redrawn either way.
        if (micList.size() > data.index) {
            AudioMicAnchorInfo anchorInfo = micList.get(data.index);
            if (anchorInfo.anchorId == data.userId)
                anchorInfo.isMute = data.isMute();
            micList.set(data.index, anchorInfo);
            adapter.notifyItemChanged(data.index);
        }
    }

    /**
     * 收到幸运值通知 然后显示
     *
     * @param data
     */
    public void onPropexpNotify(EventPropexpNotify data) {
        // Walks the first micCount seats and updates uNum on every seat held by data.userId. It
        // redraws each seat, empty ones included.
        for (int i = 0; i < micCount; i++) {

            if (micList.get(i) != null && micList.get(i).anchorId == data.userId) {
                AudioMicAnchorInfo anchorInfo = micList.get(i);
                anchorInfo.setuNum("" + data.propExp);
                micList.set(i, anchorInfo);
            }
            adapter.notifyItemChanged(i);
        }

    }

    //开麦收到通知
    public void onStartAudioMic(EventStartAudioMicNotify data) {
        // Codes 11 and 12 switch to four or six seats. Any other value leaves both the adapter
        // mode and micCount unchanged, and the posted type is 0.
        int type = 0;//普通模式
        if (data.getMicPosition() == 11) {
            adapter.setMode(AudioRecyclerAdapter.FOUR);
            //初始麦位为空 要连接主麦位上去
            micCount = 4;
            type = 11;
        } else if (data.getMicPosition() == 12) {
            adapter.setMode(AudioRecyclerAdapter.SIX);
            micCount = 6;
            type = 12;
        }
        //添加全空麦位   size 3 四麦
        for (int i = 0; i < micCount - 1; i++) {
            micList.add(null);
        }
        EventBus.getDefault().post(new AudioMicTypeInfo(type)); //type 0 普通  11 四麦 12 六麦
        adapter.setMicInfos(micList);
        adapter.notifyDataSetChanged();
    }

    public void onStopAudioMic(EventStopAudioMicNotify data) {
        adapter.setMode(AudioRecyclerAdapter.ONE);
        micCount = 1;
        // Keeps only the main seat. It is taken out first because clearMics empties the shared
        // list, then put back as the sole entry.
        if (micList != null && micList.size() > 0) {
            AudioMicAnchorInfo anchorInfo = micList.remove(0);
            adapter.clearMics();
            micList.add(anchorInfo);
        }
        EventBus.getDefault().post(new AudioMicTypeInfo(0));
        adapter.setMicInfos(micList);
        adapter.notifyDataSetChanged();

    }

    /**
     * Empties the first seat held by the user and stops there; if the user is not found, nothing
     * is refreshed.
     */
    public void onUserOffMic(EventUserOffMicNotify data) {
        //下麦者从下麦位消失
        for (int i = 0; i < micList.size(); i++) {
            if (micList.get(i) != null) {
                if (micList.get(i).anchorId == data.getUserId()) {
                    micList.set(i, null);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void onUserOnMic(EventUserOnMicNotify data) {
        // Seat 0 and indexes at or past micCount are refused, so this handler cannot overwrite the
        // main seat. The name and photo number come from the room's live-user map for
        // data.getUserId().
        if (data.getPosition() > 0 && data.getPosition() < micCount) {
            UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(data.getUserId());
            AudioMicAnchorInfo anchorInfo = new AudioMicAnchorInfo(data.getUserId(), userLiveInRoom.getUserNickName(), "" + (int) userLiveInRoom.getPhotoNum(), false, "0", false);
            UtilLog.logInfo("crsAudioMic", data.getUserId()+"    "+ userLiveInRoom.getUserNickName()+"   "+(int) userLiveInRoom.getPhotoNum());
            micList.set(data.getPosition(), anchorInfo);
            UtilLog.logInfo("crsAudioMic","index======="+data.getPosition());
            adapter.notifyItemChanged(data.getPosition());
        }
    }

    public void onUserStopConMic(EventUserStopConMic data) {
        // Same bounds as onUserOnMic: only seats 1 to micCount - 1 are emptied.
        if (data.getPosition() > 0 && data.getPosition() < micCount) {
            micList.set(data.getPosition(), null);
            adapter.notifyItemChanged(data.getPosition());
        }
    }

    /**
     * Reads the adapter's current list rather than micList. It marks each occupied seat as
     * speaking or not and redraws it, skipping empty seats.
     */
    public void onAudioVolume(EventAudioVolume data) {
        List<AudioMicAnchorInfo> micInfos = adapter.getMicInfos();
        IRtcEngineEventHandler.AudioVolumeInfo[] info = data.getVolumeInfos();
        if (micInfos == null) {
            return;
        }
        for (int i = 0; i < micInfos.size(); i++) {
            AudioMicAnchorInfo anchorInfo = micInfos.get(i);
            if (anchorInfo != null) {
                long anchorId = anchorInfo.anchorId;
                boolean isSpeaking = false;
                // An entry with uid 0 counts as the local user, matched against
                // AppKernelManager.localUser; any other entry must carry the seat's own anchorId.
                for (int j = 0; j < info.length; j++) {
                    isSpeaking = isSpeaking || (info[j].uid == 0
                            && anchorId == AppKernelManager.localUser.getAiUserId())
                            || info[j].uid == anchorId;
                }

                // The seat is speaking if any entry in info matches its user.
                anchorInfo.setSpeaking(isSpeaking);

                adapter.notifyItemChanged(i);
            }
        }

    }

}
