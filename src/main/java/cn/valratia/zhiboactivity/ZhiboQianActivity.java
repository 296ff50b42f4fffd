/*
 * Lets the local user edit their signature and submit it to the server. onCreate snapshots the
 * user's nickname, sex flag and birthday, because the update call sends the full profile along
 * with the new signature. initVars then preloads the current signature and wires the controls.
 * Submitting validates the text and, if it passes, calls UpdateUserInfo, which closes the screen
 * on an accepted result.
 */
package cn.valratia.zhiboactivity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.activity.custom.ActivityEx;
import cn.valratia.activity.custom.MyApplication;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

public class ZhiboQianActivity extends ActivityEx implements View.OnClickListener {

	private TextView backView;
	private TextView commitView;
	private ImageView clearIcon;
	private EditText signEdit;
	/**
	 * Trimmed text taken on submit. UpdateUserInfo sends this value, so it must be set before that
	 * call.
	 */
	String signText;
	

    //用于修改用户签名后提交服务器
	
	String nickName;
	/**
	 * Stored as "1" when the local user's sex flag is true, otherwise "0".
	 */
	String sexFlag;
	String birthDay;

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.tv_qian_back:
				finish();
				break;
			case R.id.et_qian:
				// Tapping the field shows the soft keyboard explicitly.
				InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(signEdit,0);
				break;
			case R.id.tv_qian_commit:
				//先获取要更改的签名的内容
				signText = signEdit.getText().toString().trim();	
				// A true result marks the text as rejected. It is computed before the length
				// checks but only consulted after they pass.
				boolean flage = ZhiboContext.minganContentResult(signText);
				//判断字符串是否为空或者超过一定范围
				if (signText.length() == 0) {
					ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.qianming1));			
				}else if(signText.length() > 25){
					ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.neirong25));
				}else if (!flage) {
					UpdateUserInfo(this);
				} else {
					ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.mingan));
				}
				break;
			case R.id.iv_kong:
				// Clearing the field fires the TextWatcher, which hides the clear icon and its
				// label.
				signEdit.setText("");
				break;
		}
	}

	/**
	 * Preloads the current signature and moves the cursor to its end. Focus is requested so typing
	 * can start at once.
	 */
	private void initVars() {
	    FitStatusBar.applyStatusBarPadding(findViewById(R.id.fly_title),this);
		backView = (TextView) findViewById(R.id.tv_qian_back);
		commitView = (TextView) findViewById(R.id.tv_qian_commit);
		clearIcon = (ImageView) findViewById(R.id.iv_kong);
		signEdit = (EditText) findViewById(R.id.et_qian);
		signEdit.setFocusableInTouchMode(true);
		signEdit.requestFocus();
		signEdit.setText(AppKernelManager.localUser.getQianMing());
		signEdit.setSelection(signEdit.getText().length());
		backView.setOnClickListener(this);
		commitView.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		signEdit.setOnClickListener(this);
		signEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon and its label share one visibility: shown while the field has
                // text, and INVISIBLE (still taking space) when it is empty.
                if (signEdit.getText().length() > 0){
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.INVISIBLE);
                }
                findViewById(R.id.home_kong_label).setVisibility(clearIcon.getVisibility());
            }
        });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
		setContentView(R.layout.zhibo_activity_qian);
		
		birthDay = AppKernelManager.localUser.getBirthdayDay();
		sexFlag = AppKernelManager.localUser.isMbSex() ? "1" : "0";
		nickName = AppKernelManager.localUser.getApszNickName();
		
		UtilLog.logInfo("content", sexFlag+"__"+birthDay+"__"+nickName);
		initVars();
	}




	//更新到服务器中
	public void UpdateUserInfo(Context context){
		// Result 1 or -3 closes the screen, and -3 also sets the user's examine intro state to 3.
		// Any other result leaves the screen open with no message.
		UserSet.editUserInfo(sexFlag.equals("0") ? "0" : "1" , nickName, birthDay, signText,this,
				new UserSet.IOnEditSuc(){

					@Override
					public void onSuc(int result, final String strContent, ShowLoginInfo loginInfo) {
						if (result == 1||result ==-3) {			//1 表示修改签名成功
							if (result ==-3) {
								AppKernelManager.localUser.getExamine().intro=3;
							}
							finish();
						}
					}

				}, AppKernelManager.localUser.getToken());
	}

}
