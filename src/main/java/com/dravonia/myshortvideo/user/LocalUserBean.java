/*
 * Holds the details of one pending upload in a single shared instance, created on first use and
 * kept afterwards: the upload kind, paths to the video, audio, cover and thumbnail, the title, a
 * timestamp, an add-or-replace operation and an upload state code. Callers set these fields one by
 * one and read them back later from the same instance. The signed-in user's id and token are not
 * stored here but read from AppKernelManager.localUser on each call. The two nested enums convert
 * between these values and int codes.
 */
package com.dravonia.myshortvideo.user;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

public class LocalUserBean {
    static LocalUserBean instance;

    private UploadType uploadType = UploadType.Video;
    private String coverPath;
    private String audioPath;
    private String videoPath;
    private String title;
    /**
     * Defaults to an empty string, unlike the other String fields, which start as null.
     */
    private String remark = "";
    private String thumbnailPath;
    private long timestamp;
    /**
     * Null until setOperation is called, whereas uploadType starts as Video.
     */
    private VideoOperation operation;

    /**
     * Returns the same instance on every later call, so values set by one screen are still there
     * for the next until overwritten.
     */
    public static LocalUserBean getInstance() {
        if (instance == null) {
            instance = new LocalUserBean();
        }
        return instance;
    }
    public String getVideoPath() {
        return videoPath;
    }

    /** The id of the signed in user. */
    public long getUid() {
        // Returns 0 when no user is signed in.
        return AppKernelManager.localUser == null ? 0 : AppKernelManager.localUser.getAiUserId();
    }

    public String getToken() {
        // Returns an empty string when no user is signed in.
        return AppKernelManager.localUser == null ? "" : AppKernelManager.localUser.getToken();
    }

    /**
     * Plain int code that stays 0 until setUploadState is called.
     */
    private int uploadState;

    public static enum VideoOperation {
        Replace(1),
        Add(0);
        int type;

        VideoOperation(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Any code other than 0 or 1 falls back to Add, so fromType(7) gives Add.
         */
        public static VideoOperation fromType(int type) {
            switch (type) {
                case 0:
                    return Add;
                case 1:
                    return Replace;
                default:
                    return Add;
            }
        }
    }

    public static enum UploadType {
        Video(1), Picture(2);
        int type;

        UploadType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Any code other than 1 or 2 falls back to Video, so fromType(0) gives Video.
         */
        public static UploadType fromType(int type) {

            switch (type) {
                case 1:
                    return Video;
                case 2:
                    return Picture;
                default:
                    return Video;
            }
        }
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private LocalUserBean() {

    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadType(UploadType uploadType) {
        this.uploadType = uploadType;
    }

    public void setOperation(VideoOperation operation) {
        this.operation = operation;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public VideoOperation getOperation() {
        return operation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public UploadType getUploadType() {
        return uploadType;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /** The description of the video being published (URL-encoded by the publish screen). */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
