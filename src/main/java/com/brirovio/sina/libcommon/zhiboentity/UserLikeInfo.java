/*
 * A lazily created single instance from getInst keeps user ids as map keys, and clear empties
 * them.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.util.HashMap;

/**
 * 记录用户喜欢的主播ID
 */
public class UserLikeInfo {
    private static UserLikeInfo mUserLike;
    private final HashMap mUserIdList = new HashMap();

    private UserLikeInfo() {
        super();
    }

    public static UserLikeInfo getInst() {
        if (mUserLike == null) {
            mUserLike = new UserLikeInfo();
        }
        return mUserLike;
    }

    public void clear() {
        mUserIdList.clear();
    }

    /**
     * Tests and records in one step: the first call for an id returns false, and later calls
     * return true until clear.
     */
    public boolean isHasLike(long userId) {

        boolean isFind = mUserIdList.containsKey(userId);
        if (!isFind) {
            mUserIdList.put(userId, null);
        }
        return isFind;
    }
}
