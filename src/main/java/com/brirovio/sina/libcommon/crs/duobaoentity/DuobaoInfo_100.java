/*
 * Plain mutable holder for an int id, a message string and an int type2, with toString for
 * printing.
 */
package com.brirovio.sina.libcommon.crs.duobaoentity;

public class DuobaoInfo_100 {

    private int duobaoId;
    private String msg;     //消息
    private int type2;


    public int getDuobaoId() {
        return duobaoId;
    }

    public void setDuobaoId(int duobaoId) {
        this.duobaoId = duobaoId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * type2 has a setter but no getter, so its value shows only through toString.
     */
    public void setType2(int type2) {
        this.type2 = type2;
    }

    @Override
    public String toString() {
        // Prints the id under the label duobaoId_100 rather than the field name.
        return "DuobaoInfo_100{" +
                "duobaoId_100=" + duobaoId +
                ", msg='" + msg + '\'' +
                ", type2=" + type2 +
                '}';
    }
}
