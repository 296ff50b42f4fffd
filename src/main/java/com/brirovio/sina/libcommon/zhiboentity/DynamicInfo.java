/*
 * Serializable response for a paged list of video entries: status and error fields, paging
 * counters and the list of Dynamic items. Dynamic is an inner, non-static class, so each instance
 * is tied to an enclosing DynamicInfo. GetLikelyRet is static and stands alone with one int
 * result.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;
import java.util.List;

public class DynamicInfo implements Serializable {
    public int    code    ;
    public int    errcode ;
    public int    num     ;
    public String errmsg ;
    public int page_totla  ;
    public int page ;
    public List<Dynamic> info;

    public class Dynamic implements Serializable {
        public long uid ;
        public long v_id;
        public int v_type;
        public String add_time;
        public String comment_time;
        public int comment_num;
        public String laud_time;
        public int laud_num;
        public String video_name;
        public String video_url;
        public double duration;
        public int file_size;
        public int audit_status;
        public String video_lable;
        public String is_likely;
        public String music_info;
        public String thumbnails_burl;
        public String thumbnails_surl;
        public int play_num;
        public String audit_date;
        public String reson;

        /**
         * Copies every field from d one by one, so an existing instance can be refreshed in place
         * while references to it held elsewhere stay valid. A field added to Dynamic must also be
         * added here, or it will not be copied.
         */
        public void setDynamic(Dynamic d){
            this.uid = d.uid;
            this.v_id = d.v_id;
            this.v_type = d.v_type;
            this.add_time = d.add_time;
            this.comment_time = d.comment_time;
            this.comment_num = d.comment_num;
            this.laud_time = d.laud_time;
            this.laud_num = d.laud_num;
            this.video_name = d.video_name;
            this.video_url = d.video_url;
            this.duration = d.duration;
            this.file_size = d.file_size;
            this.audit_status = d.audit_status;
            this.video_lable = d.video_lable;
            this.is_likely = d.is_likely;
            this.music_info = d.music_info;
            this.thumbnails_burl = d.thumbnails_burl;
            this.thumbnails_surl = d.thumbnails_surl;
            this.play_num = d.play_num;
            this.audit_date = d.audit_date;
            this.reson = d.reson;
        }
    }
    public static class GetLikelyRet{
        public int ret;
    }
}
