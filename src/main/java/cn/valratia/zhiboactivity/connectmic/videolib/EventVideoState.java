/*
 * Immutable event describing the room's video during mic linking: whether video is on, whether it
 * is full screen, and an optional link state.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

/**
 * The room's video changed with mic linking: video on or off, full screen, and the link state.
 */
public class EventVideoState {
    private final boolean videoOn;
    private final boolean fullScreen;
    private final int state;

    public EventVideoState(boolean videoOn, boolean fullScreen) {
        // Without a link state the event carries -1.
        this(videoOn, fullScreen, -1);
    }

    public EventVideoState(boolean videoOn, boolean fullScreen, int state) {
        this.videoOn = videoOn;
        this.fullScreen = fullScreen;
        this.state = state;
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getState() {
        return state;
    }
}
