/*
 * Shows a fixed convention page in a WebView with a loading bar, and sets the hosting activity's
 * title. onCreateView does all setup in one pass: it finds the views, writes the title into a
 * TextView owned by the activity, starts the page load through DomainCheck.replaceDomain, then
 * attaches the progress and page clients.
 */
package cn.valratia.zhibofragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.zhifu.live.R;

public class LiveConventionFragment extends Fragment {
	private ProgressBar   progressBar;
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.fragment_live_convention, container, false);

	    progressBar = (ProgressBar) view.findViewById(R.id.pb_web_loading);

		// Looks the title up in the activity, not in this fragment's view. The activity layout
		// must therefore already contain tv_zhibo_set_title when this runs, or setText fails on
		// null.
		TextView tv_title_act = (TextView) getActivity().findViewById(R.id.tv_zhibo_set_title);
		tv_title_act.setText(getString(R.string.zhibo_convention));

		//直播规则
		webView = (WebView) view.findViewById(R.id.webView_content);
		webView.loadUrl(DomainCheck.replaceDomain("http://live.videoshow.example/Convention.html"));

		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				// Progress arrives as 0 to 100, and the bar is hidden only at exactly 100. A page
				// reporting 40 and then 100 shows the bar at 40, then removes it from layout with
				// GONE.
				if (100 == newProgress){
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}

			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage(getString(R.string.webview_ssl_verify_fail));
				builder.setCancelable(false);
				builder.setPositiveButton(getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.proceed();//接受证书
					}
				});
				builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel(); // 默认的处理方式，WebView变成空白页
					}
				});
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
							handler.cancel(); // 默认的处理方式，WebView变成空白页
							dialog.dismiss();
							return true;
						}
						return false;
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not once per creation, so returning from another screen calls it
		// again.
		HMTAgentUtil.init(getContext());
	}

}
