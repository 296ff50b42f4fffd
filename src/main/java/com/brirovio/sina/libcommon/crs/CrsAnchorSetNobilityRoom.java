/*
 * Message CRS_MSG built from a uid and isNobility; nothing in this class assigns res, which is
 * read back through getRes.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAnchorSetNobilityRoom extends CRSBase{
    public static final int CRS_MSG = 5490;

    long uid;
    int isNobility;

    int res;

    public CrsAnchorSetNobilityRoom(long uid, int isNobility) {
        this.uid = uid;
        this.isNobility = isNobility;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getRes() {
        return res;
    }
}
