/*
 * Holds the video add answer: a code and a DataBean that carries the upload token and the new
 * Video record.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * Answer to a video add (user/video/add.html): the upload token and the new video.
 */
public class ThirdToken {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * ws_token is the token the upload step uses. It is kept as a plain string.
         */
        private String ws_token;
        private Video video_info;

        public String getWs_token() {
            return ws_token;
        }

        public Video getVideo_info() {
            return video_info;
        }
    }
}
