/*
 * Shows the app's welcome and login screen. onCreate picks a layout by channel type, then initVars
 * finds the views, sets which login entries are visible by channel and locale, and starts a
 * background video. onClick sends third-party logins to thirdLoginUtil, whose results come back
 * through onActivityResult, and opens the phone, show or agreement screens with Intents. The video
 * is driven by the three MediaPlayer callbacks, which replay it, loop it and fall back once to a
 * bundled resource, and finish tears it down. The authorization flag from the starting Intent is
 * carried through every path.
 */
package cn.valratia.zhiboactivity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.util.ProtecalWrap;
import cn.valratia.widget.SViedioView;
import cn.valratia.zhibofragment.FuwutiaokuanFragment;
import cn.valratia.zhiboutil.ThreedLoginUtil;

import com.brirovio.compatlibrary.weibo.WbSdkCompat;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.AgreeProtocolUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

/**
 * 欢迎界面Activity
 */
public class ZhiboWelcomeActivity extends FragmentActivityEx implements
		View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	/**
	 * Prefixes that initVars matches against the channel id with startsWith to decide which login
	 * entries stay visible.
	 */
	public static final String CHANNEL_TYPE_SHOW = "20";
	public static final String CHANNEL_TYPE_FENG = "25";
	public static final String CHANNEL_TYPE_CHAO = "29";
	public static final String CHANNEL_TYPE_ZHIF = "28";
	private TextView agreementText;
	private FuwutiaokuanFragment agreementFragment;
	private ThreedLoginUtil thirdLoginUtil;
	/**
	 * Read from the "AUTHORIZATION" extra (default false), then passed to setFinishOnLogin,
	 * forwarded to every login screen opened from here, and used to pick the result code in
	 * onBackPressed.
	 */
	private boolean authorization;
	/**
	 * Created in onCreate before initVars runs, because initVars reads the stored protocol
	 * agreement from it.
	 */
	private UtilSharedP sharedPrefs;
	private Context context;
	private CheckBox protocolCheckBox;

	private SViedioView videoView;
	private RelativeLayout videoContainer;
	private TextView phoneText1;
	private RelativeLayout showLayout;

	/**
	 * Called from onResume, so a spinner shown by a third-party login click is hidden once the
	 * user comes back to this screen.
	 */
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private LinearLayout bottomLayout;

	/**
	 * Only clicks on these ids need the protocol checkbox to be ticked and show the progress
	 * dialog; the Google, Twitter and Facebook buttons are not listed, so they skip both.
	 */
	private int[] loginButtonIds = new int[]{R.id.zhibo_wei_log,R.id.zhibo_qq_log,R.id.zhibo_weibo_log};

	/**
	 * Registers this activity as the completion, prepared and error listener before setting the
	 * URI, so every playback callback lands here; videoUrl is kept so onCompletion can replay the
	 * same source, and any exception is only printed.
	 */
	private void startWelcomeVideo(ZhiboWelcomeActivity zhiboWelcomeActivity) {
		try {
			videoView.setVisibility(View.VISIBLE);
			videoView.setOnCompletionListener(zhiboWelcomeActivity);
			videoView.setOnPreparedListener(zhiboWelcomeActivity);
			videoView.setOnErrorListener(zhiboWelcomeActivity);
			videoUrl = MyApplication.application.getWelcomeMov();
			videoView.setVideoURI(Uri.parse(videoUrl));
			videoView.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private RelativeLayout weiLogLayout;
	private RelativeLayout qqLogLayout;
	private RelativeLayout weiboLogLayout;
	private RelativeLayout phoneLoginLayout;
	private TextView phoneText;

	/**
	 * 初始化变量
	 */
	private void initVars() {

		// With no Intent, authorization keeps its default of false.
		Intent intent = getIntent();
		if (intent != null) {
			authorization = intent.getBooleanExtra("AUTHORIZATION", false);
		}

		thirdLoginUtil = new ThreedLoginUtil(context);
		thirdLoginUtil.setLoginSource(2);
		thirdLoginUtil.setLoginSource(100001);
		thirdLoginUtil.setFinishOnLogin(authorization);
		agreementText = (TextView) findViewById(R.id.tv_tiaokuan);
		// In Chinese the label is built from the app name plus the agreement string; other locales
		// get fixed English text.
		if (MultiLanguageUtil.getInstance().isChinese()) {
			agreementText.setText("《" +getResources().getString(R.string.app_name) + getResources().getString(R.string.xieyi));
		}else {
			agreementText.setText(" Registration Agreement");
		}
		FrameLayout layout = (FrameLayout) findViewById(R.id.ll);
		weiLogLayout = (RelativeLayout) findViewById(R.id.zhibo_wei_log);
		qqLogLayout = (RelativeLayout) findViewById(R.id.zhibo_qq_log);

		// The show entry exists only in some layouts; its visibility follows UtilSwitch, and its
		// click listener is set even when it is hidden.
		showLayout = (RelativeLayout) findViewById(R.id.zhibo_show);
		if (showLayout != null) {
			if (UtilSwitch.getInstance().isShowEnabled()) {
				showLayout.setVisibility(View.VISIBLE);
			} else {
				showLayout.setVisibility(View.GONE);
			}
			showLayout.setOnClickListener(this);
		}
		weiboLogLayout = (RelativeLayout) findViewById(R.id.zhibo_weibo_log);
		phoneLoginLayout = (RelativeLayout) findViewById(R.id.zhibo_phone_login);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		if (agreementFragment == null) {
			agreementFragment = new FuwutiaokuanFragment();
		}

		// tv_phone1 is looked up and wired only for the register channels.
		if (ChannelUtil.isRegisterChannel(this) || ChannelUtil.isAltRegisterChannel(this )) {
			phoneText1 = (TextView) findViewById(R.id.tv_phone1);
			phoneText1.setOnClickListener(this);
		}

		weiLogLayout.setOnClickListener(this);
		qqLogLayout.setOnClickListener(this);
		if (phoneText != null) {
			phoneText.setOnClickListener(this);
		}
		if (phoneLoginLayout != null) {
			phoneLoginLayout.setOnClickListener(this);
		}
		weiboLogLayout.setOnClickListener(this);
		agreementText.setOnClickListener(this);

		//qq微博是否隐藏
		UtilManager manager = UtilManager.getInstance().init(context);
		String channelId = manager.getChannelId();
		// Example: "20123" starts with "20", so QQ is shown; "28001" matches neither "20" nor
		// "25", so QQ is hidden and, because it starts with "28", Weibo is shown; "31000" hides
		// both; an empty id hides QQ and leaves Weibo as the layout set it.
		if (!TextUtils.isEmpty(channelId)) {
			if (channelId.startsWith(CHANNEL_TYPE_SHOW) || channelId.startsWith(CHANNEL_TYPE_FENG)) {
				if (channelId.startsWith(CHANNEL_TYPE_SHOW) && channelId.equalsIgnoreCase("29099")) {
					qqLogLayout.setVisibility(View.GONE);
				} else {
					qqLogLayout.setVisibility(View.VISIBLE);
				}
			} else {
				qqLogLayout.setVisibility(View.GONE);
				if (channelId.startsWith(CHANNEL_TYPE_ZHIF)) {
					weiboLogLayout.setVisibility(View.VISIBLE);
				} else {
					weiboLogLayout.setVisibility(View.GONE);
				}
			}
		} else {
			qqLogLayout.setVisibility(View.GONE);
		}

		// The video view is built in code and inserted at index 0 so it sits behind the
		// container's other children; without the container, videoView stays null, which finish
		// checks.
		videoContainer = (RelativeLayout) findViewById(R.id.fl_video_container);
		if (videoContainer != null) {
			videoView = new SViedioView(getApplicationContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			videoView.setLayoutParams(layoutParams);
			videoContainer.addView(videoView, 0);
			startWelcomeVideo(this);
		}

		// International builds wire whichever social sign-in buttons the layout contains.
		if (ChannelUtil.isInternational(getApplicationContext())) {
			View googleSignIn = findViewById(R.id.btn_google_signin);
			if (googleSignIn != null) {
				googleSignIn.setOnClickListener(this);
			}
			RelativeLayout fb = (RelativeLayout) findViewById(R.id.rl_facebook);
			if (fb != null) {
				fb.setOnClickListener(this);
			}
			View twitter = findViewById(R.id.iv_twitter);
			if (twitter != null) {
				twitter.setOnClickListener(this);
			}

		}

		new ProtecalWrap(findViewById(R.id.ll_user_protecal));

		// 底部布局
		bottomLayout = (LinearLayout) findViewById(R.id.linear_bottom);
		// For Chinese locale outside channel type 8, the bottom bar is hidden and the protocol
		// area is shown instead.
		if (MultiLanguageUtil.getInstance().isChinese() && ChannelUtil.getChannelType(this) != 8) {
			View v = findViewById(R.id.linear_bottom);
			if (v != null) {
				v.setVisibility(View.GONE);
			}
			v = findViewById(R.id.ll_user_protecal);
			if (v != null) {
				v.setVisibility(View.VISIBLE);
			}
		}

		// On channel type 8 in full-screen mode, a 50dp bottom margin lifts the bottom bar.
		if (bottomLayout != null && ChannelUtil.getChannelType(this) == 8 ) {
			if (ZhiboUIUtils.isFullScreen(this)) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
				if (params != null) {
					params.setMargins(0, 0, 0, ZhiboUIUtils.dip2px(this, 50.0F));
					bottomLayout.setLayoutParams(params);
				}

			}
		}

		// The box starts from the stored agreement, and each toggle is written back at once so the
		// next visit restores it; it is hidden for international builds.
		protocolCheckBox = (CheckBox) findViewById(R.id.chb_protocol);
		if (protocolCheckBox != null) {
			protocolCheckBox.setVisibility(ChannelUtil.isInternational(this) ? View.GONE : View.VISIBLE);
			protocolCheckBox.setChecked(sharedPrefs.isProtocolAgreed());
			protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					sharedPrefs.setLoginProtocol(isChecked);
				}
			});
		}
	}


	@Override
	public void finish() {
		// videoContainer is non-null here, since videoView is only created inside the container
		// check. Listeners are cleared before stopPlayback so no callback reaches the view after
		// it is set to null.
		if (videoView != null) {
			videoContainer.removeAllViews();
			videoView.setMediaController(null);
			videoView.setOnCompletionListener(null);
			videoView.setOnPreparedListener(null);
			videoView.setOnErrorListener(null);
			videoView.stopPlayback();

			videoView = null;
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, including those from the screens started with request code 101, is
		// forwarded to thirdLoginUtil.
		thirdLoginUtil.onActivityResult(context, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The result code depends on whether this screen was opened with authorization set.
		setResult(authorization ? 503 : 107);
		ZhiboUIUtils.finishActivity(this);
	}
	/**
	 * Created in onCreate after initVars, shown on protected login clicks and dismissed in
	 * onResume.
	 */
	protected LiveProgressDialog progressDialog;
	@Override
	public void onClick(View v) {
		Intent i = null;


		// 第三方登录需先同意协议
		boolean isContina = false;
		// Sets the flag when the clicked view is one of loginButtonIds.
		for (int id: loginButtonIds) {
			if(id == v.getId()) isContina = true;
		}
		if(isContina) {
			// With the box unticked, a prompt is shown and nothing is started.
			if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
				AgreeProtocolUtil.showAgreeDialog(this);
				return;
			}
			progressDialog.show();
		}
		// Third-party cases hand off to thirdLoginUtil directly; navigation cases only build
		// Intent i, which is launched after the switch.
		switch (v.getId()) {
			case R.id.zhibo_wei_log:
				thirdLoginUtil.loginWithWechat();
				break;
			case R.id.zhibo_qq_log:
				thirdLoginUtil.loginWithQQ();
				break;
			case R.id.btn_google_signin:
				thirdLoginUtil.signInWithGoogle();
				break;
			case R.id.iv_twitter:
				thirdLoginUtil.loginWithTwitter();
				break;
			case R.id.rl_facebook:
				thirdLoginUtil.loginWithFacebook();
				break;
			// The agreement screen opens only with a network connection; otherwise a toast reports
			// the error.
			case R.id.tv_tiaokuan:
				//在跳转之前先进行对网络状态的判断
				if (UtilNet.isNetworkAvailable(this)) {
					Intent intent = new Intent(this, FuwutiaokuanFragment.class);
					startActivity(intent);
				}else {
					ZhiboUIUtils.showToast(MyApplication.application,getResources().getString(R.string.netword_error));
				}
				break;
			// tv_phone1 passes islogin false, while the phone login entries pass true.
			case R.id.tv_phone1:
				i = new Intent(this, ZhiboLoginActivity.class);
				i.putExtra("AUTHORIZATION", authorization);
				i.putExtra("islogin", false);
				break;
			case R.id.zhibo_phone_login:
			case R.id.tv_phone:
				if (ChannelUtil.isInternational(this)) {
					i = new Intent(this, I18NLoginActivity.class);
				} else {
					i = new Intent(this, ZhiboLoginActivity.class);
				}
				i.putExtra("AUTHORIZATION", authorization);
				i.putExtra("islogin", true);
				break;
			case R.id.zhibo_weibo_log:
				// The Weibo SDK is installed right before each Weibo login call.
				WbSdkCompat.install(this, ZhiboContext.WEIBO.WEIBO_APP_KEY, "http://sns.whalecloud.com/sina2/callback", null);
				thirdLoginUtil.loginWithWeibo();
				break;

			case R.id.zhibo_show:
				i = new Intent(this, ZhiboShowActivity.class);
				i.putExtra("AUTHORIZATION", authorization);
				break;
			default:
				break;
		}
		// i is set only by the navigation branches, so third-party logins launch nothing here.
		if (i != null)
			startActivityForResult(i, 101);

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// If the activity is finishing, the player is reset and released; otherwise the same
		// videoUrl is reloaded and restarted. Exceptions are ignored.
		try {
			if (isFinishing()) {
				mp.reset();
				mp.release();
				return;
			}
			videoView.setVideoURI(Uri.parse(videoUrl));
			videoView.start();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		UtilWindow.initWindow(this);
		setContentView(buildLayoutResID());

		sharedPrefs = new UtilSharedP(this);
		context = this;
		initVars();
		progressDialog = new LiveProgressDialog(this);
	}

	/**
	 * Stays empty until startWelcomeVideo sets it; onError swaps it for the bundled raw video URI.
	 */
	private String videoUrl = "";
	/**
	 * Limits the fallback to one try: a second error returns at once without reloading.
	 */
	boolean videoRetried = false;

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

		// Returns true on every path, so MediaPlayer treats the error as handled and does not call
		// onCompletion.
		try {

			videoView.stopPlayback();
			Log.e("player","waht: " +what + " extra:"+extra);

			try {

			if (isFinishing()) {
				mediaPlayer.reset();
				mediaPlayer.release();
				return true;
			}
				if (videoRetried) return true;
				else  videoRetried = true;

			videoView.stopPlayback();
			// Builds an android.resource URI from the package name and the raw resource id.
			videoUrl = "android.resource://" + getPackageName() + "/" + R.raw.welcome_video;
			videoView.setVideoURI(Uri.parse(videoUrl));
			videoView.start();

		} catch (Exception e) {
		}
		} catch (Exception e) {

		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Shows the view, starts playback and sets the player to loop, so replay no longer depends
		// on onCompletion.
		try {

			videoView.setVisibility(View.VISIBLE);
			videoView.start();
			mp.setLooping(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		dismissProgress();
	}
	/**
	 * Maps channel types 2, 3, 7 and 8 to their own layouts, so type 3 gives the zhifu layout and
	 * other types keep the default. Because layouts differ, initVars null-checks the optional
	 * views.
	 */
	private int buildLayoutResID() {
		int resId = R.layout.zhibo_activity_welcome_default;
		switch (ChannelUtil.getChannelType(this)) {
			case 2:
				resId =R.layout.zhibo_activity_welcome;
				break;
			case 3:
				resId =R.layout.zhibo_activity_welcome_zhifu;
				break;
			case 7:
				resId =R.layout.zhibo_activity_welcome_wuta;
				break;
			case 8:
				resId =R.layout.zhibo_activity_welcome_boom;
				break;
		}
		return resId;
	}

}
