/*
 * Page showing the queue of users waiting for the mic, up to the "n/10" counter. sortItems backs
 * the adapter. EventBus handlers on the main thread add entries (one per user id, appended at the
 * end), remove entries, or clear the queue. Most sticky handlers remove their event after handling
 * so it is not replayed when the page registers again. Row taps post EventAudioMic requests:
 * remove a user, or, after a seat-capacity check and a confirmation dialog, put a user on the mic.
 * Registration happens in onViewCreated and is released only in onDestroy.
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

import cn.valratia.zhiboactivity.connectmic.audiolib.EventAnchroOperatorRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConMicInfo;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventCancelSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOnMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSortMicList extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private SortListAdapter adapter;
    /**
     * Handed to the adapter as its data. Click positions index into it directly, and several
     * handlers clear or prune it before calling notifyDataSetChanged.
     */
    private List<SortListAdapter.SortMicItem> sortItems;
    private TextView countText;
    /**
     * Comes from EventAudioConNotify and is passed to the adapter through setMicStatus().
     */
    private int micStatus; // 上麦方式，传给列表适配器
    /**
     * Set only from EventAudioConNotify; until then it stays 0, so neither seat-capacity check
     * below applies.
     */
    private int micType; // 11: 3 mic   12: 5 mic

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (view.getId() == R.id.tv_remove_mic) {
            EventAudioMic event = new EventAudioMic();
            event.setUserFlag(sortItems.get(position).getUserId());
            EventBus.getDefault().post(event);
        } else if (view.getId() == R.id.tv_put_on_mic) {
            if (AudioMicUserList.getInstance().copyMicUsers() != null) {
                if (micType == 11 && AudioMicUserList.getInstance().copyMicUsers().size() == 3) {
                    ZhiboUIUtils.showToast(getContext(), getString(R.string.audio_mic_max_error));
                    return;
                } else if (micType == 12 && AudioMicUserList.getInstance().copyMicUsers().size() == 5) {
                    ZhiboUIUtils.showToast(getContext(), getString(R.string.audio_mic_max_error));
                    return;
                }
            }

            // Captured before the dialog opens; the existing note below relies on this.
            final SortListAdapter.SortMicItem chosenItem = sortItems.get(position);
            CustomDialogUtil.showDialog(getContext()
                    , getContext().getResources().getString(R.string.tishi)
                    , getContext().getResources().getString(R.string.audio_on_mic_tip),
                    getContext().getResources().getString(R.string.confirm),
                    getContext().getResources().getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                @Override
                public void OnClick(boolean bLeft) {
                    // The right button confirms, which is the reverse of the left-button cancel.
                    // The item is captured when the dialog opens, so later list changes do not
                    // affect which user is put on the mic.
                    if (!bLeft) {
                        EventAudioMic event = new EventAudioMic();
                        event.setUser(chosenItem.getUserId());
                        EventBus.getDefault().post(event);
                    }

                }
            }, true);
        }
    }

    public static FragmentSortMicList newInstance() {
        return new FragmentSortMicList();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear_sort_list) {
            clearSortList();
        }
    }

    /**
     * Posts the clear request only. The local list is emptied later, by an operator event of type
     * 1 or an EventAudioConNotify.
     */
    private void clearSortList() {
        EventAudioMic event = new EventAudioMic();
        event.setDefaultAvatar();
        EventBus.getDefault().post(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort_mic_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        sortItems = new ArrayList<>();
        adapter = new SortListAdapter(R.layout.item_sort_info, sortItems, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        view.findViewById(R.id.tv_clear_sort_list).setOnClickListener(this);
        countText = (TextView) view.findViewById(R.id.tv_line_percent);
        // The guard exists because this can run again for the same instance when the pager
        // rebuilds the view, while unregistering waits for onDestroy; EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Shows the queue length over a fixed 10, for example 4 items gives "4/10"; nothing here caps
     * the list at 10.
     */
    private synchronized void updateCountText() {
        countText.setText(sortItems.size() + "/10");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 房间管理员后台操作（例如，上麦，闭麦等）
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAnchorOperatorRS(EventAnchroOperatorRS mEventAnchroOperatorRsProgram) {
        if (mEventAnchroOperatorRsProgram == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(mEventAnchroOperatorRsProgram);
        switch (mEventAnchroOperatorRsProgram.getType()) {
            case 1:
                sortItems.clear();
                adapter.notifyDataSetChanged();
                updateCountText();
                break;

            case 2:
                break;

            case 7:
                removeMicItemByUid(mEventAnchroOperatorRsProgram.getOperatorId());
                break;
        }
    }

    /**
     * adapter.remove updates the shared list and refreshes the row; the counter is refreshed after
     * each match.
     */
    private void removeMicItemByUid(long uid) {
        if (sortItems != null) {
            for (int i = 0; i < sortItems.size(); i++) {
                if (sortItems.get(i).getUserId() == uid) {
                    adapter.remove(i);
                    updateCountText();
                }
            }
        }
    }

    // 加入到排麦队列里
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventSortMicNotify mEventAnchroOperatorRsProgram) {
        if (mEventAnchroOperatorRsProgram == null) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(mEventAnchroOperatorRsProgram);

        if (sortItems != null) {
            SortListAdapter.SortMicItem item = new SortListAdapter.SortMicItem(mEventAnchroOperatorRsProgram.getUid(), mEventAnchroOperatorRsProgram.getNickName(), mEventAnchroOperatorRsProgram.getPhoto());
            removeExistingItem(item);
            adapter.addData(item);
            adapter.notifyDataSetChanged();
            updateCountText();
        }
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException. It drops every entry
     * with the same user id and does not notify the adapter, leaving that to the caller after it
     * adds the replacement.
     */
    private void removeExistingItem(SortListAdapter.SortMicItem item) {
        if (sortItems != null) {
            ListIterator<SortListAdapter.SortMicItem> it = sortItems.listIterator();
            while (it.hasNext()) {
                SortListAdapter.SortMicItem sortMicItem = it.next();
                if (sortMicItem.getUserId() == item.getUserId()) {
                    it.remove();
                }
            }

        }
    }

    // 从排麦队列中删除
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventCancelSortMicNotify mEventAnchroOperatorRsProgram) {
        if (mEventAnchroOperatorRsProgram == null) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(mEventAnchroOperatorRsProgram);

        if (sortItems != null) {
            for (int i = 0; i < sortItems.size(); i++) {
                if (mEventAnchroOperatorRsProgram.getUserId() == sortItems.get(i).getUserId()) {
                    adapter.remove(i);
                    updateCountText();
                }
            }
        }
    }

    // 从排麦队列中移除该用户
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserOnMicNotify(EventUserOnMicNotify eventAudioConMicInfo) {
        if (eventAudioConMicInfo == null) {
            return;
        }
        removeMicItemByUid(eventAudioConMicInfo.getUserId());
    }

    /**
     * Applies the room snapshot only in audio mode with a non-null sort list. Each entry is
     * de-duplicated and appended, so entries already shown but absent from the snapshot stay. The
     * adapter's mic status is set from the snapshot's mic count. The event stays sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioConMicInfo(EventAudioConMicInfo eventRoomTurnTable) {
        if (eventRoomTurnTable == null) {
            return;
        }
        // 处理排麦列表
        if (eventRoomTurnTable.isAudioMode() && eventRoomTurnTable.getSortInfos() != null) {
            for (AudioConMicInfo.AudioSortInfo request : eventRoomTurnTable.getSortInfos()) {
                SortListAdapter.SortMicItem item = new SortListAdapter.SortMicItem(request.getUid(),
                        request.getNickName(), request.getPhoto());
                removeExistingItem(item);
                adapter.setMicStatus(eventRoomTurnTable.getMicCount());
                adapter.addData(item);
                adapter.notifyDataSetChanged();
                updateCountText();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify pRivateChatMessge) {
        if (pRivateChatMessge != null && sortItems != null && adapter != null) {
            micStatus = pRivateChatMessge.getMode();
            adapter.setMicStatus(micStatus);
            micType = pRivateChatMessge.getMicType();
            sortItems.clear();
            adapter.notifyDataSetChanged();
            updateCountText();
        }
    }

}
