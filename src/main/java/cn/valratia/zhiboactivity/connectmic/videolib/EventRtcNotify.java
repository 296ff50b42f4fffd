/*
 * Event reporting one RTC user's state: user id, mode, level, speaking, status, closed and local
 * flags, and an error code. Instances are made only through the nested Builder, because the
 * constructor is private. Each chained setter fills one builder field, and build hands the builder
 * to that constructor, which copies the values into the new event.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

public class EventRtcNotify {
    int userId;
    int mode;
    int level;
    boolean speaking;
    int status;
    boolean closed;
    boolean local;
    int errorCode;

    /**
     * Copies the builder's values into this event, so later changes to the builder don't reach an
     * event that is already built.
     */
    private EventRtcNotify(Builder b) {
        userId = b.userId;
        String source = b.source;
        mode = b.mode;
        level = b.level;
        speaking = b.speaking;
        status = b.status;
        closed = b.closed;
        local = b.local;
        errorCode = b.errorCode;
    }

    /**
     * Each setter returns this builder so calls can be chained; any field never set keeps 0 or
     * false in the built event.
     */
    public static final class Builder {
        private int userId;
        private String source;
        private int mode;
        private int level;
        private boolean speaking;
        private int status;
        private boolean closed;
        private boolean local;
        private int errorCode;

        public Builder() {
        }

        public Builder setUserId(int val) {
            userId = val;
            return this;
        }

        public Builder setClosed(boolean val) {
            closed = val;
            return this;
        }

        /**
         * Each call yields a new event holding the builder's current values, so calling it twice
         * gives two independent events.
         */
        public EventRtcNotify build() {
            return new EventRtcNotify(this);
        }

        public Builder setMode(int val) {
            mode = val;
            return this;
        }

        public Builder setSpeaking(boolean val) {
            speaking = val;
            return this;
        }

        public Builder setLevel(int val) {
            level = val;
            return this;
        }

        public Builder setStatus(int val) {
            status = val;
            return this;
        }

        /**
         * True when the event is about the local user rather than a remote one.
         */
        public Builder setLocal(boolean val) {
            local = val;
            return this;
        }

        public Builder setErrorCode(int val) {
            errorCode = val;
            return this;
        }
    }


    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public int getMode() {
        return mode;
    }

    public int getLevel() {
        return level;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean isLocal() {
        return local;
    }
}
