/*
 * Notification with a type, source uid, room id, reason text and count, each read through its own
 * getter; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsUserLiveNotify extends CRSBase
{
    public static final int CRS_MSG = 5526;

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

    /**
     * Fields are package-private, so classes in this package can write them directly.
     */
    int type;
    long srcUid;
    int roomid;
    String reason;
    int count;

    public long getSrcUid() {
        return srcUid;
    }

    public int getRoomid() {
        return roomid;
    }

    public String getReason() {
        return reason;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }


}
