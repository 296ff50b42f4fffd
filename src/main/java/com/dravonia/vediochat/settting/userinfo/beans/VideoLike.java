/*
 * Holds a thumbs-up answer code and the liked state, which is sent as an int.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * Answer to a thumbs-up query or change of a video.
 */
public class VideoLike {
    private int code;
    private int is_thumbs_up;

    /**
     * Sets only the code. is_thumbs_up stays 0.
     */
    public VideoLike(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getIs_thumbs_up() {
        return is_thumbs_up;
    }
}
