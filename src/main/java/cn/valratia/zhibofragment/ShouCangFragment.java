/*
 * Shows the user's favourite rooms in a pull-to-refresh list and opens a room when a row is
 * tapped. The list loads once when created and again on each pull-down, always asking
 * FavRoom.requestFavRooms for page 1. The callback forwards the raw response string in a Message
 * to handler. Handler parses it with Gson, then either refills anchorList in place and refreshes
 * the adapter, or shows an empty placeholder. anchorList is the same list the adapter was built
 * with, so it must be mutated rather than reassigned.
 */
package cn.valratia.zhibofragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboadapter.FavRoomAdapter;
import cn.valratia.zhiboui.MyPullListView;
import cn.valratia.zhiboutil.FavRoom;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.util.ArrayList;

public class ShouCangFragment extends Fragment {

    private View rootView;
    private Activity activity;
    private FavRoomAdapter favAdapter;
    /**
     * Holds the most recent successful parse, and a parse failure leaves the previous value in
     * place.
     */
    ZhuboInfo zhuboInfo;
    /**
     * The backing list shared with favAdapter, cleared and refilled by handler.
     */
    private ArrayList<ZhuboInfo.AnchorInfo> anchorList;
    private MyPullListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout parameters on the XML root are not applied against
        // a parent.
        rootView = inflater.inflate(R.layout.fragment_shoucang, null);
        activity = getActivity();
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        anchorList = new ArrayList<>();
        listView = (MyPullListView) rootView.findViewById(R.id.list_sp);
        favAdapter = new FavRoomAdapter(activity, anchorList, listView,true);
        listView.setAdapter(favAdapter);
        listView.setPullRefreshEnable(true);
        // Only pull-down refresh is active, and onLoadMore below just calls computeScroll.
        listView.setPullLoadEnable(false);
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setItemsCanFocus(true);
        //设置监听接口
        listView.setXListViewListener(new MyPullListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                loadFavorites(activity);
            }

            @Override
            public void onLoadMore() {
                listView.computeScroll();
            }
        });
        //监听列表的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing opens while the empty placeholder is shown or when the header at
                // position 0 is tapped.
                if (listView.isEmptyShown() || position < 1) {
                    return;
                }
                // Position is shifted by one because the pull list puts a header row at index 0. A
                // tap on that header is ignored above.
                ZhuboInfo.AnchorInfo anchorInfo = anchorList.get(position-1);
                LookRoomActivity.start(getContext(),getActivity().getWindow().getDecorView(), anchorInfo, LookRoomActivity.SRC_OTHER);
            }
        });

        // The first request starts inside onCreateView, before the view has been returned.
        loadFavorites(activity);
    }

    private void loadFavorites(Context context) {
        // Always asks for page 1, so each response replaces the whole list rather than adding to
        // it.
        FavRoom.requestFavRooms(context, 1, new ZhiboContext.ICallBack() {
            @Override
            public void OnCallback(Object obj) {
                Bundle bundle = new Bundle();
                // Assumes the callback object is a String, and any other type throws
                // ClassCastException here.
                bundle.putString("data", (String) obj);
                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 0;
                // Passing the result through handler moves the list update onto the looper of the
                // thread that constructed this fragment.
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the
     * constructing thread when the fragment is instantiated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String data = msg.getData().getString("data");
                Gson gson = new Gson();
                try {
                    // Malformed JSON is logged under "URL_data_error" and otherwise ignored.
                    zhuboInfo = gson.fromJson(data, ZhuboInfo.class);
                } catch (JsonSyntaxException e) {
                    UtilLog.log("URL_data_error", e.getMessage());
                }
                if (null != zhuboInfo && null != zhuboInfo.info) {
                    anchorList.clear();
                    anchorList.addAll(zhuboInfo.info);
                    // If the empty placeholder had replaced the adapter, favAdapter is attached
                    // again before refreshing.
                    if (listView.isEmptyShown()) {
                        listView.setAdapter(favAdapter);
                    }
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    favAdapter.notifyDataSetChanged();
                } else {
                    // The response can arrive after the fragment has left its activity, and
                    // without an activity the placeholder cannot be inflated.
                    if (getActivity() == null) {
                        return;
                    }
                    listView.setEmptyAdapter(View.inflate(getActivity(), R.layout.empty_guanzhu_view_video, null));
                    listView.stopRefresh();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first display.
        HMTAgentUtil.init(getContext());
    }
}
