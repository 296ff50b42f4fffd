/*
 * Carries a mic-link start or end across the event bus. Every field is fixed at construction
 * except mode, which reset clears to 0 so that only the first reader acts on it.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

/**
 * Mic linking started or ended in the room: the user, the mic layout (micType), the push URL and
 * the mode (3: the anchor's own video mic).
 */
public class EventAudioConNotify {
    public final boolean connected;
    public final int micType;
    private final long userId;
    private final String pushUrl;
    /**
     * The only mutable field; every other subscriber holding the same event object sees the
     * change.
     */
    private int mode;

    public EventAudioConNotify(boolean connected, long userId, int micType, String pushUrl, int mode) {
        this.connected = connected;
        this.userId = userId;
        this.micType = micType;
        this.pushUrl = pushUrl;
        this.mode = mode;
    }

    public long getUserId() {
        return userId;
    }

    public int getMicType() {
        return micType;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getMode() {
        return mode;
    }

    /** The mode has been taken over by a list; later readers see none. */
    public void reset() {
        mode = 0;
    }
}
