package cn.valratia.zhiboui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;

import com.google.gson.Gson;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.WebLoading;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.zhifu.live.R;

/**
 *贡献榜弹窗
 */
public class GongxianbangDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener{
	/**
	 * Assigned in loadWebPage, so it stays null until showRankDialog has run; onDismiss
	 * dereferences it.
	 */
	private WebView webView;
	private ProgressBar progressBar;// 加载进度
	private final Activity activity;
	private LinearLayout contentView;

	/**
	 * userId is filled from the room id and uid from the local user's id, both turned into strings
	 * by concatenation.
	 */
	private String userId,uid;
	/**
	 * Set in showRankDialog before loadWebPage, which reads it. isRankHost also reads it for every
	 * link, so it must be assigned before any page loads.
	 */
	private String rankUrl;
	private ImageView backButton;// 返回
	private TextView closeButton;
	/**
	 * Created on the first successful user lookup and reused for later ones.
	 */
	private UserPopupWnd userPopup;
	UserInfo shownUser;
	private WebLoading webLoading;

	private boolean pageLoaded;

	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException.
	 * contentView is always null at this point, so the layout is inflated on every construction.
	 */
	public GongxianbangDialog(Context context, int theme) {
		super(context, theme);
		pageLoaded = pageLoaded;
		activity = (Activity) context;
		if (contentView == null) {
			contentView = (LinearLayout) LayoutInflater.from(activity).inflate(
					R.layout.activity_web_gxb, null);
			closeButton=(TextView) contentView.findViewById(R.id.iv_zhibo_close);
			closeButton.setVisibility(View.GONE);
		}

		setContentView(contentView);

		// Pads the title bar by the status bar height so it sits below the status bar.
		View v =findViewById(R.id.rela_title_gxb);
		int statusBarHeight = AppUtils.getStatusBarHeight(activity);
		FitStatusBar.applyTitleBarLayout(v, context, statusBarHeight);
		new Gson();

	}

	/**
	 * Looks the user up asynchronously. On success with a non-null UserInfo it creates or reuses
	 * the popup, fills it with gifting disabled and shows it. A null result or an error shows
	 * nothing.
	 */
	private void showUserInfo(String userId) {
		UserSet.instatnce().getUserInfo(activity.getApplicationContext(), userId, false,
				new UserSet.IUserlisnter() {
					@Override
					public void onSuc(UserInfo userInfo) {
						shownUser = userInfo;
						if (shownUser != null) {
							if (userPopup == null) {
								userPopup = UserPopupWnd.create(activity);
							}
							userPopup.setPopupData(activity, shownUser, true,
									new UserPopupWnd.UserFollowCallBack() {

										@Override
										public void onFollowChanged(boolean isFollow) {
										}
									}, false, 1);
							userPopup.setGiftEnabled(false);
							userPopup.showUser(true, shownUser);
						}
					}

					@Override
					public void onStateError(String error) {

					}
				});
	}

	/**
	 * Compares hosts case-insensitively against the host of rankUrl after
	 * DomainCheck.replaceDomain. A URL with no host, such as a bare path, gives null and returns
	 * false.
	 */
	private boolean isRankHost(String url) {
		String host = Uri.parse(url).getHost();
		String rankHost = Uri.parse(DomainCheck.replaceDomain(rankUrl)).getHost();
		return host != null && host.equalsIgnoreCase(rankHost);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebPage() {
		progressBar = (ProgressBar) contentView.findViewById(R.id.pb_web_loading);
		backButton =(ImageView) findViewById(R.id.iv_zhibo_back);
		backButton.setOnClickListener(this);
		webView = (WebView) contentView.findViewById(R.id.banner_web);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Caching is off, and showRankDialog adds a timestamp to the URL, so each opening fetches
		// fresh ranking data.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new WebViewClient(){
			// 页面加载完成时调用
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				if (webLoading != null) {
					webLoading.hide();
				}
			}

			// 页面开始加载时调用
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (webLoading != null) {
					webLoading.show();
				}
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage(getContext().getString(R.string.webview_ssl_verify_fail));
				builder.setPositiveButton(getContext().getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.proceed();
					}
				});
				builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Only the key-up of back is handled, so the key-down is not consumed and
						// does not cancel twice.
						if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
							handler.cancel();
							dialog.dismiss();
							return true;
						}
						return false;
					}
				});
				final AlertDialog dialog = builder.create();
				dialog.show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http://") || url.startsWith("https://")){
					if (isRankHost(url)) {
						view.loadUrl(url);
					}
				}else if(url.startsWith("showuserinfo://")){
					String[] parts=url.split("://");
					UtilLog.logInfo("gongxianbang","a="+parts[1]);
					showUserInfo(parts[1]);
				}
				return true;
			}


		});
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress 100 hides the bar; any lower value shows it and updates its level.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}
		});
		
		WebViewUtils.addExternalInterface(webView, getContext());
		// When offline, only a toast appears and the WebView stays empty.
		if (UtilNet.isNetworkAvailable(activity)) {
			webView.loadUrl(DomainCheck.replaceDomain(rankUrl));
		} else {
			ZhiboUIUtils.showShortToast(MyApplication.application,
					getContext().getString(R.string.netword_error));
		}

	}

	/**
	 * Order matters: the overlay is attached first so the page callbacks can show and hide it, the
	 * URL is built before loadWebPage reads it, and the window is sized before show.
	 */
	public void showRankDialog() {
		webLoading = new WebLoading(getContext());
		webLoading.attachTo((RelativeLayout) findViewById(R.id.rela_web));

		userId = LogicCenter.getInstance().getRoomId()+"";
		uid = AppKernelManager.localUser.getAiUserId()+"";
		// The millisecond timestamp is added as a bare query parameter, so every call produces a
		// distinct URL.
		rankUrl = "http://app.live.example/frontend/web/index.php?"
				+ "r=rankinglist/contribution&user_id="+userId+"&uid="+uid+"&"+System.currentTimeMillis();
		loadWebPage();
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		setCanceledOnTouchOutside(true);
		Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// 获取对话框当前的参数值
		Point outSize = new Point();
		// On API 17 and later getRealSize reports the full physical display; older versions fall
		// back to getSize.
		if (Build.VERSION.SDK_INT >= 17) {
			d.getRealSize(outSize);
		} else {
			d.getSize(outSize);
		}
		// Only the width is forced to the display width; the height keeps the layout's value.
		p.width = outSize.x;
		dialogWindow.setAttributes(p);
		show();



	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_zhibo_back:
				this.dismiss();
				break;
			default:
				break;
		}
	}
	/**
	 * clearCache(true) drops disk files as well as memory. Nulling webLoading makes the next
	 * showRankDialog attach a fresh overlay.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		webView.stopLoading();
		webView.clearCache(true);
		if(webLoading != null ){
			webLoading.hide();
			webLoading = null;
		}
	}
	
}
