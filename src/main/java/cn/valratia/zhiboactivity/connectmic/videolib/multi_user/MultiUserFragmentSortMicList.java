/*
 * Shows the queue of users waiting for a mic slot in a RecyclerView and keeps it in step with
 * EventBus notifications. Sort-list, connect-mic info, cancel, on-mic, user-leave and mode-change
 * events add, replace or remove queue entries by user id. Each handler that changes the list then
 * calls updateSortCount, which refreshes the "n/10" label and posts EventSortMicCount for the
 * hosting dialog. Row buttons and the clear button do not edit the list; they post EventAudioMic
 * requests instead. onViewCreated must create the list and adapter before registering, because
 * sticky events are delivered during register and the handlers use both.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.multi_user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valratia.eventbus.RoomUserLeaveEvent;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAnchroOperatorRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventCancelSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOnMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventSortMicCount;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;
import cn.valratia.zhiboactivity.connectmic.audiolib.ui.SortListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSet9MicModeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortListNotify;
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

public class MultiUserFragmentSortMicList extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private SortListAdapter adapter;
    /**
     * Queue rows in display order; it is handed to the adapter and created only in onViewCreated,
     * so it is null before the view exists.
     */
    private List<SortListAdapter.SortMicItem> sortMicList;
    private TextView countText;

    /**
     * Last mode received from EventAudioConNotify; it is also pushed to the adapter through
     * setMicStatus.
     */
    private int currentMode;

    public static MultiUserFragmentSortMicList newInstance() {
        return new MultiUserFragmentSortMicList();
    }

    /**
     * The remove button posts a request that carries the row's user id as its user flag. Any other
     * child click first checks free mic slots: a non-null mic user copy with zero or fewer free
     * mics shows a toast and stops. Otherwise a confirmation dialog opens before the on-mic
     * request is posted.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if(view.getId() == R.id.tv_remove_mic){
            EventAudioMic removeEvent = new EventAudioMic();
            removeEvent.setUserFlag(sortMicList.get(position).getUserId());
            EventBus.getDefault().post(removeEvent);
        }else if(AudioMicUserList.getInstance().copyMicUsers() != null && AudioMicUserList.getInstance().countFreeMics() <= 0){
            ZhiboUIUtils.showToast(getContext(), getString(R.string.audio_mic_max_error));
            return;
        }else {
            final SortListAdapter.SortMicItem chosenItem = sortMicList.get(position);
            CustomDialogUtil.showDialog(getContext(),
                    getContext().getResources().getString(R.string.tishi),
                    getContext().getResources().getString(R.string.audio_on_mic_tip), getContext().getResources().getString(R.string.confirm),
                    getContext().getResources().getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                        @Override
                        public void OnClick(boolean bOk) {
                            // Nothing is posted when the callback reports true for bOk; only the
                            // false path reaches the post below.
                            if (bOk) return;

                            // The item is captured when it is clicked, so later list changes do
                            // not affect which user is put on the mic.
                            try {
                                EventAudioMic onMicEvent = new EventAudioMic();
                                onMicEvent.setUser(chosenItem.getUserId());
                                EventBus.getDefault().post(onMicEvent);
                            } catch (Exception e) {

                            }
                        }
                    }, true);


        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_clear_sort_list){
            clearSortList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort_mic_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so an event posted before this fragment registered is still received, then removed
     * so it is not delivered again. Type 1 empties the queue and type 7 drops the user whose id is
     * in getAnchorId. Type 2 and any other value leave the list unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAnchorOperatorRS(EventAnchroOperatorRS event) {
        if(event == null){
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        switch (event.getType()){
            case 2:
                break;
            case 1:
                sortMicList.clear();
                adapter.notifyDataSetChanged();
                updateSortCount();
                break;
            case 7:
                removeSortItemByUid(event.getAnchorId());
                break;
        }

    }

    /**
     * Unlike the other sticky handlers, this one does not remove the event, so every later
     * register delivers it again. Calling removeSortItem before addData keeps a user id from
     * appearing twice. For example, a sort list of uids 5 and 8 arriving twice still leaves two
     * rows.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioConMicInfo(CrsConnectMicInfoNotify event){
        if(event == null){
            return;
        }
        if(event.isConnectMic()){
            if(event.getSortList() != null){
                for(CrsConnectMicInfoNotify.SortInfo o  : event.getSortList()){
                    SortListAdapter.SortMicItem item = new SortListAdapter.SortMicItem(o.getUid(), o.getNickName(), o.getPhoto());
                    removeSortItem(item);
                    adapter.addData(item);
                    adapter.notifyDataSetChanged();
                    updateSortCount();
                }
            }

        }

    }
    /**
     * Not sticky, so mode changes posted while the fragment is unregistered are missed. The null
     * checks cover delivery before onViewCreated has built the list and adapter. Any mode change
     * empties the queue and resets the counter to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify event){
        if(event == null || sortMicList == null || adapter == null){
            return;
        }
        currentMode = event.getMode();
        adapter.setMicStatus(currentMode);
        event.reset();
        sortMicList.clear();
        adapter.notifyDataSetChanged();
        updateSortCount();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventCancelSortMicNotify event) {
        if(event == null){
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        if(sortMicList != null){
            for(int i = 0; i < sortMicList.size(); i++){
                if(event.getUserId() == sortMicList.get(i).getUserId()){
                    adapter.remove(i);
                    updateSortCount();
                }
            }
        }
    }

    /**
     * Moves the user to the end of the queue: an existing row with the same uid is dropped, then a
     * fresh item built from the event's uid, nickname and photo is appended.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventSortMicNotify event) {
        if(event == null){
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        if(sortMicList != null){
            SortListAdapter.SortMicItem item = new SortListAdapter.SortMicItem(event.getUid(), event.getNickName(), event.getPhoto());
            removeSortItem(item);
            adapter.addData(item);
            adapter.notifyDataSetChanged();
            updateSortCount();
        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventSortListNotify(CrsSortListNotify event){
        if(event == null){
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        if(event.getSortList() != null){
            for(CrsSortListNotify.SortInfo o  : event.getSortList()){
                SortListAdapter.SortMicItem item = new SortListAdapter.SortMicItem(o.getUid(), o.getNickName(), o.getPhoto());
                removeSortItem(item);
                adapter.addData(item);
                int index = adapter.getData().indexOf(item);
                adapter.notifyDataSetChanged();
                adapter.moveToPosition(index);
                updateSortCount();
            }
        }

    }

    /**
     * No null check here; the event's user id is removed from the queue if present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserOffline(RoomUserLeaveEvent event) {
        removeSortItemByUid(event.getUserId());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserOnMicNotify(EventUserOnMicNotify event) {
        if(event == null){
            return;
        }
        removeSortItemByUid(event.getUserId());
    }

    /**
     * Forwards the notify's isFreeOnMic flag to the adapter's setMicFull, which decides how rows
     * render.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVedioConnectMic(CrsSet9MicModeRQNotify crsSet9MicModeRQNotify) {
        adapter.setMicFull(crsSet9MicModeRQNotify.isFreeOnMic());
    }



    /**
     * Order matters: countText and the adapter must exist before register, since queued sticky
     * events run their handlers during that call. The final updateSortCount shows 0/10 for the
     * empty list and posts a count of 0.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        sortMicList = new ArrayList<>();
        adapter = new SortListAdapter(R.layout.item_sort_info, sortMicList, true);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_sort_mic);
        adapter.setOnItemChildClickListener(this);
        view.findViewById(R.id.tv_clear_sort_list).setOnClickListener(this);
        countText = (TextView) view.findViewById(R.id.tv_line_percent);
        EventBus.getDefault().register(this);
        updateSortCount();
    }

    /**
     * Walks by index and calls adapter.remove for each match, so the adapter is notified and the
     * label is refreshed once per removed row.
     */
    private void removeSortItemByUid(long userId){
        if(sortMicList != null){
            for(int i = 0; i < sortMicList.size(); i++){
                if(sortMicList.get(i).getUserId() == userId){
                    adapter.remove(i);
                    updateSortCount();
                }
            }
        }
    }
    /**
     * Removes every row with the item's user id through the iterator, which avoids index shifts
     * during removal. It does not notify the adapter, so callers refresh the view after their
     * following addData.
     */
    private void removeSortItem(SortListAdapter.SortMicItem item){
        if(sortMicList != null){
            ListIterator<SortListAdapter.SortMicItem> iterator = sortMicList.listIterator();
            while (iterator.hasNext()){
                if(iterator.next().getUserId() == item.getUserId()){
                    iterator.remove();
                }
            }
        }


    }

    /**
     * Posts an EventAudioMic prepared with setDefaultAvatar; the local list is left as is and
     * changes only when later events arrive.
     */
    private void clearSortList(){
        EventAudioMic clearEvent = new EventAudioMic();
        clearEvent.setDefaultAvatar();
        EventBus.getDefault().post(clearEvent);
    }

    /**
     * Writes the size over a fixed 10, e.g. 3 rows give "3/10", and posts the same size so
     * MultiUserMicAnchorSettingDialog can update its title count.
     */
    private synchronized void updateSortCount(){
        countText.setText(sortMicList.size() + "/10");
        EventBus.getDefault().post(new EventSortMicCount(sortMicList.size()));
    }


}
