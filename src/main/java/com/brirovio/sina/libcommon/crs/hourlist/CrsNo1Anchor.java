/*
 * Carries a user id, nickname, photo number and hour rank, all read-only here; getHeadUrl derives
 * an avatar URL from the id and photo number.
 */
package com.brirovio.sina.libcommon.crs.hourlist;

import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.utils.BitmapUtil;

/**
 * 排行榜第一名信息
 */
public class CrsNo1Anchor extends CRSBase {

    public static final int CRS_MSG = 5641;

    int hourRank;
    long u_id;
    String nick_nm;
    int photo_num;

    /**
     * Nothing is cached: each call recomputes the URL through BitmapUtil.getAvatarUrl from the
     * current u_id and photo_num.
     */
    public String getHeadUrl() {
        return BitmapUtil.getAvatarUrl(u_id, photo_num);
    }

    public int getHourRank() {
        return hourRank;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getNick_nm() {
        return nick_nm;
    }

    public int getPhoto_num() {
        return photo_num;
    }

    public long getU_id() {
        return u_id;
    }
}
