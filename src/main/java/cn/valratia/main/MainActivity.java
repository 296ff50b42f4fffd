/*
 * Runs the app's main screen: a bottom tab bar whose layout depends on the channel type, and one
 * content container whose fragment is swapped as tabs are clicked. A click goes through onClick,
 * which first posts a bar-reset event and sets the drawer lock, then calls showFragment or
 * showWebFragment, and then updates the tab icons and the selected tab. Both fragment paths hide
 * currentFragment before showing or adding the next one and then record it, so currentFragment is
 * the state they share. EventBus subscribers, registered in initVars and unregistered in
 * onDestroy, often reach the same paths by calling performClick on a tab. When KidModleUtil
 * reports kid mode, clicks are limited to the home and me tabs, and its own fragment is switched
 * in.
 */
package cn.valratia.main;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.AutoHideBarEvent;
import cn.valratia.eventbus.EventLoginSuc;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.main.homepage.WebFragment;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboactivity.xiaoyouxi.XyxGameWebviewActivity;
import cn.valratia.zhibofragment.ZhiboGameFragment;
import cn.valratia.zhibofragment.ZhiboMeFragment;
import com.dravonia.vediochat.homepage.ui.VideoChatHomeFragment;
import cn.valratia.zhibofragment.ZhiboVideoFragment;
import com.dravonia.myshortvideo.entity.ActivityEventBusInfo;
import com.dravonia.myshortvideo.event.UploadVideoEvent;
import com.dravonia.myshortvideo.ui.videopublish.VideoPublishActivity;
import cn.valratia.zhiboui.GuestRegisterTipDialog;

import com.lzf.easyfloat.EasyFloat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.compatlibrary.KidModleUtil;
import com.brirovio.compatlibrary.messaging.EventFirebaseMessaging;
import com.brirovio.sina.libcommon.FragmentBackHandler.BackHandlerHelper;
import com.brirovio.sina.libcommon.beibao.BeibaoManger;
import com.brirovio.sina.libcommon.beibao.event.EventBeibao;
import com.brirovio.sina.libcommon.event.EventNewMsgNotify;
import com.brirovio.sina.libcommon.event.EventShowFragment;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.ShoppingWrap;
import com.brirovio.sina.libcommon.shopping.help.ExperieceInfoDialog;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MainBaseActivity implements View.OnClickListener {
	/**
	 * Tag under which MainFragment is added; jumpToHomePage looks it up by this tag and the
	 * kid-mode switch receives it too, while the other fragments use the literal tags "TAG3" to
	 * "TAG5".
	 */
	public static final String MAIN_FRAGMENT = "TAG1";
	public static final String FRAGMENT_ME = "TAG2";

	

	private RelativeLayout meTab;

	private RelativeLayout homeTab;



	private RelativeLayout gameTab;

	private RelativeLayout oneOnOneLayout;
	/**
	 * Built on the first discover click and reused after that, so the user id and token read at
	 * that moment stay in the URL for the activity's life.
	 */
	private StringBuffer disconverUrl;

	private View autoHideView;

	private Handler handler;


	private DrawerLayout drawerLayout;



	/**
	 * Holds the one running tab animation; startTabAnimation stops it before starting another, so
	 * at most one icon animates at a time.
	 */
	private AnimationDrawablePlay tabAnimation = null; //首页tab 动画
	
	private RelativeLayout drawerLeftContainer;


	/**
	 * Taken from KidModleUtil in initVars and again when kid mode is enabled; onBackPressed passes
	 * it back to KidModleUtil.
	 */
	Fragment kidFragment;

	/**
	 * Last fragment shown in fl_zhibo_content; hideFragments hides it at the start of every
	 * switch, and it is handed to the kid-mode switch as the fragment to replace.
	 */
	Fragment currentFragment;



	private TextView statusBarText;

	/**
	 * Every view whose selected state updateTabSelection sets; ids missing from the current layout
	 * are skipped by its null check.
	 */
	int[] tabIds = new int[]{
			R.id.iv_zhibo_l, R.id.iv_zhibo_me, R.id.rl_anchor_order, R.id.ll_user_order, R.id.iv_zhibo_game,
			R.id.rl_disconver, R.id.rl_charts_info, R.id.rl_one_on_one
	};




	@Override
	protected int getLayoutId() {
		// Channel types not listed in the switch keep the default layout.
		int channel = ChannelUtil.getChannelType(this);
		int viewId = R.layout.zhibo_main_activity;
		switch (channel) {
			case 9:
				viewId = R.layout.main_suifeng_activity;
				break;

			case 3:
				viewId = R.layout.main_wuta_activity;
				break;
			case 4:
				viewId = R.layout.main_chao_activity;
				break;
			case 5:
				viewId = R.layout.main_pink_activity;
				break;
			case 6:
				viewId = R.layout.main_spring_activity;
				break;

		}
		return viewId;
	}


	@Override
	protected View getRegisterAnchorView() {
		// meTab is assigned in initVars, so this returns null if it is called before that.
		return meTab;
	}

	/**
	 * 显示WebFragment
	 */
	protected WebFragment showWebFragment(String tagNames, String url) {
		// This calls the base class version, not the override below, so the login check and
		// showFragment(2) do not run here.
		super.initNavigationBar();
		WebFragment webFragment;
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// A fragment already added under the tag is shown again and url is ignored; for example, a
		// second "disconver" click shows the page created by the first click.
		webFragment = (WebFragment) fragmentManager.findFragmentByTag(tagNames);
		hideFragments(fragmentTransaction);
		if (webFragment != null) {
			fragmentTransaction.show(webFragment);
		} else {
			webFragment = WebFragment.newInstance(url);
			fragmentTransaction.add(R.id.fl_zhibo_content, webFragment, tagNames);
		}
		currentFragment = webFragment;
		fragmentTransaction.commitAllowingStateLoss();
		return webFragment;
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		// Runs on every home tab click: it marks the home tab and shows the home fragment, or the
		// kid fragment in kid mode.
		updateTabSelection(R.id.iv_zhibo_l, true);
		showFragment(1);
	}

	/**
	 * 点击我的后需要检查是否登录
	 */
	@Override
	protected void initNavigationBar() {
		// A user who has not chosen a sign-in type gets the login flow instead of the me fragment.
		super.initNavigationBar();
		if (SignInOut.getInstance().isSignTypeUnset()) {
			//还没有选择登陆
			invokeLogin();
		} else {
			showFragment(2);
		}
	}


	public DrawerLayout getDrawer() {
		return drawerLayout;
	}

	
	@Override
	public void initVars() {

		// The listener kept by the KidModleUtil instance reaches this activity only through a
		// WeakReference.
		KidModleUtil.getInstance().setKidListener(new KidListner(new WeakReference<>(this)));
		kidFragment = KidModleUtil.getInstance().getKidFragment();

		// Pairs with the unregister call in onDestroy; every @Subscribe method below runs on the
		// main thread.
		EventBus.getDefault().register(this);
		autoHideView = findViewById(R.id.lll_bu);

		FrameLayout frameLayout = findViewById(R.id.fl_zhibo_content);
		findViewById(R.id.iv_zhibo_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_zhibo_icon).setOnClickListener(this);

		homeTab = findViewById(R.id.iv_zhibo_l);//首页

		meTab = findViewById(R.id.iv_zhibo_me);//我的

		gameTab = findViewById(R.id.iv_zhibo_game);//游戏


		Log.e("channel",ChannelUtil.getChannel(this));
		// For these two channel suffixes, the left content and the discover tab are hidden.
		if(ChannelUtil.getChannel(this).endsWith("25016")||ChannelUtil.getChannel(this).endsWith("25023")){
			findViewById(R.id.id_left_content).setVisibility(View.GONE);
			findViewById(R.id.rl_disconver).setVisibility(View.GONE);
		}





		if (ChannelUtil.isImmersiveChannel(this) || ChannelUtil.isTranslucentChannel(this)) {
			ImmerseStatusBar.setImmersive(this);
		}


		homeTab.setSelected(true);
		homeTab.setOnClickListener(this);

		meTab.setOnClickListener(this);


		// Some layouts have no game tab, hence the null check.
		if (gameTab != null)   
			gameTab.setOnClickListener(this);
		// The two order views are hidden together when ChannelUtil.isOrderHidden is true;
		// otherwise both get click listeners. An exception here is swallowed.
		try {
			View anchorOrderView = findViewById(R.id.rl_anchor_order);
			View userOrderView = findViewById(R.id.ll_user_order);
			if (null != anchorOrderView && null != userOrderView) {
				if (ChannelUtil.isOrderHidden(getApplicationContext())) {
					anchorOrderView.setVisibility(View.GONE);
					userOrderView.setVisibility(View.GONE);
				} else {
					anchorOrderView.setOnClickListener(this);
					userOrderView.setOnClickListener(this);
				}
			}
		} catch (Exception e) {

		}

		// When small games are switched on and the channel is not a no-game channel, the discover
		// tab shows its game variant; updateTabIcons case 2 later reads ll_disconver_normal's
		// visibility to choose which icon animates.
		if (null != findViewById(R.id.ll_disconver_normal) && UtilSwitch.getInstance().isShowSmallGame() && !ChannelUtil.isNoGameChannel(this)){  //是否版本游戏
			 findViewById(R.id.ll_disconver_normal).setVisibility(View.GONE);
			 findViewById(R.id.ll_disconver_game).setVisibility(View.VISIBLE);
		}
	
		try{
			if (null != findViewById(R.id.rl_charts_info))
				findViewById(R.id.rl_charts_info).setOnClickListener(this);
			if(null !=findViewById(R.id.rl_disconver))
				findViewById(R.id.rl_disconver).setOnClickListener(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try {
			// Warms the image cache with the user's avatar; the listener is null and a failure is
			// only printed.
			String url = BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAusPhotoNumber());
			ImageLoader.getInstance().loadImage(url,null);
		}catch (Exception e){
			e.printStackTrace();
		}
		
		 handler = new Handler();
		 // The kid-mode tip appears one second after setup; onDestroy removes pending callbacks so
		 // it cannot run after the activity is destroyed.
		 handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				KidModleUtil.getInstance().showKidModeTip(MainActivity.this,fragmentManager);

			}
		}, 1000);
		 

		  

		oneOnOneLayout = findViewById(R.id.rl_one_on_one);
		if (oneOnOneLayout != null)
			oneOnOneLayout.setOnClickListener(this);

		// 侧滑菜单
		drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer);
		if (drawerLayout != null) {
			// Locked closed by default; onClick unlocks it only for the one-on-one tab.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			RelativeLayout rlMainContent = (RelativeLayout) this.findViewById(R.id.rela_main_content);
			drawerLeftContainer = (RelativeLayout) this.findViewById(R.id.rela_drawer_left_container);
		}

		// Runs last so the tab views looked up above already exist.
		initTabIcons();
		
	
	}

	
	
	@Override
	public void jumpToHomePage(String tag) {
				 //跳转首页
			         homeTab.performClick(); 
			      try {
			    	  MainFragment fragment = (MainFragment) fragmentManager.findFragmentByTag(MAIN_FRAGMENT);
			          fragment.selectTab(tag);
				} catch (Exception e) {
				}
	}


	@Override
	public  void onBackPressed(){
		// Becomes true only when the kid fragment handled the press or the check threw; when it
		// stays false, the press is consumed with no action.
		boolean handlerResultBack = false;


		try {
			if (kidFragment != null && KidModleUtil.getInstance().handleBackPressed(kidFragment)){
				handlerResultBack = true;
			}else {
				handlerResultBack = false;
			}
		}catch (Exception e){
			handlerResultBack =true;

		}

		// The task moves to the background only if no fragment back handler took the press.
		if (handlerResultBack && !BackHandlerHelper.handleBack(this)) {
			moveTaskToBack(true);   //直接退到后台
		}
	}



	@Override
	public void onClick(View v) {

		// In kid mode only the home and me tabs pass; home shows the minor-mode banner and me
		// hides it.
		if (KidModleUtil.getInstance().isKidMode()) {
			if (v.getId() != R.id.iv_zhibo_l && v.getId() != R.id.iv_zhibo_me) {
				ZhiboUIUtils.showToast(this, "青少年模式暂不支持该功能哦");
				return;
			}

			if (v.getId() == R.id.iv_zhibo_l) {
				updateMinorModeStatus(true);
			} else if (v.getId() == R.id.iv_zhibo_me) {
				updateMinorModeStatus(false);
			}

		}


		// onEventAutoHideBar receives this; an offset of 0 gives a translation of 0, putting the
		// bar back in place.
		EventBus.getDefault().post(new AutoHideBarEvent(0));
		if (drawerLayout != null) {
			// Only the one-on-one tab leaves the side drawer swipeable; any other click locks it
			// closed again.
			if (oneOnOneLayout != null && v.getId() == R.id.rl_one_on_one) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			} else {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		}

		// Decides whether the selection highlight moves at the end; only the small-game discover
		// path changes it.
		boolean isChange = true;
		switch (v.getId()) {
		case R.id.iv_zhibo_icon: 										//开直播
			checkStartLive();
			break;
		case R.id.iv_zhibo_l:     // 首页
			updateTabIcons(0);
			initStatusBar();
			deselectGameTab();
			EventBus.getDefault().post(new EventLoginSuc(true));
			break;
		case R.id.iv_zhibo_me:   // 我的
			// Returning here skips updateTabSelection, so the highlight stays on the previous tab
			// while login runs.
			if(SignInOut.getInstance().isSignTypeUnset()){
				invokeLogin();
				return ;
			}
			updateTabIcons(3);
			initNavigationBar();
			deselectGameTab();
			break;
		case R.id.rl_one_on_one: // 约主播
			if(SignInOut.getInstance().isSignTypeUnset()){
				invokeLogin();
				return ;
			}


			updateTabIcons(1);
			showFragment(3);
			break;
		case R.id.iv_zhibo_game:// 游戏
			showFragment(4);
			gameTab.setSelected(true);
			updateTabIcons(2);

			break;
		// Both ids share the "anchor" tag, so they show the same WebFragment instance.
		case R.id.rl_anchor_order:
		case R.id.rl_charts_info:// 排行榜和预览   同一个
			showWebFragment("anchor",
					"https://pages.streamhost.example/weeklist/index.html?pid=" + ZhiboContext.PID);
			updateTabIcons(1);
			break;
		case R.id.ll_user_order:
			// Unlike disconverUrl, this URL is rebuilt on every click with the current user id,
			// but showWebFragment only uses it the first time the "userorder" tag is added.
			StringBuilder sb=new StringBuilder();
			sb.append("https://app.streamhost.example/frontend/web/index.php?r=giftrec/index")
					.append("&user_id="+AppKernelManager.localUser.getAiUserId())
					.append("&pid="+ZhiboContext.PID);
			showWebFragment("userorder", sb.toString());
			break;
			
			
			case R.id.rl_disconver:  //发现 或游戏
				
				// A guest gets the register dialog and the method returns before icons or
				// selection change. Otherwise permissions are requested; show() sets
				// mPermissionFinish to false first, so isChange is false and the highlight is not
				// moved here.
				if(UtilSwitch.getInstance().isShowSmallGame()){
					OnShowH5Game onShowH5Game = new OnShowH5Game();
					 onShowH5Game.show();
					 if(onShowH5Game.isShowGuestDialog())
						 return;
					 isChange = onShowH5Game.isPermissionFinish();
					
				}else{
					if(disconverUrl ==null){   
						disconverUrl = new StringBuffer();
						UtilManager cm = UtilManager.getInstance().getPhone(MyApplication.application);
						String phone = cm.getDeviceId();
						disconverUrl.append("https://app.streamhost.example/frontend/web/index.php?r=discover/index")
				        .append("&user_id=" + AppKernelManager.localUser.getAiUserId())
				        .append("&token=" + AppKernelManager.localUser.getToken())
				        .append("&reg_mac=" + ZhiboContext.getMac())
				        .append("&qid=" + phone)
				        .append("&pid=" + Constant.PID)
				        .append("&version=" + ZhiboContext.getVersion(MyApplication.application))
				        .append("&open=" + "1");
					}

					showWebFragment("disconver", disconverUrl.toString());

				}
				
				 // Runs for both the small-game and web-page branches.
				 updateTabIcons(2);
				break;
				
			default:
				break;
			
			
		}
		if (isChange) {
			updateTabSelection(v.getId(), true);
		}
	}


	@Override
	protected void onDestroy() {
		// Every cleanup step shares one try block, so an exception in an earlier step skips the
		// later ones, and it is swallowed.
		super.onDestroy();
		try {
			handler.removeCallbacksAndMessages(null);
			
			
			EventBus.getDefault().unregister(this);
		
			EasyFloat.dismissAppFloat();
			// Stores "false" under a key built from the current user id.
			ACache.get(this).put("SET_DEBUG" + AppKernelManager.localUser.getAiUserId(), "false");
		} catch (Exception e) {
		}
		

		
		}


	/**
	 * 监听beibao的加载完成事件
	 * @param eventBeibao
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEffectLoaded(EventBeibao eventBeibao){
		//判断当前时间和保存时间戳的距离
		String date = appCache.getAsString("vip_is_end_time");
		// appCache holds the millisecond time, as a string, that onGetEffectInfo saved when it
		// last showed the dialog; Long.parseLong requires that numeric form.
		boolean isToday = false;
		if(!TextUtils.isEmpty(date)){
			isToday = DateTimeUtil.isToday(Long.parseLong(date));
		}
		//进行一天一弹窗
		if(!isToday){
			String effectNames = BeibaoManger.getInstance().getEffectNames();
			// An empty name list returns here, so the substring below always has at least one
			// character to drop.
			if(TextUtils.isEmpty(effectNames)) return;
			// Drops the last character: a five-character string becomes its first four characters.
			onGetEffectInfo(effectNames.substring(0,effectNames.length()-1));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAutoHideBar(AutoHideBarEvent event) {
        if (event == null) {
            return;
        }
        // The offset scales the main_start_player dimension; for example, 0.5 with a 120px
        // dimension moves the bar down 60px, and 0 returns it to place.
        float offset = event.getOffset();
        float startPlayerSize = getResources().getDimension(R.dimen.main_start_player);

        autoHideView.setTranslationY(offset * startPlayerSize);
    }


	/**
	 * The edit screen's generated video goes to upload: its publish page opens.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUploadVideo(UploadVideoEvent event) {
		startActivity(new Intent(this, VideoPublishActivity.class));
	}

	/**
	 * Where the publish page's buttons lead once a video is published: 0x01f6 the user's own page
	 * ("me"), 0x01f5 the main page of the short videos.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShortVideoDone(ActivityEventBusInfo event) {
		// Code 0x01f6 goes through the me tab's onClick, including its login check. Code 0x01f5
		// locks the drawer and shows fragment 5 without changing the tab selection.
		if (event.getEventCode() == 0x01f6) {
			meTab.performClick();
		} else if (event.getEventCode() == 0x01f5) {
			if (drawerLayout != null) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
			showFragment(5);
		}
	}

    /*
     * 消息推送
     * */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventFirebaseMessaging(EventFirebaseMessaging eventFirebaseMessaging) {
		if (eventFirebaseMessaging == null) {
			return;
		}
		eventFirebaseMessaging.getMessage();
		throw null;
	}

	/**
	 * 有新的消息到来，设置导航栏我的icon的图标小红点
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventNewMsgNotify(EventNewMsgNotify event) {
		if (event == null) {
			return;
		}
		// Any count above zero shows the red dot; zero or below hides it and frees its space.
		findViewById(R.id.view_new_msg_tag).setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
	}


	/**
	 * 这是礼物体验包 过期
	 * @param effectNames
	 */
	public void onGetEffectInfo(String effectNames) {
		// The timestamp is saved before the dialog is shown, so onEffectLoaded skips it for the
		// rest of the day even if it is dismissed.
		String time = new Date().getTime()+"";
		appCache.put("vip_is_end_time",time);
		String tipInfo = String.format(getString(R.string.effect_experir_info), effectNames);
		// Confirming opens the shop page in ZhiboWebActivity through the "href" extra.
		ExperieceInfoDialog experieceInfoDialog = new ExperieceInfoDialog(this, tipInfo, new ExperieceInfoDialog.IClickLister() {
			@Override
			public void onConfirm() {
				Intent intent = new Intent(MainActivity.this,ZhiboWebActivity.class);
				intent.putExtra("href", ShoppingWrap.buildShopUrl(MainActivity.this));
				startActivity(intent);
			}
		});
		experieceInfoDialog.show();
	}

	@Override
	protected void onResume() {
		// When the base class reports a back press, icons reset to the home state before
		// super.onResume runs.
		if (isbPressBack()) {
			updateTabIcons(0);
		}
		super.onResume();
		// Kid mode is applied again on every resume.
		if(KidModleUtil.getInstance().isKidMode()){
           setKidFragment(true);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowFragmentEvent(EventShowFragment event){
		// Id 12 clicks the home tab, 3 opens the left drawer directly, and 13 clicks the discover
		// tab or, when the layout has none, runs the game flow directly. Any other id is ignored.
		int fragmentId = event.getFragmentId();
		RelativeLayout layout = null;
		switch (fragmentId){
			case 12:
				layout = homeTab;
				if(layout == null)  return;
				break;
			case 3:
				 drawerLayout.openDrawer(drawerLeftContainer);
				return;    //注意
			case 13:
				layout = findViewById(R.id.rl_disconver);
				if(layout == null){
					new OnShowH5Game().show();
					return; //注意
				}
				break;
			default:
				return;
		}

		layout.performClick();

	}




	@Override
	public void showFragment(int index) {
		// The current fragment is hidden in this transaction, and showOrAddFragment commits it. In
		// kid mode, cases 1 and 4 hand the switch to setKidFragment, and any index not listed adds
		// nothing.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		String Tag;
		switch (index) {
			case 1:
				if (KidModleUtil.getInstance().isKidMode()) {
					setKidFragment(KidModleUtil.getInstance().isKidMode());
				} else {
					// A new instance is created each time, but showOrAddFragment drops it when a
					// fragment with the tag already exists.
					Fragment fragment = MainFragment.newInstance();
					Tag = MAIN_FRAGMENT;
					showOrAddFragment(transaction, fragment, Tag);

				}
                  break;
				
			case 2: 
				Fragment meFragment = new ZhiboMeFragment();
				Tag = FRAGMENT_ME;
				showOrAddFragment(transaction, meFragment, Tag);
				break;
				
			case 3:
				showOrAddFragment(transaction, new VideoChatHomeFragment(), "TAG3");
				break;

			case 5:
				Fragment videoFragment = new ZhiboVideoFragment();
				Tag = "TAG5";
				showOrAddFragment(transaction, videoFragment, Tag);
				break;

			case 4:
				if (!KidModleUtil.getInstance().isKidMode()) {
					Fragment gameFragment = new ZhiboGameFragment();
					Tag = "TAG4";
					showOrAddFragment(transaction, gameFragment, Tag);
				} else {
					setKidFragment(KidModleUtil.getInstance().isKidMode());
				}

				break;

		}
			
		// Immersive mode is applied again after every switch, and here also for no-game channels.
		if(ChannelUtil.isImmersiveChannel(this) || ChannelUtil.isTranslucentChannel(this) ||ChannelUtil.isNoGameChannel(this)){        //沉浸式
			 ImmerseStatusBar.setImmersive(this);
		}
		
	}
	

	/**
	 * enabled is unboxed, so it must not be null.
	 */
	public void setKidFragment(Boolean enabled) {
		if (enabled) {
			// Enabling fetches the kid fragment again, switches the container to it, and puts the
			// icons and selection on the home tab.
			kidFragment = KidModleUtil.getInstance().getKidFragment();
			KidModleUtil.getInstance().switchKidFragment(enabled, fragmentManager, currentFragment, R.id.fl_zhibo_content,  kidFragment, MainFragment.newInstance(), MAIN_FRAGMENT);
			updateTabIcons(0);
			updateTabSelection(R.id.iv_zhibo_l, true);
		} else {
			KidModleUtil.getInstance().switchKidFragment(enabled, fragmentManager, currentFragment, R.id.fl_zhibo_content,   kidFragment, MainFragment.newInstance(), MAIN_FRAGMENT);
			// Disabling switches back and clicks the home tab, so the home path of onClick runs.
			findViewById(R.id.iv_zhibo_l).performClick();
		}
		// The game tab is hidden while kid mode is on.
		gameTab.setVisibility(enabled ? View.GONE : View.VISIBLE);
		updateMinorModeStatus(enabled);
	}


	/**
	 * 显示或添加Fragment
	 */
	private void showOrAddFragment(FragmentTransaction transaction, Fragment fragment, String Tag) {
		// Example: the first call with "TAG4" adds and shows the new fragment; a later call finds
		// the existing one and the new instance is not used.
		Fragment addFragment = fragmentManager.findFragmentByTag(Tag);
		if (addFragment == null) {
			addFragment = fragment;
			transaction.add(R.id.fl_zhibo_content, addFragment, Tag);
		}
		// An already visible fragment leaves the transaction uncommitted and currentFragment
		// unchanged.
		if (!addFragment.isVisible()) {
			transaction.show(addFragment);
			currentFragment = addFragment;
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 游戏点击处理逻辑
	 *
	 */
	private class OnShowH5Game {
		/**
		 * Read by onClick after show(); true means the guest dialog was shown and the click should
		 * stop there.
		 */
		private  boolean isShowGuestDialog;

		/**
		 * Read by onClick as isChange; show() sets it to false before requesting permissions.
		 */
		private  boolean mPermissionFinish;

		public OnShowH5Game show() {
				
					// Guests get the register dialog, reusing the base class's dialog when one
					// exists, and no permissions are requested.
					if (SignInOut.getInstance().isSignTypeUnset()) { // 未登录
						GuestRegisterTipDialog guestRegisterTipDialog = getRegisterTipDialog();
						if(guestRegisterTipDialog == null){
							guestRegisterTipDialog = GuestRegisterTipDialog.create(MainActivity.this);

						}
						guestRegisterTipDialog.setTitleText(getString(R.string.guest_title1));
						guestRegisterTipDialog.setTipText(getString(R.string.guest_content_tip4));
						guestRegisterTipDialog.setVisitorMode(false);

						guestRegisterTipDialog.showDialog(getFragmentManager(),"GUESTREGISTERTIP.DIALOG");

						isShowGuestDialog = true;
						return this;
					}
				
				mPermissionFinish = false;					
				Request request = AndPermission.with(MainActivity.this);
		    	// onSucceed matches this code before opening the game.
		    	request.requestCode(1111);
		    	request.permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
		           "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
		           "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
		    	// When AndPermission asks for a rationale, a dialog explains the need for
		    	// location, storage, camera and microphone; failure to show it is only printed.
		    	request.rationale(new RationaleListener() {
		    		@Override
		    		public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
		    			try {
		    				AndPermission.rationaleDialog(MainActivity.this, rationale).setMessage(getString(R.string.permission_location_storage_camera_mic)).show();
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
		    		}
		    	});
		    	// onSucceed receives requestCode 1111 and opens the game web view. onFailed
		    	// only shows the retry toast.
		    	request.callback(new PermissionListener() {
		    		@Override
		    		public void onSucceed(int requestCode, List<String> deniedPermissions) {
		    			if (requestCode == 1111) {
		    				openGameWebview();
		    			}
		    		}
		    		@Override
		    		public void onFailed(int requestCode, List<String> grantedPermissions) {
		    			ZhiboUIUtils.showToast(getApplicationContext(),getString( R.string.retry_after_permission_granted));
		    		}
		    	});

		    	request.start();
		    	// Cleared after the permission path so that onClick goes on past its guest check.
		    	isShowGuestDialog = false;
		    	
			return this;
		}

		

		boolean isShowGuestDialog() {
			return isShowGuestDialog;
		}
		public boolean isPermissionFinish(){
			return mPermissionFinish;
		}
		
	
	}



	private void openGameWebview() {
		// Reached only from the permission success callback.
		XyxGameWebviewActivity.start(this);
	}

	/**
	 * The home and me paths call this so the game tab loses its selected state.
	 */
	private void deselectGameTab() {
		if (null != gameTab) {
			gameTab.setSelected(false);
		}
	}
	
	private void hideFragments(FragmentTransaction transaction) {
		// Does nothing before the first fragment has been shown.
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
	}


	
	
	/**
	 * 更新tab的icon旋转显示选中动画
	 *
	 * @param tabId 当前选中的tab 索引
	 */
	private void updateTabIcons(int tabId) {
		// Only channel types 2 and 8 animate tab icons; others return unchanged. Index 0 is home,
		// 1 is rank or meet, 2 is discover or game, and 3 is me.
		if (ChannelUtil.getChannelType(this) == 2 || ChannelUtil.getChannelType(this) == 8) { //样壳
			switch (tabId) {
				case 0:														
					startTabAnimation(homeIcon);
					setTabIcon(rankIcon, R.mipmap.iv_btn_anim_paihang0);
					setTabIcon(yujianIcon, R.mipmap.iv_btn_anim_yujian0);
					setTabIcon(gameIcon, R.mipmap.iv_btn_anim_game0);
					setTabIcon(discoverIcon, R.mipmap.iv_btn_anim_faxian0);
					break;
				case 1:
					setTabIcon(homeIcon, R.mipmap.iv_btn_anim_shouye0);
					boolean chartsInfoVisibility = findViewById(R.id.rl_charts_info).getVisibility() == View.VISIBLE;
					// The rank icon animates when rl_charts_info is visible; otherwise the meet
					// icon does.
					startTabAnimation(chartsInfoVisibility ? rankIcon : yujianIcon);
					setTabIcon(gameIcon, R.mipmap.iv_btn_anim_game0);
					setTabIcon(discoverIcon, R.mipmap.iv_btn_anim_faxian0);
					break;
				case 2:

					setTabIcon(homeIcon, R.mipmap.iv_btn_anim_shouye0);
					setTabIcon(rankIcon, R.mipmap.iv_btn_anim_paihang0);
					setTabIcon(yujianIcon, R.mipmap.iv_btn_anim_yujian0);
					boolean disvisibility = findViewById(R.id.ll_disconver_normal).getVisibility() == View.VISIBLE;
					startTabAnimation(disvisibility ? discoverIcon : gameIcon);
						break;
				case 3:
					setTabIcon(homeIcon, R.mipmap.iv_btn_anim_shouye0);
					setTabIcon(rankIcon, R.mipmap.iv_btn_anim_paihang0);
					setTabIcon(yujianIcon, R.mipmap.iv_btn_anim_yujian0);
					setTabIcon(discoverIcon, R.mipmap.iv_btn_anim_faxian0);
					setTabIcon(gameIcon, R.mipmap.iv_btn_anim_game0);
					startTabAnimation(meIcon);
					// Case 3 returns here because the me icon is animating; the other cases fall
					// through to reset it below.
					return;
				default:
					return;

			}
			setTabIcon(meIcon, R.mipmap.iv_btn_anim_me0);
		}
	}
	
	private void updateTabSelection(int id, boolean selected) {
		// Example: for R.id.iv_zhibo_me only the me tab ends up selected and every other listed
		// tab is cleared.
		for(int tid : tabIds) {
			View view = findViewById(tid);
			if(null != view) view.setSelected(tid == id);
		}
		
	}

	//首页动画tab
	private ImageView homeIcon;
	private ImageView rankIcon;
	private ImageView yujianIcon;
	private ImageView gameIcon;
	private ImageView discoverIcon;

	private ImageView meIcon;

	private void initTabIcons() {
		// Each icon's tag is set to the animation drawable id that startTabAnimation reads back.
		homeIcon = findViewById(R.id.imageview);
		rankIcon = findViewById(R.id.imageview12);
		yujianIcon = findViewById(R.id.imageview13);
		gameIcon = findViewById(R.id.imageview21);
		discoverIcon = findViewById(R.id.imageview22);

		meIcon = findViewById(R.id.imageview2);

		if (rankIcon != null) {
			rankIcon.setTag(R.drawable.anim_btn_paihang);
			rankIcon.setImageResource(R.mipmap.iv_btn_anim_paihang0);
		}
		if (yujianIcon != null) {
			yujianIcon.setTag(R.drawable.anim_btn_yujian);
			yujianIcon.setImageResource(R.mipmap.iv_btn_anim_yujian0);
		}
		if (gameIcon != null) {
			gameIcon.setTag(R.drawable.anim_btn_game);
			gameIcon.setImageResource(R.mipmap.iv_btn_anim_game0);
		}
		if (discoverIcon != null) {
			discoverIcon.setTag(R.drawable.anim_btn_faxian);
			discoverIcon.setImageResource(R.mipmap.iv_btn_anim_faxian0);
		}


		// The home and me icons get their tags and first frames only on anim-tab channels, and the
		// home icon starts animating at once.
		if (ChannelUtil.isAnimTabChannel(this)) {       // 样壳
			homeIcon.setTag(R.drawable.anim_btn_shouye);
			homeIcon.setImageResource(R.mipmap.iv_btn_anim_shouye20);
			meIcon.setTag(R.drawable.anim_btn_me);
			meIcon.setImageResource(R.mipmap.iv_btn_anim_me0);
			startTabAnimation(homeIcon);
		}




	}
	
	private void startTabAnimation(ImageView imageView) {
		if (imageView != null) {
			if (tabAnimation != null && tabAnimation.isRunning()) {
				tabAnimation.stop();
			}
			// Requires the Integer tag set in initTabIcons.
			int tag = (int) imageView.getTag();
			AnimationDrawablePlay controller = AnimationDrawablePlay.newInstance();
			controller.setView(imageView);
			// The returned player is kept so the next call can stop it.
			tabAnimation = controller.start(tag);//set anim
		}
	}
	
	private void setTabIcon(ImageView tabIcon, int icon) {
		if (tabIcon != null) {
			tabIcon.setImageResource(icon);
		}
	}
	
	private void updateMinorModeStatus(boolean enabled) {
		// The view is looked up on every call; a layout without it is skipped, and the text is the
		// same either way, only its visibility changes.
		statusBarText = findViewById(R.id.tv_status_bar);
		if (statusBarText != null) {
			statusBarText.setText("青少年模式保护中");
			statusBarText.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}


	
	
}
