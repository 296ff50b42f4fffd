/*
 * Shows the signed-in user's fans in a pull-to-refresh list: one request fetches every fan id,
 * then the ids are used ten at a time, with user info, fan count and follow state fetched for
 * each. Network results and completion signals all arrive as Handler messages, so list and adapter
 * changes run on the main thread. Message what=1 carries the raw id list, what=2 marks a page
 * whose user-info callbacks have all arrived, and what=3 is a throttled adapter refresh.
 * pageOffset, userIds and pendingFollowIds are shared by the load, refresh and callback paths. A
 * refresh clears fansList and resets the offset before asking for the ids again.
 */
package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.zhiboadapter.GuanzhuAdapter;
import cn.valratia.zhiboui.MyPullListView;
import cn.valratia.zhiboui.UserPopupWndOut;
import cn.valratia.zhiboutil.UserFollow;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfoFans;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播模块 –> 关注列表(我的粉丝）
 */
public class ZhiboFansActivity extends FragmentActivityEx implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    /**
     * Rows shown by the adapter. The adapter and all callbacks share this one list: it is cleared
     * on refresh and appended to by each user-info callback.
     */
    private List<UserInfoFans> fansList;

    private MyPullListView fansListView;
    private GuanzhuAdapter fansAdapter;

    private UserPopupWndOut popupWnd;
    private LiveProgressDialog progressDialog;
    /**
     * Full fan-list request URL, built once in initVars and reused by every pull-to-refresh.
     */
    String listUrl = "";
    /**
     * Index in userIds where the next page begins. It grows by 10 per loadData call, even when the
     * last page holds fewer ids.
     */
    private int pageOffset = 0;
    /**
     * All fan ids from the latest list response, replaced on every what=1 message.
     */
    private List<Long>  userIds;
    private final List<Long> pageIds = new ArrayList<>();
    /**
     * Ids of the current page whose user info has not arrived yet. When this list becomes empty,
     * sendLoadComplete posts what=2.
     */
    private final List<Long> pendingFollowIds = new ArrayList<>();

    private Activity activity;
    /**
     * Created on the main thread, so handleMessage runs there. sendMessage always queues, so even
     * a message sent during onCreate is handled after fansAdapter has been set.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String result = msg.getData().getString("data");
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // The "con" array holds the fan ids, each converted with Long.valueOf from
                        // the element's string form.
                        JSONArray arr = jsonObject.getJSONArray("con");
                        userIds = new ArrayList<>();
                        if (arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                String userId = arr.get(i).toString();
                                userIds.add(Long.valueOf(userId));
                            }
                            UtilLog.logInfo("follow",userIds.size()+"");
                            UtilLog.logInfo("follow",userIds.toString());
                            // Ids were found, so the first page starts from pageOffset, which is 0
                            // after create or refresh.
                            loadData();
                        } else {
                            // No fans: the empty layout replaces the adapter, and the refresh UI
                            // is stopped here because no page load will stop it.
                            fansListView.setEmptyAdapter(
                                    View.inflate(activity, R.layout.empty_fans_view, null));
                            installTypefaceFactory();
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed, and nothing is loaded.
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    // An earlier empty response swapped in the empty view, so the real adapter is
                    // put back before it is notified.
                    if(fansListView.isEmptyShown())
                    {
                        fansListView.setAdapter(fansAdapter);
                    }
                    fansAdapter.notifyDataSetChanged();
                    installTypefaceFactory();
                    break;
                case 3:
                    fansAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
   UserInfoFans currentFans;
    /**
     * Requests user info for the next page of up to ten ids. Example: with 23 ids and pageOffset
     * 20, len is 3, ids 20..22 are requested and pageOffset becomes 30. The next call then sees 30
     * >= 23 and only stops the loading UI.
     */
    private void loadData() {
        pageIds.clear();
        pendingFollowIds.clear();
        if(pageOffset >=userIds.size())
        {
            installTypefaceFactory();
            return;
        }
        int len = userIds.size()- pageOffset >= 10 ? 10 : userIds.size() - pageOffset;
        for(int i = pageOffset ; i < pageOffset + len; ++i) {
            pageIds.add(userIds.get(i)) ;
        }
        // Every id of the page starts out pending, and each onSuc removes one through followUser.
        pendingFollowIds.addAll(pageIds) ;
       UserSet.instatnce().loadUserInfo(this, pageIds, new UserSet.IUserlisnter() {

            @Override
            public void onStateError(String s) {
                // On error the page is treated as done: clearing the pending ids lets
                // sendLoadComplete post what=2, so the list stops loading.
                pendingFollowIds.clear();
                sendLoadComplete();
                switch (s) {
                    case "-1":

                        break;

                }
            }

            @Override
            public void onSuc(UserInfo userInfo) {

                // Each arriving user becomes a row at once; the fan count and follow state are
                // filled in later by followUser's callbacks.
                currentFans = new UserInfoFans();
                currentFans.setInfo(userInfo);
                fansList.add(currentFans);
                followUser(Long.valueOf(userInfo.data.user_id));
             }
        });



        // Advanced as soon as the request is issued, not when it completes, so an early load-more
        // asks for the following page.
        pageOffset+=10;

    }

    /**
     * Linear search of fansList by user id. It returns null when no row matches, for instance when
     * a refresh cleared the list before a late callback arrived; callers then ignore the answer.
     */
    private UserInfoFans findFansById(Long userId) {

        for(UserInfoFans fans : fansList) {
            Long id = Long.valueOf(fans.getInfo().data.user_id);
            if(id.equals(userId)) {
                return fans;
            }
        }
        return null;
    }

    // 结束刷新/加载并关闭进度框
    private void installTypefaceFactory() {
        // Ends both pull states and closes the progress dialog if it is open. It is called
        // whenever a load ends, with or without data.
        fansListView.stopRefresh();
        fansListView.stopLoadMore();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Marks one user's info as received, then fetches that user's fan count and whether they are
     * followed. Both answers are written to the row found by id and shown through scheduleNotify.
     */
    private void followUser(long userId ) {

        // The long argument boxes to Long, so this removes the id by value, not by index.
        pendingFollowIds.remove(userId);
        sendLoadComplete();
        UserFollow.getFansCount(this, userId, new ZhiboContext.ICountListner() {

                @Override
                public void onCallBack(int count) {
                        UserInfoFans fans = findFansById(userId);
                        if(fans!=null)
                        {
                            fans.setFansCount(count);
                            scheduleNotify();
                        }

                      }
        });
        UserFollow.checkFollowed(this,userId,new ZhiboContext.ICallBack() {
            @Override
            public void OnCallback(Object o) {
                // params[0] is a result code, with 0 meaning the check succeeded; params[1] is
                // nonzero when the user is followed.
                Object[] params = (Object[])o ;
                UserInfoFans fans = findFansById(userId);
               if(fans!=null)
                {
                    int rst = (Integer)params[0] ;
                    if(rst==0)
                    {
                        boolean success = ((Integer)params[1])!=0 ;
                        fans.setGuanzhu(success);
                        scheduleNotify();
                    }

                }
            }
        });
    }

    /**
     * Throttles adapter refreshes: while a what=3 message is queued, further calls do nothing. A
     * burst of callbacks within 200 ms therefore ends in a single notifyDataSetChanged.
     */
    private void scheduleNotify() {
        if(handler.hasMessages(3)) {
            return;
        }
        handler.sendEmptyMessageDelayed(3,200);
    }

    /**
     * Posts what=2 only once no id of the page is still pending; the <= 0 test also covers the
     * list being cleared by onStateError.
     */
    private void sendLoadComplete() {
       if(pendingFollowIds.size() <= 0) {
           Message completeMsg = new Message() ;
           completeMsg.what = 2 ;
           handler.sendMessage(completeMsg);
       }
    }

    private void initVars() {
        FitStatusBar.applyStatusBarPadding(findViewById(R.id.fly_title), this);
        if (progressDialog == null) {
            progressDialog = new LiveProgressDialog(this);
        }
        // The dialog stays up until installTypefaceFactory dismisses it after the first page or an
        // empty response.
        progressDialog.show();

        backButton = (ImageView) findViewById(R.id.iv_zhibo_back);
        fansListView = (MyPullListView) findViewById(R.id.lv_guanzhu);
        fansListView.removeFooterView(fansListView.footer);
        fansListView.setItemsCanFocus(true);
        fansListView.setPullLoadEnable(true);
        fansListView.setPullRefreshEnable(true);
        fansListView.setXListViewListener(new MyPullListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh starts over: rows are cleared and the offset reset before the id list is
                // fetched again, which replaces userIds.
                progressDialog.show();
                fansList.clear();
                pageOffset = 0 ;
                sendHttp(listUrl, 1);
            }

            @Override
            public void onLoadMore() {
               // Load-more continues from pageOffset with the ids already fetched; no new list
               // request is made.
               loadData();
            }
        });

        fansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the empty view is shown there are no fan rows to open.
                if(fansListView.isEmptyShown())
                {
                    return ;
                }
                // The clicked position is lowered by one before it indexes fansList. The same
                // shifted index is handed to the popup and comes back as index in onFollowChanged.
                --position;
 	    SearchInfo searchInfo = new SearchInfo();
	    SearchInfo.UserInfo info = searchInfo.new UserInfo();
	    info.user_id = fansList.get(position).getInfo().data.user_id;
	    info.nick_nm = fansList.get(position).getInfo().data.nick_nm;
	    info.photo_num = fansList.get(position).getInfo().data.photo_num;

                if(popupWnd==null)
                {
                    popupWnd = UserPopupWndOut.create(ZhiboFansActivity.this) ;
                }
                // The popup is created once and reused; each click only sets its user and
                // signature.
                popupWnd.setUser(ZhiboFansActivity.this,info);
                popupWnd.setSignature(fansList.get(position).getInfo().data.user_intro);
                popupWnd.showWithCallback(position, new UserPopupWndOut.UserFollowCallBack() {

                    @Override
                    public void onFollowChanged(int index, boolean result) {

                        // Follow changes made in the popup are written straight to the row and
                        // shown at once, not through scheduleNotify.
                        fansList.get(index).setGuanzhu(result);
                        fansAdapter.notifyDataSetChanged();
           }

               });
           }
        });


        titleView = (TextView) findViewById(R.id.tv_zhibo_title);
        titleView.setText(getResources().getString(R.string.zhibo_fensi_title));
        listUrl = "http://external.showhost.example/cgi-bin/get_fans_list.fcgi?";
        String time = "" + System.currentTimeMillis();

        // The same millisecond time string goes into both the time parameter and the text hashed
        // for sign, which is user id, the literal get_fans_list, token and time joined in that
        // order.
        listUrl = listUrl + "&user_id=" + AppKernelManager.localUser.getAiUserId() +
                "&to_user_id=" + AppKernelManager.localUser.getAiUserId() +
                "&isJump=1" +
                "&token=" +AppKernelManager.localUser.getToken() +
                "&reg_mac=" + ZhiboContext.getMac() +
                "&time=" + time+ "&sign="+ MD5.encode(AppKernelManager.localUser.getAiUserId()+"get_fans_list" + AppKernelManager.localUser.getToken() + time)+
                "&regionCode=" + MultiLanguageUtil.getInstance().getRegionCode() +
                "&languageCode=" + MultiLanguageUtil.getInstance().getLanguageCode() ;
        // 不记录token及之后的参数
        UtilLog.logInfo("URL_FANS_LIST", listUrl.substring(0, listUrl.indexOf("&token=")));
        // The response comes back to handler as what=1.
        sendHttp(listUrl, 1);
        // The adapter shares fansList, so rows added by callbacks appear after
        // notifyDataSetChanged.
        fansAdapter = new GuanzhuAdapter(this, fansList, fansListView,false);
        fansListView.setAdapter(fansAdapter);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_zhibo_back://返回
                finish();

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        setContentView(R.layout.activity_fans);
        // Created before initVars because the adapter built there takes this list.
        fansList = new ArrayList<>();
        initVars();

    }

    /**
     * Fetches a URL and delivers the raw response text to handler as a message with the given
     * what, stored under the "data" key.
     */
    public void sendHttp(String urlAddress, final int what) {
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl(urlAddress);
        httpClient.setListener(new URLListner() {
            @Override
            public Object parse(String httpText) {
                // parse returns the text unchanged; onData then receives it as Object and casts it
                // back to String.
                return parseText(httpText);
            }

            public String parseText(String httpText) {
                return httpText;
            }

            @Override
            public void onData(Object result) {
                onData((String) result);
            }

            public void onData(String datahttp) {
                Bundle b = new Bundle();
                b.putString("data", datahttp);
                Message msg = new Message();
                msg.setData(b);
                msg.what = what;
                handler.sendMessage(msg);
            }
        });
        httpClient.execute();
    }

}
