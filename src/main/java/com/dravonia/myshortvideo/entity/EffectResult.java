package com.dravonia.myshortvideo.entity;

import java.util.List;

/**
 * Models an effect-list reply: a status code and a list of EffectBean. code and effects have
 * getters only, so they can be set only through reflection, such as a JSON parser, or keep their
 * defaults.
 */
public class EffectResult {

    private int code;
    private List<EffectBean> effects;

    public int getCode() {
        return code;
    }

    public List<EffectBean> getEffects() {
        return effects;
    }

    /**
     * One effect entry holding a name, an id, a download url, an icon path and a list index, plus
     * selected and downloaded flags. Those two flags have setters and can change after the entry
     * is built. url has only a getter.
     */
    public static class EffectBean {

        private String name;
        private int index;
        private String iconPath;
        /**
         * Both flags start as false until a setter changes them.
         */
        private boolean selected;
        private int id;
        private String url;
        private boolean downloaded;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public boolean isDownloaded() {
            return downloaded;
        }

        public void setDownloaded(boolean downloaded) {
            this.downloaded = downloaded;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getIndex() {
            return index;
        }

        public String getIconPath() {
            return iconPath;
        }

        public boolean isSelected() {
            return selected;
        }
    }





}
