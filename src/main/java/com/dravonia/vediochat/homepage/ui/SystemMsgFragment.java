/*
 * Shows a paged list of chat-history entries between the signed-in user and one queried user id,
 * and lets the user select entries and delete them on the server. A pull-to-refresh or load-more
 * calls loadHistory, and its reply passes the fetched page to loadUserInfo. That request's reply
 * reaches onUserInfoLoaded, which stores the users by id in the map shared with the adapter, then
 * replaces or appends the page depending on pageIndex. Long-pressing an item enters select mode
 * and shows the dustbin button, whose confirm dialog calls deleteHistory; a successful reply
 * removes the checked entries locally. Back, from the button or the system key via onBackPressed,
 * leaves select mode before it leaves the page.
 */
package com.dravonia.vediochat.homepage.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brirovio.sina.libcommon.FragmentBackHandler.FragmentBackHandler;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.TitleBarAdapterUtils;
import com.brirovio.sina.libcommon.utils.UtilVibrator;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.dravonia.myshortvideo.widget.CustomizedVideoMenuDialog;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.homepage.ui.entity.ChatHistory;
import com.dravonia.vediochat.homepage.ui.entity.UserInfo;
import com.dravonia.vediochat.homepage.videodatebind.ChatHistoryAdapter;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.util.RequestUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息Fragment
 */

public class SystemMsgFragment extends BaseVideoChatFragment implements View.OnClickListener, CustomizedVideoMenuDialog.MenuClickListener, FragmentBackHandler {

    private final String TAG = SystemMsgFragment.class.getSimpleName();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView backButton;
    private ImageView dustbinButton;
    private SimpleDraweeView avatarView;
    private ChatHistoryAdapter chatHistoryAdapter;
    /**
     * Backing list handed to the adapter when it is built; removeChecked edits this list in place
     * and then notifies the adapter.
     */
    private List<ChatHistory> chatHistories;
    /**
     * User info keyed by user id and shared with the adapter. Entries from every loaded page
     * accumulate here, and a repeated id overwrites the earlier entry.
     */
    private Map<Long, UserInfo> userInfoMap;
    /**
     * Created on the first dustbin tap that has a selection, then reused for later taps.
     */
    private CustomizedVideoMenuDialog menuDialog;
    /**
     * Zero-based page of the last history request. A refresh resets it to 0, each load more
     * increments it before the request, and a failed load more steps it back.
     */
    private int pageIndex;
    private long queryId; //查询用户id
    /**
     * Sent as the delete parameter and included in the signature; it stays 0 when no argument
     * supplies it.
     */
    private int deleteFlag; //删除标志
    /**
     * @param queryId 查询用户id
     */
    public static SystemMsgFragment newInstance(long queryId, int deleteFlag) {
        SystemMsgFragment systemMsgFragment = new SystemMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("PARAMS_QUERY_ID", queryId);
        bundle.putInt("PARAMS_DELETE", deleteFlag);
        systemMsgFragment.setArguments(bundle);

        return systemMsgFragment;
    }

    /**
     * Binds the views, wires the paging listeners and builds the adapter over the empty list and
     * map that later callbacks fill. It is called once, from onCreateView.
     */
    private void initViews(View view) {
        TitleBarAdapterUtils.adaptTitleBar(getContext(),view.findViewById(R.id.anchor_view));
        refreshLayout = findView(view, R.id.smartrefresh);
        recyclerView = findView(view, R.id.recycler);
        avatarView = findView(view, R.id.sdv_avatar);
        backButton = findView(view, R.id.iv_back);
        dustbinButton = findView(view, R.id.iv_dustbin);

        backButton.setOnClickListener(this);
        dustbinButton.setOnClickListener(this);

        //自动加载更多
        refreshLayout.setEnableAutoLoadmore(true);
        //刷新后自动加载更多
        refreshLayout.setEnableLoadmore(true);
        //启动后自动刷新
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout1) {
                // Clears the no-more-data state so load more works again, and restarts from page 0
                // so onUserInfoLoaded replaces the list instead of appending to it.
                refreshLayout1.resetNoMoreData();
                pageIndex = 0;
                loadHistory(pageIndex);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout1) {
                // The page is advanced before the request; the error callback in loadHistory steps
                // it back if the request fails.
                pageIndex++;
                loadHistory(pageIndex);
            }
        });

        WrapLinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(getContext(), WrapLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        chatHistories = new ArrayList<>();
        userInfoMap = new TreeMap<>();
        chatHistoryAdapter = new ChatHistoryAdapter(chatHistories, userInfoMap);
        recyclerView.setAdapter(chatHistoryAdapter);
        chatHistoryAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press while already in select mode does nothing more. Otherwise the phone
                // vibrates and select mode starts. Both paths return false.
                if (chatHistoryAdapter.isSelectMode()) {
                    return false;
                }
                //振动100ms
                UtilVibrator.vibrate(getActivity(), 100);
                setEditMode(true);
                return false;
            }
        });
    }

    /**
     * 用户基本信息加载完成, 更新UI
     *
     * @param userInfos
     */
    private void onUserInfoLoaded(List<UserInfo> userInfos, List<ChatHistory> chatHistories) {
        // A null or empty user list ends the running refresh or load more as failed and leaves the
        // shown list unchanged.
        if (userInfos == null || userInfos.size() == 0) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadmore(false);
            }
            return;
        }

        //按用户id保存用户信息
        for (UserInfo userInfo : userInfos) {
            userInfoMap.put(userInfo.getUser_id(), userInfo);
        }

        // Page 0 means a refresh, so the new page replaces the list; any other page is appended.
        // The chatHistories parameter is the fetched page and hides the field of the same name.
        if (pageIndex == 0) {
            chatHistoryAdapter.replaceData(chatHistories);
            //刷新完成
            refreshLayout.finishRefresh(200);
        } else {
            chatHistoryAdapter.addData(chatHistories);
            //加载更多完成
            refreshLayout.finishLoadmore(200);
        }
    }

    private void loadHistory(int page) {
        // Seconds since the epoch. The value is sent as time and is also part of the signature.
        long mDeletetime = System.currentTimeMillis() / 1000;
        String languageCode = MultiLanguageUtil.getInstance().getLanguageCode();
        String regionCode = MultiLanguageUtil.getInstance().getRegionCode();
        // The signature is every sent parameter except sign, each written as key then value, with
        // keys in alphabetical order, then hashed with MD5. With deleteFlag 0 and page 2 the text
        // starts delete0languageCode, then the language code, then page2pid201, and so on through
        // the uid.
        String sign = "delete" + deleteFlag +
                "languageCode" + languageCode +
                "page" + page +
                "pid" + "201" +
                "regionCode" + regionCode +
                "time" + mDeletetime +
                "to_user_id" + queryId +
                "token" + VideoChatUserExS.getInstance().getSelfUserEx().getToken() +
                "uid" + VideoChatUserExS.getInstance().getSelfUserEx().getUser_id();
        sign = MD5.digest(sign.getBytes());
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("http://external.service.example/cgi-bin/get_chat_history.fcgi");
        httpClient.addParam("uid", VideoChatUserExS.getInstance().getSelfUserEx().getUser_id());
        httpClient.addParam("to_user_id", queryId);
        httpClient.addParam("pid", "201");
        httpClient.addParam("page", page);
        httpClient.addParam("delete", deleteFlag);
        httpClient.addParam("time", mDeletetime);
        httpClient.addParam("token", VideoChatUserExS.getInstance().getSelfUserEx().getToken());
        httpClient.addParam("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        httpClient.addParam("regionCode", MultiLanguageUtil.getInstance().getRegionCode());
        httpClient.addParam("sign", sign);
        httpClient.setListener(new URLListner<String>() {
            @Override
            public String parse(String data) {
                return data;
            }

            @Override
            public void onData(String data) {
                Log.i(TAG, "onData:" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt gives 0 when code is absent, so a reply without a code field counts
                    // as success.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        try {
                            // The history array goes to loadUserInfo, which fetches the users it
                            // names before anything is shown. A parse error is only printed.
                            List<ChatHistory> chatHistories = GsonTools.parseList(jsonObject.optString("chatHistory"), ChatHistory.class);
                            loadUserInfo(chatHistories);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The indicator is finished as soon as this reply arrives, successful only for
                    // code 0, whether or not the user-info request has returned yet.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(code == 0 ? true : false);
                    } else {
                        refreshLayout.finishLoadmore(code == 0 ? true : false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                if (response.getException() != null) {
                    Log.i(TAG, "onFailure:" + response.getException().getMessage());
                }
                // A failed refresh leaves pageIndex at 0, so only a failed load more needs the
                // step back.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // The failed page is asked for again by the next load more.
                    pageIndex--;
                    refreshLayout.finishLoadmore(false);
                }
            }
        });
        httpClient.execute();
    }

    /**
     * Sends the session ids of every selected entry as a JSON array. The local list changes only
     * after the server answers with code 0.
     */
    private void deleteHistory() {
        String languageCode;
        String regionCode;
        long mDeletetime;
        String sign;
        JsonArray sesids = new JsonArray();
        for (String sesid : chatHistoryAdapter.getSelectedSesids()) {
            sesids.add(sesid);
        }
        mDeletetime = System.currentTimeMillis() / 1000;
        String sesidEncode = null;
        try {
            // The signature uses the URL-encoded array, while the sesid parameter carries the raw
            // array text. For selected ids a and b the raw text is ["a","b"] and the signed value
            // is %5B%22a%22%2C%22b%22%5D.
            sesidEncode = URLEncoder.encode(sesids.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        languageCode = MultiLanguageUtil.getInstance().getLanguageCode();
        regionCode = MultiLanguageUtil.getInstance().getRegionCode();
        // Uses the same key-then-value scheme as loadHistory, with keys in alphabetical order,
        // over this request's own parameters.
        sign = "languageCode" + languageCode +
                "pid" + "201" +
                "regionCode" + regionCode +
                "sesid" + sesidEncode +
                "time" + mDeletetime +
                "token" + VideoChatUserExS.getInstance().getSelfUserEx().getToken() +
                "uid" + VideoChatUserExS.getInstance().getSelfUserEx().getUser_id();
        sign = MD5.digest(sign.getBytes());
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("http://external.service.example/cgi-bin/delete_chat_history.fcgi");
        httpClient.addParam("uid", VideoChatUserExS.getInstance().getSelfUserEx().getUser_id());
        httpClient.addParam("pid", "201");
        httpClient.addParam("time", mDeletetime);
        httpClient.addParam("sesid", sesids.toString());
        httpClient.addParam("token", VideoChatUserExS.getInstance().getSelfUserEx().getToken());
        httpClient.addParam("sign", sign);
        httpClient.addParam("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        httpClient.addParam("regionCode", MultiLanguageUtil.getInstance().getRegionCode());
        httpClient.setListener(new URLListner<String>() {
            @Override
            public String parse(String data) {
                return data;
            }

            @Override
            public void onData(String data) {
                Log.i(TAG, "onData:" + data);
                // The page may have been left before the answer came.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    // Code 0 removes the checked entries locally and closes the dialog through
                    // removeChecked. Any other code leaves the list as it is.
                    if (code == 0) {
                        ZhiboUIUtils.showToast(getContext(), getString(R.string.sys_msg_delete_success));
                        removeChecked();
                    } else {
                        ZhiboUIUtils.showToast(getContext(), getString(R.string.sys_msg_delete_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                if (response.getException() != null) {
                    Log.i(TAG, "onFailure:" + response.getException().getMessage());
                }
                if (getActivity() == null) {
                    return;
                }
                // A failed request keeps the selection and select mode, so the user can confirm
                // again.
                ZhiboUIUtils.showToast(getContext(), getString(R.string.sys_msg_delete_fail));
            }
        });
        httpClient.execute();
    }

    /**
     * Looks up every sender and receiver of the fetched page in one request, then passes the users
     * with the page to onUserInfoLoaded. A null or empty page ends the indicator as failed and
     * sends no request.
     */
    private void loadUserInfo(List<ChatHistory> chatHistories) {
        if (chatHistories == null || chatHistories.size() == 0) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadmore(false);
            }
            return;
        }
        // The TreeSet drops repeated ids and sorts the rest. Entries from 5 to 3 and from 3 to 9
        // give the ids text 3,5,9.
        TreeSet<Long> treeSet = new TreeSet<>();
        for (ChatHistory chatHistory : chatHistories) {
            treeSet.add(chatHistory.getSendUid());
            treeSet.add(chatHistory.getReciveUid());
        }
        String ids = TextUtils.join(",", treeSet);
        RequestUtil requestUtil = new RequestUtil();
        // RequestUtil supplies the common parameters; obj_ids adds the comma-joined ids.
        requestUtil.addCommonParams(getContext());
        requestUtil.addParam("obj_ids", ids);
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl(" http://webapi.service.example/user/info/list.html");
        httpClient.addParams(requestUtil.getParams());
        httpClient.setListener(new URLListner<String>() {
            @Override
            public String parse(String data) {
                return data;
            }

            @Override
            public void onData(String data) {
                Log.i(TAG, "onData:" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        try {
                            List<UserInfo> userInfos = GsonTools.parseList(jsonObject.optString("data"), UserInfo.class);
                            // The page captured from the enclosing call is passed along, so each
                            // list of users stays paired with the histories it was fetched for.
                            onUserInfoLoaded(userInfos, chatHistories);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // As in loadHistory, the indicator is finished from this reply's code alone,
                    // after onUserInfoLoaded may already have finished it.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(code == 0 ? true : false);
                    } else {
                        refreshLayout.finishLoadmore(code == 0 ? true : false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                if (response.getException() != null) {
                    Log.i(TAG, "onFailure:" + response.getException().getMessage());
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadmore(false);
                }
            }
        });
        httpClient.execute();
    }

    /**
     * The iterator lets entries be removed while the list is walked. The method then redraws the
     * rows and closes the dialog. It runs only after a successful delete, and that delete is only
     * started from the dialog, so menuDialog is already set here.
     */
    private void removeChecked() {
        ListIterator<ChatHistory> chatHistoryListIterator = chatHistories.listIterator();
        while (chatHistoryListIterator.hasNext()) {
            if (chatHistoryListIterator.next().isChecked()) {
                chatHistoryListIterator.remove();
            }
        }
        chatHistoryAdapter.notifyDataSetChanged();
        menuDialog.dismiss();
    }

    /**
     * Sets the adapter's select mode, redraws every row, and scales the dustbin button in when
     * entering or out when leaving, both axes together over 200 ms.
     */
    public void setEditMode(final boolean editMode) {
        chatHistoryAdapter.setSelectMode(editMode);
        chatHistoryAdapter.notifyDataSetChanged();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(dustbinButton, "scaleX", editMode ? 0f : 1f, editMode ? 1f : 0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(dustbinButton, "scaleY", editMode ? 0f : 1f, editMode ? 1f : 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The button becomes visible when the grow starts and is hidden only when the
                // shrink ends, so it can be seen for the whole of both animations.
                if (editMode) {
                    dustbinButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!editMode) {
                    dustbinButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true uses up the back press, so the first press leaves select mode and a later
        // one leaves the page. Returning false lets the host handle the press.
        if (chatHistoryAdapter.isSelectMode()){
            setEditMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The back button follows the same rule as onBackPressed: it leaves select mode first and
        // otherwise passes the press to the activity.
        if (view.getId() == R.id.iv_back) {
            if (chatHistoryAdapter.isSelectMode()) {
                setEditMode(false);
            } else {
                getActivity().onBackPressed();
            }
        } else if (view.getId() == R.id.iv_dustbin) {
            // With no selected session only a toast is shown, and no dialog opens.
            if (chatHistoryAdapter.getSelectedSesids() != null && chatHistoryAdapter.getSelectedSesids().size() != 0) {
                if (menuDialog == null) {
                    menuDialog = new CustomizedVideoMenuDialog(getContext(), this);
                    // Item 0 is a grey prompt line and item 1 the red confirm action. Only action
                    // 1 is handled in onclick.
                    menuDialog.addMenuItem(0, getString(R.string.sys_msg_delete_tip), 0, Color.parseColor("#FF838383"));
                    menuDialog.addMenuItem(1, getString(R.string.button_sure_default), 0, Color.parseColor("#FFFF3A30"));
                    menuDialog.setDimAmount(0.5f);
                }
                menuDialog.show();
            } else {
                ZhiboUIUtils.showToast(getContext(), getString(R.string.sys_msg_delete_uncheck));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments, or a missing key, leave both fields at 0.
        if (getArguments() != null) {
            queryId = getArguments().getLong("PARAMS_QUERY_ID", 0);
            deleteFlag = getArguments().getInt("PARAMS_DELETE", 0);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Every transition uses a slide, in from the right when entering and out to the right when
        // leaving. The transit and nextAnim values are ignored.
        return AnimationUtils.loadAnimation(enter ? getContext() : getContext(), enter ? R.anim.slide_from_right : R.anim.slide_to_right);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_system_msg, container, false);
        initViews(ret);
        return ret;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCancle() {

    }

    @Override
    public void onclick(int action, String data) {
        // Action 1 is the confirm item added in onClick. Other actions, including the prompt item
        // 0, do nothing, and so does onCancle.
        switch (action) {
            case 1://确定
                deleteHistory();
                break;
        }
    }
}
