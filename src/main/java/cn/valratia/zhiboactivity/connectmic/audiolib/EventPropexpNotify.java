/*
 * Mutable pair of a user id and a propExp value, read directly through public fields.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

public class EventPropexpNotify {
    public long propExp;
    public long userId;

    public EventPropexpNotify(long userId, long propExp) {
        this.userId = userId;
        this.propExp = propExp;
    }
}
