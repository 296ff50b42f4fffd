/*
 * Queries a remote HTTP endpoint for the device's network information, parses the JSON reply into
 * an IPInfo, stores it in the SNetworkInfo singleton and sets MultiLanguageUtil's country code
 * from it. Each Update call builds a fresh client and listener.
 */
package com.brirovio.sina.libcommon.bin;

import com.brirovio.sina.libcommon.info.IPInfo;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

/**
 * 音视频最优IP接口
 * 
 */
public class AvsBestIpBin {
	private static final String TAG = "AvsBestIpBin";

	public void AvsBestIpData() {

	}
	public static final int MSG_AVS_BEST_IP_NET = 800;
	
	private int nCount = 0;

	public void Update() {
		nCount = 0;
		final IHttpClient httpClient = IHttpClient.create();
		httpClient
				.setUrl("https://external.live.example/cgi-bin/query_isp.fcgi?rtype=1");
		httpClient.setListener(new URLListner<IPInfo>() {
			@Override
			public IPInfo parse(String dataJson) {
				IPInfo ipInfo = null;
				// Any parse exception is printed and turned into a null IPInfo rather than thrown.
				try {
					ipInfo = GsonTools.fromJson(dataJson,
							IPInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return ipInfo;
			}
			@Override
			public void onData(IPInfo ipInfo) {

				// setIpInfo is called even when the info is null.
				SNetworkInfo.getInstance().setIpInfo(ipInfo);
				String stringCountry;
				if (null != ipInfo) {
					stringCountry = ipInfo
							.getCountry_code();
				} else {
					// With no IPInfo, the current country code is read back, so the value set
					// again equals the code already held.
					stringCountry = MultiLanguageUtil.getInstance()
							.getCountryCode();
				}

				MultiLanguageUtil.getInstance().setCountryCode(
						stringCountry);
			}
		});
		httpClient.execute();

	}

}
