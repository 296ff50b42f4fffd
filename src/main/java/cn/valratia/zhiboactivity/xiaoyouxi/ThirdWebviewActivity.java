/*
 * Shows a web page whose title and address come from the launching intent's "title" and "url"
 * extras, and hands the "callback" extra back to the caller when the in-page back button is
 * tapped. onCreate finds the views, applies keyboard resizing and an immersive status bar,
 * configures the WebView through setWebsetting, installs a client that asks the user what to do on
 * SSL errors, and only then loads the url. setWebsetting reads webView, so it must run after the
 * view lookup.
 */
package cn.valratia.zhiboactivity.xiaoyouxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovio.sina.libcommon.utils.AndroidBug5497Workaround;
import com.zhifu.live.R;

public class ThirdWebviewActivity extends AppCompatActivity {

    private WebView webView;
    private ImageView backButton;
    private TextView titleView;

    /**
     * On Lollipop and later the content is laid out under a transparent status bar with
     * light-status-bar styling requested; older versions instead add translucent status and
     * navigation flags and hide the navigation bar.
     */
    private void setImmersiveStatusBar(Activity activity){
        int sdk_ints=Build.VERSION.SDK_INT;
        Window window=activity.getWindow();
        if (sdk_ints>=Build.VERSION_CODES.LOLLIPOP){
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else{
            WindowManager.LayoutParams lp=window.getAttributes();
            // Flags are OR-ed into the existing ones so flags already on the window are kept.
            lp.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|lp.flags);
            lp.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION|lp.flags);
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_webview);
        this.titleView=findViewById(R.id.title);
        this.backButton=findViewById(R.id.back_deal);
        this.webView=findViewById(R.id.webView);
        // The workaround and resize mode together let the page shrink when the soft keyboard opens
        // instead of being covered.
        AndroidBug5497Workaround.assistActivity(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setImmersiveStatusBar(this);
        String title= getIntent().getStringExtra("title");
        String url=getIntent().getStringExtra("url");
        String callback=getIntent().getStringExtra("callback");
        titleView.setText(title);
        setWebsetting();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ThirdWebviewActivity.this);
                String message = getString(R.string.webview_ssl_verify_fail);
                builder.setMessage(message);
                DialogInterface.OnClickListener dialogOnClickConfirmListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                };
                DialogInterface.OnClickListener dialogOnClickCancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                };
                DialogInterface.OnKeyListener dialogOnKeyListener = new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the key-up of back is handled, so one press cancels once; other
                        // keys fall through.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                };
                // Not cancelable, so the dialog can only close through a button or the back-key
                // listener, each of which resolves the handler.
                builder.setCancelable(false);
                //设置确定按钮
                builder.setPositiveButton(getString(R.string.webview_ssl_continue), dialogOnClickConfirmListener);
                //设置取消按钮
                builder.setNegativeButton(getString(R.string.cancel), dialogOnClickCancelListener);
                //设置监听事件
                builder.setOnKeyListener(dialogOnKeyListener);
                builder.create().show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Keeps the default behaviour, so followed links load inside this WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Loaded after the client is set, so SSL handling also covers the first page.
        webView.loadUrl(url);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("callback",callback);
                // Result code 5 carries the original callback extra back to the caller.
                setResult(5,intent);
                finish();
            }
        });
    }

    /**
     * JavaScript and DOM storage are on for page scripts; zoom works by gesture with on-screen
     * controls hidden, and wide viewport with overview mode fits the page to the screen width.
     */
    public void setWebsetting(){
        WebSettings settings= webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setNeedInitialFocus(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are always fetched from the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
    }

}
