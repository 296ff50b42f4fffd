/*
 * Event carrying an operation code, a mic seat index and an enabled flag; the operation stays 0
 * unless the chained setter changes it.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

public class EventMicOp {
    int operation;
    int micIndex;
    boolean enabled;

    public EventMicOp(int micIndex, boolean enabled) {
        this.micIndex = micIndex;
        this.enabled = enabled;
    }

    /**
     * Leaves enabled false as well as the operation at 0.
     */
    public EventMicOp(int micIndex) {
        this.micIndex = micIndex;
    }

    public int getOperation() {
        return operation;
    }

    public EventMicOp setOperation(int operation) {
        this.operation = operation;
        return this;
    }

    public int getMicIndex() {
        return micIndex;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
