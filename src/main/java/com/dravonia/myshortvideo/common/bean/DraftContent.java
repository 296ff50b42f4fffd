package com.dravonia.myshortvideo.common.bean;

import com.brirovio.sina.dr.lib.json.JsonUtils;

import java.util.List;

/**
 * Describes a saved draft with plain fields for title, update time, size, volume, cover and
 * thumbnail paths, duration and status. The background music and the clip list are kept as JSON
 * strings. getBgMusicContent and getVideoList parse those strings with JsonUtils on every call.
 * Changing the returned objects therefore leaves the stored JSON as it was until a new string is
 * passed to setBgMusicJson or setVideoListJson.
 */
public class DraftContent  {

    private String title;
    private Long updateTime;
    private int width;
    private int height;
    private String coverPath;
    /**
     * A JSON array of VideoContent. Only setVideoListJson writes it and only getVideoList reads
     * it.
     */
    private String videoListJson;
    /**
     * The JSON form of one BgMusicContent. Only setBgMusicJson writes it and only
     * getBgMusicContent reads it.
     */
    private String bgMusicJson;
    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setBgMusicJson(String draftBgMusicJson) {
        this.bgMusicJson = draftBgMusicJson;
    }

    public BgMusicContent getBgMusicContent() {
        return JsonUtils.fromJson(bgMusicJson,BgMusicContent.class);
    }
    public void setWidth(int width) {
        this.width = width;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
    public String getCoverPath() {
        return coverPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoListJson(String videoListJson) {
        this.videoListJson = videoListJson;
    }

    public int getStatus() {
        return status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getHeight() {
        return height;
    }

    public int getDuration() {
        return duration;
    }

    public List<VideoContent> getVideoList() {
        return JsonUtils.fromJsonList(videoListJson,VideoContent.class);
    }


    public String getTitle() {
        return title;
    }

    private String thumbnailPath;
    private int duration;
    private int status;
}
