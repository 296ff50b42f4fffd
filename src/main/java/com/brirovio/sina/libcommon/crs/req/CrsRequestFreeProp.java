/*
 * Request for free props for one user under message code 5453; the uid is final and set only at
 * construction.
 */
package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsRequestFreeProp extends CRSBase {

    public static final int CRS_MSG = 5453;

    private final long uid;

    public CrsRequestFreeProp(long uid){
        this.uid = uid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
