/*
 * Base screen for the app's main activity. onCreate restores global user state when the process
 * was recreated, starts background services, fetches remote tab, start-page ad and like-image
 * settings into caches, and registers a tab-switch receiver; subclasses supply the layout,
 * fragments and the view the register popup points at. Each onResume refreshes the user, then
 * checks the clipboard (or a saved watchword) and a cached ad jump target; both lead through
 * getAnchorInfo into loadAnchorInfo, which shows a dialog or opens the room. A weakly referencing
 * MainHandler runs alias binding and avatar checks; it is nulled in onDestroy, so late callbacks
 * test it first.
 */
package cn.valratia.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.patch.KsyPatch;
import cn.valratia.service.ClientInfoService;
import cn.valratia.service.RestartService;
import cn.valratia.sgame.SGameLogicWrap;
import cn.valratia.zhiboactivity.LoginActivity;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.PlayRoom.LiveStartChooseDialog;
import cn.valratia.zhiboreceiver.TabSwitchReceiver;
import cn.valratia.zhiboui.GuestRegisterTipDialog;
import cn.valratia.zhiboui.JiGuangNoMsgDialog;
import cn.valratia.zhiboui.SignDialog;
import cn.valratia.zhiboui.VisitorCoinDialog;
import cn.valratia.zhiboui.WatchwordDenyDialog;
import cn.valratia.zhiboui.WatchwordPassedDialog;
import cn.valratia.zhiboutil.AvatarCheckTipUtil;
import cn.valratia.zhiboutil.JiGuangUtil;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.compatlibrary.getui.EventBindAliasError;
import com.brirovio.compatlibrary.getui.GeTuiCompat;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZanImageUpdate;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.service.MPSService;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.AuthenticateUtil;
import com.brirovio.sina.libcommon.utils.BaiduLocationUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.shopping.EffectDataWrap;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.AuthenticateDialog;
import com.brirovio.sina.libcommon.widget.AuthenticateTipDialog;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.ADSplassEntity;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.QueryUCoin;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Headers;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must provide getLayoutId, initVars, showFragment, jumpToHomePage and
 * getRegisterAnchorView. onCreate calls the first three, so they must work before onCreate
 * returns.
 */
public abstract class MainBaseActivity extends FragmentActivityEx implements BaiduLocationUtils.IMyBdLocationListener {

    /**
     * Passed as enterType by onResume. Type 1 opens the room as soon as the anchor loads; type 0
     * is the clipboard path, which asks for confirmation first.
     */
    public static final int ENTER_ROOM_TYPE_FROM_AD = 1;

    /**
     * Created lazily by showUtilSwitchSignedDia and reused on later calls.
     */
    SignDialog signDialog = null;
    /**
     * Used only in locationResult, which clears its listener and stops it after one result.
     */
    protected BaiduLocationUtils locationUtils;
    /**
     * Created in onCreate. Also holds the watchword used when the clipboard holds no valid one.
     */
    private UtilSharedP sharedPrefs;
    /**
     * Per-activity cache. onPostCreate uses its LASTPID and restart entries to tell a fresh
     * process start from a recreate.
     */
    private ACache localCache;
    /**
     * App-wide cache. It holds AD_INFO_CACHE, written by loadStartPageAd, and JUMP_ANCHOR_CACHE,
     * read once by checkFromAdToLookroom.
     */
    protected ACache appCache;
    /**
     * Null before onCreate and after onDestroy. Callbacks that outlive the activity check it
     * before posting.
     */
    private Handler handler = null;
    private TabSwitchReceiver tabSwitchReceiver;
    protected FragmentManager fragmentManager;
    /**
     * Reused while it exists and set back to null on dismiss, so the next show builds a new
     * dialog.
     */
    private LiveProgressDialog progressDialog;

    /**
     * Null until queryUCoinStatus gets a code 1 reply for a guest user.
     */
    public VisitorCoinDialog getCoinDialog() {
        return coinDialog;
    }

    /**
     * Read by onActivityResult, which passes login results on to this dialog's login helper.
     */
    private VisitorCoinDialog coinDialog;
    private GuestRegisterTipDialog registerTipDialog;
    private WatchwordPassedDialog watchwordPassedDialog;
    private WatchwordDenyDialog watchwordDenyDialog;
    /**
     * Set by onBackPressed and cleared by onResume after the home fragment is shown again.
     */
    private boolean pressBack;
    private OpAnchorInfo opAnchorInfo;
    private UserInfo userInfo;
    /**
     * Last anchor loaded by loadAnchorInfo. The passed dialog's confirm button reads it at click
     * time. It is reset to null when the anchor is blocked or missing.
     */
    private ZhuboInfo.AnchorInfo anchorInfo;
    /**
     * Kept in a field so the delayed runnable in checkFromAdToLookroom reads the id after the
     * cache entry has been cleared.
     */
    private String jumpAnchorId = "";

    public GuestRegisterTipDialog getRegisterTipDialog() {
        return registerTipDialog;
    }

    public Handler getHandler() {
        return handler;
    }

    protected abstract View getRegisterAnchorView();

    /**
     * Parses a yyyy-MM-dd day into epoch millis at midnight in the device's time zone. It returns
     * 0 when the text does not parse, and loadZanImages treats 0 as an invalid window.
     */
    private long parseDate(String text) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date == null ? 0L : date.getTime();
    }

    /**
     * Looks for an anchor watchword, first on the clipboard and then in the saved preference. When
     * one is found, it clears both sources and starts the anchor lookup with the given enterType.
     */
    private void checkClipboardAnchor(final int enterType) {

        // Both dialogs are built once and reused. Their click handlers read anchorInfo only when
        // clicked, so they always act on the latest lookup.
        if (watchwordPassedDialog == null) {
            watchwordPassedDialog = new WatchwordPassedDialog(this, R.style.Dialog, new WatchwordPassedDialog.WatchwordPassedListener() {
                @Override
                public void onPassedClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_watchword_cancel:
                        case R.id.ibtn_close_dialog:
                            watchwordPassedDialog.dismiss();
                            break;
                        case R.id.btn_watchword_sure:
                            watchwordPassedDialog.dismiss();
                            LookRoomActivity.start(MainBaseActivity.this, getWindow().getDecorView(), anchorInfo, LookRoomActivity.SRC_OTHER);
                            break;
                    }
                }
            }
            );
        }
        if (watchwordDenyDialog == null) {
            watchwordDenyDialog = new WatchwordDenyDialog(this, R.style.Dialog, new WatchwordDenyDialog.WatchwordDenyListener() {
                @Override
                public void onDenyClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_watchword_know:
                        case R.id.ibtn_close_dialog:
                            watchwordDenyDialog.dismiss();
                            break;
                    }
                }
            });
        }
        ClipboardManager clip = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip.hasPrimaryClip()) {
            String anchorId;
            // Only the first clip item is read. An item with no text counts as empty.
            String content = clip.getPrimaryClip().getItemAt(0).getText() == null ? "" : clip.getPrimaryClip().getItemAt(0).getText().toString();
            // a watchword is the anchor id followed by "||" and a token
            if (TextUtils.isEmpty(content)) {
                // An empty clipboard falls back to the saved watchword, and the method stops if
                // that is empty too.
                content = sharedPrefs.getWatchword();
                if (TextUtils.isEmpty(content))
                    return;
            } else if (!content.matches("\\d{8,9}[|][|][0-9,a-z,A-Z]{19,20}"))
                content = sharedPrefs.getWatchword();
            // The value is checked again because a saved fallback may itself be invalid. Valid
            // means 8–9 digits, then "||", then 19–20 token characters.
            if (!TextUtils.isEmpty(content) && content.matches("\\d{8,9}[|][|][0-9,a-z,A-Z]{19,20}")) {
                // Clearing both sources stops the same watchword from opening a dialog again on
                // the next onResume.
                clip.setText("");
                sharedPrefs.setWatchword("");
                // The split is on the literal "||". For example, "12345678||" followed by a
                // 20-character token gives anchorId "12345678".
                anchorId = content.split("\\|\\|")[0];
                // The post runs the lookup after the current onResume message has finished.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getAnchorInfo(anchorId, enterType);
                    }
                });
            }
        }
    }

    /**
     * Second step of the anchor lookup; getAnchorInfo must already have filled userInfo, because
     * the no-message dialog reads userInfo.data.nick_nm. Type 0 asks for confirmation, type 1
     * opens the room directly, and any other type only dismisses the progress dialog.
     */
    private void loadAnchorInfo(String anchorId, final int enterType) {
        if (opAnchorInfo == null)
            opAnchorInfo = new OpAnchorInfo();
        opAnchorInfo.loadInfo(anchorId, new ILoadAnchorListener() {
            @Override
            public void onData(ZhuboInfo.AnchorInfo info) {
                dismissProgressDialog();
                anchorInfo = info;
                if (anchorInfo != null) {
                    // A blocked anchor takes the deny branch, and for type 1 the no-message dialog
                    // is shown instead.
                    if (!AnchorListInfo.getInstance().isFobbitToShow(anchorInfo.id)) {
                        if (enterType == 0) {
                            watchwordPassedDialog.show();
                            watchwordPassedDialog.setWatchwordContent(anchorInfo.name);
                        } else if (enterType == 1) {
                            LookRoomActivity.start(MainBaseActivity.this, getWindow().getDecorView(), anchorInfo, LookRoomActivity.SRC_OTHER);
                        }
                    } else {
                        // Clearing it stops a stale passed dialog from opening a blocked room.
                        anchorInfo = null;
                        if (enterType == 0) {
                            watchwordDenyDialog.show();
                            watchwordDenyDialog.setWatchwordContent(info.name);
                        } else if (enterType == 1) {
                            JiGuangNoMsgDialog jg = new JiGuangNoMsgDialog(MainBaseActivity.this, R.style.MyDialog2, userInfo.data.nick_nm);
                            jg.showDialog();
                        }
                    }
                } else {
                    // A missing anchor shows the same no-message dialog for both entry types.
                    anchorInfo = null;
                    if (enterType == 0) {
                        JiGuangNoMsgDialog jg = new JiGuangNoMsgDialog(MainBaseActivity.this, R.style.MyDialog2, userInfo.data.nick_nm);
                        jg.showDialog();
                    } else if (enterType == 1) {
                        JiGuangNoMsgDialog jg = new JiGuangNoMsgDialog(MainBaseActivity.this, R.style.MyDialog2, userInfo.data.nick_nm);
                        jg.showDialog();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Errors only close the spinner; no dialog is shown.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Maps the server's auth status to the next dialog. "5" always opens the start-live chooser.
     * "3" opens it only when isStart is false, otherwise it shows a still-checking toast. Any
     * other status shows the auth tip dialog. On failure, isStart false still opens the chooser,
     * while true only shows the error text if there is any.
     */
    private void checkAuthenticate(final boolean isStart) {
        AuthenticateUtil.checkStatus(getApplicationContext(), new AuthenticateUtil.CheckStatusListener() {
            @Override
            public void onStatus(String status) {
                dismissProgressDialog();
                if (status.equals("5")) {
                    showStartLiveDialog();
                } else if (status.equals("3")) {
                    if (!isStart)
                        showStartLiveDialog();
                    else
                        ZhiboUIUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.live_auth_checking));
                } else {
                    showAuthTipDialog(isStart);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                dismissProgressDialog();
                if (!isStart)
                    showStartLiveDialog();
                else {
                    if (!TextUtils.isEmpty(errorMsg))
                        ZhiboUIUtils.showShortToast(getApplicationContext(), errorMsg);
                }
            }

            @Override
            public void close() {
                dismissProgressDialog();
                showStartLiveDialog();
            }
        });
    }


    /**
     * Fetches the user's info and passes it to the handler as message 2, so the avatar check runs
     * in MainHandler. The handler null check drops results that arrive after onDestroy.
     */
    private void loadUserInfo(String uid) {
        UserSet.instatnce().getUserInfo(getApplicationContext(), uid, true, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo userInfo) {
                if (handler == null)
                    return;
                Message message = handler.obtainMessage(2);
                message.obj = userInfo;
                handler.sendMessage(message);
            }

            @Override
            public void onStateError(String error) {

            }

        });
    }

    /**
     * Parses an HTTP Date header such as "Sun, 06 Nov 1994 08:49:37 GMT" in GMT. The US locale
     * lets the English day and month names parse on any device. It returns 0 on a parse failure.
     */
    private long parseHttpDate(String date) {
        long returnTime = 0;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            returnTime = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return returnTime;
    }

    /**
     * Asks the server whether a guest gets a coin dialog. The request is signed with an MD5 over
     * user id, version, sign key, token, MAC and timestamp, joined in that order. The same
     * timestamp goes into the URL so the server can rebuild the signature. The reply is handled
     * only while the sign type is still unset.
     */
    private void queryUCoinStatus() {
        String tstamp = "" + System.currentTimeMillis();
        String qid = UtilManager.getInstance().with(this).getQid();
        String unsign = String.format("%s%s%s%s%s%s",
                AppKernelManager.localUser.getAiUserId() + "", ZhiboContext.getVersion(this), "YOUR_SIGN_KEY", AppKernelManager.localUser.getToken(),
                ZhiboContext.getMac(), tstamp);
        String sign = MD5.getMD5(unsign.getBytes());

        String URL_QUERY_UCOIN_STATUS = "http://external.streamhost.example/cgi-bin/query_ucoin_pool_status.fcgi?user_id=%s&token=%s&version=%s&reg_mac=%s&pid=%s&qid=%s&sqid=%s&tstamp=%s&sign=%s";
        String url = String.format(URL_QUERY_UCOIN_STATUS, AppKernelManager.localUser.getAiUserId() + "", AppKernelManager.localUser.getToken(),
                ZhiboContext.getVersion(this), ZhiboContext.getMac(), ZhiboContext.PID, qid,
                UtilManager.getInstance().with(this).getValue("sqid"), tstamp, sign);
        // Language and region are added after signing, so the signature does not cover them.
        url = url + "&languageCode=" + MultiLanguageUtil.getInstance().getLanguageCode() + "&regionCode=" + MultiLanguageUtil.getInstance().getRegionCode();
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl(url);
        httpClient.setListener(new URLListner<QueryUCoin>() {

            @Override
            public void onData(QueryUCoin queryUCoin) {
                if (SignInOut.getInstance().isSignTypeUnset()) {
                    // Code 1 shows the coin dialog. Any other code, or a null parse result, falls
                    // back to the delayed register popup.
                    if (queryUCoin != null && queryUCoin.code == 1) {
                        coinDialog = new VisitorCoinDialog(MainBaseActivity.this);
                        coinDialog.show();
                    } else {
                        showRegisterPopupDelayed();
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (SignInOut.getInstance().isSignTypeUnset()) {
                    showRegisterPopupDelayed();
                }
            }

            @Override
            public QueryUCoin parse(String json) {
                // Returns null on bad JSON, and onData sends null to the popup branch.
                QueryUCoin queryUCoin = null;
                try {
                    queryUCoin = GsonTools.fromJson(json, QueryUCoin.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return queryUCoin;
            }
        });
        httpClient.execute();
    }

    /**
     * Safe to call repeatedly. Every lookup and auth callback calls it, whether or not a spinner
     * is showing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Reads the status bar height resource id through reflection on the internal dimen class and
     * converts it to pixels. It returns -1 on any failure.
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Keeps the start-page ad reply in AD_INFO_CACHE only when code is 200 and at least one entry
     * has client "2". A 200 with ads but none for client "2", or a code of -200, clears the cache
     * to "". A 200 with an empty list keeps the raw reply. Other codes and parse errors leave the
     * cache unchanged.
     */
    private void loadStartPageAd() {
        String url = "http://api.streamhost.example/userinfo/advert/startpage.html";
        url += "?qid=" + UtilManager.getInstance().with(this).getQid() + "&pid=" + Constant.PID + "&version=" + AppUtils.getVersionName(this);
        IHttpClient iHttpClient = IHttpClient.create();
        iHttpClient.setUrl(url);
        iHttpClient.setListener(new URLListner<String>() {
            @Override
            public void onData(String result) {
                try {
                    JSONObject page = new JSONObject(result);
                    int code = page.getInt("code");
                    if (code == 200) {
                        // The raw reply is stored before filtering; the loop below then decides
                        // whether to keep it.
                        appCache.put("AD_INFO_CACHE", result);
                        ADSplassEntity adSplassEntity = new Gson().fromJson(result, ADSplassEntity.class);
                        List<ADSplassEntity.ADBean> adBeanList = new ArrayList<>();
                        if (adSplassEntity.getCode() == 200 && adSplassEntity.getData().size() > 0) {
                            for (int i = 0; i < adSplassEntity.getData().size(); i++) {
                                ADSplassEntity.ADBean adBean = adSplassEntity.getData().get(i);
                                if (adBean.getClient().equals("2")) {
                                    adBeanList.add(adBean);
                                }
                            }

                            if (adBeanList.size() > 0) {
                                return;
                            } else {
                                appCache.put("AD_INFO_CACHE", "");
                            }
                        }
                    } else if (code == -200) {
                        appCache.put("AD_INFO_CACHE", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String parse(String result) {
                return result;
            }
        });
        iHttpClient.execute();
    }


    /**
     * Posts the user's credentials and reads a data object keyed by the PID string. That value is
     * written to the tab cache key only when it differs from what is already stored. A missing PID
     * key or a non-200 code leaves the cache unchanged.
     */
    private void loadTabsFromWeb() {
        final ACache cache = ACache.get(this);
        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("user_id", String.valueOf(AppKernelManager.localUser.getAiUserId()));
        params.addItem("token", AppKernelManager.localUser.getToken());
        params.addItem("reg_mac", ZhiboContext.getMac());
        params.addItem("version", AppUtils.getVersionName(this));
        params.addItem("pid", ZhiboContext.PID);
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("http://api.streamhost.example/userinfo/tab/index.html");
        httpClient.addParams(params);
        httpClient.setListener(new URLListner<String>() {

            @Override
            public String parse(String json) {
                return json;
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only the exception message is logged, and only when there is one.
                if (response.getException() != null)
                    LogUtil.error("getTabsFromWeb", response.getException().getMessage());
            }

            @Override
            public void onData(String result) {
                try {
                    JSONObject page = new JSONObject(result);
                    int code = page.optInt("code");
                    if (code == 200) {
                        JSONObject data = page.getJSONObject("data");
                        if (data.has(Constant.PID + "")) {
                            String tabValue = cache.getString(MainFragment.getTabCacheKey());
                            if (!TextUtils.isEmpty(tabValue) && tabValue.equals(data.getString(Constant.PID + "")))
                                return;
                            cache.put(MainFragment.getTabCacheKey(), data.getString(Constant.PID + ""));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        httpClient.execute();
    }

    public abstract void jumpToHomePage(String fromMark);

    /**
     * Shows the register popup after 1000 ms. The anchor view is fetched when the delay ends, so
     * it should be laid out by then.
     */
    private void showRegisterPopupDelayed() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRegisterPopupWnd(MainBaseActivity.this, getRegisterAnchorView());
            }
        }, 1000);
    }

    /**
     * Starts login with request code 102 and a slide animation. Results come back through
     * onActivityResult.
     */
    public void invokeLogin() {
        ZhiboUIUtils.startActivityWithAnimation(this, 102, new Intent(this, LoginActivity.class), R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected abstract int getLayoutId();

    private void showProgressDialog() {
        if (progressDialog == null)
            progressDialog = new LiveProgressDialog(MainBaseActivity.this);
        progressDialog.show();
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep it alive. Message
     * 1 binds the push alias to msg.obj, which is the user id, when binding is allowed. Message 2
     * runs the avatar check on the UserInfo in msg.obj.
     */
    private static class MainHandler extends Handler {
        WeakReference<MainBaseActivity> activityRef;

        public MainHandler(WeakReference<MainBaseActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (JiGuangUtil.canBindAlias(activityRef.get())) {
                        GeTuiCompat.bindAlias(activityRef.get(), "" + msg.obj);
                    }
                    break;
                case 2:
                    AvatarCheckTipUtil.checkAvatar(activityRef.get(), (UserInfo) msg.obj);
                    break;
            }
        }
    }

    /**
     * Downloads the like-image settings and applies them only when the server's Date header falls
     * inside [dt_start, dt_end], so the device clock does not matter. If no header was seen,
     * headerTime stays 0 and any positive start rejects the update. Because dt_end parses to
     * midnight, a server time later on that end day is also rejected.
     */
    private void loadZanImages() {
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("https://live.streamhost.example/list/activity/likes.json");
        httpClient.setListener(new URLListner<ZanImageUpdate>() {
            long headerTime;

            @Override
            public void onData(ZanImageUpdate updater) {
                if (updater == null)
                    return;

                long start = parseDate(updater.dt_start);
                long end = parseDate(updater.dt_end);

                // An unparseable start or end date gives 0, and the update is skipped.
                if (start == 0 || end == 0)
                    return;
                if (start > headerTime || headerTime > end)
                    return;

                AppKernelManager.localUser.setZanInfo(updater);
                String url = "";
                List<ZanImageUpdate.ImageInfo> imageInfos = updater.imgUrl;
                // Image i is saved as imageZanFormWeb followed by i under the gift cache res
                // folder, so entry 0 becomes imageZanFormWeb0.
                for (int i = 0; i < imageInfos.size(); i++) {
                    url = imageInfos.get(i).url;
                    // The url value is appended to a fixed base path by saveCaringPic, so it is
                    // used as a relative name.
                    saveCaringPic(url, Settings.giftCacheDir + "/res/imageZanFormWeb" + i);
                }
            }

            @Override
            public ZanImageUpdate parse(String json) {
                ZanImageUpdate zanImageUpdate = null;
                try {
                    zanImageUpdate = GsonTools.fromJson(json, ZanImageUpdate.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return zanImageUpdate;
            }

            @Override
            public void onGetHeader(Headers headers) {
                // Stores the server time that onData compares against the window.
                String headerDate = headers.get("Date");
                headerTime = parseHttpDate(headerDate);
            }
        });
        httpClient.execute();
    }

    /**
     * EventBus subscriber. When alias binding fails and binding is enabled, it queues message 1
     * with the user id to retry after 60 000 ms.
     */
    @Subscribe
    public void OnBindAliesError(EventBindAliasError error) {
        if (JiGuangUtil.isEnabled(getApplicationContext())) {
            handler.sendMessageDelayed(handler.obtainMessage(1, AppKernelManager.localUser.getAiUserId()), 60 * 1000);
        }
    }

    /**
     * Downloads one image from the fixed base path plus lableNum into path, on a new thread per
     * call. Nothing waits for it to finish.
     */
    protected void saveCaringPic(final String lableNum, final String path) {
        final String labelUrl = "http://img.streamhost.example/pic/caring/" + lableNum;
        new Thread() {
            @Override
            public void run() {
                BitmapUtil.download(labelUrl, path);
            }
        }.start();
    }

    /**
     * Picks one of three status bar styles from the channel. It is applied again in onResume after
     * a back press.
     */
    protected void initStatusBar() {
        if (ChannelUtil.isLightStyle(this))
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
        else if (ChannelUtil.isTitleStyle(this))
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.title).init();
        else
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color.transparent).navigationBarColor(R.color.white).init();
    }

    /**
     * Reads and clears the ad jump target in one step, so each target is used once. The lookup
     * starts after 1000 ms; the spinner shows at once and is closed by the getAnchorInfo
     * callbacks.
     */
    public void checkFromAdToLookroom(final int enterType) {
        jumpAnchorId = appCache.getString("JUMP_ANCHOR_CACHE");
        appCache.put("JUMP_ANCHOR_CACHE", "");
        if (TextUtils.isEmpty(jumpAnchorId))
            return;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAnchorInfo(jumpAnchorId, enterType);
            }
        }, 1000);
        showProgressDialog();

    }

    protected void initNavigationBar() {
        ChannelUtil.checkChannel(this);
        ImmersionBar.with(this).reset().navigationBarColor(R.color.white).statusBarDarkFont(false).statusBarColor(R.color.transparent).init();
    }

    /**
     * Guests get the register tip dialog. Signed-in users whose avatar needs reloading may stop at
     * the avatar check. Anchors then go through the auth check with isStart true, and everyone
     * else goes straight to the start-live chooser.
     */
    protected void checkStartLive() {
        if (SignInOut.getInstance().isSignTypeUnset()) {
            if (registerTipDialog == null)
                registerTipDialog = GuestRegisterTipDialog.create(MainBaseActivity.this);
            registerTipDialog.setTitleText(getString(R.string.guest_title1));
            registerTipDialog.setTipText(getString(R.string.guest_content_tip4));
            registerTipDialog.setVisitorMode(false);
            registerTipDialog.showDialog(getFragmentManager(), "GUESTREGISTERTIP.DIALOG");
        } else {
            if (AppKernelManager.localUser.isHeadNeadToReload()) {
                // The room is marked not ready before the avatar check, which may return early.
                AppKernelManager.setRoomReady(false);
                UserInfo localUser = UserSet.instatnce().getUserInfoById(AppKernelManager.localUser.getAiUserId());
                if (AvatarCheckTipUtil.checkAvatar(MainBaseActivity.this, localUser))
                    return;
            }

            if (UtilSwitch.getInstance().isAnchor(this)) {
                showProgressDialog();
                checkAuthenticate(true);
            } else {
                showStartLiveDialog();
            }
        }
    }

    /**
     * First step of the anchor lookup. It fetches the anchor's user info into userInfo, which the
     * loadAnchorInfo dialogs need, then loads the anchor record. An error stops the chain after
     * closing the spinner.
     */
    public void getAnchorInfo(final String anchorId, final int type) {
        UserSet.instatnce().getUserInfo(getApplicationContext(), anchorId, true, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo info) {
                dismissProgressDialog();
                userInfo = info;
                loadAnchorInfo(anchorId, type);
            }

            @Override
            public void onStateError(String error) {
                dismissProgressDialog();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Marked before super.onCreate.
        ActivityManagerEx.setMainLaunched(true);

        super.onCreate(savedInstanceState);

        KsyPatch.getInstance().refresh(true);
        ClientInfoService.intentToStart(this.getApplicationContext());

        AppUtils.initActivity(this);
        localCache = ACache.get(this);
        appCache = ACache.getAppCache(this);

        // The layout is set before ImmersionBar is configured.
        setContentView(getLayoutId());
        if (ChannelUtil.isLightStyle(this))
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).navigationBarColor(R.color.white).init();
        else if (ChannelUtil.isTitleStyle(this))
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.title).navigationBarColor(R.color.white).init();
        else
            ImmersionBar.with(this).navigationBarColor(R.color.white).statusBarColor(R.color.transparent).init();
        sharedPrefs = new UtilSharedP(this);

        // Created before the message send below and before initVars, so subclasses can use
        // getHandler.
        handler = new MainHandler(new WeakReference<MainBaseActivity>(MainBaseActivity.this));

        fragmentManager = getSupportFragmentManager();

        getStatusHeight(MainBaseActivity.this);

        // An uninitialized image loader means globals were lost, so they are restored before
        // initVars runs.
        if (!ImageLoader.getInstance().isInited()) {
            MyApplication.application.reStoreGloble();
        }
        initVars();

        LogicCenter.createInstance();
        // A null local user means the process was recreated. The user is reloaded from local
        // storage and the services are started again.
        if (AppKernelManager.localUser == null) {
            MyApplication.application.reStoreGloble();
            LogicCenter.getInstance().loadLocalUser(MyApplication.application);
            LogicCenter.startServices(MainBaseActivity.this);
        }
        // The service is restarted only for users who have signed in.
        if (!SignInOut.getInstance().isSignTypeUnset()) {
            MPSService.reStart(this);
        }

        if (ZhiboContext.isCanGetMac())
            MyApplication.application.agreePrivateInit();
        ContextUtil.init(this, MyApplication.application);

        loadTabsFromWeb();
        SGameLogicWrap.getInstance().loadGameList();

        if (AppKernelManager.localUser != null) {
            // Message 1 binds the push alias to the current user id.
            Message message = handler.obtainMessage(1, AppKernelManager.localUser.getAiUserId());
            handler.sendMessage(message);
        }
        if (AppKernelManager.localUser != null) {
            UserSet.instatnce().loadAcount(MainBaseActivity.this);
        }
        // User level info is fetched only when none is cached.
        if (AppKernelManager.localUser.getUserLevelInfo() == null) {
            UserSet.instatnce().loadUserLevel(MainBaseActivity.this, AppKernelManager.localUser.getAiUserId(), new UserSet.IUserLevellisnter() {
                @Override
                public void onSuc(UserLevelInfo userLevelInfo) {
                    AppKernelManager.localUser.setUserLevelInfo(userLevelInfo);
                }

            }, false);
        }

        // Page 1 is the page onResume also shows after a back press.
        showFragment(1);

        BitmapUtil.checkDir(Settings.userHeadCacheDir);

        showUtilSwitchSignedDia();

        loadZanImages();

        tabSwitchReceiver = new TabSwitchReceiver(new WeakReference<MainBaseActivity>(MainBaseActivity.this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("game.center.jump");
        // Maximum priority so this receiver is first in line for ordered "game.center.jump"
        // broadcasts.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(tabSwitchReceiver, intentFilter);

        RestartService.start(this);

        loadStartPageAd();

        GiftMananger.getInstance().loadAllGifts();
        EffectDataWrap.getInstance().init(this);
    }

    /**
     * Unregisters the receiver and removes all pending handler work. Nulling the handler makes
     * later callbacks skip their posts. Exceptions here are swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(tabSwitchReceiver);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {


        }
    }

    /**
     * Passes login results on to the coin dialog and the register tip dialog, for whichever of
     * them exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (coinDialog != null) {
            coinDialog.getLoginUtil().onActivityResult(MainBaseActivity.this, requestCode, resultCode, data);
        }
        if (registerTipDialog != null && registerTipDialog.getLoginUtil() != null) {
            registerTipDialog.getLoginUtil().onActivityResult(MainBaseActivity.this, requestCode, resultCode, data);
        }
    }


    /**
     * Replaces the stored intent so later getIntent calls see the newest one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Empty hook called at the end of locationResult.
     */
    public void startVideoChatService() {

    }

    @Override
    public void updateLocation() {

    }

    /**
     * The default city string is set first and replaced only by a non-empty city from a GPS or
     * network fix. The listener is then cleared and the locator stopped, so only one result is
     * handled.
     */
    @Override
    public void locationResult(BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }
        Log.d("dingwei", "bdLocation = " + bdLocation.getLocType());
        AppKernelManager.localUser.setMacCity(MainBaseActivity.this.getResources().getString(R.string.huoxing));
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            String curcity = bdLocation.getCity();
            if (!TextUtils.isEmpty(curcity)) {
                locationUtils.setCity(curcity);
                AppKernelManager.localUser.setMacCity(curcity);

            }
        }
        locationUtils.setListener(null);
        locationUtils.stop();

        startVideoChatService();

    }


    public void showStartLiveDialog() {
        new LiveStartChooseDialog(this).show();
    }


    public void showAuthDialog() {
        AuthenticateDialog.newInstance().show(this.getSupportFragmentManager(), "AUTHENTICATE.DIALOG");
    }

    /**
     * Confirm opens the authentication dialog, and "next time" opens the start-live chooser. The
     * isAdded check keeps the tip dialog from being added twice.
     */
    public void showAuthTipDialog(final boolean isStart) {
        AuthenticateTipDialog mAuthDialog = AuthenticateTipDialog.newInstance(isStart);
        mAuthDialog.setAuthListener(new AuthenticateTipDialog.AuthListener() {
            @Override
            public void onConfirm() {
                showAuthDialog();
            }

            @Override
            public void onNextTime() {
                showStartLiveDialog();
            }
        });
        if (!mAuthDialog.isAdded())
            mAuthDialog.show(this.getSupportFragmentManager(), "AuthenticateTipDialog");
    }

    public boolean isbPressBack() {
        return pressBack;
    }

    public abstract void showFragment(int page);

    /**
     * Runs the coin query only on a fresh start, meaning no restart flag of "1" and a pid that
     * differs from LASTPID; it then records the current pid. Example: if LASTPID is 1234 and the
     * activity is recreated in process 1234, a guest only gets the register popup. The restart
     * flag is reset to "0" on every call.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        int nCurPid = android.os.Process.myPid();
        String strPid = localCache.getString("LASTPID");
        String notreStartApp = localCache.getString("restart");
        localCache.put("restart", "0");
        boolean isRestart = false;
        if (!TextUtils.isEmpty(notreStartApp)) {
            if ((notreStartApp.compareTo("1")) == 0) {
                isRestart = true;
            }
        }
        boolean isSamePid = TextUtils.isEmpty(strPid) ? false : (nCurPid == Integer.valueOf(strPid));
        if (SignInOut.getInstance().isSignTypeUnset()) {
            // Guests get the tip dialog built early, so onActivityResult can reach its login
            // helper.
            if (registerTipDialog == null)
                registerTipDialog = GuestRegisterTipDialog.create(MainBaseActivity.this);
        }
        if (isRestart || isSamePid) {
            if (SignInOut.getInstance().isSignTypeUnset())
                showRegisterPopupDelayed();
        } else {
            queryUCoinStatus();
            localCache.put("LASTPID", "" + nCurPid);
        }
    }

    /**
     * Restores the home page after a back press, refreshes the user, then runs the clipboard check
     * (type 0) before the ad jump check (type 1). It also reloads points and resumes Glide
     * requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ZhiboUIUtils.resumeWindow(MainBaseActivity.this);
        ZhiboUIUtils.resumeActivity(MainBaseActivity.this);

        if (pressBack) {
            initStatusBar();
            showFragment(1);
            pressBack = false;
        }
        loadUserInfo("" + AppKernelManager.localUser.getAiUserId());
        checkClipboardAnchor(0);
        checkFromAdToLookroom(ENTER_ROOM_TYPE_FROM_AD);

        UserSet.instatnce().getCurUserAcount().loadUserPoint(true);

        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The image loader's memory cache is dropped whenever the screen is paused.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Sends the task to the background instead of finishing. onResume then resets the status bar
     * and the home fragment.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
        pressBack = true;

    }

    public abstract void initVars();

    /**
     * Loads sign-in info when both switches allow it. If the switches are not loaded yet, a
     * listener is added that runs the same check once and removes itself, and then loading starts.
     */
    public void showUtilSwitchSignedDia() {
        if (UtilSwitch.getInstance().isInitSuccess()) {
            if (UtilSwitch.getInstance().isSignInHome() && UtilSwitch.getInstance().isSignedIn()) {
                if (signDialog == null)
                    signDialog = new SignDialog(this, false);
                signDialog.loadUserInfo();
            }
        } else {
            UtilSwitch.getInstance().addListener(new UtilSwitch.OnDataGetedListener() {
                @Override
                public void onDataGeted() {
                    if (UtilSwitch.getInstance().isSignInHome() && UtilSwitch.getInstance().isSignedIn()) {
                        if (signDialog == null)
                            signDialog = new SignDialog(MainBaseActivity.this, false);
                        signDialog.loadUserInfo();
                    }
                    UtilSwitch.getInstance().removeListener(this);
                }
            });
            UtilSwitch.getInstance().init(MyApplication.application);
        }
    }

    /**
     * Shows a tappable guest-register hint near the anchor view; tapping it closes the popup and
     * starts login. For Chinese, only the last two characters get the highlight color; otherwise
     * the whole text does. If setting the span throws, the text stays plain.
     */
    public void showRegisterPopupWnd(Context mContext, View anchorView) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_guest_register_tip, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_register_tip);
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
        try {
            ForegroundColorSpan colorSpanred = new ForegroundColorSpan(Color.rgb(0xff, 0x79, 0x0c));
            if (MultiLanguageUtil.getInstance().isChinese()) {
                style.setSpan(colorSpanred, textView.getText().toString().length() - 2, textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(colorSpanred, 0, textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        } catch (Exception e) {

        }
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older Android versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup.isShowing()) {
                    popup.dismiss();
                    invokeLogin();
                }
            }
        });

        int[] anchorViewlocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewlocation);
        // Measuring with UNSPECIFIED gives the popup's natural size before it is laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = view.getMeasuredWidth();
        int popupHeight = view.getMeasuredHeight();
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorViewlocation[0] + anchorView.getWidth() / 2 - popupWidth / 2, anchorViewlocation[1] + ZhiboUIUtils.dpToPx(this, 50.0F) - popupHeight - ZhiboUIUtils.dpToPx(mContext, 3.0F));
    }
}
