/*
 * Opens a share dialog for the page described by the intent extras and finishes when the dialog is
 * dismissed, so the activity lives only as long as the dialog.
 */
package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.brirovio.sina.libcommon.widget.ShareWebDialog;
import com.zhifu.live.R;

/**
 * Shares a web page (extras url, imageUrl, title, description) through the share dialog, then
 * closes.
 */
public class ShareDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareWebDialog.registerWechatReceiver(this);
		// Missing extras are passed on as null, and the decoded launcher icon goes in as the
		// bitmap. In the argument order, description comes before title.
		ShareWebDialog dialog = new ShareWebDialog(this, R.style.TransDialog, getIntent().getStringExtra("url"),
				getIntent().getStringExtra("imageUrl"), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
				getIntent().getStringExtra("description"), getIntent().getStringExtra("title"));
		dialog.addDismissListener(new ShareWebDialog.OnShareWebDismissListener() {
			@Override
			public void onDismiss() {
				finish();
			}
		});
		dialog.display();
	}
}
