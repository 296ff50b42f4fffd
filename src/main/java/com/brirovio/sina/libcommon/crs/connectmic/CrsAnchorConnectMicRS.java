/*
 * Reply under code 5657, built from an anchor id and a result code. The URL, name, photo, commonId
 * and micType fields are only read here, so they keep Java defaults unless something outside the
 * constructor fills them.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorConnectMicRS extends CRSBase {

    public static final int CRS_MSG = 5657;

    long anchor; //主播id
    int res;    //结果 0拒绝 1通过
    String pushUrl;   //连麦地址，类型为1或3时有
    String pullUrl;   //连麦地址url，类型为1或3时有，单对单为房主在连麦间的地址

    String name;    //连麦发起者昵称,单对单时有
    int photo;   //连麦发起者用户头像,单对单时有

    String commonId;      //连麦者id，单对单时有

    /**
     * Private, unlike the package-visible fields above, and read only through getMicType.
     */
    private int micType;


    public CrsAnchorConnectMicRS(long anchor, int res) {
        this.anchor = anchor;
        this.res = res;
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

    public String getName() {
        return name;
    }

    public int getPhoto() {
        return photo;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getRes() {
        return res;
    }

    /**
     * True only for res == 1; res 0 and any other value, such as 2, give false.
     */
    public boolean isAccept() {
        return res == 1;
    }

}
