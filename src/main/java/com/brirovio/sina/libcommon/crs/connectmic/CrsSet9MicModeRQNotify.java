/*
 * Message with id 0x156B holding a mode and a uid, both fixed at construction.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsSet9MicModeRQNotify extends CRSBase {

    public static final int CRS_MSG = 0x156B;

    private final int mode;

    private final long uid;

    public CrsSet9MicModeRQNotify(int mode, long uid) {
        this.mode = mode;
        this.uid = uid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * True only for mode 2; for example, mode 1 or mode 0 gives false.
     */
    public boolean isFreeOnMic() {
        return this.mode == 2;
    }
}
