/*
 * Immutable event for a mic seat's mute change; opUser and userId let subscribers tell a self-mute
 * from one done by another user.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

/**
 * A mic seat was muted or unmuted: who did it (opUser), whose mic (userId) and at which seat.
 */
public class EventAudioMuteRS {
    public final long opUser;
    public final long userId;
    /**
     * The seat number, read directly because there is no getter.
     */
    public final int index;
    private final boolean mute;

    public EventAudioMuteRS(long opUser, long userId, boolean mute, int index) {
        this.opUser = opUser;
        this.userId = userId;
        this.mute = mute;
        this.index = index;
    }

    public long getUserId() {
        return userId;
    }

    public long getOpUserId() {
        return opUser;
    }

    public boolean isMute() {
        return mute;
    }
}
