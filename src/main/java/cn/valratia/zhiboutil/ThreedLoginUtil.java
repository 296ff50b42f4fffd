/*
 * Starts third-party login through QQ, Weibo, WeChat, Facebook, Google or Twitter, and forwards
 * each provider's code or token to the SignInOut backend calls. All backend results come back
 * through MLogLisnter. It parses the login info, calls LogicCenter.onLogin, closes pending
 * dialogs, posts EventLoginSuc and may finish or relaunch the host screen. Several flows deliver
 * their result through the host Activity, so it must forward onActivityResult here. The WeChat
 * flow instead uses a broadcast receiver checked against a random state value. The static
 * loginType is set when a login starts and read later by MLogLisnter, so all instances share it.
 */
package cn.valratia.zhiboutil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.valratia.activity.SplashScreenActivity;
import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.EventLoginSuc;
import cn.valratia.eventbus.GuestTipsEvent;
import cn.valratia.main.MainActivity;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.zhiboactivity.LookRoomActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.brirovio.compatlibrary.KidModleUtil;
import com.brirovio.compatlibrary.qq.IUiListenerCompat;
import com.brirovio.compatlibrary.qq.TencentCompat;
import com.brirovio.compatlibrary.qq.UiErrorCompat;
import com.brirovio.compatlibrary.weibo.SsoHandlerCompat;
import com.brirovio.compatlibrary.weibo.WeiboAuthListenerCompat;
import com.brirovio.sina.libcommon.info.InfoBaseResp;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.service.MPSService;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreedLoginUtil {
	/**
	 * Several paths cast this to Activity, so the login methods need an Activity context.
	 * MainActivity and LookRoomActivity also get extra dialog handling.
	 */
	private final Context context;
	/**
	 * Static, so the last login started by any instance decides the value MLogLisnter passes to
	 * LogicCenter.onLogin.
	 */
	private static int loginType = 0;

	private String referrer;
	/**
	 * Only 100001 is checked, in MLogLisnter.onSuc, where it triggers finishing or relaunching
	 * after login.
	 */
	private int loginSource = 0;
	private boolean finishOnLogin = false;

	public ThreedLoginUtil(Context context) {
		this.context = context;
		// Shown before each backend request and dismissed by whichever listener gets the outcome.
		progressDialog = new LiveProgressDialog(context);
	}

/***************************facebook****************************************************************/
private CallbackManager callbackManager;

	/**
	 * 使用facebooktoken 进行登陆
	 */
	private void loginWithFacebookToken(AccessToken token) {
		// With no current Profile, the method returns with no request, dialog or toast.
		if (Profile.getCurrentProfile() != null) {
			loginType = 6;
			JsonObject jsonParams = new JsonObject();
			jsonParams.addProperty("uid", token.getUserId());
			jsonParams.addProperty("name", Profile.getCurrentProfile().getName());
			jsonParams.addProperty("picture",
					Profile.getCurrentProfile().getProfilePictureUri(200, 200) + "");
			jsonParams.addProperty("validate_token", token.getToken());
			jsonParams.addProperty("user_sex", 2);
			jsonParams.addProperty("user_birthday", System.currentTimeMillis());
			jsonParams.addProperty("app_id", "");
			progressDialog.show();
			// The provider code 6 matches the loginType set above.
			SignInOut.getInstance().loginAbroad(context, 6,
					jsonParams.toString(), new MLogLisnter(new WeakReference<ThreedLoginUtil>(this)));
		}
	}
	/****************************google*********************************************************************/
	
	
	/**
	 * google 获取账户信息
	 * 
	 * @param completedTask
	 */
	private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			// getResult throws ApiException when sign-in failed, which leads to the failure toast
			// below.
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);

			Log.w("ThreedLoginUtil", "account=" + account.getEmail());
			loginWithGoogleAccount(account);

		} catch (ApiException e) {
			e.printStackTrace();
			Log.w("ThreedLoginUtil", "signInResult:failed code=" + e.getStatusCode());
			ZhiboUIUtils.showShortToast(context, context.getString(R.string.login_failed));
		}
	}
	/******************************google**********************************************************************/

	/**
	 * 关闭注册提示框
	 */
	private void dismissRegisterTipDialog() {
		// Called by MLogLisnter after a successful login. In LookRoomActivity it also restarts the
		// room with the current anchor data before closing the tip dialog.
		if (context instanceof MainActivity) {
			MainActivity mainActivity = ((MainActivity) context);
			if (mainActivity.getCoinDialog() != null && mainActivity.getCoinDialog().isShowing()) {
				((MainActivity) context).getCoinDialog().dismiss();
			}
			if (mainActivity.getRegisterTipDialog() != null && mainActivity.getRegisterTipDialog().isDialogShowing()) {
				((MainActivity) context).getRegisterTipDialog().dismiss();
			}
		}else if (context instanceof LookRoomActivity) {
			ZhuboInfo.AnchorInfo anchorInfo=((LookRoomActivity)context).getmCurAnchordata();
				cn.valratia.zhiboactivity.LookRoomActivity.start(context, ContextUtil.getActivity(context).getWindow().getDecorView(), anchorInfo, LookRoomActivity.SRC_OTHER, true);
			if(((LookRoomActivity)context).getRegisterTipDialog()!=null && ((LookRoomActivity)context).getRegisterTipDialog().isDialogShowing()){
				((LookRoomActivity)context).getRegisterTipDialog().dismiss();
			}
		}
	}

	

	/***********************************twitter*********************************************************************/

	private void verifyTwitterCredentials() {
		AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
		// On success the verified user and the active session's token become the request for
		// loginAbroad with code 5.
		accountService.verifyCredentials(false, false, false).enqueue(new Callback<User>() {
			@Override
			public void success(Result<User> result) {
				loginType = 5;
				User twitterUser = result.data;
				JsonObject jsonParams = new JsonObject();
				jsonParams.addProperty("uid", twitterUser.idStr);
				jsonParams.addProperty("name", twitterUser.name);
				jsonParams.addProperty("picture",
						twitterUser.profileImageUrl.replace("_normal", ""));// bigger image
				jsonParams
						.addProperty("validate_token",
								((TwitterAuthToken) ((TwitterSession) TwitterCore.getInstance().getSessionManager().getActiveSession()).getAuthToken()).token);
				jsonParams.addProperty("user_sex", 2);
				jsonParams.addProperty("user_birthday", System.currentTimeMillis());
				jsonParams.addProperty("app_id", "YOUR_TWITTER_CONSUMER_KEY");
				progressDialog.show();
				SignInOut.getInstance().loginAbroad(context, 5, jsonParams.toString(),
						new MLogLisnter(new WeakReference<ThreedLoginUtil>(ThreedLoginUtil.this)));
			}

			@Override
			public void failure(TwitterException exception) {
				Log.d("TwitterKit", "Verify Credentials Failure", exception);
				exception.printStackTrace();
				ZhiboUIUtils.showShortToast(context.getApplicationContext(),
						context.getString(R.string.login_failed));
			}
		});

	}

	/***********************************微信*********************************************************************/
	private final BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// The sender must put an InfoBaseResp under "onResp". Any other extra is ignored, and
			// the receiver stays registered.
			Object resp = intent.getSerializableExtra("onResp");
			if (resp instanceof InfoBaseResp) {
				onWechatResp((InfoBaseResp) resp);
			}

		}

	};

	private IWXAPI wxApi;

	private String wechatState;

	/**
	 * Builds a 32-character lowercase hex string from 16 random bytes. The & 0xff turns a negative
	 * byte into 0..255, so byte -86 becomes 170 and prints as "aa".
	 */
	private static String newWechatState() {
		byte[] bytes = new byte[16];
		new SecureRandom().nextBytes(bytes);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * 注册微信授权结果广播
	 */
	private void registerWechatReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_WECHAT_AUTH_MESSAGE");
		// Highest priority, so this receiver is offered the broadcast before lower-priority ones.
		filter.setPriority(Integer.MAX_VALUE);
		// On API 33 and above the receiver is registered as not exported, so only broadcasts from
		// this app reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(wechatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(wechatReceiver, filter);
		}
	}

	/********************************** QQ 登陆回调处理 ************************/
	static class QQListner implements IUiListenerCompat {
		/**
		 * A weak reference, so the pending SDK callback does not keep the util and its Activity
		 * reachable.
		 */
		WeakReference<ThreedLoginUtil> owner;

		public QQListner(WeakReference<ThreedLoginUtil> weakRef) {
			owner = weakRef;
		}

		@Override
		public void onComplete(Object response) {
			// Clearing the field makes the next loginWithQQ create a fresh listener.
			owner.get().qqListener = null;
			JSONObject jsonObject = (JSONObject) response;
			try {
				if (jsonObject == null) {
					return;
				}
				// Only ret "0" leads to a backend login. Any other value just ends in the finally
				// block's dismiss.
				if (jsonObject.getString("ret").equals("0")) {
					String access_token = jsonObject.getString("access_token");
					String oauth_consumer_key = jsonObject.getString("openid");
					// The assignment inside the argument list sets the static loginType to 3 and
					// passes 3.
					SignInOut.getInstance().loginThird(owner.get().context, oauth_consumer_key, access_token,
							loginType = 3, ZhiboContext.getVersion(owner.get().context),
							oauth_consumer_key, owner.get().referrer,
							new MLogLisnter(new WeakReference<>(owner.get())));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception ignored) {

			}finally{
				// Runs on every path, including the early return for a null response, so the
				// dialog always closes.
				if(owner != null && owner.get()!=null && owner.get().progressDialog!=null)
					owner.get().progressDialog.dismiss();
			}
		}

		@Override
		public void onError(UiErrorCompat error) {
			owner.get().qqListener = null;
			// Exceptions are swallowed, so a collected owner or a missing context ends the
			// callback quietly.
			try {
				owner.get().progressDialog.dismiss();
				ZhiboUIUtils.showShortToast( MyApplication.application , owner.get().context.getString(R.string.login_failed));
			}catch (Exception e){}
		}

		@Override
		public void onCancel() {
			try {
				owner.get().qqListener = null;
				owner.get().progressDialog.dismiss();
				ZhiboUIUtils.showShortToast(MyApplication.application , owner.get().context.getString(R.string.login_failed));

			}catch (Exception e){}
		}
	}

	private IUiListenerCompat qqListener;
	private TencentCompat tencentCompat;

	/**
	 * QQ逻辑
	 */
	public void loginWithQQ() {
		// A listener still pending from an earlier attempt is reused.
		if (qqListener == null) {
			qqListener = new QQListner(new WeakReference<ThreedLoginUtil>(this));
		}
		// A new TencentCompat on each call. onActivityResult's QQ branch forwards to it, so
		// loginWithQQ must run before that result arrives.
		tencentCompat = new TencentCompat(context.getApplicationContext(),
				ZhiboContext.QQOPEN.getQQAPPID(context));
		tencentCompat.login((Activity) context, "get_user_info,get_simple_userinfo", qqListener);
	}

	/******************
	 * 微博
	 *******************/
	private SsoHandlerCompat ssoHandler;
	private WeiboAuthListenerCompat weiboListener;

	/**
	 * 设置登陆来源
	 * 
	 * @param loginSource
	 *            登陆来源
	 */
	public void setLoginSource(int loginSource) {
		this.loginSource = loginSource;
	}

	public void onActivityResult(Context mContext, int requestCode, int resultCode,
			Intent data) {
		// Code 101 is a result from another screen. 501 is passed on to the caller. 106 starts
		// services and then either opens the main screen or notifies open screens, and both cases
		// finish this Activity.
		if (requestCode == 101) {
			if (resultCode == 501) {
				((Activity) mContext).setResult(501);
				((Activity) mContext).finish();
			} else if (resultCode == 106) {
				LogicCenter.startServices(mContext);
				// If neither MainActivity nor LookRoomActivity is in the stack, the app is
				// relaunched at SplashScreenActivity.mainClass.
				if (ActivityManagerEx
						.findActivity("cn.valratia.main.MainActivity")
						== null
						&& ActivityManagerEx
								.findActivity("cn.valratia.zhiboactivity.LookRoomActivity") == null) {
					mContext.startActivity(new Intent(mContext, SplashScreenActivity.mainClass));
				} else {
					EventBus.getDefault().post(new GuestTipsEvent(3));
					((Activity) mContext).setResult(106);
					/** 消息服务重新启动 */
					MPSService.stop(mContext);
					// Stopping and then starting restarts the message service under the new login.
					MPSService.start(mContext);
				}
				((Activity) mContext).finish();
			}
		} else if (requestCode == 11101/* Constants.REQUEST_LOGIN */) {// QQ 登陆
			tencentCompat.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 9001) {
			// 9001 is the request code signInWithGoogle uses.
			Task<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.GoogleSignIn
					.getSignedInAccountFromIntent(data);
			handleGoogleSignInResult(task);
		} else {
			// Any other request code goes to the Weibo handler, but only after loginWithWeibo has
			// created it.
			if (ssoHandler != null) {
				ssoHandler.onActivityResult(requestCode, resultCode, data);
			}
		}

		// callbackManager 用于facebook 登陆接口 注册回调
		if (callbackManager != null) {
			// These Facebook and Twitter forwards run for every request code, including codes
			// already handled above.
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}

		// twitter
		if (twitterLoginButton != null) {
			twitterLoginButton.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The listener shared by all providers for the backend login result. It reaches the util only
	 * through the weak reference.
	 */
	public static class MLogLisnter implements ZhiboContext.IUrlLisnter {
		WeakReference<ThreedLoginUtil> owner;

		public MLogLisnter(WeakReference<ThreedLoginUtil> weakRef) {
			owner = weakRef;
		}

		ShowLoginInfo loginInfo = null;

		@Override
		public void onSuc(boolean isSuc, String data, String errCode) {
			if (owner.get().progressDialog.isShowing()) {
				owner.get().progressDialog.dismiss();
			}
			if (isSuc) {
				// Becomes false if parsing fails or the parsed object lacks the fields read, such
				// as a null data.
				boolean isDataSuc = true;
				Gson gson = new Gson();
				try {
					loginInfo = gson.fromJson(data, ShowLoginInfo.class);
					
					UtilLog.logInfo("threadlog",data);
					// is_give "1" marks the local user as needing the guide.
					if (loginInfo.data.is_give != null && "1".equals(loginInfo.data.is_give)) {
						UtilLog.logInfo("threadlog", "isGive======" + loginInfo.data.is_give);
						AppKernelManager.localUser.setmIsNeedYindao(true);
					}
				}catch (JsonSyntaxException e){
					UtilLog.logError("URL_data_error",e.getMessage());
					isDataSuc = false;
				}
				catch (Exception e) {
					isDataSuc = false;
				}

				try {
					// Decodes the nickname as UTF-8, so "a%20b" becomes "a b". Any failure leaves
					// the value as it was.
					loginInfo.data.info.nick_nm = URLDecoder.decode(loginInfo.data.info.nick_nm, "utf8");
				} catch (Exception ignored) {
				}

				// On a parse failure only a toast is shown, and no local login state is written.
				if(!isDataSuc){
					ZhiboUIUtils.showShortToast( MyApplication.application , owner.get().context.getString(R.string.login_unkown_error));
				}else {
					try {
						FengBoTrackUtils.getInstance(owner.get().context).trackFirstLogin(MyApplication.application,loginInfo.data.info.user_id);
						Bundle bundle=new Bundle();
						bundle.putString("fb_registration_method",SignInOut.getInstance().getSignTypeName());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// info.state "1" is passed to onLogin as a new registration.
					boolean isReg = "1".equals(loginInfo.data.info.state);
					LogicCenter.onLogin(owner.get().context, "", loginInfo, isReg, loginType, MainFragment.getTabCacheKey());
					ACache.get( MyApplication.application ).put("loginType","threed");
					KidModleUtil.getInstance().setUser( AppUtils.getAppId( owner.get().context ) ,""+ loginInfo.data.info.user_id);

					// Runs after LogicCenter.onLogin and the cache writes, so dialogs close and
					// EventLoginSuc is posted only once the login is recorded.
					owner.get().dismissRegisterTipDialog();
					EventBus.getDefault().post(new EventLoginSuc());

					if (owner.get().context instanceof MainActivity) {
						((MainActivity) owner.get().context).showUtilSwitchSignedDia();
					}

					// With source 100001, finishOnLogin chooses between returning result 501 to
					// the caller and relaunching the main screen.
					if(owner.get().loginSource == 100001){
						if(owner.get().finishOnLogin){
							((Activity) owner.get().context).setResult(501);
							((Activity) owner.get().context).finish();
						}else {
							Intent mReLoadIntent = new Intent(owner.get().context, SplashScreenActivity.mainClass);
							owner.get().context.startActivity(mReLoadIntent);
						}
					}
				}
			} else {
				String msg = data;
				// For "-403" the server message is shown as it is. Otherwise it is prefixed, so
				// errCode "500" with data "busy" shows "code:500,msg:busy".
				if ("-403".equals(errCode)) {
					ZhiboUIUtils.showLongToast(MyApplication.application, msg);
				} else {
					msg = "code:" + errCode + ",msg:" + msg;
					ZhiboUIUtils.showLongToast(MyApplication.application, msg);
				}
			}
		}

		@Override
		public void onFailed(String data) {
			try {
				owner.get().progressDialog.dismiss();
				// Transport failures always show code -1 with the raw data.
				ZhiboUIUtils.showLongToast( MyApplication.application , "code:-1" + ",msg:" + data);
			}catch (Exception e){}
		}
	}

	static class MWeiboAuthListener implements WeiboAuthListenerCompat {
		WeakReference<ThreedLoginUtil> owner;

		public MWeiboAuthListener(WeakReference<ThreedLoginUtil> weakRef) {
			owner = weakRef;
		}

		@Override
		public void onFailure(String message) {
			try {
				owner.get().weiboListener = null;
				owner.get().progressDialog.dismiss();
				UtilLog.logInfo("weiboLog",message);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel() {
			owner.get().weiboListener = null;
			try {
				owner.get().progressDialog.dismiss();
				UtilLog.logInfo("weibologin","Auth cancel");
			}catch (Exception e){}
		}

		/**
		 * Only a token that ssoHandler.isTokenValid accepts with its expires_in is sent to
		 * loginThird with provider code 4. Any exception is swallowed.
		 */
		@Override
		public void onSuccess(Bundle values) {
			try {
				owner.get().weiboListener = null;
				String mAccessToken = values.getString("access_token");
				String mExpiresIn = values.getString("expires_in");
				String mUid = values.getString("uid");
				String mRemind_in = values.getString("remind_in");
				UtilLog.logInfo("weiboLog",mExpiresIn);
				UtilLog.logInfo("weiboLog",mUid);
				UtilLog.logInfo("weiboLog",mRemind_in);
				boolean isSessionValid = owner.get().ssoHandler.isTokenValid(mAccessToken,
						mExpiresIn);
				if (isSessionValid) {
					SignInOut.getInstance().loginThird(owner.get().context, mUid, mAccessToken,
							4, ZhiboContext.getVersion(owner.get().context),
							mUid, owner.get().referrer, new MLogLisnter(new WeakReference<>(owner.get())));

				} else {
					// An invalid session only closes the dialog.
					String code = values.getString("code", "");
					owner.get().progressDialog.dismiss();
				}
			}catch (Exception e){
			}
		}
	}

	/**
	 * 微信登陆回调
	 * 
	 * @param baseResp
	 */
	public void onWechatResp(InfoBaseResp baseResp) {
		String code = baseResp.getCode();
		String state = baseResp.getState();
		// A response counts only if its state equals the one made in loginWithWechat. Clearing it
		// drops any repeat broadcast with the same state.
		if (wechatState == null || !wechatState.equals(state)) {
			return;
		}
		wechatState = null;
		// On errCode 0 a request is sent only for a non-empty code. Any other errCode just closes
		// the dialog.
		if (baseResp.getErrCode() == 0) {
			if (code != null && !code.equals("")) {
				loginType = 2;
				SignInOut.getInstance().loginWeixinCode(context, code,
						2, ZhiboContext.getVersion(context), referrer, new MLogLisnter(new WeakReference<>(this)));
			}
		}else {
			progressDialog.dismiss();
		}

		// Unregistered only after a state-matching response. Ignored broadcasts leave the receiver
		// registered.
		context.unregisterReceiver(wechatReceiver);
	}

	protected LiveProgressDialog progressDialog;

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public void setFinishOnLogin(boolean finishOnLogin) {
		this.finishOnLogin = finishOnLogin;
	}

	/**
	 * 使用 facebook 登陆
	 */
	public void loginWithFacebook() {
		// True only when a current token exists and has not expired.
		boolean isLogin = false;
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null)
			isLogin = !accessToken.isExpired();
		// 注册回调，onActivityResult() 中回传登录结果
		callbackManager = CallbackManager.Factory.create();
		if (!isLogin) {
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					loginWithFacebookToken(loginResult.getAccessToken());
				}

				@Override
				public void onCancel() {
				}

				@Override
				public void onError(FacebookException exception) {
					if (exception instanceof FacebookAuthorizationException) {
						// On an authorization error the SDK session is logged out before the
						// failure toast.
						LoginManager.getInstance().logOut();
					}
					ZhiboUIUtils.showShortToast(context,
							context.getString(R.string.login_failed));
					UtilLog.logError("facebook", exception.toString());
				}
			});
			LoginManager manager = LoginManager.getInstance();
			manager.setLoginBehavior(manager.getLoginBehavior());
			manager.setDefaultAudience(manager.getDefaultAudience());
			// Only public_profile is requested. The result returns through onActivityResult to
			// callbackManager.
			manager.logInWithReadPermissions((Activity) context,
					Arrays.asList("public_profile"));

		} else {
			// A still-valid token is reused without UI, but loginWithFacebookToken still needs a
			// current Profile.
			loginWithFacebookToken(accessToken);
		}
	}
	/*************************************Google************************************************************/
	/**
	 * 使用google 登陆
	 */
	public void signInWithGoogle() {
		// A previously signed-in account is reused with no sign-in screen.
		GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(context);
		if (acct != null) {
			loginWithGoogleAccount(acct);
		} else {
			GoogleSignInOptions.Builder signInOptionsBuilder = new GoogleSignInOptions.Builder(
					com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN);
			signInOptionsBuilder.requestEmail();
			// The ID token comes from the server client id, and that same id is sent later as
			// app_id.
			signInOptionsBuilder.requestIdToken(context.getString(R.string.google_server_client_id));
			signInOptionsBuilder.requestProfile();
			final GoogleSignInOptions gso = signInOptionsBuilder.build();
			Intent signInIntent = GoogleSignIn.getClient(context,
					gso).getSignInIntent();

			((Activity) context).startActivityForResult(signInIntent, 9001);
		}
	}
	
	/**
	 * 使用google 账户登录
	 * 
	 * @param account
	 *            glogin account
	 */
	public void loginWithGoogleAccount(GoogleSignInAccount account) {
		// loginType 7 matches the provider code passed to loginAbroad below.
		loginType = 7;
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("uid", account.getId());
		jsonParams.addProperty("name", account.getDisplayName());
		jsonParams.addProperty("picture", account.getPhotoUrl().toString());
		jsonParams.addProperty("validate_token", account.getIdToken());
		jsonParams.addProperty("user_sex", 2);
		jsonParams.addProperty("user_birthday", System.currentTimeMillis());
		jsonParams.addProperty("app_id", context.getString(R.string.google_server_client_id));
		progressDialog.show();
		SignInOut.getInstance().loginAbroad(context, 7,
				jsonParams.toString(), new MLogLisnter(new WeakReference<>(this)));
	}
	
	/*******************twitter *******************/

	private TwitterLoginButton twitterLoginButton;

	/**
	 * 使用 twitter 登陆
	 */
	public void loginWithTwitter() {
		Session activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
		// An active session with a token goes straight to credential verification.
		if (activeSession != null && ((TwitterAuthToken) activeSession.getAuthToken()) != null) {

			verifyTwitterCredentials();

		} else {
			// The button is never placed in a layout. performClick starts its auth flow, and the
			// result comes back through onActivityResult.
			twitterLoginButton = new TwitterLoginButton(context);
			twitterLoginButton.setCallback(new Callback<TwitterSession>() {
				@Override
				public void success(Result<TwitterSession> result) {
					verifyTwitterCredentials();
				}

				@Override
				public void failure(TwitterException exception) {
					ZhiboUIUtils.showShortToast(context.getApplicationContext(),
							context.getString(R.string.login_failed));
				}
			});
			twitterLoginButton.performClick();
		}
	}

	/******************* weibo *******************/

	/**
	 * 使用微博登陆
	 */
	public void loginWithWeibo() {
		// In a room screen, registerRoomUserLeave is called before the Weibo auth starts.
		if (context instanceof LookRoomActivity) {
			((LookRoomActivity) context).registerRoomUserLeave();
		}
		ssoHandler = new SsoHandlerCompat(context, ZhiboContext.WEIBO.WEIBO_APP_KEY,
				"http://sns.whalecloud.com/sina2/callback", null);
		// Reused while an earlier attempt is pending. Each callback clears it.
		if (weiboListener == null) {
			weiboListener = new MWeiboAuthListener(new WeakReference<ThreedLoginUtil>(this));
		}
		ssoHandler.authorize(weiboListener);
	}


	/******************* wechat *******************/
	/**
	 * 使用微信登陆
	 * 
	 * @return 是否已安装微信并发起授权
	 */
	public boolean loginWithWechat() {
		// When WeChat is missing, a toast is shown, false is returned and no receiver is
		// registered.
		wxApi = WXAPIFactory.createWXAPI(context, ZhiboContext.LOGINFO.WEIXIN_APPID);
		boolean bret = false;
		if (wxApi.isWXAppInstalled()) {
			registerWechatReceiver();
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";

			// A fresh state for each request replaces any pending one, so a response to an older
			// request is ignored.
			wechatState = newWechatState();
			req.state = wechatState;

			wxApi.sendReq(req);
			bret = true;
		} else {
			ZhiboUIUtils.showShortToast(MyApplication.application ,context.getResources()
					.getString(R.string.weixin_no));
		}
		return bret;
	}

}
