/*
 * Event pairing a game id with a flag; the factories ofStart and ofEnd build instances with flag 0
 * and flag 1 respectively.
 */
package com.brirovio.sina.libcommon.event;

/**
 *
 * 游戏开启后，关闭事件
 */

public class EventGameState {

    int gameId;
    int flag;

    /**
     * The no-argument constructor leaves gameId and flag at 0, so getFlag then reads the same as a
     * start event.
     */
    public EventGameState() {
    }

    public EventGameState(int gameId, int flag) {
        this.gameId = gameId;
        this.flag = flag;
    }
    public static EventGameState ofStart(int gameId) {
        EventGameState result = new EventGameState();
        result.gameId = gameId;
        result.flag = 0;
        return result;
    }

    public static EventGameState ofEnd(int gameId) {
        EventGameState result = new EventGameState();
        result.gameId = gameId;
        result.flag = 1;
        return result;
    }

    public int getGameId() {
        return gameId;
    }

    public int getFlag() {
        return flag;
    }


}
