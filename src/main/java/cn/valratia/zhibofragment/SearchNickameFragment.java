/*
 * Runs a user search for the keyword from a SearchEvent and lists the matches page by page, ten
 * per request. doSearch turns pageIndex into the skip offset and sends the query. The HTTP
 * listener parses the JSON and posts it to handler, which replaces the rows on page 1 and appends
 * them on later pages, then starts loadFollowStates and loadUserProfiles. Each row's follow
 * callbacks count down through UserInfoSearch; when userIds empties, notifyIfAllLoaded posts a
 * second message that refreshes the adapter and closes the progress dialog. Load-more raises
 * pageIndex, a new keyword resets it to 1, and a failed request steps it back.
 */
package cn.valratia.zhibofragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.valratia.eventbus.SearchEvent;
import cn.valratia.info.UserInfoSearch;
import cn.valratia.zhiboadapter.ZhiboSearchAdapter;
import cn.valratia.zhiboui.MyPullListView;
import cn.valratia.zhiboui.UserPopupWndOut;
import cn.valratia.zhiboutil.UserFollow;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchNickameFragment extends Fragment {

    private MyPullListView listView;
    private TextView emptyView;
    /**
     * 1-based page number: page 1 replaces the rows, higher pages append. onLoadMore raises it, a
     * new event or refresh resets it, and onError lowers it.
     */
    private int pageIndex = 1;
    /**
     * Offset of the first result to request, computed from pageIndex in doSearch.
     */
    private String skipCount;
    private boolean canSearch = true;
    private String keyword = "";
    /**
     * Local user's id as a string, set once in onCreate and sent as uid in every query.
     */
    private String userId;
    private String partnerId;
    private SearchInfo searchInfo;
    private ZhiboSearchAdapter adapter;
    /**
     * Rows shown by the adapter; the field is final, so the adapter keeps the same list reference
     * while pages are replaced or appended.
     */
    private final List<UserInfoSearch> userInfoList = new ArrayList<>();
    private UserPopupWndOut popupWnd;
    private LiveProgressDialog progressDialog;
    private Gson gson;
    /**
     * Ids whose follow details are still loading; reaching empty is what triggers the what 1
     * message.
     */
    public List<Long> userIds = new ArrayList<>();
    // what 0: search result arrived, what 1: details of all listed users loaded
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // The result travels as a Serializable in the bundle under "info" and is
                    // stored back in the field for the click listener and loaders.
                    searchInfo = (SearchInfo) msg.getData().get("info");
                    if (searchInfo != null && searchInfo.list.size() != 0){

                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                       // Only page 1 clears rows and pending ids; later pages append, so page 2's
                       // ten rows sit after page 1's at indexes 10 to 19.
                       if (pageIndex == 1) {
                            userInfoList.clear();
                           userIds.clear();
                       }

                        for (SearchInfo.UserInfo info : searchInfo.list) {
                            UserInfoSearch item = new UserInfoSearch(info, 0, false );
                            userInfoList.add(item);
                            userIds.add(Long.valueOf(info.user_id));
                        }

                        // Both loaders start together, but only the follow path closes the dialog;
                        // profile data just refreshes the adapter.
                        loadFollowStates(searchInfo.list) ;
                        loadUserProfiles(searchInfo.list) ;
                    }

                    // The empty view appears only when the first page has nothing; an empty later
                    // page leaves the loaded rows on screen.
                    if (pageIndex == 1 && (searchInfo == null || searchInfo.list.size() == 0) ) {

                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }

                    // Covers an empty result on any page, since no loader was started that would
                    // post what 1 to close the dialog.
                    if(searchInfo == null || searchInfo.list.size() == 0){
                        progressDialog.dismiss();
                    }

                    // The listener is set again on each result message and reads userInfoList at
                    // click time, so appended pages are reachable too.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            if (popupWnd == null) {
                                popupWnd = UserPopupWndOut.create(getActivity());
                            }
                            // Positions are shifted down by one before indexing, so clicked
                            // position 1 maps to userInfoList entry 0.
                            UserInfoSearch user = userInfoList.get(position-1);
                            popupWnd.setUser(getActivity(), user.getInfo());
                            // onFollowChanged gets the same position back, so the same shift by
                            // one finds the row to update.
                            popupWnd.showWithCallback(position, new UserPopupWndOut.UserFollowCallBack() {
                                @Override
                                public void onFollowChanged(int position, boolean isFollow) {
                                    userInfoList.get(position-1).setGuanzhu(isFollow);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }


                    });
                    break;
                case 1:
                    adapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    break;
            }
        }

    };
    /**
     * Linear scan by id; the first matching row is returned, and null means the id is not among
     * the current rows.
     */
    private UserInfoSearch findUserInfoById(Long id){
        for (UserInfoSearch user : userInfoList){
            if (Long.valueOf(user.getInfo().user_id).equals(id)){
                return user;
            }
        }
        return null ;
    }
    /**
     * The userlist argument is not read; two requests go out for every id in userIds, and the
     * counter in UserInfoSearch decides when an id is done.
     */
    private void loadFollowStates(List<SearchInfo.UserInfo> userlist) {

        for (final Long id : userIds){
            final UserInfoSearch search = findUserInfoById(id);
            UserFollow.getFansCount(getContext(), id, new ZhiboContext.ICountListner() {
                @Override
                public void onCallBack(int nCount) {
                    search.setFansCount(nCount);
                    search.realeasGet();
                    if (search.getnLeftGet() == 0){
                        // id is a Long, so List.remove(Object) is chosen and the value is removed,
                        // not the element at an index.
                        userIds.remove(id);
                        notifyIfAllLoaded();
                    }
                }
            }) ;

            UserFollow.checkFollowed(getContext(), id, new ZhiboContext.ICallBack() {
                @Override
                public void OnCallback(Object arg) {
                    Object[] data = (Object[]) arg;
                    // A non-zero status keeps the follow flag, and the row is counted down
                    // either way, so the dialog does not wait on it.
                    if ((Integer)data[0] == 0){
                        search.setGuanzhu((Integer) data[1] == 0 ? false: true);
                    }
                    search.realeasGet();
                    if (search.getnLeftGet() == 0){
                        userIds.remove(id);
                        notifyIfAllLoaded();
                    }
                }
            });

        }
    }

    /**
     * Sends one batched profile request for the ids in userlist and copies each returned profile
     * onto its row by id; a null list returns before any request.
     */
    private void loadUserProfiles(List<SearchInfo.UserInfo> userlist) {
        ArrayList<Long> ids = new ArrayList<Long>() ;
        if (null == userlist){
            return ;
        }
        for (SearchInfo.UserInfo searchInfo : userlist){
            ids.add(Long.valueOf(searchInfo.user_id)) ;
        }


        UserSet.instatnce().loadUserInfo(getContext(), ids, new UserSet.IUserlisnterMore() {
            @Override
            public void onSuc(UserInfo userInfo) {
            }

            @Override
            public void onSuc(List<UserInfo> userInfoList) {
                for (UserInfo userInfo :userInfoList){
                    UserInfoSearch search = findUserInfoById(Long.valueOf(userInfo.data.user_id)) ;
                    // Profiles whose id is no longer among the rows, such as after a new keyword
                    // replaced them, are skipped.
                    if (search != null) {
                        search.setUserInfo(userInfo);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStateError(String errorString) {
                // Failures are only logged; the dialog is left to the follow path.
                UtilLog.log("URL_GET_USERINFO_50", errorString);
            }
        });
    }
    public static SearchNickameFragment newInstance() {
        return new SearchNickameFragment();
    }

    private void notifyIfAllLoaded() {

        // Returns while any id is still pending; with ten new rows, only the removal of the last
        // pending id gets past here and posts what 1.
        if (userIds.size() > 0){
            return ;
        }
        Message msg = new Message();
        msg.what = 1 ;
        handler.sendMessage(msg);
    }
    /**
     * Shows the dialog, then sends the query unless canSearch is false or the keyword is empty; an
     * empty keyword closes the dialog again and nothing is sent.
     */
    public void doSearch() {

        progressDialog.show();

        if (!canSearch) {
            return;
        }

        if (keyword.length() == 0) {
            progressDialog.dismiss();
            return;
        }

        // Skips ten results for each earlier page: page 1 gives 0 and page 3 gives (3-1)*10 = 20,
        // matching max=10 in the query.
        skipCount =String.valueOf((pageIndex-1) * 10) ;

        String encodedKeyword;
        try {
            // Encoding keeps spaces and non-ASCII text intact in the query string; UTF-8 must be
            // supported by every Java platform, so the raw-keyword fallback is not expected to
            // run.
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            encodedKeyword = keyword;
        }

        // type is 0 here, while the ID search sends 1; max stays 10 so each page lines up with the
        // skip arithmetic.
        String url = "http://search.service.example/cgi-bin/search_user.fcgi?pid=" + partnerId
                + "&uid=" + userId + "&key=" + encodedKeyword + "&max=10&skip=" + skipCount
                + "&type=" + 0 + "&regionCode=" + MultiLanguageUtil.getInstance().getRegionCode()
                + "&languageCode=" + MultiLanguageUtil.getInstance().getLanguageCode();

        UtilLog.log("valratia", url);
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl(url);
        httpClient.setListener(new URLListner() {

            @Override
            public Object parse(String data) {
                // The body is passed through as the raw string; JSON decoding happens in onData.
                return data;
            }

            @Override
            public void onData(Object result) {
                String data = (String) result;
                canSearch = true;
                UtilLog.log("search", data);
                try {
                    // If decoding throws, searchInfo keeps the value it held before, and that
                    // value is what gets posted below.
                    searchInfo = gson.fromJson(data, SearchInfo.class);
                } catch (JsonSyntaxException ex) {
                    UtilLog.logError("URL_data_error", ex.getMessage());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", searchInfo);
                Message message = new Message();
                message.what = 0;
                message.setData(bundle);
                // Row and view updates are left to handler, which runs on the looper of the thread
                // that built the fragment, since the no-arg Handler constructor binds to it.
                handler.sendMessage(message);
                listView.stopRefresh();
                listView.stopLoadMore();
            }

            @Override
            public void onError(String error) {
                // On failure, a load-more's page goes back to the last one loaded, so the next
                // load-more asks for the failed page again, and its spinner is ended.
                canSearch = true;
                if (pageIndex > 1) {
                    pageIndex--;
                }
                listView.stopLoadMore();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The toast is the only feedback; rows already loaded stay on screen.
                ZhiboUIUtils.showToast(getContext(),
                        R.string.search_no);
                UtilLog.log("search", error);
            }
        });
        httpClient.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before the view
        // exists; the visibility check in onEventDoSearch keeps those from reaching doSearch.
        EventBus.getDefault().register(this);
        partnerId = "0";
        // Read once, so queries carry the user who was logged in when the fragment was created.
        userId = String.valueOf(AppKernelManager.localUser.getAiUserId()) ;
        gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_nickname, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Delivered on the main thread; only a shown, unhidden fragment with an attached view acts, so
     * progressDialog is already set when doSearch runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDoSearch(SearchEvent searchEvent){
        if (searchEvent == null){
            return ;
        }

        if (!isHidden() && isVisible()){
            keyword = searchEvent.getKeyword();
            // A new keyword restarts at page 1, so the handler replaces the old keyword's rows
            // instead of appending to them.
            pageIndex = 1;
            doSearch() ;
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // progressDialog, emptyView and listView are created here, and doSearch and the handler
        // rely on them existing.
        progressDialog = new LiveProgressDialog(getContext());
        emptyView = (TextView) view.findViewById(R.id.tv_main_search_null);
        listView = (MyPullListView) view.findViewById(R.id.lv_main_search);
        // Load more is on and refresh is off here; the header and footer views start hidden below.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        adapter = new ZhiboSearchAdapter(getContext(), userInfoList, listView);
        listView.setAdapter(adapter);
        listView.getmFooterView().setVisibility(View.GONE);
        listView.getmHeaderView().setVisibility(View.GONE);
        listView.setXListViewListener(new MyPullListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh clears the rows before going back to page 1, so the list is empty while
                // that request is out.
                userInfoList.clear();
                pageIndex = 1;
                doSearch();
            }

            @Override
            public void onLoadMore() {
                // Each load-more asks for the next page of ten; if the request fails, onError
                // steps pageIndex back so the same page is asked for again.
                pageIndex++;
                doSearch();
            }
        });
    }
}
