/*
 * Holds a response code and an optional data object carrying a video's v_id.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

public class VideoDelete {

    private DataBean data;
    private int code;

    public VideoDelete(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Returns -1 when the response has no data object.
     */
    public int getId() {
        return data != null ? data.getV_id() : -1;

    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBean {

        private int v_id;

        public int getV_id() {
            return v_id;
        }

        public void setV_id(int v_id) {
            this.v_id = v_id;
        }
    }
}
