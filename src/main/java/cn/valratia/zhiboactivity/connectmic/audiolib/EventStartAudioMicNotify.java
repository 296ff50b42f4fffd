/*
 * Exposes the mic position it was built with through getMicPosition; the field is package-visible
 * and not final.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

public class EventStartAudioMicNotify {
    int micPosition;

    public EventStartAudioMicNotify(long roomid, int micPosition, String cacheUrl, String vurl) {
        this.micPosition = micPosition;
    }

    public int getMicPosition() {
        return micPosition;
    }
}
