/*
 * Holds a text and a type code; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.internatianal;

import com.google.gson.annotations.SerializedName;
import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 网络错误
 */
public class CrsProxyNetWorkError extends CRSBase {

    public static final int CRS_MSG = 7001;
    /**
     * Under Gson the JSON key "msg" fills this field. Neither constructor sets it, so otherwise it
     * stays null.
     */
    @SerializedName("msg")
    String content;

    int type;

    public CrsProxyNetWorkError(int type){
        this.type = type;
    }

    /**
     * Leaves type at 0 and content null.
     */
    public CrsProxyNetWorkError(){}

    public String getContent() {
        return content;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getType() {
        return type;
    }

    public void settype(int type) {
        this.type = type;
    }
}
