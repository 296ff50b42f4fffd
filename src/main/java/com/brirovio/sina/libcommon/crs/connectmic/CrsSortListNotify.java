/*
 * Notification with id 0x156E carrying a list of SortInfo entries. Each entry exposes a nickname,
 * uid, sort time, a long propExp value and an int photo through getters.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

/**
 * 排序列表通知
 */

public class CrsSortListNotify extends CRSBase {

    public static final int CRS_MSG = 0x156E;

    private List<SortInfo> sortList; // 排号列表

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * May return null when no list was supplied, so callers should check it before iterating.
     */
    public List<SortInfo> getSortList() {
        return this.sortList;
    }

    /**
     * Static nested type, so entries can exist without an enclosing notification instance.
     */
    public static class SortInfo {

        private String nickName;

        private long uid;

        private long sortTime;

        private long propExp;

        private int photo;

        public String getNickName() {
            return this.nickName;
        }

        public int getPhoto() {
            return this.photo;
        }

        public long getPropExp() {
            return this.propExp;
        }

        public long getSortTime() {
            return this.sortTime;
        }

        public long getUid() {
            return this.uid;
        }
    }
}
