/*
 * Read-only notice under code 5487 carrying a list of SortInfo entries, each with a user id,
 * nickname, photo number, sort time and propExp value.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

public class CrsApplyListNotify extends CRSBase {

    public static final int CRS_MSG = 5487;

    /**
     * Returned as the stored reference and may be null; this class never reorders it, so entries
     * come back in stored order.
     */
    private List<SortInfo> applyList;

    public List<SortInfo> getApplyList() {
        return applyList;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public static class SortInfo {

        private long propExp;
        private long uid;
        private long sortTime;
        private String nickName;
        private int photo;

        public long getPropExp() {
            return propExp;
        }

        public long getUid() {
            return uid;
        }

        public long getSortTime() {
            return sortTime;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPhoto() {
            return photo;
        }
    }
}
