/*
 * Serializable result holding an error code, message, plamid, user id, result flag and a list of
 * GiftBeibaoBean items. All fields are private behind getters and setters, and toString is the
 * only added behavior.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;
import java.util.List;

public class GiftBeiBao implements Serializable{

    private long e_code;
    private String msg;
    private int plamid;
    private long user_id;
    private boolean result;
    private List<GiftBeibaoBean> gifts;

    public long getE_code() {
        return e_code;
    }

    public void setE_code(long e_code) {
        this.e_code = e_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPlamid() {
        return plamid;
    }

    public void setPlamid(int plamid) {
        this.plamid = plamid;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<GiftBeibaoBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftBeibaoBean> gifts) {
        this.gifts = gifts;
    }

    /**
     * Builds a one-line debug string. gifts is appended through its own toString, so the output
     * grows with the list, and a null list prints as null. result is printed before user_id,
     * unlike the declaration order.
     */
    @Override
    public String toString() {
        return "GiftBeiBao{" +
                "e_code=" + e_code +
                ", msg='" + msg + '\'' +
                ", plamid=" + plamid +
                ", result=" + result +
                ", user_id=" + user_id +
                ", gifts=" + gifts +
                '}';
    }
}
