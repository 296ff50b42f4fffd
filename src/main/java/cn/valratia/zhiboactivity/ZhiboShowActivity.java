/*
 * Implements a username and password login screen that signs in in two steps. A click first
 * requests a server time; doShowLogin then encrypts that time joined with the password and posts
 * it with device identifiers. A successful response is parsed into ShowLoginInfo, URL-decoded and
 * passed to LogicCenter.onLogin. Afterwards the screen either returns result 501 in authorization
 * mode or opens MainActivity. MyTextWatcher enables the login button only while both fields hold
 * text, and the protocol checkbox writes its state to shared preferences.
 */
package cn.valratia.zhiboactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.MainActivity;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.util.ProtecalWrap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.compatlibrary.KidModleUtil;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.utils.AgreeProtocolUtil;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.compatlibrary.SmAntiFraud.SmAntiFraudUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show 登录activity
 *
 */

public class ZhiboShowActivity extends ZhiboBaseActivity implements View.OnClickListener {
	private static final String TAG = ZhiboShowActivity.class.getSimpleName();
	
	private Context context;
	private Button loginButton;
	private LiveProgressDialog progressDialog;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private String username;
	private String password;
	private CheckBox protocolCheckBox;
	/**
	 * True when the response field state equals "1"; passed to LogicCenter.onLogin.
	 */
	boolean stateActive;
	private ProtecalWrap protocolWrap;
	private UtilSharedP sharedPrefs;
	/**
	 * 是否是授权登录，成功后返回结果
	 */
	private boolean authorization;


	/**
	 * 登录完成后的返回结果
	 */
	private ShowLoginInfo loginInfo;
	/**
	 * Must exist before initViews runs, because the same watcher instance is added to both edit
	 * fields.
	 */
	private MyTextWatcher watcher;

	/**
	 * 控件初始化
	 */
	private void initViews() {
		context = this;
		this.usernameEdit = (EditText) findViewById(R.id.zhibo_login_edt_username);
		usernameEdit.addTextChangedListener(watcher);

		this.passwordEdit = (EditText) findViewById(R.id.zhibo_login_edt_password);

		passwordEdit.addTextChangedListener(watcher);
		loginButton = (Button) findViewById(R.id.zhibo_login_btn_login);

		CheckBox chkEye = (CheckBox) findViewById(R.id.chkbox_eye);
		// The eye checkbox may be absent from the layout, so its listener is attached only when
		// the view is found.
		if (chkEye != null) {
			chkEye.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// 密码可见性改变
					passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
							: PasswordTransformationMethod.getInstance());
					//进行过转换操作后，光标位置在头部，需要重置一下
					passwordEdit.setSelection(passwordEdit.getText().length());
				}
			});
		}

		loginButton.setOnClickListener(this);

		this.findViewById(R.id.iv_zhibo_back).setOnClickListener(this);

		protocolWrap = new ProtecalWrap(findViewById(R.id.ll_user_protecal));
		// If any of these views is missing, the exception is caught and the rest of the setup
		// continues.
		try{
				findViewById(R.id.tv_platform).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_find_pwd).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_find_pwd).setOnClickListener(this);
		}catch (Exception ex){

		}
		this.protocolCheckBox = (CheckBox) findViewById(R.id.chb_protocol);
		if(protocolCheckBox!=null){
			protocolCheckBox.setVisibility(View.VISIBLE);
			// Starts unchecked each time the screen opens; toggling it stores the choice through
			// sharedPrefs, which onCreate creates before initViews.
			protocolCheckBox.setChecked(false);
			protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					sharedPrefs.setLoginProtocol(b);
				}
			});
		}
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context so resources resolve in the language chosen through
		// MultiLanguageUtil.
		super.attachBaseContext(MultiLanguageUtil.getInstance().wrapContext(newBase));
	}
	/**
	 * 登录
	 */
	public void doShowLogin(String time){
		// Both callbacks dismiss the dialog before they do anything else.
		ZhiboUIUtils.showDialog(progressDialog);
		// For example, time "12345" and password "abc" give "12345abc", and only its encrypted
		// form is sent, never the plain password.
		String md5_temp = time + password;
		String pwd = UtilSina.encrypt(MyApplication.application,md5_temp);
		String qid = UtilManager.getInstance().getPhone(this).getQid();

		IHttpClient.Params params = new IHttpClient.Params();
		params.addItem("user_id", username);
		params.addItem("pwd", pwd);
        params.addItem("qid", qid);
		params.addItem("sqid", UtilManager.getInstance().getPhone(this).getValue("sqid"));
		params.addItem("reg_mac", ZhiboContext.getMac());
        params.addItem("version", ZhiboContext.getVersion(context));
		params.addItem("p_id", ""+Constant.PID);
		params.addItem("deviceId", SmAntiFraudUtil.getDeviceId());
		UtilLog.logInfo("login", "params = " + "user_id=" + username
				+ "&qid=" + qid+ "&sqid=" + UtilManager.getInstance().getPhone(this).getValue("sqid")
				+ "&reg_mac=" + ZhiboContext.getMac() + "&version=" + ZhiboContext.getVersion(context)
				+ "&p_id=" + Constant.PID);
		ZhiboContext.request(context, "https://api.live-app.example/userinfo/loginshow/login.html", params, true, new ZhiboContext.IUrlLisnter() {
			@Override
			public void onFailed(String head) {
				ZhiboUIUtils.dismissDialog(progressDialog);
                ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.login_error));
				UtilLog.logInfo("showlog", head);
			}

			@Override
			public void onSuc(boolean issucess, String result, String errCode) {
				ZhiboUIUtils.dismissDialog(progressDialog);
				if(!issucess){
					// Codes -280, -500 and -2, and any code not listed, all show login_error1;
					// -1000 shows login_error2; -403 shows the server's result text as a long
					// toast.
					if("-280".equals(errCode)||"-500".equals(errCode)||"-2".equals(errCode)){
						ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.login_error1));
					}else if("-1000".equals(errCode)){
						ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.login_error2));
					}else if("-403".equals(errCode)){
						ZhiboUIUtils.showLongToast(MyApplication.application, result);
					}else{
						ZhiboUIUtils.showShortToast(MyApplication.application,getResources().getString(R.string.login_error1));

					}
				}else{
					// The sign-in type is saved as 1 before parsing, so it is stored even if
					// parsing then fails.
					SignInOut.getInstance().saveSignType(MyApplication.application, 1);
					UtilLog.logInfo("login", result);
					Gson gson = new Gson();
					try {
						loginInfo = gson.fromJson(result, ShowLoginInfo.class);
						FengBoTrackUtils.getInstance(ZhiboShowActivity.this).trackFirstLogin(MyApplication.application,loginInfo.data.info.user_id);
						Bundle params = new Bundle();
						params.putString("fb_registration_method", "show_login");
						stateActive = "1".equals(loginInfo.data.info.state);
						// If user_intro fails to decode, the outer catch skips the nickname
						// decode, and login continues with the nickname still encoded. A nickname
						// that fails to decode is kept as received.
						loginInfo.data.info.user_intro = URLDecoder.decode(loginInfo.data.info.user_intro, "utf8");
						try {
							loginInfo.data.info.nick_nm = URLDecoder.decode(loginInfo.data.info.nick_nm, "utf8");
						}catch (Exception ex){

						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e ){
						// 解码失败时保留原始内容
					} catch (JsonSyntaxException e) {
						UtilLog.logError("URL_data_error", e.getMessage());
						ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.login_error));
						return;
					}

					// Runs only after the response parsed, so loginInfo comes from this login.
					LogicCenter.onLogin(context, password, loginInfo,stateActive,1, MainFragment.getTabCacheKey());
					// Binds the logged-in user_id to KidModleUtil.
					KidModleUtil.getInstance().bindUser(AppUtils.getAppInfo(context),loginInfo.data.info.user_id);
					// In authorization mode the caller receives result code 501 and this screen
					// closes; otherwise MainActivity starts and this screen stays on the stack.
					if(authorization){
						setResult(501);
						finish();
					}else{
						Intent intent = new Intent(ZhiboShowActivity.this,MainActivity.class);
						startActivity(intent);
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_zhibo_back:
			finish();
			break;
		
		case R.id.zhibo_login_btn_login:
			// Stored in fields because doShowLogin reads them later, in the time callback.
			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			if(username.length() == 0) {
                ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.username));
				return;
			} else if(password.length() == 0) {
				ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.pwd));
				return;
			}
			// Login is blocked only when the checkbox exists, is unchecked and protocolWrap says
			// the protocol must be shown.
			if(protocolCheckBox!=null&&!protocolCheckBox.isChecked()){
				if(protocolWrap.needShowProtocol()){
					AgreeProtocolUtil.showProtocolDialog(this);
					return;
				}
			}
			// Enables MAC retrieval and private initialization before the requests, since
			// doShowLogin sends ZhiboContext.getMac().
			ZhiboContext.setCanGetMac(true);
			MyApplication.application.agreePrivateInit();
			ZhiboContext.request(context,"https://api.live-app.example/userinfo/loginauto/time.html", null,false, new ZhiboContext.IUrlLisnter() {

				@Override
				public void onSuc(boolean issucess, String result, String errCode) {
					UtilLog.logInfo(TAG, result);
					JSONObject json = null;
					try {
						json = new JSONObject(result);
						int code = json.getInt("code");
						// For example, {"code":1,"data":{"time":"12345"}} calls
						// doShowLogin("12345"); any other code shows login_error.
						if(code == 1){
							result = json.getJSONObject("data").getString("time");
							doShowLogin(result);
						}else{
							ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.login_error));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.login_error));

					}
				}
				@Override
				public void onFailed(String head) {
					UtilLog.logInfo(TAG, head);
					ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.login_error));
				}
			});
			
			break;
		case R.id.tv_find_pwd:
			// Prefills the find-password screen with the username text, passing "" when it is
			// empty.
			EditText editText = (EditText)findViewById(R.id.zhibo_login_edt_username);
			String phoneName = editText.getText().toString();
			if (TextUtils.isEmpty(phoneName)){
				phoneName="";
			}
			ShowFindPwdActivity.start(ZhiboShowActivity.this, phoneName);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmerseStatusBar.setStatusBarColor(this,R.color.transparent);
		setContentView(R.layout.zhibo_show_log);
		FitStatusBar.applyStatusBarPadding(findViewById(R.id.fly_title), this);
		progressDialog = new LiveProgressDialog(this);

		Intent intent = getIntent();
		if(intent!=null){
			authorization = intent.getBooleanExtra("AUTHORIZATION",false);
		}
		// Created before initViews, which attaches it to both fields; sharedPrefs must also exist
		// before the protocol listener can fire.
		watcher = new MyTextWatcher(this);
		sharedPrefs= new UtilSharedP(this);
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		usernameEdit.removeCallbacks(null);
		passwordEdit.removeCallbacks(null);
		// Detaches the watcher from both fields when the activity is destroyed.
		usernameEdit.removeTextChangedListener(watcher);
		passwordEdit.removeTextChangedListener(watcher);
	}

	public static class MyTextWatcher implements TextWatcher {

		/**
		 * A weak reference, so the watcher does not keep a destroyed activity alive;
		 * afterTextChanged does nothing once it is cleared.
		 */
		private final WeakReference<ZhiboShowActivity> activityRef;

		public MyTextWatcher(ZhiboShowActivity activity) {
			activityRef = new WeakReference<ZhiboShowActivity>(activity);
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			ZhiboShowActivity activity = activityRef.get();
			if (activity != null) {
				// 当文本不为空时，激活登录按钮
				boolean isNotEmpty = !TextUtils.isEmpty(activity.usernameEdit.getText()) && !TextUtils.isEmpty(activity.passwordEdit.getText());
				activity.loginButton.setEnabled(isNotEmpty);
			}
		}
	}

}
