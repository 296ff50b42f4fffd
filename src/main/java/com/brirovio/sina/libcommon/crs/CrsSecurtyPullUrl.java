/*
 * Carries an encrypted pull address; the static getCrsMsg gives the same code 5650 as getMsg
 * without needing an instance.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 主播拉流url
 * 
 */
public class CrsSecurtyPullUrl extends CRSBase {
    public static final int CRS_MSG = 5650;
    /** 加密拉流地址 */
    String securityUrl;

    public static int getCrsMsg() {
	return CRS_MSG;
    }

    @Override
    public int getMsg() {
	return CRS_MSG;
    }
}
