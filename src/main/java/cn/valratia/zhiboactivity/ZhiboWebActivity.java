/*
 * Hosts one WebView page, taken from the "href" extra, and turns its link navigation and
 * JavaScript calls into native actions: payments, photo capture with cropping and upload, file
 * choosing, opening live rooms, logout with restart, and status-bar changes. configureWebView
 * installs the settings, the JavaScript bridge and both clients, and then starts the first load.
 * shouldOverrideUrlLoading sorts each requested URL by scheme, and hands some of them to
 * messageHandler, which runs on the main thread. Results come back through onActivityResult
 * (camera, album, crop and file chooser), through onNewIntent (a pay result forwarded to the page)
 * and through the EventBus pay event. uploadPhoto works on its own thread and reports back through
 * webView.post, while uploadMessage, photoBitmap and currentUrl are shared between these
 * callbacks.
 */
package cn.valratia.zhiboactivity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valratia.activity.custom.ActivityEx;
import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.HangTianPayResultEvent;
import cn.valratia.sgame.SGameLogicWrap;
import cn.valratia.util.WBH5FaceVerifySDK;
import cn.valratia.zhiboui.CommonSureDialog;
import cn.valratia.zhiboui.ToastTextDialog;
import cn.valratia.zhiboutil.JiGuangUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.compatlibrary.getui.GeTuiCompat;
import com.brirovio.compatlibrary.utils.SwitfPassZhiFUtil;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.WXPayUtil;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.brirovio.sina.libcommon.widget.WebLoading;
import com.brirovio.sina.libcommon.zhiboentity.AnchorGameOfficialList;
import com.brirovio.sina.libcommon.zhiboentity.ChongMoneyEntity;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the title-bar buttons, which onCreate and
 * updateRecordButtons wire up.
 */
public class ZhiboWebActivity extends ActivityEx implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// EventBus is registered here and unregistered in onDestroy, so pay events are only
		// received while the activity exists.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ImmersionBar.with(this).transparentStatusBar().init();
		EventBus.getDefault().register(this);
		topTitleLayout = findViewById(R.id.rela_top_title);
		FitStatusBar.applyTitleBarLayout(topTitleLayout, this, 49);
		webContainer = findViewById(R.id.rela_web);
		webView = findViewById(R.id.banner_web);
		titleView = findViewById(R.id.tv_zhibo_title);
		closeView = findViewById(R.id.tv_zhibo_close);
		backView = findViewById(R.id.iv_zhibo_back);
		progressBar = findViewById(R.id.pb_web_loading);
		shareView = findViewById(R.id.iv_share);

		closeView.setOnClickListener(this);
		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		// href and pageType must be read before configureWebView runs, because that call starts
		// the load and the page callbacks read pageType.
		href = getIntent().getStringExtra("href");
		pageType = getIntent().getIntExtra("type", 0);
		// Type 2 is the exchange page: the record button replaces the close button, and
		// onPageFinished keeps toggling it.
		if (pageType == 2) {
			findViewById(R.id.tv_record).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_record).setOnClickListener(this);
			findViewById(R.id.tv_zhibo_close).setVisibility(View.GONE);
		}
		getIntent().getBooleanExtra("showShare", false);
		shareImageUrl = getIntent().getStringExtra("imageUrl");
		shareDescription = getIntent().getStringExtra("description");
		cameraPhotoPath = FileUtils.createIconPath(this);
		// With no imageUrl extra, the share image falls back to the logged-in user's avatar; with
		// no local user it stays empty.
		if (TextUtils.isEmpty(shareImageUrl) && AppKernelManager.localUser != null) {
			shareImageUrl = BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAusPhotoNumber());
		}
		// Configures the page view and also issues the first loadUrl, so every view this depends
		// on must already be looked up above.
		configureWebView(webView);

		// Only this exact URL gets the share and close buttons at startup; on other pages
		// WebViewUtils decides after each page finishes.
		if ("http://app.videoplatform.example/frontend/web/js/anchorrelation/index.html".equals(href)) {
			shareView.setVisibility(View.VISIBLE);
			closeView.setVisibility(View.VISIBLE);
		}
		MyApplication.application.initImageLoader();
		webLoading = new WebLoading(this);
		// The page callbacks null-check webLoading because onDestroy hides it and clears the
		// field.
		webLoading.attachTo((RelativeLayout) findViewById(R.id.rela_web));
	}

	/**
	 * Finishes the page only when the event's result is JSON with errCode 200; any other code
	 * leaves it open, and unparsable text is only logged.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HangTianPayResultEvent event) {
		if (event != null) {
			String result = event.getResult();
			try {
				if (new JSONObject(result).getInt("errCode") == 200)
					finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the exchange history into the same view; with pageType 2, onPageFinished then swaps
	 * the record button for the more button.
	 */
	private void installViewFactory() {
		String url = SGameLogicWrap.getInstance().getExchangeHistoryUrl();
		webView.loadUrl(url);
	}

	/**
	 * Handlers are tried in order: the face-verify SDK may claim the result first, then the
	 * recharge reload, then cancellation, then camera, album, crop and file-chooser results.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCodeg, Intent intent) {
		super.onActivityResult(requestCode, resultCodeg, intent);
		if (WBH5FaceVerifySDK.getInstance().handleActivityResult(requestCode, resultCodeg, intent)) {
			return;
		}
		if (requestCode == 110 && resultCodeg == 506) {
			webView.reload();
		}
		// A result code of 0 is RESULT_CANCELED; any pending WebView file callback is answered
		// with null so the page's file input is released and can be used again.
		if (resultCodeg == 0) {
			if (fileUploadCallback != null) {
				fileUploadCallback.onReceiveValue(null);
				fileUploadCallback = null;
			}
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(null);
				uploadMessage = null;
			}
			return;
		}
		// The camera writes to cameraPhotoPath through EXTRA_OUTPUT, so this branch runs before
		// the null-intent check: a capture result may carry no intent.
		if (requestCode == 1) {
			File localFile = new File(cameraPhotoPath);
			System.out.println("------------------------" + localFile.getPath());
			// A content URI under the "<package>.fileprovider" authority is built for the cropper
			// instead of handing it a file path.
			Uri uri = FileProvider.getUriForFile(this, AppUtils.getPackageName(this) + ".fileprovider", localFile);
			handlePhotoResult(uri);
		}

		if (intent == null)
			return;
		if (requestCode == 2) {
			Uri uri = intent.getData();
			// On KitKat and later the picked URI is passed through GetKikatUtil.getContentUri
			// before cropping.
			if (isKitKat) {
				uri = GetKikatUtil.getContentUri(this, intent.getData());
			}
			handlePhotoResult(uri);

		}

		// RESULT_OK (-1) with request 69 is the crop result: the cropped image is decoded from
		// PhotoDialog.cropUri, the picker dialog closed, and the upload started.
		if (resultCodeg == -1 && requestCode == 69) {// 裁切页
			if (PhotoDialog.cropUri == null) {
				return;
			}
			photoBitmap = loadBitmapFromUri(PhotoDialog.cropUri);
			// If decoding fails, nothing is uploaded and the dialog stays open.
			if (photoBitmap == null) {
				return;
			}
			if (photoDialog != null) {
				photoDialog.dismiss();
			}
			uploadPhoto();

		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// On Lollipop and later only the page file chooser (REQUEST_SELECT_FILE) is
				// answered here.
				if (requestCode != REQUEST_SELECT_FILE || uploadMessage == null)
					return;
				// parseResult turns the result intent into a Uri array, or null when the result
				// code is not OK; the callback is then cleared so it is answered only once.
				uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCodeg, intent));
				uploadMessage = null;
			} else {
				if (requestCode == 2) {
					if (fileUploadCallback == null) {
						return;
					}
					Uri result = null;
					// intent is already known to be non-null here; only RESULT_OK yields a URI,
					// any other code answers the callback with null.
					if (intent != null && resultCodeg == RESULT_OK) {
						result = intent.getData();
					}
					fileUploadCallback.onReceiveValue(result);
					fileUploadCallback = null;
				} else {
					ZhiboUIUtils.showShortToast(MyApplication.application, getString(R.string.upload_pic_fail));
				}
			}
		}
	}

	/**
	 * Hands the chosen image to the cropper; the branch for request code 69 then reads
	 * PhotoDialog.cropUri.
	 */
	private void handlePhotoResult(Uri uri) {
		PhotoDialog.startCrop(uri, ZhiboWebActivity.this);
	}

	/**
	 * Returns null when the URI cannot be opened or the data does not decode as an image; callers
	 * treat null as "do nothing".
	 */
	private Bitmap loadBitmapFromUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			ContentResolver contentResolver = getContentResolver();
			InputStream inputStream = contentResolver.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(inputStream);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView itself is torn down in finish; here only keep-screen-on is switched off and
		// the reference dropped.
		if (webView != null) {
			webView.setKeepScreenOn(false);
			webView = null;
		}

		if (webLoading != null) {
			webLoading.hide();
			webLoading = null;
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/*
	 * 支付页返回
	 * 
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// setIntent makes later getIntent calls see this newest intent rather than the one
			// that created the activity.
			setIntent(intent);
			String resultFromPay = intent.getStringExtra("pay_result");
			UtilLog.logInfo("ZhiboWebActivity", resultFromPay);
			// The pay_result extra is forwarded to the page's payResult function: "success" gives
			// 1, "cancel" 2, "fail" 3; a missing or other value calls nothing.
			if (webView != null && resultFromPay != null && resultFromPay.equals("success")) {
				webView.loadUrl("javascript:payResult(1)");
			} else if (webView != null && resultFromPay != null && resultFromPay.equals("cancel")) {
				webView.loadUrl("javascript:payResult(2)");
			} else if (webView != null && resultFromPay != null && resultFromPay.equals("fail")) {
				webView.loadUrl("javascript:payResult(3)");
			}
		}
	}

	/**
	 * Exposed to page scripts as "local_kingkr_obj"; its methods run on the WebView's JavaScript
	 * bridge thread, not the main thread.
	 */
	public class JavaScriptInterface {
		@JavascriptInterface
		public void payType(String op, String payType, String wxAppId) {
			startPay(op, payType, wxAppId);
		}

		@JavascriptInterface
		public void closeWeb() {
			// Posting to the view moves stopLoading and finish onto the main thread, since this
			// method is called on the bridge thread.
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.stopLoading();
					finish();
				}
			});
		}

	}

	/**
	 * Hands the order data to SwitfPassZhiFUtil.startPay and then logs the three values.
	 */
	private void startPay(String op, String payType, String wxAppId) {
		SwitfPassZhiFUtil.startPay(ZhiboWebActivity.this, op, payType, wxAppId);
		UtilLog.logInfo("duobao", "order=" + op + "\npayType=" + payType + "\nwxAppId=" + wxAppId + "");
	}

	// 加载客户端连接服务连接
	private void configureWebView(WebView webview) {
		// Applied to the main page view and to every popup made in onCreateWindow, so each popup
		// gets the same settings, bridge and clients.
		WebSettings webSettings = webview.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);// 是否使用缓存
		webSettings.setUseWideViewPort(true);
		webSettings.setDisplayZoomControls(false);// 隐藏缩放按钮
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存模式
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true); // 启用js
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportMultipleWindows(true);// 支持多窗口
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // lollipop
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// The channel code is appended to the default user-agent string, so requests from the page
		// carry it.
		webSettings.setUserAgentString(webview.getSettings().getUserAgentString() + Settings.getChannelCode(MyApplication.application)); // 添加客户端支持

		// Page scripts reach payType and closeWeb through window.local_kingkr_obj.
		webview.addJavascriptInterface(new JavaScriptInterface(), "local_kingkr_obj"); // 添加js交互接口类，并起别名
		webview.setVerticalScrollBarEnabled(false); // 取消垂直滚动条
		webview.setHorizontalScrollBarEnabled(false); // 取消水平滚动条
		webview.setKeepScreenOn(true);// 保持屏幕常亮

		webSettings.setTextZoom(100);
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);// 开启 database storage API功能
		webSettings.setGeolocationEnabled(true);// 开启地理定位
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
		webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
		webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			webSettings.setAllowFileAccessFromFileURLs(false);
		}
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			// Removes the searchBoxJavaBridge_ object that some platform WebViews add on their
			// own.
			webview.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		webview.setWebChromeClient(new WebChromeClient() {

			// Holds only the most recent popup; onCloseWindow removes that one view from the
			// container.
			private WebView popupView;

			@Override
			public void onCloseWindow(WebView window) { // 关闭当前窗口
				super.onCloseWindow(window);
				LogUtil.info("关闭当前窗口");
				if (popupView != null)
					webContainer.removeView(popupView);
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {// 创建新窗口
				LogUtil.debug("创建新窗口：" + isDialog + ";" + isUserGesture + ";" + resultMsg);
				// The popup is added over the whole container (-1 is MATCH_PARENT for both sides).
				popupView = new WebView(ZhiboWebActivity.this);
				configureWebView(popupView);
				webContainer.addView(popupView, new RelativeLayout.LayoutParams(-1, -1));
				// The transport in resultMsg carries the new view back to WebView, and sending the
				// message lets the popup's page load into it.
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj; // 这里需要强制类型转换
				transport.setWebView(popupView); // 将新的WebView对象设置
				resultMsg.sendToTarget(); // 将消息发送出去
				return true;
			}

			@Override
			public void onProgressChanged(final WebView view, final int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The bar is hidden only at exactly 100; every other value shows it with that
				// progress.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE); // 加载完网页进度条消失
				} else {
					progressBar.setVisibility(View.VISIBLE); // 开始加载网页时显示进度条
					progressBar.setProgress(newProgress);// 设置进度值
				}
			}

			// For Lollipop 5.0+ Devices
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				// Only one chooser callback may be pending, so an earlier one is answered with
				// null before the new one is stored.
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}
				uploadMessage = filePathCallback;
				// The face-verify SDK may take over the chooser; it then receives the same
				// callback.
				if (WBH5FaceVerifySDK.getInstance().handleFileChooser(mWebView, filePathCallback, ZhiboWebActivity.this, fileChooserParams)) {
					return true;
				}

				Intent intent = fileChooserParams.createIntent();
				try {
					// The pick comes back to onActivityResult with REQUEST_SELECT_FILE (100),
					// which feeds uploadMessage.
					startActivityForResult(intent, REQUEST_SELECT_FILE);
				} catch (ActivityNotFoundException e) {
					// Returning false after clearing the field tells WebView the chooser did not
					// open, so the callback is not kept.
					uploadMessage = null;
					ZhiboUIUtils.showShortToast(MyApplication.application, getString(R.string.open_album_fail));
					return false;
				}
				return true;
			}
		});

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView theWebView, String url) {
				super.onPageFinished(theWebView, url);
				// currentUrl is what the share button sends; here it follows the finished page.
				currentUrl = theWebView.getUrl();
				// The title shows the pay string only when the "type" extra was 1; when the extra
				// is absent, pageType is 0 and the page title is used.
				if (pageType == 1) {
					titleView.setText(R.string.pay);
				} else {
					titleView.setText(theWebView.getTitle());
				}
				if (webLoading != null) {
					webLoading.hide();

				}
				if (pageType == 2) {
					// On the exchange page, a URL starting with the history prefix counts as the
					// history page, for example "…/exchange/history.html?uid=1".
					updateRecordButtons(url.startsWith("http://live.videoplatform.example/games/exchange/history.html?"));
				} else {
					// WebViewUtils sets the share and close visibility for the page and may report
					// a share URL, which then replaces currentUrl.
					WebViewUtils.updateShareVisibility(theWebView, shareView, closeView, new WebViewUtils.OnGetShareUrlListener() {
						@Override
						public void onShareUrlReceived(String url) {
							if (!TextUtils.isEmpty(url)) {
								currentUrl = url;
							}
						}
					});

				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				UtilLog.logInfo("urlurl", "url=" + url + "");
				if (webLoading != null) {
					webLoading.show();
				}
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ZhiboWebActivity.this);
				builder.setMessage(getString(R.string.webview_ssl_verify_fail));
				builder.setCancelable(false);
				builder.setPositiveButton(getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
				builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// The dialog is not cancelable, so the back key is handled here on key up:
						// it cancels the SSL load and closes the dialog.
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
			public boolean shouldOverrideUrlLoading(WebView theView, String url) {
				currentUrl = theView.getUrl();
				UtilLog.logInfo("shouldOverrideUrlLoading", "url=" + url + "");
				// "open=2" anywhere in the URL, even in an http link, sends it to the handler to
				// be opened outside the page.
				if (url.contains("open=2")) {
					messageHandler.obtainMessage(DATA_OUT, url).sendToTarget();
					return true;
				}
				// These two schemes are opened by any app that handles them; if none is installed
				// the link is dropped.
				if (url.startsWith("gojek:") || url.startsWith("line:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						theView.getContext().startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}

				if (url.startsWith("weixin://wap/pay?")) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				} else if (parseScheme(url)) {
					try {
						Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (url.startsWith("onauthsuc://") || url.startsWith("yaoguo://Suc") || url.startsWith("yaoguo://")) {// 认证成功
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					finish();
					return true;
				} else if (url.toLowerCase().startsWith("opentab://")) {
					final String tab = url.toLowerCase().substring(10);
					UtilLog.logInfo("TabFragment", "tab=" + tab + "");
					Intent intent = new Intent();
					intent.setAction("game.center.jump");
					intent.putExtra("jump", tab);
					sendBroadcast(intent);
					finish();
					return true;
				} else if (url.startsWith("chong://")) {
					showGiftDialog(url);
				} else if (url.toLowerCase().startsWith("googlepay://")) {
					// Request code 110 is matched in onActivityResult, which reloads the page when
					// the result is 506.
					AbroadRechargeActivity.startActivity(ZhiboWebActivity.this, "google", 0, 110);
				} else if (url.startsWith("https") || url.startsWith("http")) {
					if (!url.contains(".apk")) {
						if (url.contains("island=1")) {
							Intent it = new Intent(ZhiboWebActivity.this, ZhiboWebLandActivity.class);
							it.putExtra("landurl", url);
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ZhiboWebActivity.this.startActivity(it);
						} else {
							// Ordinary links are left to the WebView itself, in portrait.
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							return super.shouldOverrideUrlLoading(theView, url);
						}
						return true;
					}
					messageHandler.obtainMessage(DATA_OUT, url).sendToTarget();
				} else if (url.startsWith("liveroom://")) {
					String anchorId = getValueByName(url, "id");
					if (TextUtils.isEmpty(anchorId)) {
						String st = getValueByName(url, "st");
						if (!TextUtils.isEmpty(st)) {
							if ("g".equals(st)) {
								if (UtilSwitch.getInstance().isTabOfficialShown()) {
									// The list request reports back through messageHandler, whose
									// DATA_OK, DATA_ERROR and DATA_NODATA case picks a room or
									// falls back to customer service.
									AnchorGameOfficialList.getInstance().requesetNextRoomList(ZhiboWebActivity.this, messageHandler, true,
											"http://external.videoplatform.example/cgi-bin/get_officialSales_list.fcgi?page=", 2, true);
								} else {
									// With the official tab off, DATA_ERROR takes the handler's
									// fallback to the customer-service dialog.
									messageHandler.sendEmptyMessage(DATA_ERROR);
								}
								return true;
							}
						}
						showCustomerService();
						return true;
					}
					loadAnchorRoom(anchorId);
					return true;
				} else if (url.startsWith("photo://")) {
					photoDialog = new PhotoDialog(ZhiboWebActivity.this, -1, new PhotoDialog.PhotoDialogListener() {

						@Override
						public void onPhotoClick(View v) {

							if (v.getId() == R.id.ll_dia_camera) {
								File file = new File(cameraPhotoPath);
								Uri uri;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									uri = FileProvider.getUriForFile(MyApplication.application, AppUtils.getPackageName(ZhiboWebActivity.this) + ".fileprovider",
											file);
								} else {
									uri = Uri.fromFile(file);
								}
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

								intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
								// Request 1 is the camera result and request 2 the album result;
								// both go on to cropping in onActivityResult.
								startActivityForResult(intent, 1);
							} else if (v.getId() == R.id.ll_dia_album) {
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
								intent.addCategory(Intent.CATEGORY_OPENABLE);
								intent.setType("image/*");
								startActivityForResult(intent, 2);
							}

						}
					});
					photoDialog.show();
					return true;

				} else if (url.startsWith("pay://")) {
					UtilLog.logInfo("shouldOverrideUrlLoading", "url=" + url + "");
					String payInfo = url.substring(6);

					Gson gson = new Gson();
					ChongMoneyEntity entity = null;
					try {
						entity = gson.fromJson(payInfo, ChongMoneyEntity.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					if (entity != null) {
						// pay_type picks the WXPayUtil route; an unknown type or unparsable JSON
						// does nothing, but the URL is still consumed.
						if ("ecpssLive".equals(entity.pay_type) || "heliApp".equals(entity.pay_type)) {
							WXPayUtil.payWithWeChat(ZhiboWebActivity.this, entity);
						} else if ("yunzhikj".equals(entity.pay_type)) {
							WXPayUtil.launchMiniProgramPrepay(ZhiboWebActivity.this, entity);
						} else if ("small".equals(entity.pay_type)) {
							WXPayUtil.launchMiniProgramConfirm(ZhiboWebActivity.this, entity);
						} else if ("kjtWechat".equals(entity.pay_type)) {
							WXPayUtil.launchMiniProgramPay(ZhiboWebActivity.this, entity);
						} else if ("kjtZfb".equals(entity.pay_type)) {
							WXPayUtil.payWithAlipay(ZhiboWebActivity.this, entity.pay_token);
						}

					}
					return true;
				} else if (url.startsWith("client://")) {// 退出

					try {
						String op = URLDecoder.decode(url.substring(9), "utf8");
						JSONObject obj = new JSONObject(op);
						int op2 = obj.optInt("op");
						if (op2 == 1) {
							FengBoTrackUtils.getInstance(ZhiboWebActivity.this).trackLogout();
							LogicCenter.getInstance().logout(ZhiboWebActivity.this);
							// The image loader is cleared and destroyed, then set up again below
							// before the restart, so nothing runs against a destroyed instance.
							ImageLoader.getInstance().clearDiskCache();
							ImageLoader.getInstance().clearMemoryCache();
							ImageLoader.getInstance().destroy();
							if (JiGuangUtil.isPushEnabled(ZhiboWebActivity.this)) {
								GeTuiCompat.setAlias(ZhiboWebActivity.this, "");
							}
							MyApplication.application.initImageLoader();
							restartApp();
						}
					} catch (UnsupportedEncodingException ex) {
						ex.printStackTrace();
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
					return true;
				} else if (url.startsWith("statebar://")) {
					try {
						String type = url.substring(11);
						Integer statebarModel = Integer.parseInt(type);
						showSystemUI(statebarModel);
						return true;
					} catch (Exception e) {
						return true;
					}
				} else {
					// Any other scheme is handed to the handler, which opens it with
					// AppUtils.openUrl.
					messageHandler.obtainMessage(DATA_OUT, url).sendToTarget();
				}
				return true;
			}

		});
		WebViewUtils.addExternalInterface(webview, this);
		// Without a network nothing is loaded and the view is only made visible; for popups this
		// load of href also runs before the transport delivers the popup's own page.
		if (UtilNet.isNetworkAvailable(this)) {
			currentUrl = DomainCheck.replaceDomain(href);
			webview.loadUrl(currentUrl);
		} else {
			webview.setVisibility(View.VISIBLE);
		}
	}

	// 兑换记录页显示更多按钮，其他页显示记录按钮
	private void updateRecordButtons(boolean isHistoryPage) {
		// Off the history page the record button loads the history; on it the more button calls
		// the page's getSearch; the close button is hidden in both cases.
		if (!isHistoryPage) {
			findViewById(R.id.tv_record).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_record).setOnClickListener(this);
			findViewById(R.id.iv_sg_more).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tv_record).setVisibility(View.GONE);
			findViewById(R.id.iv_sg_more).setOnClickListener(this);
			findViewById(R.id.iv_sg_more).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.tv_zhibo_close).setVisibility(View.GONE);
	}

	/**
	 * One OpAnchorInfo is created lazily and reused; a loaded anchor opens LookRoomActivity with
	 * SRC_OTHER, while errors are ignored.
	 */
	private void loadAnchorRoom(String anchorId) {
		if (opAnchorInfo == null) {
			opAnchorInfo = new OpAnchorInfo();
		}
		opAnchorInfo.loadInfo(anchorId, new ILoadAnchorListener() {
			@Override
			public void onData(ZhuboInfo.AnchorInfo anchor) {
				anchorInfo = anchor;
				if (anchorInfo != null) {
					LookRoomActivity.start(ZhiboWebActivity.this, getWindow().getDecorView(), anchorInfo, LookRoomActivity.SRC_OTHER);
				}
			}

			@Override
			public void onError(String msg) {
			}
		});

	}

	// 清空webview
	public void clearWebClient(WebView webView) {
		// The view is blanked and its history cleared, then detached from its parent before
		// destroy, so the layout holds no destroyed view.
		if (webView != null) {
			webView.loadUrl("about:blank");
			webView.clearHistory();
			ViewGroup view = (ViewGroup) webView.getParent();
			if (view != null) {
				view.removeView(webView);
			}
			webView.destroy();
		}
	}

	@Override
	public void finish() {
		// The WebView is torn down as soon as the activity finishes, rather than waiting for
		// onDestroy.
		super.finish();
		clearWebClient(webView);
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
	}

	private void restartApp() {
		// Broadcasts the restart action, stores "restart" = "1" in ACache, closes all tracked
		// activities and then kills this process, so no code after this call runs.
		Intent intent = new Intent("restart.dravonia.live");
		this.sendBroadcast(intent);
		ACache.get(this).put("restart", "1");
		ActivityManagerEx.finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// 打开送花列表
	private void showGiftDialog(String url) {
		String params = url.substring(8);
		try {
			JSONObject obj = new JSONObject(params);
			obj.optString("src", "1");
			GiftDialog.showDialog(ZhiboWebActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	public static String getValueByName(String url, String name) {
		url = url.substring(url.indexOf("/") + 2);
		String[] array = url.split("&");
		String value = "";
		for (String str : array) {
			if (str.contains(name)) {
				value = str.replace(name + "=", "");
				break;
			}
		}
		return value;
	}

	@Override
	public void onBackPressed() {
		// The third-party store page with a token closes the activity at once instead of going
		// back through its history.
		if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
			if (webView.getUrl().contains("http://buy.storefront.example/thirdparty/index.php?token=")) {
				finish();
				return;
			}
		}

		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return;
		}
		super.onBackPressed();
	}

	private WebView webView;
	private WebLoading webLoading;
	private ZhuboInfo.AnchorInfo anchorInfo;
	private ImageView backView;
	private TextView titleView;
	private TextView closeView;
	private ProgressBar progressBar;
	private RelativeLayout topTitleLayout;
	private RelativeLayout webContainer;
	/**
	 * Replaced in onCreate by the "type" extra, whose default is 0, so this initial value is never
	 * what the page sees.
	 */
	private int pageType = 1;
	String href;
	private Bitmap photoBitmap;
	private PhotoDialog photoDialog;
	private OpAnchorInfo opAnchorInfo;
	private String cameraPhotoPath;
	private ImageView shareView;
	private String shareImageUrl;
	private String shareDescription;
	/**
	 * Last known page URL, or the share URL reported by WebViewUtils; it is the value sent to the
	 * share dialog.
	 */
	private String currentUrl;

	/**
	 * Sets only "href", so a page started here has pageType 0 and no share extras.
	 */
	public static void start(Context context, String href) {
		Intent intent = new Intent(context, ZhiboWebActivity.class);
		intent.putExtra("href", href);
		context.startActivity(intent);
	}

	/**
	 * Pending Lollipop-and-later file-chooser callback; it is answered in onActivityResult, on
	 * cancel, or when a new chooser replaces it.
	 */
	public ValueCallback<Uri[]> uploadMessage;
	public static final int REQUEST_SELECT_FILE = 100;

	/**
	 * Older-platform single-file callback, answered by the album result with request code 2 or
	 * with null on cancel.
	 */
	private ValueCallback<Uri> fileUploadCallback;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_zhibo_close:
				webView.stopLoading();
				finish();
				break;
			case R.id.iv_zhibo_back:
				onBackPressed();
				break;
			case R.id.tv_record:
				installViewFactory();
				break;
			case R.id.iv_share:
				// The share dialog receives currentUrl, the share image, the page title and the
				// description extra.
				if (webView != null) {
					Intent intent = new Intent(v.getContext(), ShareDialogActivity.class);
					intent.putExtra("url", currentUrl);
					intent.putExtra("imageUrl", shareImageUrl);
					intent.putExtra("title", webView.getTitle());
					intent.putExtra("description", shareDescription);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}
				break;
			case R.id.iv_sg_more:
				webView.loadUrl("javascript:getSearch()");
				break;
		}
	}

	/**
	 * Takes the cropped file's size on disk on the calling thread, then uploads the compressed
	 * photoBitmap on a new thread.
	 */
	private void uploadPhoto() {
		File file = new File(PhotoDialog.cropUri.getPath());
		long size = 0;
		FileInputStream fis = null;
		if (file.exists()) {
			try {
				fis = new FileInputStream(file);
				size = fis.available();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
					// 不做处理
				}
			}
		}
		// The size sent to the server is that of the cropped file measured above, not of the
		// compressed bytes.
		final long photoSize = size;

		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					// Loads the local user first if none is cached, since the upload URL needs the
					// user id and token.
					if (AppKernelManager.localUser == null) {
						LogicCenter.getInstance().loadLocalUser(MyApplication.application);
					}
					String urlPath = String.format("https://api.videoplatform.example/userinfo/upload/examine.html?user_id=%s&token=%s&reg_mac=%s&size=%s",
							AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getToken(), ZhiboContext.getMac(), photoSize);

					// Compresses photoBitmap with the target value 5 * 1024 (5120) before posting
					// the bytes.
					ByteArrayOutputStream photoBaos = ZhiboContext.compressImage(photoBitmap, 5 * 1024);

					String post = ZhiboContext.sendHttpPostUpload(urlPath, photoBaos.toByteArray());
					UtilLog.logInfo("", "----" + post);
					JSONObject object = new JSONObject(post);
					String code = object.getString("code");
					final String msg = object.getString("msg");
					String data = object.getString("data");
					// Code "1" passes photo_num to the page's onPhotoSuc; JSONObject.quote escapes
					// it into a valid JavaScript string literal.
					if (code.equals("1")) {
						JSONObject dataObject = new JSONObject(data);

						final String photoNum = dataObject.getString("photo_num");
						// This thread is not the main thread, so page calls and toasts are posted
						// to the view.
						webView.post(new Runnable() {
							@Override
							public void run() {
								webView.loadUrl("javascript:onPhotoSuc(1," + JSONObject.quote(photoNum) + ")");
							}
						});

					} else {
						webView.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ZhiboWebActivity.this, msg, Toast.LENGTH_SHORT).show();

							}
						});
					}
				} catch (Exception e) {
					// Any failure (no user, network, bad JSON) is only logged; the page gets no
					// callback.
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Message codes for messageHandler; DATA_OUT carries the URL to open in msg.obj.
	 */
	public static final int DATA_OK = 1000, DATA_ERROR = 1001, DATA_CANCLE = 1002, DATA_NODATA = 1003, DATA_OUT = 1004;

	/**
	 * Created while the activity is built on the main thread, so its messages are handled on the
	 * main thread.
	 */
	private final Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case DATA_OK:
				case DATA_ERROR:
				case DATA_NODATA:
					List<ZhuboInfo.AnchorInfo> tempAnchorList = AnchorGameOfficialList.getInstance().getListOfficialAnchorInfo();
					// Picks a random official anchor, for example index nextInt(3) for a list of
					// three, but only while the official tab is switched on; otherwise customer
					// service is shown.
					if (tempAnchorList != null && tempAnchorList.size() > 0 && UtilSwitch.getInstance().isTabOfficialShown()) {
						ZhuboInfo.AnchorInfo randomAnchor = tempAnchorList.get(new Random().nextInt(tempAnchorList.size()));
						LookRoomActivity.start(ZhiboWebActivity.this, getWindow().getDecorView(), randomAnchor, LookRoomActivity.SRC_HOT);
					} else {
						showCustomerService();
					}
					break;
				case DATA_OUT:
					AppUtils.openUrl(ZhiboWebActivity.this, (String) msg.obj);
					break;

			}

		}
	};

	/**
	 * 显示客服微信号
	 */
	private void showCustomerService() {
		// Expects a JSON array of objects each carrying a "wechat" string; an empty array shows
		// nothing, and any parse error is only logged.
		String customerInfo = UtilSwitch.getInstance().getCustomerServiceInfo();
		try {
			JSONArray array = new JSONArray(customerInfo);
			final String[] weixinIDs = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String wechatID = object.getString("wechat");
				weixinIDs[i] = wechatID;
			}
			if (weixinIDs.length == 0) {
				return;
			}

			Random random = new Random();

			// One ID is chosen at random; confirming copies it to the clipboard and shows the copy
			// tip.
			final String weixinID = weixinIDs[random.nextInt(weixinIDs.length)];
			String tips = String.format(getString(R.string.contact_customer_service), weixinID);
			String confirm = getString(R.string.confirm);
			CommonSureDialog dialog = CommonSureDialog.newInstance(tips, confirm);
			dialog.setOnDismissListener(new CommonSureDialog.OnDismissListener() {
				@Override
				public void onConfirm() {
					ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboardManager.setText(weixinID);
					ToastTextDialog toastTextDialog = new ToastTextDialog(ZhiboWebActivity.this, R.style.MyDialog2);
					toastTextDialog.setMessage(getString(R.string.copy_wechat_tip));
					toastTextDialog.show();
				}
			});
			dialog.show(getFragmentManager(), "COMMONSURE.DIALOG");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断链接是否需要以外部应用打开
	 */
	public boolean parseScheme(String url) {
		// "platformapi/startapp" anywhere in the URL matches on every level; above API 23 both
		// words may also appear apart, as in "…platformapi/x/startapp".
		if (url.contains("platformapi/startapp")) {
			return true;
		} else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
			return true;
		} else {
			return false;
		}
	}

	public void showSystemUI(int type) {
		// reset() drops the previous bar setup so modes do not add up; a value outside 0 to 3
		// changes nothing.
		switch (type) {
			case 0: // 显示正常状态栏
				ImmersionBar.with(this).reset().transparentStatusBar().init();
				topTitleLayout.setVisibility(View.VISIBLE);
				break;
			case 1: // 透明状态栏，隐藏顶部标题
				ImmersionBar.with(this).reset().transparentStatusBar().init();
				topTitleLayout.setVisibility(View.GONE);
				break;
			case 2: // 隐藏状态栏与顶部标题
				ImmersionBar.with(this).reset().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
				topTitleLayout.setVisibility(View.GONE);
				break;
			case 3: // 白色状态栏，隐藏顶部标题
				ImmersionBar.with(this).reset().statusBarColor("#ffffff").statusBarDarkFont(true).fitsSystemWindows(true).init();
				topTitleLayout.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * Evaluated once, when the activity instance is created.
	 */
	boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
}
