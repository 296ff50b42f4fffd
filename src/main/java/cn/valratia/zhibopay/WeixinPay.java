/*
 * Maps a WeChat Pay result code to a string resource from the application context.
 */
package cn.valratia.zhibopay;

import com.zhifu.live.R;

import cn.valratia.activity.custom.MyApplication;

/**
 * WeChat Pay's answers (BaseResp.errCode: 0 paid, -2 cancelled, else failed) as text.
 */
public class WeixinPay {

    public static String getResultMessage(int errCode) {
        // Only 0 gives pay_ok; every other code, -2 included, gives pay_lose.
        if (errCode == 0) {
            return MyApplication.application.getString(R.string.pay_ok);
        }
        return MyApplication.application.getString(R.string.pay_lose);
    }
}
