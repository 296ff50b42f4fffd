/*
 * A lazily created singleton holds the Wi-Fi flag and the IPInfo. The flag is refreshed by
 * updateNetworkState or isNetworkAvailable, and the IPInfo is stored by setIpInfo once the address
 * query answers.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brirovio.sina.libcommon.info.IPInfo;

/**
 * The network the device is on (Wi-Fi or not) and, once the best-address query has answered, its
 * country and ISP, which picks the room server of the same ISP.
 */
public class SNetworkInfo {

    private static SNetworkInfo instance;
    private boolean wifi;
    private IPInfo ipInfo;

    public static synchronized SNetworkInfo getInstance() {
        if (instance == null) {
            instance = new SNetworkInfo();
        }
        return instance;
    }

    public void updateNetworkState(Context context) {
        NetworkInfo info = active(context);
        // Wi-Fi counts only when the active network is connected; no network, or a mobile one,
        // gives false.
        wifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        // Refreshes the Wi-Fi flag as a side effect, so isWifi is current after this call.
        updateNetworkState(context);
        return info != null && info.isConnected();
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setIpInfo(IPInfo ipInfo) {
        this.ipInfo = ipInfo;
    }

    public IPInfo getIpInfo() {
        return ipInfo;
    }

    /** The ISP number of the address query; 0 before it answered. */
    public int getIspNumber() {
        // Before setIpInfo has run, or after it was given null, this is 0.
        return ipInfo == null ? 0 : ipInfo.getIsp_nu();
    }
}
