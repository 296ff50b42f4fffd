/*
 * Serializable holder for one anchor on an audio mic: id, name, photo id, mute and speaking flags,
 * and uNum. Fields are public and also exposed through getters and setters, so either path changes
 * the same state.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

public class AudioMicAnchorInfo implements Serializable {
    public long anchorId;
    public String anchorName;
    public String photoId;
    /**
     * These false initializers are always overwritten, because the only constructor assigns both
     * flags.
     */
    public boolean isMute = false;
    public boolean isSpeaking = false;
    public String uNum;

    /**
     * Parameter order puts uNum before isSpeaking, unlike the field order, so positional calls
     * must follow this list.
     */
    public AudioMicAnchorInfo(long anchorId, String anchorName, String photoId, boolean isMute,String uNum, boolean isSpeaking) {
        this.anchorId = anchorId;
        this.anchorName = anchorName;
        this.photoId = photoId;
        this.isMute = isMute;
        this.uNum = uNum;
        this.isSpeaking = isSpeaking;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getuNum() {
        return uNum;
    }

    public void setuNum(String uNum) {
        this.uNum = uNum;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }
}
