/*
 * Copies an OpenSDK BaseResp into a Serializable object.
 */
package com.brirovio.sina.libcommon.info;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.Serializable;

public class InfoBaseResp implements Serializable {

    private String code;

    private String state;

    private final int errCode;

    private String country;

    private String lang;

    /**
     * errCode is always copied; code and state are filled only for a SendAuth.Resp and stay null
     * for other response types.
     */
    public InfoBaseResp(BaseResp baseResp) {
        this.errCode = baseResp.errCode;
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            this.code = resp.code;
            this.state = resp.state;
        }
    }

    public String getCode() {
        return code;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getState() {
        return state;
    }
}
