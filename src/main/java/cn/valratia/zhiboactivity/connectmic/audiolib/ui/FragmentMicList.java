/*
 * Lists the users on mic in a RecyclerView, with micItems as the adapter's data and one row per
 * uid. EventBus subscribers add, change and remove rows, all on the main thread. Most of them are
 * sticky and remove the event once handled, so each event is applied only once. Taps on a row's
 * mute or off-mic control become EventAudioMic requests posted back on the bus. micItems, adapter
 * and recyclerView exist only after onViewCreated, which registers the fragment last; onDestroy
 * unregisters it.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valratia.eventbus.RoomUserLeaveEvent;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConMicInfo;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioMuteRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOffMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOnMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserStopConMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 麦序列表
 */
public class FragmentMicList extends Fragment implements BaseQuickAdapter.OnItemChildClickListener{

    private MicListAdapter adapter;
    private RecyclerView recyclerView;
    private List<MicListAdapter.MicItem> micItems;

    /**
     * Removes rows through adapter.remove rather than editing micItems directly, so the list view
     * is told of each removal.
     */
    private void removeMicItemByUid(long userId) {
        if (micItems != null) {
            for (int i = 0;i < micItems.size(); i++) {
                if (micItems.get(i).getUid() == userId) {
                    adapter.remove(i);
                }
            }
        }
    }

    /**
     * Drops every earlier item with the same uid without notifying the adapter; callers add the
     * new item and notify afterwards. E.g. uid 42 at sort key 2, followed by a new item for uid 42
     * at key 3, leaves only the key-3 item.
     */
    private void removeExistingItem(MicListAdapter.MicItem micItem) {
        if (micItems != null) {
            ListIterator<MicListAdapter.MicItem> it = micItems.listIterator();
            while(it.hasNext()) {
                if (it.next().getUid() == micItem.getUid()) {
                    it.remove();
                }
            }
        }
    }

    public static FragmentMicList newInstance() {
        FragmentMicList fragment = new FragmentMicList();
        return fragment;
    }

    public FragmentMicList() {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's uid and its sort key, used as the mic index, are read before the switch so
        // that both branches and the dialog callback share them.
        final long uid = micItems.get(position).getUid();
        final int micIndex = micItems.get(position).getSortKey();
        switch (view.getId()) {
            case R.id.tv_mute:
                // The button's current label decides mute versus unmute: text equal to the setmute
                // string, ignoring case, means a mute request.
                boolean isMuteClick = ((TextView) view).getText().toString().compareToIgnoreCase(getString(R.string.setmute))==0;
                EventAudioMic muteEvent = new EventAudioMic();
                muteEvent.setUserVideo(uid, micIndex, isMuteClick);
                EventBus.getDefault().post(muteEvent);
                break;

            case R.id.tv_put_off_mic:
                CustomDialogUtil.showDialog(
                        getContext(),
                        getContext().getResources().getString(R.string.tishi),
                        getContext().getResources().getString(R.string.audio_off_mic_tip),
                        getContext().getResources().getString(R.string.confirm),
                        getContext().getResources().getString(R.string.cancel),
                        (isLeftClicked)->{
                            // The off-mic request is posted only when the callback reports
                            // isLeftClicked as false; the other choice posts nothing.
                            if (!isLeftClicked) {
                                EventAudioMic offMicEvent = new EventAudioMic();
                                offMicEvent.setUserPosition(uid, micIndex);
                                EventBus.getDefault().post(offMicEvent);
                            }
                        },
                        true);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mic_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; after this, no bus events reach the
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioConMicInfo(EventAudioConMicInfo audioConMicInfo) {
        if (audioConMicInfo == null)
            return;

        // Removed at once so the sticky snapshot is applied only once, even when it is not in
        // audio mode and is ignored.
        EventBus.getDefault().removeStickyEvent(audioConMicInfo);

        if (!audioConMicInfo.isAudioMode())
            return;
        if (audioConMicInfo.getMicInfos() != null) {
            for (AudioConMicInfo.AudioMicInfo micInfo : audioConMicInfo.getMicInfos()) {
                MicListAdapter.MicItem micItem = new MicListAdapter.MicItem(micInfo.getUserInfo().getUid(),
                        micInfo.getIndex(),
                        micInfo.isbCloseMic(),
                        micInfo.getOpUser() == AppKernelManager.localUser.getAiUserId(),
                        micInfo.getUserInfo().getNickName(),
                        BitmapUtil.getUserPhotoUrl(micInfo.getUserInfo().getUid(),micInfo.getUserInfo().getPhoto()));

                // Replacing any item with this uid keeps one row per user when a snapshot repeats
                // someone.
                removeExistingItem(micItem);
                micItems.add(micItem);
                // One delayed refresh is posted per entry, each 200 ms after its add, and each one
                // redraws the whole list.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 200);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify notify) {
        if (notify == null || micItems == null || adapter == null)
            return;
        // Not sticky, so only notifies sent while the fragment is registered empty the list; the
        // shared seat table is left untouched.
        micItems.clear();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventAudioMuteRS audioMuteRS) {
        if (audioMuteRS == null)
            return;
        if (micItems == null)
            return;

        EventBus.getDefault().removeStickyEvent(audioMuteRS);

        for (int i = 0;i < micItems.size(); i++) {
            if (micItems.get(i).getUid() == audioMuteRS.getUserId()) {
                micItems.get(i).setMuted(audioMuteRS.isMute());
                // A muted row stays enabled only when the muting user is the local user's
                // getAiUserId value; unmuting always enables it.
                micItems.get(i).setEnabled(audioMuteRS.isMute() ? (audioMuteRS.getOpUserId() == AppKernelManager.localUser.getAiUserId()) : true);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserOffMicNotify(EventUserOffMicNotify offMicNotify) {
        if (offMicNotify == null ) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(offMicNotify);
        // Also empties the seat in the shared AudioMicUserList, so the row and the seat table
        // agree.
        removeMicItemByUid(offMicNotify.getUserId());
        AudioMicUserList.getInstance().clearMicByUid(offMicNotify.getUserId());
    }


    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventUserOffline(RoomUserLeaveEvent event){
        if (micItems == null || event == null)
            return;

        // Does not change the list itself: for each row held by the leaving user, it posts an
        // off-mic request with that row's sort key, and the row stays until another event removes
        // it.
        for (MicListAdapter.MicItem micItem : micItems) {
            if (micItem.getUid() == event.getUserId()) {
                //user closemic
                EventAudioMic offMicEvent = new EventAudioMic();
                offMicEvent.setUserPosition(event.getUserId(), micItem.getSortKey());
                EventBus.getDefault().post(offMicEvent);
            }
        }

    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventUserOnMicNotify(EventUserOnMicNotify userOnMicNotify) {
        EventBus.getDefault().removeStickyEvent(userOnMicNotify);
        if (userOnMicNotify == null)
            return;
        // Added as not muted; any earlier row for the same uid is replaced and the whole list is
        // refreshed at once.
        MicListAdapter.MicItem micItem = new MicListAdapter.MicItem(userOnMicNotify.getUserId(), userOnMicNotify.getPosition(), false, true);
        removeExistingItem(micItem);
        micItems.add(micItem);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserStopConMic(EventUserStopConMic eventUserStopConMic) {
        if (eventUserStopConMic == null)
            return;
        EventBus.getDefault().removeStickyEvent(eventUserStopConMic);

        // Unlike the off-mic notify, this removes only the row and leaves AudioMicUserList as it
        // is.
        removeMicItemByUid(eventUserStopConMic.getUserId());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_mic_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, notifyItemChanged redraws a row without a change animation.
        recyclerView.setItemAnimator(null);
        micItems = new ArrayList<>();
        // The adapter is built over micItems, so the handlers' edits to that list are what it
        // shows.
        adapter = new MicListAdapter(R.layout.item_mic_info_ex, micItems, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Registering last means sticky events delivered during registration find the list,
        // adapter and view ready; the check avoids registering twice when the view is created
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


}
