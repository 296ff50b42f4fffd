package com.dravonia.myshortvideo.common.bean;

import java.io.Serializable;

/**
 * Holds one background-music choice as plain fields with getters and setters: a mode number, a
 * start time, a remote URL, a display name, an icon URL and a local file path. DraftContent
 * rebuilds an instance from its stored bgMusicJson string.
 */
public class BgMusicContent implements Serializable{
    public int getBgMusicMode() {
        return bgMusicMode;
    }

    public void setBgMusicMode(int bgMusicMode) {
        this.bgMusicMode = bgMusicMode;
    }

    private int bgMusicMode;
    /**
     * A boxed Long, so it stays null until it is set. Unboxing an unset value into a long throws
     * NullPointerException.
     */
    private Long bgMusicStartTime;
    private String bgMusicUrl;
    private String bgMusicName;
    private String bgMusicIconUrl;
    private String bgMusicLocalFilePath;

    public String getBgMusicIconUrl() {
        return bgMusicIconUrl;
    }

    public void setBgMusicIconUrl(String bgMusicIconUrl) {
        this.bgMusicIconUrl = bgMusicIconUrl;
    }

    public String getBgMusicLocalFilePath() {
        return bgMusicLocalFilePath;
    }

    public void setBgMusicLocalFilePath(String bgMusicLocalFilePath) {
        this.bgMusicLocalFilePath = bgMusicLocalFilePath;
    }

    public String getBgMusicName() {
        return bgMusicName;
    }

    public void setBgMusicName(String bgMusicName) {
        this.bgMusicName = bgMusicName;
    }

    public String getBgMusicUrl() {
        return bgMusicUrl;
    }

    public void setBgMusicUrl(String bgMusicUrl) {
        this.bgMusicUrl = bgMusicUrl;
    }

    public Long getBgMusicStartTime() {
        return bgMusicStartTime;
    }

    public void setBgMusicStartTime(Long bgMusicStartTime) {
        this.bgMusicStartTime = bgMusicStartTime;
    }
}
