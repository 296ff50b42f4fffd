/*
 * Read-only reply under code 5473 holding an anchor id and a push URL; both have getters only and
 * default to 0 and null.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorUserStopMicRS extends CRSBase {

    public static final int CRS_MSG = 5473;

    long anchor;    //主播Id
    String pushUrl; //主播下麦时Pushurl

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getAnchor() {
        return anchor;
    }

    public String getPushUrl() {
        return pushUrl;
    }

}
