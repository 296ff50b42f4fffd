/*
 * Shows one web page in a full-screen activity. onCreate sets the layout, pads the title bar for
 * the transparent status bar and builds the progress dialog, then calls initViews to set up the
 * WebView and start loading. The WebViewClient shows the dialog when a page starts and dismisses
 * it when the page finishes. The chrome client drives a thin progress bar alongside it. The URL
 * carries the URL-encoded app name as a query value and goes through DomainCheck.replaceDomain
 * first. With no network, only a toast is shown and nothing loads.
 */
package cn.valratia.zhibofragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.valratia.activity.custom.ActivityEx;
import cn.valratia.activity.custom.MyApplication;

import com.gyf.immersionbar.ImmersionBar;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.zhifu.live.R;

import java.net.URLEncoder;

public class FuwutiaokuanFragment extends ActivityEx implements View.OnClickListener{

	private WebView webView;
	private ImageView backImage;
	private LiveProgressDialog progressDialog;
	private ProgressBar webLoadingBar;

	/**
	 * Needs setContentView and the progressDialog to exist first: it looks views up in the
	 * inflated layout, and the page callbacks use the dialog.
	 */
	private void initViews() {
		webLoadingBar = (ProgressBar) findViewById(R.id.pb_web_loading);
		webView = (WebView)findViewById(R.id.wv_guanzhu);
		backImage = (ImageView)findViewById(R.id.iv_zhibo_back);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every visit fetch the page from the network instead of showing a
		// stored copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("UTF-8");

		backImage.setOnClickListener(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Dialog work is skipped once the activity is finishing, so no dialog is shown on
				// or dismissed from a window that is going away.
				if (!isFinishing()) {
					ZhiboUIUtils.dismissDialog(progressDialog);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (!isFinishing()) {
					ZhiboUIUtils.showDialog(progressDialog);
				}
			}

			@Override
			public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
				AlertDialog.Builder builder = new AlertDialog.Builder(FuwutiaokuanFragment.this);
				builder.setMessage(getString(R.string.webview_ssl_verify_fail));
				builder.setCancelable(false);
				builder.setPositiveButton(getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.proceed();
					}
				});
				builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_UP) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								handler.cancel();
								dialog.dismiss();
								return true;
							}
						}
						return false;
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every followed link loads in this same WebView, and returning true stops the
				// system from also handling it.
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			//监听Progress的方法
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// A value of 100 hides the bar; any other value shows it at that value, e.g. 40
				// shows the bar at 40.
				if (newProgress == 100) {
					webLoadingBar.setVisibility(View.GONE);
				}else{
					webLoadingBar.setVisibility(View.VISIBLE);
					webLoadingBar.setProgress(newProgress);
				}
			}
		});
		WebViewUtils.setup(webView, FuwutiaokuanFragment.this);
		if(UtilNet.isConnected(this)){
			// The one-argument URLEncoder.encode uses the platform default charset; a name with
			// spaces becomes words joined by "+".
			webView.loadUrl(DomainCheck.replaceDomain("http://www.example/regother_provision.html?name="+ URLEncoder.encode(AppUtils.getAppName(this))));
		}else{
			ZhiboUIUtils.showToast(MyApplication.application,MyApplication.application.getResources().getString(R.string.netword_error));
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back image is wired to this listener, and it closes the activity.
		if (v.getId() == R.id.iv_zhibo_back) finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhibo_fragment_fuwu);
		ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
		FitStatusBar.applyStatusBarPadding(findViewById(R.id.fly_title_root), this);
		progressDialog = new LiveProgressDialog(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		try{
			// Loading is stopped and both clients are detached before destroy, so no page callback
			// reaches the activity while it is being torn down.
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
			if (!isFinishing()) {
				ZhiboUIUtils.dismissDialog(progressDialog);
			}
		}catch(Exception e){}
		super.onDestroy();
	}
}
