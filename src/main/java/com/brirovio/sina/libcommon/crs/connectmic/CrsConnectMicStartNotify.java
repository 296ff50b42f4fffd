/*
 * Read-only notice under code 5464 reporting whether a connect-mic attempt worked and which mic
 * type it used, with helper checks on res and micType.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsConnectMicStartNotify extends CRSBase {

    public static final int CRS_MSG = 5464;

    private long anchor;    //主播id
    int res;    //结果0连麦失败 1连麦成功
    int micType;    //麦的类型1-正常麦，2-1v1麦，3-1v3麦
    String pushUrl; //连麦时pushurl
    String commonId;

    /**
     * 是否连麦成功
     */
    public boolean isSuc() {
        // Any res other than 1, not only 0, counts as failure here.
        return res == 1;
    }

    /**
     * 是否是1v3麦
     */
    public boolean is1v3() {
        // micType 1, the normal mic, makes both is1v3 and is1v1 return false.
        return micType == 3;
    }

    /**
     * 是否是1v1麦
     */
    public boolean is1v1() {
        return micType == 2;
    }

    public long getAnchor() {
        return anchor;
    }

    public String getCommonId() {
        return commonId;
    }

    public int getMicType() {
        return micType;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getPushUrl() {
        return pushUrl;
    }

}
