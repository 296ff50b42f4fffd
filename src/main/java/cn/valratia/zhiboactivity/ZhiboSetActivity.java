/*
 * Hosts the profile-editing screens in one fragment container and keeps the user's nickname,
 * gender, birthday, uid and token in fields. On creation it restores global state if needed, reads
 * the "setTpye" extra and shows either the edit-info fragment or the settings fragment. Every
 * resume reloads the fields from AppKernelManager.localUser. Each setter changes one field and
 * then sends all editable fields together through UserSet.editUserInfo. Back and cancel first pop
 * any fragment pushed by initFragmentAddback, and close the activity only when the back stack is
 * empty.
 */
package cn.valratia.zhiboactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhibofragment.ZhiboEditInfoFragment;
import cn.valratia.zhibofragment.ZhiboSetFragment;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.zhifu.live.R;

/**
 * 修改个人信息的activity
 */
public class ZhiboSetActivity extends FragmentActivityEx implements View.OnClickListener {

	/**
	 * 用户的token
	 */
	private String token;
	
	/**
	 * 用户的生日
	 */
	private String birthday;
	
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 用户的性别
	 */
	private boolean sex;
	private ImageView backButton;
	/**
	 * 用户的昵称
	 */
	private String nickName;
	/**
	 * Created only when null, so repeated initVars calls reuse the same settings fragment, while
	 * editInfoFragment is rebuilt every time.
	 */
	private  ZhiboSetFragment setFragment;
	private ZhiboEditInfoFragment editInfoFragment;
	private TextView cancelView;

	/**
	 * 初始化控件
	 */
	private void initVars(){
		// The status bar is made transparent in onCreate, so the title bar needs this padding to
		// sit below it.
		FitStatusBar.applyStatusBarPadding(findViewById(R.id.fly_title), this);

		FrameLayout rl = (FrameLayout) findViewById(R.id.fl_zhibo_set);
		TextView titleText = (TextView) findViewById(R.id.tv_zhibo_set_title);
		TextView saveView = (TextView) findViewById(R.id.tv_baocun);

		cancelView = (TextView) findViewById(R.id.tv_cancle);
		backButton = (ImageView) findViewById(R.id.iv_zhibo_set_back);

		backButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		if (setFragment==null){
			setFragment=new ZhiboSetFragment();
		}
		editInfoFragment = new ZhiboEditInfoFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragTrans = fragmentManager.beginTransaction();
		// A setType of 0 shows the edit-info fragment and any other value shows settings. This
		// first fragment is not on the back stack, so pressing back here finishes the activity.
		fragTrans.replace(R.id.fl_zhibo_set,setType==0?editInfoFragment:setFragment);
		fragTrans.commit();

	}

	/**
	 * Defaults to 1, so a missing extra opens the settings fragment; onCreate must assign it
	 * before calling initVars.
	 */
	private int setType = 1;

	/**
	 * Sends the update at once, together with nickName and birthday from the last loadData, so
	 * onResume must already have run.
	 */
	public void SetSex(boolean sex){
		this.sex = sex;
		UpdateUserInfo(context);
	}

	/**
	 * 调用接口更新用户的信息
	 */
	public void UpdateUserInfo(Context context) {
		// A null or empty signature is replaced by the default signature string before sending.
		String sign = AppKernelManager.localUser.getQianMing();
		if(TextUtils.isEmpty(sign)){
			sign=this.getResources().getString(R.string.defualt_signature);
		}
		// All fields are sent on every call, so changing one value also resends the unchanged
		// ones.
		UserSet.editUserInfo(UserSet.getGender(sex),nickName,birthday,sign,this,token);
	}
	
	
	public String getAnchorAge() {
		return ""+ DateTimeUtil.getUserAge();
	}

	/**
	 * 获取用户的nick_name
	 */
	public String getNiName() {
		// Also overwrites the nickName field with the stored value, so a later UpdateUserInfo
		// sends this value rather than an unsaved edit.
		return nickName = AppKernelManager.localUser.getApszNickName();
	}

	/**
	 * 获取用户的sex
	 */
	public String getSex() {
		// true maps to the female string and false to the male string.
		return sex ? getResources().getString(R.string.female) : getResources().getString(R.string.male);
	}

	/**
	 * 获取用户地uid
	 */
	public long getUid() {
		// Stays 0 until loadData has run.
		return uid;
	}

	/**
	 * 获取用户的个性签名
	 */
	public String getUserMood() {
		return AppKernelManager.localUser.getQianMing();
	}

	/**
	 * 初始化载入Fragment
	 */
	public void initFragmentAddback(Fragment fragment){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragTrans = fragmentManager.beginTransaction();
		fragTrans.replace(R.id.fl_zhibo_set,fragment);
		// Pushed on the back stack so back or cancel returns to the previous fragment instead of
		// closing the activity.
		fragTrans.addToBackStack(null);
		fragTrans.commit();
	}
	
	/**
	 * 获取用户的uid，birthday， sex，token，nickName
	 */
	public void loadData(){
		// Runs from onResume, so the fields are re-read from the local user each time the screen
		// returns to the foreground.
		uid = AppKernelManager.localUser.getAiUserId();
		sex = AppKernelManager.localUser.isMbSex();
		nickName = AppKernelManager.localUser.getApszNickName();
		birthday = AppKernelManager.localUser.getBirthdayDay();
		token = AppKernelManager.localUser.getToken();
	}

	/**
	 * 获取用的id
	 */
	private long uid;

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancle:
			case R.id.iv_zhibo_set_back:
				// popBackStackImmediate completes the pop synchronously inside this click.
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStackImmediate();
				} else {
					finish();
				}
				break;
		}
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ImmerseStatusBar.setStatusBarColor(this,R.color.transparent);

		setContentView(R.layout.activity_zhibo_set);

		// Restores global state before initVars and onResume read AppKernelManager.localUser.
		if(AppKernelManager.localUser==null){
			MyApplication.application.reStoreGloble();
		}

		Intent intent =getIntent();
		if (intent != null && intent.getExtras() != null){
			// The key is "setTpye"; an intent without it keeps the default of 1.
			setType = intent.getExtras().getInt("setTpye",1);
		}
		initVars();

		LiveProgressDialog progressDialog = new LiveProgressDialog(context);

	}

	/**
	 * 更改用户的nick name
	 */
	public void setNiName(String nickName) {
		this.nickName = nickName;
		UpdateUserInfo(context);
	}
	
	public void setBrith(String birthday) {
		this.birthday = birthday;
		UpdateUserInfo(context);
	}

	/**
	 * activity的生命周期函数，加载必要的参数
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
				
	}
}
