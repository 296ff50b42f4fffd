package com.dravonia.myshortvideo.entity;

import java.util.List;

/**
 * Models a music catalogue reply: a code and a list of music types, each with an id, a name and a
 * cover URL. With getters only, these values can be set only through reflection or keep their
 * defaults.
 */
public class MusicLib {

    private int code;
    private List<MusicTypeBean> musicTypes;

    public int getCode() {
        return code;
    }

    public List<MusicTypeBean> getMusicTypes() {
        return musicTypes;
    }

    public static class MusicTypeBean {

        private int id;
        private String name;
        private String coverUrl;

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }


}
