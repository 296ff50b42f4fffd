/*
 * Holds two stream address strings, url and url2, each read through its own getter; getMsg always
 * returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 获取流地址
 */
public class CrsVideoPushUrl extends CRSBase {

    public static final int CRS_MSG = 0x1611;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }


    String url;

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }


    String url2;

}
