/*
 * Message CRS_MSG carrying a pull url, the anchor and destAnchor ids and target details; all
 * fields are read-only here, and isInvite interprets isActive.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 连麦请求/邀请 Crs,
 */

public class CrsConnectPullUrl extends CRSBase {
    public static final int CRS_MSG = 5663;
    String url;
    long anchor;
    private long destAnchor;
    private int photo;
    private String destName;
    private int isActive;
    private int num;
    public long getAnchor() {
        return anchor;
    }

    public long getDestAnchor() {
        return destAnchor;
    }

    public String getDestName() {
        return destName;
    }

    public int getIsActive() {
        return isActive;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getNum() {
        return num;
    }

    public int getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when isActive equals 1; 0 and every other value read as not an invite.
     */
    public boolean isInvite() {
        return isActive == 1;
    }
}
