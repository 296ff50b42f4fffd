/*
 * Event pairing a mic seat index with a connected flag; the flag is false until the chained setter
 * sets it.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

public class EventVideoMic {
    private final int micIndex;
    private boolean connected = false;

    public EventVideoMic(int micIndex) {
        this.micIndex = micIndex;
    }

    public int getMicIndex() {
        return micIndex;
    }

    public EventVideoMic setConnected(boolean connected) {
        this.connected = connected;
        return this;
    }

    public boolean isConnected() {
        return connected;
    }
}
