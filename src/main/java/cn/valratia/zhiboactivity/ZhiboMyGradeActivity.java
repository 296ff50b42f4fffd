/*
 * Opens the user's level page, building its address from the user id, token, MAC and PID.
 */
package cn.valratia.zhiboactivity;

import android.os.Bundle;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

/**
 * The user's levels (spending and income) page.
 */
public class ZhiboMyGradeActivity extends ZhiboWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Placed before super.onCreate so the base web screen starts on this address, replacing
		// any href the caller sent.
		getIntent().putExtra("href", "https://web.showhost.example/grade/index.html?user_id=" + AppKernelManager.localUser.getAiUserId()
				+ "&token=" + AppKernelManager.localUser.getToken() + "&reg_mac=" + ZhiboContext.getMac() + "&pid=" + ZhiboContext.PID);
		super.onCreate(savedInstanceState);
	}
}
