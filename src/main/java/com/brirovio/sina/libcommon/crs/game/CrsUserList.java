/*
 * Message with id 0x162A carrying a game state, a game type and a list of CrsUserInfo entries.
 * Only the list has a getter, and it may be null.
 */
package com.brirovio.sina.libcommon.crs.game;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

/**
 * 用户列表
 */

public class CrsUserList extends CRSBase {

    public static final int CRS_MSG = 0x162A;

    private int gamestate;

    private int gametype;

    private List<CrsUserInfo> ulist;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public List<CrsUserInfo> getUlist() {
        return this.ulist;
    }
}
