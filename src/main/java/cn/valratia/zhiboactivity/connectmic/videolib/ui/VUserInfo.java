/*
 * Holds one mic participant's state: ids, name, audio and video flags, seat position, remark,
 * selection, a dirty flag and the attached UserVideoView. It can be copied field by field with the
 * copy constructor or copyFrom. The avatar URL is built from sourceId and position.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

import cn.valratia.zhiboactivity.connectmic.videolib.UserVideoView;

import com.brirovio.sina.libcommon.utils.BitmapUtil;

public class VUserInfo {
    public int userId;
    public String name;
    private long sourceId;
    public boolean audioEnabled,videoEnabled;
    private boolean selected;
    private long timestamp;
    public int position;
    /**
     * Starts as "0", and a copy made from null keeps that value.
     */
    public String remark = "0";


    public VUserInfo(int userId, String name, long sourceId, int position,boolean audioEnabled,boolean videoEnabled) {
        this.userId = userId;
        this.name = name;
        this.sourceId = sourceId;
        this.audioEnabled = audioEnabled;
        this.videoEnabled = videoEnabled;
        this.position = position;
    }
    /**
     * A null source leaves every field at its default: 0, false and null, and remark "0". The
     * video view reference is shared with the source, not duplicated.
     */
    public VUserInfo(VUserInfo user){
        if(user == null){
            return;
        }
        this.timestamp = user.timestamp;
        this.userId = user.userId;
        this.videoEnabled = user.videoEnabled;
        this.name = user.name;
        this.audioEnabled = user.audioEnabled;
        this.sourceId = user.sourceId;
        this.position = user.position;
        this.remark = user.remark;
        this.videoView = user.videoView;
        this.dirty = user.dirty;
        this.selected = user.selected;
    }

    /**
     * The URL depends on both sourceId and position, so changing the position changes the avatar
     * URL.
     */
    public String getAvatarUrl(){
        return BitmapUtil.getAvatarUrl(sourceId, position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVideoView(UserVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Copies the same fields as the copy constructor except timestamp, which keeps its current
     * value. other must not be null.
     */
    public void copyFrom(VUserInfo other) {
        this.userId = other.userId;
        this.videoEnabled = other.videoEnabled;
        this.name = other.name;
        this.audioEnabled = other.audioEnabled;
        this.sourceId = other.sourceId;
        this.position = other.position;
        this.remark = other.remark;
        this.videoView = other.videoView;
        this.dirty = other.dirty;
        this.selected = other.selected;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public int getUserId() {
        return userId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
    private boolean dirty;
    /**
     * Returns whether the flag changed, then stores the new value. For example, with dirty false,
     * updateDirty(true) returns true, and a second updateDirty(true) returns false.
     */
    public boolean updateDirty(boolean is){
        boolean result = false;
        if(dirty != is){
            result = true;
        }
        dirty = is;
        return result;
    }
    public long getSourceId() {
        return sourceId;
    }

    public UserVideoView getVideoView() {
        return videoView;
    }

    public UserVideoView videoView;

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDirty() {
        return dirty;
    }
}
