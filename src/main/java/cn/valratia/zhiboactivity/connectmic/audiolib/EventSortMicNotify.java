/*
 * Immutable event naming the user who joined the mic queue, with the nickname and photo number to
 * show.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

/**
 * A user joined the queue for the mic.
 */
public class EventSortMicNotify {
    private final long uid;
    private final String nickName;
    /**
     * A number, not an image address.
     */
    private final int photo;

    public EventSortMicNotify(long uid, String nickName, int photo) {
        this.uid = uid;
        this.nickName = nickName;
        this.photo = photo;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPhoto() {
        return photo;
    }
}
