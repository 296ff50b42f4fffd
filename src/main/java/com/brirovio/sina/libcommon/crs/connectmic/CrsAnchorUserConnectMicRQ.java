/*
 * Mutable record under code 5463 for one user applying to join the mic. It holds the id, nickname
 * and photo number, with plain getters and setters and no validation.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorUserConnectMicRQ extends CRSBase {

    public static final int CRS_MSG = 5463;

    private long uid; //申请连麦用户ID
    private String nickName; //申请连麦用户昵称
    /**
     * An int value passed through unchanged by its getter and setter, with 0 as the default when
     * unset.
     */
    private int photo;//申请连麦用户头像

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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
