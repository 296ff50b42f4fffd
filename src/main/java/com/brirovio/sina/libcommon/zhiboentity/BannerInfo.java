/*
 * Serializable record of one banner with four string fields and no behavior.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    public String id;
    public String href;
    public String url;
    public String order_id;
}
