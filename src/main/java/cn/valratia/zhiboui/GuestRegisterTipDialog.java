/*
 * Centered dialog asking a guest to log in with WeChat, QQ, Weibo or phone. Callers set the tip
 * text, title and visitor mode before showing. onCreate then creates the login helper with
 * referrer "2", the progress dialog and the preference store, and calls initViews. initViews
 * applies the texts, picks the visible login rows from the carrier qid prefix, and wires the
 * clicks and the protocol checkbox. Third-party logins go ahead only when the protocol box is
 * checked. dismiss also closes the progress dialog.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valratia.util.ProtecalWrap;
import cn.valratia.zhiboactivity.OtherLoginActivity;
import cn.valratia.zhiboutil.ThreedLoginUtil;

import com.brirovio.sina.libcommon.utils.AgreeProtocolUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.zhifu.live.R;

public class GuestRegisterTipDialog extends Dialog implements View.OnClickListener{
	private final Context context;
	
	private TextView tipContentView;
	private TextView titleView;
	private TextView  tipContent1;
	private LinearLayout visitorContent;

	private String tipText;
	private String titleText;
	private boolean visitorMode;
	
	/**
	 * Only these ids need protocol consent and show the progress dialog. Phone login is not
	 * listed, so it skips both.
	 */
	private final int[] loginButtonIds = new int[] {
		R.id.ll_weixin_login,//微信登陆
		R.id.ll_qq_login,//QQ登陆
		R.id.ll_weibo_login//微博登陆
	};

	private OnDismissListener dismissListener;
	private UtilSharedP protocolPrefs;
	private CheckBox protocolCheckBox;
	ThreedLoginUtil loginUtil;

	protected LiveProgressDialog progressDialog;
	
	/**
	 * context must be an Activity; onCreate, initViews and onClick all cast it.
	 */
	public GuestRegisterTipDialog(Context context) {
		super(context, R.style.MyDialog2);
		this.context = context;
	}

	
	public static GuestRegisterTipDialog create(Context context) {
		return new GuestRegisterTipDialog(context);
	}
	
	private void initViews() {
		tipContentView = (TextView)findViewById(R.id.tv_tip_content);
		titleView = (TextView)findViewById(R.id.tv_title);
		tipContent1 = (TextView)findViewById(R.id.tv_tip_content1);
		visitorContent= (LinearLayout)findViewById(R.id.ll_visitor_content);
		// Visitor mode shows tipContent1 and hides the visitor block; otherwise the reverse.
		if(visitorMode) {
			tipContent1.setVisibility(View.VISIBLE);
			visitorContent.setVisibility(View.GONE);
		}else{
			tipContent1.setVisibility(View.GONE);
			visitorContent.setVisibility(View.VISIBLE);

		}
		// A null or empty text keeps the layout's default.
		if(!TextUtils.isEmpty(tipText)) {
			tipContentView.setText(tipText);
		}
		if(!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
		}
		// Picks login rows from the qid prefix. "20" or "25" shows QQ. Any other prefix hides QQ
		// and shows Weibo only for "28", so qid "28..." gives Weibo without QQ. An empty qid hides
		// QQ and leaves Weibo as the layout defines it. WeChat is never changed here.
		String sim = UtilManager.getInstance().getPhone(context).getQid();
		if (!TextUtils.isEmpty(sim)) {
			//QQ
			if (sim.startsWith("20") || sim.startsWith("25")) {
				findViewById(R.id.ll_qq_login).setVisibility(View.VISIBLE);
				if(sim.startsWith("20") && sim.equalsIgnoreCase("29099")){
					findViewById(R.id.ll_qq_login).setVisibility(View.GONE);
				}
			} else {
				findViewById(R.id.ll_qq_login).setVisibility(View.GONE);
				//sina
				if (sim.startsWith("28")) {
					findViewById(R.id.ll_weibo_login).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.ll_weibo_login).setVisibility(View.GONE);
				}
			}
		} else {
			findViewById(R.id.ll_qq_login).setVisibility(View.GONE);
		}
		new ProtecalWrap(findViewById(R.id.ll_user_protecal));
		findViewById(R.id.ll_weixin_login).setOnClickListener(this);
		findViewById(R.id.ll_qq_login).setOnClickListener(this);
		findViewById(R.id.ll_phone_login).setOnClickListener(this);
		findViewById(R.id.ll_weibo_login).setOnClickListener(this);
		// The box starts unchecked every time the dialog is created, and each toggle writes the
		// login-protocol preference.
		protocolCheckBox = (CheckBox)findViewById(R.id.chb_protocol);
		if(protocolCheckBox != null ) {
			protocolCheckBox.setVisibility(View.VISIBLE);
			protocolCheckBox.setChecked(false);
			protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					protocolPrefs.setLoginProtocol(isChecked);

				}
			});
		}

		if(isDialogShowing()) {
			if(visitorMode) {
				tipContent1.setVisibility(View.VISIBLE);
				visitorContent.setVisibility(View.GONE);
			}else{
				tipContent1.setVisibility(View.GONE);
				visitorContent.setVisibility(View.VISIBLE);

			}
			if(!TextUtils.isEmpty(tipText)) {
				tipContentView.setText(tipText);
			}
			if(!TextUtils.isEmpty(titleText)) {
				titleView.setText(titleText);
			}
		}
		this.setCanceledOnTouchOutside(true);
		Window window = getWindow();
		// 设置显示动画
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		// 以下这两句是为了保证按钮可以水平满屏
		Display d =  ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p =  window.getAttributes(); // 获取对话框当前的参数值
		// Window width is set to the display width.
		p.width = d.getWidth();
		window.setAttributes(p);    //设置生效
	}

	public ThreedLoginUtil getLoginUtil(){
		return loginUtil;
	}
	/**
	 * Shows only when not already showing, so repeated calls do not show it twice.
	 */
	public void showDialog(FragmentManager fragmentManager, String tag) {
		if(!isDialogShowing()) {
			super.show();
		}
	}
	
	public void setTipText(String text) {
		this.tipText = text;
	}
	
	public void setVisitorMode(boolean isVisitor){
		visitorMode = isVisitor;
	}

	public void setTitleText(String title) {
		this.titleText = title;
	}
	
	public boolean isDialogShowing() {
		return isShowing();
	}
	/**
	 * Also closes the progress dialog, so the QQ, Weibo and phone branches leave no spinner
	 * behind.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
		boolean clicked = false;
		for(int id : loginButtonIds) {
			if(id == v.getId()) {
				clicked = true;
				break;
			}
		}

		if(clicked) {
			boolean isChecked = true;
			if(protocolCheckBox != null) {
				isChecked = protocolCheckBox.isChecked();
				if (!isChecked) {
					AgreeProtocolUtil.showProtocolTip(getContext());
					return;
				}
			}
			progressDialog.show();
		}
		switch (v.getId()) {
			case R.id.ll_weixin_login:
				loginUtil.loginWithWechat();
				break;
			case R.id.ll_qq_login:
				loginUtil.loginWithQQ();
				dismiss();
				break;
			case R.id.ll_weibo_login:
				loginUtil.loginWithWeibo();
				dismiss();
				break;
			case R.id.ll_phone_login:
				Intent intent = new Intent(getContext(), OtherLoginActivity.class);
				ZhiboUIUtils.startActivityWithAnimation((Activity) context,102, intent, R.anim.slide_from_right, R.anim.slide_to_left);
				dismiss();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_guest_register_tip);
		// Built in onCreate, so getLoginUtil returns null until the dialog has been shown once.
		loginUtil = new ThreedLoginUtil((Activity) context);
		loginUtil.setReferrer("2");
		progressDialog = new LiveProgressDialog((Activity)context);
		protocolPrefs = new UtilSharedP(getContext());
		initViews();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		if(dismissListener != null) {
			dismissListener.dismiss();
		}
		super.setOnDismissListener(listener);
	}

	public static interface OnDismissListener {
		public void dismiss();
	}
}
