package com.dravonia.myshortvideo.common.bean;

import java.io.Serializable;

/**
 * Describes one recorded clip by its video file path, a separate audio path, an id and a length,
 * all stored as strings. DraftContent.getVideoList rebuilds a list of these from its JSON, and
 * Serializable lets the object go through Java serialization.
 */
public class VideoContent implements Serializable {

    private String videoPath;
    private String audioPath;
    private String videoId;
    /**
     * The length is kept as text, so callers must parse it before doing arithmetic with it.
     */
    private String timeLength;

    public String getAudioPath() {
        return audioPath;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public String toString() {
        return "VideoContent{" +
                ", videoPath='" + videoPath + '\'' +
                ", audioPath='" + audioPath + '\'' +
                ", videoId=" + videoId +
                ", timeLength='" + timeLength + '\'' +
                '}';
    }
}
