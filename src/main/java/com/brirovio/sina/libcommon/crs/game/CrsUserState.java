/*
 * Mutable message with id 0x162C holding a uid, game id, type, content, target, protocl and game
 * state, each with a getter and a setter.
 */
package com.brirovio.sina.libcommon.crs.game;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 用户状态
 */

public class CrsUserState extends CRSBase {

    public static final int CRS_MSG = 0x162C;

    private long uid;

    private int gameId;

    private int type;

    private String content;

    private int target;

    private int protocl;

    private int gameState;

    /**
     * These two constants sit next to gameState, but setGameState accepts any int, so other values
     * are possible.
     */
    public static final int GAME_CLOSE = 0; //关闭

    public static final int GAME_CREATE = 1;//创建

    public String getContent() {
        return this.content;
    }

    public int getGameId() {
        return this.gameId;
    }

    public int getGameState() {
        return this.gameState;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getProtocl() {
        return this.protocl;
    }

    public int getTarget() {
        return this.target;
    }

    public int getType() {
        return this.type;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * content may be set to null, and getContent then returns null.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * Not checked against GAME_CLOSE or GAME_CREATE; for example, setGameState(5) is stored and
     * getGameState returns 5.
     */
    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public void setProtocl(int protocl) {
        this.protocl = protocl;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
