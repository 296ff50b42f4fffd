/*
 * A fragment for the room audience list that listens for room events on EventBus, with every
 * handler run on the main thread. It registers in onCreate and unregisters in onDestroy, so events
 * keep arriving while the fragment sits without a view. Level changes go to handleLevelChange,
 * which only proceeds for effect 1 with a type other than 2 and then looks the user up by id. The
 * enter, leave and state handlers change nothing. onViewCreated gives the list a vertical linear
 * layout manager.
 */
package cn.valratia.zhibofragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valratia.eventbus.LevelExpChangeNotifyEvent;
import cn.valratia.eventbus.RoomUserEnterEvent;
import cn.valratia.eventbus.RoomUserLeaveEvent;
import cn.valratia.eventbus.StateChangeEvent;

import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudienceFragment extends Fragment  {

    private RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getParcelableArrayList("SHOW_AUDIENCE");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audience, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_tou_look);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(  manager );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls HMTAgentUtil.init on every resume, just as BaseFragment.onResume does.
        HMTAgentUtil.init(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus would keep this fragment reachable
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLevelExpChangeNotify( final LevelExpChangeNotifyEvent  event){
        if(event ==  null){ return; }
        handleLevelChange(event.getNotify());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEnterRoom( final RoomUserEnterEvent  event){
        if(event ==  null){ return; }
        event.getUser();
        // no audience list exists to take the entering user, so this path does nothing more
        return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEnterLeave( final RoomUserLeaveEvent  event){

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStateChange(final StateChangeEvent event) {
    }


    /**
     * Returns -1, meaning not found, for every id, so handleLevelChange stops at its lookup.
     */
    private int indexOfUser(long slot) {
        return -1;
    }

    /**
     * Reads notify's fields without a null check, so the caller must pass a non-null notification.
     */
    private void handleLevelChange(CrsLevelChangeNotify notify) {
        if(notify.getEffect() == 1 && notify.getType() != 2){
            int index = indexOfUser(notify.getUid());
            if(index == -1){
                return;
            }

        }
    }
}
