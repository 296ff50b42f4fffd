/*
 * Serializable response shape holding a code, a message and a list of price and gift-name pairs.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;
import java.util.List;

public class DanmuMoneyOld implements Serializable {
    public String code;
    public String msg;
    public List<DanmuMoneyInfo> data;

    public class DanmuMoneyInfo{
        public String price;
        public String gift_name;
    }
}
