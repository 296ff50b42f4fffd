/*
 * Hosts the home screen's tabbed pager. onCreateView picks a layout by channel style and styles
 * the title bar per channel. It then loads the tab list from a per-language cache, or from a
 * server request when the cache is empty, and applyTabs filters, renames and orders the tabs
 * before handing them to MainViewPagerAdapter. A failure to get a usable tab list falls back to
 * the game-center jump. Sticky EventBus open-anchor events open a room at once after initData has
 * run, and are otherwise held in pendingAnchor until then.
 */
package cn.valratia.main.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.EventOpenAnchor;
import cn.valratia.main.homepage.aristocrat.AristocratWrap;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.SearchActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboui.GuestRegisterTipDialog;
import cn.valratia.zhiboutil.GameCenterJumpManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainFragment extends Fragment implements View.OnClickListener{
    ViewPager viewPager;
    private MainViewPagerAdapter adapter;
    private SlidingTabLayout tabLayout;
    private List<String> tabNames;
    private ImageView rankButton,searchButton;
    private View topBar;
    private AristocratWrap aristocratWrap;
    private ACache cache;
    private GuestRegisterTipDialog registerTipDialog;
    private OpAnchorInfo anchorInfo;
    /**
     * True from the end of initData until onDestroyView; onReciveAnchor uses it to decide between
     * opening the room now and deferring it.
     */
    boolean visible;
    private int tabType;
    /**
     * Only one deferred event is kept, so a second event arriving before initData replaces the
     * first.
     */
    EventOpenAnchor pendingAnchor;
    /**
     * Each channel check below runs independently, so a channel matching several of them gets the
     * later settings layered over the earlier ones.
     */
    private void setupViews(View view) {

        FitStatusBar.applyStatusBarPadding(view.findViewById(R.id.fly_title),getContext()); //设置标题栏
        tabLayout = view.findViewById(R.id.slidingTabLayout);
        searchButton = view.findViewById(R.id.iv_search_main);
        if (searchButton != null) {
            searchButton.setOnClickListener(this);
        }
		rankButton = view.findViewById(R.id.iv_rank);
        if (rankButton!=null){
            rankButton.setOnClickListener(this);
        }
        topBar = view.findViewById(R.id.rela_top);
        if( ChannelUtil.isPurpleTabChannel(getContext())){
            topBar.setBackgroundColor(Color.WHITE);
            tabLayout.setTextSelectColor(Color.parseColor("#9C50EB"));
            tabLayout.setTextUnselectColor(Color.parseColor("#ABABAB"));
        }
        if( ChannelUtil.isWhiteTopBarChannel(getContext()))
        {
            topBar.setBackgroundColor(Color.WHITE);
        }
        if (ChannelUtil.isStarTabChannel(getContext())){
            topBar.setBackgroundColor(Color.WHITE);
            // 55dp is converted to pixels and written straight into the existing layout params
            // rather than replacing them.
            topBar.getLayoutParams().height= ZhiboUIUtils.dpToPx(getContext(),55.0F);
            tabLayout.setTextSelectColor(Color.BLACK);
            tabLayout.setTextUnselectColor(0x59000000);
            tabLayout.setIndicatorColor(Color.BLACK);
            tabLayout.setIndicatorHeight(2.0F);
            tabLayout.setIndicatorWidth(15.0F);
            tabLayout.setSelectIcon(R.mipmap.tab_star);
            tabLayout.setPaddingLeft(10);
            rankButton.setImageResource(R.mipmap.icon_rank_gray);
            searchButton.setImageResource(R.mipmap.icon_search_gray);
        }
    }

    /**
     * One OpAnchorInfo is created lazily and reused. The full anchor info loads asynchronously, so
     * the callback rechecks getActivity() because the fragment may have been detached meanwhile.
     * Errors are ignored.
     */
    private void openAnchorRoom(EventOpenAnchor event) {
        if(anchorInfo==null) {
            anchorInfo=new OpAnchorInfo();
        }
        anchorInfo.loadFullInfo(event.getAnchorId(), new ILoadAnchorListener() {

            @Override
            public void onData(ZhuboInfo.AnchorInfo info) {
                if(getActivity() == null) return;
                if(info==null) return;
                LookRoomActivity.start(
                        getContext(),
                        getActivity().getWindow().getDecorView(),
                        info,LookRoomActivity.SRC_HOT);
            }

            @Override
            public void onError(String errorinfo) {
                if(getActivity() == null) return;

            }
        });
    }
    public static MainFragment newInstance() {
        return new MainFragment();
    }
    /**
     * For example, language "zh" and country "CN" give "CACHE_TAB_zh_CN", so each locale caches
     * its own tab list.
     */
    public  static  String getTabCacheKey(){
        return"CACHE_TAB_"+MultiLanguageUtil.getInstance().getLanguage()+"_"+ MultiLanguageUtil.getInstance().getCountry();
    }
    /**
     * A cached list is applied synchronously. On a miss, the server reply is stored under the same
     * key only when code is 200 and data has a member keyed by Constant.PID, so later calls skip
     * the network. Every other outcome, including a parse exception, ends in openGameCenter.
     */
    private void loadTabs() {

        String response=cache.getAsString(
                getTabCacheKey()
                );
        if(!TextUtils.isEmpty(response)){
            UtilLog.logInfo("MainTab","========cache========="+response);
            applyTabs(response);

        }else{

            IHttpClient.Params params = new IHttpClient.Params();
            // Dereferences AppKernelManager.localUser, so a local user must exist before the tabs
            // are requested.
            params.addItem("user_id", String.valueOf(AppKernelManager.localUser.getAiUserId()));
            params.addItem("token", AppKernelManager.localUser.getToken());
            params.addItem("reg_mac", ZhiboContext.getMac());
            params.addItem("version", AppUtils.getVersionName(getActivity()));
            params.addItem("pid",ZhiboContext.PID);
            IHttpClient httpClient = IHttpClient.create();
            httpClient.setUrl("https://api.showhost.example/userinfo/tab/index.html");
            httpClient.addParams(params);

            httpClient.setListener(new URLListner<String>() {
                @Override
                public void onData(String result) {
                    boolean withTabConfig=false;
                    try{
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") == 200) {
                            JSONObject tab = json.getJSONObject("data");
                            if(tab.has(Constant.PID+"")){
                                cache.put(getTabCacheKey(), tab.getString(Constant.PID+""));
                                applyTabs(tab.getString(Constant.PID+""));
                                withTabConfig=true;
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(!withTabConfig){
                        openGameCenter();
                    }
                }

                @Override
                public void onError(Response response) {
                    super.onError(response);
                    openGameCenter();
                }

                @Override
                public String parse(String json) {
                    return json;
                }
            });
            httpClient.execute();
        }
    }
    /**
     * tabNames must exist before loadTabs, because the cached path calls applyTabs immediately and
     * applyTabs clears it.
     */
    private void initData() {
        tabNames = new ArrayList<>();
        aristocratWrap = new AristocratWrap(getActivity(),cache);
        loadTabs();
        // A sticky event delivered during EventBus registration in onCreateView arrives while
        // visible is still false. It is parked in pendingAnchor and opened here.
        visible=true;
        if (pendingAnchor != null) {
            openAnchorRoom(pendingAnchor);
            pendingAnchor = null;
        }
    }

    private void openGameCenter(){
        GameCenterJumpManager.getInstance().jump();
    }

  /**
   * Compares case-insensitively against the "jumpto=" entries built in applyTabs. If tabNames
   * holds "jumpto=B" at index 2, selectTab("jumpto=b") selects tab 2. Exceptions such as a null
   * name are swallowed.
   */
  public  void selectTab(String tabName){

        try{
            for(int tabIndex=0;tabIndex<tabNames.size();tabIndex++ ){

                if(tabName.compareToIgnoreCase(tabNames.get(tabIndex))==0){
                    tabLayout.setCurrentTab(tabIndex);
                    return;
                }
            }
        }catch (Exception e){
       }

    }

  /**
   * Parses the JSON tab list, sorts it, and drops or renames tabs per channel. It builds tabNames
   * in the same order as the adapter's pages and selects the default tab. Any exception, including
   * an empty list, falls back to openGameCenter.
   */
  public void applyTabs(String text){
        try{
            tabNames.clear();
            UtilLog.logInfo("mainfragment", text);
            List<PageTabEntityConfig> tabs = GsonTools.parseList(text,PageTabEntityConfig.class);
            // Ascending by order_id, so a lower order_id places a tab further left.
            Collections.sort(tabs, new Comparator<PageTabEntityConfig>() {
                @Override
                public int compare(PageTabEntityConfig o1, PageTabEntityConfig o2) {
                    return o1.getOrder_id() - o2.getOrder_id();
                }
            });
            // Thrown deliberately so that an empty list reaches the catch block's game-center
            // fallback.
            if(tabs.size()<=0){
                throw new Exception("tab can be emtpy");
            }
            GameCenterJumpManager.getInstance().jump();

            boolean showAd=SharedPreferencedUtils.getBoolean(this.getContext(),"permision_ad_can_show",true);
            // Starts at 1, so when no tab has defaultX "1" the second tab is selected. When
            // several tabs do, the last one wins.
            int defaultIndex=1;
            for(int i = 0;i<tabs.size();i++){
                PageTabEntityConfig tab=tabs.get(i);
                // this channel keeps only the voice chat and follow tabs
                if(ChannelUtil.isStarTabChannel(getActivity())&&ChannelUtil.getChannelId(getActivity()).endsWith("21016")) {
                    if (tab.getTab_name().contains("语聊")) {
                        tab.setTab_name("语音");
                    }else   if(!tab.getTab_name().contains("关注")){
                        // Removing at i and then decrementing i makes the next pass revisit index
                        // i, which now holds the following tab, so none is skipped.
                        tabs.remove(tab);
                        i--;
                        continue;
                    }
                }
                if (ChannelUtil.isVoiceRestrictedChannel(getActivity())&&(ChannelUtil.getChannelId(getActivity()).endsWith("25016"))) {
                    if(tab.getTab_name().contains("语聊")||tab.getTab_name().contains("语音")){
                        tabs.remove(tab);
                        i--;
                        continue;
                    }
                }
                // The preference defaults to true when unset, so the rename applies unless it was
                // explicitly stored as false.
                if(showAd&&tab.getTab_name().contains("热门")){
                    tab.setTab_name("推荐");
                }

                String tabName = tab.getJumpto().toUpperCase();
                if (tabName.equals("A") && UtilSwitch.getInstance().isDefaultSwitch()) {
                    // Tabs skipped here stay in the tabs list and in tabNames, but never become
                    // the default tab.
                    tabNames.add("jumpto=" + tabName );
                    continue;
                }
                if (tab.getDefaultX().equals("1")) {
                    // i counts positions after the removals above, so it matches the adapter page
                    // index.
                    defaultIndex = i;
                }
                tabNames.add("jumpto=" + tabName );

            }
            // The adapter keeps this same filtered, sorted list as its page source.
            adapter = new MainViewPagerAdapter(getChildFragmentManager(),tabs);
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
            tabLayout.setCurrentTab(defaultIndex);
        }catch (Exception e){
            e.printStackTrace();
            openGameCenter();
        }
}
    @Override
    public void onClick(View v) {
        // Guests with no sign-in type get the registration dialog instead of either action. The
        // dialog instance is created once and reused.
        if(SignInOut.getInstance().isSignTypeUnset()){
            if (registerTipDialog == null) {
                registerTipDialog = GuestRegisterTipDialog.create(getActivity());

            }
            registerTipDialog.setTitleText(getString(R.string.guest_title1));
            registerTipDialog.setTipText(getString(R.string.guest_content_tip4));
            registerTipDialog.setVisitorMode(false);
            // Shown through the activity's framework FragmentManager, not this fragment's child
            // manager.
            registerTipDialog.showDialog(getActivity().getFragmentManager(),
                    "GUESTREGISTERTIP.DIALOG");
            return;
        }
        Intent intent ;
        switch (v.getId()) {
            case R.id.iv_search_main:
                intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            // Both ids open the same weekly-list web page with the PID appended.
            case R.id.iv_charts_out:
            case R.id.iv_rank:
                intent = new Intent(getActivity(), ZhiboWebActivity.class);
                intent.putExtra("href", "https://live.showhost.example/weeklist/index.html?pid="+ZhiboContext.PID);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Styles 6, 3 and 4 choose their own layouts; any other value keeps the default one.
        tabType=ChannelUtil.getLayoutStyle(getContext());

        // Registering before initData lets a pending sticky event reach onReciveAnchor while
        // visible is false, so it is deferred and then opened once initData finishes.
        EventBus.getDefault().register(this);
        int resId=R.layout.zhibo_fragment;
        switch(tabType){
            case 6:
                resId=R.layout.zhibo_fragment_spring;break;
            case 3:
                resId=R.layout.zhibo_fragment_wuta;break;
            case 4:
                resId=R.layout.zhibo_fragment_chao;break;
        }
        View view= inflater.inflate(resId, null);

        viewPager = view.findViewById(R.id.vp);
        cache= ACache.get(getActivity());
        setupViews(view);

        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that events during the next onCreateView are deferred until that view's
        // initData.
        visible=false;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Becoming shown refreshes the user data. The hidden state is then forwarded to every
        // child fragment, and failures while doing so are swallowed.
        if(!hidden){
            aristocratWrap.refreshUser(AppKernelManager.localUser.getAiUserId());

        }
        try {
            FragmentManager manager = getChildFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            for (Fragment fragment : fragments) {

                fragment.onHiddenChanged(hidden);
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReciveAnchor(EventOpenAnchor event){
        // Removed first so the same event is not redelivered when the view is recreated and
        // registers again.
        EventBus.getDefault().removeStickyEvent(event);
        if(visible){
            openAnchorRoom(event);
        }else{
            pendingAnchor=event;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        aristocratWrap.refreshUser(AppKernelManager.localUser.getAiUserId());

        // The flag is consumed before reloading, so one request triggers one reload. loadTabs
        // still prefers the cache, so the network is hit only if that entry is absent.
        if(MyApplication.isRefreshHome){
            MyApplication.isRefreshHome=false;
            loadTabs();
        }

    }



}
