/*
 * Message CRS_MSG holding five strings and one int, each readable through a getter; only
 * activetime can be changed after creation.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAnchorLiveData extends CRSBase {
    public static final int CRS_MSG = 5644;

    /**
     * These values are held as strings, so a caller that needs a number must parse them and handle
     * null first.
     */
    private String audience;
    private String newfans;
    private String liketimes;
    private String showtimes;
    private int activetime;
    private String m;

    public int getActivetime() {
        return activetime;
    }

    public String getAudience() {
        return audience;
    }

    public String getLiketimes() {
        return liketimes;
    }

    public String getM() {
        return m;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getNewfans() {
        return newfans;
    }

    public String getShowtimes() {
        return showtimes;
    }

    public void setActivetime(int activetime) {
        this.activetime = activetime;
    }
}
