package com.dravonia.myshortvideo.common.bean;

/**
 * Models an upload reply made of a code, a message and a data part carrying a token. With getters
 * only, its fields can be set only through reflection, such as a JSON parser, or they keep their
 * defaults.
 */
public class UploadMomentResultBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Calls data.toString(), which throws NullPointerException when data is null.
        return "UploadMomentResultBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data.toString() +
                '}';
    }

    /**
     * Nested data part of the reply. Its toString prints the token in quotes.
     */
    public static class DataBean {
        private String wsToken;

        public String getWsToken() {
            return wsToken;
        }

        @Override
        public String toString() {
            return "DataBean{wsToken='" + wsToken + "'}";
        }
    }
}
