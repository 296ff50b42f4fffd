/*
 * Message about one user with state, name, photo, identity and manager lists, where only newVal
 * and uid are exposed; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.List;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserManagerInfo;

public class CrsUserHideNotify extends CRSBase{
    public static final int CRS_MSG = 0x1597;

    public boolean isNewVal() {
        return newVal;
    }

    public long getUid() {
        return uid;
    }

    /**
     * All fields are private and have no setters, so the two getters are the only way out for any
     * of them.
     */
    private long uid;
    private int state;
    private String name;
    private int photo;
    private int pl1;
    private int pl2;
    private List<UserIdentityInfo> identity;
    private boolean newVal;
    private List<UserManagerInfo>manage;




    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
