/*
 * Read-only notice under code 5466 describing a bulk mic change. opType selects the action, anchor
 * and opUid say who acted, bState carries an on/off value, and micInfo lists the lock state of
 * each seat.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

/**
 * 全部麦位结束通知
 */

public class CrsAllMicCloseNotify extends CRSBase {

    int opType; //4代表全麦下麦  6代表主播下麦所有人，7代表麦上用户下麦，8代表所有人下麦 1代表开麦，2代表所有人闭麦
    private long anchor; //操作主播id
    /**
     * Meaningful only for opType 7, as the note says; for other types do not rely on its value.
     */
    private long opUid; //用于op_type 7
    boolean bState; //用于op_type 1

    /**
     * Returned as the stored reference and may be null; each entry gives a seat index, whether the
     * seat is locked, and who locked it.
     */
    private List<MicInfo> micInfo;

    public static final int CRS_MSG = 5466;

    public long getAnchor() {
        return anchor;
    }

    public List<MicInfo> getMicInfo() {
        return micInfo;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getOpType() {
        return opType;
    }

    public long getOpUid() {
        return opUid;
    }

    public boolean isbState() {
        return bState;
    }

    /**
     * Per-seat entry with plain getters and setters; the sample in its doc shows the expected
     * shape: index 0, locked, locker 0.
     */
    public static class MicInfo {
        /**
         * index : 0
         * bLockMic : true
         * opLockUser : 0
         */

        private int index;
        private boolean bLockMic;
        private long opLockUser;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isbLockMic() {
            return bLockMic;
        }

        public void setbLockMic(boolean bLockMic) {
            this.bLockMic = bLockMic;
        }

        public long getOpLockUser() {
            return opLockUser;
        }

        public void setOpLockUser(long opLockUser) {
            this.opLockUser = opLockUser;
        }
    }
}
