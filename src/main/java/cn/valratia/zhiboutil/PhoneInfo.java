/*
 * Reads telephony details through a TelephonyManager obtained once in the constructor. It offers
 * the line number, a newline-separated dump of device, network and SIM values, and an operator
 * label chosen from the subscriber ID. Every accessor catches exceptions, prints the stack trace
 * and returns a fallback (null, an empty string or "N/A"), so callers always get a value but must
 * handle those fallbacks. getOperatorName also stores the subscriber ID it read in a field.
 */
package cn.valratia.zhiboutil;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brirovio.sina.libcommon.utils.SystemUtil;
import com.zhifu.live.R;

public class PhoneInfo {
    private Context context;
    /**
     * Last subscriber ID read by getOperatorName; it stays null until that method has run.
     */
    private String subscriberId;
    /**
     * 电话管理
     */
    private TelephonyManager telephonyManager;

    public PhoneInfo(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取手机号
     */
    public String getPhoneNumber() {
        // Stays null if the manager returns no number or the call throws, so callers must
        // null-check the result.
        String number = null;
        try {
            number = telephonyManager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * 获取设备信息
     */
    public String getDeviceInfo() {
        // Each value is appended as "\nName = value", so the result starts with a newline, and a
        // null from the manager becomes the text "null".
        String result = "";
        try {

            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // 一下皆是可用信息
            result += ("\nDeviceId(IMEI) = " + SystemUtil.getImei(context));
            result += ("\nDeviceSoftwareVersion = " + telephonyManager
                    .getDeviceSoftwareVersion());
            result += ("\nLine1Number = " + telephonyManager.getLine1Number());
            result += ("\nNetworkCountryIso = " + telephonyManager
                    .getNetworkCountryIso());
            result += ("\nNetworkOperator = " + telephonyManager
                    .getNetworkOperator());
            result += ("\nNetworkOperatorName = " + telephonyManager
                    .getNetworkOperatorName());
            result += ("\nNetworkType = " + telephonyManager.getNetworkType());
            result += ("\nPhoneType = " + telephonyManager.getPhoneType());
            result += ("\nSimCountryIso = " + telephonyManager
                    .getSimCountryIso());
            result += ("\nSimOperator = " + telephonyManager.getSimOperator());
            result += ("\nSimOperatorName = " + telephonyManager
                    .getSimOperatorName());
            result += ("\nSimSerialNumber = " + telephonyManager
                    .getSimSerialNumber());
            result += ("\nSimState = " + telephonyManager.getSimState());
            result += ("\nSubscriberId(IMSI) = " + telephonyManager.getSubscriberId());
            result += ("\nVoiceMailNumber = " + telephonyManager
                    .getVoiceMailNumber());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards the text built so far, so the result is either complete or
            // empty.
            return "";
        }
        return result;
    }

    /**
     * 获取网络运营商
     */
    public String getOperatorName() {
        // Kept when no prefix matches or when the read fails; a null subscriber ID makes
        // startsWith throw, and the catch leaves this value in place.
        String oprerator = "N/A";
        try {
            subscriberId = telephonyManager.getSubscriberId();
            System.out.println(subscriberId);
            // Prefixes are tested in order; for example an ID starting "46002" matches this first
            // branch and yields the providersname1 string.
            if (subscriberId.startsWith("46000")
                    || subscriberId.startsWith("46002")) {
                oprerator = context.getString(R.string.providersname1);
            } else if (subscriberId.startsWith("46001")) {
                oprerator = context.getString(R.string.providersname2);
            } else if (subscriberId.startsWith("46003")) {
                oprerator = context.getString(R.string.providersname3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oprerator;
    }
}
