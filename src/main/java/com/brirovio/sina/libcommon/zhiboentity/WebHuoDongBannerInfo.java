/*
 * Response holding code, msg and HuoDongInfo entries; the width, height, position and axis strings
 * sit once on the outer object, not per entry.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.util.List;

/**
 * Web活动编辑左上角这种的BannerInfo
 *
 */
public class WebHuoDongBannerInfo {
    
    public String code;
    public String msg;
    public List<HuoDongInfo> info;

    public class HuoDongInfo {
        public String pageurl,logourl,ID,active_name,disp_order;
        public long object_id;
        public int client_type;
    }

    public String width,height,position,x_axis,y_axis;
}
