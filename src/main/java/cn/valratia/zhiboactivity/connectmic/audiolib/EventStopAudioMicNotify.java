/*
 * Stateless type: an instance holds no fields, so only its type can carry meaning.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

public class EventStopAudioMicNotify {

    public EventStopAudioMicNotify(long roomid) {
    }
}
