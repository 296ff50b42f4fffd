/*
 * Pairs a user id with a mic position, both set once in the constructor and read through getters.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

/**
 * anchor stop some audience connection
 */
public class EventUserStopConMic {
    long userId;
    int position;//接收广播时，应用房间来保存用户和麦位的关系

    public EventUserStopConMic(long userId, long sid, int position) {
        this.userId = userId;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public long getUserId() {
        return userId;
    }
}
