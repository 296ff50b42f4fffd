/*
 * Holds a user's id, mic position, nickname and level, each exposed by a getter; id and position
 * are package-visible, while nickname and level are private.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

public class EventUserOnMicNotify {
    long userId;
    int position;

    public int getPosition() {
        return position;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    private String nickname;
    private int level;

    /**
     * nickName is stored as given, so getNickname may return null.
     */
    public EventUserOnMicNotify(long userId, int appId, String cacheUrl, String vUrl, int position, String nickName, int level) {
        this.userId = userId;
        this.position = position;
        this.nickname = nickName;
        this .level = level;
    }

    public long getUserId() {
        return userId;
    }
}
