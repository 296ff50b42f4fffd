/*
 * Event with no fields; its constructor keeps neither argument.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

public class EventUpdateApplySortMicList {
    public EventUpdateApplySortMicList(long networkTime, boolean canClickJoin) {

    }
}
