/*
 * Dialog that closes when the view with id iv_zhibo_back is clicked; onDismiss stops loading and
 * clears the cache of its WebView when one is set.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.zhifu.live.R;

public class HourListDialog  extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private WebView webView;

    @Override
    public void onClick(View v) {
        // Only the back view's id closes the dialog; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_zhibo_back:
                this.dismiss();
                break;
            default:
                break;
        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // webView stays null until it is assigned, so cleanup is skipped then; clearCache(true)
        // also removes cached files on disk.
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
        }
    }

    protected HourListDialog(Context context) {
        super(context);
    }
}
