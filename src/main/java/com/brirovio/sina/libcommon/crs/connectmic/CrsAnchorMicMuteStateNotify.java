/*
 * Immutable notice under code 5499 pairing an anchor id with a mic on/off flag.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 麦上主播自己关麦与开麦需要跟别人说时会收到此指令，房间内主播端都会收到
 */

public class CrsAnchorMicMuteStateNotify extends CRSBase {

    public static final int CRS_MSG = 5499;

    private final long uid; //关麦与开麦的主播ID
    private final boolean state; //true 开麦 false 关麦

    public CrsAnchorMicMuteStateNotify(long uid, boolean mute) {
        this.uid = uid;
        // Stored inverted: state is true when the mic is open, so mute=true becomes state=false.
        this.state = !mute;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Inverts the field again, so the method returns the constructor's mute argument: mute=true
     * gives state=false and isMute()=true.
     */
    public boolean isMute() {
        return !state;
    }
}
