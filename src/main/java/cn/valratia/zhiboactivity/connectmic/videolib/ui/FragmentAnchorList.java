/*
 * Lists other anchors and sends a link invite when an item's connect button is tapped. The tab
 * type from the arguments decides where load gets data: the family tab asks FamilyAnchorList for
 * the user's own family, and the other tabs refresh an OkGsonSurport over an AnchorSrc. Both
 * replies end in setAnchors, which refills the list that the adapter shares. Loading runs when the
 * view is created and again on each EventReloadAnchorList. The fragment is registered on EventBus
 * only between onViewCreated and onDestroyView.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valratia.main.homepage.tabcontent.data.AnchorSrc;
import cn.valratia.main.homepage.tabcontent.data.IDataSurport;
import cn.valratia.main.homepage.tabcontent.data.OkGsonSurport;
import cn.valratia.zhiboactivity.connectmic.videolib.EventReloadAnchorList;
import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoMic;
import cn.valratia.zhiboactivity.connectmic.videolib.MicAnchorListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorConnectMicRQ;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.FamilyAnchorList;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of the anchor video connect-mic dialog: 0 all anchors, 1 the own family, 2 followed.
 * Tapping tv_connect_mic invites that anchor to a video link.
 */
public class FragmentAnchorList extends Fragment implements BaseQuickAdapter.OnItemChildClickListener,
        IDataSurport.IDataResponse<AbsInfo>, FamilyAnchorList.IOnAnchorListListener {
    /**
     * Read from the arguments in onViewCreated. Only 1 and 2 are tested, so any other value loads
     * the "A" list.
     */
    private int type;
    /**
     * The adapter is handed this same list instance, so it is cleared and refilled in place.
     * Replacing the field with a new list would leave the adapter showing the old one.
     */
    private final List<ZhuboInfo.AnchorInfo> anchors = new ArrayList<>();
    private MicAnchorListAdapter adapter;
    /**
     * Built on the first load and kept, so later reloads only call refresh.
     */
    private OkGsonSurport<AbsInfo> dataSurport;
    private FamilyAnchorList familyList;

    /**
     * The type travels in the arguments so it is still there when the system recreates the
     * fragment.
     */
    public static FragmentAnchorList newInstance(int type) {
        FragmentAnchorList fragment = new FragmentAnchorList();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anchor_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes arguments exist; only newInstance sets them.
        type = getArguments().getInt("type");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_anchor_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), WrapLinearLayoutManager.VERTICAL, false));
        adapter = new MicAnchorListAdapter(R.layout.item_mic_anchor, anchors);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Registered here and unregistered in onDestroyView, so reload events reach only a
        // fragment that has a view and an adapter.
        EventBus.getDefault().register(this);
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReload(EventReloadAnchorList event) {
        load();
    }

    /**
     * "All" and "followed" use the home list requests (tab jumpto A and B); the family tab uses
     * the family anchor list of the anchor's own family.
     */
    private void load() {
        if (type == 1) {
            // A family_id of 0 means no family: the list is emptied and no request is sent.
            int familyId = LogicCenter.getInstance().getUserInfo().data.family_id;
            if (familyId == 0) {
                setAnchors(null);
                return;
            }
            if (familyList == null) {
                familyList = new FamilyAnchorList();
            }
            // The reply arrives in onSuc; onFailed leaves the current list as it is.
            familyList.getMore(getContext(), familyId, true, this);
            return;
        }
        if (dataSurport == null) {
            AnchorSrc src = new AnchorSrc();
            // The config is JSON built inline: type 2 gives {"jumpto":"B"} and every other type
            // gives {"jumpto":"A"}.
            src.setConfig(GsonTools.fromJson("{\"jumpto\":\"" + (type == 2 ? "B" : "A") + "\"}", PageTabEntityConfig.class));
            dataSurport = new OkGsonSurport<>(src);
            dataSurport.setResponseCallback(this);
        }
        // The reply comes back through onResult, which was registered as the callback when
        // dataSurport was created.
        dataSurport.refresh();
    }

    /**
     * Shows the anchors of a reply, leaving out ads and the anchor himself.
     */
    private void setAnchors(List<? extends AbsInfo> data) {
        anchors.clear();
        if (data != null) {
            for (AbsInfo info : data) {
                // For a reply of [ad, anchor 5, anchor 7] where the local user is 7, only anchor 5
                // is kept.
                if (info instanceof ZhuboInfo.AnchorInfo
                        && ((ZhuboInfo.AnchorInfo) info).id != AppKernelManager.localUser.getAiUserId()) {
                    anchors.add((ZhuboInfo.AnchorInfo) info);
                }
            }
        }
        // Guards calls made before onViewCreated has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(List<AbsInfo> data, int page, boolean refresh) {
        // A null reply keeps the current list, while an empty one clears it through setAnchors.
        if (data != null) {
            setAnchors(data);
        }
    }

    @Override
    public void onSuc(List<ZhuboInfo.AnchorInfo> lst) {
        setAnchors(lst);
    }

    @Override
    public void onFailed() {
    }

    /**
     * EventVideoMic(0) makes the connect logic treat the next 5657 reply as this invite's answer;
     * the request itself is an anchor-to-anchor (single link) 5656 to the chosen anchor.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.tv_connect_mic) {
            return;
        }
        // position indexes the same list the adapter shows, so the row and the invited anchor
        // match.
        ZhuboInfo.AnchorInfo anchor = anchors.get(position);
        // The event is posted before the request goes out, so the connect logic is ready before
        // any reply can come back.
        EventBus.getDefault().post(new EventVideoMic(0));
        // The arguments are the sender's own id, 1, and the chosen anchor's id and room id.
        CrsAnchorConnectMicRQ rq = new CrsAnchorConnectMicRQ(AppKernelManager.localUser.getAiUserId(), 1, anchor.id, anchor.roomid);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(CrsAnchorConnectMicRQ.CRS_MSG, GsonTools.toJson(rq, CrsAnchorConnectMicRQ.class));
    }
}
