package com.dravonia.myshortvideo.entity;

import java.util.List;

/**
 * Models a music list reply made of a code, a message and a list of MusicBean tracks.
 */
public class MusicList {
    /**
     * Prints the fields under the labels Code, Message and Data. The list is printed with
     * List.toString, and because MusicBean does not override toString, each track shows as its
     * class name and hash.
     */
    @Override
    public String toString() {
        return "MusicList{" +
                "Code=" + code +
                ", Message='" + message + '\'' +
                ", Data=" + data +
                '}';
    }

    private int code;
    private String message;
    private List<MusicBean> data;

    public int getCode() {
        return code;
    }

    public List<MusicBean> getData() {
        return data;
    }

    /**
     * One track: id, name, artist, url, cover URL and duration can only be read here. selected and
     * downloaded have setters so they can be marked after the object is built, and both start as
     * false.
     */
    public static class MusicBean {

        private int id;
        private String name;
        private String artist;
        private String url;
        private String coverUrl;

        private int duration;
        private boolean selected;
        private boolean downloaded;

        public String getUrl() {
            return url;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getId() {
            return id;
        }

        public void setDownloaded(boolean downloaded) {
            this.downloaded = downloaded;
        }

        public String getArtist() {
            return artist;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getName() {
            return name;
        }

        public int getDuration() {
            return duration;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isDownloaded() {
            return downloaded;
        }
    }
}
