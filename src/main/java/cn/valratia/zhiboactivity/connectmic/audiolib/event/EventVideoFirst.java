/*
 * Holds one user id, set in the constructor and read with getUserId.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.event;

public class EventVideoFirst {

    private long userId;

    public EventVideoFirst(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
