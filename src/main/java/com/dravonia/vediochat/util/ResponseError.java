/*
 * Looks up a fixed message for a numeric server error code and logs it. An unmatched code yields
 * an empty message.
 */
package com.dravonia.vediochat.util;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.UtilLog;

public class ResponseError {
    /**
     * Entry i here pairs with entry i of errorMessages, so both arrays must keep the same length
     * and order.
     */
    static int[] errorCodes = {-1000, 1001, 1002, 1003, 4001, 4002, 4003, 4004, 4005, 4010, 5000};
    static String[] errorMessages = {"token错误", "参数错误", "签名错误", "数量超出限制", "更新错误", "删除错误", "状态错误", "数据不存在", "数据已过期", "文件上传失败", "服务器异常"};

    public static void handleError(int code) {
    }

    public static void showError(Context context, int code) {
        UtilLog.log("web error", getErrorMessage(code));
    }

    private static String getErrorMessage(int errorCode) {
        for (int i = 0; i < errorCodes.length; i++) {
            if (errorCodes[i] == errorCode) return errorMessages[i];
        }
        return "";
    }
}
