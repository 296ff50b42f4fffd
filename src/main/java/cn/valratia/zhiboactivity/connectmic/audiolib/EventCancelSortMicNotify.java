/*
 * Immutable value that exposes one user id, read through getUserId.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

public class EventCancelSortMicNotify {

    private final long userId;

    public EventCancelSortMicNotify(long appid, long userId, long roomid) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
