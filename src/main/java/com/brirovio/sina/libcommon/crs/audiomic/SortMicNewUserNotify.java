/*
 * Read-only notice holding one applicant's id, nickname and photo number; getMsg returns the fixed
 * code 6005.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 有新人申请排麦时收到此指令（非连麦主播，主播和被连麦主播都可以收到）
 */

public class SortMicNewUserNotify extends CRSBase {

    long uid;    //申请人id
    String nickName; //申请人昵称
    /**
     * The photo is an int value, not a string, and is 0 when nothing filled it.
     */
    int photo;  //申请人头像

    public static final int CRS_MSG = 6005;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPhoto() {
        return photo;
    }

    public long getUid() {
        return uid;
    }
}
