/*
 * Serves the game page. Requests under baseUrl are answered from the sgame folder in the app's
 * files when a matching file exists; baseUrl links stay in the view while other links open
 * ZhiboWebActivity. onPageFinished logs the load time and posts EventPageLoad. setActivity must be
 * called before outside links can open, and release drops the activity again.
 */
package cn.valratia.sgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirovio.sina.libcommon.utils.UtilLog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import cn.valratia.zhiboactivity.ZhiboWebActivity;

/**
 * Loads the in-room game page: files that the hot update stored are served from the local cache,
 * the rest from the game site; other links open in the app's browser.
 */
public class GameLoader extends WebViewClient {
    private final String baseUrl;
    private final File cacheDir;
    private Activity activity;
    private long pageStartTime;

    public GameLoader(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
        // getCacheDir hands out this path, the folder the cached files are read from.
        this.cacheDir = new File(context.getFilesDir(), "sgame");
    }

    public String getCacheDir() {
        return cacheDir.getPath();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPageStartTime(long pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public void release() {
        activity = null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith(baseUrl)) {
            // The URL path is placed under the cache folder as it is, so baseUrl/js/a.js maps to
            // sgame/js/a.js; the host part is not used.
            File file = new File(cacheDir, request.getUrl().getPath());
            if (file.isFile()) {
                // The MIME type comes from the file extension and is null for an unknown one;
                // every file is declared UTF-8.
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                try {
                    return new WebResourceResponse(mime, "UTF-8", new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    // If the file cannot be opened, the request falls through to the network.
                    e.printStackTrace();
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the link itself; with no activity set, outside
        // links also stay in the view.
        if (url.startsWith(baseUrl) || activity == null) {
            return false;
        }
        Intent intent = new Intent(activity, ZhiboWebActivity.class);
        intent.putExtra("href", url);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // pageStartTime must be set by the caller when loading starts; left at 0, the logged
        // figure counts from the epoch.
        UtilLog.logInfo("game", "page loaded in " + (System.currentTimeMillis() - pageStartTime) + " ms: " + url);
        EventBus.getDefault().post(new EventPageLoad(url));
    }
}
