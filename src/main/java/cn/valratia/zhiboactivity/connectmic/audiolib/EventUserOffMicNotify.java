/*
 * Exposes one user id through getUserId; the field is package-visible, so same-package code can
 * change it.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

public class EventUserOffMicNotify {
    long userId;

    public EventUserOffMicNotify(long userId,int appId,long roomId,long time) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
