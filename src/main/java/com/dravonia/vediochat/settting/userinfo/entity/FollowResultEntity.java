/*
 * Holds the server's reply to a follow action: a status code, an operation type and a message. The
 * constructors let a result be built locally with just a code, or with a code and an op_type,
 * leaving msg null.
 */
package com.dravonia.vediochat.settting.userinfo.entity;

public class FollowResultEntity {

    /**
     * code : 0
     * op_type : 1
     * msg : 关注成功
     */

    private int code;
    private int op_type;
    private String msg;

    public FollowResultEntity() {
    }

    public FollowResultEntity(int code) {
        this.code = code;
    }

    /**
     * op_type defaults to 0 when built through the other constructors.
     */
    public FollowResultEntity(int code, int op_type) {
        this.code = code;
        this.op_type = op_type;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getOp_type() {
        return op_type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOp_type(int op_type) {
        this.op_type = op_type;
    }
}
