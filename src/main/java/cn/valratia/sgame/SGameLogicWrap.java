/*
 * Hosts an HTML5 game page in one shared WebView, puts it into a host layout and drives it through
 * JavaScript calls. The singleton builds a GameLoader as the WebView client and starts a HotUpdate
 * on that loader's cache directory. initWebView loads index.html and registers with EventBus; the
 * page-load event then marks the page ready, so a room id set earlier starts the game. The
 * gameRunning flag gates start, stop and resume, and resetGame clears that flag, the room id and
 * the list selections. The game list is fetched over HTTP and parsed into GameBeans, and its raw
 * JSON is cached so getGameBeans can fall back to it.
 */
package cn.valratia.sgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.EventHotUpdateState;
import cn.valratia.info.GameBeans;

import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * loadGameList registers this object as the HTTP listener, and parse and onData are its overrides
 * for that response.
 */
public class SGameLogicWrap extends URLListner<GameBeans> {
    private String userInfoJson;
    private WebView webView;
    GameLoader gameLoader;
    private Loading loading;
    private GameBeans gameBeans;
    String baseUrl = "https://gamesite.live-platform.example/";
    private HotUpdate hotUpdate;
    /**
     * True from startGame until stopGame, so start_game is not sent twice and stop_game is not
     * sent when nothing is running.
     */
    boolean gameRunning;
    /**
     * Zero means no room: onPageLoaded replays only a non-zero id, and resetGame sets it back to
     * zero.
     */
    private int roomId;
    static SGameLogicWrap instance;
    /**
     * Set when the index.html load event arrives; until then setRoomId only stores the id.
     */
    private boolean pageLoaded;
    private final ACache cache;

    /**
     * The layout that holds the WebView now, or null when it is detached; removeGameView uses it
     * as the attached marker.
     */
    private RelativeLayout gameContainer;

    /**
     * Order matters here: getHotUpdate reads gameLoader's cache directory, so the loader must
     * exist first.
     */
    private SGameLogicWrap() {
        gameLoader = new GameLoader(MyApplication.application, getBaseUrl());
        getHotUpdate();
        cache = ACache.get(MyApplication.application);
    }

    /**
     * Double-checked locking, so only one instance is created even when the first calls come from
     * several threads.
     */
    public static SGameLogicWrap getInstance() {
        if (instance == null) {
            synchronized (SGameLogicWrap.class) {
                if (instance == null) {
                    instance = new SGameLogicWrap();
                }
            }
        }
        return instance;
    }

    /**
     * The null check also keeps unregister from running when initWebView never registered this
     * object. The WebView stays attached to its parent here; removeGameView detaches it.
     */
    private void destroyWebView() {
        if (webView == null) return;
        webView.setWebViewClient(null);
        resetGame();
        if(gameLoader!=null) {
            gameLoader.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing unless the view is attached. It detaches the WebView but keeps it, so the next
     * showGame adds the same instance again.
     */
    public void removeGameView(){
        if(gameContainer!=null){
            gameContainer.removeView(webView);
            gameContainer=null;
            resetGame();
            loading.hide();
            loading=null;
        }
    }

    /**
     * Example: while the page is loading, setRoomId(5) only stores 5; when onPageLoaded fires it
     * calls setRoomId(5) again, and this time startGame(5) runs.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
        if (pageLoaded) {
            startGame(roomId);
        }
    }

    /**
     * Builds a JSON profile of the local user and passes it as one quoted string to
     * update_user_info. On JSONException the string stays empty, so the page gets
     * update_user_info() with no argument.
     */
    public void updateUserInfo(long userId, int roomId, String reg_mac, int user_type, String token, long anchor_id) {
        JSONObject object = new JSONObject();
        userInfoJson = "";
        String pwd = AppKernelManager.localUser.getPassword();
        // The password is sent as its MD5 string in lowercase; an empty or null password hashes
        // the empty string instead.
        pwd = !TextUtils.isEmpty(pwd) ? MD5.encode(pwd.getBytes()) : MD5.encode("".getBytes());
        pwd = pwd.toLowerCase();
        try {
            object.put("user_id", userId);
            object.put("room_id", roomId);
            //用户级别
            UserLevelInfo levelInfo = AppKernelManager.localUser.getUserLevelInfo();
            // The level fields are left out entirely when there is no level info.
            if (levelInfo != null) {
                object.put("ubaseLevel", levelInfo.consumebase);
                object.put("ulevel", levelInfo.consumelevle);
            }

            object.put("uname", AppKernelManager.localUser.getApszNickName());
            object.put("photo", AppKernelManager.localUser.getAusPhotoNumber());
            object.put("reg_mac", reg_mac);
            object.put("user_type", user_type);
            object.put("token", token);
            object.put("pwd", pwd);
            object.put("anchorid", anchor_id);//主播userid
            object.put("pid", Constant.PID);    //平台 id
            object.put("guest", SignInOut.getInstance().isGuest() ? "1" : "0");
            object.put("language", MultiLanguageUtil.getInstance().getLanguageCode());
            object.put("versionName", AppUtils.getVersionName(MyApplication.application));
            object.put("versionCode", AppUtils.getVersionCode(MyApplication.application));

            userInfoJson = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJavascript("update_user_info", userInfoJson);
    }

    /**
     * 在自定义的layout中显示游戏;
     * @param parent 游戏视图的父布局
     */
    public void showGame(Activity activity, RelativeLayout parent) {
        // Returns without touching any view when games are switched off.
        if (!UtilSwitch.getInstance().isGameEnabled()) {
            return;
        }
        initWebView();

        // If the view is already shown in another container, it is detached first, because addView
        // fails for a view that still has a parent.
        if(gameContainer!=null){
            resetGame();
            removeGameView();
        }
        gameContainer =parent;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // Index 0 puts the WebView beneath the container's other children, such as the loading
        // overlay.
        gameContainer.addView(webView,0, params);

        // Every container passed here needs a FrameLayout with id fl_loading inside it.
        loading = new Loading((FrameLayout) gameContainer.findViewById(R.id.fl_loading));
        gameLoader.setActivity(activity);
    }


    @Override
    public void onData(GameBeans gameBeans) {
        // A null result keeps the previous list.
        if (gameBeans != null) {
            this.gameBeans = gameBeans;
        }
    }

    public void callJavascript(String method, String param) {
        callJavascript(method, param, null);
    }

    /**
     * Builds the call in one of three shapes. With param "0" and extra "12" it gives start_game( 0
     * ,"12"), where param is not quoted. Without extra, param is quoted as a JSON string. An empty
     * param overrides both shapes and gives method(), even when extra is set. Calls made before
     * initWebView are dropped.
     */
    public void callJavascript(String method, String param, String extra) {
        if (webView == null) return;
        String call = "javascript:" + method + "(" + JSONObject.quote(param) + ")";
        if (extra != null) {
            call = "javascript:" + method + "( " + param + " ," + JSONObject.quote(extra) + ")";
        }
        if (TextUtils.isEmpty(param)) {
            call = "javascript:" + method + "()";
        }
        UtilLog.logError("game", "call func:  " + call);
        // evaluateJavascript exists from API 19 on, and older versions run the javascript: URL
        // through loadUrl. The returned value is ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(call, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            webView.loadUrl(call);
        }
    }

    public void setLoading(boolean show) {
        if (loading != null) {
            if (show) {
                loading.show();
            } else {
                loading.hide();
            }
        }
    }

    public String getBaseUrl() {
        // DomainCheck.replaceDomain rewrites the URL on every call, not just once.
        return DomainCheck.replaceDomain(baseUrl);
    }

    public void startGame(int roomId) {
        if (gameRunning) return;
        gameRunning = true;
        // startGame passes 0 and resumeGame passes 1 as the first argument to the same start_game
        // function.
        callJavascript("start_game", "0", "" + roomId);
    }

    public GameBeans getGameBeans() {
        // Falls back to the JSON cached by the last successful parse. parse catches its own
        // exceptions and always returns an object, so the result here is never null.
        if (gameBeans == null) {
            gameBeans=parse(cache.getAsString("sgame_info_cahce"));
        }
        return gameBeans;
    }

    public void stopGame(int roomId) {
        if (!gameRunning) return;
        gameRunning = false;
        // Unlike start_game, stop_game gets the room id as its only argument, quoted.
        callJavascript("stop_game", "" + roomId);
    }

    public void loadGameList() {
        // The query carries the country, user id, device MAC and token; this object's parse and
        // onData handle the response.
        String gameInfo_url = String.format("https://api.live-platform.example/news/game/list.html?country_code=%s&user_id=%s&reg_mac=%s&token=%s",
                MultiLanguageUtil.getInstance().getCountryCode(), AppKernelManager.localUser.getAiUserId(), ZhiboContext.getMac(), AppKernelManager.localUser.getToken());
        IHttpClient client = IHttpClient.create();
        client.setUrl(gameInfo_url);
        client.setListener(this);
        client.execute();
    }

    public void resumeGame(int roomId) {
        // Resends start_game only while a game is marked running, and leaves gameRunning as it is.
        if (!gameRunning) return;
        callJavascript("start_game", "1", "" + roomId);
    }

    public String getExchangeHistoryUrl() {
        // Uses the same identity parameters as the list request, adds pid and language, then
        // applies the domain rewrite.
        StringBuffer url = new StringBuffer();
        url.append("https://live.live-platform.example/games/exchange/history.html?");
        url.append("user_id=").append(AppKernelManager.localUser.getAiUserId());
        url.append("&reg_mac=").append(ZhiboContext.getMac());
        url.append("&token=").append(AppKernelManager.localUser.getToken());
        url.append("&pid=").append(ZhiboContext.PID);
        url.append("&country_code=").append(MultiLanguageUtil.getInstance().getCountryCode());
        url.append("&language_code=").append(MultiLanguageUtil.getInstance().getLanguageCode());

        return DomainCheck.replaceDomain(url.toString());
    }

    public HotUpdate getHotUpdate() {
        // The updater is created lazily and started on the loader's cache directory; the
        // constructor calls this, so it starts along with the singleton.
        if (hotUpdate == null) {
            hotUpdate = new HotUpdate();
            hotUpdate.start(gameLoader.getCacheDir());
        }
        return hotUpdate;
    }

    public int getRoomId() {
        return roomId;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // Runs only once; later calls keep the existing WebView and its loaded page.
        if (webView != null) {
            return;
        }
        webView = new WebView(MyApplication.application);
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The WebView skips its own HTTP cache for the game page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(gameLoader);
        webView.loadUrl(getBaseUrl() + "/index.html");
        // Scripts in the page reach JSSgameInvoker through the global name sgame_inside.
        webView.addJavascriptInterface(new JSSgameInvoker(), "sgame_inside");
        gameLoader.setPageStartTime(System.currentTimeMillis());
        // Paired with the unregister in destroyWebView; pageLoaded is set only if this
        // registration receives the page-load event.
        EventBus.getDefault().register(this);
    }

    public boolean isGameRunning() {
        return gameRunning;
    }

    public void onEnterBackground() {
        // The empty param makes this call take no argument.
        callJavascript("application_enter_background", "");
    }

    public void onEnterForeground() {
        callJavascript("application_enter_foreground", "");
    }

    public void resetGame() {
        // stopGame sends the current id, so this runs before roomId is set to zero.
        stopGame(roomId);
        if (gameBeans != null) {
            for (GameBeans.GameBean b : gameBeans.getLst()) {
                b.setSelect(false);
            }
        }
        roomId = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageLoaded(EventPageLoad event) {
        // Only the exact base URL plus /index.html counts as the game page loading.
        if (event.getUrl().compareTo(getBaseUrl() + "/index.html") == 0) {
            pageLoaded = true;
            // Replays a room id that was set before the page finished loading.
            if (roomId != 0) {
                setRoomId(roomId);
            }
        }
    }

    /** Game files changed on the site: the open game page loads again, so GameLoader serves the new copies. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotUpdateState(EventHotUpdateState event) {
        if (event.isFinished() && !event.getUpdateList().isEmpty() && webView != null) {
            pageLoaded = false;
            // gameRunning is cleared so that startGame is not blocked after the reload; pageLoaded
            // waits for the next index.html event.
            gameRunning = false;
            webView.reload();
        }
    }

    @Override
    public GameBeans parse(String json) {
        GameBeans gameBeans = new GameBeans();
        try {
            gameBeans.setLst(GsonTools.fromJsonArray(json, GameBeans.GameBean.class));
            // The cache is written only after fromJsonArray succeeds, so bad JSON never replaces
            // the stored copy.
            cache.put("sgame_info_cahce",json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameBeans;
    }

    public void release() {
        // Order matters: destroyWebView and removeGameView both need webView non-null, and only
        // then is the reference dropped so that initWebView builds a new one.
        destroyWebView();
        removeGameView();
        webView=null;
    }
}
