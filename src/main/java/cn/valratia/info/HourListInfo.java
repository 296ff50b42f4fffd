/*
 * Serializable wrapper that pairs an int code and a msg string with a list of HourListAnchorInfo
 * entries. info stays null until setInfo is called.
 */
package cn.valratia.info;

import java.io.Serializable;
import java.util.List;

public class HourListInfo implements Serializable {
    private int code;
    private List<HourListAnchorInfo> info;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<HourListAnchorInfo> getInfo() {
        return info;
    }

    public void setInfo(List<HourListAnchorInfo> info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
