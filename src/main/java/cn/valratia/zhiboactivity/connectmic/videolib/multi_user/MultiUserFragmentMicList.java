/*
 * Shows the seats of a voice connect-mic session as a list and keeps that list in step with
 * EventBus events, most of them sticky. Each row is a MicListAdapter.MicItem keyed by its 1-based
 * sort key. A user id of 0 marks an empty seat, which is named after its position; getMicName
 * takes a 0-based index, so callers pass the sort key minus 1. Server notifications either rebuild
 * micItems wholesale or patch single rows, found by sort key or by user id, and then notify the
 * adapter. Taps on rows and on the mute-all button only post EventAudioMic requests; rows change
 * when the matching notification arrives.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.multi_user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valratia.eventbus.RoomUserLeaveEvent;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioMuteRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOffMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOnMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserStopConMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;
import cn.valratia.zhiboactivity.connectmic.audiolib.ui.MicListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserLiveInRoom;

public class MultiUserFragmentMicList extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    private RecyclerView micRecyclerView;
    /**
     * Backing list shared with micAdapter. It is created in onViewCreated, so handlers that may
     * run without it check it for null. Rows are replaced or changed in place, and the adapter is
     * then notified.
     */
    private List<MicListAdapter.MicItem> micItems;
    private MicListAdapter micAdapter;
    /**
     * Its label is set by the all-mic-close notification and read back in onClick to decide which
     * request to post.
     */
    private TextView muteAllButton;

    /**
     * String ids for the eight seat names, indexed from 0; the seat with sort key k uses entry k -
     * 1.
     */
    int[] micNameIds = {R.string.mic_1_name, R.string.mic_2_name, R.string.mic_3_name, R.string.mic_4_name, R.string.mic_5_name,
            R.string.mic_6_name, R.string.mic_7_name, R.string.mic_8_name};

    /**
     * Maps a mic type to a seat count: 2 gives 1, 3 gives 3, 4 gives 8, and any other value gives
     * 0, which leaves the list empty.
     */
    private int getMicCountForMode(int mode) {
        int i = 0;
        switch (mode) {
            case 2: //单人语音连麦
                i = 1;
                break;
            case 3: //多人语音连麦
                i = 3;
                break;
            case 4: //八人语音连麦
                i = 8;
                break;
        }
        return i;
    }

    /**
     * Returns the localized name for a 0-based seat index, or an empty string outside the eight
     * entries, e.g. -1 for a sort key of 0, or 8 for a sort key of 9.
     */
    private String getMicName(int micIndex) {
        String ret = "";
        if (micIndex >= 0 && micIndex < micNameIds.length) {
            ret = getString(micNameIds[micIndex]);
        }
        return ret;

    }

    public static MultiUserFragmentMicList newInstance() {
        return new MultiUserFragmentMicList();
    }

    /**
     * Appends one empty seat per count, e.g. mode 3 adds rows with sort keys 1, 2 and 3 named from
     * entries 0 to 2. It does not clear the list, so the caller clears it first.
     */
    private void fillMicItems(int mode) {
        int count = getMicCountForMode(mode);
        for (int i = 0; i < count; i++) {
            micItems.add(new MicListAdapter.MicItem(i + 1, getMicName(i)));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The tapped row's user id and sort key are read before the dialog opens and are captured
        // by the callback.
        final long userId = micItems.get(position).getUid();
        final int micIndex = micItems.get(position).getSortKey();
        switch (view.getId()) {
            case R.id.tv_put_off_mic:
                CustomDialogUtil.showDialog(getContext(), getContext().getResources().getString(R.string.tishi), getContext().getResources().getString(R.string.audio_off_mic_tip),
                        getContext().getResources().getString(R.string.confirm), getContext().getResources().getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                            @Override
                            public void OnClick(boolean cancel) {
                                // Only a confirmed dialog posts the request; cancelling leaves the
                                // seat unchanged.
                                if (!cancel) {
                                    EventAudioMic mic = new EventAudioMic();
                                    mic.setUserPosition(userId, micIndex);
                                    EventBus.getDefault().post(mic);
                                }
                            }
                        }, true);
                break;
            case R.id.tv_mute:
                TextView text = (TextView) view;
                // locked is true when the button currently shows the lock label, compared ignoring
                // case, and false for any other label.
                boolean locked = text.getText().toString().compareToIgnoreCase(getString(R.string.item_btn_lock_mic)) == 0;
                EventAudioMic mic = new EventAudioMic();
                mic.setUserLocked(userId, micIndex, locked);
                EventBus.getDefault().post(mic);
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mute_all_mic:
                // state is true only when the trimmed label equals the mute-all text; after an
                // all-close notification with bState true the label reads unmute, so the next tap
                // posts false.
                boolean state = muteAllButton.getText().toString().trim().equals(getString(R.string.mic_all_mute));
                EventAudioMic mic = new EventAudioMic();
                mic.setMicMuted(state);
                EventBus.getDefault().post(mic);
                break;
            default:
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mic_list_multi_user, container, false);
    }

    /**
     * Finds the first row with the same sort key, copies the given item into it and redraws only
     * that position; when no row has that key, nothing changes.
     */
    private void refreshMicItem(MicListAdapter.MicItem item) {
        for (int i = 0; i < micItems.size(); i++) {
            if (item.getSortKey() == micItems.get(i).getSortKey()) {
                micItems.get(i).copyFrom(item);
                micAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Empties only the first row held by the user: its uid becomes 0 and its nickname becomes the
     * default seat name, e.g. sort key 3 takes entry 2. It does nothing before the list exists or
     * when the user holds no seat.
     */
    private void resetMicByUserId(long userId) {
        //重置连麦状态
        if (micItems != null) {
            for (int i = 0; i < micItems.size(); i++) {
                if (micItems.get(i).getUid() == userId) {
                    int index = micItems.get(i).getSortKey();
                    MicListAdapter.MicItem item = micItems.get(i);
                    item.setNickname(getMicName(index - 1));
                    item.setUid(0L);
                    refreshMicItem(item);
                    break;
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        micRecyclerView = (RecyclerView) view.findViewById(R.id.rv_mic_list);

        micRecyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), WrapLinearLayoutManager.VERTICAL, false));
        // With no item animator, notifyItemChanged redraws rows without a change animation.
        micRecyclerView.setItemAnimator(null);
        micItems = new ArrayList<>();
        micAdapter = new MicListAdapter(R.layout.item_mic_info_ex, micItems, true);
        micRecyclerView.setAdapter(micAdapter);

        micAdapter.setOnItemChildClickListener(this);
        muteAllButton = (TextView) view.findViewById(R.id.tv_mute_all_mic);
        muteAllButton.setOnClickListener(this);
        // Registering comes last because sticky events are delivered during register, and their
        // handlers use the list, adapter and button assigned above.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserPosChange(CrsMicChangeRQNotify event) {
        // The sticky event is removed so that a later registration does not rebuild the list from
        // it again.
        EventBus.getDefault().removeStickyEvent(event);
        // Rebuilds every row from a copy of the shared seat list held by AudioMicUserList.
        List<AudioMicUserList.MicUser> micUsers = AudioMicUserList.getInstance().copyMicUsers();
        if (micItems != null) {
            micItems.clear();
        }
        // When the list exists it was just cleared, so this branch runs and rebuilds it from
        // scratch.
        if (micItems == null || micItems.size() == 0) {
            final int delay = 200;
            for (AudioMicUserList.MicUser user : micUsers) {
                MicListAdapter.MicItem micUser = new MicListAdapter.MicItem(user.getMicIndex(), getMicName(user.getMicIndex() - 1));
                // An occupied seat takes its nickname and photo from the local room's user map;
                // the flag before them is true when the seat's operating user is the local user.
                if (user.getUid() != 0) {
                    UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(user.getUid());
                    micUser = new MicListAdapter.MicItem(user.getUid(), user.getMicIndex(), user.isMicClosed(), user.getOpUid() == AppKernelManager.localUser.getAiUserId()
                            , liveInRoom.getUserNickName(), BitmapUtil.getPhotoUrl(liveInRoom.getUserId(), liveInRoom.getPhotoNum()));
                }
                micItems.add(micUser);
                // Each added row schedules its own full refresh on the RecyclerView 200 ms later.
                micRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        micAdapter.notifyDataSetChanged();
                    }
                }, delay);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserOnMicNotify(EventUserOnMicNotify event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event == null) {
            return;
        }
        // Builds the row for the new occupant at the event's position. A row already holding this
        // user id is reset to an empty seat first, then the row with the matching index takes the new data.
        final MicListAdapter.MicItem micUser = new MicListAdapter.MicItem(event.getUserId(), event.getPosition(), false, true);
        resetMicByUserId(event.getUserId());
        refreshMicItem(micUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserStopConMic(EventUserStopConMic event) {
        if (event == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        //重置连麦状态
        resetMicByUserId(event.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioCloseRS(CrsLockMicRS event) {
        // Without the list, the handler returns before removeStickyEvent, so the event stays
        // sticky.
        if (micItems == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        // Every row whose sort key equals the event's index gets the muted flag, not just the
        // first match.
        for (int i = 0; i < micItems.size(); i++) {
            if (micItems.get(i).getSortKey() == event.getIndex()) {
                micItems.get(i).setMuted(event.isbState());
                micAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserOffMicNotify(EventUserOffMicNotify event) {
        if (event == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        // The row is reset first, and then the user's seat is also cleared in the shared
        // AudioMicUserList that onUserPosChange rebuilds from.
        resetMicByUserId(event.getUserId());
        AudioMicUserList.getInstance().clearMicByUid(event.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioMuteRS(EventAudioMuteRS event) {
        if (event != null && micItems == null) {

        }
    }

    /**
     * Returns the lock flag of the first MicInfo whose index equals the sort key. A seat missing
     * from the notification counts as unlocked, e.g. key 5 with entries only for 1 to 3 gives
     * false.
     */
    private boolean isMicLocked(CrsAllMicCloseNotify notify, int index) {
        for (CrsAllMicCloseNotify.MicInfo micInfo : notify.getMicInfo()) {
            if (index == micInfo.getIndex()) {
                return micInfo.isbLockMic();
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioMuteRS(CrsAllMicCloseNotify event) {
        if (event == null || micItems == null) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(event);
        for (MicListAdapter.MicItem micItem : micItems) {
            if (micItem != null) {
                // Each row's muted flag follows its seat's lock flag, and a locked seat is also
                // emptied, with uid 0 and the default seat name.
                boolean isAudioAll = isMicLocked(event, micItem.getSortKey());
                micItem.setMuted(isAudioAll);
                if (isAudioAll) {
                    micItem.setUid(0L);
                    micItem.setNickname(getMicName(micItem.getSortKey() - 1));
                }
            }
        }
        micAdapter.notifyDataSetChanged();
        // The label shows unmute when bState is true and mute otherwise; onClick reads this label
        // to choose the next request.
        muteAllButton.setText(event.isbState() ? R.string.mic_all_unmute : R.string.mic_all_mute);

    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioConMicInfo(CrsConnectMicInfoNotify event) {
        if (event == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        // Only a connected notification that carries seat data rebuilds the list; any other
        // notification leaves the rows as they were.
        if (event.isConnectMic()) {
            if (event.getMicInfo() != null) {
                micItems.clear();
                for (CrsConnectMicInfoNotify.MicInfo micInfo : event.getMicInfo()) {
                    MicListAdapter.MicItem item = new MicListAdapter.MicItem(micInfo.getIndex(), getMicName(micInfo.getIndex() - 1));
                    if (micInfo.getUserId() != 0) {
                        // Unlike onUserPosChange, an occupied seat takes its name and photo from
                        // the notification itself rather than from the room user map.
                        item = new MicListAdapter.MicItem(micInfo.getUserId(), micInfo.getIndex(), micInfo.isbCloseMic(),
                                micInfo.getOpUser() == AppKernelManager.localUser.getAiUserId(), micInfo.getUserName(),
                                BitmapUtil.getPhotoUrl(micInfo.getUserId(), micInfo.getPhoto()));
                    }
                    micItems.add(item);
                    micRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            micAdapter.notifyDataSetChanged();
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * This handler is not sticky, so the event is only seen while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify event) {
        if (event == null) {
            return;
        }
        if (micItems == null || micAdapter == null) {
            return;
        }
        // The list is always emptied, and only a connected event refills it with empty seats for
        // its mic type, e.g. type 4 gives eight rows; a disconnect therefore leaves no rows.
        micItems.clear();

        if (event.connected) {
            fillMicItems(event.getMicType());
        }
        micAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserOffline(RoomUserLeaveEvent event) {
        if (micItems == null || event == null) {
            return;
        }
        // Each row held by the leaving user posts the same EventAudioMic request as a confirmed
        // put-off and is then reset to an empty seat locally.
        for (MicListAdapter.MicItem micItem : micItems) {
            if (micItem.getUid() == event.getUserId()) {
                EventAudioMic mic = new EventAudioMic();
                mic.setUserPosition(event.getUserId(), micItem.getSortKey());
                EventBus.getDefault().post(mic);
                resetMicByUserId(event.getUserId());
            }
        }
    }

}
