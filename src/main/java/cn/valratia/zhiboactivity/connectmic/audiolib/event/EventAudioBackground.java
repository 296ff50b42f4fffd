/*
 * Describes a background change for a user by type, message and a checked flag, plus a state that
 * starts at 0 and is set afterwards through chained setState.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.event;

/**
 * 文件描述：背景发生变化
 */

public class EventAudioBackground {

    private final boolean checked;
    int state;
    int type;
    String message;
    long userId;

    public EventAudioBackground(int type, String message, long userId, boolean checked) {
        this.type = type;

        this.message = message;
        this.userId = userId;
        this.checked=checked ;

    }

    public long getUserId() {
        return userId;
    }

    /**
     * Returns this so it can be chained onto the constructor, e.g. new
     * EventAudioBackground(...).setState(1).
     */
    public EventAudioBackground setState(int state) {
        this.state = state;
        return this;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True for any nonzero state, so an event never given setState reports inactive.
     */
    public boolean isActive() {
        return state != 0;

    }

    public boolean isChecked() {
        return checked;
    }
}
