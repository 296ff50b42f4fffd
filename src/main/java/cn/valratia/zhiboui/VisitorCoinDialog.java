/*
 * A full-screen dialog that offers a visitor three login rows plus close and agreement controls.
 * onCreate picks one of two layouts by product type, and initViews then sizes the window and shows
 * or hides rows by the network operator code. It also wires every control to onClick and stores
 * the protocol checkbox state in shared preferences. A tap on a login row needs the checkbox
 * ticked; the progress dialog is then shown, ThreedLoginUtil starts that login, and further login
 * taps are disabled. The close views dismiss the dialog, which also hides the progress dialog.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.util.ProtecalWrap;
import cn.valratia.zhibofragment.FuwutiaokuanFragment;
import cn.valratia.zhiboutil.ThreedLoginUtil;

import com.brirovio.sina.libcommon.utils.AgreeProtocolUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.zhifu.live.R;

/**
 * 游客弹出层
 */
public class VisitorCoinDialog extends Dialog implements View.OnClickListener {
	private ImageView closeIcon;
	private final UtilSharedP sharedPrefs;
	protected LiveProgressDialog progressDialog;
	private LinearLayout loginWeixinLayout;
	private LinearLayout loginQqLayout;
	private LinearLayout loginWeiboLayout;
	private FrameLayout visitorLayout;
	/**
	 * IDs of the three login rows; onClick checks a tapped view against them to decide whether the
	 * protocol check and the progress dialog apply.
	 */
	private final int[] loginLayoutIds = { R.id.ll_weixin_login, R.id.ll_qq_login, R.id.ll_weibo_login };
	private TextView agreementText;
	private TextView closeText;
	private CheckBox protocolCheck;
	/**
	 * Created in the constructor with referrer "1" and exposed through getLoginUtil.
	 */
	ThreedLoginUtil loginUtil;

	public VisitorCoinDialog(Context context) {
		this(context, R.style.MyDialog2);
	}

	public VisitorCoinDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.loginUtil = new ThreedLoginUtil(context);
		this.loginUtil.setReferrer("1");
		this.sharedPrefs = new UtilSharedP(context);
	}

	private void initViews() {
		setupWindow();
		this.progressDialog = new LiveProgressDialog(getContext());
		this.loginWeixinLayout = (LinearLayout) findViewById(R.id.ll_weixin_login);
		this.loginQqLayout = (LinearLayout) findViewById(R.id.ll_qq_login);
		this.loginWeiboLayout = (LinearLayout) findViewById(R.id.ll_weibo_login);
		this.visitorLayout = (FrameLayout) findViewById(R.id.ll_visitor);
		// An empty operator code hides loginQqLayout. Codes starting "20" or "25" take the first
		// branch. Any other code hides loginQqLayout and shows loginWeiboLayout only for a "28"
		// prefix; in the remaining cases loginWeiboLayout keeps its layout visibility.
		String providerId = UtilManager.getInstance().getPhone(getContext()).getNetworkOperator();
		if (!TextUtils.isEmpty(providerId)) {// 根据运营商判定
			if (providerId.startsWith("20") || providerId.startsWith("25")) {
				if (providerId.startsWith("20") && providerId.equalsIgnoreCase("29099")) {
					this.loginQqLayout.setVisibility(View.GONE);
				} else {
					this.loginQqLayout.setVisibility(View.VISIBLE);
				}
			} else {
				this.loginQqLayout.setVisibility(View.GONE);
				if (providerId.startsWith("28")) {
					this.loginWeiboLayout.setVisibility(View.VISIBLE);
				} else {
					this.loginWeiboLayout.setVisibility(View.GONE);
				}
			}

		} else {
			this.loginQqLayout.setVisibility(View.GONE);
		}
		this.closeIcon = (ImageView) findViewById(R.id.visitor_iv_close);
		if (null != this.closeIcon) {
			this.closeIcon.setOnClickListener(this);
		}
		if(null != this.visitorLayout){
			this.visitorLayout.setOnClickListener(this);
		}
		this.loginWeixinLayout.setOnClickListener(this);
		this.loginQqLayout.setOnClickListener(this);
		this.loginWeiboLayout.setOnClickListener(this);
		this.loginWeixinLayout.setClickable(true);
		this.loginQqLayout.setClickable(true);
		this.loginWeiboLayout.setClickable(true);
		this.agreementText = (TextView) findViewById(R.id.tv_tiaokuan);
		if (this.agreementText != null) {
			// The bottom bar and the fixed English agreement label show only when
			// MultiLanguageUtil does not hide the agreement.
			if (MultiLanguageUtil.getInstance().isAgreementHidden()) {
				findViewById(R.id.linear_bottom).setVisibility(View.GONE);
			} else {
				findViewById(R.id.linear_bottom).setVisibility(View.VISIBLE);
				this.agreementText.setText(" Registration Agreement");
			}
			new ProtecalWrap(findViewById(R.id.ll_user_protecal));
			this.agreementText.setOnClickListener(this);
			
		}
		this.closeText = (TextView) findViewById(R.id.tv_close);
		if (null != this.closeText) {
			this.closeText.setOnClickListener(this);
		}
		// The checkbox starts unchecked each time views are set up, and every change is written to
		// shared preferences through setLoginProtocol.
		this.protocolCheck = (CheckBox) findViewById(R.id.chb_protocol);
		if (this.protocolCheck != null) {
			this.protocolCheck.setVisibility(View.VISIBLE);
			this.protocolCheck.setChecked(false);
			this.protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					VisitorCoinDialog.this.sharedPrefs.setLoginProtocol(isChecked);
				}
			});
		}
		this.protocolCheck = (CheckBox) findViewById(R.id.chb_protocol);
		if (this.protocolCheck != null) {
			this.protocolCheck.setChecked(false);
			this.protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					VisitorCoinDialog.this.sharedPrefs.setLoginProtocol(isChecked);
				}
			});
		}
	}

	/**
	 * Stops a second login from starting while one is in progress; nothing in this class makes the
	 * rows clickable again.
	 */
	private void disableLoginClicks() {
		this.loginWeixinLayout.setClickable(false);
		this.loginQqLayout.setClickable(false);
		this.loginWeiboLayout.setClickable(false);
	}

	/**
	 * Centres the window and sets it to the display's full width and height.
	 */
	private void setupWindow() {
		setCanceledOnTouchOutside(true);
		Window util = getWindow();
		util.setGravity(Gravity.CENTER);
		Display display = util.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = util.getAttributes();
		p.width = display.getWidth();
		p.height = display.getHeight();
		util.setAttributes(p);

	}

	public ThreedLoginUtil getLoginUtil() {
		return this.loginUtil;
	}

	/**
	 * Also hides the progress dialog so it does not outlive this dialog.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * A tap on ll_qq_login with the checkbox unticked shows the agreement tip and returns before
	 * any login. A tap on tv_close leaves needLoading false and goes straight to dismiss.
	 */
	@Override
	public void onClick(View v) {
		boolean needLoading = false;
		for (int i : this.loginLayoutIds) {
			if (i == v.getId()) {
				needLoading = true;
			}
		}
		if (needLoading) {
			if (this.protocolCheck != null && !this.protocolCheck.isChecked()) {
				AgreeProtocolUtil.showAgreeProtocolTip(getContext());
				return;
			}
			this.progressDialog.show();
		}

		switch (v.getId()) {
		case R.id.ll_weixin_login:
			this.loginUtil.loginWithWechat();
			disableLoginClicks();
			break;
		case R.id.ll_qq_login:
			this.loginUtil.loginWithQQ();
			disableLoginClicks();
			break;
		case R.id.ll_weibo_login:
			this.loginUtil.loginWithWeibo();
			disableLoginClicks();
			break;
		case R.id.visitor_iv_close:
		case R.id.tv_close:
		case R.id.ll_visitor:
			dismiss();
			break;
		case R.id.tv_tiaokuan:
			// Without a network the method shows an error toast and opens nothing.
			if (UtilNet.isNetworkAvailable(getContext())) {
				Intent intent = new Intent(getContext(), FuwutiaokuanFragment.class);
				getContext().startActivity(intent);
			} else {
				ZhiboUIUtils.showShortToast(MyApplication.application, getContext().getResources().getString(R.string.netword_error));
				return;
			}
			break;
		default:
			;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Product type 3 selects the alternative layout; initViews must run after setContentView
		// because it looks up views in the chosen layout.
		setContentView(ChannelUtil.getProductType(getContext()) == 3 ? R.layout.dialog_visitor_coin_wuta
				: R.layout.dialog_visitor_coin);
		initViews();
	}
}
