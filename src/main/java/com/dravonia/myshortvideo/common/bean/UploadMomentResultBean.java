package com.dravonia.myshortvideo.common.bean;

public class UploadMomentResultBean {

    private int code;
    private String msg;
    private DataBean data;

    @Override
    public String toString() {
        // Calls data.toString(), which throws NullPointerException when data is null, and
        // DataBean.toString() itself always throws.
        return "UploadMomentResultBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data.toString() +
                '}';
    }

    public static class DataBean {

        @Override
        public String toString() {
            throw null;
        }
    }
}
