/*
 * Mutable, chainable description of a change to one mic slot. Each setter fills the fields it
 * needs, sets type to say which fields matter and action to say what kind of update it is, then
 * returns this. Fields set by earlier calls are not cleared, so a reused instance keeps its
 * previous userId, position and flags. Readers should branch on getAction and getType before
 * reading the other getters.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.event;

public class EventAudioMic {
    /**
     * Sets action EVENT_END (2) with ended true; resume uses the same action with ended false, so
     * isEnded tells them apart.
     */
    public EventAudioMic finish() {
        this.action = 2;
        this.ended=true ;
        return this ;
    }

    /**
     * Type values 0 to 6 are distinct though declared out of order; type defaults to 0,
     * TYPE_AVATAR, before any setter runs.
     */
    public static final int TYPE_AVATAR = 0;
    public static final int TYPE_MIC_ORDER = 1;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_MICMUTED = 5;
    public static final int TYPE_LOCK = 4;
    public static final int TYPE_DeffaultAVATAR = 2;
    public static final int TYPE_MEDINPLAY = 6;
    /**
     * Action values; action starts at 0, which matches none of them until a setter, finish or
     * resume runs.
     */
    public static final int EVENT_RESET = 1;
    public static final int EVENT_END = 2;
    public static final int EVENT_VOLUME = 3;
    public static final int EVENT_SELFMODE=4 ;


    public static final int MICMODE_BELL = 1;
    public static final int MICMODE_SUC = 2;

    int type, action;
    int position;
    long userId;
    boolean locked;
    boolean ended;
    boolean videoEnabled;
    boolean micMuted;
    /**
     * Defaults are level 11 and mode MICMODE_BELL until a level or mode setter changes them.
     */
    int level = 11;
    int mode = MICMODE_BELL;

    public int getLevel() {
        return level;
    }

    /**
     * Also switches action to EVENT_VOLUME; applyLevel stores a level without touching action.
     */
    public EventAudioMic setLevel(int level) {
        action = EVENT_VOLUME;
        this.level = level;
        return this;
    }

    /**
     * Changes mode only; setSpeakerMode also sets action to EVENT_SELFMODE.
     */
    public EventAudioMic setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Leaves userId and position as they were; only action and type change.
     */
    public EventAudioMic setDefaultAvatar() {
        action = EVENT_RESET;
        type = TYPE_DeffaultAVATAR;
        return this;
    }

    public EventAudioMic setUser(long userId) {
        this.userId = userId;
        type = TYPE_AVATAR;
        action = EVENT_RESET;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public int getAction() {
        return action;
    }

    public long getUserId() {
        return userId;
    }

    public EventAudioMic setUserPosition(long userId, int position) {
        this.userId = userId;
        this.position = position;
        this.type = TYPE_MIC_ORDER;
        action = EVENT_RESET;
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    public EventAudioMic setUserLocked(long userId, int position, boolean locked) {
        this.position = position;
        this.locked = locked;
        this.userId = userId;
        this.action = EVENT_RESET;
        this.type = TYPE_LOCK;
        return this;
    }

    public boolean isEnded() {
        return ended;
    }

    /**
     * true maps to MICMODE_SUC (2) and false to MICMODE_BELL (1).
     */
    public EventAudioMic setSpeakerMode(boolean handsFreeSelected) {
        action = EVENT_SELFMODE ;
        mode = handsFreeSelected ? MICMODE_SUC : MICMODE_BELL;
        return this ;
    }

    public EventAudioMic resume() {
        action = EVENT_END;
        ended =false ;
        return this ;
    }

    public EventAudioMic applyLevel(int level) {
        this.level = level ;
        return this ;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public EventAudioMic setUserFlag(long userId) {
        this.userId = userId;
        this.action = EVENT_RESET;
        this.type = TYPE_MEDINPLAY;
        return this;
    }

    public EventAudioMic setUserVideo(long userId, int position, boolean enabled) {
        this.position = position;
        this.videoEnabled = enabled;
        this.userId = userId;
        this.action = EVENT_RESET;
        this.type = TYPE_VIDEO;
        return this;
    }


    public boolean isMicMuted() {
        return micMuted;
    }

    /**
     * Sets no userId or position, so the slot comes from earlier calls on this instance or stays
     * at 0.
     */
    public EventAudioMic setMicMuted(boolean muted) {
        this.micMuted = muted ;
        this.action = EVENT_RESET;
        this.type = TYPE_MICMUTED;
        return this;
    }


}
