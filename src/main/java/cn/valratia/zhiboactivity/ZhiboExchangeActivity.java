/*
 * Opens the income-exchange web page for the logged-in user.
 */
package cn.valratia.zhiboactivity;

import android.os.Bundle;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

/**
 * Exchanging the anchor's income ("提现") page.
 */
public class ZhiboExchangeActivity extends ZhiboWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base screen starts on this address, replacing any href
		// the caller sent; it carries the user id, token, MAC and PID.
		getIntent().putExtra("href", "https://web.showhost.example/exchange/index.html?user_id=" + AppKernelManager.localUser.getAiUserId()
				+ "&token=" + AppKernelManager.localUser.getToken() + "&reg_mac=" + ZhiboContext.getMac() + "&pid=" + ZhiboContext.PID);
		super.onCreate(savedInstanceState);
	}
}
