/*
 * Data holder with a boolean result and a message, the user and effect ids, a cost, an int e_code,
 * and an expiry given both as a long and as a string, each with a getter and setter.
 */
package com.brirovio.sina.libcommon.shopping.bean;

public class SetEffectRet {

    private boolean result;
    private String msg;
    private long user_id;
    /**
     * effect_id is a long here, while EffectDetail uses int and the shop beans use String.
     */
    private long effect_id;
    private int cost;
    private int e_code;
    /**
     * expirt_ts and expirt_dt are set independently; nothing here keeps them consistent with each
     * other.
     */
    private long expirt_ts;
    private String expirt_dt;

    public int getCost() {
        return cost;
    }

    public int getE_code() {
        return e_code;
    }

    public long getEffect_id() {
        return effect_id;
    }

    public String getExpirt_dt() {
        return expirt_dt;
    }

    public long getExpirt_ts() {
        return expirt_ts;
    }

    public String getMsg() {
        return msg;
    }

    public long getUser_id() {
        return user_id;
    }

    public boolean isResult() {
        return result;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setE_code(int e_code) {
        this.e_code = e_code;
    }

    public void setEffect_id(long effect_id) {
        this.effect_id = effect_id;
    }

    public void setExpirt_dt(String expirt_dt) {
        this.expirt_dt = expirt_dt;
    }

    public void setExpirt_ts(long expirt_ts) {
        this.expirt_ts = expirt_ts;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
