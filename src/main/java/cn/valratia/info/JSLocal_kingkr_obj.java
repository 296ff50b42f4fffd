/*
 * Gives the page's script two calls. The dialog is held weakly so an open page does not keep a
 * closed dialog alive, and both calls do nothing once the dialog is gone.
 */
package cn.valratia.info;

import android.app.Dialog;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

import cn.valratia.zhiboui.RoomHuoDongDialog;

/**
 * The page side ("local_kingkr_obj") of a web dialog in the room: the page closes the dialog or
 * starts a payment.
 */
public class JSLocal_kingkr_obj {
	private final WeakReference<Dialog> dialogRef;

	public JSLocal_kingkr_obj(WeakReference<Dialog> dialogRef) {
		this.dialogRef = dialogRef;
	}

	@JavascriptInterface
	public void closeWeb() {
		Dialog dialog = dialogRef.get();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@JavascriptInterface
	public void payType(String order, String payType, String wxAppId) {
		Dialog dialog = dialogRef.get();
		// Only a RoomHuoDongDialog has startPay, so for any other dialog the call is ignored.
		if (dialog instanceof RoomHuoDongDialog) {
			((RoomHuoDongDialog) dialog).startPay(order, payType, wxAppId);
		}
	}
}
