/*
 * Business notice, message code 5689, carrying a type and a reason.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 业务处理类通知  5689消息处理
 */
public class CrsMsgNotify extends CRSBase {
    public final static int CRS_MSG = 5689;

    int type ;

    String reason;


    public int getType() {
        return type;
    }

    /**
     * 公屏干扰
     * 公屏辱骂
     */
    public String getReason() {
        return reason;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * True only when type is exactly 101; every other type returns false.
     */
    public boolean isChatMsg() {
        return type == 101 ;
    }
}
