/*
 * Event that names which mic seat was tapped by its zero-based index, with a timestamp that stays
 * 0 until the chained setter fills it.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

public class EventMicClick {
    private final int micIndex;
    private long timestamp;

    public EventMicClick(int micIndex) {
        this.micIndex = micIndex;
    }

    public int getMicIndex() {
        return micIndex;
    }

    public EventMicClick setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
