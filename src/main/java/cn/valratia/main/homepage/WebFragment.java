/*
 * Builds a WebView in onCreateView, loads the URL given to newInstance, and sends every link
 * through its WebViewClient. A room link goes through loadAnchorRoom, which looks the anchor up
 * and only then opens the room screen.
 */
package cn.valratia.main.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboactivity.ZhiboWebLandActivity;

import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

/**
 * A web page as a tab of the main screen (ranking, gift records, discover). Its links in the app's
 * schemes work as in ZhiboWebActivity: liveroom://id=... opens the anchor's room, opentab:// a
 * home tab; pages with island=1 (landscape games) open in ZhiboWebLandActivity, other pages load
 * in place, and other links go to the app that opens them.
 */
public class WebFragment extends Fragment {
    private static final String ARG_URL = "url";
    private OpAnchorInfo opAnchorInfo;

    /**
     * The URL is kept in the arguments because the system recreates fragments through the empty
     * constructor and restores their arguments.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    protected String getUrl() {
        // Expects a fragment made by newInstance; without arguments, getArguments() is null here.
        return getArguments().getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // Script and DOM storage are on, so pages can run their handlers and use localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in order, so a room link never reaches the http branch. The id
                // parameter is the anchor id, and a link with an empty id is consumed without
                // action.
                if (url.startsWith("liveroom://")) {
                    String anchorId = ZhiboWebActivity.getValueByName(url, "id");
                    if (!TextUtils.isEmpty(anchorId)) {
                        loadAnchorRoom(anchorId);
                    }
                    return true;
                } else if (url.toLowerCase().startsWith("opentab://")) {
                    Intent intent = new Intent();
                    intent.setAction("game.center.jump");
                    intent.putExtra("jump", url.toLowerCase().substring(10));
                    getActivity().sendBroadcast(intent);
                    return true;
                } else if (url.startsWith("http") && !url.contains(".apk")) {
                    if (url.contains("island=1")) {
                        Intent intent = new Intent(getActivity(), ZhiboWebLandActivity.class);
                        intent.putExtra("landurl", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Everything else, meaning other schemes and .apk links, goes to AppUtils.openUrl
                // and is not loaded in the WebView.
                AppUtils.openUrl(getActivity(), url);
                return true;
            }
        });
        webView.loadUrl(getUrl());
        return webView;
    }

    private void loadAnchorRoom(String anchorId) {
        // One OpAnchorInfo is made on the first room link and reused for later ones.
        if (opAnchorInfo == null) {
            opAnchorInfo = new OpAnchorInfo();
        }
        opAnchorInfo.loadInfo(anchorId, new ILoadAnchorListener() {
            @Override
            public void onData(ZhuboInfo.AnchorInfo anchor) {
                // getActivity() is null once the fragment is detached, so an answer arriving after
                // the user left is dropped.
                if (anchor != null && getActivity() != null) {
                    LookRoomActivity.start(getActivity(), getActivity().getWindow().getDecorView(), anchor, LookRoomActivity.SRC_OTHER);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
