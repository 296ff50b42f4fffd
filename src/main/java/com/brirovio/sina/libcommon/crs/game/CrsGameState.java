/*
 * Message with id 0x162D holding an anchor id, a game type, a screen type and a state bit mask.
 * Each is-method tests a single bit of state, so several can be true at once.
 */
package com.brirovio.sina.libcommon.crs.game;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 游戏状态
 */
public class CrsGameState extends CRSBase {

    public static final int CRS_MSG = 0x162D;

    private long anchorid;

    private int gtype;

    private int state;

    private int screenType;

    public void setAnchorid(long anchorid) {
        this.anchorid = anchorid;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getScreenType() {
        return this.screenType;
    }

    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 1;

    /**
     * Tests bit 0; for example, state 5 (binary 101) gives true and state 4 gives false.
     */
    public boolean isOpenFish() {
        return (this.state & 0x1) == 1;
    }

    /**
     * Compares the masked state with the mask itself, so it is true only when bit pos is set; for
     * example, pos 3 with state 8 gives 8 == 8. Java uses only the low five bits of pos, so pos 32
     * would test bit 0.
     */
    private boolean checkPos(int pos) {
        return (this.state & (1 << pos)) == (1 << pos);
    }

    public boolean isTwoMorrison() {
        return this.checkPos(3);
    }

    public boolean isDrawGuess() {
        return this.checkPos(4);
    }

    public boolean isCatchWatch() {
        return this.checkPos(5);
    }

    public boolean isSingleMobileGameLive() {
        return this.checkPos(8);
    }

    public boolean isDoubleMobileGameLive() {
        return this.checkPos(9);
    }

    public long getAnchorid() {
        return this.anchorid;
    }

    /**
     * Returns the gtype field under a different name.
     */
    public int getGameId() {
        return this.gtype;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getState() {
        return this.state;
    }
}
